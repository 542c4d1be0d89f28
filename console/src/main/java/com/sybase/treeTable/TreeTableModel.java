package com.sybase.treeTable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also supply column values. Cells are addressed by node and column index
 * rather than by table row, so the same node keeps its values however the tree is expanded.
 */
public interface TreeTableModel extends TreeModel
{
    /**
     * Returns the number of columns
     */
    public int getColumnCount();

    /**
     *  Returns the name for a column
     */
    public String getColumnName(int column);

    /**
     *  Returns the type (class) of a column.  CellRenderers and CellEditors
     *  for cells in this column are chosen based on this.
     */
    public Class getColumnClass(int column);

    /**
     *  Returns wether or not a particular cell is editable
     */
    public boolean isCellEditable(Object node, int column);

    /**
     *  Returns the value for a cell in a specified column
     */
    public Object getValueAt(Object node, int column);

    /**
     *  Set the value for a cell in a specified column
     */
    public void setValueAt(Object aValue, Object node, int column);
}
