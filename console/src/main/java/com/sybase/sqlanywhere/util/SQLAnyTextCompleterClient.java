package com.sybase.sqlanywhere.util;

import com.welredex.textCompleter.TextCompleterAdapter;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A <code>com.welredex.textCompleter.TextCompleterClient</code> implementation
 * used by SQLAny.
 *
 */

public class SQLAnyTextCompleterClient extends TextCompleterAdapter {
	/**
	 * May be set to null by getConnection() and then stays null.
	 */
	private Connection _connection;

	/**
	 * Constructor
	 * @param connection the connection
	 */
	public SQLAnyTextCompleterClient(Connection connection) {
		_connection = connection;
	}

	/**
	 * Get a connection. If the existing connection is closed, null will be
	 * returned instead.
	 *
	 */

	public Connection getConnection() {
		//
		// Check to see if connection is still valid.
		//
		// return null if the connection has been closed.
		//

		if (_connection != null) {
			try {
				// A closed connection, or one whose state cannot be read, is dropped for good.
				// Later calls return null without checking again.
				if (_connection.isClosed())
					_connection = null;
			} catch (SQLException e) {
				_connection = null;
			}
		}

		return _connection;
	}
}

// end of file
