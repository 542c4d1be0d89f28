/*
 * Walks the LDAP server table in name order and builds a fresh LDAPServer from each row of the
 * shared query. open must come first; each hasNext call advances the cursor, and next reads the
 * row it landed on. When the table is absent the set never opens, so hasNext returns false and
 * next returns null.
 */
package com.sybase.mobilink;

/**
 * The set of LDAP servers that authentication policies can name.
 */
public class LDAPServerSet extends DatabaseObjectSet
{
	/**
	 * These are 1-based column positions in SQL_SELECT; the constants and the SELECT list must
	 * change together, because LDAPServer.load(SQLQuery) reads by position.
	 */
	static final int RSC_ID = 1;
	static final int RSC_NAME = 2;
	static final int RSC_SEARCH_URL = 3;
	static final int RSC_ACCESS_DN = 4;
	static final int RSC_ACCESS_DN_PWD = 5;
	static final int RSC_AUTH_URL = 6;
	static final int RSC_RETRIES = 7;
	static final int RSC_TIMEOUT = 8;
	static final int RSC_START_TLS = 9;

	/**
	 * Ends with "FROM ", so callers append the table name and any WHERE or ORDER BY clause.
	 */
	static final String SQL_SELECT = "SELECT ldsrv_id, ldsrv_name, search_url, access_dn, access_dn_pwd," +
		" auth_url, num_retries, timeout, start_tls FROM ";

	/**
	 * Tells whether the database has the LDAP server table.
	 */
	public static boolean isApplicable( Database database )
	{
		return database.hasMLTable( Database.ML_LDAP_SERVER );
	}

	public LDAPServerSet( Database database )
	{
		super( database );
	}

	@Override
	public void open() throws MLException
	{
		// Without the table, _isOpened stays false, and close then skips closing the query.
		if( !isApplicable( _database ) )
		{
			return;
		}
		_query.open( SQL_SELECT + _database.getMLTableName( Database.ML_LDAP_SERVER ) + " ORDER BY ldsrv_name" );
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
		return _isOpened && _query.next();
	}

	@Override
	public LDAPServer next() throws MLException
	{
		// next does not move the cursor itself; it reads the row that the preceding hasNext
		// advanced to.
		if( !_isOpened )
		{
			return null;
		}
		LDAPServer server = new LDAPServer( _database );
		server.load( _query );
		return server;
	}
}
