package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A set of columns belonging to a table.
 */
public class ColumnSet extends DatabaseObjectSet
{
	/**
	 * One-based positions in the JDBC getColumns result; RSC_NAME is position 4 in getPrimaryKeys
	 * as well, which _loadPrimaryKeyColumnNames relies on.
	 */
	static final int RSC_NAME              = 4;
	static final int RSC_TYPE_NAME         = 6;
	static final int RSC_WIDTH             = 7;
	static final int RSC_SCALE             = 9;
	static final int RSC_NULLABLE          = 11;
	static final int RSC_COMMENT           = 12;
	static final int RSC_DEFAULT           = 13;
	static final int RSC_ID                = 17;
	static final int RSC_IS_NULLABLE       = 18;

	/**
	 * Creates a column set for the specified table.
	 * @param database  the database.
	 * @param table     the table.
	 */
	public ColumnSet( Database database, Table table )
	{
		super( database );
		_table = table;
	}

	/**
	 * Returns the table this column set belongs to.
	 * @return the table.
	 */
	public Table getTable()
	{
		return _table;
	}

	/**
	 * Opens this column set.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void open() throws MLException
	{
		// Primary key names must be loaded before iteration, since next marks each column from
		// this list.
		_loadPrimaryKeyColumnNames();
		try
		{
			// Owner and table name are passed as JDBC patterns, and a null column pattern returns
			// every column.
			_query.open(
				_database.getDatabaseMetaData().getColumns(
					null,
					_table.getOwner().getName(),
					_table.getName(),
					null
					)
				);
		}
		catch( SQLException sqle )
		{
			throw new MLException( sqle, _database.getMLConnection() );
		}
		_isOpened = true;
	}

	/**
	 * Closes this column set.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void close() throws MLException
	{
		if( _isOpened )
		{
			_query.close();
		}
		_isOpened = false;
	}

	/**
	 * Tells if there is a column in this column set that has not been returned yet.
	 * @return true if there is a column in the column set that has not been returned yet, and false otherwise.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public boolean hasNext() throws MLException
	{
		return _isOpened && _query.next();
	}

	/**
	 * Returns the next column in this column set.
	 * @return the next column.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public Column next() throws MLException
	{
		if( !_isOpened )
		{
			return null;
		}

		Column column = new Column( _database, _table );
		column.load( _query );
		// Matching is by exact, case-sensitive column name.
		column.setInPrimaryKey( _primaryKeyColumnNames.contains( column.getName() ) );
		return column;
	}

	/**
	 * Reads the names of the table's primary key columns.
	 */
	private void _loadPrimaryKeyColumnNames() throws MLException
	{
		SQLQuery query = _database.createQuery();
		_primaryKeyColumnNames = new ArrayList<String>();
		try
		{
			query.open(
				_database.getDatabaseMetaData().getPrimaryKeys(
					null,
					_table.getOwner().getName(),
					_table.getName()
					)
				);
			while( query.next() )
			{
				String columnName = query.getString( RSC_NAME );
				_primaryKeyColumnNames.add( columnName );
			}
		}
		catch( SQLException sqle )
		{
			throw new MLException( sqle, _database.getMLConnection() );
		}
		catch( MLException mle )
		{
			// Rethrown unchanged so only SQLException is wrapped; query is still closed by
			// finally.
			throw mle;
		}
		finally
		{
			query.close();
		}
	}

	private Table _table;
	private ArrayList<String> _primaryKeyColumnNames;
}
