/*
 * Lists the scripts attached to one synchronized table by joining ml_table_script with ml_table,
 * ml_script_version and ml_script. The static getQueryStatement fills the SQL templates and is
 * used both here, for all scripts of the table, and by TableScript, for a single version and
 * event. The selected columns depend on whether the database stores script checksums. New members
 * are TableScript objects bound to the same SyncTable.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

public class TableScriptSet extends ScriptSet
{
    // SQL statements
    private static final String SQL_SELECT = "SELECT V.version_id, V.name, T.event, T.script_id, S.script_language, {0} FROM {1} T"
                                                + " JOIN {2} U ON U.table_id = T.table_id"
                                                + " JOIN {3} V ON V.version_id = T.version_id"
                                                + " JOIN {4} S ON S.script_id = T.script_id"
                                                + " WHERE U.name = '{5}'";
    /**
     * Adds filters on version name and event, placeholders 6 and 7, to select a single script.
     */
    private static final String SQL_SELECT_SCRIPT = SQL_SELECT + " AND V.name = '{6}' AND T.event = '{7}'";
    /**
     * Without extra filters every script of the table is returned, sorted by version name and then
     * event.
     */
    private static final String SQL_SELECT_SCRIPTS = SQL_SELECT + " ORDER BY V.name, T.event";

    // Checksum column selection
    private static final String STR_CHECKSUM = "checksum";
    private static final String STR_NULL = "NULL";

    private SyncTable _syncTable;

    // Check to see if databasehandler supports this object set
    public static boolean isApplicable ( Database database )
    {
        // All four tables are joined, so the set is usable only when every one of them exists.
        return( database.hasMLTable( "ml_table_script" ) &&
                database.hasMLTable( "ml_table" ) &&
                database.hasMLTable( "ml_script_version" ) &&
                database.hasMLTable( "ml_script" ) );
    }

    // SQL statement generation
    public static String getQueryStatement(  Database database, String syncTableName, String versionName, String eventName  )
    {
        String script;
        String checksum;

        if( !isApplicable( database ) )
            return( null );

        // A table name is required because every template filters on U.name.
        if( syncTableName == null )
            return( null );

        // Placeholder 0 becomes either the checksum column name or NULL, keeping the column
        // positions fixed.
        if( database.hasScriptChecksum() )
            checksum = STR_CHECKSUM;
        else
            checksum = STR_NULL;

        // Both null gives all scripts, both set gives one script; one set and the other null, such
        // as a version with no event, gives null.
        if( ( versionName == null ) && ( eventName == null ) )
        {
            script = MessageText.format( SQL_SELECT_SCRIPTS, new Object[]
            {
                checksum,
                database.getMLTableName( "ml_table_script" ),
                database.getMLTableName( "ml_table" ),
                database.getMLTableName( "ml_script_version" ),
                database.getMLTableName( "ml_script" ),
                database.prepareString( syncTableName )
            } );
        }
        else if( ( versionName != null ) && ( eventName != null ) )
        {
            script = MessageText.format( SQL_SELECT_SCRIPT, new Object[]
            {
                checksum,
                database.getMLTableName( "ml_table_script" ),
                database.getMLTableName( "ml_table" ),
                database.getMLTableName( "ml_script_version" ),
                database.getMLTableName( "ml_script" ),
                database.prepareString( syncTableName ),
                database.prepareString( versionName ),
                database.prepareString( eventName )
            } );
        }
        else
            return( null );

        return( script );
    }

    // Constructor
    public TableScriptSet ( Database database, SyncTable syncTable )
    {
        super( database );
        _syncTable = syncTable;
    }

    // Property access
    public SyncTable getSyncTable()
    {
        return( _syncTable );
    }

    // Determine if the object set is applicable
    public boolean isApplicable()
    {
        return( isApplicable( _database ) );
    }

    // SQL statement generation
    public String getQueryStatement()
    {
        // Passing null version and event selects every script of this table.
        return( getQueryStatement( _database, _syncTable.getName(), null, null ) );
    }

    // Object creation
    public Script newObjectInstance()
    {
        return( new TableScript( _database, _syncTable ) );
    }
}
