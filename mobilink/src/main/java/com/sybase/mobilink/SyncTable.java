/*
 * Represents one row of the MobiLink ml_table table, holding its numeric id and name, and builds
 * the SQL that adds or removes that row. create picks the next free id, inserts the row, then
 * reloads it by name through the query that SyncTableSet builds; load(SQLQuery) reads a row by the
 * column positions SyncTableSet defines. Deletion also removes matching ml_column rows when there
 * are any. Table scripts attached to the table are reached through a lazily built TableScriptSet
 * that shares this object's database.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

public class SyncTable extends DatabaseObject
{
    // SQL statements
    private static final String SQL_SELECT_COLUMN_COUNT = "SELECT COUNT(*) FROM {0} WHERE table_id = {1}";
    private static final String SQL_SELECT_MAX_ID = "SELECT MAX( table_id ) FROM {0}";
    private static final String SQL_INSERT_TABLE = "INSERT INTO {0}( table_id, name ) VALUES( {1}, '{2}' )";

    /**
     * Filled only by load; until then getId reports 0 whatever this field holds.
     */
    private int _id;
    private String _name;
    private TableScriptSet _tableScripts;

    // Constructor
    public SyncTable ( Database database )
    {
        super( database );
    }

    // Property access
    public int getId()
    {
        if( !_isLoaded )
            return( 0 );
        return( _id );
    }
    public String getName()
    {
        return( _name );
    }
    public void setName ( String name )
    {
        _name = name;
    }

    /**
     * Counts ml_column rows whose table_id equals this table's id, so the answer depends on _id
     * having been set by load or create.
     */
    public boolean hasColumns() throws MLException
    {
        // When the database has no ml_column table there can be no columns, and no query is run.
        if( !_database.hasMLTable( "ml_column" ) )
            return( false );

        SQLQuery query;
        query = createQuery();
        try
        {
            query.open( MessageText.format( SQL_SELECT_COLUMN_COUNT, new Object[]
            {
                _database.getMLTableName( "ml_column" ),
                String.valueOf( _id )
            } ) );

            query.next();
            return( query.getInt( 1 ) > 0 );
        }
        finally
        {
            // The query is closed on both the normal and the exception path, including the early
            // return above.
            query.close();
        }
    }
    public TableScriptSet getTableScripts()
    {
        // The set is built on first use and then reused, so every caller sees the same
        // TableScriptSet instance.
        if( _tableScripts != null )
            return( _tableScripts );

        _tableScripts = new TableScriptSet( _database, this );
        return( _tableScripts );
    }

    // Object creation
    public void load() throws MLException
    {
        SQLQuery query;
        query = createQuery();
        try
        {
            // Looks the row up by _name, so setName must have been called before load; the id is
            // then taken from the row found.
            query.open( SyncTableSet.getQueryStatement( _database, _name ) );
            query.next();

            load( query );
        }
        finally
        {
            query.close();
        }
    }
    public void load ( SQLQuery query ) throws MLException
    {
        // Positions 1 and 2 match the table_id, name order of the SELECT statements in
        // SyncTableSet.
        _id = query.getInt( SyncTableSet.RSC_ID );
        _name = query.getString( SyncTableSet.RSC_NAME );

        _isLoaded = true;
    }
    /**
     * _setId must run before the insert because the INSERT statement embeds _id; the final load
     * then marks the object loaded by reading the new row back by name.
     */
    public void create() throws MLException
    {
        _setId();

        // Insert the table
        _executeInsertTable();

        load();
    }

    // Object modification
    public void beginModify()
    {
    }
    /**
     * Always reports that nothing was changed.
     */
    public boolean doModify() throws MLException
    {
        // There is nothing to modify for a SyncTable
        return( false );
    }
    public void cancelModify()
    {
    }

    // Object deletion
    public void delete() throws MLException
    {
        // Check to see if there are columns for this table
        if( hasColumns() )
        {
            // Yes - delete columns and table
            executeTransaction( new String[]
            {
                _getDeleteColumnsStatement(),
                _getDeleteTableStatement()
            } );
        }
        else
            // No - just delete table
            execute( _getDeleteTableStatement() );
    }

    // Object duplication
    public SyncTable duplicate() throws MLException
    {
        return( null );
    }

    // Generate a SQL script
    public String getScript() throws MLException
    {
        // The generated script contains only the INSERT for this table, with whatever _id is
        // currently held.
        return( SQLAnyUtils.buildScript( new String[ ]{ _getInsertTableStatement() } ) );
    }

    // Internal object setting methods
    private void _setId() throws MLException
    {
        // Takes the largest table_id in ml_table and adds one; for example, if ids 1 to 7 exist
        // the new table gets 8.
        SQLQuery query;
        String sql;

        query = createQuery();
        sql = MessageText.format( SQL_SELECT_MAX_ID, new Object[]
        {
            _database.getMLTableName( "ml_table" )
        } );
        try
        {
            query.open( sql );
            query.next();

            _id = query.getInt( 1 ) + 1;
        }
        finally
        {
            query.close();
        }
    }

    // Insert a MobiLink table
    private void _executeInsertTable() throws MLException
    {
        execute( _getInsertTableStatement() );
    }

    // The following methods return SQL statements
    private String _getInsertTableStatement()
    {
        // The name is passed through prepareString and placed inside the single quotes of the
        // '{2}' placeholder.
        return( MessageText.format( SQL_INSERT_TABLE, new Object[]
        {
            _database.getMLTableName( "ml_table" ),
            String.valueOf( _id ),
            prepareString( _name )
        } ) );
    }
    private String _getDeleteTableStatement()
    {
        StringBuilder script;

        script = new StringBuilder( 128 );

        // DELETE
        script.append( "DELETE FROM " );
        script.append( _database.getMLTableName( "ml_table" ) );

        // WHERE
        script.append( " WHERE name = " );
        // Unlike the INSERT, the name here goes through quoteString, with no quotes in the
        // surrounding text.
        script.append( quoteString( _name ) );

        return( script.toString() );
    }
    private String _getDeleteColumnsStatement()
    {
        StringBuilder script;

        script = new StringBuilder( 128 );

        // DELETE
        script.append( "DELETE FROM " );
        script.append( _database.getMLTableName( "ml_column" ) );

        // WHERE
        script.append( " WHERE table_id = " );
        // Columns are matched by id, not by name, so _id must be the loaded value for the right
        // rows to be removed.
        script.append( _id );

        return( script.toString() );
    }
}
