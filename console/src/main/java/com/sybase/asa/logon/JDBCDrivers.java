package com.sybase.asa.logon;

import com.sybase.ase.logon.ASEConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Loads the JDBC drivers and opens the connections that the logon sources describe. Each kind of
 * connection information picks its driver: the ODBC bridge driver for SQL Anywhere (whose
 * connection info builds a "jdbc:odbc:" URL), the TDS driver for ASE, and the drivers that
 * UltraLite, HANA and generic ODBC connection information load themselves.
 */
public class JDBCDrivers {

	static final String WELREDEX_JDBC_ODBC_DRIVER = "welredex.ml.jdbcodbc.jdbc4.IDriver";
	static final String TDS_DRIVER = "com.sybase.jdbc4.jdbc.SybDriver";

	private JDBCDrivers() {
	}

	/**
	 * Opens a connection with the given connection information, with auto-commit turned off.
	 */
	public static Connection connect(AbstractConnectionInfo info) throws ClassNotFoundException, SQLException {
		// These three kinds open their own connections and are returned as they are. The
		// auto-commit step below is not applied to them.
		if (info instanceof GenericConnectionInfo)
			return ((GenericConnectionInfo) info).getConnection();
		if (info instanceof UltraLiteConnectionInfo)
			return ((UltraLiteConnectionInfo) info).getConnection();
		if (info instanceof HANAConnectionInfo)
			return ((HANAConnectionInfo) info).getConnection();

		Driver driver;
		Properties props;
		if (info instanceof ASAConnectionInfo) {
			driver = loadWelreDexJDBCODBCDriver(info.getClassLoader());
			props = ((ASAConnectionInfo) info).getConnectionPropertiesForDriver();
		} else if (info instanceof ASEConnectionInfo) {
			driver = loadDriver(TDS_DRIVER, info.getClassLoader());
			props = ((ASEConnectionInfo) info).getProperties();
		} else {
			// The message is the class name of the unsupported info, or null when no info was
			// given.
			throw new LogonException(info == null ? null : info.getClass().getName());
		}

		// Driver.connect returns null rather than throwing when the driver doesn't accept the URL,
		// hence the check.
		Connection connection = driver.connect(info.getURL(), props);
		if (connection == null)
			throw new SQLException(LogonResourcesBase.getBundle().get("The JDBC driver could not be loaded."));
		try {
			// A failure here is ignored, and the connection is returned anyway.
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			// the connection is still used when the driver keeps auto-commit on
		}
		return connection;
	}

	/**
	 * Loads the ODBC bridge driver ("jdbc:welredex:" and "jdbc:odbc:" URLs) through the given
	 * class loader, or this class's own loader when it is null.
	 */
	public static Driver loadWelreDexJDBCODBCDriver(ClassLoader loader) throws ClassNotFoundException {
		return loadDriver(WELREDEX_JDBC_ODBC_DRIVER, loader);
	}

	private static Driver loadDriver(String className, ClassLoader loader) throws ClassNotFoundException {
		if (loader == null)
			loader = JDBCDrivers.class.getClassLoader();
		// initialize=true runs the driver's static initializers. The driver is then instantiated
		// directly instead of being looked up through DriverManager.
		Class<?> driverClass = Class.forName(className, true, loader);
		try {
			return (Driver) driverClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Reflection failures surface as ClassNotFoundException, with the cause kept, so
			// callers handle a single exception type.
			ClassNotFoundException cnfe = new ClassNotFoundException(className, e);
			throw cnfe;
		}
	}
}
