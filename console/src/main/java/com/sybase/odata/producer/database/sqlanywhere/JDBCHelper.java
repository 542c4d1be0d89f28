/*
 * Supplies the SQL Anywhere JDBC driver class name and connection URLs, returns a copy of a URL
 * with password-like values masked, and sizes the connection pool from the server's connection
 * limit, capped at 100. One instance is created lazily through getInstance; it holds no other
 * state, so its methods can be called in any order.
 */
package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.util.Fortify;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Singleton that supplies the SQL Anywhere driver class, connection URL forms and the pool-size
 * limit.
 */
public class JDBCHelper implements IJDBCHelper {

    static final String SA_JDBC_PREFIX = "jdbc:sqlanywhere:";
    static final String SA_JDBC_DRIVER = "sybase.jdbc4.sqlanywhere.IDriver";

    /**
     * volatile is needed so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile JDBCHelper instance = null;

    /**
     * Serves both as the upper bound on the pool size and as the value used when the limit query
     * returns no row.
     */
    private static final int DEFAULT_CONN_LIMIT = 100;

    private final static String CONN_LIMIT_SQL = "SELECT PROPERTY( 'MAXCONNECTIONS' )";

    private JDBCHelper() {
    }

    public static JDBCHelper getInstance() {
        if (null == instance) {
            synchronized (JDBCHelper.class) {
                if (null == instance) {
                    instance = new JDBCHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDriverClass() {
        return SA_JDBC_DRIVER;
    }

    @Override
    public String buildConnectionURL(String databaseParams) {
        return SA_JDBC_PREFIX + databaseParams;
    }

    @Override
    public String buildConnectionURL(String databaseParams, String userName, String password) {
        // Credentials are placed ahead of the caller's parameters, e.g. user "u", password "p",
        // params "eng=x" gives "jdbc:sqlanywhere:uid=u;pwd=p;eng=x".
        String credentials = "uid=" + userName + ";pwd=" + password + ";";
        return SA_JDBC_PREFIX + credentials + databaseParams;
    }

    @Override
    public String sanitizeConnectionURL(String url) {
        if (url == null) {
            return null;
        }

        StringBuilder sanitizedUrl = new StringBuilder();
        // Each ';'-separated segment is handled on its own and ';' is appended after every one, so
        // "jdbc:sqlanywhere:uid=u;pwd=p" becomes "jdbc:sqlanywhere:uid=u;pwd=***;".
        String[] props = url.split(";");
        for (String prop : props) {
            int index = prop.indexOf("=");
            String key = null;
            // A segment with no '=' or one that starts with '=' has no key and is copied
            // unchanged.
            if (index > 0) {
                key = prop.substring(0, index);
                // The first segment's key still carries the URL prefix, which is stripped only for
                // matching, so "jdbc:sqlanywhere:pwd=x" is masked while the prefix stays in the
                // output.
                String name = key.startsWith(SA_JDBC_PREFIX) ? key.substring(SA_JDBC_PREFIX.length()) : key;
                if (name.equalsIgnoreCase("pwd") || name.equalsIgnoreCase("password") || name.equalsIgnoreCase("securitytoken")) {
                    sanitizedUrl.append(key).append("=***");
                } else {
                    sanitizedUrl.append(prop);
                }
            } else {
                sanitizedUrl.append(prop);
            }

            sanitizedUrl.append(';');
        }
        return sanitizedUrl.toString();
    }

    @Override
    public int getMaxConnectionPoolSize(Connection conn) throws SQLException {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        int connLimit = DEFAULT_CONN_LIMIT;

        try {
            pStmt = Fortify.checkedPrepareStatement(conn, CONN_LIMIT_SQL);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                connLimit = rs.getInt(1);
            }
        } finally {
            // The result set is closed before its statement, and both are closed even when the
            // query throws.
            if (rs != null) {
                rs.close();
            }
            if (pStmt != null) {
                pStmt.close();
            }
        }

        // A server limit of 250 yields 100 and 32 yields 32; a NULL property reads as 0 through
        // getInt and is returned as 0.
        return Math.min(DEFAULT_CONN_LIMIT, connLimit);
    }

}
