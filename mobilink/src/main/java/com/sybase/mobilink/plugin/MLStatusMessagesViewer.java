/*
 * Shows the validation messages for one table mapping as a read-only, one-column list of status
 * icon and text. After the sync model and mapping are set, loadFromMemory either clears and
 * disables the list, when there is no mapping or it is not synchronized, or reruns validation
 * against the consolidated and remote schemas and fills the rows. saveToMemory and verify do no
 * work, and the selection helpers act only on the list's row selection.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.util.Dbg;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.TableMappingStatus;

import java.awt.GridBagConstraints;
import java.util.List;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

/**
 * Keeps no state beyond the model, the mapping and the message table, so loadFromMemory must run
 * again after either setter for the list to change.
 */
class MLStatusMessagesViewer extends SQLAnyGridBagPanel {



    /* Fields
    ***********************************************************************************/

    private DatabaseSyncModel _databaseSyncModel;
    private MLTableMappingEditorMapping _mapping;

    /**
     * A single column whose cells pair a status icon with message text.
     */
    private SQLAnyTable _messagesTable;



    /* Constructors
    ***********************************************************************************/

    MLStatusMessagesViewer() {
        super(SQLAnyPanelConstants.INSETS_NONE);

        _init();
    }



    /* Initialization
    ***********************************************************************************/

    private void _init() {
        /* Create components
        ***********************************************************************************/

        _messagesTable = new SQLAnyTable(new SQLAnyTableColumnInfo[] {
            new SQLAnyTableColumnInfo(Support.getString("TBLH_MESSAGES"), Support.getString("TBLH_MESSAGES_TTIP"))
        });



        /* Setup miscellaneous settings
        ***********************************************************************************/

        _messagesTable.getScrollPane().setBorder(new EmptyBorder(0, 0, 0, 0));



        /* Layout components
        ***********************************************************************************/

        add(_messagesTable.getScrollPane(), 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);
    }



    /* Cleanup
    ***********************************************************************************/

    public void destroy() {
        // Afterwards the viewer cannot be loaded again, since the table reference is gone.
        _databaseSyncModel = null;

        _mapping = null;

        _messagesTable = null;
    }



    /* Accessor/mutator methods
    ***********************************************************************************/

    DatabaseSyncModel getDatabaseSyncModel() {
        return _databaseSyncModel;
    }

    void setDatabaseSyncModel(DatabaseSyncModel databaseSyncModel) {
        _databaseSyncModel = databaseSyncModel;
    }

    MLTableMappingEditorMapping getMapping() {
        return _mapping;
    }

    void setMapping(MLTableMappingEditorMapping mapping) {
        _mapping = mapping;
    }

    SQLAnyTable getMessagesTable() {
        return _messagesTable;
    }



    /* Protected/public methods
    ***********************************************************************************/

    /*
        Resets the editor.

        This method is usually called when the underlying table mapping being displayed changes.
    */

    void loadFromMemory() {
        // A missing or unsynchronized mapping shows an empty, disabled list rather than messages
        // left over from the previous mapping.
        if (_mapping == null || !_mapping.isSynchronized()) {
            _messagesTable.clear();

            setEnabled(false);
        } else {
            // Validation runs anew on every load, so the rows reflect the mapping's current state.
            _populateMessagesTable();

            setEnabled(true);
        }
    }

    /*
        Saves the current settings in the editor.

        This method is usually called when the underlying table mapping being displayed changes.
    */

    void saveToMemory() {
        // Nothing to save; the messages are read-only.
    }

    boolean verify() {
        // Nothing to verify; the messages are read-only.
        return true;
    }

    void selectAllItems() {
        _messagesTable.selectAll();
    }

    void deselectAllItems() {
        _messagesTable.clearSelection();
    }

    void invertSelectedItems() {
        // Toggles each row on its own, removing selected rows from the selection and adding the
        // rest as one-row intervals.
        int rows = _messagesTable.getRowCount();

        for (int row = 0; row < rows; row++) {
            if (_messagesTable.isRowSelected(row)) {
                _messagesTable.removeRowSelectionInterval(row, row);
            } else {
                _messagesTable.addRowSelectionInterval(row, row);
            }
        }
    }



    /* Overridden methods
    ***********************************************************************************/

    public void setEnabled(boolean enabled) {
        // Keeps the table's enabled state in step with the panel's.
        super.setEnabled(enabled);

        _enableComponents();
    }



    /* Private methods
    ***********************************************************************************/

    private void _enableComponents() {
        boolean enabled = this.isEnabled();

        _messagesTable.setEnabled(enabled);
    }

    private void _populateMessagesTable() {
        // Needs both the sync model and the mapping set; a null result just leaves the list empty
        // after the clear below.
        List<TableMappingStatus> messages = _mapping.getTableMapping().validate(_databaseSyncModel.getConsolidatedSchema(), _databaseSyncModel.getASARemoteSchema());

        // Clearing first keeps repeated loads from piling up duplicate rows.
        _messagesTable.clear();

        if (messages != null) {
            for (TableMappingStatus message : messages) {
                // The icon is chosen from the message's status type by a static lookup in
                // MLTableMappingEditorTableModel.
                Icon messageIcon = MLTableMappingEditorTableModel.getStatusIcon(message.getType());
                String messageText = message.getMessage();

                _messagesTable.addRow(new Object[] {new SQLAnyIconTextData(messageIcon, messageText)});
            }
        }
    }



    /* Debug methods
    ***********************************************************************************/

    private boolean _isLoadSaveDebuggingEnabled() {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLStatusMessagesViewer.+loadSave");
    }

}
