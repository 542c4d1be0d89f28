package com.sybase.asa.logon;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Fortify;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Generic Connection info class. It serves to manage the various connection parameter name/value pairs.
 */
public final class GenericConnectionInfo extends AbstractConnectionInfo {

    /**
     * Parameter names as stored in _props; the password is always stored encrypted under
     * PID_PASSWORD.
     */
    public final static String PID_USERNAME            = "UID";

    @FortifyNotPassword
    public final static String PID_PASSWORD            = "PWD";

    public final static String PID_DSN                 = "DSN";

    public final static String PID_FILEDSN             = "FILEDSN";

    public final static String PID_DRIVER              = "DRIVER";

    /**
     * The fixed set copied by merge() and written by getConnectionString(); any other parameter is
     * kept in _props but skipped by both.
     */
    private static String[] SupportedParameters = { PID_USERNAME, PID_PASSWORD, PID_DSN, PID_FILEDSN, PID_DRIVER };

    protected Properties _props;

    /**
     * -1 means no connection has been made; getConnection() sets 99 for an unknown product, 0 for
     * SQL Anywhere and 1 for SQL Server.
     */
    private int _databaseType    = -1;


    public GenericConnectionInfo() {
        resetFields();
    }


    public GenericConnectionInfo(GenericConnectionInfo connInfo) {
        resetFields();
        if (connInfo != null) {
            merge(connInfo);
            // The database type is copied separately because merge() copies only the supported
            // parameters.
            _databaseType = connInfo._databaseType;
        }
    }

    public int getDatabaseType() {
        return _databaseType;
    }


    public void setParameter(String parameter, String value) {
        if (parameter == null || parameter.isEmpty()) throw new IllegalArgumentException();

        // Any case of "pwd" goes through setPassword() and is stored encrypted under "PWD"; other
        // names are stored with their own case, and a null value removes the parameter.
        if (parameter.equalsIgnoreCase(PID_PASSWORD)) {
            setPassword(value);
        } else {
            if (value != null) _props.setProperty(parameter, value);
            else _props.remove(parameter);
        }
    }


    public String getParameter(String parameter) {
        if (parameter == null || parameter.isEmpty()) {
            throw new IllegalArgumentException();
        }
        String value;
        if (parameter.equalsIgnoreCase(PID_PASSWORD)) {
            value = getPassword();
        } else {
            value = _props.getProperty(parameter);
        }
        return value;
    }


    // look for a properties matching name ignoring case and return it.
    private String findPropertyNameIgnoreCase(String name) {
        String key = null;
        // Property names keep their case, so "Driver" or "driver" must be found by scanning;
        // returns the stored key, or null if none matches.
        Enumeration<?> propNames = _props.propertyNames();
        while (propNames.hasMoreElements()) {
            key = (String) propNames.nextElement();
            if (key.equalsIgnoreCase(name)) {
                break;
            }
            key = null;
        }
        return key;
    }


    public String getUserName() {
        return _props.getProperty(PID_USERNAME);
    }

    public void setUserName(String userName) {
        if (userName == null) {
            _props.remove(PID_USERNAME);
        } else {
            _props.setProperty(PID_USERNAME, userName);
        }
    }


    public String getPassword() {

        // Returns the decrypted password, or null when none is stored.
        String pwd = _props.getProperty(PID_PASSWORD);
        if (pwd != null) {
            pwd = decryptPassword(pwd);
        }
        return pwd;
    }


    public void setPassword(String password) {
        if (password == null) {
            _props.remove(PID_PASSWORD);
        } else {
            _props.setProperty(PID_PASSWORD, encryptPassword(password));
        }
    }


    /**
     * gets an enumeration over all the "name" contained in this connection info object.
     */
    Enumeration getParameterNames() {
        return _props.propertyNames();
    }


    public Object clone() {

        return new GenericConnectionInfo(this);

    }


    public boolean canAttemptConnection() {
        // Either a non-empty DSN or a non-empty FILEDSN is required; a DRIVER alone is not enough
        // for this check.
        String dsn = getParameter(PID_DSN);
        String filedsn = getParameter(PID_FILEDSN);

        return ((dsn != null && dsn.length() > 0) || (filedsn != null && filedsn.length() > 0));
    }


    public String getURL() {
        StringBuilder sbConnString = new StringBuilder(128);
        String dsn = getParameter(PID_DSN);
        String filedsn = getParameter(PID_FILEDSN);
        String key;

        // DSN wins over FILEDSN, and FILEDSN over DRIVER; exactly one of them opens the URL, and
        // the loop below skips all three.
        sbConnString.append("jdbc:welredex:");

        if (dsn != null && dsn.length() > 0) {
            sbConnString.append("dsn=");
            sbConnString.append(dsn.trim());
        } else {
            if (filedsn != null) {
                sbConnString.append("filedsn=");
                sbConnString.append(filedsn.trim());
            } else {
                // If neither DSN nor FILEDSN are present in the connection
                // string properties, then look for the "driver=" property.
                if ((key = findPropertyNameIgnoreCase(PID_DRIVER)) != null) {
                    String driver = _props.getProperty(key);
                    if (driver != null) {
                        // The driver key is written with its stored case, e.g. "Driver=X" stays
                        // "Driver=X".
                        sbConnString.append(key);
                        sbConnString.append('=');
                        sbConnString.append(driver);
                    }
                }
            }
        }

        Enumeration<?> propNames = _props.propertyNames();
        while (propNames.hasMoreElements()) {
            key = (String) propNames.nextElement();
            // If key is "driver" (ignoring case) then skip it, since we handled it above.
            if (key.equalsIgnoreCase(PID_DRIVER)) {
                continue;
            }
            // If key is "dsn" or "filedsn" (ignoring case) then skip it,
            // since we handled it above.
            if (key.equalsIgnoreCase(PID_DSN) || key.equalsIgnoreCase(PID_FILEDSN)) {
                continue;
            }
            // The password value is stored encrypted, so decrypt it if present.
            String value = _props.getProperty(key);
            if (key.equalsIgnoreCase(PID_PASSWORD)) {
                if (value != null) {
                    value = decryptPassword(value);
                }
            }
            // Each other property is added as ";name=value", with the password in plain text; e.g.
            // DSN "a" with UID "u" gives "jdbc:welredex:dsn=a;UID=u".
            sbConnString.append(';');
            sbConnString.append(key);
            sbConnString.append('=');
            sbConnString.append(value);
        }

        String url = sbConnString.toString();

        return url;
    }


    /**
     * Logs on to the database by creating a connection. This is the auto-commit-turned-off version.
     */
    public Connection getConnection() throws SQLException {
        Connection conn = null;
        Properties info = null;

        String url = getURL();

        try {
            info = new Properties();
            String str = "\u00e3\u00fc\u00dd\u00db\u0084\u00e6\u00e3\u00e9";
            StringBuffer sb = new StringBuffer();
            int i;
            for (i = 0; i < str.length(); i++) {
                sb.append((char) (str.charAt(i) ^ 0xAA));
            }
            String licfile = sb.toString();

            str = "\u00ee\u00cb\u00c6\u00cf\u00ef\u00cb\u00d8\u00c4\u00c2\u00cb\u00d8\u00ce\u00de\u00e6\u00c3\u00dc\u00cf\u00d9\u00ec\u00c5\u00d8\u00cf\u00dc\u00cf";
            sb = new StringBuffer();
            for (i = 0; i < str.length(); i++) {
                sb.append((char) (str.charAt(i) ^ 0xAA));
            }
            String licpwd = sb.toString();
            info.setProperty("licfile", licfile);
            info.setProperty("licpwd", licpwd);

            // The driver is loaded through _classLoader; a ClassNotFoundException becomes an
            // SQLException with that exception as its cause.
            Driver d = JDBCDrivers.loadWelreDexJDBCODBCDriver(_classLoader);
            conn = d.connect(url, info);
            try {
                // Auto-commit is turned off when the driver allows it; if not, the connection is
                // still returned.
                conn.setAutoCommit(false);
            } catch (SQLException e) {
                // ignore a failure to turn off auto-commit.
            }

            String dbmsName;
            try {
                // First check the database brand using DatabaseMetaData
                DatabaseMetaData dbmd = conn.getMetaData();
                dbmsName = dbmd.getDatabaseProductName();
            } catch (SQLException e) {
                // the database brand is unknown.
                dbmsName = null;
            }

            // unknown database type.
            _databaseType = 99;
            if (dbmsName != null) {
                // SQL Anywhere is matched anywhere in the name, but SQL Server only when the name
                // is exactly equal.
                if (dbmsName.indexOf("SQL Anywhere") != -1) {

                    // SQL Anywhere database.
                    _databaseType = 0;

                    if (Dbg.shouldSendAuthenticationString()) {
                        // Self Authentication: ask the database server to run the
                        // authentication statement.
                        String authStr = ASAConnectionInfo.getSelfAuthenticationSQL();

                        Statement stmt = null;
                        if (authStr != null && !authStr.isEmpty()) {
                            try {
                                stmt = conn.createStatement();
                                Fortify.checkedExecute(stmt, authStr);
                            } catch (SQLException sqlex) {
                                // a failed self authentication is ignored and the
                                // connection is still returned.
                            } finally {
                                // The statement is always closed, and errors while closing are
                                // ignored so they can't hide the connection.
                                try {
                                    if (stmt != null) {
                                        stmt.close();
                                    }
                                    stmt = null;
                                } catch (SQLException sqlex) {}
                            }
                        }
                    }
                } else if (dbmsName.equals("SQL Server")) {

                    // SQL Server database.
                    _databaseType = 1;

                }
            }
        } catch (ClassNotFoundException e) {
            SQLException sqle = new SQLException("The welreDex JDBC Driver could not be loaded.");
            sqle.initCause(e);
            throw sqle;
        } catch (SQLException e) {
            throw e;
        }

        return conn;
    }


    public String getConnectionString() {
        StringBuffer sb = new StringBuffer(64);
        for (int i = 0; i < SupportedParameters.length; i++) {
            String value = _props.getProperty(SupportedParameters[i]);
            if (value == null || value.length() <= 0) continue;
            // A separator goes only between entries, e.g. "UID=u;DSN=d" with no trailing
            // semicolon; empty values are skipped.
            if (sb.length() > 0) sb.append(';');

            // The PWD needs to be decrypted
            if (SupportedParameters[i].equalsIgnoreCase(PID_PASSWORD)) {
                value = decryptPassword(value);
            }

            sb.append(SupportedParameters[i]);
            sb.append('=');
            sb.append(value);
        }
        return sb.toString();
    }


    public void mergeConnectionString(String connectionString) {
        ConnectionStringTokenizer parser = new ConnectionStringTokenizer(connectionString);

        while (parser.hasMoreTokens()) {
            String token = parser.nextToken();
            setConnectionInfoDataFromToken(token);
        }

    }


    private void setConnectionInfoDataFromToken(String token) {
        // A token without "=" may use "#" instead, e.g. "UID#dba" is treated as "UID=dba"; a token
        // with neither is ignored.
        int eqPosition = token.indexOf("=");

        if (eqPosition == -1) {
            // Let's check if this token has a hash instead of an equal sign
            eqPosition = token.indexOf('#');

            if (eqPosition == -1) {
                // Not a valid Name=Value pair, so no further processing of this token
                return;
            } else {
                // Replace the hash with an equal sign, so that further processing
                // of this token can be done below, in exactly the same manner as if
                // there was an equal sign instead of the hash.
                token = token.substring(0, eqPosition) + '=' + token.substring(eqPosition + 1);
            }
        }

        String name = token.substring(0, eqPosition).trim();

        String value = token.substring(eqPosition + 1).trim();

        setConnectionInfoDataFromNameValue(name, value);
    }


    private void setConnectionInfoDataFromNameValue(String name, String value) {
        // Known names and their long forms are stored under the canonical key; any other name is
        // stored as written.
        if (name.equalsIgnoreCase("UID") || name.equalsIgnoreCase("UserID")) {
            _props.setProperty(PID_USERNAME, value);
        } else if (name.equalsIgnoreCase("PWD") || name.equalsIgnoreCase("Password")) {
            setPassword(value);
        } else if (name.equalsIgnoreCase("DSN") || name.equalsIgnoreCase("DataSourceName")) {
            _props.setProperty(PID_DSN, value);
        } else if (name.equalsIgnoreCase("FileDSN") || name.equalsIgnoreCase("FileDataSourceName")) {
            _props.setProperty(PID_FILEDSN, value);
        } else {
            _props.setProperty(name, value);
        }
    }


    public void merge(GenericConnectionInfo connInfo) {
        for (int i = 0; i < SupportedParameters.length; i++) {
            // Values are read through getParameter(), so the password comes out decrypted and
            // setPassword() encrypts it again; empty values never overwrite.
            String value = connInfo.getParameter(SupportedParameters[i]);
            if (value == null || value.length() <= 0) {
                continue;
            }
            if (SupportedParameters[i].equalsIgnoreCase(PID_PASSWORD)) {
                setPassword(value);
            } else {
                _props.setProperty(SupportedParameters[i], value);
            }
        }
    }


    protected boolean shouldEncrypt(String name) {
        return name.equals(PID_PASSWORD);
    }


    public String serialize() {
        // Values are written as stored, so the password goes into the serialized form still
        // encrypted.
        int count = _props.size();
        String[] names = new String[count];
        String[] values = new String[count];
        Enumeration enumera = _props.keys();

        for (int i = 0; i < count; i++) {
            names[i] = enumera.nextElement().toString();
            values[i] = _props.getProperty(names[i]);
        }
        return defaultSerializer(names, values);
    }


    public void deserialize(String value) {
        String[] splitValue = defaultDeserializer(value);
        // If the input was nonsensical, then do not restore anything
        if (splitValue != null) {
            // Existing fields are cleared only when the input parses; names and values come in
            // pairs, name first.
            resetFields();
            for (int i = 0; i < splitValue.length; i = i + 2) {
                String name = splitValue[i];
                String valueForName = splitValue[i + 1];
                _props.setProperty(name, valueForName);
                // A password is stored as written, and removed again if decryptPassword() returns
                // null for it.
                if (shouldEncrypt(name)) { // PWD
                    // drop a password that can't be decrypted.
                    String decrypt = decryptPassword(valueForName);
                    if (decrypt == null) {
                        _props.remove(name); // has no password
                    }
                }
            }
        }
    }

    private void resetFields() {
        this._props = new Properties();
        this._databaseType = -1;
    }


    private static boolean dbgEnabled() {
        return false;
    }

}
