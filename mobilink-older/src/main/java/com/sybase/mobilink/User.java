package com.sybase.mobilink;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

/** Class used to store information pertaining to a mobilink user */
public class User 
{
  /** Name of the user */
    private String      _userName;
    
  /** database id of the user */
    private int         _userId;
    
  /** if the user has an associated password */
    private boolean     _hasPassword;
    
  /** Password of the user, hashed only when deployed */
    private String      _password;
    
  /** Broker used for consolidated databaases */
    private ConnectionBroker _broker;
  
  /** Used to dynamically determine ML version type */
    private Database    _database;

  /** A collection of <code> Pub </code> objects for the current <code> User </code> */
    private Vector      _pubVec;

  /** If the publications have been refreshed from the database */
    private boolean     _refreshed;
    
  /** Pointer to the user repository hosting this user */
    private UserSet     _parent;
    
  /** column index of the user id in a query row */
    protected static final int USER_ID           = 0;
    
  /** column index of the publication name in a subscription row */
    protected static final int USER_PUB_NAME     = 1;
    
  /** column index of the subscription progress in a subscription row */
    protected static final int USER_PUB_PROGRESS = 2;
  
  /**
   * Class constructor
   * @param db database hosting the user
   * @param parent user repository hosting this user
   * @param userName name of the user
   */
    public User( Database db, UserSet parent, String userName )     
    {
        _pubVec = new Vector();
        _userName = "";
        _password = "";
        _database = db;
        _broker = db.getConnectionBroker();
        _userName  = userName;
        _parent = parent;               
    }
    
  /** 
   * @return pointer to the user repository hosting this user
   */
    public UserSet getParent()
    {
        return _parent;
    }
    
  /** 
   * @param attributes subscription row holding the user id and publication name
   * @return the quoted object name built from them
   */
    protected String getObjectName( String[] attributes )
    {
        StringBuffer objectName = new StringBuffer();
        // Row layout is user id at index 0 and publication name at index 1. For {"7","p1"} this
        // yields "7"."p1".
        String user = attributes[ USER_ID           ];
        String pub  = attributes[ USER_PUB_NAME     ];
        
        objectName.append('"')
                  .append( user )
                  .append( "\".\"" )
                  .append( pub )
                  .append('"');        
        
        return objectName.toString();
    }

  /**
   * Gets the <code> Enumeration </code> of <code> Pub </code> objects for the user,
   * loading them only if they have not been loaded yet.
   * 
   * @return enumeration of <code>Pub</code> objects
   */
    public Enumeration getPubs()
    {
        return getPubs( false );
    }

  /**
   * Gets the <code> Enumeration </code> of <code> Pub </code> objects for the user 
   * and reloads them from the database if necessary. 
   * 
   * @param forceDBRefresh true if the <code>Pub</code> objects should be reloaded 
   */
    public Enumeration getPubs( boolean forceDBRefresh )
    {
        // Loads once and is then served from the cache until a forced refresh is requested.
        if( !_refreshed || forceDBRefresh )
        {
            // Clears first so a reload never appends duplicates of already-loaded pubs.
            _pubVec.removeAllElements();
            SQLQuery query = null;
            try {                            
                StringBuffer sql = new StringBuffer();
                
                // Row layout matches USER_ID, USER_PUB_NAME and USER_PUB_PROGRESS, which
                // getObjectName and Pub.load rely on.
                sql.append(" select ml_user.user_id, publication_name, ml_subscription.progress")
                   .append(" from ml_subscription, ml_user ")
                   .append(" where ml_subscription.user_id = ml_user.user_id")
                   .append(" and ml_user.user_id = ")
                   .append(_userId);
                
                query = new SQLQuery( _broker, sql.toString() );
                
                while( query.hasNextRow() )
                {
                    String[] columns = query.getColumnsAsArray();
                    String objectName = getObjectName( columns );
                    Pub pub = new Pub( _database, this, objectName );
                    pub.load( (Object)columns );
                    _pubVec.addElement( pub );
                }
                query.close();
                query = null;
            }
            catch( SQLException e )
            {                
            }
            // Set even when the query failed, so later unforced calls return the possibly empty
            // list without retrying.
            _refreshed = true;
        }
        return _pubVec.elements();
    }
    
  /** 
   * Updates or deploys any changes to the object in question.  User name and/or the 
   * hashed password are the only modifiable attributes.
   *      
   * @exception Exception if the update fails
   */
    public void deploy()
        throws Exception
    {
        try {
            StringBuffer sql = new StringBuffer();
            
            // A null password updates only the name and leaves hashed_password as stored.
            if( _password == null ) {
                sql.append(" update ml_user")
                   .append(" set name = ?")
                   .append(" where user_id = ")
                   .append(_userId);
            } else {
                sql.append(" update ml_user")
                   .append(" set name = ?, hashed_password = ?")
                   .append(" where user_id = ")
                   .append(_userId);
            }
                    
            PreparedStatement ps = _broker.prepareStatement( sql.toString() );
            ps.setObject( 1, _userName, Types.VARCHAR );
            
            if( _password != null ) {
                char [] chars;
                // The hash input is the user name followed by the password. Each char becomes two
                // big-endian bytes, so "ab" gives 00 61 00 62.
                chars = (_userName + _password).toCharArray();
                byte [] names = new byte[ chars.length * 2 ];
                
                for (int i = 0; i < chars.length; ++i) {
                    names[2 * i]     = (byte)((chars[i] & 0xFF00) >> 8);
                    names[2 * i + 1] = (byte)(chars[i] & 0xFF);
                }
                
                // 20 bytes is the size of a SHA-1 digest.
                byte [] hash = new byte[ 20 ];
                SHA.SHAHash( names, hash );
                ps.setBytes( 2, hash );
            }
                    
            _broker.executePreparedStmt( ps );
            ps.close();
            ps = null;
        } catch( Exception e ) {
            // Any failure is rethrown as a plain Exception carrying only the localized message.
            String msg = e.getLocalizedMessage();
            throw new Exception( msg );
        }
    }
    
  /** @return name of the user */
    public String getUserName()
    {
        return _userName;
    }
    
  /** @param userName name of the user */
    public void setUserName( String userName )
    {
        _userName = userName;
    }
    
  /** @return database id of the user */
    public int getUserId()
    {
        return _userId;
    }
    
  /** @param userId database id of the user */
    public void  setUserId( int userId )
    {
        _userId = userId;
    }
    
  /** @return true if the user has a password */
    public boolean hasPassword()
    {
        return _hasPassword;
    }
    
  /** 
   * @return the password of the user or null if the user does not
   *         have a password.
   */
    public String getPassword()
    {
        return _password;
    }
    
  /** @param password which has not yet been hashed */
    public void setPassword( String password )
    {
        // An empty string still counts as having a password; only null clears the flag.
        if( password != null )
            _hasPassword = true;
        else _hasPassword = false;        
                
        _password = password;
    }
    
  /** Determines whether the given name is unique in the name-space of the object repository */
    public boolean isUnique( String userName ) throws SQLException
    {
        boolean unique = false;
        // The name is bound as a parameter. The name is unique only when no row matches.
        String sql = " select name from ml_user where name = ?";
        String[] columns = { userName };
                        
        SQLQuery query = new SQLQuery( _broker, sql, columns );
        unique = !query.hasNextRow();
        query.close();
        query = null;            
        
        return unique;
    }
    
  /** 
   * Allows for object refreshing by loading the object's attributes
   * from a user row and placing them into memory.
   *  
   * @param colVal column value from the database
   */
    public void load( Object colVal )
    {
        // User rows reuse the subscription column indexes: index 0 is the id, 1 the name and 2 the
        // password.
        String[] columns = (String[])colVal;
 
        _userName = columns[USER_PUB_NAME];
        if (_userName == null)
            _userName = "";
        
        _userId = 0;
        String id = columns[USER_ID];
        // A null or empty id leaves 0. A non-numeric id throws NumberFormatException.
        if( id != null && !id.equals("") )
            _userId = Integer.valueOf( id ).intValue();
                
        _password = columns[USER_PUB_PROGRESS];
        // Whatever the row holds in the password column sets _hasPassword, even if it is an empty
        // string.
        if( _password != null )
            _hasPassword = true;
        else _hasPassword = false;
    }
}
