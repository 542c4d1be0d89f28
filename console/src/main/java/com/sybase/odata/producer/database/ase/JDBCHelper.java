/*
 * Builds Sybase ASE JDBC URLs from a lazily created singleton holding default connection
 * properties. Both buildConnectionURL overloads pass the caller's string through
 * rebuildConnectionString and prefix the Tds scheme. rebuildConnectionString merges query
 * parameters over the defaults, wraps any SQLINITSTRING between fixed set-commands and can add
 * USER and PASSWORD. sanitizeConnectionURL masks a password value for display.
 */
package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.IJDBCHelper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class JDBCHelper implements IJDBCHelper {

    private static final String ASE_JDBC_PREFIX = "jdbc:sybase:Tds:";

    private static final String ASE_JDBC_DRIVER = "com.sybase.jdbc4.jdbc.SybDriver";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile JDBCHelper jdbcHelper = null;

    HashMap<String, String> defaultProperties = new HashMap<String, String>();

    /**
     * The optional commands are placed before any user SQLINITSTRING text and the mandatory ones
     * after it, so the user's text always sits between them.
     */
    private static final String OPTIONALSQLINITPARAMSTRING = "set arithabort numeric_truncation on " +
        "set string_rtruncation on " +
        "set arithignore off";

    private static final String MANDATORYSQLINITSTRING = "set ansinull on " +
        "set quoted_identifier on";

    /**
     * Upper-case keys listed here are skipped when user parameters are merged, so their default
     * values cannot be overridden.
     */
    HashSet<String> immutableProperties = new HashSet<String>();

    /**
     * These defaults are cloned by every rebuild, so each URL starts from the same four
     * properties.
     */
    private JDBCHelper() {
        defaultProperties.put("SUPPRESS_PARAM_FORMAT", "FALSE");
        defaultProperties.put("HOMOGENEOUS_BATCH", "FALSE");
        defaultProperties.put("DYNAMIC_PREPARE", "TRUE");
        defaultProperties.put("SQLINITSTRING", OPTIONALSQLINITPARAMSTRING + " " + MANDATORYSQLINITSTRING);
    }

    public static JDBCHelper getInstance() {
        if (jdbcHelper == null) {
            synchronized (JDBCHelper.class) {
                if (jdbcHelper == null) {
                    jdbcHelper = new JDBCHelper();
                }
            }
        }
        return jdbcHelper;
    }

    @Override
    public String getDriverClass() {
        return ASE_JDBC_DRIVER;
    }

    @Override
    public String buildConnectionURL(String connectionString) {
        // Null credentials mean no USER or PASSWORD entries are added.
        StringBuilder jdbcURL = new StringBuilder(connectionString);
        /* Rebuild the connection string with defaults */
        return ASE_JDBC_PREFIX + rebuildConnectionString(jdbcURL, null, null).toString();
    }

    @Override
    public String buildConnectionURL(String connectionString, String user, String pwd) {
        StringBuilder jdbcURL = new StringBuilder(connectionString);
        /* Rebuild the connection string with defaults */
        StringBuilder newJdbcURL = rebuildConnectionString(jdbcURL, user, pwd);
        return ASE_JDBC_PREFIX + newJdbcURL.toString();
    }

    @Override
    public String sanitizeConnectionURL(String connectionString) {
        // Password
        String match = "password=";
        String newConnectionString = connectionString;
        if (connectionString != null) {
            StringBuilder jdbcURL = new StringBuilder(connectionString);
            // Keys may be written in any case, e.g. PASSWORD= as produced by rebuildConnectionString
            int passwordIndex = -1;
            // Scans case-insensitively for the first "password=" and stops at the first hit.
            for (int i = 0; i + match.length() <= connectionString.length(); i++) {
                if (connectionString.regionMatches(true, i, match, 0, match.length())) {
                    passwordIndex = i;
                    break;
                }
            }
            if (passwordIndex >= 0) {
                passwordIndex += match.length();
                // Deletes the value up to the next '&' or the end, then inserts the mask, e.g.
                // "a?PASSWORD=abc&X=1" becomes "a?PASSWORD=****&X=1"; a null input or one with no
                // password key is returned unchanged.
                while (passwordIndex < jdbcURL.length() &&
                    jdbcURL.charAt(passwordIndex) != '&') {
                    jdbcURL.deleteCharAt(passwordIndex);
                }
                jdbcURL.insert(passwordIndex, "****");
                newConnectionString = jdbcURL.toString();
            }
        }
        return newConnectionString;
    }

    @Override
    public int getMaxConnectionPoolSize(Connection connection) throws SQLException {
        // Always 25, whatever the connection.
        return 25;
    }

    public StringBuilder rebuildConnectionString(StringBuilder oldURL, String user, String pwd) {
        // Cloned so per-call user values never change the shared defaults.
        HashMap<String, String> userProperties = (HashMap<String, String>) defaultProperties.clone();
        StringBuilder newURL = new StringBuilder();

        if (oldURL != null) {
            String baseJdbcUrl = null;

            // Only a '?' after position 0 splits base from query; otherwise the whole string is
            // kept as the base and "?" is appended.
            if (oldURL.toString().indexOf("?") > 0) {
                baseJdbcUrl = oldURL.toString().substring(0, oldURL.toString().indexOf("?"));
                String[] userURL = oldURL.toString().substring(oldURL.toString().indexOf("?") + 1).split("&");
                for (int iter = 0; iter < userURL.length; iter++) {
                    String[] keyValue = userURL[iter].split("=");

                    /* Handle SQLINITSTRING */
                    if (keyValue[0].equalsIgnoreCase("SQLINITSTRING")) {
                        // For example "SQLINITSTRING=set nocount on" yields the optional commands,
                        // then "set nocount on", then the mandatory commands.
                        userProperties.put(keyValue[0].toUpperCase(), OPTIONALSQLINITPARAMSTRING + " " + (keyValue.length > 1 ? keyValue[1] : "") + " " + MANDATORYSQLINITSTRING);
                    } else {
                        // Keys are upper-cased, so "dynamic_prepare=false" replaces the default
                        // DYNAMIC_PREPARE.
                        if (!immutableProperties.contains(keyValue[0].toUpperCase())) {
                            if (keyValue.length == 1) {
                                // A key with no '=' is kept and written back as "KEY=".
                                userProperties.put(keyValue[0].toUpperCase(), "");
                            } else {
                                userProperties.put(keyValue[0].toUpperCase(), keyValue[1]);
                            }
                        }
                    }
                }
                newURL.append(baseJdbcUrl);

            } else {
                newURL.append(oldURL);

            }
            newURL.append("?");

            if (user != null) {
                userProperties.put("USER", user);
                // A null pwd is stored as null and written as the text "null".
                userProperties.put("PASSWORD", pwd);
            }

            // HashMap order is unspecified, so the order of parameters in the URL can vary.
            for (Map.Entry<String, String> entry : userProperties.entrySet()) {
                newURL.append(entry.getKey());
                newURL.append("=");
                newURL.append(entry.getValue());
                newURL.append("&");
            }
            // Drops the trailing '&' left by the loop; a null oldURL skips all of this and yields
            // an empty builder, so buildConnectionURL returns just the prefix.
            int index = newURL.lastIndexOf("&");
            if (index + 1 == newURL.length()) {
                newURL.deleteCharAt(newURL.lastIndexOf("&"));
            }
        }
        return newURL;
    }
}
