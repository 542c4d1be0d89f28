package com.sybase.asa.QueryEditor;

/**
 * The ColumnModel interface defines a column of data. A column of data also has a name.
 */
public interface ColumnModel
{

	/**
	 * Get name of column
	 */
	public String getName();
	/**
	 * Set name of column
	 */
	public void setName(String name);

    /**
     * Get the name of the column but quoted
     */

    public String getQuotedName();

    /**
     * return the tableName for the column
     */
    public String getTableName();

    /**
     * Set the table model which this column belongs to
     */
    public void setTableModel(TableModel tableModel);
    /**
     * strips the table, owner and column name from before the column name
     */
    public String[] stripPrefixAndQuotes(String identifier);

	/**
	 * Get the table name for this column
	 */

	public String getPrefixTableName();
	/**
	 * Get the owner name for this column
	 */

	public String getPrefixOwnerName();
	/**
	 * Get the database name for this column
	 */

	public String getPrefixDatabaseName();
	/**
	 * Get the prefix for this column, e.g. db.owner.table
	 */

	public String getPrefix(); // E.g. db.owner.tableName
	/**
	 * Set the prefix for this column
	 */
 	public void setPrefix(String ownerName, String tableName);
    /**
     * Three-part form of the prefix for names qualified with a database, as in db.owner.table.
     */
    public void setPrefix(String databaseName, String ownerName, String tableName);
    /**
	 * Get the parent table for this column
	 */

	public TableModel getTableModel();
	/**
	 * Set whether this column is a computed column
	 */

	public void setComputed(boolean computed);
	/**
	 * Get whether this column is a computed column
	 */

	public boolean isComputed();

	/**
	 * Set the positional alias for this column
	 * Note a user alias goes in name
	 */
	public void setAlias(String alias);
	/**
	 * Get the postional alias of this column
	 */
	public String getAlias();

}
