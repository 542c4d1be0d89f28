package com.sybase.saisqlplugin;

import com.sybase.asa.logon.ASAConnect;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonException;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Fortify;
import com.sybase.util.LineSplitter;
import com.sybase.util.OEMSupport;
import com.sybase.util.SQLUtils;

import welredex.ml.jdbcodbc.jdbc4.IConnection;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLHost;
import sybase.isql.ISQLPlugin;
import sybase.isql.ISQLPluginException;
import sybase.isql.ISQLPreference;

/**
 * Keeps per-connection data, including each connection's preference table, in
 * _connectionDataTable. A null or unknown connection falls back to _defaultPreferences.
 */
abstract class BasePlugin implements ISQLPlugin {

	protected Hashtable<ISQLConnection, ConnectionData> _connectionDataTable;

	protected ISQLHost _isqlHost;

	/** Default preferences, keyed by preference name */
	protected Hashtable<String, Preference> _defaultPreferences = null;

	BasePlugin() {
		_connectionDataTable = new Hashtable<ISQLConnection, ConnectionData>();
	}

	public Connection connect(ISQLConnection isqlCon, AbstractConnectionInfo wci)
			throws ISQLPluginException {
		Connection con = null;
		// Works on a clone so that setting the class loader does not change the caller's
		// connection info.
		AbstractConnectionInfo conLocal = (AbstractConnectionInfo) wci.clone();
		try {
			conLocal.setClassLoader(this.getClass().getClassLoader());
			con = JDBCDrivers.connect(conLocal);
			if (isqlCon != null) {
				initializeConnection(isqlCon, con);
			}
		} catch (ClassNotFoundException cnfe) {
			con = null;
			throw new ISQLPluginException(SABundleBase.getBundle()
					.getString("ERR_COULD_NOT_LOAD_DATABASE_DRIVER"), cnfe);
		} catch (UnsatisfiedLinkError ule) {
			con = null;
			throw new ISQLPluginException(SABundleBase.getBundle()
					.getFormattedString("ERR_COULD_NOT_CONNECT",
							ule.getLocalizedMessage()), ule);
		} catch (SQLException sqle) {
			con = null;
			throw new ISQLPluginException(SABundleBase.getBundle()
					.getFormattedString("ERR_COULD_NOT_CONNECT",
							sqle.getLocalizedMessage()), sqle);
		} catch (LogonException le) {
			String msg = (le.getMessage() == null) ? "" : le.getMessage();

			con = null;

			throw new ISQLPluginException(SABundleBase.getBundle()
					.getFormattedString("ERR_COULD_NOT_CONNECT",
							le.getLocalizedMessage()), le);
		}
		return con;
	}

	/**
	 * Called only when an ISQLConnection was passed to connect, after the JDBC connection is open.
	 */
	abstract void initializeConnection(ISQLConnection con,
			Connection jdbcConnection);

	/**
	 * When a commit-on-exit attempt has already failed and been reported, a later close failure is
	 * not thrown again.
	 */
	public void disconnect(ISQLConnection isqlCon) throws ISQLPluginException {
		boolean stillRetry = true;
		ConnectionData conData = _connectionDataTable
				.get(isqlCon);
		// Data for an unknown connection means there is nothing to close, so a second disconnect
		// is a no-op.
		if (conData == null) {
			// the connection is probably closed already
			return;
		}
		Connection con = isqlCon.getJDBCConnection();
		if (this instanceof SAISQLPlugin) {
			try {
				((IConnection) con).setASAMessageHandler(null);
			} catch (ClassCastException e) {
				// ignore the exception
			} catch (SQLException e) {
				// ignore the exception if the database doesn't support the
				// feature
			}

			// Connections to the utility database skip the
			// commit on exit handling.
			if (!conData.isUtilityDatabase()
					&& "1".equals(getStringPreference(isqlCon,
							"showOpenTransactionOnExitWarning"))) {
				boolean doCommitOnExit = "1".equals(getStringPreference(
						isqlCon, "commitOnExit"));

				stillRetry = !handleCommitOnExit(con, doCommitOnExit);
			}
		}

		else {

			// invoke this no matter what type of connection
			boolean doCommitOnExit = "1".equals(getStringPreference(isqlCon,
					"commitOnExit"));

			stillRetry = !handleCommitOnExit(con, doCommitOnExit);
		}

		// close the connection
		try {
			if (!con.isClosed()) {
				con.close();
			}
		} catch (SQLException sqle) {
			if (stillRetry) {
				throw new ISQLPluginException(SABundleBase.getBundle()
						.getFormattedString("ERR_COULD_NOT_DISCONNECT",
								sqle.getLocalizedMessage()), sqle);
			}
		}
		// Runs only when close did not throw, or when the failure was not rethrown.
		_connectionDataTable.remove(isqlCon);
	}

	/**
	 * Returns false only when the commit was attempted and failed; the error goes to the host's
	 * output instead of being thrown.
	 */
	protected boolean handleCommitOnExit(final Connection con,
			final boolean doCommitOnExit) {
		boolean done = true;
		if (doCommitOnExit) {
			// commit the open transaction
			try {
				// do not attempt to commit if already closed
				if (!con.isClosed()) {
					con.commit();
				}
			} catch (SQLException sqle) {
				done = false;
				String error = gatherSQLExceptionInfo(
						"ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING", sqle);
				this._isqlHost.getDefaultIO().writeln(error, 2);
			}
		}
		return (done);
	}

	/**
	 * Rejects hosts whose major version is below 16 and keeps no reference to them.
	 */
	public boolean setISQLHost(ISQLHost isqlHost) {
		int ver[] = isqlHost.getVersion();
		boolean isSupported = true;

		// not supported if the major version is less than 16
		if (ver[0] < 16) {
			isSupported = false;
		} else {
			this._isqlHost = isqlHost;
		}
		return (isSupported);
	}

	ISQLHost getISQLHost() {
		return this._isqlHost;
	}

	/**
	 * Returns major, minor and patch, or null for a connection with no stored data.
	 */
	public int[] getDatabaseVersion(ISQLConnection isqlCon) {
		// version is major, minor, patch
		int ver[] = null;
		ConnectionData conData = _connectionDataTable
				.get(isqlCon);
		if (conData != null) {
			ver = new int[3];
			ver[0] = conData.getMajorVersion();
			ver[1] = conData.getMinorVersion();
			ver[2] = conData.getPatchVersion();
		}
		return ver;
	}

	public boolean supportsPlanViewer() {
		return (true);
	}

	public boolean isPreferenceLocked(ISQLConnection con, String preferenceName) {
		boolean ret = false;
		ConnectionData condata = null;
		Hashtable preferences = null;
		if (con != null) {
			condata = _connectionDataTable.get(con);
			if (condata != null) {
				preferences = condata.getPreferences();
			}
		}
		if (preferences == null) {
			preferences = this._defaultPreferences;
		}

		// Throws NullPointerException when no per-connection table exists and defaults have not
		// been created yet.
		Preference p = (Preference) preferences.get(preferenceName);
		if (p != null) {
			ret = p.isLocked();
		}
		return (ret);
	}

	public String[] getPreferenceValues(ISQLConnection con,
			String... preferenceName) {

		Hashtable pTable = null;
		ConnectionData condata = null;
		Preference p = null;
		String[] values;

		if (con != null) {
			condata = _connectionDataTable.get(con);
			if (condata != null) {
				// the values have been set for this connection
				pTable = condata.getPreferences();
			}
		}

		if (pTable == null) {
			// we do not have values for this connection try using default
			pTable = createPreferenceSet();
		}

		// now return the values in the order they were requested

		values = new String[preferenceName.length];

		for (int i = 0; i < preferenceName.length; i++) {
			// get the preference from the table.
			p = (Preference) pTable.get(preferenceName[i]);
			if (p != null) {
				values[i] = p.getValue();
			}
		}

		return (values);
	}

	public ISQLPreference[] getPreferences(ISQLConnection con) {
		boolean createDefault = false;
		ISQLPreference[] returnValues = null;
		Hashtable preferences = null;
		ConnectionData condata = null;
		if (con != null) {
			condata = _connectionDataTable.get(con);
			if (condata != null) {
				preferences = condata.getPreferences();
				createDefault = true;
			}
		}
		// createPreferenceSet fills _defaultPreferences on its first call, so the field is set
		// afterwards.
		if (preferences == null) {
			if (_defaultPreferences == null) {
				createPreferenceSet();
			}
			preferences = _defaultPreferences;
		}

		Collection prefs = preferences.values();
		returnValues = new ISQLPreference[preferences.size()];
		int index = 0;
		for (Iterator i = prefs.iterator(); i.hasNext(); index++) {
			Object o = i.next();
			returnValues[index] = (ISQLPreference) o;
		}
		// Copies per-connection preference objects into the defaults, so later default lookups
		// share those objects.
		if (createDefault) {
			updateDefaultPreferences(preferences);
		}

		return returnValues;
	}

	public void setPreferenceValue(ISQLConnection con, boolean tempOnly,
			String preferenceName, String aValue) {
		boolean newval = false;
		Hashtable preferences = null;
		ConnectionData condata = (con == null) ? null
				: _connectionDataTable.get(con);
		if (condata != null) {
			preferences = condata.getPreferences();
		}
		if (preferences == null) {
			preferences = _defaultPreferences;
		}

		// Unknown preference names are ignored. A temporary value is stored separately from the
		// saved value.
		Preference p = (Preference) preferences.get(preferenceName);
		if (p != null) {
			if (tempOnly) {
				p.setTempValue(aValue);
			} else {
				p.setValue(aValue);
			}
			newval = true;
		}
	}

	void setStringPreference(ISQLConnection con, String p, String v) {
		Hashtable preferences = null;
		if (con != null) {
			ConnectionData condata = _connectionDataTable
					.get(con);
			if (condata != null) {
				preferences = condata.getPreferences();
			}
		}
		if (preferences == null) {
			preferences = _defaultPreferences;
		}
		// Unlike setPreferenceValue, an unknown name throws NullPointerException here.
		Preference pref = (Preference) preferences.get(p);
		pref.setValue(v);
	}

	String getStringPreference(ISQLConnection con, String p) {
		Hashtable preferences = null;
		if (_connectionDataTable.get(con) != null) {
			preferences = _connectionDataTable.get(con).getPreferences();
		}
		if (preferences == null) {
			preferences = _defaultPreferences;
		}
		Preference pref = (Preference) preferences.get(p);
		String v = null;
		// Names this plugin does not define are looked up through the host.
		if (pref == null) {
			v = _isqlHost.getStringPreference(con, getPluginID(), p);
		} else {
			v = pref.getValue();
		}
		return v;
	}

	void setIntPreference(ISQLConnection con, String p, int v) {
		this.setStringPreference(con, p, Integer.toString(v));
	}

	void setBooleanPreference(ISQLConnection con, String p, boolean v) {
		this.setStringPreference(con, p, v ? "1" : "0");
	}

	/**
	 * This methods are used to create the error message from the exception
	 * 
	 * @param msgKey
	 *            The message string to pass onto Bundle.
	 * @param ex
	 *            SQLException which needs to be retrieved from the exception.
	 * 
	 * @return The complete message created from SQLException.
	 */
	private static String gatherSQLExceptionInfo(String msgKey, SQLException ex) {
		StringBuilder msg = new StringBuilder();

		msg.append(SABundleBase.getBundle().getString(msgKey));

		msg.append("\n");

		msg.append(formatSQLExceptionMessage(ex));

		msg.append("\n");

		// Only the first chained exception is added; any later ones are dropped.
		SQLException next = ex.getNextException();

		if (next != null) {
			msg.append("\n");

			msg.append(next.getMessage());
		}

		return msg.toString();
	}

	private static String formatSQLExceptionMessage(SQLException ex) {
		// build the message from the components

		StringBuilder msg = new StringBuilder();

		SABundleBase b = SABundleBase.getBundle();

		String em = ex.getLocalizedMessage();

		// if the error message is in the standard a format that
		// begins with square brackets
		// remove them

		if ((em != null) && (em.length() > 0)) {
			// strip off the provider and application name, if there's any
			// and split the rest into lines of at most 72 characters

			Pattern pSquare = Pattern.compile("\\A(\\[[^\\]]+\\])+");
			Matcher mSquare = pSquare.matcher(em);

			LineSplitter ls;

			if (mSquare.find()) {
				ls = new LineSplitter(em.substring(mSquare.end()), 72);
			} else {
				ls = new LineSplitter(em, 72);
			}

			while (ls.hasMoreLines()) {
				if (msg.length() > 0) {
					msg.append("\n");
				}

				msg.append(ls.nextLine());
			}
		}

		// use a placeholder text if there is no SQLState
		String ss = ex.getSQLState();

		if (ss == null) {
			ss = b.getString("ERR_NO_SQLSTATE");
		}

		// add the last line

		msg.append("\n");

		// The last line is always added, even when the message is empty, and the error code can be
		// 0.
		msg.append(b.getFormattedString("ERR_SQLCODE_AND_ODBC_3_STATE",
				Integer.toString(ex.getErrorCode()), ss));

		return msg.toString();
	}

	abstract Hashtable<String, Preference> createPreferenceSet();

	/**
	 * Shared by reference, not copied.
	 */
	private void updateDefaultPreferences(Hashtable<String, Preference> items) {
		Set<String> keys = items.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String s = it.next();
			_defaultPreferences.put(s, items.get(s));
		}
	}

	public String getHelpIDForError(int code) {
		return Integer.toString(code);
	}

	public String[] getHelpIDForSQL(String sql) {
		return LocalHelpManager.hasHelpForSQL(sql);
	}

	public boolean showHelp(Window w, String helpID) {
		LocalHelpManager.showHelp(w, helpID);
		return true;
	}

	public boolean updateHelp(Window w, String helpID) {
		// if help is already open show the new topic
		if (LocalHelpManager.isHelpOpen()) {
			LocalHelpManager.showHelp(w, helpID);
		}
		return true;
	}

	protected abstract String composeSQLForGetConnectionProperties(
			ISQLConnection con, ConnectionPropertyID props[]);

	public String[] getConnectionProperties(ISQLConnection connection,
			ConnectionPropertyID[] ids) throws ISQLPluginException {

		Statement stmt = null;
		ResultSet rs = null;
		// Values are in the same order as ids. When the query returns no row, every entry stays
		// null.
		String[] values = new String[ids.length];
		String sql;

		// compose SQL statement and execute
		sql = composeSQLForGetConnectionProperties(connection, ids);

		try {
			stmt = connection.getJDBCConnection().createStatement();

			rs = Fortify.checkedExecuteQuery(stmt, sql);

			if (rs.next()) {
				for (int i = 0; i < values.length; i++) {
					values[i] = rs.getString(i + 1);
				}

				// try to convert the HOST_NAME property to a TCP/IP
				// address

				int hostAddressID = -1;
				int hostNameID = -1;

				for (int i = 0; i < values.length; i++) {
					ConnectionPropertyID prop = ids[i];

					if (prop == ConnectionPropertyID.HOST_TCPIP_ADDRESS) {
						hostAddressID = i;
					} else if (prop == ConnectionPropertyID.HOST_NAME) {
						hostNameID = i;
					}
				}

				// The host name is resolved only when both properties were requested and the name
				// is non-empty. If lookup fails, the address keeps the queried value.
				if ((hostAddressID != -1)
						&& (hostNameID != -1)
						&& (((values[hostNameID]) != null) && (values[hostNameID]
								.length() != 0))) {
					try {
						// get the IP address from the host name
						InetAddress inetAddress = InetAddress
								.getByName(values[hostNameID]);
						values[hostAddressID] = inetAddress.getHostAddress();
					} catch (UnknownHostException uhe) {
						// ignore the exception
					}
				}

				// a server port of 0 is translated to null;
				// the connection string is made canonical
				for (int i = 0; i < values.length; i++) {
					ConnectionPropertyID prop = ids[i];

					if (prop == ConnectionPropertyID.SERVER_TCPIP_PORT) {
						if ((values[i] != null) && (values[i].equals("0"))) {
							values[i] = null;
						}
					}

					else if (prop == ConnectionPropertyID.CONNECTION_STRING) {
						// use the ASA version to get a true
						// protocol-agnostic connection string

						if (values[i] != null) {
							ASAConnect.install();

							values[i] = ASAConnect
									.getCanonicalConnectionString(values[i]);
						}
					}
				}
			}
		} catch (SQLException sqle) {
			throw new ISQLPluginException(sqle);
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sqle) {
				}
				stmt = null;
			}
		}
		return values;
	}

	/**
	 * Doubles each quote and backslash, e.g. a'b\c becomes a''b\\c. Strings without either
	 * character are returned as they are.
	 */
	static String escapeForSQL(String s) {
		// escape any quotes and backslashes by doubling them
		if (s.indexOf('\'') != -1 || s.indexOf('\\') != -1) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '\'' || c == '\\') {
					sb.append(c);
				}
				sb.append(c);
			}
			s = sb.toString();
		}
		return s;
	}

	protected String formatConnectionString(final ISQLConnection con) {
		String connStr;

		// hide the password in the connection string
		AbstractConnectionInfo connInfo = con.getConnectionInfo();
		String p = connInfo.getPassword();
		if (p != null) {
			// Masks the password only while the string is built; the original value, even null, is
			// put back afterwards.
			connInfo.setPassword("***");
		}

		// get the string and escape it
		connStr = BasePlugin.escapeForSQL(connInfo.getConnectionString());

		// restore the password in the connection string
		connInfo.setPassword(p);

		return connStr;
	}

	public boolean supportsStoredProcedures() {
		return (true);
	}

	/**
	 * Fetches procedure source on the connection's worker thread; _sql stays null when no row is
	 * found or a SQL error occurs.
	 */
	private class ProcedureSourceRunner implements Runnable {

		private ISQLConnection _connection;

		private String _schema;

		private String _procedureName;

		private String _sql;

		ProcedureSourceRunner(ISQLConnection connection, String schema,
				String procedureName) {
			_connection = connection;
			_schema = schema;
			_procedureName = procedureName;
		}

		String getSQL() {
			return (_sql);
		}

		/**
		 * The actual work occurs in this method.
		 * 
		 */

		@Override
		public void run() {

			Statement stmt = null;
			ResultSet rs = null;
			Connection con = _connection.getJDBCConnection();
			String sql = getSQLToGetProcedureSource(_schema, _procedureName);

			try {
				stmt = con.createStatement();
				rs = Fortify.checkedExecuteQuery(stmt, sql);
				if (rs.next()) {
					_sql = rs.getString(1);
				}
			} catch (SQLException sqle) {
				// ignore the exception
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException sqle) {
						// ignore the exception
					}
					rs = null;
				}

				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException sqle) {
						// ignore the exception
					}
					stmt = null;
				}
			}

			_connection = null;
		}
	}

	protected String getSQLToGetProcedureSource(String schema, String proc) {
		StringBuilder buf = new StringBuilder();

		// returns the procedure source
		buf.append("SELECT ISNULL(S.source,P.proc_defn) ");
		buf.append("FROM SYS.SYSPROCEDURE P JOIN SYS.SYSUSER U ");
		buf.append("ON U.user_id=P.creator LEFT OUTER JOIN ");
		buf.append("SYS.SYSSOURCE S ON S.object_id=P.object_id ");
		buf.append("WHERE P.proc_name=");
		buf.append(SQLUtils.toSQLString(proc));
		buf.append(" AND U.user_name=");
		buf.append(SQLUtils.toSQLString(schema));

		return buf.toString();
	}

	public String getProcedureSQL(ISQLConnection con, String catalog,
			String schema, String procedureName) throws SQLException {
		ProcedureSourceRunner r = new ProcedureSourceRunner(con, schema,
				procedureName);
		String sql;

		try {
			// Waits for the runner to finish, so the result can be read right after. Any failure
			// gives null.
			con.executeOnWorkerThread(r, true);

			sql = r.getSQL();
		} catch (Exception e) {
			sql = null;
		}

		return (sql);
	}

	public String getProcedureSignature(ISQLConnection con, String catalog,
			String schema, String procedureName) throws SQLException {
		// Return an empty string
		return "";
	}

	protected void updatePreferenceDefaults(String[] prefs) {
		// override the preference defaults with values from the
		// dbisql application properties

		OEMSupport inst = OEMSupport.getOEMSupport();
		if (inst != null) {
			Properties props = inst.getApplicationProperties("dbisql");
			if (props != null) {
				updateDefault(prefs, props, "defaultShowMultipleResultSets",
						"showMultipleResultSets");
				updateDefault(prefs, props,
						"defaultShowResultsForAllStatements",
						"showResultsForAllStatements");
			}

		}
	}

	/**
	 * Sets the default of the given preference from a boolean application
	 * property. A property prefixed with the plugin ID takes precedence over
	 * the unprefixed one.
	 */
	private void updateDefault(String[] prefs, Properties p, String property,
			String preferenceKey) {
		// typical property is e.g
		// defaultShowResultsForAllStatements=false

		if (getPluginID().equalsIgnoreCase("Ultralite")) {
			String pluginName = "UltraLite";
		}

		String value = p.getProperty(getPluginID() + "." + property);
		if (value == null || value.isEmpty()) {
			value = p.getProperty(property);
		}
		if (value == null || value.isEmpty()) {
			return;
		}

		// prefs list is key; default; key; default....

		for (int i = 0; i < prefs.length; i = i + 2) {
			if (prefs[i].equals(preferenceKey)) {
				if (value.equals("true")) {
					prefs[i + 1] = "1";
				} else {
					prefs[i + 1] = "0";
				}
				break;
			}
		}

	}

	/**
	 * The first call loads saved and locked values from the host and becomes the defaults. Later
	 * calls copy those defaults, so keys missing from the first set would pass null to the copy
	 * constructor.
	 */
	protected Hashtable<String, Preference> createPreferenceSet(
			final String[] prefs) {
		// pref is a list of key name, value pairs
		Hashtable<String, Preference> preferences = new Hashtable<String, Preference>();
		if (_defaultPreferences == null) {
			// it is the first time this method is called
			// we will accept the new preferences
			// it is also at this time we load the saved and locked
			// values from the host

			ISQLPreference[] sprefs = null;
			sprefs = _isqlHost.getSavedPluginPreferences(this.getPluginID());
			String[] lock = null;
			lock = _isqlHost.getLockedPluginPreferences(this.getPluginID());

			for (int i = 0; i < prefs.length; i += 2) {
				String key = prefs[i];
				String defaultval = prefs[i + 1];
				boolean inserted = false;
				if (sprefs != null) {
					// see if the it was already set
					for (int j = 0; j < sprefs.length; j++) {
						if (sprefs[j].getName().equals(key)) {
							// add a preference to the map
							String value = sprefs[j].getValue();
							// A saved value keeps its own lock flag; the host's locked list
							// applies only to preferences with no saved value.
							preferences.put(key, new Preference(key, defaultval,
									value, sprefs[j].isLocked()));
							inserted = true;
							break;
						}
					}
				}
				if (!inserted) {
					defaultval = prefs[i + 1];
					boolean locked = false;
					if (lock != null) {
						for (int j = 0; j < lock.length; j++) {
							if (lock[j].equals(key)) {
								locked = true;
								break;
							}
						}
					}
					preferences.put(key, new Preference(key, defaultval,
							defaultval, locked));
				}
			}
			_defaultPreferences = preferences;
		} else {
			// there is a prefset already registered; copy it to the new set
			for (int i = 0; i < prefs.length; i += 2) {
				String key = prefs[i];
				preferences.put(key, new Preference(_defaultPreferences.get(key)));
			}
		}
		return preferences;
	}

}
