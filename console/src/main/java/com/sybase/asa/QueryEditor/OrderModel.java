package com.sybase.asa.QueryEditor;

/**
 * An entry of the ORDER BY clause: a column (or a select-list position) and its direction.
 */
public interface OrderModel
{
    /** The column ordered by, or null for a position (see getInt). */
    public ColumnModel getColumnModel();

    public void setColumnModel(ColumnModel column);

    /** The name of the column, "" for a position. */
    public String getName();

    /** The table of the column, or null for a position. */
    public TableModel getTableModel();

    /** The full name of the column's table, "" for a position. */
    public String getTableName();

    /** The entry as it is written in the ORDER BY clause. */
    public String getQuotedName();

    /** Whether the entry is a select-list position. */
    public boolean isInt();

    /**
     * The select-list position of the entry; it has meaning only while isInt is true.
     */
    public int getInt();

    public void setInt(int position);

    /** @param ascending true for ASC, false for DESC */
    public void setDirection(boolean ascending);

    /** @return true for ASC, false for DESC */
    public boolean getDirection();
}
