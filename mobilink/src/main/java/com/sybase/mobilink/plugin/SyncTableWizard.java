/*
 * Runs a one-page modal dialog that adds a synchronized table to a sync table set, named either by
 * typing a remote table name or by picking a table of a chosen owner. showDialog builds the
 * controller and its page, renders the dialog, and selects the new tree item when one was made.
 * The page's verify rejects a name the set already holds, and its deploy copies the chosen name
 * into the shared SyncTable. The wizard's deploy creates that table, wraps it in a SyncTableBO,
 * adds it to the set and stores it in the ObjectRef that showDialog reads afterward.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.Table;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SyncTableWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Set the new table joins; the page also queries it to reject duplicate names.
     */
    private SyncTableSetBO _syncTableSetBO;
    private DatabaseBO _databaseBO;
    private Database _database;
    /**
     * Out-parameter shared with showDialog; its object stays unset unless deploy completes.
     */
    private ObjectRef _newItem;
    /**
     * Built unnamed in the constructor, named by the page's deploy, and created in the database by
     * this class's deploy.
     */
    private SyncTable _syncTable;

    /**
     * Returns the result of render, or false without rendering when the wizard cannot be built, in
     * which case the exception is shown against owner.
     */
    static boolean showDialog(Window owner, SyncTableSetBO sync_table_set_bo,
            byte select_mode) {
        SCDialogSupport dialog_support = Support.createDialogSupport(owner);
        ObjectRef new_item = new ObjectRef();

        try {
            dialog_support.setDialogController(new SyncTableWizard(
                dialog_support, sync_table_set_bo, new_item));
        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(owner, ex);
            return false;
        }
        dialog_support.setTitle(Support.getString("SYNCTABLE_WIZ_WINT"));
        dialog_support.setResizable(true);
        dialog_support.setStandardButtons(true);
        dialog_support.setHelpButton(false);
        dialog_support.setModal(true);

        boolean result = dialog_support.render();
        // A true result without an item leaves the current selection alone; select_mode is passed
        // through unchanged.
        if (result && new_item.object != null) {
            ((SQLAnyBaseItem)new_item.object).select(select_mode);
        }

        return result;
    }

    private SyncTableWizard(SCDialogSupport support,
            SyncTableSetBO sync_table_set_bo, ObjectRef new_item)
            throws SQLAnyException {
        // The base class gets a one-slot page array, filled with the only page once the fields it
        // reads are set.
        super(support, new SCPageController[1]);

        _syncTableSetBO = sync_table_set_bo;
        _databaseBO = _syncTableSetBO.getDatabaseBO();
        _database = _databaseBO.getDatabase();
        _newItem = new_item;
        // No database work happens here; the table exists only after deploy calls create.
        _syncTable = new SyncTable(_database);

        _pageControllers[0] = new SyncTableWizTablePage(support);
    }

    /**
     * _newItem is assigned last, so showDialog sees an item only when create and addItem both
     * finished. An MLException is reported with a create-failed message and false is returned.
     */
    public boolean deploy() {
        try {
            _syncTable.create();

            SyncTableBO sync_table_bo = new SyncTableBO(_syncTableSetBO, _syncTable);
            _syncTableSetBO.addItem(sync_table_bo, true);
            _newItem.object = sync_table_bo;
        } catch (MLException ex) {
            Support.showMLException(getJDialog(), ex,
                Support.getString("SYNCTABLE_ERRM_CREATE_FAILED"));
            return false;
        }

        return true;
    }

    /**
     * Drops every reference held by the wizard before the base class releases its own resources.
     */
    public void releaseResources() {
        _syncTableSetBO = null;
        _databaseBO = null;
        _database = null;
        _newItem = null;
        _syncTable = null;

        super.releaseResources();
    }

    /**
     * The single page is its own listener for both radio buttons, the name field's document, the
     * owner combo and the table selection, so every change routes through enableComponents.
     */
    private class SyncTableWizTablePage extends SQLAnyBaseWizardPageController
        implements ItemListener, DocumentListener, ListSelectionListener {

        private SybMultiLineLabel _methodTextMultiLineLabel;
        private SybRadioButton _remoteTableRadioButton;
        private SQLAnyTextField _remoteTableNameTextField;
        private SybRadioButton _consolidatedTableRadioButton;
        private SQLAnyLabel _ownerTextLabel;
        private SQLAnyComboBox<SQLAnyIconTextUserData> _ownerComboBox;
        private SQLAnyLabel _tableTextLabel;
        private SQLAnyTable _tableTable;
        private SQLAnyLabel _finishTextLabel;

        private SyncTableWizTablePage(SCDialogSupport support)
                throws SQLAnyException {
            super(support, MLPluginImageConstants.ICON_SYNCTABLE_WIZ,
                Support.getString("SYNCTABLE_WIZ_WIZT_NAME"),
                Support.getString("SYNCTABLE_WIZ_WIZD_NAME"),
                16777280);

            _methodTextMultiLineLabel = new SybMultiLineLabel(
                Support.getString("SYNCTABLE_WIZ_SENC_METHOD"));

            // Components go in column 1, rows 2 through 10 top to bottom; only the table's scroll
            // pane at row 9 has a vertical weight, so it takes the extra height when the resizable
            // dialog grows.
            _panel.add(_methodTextMultiLineLabel, 1, 2, 0, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            _remoteTableRadioButton = new SybRadioButton(
                Support.getString("SYNCTABLE_WIZ_RADC_REMOTE_TABLE"));
            _remoteTableNameTextField = new SQLAnyTextField();
            // Matches the 575-pixel width given to the table's scroll pane below, so both input
            // areas line up.
            _remoteTableNameTextField.setPreferredWidth(575);

            _panel.add(_remoteTableRadioButton, 1, 3, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_remoteTableNameTextField, 1, 4, 0, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);

            _consolidatedTableRadioButton = new SybRadioButton(
                Support.getString("SYNCTABLE_WIZ_RADC_CONSOLIDATED_TABLE"));

            _panel.add(_consolidatedTableRadioButton, 1, 5, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            _ownerComboBox = new SQLAnyComboBox();
            _ownerTextLabel = new SQLAnyLabel(
                Support.getString("SYNCTABLE_WIZ_QUEM_OWNER"));
            _ownerTextLabel.setLabelFor(_ownerComboBox);

            _panel.add(_ownerTextLabel, 1, 6, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            _panel.add(_ownerComboBox, 1, 7, 0, 1,
                0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT, 0, 0);

            SQLAnyTableColumnInfo[] column_info = {
                new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),
                    Support.getString("TBLH_NAME_TTIP")),
                new SQLAnyTableColumnInfo(Support.getString("TBLH_COMMENT"),
                    Support.getString("TBLH_COMMENT_TTIP")) };

            _tableTable = new SQLAnyTable(column_info);
            _tableTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _tableTable.getScrollPane().setPreferredSize(new Dimension(575, 100));
            _tableTextLabel = new SQLAnyLabel(
                Support.getString("SYNCTABLE_WIZ_QUEM_TABLE"));
            _tableTextLabel.setLabelFor(_tableTable);

            _panel.add(_tableTextLabel, 1, 8, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            _panel.add(_tableTable.getScrollPane(), 1, 9, 0, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);

            // Grouping makes the two radio buttons mutually exclusive, which enableComponents and
            // verify depend on when they test only the remote button.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {
                _remoteTableRadioButton, _consolidatedTableRadioButton });

            _finishTextLabel = new SQLAnyLabel(
                Support.getString("SYNCTABLE_WIZ_SENT_FINISH"));

            _panel.add(_finishTextLabel, 1, 10, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        /**
         * The owner model is filled, the current user chosen and the table list loaded before any
         * listener is added, so this setup fires no callbacks into the page.
         */
        private void _init() throws SQLAnyException {
            _ownerComboBox.setModel(new DefaultComboBoxModel<>(
                _databaseBO.getOwnerSetBO().getIconTextUserDataItems(1)));
            // Selects by the database's user name; if no owner entry matches it, the selection is
            // not changed by this call.
            _ownerComboBox.setSelectedItem(_database.getUserName());
            _updateTables();

            _remoteTableRadioButton.addItemListener(this);
            _remoteTableNameTextField.getDocument().addDocumentListener(this);
            _consolidatedTableRadioButton.addItemListener(this);
            _ownerComboBox.addItemListener(this);
            _tableTable.addListSelectionListener(this);
        }

        /**
         * Rebuilds the table list from the owner chosen in the combo box. The list is cleared
         * first, so with no owner selected it stays empty and any earlier row selection is gone.
         */
        private void _updateTables() {
            OwnerBO owner_bo = (OwnerBO)_ownerComboBox.getSelectedUserData();
            _tableTable.clear();

            if (owner_bo == null) {
                return;
            }

            try {
                Iterator table_bos = owner_bo.getItems(1);
                while (table_bos.hasNext()) {
                    TableBO table_bo = (TableBO)table_bos.next();
                    Table table = table_bo.getTable();
                    // Column 0 carries the TableBO as user data behind the icon and name; column 1
                    // holds the table comment.
                    Object[] row = {
                        new SQLAnyIconTextUserData(
                            table_bo.getImage(),
                            table.getName(),
                            table_bo),
                        table.getComment() };

                    _tableTable.addRow(row);
                }
            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(ex);
            }
        }

        /**
         * Enables the name field in remote mode and the owner and table controls otherwise, then
         * enables the proceed buttons only when the active mode has a usable choice. For example,
         * a name of "  " trims to empty and keeps them disabled, while " T1 " enables them; in
         * table mode both an owner index other than -1 and a selected row are required.
         */
        public void enableComponents() {
            boolean remote_table_selected = _remoteTableRadioButton.isSelected();

            _remoteTableNameTextField.setEnabled(remote_table_selected);

            _ownerTextLabel.setEnabled(!remote_table_selected);
            _ownerComboBox.setEnabled(!remote_table_selected);
            _tableTextLabel.setEnabled(!remote_table_selected);
            _tableTable.setEnabled(!remote_table_selected);

            setProceedButtonsEnabled(
                (remote_table_selected && _remoteTableNameTextField.getText().trim().length() > 0)
                ||
                (!remote_table_selected && _ownerComboBox.getSelectedIndex() != -1 &&
                 !_tableTable.isSelectionEmpty()));
        }

        /**
         * Reads the name the same way deploy does and accepts it only when the set has no item of
         * that name. On a duplicate it shows an error, moves focus back to the control the name
         * came from and returns false; a lookup failure also returns false after showing the
         * exception.
         */
        public boolean verify() {
            boolean remote_table_selected = _remoteTableRadioButton.isSelected();
            String name;

            if (remote_table_selected) {
                name = _remoteTableNameTextField.getText().trim();
            } else {
                // getSelectedRow is used without a check because enableComponents only allows
                // proceeding in table mode once a row is selected.
                name = _tableTable.getTextAt(
                    _tableTable.getSelectedRow(), 0);
            }

            try {
                if (_syncTableSetBO.getItem(name) == null)
                    return true;
                Support.showError(getJDialog(), Support.getString(
                    "SYNCTABLE_ERRM_NAME_EXISTS"));
                if (remote_table_selected) {
                    _remoteTableNameTextField.requestFocusInWindow();
                } else {
                    _tableTable.requestFocusInWindow();
                }
                return false;
            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(getJDialog(), ex);
                return false;
            }
        }

        /**
         * Only names the shared SyncTable; the remote name is trimmed, matching what verify
         * checked, and creation is left to the wizard's deploy.
         */
        public boolean deploy() {
            String name;

            if (_remoteTableRadioButton.isSelected()) {
                name = _remoteTableNameTextField.getText().trim();
            } else {
                name = _tableTable.getTextAt(_tableTable.getSelectedRow(), 0);
            }

            _syncTable.setName(name);
            return true;
        }

        /**
         * Listeners are detached before the fields are nulled, so no later event can reach
         * enableComponents through a cleared field.
         */
        public void releaseResources() {
            _remoteTableRadioButton.removeItemListener(this);
            _remoteTableNameTextField.getDocument().removeDocumentListener(this);
            _consolidatedTableRadioButton.removeItemListener(this);
            _ownerComboBox.removeItemListener(this);
            _tableTable.removeListSelectionListener(this);
            _tableTable.destroy();

            _methodTextMultiLineLabel = null;
            _remoteTableRadioButton = null;
            _remoteTableNameTextField = null;
            _consolidatedTableRadioButton = null;
            _ownerTextLabel = null;
            _ownerComboBox = null;
            _tableTextLabel = null;
            _tableTable = null;
            _finishTextLabel = null;

            super.releaseResources();
        }

        /**
         * An owner change reloads the table list before the buttons are recomputed, since the
         * reload clears the row selection; a combo box fires this for both the deselected and the
         * selected item, so the list may be rebuilt twice per change.
         */
        public void itemStateChanged(ItemEvent item_event) {
            if (item_event.getSource() == _ownerComboBox) {
                _updateTables();
            }

            enableComponents();
        }

        /**
         * Each of the three document callbacks recomputes the enabled state, so typing, deleting
         * or attribute changes all re-check the trimmed name.
         */
        public void changedUpdate(DocumentEvent document_event) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent document_event) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent document_event) {
            enableComponents();
        }

        /**
         * Selecting or clearing a table row changes whether table mode can proceed.
         */
        public void valueChanged(ListSelectionEvent list_selection_event) {
            enableComponents();
        }
    }
}
