package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.Vector;

/**
 * This class represents an authentication policy.
 */
public class AuthenticationPolicy extends DatabaseObject
{
	/**
	 * Gets the authentication policy id.
	 * @return the authentication policy id, or 0 if the authentication policy has not been loaded.
	 */
	public int getId()
	{
		// Until load has run, _id has no database value, so 0 is returned instead; queries built
		// from getId on an unloaded policy will match policy_id = 0.
		if( !_isLoaded )
		{
			return 0;
		}
		return _id;
	}

	/**
	 * Gets the authentication policy name.
	 * @return the name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Sets the authentication policy name.
	 * @param name  the name.
	 */
	public void setName(String name)
	{
		_name = name;
	}

	/**
	 * Gets the primary LDAP server.
	 * @return the name of the primary LDAP server, or null for no LDAP server.
	 */
	public String getPrimaryServer()
	{
		return _primaryServer;
	}

	/**
	 * Sets the primary LDAP server.
	 * @param serverName  the name of the primary LDAP server.
	 */
	public void setPrimaryServer(String serverName)
	{
		_primaryServer = serverName;
	}

	/**
	 * Gets the secondary LDAP server.
	 * @return the name of the secondary LDAP server, or null for no LDAP server.
	 */
	public String getSecondaryServer()
	{
		return _secondaryServer;
	}

	/**
	 * Sets the secondary LDAP server.
	 * @param serverName  the name of the secondary LDAP server.
	 */
	public void setSecondaryServer(String serverName)
	{
		_secondaryServer = serverName;
	}

	/**
	 * Gets the failback period.
	 * @return the failback period.
	 */
	public int getFailbackPeriod()
	{
		return _failbackPeriod;
	}

	/**
	 * Sets the failback period.
	 * @param period  the failback period.
	 */
	public void setFailbackPeriod(int period)
	{
		_failbackPeriod = period;
	}

	/**
	 * Gets the flag indicating whether welreDex authentication should be used when the primary and secondary LDAP
	 * servers are unavailable.
	 * @return true if the welreDex authentication should be used when the LDAP servers are unavailable, and
	 *         false otherwise.
	 */
	public boolean getFailoverToStd()
	{
		return _failoverToStd;
	}

	/**
	 * Sets the flag indicating whether welreDex authentication should be used when the primary and secondary LDAP
	 * servers are unavailable.
	 * @param failoverToStd  true if the welreDex authentication should be used when the LDAP servers are unavailable,
	 *                       and false otherwise.
	 */
	public void setFailoverToStd(boolean failoverToStd)
	{
		_failoverToStd = failoverToStd;
	}

	/**
	 * Gets a Vector object containing the names of all mobile users in this authentication policy.
	 * @return a Vector object containing names of all mobile users.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	public Vector<String> getMLUsers() throws MLException
	{
		// The id goes into the SQL as a number, so no quoting is needed; an unloaded policy uses
		// 0.
		StringBuilder sb = new StringBuilder( 512 );
		SQLQuery query = _database.createQuery();
		Vector<String> nameList = new Vector<String>();

		sb.append( "SELECT name FROM " );
		sb.append( _database.getMLTableName( "ml_user" ) );
		sb.append( " WHERE policy_id = " );
		sb.append( getId() );
		try
		{
			query.open( sb.toString() );
			while( query.next() )
			{
				nameList.add( query.getString( 1 ) );
			}
		}
		finally
		{
			// The query is closed even when open or next throws, so the cursor does not leak.
			query.close();
		}
		return nameList;
	}

	/**
	 * Loads the authentication policy.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void load() throws MLException
	{
		SQLQuery query = createQuery();

		try
		{
			// The policy is re-read by name, so _name must match a stored row; if the policy table
			// is missing, the statement passed to open is null.
			query.open( AuthenticationPolicySet.getQueryStatement( _database, _name ) );
			// The result of next is not checked, so load(query) reads the current row whether or
			// not one was found.
			query.next();
			load( query );
		}
		finally
		{
			query.close();
		}
	}

	/**
	 * Loads the current result of the specified query.
	 * @param query  the query object.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void load(SQLQuery query) throws MLException
	{
		// Column positions come from AuthenticationPolicySet and must match the order of its
		// SELECT list.
		_id = query.getInt( AuthenticationPolicySet.RSC_ID );
		_name = query.getString( AuthenticationPolicySet.RSC_NAME );
		_primaryServer = query.getString( AuthenticationPolicySet.RSC_PRIMARY_SERVER );
		_secondaryServer = query.getString( AuthenticationPolicySet.RSC_SECONDARY_SERVER );
		_failbackPeriod = query.getInt( AuthenticationPolicySet.RSC_FAILBACK_PERIOD );
		_failoverToStd = query.getBoolean( AuthenticationPolicySet.RSC_FAILOVER_TO_STD );
		// Set last, so getId reports a real id only after every field has been read.
		_isLoaded = true;
	}

	/**
	 * Creates this object in the database.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void create() throws MLException
	{
		_executeInsertAuthenticationPolicy();
		// Reloading picks up the policy_id the database assigned, which the insert does not
		// return.
		load();
	}

	/**
	 * Called by DatabaseObject.beginModify().
	 */
	@Override
	public void beginModify()
	{
		// Snapshot used both by cancelModify to restore values and by the update to detect which
		// columns changed.
		_nameCache = _name;
		_primaryServerCache = _primaryServer;
		_secondaryServerCache = _secondaryServer;
		_failbackPeriodCache = _failbackPeriod;
		_failoverToStdCache = _failoverToStd;
	}

	/**
	 * Modifies this authentication policy in the database.
	 * @return true if this authentication policy has been modified in the database, and false otherwise.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public boolean doModify() throws MLException
	{
		if( !_executeUpdateAuthenticationPolicy() )
		{
			return false;
		}
		// Reload after a real update so server names and id reflect what the database stored.
		load();
		return true;
	}

	/**
	 * Called by DatabaseObject.cancelModify().
	 */
	@Override
	public void cancelModify()
	{
		_name = _nameCache;
		_primaryServer = _primaryServerCache;
		_secondaryServer = _secondaryServerCache;
		_failbackPeriod = _failbackPeriodCache;
		_failoverToStd = _failoverToStdCache;
	}

	/**
	 * Deletes this authentication policy in the database.
	 * @throws com.sybase.mobilink.MLException A Mobile Link exception occurred.
	 */
	@Override
	public void delete() throws MLException
	{
		execute( _getDeleteAuthenticationPolicyStatement() );
	}

	/**
	 * Duplication is not supported for authentication policies.
	 * @return null.
	 * @throws com.sybase.mobilink.MLException
	 */
	@Override
	public AuthenticationPolicy duplicate() throws MLException
	{
		// Callers must handle null here; duplication is never performed.
		return null;
	}

	/**
	 * Gets the creation script of this authentication policy.
	 * @return the creation script.
	 * @throws com.sybase.mobilink.MLException
	 */
	@Override
	public String getScript() throws MLException
	{
		return SQLAnyUtils.buildScript( new String[]{ _getInsertAuthenticationPolicyStatement() } );
	}

	/**
	 * Constructs and executes the statement to insert this authentication policy.
	 * @throws com.sybase.mobilink.MLException
	 */
	private void _executeInsertAuthenticationPolicy() throws MLException
	{
		execute( _getInsertAuthenticationPolicyStatement() );
	}

	/**
	 * Constructs and returns the statement to insert this authentication policy.
	 * @return the statement to insert this authentication policy.
	 */
	private String _getInsertAuthenticationPolicyStatement()
	{
		StringBuilder sb = new StringBuilder( 128 );

		sb.append( "INSERT INTO " );
		sb.append( _database.getMLTableName( "ml_user_auth_policy" ) );
		sb.append( "(" );
		sb.append( " policy_name" );
		sb.append( ", primary_ldsrv_id" );
		sb.append( ", secondary_ldsrv_id" );
		sb.append( ", ldap_auto_failback_period" );
		sb.append( ", ldap_failover_to_std" );
		sb.append( " )" );
		sb.append( " VALUES(" );
		sb.append( ' ' );
		sb.append( quoteString( _name ) );
		sb.append( ", " );
		// Servers are stored by id, so each name becomes a subquery on ml_ldap_server rather than
		// a literal.
		sb.append( _getServerIdQuery( _primaryServer ) );
		sb.append( ", " );
		sb.append( _getServerIdQuery( _secondaryServer ) );
		sb.append( ", " );
		sb.append( _failbackPeriod );
		sb.append( ", " );
		// The boolean is written as 1 or 0.
		sb.append( _failoverToStd ? 1 : 0 );
		sb.append( " )" );
		return sb.toString();
	}

	/**
	 * Returns a subquery selecting the id of the named LDAP server, or "null" when no server is named.
	 */
	private String _getServerIdQuery( String serverName )
	{
		StringBuilder sb = new StringBuilder( 128 );

		// Null, empty or blank names all map to SQL null, for example "  " gives null rather than
		// a lookup on a blank name.
		if( serverName == null || serverName.trim().isEmpty() )
		{
			return "null";
		}

		sb.append( "( SELECT ldsrv_id FROM ");
		sb.append( _database.getMLTableName( "ml_ldap_server" ) );
		sb.append( " WHERE ldsrv_name = " );
		sb.append( quoteString( serverName ) );
		sb.append( " )" );
		
		return sb.toString();
	}

	/**
	 * Updates the changed columns of this authentication policy.
	 * @return true if an update was executed, and false if nothing changed.
	 */
	private boolean _executeUpdateAuthenticationPolicy() throws MLException
	{
		// Only changed columns are written, so an unchanged policy issues no UPDATE and doModify
		// returns false.
		boolean nameChanged = !SQLAnyUtils.equals( _name, _nameCache );
		boolean primaryChanged = !SQLAnyUtils.equals( _primaryServer, _primaryServerCache );
		boolean secondaryChanged = !SQLAnyUtils.equals( _secondaryServer, _secondaryServerCache );
		boolean failbackChanged = _failbackPeriod != _failbackPeriodCache;
		boolean failoverChanged = _failoverToStd != _failoverToStdCache;

		if( !nameChanged && !primaryChanged && !secondaryChanged && !failbackChanged && !failoverChanged )
		{
			return false;
		}

		StringBuilder sb = new StringBuilder( 128 );
		// Tracks whether a comma is needed before the next assignment; at least one flag is true
		// at this point, so SET is never empty.
		boolean valueSet = false;

		sb.append( "UPDATE " );
		sb.append( _database.getMLTableName( "ml_user_auth_policy" ) );
		sb.append( " SET " );

		if( nameChanged )
		{
			sb.append( "policy_name = " );
			sb.append( quoteString( _name ) );
			valueSet = true;
		}

		if( primaryChanged )
		{
			if( valueSet )
			{
				sb.append( ", ");
			}
			sb.append( "primary_ldsrv_id= ");
			sb.append( _getServerIdQuery( _primaryServer ) );
			valueSet = true;
		}

		if( secondaryChanged)
		{
			if( valueSet )
			{
				sb.append( ", ");
			}
			sb.append( "secondary_ldsrv_id = " );
			sb.append( _getServerIdQuery( _secondaryServer ) );
			valueSet = true;
		}

		if( failbackChanged )
		{
			if( valueSet )
			{
				sb.append( ", " );
			}
			sb.append( "ldap_auto_failback_period = " );
			sb.append( _failbackPeriod );
			valueSet = true;
		}

		if( failoverChanged )
		{
			if( valueSet )
			{
				sb.append( ", " );
			}
			sb.append( "ldap_failover_to_std = " );
			sb.append( _failoverToStd ? 1 : 0 );
			valueSet = true;
		}

		// _id is the loaded id; on an unloaded policy this targets policy_id = 0.
		sb.append( " WHERE policy_id = " );
		sb.append( _id );

		execute( sb.toString() );
		// The snapshot is advanced only after execute succeeds, so a failed update leaves the old
		// baseline for cancelModify.
		_nameCache = _name;
		_primaryServerCache = _primaryServer;
		_secondaryServerCache = _secondaryServer;
		_failbackPeriodCache = _failbackPeriod;
		_failoverToStdCache = _failoverToStd;
		return true;
	}

	/**
	 * Constructs and returns the statement to delete this authentication policy.
	 * @return the statement to delete this authentication policy.
	 */
	private String _getDeleteAuthenticationPolicyStatement()
	{
		StringBuilder sb = new StringBuilder( 128 );

		sb.append( "DELETE FROM " );
		sb.append( _database.getMLTableName( "ml_user_auth_policy" ) );
		sb.append( " WHERE policy_id = " );
		sb.append( _id );
		return sb.toString();
	}

	public AuthenticationPolicy( Database database )
	{
		super( database );
	}

	private int _id;
	private String _name;
	private String _primaryServer;
	private String _secondaryServer;
	private int _failbackPeriod;
	private boolean _failoverToStd;
	private String _nameCache;
	private String _primaryServerCache;
	private String _secondaryServerCache;
	private int _failbackPeriodCache;
	private boolean _failoverToStdCache;
}
