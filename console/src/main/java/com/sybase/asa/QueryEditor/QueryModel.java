package com.sybase.asa.QueryEditor;

import java.util.EventObject;
import java.util.List;

// -------------------------------------------------------------------------
/**
 * This interface represents the object model for a SQL query.
 */
public interface QueryModel {
	
	/**
	 * Get whether or not the grouping sets clause is being used
	 */
	public boolean isGroupingSets();

	/**
	 * Set whether or not the grouping sets clause is being used
	 * @param groupingSets
	 */
	public void setGroupingSets(boolean groupingSets);
	
	/**
	 * Gets whether or not the query being modeled uses "group by all"
	 */
	public boolean isGroupByAll();

	/**
	 * Sets whether or not the query being modeled uses "group by all"
	 * @param boolean value
	 */
	public void setGroupByAll(boolean groupByAll);
	
	/**
	 * Get whether or not the query is a distinct query.
	 * @return boolean
	 */
	public boolean isDistinct();

	/**
	 * Set whether or not the query is a distinct query.
	 * @param distinct If true, the query is a distinct query.
	 */
	public void setDistinct(boolean distinct);

	/**
	 * Get the value of top n.
	 * @return value of top n.
	 */
	public int getTopRows();

	/**
	 * Set the value of top n.
	 * @param topRows value of top n.
	 */
	public void setTopRows(int topRows);

	/**
	 * Get the value of start at.
	 * @return value of start at.
	 */
	public int getStartAtRow();

	/**
	 * Set the value of start at.
	 * @param startAtRow value of start at.
	 */
	public void setStartAtRow(int startAtRow);
	
	/**
	 * add a query model listener to be notifiy when the query changes
	 */
	public void addQueryModelListener(QueryModelListener queryListener);
	/**
	 * remove a query model listener
	 */
	public void removeQueryModelListener(QueryModelListener queryListener);

	/**
	 * set quiet mode for all events being fired which will prevent notification
	 */
	public void setQuietMode(boolean quiet);
		
	/**
	 * Get the value of the where clause.
	 * @return value of the where clause.
	 */
	public String getWhereClause();

	/**
	 * Set the value of the where clause.
	 * @param whereClause value of the where clause.
	 */
	public void setWhereClause(String whereClause);

	/**
	 * Get the table with the specified name.
	 * @param name The name of the table to get.  This must be in the format
	 * owner.name and must be the format the table model has the name 
	 * stored in.
	 * @return The table with the specified name.
	 */
	public TableModel getTable(String name);

	/**
	 * Get a table model from a fullname (ie... 'owner.book as book1')
	 * @param fullName The fullname to retrieve a table model from
	 * @return The TableModel associated with the passed in full name; or
	 * null if one cannot be found
	 */
	public TableModel getTableFromAlias(String fullName);

	/**
	 * Get the table list.
	 * @return The table list.
	 */
	public List<TableModel> getTables();

	/**
	 * Set the table list.
	 * @param tables The new table list.
	 */
	public void setTables(List<TableModel> tables);

	/**
	 * Add the table to the list of tables.
	 * @param table The table to add.
	 */
	public void addTable(TableModel table);

	/**
	 * remove the table to the list of tables.
	 * @param table The table to remove.
	 */
	public void removeTable(TableModel table);

	/**
	 * remove the table to the list of tables.
	 * @param name The name of the table to remove.
	 */
	public void removeTable(String name);

	/**
	 * Get a column from the specified table.
	 * @param table The name of the table the column resides in.
	 * @param name The name of the column.
	 */
	public ColumnModel getColumn(String table,
		String name);

	/**
	 * Get the column list.
	 * @return The column list.
	 */
	public List<ColumnModel> getColumns();

	/**
	 * Set the column list.
	 * @param columns The new column list.
	 */
	public void setColumns(List<ColumnModel> columns);

	/**
	 * Add the column to the list of columns.
	 * @param column The column to add.
	 */
	public void addColumn(ColumnModel column);
	
	/**
	 * Add multiple columns to the list of columns.
	 * @param columns The columns to add.
	 */
	public void addColumns(List<ColumnModel> columns);

	/**
	 * Remove a column from the column list.
	 * 
	 * @param column The column to remove.
	 * @return True if a column was found and removed, false otherwise.
	 */
	public boolean removeColumn(ColumnModel column);

	/**
	 * Remove a column from the list.
	 * 
	 * @param columnName The column name to remove.
	 * @return boolean indicating whether a column has been removed.
	 */
	public boolean removeColumn(String tableName,
		String columnName);

	/**
	 * Push up the column order by moving the column at the
	 * specified index up.
	 * @param index The index of the column to moveColumnUp.
	 */
	public void moveColumnUp(int index);

	/**
	 * Push down the column order by moving the column at the
	 * specified index down.
	 * @param index The index of the column to moveColumnDown.
	 */
	public void moveColumnDown(int index);
	
	/**
	 * Check for the existance of a table that matches the 
	 * same name and owner as a given table
	 * @param table A table to match by owner/name
	 * @return True if a table with matching owner/name are found
	 */
	public boolean tableExists(TableModel table);

	/**
	 * Check for the alias in column's alias and fully qualified name
	 * @param columnName The column name to check for existence
	 * @return The column model if the column exists in any table otherwise null
	 */
	public ColumnModel matchColumnAlias(String columnName);

	/**
	 * Get the list of into variables.
	 * @return The list of into variables.
	 */
	public List getIntoList();

	/**
	 * Set the list of into variables.
	 * @param intoList List of into variables.
	 */
	public void setIntoList(List<String> intoList);

	/**
	 * Change an into variable at a given index to a new variable.
	 * @param intoVariable The into variable to change it to.
	 * @param index The index of the variable to change.
	 */
	public void changeIntoVariable(String intoVariable,
		int index);

	/**
	 * Remove the specified into variable.
	 * @param intoVariable The into variable to remove.
	 */
	public void removeIntoVariable(String intoVariable);

	/**
	 * Get the list of group by columns.
	 * @return The list of group by columns.
	 */
	public List<GroupByModel> getGroupBy();

	/**
	 * Set the list of group by columns.
	 * @param groupBy The list of group by columns.
	 */
	public void setGroupBy(List<GroupByModel> groupBy);

	/**
	 * Add a group by
	 * @param groupBy The group by to add
	 */
	public void addGroupBy(GroupByModel groupBy);

	/**
	 * update the specified group by
	 * @param groupBy The group by to update
	 */
	public void updateGroupBy(GroupByModel groupBy);
	
	/**
	 * checks if specified group by is already in the collection
	 */
	public boolean groupByExists(GroupByModel groupBy);

	/**
	 * remove a group by
	 */
	public void removeGroupBy(GroupByModel groupBy);

	/**
	 * Get the order columns list.
	 * @return The order columns list.
	 */
	public List<OrderModel> getOrderColumns();

	/**
	 * Set the order columns list.
	 * @param orderColumns The new order columns list.
	 */
	public void setOrderColumns(List<OrderModel> orderColumns);

	/**
	 * Add an order column.
	 * @param order The column added.
	 */
	public void addOrderColumn(OrderModel order);
	
	/**
	 * checks if an ordermodel exists in the columns for an orderby
	 * returns true if an order column exists for the incoming OrderModel
	 * by checking by the table name and column name of the contained 
	 * column model
	 */
	public boolean orderColumnExists(OrderModel order);
	
	/**
	 * Remove an order column.
	 * @param order The order column to remove.
	 */
	public void removeOrderColumn(OrderModel order);

	/**
	 * Remove an order column.
	 * @param columnName The name of the column to remove.
	 */
	public void removeOrderColumn(String tableName,
		String columnName);
	
	/**
	 * invert the direction of an order model
	 * asc/desc
	 * desc/asc
	 * @param order order model to invert directionality
	 */
	public void invertOrderDirection(OrderModel order);

	/**
	 * Get a ordermodel based on the passed in columnmodel passed in
	 * @param column The columnmodel to retrieve an order model for
	 * @return The order model found or null
	 */
	public OrderModel getOrderModel(ColumnModel column);
	
	/**
	 * select all columns in selection phase regardless of being checked
	 */
	public void selectAllColumns(boolean select);
	
	/**
	 * return whether or not "select all columns' has been set
	 */
	public boolean isSelectAllColumnsSet();
	
	/**
	 * Get the having clause.
	 * @return having clause.
	 */
	public String getHavingClause();

	/**
	 * Set the having clause.
	 * @param havingClause having clause.
	 */
	public void setHavingClause(String havingClause);
	
	/**
	 * set the joins in the model
	 */
	public void setJoinModel(JoinModel jm);
	
	/**
	 * get the joins being used in the query
	 */
	public JoinModel getJoinModel();
		
	/**
	 * Generates a unique table alias
	 * @param tableName The table name to create an alias off of
	 * @return The alias generated
	 */
	public String generateTableAlias(String tableName);
	
	/**
	 * Checks to see if a column exists within this the
	 * list of columns available
	 * @param column The column to search the model for
	 * @return Returns true if the column exists in the model
	 */
	public boolean columnExists(ColumnModel column);
	
	/**
	 * Generates a unique column alias based on the value passed in
	 * @param columnName The column name to create an alias off of
	 * @return The alias generated
	 */
	public String generateColumnAlias(String columnName);	
	
	/**
	 * check to see if an alias is currently in use
	 */
	public boolean isAliasInUse(String name);
		
	/**
	 * Set whether the a ';' is appended at the end of the query
	 */
	void setAppendSemicolon(boolean append);
	
	/**
	 * Fires a query model event that something has changed about the actual
	 * query. This will notify any QueryModelListener's registered.
	 * @param source The source of the event to send out
	 * @param type The type of event taking place from QueryModelEvent
	 * @param evt The actual event being passed; if there is one; null otherwise
	 */
	public void fireQueryChanged(Object source, int type, EventObject evt);
	
	/**
	 * Create a new table model
	 * @param tableName The table name to construct this table model with
	 * @return The TableModel instance being created
	 */
	public TableModel newTableModel(String tableName);
	
	/**
	 * Create a new table model with the specified schema, table
	 * and alias names
	 * @param schemaName The schema to be prepend to this table model instance
	 * @param tableName The table name to construct this table model with
	 * @param alias The alias to append to the table
	 * @return The TableModel instance being created
	 */
	public TableModel newTableModel(String schemaName, String tableName,
		String alias);
	
	/**
	 * Create a new table model for a call, whose "columns" are its parameters.
	 * @param callName The full call name
	 * @param columnNames The column names/parameter names if available
	 * @return The TableModel instance being created
	 */
	public TableModel newTableModel(String callName, List<String> columnNames);
	
	/**
	 * Create a new join model for a table
	 * @param outer Whether or not this join is outer
	 * @param qm The querymodel that these joins are associated to
	 * @return The JoinModel instance being created
	 */
	public JoinModel newJoinModel(boolean outer, QueryModel qm);


	/**
	 * Create a new column model	 
	 * @param tableModel A tablemodel representing the parent table the
	 * column resides in
	 * @param columnName The name of the column
	 * @param parms A list of strings representing columns/parameters to append...
	 * @param computed Whether or not this instance is a computed column
	 * @return The ColumnModel instance being created
	 */
	public ColumnModel newColumnModel(TableModel tableModel, 
		String columnName, List<String> parms, boolean computed);
	
	/**
	 * Create a new column model	 
	 * @param tableModel A tablemodel representing the parent table the
	 * column resides in
	 * @param columnName The name of the column
	 * @param computed Whether or not this instance is a computed column
	 * @return The ColumnModel instance being created
	 */
	public ColumnModel newColumnModel(TableModel tableModel, 
		String columnName, boolean computed);
	
	/**
	 * Create a new column model	 
	 * @param tableModel A tablemodel representing the parent table the
	 * column resides in
	 * @param columnName The name of the column
	 * @returns The ColumnModel instance being created
	 */
	public ColumnModel newColumnModel(TableModel tableModel, 
		String columnName);
	
	/**
	 * Create a new order model	 
	 * @param columnModel A column model representing the column to order by
	 * @param descending If the order by is going to be descending or not
	 * @return The OrderModel instance being created
	 */
	public OrderModel newOrderModel(ColumnModel columnModel, boolean descending);
	
	/**
	 * Create a new order model	 
	 * @param columnOrder The order by approach taken to order column models as
	 * they have been passed to the querymodel. example, 4 would order by 4th column
	 * @param descending If the order by is going to be descending or not
	 * @return The OrderModel instance being created
	 */
	public OrderModel newOrderModel(int columnOrder, boolean descending);
	
	/**
	 * Sets the query editor properties used by this model
	 * @param qep The query editor properties to use
	 */
	public void setQueryEditorProperties(QueryEditorProperties qep);
	
	/**
	 * Retrieves the qep property used
	 */
	public QueryEditorProperties getQueryEditorProperties();
	
	/**
	 * Retrieve the generated sql for this query model
	 * @return The SQL string generated
	 */
	public String getSQLQuery();
	
	/**
	 * Sets the sql for this query model
	 * @param sql The SQL string to set
	 */
	public void setSQLQuery(String sql);
}
