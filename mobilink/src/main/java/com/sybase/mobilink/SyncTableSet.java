/*
 * Builds the queries that read rows of the MobiLink ml_table table and iterates over them as
 * SyncTable objects. The static getQueryStatement is shared with SyncTable.load, which uses it to
 * fetch a single row by name. open runs the all-tables query on the inherited _query, hasNext
 * advances that cursor, and next turns the current row into a loaded SyncTable. Nothing is opened
 * when ml_table is absent.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

public class SyncTableSet extends DatabaseObjectSet
{
    /**
     * Result-set positions of table_id and name, matching the column order of every SELECT below.
     */
    static final int RSC_ID = 1;
    static final int RSC_NAME = 2;

    // SQL statements
    private static final String SQL_SELECT = "SELECT table_id, name FROM {0}";
    private static final String SQL_SELECT_SYNCTABLE = "SELECT table_id, name FROM {0} WHERE name = '{1}'";
    private static final String SQL_SELECT_SYNCTABLES = "SELECT table_id, name FROM {0} ORDER BY name";

    // Check to see if databasehandler supports this object set
    public static boolean isApplicable ( Database database )
    {
        return( database.hasMLTable( "ml_table" ) );
    }

    // SQL statement generation
    public static String getQueryStatement(  Database database, String syncTableName  )
    {
        String script;

        // Returns null when ml_table is missing, so callers must check applicability first or
        // handle a null statement.
        if( !isApplicable( database ) )
            return( null );

        // A null name selects all tables ordered by name; otherwise a single table is selected by
        // exact name.
        if( syncTableName == null )
            script = MessageText.format( SQL_SELECT_SYNCTABLES, new Object[]
            {
                database.getMLTableName( "ml_table" )
            } );
        else
            script = MessageText.format( SQL_SELECT_SYNCTABLE, new Object[]
            {
                database.getMLTableName( "ml_table" ),
                database.prepareString( syncTableName )
            } );

        return( script );
    }

    // Constructor
    public SyncTableSet ( Database database )
    {
        super( database );
    }

    // Object creation/destruction
    public void open() throws MLException
    {
        // Leaves _isOpened false, so hasNext then returns false and next returns null.
        if( !isApplicable( _database ) )
            return;

        _query.open( getQueryStatement( _database, null ) );
        _isOpened = true;
    }
    public void close() throws MLException
    {
        if( _isOpened )
        {
            _query.close();
        }
        _isOpened = false;
    }

    // Iteration
    public boolean hasNext() throws MLException
    {
        // Advances the cursor; next reads the current row without moving, so hasNext must be
        // called once before each next.
        return( _isOpened && _query.next() );
    }
    public SyncTable next() throws MLException
    {
        SyncTable syncTable;

        if( !_isOpened )
            return( null );

        syncTable = new SyncTable( _database );
        syncTable.load( _query );

        return( syncTable );
    }
}
