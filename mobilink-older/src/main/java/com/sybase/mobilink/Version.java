package com.sybase.mobilink;

import java.sql.SQLException;

/** Class used to store information pertaining to script versions */
public class Version 
{
  /** Database hosting the script version */
    private Database    _database;
    
  /** Broker used for consolidated databases */
    private ConnectionBroker _broker;
    
  /** Repository holding this script version */
    private VersionSet  _parent;
    
  /** Name of the script version */
    private String      _version;
    
  /** Description related to vresion */
    private String      _desc;
    
  /** Version database id */
    private int         _versionId;
    
  /** Boolean set once the version name has been modified */
    private boolean     _versionModified;
    
  /** Boolean set once the desc has been modified */
    private boolean     _descModified;

  /**
   * Class constructor
   * @param db database hosting the script version
   * @param parent repository holding this script version
   * @param version name of the script version
   */
    public Version( Database db, VersionSet parent, String version )
    {
        _database = db;
        _broker = db.getConnectionBroker();
        _version = "";
        _desc = "";
        _version = version;
        _parent = parent;
    }

    public Database getDatabase()
    {
        return _database;
    }
    
  /** @return the current repository hosting the script version */
    public VersionSet getParent()
    {
        return _parent;
    }
    
  /** 
   * Updates or deploys any changes to the object in question.
   */
    public void deploy()
        throws Exception
    {        
        try {                    
            String sql = "";
            String[] columns = null;
        
            // Each flag is cleared only after its update succeeds. If the name update throws, the
            // description update is not attempted and both flags stay set for the next deploy.
            if( _versionModified )  // update the version name in cache and on the db
            {
                // _versionId is an int, so only the name and description go through parameters.
                sql = " update ml_script_version set name = ? " +  " where version_id = " + _versionId;
                columns = new String[] { _version };
                _broker.executeUpdate( sql, columns );
                _versionModified = false;
            }
               
            if( _descModified )  // update the version desc in cache and on the db
            {
                sql = " update ml_script_version set description = ? " +  " where version_id = " + _versionId;
                columns = new String[] { _desc };
                _broker.executeUpdate( sql, columns );
                _descModified = false;
            }
        } catch( Exception e ) {
            String msg = e.getLocalizedMessage();
            throw new Exception( msg );
        }
    }
    
  /** @return name of the script version */
    public String getVersionName()
    {
        return _version;
    }
        
  /** @param version name of the script version */
    public void setVersion( String version )
    {
        _version = version;
        _versionModified = true;
    }
    
  /** @return desc text for the script version */
    public String getDesc()
    {
        return _desc;
    }
    
  /** @param desc text for the script version */
    public void setDesc( String desc )
    {
        _desc = desc;
        _descModified = true;
    }

  /** @return database id of the script version */
    public int getVersionId()
    {
        return _versionId;
    }
    
  /** @param id database id of the script version */
    public void setVersionId( int id )
    {
        _versionId = id;
    }

  /** @return true if the version is referenced by the connection script table */
    public boolean isReferencedByCS( String name )
    {
        boolean isReferenced = false;
        // hasTable returns the table name to use in the SQL, or null when it is absent. With null
        // the version counts as unreferenced.
        String csTable = _database.hasTable("ml_connection_script");
        if (csTable == null)
            return isReferenced;
            
        String svTable = _database.hasTable("ml_script_version");
        if (svTable == null)
            return isReferenced;
        
        try {
            // The version counts as referenced if any connection script row carries a version_id
            // whose ml_script_version row has this name.
            String sql = " select ml_script_version.version_id" +
                         " from ml_script_version, " + csTable +
                         " where ml_script_version.name = ?" +
                         " and ml_script_version.version_id = " +
                         csTable + ".version_id ";
            String[] args = { name };
            
            SQLQuery query = new SQLQuery( _broker, sql, args );
            if( query == null )
                return isReferenced;
            
            isReferenced = query.hasNextRow();
            query.close();
            query = null;
        } catch( SQLException e ) {}
        
    	return isReferenced;
	}

  /** @return true if the version is referenced by the table script table */
    public boolean isReferencedByTS( String name )
    {
        boolean isReferenced = false;
        
        // A missing ml_table_script or ml_script_version table means not referenced. The query
        // itself names ml_table_script literally.
        String tsTable = _database.hasTable("ml_table_script");
        if( tsTable == null )
            return isReferenced;
        
        String svTable = _database.hasTable("ml_script_version");
        if (svTable == null)
            return isReferenced;

        try {
            String sql = " select ml_script_version.version_id" +
                         " from ml_script_version, ml_table_script" +
                         " where ml_script_version.name = ?" +
                         " and ml_script_version.version_id = " +
                         "ml_table_script.version_id";
            String[] args = { name };
            
            SQLQuery query = new SQLQuery( _broker, sql, args );
            if( query == null )
                return isReferenced;
            
            isReferenced |= query.hasNextRow();
            query.close();
            query = null;
        } catch( SQLException e ) {}
        
        return isReferenced;
    }
    
  /** Determines whether the given name is unique in the name-space of the object repository */
    public boolean isUnique( String version )
        throws SQLException
    {
        boolean unique = false;
        String table = "ml_script_version";
        
        // Without an ml_script_version table the result stays false, so the name is treated as not
        // unique.
        if( _database.hasTable(table) != null )
        {
            String sql = " select name from " + table + " where name = ?";
            String[] columns = { version };
        
            SQLQuery query = new SQLQuery( _broker, sql, columns );
            if( query == null )
                return unique;
        
            unique = !query.hasNextRow();
            query.close();
            query = null;            
        }
        
        return unique;
    }

  /** 
   * Allows for object refreshing by loading the object's attributes
   * from a version row and placing them into memory.
   *  
   * @param colVal column value from the database
   */
    public void load( Object colVal )
    {
        String[] columns = (String[])colVal;
 
        // Version rows are laid out as id at index 0, name at 1 and description at 2. Null name or
        // description becomes "".
        _version = columns[1];
        if (_version == null)
            _version = "";
        
        _desc = columns[2];
        if (_desc == null)
            _desc = "";
        
        _versionId = 0;
        String id = columns[0];
        // A null or empty id leaves 0. A non-numeric id throws NumberFormatException.
        if( id != null && !id.equals("") )
            _versionId = Integer.valueOf( id ).intValue();
    }
}
