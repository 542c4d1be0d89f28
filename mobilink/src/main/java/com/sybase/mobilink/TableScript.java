/*
 * Represents one script attached to a synchronized table for a given script version and event, as
 * a row of ml_table_script pointing at a script row. Version, event, script id and shared state
 * come from the Script base class; this class adds the SyncTable link and the SQL for the link
 * row. Create, modify and delete each pick their statements from the shared flag and from how many
 * links refer to the script, running two statements in one transaction when both the script and
 * the link change. TableScriptSet supplies the query that reads these rows back.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.TreeSet;

public class TableScript extends Script
{
    // SQL statements
    private static final String SQL_INSERT_TABLE_SCRIPT = "INSERT INTO {0}( version_id, table_id, event, script_id ) VALUES( {1}, {2}, '{3}', {4} )";
    private static final String SQL_UPDATE_TABLE_SCRIPT = "UPDATE {0} SET script_id = {1} WHERE version_id = {2} AND table_id = {3} AND event = '{4}'";
    private static final String SQL_DELETE_TABLE_SCRIPT = "DELETE FROM {0} WHERE version_id = {1} AND table_id = {2} AND event = '{3}'";

    /**
     * Supplies the table_id for every link statement through getId, so the table should be loaded
     * before statements are built.
     */
    private SyncTable _syncTable;

    // Constructor
    public TableScript ( Database database, SyncTable syncTable )
    {
        super( database );
        _syncTable = syncTable;
    }

    // Property access
    public SyncTable getSyncTable()
    {
        return( _syncTable );
    }
    public void setSyncTable ( SyncTable syncTable )
    {
        // Once this script is loaded its table can no longer be changed.
        if( _isLoaded )
            return;
        _syncTable = syncTable;
    }

    // SQL statement generation
    public String getQueryStatement()
    {
        // Both version and event are passed, so the statement is null unless both are set and the
        // table name is non-null.
        return( TableScriptSet.getQueryStatement( _database, _syncTable.getName(), _versionName, _eventName ) );
    }

    // Object creation
    public Script newObjectInstance() throws MLException
    {
        // Copies every property into a new object; the shared-version set is copied into a fresh
        // TreeSet so later changes to one object do not affect the other.
        TableScript script;

        script = new TableScript( _database, _syncTable );

        script.setSyncTable( _syncTable );

        script.setVersionId( _versionId );
        script.setVersionName( _versionName );

        script.setEventName( _eventName );

        script.setScriptId( _scriptId );

        script.setLanguage( _language );
        script.setShared( _isShared );

        script.setSharedVersions( _sharedVersions != null ? new TreeSet<>( _sharedVersions ) : null );
        script.setScript( getScript( false ) );

        return( script );
    }

    // Object creation
    public void executeCreateStatements() throws MLException
    {
        // When shared, only the link row is inserted, pointing at _scriptId; otherwise the script
        // row and the link row are inserted together so neither is left without the other.
        if( _isShared )
            execute( _getInsertTableScriptStatement() );
        else
            executeTransaction( new String[]
            {
                getInsertScriptStatement(),
                _getInsertTableScriptStatement()
            } );
    }

    // Object modification
    public boolean executeModifyStatements() throws MLException
    {
        if( _isShared == _isSharedCache )
            // The 'shareable' property is unchanged - just update the script
            return( executeUpdateScriptStatement() );
        else if( _isShared )
            // The script is getting shared - do not modify the script
            return( false );
        else if( getReferenceCount() <= 1 )
            // The script is not getting shared and it is only connected to
            // us - just update the script
            return( executeUpdateScriptStatement() );
        else
        {
            // The script is not getting shared and it is connected to other
            // versions - insert a new script and point this table script at it
            setId();
            return( executeTransaction( new String[]
            {
                getInsertScriptStatement(),
                _getUpdateTableScriptStatement()
            }  ) );
        }
    }

    // Object deletion
    public void executeDeleteStatements() throws MLException
    {
        // With more than one reference only this link is removed; otherwise the link is deleted
        // first and then the script row, in one transaction.
        if( getReferenceCount() > 1 )
            execute( _getDeleteTableScriptStatement() );
        else
            executeTransaction( new String[]
            {
                _getDeleteTableScriptStatement(),
                getDeleteScriptStatement()
            } );
    }

    // Generate a SQL script
    public String getScriptStatements() throws MLException
    {
    	// Always includes the script INSERT, whether or not the script is shared.
    	return( SQLAnyUtils.buildScript( new String[]
        {
            getInsertScriptStatement(),
            _getInsertTableScriptStatement()
        } ) );
    }

    // The following methods return SQL statements
    private String _getInsertTableScriptStatement()
    {
        return( MessageText.format( SQL_INSERT_TABLE_SCRIPT, new Object[]
        {
            _database.getMLTableName( "ml_table_script" ),
            String.valueOf( _versionId ),
            String.valueOf( _syncTable.getId() ),
            _eventName,
            String.valueOf( _scriptId )
        } ) );
    }
    /**
     * Repoints the existing link, found by version, table and event, at the current _scriptId.
     */
    private String _getUpdateTableScriptStatement()
    {
        return( MessageText.format( SQL_UPDATE_TABLE_SCRIPT, new Object[]
        {
            _database.getMLTableName( "ml_table_script" ),
            String.valueOf( _scriptId ),
            String.valueOf( _versionId ),
            String.valueOf( _syncTable.getId() ),
            _eventName
        } ) );
    }
    private String _getDeleteTableScriptStatement()
    {
        return( MessageText.format( SQL_DELETE_TABLE_SCRIPT, new Object[]
        {
            _database.getMLTableName( "ml_table_script" ),
            String.valueOf( _versionId ),
            String.valueOf( _syncTable.getId() ),
            _eventName
        } ) );
    }
}
