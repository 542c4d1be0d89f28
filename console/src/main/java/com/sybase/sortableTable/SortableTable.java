package com.sybase.sortableTable;

import com.sybase.util.SybTable;
import com.sybase.util.SybTableHeaderUI;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is a convenience class that implements some basic sorting for the SybTable. This
 * class will sort based on the column header click. The first click will sort ascending
 * and a subsequent click will sort descending. When this class is created, the table
 * header mouse listener is automatically connected to the SybTable's header and is setup
 * properly.
 */
@SuppressWarnings("serial")
public class SortableTable
            extends SybTable
            implements MouseListener {

    /**
     * Constructor
     */
    public SortableTable() {
        super();
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final TableModel tableModel) {
        super(tableModel);
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final TableModel tableModel, final TableColumnModel columnModel) {
        super(tableModel, columnModel);
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final TableModel tableModel, final TableColumnModel columnModel,
                         final ListSelectionModel selectionModel) {
        super(tableModel, columnModel, selectionModel);
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final int rows, final int columns) {
        super(rows, columns);
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final Vector rowData, final Vector columnNames) {
        super(rowData, columnNames);
        initializeHeader();
    }

    /**
     * Constructor
     */
    public SortableTable(final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
        initializeHeader();
    }

    /**
     * Setups the table header so that sorting is enabled when the column headers are
     * clicked.
     */
    private void initializeHeader() {
        // A table can have no header, in which case sorting by click is unavailable. The check for
        // an existing listener keeps repeated calls from adding the listener twice.
        _tableHeader = getTableHeader();
        if (_tableHeader != null) {
            _tableHeader.setDefaultRenderer(new SortableTableHeaderRenderer(this));
            boolean addListener = true;

            // Add the mouse listener if it isn't already there
            MouseListener listeners[] = _tableHeader.getMouseListeners();
            for (int i = 0; i < listeners.length && addListener; i++) {
                if (listeners[i] == this) {
                    addListener = false;
                }
            }
            if (addListener) {
                _tableHeader.addMouseListener(this);
            }
        }
    }

    @Override
    public void setTableHeader(final JTableHeader tableHeader) {
        // The listener is removed from _tableHeader, which still points to the old header because
        // initializeHeader has not run yet.
        if (this.tableHeader != tableHeader) {
            super.setTableHeader(tableHeader);
            if (_tableHeader != null) {
                _tableHeader.removeMouseListener(this);
            }
            initializeHeader();
        }
    }

    /**
     * In order to allow the table to be sorted, the original tableModel is replaced by a
     * <code>SortedTableModel</code>, which wraps around the original model. To get the
     * original tableModel, use the <code>getModel</code>.
     */
    @Override
    public void setModel(final TableModel tableModel) {
        // A null model is rejected here, because a null model would fail later when the listener
        // is added.
        if (tableModel == null) {
            throw new IllegalArgumentException("Cannot set a null TableModel");
        }

        // setModel can run from the superclass constructor before the field initialisers, so the
        // wrapper is created lazily here.
        if (_sortedTableModel == null) {
            _sortedTableModel = new SortedTableModel();
        }

        TableModel oldModel = _sortedTableModel.getModel();

        if (oldModel != tableModel) {
            if (oldModel != null) {
                oldModel.removeTableModelListener(this);
            }
            // The table's dataModel is always the sorting wrapper. The listener goes on the
            // caller's model, so its events reach tableChanged, which maps the rows.
            this.dataModel = _sortedTableModel;
            tableModel.addTableModelListener(this);
            _sortedTableModel.setModel(tableModel);
            if (getColumnModel() != null) {
                tableChanged(new TableModelEvent(_sortedTableModel, TableModelEvent.HEADER_ROW));
            }
            firePropertyChange("model", oldModel, tableModel);
        }
        // Runs even when the model is unchanged, so setting the same model again still rebuilds
        // the columns.
        if (tableModel instanceof AbstractTableModel) {
            ( (AbstractTableModel) tableModel).fireTableStructureChanged();
        }
    }

    /**
     * Returns the <code>SortedTableModel</code> to callers inside SortableTable and
     * JTable, and the original tableModel to all other callers.
     */
    @Override
    public TableModel getModel() {
        // The caller is identified from the stack trace.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String callClass = stack[2].getClassName();
        if ( (callClass.indexOf("com.sybase.sortableTable.SortableTable") <= -1)
                && (callClass.indexOf("javax.swing.JTable") <= -1)) {
            return _sortedTableModel.getModel();
        } else {
            return _sortedTableModel;
        }
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        return _sortedTableModel.getModel().getColumnClass(convertColumnIndexToModel(column));
    }

    @Override
    public void createDefaultColumnsFromModel() {
        // Columns are built from the wrapper, which can be null during superclass construction; in
        // that case nothing is built.
        TableModel m = _sortedTableModel;
        if (m != null) {
            // Remove any current columns
            TableColumnModel cm = getColumnModel();
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }

            // Create new columns from the data model info
            for (int i = 0; i < m.getColumnCount(); i++) {
                TableColumn newColumn = new TableColumn(i);
                addColumn(newColumn);
            }
        }
    }

    @Override
    public int getRowCount() {
        return _sortedTableModel.getRowCount();
    }

    @Override
    public String getColumnName(final int column) {
        return _sortedTableModel.getColumnName(convertColumnIndexToModel(column));
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        return _sortedTableModel.getValueAt(row, convertColumnIndexToModel(column));
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        _sortedTableModel.setValueAt(value, row, convertColumnIndexToModel(column));
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return _sortedTableModel.isCellEditable(rowIndex, convertColumnIndexToModel(columnIndex));
    }

    @Override
    public void addColumn(final TableColumn aColumn) {
        int model = aColumn.getModelIndex();
        String columnName = _sortedTableModel.getColumnName(model);
        if (aColumn.getHeaderValue() == null) {
            aColumn.setHeaderValue(columnName);
        }
        TableColumnModel columnModel = getColumnModel();
        columnModel.addColumn(aColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        // Do nothing
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        if (SybTableHeaderUI.mouseIsInSizingZone(_tableHeader)) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        if (e.getSource() == _tableHeader) {
            int column = _tableHeader.columnAtPoint(e.getPoint());
            int modelColumn = convertColumnIndexToModel(column);
            if (isColumnSortable(modelColumn)) {
                // Store rows that are selected
                int selectedRows[] = getSelectedRows();
                for (int i = 0; i < selectedRows.length; i++) { // Save them off
                    selectedRows[i] = _sortedTableModel.convertRowIndexToModel(selectedRows[i]);
                }
                // Get the row being edited
                editingRow = getEditingRow();
                if (editingRow > -1) { // Save that off too
                    editingRow = _sortedTableModel.convertRowIndexToModel(editingRow);
                }

                // Establish the sort arrow
                if (modelColumn != _sortedTableModel.getSortColumn()) {
                    _sortAscending = true;
                    _sortedTableModel.setSortColumn(modelColumn);
                } else {
                    _sortAscending = !_sortAscending;
                }
                _tableHeader.revalidate();
                _tableHeader.repaint();

                // Do the sort
                _sortedTableModel.sort(modelColumn, _sortAscending);
                tableChanged(new TableModelEvent(_sortedTableModel));

                // Reset previously selected rows
                clearSelection();
                for (int index : selectedRows) {
                    int viewIndex = _sortedTableModel.convertRowIndexToView(index);
                    addRowSelectionInterval(viewIndex, viewIndex);
                }
                if (editingRow > -1) {
                    setEditingRow(_sortedTableModel.convertRowIndexToView(editingRow));
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        // Do nothing
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        // Do nothing
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        // Do nothing
    }

    @Override
    public void tableChanged(TableModelEvent evt) {
        if (evt != null) {
            int firstRow = evt.getFirstRow();
            int lastRow = evt.getLastRow();

            // Rows in the event are mapped to view order only when both ends are valid and in
            // range. Events for all rows or the header row (-1) pass through unchanged.
            if ( (firstRow > -1) && (lastRow > -1) && (lastRow < _sortedTableModel.getRowCount())) {
                if ( (firstRow != lastRow) && (evt.getType() == TableModelEvent.UPDATE)) {
                    evt = new TableModelEvent( (TableModel) evt.getSource());
                } else {
                    evt = new TableModelEvent( (TableModel) evt.getSource(),
                                               _sortedTableModel.convertRowIndexToView(firstRow),
                                               _sortedTableModel.convertRowIndexToView(lastRow),
                                               evt.getColumn(), evt.getType());
                }
            }
        }
        super.tableChanged(evt);
    }

    /** Returns the index of the column currently sorted on. */
    public int getSortColumn() {
        return _sortedTableModel.getSortColumn();
    }

    /** Sorts the table on the given column. */
    public void setSortColumn(final int column) {
        if (isColumnSortable(column)) {
            // Store rows that are selected
            int selectedRows[] = getSelectedRows();
            for (int i = 0; i < selectedRows.length; i++) { // Save them off
                selectedRows[i] = _sortedTableModel.convertRowIndexToModel(selectedRows[i]);
            }
            // Get the row being edited
            editingRow = getEditingRow();
            if (editingRow > -1) { // Save that off too
                editingRow = _sortedTableModel.convertRowIndexToModel(editingRow);
            }

            // Establish the sort arrow
            _sortAscending = isSortAscending();
            if (_tableHeader != null) {
                _tableHeader.revalidate();
                _tableHeader.repaint();
            }

            // Do the sort
            _sortedTableModel.sort(column, _sortAscending);
            tableChanged(new TableModelEvent(_sortedTableModel));

            // Reset previously selected rows
            clearSelection();
            for (int index : selectedRows) {
                int viewIndex = _sortedTableModel.convertRowIndexToView(index);
                addRowSelectionInterval(viewIndex, viewIndex);
            }
            if (editingRow > -1) {
                setEditingRow(_sortedTableModel.convertRowIndexToView(editingRow));
            }
        }
    }

    /** Clears the sort arrow by setting the sort column to -1. */
    public void clearSortColumn() {
        // Sorting on -1 clears the sort column, so no header shows an arrow.
        _sortedTableModel.sort( -1, _sortAscending);
        tableChanged(new TableModelEvent(_sortedTableModel));
    }

    /** Tells whether the sort column is sorted ascending. */
    public boolean isSortAscending() {
        return _sortedTableModel.isSortAscending();
    }

    /** Sets the sort to ascending or descending. */
    public void setSortAscending(final boolean ascending) {
        _sortedTableModel.setSortAscending(ascending);
    }

    /**
     * Returns true if the specified column index can be sorted. Sorting is allowed on all
     * columns by default.
     */
    public boolean isColumnSortable(final int which) {
        // The index is compared against the model column count, since callers pass model
        // indexes.
        return (which >= 0) && (which < _sortedTableModel.getColumnCount());
    }

    /**
     * Translates a row index of the underlying table model into a view index.
     * @param index The model row index
     * @return The view row index
     */
    @Override
    public int convertRowIndexToView(final int index) {
        return _sortedTableModel.convertRowIndexToView(index);
    }

    /**
     * Translates a view row index into an index that can be used to reference a row in
     * the underlying table model.
     * @param index The view row index
     * @return The model index of the underlying table model
     */
    @Override
    public int convertRowIndexToModel(final int index) {
        return _sortedTableModel.convertRowIndexToModel(index);
    }

    public void destroy() {
        if (_tableHeader != null) {
            _tableHeader.removeMouseListener(this);
        }
    }

    // ================================
    // == Data Members
    // ================================

    /** The sort direction. */
    boolean _sortAscending = true;
    /** The table header this table listens to. */
    JTableHeader _tableHeader;

    SortedTableModel _sortedTableModel;

}
