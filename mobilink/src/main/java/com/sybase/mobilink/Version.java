/*
 * Represents one row of the MobiLink script version table. It reads, inserts, renames, deletes and
 * exports that row by filling the SQL templates below and running them through the inherited query
 * and execute helpers. Rows are found by name for load, update and delete, while the integer id is
 * used when counting scripts and when inserting. Edits follow a fixed order: beginModify snapshots
 * name and description, the setters change them, then doModify writes only the changed columns or
 * cancelModify restores the snapshot. Export walks the connection scripts, table scripts and
 * column names of this version, turns each row into a stored-procedure call in the dialect of the
 * database's product type, and ends with a COMMIT.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Version extends DatabaseObject
{
    // Template SQL statements.
    private static final String SQL_SELECT_SCRIPT_COUNT = "SELECT COUNT(*) FROM {0} WHERE version_id = {1}";
    private static final String SQL_SELECT_MAX_ID = "SELECT MAX( version_id ) FROM {0}";
    /**
     * The name slot is wrapped in quotes by the template itself, so the name goes in through
     * prepareString, while the description slot receives either quoteString output or the bare
     * NULL below.
     */
    private static final String SQL_INSERT_VERSION = "INSERT INTO {0}( version_id, name, description ) VALUES( {1}, '{2}', {3} )";
    /**
     * Written unquoted in place of an empty or null description, so both cases are stored as SQL
     * NULL.
     */
    private static final String SQL_NULL = "NULL";
    /**
     * The export queries select by version name rather than by _id, so they work on a Version
     * whose name is set even if it was never loaded; the ORDER BY keeps the exported file in a
     * stable order.
     */
    private static final String SQL_EXPORT_CONNECTION_SCRIPTS = "SELECT C.event, S.script_language, S.script FROM {0} C JOIN {1} S ON S.script_id = C.script_id JOIN {2} V ON V.version_id = C.version_id WHERE V.name = '{3}' ORDER BY C.event";
    private static final String SQL_EXPORT_TABLE_SCRIPTS = "SELECT U.name, T.event, S.script_language, S.script FROM {0} U JOIN {1} T ON T.table_id = U.table_id JOIN {2} S ON S.script_id = T.script_id JOIN {3} V ON V.version_id = T.version_id WHERE V.name = '{4}' ORDER BY U.name, T.event";
    /**
     * C.idx orders the columns within each table, so they are re-added in their stored order.
     */
    private static final String SQL_EXPORT_COLUMN_NAMES = "SELECT T.name, C.name FROM {0} T JOIN {1} C ON C.table_id = T.table_id JOIN {2} V ON V.version_id = C.version_id WHERE V.name = '{3}' ORDER BY T.name, C.idx";
    /**
     * Java's name for the ISO-8859-1 encoding used when writing the export file.
     */
    private static final String CHARSET = "8859_1";
    
    /**
     * Assigned by _setId during create or read by load; getId reports it only after a load.
     */
    private int _id;
    private String _name;
    private String _description;
    
    /**
     * Snapshot taken by beginModify: _executeUpdateVersion compares against it to find changed
     * columns and uses the old name in its WHERE clause, and cancelModify restores from it.
     */
    private String _nameCache;
    private String _descriptionCache;
    
    
    public Version( Database database )
    {
        super( database );
    }
    
    
    /**
     * Returns 0 until a load has succeeded, whatever _id currently holds.
     */
    public int getId()
    {
        if ( ! _isLoaded )
        {
            return( 0 );
        }
        return( _id );
    }
    
    
    public String getName()
    {
        return( _name );
    }
    
    
    public void setName( String name )
    {
        _name = name;
    }
    
    
    public String getDescription()
    {
        return( _description );
    }
    
    
    public void setDescription( String description )
    {
        _description = description;
    }
    
    
    /**
     * Both script checks count rows keyed by _id, so they give meaningful answers only once the id
     * has been set by load or create.
     */
    public boolean hasConnectionScripts()
        throws MLException
    {
        return( _hasScripts( _database.getMLTableName( "ml_connection_script" ) ) );
    }
    
    
    public boolean hasTableScripts()
        throws MLException
    {
        return( _hasScripts( _database.getMLTableName( "ml_table_script" ) ) );
    }
    
    
    /**
     * All export queries run before the first write, though the file is created or truncated
     * first. Each statement already ends in a newline and newLine adds another, so consecutive
     * statements are separated by a blank line.
     */
    public void export( String fileName )
        throws MLException, IOException
    {
        FileOutputStream out = new FileOutputStream( fileName );
        BufferedWriter writer = new BufferedWriter( new OutputStreamWriter( out, CHARSET ) );
        
        try
        {
            for ( String statement : _getExportStatements() )
            {
                writer.write( statement, 0, statement.length() );
                writer.newLine();
            }
        }
        finally
        {
            // Closing the buffered writer flushes it and closes the file stream underneath.
            writer.close();
        }
    }
    
    
    /**
     * Whether no version has the given name yet.
     */
    public boolean isUnique( String name ) throws MLException
    {
        SQLQuery query = createQuery();
        try
        {
            // Reuses the by-name select, so any row with that name, whatever its id, makes the
            // name count as taken.
            query.open( VersionSet.getQueryStatement( _database, name ) );
            return !query.next();
        }
        finally
        {
            query.close();
        }
    }

    @Override
    public void load()
        throws MLException
    {
        SQLQuery query = createQuery();

        try
        {
            // Looks the row up by the current _name, so after create or a rename it reads back
            // what was just written.
            query.open( VersionSet.getQueryStatement( _database, _name ) );
            query.next();
            load( query );
        }
        finally
        {
            query.close();
        }
    }
    
    @Override
    public void load( SQLQuery query )
        throws MLException
    {
        // Column positions come from VersionSet's RSC constants, which match the select lists of
        // its queries; VersionSet.next calls this method directly on its own cursor.
        _id = query.getInt( VersionSet.RSC_ID );
        _name = query.getString( VersionSet.RSC_NAME );
        _description = query.getString( VersionSet.RSC_DESCRIPTION );
        
        _isLoaded = true;
    }
      
    @Override
    public void create()
            throws MLException
    {
	// Order matters: the id must be chosen before the insert statement is built, and load then
	// reads the row back by name and sets _isLoaded.
	_setId();
        _executeInsertVersion();
        load();
    }
            
    @Override
    public void beginModify()
    {
        // Must be called before the setters, since doModify and cancelModify compare against or
        // restore whatever these caches hold.
        _nameCache = _name;
        _descriptionCache = _description;
    }
    
    
    /**
     * Update this version.
     * 
     * @return true if any of the fields have been modified, false otherwise.
     */
    @Override
    public boolean doModify()
        throws MLException
    {
        // No SQL runs and nothing is reloaded when neither field differs from the snapshot.
        if ( ! _executeUpdateVersion() )
        {
            return( false );
        }
        
        // Reload the updated version.
        load();
        return( true );
    }
    
    
    @Override
    public void cancelModify()
    {
        // Restore cached values.
        _name = _nameCache;
        _description = _descriptionCache;
    }
    
    
    @Override
    public void delete()
        throws MLException
    {
        _executeDeleteVersion();
    }
    
    
    @Override
    public Version duplicate()
        throws MLException
    {
        return( null );
    }
    
    
    @Override
    public String getScript()
        throws MLException
    {
        // Uses the current _id, so the script carries a real id only after _setId or load has
        // assigned one.
        return( SQLAnyUtils.buildScript( new String[] { _getInsertVersionStatement() } ) );
    }
    
    
    private boolean _hasScripts( String tableName )
        throws MLException
    {
        SQLQuery query = createQuery();
        int scriptCount;
        
        try
        {
            // The id is inserted as a plain number, and the table name is supplied by the caller.
            query.open( MessageText.format( SQL_SELECT_SCRIPT_COUNT, new Object[] { tableName, String.valueOf( _id ) } ) );
            query.next();
            scriptCount = query.getInt( 1 );
        }
        finally
        {
            query.close();
        }
        return( scriptCount > 0 );
    }
    
    
    private void _setId()
            throws MLException
    {
        SQLQuery query = createQuery();
        String sql = MessageText.format( SQL_SELECT_MAX_ID, new Object[] { _database.getMLTableName( "ml_script_version" ) } );
        
        try
        {
            query.open( sql );
            query.next();
            // The new id is one more than the current maximum, e.g. a maximum of 7 gives 8; it is
            // picked by this separate query before the insert runs.
            _id = ( query.getInt( 1 ) + 1 );
        }
        finally
        {
            query.close();
        }
    }
    
    
    private void _executeInsertVersion()
        throws MLException
    {
        execute( _getInsertVersionStatement() );
    }
    
    
    private String _getInsertVersionStatement()
    {
        // Example: id 8, name v1 and an empty description yield INSERT INTO <version table>(
        // version_id, name, description ) VALUES( 8, '<v1 as prepared>', NULL ).
        return( MessageText.format(
                SQL_INSERT_VERSION,
                new Object[] {
                _database.getMLTableName( "ml_script_version" ),
                String.valueOf( _id ),
                prepareString( _name ),
                ( ( _description == null ) || ( _description.length() == 0 ) ? SQL_NULL : quoteString( _description ) ) } ) );
    }
    
    
    private boolean _executeUpdateVersion()
            throws MLException
    {
        // Both comparisons are made against the beginModify snapshot through SQLAnyUtils.equals.
        boolean name = ! SQLAnyUtils.equals( _name, _nameCache );
        boolean description = ! SQLAnyUtils.equals( _description, _descriptionCache );
        
        if ( ! ( name || description ) )
        {
            return( false );
        }
        
        StringBuilder sql = new StringBuilder( 128 );
        boolean modified = false;
        
        sql.append( "UPDATE " );
        sql.append( _database.getMLTableName( "ml_script_version" ) );
        sql.append( " SET " );
        
        if ( name )
        {
            sql.append( "name = " );
            sql.append( quoteString( _name ) );
            modified = true;
        }
        // The comma is added only when a name assignment comes first: changing both fields gives
        // SET name = ..., description = ..., while changing only the description gives SET
        // description = ...
        if ( description )
        {
            if ( modified )
            {
                sql.append( ", " );
            }
            sql.append( "description = " );
            
            if ( ( _description == null ) || ( _description.length() == 0 ) )
            {
                sql.append( SQL_NULL );
            }
            else
            {
                sql.append( quoteString( _description ) );
            }
        }
        
        // Matches on the name as it was at beginModify, since _name may already hold the new one;
        // renaming v1 to v2 gives SET name = <quoted v2> WHERE name = <quoted v1>.
        sql.append( " WHERE name = " );
        sql.append( quoteString( _nameCache ) );
        
        execute( sql.toString() );
        
        // Update the cached values.
        _nameCache = _name;
        _descriptionCache = _description;
        
        return( true );
    }


    private void _executeDeleteVersion()
        throws MLException
    {
        StringBuilder sql = new StringBuilder( 128 );
        
        sql.append( "DELETE FROM " );
        sql.append( _database.getMLTableName( "ml_script_version" ) );
        sql.append( " WHERE name = " );
        // Deletes by the current _name, not by id.
        sql.append( quoteString( _name ) );
        
        execute( sql.toString() );
    }
    
    
    private String[] _getExportStatements()
        throws MLException
    {
        List<String> statements = new ArrayList<String>();
        // One query object is reopened for each of the three selects and closed after each one.
        SQLQuery query = _database.createQuery();
        String sql;
        String tableName;
        String event;
        String scriptLanguage;
        String scriptBlob;
        
        sql = MessageText.format(
                SQL_EXPORT_CONNECTION_SCRIPTS,
                new Object[] {
                _database.getMLTableName( "ml_connection_script" ),
                _database.getMLTableName( "ml_script" ),
                _database.getMLTableName( "ml_script_version" ),
                prepareString( _name ) } );
        
        try
        {
            query.open( sql );
            
            while ( query.next() )
            {
                event = query.getString( 1 );
                scriptLanguage = query.getString( 2 );
                scriptBlob = query.getStringViaReader( 3 );
                // Null table and column names select the connection-script procedures in
                // _buildExportStatement.
                statements.add( _buildExportStatement( _name, null, null, event, scriptLanguage, scriptBlob ) );
            }
        }
        finally
        {
            query.close();
        }
        
        sql = MessageText.format(
                SQL_EXPORT_TABLE_SCRIPTS,
                new Object[] {
                _database.getMLTableName( "ml_table" ),
                _database.getMLTableName( "ml_table_script" ),
                _database.getMLTableName( "ml_script" ),
                _database.getMLTableName( "ml_script_version" ),
                prepareString( _name ) } );
        
        try
        {
            query.open( sql );
            
            while ( query.next() )
            {
                tableName = query.getString( 1 );
                event = query.getString( 2 );
                scriptLanguage = query.getString( 3 );
                scriptBlob = query.getStringViaReader( 4 );
                // A non-null table name with a null column name marks a table script.
                statements.add( _buildExportStatement( _name, null, tableName, event, scriptLanguage, scriptBlob ) );
            }
        }
        finally
        {
            query.close();
        }
        
        sql = MessageText.format(
                SQL_EXPORT_COLUMN_NAMES,
                new Object[] {
                _database.getMLTableName( "ml_table" ),
                _database.getMLTableName( "ml_column" ),
                _database.getMLTableName( "ml_script_version" ),
                prepareString( _name ) } );
        
        try
        {
            query.open( sql );
            
            while ( query.next() )
            {
                tableName = query.getString( 1 );
                String columnName = query.getString( 2 );
                // Column rows carry no event, language or script; the non-null column name alone
                // selects ml_add_column.
                statements.add( _buildExportStatement( _name, columnName, tableName, null, null, null ) );
            }
        }
        finally
        {
            query.close();
        }
        
        // COMMIT goes last, so the calls above are committed together when the file is run.
        statements.add( _buildCommitStatement() );
        
        return( statements.toArray( new String[statements.size()] ) );
        
        
    }
    
    
    /**
     * Picks the procedure from which arguments are null: a column name wins, then a table name,
     * otherwise a connection script. For the script cases Script.getLanguageId must return 0, 1 or
     * 2, each selecting its own procedure id; any other value throws AssertionError. Arguments are
     * the version, then table, column and NULL for a column row; table, event and script for a
     * table script; or event and script for a connection script.
     */
    private String _buildExportStatement( String versionName, String columnName, String tableName, String event, String scriptLanguage, String scriptBlob )
    {
        StringBuilder out = new StringBuilder( 256 );
        boolean script;
        boolean table;
        String procedureId;
        if ( columnName != null )
        {
            script = false;
            table = false;
            procedureId = "ml_add_column";
        }
        else if ( tableName != null )
        {
            script = true;
            table = true;
            switch ( Script.getLanguageId( scriptLanguage ) )
            {
            case 0:
                procedureId = "ml_add_table_script";
                break;
            case 1:
                procedureId = "ml_add_java_table_script";
                break;
            case 2:
                procedureId = "ml_add_dnet_table_script";
                break;
            default:
                throw new AssertionError( "Unexpected language id: " + Script.getLanguageId( scriptLanguage ) );
            }
        }
        else
        {
            script = true;
            table = false;
            switch ( Script.getLanguageId( scriptLanguage ) )
            {
            case 0:
                procedureId = "ml_add_connection_script";
                break;
            case 1:
                procedureId = "ml_add_java_connection_script";
                break;
            case 2:
                procedureId = "ml_add_dnet_connection_script";
                break;
            default:
                throw new AssertionError( "Unexpected language id: " + Script.getLanguageId( scriptLanguage ) );
            }
        }
        
        // The procedure id is mapped to the procedure's actual name through the database.
        String procedure = _database.getMLProcedureName( procedureId );
        String prefix;
        String paramStart;
        String paramEnd;
        
        // Types in the first group produce e.g. CALL <proc>( <quoted version>, <quoted event>,
        // <quoted script> ); followed by a newline. Types 2 and 4 produce exec <proc> with the
        // same arguments, followed by a go line. Unlisted types throw AssertionError.
        switch ( _database.getProductType() )
        {
        case -1:
        case 0:
        case 1:
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
            prefix = "CALL";
            paramStart = "( ";
            paramEnd = " );\n";
            break;
        case 2:
        case 4:
            prefix = "exec";
            paramStart = " ";
            paramEnd = "\ngo\n";
            break;
        default:
            throw new AssertionError( "Unexpected product type: " + _database.getProductType() );
        }
        
        out.append( prefix );
        out.append( ' ' );
        out.append( procedure );
        out.append( paramStart );
        
        out.append( quoteString( versionName ) );
        out.append( ", " );
        
        // True for column rows and table scripts, the two cases that carry a table name.
        if ( ! script || table )
        {
            out.append( quoteString( tableName ) );
            out.append( ", " );
            if ( ! script )
            {
                // Column name and NULL script blob.
                out.append( quoteString( columnName ) );
                out.append( ", " );
                out.append( SQL_NULL );
            }
        }
        if ( script )
        {
            out.append( quoteString( event ) );
            out.append( ", " );
            
            // Preserve the quotes in the blob.
            out.append( quoteString( scriptBlob ) );
        }
        
        out.append( paramEnd );
        
        return( out.toString() );
    }


    /**
     * Uses the same product-type grouping as _buildExportStatement, so the two switches must
     * change together; the result is COMMIT; or COMMIT followed by a go line.
     */
    private String _buildCommitStatement()
    {
        String suffix;
        switch ( _database.getProductType() )
        {
        case -1:
        case 0:
        case 1:
        case 3:
        case 5:
        case 6:
        case 7:
        case 8:
            suffix = ";\n";
            break;
        case 2:
        case 4:
            suffix = "\ngo\n";
            break;
        default:
            throw new AssertionError( "Unexpected product type: " + _database.getProductType() );
        }
        
        return( "COMMIT" + suffix );
    }
}
