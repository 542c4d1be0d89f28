package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;

/**
 * Encapsulates a Mobilink user and their attributes. Also encapsulates
 * the set of subscriptions of the user.
 */
public class User extends DatabaseObject
{
	// no default constructor for this class
	
	/**
	 * Constructor.
	 */
	public User( Database db )
	{
		super( db );
	}
	
	/**
	 * Returns the Mobilink user's ID.
	 */
	public int getId()
	{
		// Values from the database return defaults until load() has run.
		return _isLoaded ? _id : 0;
	}
	
	/**
	 * Returns the Mobilink user's name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Sets the Mobilink user's name.
	 */
	public void setName( String name )
	{
		_name = name;
	}
	
	/**
	 * Returns the bytes of the hashed password.
	 */
	public byte[] getHashedPassword()
	{
		return _hashedPassword;
	}

	/**
	 * Sets the bytes of the hashed password. Note that future calls
	 * to setName() will not automatically update the hashed password.
	 */
	public void setHashedPassword( byte[] bytes )
	{
		// The array is copied, so later changes by the caller do not reach the stored hash.
		if ( bytes == null ) _hashedPassword = null;
		else
		{
			int len = bytes.length;
			_hashedPassword = new byte[ len ];
			System.arraycopy( bytes, 0, _hashedPassword, 0, len );
		}		
	}
	
	/**
	 * Hashes the password together with the current user name and
	 * stores the resulting hashed password.
	 */
	public void setPassword( String password )
	{
		// A null or empty password clears the hash instead of hashing the bare name.
		if ( password == null || password.length() == 0 ) _hashedPassword = null;
		else _hashedPassword = _createHashedPassword( _name, password );
	}
	
	/**
	 * Returns the name of the user's authentication policy, if any.
	 */
	public String getAuthenticationPolicy()
	{
		return _authPolicy;
	}
	
	/**
	 * Sets the name of the user's authentication policy.
	 */
	public void setAuthenticationPolicy( String policyName )
	{
		_authPolicy = policyName;
	}
	
	/**
	 * Returns this Mobilink user's commit state.
	 */
	public int getCommitState()
	{
		return _isLoaded ? _commitState : 0;
	}
	
	/**
	 * Returns the progress of this Mobilink user.
	 */
	public BigDecimal getProgress()
	{
		return _isLoaded ? _progress : null;
	}
	
	/**
	 * Returns time and date of this Mobilink user's last upload.
	 */
	public Timestamp getLastUploadTime()
	{
		return _isLoaded ? _lastUploadTime : null;
	}
	
	/**
	 * Returns time and date of this Mobilink user's last download.
	 */
	public Timestamp getLastDownloadTime()
	{
		return _isLoaded ? _lastDownloadTime : null;
	}
	
	/**
	 * Returns true if this user has any subscriptions.
	 * 
	 * @throws MLException
	 */
	public boolean hasSubscriptions() throws MLException
	{
		int cnt = 0;
		SQLQuery       q = createQuery();
		
		try
		{
			q.open( MessageText.format( SQL_SELECT_SUBSCRIPTION_COUNT, new Object[]{
					_database.getMLTableName( "ml_subscription" ), String.valueOf( _id ) } ) );
			// COUNT(*) always yields exactly one row.
			q.next();
			cnt = q.getInt( 1 );
		}
		finally
		{
			q.close();
		}
		
		return cnt > 0;
	}
	
	/**
	 * Returns the set of subscriptions of this Mobilink user.
	 */
	public SubscriptionSet getSubscriptions()
	{
		// The set is created once and reused on later calls.
		if ( _subscriptions != null ) return _subscriptions;
		_subscriptions = new SubscriptionSet( _database, this );
		return _subscriptions;
	}
	
	/**
	 * Whether no user has the given name yet.
	 */
	public boolean isUnique( String name ) throws MLException
	{
		SQLQuery query = createQuery();
		try
		{
			query.open( UserSet.getQueryStatement( _database, name ) );
			return !query.next();
		}
		finally
		{
			query.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.mobilink.DatabaseObject#load()
	 */
	public void load() throws MLException
	{
		SQLQuery       q = createQuery();
		
		try
		{
			// The lookup is by _name, so the name must match a stored row. next() is called
			// without checking its result.
			q.open( UserSet.getQueryStatement( _database, _name ) );
			q.next();
			load( q );
		}
		finally
		{
			q.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.mobilink.DatabaseObject#load( com.sybase.mobilink.SQLQuery )
	 */
	public void load( SQLQuery q ) throws MLException
	{
		// These column positions follow the select order built in UserSet.getQueryStatement.
		_id = q.getInt( 1 );
		_name = q.getString( 2 );
		_hashedPassword = q.getBytes( 3 );
		_commitState = q.getInt( 4 );
		_progress = q.getBigDecimal( 5 );
		_lastUploadTime = q.getTimestamp( 6 );
		_lastDownloadTime = q.getTimestamp( 7 );
		_authPolicy = q.getString(8);
		_isLoaded = true;		
	}

	public void create() throws MLException
	{
		// The order matters: the id must be set before the insert statement is built, and load()
		// then reads back the stored row by name.
		_setId();
		_executeInsertUser();
		load();
	}

	public void beginModify()
	{
		_nameCache = _name;
		_hashedPasswordCache = _hashedPassword;
		_authPolicyCache = _authPolicy;
	}
	
	public boolean doModify() throws MLException
	{
		// The reload after a successful update refreshes _id and the derived columns from the
		// database.
		if ( !_executeUpdateUser() ) return false;

		// Re-initialize - in case we are pointing at an obsolete user id
		load();

		return true;
	}

	public void cancelModify()
	{
		_name = _nameCache;
		_hashedPassword = _hashedPasswordCache;
		_authPolicy = _authPolicyCache;
	}

	public void delete() throws MLException
	{
		// When subscriptions exist, they are deleted in the same transaction before the user,
		// because they reference its user_id.
		if ( hasSubscriptions() )
			executeTransaction( new String[] {
					_getDeleteSubscriptionsStatement(),
					_getDeleteUserStatement() } );
		else
			execute( _getDeleteUserStatement() );
	}

	public User duplicate()
	throws MLException
	{
		return null;
	}

	public String getScript() throws MLException
	{
		return SQLAnyUtils.buildScript( new String[] {
				_getInsertUserStatement() } );
	}
	
	// private methods
	private byte[] _createHashedPassword( String name, String password )
	{
		// The name is hashed ahead of the password, so renaming a user invalidates a stored hash.
		// Call setName() before setPassword() so the hash uses the new name.
		char[]         chars = (name + password).toCharArray();
		int            bytelen = chars.length * 2;
		byte[]         bytes = new byte[ bytelen ];
		
		for ( int i = 0; i < chars.length; ++i )
		{
			// Each char becomes two bytes, high byte first. For example 'A' (0x0041) gives 0x00,
			// 0x41, so "ab" hashes the four bytes 00 61 00 62.
			bytes[ i * 2 ] = ( byte ) ((chars[ i ] & 0xFF00) >> 8);
			bytes[ i * 2 + 1 ] = ( byte ) (chars[ i ] & 0x00FF);
		}
		
		// SHA-1 is used only for registered connections whose database lacks a script checksum.
		if ( _database.getMLConnection().isRegisteredConnection()
				&& !_database.hasScriptChecksum() )
			return MD_SHA_1.digest( bytes );
		
		// Every other path uses SHA-256. If the digest could not be created in the static block,
		// the field is null and this call throws a NullPointerException.
		return MD_SHA_256.digest( bytes );
	}
	
	private void _setId() throws MLException
	{
		// An id is computed locally only when the schema lacks the last-download-time script
		// column and the connection is registered. Otherwise _id is left as it was.
		if ( !_database.hasDatabaseScriptLastDownloadTime()
				&& _database.getMLConnection().isRegisteredConnection() )
		{
			SQLQuery       q = createQuery();
			String         stmt = null;
			
			stmt = MessageText.format( SQL_SELECT_MAX_ID,
					new Object[] { _database.getMLTableName( "ml_user" ) } );
			
			try
			{
				q.open( stmt );
				q.next();
				// MAX(user_id) on an empty table reads back as 0 here, so the first user gets id
				// 1.
				_id = 1 + q.getInt( 1 );
			}
			finally
			{
				q.close();
			}
		}
	}
	
	private void _executeInsertUser() throws MLException
	{
		execute( _getInsertUserStatement() );
	}
	
	private String _getInsertUserStatement()
	{
		StringBuilder  buf = new StringBuilder( 128 );
		boolean        hasUserCommitStateAndProgress = _database.hasUserCommitStateAndProgress();
		boolean        hasUserPolicyID = _database.hasUserPolicyID();
		boolean        hasGreaterThanVersion4_0_0 = _database.hasDatabaseScriptLastDownloadTime();
		
		buf.append( "INSERT INTO " );
		buf.append( _database.getMLTableName( "ml_user" ) );
		buf.append( "( " );
		// user_id is only written for registered connections on older script formats
		if ( !hasGreaterThanVersion4_0_0 && _database.getMLConnection().isRegisteredConnection() )
			buf.append( "user_id, " );		
		buf.append( "name, hashed_password" );
		if ( hasUserCommitStateAndProgress )
			buf.append( ", commit_state" );
		if ( hasUserPolicyID )
			buf.append( ", policy_id" );
		buf.append( " ) VALUES( " );
		if ( !hasGreaterThanVersion4_0_0 && _database.getMLConnection().isRegisteredConnection() )
		{
			buf.append( _id );
			buf.append( ", " );
		}
		buf.append( quoteString( _name ) );
		buf.append( ", " );
		buf.append( _hashedPassword == null ?
				"NULL" : _database.buildHexString( _hashedPassword ) );
		if ( hasUserCommitStateAndProgress )
			buf.append( ", 0" );
		if ( hasUserPolicyID )
		{
			buf.append( ", " );
			buf.append( _getPolicyIdClause() );
		}
		buf.append( " )" );
		
		return buf.toString();
	}
	
	private boolean _executeUpdateUser() throws MLException
	{
		boolean        modified = false;
		boolean        setClauseWritten = false;
		boolean        modifyName = !SQLAnyUtils.equals( _name, _nameCache );
		boolean        modifyPw = !SQLAnyUtils.equals( _hashedPassword, _hashedPasswordCache );
		boolean        modifyAuth = !SQLAnyUtils.equals( _authPolicy, _authPolicyCache );

		modified = modifyName || modifyPw || modifyAuth;

		// Returning false tells doModify() to skip the reload when nothing changed.
		if ( !modified ) return false;

		StringBuilder  buf = new StringBuilder( 256 );
		
		buf.append( "UPDATE " );
		buf.append( _database.getMLTableName( "ml_user" ) );
		buf.append( " SET " );
		if ( modifyName )
		{
			buf.append( "name = " );
			buf.append( quoteString( _name ) );
			setClauseWritten = true;
		}
		if ( modifyPw )
		{
			if ( setClauseWritten ) buf.append( ", " );
			buf.append( "hashed_password = " );
			buf.append( _hashedPassword == null 
					? "NULL" : _database.buildHexString( _hashedPassword ) );
			setClauseWritten = true;
		}
		// A policy change is dropped when the schema has no policy_id column. If it was the only
		// change, the statement has an empty SET clause.
		if ( modifyAuth && _database.hasUserPolicyID() )
		{
			if ( setClauseWritten ) buf.append( ", " );
			buf.append( "policy_id = " );
			buf.append( _getPolicyIdClause() );
			setClauseWritten = true;
		}
		// The row is matched by the name as it was at beginModify(). _name may already hold a new
		// value at this point.
		buf.append( " WHERE name = " );
		buf.append( quoteString( _nameCache ) );

		execute( buf.toString() );

		// The auth policy cache is not refreshed here. A later doModify() without beginModify()
		// could therefore write policy_id again.
		_nameCache = _name;
		_hashedPasswordCache = _hashedPassword;
		
		return true;
	}
	
	private String _getPolicyIdClause()
	{
		StringBuilder  buf = new StringBuilder( 256 );
		// A null policy name writes NULL. An unknown policy name makes the subquery yield NULL as
		// well.
		if ( _authPolicy == null )
			buf.append( "NULL" );
		else
		{
			// The policy table name is used unqualified here, unlike the names passed through
			// getMLTableName.
			buf.append( "( SELECT policy_id FROM ml_user_auth_policy WHERE policy_name = '" );
			buf.append( _database.prepareString( _authPolicy ) );
			buf.append( "' )" );
		}
		return buf.toString();
	}
	
	private String _getDeleteUserStatement()
	{
		StringBuilder  buf = new StringBuilder( 128 );

		buf.append( "DELETE FROM " );
		buf.append( _database.getMLTableName( "ml_user" ) );
		buf.append( " WHERE name = " );
		buf.append( quoteString( _name ) );

		return buf.toString();
	}
	
	private String _getDeleteSubscriptionsStatement()
	{
		StringBuilder  buf = new StringBuilder( 128 );
		
		buf.append( "DELETE FROM " );
		buf.append( _database.getMLTableName( "ml_subscription" ) );
		buf.append( " WHERE user_id = " );
		buf.append( _id );

		return buf.toString();
	}
	
	static
	{
		try
		{
			MD_SHA_1 = MessageDigest.getInstance( "SHA-1" );
		}
		catch ( NoSuchAlgorithmException ignore )
		{
			Dbg.println( "Can't instantiate message digest for SHA-1" );
		}
		try
		{
			MD_SHA_256 = MessageDigest.getInstance( "SHA-256" );
		}
		catch ( NoSuchAlgorithmException ignore )
		{
			Dbg.println( "Can't instantiate message digest for SHA-256" );
		}
	}
	
	// data members
	private int                    _id;
	private String                 _name;
	private byte[]                 _hashedPassword;
	private int                    _commitState;
	private BigDecimal             _progress;
	private Timestamp              _lastUploadTime;
	private Timestamp              _lastDownloadTime;
	private String                 _authPolicy;
	private String                 _nameCache;
	private byte[]                 _hashedPasswordCache;
	private String                 _authPolicyCache;
	private static MessageDigest   MD_SHA_1;
	private static MessageDigest   MD_SHA_256;
	private SubscriptionSet        _subscriptions;
	private static final String    SQL_SELECT_SUBSCRIPTION_COUNT = "SELECT COUNT(*) FROM {0} WHERE user_id = {1}";
	private static final String    SQL_SELECT_MAX_ID = "SELECT MAX( user_id ) FROM {0}";
}
