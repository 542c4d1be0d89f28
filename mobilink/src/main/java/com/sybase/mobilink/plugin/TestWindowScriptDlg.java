/*
 * Builds a panel that lets the user pick one SQL script to run against the consolidated database
 * and one to run against the remote database, and shows it through showDlg as an Execute/Cancel
 * option dialog. Each side has a check box. Through itemStateChanged, the check box enables or
 * disables that side's file label, editable combo and Browse button, and actionPerformed fills a
 * combo from a file chooser. Each combo list is a most-recently-used history: it is loaded from
 * the profile at construction and, when Execute is chosen, reordered and written back. Callers
 * read the choices through getConsolidatedFile and getRemoteFile after showDlg returns true.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------

public class TestWindowScriptDlg
    extends JPanel
    implements ActionListener, ItemListener
//-----------------------------------------------------------------------------
{
    /**
     * Profile key prefixes: a slot index from 0 to MRU_LEN-1 is appended, so the consolidated
     * history is stored under keys such as TestWindow.CondbScript0.
     */
    static final String CONDB_SETUP_SCRIPT_MRU = "TestWindow.CondbScript";
    static final String REMOTEDB_SETUP_SCRIPT_MRU = "TestWindow.RemoteScript";
    /**
     * Maximum number of entries kept in each script history, both in the combo and in the profile.
     */
    static final int MRU_LEN = 4;

    TestWindowScriptDlg()
    //-------------------------------------------------------------------------
    {
        super();
        
        JPanel sqlPanel;
        SybMultiLineLabel msgLabel;

        // Layout
        Insets indentTopInsets = new Insets( 0, 35, 5, 5);
        sqlPanel = null; 
        msgLabel = null;
        _closeButton = null; 
        _executeButton = null; 
        
        // Rows are placed by incrementing row, and a gridwidth of 0 is
        // GridBagConstraints.REMAINDER, so the message label and both check boxes span every
        // remaining column.
        setLayout(new GridBagLayout()); 
        
        int row = 0;
        msgLabel = new SybMultiLineLabel(Support.getString("TESTWINSCRIPT_DLG_LABL_CHOOSE_SQL_SCRIPTS")); 
        msgLabel.setHorizontalAlignment(SwingConstants.LEFT);
        this.add(msgLabel, new GridBagConstraints( 0, row, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _bottomInset, 0, 0));

        // Run consolidated SQL files
        row++;
        // The box is created selected and only deselected once its row is built, so the
        // setSelected(false) below fires itemStateChanged and disables the row after its controls
        // exist. Deselecting it earlier would make the listener dereference null fields.
        _runConsSQL = new SybCheckBox(Support.getString("TESTWINSCRIPT_DLG_CHKB_SQL_ON_CONS_DB"), true); 
        _runConsSQL.addItemListener(this);   
        this.add(_runConsSQL, new GridBagConstraints( 0, row, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _middleInset, 0, 0));
        
        row++;
        _consFileLabel = new SybLabel(Support.getString("TESTWINSCRIPT_DLG_LABM_FILE"));
        this.add(_consFileLabel, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, indentTopInsets, 0, 0));
        
        _consSQLScript = new SybComboBox<String>();
        _consSQLScript.setEditable(true);
        // The sample string only sets the combo's preferred width and is never added as an item.
        _consSQLScript.setPrototypeDisplayValue("XXXXXXXXXXAAAAAAAAAAXXXXXXXXXXAAAAAAAAAA"); //$NON-NLS-1$
        _consFileLabel.setLabelFor(_consSQLScript);
        this.add(_consSQLScript, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _bottomInset, 0, 0));
        _consBrowseButton = new SybButton(Support.getString("TESTWINSCRIPT_DLG_BTTN_BROWSE"));
        _consBrowseButton.addActionListener(this);
        this.add(_consBrowseButton, new GridBagConstraints( 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, _bottomInset, 0, 0));

        // Entries come back in saved slot order, so index 0 is the most recently executed script.
        loadMRUList(_consSQLScript, TestWindowScriptDlg.CONDB_SETUP_SCRIPT_MRU);
        
        // Starts the row disabled: the DESELECTED event reaches itemStateChanged, which turns off
        // the label, combo and Browse button.
        _runConsSQL.setSelected(false);
        
        // Run remote SQL files
        row++;
        _runRemoteSQL = new SybCheckBox(Support.getString("TESTWINSCRIPT_DLG_CHKB_SQL_ON_REMOTE_DB"), true); 
        _runRemoteSQL.addItemListener(this);   
        this.add(_runRemoteSQL, new GridBagConstraints( 0, row, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _topInset, 0, 0));
        
        row++;
        _remoteFileLabel = new SybLabel(Support.getString("TESTWINSCRIPT_DLG_LABM_FILE"));
        this.add(_remoteFileLabel, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, indentTopInsets, 0, 0));
        
        _remoteSQLScript = new SybComboBox<String>();
        _remoteSQLScript.setEditable(true);
        _remoteFileLabel.setLabelFor(_remoteSQLScript);

        this.add(_remoteSQLScript, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _bottomInset, 0, 0));
        
        loadMRUList(_remoteSQLScript, TestWindowScriptDlg.REMOTEDB_SETUP_SCRIPT_MRU);
        
        _remoteBrowseButton = new SybButton(Support.getString("TESTWINSCRIPT_DLG_BTTN_BROWSE"));
        _remoteBrowseButton.addActionListener(this);
        this.add(_remoteBrowseButton, new GridBagConstraints( 2, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, _bottomInset, 0, 0));
        
        // Same pattern as the consolidated row: the box is created selected, and deselecting it
        // here disables the remote controls through itemStateChanged.
        _runRemoteSQL.setSelected(false);
        setOpaque(true);
    }        
    
    /**
     * Moves the selected item to the front of the history, removes its first older copy and trims
     * the list to MRU_LEN. The cast assumes a DefaultComboBoxModel and throws ClassCastException
     * otherwise. Example with [a,b,c,d]: selecting c gives [c,a,b,c,d], then [c,a,b,d]; selecting
     * a new e gives [e,a,b,c,d], then index 4 is dropped, leaving [e,a,b,c].
     */
    private void updateMRUList(SybComboBox <String>cb)
    {
        String item = (String) cb.getSelectedItem();
        // With no selection, the history is left unchanged.
        if (item == null){
            return;
        }
        DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) cb.getModel();
        model.insertElementAt(item, 0);
        // Starts at 1 to skip the copy just inserted, and only the first match is removed.
        for (int i = 1; i < model.getSize(); i++){
            if (item.compareTo(model.getElementAt(i)) == 0){
                model.removeElementAt(i);
                break;
            }
        }
        if (model.getSize() > MRU_LEN){
            model.removeElementAt(MRU_LEN);
        }
        // Reselects the item so the combo still shows it after the inserts and removals.
        model.setSelectedItem(item);
    }
    
    /**
     * Opens the file chooser in the folder of the current combo text and returns the chosen file,
     * or null when the chooser does not report success. A path such as /home/u/setup.sql starts in
     * /home/u, while a bare file name has no parent, so null is passed as the start folder.
     */
    private File getSQLFile(int type, String dialogTitle, @SuppressWarnings("rawtypes") SybComboBox cb)
    //-------------------------------------------------------------------------
    {
        File       sqlFile = null;
        
        String selectedItem = (String) cb.getSelectedItem();

        if (selectedItem != null)
        {
            sqlFile = new File(selectedItem);
            if (!sqlFile.isDirectory()) 
            { 
                sqlFile = sqlFile.getParentFile();
            }
        }
        SybFileChooser fc = new SybFileChooser(type);
        fc.setTitle(dialogTitle);
        fc.setFilters(new SybFileFilter[] { 
            new SybFileFilter("sql", Support.getString("TESTWINSCRIPT_DLG_SQL_FILES")),
            new SybFileFilter("*",   Support.getString("TESTWINSCRIPT_DLG_ALL_FILES")),
        }, 0);

        if (Boolean.valueOf(fc.showDialog( SwingUtilities.windowForComponent(this), sqlFile, null)).booleanValue())
        {
            return fc.getSelectedFile();
        }
        return null;
     }
    
    /**
     * Writes slots 0 to MRU_LEN-1 under mruList plus the index, e.g. TestWindow.RemoteScript0 to
     * TestWindow.RemoteScript3. A slot with no item is written as null, so a shorter list still
     * covers all MRU_LEN keys.
     */
    @SuppressWarnings("rawtypes") 
    private void saveMRUList(SybComboBox cb, String mruList){
        String item = null;
        String key = null;
        for (int i = 0; i < MRU_LEN; i++){
            Object obj = cb.getItemAt(i);
            if (obj != null){
                item = obj.toString();
            } else {
                item = null;
            }
            key = mruList + i;
            Support.getProfile().writeString(key, item);
        }
    }

    /**
     * Adds up to MRU_LEN saved entries in slot order. Missing slots are skipped without leaving
     * gaps, so the combo may hold fewer than MRU_LEN items.
     */
    private void loadMRUList(SybComboBox<String> cb, String key){
        String item = null;
        for (int i = 0; i < MRU_LEN; i++) {
            item = Support.getProfile().readString(key + i);
            if (item != null){
                cb.addItem(item);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    //-------------------------------------------------------------------------
    {
        // The event source is compared by identity with the two Browse buttons. The chosen
        // absolute path becomes the combo text, but it joins the history only when showDlg saves
        // it after Execute.
        if (e.getSource() == _remoteBrowseButton)
        {
            File sqlFile = getSQLFile(1, Support.getString("TESTWINSCRIPT_DLG_TPNL_REMOTE_SQL"), _remoteSQLScript);
            if (sqlFile != null){
                _remoteSQLScript.setSelectedItem(sqlFile.getAbsolutePath());
            }
        } else if (e.getSource() == _consBrowseButton){
            File sqlFile = getSQLFile(1, Support.getString("TESTWINSCRIPT_DLG_TPNL_CONS_SQL"), _consSQLScript);
            if (sqlFile != null){
                _consSQLScript.setSelectedItem(sqlFile.getAbsolutePath());
            }
        }
     }

    @Override
    public void itemStateChanged(ItemEvent e)
    //-------------------------------------------------------------------------
    {
        boolean enabled;
        if (e.getItem() == _runRemoteSQL) {
            // The check box's new state drives only the label, combo and Browse button of its own
            // row.
            enabled = (e.getStateChange() == ItemEvent.SELECTED);     
            _remoteBrowseButton.setEnabled( enabled );
            _remoteSQLScript.setEnabled( enabled );
            _remoteFileLabel.setEnabled( enabled );
        } else if (e.getItem() == _runConsSQL) {
            enabled = (e.getStateChange() == ItemEvent.SELECTED);     
            _consBrowseButton.setEnabled( enabled );
            _consSQLScript.setEnabled( enabled );
            _consFileLabel.setEnabled( enabled );
        }
     }
    
    /**
     * Returns null when the remote check box is off or the combo has no selection; otherwise
     * returns the combo text, which may have been typed rather than browsed.
     */
    public String getRemoteFile(){
        String s = null;
        if (_runRemoteSQL.isSelected()){
            Object item = _remoteSQLScript.getSelectedItem();
            s = (item == null) ? null : item.toString();
        }
        return s;
    }
    
    /**
     * Same rule as getRemoteFile, applied to the consolidated row.
     */
    public String getConsolidatedFile(){
        String s = null;
        if (_runConsSQL.isSelected()){
            Object item = _consSQLScript.getSelectedItem();
            s = (item == null) ? null : item.toString();
        }

        return s;
    }

    public boolean showDlg(JDialog parent)
    {
        // Show options dialog
        String exec = Support.getString("TESTWINSCRIPT_DLG_BTTN_EXECUTE");
        String canc = Support.getString("TESTWINSCRIPT_DLG_BTTN_CANCEL");

        Object[] options = { exec, canc };
        
        // The result is compared with OK_OPTION, whose value 0 is the index of exec in options, so
        // only choosing Execute counts as acceptance.
        int cmd = SybOptionPane.showOptionDialog(parent, this, Support.getString("TESTWINSCRIPT_DLG_WINT_SETUP_DB"), JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, exec);

        if (cmd == JOptionPane.OK_OPTION)
        {
            // Both histories are updated and saved on Execute, whether or not their check boxes
            // are on.
            updateMRUList(_remoteSQLScript);
            saveMRUList(_remoteSQLScript, TestWindowScriptDlg.REMOTEDB_SETUP_SCRIPT_MRU);
            
            updateMRUList(_consSQLScript);
            saveMRUList(_consSQLScript, TestWindowScriptDlg.CONDB_SETUP_SCRIPT_MRU);
        }

        return cmd == JOptionPane.OK_OPTION;
    }
    
    // Layout Insets
    private Insets _topInset = new Insets( 5, 5, 0, 5 ); 
    private Insets _middleInset = new Insets( 0, 5, 0, 5 ); 
    private Insets _bottomInset = new Insets( 0, 5, 5, 5 ); 
    private Insets _fullInset = new Insets( 5, 5, 5, 5 ); 

       private SybButton    _closeButton   = null;  

	   private SybButton 	_executeButton = null;

	   private SybLabel 	_remoteFileLabel = null;
	   private SybButton 	_remoteBrowseButton = null;
	   private SybCheckBox 	_runRemoteSQL = null;
       private SybComboBox <String> _remoteSQLScript = null;

	   private SybLabel 	_consFileLabel = null;
	   private SybButton 	_consBrowseButton = null;
	   private SybCheckBox 	_runConsSQL = null;
       private SybComboBox <String> _consSQLScript = null;
	   
} // end class TestWindowScriptDlg
