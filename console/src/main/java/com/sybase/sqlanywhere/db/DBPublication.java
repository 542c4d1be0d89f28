package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere publication object.
 */
public interface DBPublication
{
// interface methods---------------------------------------------------------

    /**
     * Returns a string containing the name of the publication.
     * @return Publication name.
     */
    public String getName();

    /**
     * Returns a string containing the name of the publication's owner.
     * @return Publication owner.
     */
    public String getOwner();

    /**
     * Returns an array containing all the articles within the
     * publication.
     * @return Publication articles.
     */
    public DBArticle[] getArticles();
}
