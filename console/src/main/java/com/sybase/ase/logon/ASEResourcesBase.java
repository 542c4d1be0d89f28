/*
 * Resolves the login dialog's UI text for the JVM's default locale. getBundle loads a locale
 * subclass through ResourceBundle under the base name com.sybase.ase.logon.ASEResources, and
 * callers then pass the key constants below to get or getFormatted. get never throws for an absent
 * key and returns the key string instead, which is why several error keys are written as readable
 * English or as patterns with placeholders. Subclasses only supply the key/value table; all lookup
 * logic stays in this class.
 */
package com.sybase.ase.logon;

import com.fortify.annotations.FortifyNotPassword;
import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The resource definitions and resource access methods
 * for the Login/Logon dialog for Open Client connections.
 * 
 * This is the base resource bundle for all locales.
 * It contains class static readonly fields for resource keys that are
 * locale independent and also contains utility methods for
 * resource accessing.  Locale specific resource classes inherit from
 * this class and implement getContents() with their locale dependent resources.
 */
abstract class ASEResourcesBase extends ListResourceBundle {

    /**
     * Each constant is a lookup key, and its string value, not the constant name, is what locale
     * tables and the fallback in get see; values must stay distinct, because equal keys in one
     * getContents table would collapse into a single entry.
     */
    static final String OK = "OK";
    static final String CANCEL = "Cancel";
    static final String HELP = "Help";
    static final String CONNECT = "Connect";
    static final String USER = "User";
    /**
     * The value is a label lookup key, not a credential; the annotation records that for Fortify
     * analysis, and the same holds for ERR_DETAILS_PASSWORD below.
     */
    @FortifyNotPassword
    static final String PASSWORD = "Password";
    static final String SERVER_NAME = "ServerName";
    static final String FIND = "FIND";
    static final String FIND_SERVERS = "FIND_SERVERS";
    static final String FINDING_SERVERS = "FINDING_SERVERS";
    static final String TABLE_NAME_LABEL = "getName";
    static final String TABLE_HOST_PORT_LABEL = "TABLE_HOST_PORT_LABEL";
    static final String TABLE_PLATFORM_OS_LABEL = "TABLE_PLATFORM_OS_LABEL";
    static final String TABLE_STATUS_LABEL = "getStatus";
    static final String TABLE_VERSION_LABEL = "getVersionNumber";
    static final String HOST_NAME = "HostName";
    static final String PORT_NUMBER = "PortNumber";
    static final String AGENT_PORT_NUMBER = "AgentPortNumber";
    static final String CHARACTER_SET = "CharacterSet";
    static final String LANGUAGE = "Language";
    static final String CHARSET = "Charset";
    static final String LANG = "Lang";
    static final String DATABASE = "Database";
    static final String ADVANCED = "Advanced";
    static final String ADVANCED_TEXT = "AdvancedText";
    static final String ABOUT_USERID = "AboutUserid";
    static final String IDENTIFICATION = "Identification";
    static final String ABOUT_SERVER_INFO = "AboutServerInfo";
    static final String ABOUT_SERVER_NAME = "AboutServerName";
    static final String ABOUT_CHAR_LANG = "AboutCharLang";
    static final String SERVER_DISCOVERY = "SERVER_DISCOVERY";
    static final String SETTINGS = "SETTINGS";
    static final String INVALID_SERVER_NAME = "INVALID_SERVER_NAME";
    static final String FILTERS_APPLIED = "FILTERS_APPLIED";
    static final String DISCOVERY_SETTINGS = "DISCOVERY_SETTINGS";
    static final String FILTERS = "FILTERS";
    static final String HOST = "HOST";
    static final String PORT = "PORT";
    static final String SSL = "SSL";
    static final String DETAILS = "DETAILS";
    static final String SERVER_INFO = "SERVER_INFO";
    static final String FILTER = "FILTER";
    static final String CONNECT_TO_ASE = "CONNECT_TO_ASE";
    static final String REFRESH = "REFRESH";
    static final String START = "START";
    static final String START_SERVER_INTRO = "START_SERVER_INTRO";
    static final String START_SERVER_TITLE = "START_SERVER_TITLE";
    static final String STARTING_SERVER = "STARTING_SERVER";
    static final String CLOSE = "CLOSE";
    static final String DEFAULT = "DEFAULT";
    static final String CHINESE = "CHINESE";
    static final String FRENCH = "FRENCH";
    static final String GERMAN = "GERMAN";
    static final String JAPANESE = "JAPANESE";
    static final String KOREAN = "KOREAN";
    static final String POLISH = "POLISH";
    static final String PORTUGESE = "PORTUGESE";
    static final String SPANISH = "SPANISH";
    static final String THAI = "THAI";
    static final String ENGLISH = "ENGLISH";
    static final String TEST_CONNECTION = "TEST_CONNECTION";
    static final String COPY_CONNECTION_STRING = "COPY_CONNECTION_STRING";
    static final String TEST_CONNECTION_WINDOW_TITLE = "TEST_CONNECTION_WINDOW_TITLE";
    static final String TEST_CONNECTION_SUCCEEDED = "TEST_CONNECTION_SUCCEEDED";
    static final String TEST_CONNECTION_FAILED = "TEST_CONNECTION_FAILED";
    static final String TEST_CONNECTION_USING = "TEST_CONNECTION_USING";

    /**
     * Several of these keys are full English messages, so a locale table without the entry still
     * yields usable text: get(ERR_CONNECTION_REFUSED) then returns "Connection refused.".
     */
    static final String ERR_ERROR = "Error";
    static final String ERR_MISSING_JDBC_DRIVER = "Missing JDBC driver";
    static final String ERR_CLASSPATH = "Classpath";
    static final String ERR_COULD_NOT_LOAD_JDBC_DRIVER = "The JDBC driver could not be loaded.";
    static final String ERR_COULD_NOT_CONNECT = "Could not connect to the database";
    static final String ERR_COULD_NOT_TEST_CONNECTION = "CouldNotTestConnection";
    static final String ERR_COULD_NOT_COPY_CONNECTION_STRING = "CouldNotCopyConnectionString";
    static final String ERR_SERVER_NOT_FOUND_REMEDY = "ErrServerNotFoundRemedy";
    static final String ERR_NO_USERID = "You must give a user name.";
    static final String ERR_CONNECTION_REFUSED = "Connection refused.";
    static final String ERR_DAMAGED_INSTALL = "DamagedInstall";
    /**
     * These keys double as format patterns: with no table entry, getFormatted hands the key
     * itself, tab and {0} included, to SybMessageFormat as the pattern.
     */
    static final String ERR_DETAILS_ERROR_CODE = "\tError code={0}";
    static final String ERR_DETAILS_SQL_STATE = "\tSQL state={0}";
    static final String ERR_DETAILS_USER = "\tUser={0}";
    @FortifyNotPassword
    static final String ERR_DETAILS_PASSWORD = "\tPassword={0}";
    static final String ERR_DETAILS_CONNECTION_PARM = "\t{0}={1}";
    static final String ERR_DETAILS_CONNECTION_PARMS = "Connection parameters:";
    static final String ERR_HELP_NOT_INITIALIZED = "Help could not be displayed.";
    static final String ERR_DISCOVERY_FAILED = "ERR_DISCOVERY_FAILED";
    static final String ERR_NO_SERVERS_FOUND = "ERR_NO_SERVERS_FOUND";
    static final String ERR_NO_SERVERS_FOUND_OR_MATCH = "ERR_NO_SERVERS_FOUND_OR_MATCH";
    static final String ERR_UNKNOWN_HOST_REMEDY = "ERR_UNKNOWN_HOST_REMEDY";
    static final String ERR_FAILED_SSL_CONNECT_REMEDY = "ERR_FAILED_SSL_CONNECT_REMEDY";

	/**
	 * ResourceBundle picks the most specific ASEResources class for the default locale, for
	 * example ASEResources_de for a German locale, and caches it, so repeated calls are cheap.
	 */
	static ASEResourcesBase getBundle() {
        ASEResourcesBase bundle = null;
        try {
            // The cast requires the loaded bundle to extend ASEResourcesBase; any other type fails
            // here with an uncaught ClassCastException.
            bundle = (ASEResourcesBase) ResourceBundle.getBundle("com.sybase.ase.logon.ASEResources");

        } catch (MissingResourceException e) {
            // The assertion fires only when assertions are enabled; otherwise the exception is
            // swallowed.
            assert (false) :
                "\nInternal Error! Could not find ASE resource bundle." +
                "\n" + e.getMessage();
        }
        // The result is null when no bundle was found and assertions are off, so callers must
        // check it before calling get.
        return bundle;
    }
    
    /*
     * Looks up a UI string resource using the key. If the key is not found in the resource bundle,
     * the key is returned.
     */
    String get(String key) {
		// getString searches this table and then any parent bundles, and throws
		// MissingResourceException only when no bundle in the chain has the key.
		String retStr;
        try {
			retStr = super.getString(key);
		} catch (MissingResourceException e) {
			// For a sentence-style key the fallback shows the English message; for an identifier
			// key such as REFRESH it shows the raw key.
			retStr = key;
		}
        
        return retStr;
    }
    
    /*
     * Looks up a UI resource using the key after applying SybMessageFormat. If the key is not found in the 
     * resource bundle, the key itself is used as the pattern.
     */
	String getFormatted(String key, Object... arguments) {
		// Because the pattern comes from get, a missing entry still formats, with the key string
		// as the pattern, and the arguments fill placeholders such as {0}.
		return SybMessageFormat.format(get(key), arguments);
	}

} // end class ASEResourcesBase
