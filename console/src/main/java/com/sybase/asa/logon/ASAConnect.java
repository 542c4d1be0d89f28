package com.sybase.asa.logon;

/**
 * Connection services of the database client. This build has no native client library to load,
 * so install() loads nothing and isInstalled() is false: the services that need the library
 * (finding servers on the network, the self-authentication signature, the library directory)
 * are unavailable, and the logon sources disable them. A canonical connection string is worked
 * out here from the connection parameters themselves.
 */
public class ASAConnect {

	private ASAConnect() {
	}

	/**
	 * Loads the native client library when one is available; this build has none.
	 */
	public static void install() {
	}

	/**
	 * Keeps install() from loading the native client library; this build loads none.
	 */
	public static void disableDBLIBLoading() {
	}

	/**
	 * @return true when the native client library is loaded
	 */
	public static boolean isInstalled() {
		return false;
	}

	/**
	 * A property of the native client library; null without the library.
	 */
	public static String getProperty(int id) {
		return null;
	}

	/**
	 * The directory of the native client library; null when it is not known.
	 */
	static String guessDBLibDirectory() {
		return null;
	}

	/**
	 * Returns the connection string with the parameters of a data source (DSN or FILEDSN) filled
	 * in and every parameter under its short name, or null when a named data source does not
	 * exist.
	 */
	public static String getCanonicalConnectionString(String connectionString) {
		if (connectionString == null)
			return null;
		ASAConnectionInfo ci = new ASAConnectionInfo();
		ci.mergeConnectionString(connectionString);
		if (ci.dsn != null || ci.fdsn != null) {
			ODBCDataSource.Type type = ci.dsn != null ? ODBCDataSource.Type.UNIX_DSN : ODBCDataSource.Type.FILE_DSN;
			String name = ci.dsn != null ? ci.dsn : ci.fdsn;
			if (ODBCDataSource.getDataSource(type, name) == null)
				return null;
			ASAConnectionInfo fromDSN = new ASAConnectionInfo();
			fromDSN.loadFromDSN(type, name);
			ci.dsn = null;
			ci.fdsn = null;
			fromDSN.merge(ci);
			ci = fromDSN;
		}
		return ci.getConnectionString();
	}
}
