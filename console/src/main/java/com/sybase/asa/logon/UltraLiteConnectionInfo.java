package com.sybase.asa.logon;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.jdbcspy.JSBase;
import com.sybase.jdbcspy.JSDriver;
import com.sybase.logon.AbstractConnectionInfo;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Encapsulates the information needed to connect to an UltraLite database,
 * and provides routines for translating the connection information to a string 
 * and for parsing a string that contains connection information.
 */
public final class UltraLiteConnectionInfo extends AbstractConnectionInfo {
	
	/**
	 * Keys used in the property bag; deserialize matches them exactly and case-sensitively, while
	 * mergeConnectionString also accepts aliases in any case.
	 */
	public static final String USER_PROPERTY = "UID";
	@FortifyNotPassword
	public static final String PASSWORD_PROPERTY = "PWD";
	public static final String ODBC_DSN_PROPERTY = "DSN";
	public static final String ODBC_DSF_PROPERTY = "DSF";
	public static final String DATABASE_FILENAME_PROPERTY = "DBF";
	public static final String ENCRYPTION_KEY_PROPERTY = "DBKEY";
	public static final String CONNECTION_NAME_PROPERTY = "CON";
	public static final String DATABASE_NAME_PROPERTY = "DBN";

    /**
     * Semicolon connection string delimiter.
     */
	static final char DELIMITER = ';';


	private final static String USERID_PREFIX = USER_PROPERTY + "=";
	@FortifyNotPassword
	private final static String PASSWORD_PREFIX = PASSWORD_PROPERTY + "=";
	private final static String DATABASE_FILE_PREFIX = DATABASE_FILENAME_PROPERTY + "=";
	private final static String DSN_PREFIX = ODBC_DSN_PROPERTY + "=";
	private final static String DSF_PREFIX = ODBC_DSF_PROPERTY + "=";
	private final static String DBKEY_PREFIX = ENCRYPTION_KEY_PROPERTY + "=";
	private final static String CONNECTION_NAME_PREFIX = CONNECTION_NAME_PROPERTY + "=";
	private final static String ADVANCED_PREFIX = "ADVANCED=";

    /**
     * Properties object containing all connection related attributes of
     * database connections.
     */
	private Properties _props = new Properties();

    /**
     * Modes for getConnectionString that decide how PWD and DBKEY values are written out. Those
     * two values are always held in their encrypted form in _props.
     */
    private final int GCS_DECRYPT_PASSWORD = 0;
    private final int GCS_ENCRYPT_PASSWORD = 1;
    private final int GCS_MASK_PASSWORD = 2;

    /**
	 *	Constructor.  Initializes an empty Connectioninfo object.
	 */
	public UltraLiteConnectionInfo() {
		return;
	}

    /**
	 *  Constructor.  Initializes this object with the un-persisted data from
	 *  the specified connectioninfo object.
	 *
	 *  @param    connectioninfo	The connectioninfo object providing input
	 *  								data.
	 */
	public UltraLiteConnectionInfo(final UltraLiteConnectionInfo connectioninfo) {
		// A null source leaves the new object empty instead of throwing.
		if (connectioninfo == null) return;
		merge(connectioninfo);
		return;
	}

    /**
     * Constructor.  Initializes this object with connection string data.
     * 
     * @param connectionString The connection string.
     */
    public UltraLiteConnectionInfo(final String connectionString) {
        deserialize(connectionString);
    }

    public String serialize() {
        // Writes PWD and DBKEY exactly as stored, in encrypted form, so deserialize can read the
        // result back without encrypting again.
        return getConnectionString(GCS_ENCRYPT_PASSWORD);
    }

    /**
     * Stores every value raw, with no trimming or encryption. PWD and DBKEY are therefore expected
     * to be in the encrypted form that serialize writes. Tokens without '=' are skipped, and a
     * repeated name keeps the last value.
     */
    public void deserialize(final String connectionString) {
	    final ConnectionStringTokenizer tok = new ConnectionStringTokenizer(connectionString);
	    while (tok.hasMoreTokens()) {
	        final String token = tok.nextToken();
	        // The split is on the first '=' only, so "PWD=a=b" yields the name PWD and the value
	        // "a=b".
	        final int i = token.indexOf("=");
	        if (i == -1)
	            continue;
	        String name = token.substring(0, i);
	        String value = token.substring(i + 1);
	        if (name.compareTo(USER_PROPERTY) == 0)
	            _props.setProperty(USER_PROPERTY, value);
	        else if (name.compareTo(PASSWORD_PROPERTY) == 0)
	            _props.setProperty(PASSWORD_PROPERTY, value);
	        else if (name.compareTo(ODBC_DSN_PROPERTY) == 0)
	            _props.setProperty(ODBC_DSN_PROPERTY, value);
	        else if (name.compareTo(ODBC_DSF_PROPERTY) == 0)
	            _props.setProperty(ODBC_DSF_PROPERTY, value);
	        else if (name.compareTo(DATABASE_FILENAME_PROPERTY) == 0)
	            _props.setProperty(DATABASE_FILENAME_PROPERTY, value);
	        else if (name.compareTo(ENCRYPTION_KEY_PROPERTY) == 0)
	            _props.setProperty(ENCRYPTION_KEY_PROPERTY, value);
	        else if (name.compareTo(CONNECTION_NAME_PROPERTY) == 0)
	            _props.setProperty(CONNECTION_NAME_PROPERTY, value);
	        else
	            _props.setProperty(name, value);
	    }
	}

	/**
	 *  Merges the un-persisted data in the specified connectioninfo object with
	 *  this object.
	 *
	 *  @param    connectioninfo	The connectioninfo object to be merged.
	 */
	public void merge(final UltraLiteConnectionInfo connectioninfo) {
		if (connectioninfo == null) return;
		// Copies stored values raw, so encrypted PWD and DBKEY stay encrypted. Names present in
		// both objects take the value from the source.
		final Enumeration propertyEnum = connectioninfo._props.propertyNames();
		while (propertyEnum.hasMoreElements()) {
			final String name = (String)propertyEnum.nextElement();
			final String value = connectioninfo._props.getProperty(name);
			_props.setProperty(name, value);
		}
		return;
	}

	/**
	 *  Get the names of all parameters supplied.
	 *
	 *  @return The names of all parameters supplied.
	 */
	Enumeration getParameterNames() {
		return _props.propertyNames();
	}

	/**
	 *  Get the value for a given parameter.
	 *
	 *  @param  name  	Name of the parameter for which to return a value.
	 *  @return Value supplied for the parameter.
	 */
	public String getParameter(final String name) {
		String result = _props.getProperty(name);
		// Only PWD and DBKEY are decrypted. All other values come back exactly as stored.
		if (result != null)
			if(PASSWORD_PROPERTY.equals(name) || ENCRYPTION_KEY_PROPERTY.equals(name))
				result = decryptPassword(result);
		return result;
	}

	/**
	 *  Set the value for a given parameter.
	 *
	 *  @param  name  	Name of the parameter for which to return a value.
	 *  @param  value  	The value for the parameter.
	 */
	public void setParameter(final String name, final String value) {
		// if the value is not null
		if (value != null) {
			String fixedValue = value;
			// trim the end attribute values
			if (DATABASE_FILENAME_PROPERTY.equals(name) ||
				USER_PROPERTY.equals(name) ||
				PASSWORD_PROPERTY.equals(name)) {
				// Only DBF, UID and PWD are trimmed, and this happens before encryption so the
				// encrypted form never holds the surrounding blanks. DBKEY is encrypted untrimmed.
				fixedValue = fixedValue.trim();
			}
			// encrypt the password attribute value 
			if(PASSWORD_PROPERTY.equals(name) ||
				ENCRYPTION_KEY_PROPERTY.equals(name))
				fixedValue = encryptPassword(fixedValue);
			// add the paramater to the list of attributes
			_props.setProperty(name, fixedValue);
		}
		// else the value is null so remove the attribute
        else
			_props.remove(name);
	}

	/**
	 *  Returns the connection string.
	 *
	 *  @return The connection string.
	 */
	private String getConnectionString(final int mode) {
		final StringBuffer connectionString = new StringBuffer(128);
		// Properties is a hash table, so the order of the pairs is not the insertion order and can
		// differ between runs.
		final Enumeration propertyEnum = _props.keys();

		while (propertyEnum.hasMoreElements()) {
			final String name = propertyEnum.nextElement().toString();
			final String value = _props.getProperty(name);
			if (connectionString.length() > 0) connectionString.append(DELIMITER);
			connectionString.append(name);
			connectionString.append('=');
			if (name.equals(PASSWORD_PROPERTY) ||
				name.equals(ENCRYPTION_KEY_PROPERTY)) {
				// Mask mode hides the length of the value. "***" is written however long the
				// password or key is.
				if (mode == GCS_MASK_PASSWORD) connectionString.append("***");
				else if (mode == GCS_ENCRYPT_PASSWORD) connectionString.append(value);
				else {
					String decrypt = decryptPassword(value);
					connectionString.append(decrypt);
				}
			} else {
				connectionString.append(quoteIfNeeded(value));
			}
		}

		return connectionString.toString();
	}

	/**
	 * Adds quotes around a parameter value if needed.
	 *
	 * @param  value  The value to quote if needed.
	 * @return the input string itself.
	 */
	public static String quoteIfNeeded(final String value) {
		// Returns the value unchanged. Quoting is not done, so values holding ';' are written as
		// they are.
		return value;
	}

	/**
	 * Check if a connection parameter is valid.
	 *
	 * @param  parm  Parameter to validate
	 * @return True if the parameter is valid.
	 */
	public static boolean validParameter(final String parm) {
		// A null or empty string counts as valid. Only a ';' or leading or trailing whitespace
		// makes a value invalid.
		if (parm != null) { 
			final int length = parm.length();

			if (length > 0) {
				final char firstChar = parm.charAt(0);
				final char lastChar = parm.charAt(length - 1);

				if (parm.indexOf(DELIMITER) >= 0 ||
					Character.isWhitespace(firstChar) == true ||
					Character.isWhitespace(lastChar) == true ) return false;
			}
		}
	    return true;
	}


	/**
	 * Returns a String description of the Connection Info.
	 *
	 * @return A human readable string describing this Connection Info object.
	 */
	public String toString() {
        return getConnectionString(GCS_MASK_PASSWORD);
    }

	/**
	 * Returns the connection string with decrypted password values.
	 *
	 * @return The connection string of this Connection Info object.
	 */
	public String getConnectionString() {
		return getConnectionString(GCS_DECRYPT_PASSWORD);
    }

	/**
	 * Returns the database type this connection info references.
	 */
	public int getDatabaseType() {
		// Fixed type code for this class of connection info.
		return 2;
	}

	/**
	 *  Defines the database name value.
	 *
	 *	@param	databaseName	The name without quotes.
	 */
	public void setDatabaseName(final String databaseName) {
		setParameter(DATABASE_NAME_PROPERTY, databaseName);
	}

	/**
	 *	Returns the database name.
	 *
	 *	@return Database name.
	 */
	public String getDatabaseName() {
		return getParameter(DATABASE_NAME_PROPERTY);
	}

	/**
	 *  Defines the connection name value.
	 *
	 *	@param	connectionName The name without quotes.
	 */
	public void setConnectionName(final String connectionName) {
		setParameter(CONNECTION_NAME_PROPERTY, connectionName);
	}

	/**
	 *	Returns the connection name.
	 *
	 *	@return Connection name.
	 */
	public String getConnectionName() {
		return getParameter(CONNECTION_NAME_PROPERTY);
	}

	/**
	 *  Defines the database file name value.
	 *
	 *	@param	databaseFileName	The file name without quotes.
	 */
	public void setDatabaseFileName(final String databaseFileName) {
		setParameter(DATABASE_FILENAME_PROPERTY, databaseFileName);
	}
	/**
	 *	Returns the database file name.
	 *
	 *	@return Database file name.
	 */
	public String getDatabaseFileName() {
		return getParameter(DATABASE_FILENAME_PROPERTY);
	}


	/**
	 *  Defines the Database Key (used to encrypt database).
	 *
	 *	@param	key The database key.
	 */
	public void setDBKey(final String key) {
		setParameter(ENCRYPTION_KEY_PROPERTY, key);
	}

	/**
	 *	Returns the Database Key (used to encrypt database).
	 *
	 *	@return Database key.
	 */
	public String getDBKey() {
		return getParameter(ENCRYPTION_KEY_PROPERTY);
	}

	/**
	 *	Returns the password.
	 *
	 *	@return	Password.
	 */
	public String getPassword() {
		return getParameter(PASSWORD_PROPERTY);
	}

	/**
	 *  Defines the password used by the connection.
	 *
	 *	@param	password	Plain text password for the connection.
	 */
	public void setPassword(final String password) {
		setParameter(PASSWORD_PROPERTY, password);
	}

	/**
	 *  Defines the user name value.
	 *
	 *	@param	username	The username without quotes.
	 */
	public void setUserName(final String username) {
		setParameter(USER_PROPERTY, username);
	}

	/**
	 *	Returns the username.
	 *
	 *	@return Username.
	 */
	public String getUserName() {
		return getParameter(USER_PROPERTY);
	}

	/**
	 *	Returns the DSN.
	 *
	 *	@return DSN.
	 */
	public String getDSN() {
		return getParameter(ODBC_DSN_PROPERTY);
	}

	/**
	 *	Returns the DSF.
	 *
	 *	@return DSF.
	 */
	public String getDSF() {
		return getParameter(ODBC_DSF_PROPERTY);
	}

	/**
	 *  Returns the URL used to connect to the database.
	 *
	 *  @return					 The URL the connectioninfo object represents.
	 */
	public String getURL() {
		// ODBC form, which is what getConnection hands to the driver.
		return _getURL(true, null);
	}


	/**
	 *  Returns the native URL used to connect to the database.
	 *
	 *  @return					 The URL the connectioninfo object represents.
	 */
	public String getNativeURL(final String newDBN) {
		return _getURL(false, newDBN);
	}


	/**
	 *  Returns the native URL used to connect to the database.
	 *
	 *  @return					 The URL the connectioninfo object represents.
	 */
	public String getNativeURL() {
		return _getURL(false, null);
	}


	/**
	 *  Returns the URL used to connect to the database.
	 *
	 *  @param odbc Set if want to return the odbc driver URL, else the native URL
	 *  @param newDBN Name to use for the DBN (if not null)
	 *
	 *  @return					 The URL the connectioninfo object represents.
	 */
	private String _getURL(final boolean odbc, final String newDBN) {
		final StringBuffer url = new StringBuffer(128);
		
		if (odbc) {
			url.append("jdbc:odbc:");
			url.append("driver=UltraLite ");
			// Gives the driver name "UltraLite 16" in the URL.
			url.append(Integer.toString(16));
		}

		// DBN is always written first: newDBN if given, otherwise the stored DBN. The loop below
		// skips DBN so it never appears twice.
		if (newDBN != null) {
			if (url.length() > 0) url.append(DELIMITER);
			url.append(DATABASE_NAME_PROPERTY);
			url.append('=');
			url.append(quoteIfNeeded(newDBN));
		} else {
			final String dbname = getParameter(DATABASE_NAME_PROPERTY);
			if (dbname != null) {
				if (url.length() > 0) url.append(DELIMITER);
				url.append(DATABASE_NAME_PROPERTY);
				url.append('=');
				url.append(quoteIfNeeded(dbname));
			}
		}

		final Enumeration propertyEnum = _props.keys();

		while (propertyEnum.hasMoreElements()) {
			final String name = propertyEnum.nextElement().toString();
			String value = _props.getProperty(name);
			// DSN and DSF are never put in the URL, nor is DBN, which was handled above.
			if (	name.equals(ODBC_DSN_PROPERTY) ||
					name.equals(ODBC_DSF_PROPERTY) ||
					name.equals(DATABASE_NAME_PROPERTY)
			   ) continue;
			// Decrypted values go into the URL, so the URL holds the plain password and key.
			if (name.equalsIgnoreCase(PASSWORD_PROPERTY) &&
				value != null) {
				value = decryptPassword(value);
			}
			if (name.equalsIgnoreCase(ENCRYPTION_KEY_PROPERTY) &&
				value != null) {
				value = decryptPassword(value);
			}
            
           // In the native form, the connection name gets a prefix. For example, CON=abc is
           // written as CON=N_abc. The stored value is not changed.
           if (!odbc && name.equals(CONNECTION_NAME_PROPERTY)) {
			   value = "N_" + value;
		   }

			if (url.length() > 0) url.append(DELIMITER);
			url.append(name);
			url.append('=');
			url.append(quoteIfNeeded(value));
		}

		return url.toString();
	}

	/**
	 *  Makes a clone of this.
	 *
	 *  @return					 The clone of this.
	 */
	public Object clone() {
		// Copies stored values raw, so the secrets stay encrypted, and carries over the class
		// loader used by getConnection.
		final UltraLiteConnectionInfo clone = new UltraLiteConnectionInfo();
		final Enumeration propertyEnum = _props.keys();

		while (propertyEnum.hasMoreElements()) {
			final String name = propertyEnum.nextElement().toString();
			final String value = _props.getProperty(name);

			clone._props.setProperty(name, value);
		}

		clone._classLoader = _classLoader;

		return clone;
	}

	/**
	 * Unlike deserialize, names match in any case and with aliases. PWD and DBKEY go through the
	 * setters, so they are encrypted, and PWD is trimmed. Values are therefore taken as plain
	 * text.
	 */
	public void mergeConnectionString(final String connection_string) {
		final ConnectionStringTokenizer tok = new ConnectionStringTokenizer(connection_string);
		while (tok.hasMoreTokens()) {
			final String nxtToken 	= tok.nextToken();
			final int i 	 		= nxtToken.indexOf("=");
			if (i == -1)
				continue;
			String name = nxtToken.substring(0, i);
			String value = nxtToken.substring(i + 1);
			// Aliases are stored under the short key. For example, DataSourceName=x becomes DSN=x.
			if (name.equalsIgnoreCase("DSN") ||
				name.equalsIgnoreCase("DataSourceName")) {
				_props.setProperty(ODBC_DSN_PROPERTY, value);
			} else if (name.equalsIgnoreCase("FileDSN") ||
				name.equalsIgnoreCase("FileDataSourceName")) {
				_props.setProperty(ODBC_DSF_PROPERTY, value);
			} else if (name.equalsIgnoreCase(DATABASE_FILENAME_PROPERTY) ||
				name.equalsIgnoreCase("DatabaseFile")) {
				_props.setProperty(DATABASE_FILENAME_PROPERTY, value);
			} else if (name.equalsIgnoreCase(ENCRYPTION_KEY_PROPERTY) ||
				name.equalsIgnoreCase("key")) {
				setDBKey(value);
			} else if (name.equalsIgnoreCase(CONNECTION_NAME_PROPERTY) ||
				name.equalsIgnoreCase("ConnectionName")) {
				_props.setProperty(CONNECTION_NAME_PROPERTY, value);
			} else if (name.equalsIgnoreCase("UID") ||
				name.equalsIgnoreCase("UserID") ||
				name.equalsIgnoreCase("User")) {
				_props.setProperty(USER_PROPERTY, value);
			} else if (name.equalsIgnoreCase("PWD") ||
				name.equalsIgnoreCase("Password")) {
				setPassword(value);
			} else {
				// Unknown names keep the exact spelling they had in the string.
				_props.setProperty(name, value);
			}
		}
	}

	/**
	 * Both the name and the value are trimmed. A token that has neither '=' nor '#' is ignored.
	 */
	private void setConnectionInfoDataFromToken(final String token) {
		int idx = token.indexOf("=");
		if (idx == -1) {
			// '#' is accepted as an alternative name/value separator
			idx = token.indexOf('#');
			if (idx == -1) return;
			setConnectionInfoDataFromNameValue(token.substring(0, idx).trim(), token.substring(idx + 1).trim());
		} else {
			setConnectionInfoDataFromNameValue(token.substring(0, idx).trim(), token.substring(idx + 1).trim());
		}
	}

	private void setConnectionInfoDataFromNameValue(final String name, final String value) {
		if (name.equalsIgnoreCase("DSN") ||
			name.equalsIgnoreCase("DataSourceName")) {
			_props.setProperty(ODBC_DSN_PROPERTY, value);
			return;
		}
		if (name.equalsIgnoreCase("FileDSN") ||
			name.equalsIgnoreCase("FileDataSourceName")) {
			_props.setProperty(ODBC_DSF_PROPERTY, value);
			return;
		}
		if (name.equalsIgnoreCase(DATABASE_FILENAME_PROPERTY) ||
			name.equalsIgnoreCase("DatabaseFile")) {
			_props.setProperty(DATABASE_FILENAME_PROPERTY, value);
			return;
		}
		if (name.equalsIgnoreCase(ENCRYPTION_KEY_PROPERTY) ||
			name.equalsIgnoreCase("key")) {
			setDBKey(value);
			return;
		}
		if (name.equalsIgnoreCase(CONNECTION_NAME_PROPERTY) ||
			name.equalsIgnoreCase("ConnectionName")) {
			_props.setProperty(CONNECTION_NAME_PROPERTY, value);
			return;
		}
		if (name.equalsIgnoreCase("UID") ||
			name.equalsIgnoreCase("UserID") ||
			name.equalsIgnoreCase("User")) {
			_props.setProperty(USER_PROPERTY, value);
			return;
		}
		if (name.equalsIgnoreCase("PWD") ||
			name.equalsIgnoreCase("Password")) {
			setPassword(value);
			return;
		}
		// anything else is stored as is in the property bag
		_props.setProperty(name, value);
	}

	/**
	 *  Answers whether or not the data is potentially complete enough to attempt
	 *	a connection with.
	 *
	 *  @return	True if the connection info can be used to attempt a connection.
	 */
	public boolean canAttemptConnection() {
		final String databaseFileName = getParameter(DATABASE_FILENAME_PROPERTY);
		// Only DBF is required. An empty file name counts as missing.
		if (databaseFileName == null || databaseFileName.length() <= 0) return false;
		return true;
	}

    private static boolean dbgEnabled()
    {
    	return false;
    }

    /**
     *  Get the database connection.  If not connected, connection is made.
     *
     *  @return Connection to the database. 
     */
    public Connection getConnection() throws SQLException {
        try {
            final String url = getURL();
            final Properties conProps = new Properties();
            final Driver welreDexDriver = JDBCDrivers.loadWelreDexJDBCODBCDriver(_classLoader);
            // When JSBase is active, the driver is wrapped in JSDriver. Otherwise the driver is
            // used directly.
            final Driver driver = JSBase.isActive() ? new JSDriver(welreDexDriver) : welreDexDriver;
            final Connection connection = driver.connect(url, conProps);
            try {
                // Auto-commit is turned off so callers control transactions.
                connection.setAutoCommit(false);
            }
            catch (final SQLException ignore) {
                // failure to disable auto-commit is ignored
            }
            return connection;
        } catch (final ClassNotFoundException ex) {
           // A driver that fails to load is reported as an SQLException, and the original
           // exception is kept as its cause.
           final SQLException sqlE = new SQLException("The welreDex JDBC Driver could not be loaded.");
           sqlE.initCause(ex);
           throw sqlE;
        } catch (final SQLException ex) {
            throw ex;
        }
    }
}
