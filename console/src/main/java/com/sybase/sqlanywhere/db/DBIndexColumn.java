package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere index column object.
 */
public interface DBIndexColumn
{
// interface methods---------------------------------------------------------

    /**
     * Returns a string containing the name of the index column.
     * @return Index column name.
     */
    public String getName();

    /**
     * Returns a boolean indicating whether or not the index column is ascending.
     * Otherwise, the index column is descending.
     * @return Is ascending.
     */
    public boolean isAscending();
}
