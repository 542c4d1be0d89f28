/*
 * Maps one row of the LDAP server table onto fields and writes changes back. load reads a row by
 * name, or takes one already positioned in an SQLQuery, using LDAPServerSet's SELECT text and
 * column positions. create, doModify and delete each run one prepared statement, commit it, and
 * roll back if any step fails. Edits follow the order beginModify, then setters, then doModify or
 * cancelModify, with the *Cache fields holding the snapshot between calls. The static pair reads
 * and replaces the database's single trusted-certificates setting, and getScript renders the
 * server as INSERT text.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * An LDAP server that authentication policies use to authenticate synchronization users.
 * The trusted certificates file used for TLS to the LDAP servers is a setting of the database.
 */
public class LDAPServer extends DatabaseObject
{
	/**
	 * Stays 0 until load reads the row; doModify, delete and getAuthPolicies select rows by this
	 * id, so it must be loaded before any of them.
	 */
	private int _id;
	private String _name;
	private String _searchUrl;
	private String _accessDn;
	private String _accessDnPwd;
	private String _authUrl;
	/**
	 * New servers get 3 retries and a timeout of 10 until load overwrites both with the stored
	 * values.
	 */
	private int _retries = 3;
	private int _timeout = 10;
	private boolean _useTLS;

	/**
	 * Snapshot taken by beginModify: doModify compares the live fields with it, and cancelModify
	 * copies it back.
	 */
	private String _nameCache;
	private String _searchUrlCache;
	private String _accessDnCache;
	private String _accessDnPwdCache;
	private String _authUrlCache;
	private int _retriesCache;
	private int _timeoutCache;
	private boolean _useTLSCache;

	public LDAPServer( Database database )
	{
		super( database );
	}

	/**
	 * Gets the trusted certificates file of the database.
	 * @return the file name, or null if none is set.
	 */
	public static String getTrustedCertFile( Database database ) throws MLException
	{
		// Reads only the first row, so it returns null when the table is empty; the finally clause
		// closes the query even if open throws.
		SQLQuery query = database.createQuery();
		try
		{
			query.open( "SELECT file_name FROM " + database.getMLTableName( Database.ML_TRUSTED_CERT_FILE ) );
			return query.next() ? query.getString( 1 ) : null;
		}
		finally
		{
			query.close();
		}
	}

	/**
	 * Sets the trusted certificates file of the database; null or an empty name removes it.
	 */
	public static void setTrustedCertFile( Database database, String fileName ) throws MLException
	{
		String table = database.getMLTableName( Database.ML_TRUSTED_CERT_FILE );
		boolean done = false;
		try
		{
			// Every row is deleted first, so the table holds at most one file name afterwards.
			database.execute( "DELETE FROM " + table, null );
			// A name that is null or only whitespace leaves the table empty. Other names are
			// stored untrimmed, so " certs.pem " keeps its spaces.
			if( fileName != null && !fileName.trim().isEmpty() )
			{
				PreparedStatement ps = database.prepareStatement( "INSERT INTO " + table + " ( file_name ) VALUES ( ? )" );
				try
				{
					ps.setString( 1, fileName );
					ps.executeUpdate();
				}
				finally
				{
					ps.close();
				}
			}
			// The commit sits inside the try, so done becomes true only after the delete, the
			// insert and the commit have all succeeded.
			database.commit();
			done = true;
		}
		catch( SQLException e )
		{
			// The connection is attached so that callers can report the last SQL sent.
			throw new MLException( e, database.getMLConnection() );
		}
		finally
		{
			if( !done )
			{
				// Runs for a failed commit as well as a failed statement, undoing the delete so
				// the old setting survives.
				database.rollback();
			}
		}
	}

	public int getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	public void setName( String name )
	{
		_name = name;
	}

	public String getSearchUrl()
	{
		return _searchUrl;
	}

	public void setSearchUrl( String url )
	{
		_searchUrl = url;
	}

	public String getAccessDn()
	{
		return _accessDn;
	}

	public void setAccessDn( String dn )
	{
		_accessDn = dn;
	}

	/**
	 * @return the password of the access account, or null for none.
	 */
	public String getAccessDnPwd()
	{
		return _accessDnPwd;
	}

	public void setAccessDnPwd( String password )
	{
		_accessDnPwd = password;
	}

	public String getAuthUrl()
	{
		return _authUrl;
	}

	public void setAuthUrl( String url )
	{
		_authUrl = url;
	}

	public int getRetries()
	{
		return _retries;
	}

	public void setRetries( int retries )
	{
		_retries = retries;
	}

	public int getTimeout()
	{
		return _timeout;
	}

	public void setTimeout( int timeout )
	{
		_timeout = timeout;
	}

	public boolean getUseTLS()
	{
		return _useTLS;
	}

	public void setUseTLS( boolean useTLS )
	{
		_useTLS = useTLS;
	}

	/**
	 * Gets the names of the authentication policies that use this server, as primary or
	 * secondary server.
	 */
	public Vector<String> getAuthPolicies() throws MLException
	{
		Vector<String> names = new Vector<String>();
		// When AuthenticationPolicySet.isApplicable rejects the database, an empty vector comes
		// back and no query is run.
		if( !AuthenticationPolicySet.isApplicable( _database ) )
		{
			return names;
		}
		SQLQuery query = createQuery();
		try
		{
			PreparedStatement ps = prepareStatement( "SELECT policy_name FROM "
				+ _database.getMLTableName( Database.ML_USER_AUTH_POLICY )
				+ " WHERE primary_ldsrv_id = ? OR secondary_ldsrv_id = ? ORDER BY policy_name" );
			// The same id fills both placeholders, so a policy is listed whether this server is
			// its primary or its secondary; a policy using it in both roles is one row and is
			// listed once.
			ps.setInt( 1, _id );
			ps.setInt( 2, _id );
			query.open( ps.executeQuery() );
			while( query.next() )
			{
				names.add( query.getString( 1 ) );
			}
		}
		catch( SQLException e )
		{
			throw new MLException( e, _database.getMLConnection() );
		}
		finally
		{
			query.close();
		}
		return names;
	}

	/**
	 * Reloads this server by name.
	 */
	@Override
	public void load() throws MLException
	{
		SQLQuery query = createQuery();
		try
		{
			// The WHERE clause is appended to LDAPServerSet.SQL_SELECT, so the column order
			// matches the RSC_* positions that load(SQLQuery) reads.
			PreparedStatement ps = prepareStatement( LDAPServerSet.SQL_SELECT
				+ _database.getMLTableName( Database.ML_LDAP_SERVER ) + " WHERE ldsrv_name = ?" );
			ps.setString( 1, _name );
			query.open( ps.executeQuery() );
			// When no row has this name, the fields and _isLoaded stay as they were.
			if( query.next() )
			{
				load( query );
			}
		}
		catch( SQLException e )
		{
			throw new MLException( e, _database.getMLConnection() );
		}
		finally
		{
			query.close();
		}
	}

	@Override
	public void load( SQLQuery query ) throws MLException
	{
		_id = query.getInt( LDAPServerSet.RSC_ID );
		_name = query.getString( LDAPServerSet.RSC_NAME );
		_searchUrl = query.getString( LDAPServerSet.RSC_SEARCH_URL );
		_accessDn = query.getString( LDAPServerSet.RSC_ACCESS_DN );
		_accessDnPwd = query.getString( LDAPServerSet.RSC_ACCESS_DN_PWD );
		_authUrl = query.getString( LDAPServerSet.RSC_AUTH_URL );
		_retries = query.getInt( LDAPServerSet.RSC_RETRIES );
		_timeout = query.getInt( LDAPServerSet.RSC_TIMEOUT );
		// Any nonzero start_tls value counts as true.
		_useTLS = query.getInt( LDAPServerSet.RSC_START_TLS ) != 0;
		_isLoaded = true;
	}

	@Override
	public void create() throws MLException
	{
		// Eight values are bound, with no id. The database assigns the id, so load then re-reads
		// the row by name to pick it up.
		_executeWithValues( "INSERT INTO " + _database.getMLTableName( Database.ML_LDAP_SERVER )
			+ " ( ldsrv_name, search_url, access_dn, access_dn_pwd, auth_url, num_retries, timeout, start_tls )"
			+ " VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )", false );
		load();
	}

	@Override
	public void beginModify()
	{
		_nameCache = _name;
		_searchUrlCache = _searchUrl;
		_accessDnCache = _accessDn;
		_accessDnPwdCache = _accessDnPwd;
		_authUrlCache = _authUrl;
		_retriesCache = _retries;
		_timeoutCache = _timeout;
		_useTLSCache = _useTLS;
	}

	/**
	 * Writes the changed server to the database.
	 * @return true if anything changed and was written, false if nothing changed.
	 */
	@Override
	public boolean doModify() throws MLException
	{
		// Strings are compared with SQLAnyUtils.equals, and numbers and flags with ==. When
		// nothing differs from the snapshot, no statement is sent.
		if( SQLAnyUtils.equals( _name, _nameCache )
			&& SQLAnyUtils.equals( _searchUrl, _searchUrlCache )
			&& SQLAnyUtils.equals( _accessDn, _accessDnCache )
			&& SQLAnyUtils.equals( _accessDnPwd, _accessDnPwdCache )
			&& SQLAnyUtils.equals( _authUrl, _authUrlCache )
			&& _retries == _retriesCache
			&& _timeout == _timeoutCache
			&& _useTLS == _useTLSCache )
		{
			return false;
		}
		// The row is found by ldsrv_id rather than by name, so a renamed server still updates its
		// own row.
		_executeWithValues( "UPDATE " + _database.getMLTableName( Database.ML_LDAP_SERVER )
			+ " SET ldsrv_name = ?, search_url = ?, access_dn = ?, access_dn_pwd = ?, auth_url = ?,"
			+ " num_retries = ?, timeout = ?, start_tls = ? WHERE ldsrv_id = ?", true );
		// Taking a new snapshot makes a later cancelModify return to the written values, and makes
		// a repeated doModify with no edits return false.
		beginModify();
		return true;
	}

	@Override
	public void cancelModify()
	{
		_name = _nameCache;
		_searchUrl = _searchUrlCache;
		_accessDn = _accessDnCache;
		_accessDnPwd = _accessDnPwdCache;
		_authUrl = _authUrlCache;
		_retries = _retriesCache;
		_timeout = _timeoutCache;
		_useTLS = _useTLSCache;
	}

	@Override
	public void delete() throws MLException
	{
		boolean done = false;
		try
		{
			PreparedStatement ps = prepareStatement( "DELETE FROM "
				+ _database.getMLTableName( Database.ML_LDAP_SERVER ) + " WHERE ldsrv_id = ?" );
			try
			{
				// Only the row is deleted; this object's fields keep their values.
				ps.setInt( 1, _id );
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
			_database.commit();
			done = true;
		}
		catch( SQLException e )
		{
			throw new MLException( e, _database.getMLConnection() );
		}
		finally
		{
			if( !done )
			{
				// The delete is rolled back when it or the commit fails.
				_database.rollback();
			}
		}
	}

	/**
	 * Duplication is not supported for LDAP servers.
	 * @return null.
	 */
	@Override
	public LDAPServer duplicate() throws MLException
	{
		return null;
	}

	/**
	 * Gets a script that creates this server.
	 */
	@Override
	public String getScript() throws MLException
	{
		StringBuilder sb = new StringBuilder( 256 );
		sb.append( "INSERT INTO " );
		sb.append( _database.getMLTableName( Database.ML_LDAP_SERVER ) );
		// The column list matches the one create uses. Strings go through quoteString, numbers are
		// written as digits, and the TLS flag as 1 or 0, as stored in start_tls.
		sb.append( " ( ldsrv_name, search_url, access_dn, access_dn_pwd, auth_url, num_retries, timeout, start_tls ) VALUES ( " );
		sb.append( quoteString( _name ) ).append( ", " );
		sb.append( quoteString( _searchUrl ) ).append( ", " );
		sb.append( quoteString( _accessDn ) ).append( ", " );
		sb.append( quoteString( _accessDnPwd ) ).append( ", " );
		sb.append( quoteString( _authUrl ) ).append( ", " );
		sb.append( _retries ).append( ", " );
		sb.append( _timeout ).append( ", " );
		sb.append( _useTLS ? 1 : 0 );
		sb.append( " )" );
		// The single INSERT is passed to SQLAnyUtils.buildScript to form the returned script.
		return SQLAnyUtils.buildScript( new String[]{ sb.toString() } );
	}

	/**
	 * Shared by create (withId false) and doModify (withId true). Positions 1 to 8 follow the
	 * column order of both the INSERT and the UPDATE, and position 9 exists only in the UPDATE's
	 * WHERE clause.
	 */
	private void _executeWithValues( String sql, boolean withId ) throws MLException
	{
		boolean done = false;
		try
		{
			PreparedStatement ps = prepareStatement( sql );
			try
			{
				ps.setString( 1, _name );
				ps.setString( 2, _searchUrl );
				ps.setString( 3, _accessDn );
				// A null password is bound as an explicit SQL NULL of type VARCHAR.
				if( _accessDnPwd == null )
				{
					ps.setNull( 4, Types.VARCHAR );
				}
				else
				{
					ps.setString( 4, _accessDnPwd );
				}
				ps.setString( 5, _authUrl );
				ps.setInt( 6, _retries );
				ps.setInt( 7, _timeout );
				ps.setInt( 8, _useTLS ? 1 : 0 );
				if( withId )
				{
					ps.setInt( 9, _id );
				}
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
			// Commit and rollback follow the same pattern as in setTrustedCertFile: any failure
			// before done is set rolls the write back.
			_database.commit();
			done = true;
		}
		catch( SQLException e )
		{
			throw new MLException( e, _database.getMLConnection() );
		}
		finally
		{
			if( !done )
			{
				_database.rollback();
			}
		}
	}
}
