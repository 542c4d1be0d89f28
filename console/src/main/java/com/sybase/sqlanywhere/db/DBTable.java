package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere table object.
 */
public interface DBTable
{
// interface methods---------------------------------------------------------

    /**
     * Returns a string containing the name of the table.
     * @return Table name.
     */
    public String getName();

    /**
     * Returns a string containing the name of the table's owner.
     * @return Table owner.
     */
    public String getOwner();

    /**
     * Returns an array containing all the table's columns.
     * @return Table columns.
     */
    public DBColumn[] getColumns();

    /**
     * Returns the table's primary key or null if it does not have one defined.
     * @return Primary key or null.
     */
    public DBIndex getPrimaryKey();

    /**
     * The table's comment (remarks) or null if it does not have one.
     * @return Table's comment or null.
     */
    public String getComment();

}
