package com.sybase.asa.QueryEditor;

import com.welredex.errorreporting.ExceptionHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Default implementation of the QueryModel interface.
 */
public class DefaultQueryModel implements QueryModel, TableModelListener, TreeModelListener
{
	/**
	 * Construct an empty query model.
	 */
	public DefaultQueryModel()
	{
		// A null query is never parsed, so no ParseException can come from init here.
		try
		{
			init(null);
		}
		catch (ParseException pe)
		{
		}
	}
	
	/**
	 * Construct a query model from some SQL.
	 * @param sqlQuery String SQL from querying.
	 * @throws ParseException
	 */
	public DefaultQueryModel(String sqlQuery) throws com.sybase.asa.QueryEditor.ParseException
	{
		init(sqlQuery);
	}

	public void setQueryEditorProperties(QueryEditorProperties props) {
		if (props == null) {
			throw new IllegalArgumentException("QueryEditorProperties cannot be null");
		}
		_queryEditorProperties = props;
	}

	public QueryEditorProperties getQueryEditorProperties() {
		return _queryEditorProperties;
	}

	/**
	 * Initialise query model.
	 * @param sqlQuery String
	 */
	protected void init(String sqlQuery) throws ParseException
	{
		_joinModel = new DefaultJoinModel(this);
        // With no SQL, the model stays empty but is still wired to the join model below.
        if (sqlQuery != null) {
			// The following rules are solely for allowing the parser to parse
			// the sqlQuery; then there MUST be a space at the end
			String ext = sqlQuery.trim() + "\n";
			// The parser needs trailing whitespace after the statement, so the trimmed SQL gets a
			// newline plus a space.
			StringReader strReader = new StringReader(ext + " ");
			SelectParser parser = new SelectParser(strReader);
			try {
				parse(parser);
			} catch (ParseException pe) {
				throw new ParseException(pe.getMessage());
			}
        }
		// The listener is registered only after parsing, so join changes made while parsing fire
		// no tree events back into this model.
		_joinModel.addTreeModelListener(this);
	}

	/**
	 * Initialise the model.
	 * @param parser SelectParser
	 */
	protected void parse(SelectParser parser) throws ParseException {
		// Parse errors are rethrown as a new ParseException carrying only the message. Any other
		// failure is passed to the exception handler and swallowed, which can leave the model half
		// built.
		try {
			parser.input(this);			
			// Linking runs after the parser has filled the lists and tables, because columns are
			// matched against _tableList by their table prefix.
			linkColumns(_columnList);
			linkGroupByColumns();
			// Link up order columns with the column manually.
			linkOrderColumns(_orderList);
		}
		catch (ParseException pe) {
			throw new ParseException(pe.getMessage());
		}
		catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
	}

	private void linkGroupByColumns() {
		GroupByModel gbm;
		int listSize = _groupByList.size();
		for (int i = 0; i < listSize; i++) {
			gbm = _groupByList.get(i);
			if (gbm instanceof SimpleGroupByModel) {
				linkColumn(((SimpleGroupByModel) gbm).getColumnModel());
			} else if (gbm instanceof CubeGroupByModel) {
				List /*of ColumnModels*/ cols = ((CubeGroupByModel) gbm).getColumns();
				int colsSize = cols.size();
				for (int j = 0; j < colsSize; ++j) {
					linkColumn((ColumnModel) cols.get(j));
				}
			} else if (gbm instanceof RollupGroupByModel) {
				List cols = ((RollupGroupByModel) gbm).getColumns();
				int colsSize = cols.size();
				for (int j = 0; j < colsSize; ++j) {
					linkColumn((ColumnModel) cols.get(j));
				}
			} else if (gbm instanceof SetGroupByModel) {
				List cols = ((SetGroupByModel) gbm).getColumns();
				int colsSize = cols.size();
				for (int j = 0; j < colsSize; ++j) {
					linkColumn((ColumnModel) cols.get(j));
				}
			}
		}
	}
	
	
	private void linkColumns(List<ColumnModel> columns)
	{
		int size = columns.size();
		for (int i=0; i<size; i++) {
			linkColumn(columns.get(i));
		}
	}
	
	private void linkOrderColumns(List<OrderModel> columns)
	{
		int size = columns.size();
		for (int i=0; i<size; i++) {
			if (columns.get(i) instanceof DefaultOrderModel) {
				linkColumn((columns.get(i)).getColumnModel());
			}
		}
	}
	
	/**
	 * Attach a column without a resolved table to the table named by its prefix.
	 * @param column ColumnModel
	 */
	private void linkColumn(ColumnModel column)
	{
	    // Only a column whose table has an empty name is re-linked. Computed columns and columns
	    // that already have a table are left untouched.
	    if (column!=null && !column.isComputed() && column.getTableModel().getName().length()==0)
	    {
	        String tableName = column.getPrefixTableName();
	        if (tableName!=null && tableName.length()>0)
	        {
	            TableModel table;
	            String ownerName = column.getPrefixOwnerName();
	            boolean ownerFlag = false;

				if (ownerName!=null && ownerName.length()>0) {
					ownerFlag = true;
				}

				// The first matching table in list order is chosen, so the order of tables decides
				// between duplicates.
				int size = _tableList.size();
				for (int j=0; j<size; j++) {
					table = _tableList.get(j);
						
					// When an owner prefix is given, tables with a different owner are skipped
					// before any name or alias test. Without an owner, the first table matching by
					// name or alias wins.
					if (ownerFlag && !ownerName.equals(table.getOwner())) {
					   continue;
					}
					else if (tableName.equals(table.getName())) {
						column.setTableModel(table);
						return;
					}
					else if (tableName.equals(table.getAlias())) {
						column.setTableModel(table);
						return;
					}
				}
			}
		}
	}

	/**
	 * Set whether the getSQLQuery() should return a terminating semicolon
	 */
	public void setAppendSemicolon(boolean append) {
		_appendSemicolon = append;
	}

	/**
	 * Get the SQL query from the model.
	 * @return String SQL, if cancel was pressed the orignal query where the model was called
	 * from is returned.
	 */
	public String getSQLQuery()
	{
	    if (_cancelled)
	    {
	            return _sqlQuery;
	    }
		// Once cancelled, the query given earlier through setSQLQuery is returned unchanged, the
		// semicolon flag is ignored, and no SQL is generated.
		return calculateQuery() + (_appendSemicolon ? ";" : "");
	}

	/**
	 * Set the SQL query string for the query model.
	 * @param sqlQuery String SQL
	 */
	public void setSQLQuery(String sqlQuery)
	{
	    // An empty string is ignored and fires no event. A null argument throws here.
	    if (sqlQuery.length()>0)
	    {
	        _sqlQuery = sqlQuery;

			fireQueryChanged(this, EventTypes.QUERY_SQL_CHANGED, null);
		}
	}

	/**
	 * Get if the query requests a grouping set.
	 * @return boolean
	 */
	public boolean isGroupingSets() {
		return _groupingSets;
	}

	/**
	 * Set whether the query should request a grouping set.
	 * @param flag boolean
	 */
	public void setGroupingSets(boolean flag) {
		_groupingSets = flag;
		fireQueryChanged(this, EventTypes.GROUP_CHANGED, null);
	}

	/**
	 * Get if the query requests distinct rows.
	 * @return boolean
	 */
	public boolean isDistinct()
	{
		return _distinct;

	}

	/**
	 * Set whether the query should request distinct rows.
	 * @param flag boolean true or false.
	 */
	public void setDistinct(boolean flag)
	{
		_distinct = flag;
		fireQueryChanged(this, EventTypes.QUERY_DISTINCT_CHANGED, null);
	}

	/**
	 * Get the number of rows the query is set for.
	 * @return int -1 if no top has been set, otherwise the number of rows.
	 */
	public int getTopRows()
	{
		return _topRows;
	}

	/**
	 * Set top rows to the query model.
	 * @param rows int, default set to -1 if functionality not required.
	 */
	public void setTopRows(int rows)
	{
		_topRows = rows;
		fireQueryChanged(this, EventTypes.QUERY_NUM_ROWS_CHANGED, null);
	}


	/**
	 * Get the number of rows the query is set to start at.
	 * @return int -1 if no start at row has been set, otherwise the number of rows.
	 */
	public int getStartAtRow()
	{
		return _startAtRow;
	}

	/**
	 * Set start at row the query model.
	 * @param rows int, default set to -1 if functionality not required.
	 */
	public void setStartAtRow(int rows)
	{
		_startAtRow = rows;
		fireQueryChanged(this, EventTypes.QUERY_START_AT_ROW_CHANGED, null);
	}


	/**
	 * get the InTo variable list.
	 * @return List of Strings
	 */
	public List<String> getIntoList()
	{
		return _intoList;
	}

	/**
	 * Set the list of variables for the 'Into' syntax.
	 * @param intoList List of Strings.
	 */
	public void setIntoList(List<String> intoList)
	{
		if (intoList == null) {
			intoList = new ArrayList<String>();
		}
		_intoList = intoList;
		fireQueryChanged(this, EventTypes.INTO_CHANGED, null);
	}

	/**
	 * Replace a variable in the Into clause
	 * @param intoVariable String The new variable.
	 * @param index int position of the variable to replace.
	 */
	public void changeIntoVariable(String intoVariable, int index)
	{
		if (index < _intoList.size() && index > -1) {
			// An index outside the list leaves it unchanged, but the change event is still fired.
			_intoList.remove(index);
			_intoList.add(index, intoVariable);
		}
		fireQueryChanged(this, EventTypes.INTO_CHANGED, null);
	}

	/**
	 * Remove a variable from the side of the Into clause
	 * @param intoVariable String The variable to remove.
	 */
	public void removeIntoVariable(String intoVariable)
	{
			_intoList.remove(intoVariable);
		fireQueryChanged(this, EventTypes.INTO_CHANGED, null);
	}

	/**
	 * Get the list of group by models.
	 * @return List of GroupByModels.
	 */
	public List<GroupByModel> getGroupBy()
	{
		return _groupByList;
	}

	/**
	 * Set a group by list.
	 * @param groupByColumns List of GroupByModels
	 */
	public void setGroupBy(List<GroupByModel> groupByColumns)
	{
		if (groupByColumns == null) {
			groupByColumns = new ArrayList<GroupByModel>();
		}
		_groupByList = groupByColumns;
		fireQueryChanged(this, EventTypes.GROUP_ADDED, null);
	}

	/**
	 * Add a group by model.
	 * @param groupBy GroupByModel
	 */
	public void addGroupBy(GroupByModel groupBy)
	{
		// The null and duplicate check applies only to simple group-bys. Other kinds are always
		// appended.
		if (!groupByExists(groupBy))
		{
			_groupByList.add(groupBy);
			fireQueryChanged(this, EventTypes.GROUP_ADDED, null);
		}
	}

	/**
	 * The argument is not used. Any group-by edit fires the same action code as setGroupByAll and
	 * setGroupingSets.
	 */
	public void updateGroupBy(GroupByModel groupBy) {
		fireQueryChanged(this, EventTypes.GROUP_CHANGED, null);
	}

	/**
	 * Convenience function to find out if the group by already exists.
	 * @param groupBy GroupByModel The column to check for.
	 * @return boolean True if the model exists.
	 */
	public boolean groupByExists(GroupByModel groupBy)
	{
		if (groupBy!=null && groupBy instanceof SimpleGroupByModel)
		{
			GroupByModel gbModel;

			ColumnModel newCol = ((SimpleGroupByModel)groupBy).getColumnModel();
			ColumnModel existCol;
			int size = _groupByList.size();
			for (int i=0; i<size; i++)
			{
				gbModel = _groupByList.get(i);
				if (gbModel instanceof SimpleGroupByModel) {
					existCol = ((SimpleGroupByModel)gbModel).getColumnModel();
					if (newCol.getName().equals(existCol.getName())
						&& newCol.getTableName().equals(existCol.getTableName()))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Remove a group by model
	 * @param group GroupByModel
	 */
	public void removeGroupBy(GroupByModel group)
	{
		_groupByList.remove(group);
		if (!_ignoreQueryChanged)
		{
			fireQueryChanged(this, EventTypes.GROUP_REMOVED, null);
		}
	}

	public boolean isGroupByAll()
	{
		return _groupByAll;
	}

	public void setGroupByAll(boolean flag)
	{
		_groupByAll = flag;
		fireQueryChanged(this, EventTypes.GROUP_CHANGED, null);
	}

	/**
	 * Get the HAVING clause from the model
	 * @return String without the HAVING statement. Empty if none is available.
	 */
	public String getHavingClause()
	{
		if (_havingClause == null)
		{
			return "";
		}
		return _havingClause;
	}

	/**
	 * Set the HAVING clause into the model.
	 * @param sql String
	 */
	public void setHavingClause(String sql)
	{
		if (sql==null)
		{
			_havingClause = "";
		}
		else
		{
			_havingClause = sql;
		}
		fireQueryChanged(this, EventTypes.HAVING_CHANGED, null);
	}

	/**
	 * Get the WHERE clause from the model
	 * @return String without the WHERE statement. Empty if none is available.
	 */
	public String getWhereClause()
	{
		if (_whereClause == null)
		{
			return "";
		}
		return _whereClause;
	}

	/**
	 * Set the WHERE clause into the model.
	 * @param sql String
	 */
	public void setWhereClause(String sql)
	{
		if (sql==null)
		{
			_whereClause = "";
		}
		else
		{
			_whereClause = sql;
		}
		fireQueryChanged(this, EventTypes.QUERY_WHERE_CHANGED, null);
	}

	/**
	 * Get the list of the order columns for the model.
	 * @return List list of OrderModels
	 */
	public List<OrderModel> getOrderColumns()
	{
		return _orderList;
	}

	/**
	 * Set the order columns into the model
	 * @param order List of OrderModels
	 */
	public void setOrderColumns(List<OrderModel> order)
	{
		if (order == null) {
			order = new ArrayList<OrderModel>();
		}
		_orderList = order;
		fireQueryChanged(this, EventTypes.ORDER_ADDED, null);
	}

	/**
	 * Set the select all columns flag.
	 * @param bAllColumns boolean
	 */
	public void selectAllColumns(boolean bAllColumns)
	{
		_allColumns = bAllColumns;
		fireQueryChanged(this, EventTypes.QUERY_ALL_COLS_CHANGED, null);
	}

	public boolean isSelectAllColumnsSet()
	{
		return _allColumns;
	}

	/**
	 * Fetch the table referenced by the table name.
	 * @param tableName String Table to retrieve, this must be a fully owner.table name
	 * reference if the table has the same name but different owner.
	 * @return TableModel Null if the table is not found.
	 */
	public TableModel getTable(String tableName)
	{
		TableModel table;
		/*
		 * Ensure we have the correct table model. Do an initial pass for perfect owner.table
		 * matches, then search for just table names, then look for alias matches.
		 */
		int size = _tableList.size();
		// Three passes in decreasing precedence: the full owner.table name, then the bare table
		// name, then the alias. All name tests ignore case, but the alias test in
		// getTableFromAlias is case-sensitive.
		for (int i=0; i<size; i++) {
			table = _tableList.get(i);
			if (table.getFullName().equalsIgnoreCase(tableName)) {
				return table;
			}
		}
		for (int i=0; i<size; i++) {
			table = _tableList.get(i);
			if (table.getName().equalsIgnoreCase(tableName)) {
				return table;
			}
		}
		return getTableFromAlias(tableName);
	}

	/**
	 * Get the list of tables added to the model.
	 * @return List list of TableModels
	 */
	public List<TableModel> getTables()
	{
		return _tableList;
	}

	/**
	 * Set the tables into the model
	 * @param tables List of TableModels
	 */
	public void setTables(List<TableModel> tables)
	{
		if (tables == null) {
			tables = new ArrayList<TableModel>();
		}
		
		// Listeners are moved from the old tables to the new ones so that edits to the discarded
		// tables no longer fire query events.
		int size = _tableList.size();
		for (int i=0; i<size; i++) {
			_tableList.get(i).removeTableModelListener(this);
		}
		_tableList = tables;
		size = _tableList.size();
		for (int i=0; i<size; i++) {
			_tableList.get(i).addTableModelListener(this);
		}

		fireQueryChanged(this, EventTypes.TABLE_ADDED, null);
	}

	/**
	 * Add a table model.
	 * @param table TableModel
	 */
	public void addTable(TableModel table)
	{
		if (!tableExists(table))
		{
			_tableList.add(table);
			table.addTableModelListener(this);
			fireQueryChanged(this, EventTypes.TABLE_ADDED, null);
		}
	}

	/**
	 * Convenience function to find out if the table already exists.
	 * @param table TableModel to check for existance.
	 * @return boolean True if the model exists.
	 */
	public boolean tableExists(TableModel table)
	{
		if (table!=null)
		{
			TableModel tmpTab;

			int size = _tableList.size();
			for (int i=0; i<size; i++)
			{
				tmpTab = _tableList.get(i);
				// A table counts as existing only when both the full name and the alias match, so
				// the same table can be added twice under different aliases.
				if (table.getFullName().equals(tmpTab.getFullName())
					&& table.getAlias().equals(tmpTab.getAlias()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes a table from the table list and also removes all columns that
	 * reference that table.
	 * @param table Table to remove.
	 */
	public void removeTable(TableModel table)
	{
		if (table!=null)
		{
			// Remove table from all join models.
			_ignoreQueryChanged = true;
			_joinModel.removeTable(table);
			
			int size;
			// Remove columns that reference this table.
			size = _columnList.size();
			// Each loop walks backwards so that removing an element does not shift the indexes
			// still to be visited.
			for (int i=size-1; i>-1; i--)
			{
				ColumnModel column = _columnList.get(i);
				if (column.getTableModel() == table)
				{
					removeColumn(column);
				}
			}

			// Remove group bys that reference this table.
			size = _groupByList.size();
			for (int i=size-1; i>-1; i--)
			{
				GroupByModel groupBy = _groupByList.get(i);
				// Only simple group-bys are tested. Cube, rollup and set group-bys that reference
				// the table are kept.
				if (groupBy instanceof SimpleGroupByModel && ((SimpleGroupByModel)groupBy).getColumnModel().getTableModel() == table)
				{
					removeGroupBy(groupBy);
				}
			}
			
			// Remove order by that reference this table.
			size = _orderList.size();
			for (int i=size-1; i>-1; i--)
			{
				OrderModel order = _orderList.get(i);
				if (order.getTableModel() == table)
				{
					removeOrderColumn(order);
				}
			}
			_ignoreQueryChanged = false;
			// The table leaves the list only after its columns, group-bys and orders have been
			// removed, and it stops being listened to afterwards.
			_tableList.remove(table);
			table.removeTableModelListener(this);
			fireQueryChanged(this, EventTypes.TABLE_REMOVED, null);
		}
	}

	/**
	 * Removes a table from the table list and also removes all columns that
	 * reference that table.
	 * @param tableName String Table to remove.
	 */
	public void removeTable(String tableName)
	{
		TableModel table = getTable(tableName);
		if (table != null)
		{
			removeTable(table);
		}
	}

	/**
	 * Fetch the column referenced by the columns name and the table name.
	 * This will ignore the column alias if the column and tables name match.
	 * @param columnName String Column to retrieve.
	 * @param tableName String Column's table name.
	 * @return ColumnModel Null if the column is not found.
	 */
	public ColumnModel getColumn(String columnName, String tableName)
	{
		ColumnModel column;

		int size = _columnList.size();
		for (int i=0; i<size; i++)
		{
			column = _columnList.get(i);
			// Column names must match exactly. The table name may match either the column's table
			// name or, when it is non-empty, its table alias.
			if (column.getName().equals(columnName))
			{
				if (column.getTableName().equals(tableName))
				{
					return column;
				}
				else if (tableName.length() > 0)
				{
					if (tableName.equals(column.getTableModel().getAlias()))
					{
						return column;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get the list of columns added to the model.
	 * @return List list of ColumnModels
	 */
	public List<ColumnModel> getColumns()
	{
		return _columnList;
	}

	/**
	 * Set the columns into the model
	 * @param columns List of ColumnModels
	 */
	public void setColumns(List<ColumnModel> columns)
	{
		if (columns == null) {
			columns = new ArrayList<ColumnModel>();
		}
		_columnList = columns;
		fireQueryChanged(this, EventTypes.COLUMN_ADDED, null);
	}

	/**
	 * Add a column model.
	 * @param column ColumnModel
	 */
	public void addColumn(ColumnModel column)
	{
		if (!columnExists(column))
		{
			_columnList.add(column);
			fireQueryChanged(this, EventTypes.COLUMN_ADDED, null);
		}
	}

	/**
	 * Add a list of columns
	 * @param nodes List of ColumnModels
	 */
	public void addColumns(List<ColumnModel> nodes)
	{
		int size = nodes.size();
		for (int i=0; i<size; i++) {
			addColumn(nodes.get(i));
		}
	}

	/**
	 * Convenience function to find out if the column already exists.
	 * This uses the column name, then table name, and last the column alias to
	 * determine existance.
	 * @param column ColumnModel to check for existance.
	 * @return boolean True if the model exists.
	 */
	public boolean columnExists(ColumnModel column)
	{
		if (column!=null)
		{
			ColumnModel tmpCol;

			int size = _columnList.size();
			for (int i=0; i<size; i++)
			{
				tmpCol = _columnList.get(i);
				// Duplicates are judged by column name, table name and alias together, so the same
				// column can appear again under another alias.
				if (column.getName().equals(tmpCol.getName())
					&& column.getTableName().equals(tmpCol.getTableName())
					&& column.getAlias().equals(tmpCol.getAlias()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes a column from the column list.
	 * @param column Column to remove.
	 * @return true if the column was removed, false if the column did not exist.
	 */
	public boolean removeColumn(ColumnModel column)
	{
		boolean removed = _columnList.remove(column);
		if (!_ignoreQueryChanged)
		{
			fireQueryChanged(this, EventTypes.COLUMN_REMOVED, null);
		}
		return removed;
	}

	/**
	 * Delete a column from the query model.
	 * @param columnName String Name of the column to delete
	 * @param tableName String Name of the table that the column belongs t.
	 * @return boolean return value from removeColumn(ColumnModel)
	 */
	public boolean removeColumn(String columnName, String tableName)
	{
		boolean removed = false;
		ColumnModel column = getColumn(columnName, tableName);
		if (column != null)
		{
			removed = removeColumn(column);
		}
		return removed;
	}

	/**
	 * Move the column high in the model list.
	 * @param index The index the column appears in.
	 */
	public void moveColumnUp(int index)
	{
		// No bounds check is done. Index 0 makes the add at -1 throw after the column has already
		// been removed, which leaves the list one element short.
		ColumnModel colModel = _columnList.get(index);
		_columnList.remove(index);
		_columnList.add(index - 1, colModel);

		fireQueryChanged(this, EventTypes.COLUMN_ORDER_CHANGED, null);
	}

	/**
	 * Move the column lower in the model list.
	 * @param index The index the column appears in.
	 */
	public void moveColumnDown(int index)
	{
		// Moving the last column down throws at the add after the removal, which loses that column
		// from the list.
		ColumnModel colModel = _columnList.get(index);
		_columnList.remove(index);
		_columnList.add(index + 1, colModel);

		fireQueryChanged(this, EventTypes.COLUMN_ORDER_CHANGED, null);
	}

	/**
	 * Find the column that has the alias specified.
	 * @param columnAlias String to match.
	 * @return ColumnModel if found, if no column is matched null.
	 */
	public ColumnModel matchColumnAlias(String columnAlias)
	{
		ColumnModel column;
		int size = _columnList.size();
		for (int i=0; i<size; i++)
		{
			column = _columnList.get(i);
			if (columnAlias.equals(column.getAlias()))
			{
				return column;
			}
		}
		return null;
	}

	/**
	 * Get the Table with the given alias.
	 * @param tableAlias String to retrieve the TableModel for.
	 * @return TableModel Null if no table with the alias is add to the model.
	 */
	public TableModel getTableFromAlias(String tableAlias)
	{
		String tableRef = tableAlias.trim();
		// The alias is tested both as given and wrapped in double quotes, so a stored alias
		// "\"T1\"" matches the input T1. The wrap uses the untrimmed input.
		if (!tableRef.startsWith("\"") || !tableRef.endsWith("\""))
		{
			tableRef = "\"" + tableAlias + "\"";
		}
		TableModel table;
		int size = _tableList.size();
		for (int i=0; i<size; i++)
		{
			table = _tableList.get(i);
			if (tableAlias.equals(table.getAlias()) || tableRef.equals(table.getAlias()))
			{
				return table;
			}
		}
		return null;
	}

	/**
	 * Add an order by column if it does not already exist.
	 * @param order OrderModel to add.
	 */
	public void addOrderColumn(OrderModel order)
	{
		if (!orderColumnExists(order))
		{
			_orderList.add(order);
			fireQueryChanged(this, EventTypes.ORDER_ADDED, null);
		}
	}

	public boolean orderColumnExists(OrderModel order)
	{
		if (order!=null)
		{
			OrderModel tmpOrder;

			int size = _orderList.size();
			for (int i=0; i<size; i++)
			{
				tmpOrder = _orderList.get(i);
				// Order entries are equal only if column name, column alias, table name and table
				// alias all match.
				if (order.getName().equals(tmpOrder.getName())
					&& order.getColumnModel().getAlias().equals(tmpOrder.getColumnModel().getAlias())
					&& order.getTableName().equals(tmpOrder.getTableName())
					&& order.getTableModel().getAlias().equals(tmpOrder.getTableModel().getAlias()) )
				{
					return true;
				}
			}
		}
		return false;
	}

	public void removeOrderColumn(OrderModel order)
	{
		_orderList.remove(order);

		if (!_ignoreQueryChanged)
		{
			fireQueryChanged(this, EventTypes.ORDER_REMOVED, null);
		}
	}

	public void removeOrderColumn(String columnName, String tableName)
	{
		OrderModel tmpOrder = getOrderModel(columnName, tableName);
		if (tmpOrder != null)
		{
			removeOrderColumn(tmpOrder);
		}
	}

	public OrderModel getOrderModel(ColumnModel colModel)
	{
		OrderModel tmpOrder;
		int size = _orderList.size();
		for (int i=0; i<size; i++)
		{
			tmpOrder = _orderList.get(i);
			// This compares by identity, not by name, so only the same ColumnModel instance
			// matches.
			if (colModel == tmpOrder.getColumnModel())
			{
				return tmpOrder;
			}
		}
		return null;
	}

	public void invertOrderDirection(OrderModel order)
	{
		order.setDirection(!order.getDirection());
		fireQueryChanged(this, EventTypes.ORDER_DIRECTION_CHANGED, null);
	}

	/**
	 * Tests to see if an order by exists for the column and table names.
	 * @param columnName to match against.
	 * @param tableName to match against.
	 * @return OrderModel if found otherwise null.
	 */
	public OrderModel getOrderModel(String columnName, String tableName)
	{
		OrderModel tmpOrder;

		int size = _orderList.size();
		for (int i=0; i<size; i++)
		{
			tmpOrder = _orderList.get(i);
			if (columnName.equals(tmpOrder.getName())
				&& tableName.equals(tmpOrder.getTableName()) )
			{
				return tmpOrder;
			}
		}
		return null;
	}

	/**
	 * Set the comments for the model
	 * @param comments String appended to the generated query.
	 */
	public void setComments(String comments)
	{
		_comments = comments;
	}

	/**
	 * Get comments from the model;
	 * @return String comments.
	 */
	public String getComments()
	{
		return _comments;
	}

	/**
	 * Add a listener to the query model.
	 * @param listener QueryModelListener
	 */
	public void addQueryModelListener(QueryModelListener listener)
	{
		_listenerList.add(QueryModelListener.class, listener);
	}

	/**
	 * Remove a listener from the query model.
	 * @param listener QueryModelListener
	 */
	public void removeQueryModelListener(QueryModelListener listener)
	{
		_listenerList.remove(QueryModelListener.class, listener);
	}

	public void fireQueryChanged(Object source, int queryAction, EventObject actionChange)
	{
		// Quiet mode drops events entirely; they are not queued for later.
		if (!_quietMode)
		{
			// Notify all listeners of query model changes.
			Object[] listeners = _listenerList.getListenerList();

			QueryModelEvent event = null;

			// Process the listeners last to first.
			for (int i = listeners.length - 2; i >= 0; i -= 2)
			{
				if (listeners[i] == QueryModelListener.class)
				{

					// Lazily create the event:
					if (event == null)
					{
						event = new QueryModelEvent(source, queryAction, actionChange);
					}
					((QueryModelListener) listeners[i + 1]).queryChanged(event);
				}
			}
		}
	}

	public void tableChanged(TableModelEvent e)
	{
		// The table event type is forwarded as the query action code, so table event types share
		// one number space with the query action codes used here.
		fireQueryChanged(this, e.getType(), e);
	}

	/**
	 * Set the query model into quiet mode i.e. no events are fired.
	 * @param quiet boolean If true no events are fired.
	 */
	public void setQuietMode(boolean quiet)
	{
		_quietMode = quiet;
	}

	public boolean isQuietMode()
	{
		return _quietMode;
	}

	private String calculateQuery()
	{
		StringBuffer query = new StringBuffer();

		// With no columns, the whole SELECT is skipped and only the comments, if any, are
		// returned.
		if (_columnList.size() > 0)
		{
			query.append("SELECT ");

			if (_distinct)
			{
				query.append("DISTINCT ");
			}
			// A top-row count of 0 produces "FIRST", a positive count produces "TOP n", and any
			// negative value (the default is -1) produces neither.
			if (_topRows == 0)
			{
				query.append("FIRST ");
			}
			else if (_topRows > 0)
			{
				query.append("TOP ").append(_topRows).append(" ");
				// START AT is written only together with TOP, and only for values above 1, because
				// starting at row 1 is the same as no offset. For example, TOP 10 START AT 5 comes
				// from _topRows=10 and _startAtRow=5.
				if (_startAtRow > 1)
				{
					query.append("START AT ").append(_startAtRow).append(" ");
				}
			}

			int size;

			ColumnModel colModel;
			boolean selectStar = true;
			size = _columnList.size();
			for (int i=0; i<size && selectStar; i++)
			{
				colModel = _columnList.get(i);
				if (!colModel.getName().endsWith("*"))
				{
					selectStar = false;
				}
			}
			// Emits "*" only when every column name ends in "*" and there are at least as many
			// columns as tables; e.g. two tables with one "t1.*" column still lists that column
			// explicitly. If any column is a named column, every column is listed.
			if (!selectStar || !(_columnList.size() >= _tableList.size()))
			{
				size = _columnList.size();
				if (size > 0)
				{
					for (int i=0; i<size; i++)
					{
						colModel = _columnList.get(i);
						query.append(colModel.isComputed() ? colModel.getName() : colModel.getQuotedName());

						String tmpAlias = colModel.getAlias();
						if (tmpAlias!=null && tmpAlias.length()>0)
						{
							query.append(" AS ").append("\"").append(tmpAlias).append("\"");
						}
						
						if (i < size-1)
						{
							query.append(",\n");
						}
					}
				}
			}
			else
			{
				query.append("*");
			}

			size = _intoList.size();
			if (size > 0)
			{
				query.append("\nINTO ");
				for (int i=0; i<size; i++)
				{
					query.append(_intoList.get(i));
					if (i < size-1)
					{
						query.append(", ");
					}
				}
			}
			// A join statement that is empty after trimming is left out, so no blank line is
			// added.
			String joinStatement = _joinModel.getJoinStatement().trim();
			if (joinStatement.length() > 0) {
				query.append("\n").append(joinStatement);
			}

			// This relies on _whereClause and _havingClause never being null. Their setters map
			// null to "" to keep that true.
			if (_whereClause.length() > 0)
			{
				query.append("\nWHERE ").append(_whereClause);
			}

			size = _groupByList.size();
			if (size > 0)
			{
				query.append("\nGROUP BY ");
				if (_groupByAll)
				{
					query.append("ALL ");
				}
				// The parentheses opened here are closed below only under the same flag, so the
				// GROUPING SETS text stays balanced.
				if (_groupingSets) {
					query.append("GROUPING SETS (");
				}
				for (int i=0; i<size; i++)
				{
					query.append(_groupByList.get(i).getQuotedName());
					if (i < size-1)
					{
						query.append(",\n");
					}
				}
				if (_groupingSets) {
					query.append(")");
				}
			}

			if (_havingClause.length() > 0)
			{
				query.append("\nHAVING ").append(_havingClause);
			}

			size = _orderList.size();
			if (size > 0)
			{
				query.append("\nORDER BY ");
				OrderModel orderModel;
				for (int i=0; i<size; i++)
				{
					orderModel = _orderList.get(i);
					query.append(orderModel.getQuotedName()).append(" ");
					if (orderModel.getDirection())
					{
						query.append("ASC ");
					}
					else
					{
						query.append("DESC ");
					}
					if (i < size-1)
					{
						query.append(",\n");
					}
				}
			}
		}

		// Comments are appended even when no SELECT was generated. This dereferences _comments, so
		// setComments(null) makes this line throw.
		if (_comments.length() > 0)
		{
			query.append("\n").append(_comments);
		}
		return query.toString();
	}

	public boolean isAliasInUse(String alias)
	{
		TableModel table;
		ColumnModel column;
		String comparitor;

		// Surrounding double quotes or square brackets are stripped from the candidate and from
		// each stored alias before comparing, so "a", [a] and a are treated as the same alias.
		alias = alias.trim();
		if (alias.length() >= 2 && ((alias.startsWith("\"") && alias.endsWith("\""))
						|| (alias.startsWith("[") && alias.endsWith("]"))))
		{
			alias = alias.substring(1, alias.length() - 1);
		}
		boolean inUse = false;

		// A blank alias, or one that is empty after unwrapping, is reported as not in use.
		if (alias.length() == 0)
		{
			return inUse;
		}

		int size = _tableList.size();
		for (int i=0; i<size; i++)
		{
			table = _tableList.get(i);
			comparitor = table.getAlias();
			// Stored aliases need more than two characters to be unwrapped, so the two-character
			// alias "" is compared as is. The candidate only needs two characters.
			if (comparitor.length() > 2 && ((comparitor.startsWith("\"") && comparitor.endsWith("\""))
											|| (comparitor.startsWith("[") && comparitor.endsWith("]")))	)
			{
				comparitor = comparitor.substring(1, comparitor.length() - 1);
			}

			// The alias is also checked against table and column names, so a new alias cannot
			// shadow an existing name.
			if (table.getName().equals(alias) || comparitor.equals(alias))
			{
				inUse = true;
				break;
			}
		}
		size = _columnList.size();
		for (int i=0; i<size; i++)
		{
			column = _columnList.get(i);
			comparitor = column.getAlias();
			if (comparitor.length() > 2 && ((comparitor.startsWith("\"") && comparitor.endsWith("\""))
											|| (comparitor.startsWith("[") && comparitor.endsWith("]")))	)
			{
				comparitor = comparitor.substring(1, comparitor.length() - 1);
			}

			if (column.getName().equals(alias) || comparitor.equals(alias))
			{
				inUse = true;
				break;
			}
		}
		return inUse;
	}

	public String generateTableAlias(String aliasPrefix)
	{
		int count = 0;
		String alias = "";
		boolean match = false;
		do
		{
			// Suffixes are tried from 0 upward until one is free. For example, if t0 and t1 are
			// taken, t2 is returned. A table alias is returned in double quotes; a column alias is
			// returned bare.
			alias = aliasPrefix + String.valueOf(count++);
			if (!isAliasInUse(alias))
			{
				match = true;
			}
		} while (!match);

		return "\"" + alias + "\"";
	}

	public String generateColumnAlias(String aliasPrefix)
	{
		int count = 0;
		String alias = "";
		boolean match = false;
		do
		{
			alias = aliasPrefix + String.valueOf(count++);
			if (!isAliasInUse(alias))
			{
				match = true;
			}
		} while (!match);

		return alias;
	}

	/**
	 * Get the join tree model used by the model
	 * @return JoinModel
	 */
	public JoinModel getJoinModel()
	{
		return _joinModel;
	}

	/**
	 * Set the join model for the model.
	 * @param joinModel JoinModel
	 */
	public void setJoinModel(JoinModel joinModel)
	{
		// The old join model's listener is removed before swapping, so events from the old model
		// no longer reach this query. A null argument throws on the add below.
		if (_joinModel != null)
		{
			_joinModel.removeTreeModelListener(this);
		}
		_joinModel = joinModel;
		_joinModel.addTreeModelListener(this);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesChanged(TreeModelEvent)
	 */
	public void treeNodesChanged(TreeModelEvent e)
	{
		fireQueryChanged(this, EventTypes.JOIN_TABLES_CHANGED, e);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesInserted(TreeModelEvent)
	 */
	public void treeNodesInserted(TreeModelEvent e)
	{
		fireQueryChanged(this, EventTypes.JOIN_ADDED, e);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesRemoved(TreeModelEvent)
	 */
	public void treeNodesRemoved(TreeModelEvent e)
	{
		fireQueryChanged(this, EventTypes.JOIN_REMOVED, e);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeStructureChanged(TreeModelEvent)
	 */
	public void treeStructureChanged(TreeModelEvent e)
	{
		fireQueryChanged(this, EventTypes.JOIN_TABLES_CHANGED, e);
	}

	public TableModel newTableModel(String name) {
		return new DefaultTableModel(name, this);
	}
	
	public TableModel newTableModel(String name, String owner, String alias) {
		return new DefaultTableModel(name, owner, alias, this);
	}
	
	public TableModel newTableModel(String name, List<String> columns) {
		return new DefaultTableModel(name, columns, this);
	}
	
	public JoinModel newJoinModel(boolean isNatural, QueryModel queryModel) {
		return new DefaultJoinModel(isNatural, queryModel);
	}
	
	public ColumnModel newColumnModel(TableModel table, String tableColname, List<String> tableNames, boolean isComputed) {
		return new DefaultColumnModel(table, tableColname, tableNames, isComputed, this);
	}
	
	public ColumnModel newColumnModel(TableModel table, String tableColname, boolean isComputed) {
		return new DefaultColumnModel(table, tableColname, isComputed, this);
	}
	
	public ColumnModel newColumnModel(TableModel table, String tableColname) {
		return new DefaultColumnModel(table, tableColname, this);
	}
	
	public OrderModel newOrderModel(ColumnModel column, boolean ascDesc) {
		return new DefaultOrderModel(column, ascDesc);
	}
	
	public OrderModel newOrderModel(int index, boolean ascDesc) {
		return new DefaultOrderModel(index, ascDesc);
	}

	
	String 				_sqlQuery = "";
	String 				_comments = "";
	boolean				_distinct = false;
	boolean				_allColumns = false;
	/**
	 * -1 means no TOP and no START AT are written.
	 */
	int 				_topRows = -1;
	int 				_startAtRow = -1;
	String 				_havingClause = "";
	List<String>			_intoList = new ArrayList<String>();
	List<GroupByModel>		_groupByList = new ArrayList<GroupByModel>();
	boolean 			_groupingSets = false;
	boolean 			_groupByAll = false;
	List<OrderModel>		_orderList = new ArrayList<OrderModel>();
	List<TableModel>		_tableList = new ArrayList<TableModel>();
	List<ColumnModel>		_columnList = new ArrayList<ColumnModel>();
	String 				_whereClause = "";
	EventListenerList 	_listenerList = new EventListenerList();
	boolean             _quietMode = false;
	
	boolean             _ignoreQueryChanged = false;
	boolean				_cancelled = false;
	JoinModel			_joinModel = null;
	boolean 			_appendSemicolon = false;
	protected QueryEditorProperties _queryEditorProperties = null;
}
