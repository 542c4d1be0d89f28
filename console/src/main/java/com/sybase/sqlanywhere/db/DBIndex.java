package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere index object.
 */
public interface DBIndex
{
// interface methods---------------------------------------------------------

    /**
     * Returns a string containing the name of the index.
     * @return Index name.
     */
    public String getName();

    /**
     * Returns a string containing the name of the index's table.
     * @return Table name.
     */
    public String getTableName();

    /**
     * Returns a string containing the name of the index table's owner.
     * @return Table owner.
     */
    public String getTableOwner();

    /**
     * Returns an array containing all the index's columns.
     * @return Index columns.
     */
    public DBIndexColumn[] getColumns();
}
