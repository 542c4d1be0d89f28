package com.sybase.asa.QueryEditor;

import java.util.Vector;

/**
 * The rows of the GROUP BY and ORDER BY pages: the item (a GroupByModel or an OrderModel) in
 * column 0 and, for ORDER BY, its direction ("ASC" or "DESC") in column 1. A computed column can
 * be edited in place; the direction is chosen in column 1.
 */
class SelectedItemsTableModel extends QueryEditorTableModel
{
    /**
     * Column headers are looked up as messages by the keys given, in order.
     */
    SelectedItemsTableModel(QueryEditor editor, String... columnKeys)
    {
        super(new Vector(), new Vector<String>());
        _editor = editor;
        Vector<String> names = new Vector<String>();
        for (String key : columnKeys)
            names.add(QueryEditor.getI18NMessage(key));
        setColumnIdentifiers(names);
    }

    public boolean isCellEditable(int row, int column)
    {
        Object first = getValueAt(row, 0);
        if (first instanceof OrderModel) {
            OrderModel order = (OrderModel) first;
            // In ORDER BY rows the direction is always editable, and the item only when it is a
            // computed column.
            return column == 1 || (column == 0 && order.getColumnModel() != null && order.getColumnModel().isComputed());
        }
        // CUBE, ROLLUP and grouping-set rows cannot be edited.
        if (first instanceof CubeGroupByModel || first instanceof RollupGroupByModel || first instanceof SetGroupByModel)
            return false;
        return super.isCellEditable(row, column);
    }

    public void setValueAt(Object value, int row, int column)
    {
        Object first = getValueAt(row, 0);
        String text = (value == null) ? "" : value.toString().trim();
        if (first instanceof OrderModel && column == 1) {
            OrderModel order = (OrderModel) first;
            // Any text but DESC (ignoring case) means ascending. The model is told only when the
            // direction changes, and the cell is rewritten as "ASC" or "DESC".
            boolean ascending = !text.equalsIgnoreCase("DESC");
            if (ascending != order.getDirection())
                _editor._model.invertOrderDirection(order);
            super.setValueAt(ascending ? "ASC" : "DESC", row, 1);
            return;
        }
        ColumnModel c = null;
        if (first instanceof OrderModel)
            c = ((OrderModel) first).getColumnModel();
        else if (first instanceof SimpleGroupByModel)
            c = ((SimpleGroupByModel) first).getColumnModel();
        // Only a non-empty new text for a computed column is kept; other edits leave the row
        // unchanged.
        if (column == 0 && c != null && c.isComputed() && text.length() > 0) {
            c.setName(text);
            fireTableRowsUpdated(row, row);
            _editor._model.fireQueryChanged(_editor._model, EventTypes.GROUP_CHANGED, null);
        }
    }

    private final QueryEditor _editor;
}
