/*
 * Holds facts about one connection, gathered once when the object is built: the preference table
 * passed in, whether the catalog is UTILITY_DB, whether the database reports itself read-only, and
 * the server version. The two server checks run only when getServerData is true; otherwise both
 * flags are false. Whenever the JDBC metadata can be read, the version is parsed from the product
 * version string by memorizeVersionNumber. That method tries a dotted four-number form, then an IQ
 * form mapped through IQ_TO_ASA_VERSION_TABLE, and then fixed fallback values.
 */
package com.sybase.saisqlplugin;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.StringTokenizer;

import sybase.isql.ISQLConnection;

/**
 * Container class for data memorized for a (JDBC) connection.
 */
class ConnectionData {
	private Hashtable<String, Preference> _preferences;
	private boolean _isUtilityDatabase;
	private boolean _isReadOnly;
	private int _saMajorVersion;
	private int _saMinorVersion;
	private int _saPatchVersion;
	private int _saBuildNumber;

	ConnectionData(
	 final ISQLConnection connection,
	 final Connection jdbcConn,
	 Hashtable<String, Preference> preferences,
	 boolean getServerData) {
		Statement statement;
		ResultSet resultSet;
		String catalog;
		String sqlString;
		String roTemp;

		_preferences = preferences;

		if (getServerData) {
			// determine if requested connection went to UtilityDB
			try {
				catalog = jdbcConn.getCatalog();
				// A null catalog, or a failure reading it, counts as not the utility database.
				_isUtilityDatabase = (catalog != null
					&& catalog.equalsIgnoreCase("UTILITY_DB"));
			}
			catch (SQLException ex) {
				_isUtilityDatabase = false;
			}
			// query the server whether the connected database is read-only
			statement = null;
			resultSet = null;
			_isReadOnly = false;
			try {
				statement = jdbcConn.createStatement();
				sqlString = "select db_property('ReadOnly')";
				resultSet = statement.executeQuery(sqlString);
				// Any SQLException in this block, including one raised when no row is available,
				// leaves _isReadOnly false.
				resultSet.next();
				roTemp = resultSet.getString(1);
				// Only the value On, in any letter case, marks the database read-only; null or any
				// other text means writable.
				_isReadOnly = roTemp != null
					&& roTemp.equalsIgnoreCase("On");
			}
			catch (SQLException ex) {
			}
			finally {
				if (resultSet != null) {
					try { resultSet.close(); }
					catch(SQLException ignore) { }
				}
				if (statement != null) {
					try { statement.close(); }
					catch(SQLException ignore) { }
				}
			}
		}
		else {
			_isUtilityDatabase = false;
			_isReadOnly = false;
		}
		try {
			DatabaseMetaData metaData = jdbcConn.getMetaData();
			// If the metadata cannot be read, memorizeVersionNumber is never called and all
			// version fields stay 0.
			memorizeVersionNumber(metaData.getDatabaseProductVersion());
		}
		catch (SQLException ex) {
			// cannot query version?
		}
	}

	int getMajorVersion() {
		return _saMajorVersion;
	}

	int getMinorVersion() {
		return _saMinorVersion;
	}

	int getPatchVersion() {
		return _saPatchVersion;
	}

	private void memorizeVersionNumber(String theVersion) {
		boolean success;
		int maj;
		int min;
		int pat;

		if (theVersion == null) {
			theVersion = "";
		}

		success = false;

		// Try to assume the version is of the form "m.n.p.buildno"
		StringTokenizer tok = new StringTokenizer(theVersion, " .()");
		// Only the first four tokens are parsed. A non-numeric one, as when the string starts with
		// a product name, throws, and the next form is tried; fields set before the failing token
		// keep those values until they are overwritten below.
		if (tok.countTokens() >= 4) {
			try {
				_saMajorVersion = Integer.parseInt(tok.nextToken());
				_saMinorVersion = Integer.parseInt(tok.nextToken());
				_saPatchVersion = Integer.parseInt(tok.nextToken());
				_saBuildNumber  = Integer.parseInt(tok.nextToken());
				success = true;
			}
			catch (NumberFormatException ex) {
			}
		}

		// Try to assume the version is of the form "Sybase IQ/m.n.p..."
		// and map the IQ version to its SA version
		if(!success && theVersion.indexOf('/') != -1) {
			// Example: Sybase IQ/12.6.3.1234 fails above because its first token is Sybase. Here
			// the part after the slash gives 12, 6 and 3, which matches a table row and yields 9,
			// 0, 2 with build 0.
			StringTokenizer tokSlash = new StringTokenizer(theVersion, "/");
			if(tokSlash.countTokens() >= 2) {
				// Only a first segment of exactly Sybase IQ, ignoring case, is mapped; any other
				// string containing a slash goes to the fallback.
				if(tokSlash.nextToken().equalsIgnoreCase("Sybase IQ")) {
					String t = tokSlash.nextToken();
					StringTokenizer tokDot = new StringTokenizer(t, ".");
					if(tokDot.countTokens() >= 3) {
						try {
							maj = Integer.parseInt(tokDot.nextToken());
							min = Integer.parseInt(tokDot.nextToken());
							pat = Integer.parseInt(tokDot.nextToken());
							// entries come in pairs: IQ version, then SA version
							for(int i = 0; i < IQ_TO_ASA_VERSION_TABLE.length; i += 2) {
								// Index i visits only the IQ rows, so row i + 1 is the SA version
								// paired with the row that matched.
								if((maj == IQ_TO_ASA_VERSION_TABLE[i][0])
								 && (min == IQ_TO_ASA_VERSION_TABLE[i][1])
								 && (pat == IQ_TO_ASA_VERSION_TABLE[i][2])) {
									_saMajorVersion = IQ_TO_ASA_VERSION_TABLE[i + 1][0];
									_saMinorVersion = IQ_TO_ASA_VERSION_TABLE[i + 1][1];
									_saPatchVersion = IQ_TO_ASA_VERSION_TABLE[i + 1][2];
									_saBuildNumber  = 0;
									success = true;
									break;
								}
							}
						}
						catch (NumberFormatException ex) {
						}
					}
				}
			}
		}

		// Null, unparseable input and IQ versions missing from the table all end here with the
		// fixed default values.
		if(!success) {
			_saMajorVersion = 16;
			_saMinorVersion = 0;
			_saPatchVersion = 0;
			_saBuildNumber  = 2798;
		}
	}

	/**
	 * Mapping table - IQ version to SA version.
	 */
	private static final int IQ_TO_ASA_VERSION_TABLE[][] =
	{
		{ 12, 6, 0 }, { 9, 0, 1 },
		{ 12, 6, 1 }, { 9, 0, 2 },
		{ 12, 6, 2 }, { 9, 0, 2 },
		{ 12, 6, 3 }, { 9, 0, 2 },
		{ 12, 6, 4 }, { 9, 0, 2 },
		{ 12, 6, 5 }, { 9, 0, 2 },
		{ 12, 6, 6 }, { 9, 0, 2 },
		{ 12, 6, 7 }, { 9, 0, 2 },
		{ 12, 6, 8 }, { 9, 0, 2 },
		{ 12, 6, 9 }, { 9, 0, 2 },
		{ 12, 7, 0 }, { 9, 0, 2 }
	};


	/**
	 * Returns the plugin property hashtable for the connection represented by
	 * this wrapper.
	 *
	 * @return the hashtable
	 */
	Hashtable<String, Preference> getPreferences() {
		return _preferences;
	}

	/**
	 * @return always false
	 */
	private static boolean dbgEnabled() {
		return false;
	}

	boolean isUtilityDatabase() {
		return _isUtilityDatabase;
	}

	boolean isReadOnly() {
		return _isReadOnly;
	}
}
