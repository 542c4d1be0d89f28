package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/** A collection of <code> Version </code> objects per a given database */
public class VersionSet 
{
  /** database id of the script version */
    protected static final int VERSION_ID = 0;
    
  /** name of the script version */
    protected static final int VERSION_NAME = 1;
    
  /** desc text for the script version */
    protected static final int VERSION_DESC = 2;
        
  /** Database hosting the script versions */
    private Database _database;

  /** Broker used for consolidated databases */
    private ConnectionBroker _broker;

  /** Vector of <code> Version </code> objects */
    private Vector _versionVec;

  /** indicator that shows if the version has been refreshed from the database */
    private boolean _refreshed;

  /**
   * Class constructor
   * @param db database hosting the script versions
   */
    protected VersionSet( Database db )
    {
        _versionVec = new Vector();
        _database = db;
        _broker = db.getConnectionBroker();       
    }
    
  /** @return database that this set of <code> Version </code> objects is located on */
    public Database getDatabase()
    {
        return _database;
    }
    
  /** @return all of the <code> Version </code> objects in the repository */
    public Enumeration getVersions()
    {
        return getVersions( false );
    }
    
  /** @return all of the <code> Version </code> objects in the repository */
    public Enumeration getVersions( boolean forceRefresh )
    {
        // Same rule as the users: read on the first call or when forced, otherwise the cached
        // list.
        if( !_refreshed || forceRefresh )
        {
            _versionVec.removeAllElements();
            
            String sql = null;
            // hasTable gives the name to select from, or null; with no such table the list stays
            // empty yet counts as refreshed.
            String svname = _database.hasTable("ml_script_version");
            if( svname != null )
            {
                sql = " select version_id, name, description" +
                      " from " + svname;
                try
                {
                    SQLQuery query = new SQLQuery( _broker, sql );
                    if( query != null )
                  {
                        while( query.hasNextRow() )
                      {
                            String[] columns = query.getColumnsAsArray();
                            // Columns in select order: version_id, name, description, matching
                            // VERSION_ID, VERSION_NAME and VERSION_DESC.
                            String versionName  = columns[ VERSION_NAME ];
                            Version version = new Version( _database, this, versionName );
                            version.load( (Object)columns );
                            _versionVec.addElement( version );
                        }
                        query.close();
                        query = null;            
                    }
                }
                catch( SQLException e )
              {
                    e.printStackTrace();
                    _versionVec.removeAllElements();
                    // Left unrefreshed so the next call queries again.
                    _refreshed = false;
                    return _versionVec.elements();
                }
            }
            _refreshed = true;
        }
        return _versionVec.elements();
    }
    
  /** 
   * Adds the given object to the Object Repository/Object Repository.
   *
   * @param version object to be added.
   */
    public boolean add( Version version )
        throws Exception
    {      
        boolean isAdded = false;
        
        // Without the table nothing is inserted and false is returned.
        if( _database.hasTable("ml_script_version") != null )
        {
            int id = _database.getVersionId();
            version.setVersionId( id );
           
            String sql = null;
        
            sql = " insert into ml_script_version" +
                  "( " +
                  " version_id, name, description " +
                  ") values ( " +
                  id + ", ?, ? )";
        
            // Bound in order to the two '?' marks: name, then description.
            String[] columns = new String[] {
                version.getVersionName(), version.getDesc()
            };
        
            _broker.executeUpdate( sql, columns );
            isAdded = true;
        }
        
        return isAdded;
    }
  
  /** 
   * Removes the given object from the object repository.
   *
   * @param version object to be removed.
   */
    public void remove( Version version )
    {
        String sql = "";
        String[] columns = null;
              
        try {
            columns = new String[1];
            
            // Matches by name, so every row with that name is deleted.
            sql = " delete from ml_script_version ";
            sql += " where name = ?";
            columns[0] = version.getVersionName();
        
            _broker.executeUpdate( sql, columns );
    	} catch( SQLException sqle ) {
            // remove declares no checked exception, so the SQLException goes out wrapped.
            throw new RuntimeException( sqle );
    	}
    	columns = null;
    }
}
