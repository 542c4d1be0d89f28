/*
 * Shows the columns of the consolidated table behind a table mapping as a checkable list, where
 * checked columns that are not primary keys become the extra columns of that mapping's shadow
 * table in its sync settings. Callers set the sync model and the mapping, then call
 * loadFromMemory, which fills the rows through loadTable and addRow only when the mapping
 * downloads deletes through a shadow table and has both a download subset and a delete subset.
 * Each check toggle goes straight into the sync settings in valueChanged and fires a change event,
 * while saveToMemory rebuilds the whole extra-column set from the checks. The table is editable
 * only when a custom subset is in use.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyCheckable;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyTableHeaderRenderer;
import com.sybase.sqlanywhere.util.SQLAnyTableModel;
import com.sybase.util.Dbg;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DTable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Registers itself as focus and check listener on its own table in init, and removes both
 * registrations in destroy.
 */
class MLShadowTableColumnSelectionEditor extends SQLAnyGridBagPanel implements FocusListener, SQLAnyTableCheckListener {



    /* Constants
    ***********************************************************************************/

    private static final Vector COLUMN_NAMES;
    private static final Vector SHORT_NAMES;

    /**
     * Starting widths for the name, number and data type columns, indexed by column position in
     * init, so there must be one entry per header in COLUMN_NAMES; doLayout later keeps their
     * ratio rather than the exact numbers.
     */
    private static final int[] PREFERRED_WIDTHS;

    static {
        // These strings become the header texts of the check table in column order: name, ordinal
        // number, data type.
        COLUMN_NAMES = new Vector(3);
        COLUMN_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_NAME_TTIP"));
        COLUMN_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_NUMBER_TTIP"));
        COLUMN_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_DATA_TYPE_TTIP"));

        SHORT_NAMES = new Vector(3);
        SHORT_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_NAME"));
        SHORT_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_NUMBER"));
        SHORT_NAMES.add(Support.getString("TBLH_GENERIC_COLUMN_DATA_TYPE"));

        PREFERRED_WIDTHS = new int[] {50, 20, 20};
    }



    /* Fields
    ***********************************************************************************/

    private DatabaseSyncModel _databaseSyncModel;
    private MLTableMappingEditorMapping _mapping;
    /**
     * Derived from the mapping in setMapping and null when there is no mapping; every read and
     * write of shadow-table extra columns goes through it.
     */
    private SyncSettings _syncSettings;

    /**
     * Holds the ChangeListener registrations that fireStateChanged walks; destroy sets it to null,
     * so no listener calls may follow destroy.
     */
    private EventListenerList _listeners = new EventListenerList();

    private SQLAnyLabel _tableLabel;
    private SQLAnyCheckTable _shadowTableColumns;
    private SQLAnyTableModel _tableModel;

    /**
     * Either the check table, while it holds permanent focus, or null.
     */
    private Component _currentFocusedComponent;
    private boolean _isLoading;



    /* Constructors
    ***********************************************************************************/

    MLShadowTableColumnSelectionEditor() {
        super(SQLAnyPanelConstants.INSETS_NONE);
        init();
    }



    /* Initialization
    ***********************************************************************************/

    private void init() {
        _tableLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_LBCM_COLUMNS_TO_ADD"));

        _shadowTableColumns = new SQLAnyCheckTable(MLShadowTableColumnSelectionEditor.COLUMN_NAMES) {

            // Overrides layout so the columns always fill the table width in the proportions of
            // their current widths, because automatic resizing is switched off below.
            public void doLayout() {
                int width = getWidth();
                int totalWidth = 0;

                for (int c = 0; c < columnModel.getColumnCount(); c++) {
                    totalWidth += columnModel.getColumn(c).getWidth();
                }

                // Skips the rescaling before the table has a width or when every column is zero
                // wide, which also avoids dividing by zero.
                if (width > 0 && totalWidth > 0) {
                    int remaining = width;

                    // Apportion the table width proportionally among the columns.
                    for (int col = columnModel.getColumnCount() - 1; col >= 0; col--) {
                        TableColumn column = columnModel.getColumn(col);
                        // Scales each column by the table width over the summed widths; with
                        // widths 50, 20, 20 and a table 180 wide, columns 2 and 1 get 20 * 180 /
                        // 90 = 40 each.
                        int colWidth = column.getWidth() * width / totalWidth;

                        // The first column gets whatever width remains.
                        if (col == 0) {
                            // Walking right to left leaves column 0 with what the others did not
                            // take, so integer rounding losses land there; in the example above it
                            // gets 180 - 40 - 40 = 100.
                            colWidth = remaining;
                        } else if (colWidth < 0) {
                            colWidth = 0;
                        }

                        remaining -= colWidth;

                        column.setPreferredWidth(colWidth);
                    }
                }

                // The superclass layout then applies the preferred widths just set.
                super.doLayout();
            }
        };
        _tableModel = (SQLAnyTableModel) _shadowTableColumns.getModel();
        // Column 1 holds the ordinal as an Integer, added by addRow, so declaring it Number ties
        // it to the renderer set below.
        _tableModel.setColumnClass(1, Number.class);

        // Render numbers with the same renderer as other values.
        _shadowTableColumns.setDefaultRenderer(Number.class, _shadowTableColumns.getDefaultRenderer(Object.class));

        // Also add tooltips and shorter names to header.
        _shadowTableColumns.getTableHeader().setDefaultRenderer(new SQLAnyTableHeaderRenderer(_shadowTableColumns,
                10));

        // Adjust any applicable column widths and take out auto-adjustment.
        TableColumnModel tableColumnModel = _shadowTableColumns.getColumnModel();

        for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
            // These widths are the proportions doLayout scales from on the first layout.
            tableColumnModel.getColumn(i).setWidth(MLShadowTableColumnSelectionEditor.PREFERRED_WIDTHS[i]);
        }

        // Without this, the JTable would resize columns itself and override the proportional
        // widths set by doLayout.
        _shadowTableColumns.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Setup miscellaneous settings.
        _tableLabel.setLabelFor(_shadowTableColumns);



        /* Layout components
        ***********************************************************************************/

        add(_tableLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
        // The table's scroll pane takes all spare space under the label, with weights of 1.0 in
        // both directions.
        add(_shadowTableColumns.getScrollPane(), 0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);


        _shadowTableColumns.addFocusListener(this);
        _shadowTableColumns.addTableCheckListener(this);
    }



    /* Cleanup
    ***********************************************************************************/

    /*
        Eliminate any references that can cause a heap leak.
    */

    public void destroy() {
        // Listeners come off before the table is destroyed so the table no longer holds references
        // back to this editor.
        _shadowTableColumns.removeFocusListener(this);
        _shadowTableColumns.removeTableCheckListener(this);

        _shadowTableColumns.destroy();

        _listeners = null;

        _tableLabel = null;
        _shadowTableColumns = null;
        _tableModel = null;

        _currentFocusedComponent = null;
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

        // A null mapping gives null sync settings, which makes shadowTableIsUsed, subsetIsUsed and
        // deleteSubsetIsUsed all false and so isApplicable false.
        _syncSettings = _mapping != null ? _mapping.getTableMapping().getSyncSettings() : null;
    }



    /* Properties
    ***********************************************************************************/

    boolean isApplicable() {
        boolean isApplicable = true;

        // The column list only applies when the mapping exists, is not marked for deletion,
        // downloads deletes with shadow tracking, and has both a download subset and a download
        // delete subset other than NONE; any one failing makes the editor inapplicable.
        if (_mapping == null ||
                _mapping.isMarkedForDeletion() ||
                !shadowTableIsUsed() ||
                !subsetIsUsed() ||
                !deleteSubsetIsUsed()) {
            isApplicable = false;
        }

        return isApplicable;
    }

    boolean shadowTableIsUsed() {
        return _syncSettings != null &&
                _syncSettings.getDownloadDeletes() &&
                _syncSettings.getDeleteTrackingMode() == DeleteTrackingMode.SHADOW;
    }

    boolean subsetIsUsed() {
        return _syncSettings != null &&
                _syncSettings.getDownloadSubset() != DownloadSubset.NONE;
    }

    boolean deleteSubsetIsUsed() {
        return _syncSettings != null &&
                _syncSettings.getDownloadDeleteSubset() != DownloadDeleteSubset.NONE;
    }

    boolean customSubsetIsUsed() {
        // Because && binds tighter than ||, this is true for a CUSTOM delete subset, or for a SAME
        // delete subset whose download subset is CUSTOM.
        return
            _syncSettings.getDownloadDeleteSubset() == DownloadDeleteSubset.CUSTOM ||
            _syncSettings.getDownloadDeleteSubset() == DownloadDeleteSubset.SAME &&
                _syncSettings.getDownloadSubset() == DownloadSubset.CUSTOM;
    }

    SQLAnyCheckTable getCheckTable() {
        return _shadowTableColumns;
    }



    /* Protected/public methods
    ***********************************************************************************/

    Component getFocusedComponent() {
        return _currentFocusedComponent;
    }

    /*
        Resets the editor.

        This method is usually called when the underlying table mapping being displayed changes.
    */

    void loadFromMemory() {
        _isLoading = true;

        // When applicable, the rows are rebuilt and the panel enabled, though enableComponents
        // still leaves the table disabled unless a custom subset is used.
        if (isApplicable()) {
            loadTable();
            _isLoading = true;

            setEnabled(true);
        } else {
            // An inapplicable mapping shows no rows at all.
            _tableModel.setRowCount(0);

            setEnabled(false);
        }

        _isLoading = false;
    }

    /*
        Saves the current settings in the editor.

        This method is usually called when the underlying table mapping being displayed changes.
    */

    void saveToMemory() {
        // Nothing is written for an inapplicable mapping, so its stored extra columns stay as they
        // were.
        if (isApplicable()) {
            saveTable();

            fireStateChanged();
        }
    }

    void selectAllItems() {
        _shadowTableColumns.selectAll();
    }

    void deselectAllItems() {
        _shadowTableColumns.clearSelection();
    }

    void invertSelectedItems() {
        for (int row = 0; row < _tableModel.getRowCount(); row++) {
            // Passing toggle true and extend false to changeSelection flips the selection of each
            // row's first cell, so selected rows become unselected and the rest selected.
            _shadowTableColumns.changeSelection(row, 0, true, false);
        }
    }

    boolean verify() {
        return true;
    }

    boolean canCutCopyDelete() {
        return false;
    }

    boolean canPaste() {
        return false;
    }



    /* FocusListener methods
    ***********************************************************************************/

    public void focusGained(FocusEvent focusEvent) {
        // Ignore temporary focus changes.
        if (focusEvent.isTemporary()) {
            return;
        }

        Object source = focusEvent.getSource();
        Component component = null;

        // Only the check table is tracked; focus events from any other source leave the current
        // value unchanged.
        if (source == _shadowTableColumns) {
            component = (Component) source;
        }

        if (component != null) {
            _currentFocusedComponent = component;
        }
    }

    public void focusLost(FocusEvent focusEvent) {
        // Ignore temporary focus changes.
        if (focusEvent.isTemporary()) {
            return;
        }

        // Clears the tracked component only when the table itself loses permanent focus.
        if (focusEvent.getSource() == _shadowTableColumns) {
            _currentFocusedComponent = null;
        }
    }



    /* SQLAnyTableCheckListener methods
    *******************************************************************************************/

    public void valueChanged(SQLAnyTableCheckEvent event) {
        int rowIndex = event.getRowIndex();
        int columnIndex = event.getColumnIndex();
        // The checked cell carries the row's DColumn as user data, set up by addRow through
        // CheckableColumnData.
        DColumn column = (DColumn) _shadowTableColumns.getUserDataAt(rowIndex, columnIndex);

        if (column != null) {
            if (_shadowTableColumns.isCheckedAt(rowIndex, columnIndex)) {
                // Checking a column of a long type shows a warning that the user can turn off,
                // remembered in the profile under WarnBlobInShadowTable; the column is added
                // either way.
                if (column.getType().getType().isLong()) {
                    String message = Support.getString("MAPPINGEDIT_WARN_BLOB_IN_SHADOW_TABLE");
                    DoNotShowAgainDialog.showWarningDialog(Support.getViewerFrame(),
                            message, Support.getProfile(), "WarnBlobInShadowTable");
                }

                // Each toggle updates the sync settings at once, so the settings follow the checks
                // without waiting for saveToMemory.
                _syncSettings.addShadowTableExtraColumn(column.asColumnReference());
            } else {
                _syncSettings.removeShadowTableExtraColumn(column.asColumnReference());
            }
        }

        // Listeners are notified even when the cell had no column data.
        fireStateChanged();
    }



    /* Overridden methods
    ***********************************************************************************/

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        enableComponents();
    }



    /* Listener methods
    ***********************************************************************************/

    void addChangeListener(ChangeListener changeListener) {
        _listeners.add(ChangeListener.class, changeListener);
    }

    void removeChangeListener(ChangeListener changeListener) {
        _listeners.remove(ChangeListener.class, changeListener);
    }

    protected void fireStateChanged() {
        ChangeEvent changeEvent = null;
        Object[] listeners = _listeners.getListenerList();

        // EventListenerList stores class and listener in alternating slots, so the loop steps by
        // two from the end, calling the most recently added listener first and building one shared
        // event only when a ChangeListener is present.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }

                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }



    /* Private methods
    ***********************************************************************************/

    private void loadTable() {
        _isLoading = true;
        
        // Copies the stored extra columns into a new sorted set so that clearing it below leaves
        // the sync settings themselves untouched.
        Set<DColumnReference> shadowExtraCols = new TreeSet(_syncSettings.getShadowTableExtraColumns());

        DTable table = _databaseSyncModel.getConsolidatedSchema().findTable(
                _mapping.getTableMapping().getConsolidatedTable());

        // Old rows are dropped before the new ones are added, so reloading never duplicates
        // columns.
        _tableModel.setRowCount(0);
        
        /* If Subset is SAME, we should include the table's subset column (SYNC VALUE)
         * so that it will always have an entry on the shadow table.
         */
        if ((_syncSettings.getDownloadDeleteSubset() == DownloadDeleteSubset.SAME) && 
                (_syncSettings.getDownloadSubset() != DownloadSubset.CUSTOM)) {
            // In this mode the stored choices are ignored, and the only checked non-key column is
            // the one the download subset filters on.
            shadowExtraCols.clear();
            
            DColumnReference subscReference = null;
            
            // For a USER or REMOTE subset the filtering column is the left side of the join when a
            // join is configured, otherwise the direct subset column; any other subset leaves the
            // reference null and no extra column is checked.
            if (_syncSettings.getDownloadSubset() == DownloadSubset.USER) {
                if(_syncSettings.isUserDownloadSubsetJoin()) {
                    subscReference = _syncSettings.getUserDownloadSubsetJoinLeft();
                }
                else {
                    subscReference = _syncSettings.getUserDownloadSubsetNonJoinColumn();
                }
            }
            else if (_syncSettings.getDownloadSubset() == DownloadSubset.REMOTE) {
                if(_syncSettings.isRemoteDownloadSubsetJoin()) {
                    subscReference = _syncSettings.getRemoteDownloadSubsetJoinLeft();
                }
                else {
                    subscReference = _syncSettings.getRemoteDownloadSubsetNonJoinColumn();
                }          
            }
            
            DColumn subscColumn = null;
            
            if (subscReference != null) {
                subscColumn = table.findColumn(subscReference, true);
            }
            
            // Primary key columns are left out because addRow checks them regardless.
            if(subscColumn != null && !subscColumn.isPrimaryKey()) {
                shadowExtraCols.add(subscColumn.asColumnReference());
            }
        }
        
        for (DColumn column : table.getColumns()) {
            // One row per table column, checked when its reference is in the working set.
            addRow(column, shadowExtraCols.contains(column.asColumnReference()));
        }

        _isLoading = false;
    }

    private void saveTable() {
        int rows = _tableModel.getRowCount();

        // The live set from the settings is emptied and rebuilt from the checked rows, so
        // unchecked columns drop out; in the SAME, non-custom mode this stores the derived subset
        // column.
        _syncSettings.getShadowTableExtraColumns().clear();

        for (int row = 0; row < rows; row++) {
            // Column 0 holds the CheckableColumnData whose user data is the row's DColumn.
            DColumn column = (DColumn) _shadowTableColumns.getUserDataAt(row, 0);

            // Key rows are always shown checked but are never stored as extra columns.
            if (_shadowTableColumns.isCheckedAt(row, 0) && !column.isPrimaryKey()) {
                _syncSettings.addShadowTableExtraColumn(column.asColumnReference());
            }
        }
    }

    private void addRow(DColumn column, boolean checked) {
        String name = column.getName();

        Vector rowData = new Vector(3);
        CheckableColumnData columnData;

        // Primary key rows are shown checked with the check disabled, so the user cannot clear
        // them.
        if (column.isPrimaryKey()) {
            columnData = new CheckableColumnData(MLPluginImageConstants.ICON_CONSPKEY, name, column);
            columnData.setChecked(true);
            columnData.setCheckEnabled(false);
        } else {
            columnData = new CheckableColumnData(MLPluginImageConstants.ICON_CONSCOLUMN, name, column);
            columnData.setChecked(checked);
            columnData.setCheckEnabled(true);
        }

        rowData.add(columnData);
        rowData.add(Integer.valueOf(column.getOrdinal()));
        rowData.add(column.getType().getTypeName());

        _tableModel.addRow(rowData);
    }

    private void enableComponents() {
        // The table and its label stay disabled unless the panel is enabled and a custom subset
        // applies; otherwise the checks only display the loaded state.
        boolean enabled = isEnabled() && customSubsetIsUsed();

        _tableLabel.setEnabled(enabled);
        _shadowTableColumns.setEnabled(enabled);
    }



    /* CheckableColumnData inner class
    ***********************************************************************************/

    private static class CheckableColumnData extends SQLAnyIconTextUserData implements SQLAnyCheckable {

        /* Fields
        *******************************************************************************************/

        /*
            Default values: unchecked, but the check can be changed.
        */

        private boolean _checked = false;
        private boolean _checkable = true;

        /* Constructors
        *******************************************************************************************/

        public CheckableColumnData(Icon icon, String text, Object userData) {
            // The userData argument is what getUserDataAt returns for the cell; addRow passes the
            // row's DColumn.
            super(icon, text, userData);
        }



        /* SQLAnyCheckable methods
        *******************************************************************************************/

        public boolean isChecked() {
            return _checked;
        }

        public void setChecked(boolean checked) {
            _checked = checked;
        }

        public boolean isCheckEnabled() {
            return _checkable;
        }

        public void setCheckEnabled(boolean checkEnabled) {
            _checkable = checkEnabled;
        }

    }

    private boolean isLoadSaveDebuggingEnabled() {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLDownloadDeleteSubsetSettingsEditor.+loadSave");
    }

}
