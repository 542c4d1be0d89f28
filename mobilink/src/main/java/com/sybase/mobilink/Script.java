/*
 * Represents one MobiLink script row and turns its state into SQL against the table that
 * getMLTableName("ml_script") names. load(SQLQuery) fills the identity fields and checksum from a
 * catalog row, and the script text is fetched separately and lazily by script_id. Subclasses
 * supply the catalog query and the create, modify and delete statements; create and doModify then
 * reload the object from the catalog. Editing follows a snapshot protocol: beginModify records
 * language, checksum, shared flag and text. cancelModify restores them, and
 * executeUpdateScriptStatement compares against them to update only the columns that changed.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.TreeSet;

public abstract class Script extends DatabaseObject
{
    // SQL statements
    private static final String SQL_SELECT_SCRIPT = "SELECT script FROM {0} WHERE script_id = {1}";
    /**
     * Used by setId; the next id is the current maximum plus one.
     */
    private static final String SQL_SELECT_MAX_ID = "SELECT MAX( script_id ) FROM {0}";
    /**
     * Yields one row tagged 'C' (connection references) and one tagged 'T' (table references);
     * ORDER BY 1 puts 'C' first, which getReferenceCount depends on when it reads the rows
     * positionally.
     */
    private static final String SQL_SELECT_REF_COUNTS = "SELECT 'C', COUNT(*) FROM {0} WHERE script_id = {2} UNION ALL SELECT 'T', COUNT(*) FROM {1} WHERE script_id = {2} ORDER BY 1";
    /**
     * The text and language values land inside single quotes, so getInsertScriptStatement passes
     * both through prepareString first.
     */
    private static final String SQL_INSERT_SCRIPT = "INSERT INTO {0}( script_id, script, script_language ) VALUES( {1}, '{2}', '{3}' )";
    private static final String SQL_DELETE_SCRIPT = "DELETE FROM {0} WHERE script_id = {1}";

    protected int _versionId;
    protected String _versionName;
    protected String _eventName;
    protected int _scriptId;
    protected byte _language;
    protected String _checksum;
    /**
     * True when at least one other version uses the same script id; setSharedVersions keeps this
     * in step with _sharedVersions, while setShared sets it directly.
     */
    protected boolean _isShared;
    /**
     * Names of the other versions that share this script id; ScriptSet.open fills it without this
     * script's own version.
     */
    protected TreeSet<String/*_versionName*/> _sharedVersions;

    /**
     * Script text, either set by the caller or fetched by _loadScript; load(SQLQuery) does not
     * read it.
     */
    private String _script;
    /**
     * Reset by load(SQLQuery) so the text is fetched again from the database on the next
     * getScript(boolean) call.
     */
    private boolean _isScriptLoaded;

    /**
     * The four cache fields hold the beginModify snapshot; executeUpdateScriptStatement refreshes
     * the language, checksum and text snapshots after it writes.
     */
    private byte _languageCache;
    private String _checksumCache;
    protected boolean _isSharedCache;
    private String _scriptCache;


    // STATIC

    /** ML script language flags. */
    public static final byte LANG_SQL = 0;
    public static final byte LANG_JAVA = 1;
    public static final byte LANG_DNET = 2;

    /** ML script language strings. */
    public static final String STR_SQL = "sql";
    public static final String STR_JAVA = "java";
    public static final String STR_DNET = "dnet";

    /**
     * Only the first character counts, case-insensitively: "Java" gives 'j' and LANG_JAVA; an
     * empty or unrecognised string gives LANG_SQL.
     */
    protected static byte getLanguageId( String language )
    {
        if( language.length() == 0 )
        {
            return LANG_SQL;
        }

        switch( Character.toLowerCase( language.charAt( 0 ) ) )
        {
            case 's':
                return LANG_SQL;
            case 'j':
                return LANG_JAVA;
            case 'd':
                return LANG_DNET;
            default:
                return LANG_SQL;
        }
    }

    /**
     * Inverse of getLanguageId; any id other than the three flags maps to "sql".
     */
    protected static String getLanguageValue( byte id )
    {
        switch( id )
        {
            case LANG_SQL:
                return STR_SQL;
            case LANG_JAVA:
                return STR_JAVA;
            case LANG_DNET:
                return STR_DNET;
            default:
                return STR_SQL;
        }
    }


    // INSTANCE

    public Script( final Database database )
    {
        super( database );
    }


    ////////////////////
    // ABSTRACT METHODS
    ////////////////////

    /** Returns the SQL statement for selecting the object. */
    public abstract String getQueryStatement();

    /** Returns a new instance of the object. */
    public abstract Script newObjectInstance() throws MLException;

    /** Executes the CREATE statement(s) for the object. */
    public abstract void executeCreateStatements() throws MLException;

    /** Executes the MODIFY statement(s) for the object. */
    public abstract boolean executeModifyStatements() throws MLException;

    /** Executes the DELETE statement(s) for the object. */
    public abstract void executeDeleteStatements() throws MLException;

    /** Returns a series of SQL statements for creating the object in the database. */
    public abstract String getScriptStatements() throws MLException;


    ///////////////////
    // PUBLIC METHODS
    ///////////////////

    public int getVersionId()
    {
        return _versionId;
    }

    /**
     * The identity setters are ignored once the object has been loaded, so they only shape objects
     * that are about to be created.
     */
    public void setVersionId( final int versionId )
    {
        if( _isLoaded == true )
        {
            return;
        }

        _versionId = versionId;
    }

    public String getVersionName()
    {
        return _versionName;
    }

    public void setVersionName( final String versionName )
    {
        if( _isLoaded == true )
        {
            return;
        }

        _versionName = versionName;
    }

    public String getEventName()
    {
        return _eventName;
    }

    public void setEventName( final String eventName )
    {
        if( _isLoaded == true )
        {
            return;
        }

        _eventName = eventName;
    }

    public int getScriptId()
    {
        return _scriptId;
    }

    public void setScriptId( final int scriptId )
    {
        if( _isLoaded == true )
        {
            return;
        }

        _scriptId = scriptId;
    }

    public byte getLanguage()
    {
        return _language;
    }

    /**
     * Unlike the identity fields, language can change after load; the change is detected against
     * the beginModify snapshot.
     */
    public void setLanguage( final byte language )
    {
        _language = language;
    }

    /**
     * Deployed means a checksum was read from the catalog; clearChecksum makes this false.
     */
    public boolean isDeployed()
    {
        return (_checksum != null);
    }

    public String getChecksum()
    {
        return _checksum;
    }

    /** Clears the checksum. */
    public void clearChecksum()
    {
        _checksum = null;
    }

    public boolean isShared()
    {
        return _isShared;
    }

    public void setShared( final boolean shared )
    {
        _isShared = shared;
    }

    public TreeSet<String> getSharedVersions()
    {
        return _sharedVersions;
    }

    public void setSharedVersions( final TreeSet<String> sharedVersions )
    {
        _sharedVersions = sharedVersions;
        // A null or empty set means not shared; for example, {"v2"} gives true.
        _isShared = (_sharedVersions != null) && (_sharedVersions.size() > 0);
    }

    /**
     * For a loaded object the text is fetched on first access, or on every access when getScript
     * is true; otherwise the cached or caller-set text is returned. For example, after load,
     * getScript(false) queries once and later calls reuse _script.
     */
    public String getScript( boolean getScript ) throws MLException
    {
        if( (_isLoaded == true) && ((_isScriptLoaded == false) || (getScript == true)) )
        {
            _loadScript();
        }

        return _script;
    }

    public void setScript( final String script )
    {
        _script = script;
    }

    /**
     * True when a row exists in the script table for this script id; the query is closed even if
     * opening or reading fails.
     */
    public boolean isExisting() throws MLException
    {
        SQLQuery query = createQuery();
        String statement = MessageText.format( SQL_SELECT_SCRIPT, new Object[]{_database.getMLTableName( "ml_script" ), String.valueOf( _scriptId )} );

        try
        {
            query.open( statement );
            return query.next();
        }
        finally
        {
            query.close();
        }
    }


    ///////////////////////
    // MLDatabaseObject //
    ///////////////////////

    public void load() throws MLException
    {
        // Runs the subclass's catalog query and reads its first row into this object.
        final SQLQuery query = createQuery();

        try
        {
            query.open( getQueryStatement() );
            query.next();
            load( query );
        }
        finally
        {
            query.close();
        }
    }

    public void load( final SQLQuery query ) throws MLException
    {
        // Columns are read by the ScriptSet.RSC_* positions, so every subclass query must select
        // version id, version name, event, script id, language and checksum in that order.
        _versionId = query.getInt( ScriptSet.RSC_VER_ID );
        _versionName = query.getString( ScriptSet.RSC_VER_NAME );
        _eventName = query.getString( ScriptSet.RSC_EVENT );
        _scriptId = query.getInt( ScriptSet.RSC_SCRIPT_ID );
        String language = query.getString( ScriptSet.RSC_LANG );
        _checksum = query.getString( ScriptSet.RSC_CHECKSUM );

        _language = Script.getLanguageId( language );

        _isLoaded = true;
        _isScriptLoaded = false;
    }

    /**
     * A shared script keeps its existing script id so that it points at the same stored text;
     * otherwise a fresh id is assigned before the subclass inserts. The object is then reloaded
     * from the catalog.
     */
    public void create() throws MLException
    {
        if( _isShared == false )
        {
            setId();
        }

        executeCreateStatements();
        load();
    }

    /**
     * Must run before edits so that executeUpdateScriptStatement and cancelModify have a baseline
     * to compare or restore.
     */
    public void beginModify()
    {
        _languageCache = _language;
        _checksumCache = _checksum;
        _isSharedCache = _isShared;
        _scriptCache = _script;
    }

    public boolean doModify() throws MLException
    {
        // The catalog is reloaded only when the subclass reports that it wrote something.
        boolean is_modified = executeModifyStatements();
        if( is_modified == false )
        {
            return false;
        }

        load();
        return true;
    }


    public void cancelModify()
    {
        // Only the four snapshot fields are restored; the version, event and script id are left as
        // they are.
        _language = _languageCache;
        _checksum = _checksumCache;
        _isShared = _isSharedCache;
        _script = _scriptCache;
    }

    public void delete() throws MLException
    {
        executeDeleteStatements();
    }

    public Script duplicate() throws MLException
    {
        // Returns a fresh instance from the subclass; no fields are copied here.
        return newObjectInstance();
    }

    public String getScript() throws MLException
    {
        // Returns the generated SQL statements for deploying the object, not the script text; the
        // text comes from getScript(boolean).
        return getScriptStatements();
    }


    ///////////////////
    // PROTECTED METHODS
    ///////////////////

    // assigns the next free script ID
    protected void setId() throws MLException
    {
        SQLQuery query = createQuery();
        String statement = MessageText.format( SQL_SELECT_MAX_ID, new Object[]{ _database.getMLTableName( "ml_script" )} );
        try
        {
            query.open( statement );
            query.next();
            // For example, if the highest stored id is 41, this script gets 42.
            _scriptId = query.getInt( 1 ) + 1;
        }
        finally
        {
            query.close();
        }
    }

    // look up reference counts
    protected int getReferenceCount() throws MLException
    {
        int connectionCount;
        int tableCount;

        SQLQuery query = createQuery();
        // Counts the references to this script id in both the connection-script and table-script
        // tables.
        String statement = MessageText.format( SQL_SELECT_REF_COUNTS, new Object[]{_database.getMLTableName( "ml_connection_script" ), _database.getMLTableName( "ml_table_script" ), String.valueOf( _scriptId )} );

        try
        {
            query.open( statement );

            query.next();

            // ignore character
            query.getString( 1 );

            connectionCount = query.getInt( 2 );

            query.next();

            // ignore character
            query.getString( 1 );

            tableCount = query.getInt( 2 );
        }
        finally
        {
            query.close();
        }

        // For example, 2 connection references and 1 table reference give 3.
        return connectionCount + tableCount;
    }

    protected String getInsertScriptStatement() throws MLException
    {
        return MessageText.format( Script.SQL_INSERT_SCRIPT, new Object[]{
                _database.getMLTableName( "ml_script" ),
                String.valueOf( _scriptId ),
                prepareString( (_script == null) ? "" : _script ),
                prepareString( getLanguageValue( _language ) )} );
    }

    protected boolean executeUpdateScriptStatement() throws MLException
    {
        // Each column is compared with the beginModify snapshot; nothing is executed and false is
        // returned when none differ.
        boolean changedLanguage = (_language != _languageCache);
        boolean changedChecksum = (SQLAnyUtils.equals( _checksum, _checksumCache ) == false);
        boolean changedScript = (SQLAnyUtils.equals( _script, _scriptCache ) == false);

        if( !changedLanguage && !changedChecksum && !changedScript )
        {
            return false;
        }

        final StringBuilder SQL_UPDATE_SCRIPT = new StringBuilder( 128 );
        boolean appended = false;

        SQL_UPDATE_SCRIPT.append( "UPDATE " );
        SQL_UPDATE_SCRIPT.append( _database.getMLTableName( "ml_script" ) );
        SQL_UPDATE_SCRIPT.append( " SET " );

        if( changedLanguage == true )
        {
            SQL_UPDATE_SCRIPT.append( "script_language = " );
            SQL_UPDATE_SCRIPT.append( quoteString( getLanguageValue( _language ) ) );
            appended = true;
        }

        if( changedScript == true )
        {
            // A comma is written only after an earlier assignment, so the SET list stays well
            // formed whichever columns changed.
            if( appended == true )
            {
                SQL_UPDATE_SCRIPT.append( ", " );
            }

            SQL_UPDATE_SCRIPT.append( "script = " );
            SQL_UPDATE_SCRIPT.append( quoteString( (_script == null) ? "" : _script ) );
            appended = true;
        }

        // The checksum column is written only when the database has one, and it is cleared to NULL
        // rather than set to the new value; for example, if language and checksum changed, the SET
        // list is "script_language = ..., checksum = NULL".
        if( _database.hasScriptChecksum() && (changedChecksum == true) )
        {

            if( appended == true )
            {
                SQL_UPDATE_SCRIPT.append( ", " );
            }

            SQL_UPDATE_SCRIPT.append( "checksum = NULL" );
        }

        SQL_UPDATE_SCRIPT.append( " WHERE script_id = " );
        SQL_UPDATE_SCRIPT.append( _scriptId );

        execute( SQL_UPDATE_SCRIPT.toString() );

        // update cache
        _languageCache = _language;
        _checksumCache = _checksum;
        _scriptCache = _script;

        return true;
    }

    protected String getDeleteScriptStatement() throws MLException
    {
        return MessageText.format( Script.SQL_DELETE_SCRIPT, new Object[]{_database.getMLTableName( "ml_script" ), String.valueOf( _scriptId )} );
    }


    ///////////////////
    // PRIVATE METHODS
    ///////////////////

    private void _loadScript() throws MLException
    {
        final SQLQuery query = createQuery();
        String statement = MessageText.format( Script.SQL_SELECT_SCRIPT, new Object[]{_database.getMLTableName( "ml_script" ), String.valueOf( _scriptId )} );

        try
        {
            query.open( statement );
            query.next();
            // The text is read through a reader rather than getString; the flag is set only after
            // the fetch succeeds.
            _script = query.getStringViaReader( 1 );
        }
        finally
        {
            query.close();
        }

        _isScriptLoaded = true;
    }
}
