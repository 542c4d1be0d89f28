package com.sybase.mobilink;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

/** A collection of users per a given database */
public class UserSet 
{    
  /** Reference to the consolidated database */
    private Database        _database;

  /** Broker used for consolidated databaases */
    private ConnectionBroker _broker;
    
  /** Vector of <code> User</code> objects per a given repository */
    private Vector          _userVec;
    
  /** user id value in the user vector stringbuffer */
    protected static final int USER_ID        = 0;
    
  /** user name value in the user vector stringbuffer */
    protected static final int USER_NAME      = 1;
  
  /** user password value in the user vector stringbuffer */
    protected static final int USER_PASSWORD  = 2;

  /** If the users have been refreshed from the database */
    private boolean         _refreshed;    

  /**
   * Class constructor
   * @param db database hosting the users
   */
    protected UserSet( Database db )
    {
        _userVec = new Vector();        
        _database = db;
        _broker = db.getConnectionBroker();       
    }
    
  /** @return pointer to the database that hosts these users */
    public Database getDatabase()
    {
        return _database;
    }

  /** 
   * Gets the <code> Enumeration </code> of <code> User </code> objects for the user repository.
   * If the user repository has not been refreshed, then it is done here.
   * 
   * @return enumeration of <code> User </code> objects
   */
    public Enumeration getUsers()
    {
        return getUsers( false );
    }
    
    public Enumeration getUsers( boolean forceRefresh )
    {        
        // Read on the first call or when forced; otherwise the users read before are returned.
        if( !_refreshed || forceRefresh )
        {
            // Emptied first so a reload doesn't add the users twice.
            _userVec.removeAllElements();
            String sql = " select user_id, name, hashed_password from ml_user";
        
            try {
                SQLQuery query = new SQLQuery( _broker, sql );
                while( query.hasNextRow() )
                {
                    String[] columns = query.getColumnsAsArray();
                    // The columns arrive in select order: user_id, name, hashed_password, matching
                    // USER_ID, USER_NAME and USER_PASSWORD.
                    String userName = columns[ USER_NAME ];                    
                    User user = new User( _database, this, userName );
                    user.load( (Object)columns );
                    _userVec.addElement( user );
                }        
                query.close();
                query = null;
          
             }
            catch( SQLException e )
            {
                // On failure the list comes back empty and the set stays unrefreshed, so the next
                // call queries again.
                _userVec.removeAllElements();
                _refreshed = false;
                return _userVec.elements();
       
            }
   
            _refreshed = true;
        }

        // Vector.elements reads the shared vector, so a refresh while the enumeration is in use
        // changes what it yields.
        return _userVec.elements();
    }
    
    /** Adds the given object to the Object Repository/Object Repository.
     *  @param user object to be added.
     */
    public boolean add( User user )
        throws Exception
    {
      // The database supplies the id, and the user carries it before the row is written; the id
      // goes into the SQL as a number, the name as a bound parameter.
      int userId = _database.getUserId();
      user.setUserId( userId );                    
      String password = user.getPassword();
      StringBuffer sql = new StringBuffer();
                  
      if( password == null ) { // no password
            sql.append(" insert into ml_user (")
               .append(" user_id, name, commit_state")
               .append(") values (")
               .append(userId)
               .append(", ?, ")
               .append(" 0)");
      } else { //has a password
            sql = new StringBuffer();

            sql.append(" insert into ml_user (")
               .append(" user_id, name, commit_state, hashed_password")
               .append(") values (")
               .append(userId)
               .append(", ?, ")
               .append(" 0, ?)");
      }
               
      
      PreparedStatement ps = _broker.prepareStatement( sql.toString() );
      String userName = user.getUserName();
      ps.setObject( 1, userName, Types.VARCHAR );
            
      if( password != null ) {
          char [] chars;
          // The hash input is the user name followed by the password, each char as two bytes, high
          // byte first: "ab" plus "c" gives 00 61 00 62 00 63, six bytes.
          chars = (userName + password).toCharArray();
          byte [] names = new byte[ chars.length * 2 ];
  
          for (int i = 0; i < chars.length; ++i) {
              names[2 * i]     = (byte)((chars[i] & 0xFF00) >> 8);
              names[2 * i + 1] = (byte)(chars[i] & 0xFF);
          }
  
          // SHA.SHAHash fills these 20 bytes, which are stored as hashed_password.
          byte [] hash = new byte[ 20 ];
          SHA.SHAHash( names, hash );
          ps.setBytes( 2, hash );
      }
              
      _broker.executePreparedStmt( ps );
      ps.close();
      ps = null;
      
      return true;
    }
    
  /** 
   * Removes the given object from the object repository.
   * @param user object to be removed.
   */
    public void remove( User user )
    {
        int userId = user.getUserId();
        
        try {
            // Only when isPre80 is false are the user's ml_subscription rows deleted before the
            // ml_user row, so no subscription is left naming a removed user_id.
            if (!_database.isPre80())
            {
                SQLQuery query = null;
                StringBuffer sql = new StringBuffer();
                sql.append(" select * from ml_subscription ")
                   .append(" where user_id = ")
                   .append(userId);
                query = new SQLQuery( _broker, sql.toString() );
                
                if( query.hasNextRow() )
                {
                    sql = new StringBuffer();
                    sql.append(" delete from ml_subscription")
                       .append(" where user_id = ")
                       .append(userId);
                    _broker.executeUpdate( sql.toString() );
                }
                query.close();
                query = null;
            }
            StringBuffer sql = new StringBuffer();
            sql.append(" delete from ml_user")
               .append(" where user_id = ")
               .append(userId);
            _broker.executeUpdate( sql.toString() );

    	} catch( SQLException sqle ) {
            // remove declares no checked exception, so the SQLException goes out wrapped.
            throw new RuntimeException( sqle );

    	}
    }
}
