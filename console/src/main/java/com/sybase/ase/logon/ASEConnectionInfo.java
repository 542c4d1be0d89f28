/*
 * Holds the parameters for one database server connection: a host field, a port field and a map of
 * string properties keyed by the constants below, with both passwords stored in encrypted form
 * through the base class's encryptPassword. Values come in through the setters, through
 * connection-string tokens in mergeConnectionString, or through deserialize. They go out through
 * getProperties, getURL and serialize. Host and port live in fields, not in the map; serialize
 * writes them under the angle-bracketed keys and deserialize turns those keys back into fields.
 * resetFields creates the map and its default driver entries, so it must run before any property
 * access, while clone and merge copy raw stored values so that passwords are not encrypted twice.
 */
package com.sybase.ase.logon;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.asa.logon.ConnectionStringTokenizer;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.ReflectionProxyException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Connection parameters for connecting to an ASE server.
 */
public final class ASEConnectionInfo extends AbstractConnectionInfo {
    /** Port value used when no port is known. */
    public static final int UNKNOWN_PORT = -1;

    /**
     * A service filter equal to this value turns on ENABLE_SSL, and the same word marks an SSL
     * entry in the other-services string.
     */
    public static final String SSL_FILTER = "ssl";

    // Properties that are directly input to the JDBC driver. These are
    // here so they can be viewed in the test window.
    public static final String USER_PROPERTY = "USER";
    /**
     * UID and UserID are accepted as aliases of USER when tokens are parsed, but the value is
     * always stored under USER.
     */
    public static final String UID_PROPERTY = "UID";
    public static final String USERID_PROPERTY = "UserID";
    /**
     * A PWD token carries a plain password that is encrypted before storing; serialize also uses
     * this name for the masked password.
     */
    public static final String PWD_PROPERTY = "PWD";
    public static final String DSN_PROPERTY = "DSN";
    public static final String DATA_SOURCE_NAME_PROPERTY = "DataSourceName";

    /**
     * The map holds the encrypted password under this key, and so does NEWPASSWORD below.
     */
    @FortifyNotPassword
    public static final String PASSWORD_PROPERTY = "PASSWORD";
    @FortifyNotPassword
    public static final String NEWPASSWORD_PROPERTY = "NEWPASSWORD";

    public static final String LANGUAGE_PROPERTY = "LANGUAGE";
    public static final String CHARSET_PROPERTY = "CHARSET";
    public static final String APPLICATIONNAME_PROPERTY = "APPLICATIONNAME";
    public static final String SERVERNAME_PROPERTY = "SERVERNAME";
    public static final String DATABASENAME_PROPERTY = "DATABASENAME";

    // Properties that are used to discover and configure servers but
    // are not passed directly to the JDBC driver.
    public static final String RMI_PORT_PROPERTY = "RMIPORT";
    public static final String SERVICEFILTER_PROPERTY = "SERVICEFILTER";
    public static final String OTHER_PARMS_PROPERTY = "OTHERPARMS";
    public static final String CONNECTIONNAME_PROPERTY = "CONNECTIONNAME";
    public static final String OTHER_SERVICES_PROPERTY = "OTHERSERVICES";

    // Properties that are used for saving the host and port but
    // are not passed directly to the JDBC driver.
    public static final String HOST_PROPERTY = "<HOST>";
    /**
     * These two keys never appear in the map: serialize writes them from the host and port fields,
     * and deserialize and token parsing route them back into those fields.
     */
    public static final String PORT_PROPERTY = "<PORT>";

    //
    // Fields
    //

    public String host;

    /**
     * UNKNOWN_PORT means no port is set; merge, serialize and canAttemptConnection all test
     * against it.
     */
    public int port;

    /**
     * No key ever maps to null, because setProperty removes the key instead of storing a null
     * value.
     */
    private Properties _properties;

    /**
     * Replaces the map with a new one, so all earlier properties are dropped, then adds the four
     * default driver entries, which later setters or deserialized values may overwrite.
     */
    private void resetFields() {
        host = null;
        port = UNKNOWN_PORT;

        _properties = new Properties();

        // Driver properties that are always set
        setProperty("JCONNECT_VERSION", String
                .valueOf(0));
        setProperty(ASEConnectionInfo.APPLICATIONNAME_PROPERTY, "DBISQL");
        setProperty("ENCRYPT_PASSWORD", "true");
        setProperty("RETRY_WITH_NO_ENCRYPTION", "true");
    }

    //
    // Constructors
    //

    public ASEConnectionInfo() {
        resetFields();
    }

    /**
     * Defaults are set first and then merged with override on, so any value present in ci wins
     * over the defaults; a null ci leaves a plain default instance.
     */
    public ASEConnectionInfo(ASEConnectionInfo ci) {
        resetFields();
        if (ci != null) {
            merge(ci);
        }
    }

    public ASEConnectionInfo(String s) {
        // This constructor does not call resetFields itself; it relies on deserialize to do so
        // once the string parses.
        deserialize(s);
    }

    //
    // Getters / Setters
    //

    @Override
    public String getUserName() {
        return _properties.getProperty(USER_PROPERTY);
    }

    @Override
    public void setUserName(final String userName) {
        setProperty(USER_PROPERTY, userName);
    }

    /**
     * An absent key returns null without calling decryptPassword; otherwise the stored encrypted
     * text is decrypted on every read.
     */
    private String getPwd(String name) {
        if (_properties.getProperty(name) == null) {
            return null;
        }

        return decryptPassword(_properties.getProperty(name));
    }

    private void setPwd(String name, String newVal) {
        // A null password removes the key; any other value is stored only after encryption.
        setProperty(name, newVal == null ? null : encryptPassword(newVal));
    }

    @Override
    public String getPassword() {
        return getPwd(PASSWORD_PROPERTY);
    }

    @Override
    public void setPassword(final String password) {
        setPwd(PASSWORD_PROPERTY, password);
    }

    public String getNewPassword() {
        return getPwd(NEWPASSWORD_PROPERTY);
    }

    public void setNewPassword(final String newPwd) {
        setPwd(NEWPASSWORD_PROPERTY, newPwd);
    }

    //
    // servername property
    //

    public String getServerName() {
        return _properties.getProperty(SERVERNAME_PROPERTY);
    }

    /**
     * Falls back to host:port when no server name is set and then appends the RMI port. For
     * example, host "db1", port 5000 and RMI port "4999" give "db1:5000;4999"; an unset host and
     * port give "null:-1".
     */
    public String getDisplayServerName() {
        String serverName = getServerName();
        if (serverName == null) {
            serverName = host + ":" + port;
        }
        String rmiPort = getRMIPort();
        if (rmiPort != null) {
            serverName += ";" + rmiPort;
        }
        return serverName;
    }

    public void setServerName(final String serverName) {
        setProperty(SERVERNAME_PROPERTY, serverName);
    }

    //
    // databasename property
    //

    public String getDatabaseName() {
        return _properties.getProperty(DATABASENAME_PROPERTY);
    }

    public void setDatabaseName(final String databaseName) {
        setProperty(DATABASENAME_PROPERTY, databaseName);
    }

    //
    // connectionname property
    //

    public String getConnectionName() {
        return _properties.getProperty(CONNECTIONNAME_PROPERTY);
    }

    public void setConnectionName(final String connectionName) {
        setProperty(CONNECTIONNAME_PROPERTY, connectionName);
    }

    //
    // servicefilter property
    //

    public String getServiceFilter() {
        return _properties.getProperty(SERVICEFILTER_PROPERTY);
    }

    public void setServiceFilter(final String serviceFilter) {
        setProperty(SERVICEFILTER_PROPERTY, serviceFilter);
        // Only the exact, case-sensitive value "ssl" sets ENABLE_SSL; any other value, including
        // null, removes that entry.
        if (serviceFilter != null && serviceFilter.equals(SSL_FILTER)) {
            setProperty("ENABLE_SSL", "true");
        } else {
            setProperty("ENABLE_SSL", null);
        }
    }

    //
    // otherservices property
    //
    // Format is comma-separated host,port values (optionally followed by ",ssl")
    // separated by a /. For example, "myhost,5000/myhost,5001,ssl".
    //

    public void setOtherServices(List<ServiceProxy> otherServices) {
        // Entries are joined with "/" and each one is host,port with ",ssl" added when needed, so
        // db1:5000 plus an SSL db1:5001 gives "db1,5000/db1,5001,ssl". An empty list stores an
        // empty string instead of removing the key.
        String otherServiceString = "";
        String sep = "";
        for (int i = 0; i < otherServices.size(); ++i) {
            ServiceProxy service = otherServices.get(i);
            otherServiceString += sep + service.getHost() + "," + service.getPort();
            if (service.isSSL()) {
                otherServiceString += "," + SSL_FILTER;
            }
            sep = "/";
        }
        setProperty(OTHER_SERVICES_PROPERTY, otherServiceString);
    }

    public List<ServiceProxy> getOtherServices() {
        String otherServiceString = _properties.getProperty(OTHER_SERVICES_PROPERTY);
        ArrayList<ServiceProxy> otherServices = new ArrayList<ServiceProxy>();
        if (otherServiceString != null) {
            // Everything after the first comma, such as "5001,ssl", is passed whole to
            // ServiceProxy as the port text. Segments without a comma, like the single empty
            // segment of an empty string, are skipped, and entries whose construction throws are
            // silently dropped.
            String[] s = otherServiceString.split("/");
            for (int i = 0; i < s.length; ++i) {
                String hostAndPort = s[i];
                // Find the first comma
                int comma = hostAndPort.indexOf(",");
                if (comma == -1) {
                    continue;
                }
                String host = hostAndPort.substring(0, comma);
                String port = hostAndPort.substring(comma + 1);
                try {
                    otherServices.add(new ServiceProxy(host, port));
                } catch (ReflectionProxyException e) {
                }
            }
        }
        return otherServices;
    }

    //
    // otherparms property
    //

    public String getOtherParms() {
        return _properties.getProperty(OTHER_PARMS_PROPERTY);
    }

    public void setOtherParms(final String otherParms) {
        setProperty(OTHER_PARMS_PROPERTY, otherParms);
    }

    //
    // Language
    //
    public String getLanguage() {
        return _properties.getProperty(LANGUAGE_PROPERTY);
    }

    public void setLanguage(final String language) {
        setProperty(LANGUAGE_PROPERTY, language);
    }

    //
    // Character Set
    //
    public String getCharSet() {
        return _properties.getProperty(CHARSET_PROPERTY);
    }

    public void setCharSet(final String charSet) {
        setProperty(CHARSET_PROPERTY, charSet);
    }

    public String getApplicationName() {
        return _properties.getProperty(APPLICATIONNAME_PROPERTY);
    }

    public void setApplicationName(final String applicationName) {
        setProperty(APPLICATIONNAME_PROPERTY, applicationName);
    }

    //
    // rmiport property
    //
    public String getRMIPort() {
        return _properties.getProperty(RMI_PORT_PROPERTY);
    }

    public void setRMIPort(final String rmiPort) {
        setProperty(RMI_PORT_PROPERTY, rmiPort);
    }

    // Database type code for ASE
    @Override
    public int getDatabaseType() {
        return 1;
    }

    //
    // ConnectionInfo overrides
    //

    /**
     * Returns a copy of this object.
     * 
     * @return Object representing new connection info object
     */
    @Override
    public Object clone() {
        // The new instance starts with the default driver entries, but its map is then replaced by
        // a copy of this one, so defaults this object lacks do not come back. Values are copied
        // raw, so passwords stay encrypted.
        ASEConnectionInfo newInfo = new ASEConnectionInfo();

        newInfo.host = host;
        newInfo.port = port;

        // This assumes that _properties is not null.

        newInfo._properties = new Properties();
        Enumeration keys = _properties.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            String value = _properties.getProperty(key);
            newInfo._properties.setProperty(key, value);
        }

        return newInfo;
    }

    /**
     * Merges the data in <code>ci</code> into <code>this</code>.
     * <p>
     * Will override any existing properties values with the new values provided in <code>ci</code>.
     * 
     * @param ci connection info
     */
    public void merge(ASEConnectionInfo ci) {
        merge(ci, true);
    }

    /**
     * With override on, every non-empty value from ci replaces ours. With it off, ci only fills
     * gaps: a host that is null or empty, a port equal to UNKNOWN_PORT, or a key with no value.
     * For example, our USER "a" against ci's USER "b" keeps "a". A null host or unknown port in ci
     * never overwrites, and no key is ever removed.
     */
    public void merge(ASEConnectionInfo ci, boolean override) {
        // Load up the host and port.
        if (ci.host != null && (override || this.host == null || this.host.isEmpty())) {
            this.host = ci.host;
        }
        if (ci.port != UNKNOWN_PORT && (override || this.port == UNKNOWN_PORT)) {
            this.port = ci.port;
        }

        // Copy the raw (still encrypted) property values.
        Properties props = ci.getProperties(false);
        Enumeration keys = props.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            String value = props.getProperty(key);
            // && binds tighter than ||, so the key is skipped when its value is null, or when
            // override is off and we already hold a value.
            if (value == null || !override && getProperty(key) != null) {
                continue;
            }
            _properties.setProperty(key, value);
        }
    }

    /**
     * @see com.sybase.logon.ConnectionInfo#getConnectionString()
     */
    @Override
    public String getConnectionString() {
        return getConnectionString(false);
    }

    /**
     * With masking on, the stored password is written as PWD=*** instead of its encrypted value.
     */
    public String getConnectionString(boolean pwdMasking) {
        return serialize(pwdMasking);
    }

    @Override
    public void mergeConnectionString(String s) {
        // Tokens are applied in order, so a later token for the same name overwrites an earlier
        // one, while properties not named in the string keep their values.
        ConnectionStringTokenizer tok = new ConnectionStringTokenizer(s);

        while (tok.hasMoreTokens()) {
            setConnectionInfoDataFromToken(tok.nextToken());
        }
    }

    /**
     * Name and value are split at the first '='; if there is none, at the first '#', so "UID#sa"
     * is read as "UID=sa", and a token with neither is ignored. Known names match
     * case-insensitively, but any other name is stored exactly as written, so "charset=x" lands
     * under "charset" and getCharSet does not see it.
     */
    private void setConnectionInfoDataFromToken(String token) {
        // Extract the name and value from the token.

        int equal = token.indexOf("=");
        if (equal == -1) {
            equal = token.indexOf('#');
            if (equal == -1) {
                return;
            }

            // The '#' is swapped for '=' at the same position, so the index in equal still marks
            // the separator.
            token = token.substring(0, equal) + '=' + token.substring(equal + 1);
        }

        String name = token.substring(0, equal).trim();
        String value = unescape(token.substring(equal + 1).trim());

        if (name.equalsIgnoreCase(ASEConnectionInfo.USER_PROPERTY)
                || name.equalsIgnoreCase(ASEConnectionInfo.UID_PROPERTY)
                || name.equalsIgnoreCase(ASEConnectionInfo.USERID_PROPERTY)) {
            setUserName(value);
        } else if (name.equalsIgnoreCase(ASEConnectionInfo.PWD_PROPERTY)) {
            setPassword(value);
        } else if (name.equalsIgnoreCase(ASEConnectionInfo.PASSWORD_PROPERTY)) {
            // This value is stored as given, without encryption, which matches the form serialize
            // writes for PASSWORD when masking is off.
            setProperty(PASSWORD_PROPERTY, value);
        } else if (name.equalsIgnoreCase(ASEConnectionInfo.HOST_PROPERTY)) {
            host = value;
        } else if (name.equalsIgnoreCase(ASEConnectionInfo.PORT_PROPERTY)) {
            try {
                // A port that is not a number leaves the previous port unchanged.
                port = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        } else {
            setProperty(name, value);
        }
    }

    /**
     * Returns true if this connection info has all the proper fields needed to initiate a connection attempt. Note: Does not attempt a connection to verify these fields are valid.
     * 
     * @return true if we have enough information to successfully test a connection attempt
     * @see com.sybase.logon.ConnectionInfo#canAttemptConnection()
     */
    @Override
    public boolean canAttemptConnection() {
        // Needs a non-empty user name, plus either a non-empty server name or a non-empty host
        // with a known port; the password is not checked. For example, user "sa" with host "db1"
        // and port -1 gives false.
        String userName = _properties.getProperty(USER_PROPERTY);
        boolean userOK = (userName != null) && (userName.length() != 0);

        String val = getServerName();
        boolean serverNameOK = (val != null) && (val.length() > 0);

        val = host;
        boolean hostOK = (val != null) && (val.length() > 0);

        boolean portOK = (port != UNKNOWN_PORT);

        return userOK && (serverNameOK || (hostOK && portOK));
    }

    /**
     * Returns the URL that can be used with this connection info.
     * 
     * @return URL
     */
    public String getURL(String host, String port, String dbName) {
        // Builds the URL as prefix host:port, then /db when a name is given. For example, db1,
        // 5000 and pubs give "jdbc:sybase:Tds:db1:5000/pubs".
        StringBuffer buffer = new StringBuffer(64);
        buffer.append("jdbc:sybase:Tds:");
        buffer.append(host);
        buffer.append(':');
        buffer.append(port);

        if (dbName != null && dbName.length() > 0) {
            buffer.append('/');
            buffer.append(dbName);
        }

        // Pass the new password along when a password change was requested.
        if (getNewPassword() != null) {
            // getNewPassword returns the decrypted value, and it is appended to the URL without
            // escaping.
            buffer.append("?" + NEWPASSWORD_PROPERTY + "=" + getNewPassword());
        }

        return buffer.toString();
    }

    @Override
    public String getURL() {
        // An unset port becomes "-1" and an unset host becomes "null" in the URL.
        return getURL(host, String.valueOf(port), getDatabaseName());
    }

    public Properties getProperties() {
        // The public form decrypts both password keys.
        return getProperties(true);
    }

    /**
     * Return all the properties that have values in this connection info.
     * 
     * @param decryptPassword indicates whether the returned Password is decrypted or not
     * @return a Properties object describing this connection info
     */
    private Properties getProperties(boolean decryptPassword) {
        Properties properties = new Properties();

        Enumeration keys = _properties.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            String value;
            // Only the two password keys are decrypted; every other value is copied as stored into
            // a new object, so changing the result does not affect this instance.
            if (decryptPassword && (key.equals(PASSWORD_PROPERTY) || key.equals(NEWPASSWORD_PROPERTY))) {
                value = getPwd(key);
            } else {
                value = _properties.getProperty(key);
            }
            if (value != null) {
                properties.setProperty(key, value);
            }
        }

        return properties;
    }

    //
    // Properties support
    //

    public void setProperty(String key, String value) {
        if (value == null) {
            _properties.remove(key);
        } else {
            _properties.setProperty(key, value);
        }
    }

    public String getProperty(String key) {
        return _properties.getProperty(key);
    }

    //
    // URI support
    //

    @Override
    public String serialize() {
        return serialize(false);
    }

    public String serialize(boolean pwdMasking) {
        // The arrays need one slot per map entry plus one each for a set host and a known port, so
        // they are filled exactly. For example, 5 entries with host and port set give 7 slots.
        int n = _properties.size();

        if (host != null) {
            n++;
        }

        if (port != UNKNOWN_PORT) {
            n++;
        }

        String[] parms = new String[n];
        String[] vals = new String[n];

        int i = 0;
        Enumeration keys = _properties.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            parms[i] = key;
            String value = _properties.getProperty(key);
            // Only PASSWORD is masked; NEWPASSWORD is written in its stored, encrypted form.
            if (key.equals(PASSWORD_PROPERTY)) {
                if (pwdMasking) {
                    parms[i] = ASEConnectionInfo.PWD_PROPERTY;
                    vals[i] = "***";
                } else {
                    vals[i] = value;
                }
            } else {
                vals[i] = value;
            }
            i++;
        }

        if (host != null) {
            parms[i] = HOST_PROPERTY;
            vals[i] = host;
            i++;
        }

        if (port != UNKNOWN_PORT) {
            parms[i] = PORT_PROPERTY;
            vals[i] = Integer.toString(port);
            i++;
        }

        return defaultSerializer(parms, vals);
    }

    @Override
    public void deserialize(String s) {
        // The result alternates key and value, so the loop steps by two. A null result leaves the
        // current state untouched; otherwise defaults are restored first and then overwritten by
        // stored keys of the same name.
        String parms[] = defaultDeserializer(s);

        if (parms != null) {
            resetFields();

            for (int i = 0; i < parms.length; i += 2) {
                String key = parms[i];
                String value = parms[i + 1];

                // Keys are compared exactly here, unlike the case-insensitive matching in token
                // parsing.
                if (key.equals(HOST_PROPERTY)) {
                    host = value;
                } else if (key.equals(PORT_PROPERTY)) {
                    try {
                        port = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        // A port that is not a number resets the port to unknown instead of
                        // keeping the earlier value.
                        port = UNKNOWN_PORT;
                    }
                } else {
                    // Values go straight into the map, so a serialized PASSWORD keeps its
                    // encrypted form.
                    _properties.setProperty(key, value);
                }
            }
        }
    }
}
