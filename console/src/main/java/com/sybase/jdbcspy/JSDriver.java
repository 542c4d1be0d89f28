/*
 * Implements java.sql.Driver by forwarding each call to the driver held in _passthru and logging
 * it through an InvocationInfo built from the call's arguments. Each method records any
 * SQLException or RuntimeException on the InvocationInfo and rethrows it unchanged. The result is
 * printed in a finally block, so every call is logged on both success and failure. Connections
 * from connect are passed through JSConnection.newInstance before the caller gets them.
 */
package com.sybase.jdbcspy;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JSDriver proxy of the JDBC Spy.
 */
public class JSDriver extends JSBase implements Driver {
	
	public JSDriver (Driver ds) {
		super(ds);
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#acceptsURL(java.lang.String)
	 */
	@Override
	public boolean acceptsURL (String url) throws SQLException {
		boolean retcode = false;
		InvocationInfo ii = new InvocationInfo(url);
		try {
			retcode = ((Driver)_passthru).acceptsURL(url);
		}
		catch (SQLException e) {
			ii.setThrowable(e);
			throw e;
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			// When the call throws, retcode still holds false, so that value is printed alongside
			// the recorded throwable.
			ii.print(retcode);
		}
		return retcode;
	}
	
	/* (non-Javadoc)
	 * @see java.sql.Driver#connect(java.lang.String, java.util.Properties)
	 */
	@Override
	public Connection connect (String url, Properties info) throws SQLException {
		Connection retcode = null;
		InvocationInfo ii = new InvocationInfo(url, info);
		try {
			retcode = ((Driver)_passthru).connect(url, info);
			// The caller receives the object JSConnection.newInstance builds from the driver's
			// connection, not the driver's own connection.
			retcode = JSConnection.newInstance(retcode);
		}
		catch (SQLException e) {
			ii.setThrowable(e);
			throw e;
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			ii.print(retcode);
		}
		return retcode;
	}
	
	/* (non-Javadoc)
	 * @see java.sql.Driver#getMajorVersion()
	 */
	@Override
	public int getMajorVersion () {
		int retcode = 0;
		InvocationInfo ii = new InvocationInfo();
		try {
			retcode = ((Driver)_passthru).getMajorVersion();
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			ii.print(retcode);
		}
		return retcode;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#getMinorVersion()
	 */
	@Override
	public int getMinorVersion () {
		int retcode = 0;
		InvocationInfo ii = new InvocationInfo();
		try {
			retcode = ((Driver)_passthru).getMinorVersion();
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			ii.print(retcode);
		}
		return retcode;
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#getPropertyInfo(java.lang.String, java.util.Properties)
	 */
	@Override
	public DriverPropertyInfo[] getPropertyInfo (String url, Properties info) throws SQLException {
		DriverPropertyInfo[] retcode = null;
		InvocationInfo ii = new InvocationInfo(url, info);
		try {
			retcode = ((Driver)_passthru).getPropertyInfo(url, info);
		}
		catch (SQLException e) {
			ii.setThrowable(e);
			throw e;
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			// Arrays.toString prints "null" when an exception left retcode unset.
			ii.print(Arrays.toString(retcode));
		}
		return retcode;	
	}

	/* (non-Javadoc)
	 * @see java.sql.Driver#jdbcCompliant()
	 */
	@Override
	public boolean jdbcCompliant () {
		boolean retcode = false;
		InvocationInfo ii = new InvocationInfo();
		try {
			retcode = ((Driver)_passthru).jdbcCompliant();
		}
		catch (RuntimeException e) {
			ii.setThrowable(e);
			throw e;
		}
		finally {
			ii.print(retcode);
		}
		return retcode;
	}

	@Override
	public Logger getParentLogger () {
		// Returns null without consulting the wrapped driver.
		return null;
	}

}
