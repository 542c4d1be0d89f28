package com.sybase.asa.logon;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.Platform;
import com.sybase.util.win32.Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Connection settings for the database, kept as public fields plus three secret values (password,
 * new password, database key) held as encrypted char arrays. These are wiped before being
 * replaced. serialize() and the connection-string forms both come from enumerateDataValues, so
 * they list the parameters in the same order.
 */
public class ASAConnectionInfo extends AbstractConnectionInfo {

	private static final boolean DEFAULT_AUTOSTART = true;
	private static final boolean DEFAULT_AUTOSTOP = true;

	static final char DELIMITER = ';';

	private static final String CP_USERID = "userid";
	private static final String CP_UID = "UID";

	private static final String CP_PWD = "PWD";
	@FortifyNotPassword
	private static final String CP_PASSWORD = "password";

	private static final String CP_CON = "CON";
	private static final String CP_CONNECTION_NAME = "connectionname";

	private static final String CP_DATASOURCE_NAME = "datasourcename";
	private static final String CP_DSN = "DSN";

	private static final String CP_FILEDSN = "FILEDSN";
	private static final String CP_FILE_DATASOURCE_NAME = "filedatasourcename";

	private static final String CP_SERVER_NAME = "ServerName";
	private static final String CP_ENG = "ENG";
	private static final String CP_SERVER = "Server";

	private static final String CP_DBN = "DBN";
	private static final String CP_DATABASE_NAME = "databasename";

	private static final String CP_DBF = "DBF";
	private static final String CP_DATABASE_FILE = "databasefile";

	private static final String CP_START = "START";
	private static final String CP_START_LINE = "startline";

	private static final String CP_ASTART = "ASTART";
	private static final String CP_AUTOSTART = "autostart";

	private static final String CP_ASTOP = "ASTOP";
	private static final String CP_AUTOSTOP = "autostop";

	private static final String CP_DBKEY = "DBKEY";
	private static final String CP_DATABASE_KEY = "databasekey";

	private static final String CP_INT = "INT";
	private static final String CP_INTEGRATED = "integrated";

	private static final String CP_NEW_PWD = "newpwd";

	private static final String CP_KERBEROS = "KRB";
	private static final String CP_KRB = "kerberos";

	private static final String CP_HOST = "host";

	// Pairs of long and short connection parameter names
	private static final String[] LongShortNameTable = {
			CP_USERID, CP_UID, CP_PASSWORD, CP_PWD,
			CP_CONNECTION_NAME, CP_CON, CP_DATASOURCE_NAME, CP_DSN,
			CP_FILE_DATASOURCE_NAME, CP_FILEDSN, CP_SERVER_NAME, CP_SERVER,
			CP_DATABASE_NAME, CP_DBN, CP_DATABASE_FILE, CP_DBF, CP_START_LINE,
			CP_START, CP_AUTOSTART, CP_ASTART, CP_AUTOSTOP, CP_ASTOP,
			CP_DATABASE_KEY, CP_DBKEY, CP_INTEGRATED, CP_INT };

	public static final int UNKNOWN_PORT = -1;

	public String userid = null;

	private char[] _password = null;
	public String connectionName = null;
	public String dsn = null;
	public String fdsn = null;
	public String serverName = null;
	public String startLine = null;
	public String databaseName = null;
	public String databaseFile = null;
	public boolean autoStart = DEFAULT_AUTOSTART;
	public boolean autoStop = DEFAULT_AUTOSTOP;
	public String otherParms = null;

	private char[] _databaseKey = null;

	public boolean useIntegratedLogin = false;

	public String kerberos = null;

	// Host to connect to. IPv6 addresses followed by a port must be
	// enclosed in square brackets.
	public String host = null;
	public int port = UNKNOWN_PORT;

	// The new password to set (after connecting with password set) or connecting with the new 
	// password
	private char[] _newPassword = null;

	// Additional connection parameters, listed after otherParms.
	public String generatedParms = null;

	public ASAConnectionInfo() {
	}

	public ASAConnectionInfo(ASAConnectionInfo ci) {
		ci.copy(this);
	}

	public ASAConnectionInfo(String conString) {
		if (conString != null && !conString.isEmpty())
			deserialize(conString);
	}

	@Override
    public String serialize() {
		final ArrayList<String> keys = new ArrayList<String>();
		final ArrayList<String> values = new ArrayList<String>();

		enumerateDataValues(new DataValueCallback() {
			// The callback receives the plain password and key from
			// getPassword()/getDatabaseEncryptionKey(). Only the PWD and DBKEY values are
			// encrypted again for storage, and deserialize() decrypts exactly these two keys.
			@Override
            public void addParm(String datakey, String dataValue) {
				keys.add(datakey);
				if ( CP_PWD.equals(datakey) || CP_DBKEY.equals(datakey))
					values.add(encryptPassword(dataValue));
				else
					values.add(dataValue);
			}
		});

		return defaultSerializer(
				keys.toArray(new String[0]),
				values.toArray(new String[0]));
	}

	/**
	 * Sets the fields of this structure from a string produced by serialize().
	 * 
	 * @param in
	 *            the serialized connection information
	 */
	@Override
    public void deserialize(String in) {
		String[] items = defaultDeserializer(in);
		String key, value;
		if ( items != null ) { 
			// Items alternate key, value, so the array is read two at a time. An odd-length array
			// would fail on items[i+1].
			for ( int i = 0; i < items.length; i = i + 2 ) {
				key = items[i];
				value = items[i+1];
				if ( key.equals(CP_PWD) || key.equals(CP_DBKEY))
					value = decryptPassword(value);
				setConnectionInfoDataFromNameValue ( key, value );
			}
		}
	}

	@Override
    public void setUserName(String name) {
		userid = name;
	}

	@Override
    public String getUserName() {
		return userid;
	}

	@Override
    public void setPassword(String psw) {
		// The old array is zeroed before being dropped, so the plain or encrypted text does not
		// linger in a reachable array. A null argument clears the password, and isPasswordSet()
		// then returns false.
		if ( _password != null )
			 Arrays.fill( _password, '\0' );
		if ( psw == null )
			_password = null;
		else
			_password = encryptPassword(psw.toCharArray());
	}
	
	public void setNewPassword (String password) {
		if ( _newPassword != null )
			 Arrays.fill( _newPassword, '\0' );
		if ( password == null )
			_newPassword = null;
		else
			_newPassword = encryptPassword(password.toCharArray());
	}

	/**
	 * Returns a freshly decrypted array, or null when no new password is set.
	 */
	public char[] getNewPassword () {
		if ( _newPassword == null )
			return null;
		return decryptPassword(_newPassword);
	}
	
	@Override
    public String getPassword() {
		if (_password == null)
			return null;
		return new String(decryptPassword(_password));
	}

	public boolean isPasswordSet() {
		return _password != null;
	}

	public boolean isDatabaseEncryptionKeySet() {
		return _databaseKey != null;
	}

	public String getDatabaseEncryptionKey() {
		if (_databaseKey == null)
			return null;
		return new String(decryptPassword(_databaseKey));
	}

	public void setDatabaseEncryptionKey(String psw) {
		if ( _databaseKey != null )
			 Arrays.fill( _databaseKey, '\0' );
		if (psw == null)
			_databaseKey = null;
		else
			_databaseKey = encryptPassword(psw.toCharArray() );
	}

	@Override
    public int getDatabaseType() {
		return 0;
	}

	/**
	 * Returns the connection string name/value pairs.
	 */
	@Override
    public String getConnectionString() {
		return getConnectionString(false);
	}

	private String getConnectionString(final boolean obfuscatePassword) {
		final StringBuilder buf = new StringBuilder(128);
		enumerateDataValues(new DataValueCallback() {
			@Override
            public void addParm(String datakey, String dataValue) {
				if (buf.length() > 0)
					buf.append(DELIMITER);
				buf.append(datakey);
				buf.append("=");
				// toString() passes true here, so PWD and DBKEY always show as "***".
				// getConnectionString() passes false and returns them in plain text.
				if (obfuscatePassword && (datakey.equals(CP_PWD) || datakey.equals(CP_DBKEY)))
					buf.append("***");
				else
					buf.append(dataValue);
			}
		});
		return buf.toString();
	}

	/**
	 * Returns the connection string name/value pairs with passwords masked.
	 */
	@Override
    public String toString() {
		return getConnectionString(true);
	}

	/**
	 * Only values that are set in 'from' override this object. A null field, UNKNOWN_PORT, or a
	 * boolean left at its default is treated as unset. This means autoStart/autoStop can only be
	 * changed away from true, and useIntegratedLogin can only be turned on, never off, by a merge.
	 */
	public void merge(ASAConnectionInfo from) {
		if (from.userid != null)
			userid = from.userid;
		// The array is copied so that a later setPassword on either object, which zeroes its own
		// array, cannot wipe the other's password.
		if (from._password != null)
			_password = Arrays.copyOf(from._password,from._password.length);
		if (from.connectionName != null)
			connectionName = from.connectionName;
		if (from.dsn != null)
			dsn = from.dsn;
		if (from.fdsn != null)
			fdsn = from.fdsn;
		if (from.serverName != null)
			serverName = from.serverName;
		if (from.host != null)
			host = from.host;
		if (from.port != UNKNOWN_PORT)
			port = from.port;
		if (from.startLine != null)
			startLine = from.startLine;
		if (from.databaseName != null)
			databaseName = from.databaseName;
		if (from.databaseFile != null)
			databaseFile = from.databaseFile;
		if (from.autoStart != DEFAULT_AUTOSTART)
			autoStart = from.autoStart;
		if (from.autoStop != DEFAULT_AUTOSTOP)
			autoStop = from.autoStop;
		if (from.otherParms != null)
			otherParms = from.otherParms;
		if (from._databaseKey != null)
			_databaseKey = Arrays.copyOf(from._databaseKey,from._databaseKey.length);
		if (from.useIntegratedLogin)
			useIntegratedLogin = from.useIntegratedLogin;
		if (from.kerberos != null)
			kerberos = from.kerberos;
		if (from.generatedParms != null)
			generatedParms = from.generatedParms;
	}

	@Override
    public Object clone() {
		ASAConnectionInfo o = new ASAConnectionInfo();
		copy(o);
		return o;
	}

	/**
	 * Copies every field, including the new password and class loader. The secret arrays are
	 * duplicated rather than shared for the same wiping reason as in merge().
	 */
	public void copy(ASAConnectionInfo to) {
		to.userid = userid;
		if (_password == null)
			to._password = null;
		else
			to._password = Arrays.copyOf(_password,_password.length);
		to.connectionName = connectionName;
		to.dsn = dsn;
		to.fdsn = fdsn;
		to.serverName = serverName;
		to.host = host;
		to.port = port;
		to.startLine = startLine;
		to.databaseName = databaseName;
		to.databaseFile = databaseFile;
		to.autoStart = autoStart;
		to.autoStop = autoStop;
		to.otherParms = otherParms;
		if (_databaseKey == null)
			to._databaseKey = null;
		else
			to._databaseKey = Arrays.copyOf(_databaseKey,_databaseKey.length);
		to.useIntegratedLogin = useIntegratedLogin;
		to.kerberos = kerberos;
		to.generatedParms = generatedParms;

		// Copy internal values
		if (_newPassword == null)
			to._newPassword = null;
		else
			to._newPassword = Arrays.copyOf(_newPassword,_newPassword.length);

		to._classLoader = _classLoader;
	}

	/**
	 * Checks to see if the connection information should allow a connection attempt to be made.
	 */
	@Override
    public boolean canAttemptConnection() {
		// A connection may be tried with integrated login, Kerberos, a non-empty DSN or file DSN,
		// or a non-empty user id plus a password. An ENP= or EncryptedPassword= entry in
		// otherParms counts as a password. The search is case-insensitive anywhere in the text.
		boolean isDSN = (dsn != null && !(dsn.length() == 0) ) || (fdsn != null && !(fdsn.length() == 0));
		boolean isPassword = _password != null && !(_password.length == 0);
		if ( !isPassword && otherParms != null ) {
			// Check if using ENP or EncryptedPassword
			String tmp = otherParms.toLowerCase();
			if ( tmp.indexOf("enp=") != -1 || tmp.indexOf("encryptedpassword=") != -1 )
				isPassword = true;
		}
		return (useIntegratedLogin) || (kerberos != null) || isDSN || (userid != null && !userid.isEmpty() && isPassword);
	}

	/**
	 * @return url that will be used to establish database connection
	 */
	@Override
    public String getURL() {
		final StringBuffer buf = new StringBuffer(128);

		buf.append("jdbc:odbc:");

		// DSN takes precedence over FILEDSN. With neither set, the driver is named directly, e.g.
		// "jdbc:odbc:driver=SQL Anywhere 16".
		if (dsn != null) {
			buf.append("dsn="); 
			buf.append(dsn.trim());
		} else if (fdsn != null) {
			buf.append("filedsn="); 
			buf.append(fdsn.trim());
		} else {
			buf.append("driver=");
			buf.append(getODBCDriverName());
		}

		enumerateDataValues(new DataValueCallback() {
			@Override
            public void addParm(String datakey, String dataValue) {
				// DSN and FILEDSN are already part of the URL prefix
				if ((CP_DSN.equals(datakey) || CP_FILEDSN.equals(datakey)))
					return;
				if (buf.length() > 0)
					buf.append(DELIMITER);
				buf.append(datakey);
				buf.append("=");
				buf.append(dataValue);
			}
		});

		if (_newPassword != null) {
			if (buf.length() > 0)
				buf.append(DELIMITER);
			buf.append("NEWPWD=");
			buf.append(getNewPassword());
		}
		
		// Without a connection name, add an empty CON parameter
		if ( connectionName == null ) {
			if (buf.length() > 0)
				buf.append(DELIMITER);
			buf.append(CP_CON + "=''");
		}

		return buf.toString();
	}

	public Properties getConnectionPropertiesForDriver() {
		return getConnectionPropertiesForODBC();
	}

	/**
	 * Returns the properties that will be added to the DriverManager properties instance and should
	 * be used for establishing a connection with the database
	 * 
	 * @return a new Properties object with the properties required for connecting to the database
	 */
	private Properties getConnectionPropertiesForODBC() {
		Properties defaultProperties = new Properties();
		defaultProperties.put("ASAUseIsolationOnOpen", "0");

		return defaultProperties;
	}

	private interface DataValueCallback {
		void addParm(String datakey, String dataValue);
	}

	/**
	 * Fixed emission order: DSN, FILEDSN, UID, PWD, CON, Server, START, DBN, DBF, ASTART, ASTOP,
	 * DBKEY, INT, kerberos, host, then otherParms, then generatedParms. ASTART/ASTOP appear only
	 * when they differ from their default of true.
	 */
	private void enumerateDataValues(DataValueCallback cb) {
		if (dsn != null)
			cb.addParm(CP_DSN, dsn);
		if (fdsn != null)
			cb.addParm(CP_FILEDSN, fdsn);
		if (userid != null)
			cb.addParm(CP_UID, userid);
		if (_password != null)
			cb.addParm(CP_PWD, getPassword());
		if (connectionName != null)
			cb.addParm(CP_CON, connectionName);
		if (serverName != null)
			cb.addParm(CP_SERVER, serverName);
		if (startLine != null)
			cb.addParm(CP_START, startLine);
		if (databaseName != null)
			cb.addParm(CP_DBN, databaseName);
		if (databaseFile != null)
			cb.addParm(CP_DBF, databaseFile);
		if (autoStart != DEFAULT_AUTOSTART)
			cb.addParm(CP_ASTART, autoStart ? "Yes" : "No");
		if (autoStop != DEFAULT_AUTOSTOP)
			cb.addParm(CP_ASTOP, autoStop ? "Yes" : "No");
		if (_databaseKey != null)
			cb.addParm(CP_DBKEY, getDatabaseEncryptionKey());
		if (useIntegratedLogin)
			cb.addParm(CP_INT, "Yes");
		if (kerberos != null && !kerberos.isEmpty())
			cb.addParm(CP_KRB, kerberos);

		if (host != null)
			cb.addParm(CP_HOST, HostAndPort.toString(host,port));

		if (otherParms != null && otherParms.length() > 0) {
			ConnectionStringTokenizer toker = new ConnectionStringTokenizer(
					otherParms);
			while (toker.hasMoreTokens()) {
				String tmpParm = toker.nextToken();

				// Skip parameters marked with the <ASE> prefix
				if (tmpParm.startsWith("<ASE>"))
					continue;

				// Tokens with no '=' are dropped. A value may itself contain '=', because only the
				// first one splits key from value.
				int index = tmpParm.indexOf("=");
				if (index == -1)
					continue;
				cb.addParm(tmpParm.substring(0, index), tmpParm.substring(index + 1));
			}
		}

		// Generated parms come at the end, after other parms.
		if (generatedParms != null) {
			ConnectionStringTokenizer toker = new ConnectionStringTokenizer(
					generatedParms);
			while (toker.hasMoreTokens()) {
				String tmpParm = toker.nextToken();
				int index = tmpParm.indexOf("=");
				if (index == -1)
					continue;
				cb.addParm(tmpParm.substring(0, index), tmpParm.substring(index + 1));
			}
		}
	}

	/**
	 * Used to merge a connection string into the various fields for this info.
	 * 
	 * @param s
	 *            connection string
	 */
	@Override
    public void mergeConnectionString(String s) {
		// The positional form "uid,pwd,server-or-file,con" is used only when the string has commas
		// but no ';' and no '='. Empty fields leave the current value untouched. For example,
		// "dba,sql,demo.db" sets the user, the password and databaseFile.
		int iComma = s.indexOf(",");
		if ((s.indexOf(";") == -1) && (s.indexOf("=") == -1) && iComma != -1) {
			// split keeps empty fields, so an empty field leaves its value and the fields after it
			// keep their positions.
			Iterator<String> tokenizer = Arrays.asList(s.split(",", -1)).iterator();

			String str = tokenizer.next();
			if (str.length() > 0)
				userid = str;

			if (tokenizer.hasNext()) {
				str = tokenizer.next();
				if (str.length() > 0)
					setPassword(str);

				if (tokenizer.hasNext()) {
					str = tokenizer.next();
					if (str.length() > 0) {
						// The case-insensitive ".db" suffix test selects database file over server
						// name. A name shorter than three characters gives a negative offset, so
						// regionMatches returns false and the name is treated as a server.
						if (str.regionMatches(true, str.length() - 3, ".db", 0,
								3)) {
							databaseFile = str;
						} else {
							serverName = str;
						}
					}

					if (tokenizer.hasNext()) {
						str = tokenizer.next();
						if (str.length() > 0)
							connectionName = str;
					}
				}
			}
		} else {
			ConnectionStringTokenizer stringTokenizer = new ConnectionStringTokenizer(
					s);
			while (stringTokenizer.hasMoreTokens())
				setConnectionInfoDataFromToken(stringTokenizer.nextToken());
		}
	}

	private void setConnectionInfoDataFromToken(String s) {
		int i = s.indexOf("=");
		if (i == -1) {
			// Also accept '#' as the separator, e.g. "PWD#password"
			i = s.indexOf('#');
			if (i == -1)
				return;
			// The '#' form is rewritten into '=' form so the rest of the method handles both the
			// same way. A token with neither separator is ignored.
			s = s.substring(0, i) + '=' + s.substring(i + 1);
		}

		String key = s.substring(0, i).trim();
		String value;
		// Password and key values are not trimmed, so leading and trailing spaces stay part of the
		// secret. All other values are trimmed.
		if (key.equalsIgnoreCase(CP_PWD)
				|| key.equalsIgnoreCase(CP_PASSWORD)
				|| key.equalsIgnoreCase(CP_DBKEY)
				|| key.equalsIgnoreCase(CP_DATABASE_KEY))
			value = s.substring(i + 1);
		else
			value = s.substring(i + 1).trim();

		setConnectionInfoDataFromNameValue (key, value );
	}

	/**
	 * Keys are matched case-insensitively against both long and short names. Any key not
	 * recognised is appended to otherParms in "key=value" form, separated by ';'. A repeated key
	 * is appended again rather than replaced.
	 */
	private void setConnectionInfoDataFromNameValue (String key, String value) {
		StringBuffer strBuf = null;
		if (key.equalsIgnoreCase(CP_DSN) || key.equalsIgnoreCase(CP_DATASOURCE_NAME))
			dsn = value;
		else if (key.equalsIgnoreCase(CP_FILEDSN) || key.equalsIgnoreCase(CP_FILE_DATASOURCE_NAME))
			fdsn = value;
		else if (key.equalsIgnoreCase(CP_ASTOP) || key.equalsIgnoreCase(CP_AUTOSTOP))
			autoStop = stringToBoolean(value);
		else if (key.equalsIgnoreCase(CP_ASTART) || key.equalsIgnoreCase(CP_AUTOSTART))
			autoStart = stringToBoolean(value);
		else if (key.equalsIgnoreCase(CP_ENG) || key.equalsIgnoreCase(CP_SERVER) || key.equalsIgnoreCase(CP_SERVER_NAME))
			serverName = value;
		else if (key.equalsIgnoreCase(CP_START) || key.equalsIgnoreCase(CP_START_LINE))
			startLine = value;
		else if (key.equalsIgnoreCase(CP_DBN) || key.equalsIgnoreCase(CP_DATABASE_NAME))
			databaseName = value;
		else if (key.equalsIgnoreCase(CP_DBF) || key.equalsIgnoreCase(CP_DATABASE_FILE))
			databaseFile = value;
		else if (key.equalsIgnoreCase(CP_DBKEY) || key.equalsIgnoreCase(CP_DATABASE_KEY))
			setDatabaseEncryptionKey(value);
		else if (key.equalsIgnoreCase(CP_CON) || key.equalsIgnoreCase(CP_CONNECTION_NAME))
			connectionName = value;
		else if (key.equalsIgnoreCase(CP_UID) || key.equalsIgnoreCase(CP_USERID))
			userid = value;
		else if (key.equalsIgnoreCase(CP_PWD) || key.equalsIgnoreCase(CP_PASSWORD))
			setPassword(value);
		else if (key.equalsIgnoreCase(CP_NEW_PWD))
			setNewPassword(value);
		else if (key.equalsIgnoreCase(CP_INTEGRATED) || key.equalsIgnoreCase(CP_INT))
			useIntegratedLogin = stringToBoolean(value);
		else if (key.equalsIgnoreCase(CP_KERBEROS) || key.equalsIgnoreCase(CP_KRB))
			kerberos = value;
		else if (key.equalsIgnoreCase(CP_HOST)) {
			// With a comma-separated host list, no single port can be split off, so the port is
			// reset to unknown.
			if ( value.indexOf(',') != -1 ) {
				// A comma-separated host list is kept as is, without a port
				host = value;
				port = UNKNOWN_PORT;
			} else {
				HostAndPort hp = new HostAndPort(value);
				host = hp.host;
				port = hp.port;
			}
			
		} else {
			// Any other parameter is appended to otherParms
			if (otherParms == null)
				strBuf = new StringBuffer();
			else
				strBuf = new StringBuffer(otherParms);

			if (strBuf.length() > 0)
				strBuf.append(DELIMITER);

			strBuf.append(key);
			strBuf.append("=");
			strBuf.append(value);
		}
		if (strBuf != null)
			otherParms = strBuf.toString();
	}

	private boolean stringToBoolean(String s) {
		// Only "1" or a case-insensitive "yes" give true. Any other value, including "true", gives
		// false.
		return s.equals("1") || s.equalsIgnoreCase("Yes");
	}

	public void saveAsDSN(int modifyType, String dsn) {
		saveAsDSN(modifyType, dsn, getODBCDriverName());
	}

	/**
	 * Saves the connection parameters as an ODBC data source. Does nothing
	 * unless running on Windows with the registry available.
	 * 
	 * @param modifyType
	 * @param dsn
	 *            name of the data source
	 * @param driver
	 *            name of the ODBC driver
	 */
	public void saveAsDSN(int modifyType, String dsn, String driver) {
		// This does nothing off Windows or when the registry is unavailable.
		if (!Platform.isWindows())
			return;
		if (!Registry.isInstalled())
			return;

		File pathToDriver = null;
		String driverPath = Registry.getValue(Registry.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\ODBC\\ODBCINST.INI\\" + driver, "Driver");
		if (driverPath != null && !driverPath.isEmpty()) {
			pathToDriver = new File(driverPath);
			if (!pathToDriver.exists())
				pathToDriver = null;
		}
		// When the registered driver path is missing or points at no file, the method falls back
		// to the DLL name inside the guessed library directory, or to a bare file name.
		if (pathToDriver == null) {
			String dbodbcFilename = "dbodbc" + Integer.toString(16) + ".dll";
			String dbplatformDir = ASAConnect.guessDBLibDirectory();
			if (dbplatformDir == null)
				pathToDriver = new File(dbodbcFilename); // Not fully qualified, just hope for the best
			else
				pathToDriver = new File(dbplatformDir, dbodbcFilename);
		}

		ASAConnectionInfo conInfo = this;
		// For a DSN-based connection, the parameters are expanded through the canonical connection
		// string. If that lookup returns null, this object's own values are used.
		if (this.dsn != null || this.fdsn != null) {
			String connStr = ASAConnect.getCanonicalConnectionString(getConnectionString());
			if (connStr != null) {
				conInfo = new ASAConnectionInfo();
				conInfo.mergeConnectionString(connStr);
			}
		}

		final Properties props = new Properties();
		// Get attribute settings into the properties that will be passed in
		conInfo.enumerateDataValues(new DataValueCallback() {
			@Override
            public void addParm(String key, String value) {
				// Do not propagate DSN name to properties
				if ((key.equals(CP_DSN) || key.equals(CP_FILEDSN)))
					return;
				//Process single quoted values. Translate 'val' into val
				int len = value.length();
				// Only values both starting and ending with a quote are unwrapped. For example,
				// 'abc' becomes abc, while a lone ' stays as it is.
				if (len >= 2) {
					char first = value.charAt(0);
					char last = value.charAt(len - 1);
					if (first == '\'' && last == '\'')
						value = value.substring(1, len - 1);
				}
				// UID and PWD keep their short names. Every other key is written under its long
				// name when the table has one.
				if (key.equalsIgnoreCase(CP_USERID)) {
					key = CP_UID;
				} else if (key.equalsIgnoreCase(CP_PASSWORD)) {
					key = CP_PWD;
				} else if (!key.equalsIgnoreCase(CP_UID)
						&& !key.equalsIgnoreCase(CP_PWD)) {
					key = getLongConnectionParameterName(key);
				}
				props.setProperty(key, value);
			}
		});

		ODBCUtils.createDSN(modifyType, dsn, driver, pathToDriver, props);
	}

	public void loadFromDSN(ODBCDataSource.Type type, String dsn) {

		// Get the file for our DSN.
		ODBCDataSource dataSource = ODBCDataSource.getDataSource(type, dsn);

		// If we found the dsn.
		if (dataSource != null) {
			final Properties props = dataSource.getProperties();

			// If we have a list of properties for the dsn.
			if (props != null) {
				// Get all the keys.
				for (Enumeration<?> k = props.propertyNames(); k.hasMoreElements();) {
					// Each data source property goes through the same name/value handling as a
					// connection string, so unknown keys end up in otherParms.
					String key = k.nextElement().toString();
					setConnectionInfoDataFromNameValue(key, props
							.getProperty(key));
				}
			}
		}
	}

	protected String getODBCDriverName() {
		return "SQL Anywhere " + Integer.toString(16);
	}

	static String getSelfAuthenticationSQL() {
		String selfAuthStr;
		if (ASAConnect.isInstalled())
			selfAuthStr = ASAConnect.getProperty(-99);
		else
			selfAuthStr = null;

		if (selfAuthStr == null || selfAuthStr.isEmpty()) {
			selfAuthStr = "Company=Sybase;Application=DBTools;Signature=<SIGNATURE>";
		}

		StringBuilder sqlSB = new StringBuilder();
		sqlSB.append("SET TEMPORARY OPTION Connection_authentication='");
		sqlSB.append(selfAuthStr);
		sqlSB.append('\'');
		return sqlSB.toString();
	}

	static boolean isSQLAnywhereODBCDriverInstalled() {
		if (Platform.isWindows() && Registry.isInstalled()) {
			String path = Registry.getValue(Registry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\ODBC\\ODBCINST.INI\\SQL Anywhere "
							+ Integer.toString(16), "Driver");
			if (path == null || path.isEmpty()) {
				return false;
			}
		}
		// Off Windows, or without the registry, this reports the driver as installed.
		return true;
	}

	static String getShortConnectionParameterName(String key) {
		for (int i = 0; i < LongShortNameTable.length; i = i + 2) {
			if (LongShortNameTable[i].equalsIgnoreCase(key))
				return LongShortNameTable[i + 1];
		}
		return key;
	}

	static String getLongConnectionParameterName(String key) {

		for (int i = 0; i < LongShortNameTable.length; i = i + 2) {
			if (LongShortNameTable[i + 1].equalsIgnoreCase(key))
				return LongShortNameTable[i];
		}
		return key;
	}

	// Parses host:port into its constituent parts without ambiguity between
	// IPv4 and IPv6 addressing. IPv6 addresses followed by a port must be
	// bracketed; an IPv6 address without a port may be given without brackets.
	// 
	// Restriction: This code does not support succeeding the host name with
	// paths, queries, hashcodes, etc.
	//
	static class HostAndPort {

		String host = null;
		int port = UNKNOWN_PORT;

		/**
		 * Examples: "[::1]:2638" gives host ::1 and port 2638. "server:2638" gives server and
		 * 2638. "fe80::1" is taken whole as the host with an unknown port. A port that is not a
		 * number leaves port at UNKNOWN_PORT. Null or empty input leaves host null.
		 */
		HostAndPort(String str) {
			
			if ( str == null || str.isEmpty() )
				return;
			
			String sport = null;
			
			if ( str.charAt(0) == '[' ) {
				// Bracketed hostname always present, with an optional :port following
				int iEnd = str.indexOf(']',1);
				if ( iEnd != -1 ) {
					host = str.substring(1,iEnd);
					// This is always true, because iEnd is an index into str. A ':' is searched
					// for only after the closing bracket.
					if ( str.length() > iEnd ) {
						// Split off the port number
						iEnd = str.indexOf(':', iEnd+1);
						if ( iEnd != -1)
							sport = str.substring(iEnd+1);
					}
				} else {
					// No trailing square bracket, take the whole string as the host
					host = str;
				}
							
			} else {
				
				int iColon = str.indexOf(':');
			
				if ( iColon != -1 ) {
					
					// Single colon means its a host name, more than one means its an IPv6 address
					if ( str.indexOf(':',iColon+1) != -1 ) {
						// IPv6 address with unspecified port
						host = str;
					} else {
						host = str.substring(0,iColon);
						if ( str.length() > iColon )
							sport = str.substring(iColon+1);
					}
						
				} else {
					
					// No colon at all, simple host name
					host = str;
				}
			}
			
			// Attempt to parse the port number
			if ( sport != null ) {
				try {
					port = Integer.parseInt(sport);
				} catch (NumberFormatException e) {					
				}
			}
		}
		
		/**
		 * Format a host and port number into a string
		 * @param host the hostname
		 * @param port the port number
		 * @return the string representation
		 */
		static String toString ( String host, int port ) { 
			// A host containing ':' is bracketed when a port is added, so the result parses back
			// through the constructor. When the port is unknown, the host is returned unchanged.
			if ( port != UNKNOWN_PORT ) {
				StringBuilder sb = new StringBuilder();
				if ( host.indexOf(':') != -1) {
					sb.append('[');
					sb.append(host);
					sb.append("]:");
					sb.append(Integer.toString(port));
				} else {
					sb.append(host);
					sb.append(':');
					sb.append(Integer.toString(port));
				}
				return sb.toString();
			} else
				return host;
		}
	}

}
