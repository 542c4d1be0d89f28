/*
 * Loads the database's system catalog once, during construction, into lists of procedures,
 * triggers, events, tables and views, and the getters hand these lists out. The constructor first
 * probes the server version. That flag decides which catalog tables the procedure, trigger, event
 * and view queries join. Tables and views are loaded before columns, because each column row is
 * attached by looking up its owner and table name in both lists. In the catalog queries the schema
 * acts as a LIKE pattern on owner names, and a null or empty schema matches every owner.
 */
package com.sybase.sqldoc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Extracts procedures, triggers, events, tables and views from the database
 * and makes them available to the generator.
 */
public class DatabaseReader implements SourceReader
{
	private Connection _connection;  // Database connection used for retrieval

	private Vector<ProcedureInfo> _procedures;
	private Vector<ProcedureInfo> _triggers;
	private Vector<ProcedureInfo> _events;
	private Vector<ViewInfo> _views;
	private Vector<TableInfo> _tables;
	/**
	 * Qualified "owner.name" strings, one for each entry of _procedures, in the same order.
	 */
	private Vector<String> 		_procNames;
	private String _schema = null;
	/**
	 * True when the server's major version is 10 or higher; it selects the newer catalog table
	 * names in the SQL built below.
	 */
	private boolean _isSA10;

	/**
	 * Order matters here. The version flag must be set before any query is built, and
	 * generateColumnInfo must run last because findTableInfo searches both _tables and _views. An
	 * SQLException from any loader except the column loader stops construction.
	 */
	DatabaseReader(Connection con, String schema) throws SQLDocException
	{
		_schema = schema;
		_connection = con;

		_isSA10 = isSA10DB();
		generateProcedureInfo();
		generateTriggerInfo();
		generateEventInfo();
		generateTableInfo();
		generateViewInfo();
		generateColumnInfo();
	}
	
	/**
	 * Returns the internal list itself, so callers share it with this reader; the other getters do
	 * the same.
	 */
	public Vector<ProcedureInfo> getProcedures ( ) throws SQLDocException
	{
		return _procedures;
	}
	
	public Vector<String> getProcNames ( ) throws SQLDocException
	{
		return _procNames;
	}

	public Vector<ProcedureInfo> getTriggers ( ) throws SQLDocException
	{
		return _triggers;
	}
	public Vector<ProcedureInfo> getEvents ( ) throws SQLDocException
	{
		return _events;
	}
	public Vector<ViewInfo> getViews ( ) throws SQLDocException
	{
		return _views;
	}
	public Vector<TableInfo> getTables ( ) throws SQLDocException
	{
		return _tables;
	}

		
	private void generateTableInfo() throws SQLDocException
	{
		// todo:  empty-set short-circuiting
		String currentTable = null;
		_tables = new Vector<TableInfo>();
		
		try {
			DatabaseMetaData md = _connection.getMetaData();
			String[] types;
			// With option 'y', system tables are listed as well; otherwise only ordinary tables
			// are listed.
			if (Config.getInstance().hasOption('y'))
			{
				types = new String[] {"TABLE", "SYSTEM TABLE"};
			}
			else
			{
				types = new String[] {"TABLE"};
			}
			ResultSet rs = md.getTables(null,SQLDoc.escapeIdentifier(_connection,_schema), "%", types);
			
			// Metadata columns 2 to 5 are the schema (used as owner), table name, table type and
			// remarks.
			while (rs.next()) {
				String owner = rs.getString(2);
				// todo consider escaping name?
				String name  = rs.getString(3);
				TableInfo ti = new TableInfo(owner,name,rs.getString(4), rs.getString(5));
				_tables.add(ti);
			}
			
			rs.close();
		}
		catch (SQLException sq) {
			throw new SQLDocException(sq,false);
		}
	}
	
	/**
	 * Adds columns to every table and view already loaded, then marks primary-key columns. An
	 * SQLException is swallowed, so a failure part way through keeps whatever columns were already
	 * added.
	 */
	private void generateColumnInfo()
	{
		// Maps "owner.table" to its TableInfo, so the linear search in findTableInfo runs once per
		// table rather than once per column.
		Hashtable<String,TableInfo> tableLookup = new Hashtable<String,TableInfo>();
		
		try {
			DatabaseMetaData md = _connection.getMetaData();
			
			ResultSet rs = md.getColumns(null, SQLDoc.escapeIdentifier(_connection,_schema), "%", "%");
			
			while (rs.next()) {
				String owner = rs.getString(2);
				String tableName = rs.getString(3);
				
				String ownerTable = owner + "." + tableName;
				TableInfo ti = tableLookup.get(ownerTable);
				
				if (ti == null)
				{
					ti = findTableInfo(owner, tableName);
					
					if (ti != null)
					{
						tableLookup.put(ownerTable, ti);
					}
					else
					{
						// Columns of objects in neither list are skipped, for example system
						// tables left out by generateTableInfo.
						continue;
					}
				}
				
				// Column 6 is the type name, not the column name, so this variable builds the
				// displayed type: a varchar of size 30 becomes varchar(30).
				String columnName = rs.getString(6);
				int columnType = rs.getInt(5);
				
				if (columnType == Types.CHAR || columnType == Types.NCHAR || columnType == Types.VARCHAR || columnType == Types.NVARCHAR)
				{
					int columnLen = rs.getInt(7);
					columnName += "(" + Integer.toString(columnLen) + ")";
				}
				else if (columnType == Types.NUMERIC || 
						columnType == Types.DECIMAL)
				{
					// For exact numerics, column 7 is the precision and column 9 the scale, so a
					// numeric of precision 10 and scale 2 becomes numeric(10, 2).
					int columnLen = rs.getInt(9);
					int columnPrecision = rs.getInt(7);
					columnName += "(" + Integer.toString(columnPrecision) + ", " + Integer.toString(columnLen) + ")";
				}
				String defaultValue = rs.getString(13);
				// The literal default text NULL is treated as having no default.
				if ((defaultValue != null) && (!defaultValue.isEmpty()))
				{
					if (defaultValue.equals("NULL"))
						defaultValue = null;
				}
				
				// Column 4 is the real column name and column 12 holds its remarks.
				ColumnInfo ci = new ColumnInfo(rs.getString(4),columnName, defaultValue, rs.getString(12));
				ti.addColumn(ci);
			}
			
			// let's figure the primary keys
			//
			for (Enumeration<TableInfo> en = _tables.elements(); en.hasMoreElements();)
			{
				// Only tables are checked for primary keys, not views. Each key column name from
				// getPrimaryKeys (column 4) is matched case-insensitively against the table's
				// columns.
				TableInfo ti = en.nextElement();
				// todo need to handle quoting of names here??!!
				rs = md.getPrimaryKeys(null, ti._owner, ti._name);
				
				while (rs.next())
				{
					String pkName = rs.getString(4);
					for (Enumeration<ColumnInfo> col = ti._columns.elements(); col.hasMoreElements();)
					{
						ColumnInfo ci = col.nextElement();
						
						if (ci._name.equalsIgnoreCase(pkName))
						{
							ci._isPrimaryKey = true;
							break;
						}
					}
				}
			}
				
		}
		catch (SQLException sq) {
			// we can keep going
		}
	}
	
	/**
	 * Returns the table with exactly this owner and name, otherwise the view with them, otherwise
	 * null; the match is case-sensitive. A view can be returned here because ViewInfo is
	 * assignable to TableInfo.
	 */
	private TableInfo findTableInfo(String owner, String name)
	{
		TableInfo ti = null;
		
		for (int i0 = 0; i0 < _tables.size(); i0++)
		{
			ti = _tables.get(i0);
			
			if (ti._owner.equals(owner) && ti._name.equals(name))
				break;
			
			// Reset so that running off the end of the loop leaves null rather than the last
			// element tried.
			ti = null;
		}
		
		if (ti == null)
		{
			for (int i0 = 0; i0 < _views.size(); i0++)
			{
				ti = _views.get(i0);
				
				if (ti._owner.equals(owner) && ti._name.equals(name))
					break;
				
				ti = null;
			}
		}
		
		return ti;
	}
	
	private void generateProcedureInfo() throws SQLDocException
	{
		PreparedStatement ps;
		ResultSet rs;
		ProcedureInfo pi;
		String sql;

		try {
			// Concatenating a newline in SQL makes each definition end with a line break.
			final String baseProcStart = "SELECT p.proc_name, p.proc_defn || '\n', p.remarks, u.user_name FROM SYS.SYSPROCEDURE p, ";
			final String baseProcEnd = " u WHERE p.creator IN (SELECT user_id FROM SYS.";
			final String baseProcEnd2 = " WHERE user_name LIKE ?) AND p.creator=u.user_id";
			
			// The two branches differ only in the user catalog table that is joined and used in
			// the owner subquery.
			if (_isSA10)
			{
		    	sql = baseProcStart + "SYS.SYSUSER" + baseProcEnd + "SYSUSER" + baseProcEnd2;
			}
			else
			{
		    	sql = baseProcStart + "SYS.SYSUSERPERM" + baseProcEnd + "SYSUSERPERM" + baseProcEnd2;
			}
			
			if (!Config.getInstance().hasOption('y'))
			{
				if (_schema == null || _schema.isEmpty() || "dbo".equals(_schema))  // nothing specified here, we filter out the excluded and system procedures
				{
					// This drops dbo procedures listed in DBO.EXCLUDEOBJECT with type P, plus
					// every procedure owned by SYS or rs_systabgroup. Because AND binds tighter
					// than OR, the exclusion list applies only to dbo.
					sql += " AND NOT ( p.proc_name IN (SELECT name FROM DBO.EXCLUDEOBJECT WHERE type='P') AND u.user_name='dbo' OR u.user_name='SYS' or u.user_name='rs_systabgroup' )";
				}
			}
			
			ps = _connection.prepareStatement(sql);

			// The single ? is the owner LIKE pattern. It is % for every owner; otherwise the
			// schema text is used as given, so any wildcards in it still match.
			if ((_schema == null) || (_schema.isEmpty()))
				ps.setString(1,"%");
			else 
				ps.setString(1,_schema);
			
			rs= ps.executeQuery();
			
			_procedures = new Vector<ProcedureInfo>();
			_procNames = new Vector<String>();
			
			while (rs.next()) {
				pi = new ProcedureInfo();
				pi._name = rs.getString(1);
				pi._def  = rs.getString(2);
				pi._comment = rs.getString(3);
				pi._owner = rs.getString(4);

				_procedures.add(pi);
				_procNames.add(pi._owner + "." + pi._name);
				
			}
			
			rs.close();
			ps.close();
		}
		catch (SQLException sq) {
			throw new SQLDocException(sq,false);
		}
	}
	
	private void generateTriggerInfo() throws SQLDocException
	{
		PreparedStatement ps;
		ResultSet rs;
		ProcedureInfo pi;
		String sql;
		
		try {
			final String baseTrigStart  = "SELECT G.trigger_name, G.trigger_defn || '\n', G.remarks, U.user_name FROM SYS.SYSTRIGGER G JOIN";
			final String baseTrigBody   = " T ON T.table_id = G.table_id JOIN ";
			// Keeps only triggers with no foreign key id. The reported owner is the creator of the
			// table the trigger is on.
			final String baseTrigBody2  = " U ON U.user_id = T.creator WHERE G.foreign_key_id IS NULL AND U.user_name LIKE ?";
			
			if (_isSA10)
			{
				sql = baseTrigStart + " SYS." + "SYSTAB" + baseTrigBody + "SYS.SYSUSER" + baseTrigBody2;
			}
			else
			{
				sql = baseTrigStart + " SYS." + "SYSTABLE" + baseTrigBody + "SYS.SYSUSERPERMS" + baseTrigBody2;
			}
			
			ps = _connection.prepareStatement(sql);
			
			if ((_schema == null) || (_schema.isEmpty()))
				ps.setString(1,"%");
			else 
				ps.setString(1,_schema);
			
			rs = ps.executeQuery();
			
			_triggers = new Vector<ProcedureInfo>();
			
			while (rs.next()) {
				pi = new ProcedureInfo();
				pi._name = rs.getString(1);
				pi._def  = rs.getString(2);
				pi._comment = rs.getString(3);
				pi._owner = rs.getString(4);

				_triggers.add(pi);
			}
			
			rs.close();
			ps.close();
		}
		catch (SQLException sq) {
			throw new SQLDocException(sq,false);
		}
	}
	
	private void generateEventInfo() throws SQLDocException
	{
		PreparedStatement ps;
		ResultSet rs;
		ProcedureInfo pi;
		String sql;
		
		try {
			final String baseTrigStart  = "SELECT E.event_name, E.action || '\n', E.remarks, U.user_name FROM SYS.SYSEVENT E JOIN ";
			// An event's definition comes from its action column, and its owner is its creator.
			final String baseTrigBody   = " U ON U.user_id = E.creator WHERE U.user_name LIKE ?";
			
			if (_isSA10)
			{
				sql = baseTrigStart + "SYS.SYSUSER" + baseTrigBody;
			}
			else
			{
				sql = baseTrigStart + "SYS.SYSUSERPERMS" + baseTrigBody;
			}
			
			ps = _connection.prepareStatement(sql);
			
			if ((_schema == null) || (_schema.isEmpty()))
				ps.setString(1,"%");
			else 
				ps.setString(1,_schema);
			
			rs = ps.executeQuery();
			
			_events = new Vector<ProcedureInfo>();
			
			while (rs.next()) {
				pi = new ProcedureInfo();
				pi._name = rs.getString(1);
				pi._def  = rs.getString(2);
				pi._comment = rs.getString(3);
				pi._owner = rs.getString(4);

				_events.add(pi);
			}
			
			rs.close();
			ps.close();
		}
		catch (SQLException sq) {
			throw new SQLDocException(sq,false);
		}
	}
	
	private void generateViewInfo() throws SQLDocException
	{
		PreparedStatement ps = null;
		ResultSet rs;
		String sql;
		
		try {
			// The version 10 query takes remarks from SYS.SYSREMARK through a left outer join, so
			// views without a remark still appear, with a null remark.
			if (_isSA10)
			{
	    	sql = 
	    		"SELECT T.table_name, V.view_def || '\n', R.remarks, U.user_name FROM " +
	    		"SYS.SYSVIEW V JOIN SYS.SYSTAB T ON V.view_object_id = T.object_id " +
	    		"JOIN SYS.SYSUSER U ON U.user_id = T.creator " +
	    		"LEFT OUTER JOIN SYS.SYSREMARK R ON R.object_id = T.object_id " +
	    		"WHERE U.user_name LIKE ?";
			}
			else
			{
		    	sql = 
	        		"SELECT T.table_name, T.view_def || '\n', T.remarks, U.user_name FROM SYS.SYSTABLE T " +
	        		"JOIN SYS.SYSUSERPERMS U ON U.user_id = T.creator WHERE T.table_type = 'VIEW' " +
	        		"AND U.user_name LIKE ?";
			}
	    			
		    if (!Config.getInstance().hasOption('y'))
		    {
				if (_schema == null || _schema.isEmpty())  // nothing specified here, we filter out the system views
				{
					// Applies only without option 'y' and with no schema given; unlike for
					// procedures, a dbo schema keeps dbo views.
					sql += " AND NOT ( U.user_name='dbo' OR U.user_name='SYS' )";
				}
		    }
			
			ps = _connection.prepareStatement(sql);
			
			if ((_schema == null) || (_schema.isEmpty()))
				ps.setString(1,"%");
			else 
				ps.setString(1,_schema);
			
			rs = ps.executeQuery();
			
			_views = new Vector<ViewInfo>();
			
			while (rs.next()) {
				// The arguments are owner, name, null, definition and remarks, taken from result
				// columns 4, 1, 2 and 3.
				ViewInfo vi = new ViewInfo(rs.getString(4),rs.getString(1),null,rs.getString(2),rs.getString(3));
				_views.add(vi);
			}
			
			rs.close();
			ps.close();
		}
		catch (SQLException sq) {
			throw new SQLDocException(sq,false);
		}
		finally {
			if (ps != null) try { ps.close(); } catch (SQLException sq3) { }
		}
	}
	
	/**
	 * Reads the ProductVersion property and takes the digits before the first dot as the major
	 * version: 10.0.1 gives 10 and true, 9.0.2 gives 9 and false. No row, no dot, a non-numeric
	 * prefix or any exception counts as version 0, which selects the older catalog names.
	 */
	private boolean isSA10DB()
	{
		int versNum;
		try 
		{
			Statement s = _connection.createStatement();
			ResultSet rs = s.executeQuery("SELECT PROPERTY( 'ProductVersion' )");
			if (rs.next())
			{
				String version = rs.getString(1);
				
				int pos0 = version.indexOf('.');
		
				if (pos0 >= 0)
					versNum = Integer.parseInt(version.substring(0,pos0));
				else
					versNum = 0;
			}
			else
				versNum = 0;
			
			rs.close();
			s.close();
		}
		catch (Exception e)
		{
			versNum = 0;
		}
		
		return (versNum >= 10);
	}
}
