/*
 * Shows a modal, resizable dialog with a two-column table that pairs each remote name with an
 * editable connection string. showDialog builds the dialog support, installs this controller with
 * its single page, and returns the result of render. DBTableModel reads names from one list and
 * connection strings from the other by the same row index, so both lists need matching lengths.
 * Edits are written into the connection-string list that the caller passed in. An emptied cell is
 * stored as null and displayed as an empty string.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Allows the user to edit the connection string used to connect to the given
 * remote databases.
 */
class RemoteDBConnectionStringDialog extends SQLAnyBaseDialogController {
    private ArrayList<String> _remoteClassNames;
    private ArrayList<String> _initialConnectionStrings;

    /**
     * Creates and displays the dialog.
     */
    /* package */ static boolean showDialog(Window parent,
                                            ArrayList<String> remoteClassNames,
                                            ArrayList<String> initialConnectionStrings) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        dialogSupport.setDialogController(new RemoteDBConnectionStringDialog(dialogSupport,
                                                                             remoteClassNames,
                                                                             initialConnectionStrings));
        dialogSupport.setTitle(Support.getString("REMOTEDB_CONN_STR_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        // The boolean from render is passed back unchanged, while edited strings reach the caller
        // through its own initialConnectionStrings list.
        return(dialogSupport.render());
    }

    /**
     * Prevent instantiation. All gui changes should be carried out via
     * showDialog.
     */
    private RemoteDBConnectionStringDialog(SCDialogSupport dialogSupport,
                                           ArrayList<String> remoteClassNames,
                                           ArrayList<String> initialConnectionStrings) {
        super(dialogSupport, null);
        
        // Both lists are stored by reference, so DBTableModel reads and writes the caller's lists
        // directly.
        _remoteClassNames = remoteClassNames;
        _initialConnectionStrings = initialConnectionStrings;
        
        // The dialog has exactly one page, so only DialogPage takes part in activation and deploy.
        _pageControllers = new SCPageController[] {
            new DialogPage(dialogSupport),
        };
    }
    
    public void releaseResources() {
        _remoteClassNames = null;
        _initialConnectionStrings = null;

        super.releaseResources();
    }

    // Inner class for page one
    class DialogPage extends SQLAnyBasePageController {
        private DBTable _table;

        private DialogPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);

            SQLAnyMultiLineLabel about = new SQLAnyMultiLineLabel(
                                                       Support.getString("REMOTEDB_CONN_STR_ABOUT"));

            _table = new DBTable();

            DBTableModel tableModel = new DBTableModel();
            TableRowSorter<DBTableModel> rowSorter = new TableRowSorter<DBTableModel>(tableModel);

            _table.setRowSorter(rowSorter);
            _table.setModel(tableModel);
            // This runs after setModel, so the width sizing can see the rows it has to fit.
            _table.setInitialColumnWidths();

            // Start edit immediately to avoid having to double click for overtyping.
            TableCellEditor editor = _table.getDefaultEditor(String.class);
            // The default String editor is not always a DefaultCellEditor, so the check protects
            // the cast; other editors keep their normal click count.
            if(editor instanceof DefaultCellEditor) {
                ((DefaultCellEditor)editor).setClickCountToStart(1);
            }

            Support.resetTabBehavior(_table);
            Support.resetEnterKeyBehavior(_table, RemoteDBConnectionStringDialog.this);

            JScrollPane tablePanel = new JScrollPane(_table);
            Support.limitJTableHeight(tablePanel, _table);

            SQLAnyLabel tableLabel = new SQLAnyLabel(
                                          Support.getString("REMOTEDB_CONN_STR_LBCM"));
            tableLabel.setLabelFor(_table);

            // Each add takes the current row and then increments it, stacking the text, the label
            // and the table in grid rows 0, 1 and 2.
            int row = 0;

            _panel.add(about,
                     0, row++, 1, 1,
                     1.0, 0.0,
                     GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                     new Insets(0, 0, 10, 0));
            _panel.add(tableLabel,
                     0, row++, 1, 1,
                     0.0, 0.0,
                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                     new Insets(0, 0, 2, 0));
            // Only the table gets both weights of 1.0 and BOTH fill, so it takes up any extra
            // space when the resizable dialog is enlarged.
            _panel.add(tablePanel,
                     0, row++, 1, 1,
                     1.0, 1.0,
                     GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                     SQLAnyPanelConstants.INSETS_NONE);
        }

        public boolean onSetActive() {
           boolean retValue = super.onSetActive();

            // With at least one row, this selects view row 0 and starts editing its
            // connection-string cell in column 1. Focus then moves into the editor component so
            // the user can type at once; with zero rows, nothing is selected.
            if(_table.getRowCount() > 0) {
                _table.setRowSelectionInterval(0, 0);
                _table.setColumnSelectionInterval(1, 1);
                _table.editCellAt(0, 1);

                TableCellEditor editor = _table.getCellEditor();
                if(editor != null) {
                    if(editor instanceof DefaultCellEditor) {
                        Component comp = ((DefaultCellEditor)editor).getComponent();
                        if(comp instanceof JComponent) {
                            ((JComponent)comp).requestFocusInWindow();
                        }
                    }
                }
            }

            return(retValue);
        }

        public void releaseResources() {
            _table = null;
            super.releaseResources();
        }

        public boolean deploy() {
            if(_table.isEditing()) {
                // stopCellEditing sends the editor's text through DBTable.setValueAt into the
                // list; without it, a value still being typed would be lost when the dialog
                // closes.
                _table.getCellEditor().stopCellEditing();
            }
            // Returns true every time, so this page never blocks the dialog from closing.
            return(true);
        }
    }

    /* package */ class DBTableModel
    extends AbstractTableModel {
        // Column 0 holds the remote names, column 1 the connection strings.
        public int getColumnCount() {
            return 2;
        }

        public Class getColumnClass(int i) {
            return String.class;
        }

        public String getColumnName(int col) {
            return col == 0 ? Support.getString("REMOTEDB_CONN_STR_REMOTE_SCHEMA_NAME_TBLH") :
                              Support.getString("REMOTEDB_CONN_STR_CONNECTION_STRING_TBLH");
                                           
        }
        
        public int getRowCount() {
            // A null name list gives zero rows, and then getValueAt and setValueAt are never
            // reached.
            return _remoteClassNames == null ? 0 : _remoteClassNames.size();
        }
        
        public Object getValueAt(int row, int col) {
            Object value;
            if(col == 0) {
                value = _remoteClassNames.get(row);
            } else {
                value = _initialConnectionStrings.get(row);
                // A null entry is shown as an empty string, which matches setValueAt. For example,
                // clearing a cell that held a string stores null in the list, and the cell then
                // reads back as an empty string.
                if(value == null) {
                    value = "";
                }
            }
            return(value);
        }
        
        public boolean isCellEditable(int row, int col) {
            // Only the connection string column can be edited.
            return col == 1;
        }

        public void setValueAt(Object value, int row, int column) {
            // Empty text is stored as null; the cast assumes the editor always supplies a String,
            // which the String column class provides.
            if(value != null && ((String)value).isEmpty()) {
                value = null;
            }
            _initialConnectionStrings.set(row, (String)value);
        }
    }
    
    /* package */ static class DBTable
    extends JTable {
        /* package */ DBTable() {
            // Turning off header reordering keeps view column 1 as the connection-string column,
            // which onSetActive relies on when it edits cell (0, 1).
            setColumnSelectionAllowed(false);
            getTableHeader().setReorderingAllowed(false);
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        
        public void setValueAt(Object value, int r, int c) {
            TableModel model = getModel();
            
            // View indexes are converted to model indexes because the row sorter can reorder rows.
            // With three rows sorted in descending order, view row 0 is model row 2, and writing
            // without conversion would change the wrong connection string.
            r = convertRowIndexToModel(r);
            c = convertColumnIndexToModel(c);
            
            model.setValueAt(value, r, c);
        }
        
        /* package */ void setInitialColumnWidths() {
            UIUtils.sizeTableColumnsToFit(
              this,
              Integer.MAX_VALUE, Integer.MAX_VALUE,
              5);
        }
    }
}
