/*
 * Lists the tables of one owner through the JDBC DatabaseMetaData.getTables call and iterates over
 * them as Table objects. open wraps the metadata result set in the inherited _query, hasNext
 * advances it, and next builds a Table for the current row. A database with product type 1 gets a
 * fixed list of table types; any other gets every type the driver reports.
 */
package com.sybase.mobilink;

import java.sql.SQLException;

public class TableSet extends DatabaseObjectSet
{
    // Result set columns
    static final int RSC_NAME = 3;
    static final int RSC_TYPE = 4;
    static final int RSC_COMMENT = 5;

	// Table types requested from SQL Anywhere
    private static final String[] SA_TABLE_TYPES =
    {
        "TABLE", 
        "GLOBAL TEMPORARY", 
        "VIEW", 
        "MATERIALIZED VIEW",
        "SYSTEM TABLE", 
        "SYSTEM VIEW"
    };

    private Owner _owner;

    // Constructor
    public TableSet ( Database database, Owner owner )
    {
        super( database );
        _owner = owner;
    }

	// Property access
    public Owner getOwner()
    {
        return( _owner );
    }

    // Object creation/destruction
    public void open() throws MLException
    {
    	java.sql.DatabaseMetaData metaData;

    	java.sql.ResultSet rsDataSourceTables;

		try
		{
			metaData = _database.getDatabaseMetaData();
			// No catalog or name pattern, so every table in the owner's schema is returned,
			// filtered by type only when the product type is 1.
			rsDataSourceTables = metaData.getTables(
				null,
				_owner.getName(),
				null,
				_database.getProductType() == 1 ? SA_TABLE_TYPES : null );

			_query.open( rsDataSourceTables );
		}
		catch( SQLException ex )
		{
			// Driver errors are rethrown as MLException carrying the connection.
			throw new MLException( ex, _database.getMLConnection() );
		}

        _isOpened = true;
    }

    public void close() throws MLException
    {
        if( _isOpened )
            _query.close();
        _isOpened = false;
    }

    // Iteration
    public boolean hasNext() throws MLException
    {
        // Advances the cursor; next reads the current row, so hasNext must be called once before
        // each next.
        return( _isOpened && _query.next() );
    }
    public Table next() throws MLException
    {
        Table table;

        if( !_isOpened )
        	return( null );

        table = new Table( _database, _owner );
        table.load( _query );

        return( table );
    }
}
