/*
 * Shows the query's ORDER BY entries as a two-column table, each entry beside its direction.
 * Adding and reordering change the query model first and then rebuild the table from the model's
 * order list through showModel. Removal takes the row out of the table and the entry out of the
 * model.
 */
package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * The ORDER BY page: the ordered columns, each ascending or descending.
 */
class OrderPage extends ColumnChooserPage
{
    void create(QueryEditor queryEditor)
    {
        super.create(queryEditor, "orderpage", "orderpage.order_by_columns",
                new SelectedItemsTableModel(queryEditor, "queryeditor.column", "queryeditor.order_by"));
        JComboBox<String> direction = new JComboBox<String>(new String[] { "ASC", "DESC" });
        direction.setToolTipText(QueryEditor.getI18NMessage("orderpage.orderAscending") + " / "
                + QueryEditor.getI18NMessage("orderpage.orderDescending"));
        // Column 1 is edited through a combo box offering only ASC and DESC.
        _selectedColumns.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(direction));
        _selectedColumns.getColumnModel().getColumn(1).setMaxWidth(80);
    }

    String computeTitle()
    {
        return QueryEditor.getI18NMessage("queryeditor.order_by");
    }

    void addColumn(ColumnModel column)
    {
        // New entries start ascending; one that orderColumnExists already reports is skipped,
        // though the table is still rebuilt.
        OrderModel order = _qe._model.newOrderModel(column, true);
        if (!_qe._model.orderColumnExists(order))
            _qe._model.addOrderColumn(order);
        showModel();
    }

    void addComputed(String expression)
    {
        addColumn(_qe._model.newColumnModel(null, expression, true));
    }

    void removeRowAt(int row)
    {
        removeOrderColumn(row);
    }

    /** Removes the row's item from the list and the query. */
    void removeOrderColumn(int row)
    {
        // The entry is read before its row is removed, while the index still points at it.
        OrderModel order = (OrderModel) _selectedColumns.getValueAt(row, 0);
        ((SelectedItemsTableModel) _selectedColumns.getModel()).removeRow(row);
        _qe._model.removeOrderColumn(order);
    }

    void moveRow(int row, int delta)
    {
        List<OrderModel> orders = new ArrayList<OrderModel>(_qe._model.getOrderColumns());
        // Precondition: row + delta lies within the list; for example row 2, delta -1 moves the
        // third entry to second place.
        orders.add(row + delta, orders.remove(row));
        _qe._model.setOrderColumns(orders);
        showModel();
    }

    void showModel()
    {
        SelectedItemsTableModel rows = (SelectedItemsTableModel) _selectedColumns.getModel();
        // Clearing first keeps the rebuild from duplicating rows.
        rows.setRowCount(0);
        for (OrderModel o : _qe._model.getOrderColumns())
            rows.addRow(new Object[] { o, o.getDirection() ? "ASC" : "DESC" });
    }
}
