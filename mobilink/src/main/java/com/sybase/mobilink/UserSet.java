package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

/**
 * This class represents a set of Mobilink users. It closely resembles
 * the JDBC result set API.
 */
public class UserSet extends DatabaseObjectSet
{
	/**
	 * This is a static conditional operator. Use it prior to
	 * constructing an object of this class to determine if you
	 * need an object of this class.
	 * 
	 * @return A boolean indicating whether user objects
	 * apply to the connected version of Mobilink.
	 */
	public static boolean isApplicable( Database db )
	{
		return db.hasMLTable( "ml_user" );
	}
	
	public static String getQueryStatement( Database db, String name )
	{
		// This returns null when there is no ml_user table. Callers must check isApplicable first.
		if ( !isApplicable( db ) ) return null;
		
		String         none = db.getSelectStatementStringPlaceholder();
		String         zero = db.getSelectStatementIntegerPlaceholder();
		String         epoch = db.getSelectStatementTimestampPlaceholder();
		String         commitState;
		String         progress;
		String         lastUploadTime;
		String         lastDownloadTime;
		String         policyName;
		String         stmt;

		// Older schemas lack these columns, so placeholder expressions keep the result set at
		// eight columns.
		if ( db.hasUserCommitStateAndProgress() )
		{
			commitState = SQL_COMMIT_STATE;
			progress = SQL_PROGRESS;
		}
		else
		{
			commitState = none;
			progress = zero;
		}
		
		if ( db.hasUserLastUploadAndDownloadTimes() )
		{
			lastUploadTime = SQL_LAST_UPLOAD_TIME;
			lastDownloadTime = SQL_LAST_DOWNLOAD_TIME;
		}
		else
		{
			lastUploadTime = epoch;
			lastDownloadTime = epoch;
		}
		
		// When the schema has policies, a left outer join keeps users that have no policy, whose
		// policy_name then reads as NULL.
		if ( db.hasUserPolicyID() )
		{
			policyName = SQL_POLICY_NAME;
			// A null name selects all users ordered by name. A non-null name selects just that
			// user, with the name escaped by prepareString.
			if ( name == null )
				stmt = MessageText.format( SQL_SELECT_USERS_WITH_POLICY, new Object[] {
					commitState, progress, lastUploadTime, lastDownloadTime, policyName,
					db.getMLTableName( "ml_user" ),
					db.getMLTableName( "ml_user_auth_policy" )
				} );
			else
				stmt = MessageText.format( SQL_SELECT_USER_WITH_POLICY, new Object[] {
					commitState, progress, lastUploadTime, lastDownloadTime, policyName,
					db.getMLTableName( "ml_user" ),
					db.getMLTableName( "ml_user_auth_policy" ),
					db.prepareString( name )
				} );
		}
		else
		{
			policyName = none;
			if ( name == null )
				stmt = MessageText.format( SQL_SELECT_USERS, new Object[] {
						commitState, progress, lastUploadTime, lastDownloadTime, policyName,
						db.getMLTableName( "ml_user" )
					} );
			else
				stmt = MessageText.format( SQL_SELECT_USER, new Object[] {
						commitState, progress, lastUploadTime, lastDownloadTime, policyName,
						db.getMLTableName( "ml_user" ),
						db.prepareString( name )
					} );
		}

		return stmt;
	}

	// no default constructor for this class
	
	/**
	 * Constructor.
	 */
	public UserSet( Database db )
	{
		super( db );
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sybase.mobilink.DatabaseObjectSet#open()
	 */
	public void open() throws MLException
	{
		// Without an ml_user table the set stays unopened, so hasNext() returns false and next()
		// returns null.
		if ( !isApplicable( _database ) ) return;
		_query.open( getQueryStatement( _database, null ) );
		_isOpened = true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.mobilink.DatabaseObjectSet#close()
	 */
	public void close() throws MLException
	{
		if ( _isOpened ) _query.close();
		_isOpened = false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.mobilink.DatabaseObjectSet#hasNext()
	 */
	public boolean hasNext() throws MLException
	{
		// The cursor advances here. Each next() call must follow a true hasNext(), because next()
		// reads the current row without moving.
		return _isOpened && _query.next();
	}
	
	/**
	 * This method gets the query's current row and returns the row in
	 * the form of a populated user object.
	 * 
	 * @throws MLException
	 * @return A populated User object or null.
	 */
	public User next() throws MLException
	{
		// A new User is built for every row, so the caller owns each returned object.
		if ( !_isOpened ) return null;
		User           u = new User( _database );
		u.load( _query );
		return u;
	}
	
	// result set column ordinals
	static final int RSC_ID = 1;
	static final int RSC_NAME = 2;
	static final int RSC_HASHED_PASSWORD = 3;
	static final int RSC_COMMIT_STATE = 4;
	static final int RSC_PROGRESS = 5;
	static final int RSC_LAST_UPLOAD_TIME = 6;
	static final int RSC_LAST_DOWNLOAD_TIME = 7;
	static final int RSC_AUTH_POLICY_NAME = 8;
	
	// members
	// The prefixes for these statement are always followed by either an SQL
	// column name, the SQL keyword NULL, or a SQL string.
	private static final String    SQL_SELECT = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5}";
	private static final String    SQL_SELECT_USER = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5} WHERE name = '{6}'";
	private static final String    SQL_SELECT_USERS = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5} ORDER BY name";
	private static final String    SQL_SELECT_WITH_POLICY = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5} u LEFT OUTER JOIN {6} p ON ( u.policy_id = p.policy_id )";
	private static final String    SQL_SELECT_USER_WITH_POLICY = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5} u LEFT OUTER JOIN {6} p ON ( u.policy_id = p.policy_id ) WHERE name = '{7}'";
	private static final String    SQL_SELECT_USERS_WITH_POLICY = "SELECT user_id, name, hashed_password, {0}, {1}, {2}, {3}, {4} FROM {5} u LEFT OUTER JOIN {6} p ON ( u.policy_id = p.policy_id ) ORDER BY name";
	private static final String    SQL_COMMIT_STATE = "commit_state";
	private static final String    SQL_PROGRESS = "progress";
	private static final String    SQL_LAST_UPLOAD_TIME = "last_upload_time";
	private static final String    SQL_LAST_DOWNLOAD_TIME = "last_download_time";
	private static final String    SQL_POLICY_NAME = "policy_name";
}
