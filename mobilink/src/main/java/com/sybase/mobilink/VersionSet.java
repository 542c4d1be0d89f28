/*
 * Lists the rows of the MobiLink script version table as Version objects and supplies the select
 * statements Version uses to find one row by name. open runs the ordered select when the table
 * exists, hasNext advances the shared cursor, and next builds a Version from the current row, so
 * hasNext must be called once before each next.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

public class VersionSet extends DatabaseObjectSet
{
    // Result row definitions.
    static final int RSC_ID = 1;
    static final int RSC_NAME = 2;
    static final int RSC_DESCRIPTION = 3;
    
    // Template SQL statements.
    private static final String SQL_SELECT = "SELECT version_id, name, description FROM {0}";
    private static final String SQL_SELECT_VERSION = "SELECT version_id, name, description FROM {0} WHERE name = '{1}'";
    private static final String SQL_SELECT_VERSIONS = "SELECT version_id, name, description FROM {0} ORDER BY name";
    
    
    public static boolean isApplicable( Database database )
    {
        return( database.hasMLTable( "ml_script_version" ) );
    }

    
    /**
     * Returns null when the version table is absent; a null name selects all versions ordered by
     * name, otherwise only the row with that name.
     */
    public static String getQueryStatement( Database database, String versionName )
    {
        if ( ! isApplicable( database ) )
        {
            return( null );
        }
        
        String sql;
        
        if ( versionName == null )
        {
            sql = MessageText.format( SQL_SELECT_VERSIONS, new Object[] { database.getMLTableName( "ml_script_version" ) } );
        }
        else
        {
            sql = MessageText.format( SQL_SELECT_VERSION, new Object[] { database.getMLTableName( "ml_script_version" ), database.prepareString( versionName ) } );
        }
        
        return( sql );
    }
    
    
    public VersionSet( Database database )
    {
        super( database );
    }


    @Override
    public void open()
        throws MLException
    {
        // When the table is absent the set stays unopened, so hasNext returns false and next
        // returns null.
        if ( ! isApplicable( _database ) )
        {
            return;
        }
        
        _query.open( getQueryStatement( _database, null ) );
        _isOpened = true;
    }
    
    
    @Override
    public void close()
        throws MLException
    {
        if ( _isOpened )
        {
            _query.close();
        }
        _isOpened = false;
    }
    
    
    @Override
    public boolean hasNext()
        throws MLException
    {
        // Each call moves the cursor, so calling it twice before next skips a row.
        return( _isOpened && _query.next() );
    }
    
    
    @Override
    public Version next()
        throws MLException
    {
        if ( ! _isOpened )
        {
            return( null );
        }
        
        // Does not advance; it reads the row that hasNext moved to.
        Version version = new Version( _database );
        version.load( _query );
        return( version );
    }
    
}
