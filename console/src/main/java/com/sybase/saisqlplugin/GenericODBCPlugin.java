/*
 * Plugin for generic ODBC data sources that handles only connections. It builds a
 * GenericConnectionInfo from dbisql command-line options, opens and closes JDBC connections
 * through it, and reports a basic database version. Most other plugin hooks return null, false or
 * all-null results, or throw UnsupportedOperationException, so the host gets no preferences, plan
 * viewer, customization or help from it. getConnectionInfoFromCommandLineOptions decides whether
 * to accept a command line by checking the DSN type against the requested affinity. connect counts
 * each connection by product and version through FeatureTracker.
 */
package com.sybase.saisqlplugin;

import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;
import com.sybase.util.FeatureTracker;

import java.awt.Image;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLHost;
import sybase.isql.ISQLPlanViewer;
import sybase.isql.ISQLPlugin;
import sybase.isql.ISQLPluginException;
import sybase.isql.ISQLPreference;

/**
 * Implements {@link ISQLPlugin} to handle generic ODBC data sources.
 */
public class GenericODBCPlugin implements ISQLPlugin {
	// command line options
	private static final int CONNECTION_STRING = 1;
	/**
	 * These IDs are attached to parsed options; the switch below acts only on CONNECTION_STRING
	 * and DATASOURCE, so options tagged UNKNOWN_OPTION are dropped.
	 */
	private static final int DATASOURCE = 2;
	private static final int UNKNOWN_OPTION = 3;

	// object variables
	private ISQLHost _host = null;

	public GenericODBCPlugin() {
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#processCommandLineOptions(java.lang.String[])
	 */
	public String[] processCommandLineOptions(String[] args) {
		// Don't do anything.
		return(args);
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getConnectionInfoFromCommandLineOptions(java.lang.String[], sybase.isql.ISQLPlugin.CommandLineOptionAffinity)
	 */
	public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(String[] args,
	 final ISQLPlugin.CommandLineOptionAffinity affinity) {
		GenericConnectionInfo conInfo = new GenericConnectionInfo();
		// The entry with an empty name is tagged UNKNOWN_OPTION, which the switch below does not
		// handle.
		CommandLineOptionMetaData[] clOptionDataList = new CommandLineOptionMetaData[] {
			new CommandLineOptionMetaData("c", 1, CONNECTION_STRING),
			new CommandLineOptionMetaData("datasource", 1, DATASOURCE),
			new CommandLineOptionMetaData("", 6, UNKNOWN_OPTION)
			};
		CommandLineOption[] clOptions;

		// An IllegalArgumentException abandons the remaining options, but the DSN checks below
		// still run on whatever was gathered before it.
		try {
			clOptions = CommandLineParser.parse("dbisql",
			 args, clOptionDataList);
			if (clOptions != null) {
				for(int i = 0; i < clOptions.length; ++i) {
					switch(clOptions[i].getID()) {
					case CONNECTION_STRING:
						// Each -c value is merged in turn, so several -c options add to one
						// parameter set, while -datasource sets the DSN parameter.
						conInfo.mergeConnectionString(clOptions[i].getValue());
						break;
					case DATASOURCE:
						conInfo.setParameter("DSN", clOptions[i].getValue());
						break;
					}
				}
			}
		}
		catch (IllegalArgumentException ex) {
			// ignore invalid command line options
		}

		String dsn = conInfo.getParameter("DSN");
		String filedsn = conInfo.getParameter("FILEDSN");
		// With neither DSN nor FILEDSN there is nothing to connect to, so null is returned.
		if (dsn == null && filedsn == null) {
			conInfo = null;
		} else if (dsn != null) {
			// This branch runs only for a named DSN; a command line with only FILEDSN skips it and
			// is accepted as it stands.
			String type = ODBCUtils.getDSNType(dsn);
			if (type != null) {
				// Example: a DSN whose type contains SQL Anywhere is declined, with null returned,
				// unless the affinity is NONE, in which case this plugin takes it anyway.
				if ((type.contains("SQL Anywhere")
					 || type.contains("Adaptive Server Enterprise")
					 || type.contains("Sybase"))
					&& affinity != ISQLPlugin.CommandLineOptionAffinity.NONE) {
					conInfo = null;
				}
			} else {
				// unknown DSN type
				if (affinity != ISQLPlugin.CommandLineOptionAffinity.NONE) {
					// A DSN whose type cannot be found is likewise declined unless the affinity is
					// NONE.
					conInfo = null;
				}
			}
		}
		return conInfo;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#setISQLHost(sybase.isql.ISQLHost)
	 */
	public boolean setISQLHost(ISQLHost host) {
		_host = host;
		return true;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPluginID()
	 */
	public String getPluginID() {
		return "Generic";
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPluginName()
	 */
	public String getPluginName() {
		return "Generic ODBC Database";
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPluginImage(int)
	 */
	public java.awt.Image getPluginImage(int size) {
		// the same image is returned for every size
		return LogonImages.getImage("database16");
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getLogonSource()
	 */
	public com.sybase.asa.logon.LogonSource getLogonSource() {
		// The source is given this class's loader, just as connect does for the connection info.
		LogonSource source = new GenericDatabaseSource(0);
		source.setClassLoader(getClass().getClassLoader());
		return source;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#supportsPlanViewer()
	 */
	public boolean supportsPlanViewer() {
		return false;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPlanViewer(sybase.isql.ISQLConnection)
	 */
	public ISQLPlanViewer getPlanViewer(ISQLConnection connID) {
		return null;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPreferences(sybase.isql.ISQLConnection)
	 */
	public ISQLPreference[] getPreferences(ISQLConnection isqlConnID) {
		return null;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPreferenceValues(sybase.isql.ISQLConnection, java.lang.String[])
	 */
	public String[] getPreferenceValues(ISQLConnection isqlConnID, String... keys) {
		return null;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#setPreferenceValue(sybase.isql.ISQLConnection, boolean, java.lang.String, java.lang.String)
	 */
	public void setPreferenceValue(ISQLConnection isqlConnID,
	 boolean updateStoredValue, String key, String value) {
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#isPreferenceLocked(sybase.isql.ISQLConnection, java.lang.String)
	 */
	public boolean isPreferenceLocked(ISQLConnection isqlConnID, String key) {
		return false;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getConnectionInfo()
	 */
	public AbstractConnectionInfo getConnectionInfo() {
		return new GenericConnectionInfo();
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#supportsODBCDriver(java.lang.String)
	 */
	public boolean supportsODBCDriver(String driver) {
		// any ODBC driver is accepted
		return true;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#supportsODBCDSN(java.lang.String)
	 */
	public boolean supportsODBCDSN(String dsn) {
		// any data source is accepted
		return true;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#connect(sybase.isql.ISQLConnection, com.sybase.logon.AbstractConnectionInfo)
	 */
	public Connection connect(ISQLConnection isqlConnId,
	 AbstractConnectionInfo connInfo) throws ISQLPluginException {
		Connection jdbcConn = null;

		// Any other connection info type is rejected with IllegalArgumentException, not
		// ISQLPluginException.
		if (!(connInfo instanceof GenericConnectionInfo)) {
			throw new IllegalArgumentException("Expected GenericConnectionInfo, got "
				+ connInfo.getClass().getName());
		}
		try {
			connInfo.setClassLoader(getClass().getClassLoader());
			jdbcConn = ((GenericConnectionInfo)connInfo).getConnection();
			String product = null;
			String version = null;
			// A metadata failure does not fail the connect; placeholder names are used for the
			// count instead.
			try {
				DatabaseMetaData dbmd = jdbcConn.getMetaData();
				product = dbmd.getDatabaseProductName();
				version = dbmd.getDatabaseProductVersion();
			}
			catch (SQLException ignore) {}
			if (product == null) {
				product = "UnknownProduct";
			}
			if (version == null) {
				version = "UnknownVersion";
			}
			String[] featurePath =
				new String[]{"isql", getPluginID(),
				 "connect", product, version};
			// Each successful connect increments a counter keyed by isql, Generic, connect, the
			// product and the version.
			FeatureTracker.increment(featurePath);
		}
		catch (SQLException ex) {
			// Only a failure to open the connection reaches the caller, wrapped with its localized
			// message.
			throw new ISQLPluginException(ex.getLocalizedMessage(), ex);
		}
		return jdbcConn;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#disconnect(sybase.isql.ISQLConnection)
	 */
	public void disconnect(ISQLConnection isqlConnID) throws ISQLPluginException {
		Connection jdbcConn = isqlConnID.getJDBCConnection();
		try {
			// A SQLException on close is swallowed rather than rethrown as ISQLPluginException.
			jdbcConn.close();
		}
		catch (SQLException e) {
		}
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getPlanFileExtension()
	 */
	public String getPlanFileExtension() {
		return null;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getCustomizableObject(sybase.isql.ISQLConnection)
	 */
	public Customizable getCustomizableObject(ISQLConnection connID) {
		return null;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getDatabaseVersion(sybase.isql.ISQLConnection)
	 */
	public int[] getDatabaseVersion(ISQLConnection connID) {
		int[] result;
		Connection jdbcConn = connID.getJDBCConnection();

		try {
			DatabaseMetaData metaData = jdbcConn.getMetaData();
			// The third element is 0, because DatabaseMetaData offers only major and minor
			// numbers; for example, a 2.5 server yields {2, 5, 0}.
			result = new int[] {
				metaData.getDatabaseMajorVersion(),
				metaData.getDatabaseMinorVersion(), 0};
		}
		catch (SQLException e) {
			// Callers get null instead of an array when the version cannot be read.
			result = null;
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see sybase.isql.ISQLPlugin#getConnectionProperties(sybase.isql.ISQLConnection, sybase.isql.ISQLPlugin.ConnectionPropertyID[])
	 */
	public String[] getConnectionProperties(ISQLConnection connID, ConnectionPropertyID[] idList) {
		String[] results;

		// The array holds one null entry per requested ID, so callers can index it in step with
		// idList even though no property is known.
		results = new String[idList.length];
		Arrays.fill(results, null);

		return results;
	}

	public String getHelpIDForError(int vendorCode) {
		// No help is provided.
		return null;
	}

	public String[] getHelpIDForSQL(String sql) {
		// No help is provided.
		return null;
	}

	public boolean showHelp(Window window, String docID) {
		// No help is provided.
		return false;
	}


	public boolean updateHelp(Window window, String cordID) {
		// No help is provided.
	    return false;
	}

	/**
	 * Returning false here matches getProcedureSQL and getProcedureSignature, which both throw
	 * UnsupportedOperationException.
	 */
	public boolean supportsStoredProcedures()	{
		return false;
	}

	public String getProcedureSQL(ISQLConnection c, String dbName, String schema, String procName)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public String getProcedureSignature(ISQLConnection c, String dbName, String schema, String procName)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public void statementExecuting (ISQLConnection connection, Statement stmt, String sql) {}
	public void statementExecuted (ISQLConnection c, Statement st, String sql) {}

	/**
	 * @return always false
	 */
	private static boolean dbgEnabled() {
		return false;
	}
}
