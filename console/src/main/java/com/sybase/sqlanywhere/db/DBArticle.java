package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere article object.
 */
public interface DBArticle
{
// interface methods---------------------------------------------------------

    /**
     * Returns a string containing the name of the article table.
     * @return Table name.
     */
    public String getTableName();

    /**
     * Returns a string containing the name of the article table's owner.
     * @return Table owner.
     */
    public String getTableOwner();

    /**
     * Returns a string containing the where clause to limit the article
     * (i.e. WHERE Price > 49).
     * @return Article filter.
     */
    public String getWhereClause();
}
