/*
 * Reads authentication policies from the policy table and hands them out one at a time as
 * AuthenticationPolicy objects. getQueryStatement fills the table names into one shared SELECT,
 * either ordered by id for the whole set or filtered by name for a single policy, and
 * AuthenticationPolicy.load reads the row by the RSC_ column positions. open must run before
 * hasNext and next. When the database lacks the policy table, open does nothing, so hasNext stays
 * false and next returns null.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

/**
 * A set of authentication policies.
 */
public class AuthenticationPolicySet extends DatabaseObjectSet
{
	/**
	 * These positions follow the column order of SQL_SELECT, from 1 for policy_id to 6 for
	 * ldap_failover_to_std, so the two must change together.
	 */
	static final int RSC_ID = 1;
	static final int RSC_NAME = 2;
	static final int RSC_PRIMARY_SERVER = 3;
	static final int RSC_SECONDARY_SERVER = 4;
	static final int RSC_FAILBACK_PERIOD = 5;
	static final int RSC_FAILOVER_TO_STD = 6;

	/**
	 * Tells whether the database has the authentication policy table.
	 */
	public static boolean isApplicable( Database database )
	{
		return database.hasMLTable( "ml_user_auth_policy" );
	}

	/**
	 * Returns the query for the named policy, or for all policies when the name is null.
	 * Returns null if the database has no authentication policy table.
	 */
	public static String getQueryStatement( Database database, String name )
	{
		if( !isApplicable( database ) )
		{
			return null;
		}

		String retVal;

		if( name == null )
		{
			retVal = MessageText.format( SQL_SELECT_POLICIES,
			new Object[]{
				database.getMLTableName( "ml_user_auth_policy" ),
				database.getMLTableName( "ml_ldap_server" ),
				database.getMLTableName( "ml_ldap_server" )
			});
		}
		else
		{
			// Single quotes in the name are doubled so that it stays inside the quoted literal of
			// SQL_SELECT_POLICY, for example a'b becomes a''b.
			retVal = MessageText.format( SQL_SELECT_POLICY,
			new Object[]{
				database.getMLTableName( "ml_user_auth_policy" ),
				database.getMLTableName( "ml_ldap_server" ),
				database.getMLTableName( "ml_ldap_server" ),
				name.replace( "'", "''" )
			});

		}
		return retVal;
	}

	public AuthenticationPolicySet( Database database )
	{
		super( database );
	}

	@Override
	public void open() throws MLException
	{
		if( !isApplicable( _database ) )
		{
			return;
		}

		_query.open( getQueryStatement( _database, null ) );
		_isOpened = true;
	}

	@Override
	public void close() throws MLException
	{
		if( _isOpened )
		{
			_query.close();
		}
		_isOpened = false;
	}

	@Override
	public boolean hasNext() throws MLException
	{
		// Each call moves the query forward one row, so hasNext is called exactly once before each
		// next.
		return _isOpened && _query.next();
	}

	@Override
	public AuthenticationPolicy next() throws MLException
	{
		if( !_isOpened )
		{
			return null;
		}

		AuthenticationPolicy AuthenticationPolicy = new AuthenticationPolicy( _database );
		AuthenticationPolicy.load( _query );
		return AuthenticationPolicy;
	}

	/**
	 * The primary server uses an inner join, so a policy whose primary id matches no server row is
	 * left out, while the left outer join gives a null secondary name when there is no secondary
	 * server.
	 */
	private static final String SQL_SELECT = "SELECT policy_id, policy_name, s1.ldsrv_name, s2.ldsrv_name," +
		" ldap_auto_failback_period, ldap_failover_to_std" +
		"  FROM {0} p" + // ml_user_auth_policy
		"      JOIN {1} s1 ON ( p.primary_ldsrv_id = s1.ldsrv_id )" + // ml_ldap_server
		"      LEFT OUTER JOIN {2} s2 ON ( p.secondary_ldsrv_id = s2.ldsrv_id )"; // ml_ldap_server

	private static final String SQL_SELECT_POLICIES = SQL_SELECT +
		" ORDER BY p.policy_id";

	private static final String SQL_SELECT_POLICY = SQL_SELECT +
		" WHERE p.policy_name = '{3}'"; // policy name
}
