package com.sybase.asa.logon;

import com.sybase.logon.AbstractConnectionInfo;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

public class HANAConnectionInfo
    extends AbstractConnectionInfo
{
    /**
     * These constant names are the keys written to connection strings, URLs and serialized data,
     * and parsing matches them ignoring case.
     */
    enum ConnectionParameterName {
        USER,
        PASSWORD,
        HOST,
        AUTOCOMMIT,
        CURRENT_SCHEMA,
        ISOLATION,
        RECONNECT,
        DSN,
        FILE_DSN
    };

    enum AutocommitValue { ON, OFF };
    enum ReconnectValue { ON, OFF };
    /**
     * Parsing maps an unrecognized autocommit or reconnect value to OFF, but leaves the isolation
     * unchanged when the text matches no constant.
     */
    enum IsolationValue { 
        TRANSACTION_READ_UNCOMMITTED,
        TRANSACTION_READ_COMMITTED,
        TRANSACTION_REPEATABLE_READ,
        TRANSACTION_SERIALIZABLE};
    

    public HANAConnectionInfo()
    {
    }

    /**
     * Copies by merging every set field of the source onto an empty instance.
     */
    public HANAConnectionInfo(
                             HANAConnectionInfo ci)
    {
        this();
        merge(ci);
    }

    /**
     * Only fields that are set in the source overwrite this object, and the port only when it is
     * not UNSPECIFIED_PORT, so values already set here survive where the source has none. The
     * password array is copied rather than shared, because setPassword zeroes the old array in
     * place and would otherwise blank the other object's password too.
     */
    void merge(
               HANAConnectionInfo chindata)
    {
        if(chindata._userName != null)
            _userName = chindata._userName;
        if(chindata._password != null)
            _password = Arrays.copyOf(chindata._password, chindata._password.length);
        if(chindata._host != null)
            _host = chindata._host;
        if(chindata._port != UNSPECIFIED_PORT)
            _port = chindata._port;
        if(chindata._autocommit != null)
            _autocommit = chindata._autocommit;
        if(chindata._currentSchema != null)
            _currentSchema = chindata._currentSchema;
        if(chindata._isolation != null)
            _isolation = chindata._isolation;
        if(chindata._reconnect != null)
            _reconnect = chindata._reconnect;
        if(chindata._dsn != null)
            _dsn = chindata._dsn;
        if(chindata._fdsn != null)
            _fdsn = chindata._fdsn;
        if(chindata._classLoader != null)
            _classLoader = chindata._classLoader;
    }

    /**
     * Uses the copy constructor instead of Object.clone, so the password array is duplicated
     * rather than shared.
     */
    @Override
    public Object clone()
    {
        return new HANAConnectionInfo(this);
    }

    @Override
    public String getUserName()
    {
        return _userName;
    }

    @Override
    public void setUserName(
                            String username)
    {
        _userName = username;
    }

    /**
     * Decrypts into a new String on every call.
     */
    @Override
    public String getPassword()
    {
        if(_password == null)
            return null;
        else
            return new String(decryptPassword(_password));
    }

    /**
     * The old encrypted array is overwritten with zeros before it is replaced, and a null argument
     * clears the password.
     */
    @Override
    public void setPassword(
                            String pwd)
    {
        if(_password != null)
            Arrays.fill(_password, '\0');
        if(pwd == null)
            _password = null;
        else
            _password = encryptPassword(pwd.toCharArray());
    }
    
    @Override
    public String getURL()
    {
        boolean firstParm = true;
        ArrayList<String> usedParms = new ArrayList<>();
        ArrayList<String> usedValues = new ArrayList<>();
        enumerateDataValues(
                            new DataValueCallback() 
                            {
                                @Override
                                public void addParm(
                                                    ConnectionParameterName name,
                                                    String parmValue)
                                {
                                    // User and password are kept out of the URL, and getConnection
                                    // passes them as driver properties instead.
                                    if(name == ConnectionParameterName.USER || name == ConnectionParameterName.PASSWORD)
                                        return;

                                    if(name == ConnectionParameterName.DSN) {
                                        getParametersFromDSN(parmValue, usedParms, usedValues);
                                    }
                                    else if(name == ConnectionParameterName.FILE_DSN) {
                                        getParametersFromFileDSN(parmValue, usedParms, usedValues);
                                    }
                                    else {
                                        usedParms.add(name.name());
                                        usedValues.add(parmValue);
                                    }
                                }
                            });
        StringBuffer sbuf = new StringBuffer("jdbc:sap://");
        if(_host == null) {
            for(int i = 0; i < usedParms.size(); i++) {
                if(usedParms.get(i).equalsIgnoreCase(ConnectionParameterName.HOST.name())) {
                    sbuf.append(usedValues.get(i));
                    break;
                }
            }
        }
        else {
            sbuf.append(_host);
            if(_port != UNSPECIFIED_PORT) {
                sbuf.append(':');
                sbuf.append(Integer.toString(_port));
            }
        }
        // Every collected parameter except HOST is appended: the first after "/?" and each later
        // one after '&'.
        for(int i = 0; i < usedParms.size(); i++) {
            String key = usedParms.get(i);
            if(key.equalsIgnoreCase(ConnectionParameterName.HOST.name()) == false) {
                if(firstParm) {
                    sbuf.append("/?");
                    firstParm = false;
                }
                else
                    sbuf.append('&');
                sbuf.append(key);
                sbuf.append("=");
                sbuf.append(usedValues.get(i));
            }
        }
        return sbuf.toString();
    }

    /**
     * Reads only UID, which becomes USER, and ServerNode, which becomes HOST, from the file.
     * Braces around a ServerNode longer than two characters are removed, so "{h1:30015}" becomes
     * "h1:30015" and "{}" stays unchanged. An IOException is ignored, and the URL is built from
     * whatever was gathered.
     */
    private void getParametersFromFileDSN(String fileDSNName, ArrayList<String> usedParms, ArrayList<String> usedValues)
    {
        // only existing local files given by an absolute path are read
        File ff = new File(fileDSNName);
        if(ff.isAbsolute() == false || ff.exists() == false || ff.isFile() == false)
            return;
        try {
            ODBCDataSource fileDSN = ODBCDataSource.getDataSource(ff);
            Properties props = fileDSN.getProperties();
            if(props == null)
                return;
            Enumeration<?> ee = props.propertyNames();
            while(ee.hasMoreElements()) {
                String name = ee.nextElement().toString();
                String value = props.getProperty(name);
                if(name.equalsIgnoreCase("UID")) {
                    usedParms.add(ConnectionParameterName.USER.name());
                    usedValues.add(value);
                }
                else if(name.equalsIgnoreCase("ServerNode")) {
                    if(value.length() > 2 && value.charAt(0) == '{' && value.charAt(value.length() - 1) == '}')
                        value = value.substring(1, value.length() - 1);
                    usedParms.add(ConnectionParameterName.HOST.name());
                    usedValues.add(value);
                }
            }
        }
        catch(IOException ioe) {
            // just ignore
        }
    }

    /**
     * Looks for a user DSN first and falls back to a system DSN of the same name. Only ServerNode
     * is taken from it, with no brace stripping.
     */
    private void getParametersFromDSN(String dsn, ArrayList<String> usedParms, ArrayList<String> usedValues)
    {
        ODBCDataSource ds = ODBCDataSource.getDataSource(ODBCDataSource.Type.USER_DSN, dsn);
        if(ds == null)
            ds = ODBCDataSource.getDataSource(ODBCDataSource.Type.SYSTEM_DSN, dsn);
        if(ds != null) {
            Properties pp = ds.getProperties();
            if(pp != null) {
                Enumeration<?> ee = pp.propertyNames();
                while(ee.hasMoreElements()) {
                    String name = ee.nextElement().toString();
                    String value = pp.getProperty(name);
                    if(name.equalsIgnoreCase("ServerNode")) {
                        usedParms.add(ConnectionParameterName.HOST.name());
                        usedValues.add(value);
                    }
                }
            }
        }
    }

    @Override
    public int getDatabaseType()
    {
        return 3;
    }

    /**
     * Records the enum name of each set field. The plain password from enumerateDataValues goes
     * through encryptPassword before it is stored, and deserialize reverses this with
     * decryptPassword.
     */
    @Override
    public String serialize()
    {
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> values = new ArrayList<>();
        enumerateDataValues(
                            new DataValueCallback() 
                            {
                                @Override
                                public void addParm(
                                                    ConnectionParameterName name,
                                                    String parmValue)
                                {
                                    names.add(name.toString());
                                    if(name == ConnectionParameterName.PASSWORD)
                                        values.add(AbstractConnectionInfo.encryptPassword(parmValue));
                                    else
                                        values.add(parmValue);
                                }
                            });
        return defaultSerializer(names.toArray(new String[0]), values.toArray(new String[0]));
    }

    /**
     * Expects alternating name and value entries. Each pair is applied on top of the current
     * state, so fields absent from the data keep their values. A null result from the deserializer
     * changes nothing.
     */
    @Override
    public void deserialize(
                            String data)
    {
        String[] chdata = defaultDeserializer(data);
        if(chdata != null) {
            for(int i = 0; i < chdata.length; i += 2) {
                String name = chdata[i];
                String value = chdata[i + 1];
                if(name.equals(ConnectionParameterName.PASSWORD.toString()))
                    value = decryptPassword(value);
                setConnectionInfoDataFromNameValue(name, value);
            }
        }
    }

    /**
     * Unmasked form; toString gives the same text with the password shown as "***".
     */
    @Override
    public String getConnectionString()
    {
        return getConnectionString(false);
    }

    /**
     * Tokens are applied in order, so a repeated name keeps its last value, and unknown names are
     * ignored.
     */
    @Override
    public void mergeConnectionString(
                                      String connstr)
    {
        ConnectionStringTokenizer cst = new ConnectionStringTokenizer(connstr);
        while(cst.hasMoreTokens())
            setConnectionInfoDataFromToken(cst.nextToken());
    }

    /**
     * Requires only a non-empty user name; password, host and data source are not checked.
     */
    @Override
    public boolean canAttemptConnection()
    {
        return (_userName != null && _userName.isEmpty() == false);
    }

    @Override
    public String toString()
    {
        return getConnectionString(true);
    }

    /**
     * Loads the driver by class name through the configured class loader, or through this class's
     * loader when none is set. A RuntimeException is rethrown as is, and any other loading failure
     * is wrapped in an SQLException with a localized message.
     */
    public Connection getConnection()
        throws SQLException
    {
        Driver hdriver = null;
        try {
            ClassLoader cloader = _classLoader;
            if(cloader == null)
                cloader = HANAConnectionInfo.class.getClassLoader();
            hdriver = (Driver) Class.forName("com.sap.db.jdbc.Driver", true, cloader).newInstance();
        }
        catch(Exception exc) {
            if(exc instanceof RuntimeException)
                throw (RuntimeException) exc;
            LogonResourcesBase lres = LogonResourcesBase.getBundle();
            throw new SQLException(lres.get("ERR_COULD_NOT_LOAD_THE_HANA_JDBC_DRIVER"), exc);
        }
        String url = getURL();
        Properties props = new Properties();
        if(_userName != null)
            props.setProperty("user", _userName);
        String pwd = getPassword();
        if(pwd != null) {
            props.setProperty("password", pwd);
            pwd = null;
        }
        try {
            // setAutoCommit(false) runs after connecting, so the returned connection is in
            // manual-commit mode unless that call fails, and such a failure is ignored.
            Connection conn = hdriver.connect(url, props);
            try {
                conn.setAutoCommit(false);
            }
            catch(SQLException sqle) {
            }
            return conn;
        }
        catch(SQLException exc) {
            throw exc;
        }
    }
    
    AutocommitValue getAutocommit()
    {
        return _autocommit;
    }

    void setAutocommit(
                       AutocommitValue ac)
    {
        _autocommit = ac;
    }

    void setHost(
                 String host)
    {
        _host = host;
    }

    String getHost()
    {
        return _host;
    }

    void setPort(
                 int port)
    {
        _port = port;
    }

    int getPort()
    {
        return _port;
    }

    boolean isPasswordSet()
    {
        return (_password != null);
    }

    /**
     * Setting a DSN clears any file DSN, and setFileDSN does the reverse, so these setters leave
     * at most one of the two set.
     */
    public void setDSN(
                       String dsn)
    {
        _fdsn = null;
        _dsn = dsn;
    }

    String getDSN()
    {
        return _dsn;
    }

    void setFileDSN(
                    String fdsn)
    {
        _dsn = null;
        _fdsn = fdsn;
    }

    String getFileDSN()
    {
        return _fdsn;
    }

    String getCurrentSchema()
    {
        return _currentSchema;
    }

    void setCurrentSchema(
                          String schema)
    {
        _currentSchema = schema;
    }

    IsolationValue getIsolation()
    {
        return _isolation;
    }

    void setIsolation(
                       IsolationValue iso)
    {
        _isolation = iso;
    }

    ReconnectValue getReconnect()
    {
        return _reconnect;
    }

    void setReconnect(
                       ReconnectValue reconnect)
    {
        _reconnect = reconnect;
    }

    /**
     * Reports each non-null field in the fixed order USER, PASSWORD, HOST, AUTOCOMMIT,
     * CURRENT_SCHEMA, ISOLATION, RECONNECT, DSN, FILE_DSN. The password is passed decrypted, and a
     * set port is combined with the host through ASAConnectionInfo.HostAndPort.
     */
    private void enumerateDataValues(
                                     DataValueCallback cb)
    {
        if(_userName != null)
            cb.addParm(ConnectionParameterName.USER, _userName);
        if(_password != null)
            cb.addParm(ConnectionParameterName.PASSWORD, getPassword());
        if(_host != null) {
            if(_port == UNSPECIFIED_PORT)
                cb.addParm(ConnectionParameterName.HOST, _host);
            else
                cb.addParm(ConnectionParameterName.HOST, ASAConnectionInfo.HostAndPort.toString(_host, _port));
        }
        if(_autocommit != null)
            cb.addParm(ConnectionParameterName.AUTOCOMMIT, _autocommit.name());
        if(_currentSchema != null)
            cb.addParm(ConnectionParameterName.CURRENT_SCHEMA, _currentSchema);
        if(_isolation != null)
            cb.addParm(ConnectionParameterName.ISOLATION, _isolation.name());
        if(_reconnect != null)
            cb.addParm(ConnectionParameterName.RECONNECT, _reconnect.name());
        if(_dsn != null)
            cb.addParm(ConnectionParameterName.DSN, _dsn);
        if(_fdsn != null)
            cb.addParm(ConnectionParameterName.FILE_DSN, _fdsn);
    }
    
    /**
     * Joins the pairs with ';', for example "USER=dba;PASSWORD=***;AUTOCOMMIT=OFF" when masking.
     */
    private String getConnectionString(
                                       final boolean maskPassword)
    {
        final StringBuilder sbcon = new StringBuilder(128);
        enumerateDataValues(
                            new DataValueCallback() 
                            {
                                @Override
                                public void addParm(
                                                    ConnectionParameterName name,
                                                    String parmValue)
                                {
                                    if(sbcon.length() > 0)
                                        sbcon.append(';');
                                    sbcon.append(name.name());
                                    sbcon.append("=");
                                    if(maskPassword && name == ConnectionParameterName.PASSWORD)
                                        sbcon.append("***");
                                    else
                                        sbcon.append(parmValue);
                                }
                            });
        return sbcon.toString();
    }

    /**
     * The name is split at the first '=', or at the first '#' when there is no '='. For example,
     * "user#dba" gives the name "user" and the value "dba". A token with neither separator is
     * ignored.
     */
    private void setConnectionInfoDataFromToken(
                                                String token)
    {
        int idx = token.indexOf("=");
        if(idx == -1) {
            idx = token.indexOf('#');
            if(idx == -1)
                return;

            // with no equals sign, the first '#' separates the name from the value
            token = token.substring(0, idx) + '=' + token.substring(idx + 1);
        }
        // Swapping '#' for '=' keeps the string length, so idx still points at the separator. The
        // name is trimmed, but the value is trimmed only for the password.
        String name = token.substring(0, idx).trim();
        String value = token.substring(idx + 1);
        if(name.equalsIgnoreCase(ConnectionParameterName.PASSWORD.toString()))
            value = value.trim();
        setConnectionInfoDataFromNameValue(name, value);
    }

    /**
     * Matches names ignoring case and ignores unknown names. Unlike setDSN and setFileDSN, setting
     * DSN or FILE_DSN here leaves the other one as it was.
     */
    void setConnectionInfoDataFromNameValue(
                                            String name, 
                                            String value)
    {
        if(name.equalsIgnoreCase(ConnectionParameterName.USER.name()))
            _userName = value;
        else if(name.equalsIgnoreCase(ConnectionParameterName.PASSWORD.name()))
            setPassword(value);
        else if(name.equalsIgnoreCase(ConnectionParameterName.CURRENT_SCHEMA.name()))
            _currentSchema = value;
        else if(name.equalsIgnoreCase(ConnectionParameterName.AUTOCOMMIT.name())) {
            // Any value other than "on" in any case, such as "yes", gives OFF.
            if(value.equalsIgnoreCase(AutocommitValue.ON.name()))
                _autocommit = AutocommitValue.ON;
            else
                _autocommit = AutocommitValue.OFF;
        }
        else if(name.equalsIgnoreCase(ConnectionParameterName.ISOLATION.name())) {
            // A value that names no isolation constant leaves the current isolation as it was.
            for(IsolationValue iso : IsolationValue.values()) {
                if(iso.name().equalsIgnoreCase(value)) {
                    _isolation = iso;
                    break;
                }
            }
        }
        else if(name.equalsIgnoreCase(ConnectionParameterName.RECONNECT.name())) {
            if(value.equalsIgnoreCase(ReconnectValue.ON.name()))
                _reconnect = ReconnectValue.ON;
            else
                _reconnect = ReconnectValue.OFF;
        }
        else if(name.equalsIgnoreCase(ConnectionParameterName.HOST.name())) {
            // Attempt to extract the port number out of the host.
            // Only extract the port if this is a single-node configuration (single host name only - no comma present)

            if(value.indexOf(',') == -1) {
                // single-host configuration; search for port
                int idx = value.indexOf(':');
                // Splits at the first ':'. "hana1:30015" gives host "hana1" and port 30015.
                // "hana1:" keeps "hana1:" as the host with no port. "hana1:abc" gives host "hana1"
                // with no port. A comma-separated list such as "h1:1,h2:2" is kept whole with no
                // port.
                if(idx == -1 || idx == value.length() - 1) {
                    _host = value;
                    _port = UNSPECIFIED_PORT;
                }
                else {
                    _host = value.substring(0, idx).trim();
                    String ss = value.substring(idx + 1);
                    try {
                        _port = Integer.parseInt(ss);
                    }
                    catch(NumberFormatException nfe) {
                        _port = UNSPECIFIED_PORT;
                    }
                }
            }
            else {
                _host = value;
                _port = UNSPECIFIED_PORT;
            }
        }
        else if(name.equalsIgnoreCase(ConnectionParameterName.DSN.name()))
            _dsn = value;
        else if(name.equalsIgnoreCase(ConnectionParameterName.FILE_DSN.name()))
            _fdsn = value;
    }

    private static boolean dbgEnabled()
    {
        return false;
    }

    public static final String HANA_ODBC_DRIVER_NAME = "HDBODBC";
    public static final String HANA_ODBC_DRIVER_NAME_32BIT = "HDBODBC32";
    
    /**
     * Marks the port as not set; merge, getURL and enumerateDataValues then leave the port out.
     */
    static final int UNSPECIFIED_PORT = -1;

    private String _userName;
    /**
     * Holds the encryptPassword form and never the plain text; it is null when no password is set.
     */
    private char[] _password;
    private String _host;
    private int _port = UNSPECIFIED_PORT;
    private AutocommitValue _autocommit;
    private String _currentSchema;
    private IsolationValue _isolation;
    private ReconnectValue _reconnect;
    private String _dsn;
    private String _fdsn;
    
    /**
     * Receives each set field from enumerateDataValues, and each output format supplies its own
     * implementation.
     */
    private interface DataValueCallback 
    {
        void addParm(ConnectionParameterName name, String value);
    }
}
