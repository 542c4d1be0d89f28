package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * This class represents a database table involved in a query
*/
public class DefaultTableModel
	implements TableModel {

	/**
	 *  Creates a new DefaultTableModel 
	 * 
	 *  @param tableName     The table name
	 *  @param isComputed	 A boolean flag to designate whether or not this table is computed
	 *  @param defaultQueryModel The DefaultQueryModel object that created this object
	 */
	public DefaultTableModel(String tableName, boolean isComputed, DefaultQueryModel defaultQueryModel) {
		// Every constructor rejects a null query model because getQuoteNames and
		// getFullyQualifyNames dereference it on each quoting call.
		if ( defaultQueryModel == null )
			throw new IllegalArgumentException("DefaultQueryModel cannot be null");

		_defaultQueryModel = defaultQueryModel;
		_tableName = tableName;
		// set the default alias
		setAlias("");
		// setAlias("") first runs with _listenerList already built, so it fires an alias-changed
		// event to no listeners; the generated alias below replaces the empty one.
		_computed = isComputed;
		if (_computed) {
			// The counter is static and never reset, so derived aliases are unique across all
			// instances in the process: the first computed table is "derived0", the next
			// "derived1", and so on.
			setAlias("derived" + (_incremental++));
		}
		_ownerName = "";
		_databaseName = "";
	}

	/**
	 *  Creates a new DefaultTableModel 
	 * 
	 *  @param tableName     The table name
	 *  @param defaultQueryModel The DefaultQueryModel object that created this object
	 */
	public DefaultTableModel(String tableName, DefaultQueryModel defaultQueryModel) {
		if ( defaultQueryModel == null )
			throw new IllegalArgumentException("DefaultQueryModel cannot be null");

		_defaultQueryModel = defaultQueryModel;
		_tableName = tableName;
		// set the default alias
		setAlias("");
		// set computed to true if the table name was specified
		if (tableName.length() > 0) {
			_computed = true;
		}
		_ownerName = "";
		_databaseName = "";
	}

	/**
	 *  Creates a new DefaultTableModel 
	 * 
	 *  @param tableName     The table name
	 *  @param ownerName     The database table owner
	 *  @param defaultQueryModel The DefaultQueryModel object that created this object
	 */
	public DefaultTableModel(String tableName,
	                  String ownerName,
	                  DefaultQueryModel defaultQueryModel) {

		if (defaultQueryModel == null)
			throw new IllegalArgumentException("DefaultQueryModel cannot be null");

		// This constructor leaves _databaseName null; getFullName and getQuotedName skip a null
		// part the same way as an empty one.
		_defaultQueryModel = defaultQueryModel;
		_ownerName = ownerName;
		_tableName = tableName;
		// set the default alias
		setAlias("");
	}
	/**
	 *  Creates a new DefaultTableModel 
	 * 
	 *  @param tableName     The table name
	 *  @param ownerName     The database table owner
	 *  @param databaseName  The database containing this table
	 *  @param defaultQueryModel The DefaultQueryModel object that created this object
	 */
	public DefaultTableModel(String tableName,
	                  String ownerName,
	                  String databaseName,
	                  DefaultQueryModel defaultQueryModel) {

		if ( defaultQueryModel == null )
			throw new IllegalArgumentException("DefaultQueryModel cannot be null");

		_defaultQueryModel = defaultQueryModel;
		_databaseName = databaseName;
		_ownerName = ownerName;
		_tableName = tableName;
		// set the default alias
		setAlias("");
	}

	/**
	 *  Creates a new DefaultTableModel object
	 * 
	 *  @param tableName     The table name
	 *  @param tokens     The list of strings containing the qualified table name
	 *  @param defaultQueryModel The DefaultQueryModel object that created this object
	 */
	public DefaultTableModel(String tableName,
	                  List<String> tokens,
	                  DefaultQueryModel defaultQueryModel) {

		if ( defaultQueryModel == null )
			throw new IllegalArgumentException("DefaultQueryModel cannot be null");
		_defaultQueryModel = defaultQueryModel;
		// Three tokens map to database.owner.table and two to owner.table; any other count,
		// including an empty list, falls back to the tableName argument and leaves database and
		// owner unset.
		if (tokens.size() == 3) {
			_databaseName = tokens.get(0);
			_ownerName = tokens.get(1);
			_tableName = tokens.get(2);
		} else if (tokens.size() == 2) {
			_ownerName = tokens.get(0);
			_tableName = tokens.get(1);
		} else {
			// in this case, the table name was passed in to the constructor
			_tableName = tableName;
		}

		// The owner is normalised to "" so getJoinCondition can compare it against another table's
		// owner without a null check on this side.
		if (_ownerName == null) {
			_ownerName = "";
		}
		// set the default alias
		setAlias("");
	}

	/**
	 * The copy shares the query model but starts with no listeners, keys, column aliases or
	 * computed flag; only names and alias carry over.
	 */
	public TableModel copy() {

		DefaultTableModel tableModel = new DefaultTableModel(_tableName, _ownerName, _databaseName, _defaultQueryModel);
		tableModel.setAlias(_tableAlias);
		return tableModel;
	}

	/**
	 * Returns the name of the table.
	 * @return The table level name.
	 */
	@Override
	public String getName() {

		return _tableName;
	}
	
	/**
	 * Sets the name of the table.
	 * @param tableName  The table level name.
	 */
	@Override
	public void setName ( String tableName ) {

		// set the table name
		_tableName = tableName;
		// fire a change event for the table
		fireTableChanged(this, EventTypes.TABLE_NAME_CHANGED );
	}
	
	/**
	 * Returns the full name of the table
	 * @return The full table name in dot syntax database.owner.table.
	 */
	@Override
	public String getFullName() {

		StringBuffer tableName = new StringBuffer(60);

		if ((_databaseName != null) && (_databaseName.length() > 0))
			tableName.append(_databaseName).append(".");
			
		if ((_ownerName != null) && (_ownerName.length() > 0))
			tableName.append(_ownerName).append(".");
			
		tableName.append(_tableName);

		return tableName.toString();
		
	}
	
	/**
	 * Returns the name of the table, qualified and quoted according to the preferences.
	 * @return The table name in dot syntax database.owner.table with quotes applied in the appropriate places.
	 */
	@Override
	public String getQuotedName() {
	
		// A computed table's name is returned verbatim, with no quoting or qualification.
		if (_computed) {
			return _tableName;
		}
		
		StringBuffer tableName = new StringBuffer(60);
		
		if (getQuoteNames())
		{
			// the preference to quote the names is turned on 
			if (getFullyQualifyNames())
			{
				// the preference is to fully qualify the names also
				if ((_databaseName != null) && (_databaseName.length() > 0))
						tableName.append(_databaseName).append(".");
						
				if ((_ownerName != null) && (_ownerName.length() > 0))
					tableName.append("\"").append(_ownerName).append("\"").append(".");
			}
			tableName.append("\"").append(_tableName).append("\"");
		}
		else
		{
			// the preference to quote the names is turned off 
			if (getFullyQualifyNames())
			{
				// the preference is to fully qualify the names also
				if ((_databaseName != null) && (_databaseName.length() > 0))
					tableName.append(_databaseName).append(".");

				if ((_ownerName != null) && (_ownerName.length() > 0))
					tableName.append(_ownerName).append(".");
			}
			tableName.append(_tableName);
		}
		return tableName.toString();
	}
	
	/**
	 * Returns the alias, quoted if required, or the quoted name when no alias is set.
	 */
	@Override
	public String getTableAsPrefix() {
	
		if ((_tableAlias != null) && (_tableAlias.length() > 0))
		{
			if (getQuoteNames())
			{
				// An alias already wrapped in double quotes is returned unchanged so it is not
				// quoted twice; "x" stays "x", while x becomes "x".
				if ( ! _tableAlias.startsWith("\"") || ! _tableAlias.endsWith("\"")) 
					return "\"" + _tableAlias + "\"";
				else
					return _tableAlias;
			}
			else
				return _tableAlias;
		}
		// otherwise
		return getQuotedName();
	}
	
	/**
	 * Returns the table owner.
	 * @return The table's owner.
	 */
	@Override
	public String getOwner() {

		return _ownerName;
		
	}

	/**
	 * Sets the owner of the table.
	 * @param ownerName The owner of the table.
	 */
	@Override
	public void setOwner ( String ownerName ) {

		// set the owner name
		_ownerName = ownerName;
		// fire a change event for the table
		fireTableChanged(this, EventTypes.TABLE_NAME_CHANGED );
	}

	/**
	 * Returns the database name for this table.
	 * @return The table's database name.
	 */
	@Override
	public String getDatabase(){

		return _databaseName;
	}

	/**
	 * Sets the database that contains this table.
	 * @param databaseName The table's database.
	 */
	@Override
	public void setDatabase ( String databaseName ){
		// set the database name
		_databaseName = databaseName;
		// fire a change event for the table
		fireTableChanged(this, EventTypes.TABLE_NAME_CHANGED );
	}

	@Override
	public void setComputed(boolean isComputed) {

		_computed = isComputed;
	}

	/** 
	 * Returns whether this is a computed view or a plain table
	 * @return A boolean flag designating whether or not this table is a computed view
	 */
	@Override
	public boolean isComputed(){

		return _computed;
	}

	/**
	 * Sets the alias, quoting it when it contains a space.
	 */
	@Override
	public void setAlias(String alias) {

		_tableAlias = alias;
		
		// Only an alias containing a space is quoted here; a null alias throws
		// NullPointerException, and an alias set this way is passed through again by
		// getTableAsPrefix.
		if ( _tableAlias.indexOf(' ') != -1 && !(_tableAlias.startsWith("\"") && _tableAlias.endsWith("\"")) ) 
			_tableAlias = "\"" + _tableAlias + "\"";
		
		fireTableChanged(this, EventTypes.TABLE_ALIAS_CHANGED);
	}

	@Override
	public String getAlias() {

		return _tableAlias;
	}

	@Override
	public void setColumnAliases(List<String> columnAliases) {

		// The list is copied so later changes to the caller's list do not reach this model; null
		// yields an empty list, and no change event is fired.
		_columnAliases = new ArrayList<String>();
		if ( columnAliases != null )
			for (String columnAlias: columnAliases )
				_columnAliases.add(columnAlias);
	}

	@Override
	public List<String> getColumnAliases() {

		return _columnAliases;
	}

	@Override
	public void addTableModelListener(TableModelListener l) {

		_listenerList.add(TableModelListener.class, l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {

		_listenerList.remove(TableModelListener.class, l);
	}

	@Override
	public void fireTableChanged(Object source, int type) {

		// Guaranteed to return a non-null array
		Object[] listeners = _listenerList.getListenerList();

		// Process the listeners last to first, notifying
		// those that are interested in this event
		TableModelEvent e = null;
		// EventListenerList stores class and listener in alternating slots, so the loop steps by
		// two from the last pair; the event object is created once and only if a listener is
		// present.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TableModelListener.class) {
				if (e == null) {
					e = new TableModelEvent(source, type);
				}
				((TableModelListener)listeners[i + 1]).tableChanged(e);
			}
		}
	}
	
	

	/**
	 * Returns the alias of the table, or its full name when no alias is set
	 */
	@Override
	public String toString() {

		// Throws NullPointerException after destroy, since the alias is then null.
		if (_tableAlias.length() == 0)
			return getFullName();
		else
			return _tableAlias;
	}

	/**
	 *  A key relating a column of this table to a column of another table.
	 */
	 static class Key {
		/**
		 * The two match flags stay false when keyName is null; otherwise the key name is compared
		 * to each table name ignoring case.
		 */
		Key(String owner, String tableName, String columnName, String keyName, String thisTableName, String thisColumnName) {
			_owner = owner;
			_tableName = tableName;
			_columnName = columnName;
			_keyName = keyName;
			if (keyName != null) {
				_keyMatchesTable = (keyName.equalsIgnoreCase(_tableName));
				_keyMatchesThisTable = (keyName.equalsIgnoreCase(thisTableName));
			}
			_thisColumnName = thisColumnName;
		}
		
		/**
		 * Returns the owner for the key
		 * @return The owner of the key.
		 */
		String getOwner() {
			return _owner;
		}

		/**
		 * Returns the table name for the key
		 * @return The table name for the key
		 */
		String getTableName() {
			return _tableName;
		}

		/**
		 * Returns the column name for the key
		 * @return The column name for the key
		 */
		String getColumnName() {
			return _columnName;
		}

		/**
		 * Returns the name of the key
		 * @return The key string
		 */
		String getKeyName() {
			return _keyName;
		}
	
		/**
		 * Returns wether or not the table name for the table matches the key
		 * @return A boolean flag expressing whether or not the table name for the table matches the key
		 */
		boolean keyMatchesTable() {
			return _keyMatchesTable;
		}
	
		/**
		 * Returns wether or not the table name matches the key for this table
		 * @return A boolean flag where true expresses that the table name for the table matches this table's key
		 */
		boolean keyMatchesThisTable() {
			return _keyMatchesThisTable;
		}

		/**
		 * Gets the column for the table
		 * @return The column name for that table
		 */
		String getThisTablesColumnName() {
			return _thisColumnName;
		}
	
		private String _owner;
		private String _tableName;
		private String _columnName;
		private String _keyName;
		private boolean _keyMatchesTable = false;
		private boolean _keyMatchesThisTable = false;
		private String _thisColumnName;
	}

	@Override
	public void addImportedKey(String owner, String tableName, String keyName, String columnName, String thisTablesColumn) {
		// Imported keys store the other table's column as columnName and this table's column as
		// thisTablesColumn, the same slots addExportedKey uses, even though the two methods take
		// them in a different parameter order.
		_importedKeys.add(new Key(owner, tableName, columnName, keyName, _tableName, thisTablesColumn));
	}
	
	@Override
	public void addExportedKey(String owner, String tableName, String keyName, String thisTablesColumn, String columnName) {
		// The parameter order differs from addImportedKey: here this table's column comes before
		// the other table's column.
		_exportedKeys.add(new Key(owner, tableName, columnName, keyName, _tableName, thisTablesColumn));
	}
	
	@Override
	public String getJoinCondition(TableModel model) {
		// Exported keys are searched before imported ones, and the first key whose owner and table
		// name match the other model, ignoring case, wins; a key with a null owner throws
		// NullPointerException.
		int keyIdx = 0;
		int numKeys = _exportedKeys.size();
		
		// search for a match in the exported keys
		for (keyIdx = 0; keyIdx < numKeys; keyIdx++) {
			Key key = _exportedKeys.get(keyIdx);
			if ( key.getOwner().equalsIgnoreCase(model.getOwner()) && key.getTableName().equalsIgnoreCase(model.getName())) {
				StringBuffer condition = new StringBuffer(100);
				
				// Column names are quoted by this table's preference, while each table prefix
				// comes from its own getTableAsPrefix; the result has the form other.col =
				// this.col.
				if (getQuoteNames()) {
					condition.append(model.getTableAsPrefix()).append(".\"").append(key.getColumnName()).append("\" = ");
					condition.append(getTableAsPrefix()).append(".\"").append(key.getThisTablesColumnName()).append("\"");
				}
				else {
					condition.append(model.getTableAsPrefix()).append(".").append(key.getColumnName()).append(" = ");
					condition.append(getTableAsPrefix()).append(".").append(key.getThisTablesColumnName());
				}
				return condition.toString();
			}
		}
		
		// search for a match in the imported keys
		numKeys = _importedKeys.size();
		for (keyIdx = 0; keyIdx < numKeys; keyIdx++) {
			Key key = _importedKeys.get(keyIdx);
			if ( key.getOwner().equalsIgnoreCase(model.getOwner()) && key.getTableName().equalsIgnoreCase(model.getName())) {
				StringBuffer condition = new StringBuffer(100);

				if (getQuoteNames()) {
					condition.append(model.getTableAsPrefix()).append(".\"").append(key.getColumnName()).append("\" = ");
					condition.append(getTableAsPrefix()).append(".\"").append(key.getThisTablesColumnName()).append("\"");
				}
				else {
					condition.append(model.getTableAsPrefix()).append(".").append(key.getColumnName()).append(" = ");
					condition.append(getTableAsPrefix()).append(".").append(key.getThisTablesColumnName());
				}
				return condition.toString();
			}
		}

		// no join condition was found
		return "";
	}
	
	@Override
	public void destroy() {
		// After destroy, most methods on this object throw NullPointerException because the names,
		// lists and listener list are all null.
		_tableName = null;
		_ownerName = null;
		_databaseName = null;
		_tableAlias = null;
		_columnAliases = null;
		_importedKeys = null;
		_exportedKeys = null;
		_listenerList = null;
	}

	/**
	 * Return the preference for quoting names within SQL statements.
	 * @return A boolean flag designating whether names in SQL statements are quoted
	 */
	protected boolean getQuoteNames()
	{
		return (_defaultQueryModel.getQueryEditorProperties().getQuoteNames());
	}
	/**
	 * Return the preference for fully qualifing names within SQL statements.
	 * @return A boolean flag designating whether table names in SQL statements are qualified with the owner and database
	 */
	protected boolean getFullyQualifyNames()
	{
		return (_defaultQueryModel.getQueryEditorProperties().getFullyQualifyNames());
	}
	protected boolean _computed = false;
	protected String _tableName;
	protected String _ownerName = null;
	protected String _databaseName = null;
	protected String _tableAlias = "";
	protected List<String> _columnAliases = new ArrayList<String>();
	protected List<Key> _importedKeys = new ArrayList<Key>();
	protected List<Key> _exportedKeys = new ArrayList<Key>();
	protected EventListenerList _listenerList = new EventListenerList();
	protected static int _incremental = 0;
	protected DefaultQueryModel _defaultQueryModel = null;
}
