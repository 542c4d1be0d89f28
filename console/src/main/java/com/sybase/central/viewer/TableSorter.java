package com.sybase.central.viewer;

import com.sybase.util.SybTableHeaderUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table model that presents the rows of another model sorted by a column.
 */
@SuppressWarnings("unchecked")
class TableSorter extends AbstractTableModel implements TableModelListener, IConstants { 

    private DetailsList _detailsList;

    private JTable _table;

    private TableModel _model;

    /**
     * Maps each displayed row to its model row: the array index is the view row and the value is
     * the model row.
     */
    private Integer[] _mappingIndexes;

    private boolean _ascending = true;

    // -1 means no column has yet been sorted.
    private int _lastSortedColumn = -1;
    
    /**
     * Constructs a table sorter for use in the given DetailList, which is
     * configuring the given JTable.
     * 
     * @param detailsList the DetailsList instance that instantiated this TableSorter
     * @param table the table to associate with the TableSorter
     */
    TableSorter(DetailsList detailsList, JTable table)
    {
        // The row mapping is built only when resetIndexes runs, through setModel, a sort or a row
        // change.
        _detailsList = detailsList;
        _table = table;
        _model = _table.getModel();
        addMouseListenerToHeaderInTable();
    }

    /**
     * Constructs a table sorter with the given JTable and model.
     * 
     * @param table the table to associate with the TableSorter
     * @param model the data model to use with the table
     */
    TableSorter(JTable table, TableModel model)
    {
        _table = table;
        setModel(model);
        resetIndexes();
        addMouseListenerToHeaderInTable();
    }

    /**
     * Sets the data model to add to the table sorter.
     * 
     * @param model the model to use with the table sorter
     */
    void setModel(TableModel model)
    {
        // Switching models discards any sort. The mapping becomes identity and the next click on
        // any column sorts ascending.
        _model = model;
        _model.addTableModelListener(this);
        resetIndexes();
        _table.createDefaultColumnsFromModel();
        _lastSortedColumn = -1;
        _ascending = true;
    }

    /**
     * Gets the data model used with the sorter.
     * 
     * @return the sorter's data model
     */
    TableModel getModel()
    {
        return _model;
    }

    /**
     * Gets the row for an index in the model for a specific index in the table.
     * 
     * @param row the table row index
     * @return the data model row index
     */
    int getDataIndexForTableIndex(int row)
    {
        // A row past the mapping throws here rather than returning a sentinel.
        return _mappingIndexes[row].intValue();
    }

    private void addMouseListenerToHeaderInTable()
    {
        _table.setColumnSelectionAllowed(false);

        MouseAdapter mouseAdapter = new MouseAdapter() {
            private int _col;

            private int[] _oldWidths;

            // Widths and the column under the pointer are captured at press, so release can tell a
            // resize drag from a sort click.
            public void mousePressed(MouseEvent e)
            {
                TableColumnModel columnModel = _table.getColumnModel();
                _oldWidths = new int[columnModel.getColumnCount()];
                for (int i = 0; i < _oldWidths.length; i++) {
                    _oldWidths[i] = columnModel.getColumn(i)
                            .getPreferredWidth();
                }

                _col = columnModel.getColumnIndexAtX(e.getX());
            }

            public void mouseReleased(MouseEvent e)
            {
                TableColumnModel columnModel = _table.getColumnModel();

                boolean widthsChanged = false;
                int[] newWidths = new int[columnModel.getColumnCount()];
                // If no press was seen, widths count as unchanged.
                if (_oldWidths != null) {
                    for (int i = 0; i < newWidths.length; i++) {
                        newWidths[i] = columnModel.getColumn(i)
                                .getPreferredWidth();

                        // a resized column is reported instead of sorting
                        if (newWidths.length == _oldWidths.length) {
                            if (newWidths[i] != _oldWidths[i]) {
                                widthsChanged = true;
                            }
                        } else {
                            // A change in column count also counts as a resize.
                            widthsChanged = true;
                        }
                    }
                }

                // A resize is reported to the details list and never also sorts.
                if (widthsChanged) {
                    if (_detailsList != null) {
                        _detailsList.columnWidthsChanged(newWidths);
                    }
                } else {
                    int col = columnModel.getColumnIndexAtX(e.getX());
                    // Sorting needs press and release over the same view column. Dragging across
                    // columns does nothing.
                    if (_col == col) {
                        // only sort the column if the mouse is not in the
                        // header's column resizing zone
                        int modelCol = _table.convertColumnIndexToModel(col);
                        // A release outside every column gives -1 and is ignored.
                        if (modelCol != -1
                                && !SybTableHeaderUI
                                        .mouseIsInSizingZone(_table
                                                .getTableHeader())) {
                            sortColumn(modelCol);
                        }
                    }
                }
            }

            // Repeats the width check on click. It never sorts, which is left to mouseReleased.
            public void mouseClicked(MouseEvent e)
            {
                TableColumnModel columnModel = _table.getColumnModel();

                boolean widthsChanged = false;
                int[] newWidths = new int[columnModel.getColumnCount()];
                if (_oldWidths != null) {
                    for (int i = 0; i < newWidths.length; i++) {
                        newWidths[i] = columnModel.getColumn(i)
                                .getPreferredWidth();

                        if (newWidths.length == _oldWidths.length) {
                            if (newWidths[i] != _oldWidths[i]) {
                                widthsChanged = true;
                            }
                        } else {
                            widthsChanged = true;
                        }
                    }
                }

                if (widthsChanged && _detailsList != null) {
                    _detailsList.columnWidthsChanged(newWidths);
                }
            }

        };
        
        _table.getTableHeader().addMouseListener(mouseAdapter);
    }

    /**
     * Does the sorting to the details table for the given column by calling the
     * appropriate sort methods.
     * 
     * @param modelCol the column to sort in the table
     */
    void sortColumn(int modelCol)
    {
        // Clicking the same column again flips the direction. A different column always starts
        // ascending.
        if (modelCol == _lastSortedColumn) {
            _ascending = !_ascending;
        } else {
            _ascending = true;
        }

        _lastSortedColumn = modelCol;
        // The details list decides how the column sorts: 1 compares as integers and 2 as collated
        // text. Any other value leaves the row order unchanged here.
        int sortIndicator = _detailsList != null
                ? _detailsList.columnSort(modelCol, _ascending) : 0;
        if (sortIndicator == 2
                || sortIndicator == 1) {
            sortByColumn(modelCol, sortIndicator);
        }
    }

    /**
     * Sets the details panel's sort index and sort order. This method is only
     * used by the Details panel.
     * 
     * @param column index of the column in the details panel
     * @param ascending direction of the sort, if any
     */
    void setSort(int column, boolean ascending)
    {
        // Records the current sort without reordering, so the next click on this column toggles
        // from the given direction.
        _lastSortedColumn = column;
        _ascending = ascending;
    }

    private void sortByColumn(int column, int sortIndicator)
    {
        // The mapping is reset first so every sort starts from model order. Arrays.sort on objects
        // is stable, so rows with equal keys keep their model order.
        resetIndexes();
        Arrays.sort(_mappingIndexes, new SortComparator(column, sortIndicator));
        tableChanged(new TableModelEvent(this));
    }

    private void resetIndexes()
    {
        // Rebuilds an identity mapping sized to the current row count, which drops any sort order.
        _mappingIndexes = new Integer[getRowCount()];

        for (int i = 0; i < getRowCount(); i++) {
            _mappingIndexes[i] = new Integer(i);
        }
    }

    public void updateRowData(int row, Vector data)
    {
        ((ScjTableModel) _model).updateRowData(row, data);
    }
    
    public Object getValueAt(int row, int col)
    {
        // A row past the mapping, as when the model has grown since the last reset, reads as null.
        if (_mappingIndexes.length < row + 1) {
            return null;
        }

        return _model.getValueAt(_mappingIndexes[row].intValue(), col);
    }

    public void setValueAt(Object value, int row, int col)
    {
        // A write to a row past the mapping is ignored.
        if (_mappingIndexes.length < row + 1) {
            return;
        }

        _model.setValueAt(value, _mappingIndexes[row].intValue(), col);
    }

    public int getRowCount()
    {
        if (_model == null) {
            return 0;
        }

        return _model.getRowCount();
    }

    public int getColumnCount()
    {
        if (_model == null) {
            return 0;
        }

        return _model.getColumnCount();
    }

    public String getColumnName(int col)
    {
        return _model.getColumnName(col);
    }

    public Class getColumnClass(int col)
    {
        return _model.getColumnClass(col);
    }

    public boolean isCellEditable(int row, int col)
    {
        return _model.isCellEditable(row, col);
    }

    /**
     * Inserts a row as a model row structure in the sorter.
     * 
     * @param row the row index
     * @param rowData the values for the specified row
     */
    public void insertRow(int row, Object[] rowData)
    {
        // Row changes apply only to a DefaultTableModel. Afterwards rows show in model order until
        // the next sort.
        if (_model instanceof DefaultTableModel) {
            ((DefaultTableModel) _model).insertRow(row, rowData);
            resetIndexes();
        }
    }

    /**
     * Inserts a row as a vector in the sorter.
     * 
     * @param row the row index
     * @param rowData the values for the specified row
     */
    public void insertRow(int row, Vector rowData)
    {
        if (_model instanceof DefaultTableModel) {
            ((DefaultTableModel) _model).insertRow(row, rowData);
            resetIndexes();
        }
    }

    /**
     * Removes a row from the sorter.
     * 
     * @param row the row's index in the model
     */
    public void removeRow(int row)
    {
        if (_model instanceof DefaultTableModel) {
            ((DefaultTableModel) _model).removeRow(row);
            resetIndexes();
        }
    }

    /**
     * Adds a row to the sorter.
     * 
     * @param rowData the values for the specified row
     */
    public void addRow(Vector rowData)
    {
        if (_model instanceof DefaultTableModel) {
            ((DefaultTableModel) _model).addRow(rowData);
            resetIndexes();
        }
    }

    /**
     * Model events are forwarded unchanged, and the mapping is not rebuilt here.
     */
    public void tableChanged(TableModelEvent e)
    {
        fireTableChanged(e);
    }

    @SuppressWarnings("unchecked")
    class SortComparator implements Comparator<Integer> {
        private int _column = 0;

        private int _sortIndicator;

        private Collator _localeSpecificCollator = Collator.getInstance();

        SortComparator(int column, int sortIndicator)
        {
            _column = column;
            _sortIndicator = sortIndicator;
        }

        /**
         * Descending order negates the ascending result, so nulls move to the end when descending.
         */
        public int compare(Integer o1, Integer o2)
        {
            int comp = compareRowsByColumn(o1.intValue(), o2.intValue(),
                    _column);
            if (comp != 0) {
                return _ascending ? comp : -comp;
            }

            return 0;
        }

        private int compareRowsByColumn(int row1, int row2, int col)
        {
            Object value1 = _model.getValueAt(row1, col);
            Object value2 = _model.getValueAt(row2, col);

            // Ascending, nulls sort before every value.
            if (value1 == null && value2 == null) {
                return 0;
            } else if (value1 == null) { // Define null less than everything.
                return -1;
            } else if (value2 == null) {
                return 1;
            }

            // compare the values as integers
            if (_sortIndicator == 1) {
                Object o1 = _model.getValueAt(row1, col);
                Object o2 = _model.getValueAt(row2, col);
                try {
                    // Values are trimmed before parsing, so " 42 " sorts as 42. Values that are not
                    // ints sort after every int and equal to each other, e.g. "n/a" against "7" gives 1.
                    int num1 = Integer.valueOf(o1.toString().trim())
                            .intValue();
                    int num2 = Integer.valueOf(o2.toString().trim())
                            .intValue();

                    if (num1 > num2) {
                        return 1;
                    } else if (num1 < num2) {
                        return -1;
                    } else if (num1 == num2) {
                        return 0;
                    }

                } catch (NumberFormatException ne) {
                    return Boolean.compare(!isInt(o1), !isInt(o2));
                }
            } else {
                // use a locale-specific collator for string comparison
                String str1 = _model.getValueAt(row1, col).toString();
                String str2 = _model.getValueAt(row2, col).toString();

                // The collator uses the default locale, and its result is normalized to -1, 0 or
                // 1.
                int result = _localeSpecificCollator.compare(str1, str2);
                if (result < 0) {
                    return -1;
                } else if (result > 0) {
                    return 1;
                } else {
                    return 0;
                }
            }

            return 0;

        }

        private boolean isInt(Object o)
        {
            try {
                Integer.valueOf(o.toString().trim());
                return true;
            } catch (NumberFormatException ne) {
                return false;
            }
        }

    }

}
