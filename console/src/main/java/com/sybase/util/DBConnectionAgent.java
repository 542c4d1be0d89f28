/*
 * Declares a pair of calls for obtaining a JDBC Connection and handing it back.
 */
package com.sybase.util;

import java.sql.Connection;

public interface DBConnectionAgent {
	public Connection getConnection();
	public void freeConnection(Connection conn);
}
