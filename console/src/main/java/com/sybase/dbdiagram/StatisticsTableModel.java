package com.sybase.dbdiagram;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * A table model for the model statistics to support adding warnings in the UI.
 */
class StatisticsTableModel extends AbstractTableModel {

    /**
     * Rows are kept in two parallel lists, one for cell values and one for warning flags, indexed
     * by model row; add and clear keep them the same length.
     */
    ArrayList<String[]> _data;
    ArrayList<Boolean> _warningData;
    int _rowCount;
    int _columnCount;
    String[] _columnNames;

    StatisticsTableModel(int columnCount, String[] columnNames,
                         int initialCapacity) {
        _columnCount = columnCount;
        _columnNames = columnNames;
        _data = new ArrayList<String[]>(initialCapacity);
        _warningData = new ArrayList<Boolean>(initialCapacity);
        _rowCount = 0;
    }

    /**
     * After this, add, getValueAt and the other accessors fail because the lists are null.
     */
    void releaseResources() {
        if (_data != null) {
            _data.clear();
            _data = null;
        }

        if (_warningData != null) {
            _warningData.clear();
            _warningData = null;
        }

        _columnNames = null;
    }

    /**
     * Add a row to the table.
     * 
     * @param data
     *            - the data to add
     * @param warning
     *            - whether a warning is shown on the row
     */
    void add(String[] data, boolean warning) {
        _data.add(data);
        _warningData.add(warning);
        _rowCount++;
        // Reports only the newly appended row, whose index is the count minus one.
        fireTableRowsInserted(_rowCount - 1, _rowCount - 1);
    }

    void clear() {
        // Clearing the list once empties it; the repeated calls have no further effect.
        for (int i = 0; i < _columnCount; i++) {
            _data.clear();
        }

        _warningData.clear();
        _rowCount = 0;
        fireTableDataChanged();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass
     */
    public Class getColumnClass(int col) {
        return String.class;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount
     */
    public int getColumnCount() {
        return _columnCount;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnName
     */
    public String getColumnName(int col) {
        return _columnNames[col];
    }

    public String[] getRow(int row) {
        return _data.get(row);
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount
     */
    public int getRowCount() {
        return _rowCount;
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt
     */
    public Object getValueAt(int row, int col) {
        return _data.get(row)[col];
    }

    /**
     * Takes a model row index, so callers with a view index must convert it first, as
     * WarningAwareCellRenderer does.
     */
    protected boolean displayWarningOnRow(int row) {
        return _warningData.get(row).booleanValue();
    }
}
