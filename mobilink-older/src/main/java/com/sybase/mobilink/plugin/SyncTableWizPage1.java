/*
 * Drives the single page of the add-sync-table wizard and the static entry point that shows it.
 * The page either takes one typed table name or a multi-selection from the tables of the owner
 * picked in a combo box. Radio buttons switch between the two modes through _isRemote, and text,
 * list and combo listeners keep the enabled buttons and the table list current. getNewTables
 * yields whichever names the active mode holds, and displayWizard's finish handler checks them
 * against existing ml_table names before creating a sync table for each.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.OwnerSet;
import com.sybase.mobilink.TableSet;
import com.sybase.mobilink.Owner;
import com.sybase.mobilink.SyncTableSet;
import com.sybase.mobilink.Table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.SyncTable;
import com.sybase.sqlanywhere.util.MessageText;
import javax.swing.JFrame;

class SyncTableWizPage1 extends DefaultSCPageController implements ActionListener, ListSelectionListener, MLResourceConstants {

    private JRadioButton _conRBtn;
    private JRadioButton _remoteRBtn;
    private JTextField _remoteTblFld;
    private JLabel _tableLabel;
    private JComboBox _ownerChoice;
    private JList _tblList;
    private DefaultListModel _tblListModel;
    private SyncTableSet _syncTableSet;
    /**
     * True while the typed-name mode is active; decides what getNewTables returns and whether
     * typing in the name field changes the buttons. Set true at construction and changed
     * afterwards only by actionPerformed.
     */
    private boolean _isRemote;
    private ProviderSupport _ps;
    /**
     * Owners in the order they were read, so an index from _ownerChoice maps straight to the Owner
     * at that position, because both are filled in the same loop order.
     */
    private Vector _ownersVec = new Vector();
    /**
     * Forwards every kind of document change, insert, removal or attribute change, to one handler,
     * so deleting text is re-checked just like typing.
     */
    private DocumentListener _remoteTblFldListener = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) { remoteTextChanged(e); }
        public void removeUpdate(DocumentEvent e) { remoteTextChanged(e); }
        public void changedUpdate(DocumentEvent e) { remoteTextChanged(e); }
    };

    private void remoteTextChanged(DocumentEvent e) {
        if (_isRemote) {
            // An empty field restores the constructor's initial mask 10; any non-empty text
            // switches to the same mask valueChanged uses when a selection exists. In list mode
            // typing here never changes the buttons.
            super._dialogSupport.setEnabledStandardButtons(e.getDocument().getLength() > 0 ? 16777290 : 10);
        }
    }

    protected SyncTableWizPage1(SCDialogSupport dlg,
            ProviderSupport ps,
            JPanel panel,
            SyncTableSet syncTableSet,
            MLConnection broker) {
        super(dlg, panel, ps.getString("MSG_SYNC_TABLE_WIZ_PAGE1"));
        _syncTableSet = syncTableSet;
        _ps = ps;

        // The panel must be a SyncTableWizPage1GO; any other JPanel makes this cast throw
        // ClassCastException.
        SyncTableWizPage1GO go = (SyncTableWizPage1GO) panel;
        _ownerChoice = go.ownerChoice;
        _conRBtn = go.conRBtn;
        _remoteRBtn = go.remoteRBtn;
        _remoteTblFld = go.remoteTblFld;
        _tblList = go.tableList;
        // A page-owned model is installed so the list can be cleared and refilled whenever the
        // owner changes.
        _tblListModel = new DefaultListModel();
        _tblList.setModel(_tblListModel);

        // add listeners
        _conRBtn.addActionListener(this);
        _remoteRBtn.addActionListener(this);
        _tblList.addListSelectionListener(this);
        _remoteTblFld.getDocument().addDocumentListener(_remoteTblFldListener);

        //get owners for the sync table set.
        OwnerSet eOwners = _syncTableSet.getDatabase().getOwners();
        // A failure while reading owners is swallowed, leaving _ownersVec with whatever was read
        // before it; the combo box and table list then show only those owners.
        try {
            eOwners.open();
            while (eOwners.hasNext()) {
                Owner own = eOwners.next();
                _ownersVec.addElement(own);
            }
            eOwners.close();
        }
        catch (MLException ex) {
        }

        //populate owner combo box
        for (int i = 0; i < _ownersVec.size(); i++) {
            _ownerChoice.addItem(((Owner) _ownersVec.elementAt(i)).getName());
        }
        if (_ownerChoice.getItemCount() > 0) {
            _ownerChoice.setSelectedIndex(0);
        }

        //populate the table list
        try {
            // The list starts with the first owner's tables, matching the combo box selection of
            // index 0. With no owners elementAt(0) throws and the empty catch leaves the list
            // empty.
            Owner own = (Owner) _ownersVec.elementAt(0);
            TableSet e = own.getTables();
            _tblListModel.removeAllElements();

            Table tbl;
            e.open();
            while (e.hasNext()) {
                tbl = e.next();
                _tblListModel.addElement(tbl.getName());
            }
            e.close();

        }
        catch (Exception ex) {
        }

        //set up the initial page
        _remoteRBtn.setSelected(true);
        _isRemote = true;
        _ownerChoice.setEnabled(false);
        _tblList.setEnabled(false);

        //disable finish button;
        super._dialogSupport.setEnabledStandardButtons(10);
        // Registered only after the combo box is filled and its first item selected, so those
        // setup changes never reach actionPerformed, which would reload the list and clear
        // _isRemote while typed-name mode is shown.
        _ownerChoice.addActionListener(this);
    }

    /**
     * In typed-name mode this is always a one-element array, possibly holding an empty string; in
     * list mode it holds the selected table names, and no selection gives a zero-length array.
     */
    Object[] getNewTables() {
        if (_isRemote) {
            return new Object[]{_remoteTblFld.getText()};
        }
        else {
            return _tblList.getSelectedValues();
        }
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_SYNCTABLE_NAME", super._dialogSupport);
    }

    /**
     * Accepts only when at least one name exists and none is empty. For example an empty text
     * field gives [""] and returns false, and list mode with nothing selected gives length 0 and
     * returns false.
     */
    public boolean onWizardFinish() {
        boolean retValue = true;
        Object[] vect = getNewTables();
        int selectedLength = vect.length;
        if (selectedLength > 0) {
            // iterate through table names to check for blanks.
            for (int i = 0; i < selectedLength; i++) {
                if (((String) vect[i]).length() == 0) {
                    retValue = false;
                }
            }
        }
        else {
            retValue = false;
        }
        return retValue;
    }

    /**
     * Detaches the listeners added in the constructor, including the combo listener added last,
     * then drops the references; later calls on this page would hit null fields.
     */
    public void releaseResources() {
        _conRBtn.removeActionListener(this);
        _remoteRBtn.removeActionListener(this);
        _ownerChoice.removeActionListener(this);
        _tblList.removeListSelectionListener(this);
        _remoteTblFld.getDocument().removeDocumentListener(_remoteTblFldListener);

        _conRBtn = null;
        _remoteRBtn = null;
        _remoteTblFld = null;
        _tableLabel = null;
        _ownerChoice = null;
        _tblList = null;
        _tblListModel = null;
        _syncTableSet = null;
        _ownersVec.clear();
        _ownersVec = null;
        super.releaseResources();
    }

    /* Listener methods */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == _conRBtn) {
            _ownerChoice.setEnabled(true);
            _tblList.setEnabled(true);
            _remoteTblFld.setEnabled(false);
            _isRemote = false;
        }
        else if (source == _remoteRBtn) {
            _remoteTblFld.setEnabled(true);
            _ownerChoice.setEnabled(false);
            _tblList.setEnabled(false);
            _isRemote = true;
        }
        else if (source == _ownerChoice) {
            // getSelectedIndex is -1 when nothing is selected, in which case the current list is
            // kept.
            int idx = _ownerChoice.getSelectedIndex();
            if (idx != -1) {
                _tblListModel.removeAllElements();
                try {
                    //populate table list with selected owner
                    Owner selOwner = (Owner) _ownersVec.elementAt(idx);
                    TableSet e1 = selOwner.getTables();
                    _tblListModel.removeAllElements();
                    Table tbl;
                    e1.open();
                    while (e1.hasNext()) {
                        tbl = e1.next();
                        _tblListModel.addElement(tbl.getName());
                    }
                    e1.close();

                }
                catch (Exception ex) {
                }
            }
            // Any combo box event leaves the page in list mode.
            _isRemote = false;
        }
    }

    /*  ListSelectionListener interface */
    public void valueChanged(ListSelectionEvent e) {
        // In list mode the button mask follows the selection: any selected table switches to the
        // larger mask, clearing it restores mask 10.
        if (e.getSource() == _tblList) {
            if (getNewTables().length != 0) {
                super._dialogSupport.setEnabledStandardButtons(16777290);
            }
            else {
                super._dialogSupport.setEnabledStandardButtons(10);
            }
        }
    }

    /**
     * Displays the add sync table wizard, this one page. On finish each chosen name is checked
     * against the sync tables there are (case-insensitively) and added as a new sync table.
     */
    static boolean displayWizard(JFrame parentFrame,
            final ProviderSupport ps,
            SyncTableSet syncTables) {
        // Final because the anonymous controller below reads it at finish time.
        final Database database = syncTables.getDatabase();
        // Without ml_table no wizard is shown: a present ul_table leads to an upgrade message,
        // otherwise a setup-script error, and false is returned so the caller does not refresh.
        if (!database.hasMLTable("ml_table")) {
            if (ProviderSupport.hasTable(database, "ul_table")) {
                ps.showInfo(parentFrame, ps.getString("ERR_UPGRADE_DB"));
            }
            else {
                ps.showError(parentFrame, ps.getString("ERR_BAD_SETUP_SCRIPT"));
            }
            return false;
        }
        final SCDialogSupport dlgSupport = ps.getDialogSupport(parentFrame);
        final SyncTableWizPage1 page = new SyncTableWizPage1(dlgSupport,
                ps,
                new SyncTableWizPage1GO(ps),
                syncTables,
                database.getMLConnection());
        return BaseWizard.renderWizard(dlgSupport,
            new DefaultSCDialogController(dlgSupport, new SCPageController[] { page }, 1) {
                public boolean onWizardFinish() {
                    Vector names = new Vector();
                    SQLQuery q = database.createQuery();
                    // Existing names are lowercased so the check below ignores case; a failed
                    // query is swallowed, keeping only names read so far, and finally always
                    // closes the query.
                    try {
                        q.open("select name from ml_table");
                        while (q.next()) {
                            String table = q.getString(1);
                            if (table != null) {
                                names.addElement(table.toLowerCase());
                            }
                        }
                    }
                    catch (Exception e) {
                    }
                    finally {
                        q.close();
                    }
                    Object[] vect = page.getNewTables();
                    // All names are checked before any table is created, so a duplicate ends the
                    // finish with nothing created; typing Orders when ml_table holds orders shows
                    // the duplicate error and keeps the wizard open.
                    for (int i = 0; i < vect.length; i++) {
                        if (names.contains(((String) vect[i]).toLowerCase())) {
                            String msg = MessageText.format(ps.getString("ERR_SYNC_TABLE_DUPLICATE"), (String) vect[i]);
                            ps.showError(dlgSupport.getJDialog(), msg);
                            return false;
                        }
                    }
                    // Creation stops at the first failure and returns false; no step undoes the
                    // tables created by earlier iterations.
                    for (int i = 0; i < vect.length; i++) {
                        SyncTable tbl = new SyncTable(database);
                        tbl.setName((String) vect[i]);
                        try {
                            tbl.create();
                        }
                        catch (Exception e) {
                            ps.showError(dlgSupport.getJDialog(), ps.getString("ERR_CREATE"));
                            return false;
                        }
                    }
                    // The default finish runs only after every table was created.
                    return super.onWizardFinish();
                }
            });
    }

}
