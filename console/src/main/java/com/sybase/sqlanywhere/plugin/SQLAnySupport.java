package com.sybase.sqlanywhere.plugin;

import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.central.SCDetailsPanel5;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProviderLoader2;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCViewerDetailsPanel;
import com.sybase.central.SCViewerDetailsPanel2;
import com.sybase.central.SCViewerDetailsPanel3;
import com.sybase.central.SCViewerSupport7;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.sqlanywhere.lang.SQLAnyResourceBundle;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.DetailsDialogHelpListener;
import com.sybase.util.FeatureTracker;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.HTMLWindow;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybOptionPane;
import com.sybase.util.win32.Registry;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Static helper functionality shared by the plugins.
 * <ul>
 * <li>
 * <b>initialize(SCViewerSupport7)</b> - first call before other operations
 * </li>
 * <li>
 * <b>startup(SCProviderLoader2)</b> - call before other operations after
 * initialization</li>
 * <li>
 * <i>[retrieve values]</i> - call any methods as required</li>
 * </ul>
 */
public class SQLAnySupport {

    /**
     * The minimum version of the viewer with which the plugins will function,
     * as a string (major.minor.maint) and as an integer comparison value.
     */
    public static final String STR_MIN_VIEWER_VERSION = "6.2.0";

    /**
     * Integer form of STR_MIN_VIEWER_VERSION, with the digits run together: "6.2.0" becomes 620.
     * Keep both constants in step.
     */
    public static final int MIN_VIEWER_VERSION = 620;

    /**
     * Values returned by getConnectionInfoType and accepted by openISQL as connType. They are
     * bytes so they can be used directly as switch labels.
     */
    public static final byte CONN_INFO_SQL_ANYWHERE = 0;

    public static final byte CONN_INFO_ULTRALITE = 1;

    public static final byte CONN_INFO_GENERIC_ODBC = 2;

    public static final byte CONN_INFO_UNKNOWN = -1;

    /**
     *  Blank icon that is useful as a place holder or to implement alignment.
     */
    public static final ImageIcon ICON_BLANK = SQLAnyImageLoader.getImageIcon("blank", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Connect menu tool tip and action icon.
     */
    public static final ImageIcon ICON_CONNECT = SQLAnyImageLoader.getImageIcon("connect", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Disconnect menu tool tip and action icon.
     */
    public static final ImageIcon ICON_DISCONNECT = SQLAnyImageLoader.getImageIcon("disconnect", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Open menu tool tip and action icon.
     */
    public static final ImageIcon ICON_OPEN = SQLAnyImageLoader.getImageIcon("open", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Save menu tool tip and action icon.
     */
    public static final ImageIcon ICON_SAVE = SQLAnyImageLoader.getImageIcon("save", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Save To Database menu tool tip and action icon.
     */
    public static final ImageIcon ICON_SAVE_TO_DB = SQLAnyImageLoader.getImageIcon("savetodb", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Print menu tool tip and action icon.
     */
    public static final ImageIcon ICON_PRINT = SQLAnyImageLoader.getImageIcon("print", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Find in Text menu tool tip and action icon.
     */
    public static final ImageIcon ICON_FIND_IN_TEXT = SQLAnyImageLoader.getImageIcon("findintext", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Cut menu tool tip and action icon.
     */
    public static final ImageIcon ICON_CUT = SQLAnyImageLoader.getImageIcon("cut", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Copy menu tool tip and action icon.
     */
    public static final ImageIcon ICON_COPY = SQLAnyImageLoader.getImageIcon("copy", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Paste menu tool tip and action icon.
     */
    public static final ImageIcon ICON_PASTE = SQLAnyImageLoader.getImageIcon("paste", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Delete menu tool tip and action icon.
     */
    public static final ImageIcon ICON_DELETE = SQLAnyImageLoader.getImageIcon("delete", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Undo menu tool tip and action icon.
     */
    public static final ImageIcon ICON_UNDO = SQLAnyImageLoader.getImageIcon("undo", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Redo menu tool tip and action icon.
     */
    public static final ImageIcon ICON_REDO = SQLAnyImageLoader.getImageIcon("redo", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Properties menu tool tip and action icon.
     */
    public static final ImageIcon ICON_PROPERTIES = SQLAnyImageLoader.getImageIcon("properties", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Interactive SQL menu tool tip and action icon.
     */
    public static final ImageIcon ICON_ISQL = SQLAnyImageLoader.getImageIcon("isql", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * ODBC menu tool tip and action icon.
     */
    public static final ImageIcon ICON_ODBC = SQLAnyImageLoader.getImageIcon("ODBCADMIN", SQLAnyImageLoader.TYPE_TOOLBAR);

    /**
     * Value to indicate that the user wants to overwrite an existing file.
     * 
     * @see #showOverwriteAppendCancelDialog(JFrame, String)
     */
    public static final int OVERWRITE_OPTION = 0;

    /**
     * Value to indicate that the user wants to append to an existing file.
     * 
     * @see #showOverwriteAppendCancelDialog(JFrame, String)
     */
    public static final int APPEND_OPTION = 1;

    /**
     * Value to indicate that the user decided to cancel.
     * 
     * @see #showOverwriteAppendCancelDialog(JFrame, String)
     */
    public static final int CANCEL_OPTION = 2;

    // //////////////////////////////////////////////////////////////////////////////////
    // CLASS VARIABLES
    // //////////////////////////////////////////////////////////////////////////////////

    private static final ResourceBundle BUNDLE = ResourceBundle
        .getBundle(SQLAnyResourceBundle.class.getName());

    /**
     * Name of the environment variable "SQLCONNECT".
     */
    private static final String STR_SQLCONNECT = "SQLCONNECT";

    /**
     * Name of the environment variable "SATMP".
     */
    private static final String STR_SATMP = "SATMP";

    /**
     * Name of the environment variable "TMP".
     */
    private static final String STR_TMP = "TMP";

    /**
     * Name of the environment variable "TMPDIR".
     */
    private static final String STR_TMPDIR = "TMPDIR";

    /**
     * Name of the environment variable "TEMP".
     */
    private static final String STR_TEMP = "TEMP";

    /**
     * Default temporary directory on non-Windows platforms.
     */
    private static final String STR_SLASH_TMP = "/tmp";

    /**
     * Profile booleans are stored as "Y" or "N". Reads compare case-insensitively, so "y" and "n"
     * are accepted too.
     */
    private static final String STR_Y = "Y";

    private static final String STR_N = "N";

    private static final String POLLING_ENABLED_KEY = "PollingEnabled";

    private static final boolean POLLING_ENABLED_VALUE_DEFAULT = true;

    private static final String POLLING_INTERVAL_KEY = "PollingInterval";

    /**
     * 10 * 1000 = 10,000 ms, the interval used when the profile has no usable value.
     */
    private static final int POLLING_INTERVAL_VALUE_DEFAULT = 10 * 1000;

    /**
     * Default delay before the status bar message is cleared. Currently this
     * value is 500 milliseconds.
     */
    private static final int STATUS_MSG_DELAY_DEFAULT = 500;

    /**
     * Timer that is used to clear the status bar message some time after the
     * message was set.
     */
    private static final Timer STATUS_BAR_TIMER = new Timer(
        STATUS_MSG_DELAY_DEFAULT, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // if viewer support is null, do nothing
                if (_viewerSupport != null) {
                    _viewerSupport.setStatusBarMessage(null);
                }
            }
        });

    static {
        // Without this the timer would repeat and clear the status bar every delay period.
        STATUS_BAR_TIMER.setRepeats(false);
    }

    private static final String SEARCH_OPTIONS_PREFIX = "SearchOptions";

    /**
     * Regular expression to help extract the actual error message from the
     * exception's message string.
     * 
     * <ol>
     * <li>\A = beginning, enclosing parentheses and '+' allow for multiple
     * occurrences</li>
     * <li>explicitly escape square brackets</li>
     * <li>accept any characters inside the brackets</li>
     * </ol>
     */
    private static final Pattern REGEX_ERRMSG = Pattern
        .compile("\\A(\\[[^\\]]+\\])+");

    /**
     * Evaluates to "dbeng16.exe" on Windows and "dbeng16" elsewhere. startup searches for this
     * name to decide whether the installation is client-only.
     */
    protected static final String STR_ENGINE_FILE_NAME = "dbeng"
        + String.valueOf(16)
        + (Platform.isWindows() ? ".exe" : "");

    private static final String STR_HELP_RESOURCES_KEY;

    private static final String STR_ONLINE_RESOURCES = "Online Resources";

    private static final int BUFFER_SIZE = 1024;

    /** This is the max text length we add to the main exception message. */
    private static final int MAX_ADDED_TO_MAIN_MSG = 256;

    static {
        // Evaluates to "SOFTWARE\Sybase\SQL Anywhere\16.0", the registry key holding the Online
        // Resources value.
        STR_HELP_RESOURCES_KEY = "SOFTWARE\\Sybase\\SQL Anywhere\\"
            + String.valueOf(16) + '.'
            + String.valueOf(0);
    }

    /**
     * Cached reference to the viewer support. A non-visible component is
     * provided by the viewer to request services.
     * 
     * @see #initialize(SCViewerSupport7)
     */
    protected static SCViewerSupport7 _viewerSupport;

    /**
     * The SCProviderLoader serves as a connection point between plugins and
     * the viewer.
     * 
     * @see #startup(SCProviderLoader2)
     */
    protected static SCProviderLoader2 _providerLoader;

    /**
     * Parent directory of the provider directory, or "." if there is no
     * provider loader.
     */
    protected static String _sqlAnyDirectory;

    /**
     * Whether or not the current SQL Anywhere installation is a client-only
     * installation. Physically, this means that there is no dbeng
     * currently-major version number executable available.
     * 
     * @see #isClientOnlyInstallation()
     */
    protected static boolean _isClientOnlyInstallation;

    /**
     * Cache the directory that help JAR files reside in since it's used more
     * than once.
     */
    protected static String _helpJarDirectory;

    /**
     * The class to manage the help for the plugins.
     * 
     * @see #getHelpManager()
     * @see #setHelpManager(SQLAnyHelpManager)
     */
    protected static SQLAnyHelpManager _helpManager;

    /**
     * The file name of the required utility DLL, cached in case an error needs
     * to be reported to the user.
     */
    protected static String _utilityDLLFileName;

    private static boolean _isInitialized;

    private static boolean _isStarted;

    private static boolean _isUtilityDLLLoaded;

    /**
     * The text of the SQLCONNECT environment variable, cached once it has been
     * found.
     * 
     * @see #getSQLConnect()
     */
    private static String _sqlConnect;

    /**
     * The directory to store temporary files.
     * <P>
     * This value is queried only once and cached for subsequent requests.
     * 
     * @see #getTempDirectory()
     */
    private static String _tempDirectory;

    /**
     * Remember the last connection id to help create a unique connection name
     * for each connection.
     * 
     * @see #createConnectionName()
     */
    private static int _connectionCount;

    /**
     * User working directory for user files or settings. May not exist.
     * <p>
     * SQL Anywhere plugin classes should only use this directory as a last
     * resort for working with user files.
     * 
     * @see #getUserFilesDirectory()
     * @see #browseForDirectory(Window, String)
     */
    private static String _userFilesDirectory;

    /**
     * Directory to use by default to search for an open file.
     * 
     * @see #getOpenDirectory()
     * @see #showFileChooser(Window, int, String, String, SybFileFilter[],
     *      String, String, String)
     */
    private static String _openDirectory;

    /**
     * Directory to use by default to search for an new file to save to.
     * 
     * @see #getSaveDirectory()
     * @see #showFileChooser(Window, int, String, String, SybFileFilter[],
     *      String, String, String)
     */
    private static String _saveDirectory;

    /**
     * Hashtable to lookup command ID's to string names for a given class.
     */
    private static Hashtable<Class<?>, Hashtable<Integer, String>> _classToCommandIDTable;

    static {
        // initialize important static variables
        _userFilesDirectory = Platform.getUserFilesDirectory();
        _classToCommandIDTable = null;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // METHODS - INITIALIZATION
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * This method is the first method that should be called before any other.
     * If not called, then the behavior is undefined. Calls after the first one
     * are ignored.
     * 
     * @param viewerSupport The viewer support object.
     */
    public static void initialize(SCViewerSupport7 viewerSupport) {
        // Later calls keep the first viewer support. Passing null on the first call still marks
        // initialization done.
        if (_isInitialized) {
            return;
        }

        _viewerSupport = viewerSupport;
        _isInitialized = true;
    }

    /**
     * This method should be called after initialize is called. Calls after the
     * first one are ignored.
     * 
     * @param providerLoader The provider loader with which to control plugin
     *            operation.
     */
    public static void startup(SCProviderLoader2 providerLoader) {
        // Only the first call takes effect, including its provider loader. A null loader makes "."
        // the installation directory.
        if (_isStarted) {
            return;
        }

        _providerLoader = providerLoader;

        if (providerLoader != null) {
            // The installation directory is the parent of the provider directory. getParent() can
            // return null for a root path, which would make every derived path start with "null".
            _sqlAnyDirectory = new File(_providerLoader.getProviderDirectory())
                .getParent();
        } else {
            _sqlAnyDirectory = ".";
        }

        // make sure the installation is not a client-only installation
        if (FileLocator.isInstalled()) {
            if (FileLocator.find(STR_ENGINE_FILE_NAME) == null) {
                _isClientOnlyInstallation = true;
            }
        }

        // look for documentation JAR files in the Java subdirectory
        _helpJarDirectory = _sqlAnyDirectory + File.separator + "java"
            + File.separator;

        // initialize the help manager if required
        if (_helpManager == null) {
            _helpManager = new SQLAnyHelpManager(_sqlAnyDirectory);
        }

        // set "asa.location" (via system properties) to the location of this
        // SQL Anywhere installation (with a trailing File.separator)
        System.setProperty("asa.location", _sqlAnyDirectory + File.separator);

        // warn user if ODBC tracing is on
        if (Platform.isWindows() && ODBCUtils.isTracingEnabled()) {
            showWarning(getString("WARN_ODBC_TRACING"));
        }

        // _isStarted is set last, after the ODBC tracing warning. That warning needs
        // _viewerSupport, so initialize must have run first.
        _isStarted = true;
    }

    /**
     * Load the required utility DLL.
     * 
     * @param sqlAnyDir String
     */
    public static void loadUtilityDLL(String sqlAnyDir) {
        // The library is loaded at most once per process. On non-Windows systems without a
        // detected installation nothing is loaded, the flag stays false, and later calls try
        // again.
        if (_isUtilityDLLLoaded) {
            return;
        }

        try {
            if (Platform.isWindows()) {
                // On Windows the DLL path is built directly from the given directory, picking
                // Bin64 or Bin32 by platform bitness, with no existence check before System.load.
                _utilityDLLFileName = sqlAnyDir
                    + File.separator
                    + (Platform.is64BitWindows() ? "Bin64" : "Bin32")
                    + File.separator + "dbput" + String.valueOf(16) + ".dll";
                System.load(_utilityDLLFileName);
                _isUtilityDLLLoaded = true;
            } else {
                // platforms other than Windows
                _utilityDLLFileName = System.mapLibraryName("dbput"
                    + String.valueOf(16) + "_r");

                // if we have an install then we can search for the DLL
                if (FileLocator.isInstalled()) {
                    File file = FileLocator.find(_utilityDLLFileName);

                    if (file == null) {
                        // Reported as a link error carrying the expected file name, the same kind
                        // of error System.load would throw.
                        throw new UnsatisfiedLinkError(_utilityDLLFileName);
                    }

                    System.load(file.getPath());
                    _isUtilityDLLLoaded = true;
                }
            }
        } catch (UnsatisfiedLinkError e) {
            throw e;
        } catch (SecurityException s) {
            throw s;
        }
    }

    /**
     * Gets the viewer support object that can be used to request other
     * viewer-related services.
     * 
     * @return Object A SCViewerSupport7 object or null if one is not available.
     * @see #initialize(SCViewerSupport7)
     * @see #startup(SCProviderLoader2)
     */
    public static SCViewerSupport7 getViewerSupport() {
        return _viewerSupport;
    }

    /**
     * Gets the provider loader object to use for operations involving the
     * viewer.
     * 
     * @return SCProviderLoader2
     */
    public static SCProviderLoader2 getProviderLoader() {
        return _providerLoader;
    }

    /**
     * This method returns the name of the directory where SQL Anywhere family
     * product lines are installed.
     * 
     * @return String
     */
    public static String getSQLAnyDirectory() {
        return _sqlAnyDirectory;
    }

    /**
     * This method answers whether or not the current SQL Anywhere installation
     * is a client-only installation.
     * 
     * @see #_isClientOnlyInstallation
     * @return boolean
     */
    public static boolean isClientOnlyInstallation() {
        return _isClientOnlyInstallation;
    }

    /**
     * This method returns the name of the directory where SQL Anywhere family
     * product lines install help JAR files.
     * 
     * @return String
     */
    public static String getHelpJarDirectory() {
        return _helpJarDirectory;
    }

    /**
     * This method returns the SQL-Any-specific implementation of the help
     * manager interface.
     * 
     * @return SQLAnyHelpManager
     */
    public static SQLAnyHelpManager getHelpManager() {
        return _helpManager;
    }

    /**
     * This method sets the help manager used for help operations.
     * 
     * @param helpManager SQLAnyHelpManager
     */
    public static void setHelpManager(SQLAnyHelpManager helpManager) {
        _helpManager = helpManager;
    }

    /**
     * Get the file name of the required utility DLL. This method is useful if
     * an error needs to be reported to the user.
     * 
     * @return String
     */
    public static String getUtilityDLLFileName() {
        return _utilityDLLFileName;
    }

    /**
     * Answer whether or not the required utility DLL for this class is loaded.
     * 
     * @return boolean
     */
    public static boolean isUtilityDLLLoaded() {
        return _isUtilityDLLLoaded;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // METHODS - SYSTEM PROPERTIES
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the value of the SQLCONNECT environment variable. An empty string
     * will be returned if the environment variable is not set.
     * 
     * @return String
     */
    public static String getSQLConnect() {
        // The cache is used only once a non-null value has been read. While SQLCONNECT is unset,
        // every call queries the environment again.
        if (_sqlConnect != null) {
            return _sqlConnect;
        }

        // set the value of the SQLCONNECT environment variable
        _sqlConnect = System.getenv(STR_SQLCONNECT);

        // return an empty string when the environment variable is not set
        return (_sqlConnect != null) ? _sqlConnect : "";
    }

    /**
     * Gets the name of the directory where temporary files should be created.
     * The search order for environment variables is as follows.
     * <P>
     * <ol>
     * <li>Check the <code>SATMP</code> environment variable.</li>
     * <li>Check the <code>TMP</code> environment variable.</li>
     * <li>Check the <code>TMPDIR</code> environment variable.</li>
     * <li>Check the <code>TEMP</code> environment variable.</li>
     * <li>As a default for non-Windows platforms, use <code>/tmp</code>.</li>
     * <li>No defaults for Windows platforms, return an empty string.</li>
     * </ol>
     * <P>
     * This method only checks for the existence of the environment variables.
     * It does not verify the content of these variables.
     * 
     * @return String
     */
    public static String getTempDirectory() {
        // The result is computed once. An empty variable counts as unset, and the first non-empty
        // one in the order SATMP, TMP, TMPDIR, TEMP wins.
        if (_tempDirectory != null) {
            return _tempDirectory;
        }

        String src;

        // check if SATMP is set
        if ((src = System.getenv(STR_SATMP)) != null && src.length() > 0) {
            _tempDirectory = src;
        }
        // check if TMP is set
        else if ((src = System.getenv(STR_TMP)) != null && src.length() > 0) {
            _tempDirectory = src;
        }
        // check if TMPDIR is set
        else if ((src = System.getenv(STR_TMPDIR)) != null && src.length() > 0) {
            _tempDirectory = src;
        } else {
            // check TEMP, then use the platform specific defaults
            if ((src = System.getenv(STR_TEMP)) != null && src.length() > 0) {
                _tempDirectory = src;
            } else if (Platform.isWindows()) {
                // no defaults on Windows
                _tempDirectory = "";
            } else {
                // set default value for non-Windows platforms
                _tempDirectory = STR_SLASH_TMP;
            }
        }

        return _tempDirectory;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // METHODS - STATIC HELPERS
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the I18N resource (localized text) at the given key.
     * 
     * @param key Reference to the localized text resource.
     */
    public static String getString(String key) {
        // Keys missing from the bundle throw MissingResourceException rather than returning null.
        return BUNDLE.getString(key);
    }

    /**
     * This method returns the localized "Yes" or "No" string of the given value.
     * 
     * <br>
     * This method should be used for labels since the strings are from
     * the LABL_YES and LABL_NO keys.
     * 
     * @param value The value to return the "Yes" or "No" string for
     * @return String, or <code>null</code> if the value is <code>null</code>
     */
    public static String getYesNoString(Boolean value) {
        // if value is null there is nothing we can do but return null
        if (value == null) {
            return null;
        }

        return getString(value.booleanValue() ? "LABL_YES" : "LABL_NO");
    }

    /**
     * Get the Yes/No string based on the given boolean value, and use the
     * LABL_YES or LABL_NO localization keys.
     * 
     * @see #getYesNoString(Boolean)
     * @param booleanValue boolean
     * @return String
     */
    public static String getYesNoLabelString(boolean booleanValue) {
        return getString(booleanValue ? "LABL_YES" : "LABL_NO");
    }

    /**
     * Get the Yes/No string based on the given boolean value, and use the
     * TBLC_YES or TBLC_NO localization keys. This TBLC string may be appropiate
     * for the column data of a data table.
     * 
     * @see #getYesNoString(Boolean)
     * @param booleanValue boolean
     * @return String
     */
    public static String getYesNoTableString(boolean booleanValue) {
        return getString(booleanValue ? "TBLC_YES" : "TBLC_NO");
    }

    /**
     * Get the mnemonic value for a given menu item.
     * 
     * @param key Reference to the localized mnemonic resource.
     */
    public static char getMnemonic(String key) {
        String mnemonic = getString(key);
        // Only the first character of the localized text is used as the mnemonic. (char) 0 means
        // there is none.
        return (mnemonic != null) ? mnemonic.charAt(0) : (char) 0;
    }

    /**
     * Returns the value in this profile with the given key. The stored value
     * is <code>Y</code> for <i>true</i> or <code>N</code> for <i>false</i>.
     * 
     * @param profile profile to get the preference from
     * @param key The string key to identify the value in the profile
     * @return Boolean true for <code>Y</code>, false for <code>N</code>,
     *         <code>null</code> if a preference value does not exist in
     *         the profile under this key.
     */
    public static Boolean getBooleanPreference(SCProfile profile, String key) {
        String value = profile.readString(key);
        if (value == null) {
            // ensure null is being returned
            return null;
        }

        // Any stored value other than Y or N is treated like a missing one and yields null.
        if (value.equalsIgnoreCase(STR_Y)) {
            return true;
        }

        if (value.equalsIgnoreCase(STR_N)) {
            return false;
        }

        return null;
    }

    /**
     * Returns the value in this profile with the given key or a default value.
     * 
     * @param profile profile to get the preference from
     * @param key The string key to identify the value in the profile.
     * @param defaultValue The default value returned
     * @return true or false if a preference value exists in the profile; the
     *         specified defaultValue otherwise
     */
    public static boolean getBooleanPreference(SCProfile profile, String key,
        boolean defaultValue) {
        String value = profile.readString(key);
        if (value == null) {
            return defaultValue;
        }

        // Any stored value other than Y or N yields the default.
        if (value.equalsIgnoreCase(STR_Y)) {
            return true;
        }

        if (value.equalsIgnoreCase(STR_N)) {
            return false;
        }

        return defaultValue;
    }

    /**
     * Sets the value in this profile with the given key to the speficied
     * boolean value.
     * 
     * @param profile The profile to set the preference in
     * @param key The string key to identify the value in the profile
     * @param value Boolean value to add to this profile
     */
    public static void setBooleanPreference(SCProfile profile, String key,
        boolean value) {
        profile.writeString(key, value ? STR_Y : STR_N);
    }

    /**
     * Returns whether or not background polling is enabled. It defaults to true
     * if there is no value in the profile.
     * 
     * @return true if background polling is enabled
     */
    public static boolean isPollingEnabled(SCProfile profile) {
        return getBooleanPreference(profile, POLLING_ENABLED_KEY,
            POLLING_ENABLED_VALUE_DEFAULT);
    }

    /**
     * Sets whether or not background polling is enabled.
     * 
     * @param enable whether to enable polling
     */
    public static void setPollingEnabled(SCProfile profile, boolean enable) {
        setBooleanPreference(profile, POLLING_ENABLED_KEY, enable);
    }

    /**
     * Returns the interval in milliseconds at which background polling occurs.
     * It defaults to 10,000 milliseconds if there is no value in the profile.
     * 
     * @return the interval for background polling
     */
    public static int getPollingInterval(SCProfile profile) {
        String data = profile.readString(POLLING_INTERVAL_KEY);

        // initialize default value
        int res = POLLING_INTERVAL_VALUE_DEFAULT;
        // An empty or non-numeric stored value keeps the 10,000 ms default. A numeric value is
        // used as is, including zero or a negative number.
        if (data != null && !data.isEmpty()) {
            try {
                res = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                // value stored was not a number, so ignore
            }
        }

        return res;
    }

    /**
     * Sets the interval in milliseconds at which background polling occurs.
     * 
     * @param interval amount of milliseconds between polling calls
     */
    public static void setPollingInterval(SCProfile profile, int interval) {
        profile.writeString(POLLING_INTERVAL_KEY, String.valueOf(interval));
    }

    /**
     * Returns whether or not the specified search option command id is selected
     * or not. It defaults to false if there is no value in the profile.
     * 
     * @param commandId the commandId of the search option
     * @return boolean
     */
    public static boolean isSearchOptionIdSelected(SCProfile profile,
        int commandId) {
        // Key format is "SearchOptions.<id>". For example, id 3005 is stored under
        // "SearchOptions.3005". The default is false.
        return getBooleanPreference(profile, SEARCH_OPTIONS_PREFIX + "."
            + String.valueOf(commandId), false);
    }

    /**
     * Sets whether the specified search option command Id is required or not.
     * 
     * @param commandId Id of the search option
     * @param enable whether the option is enabled
     */
    public static void setSearchOptionIdSelected(SCProfile profile,
        int commandId, boolean enable) {
        setBooleanPreference(profile, SEARCH_OPTIONS_PREFIX + "."
            + String.valueOf(commandId), enable);
    }

    /**
     * Returns the SQLAnySearchOptions with the selection set according to what
     * is stored by this profile.
     * 
     * @param profile profile where options are stored
     * @param sqlAnyOptions options to populate
     * @return SQLAnySearchOption[] selected options
     */
    public static SQLAnySearchOption[] loadSearchOptions(SCProfile profile,
        SQLAnySearchOption[] sqlAnyOptions) {

        // if there are no options return
        if (sqlAnyOptions == null || sqlAnyOptions.length == 0) {
            // A null or empty array is returned unchanged. Otherwise each element is updated in
            // place and the same array is returned.
            return sqlAnyOptions;
        }

        // for each option set selection
        for (int i = 0; i < sqlAnyOptions.length; i++) {
            sqlAnyOptions[i].setSelected(isSearchOptionIdSelected(profile,
                sqlAnyOptions[i].getOptionId()));
        }

        return sqlAnyOptions;
    }

    /**
     * Saves the specified options with the given user preferences
     * 
     * @param options options to save
     * @param selectedOptionIds option Ids whether these ids are selected or not
     */
    public static void saveSearchOptions(SCProfile profile,
        SCSearchOption[] options, int[] selectedOptionIds) {

        // if there are no options return
        if (options == null || options.length == 0) {
            return;
        }

        // for each option set selection
        for (int i = 0; i < options.length; i++) {
            // Every option is written, selected or not, so a previously stored Y is overwritten
            // when an option is deselected.
            setSearchOptionIdSelected(profile, options[i].getOptionId(),
                SQLAnySearchOption.isOptionSelected(options[i],
                    selectedOptionIds));
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // METHODS - ICONS and DIALOG SUPPORT
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the question icon required for standard dialogs. This method
     * should be called internally only.
     */
    public static Image getQuestionImage() {
        return SQLAnyImageLoader.getImage("question", SQLAnyImageLoader.TYPE_MESSAGE_DIALOG);
    }

    /**
     * Get the information (i) icon required for standard dialogs. This
     * method should be called internally only.
     */
    public static Image getInformationImage() {
        return SQLAnyImageLoader.getImage("inform", SQLAnyImageLoader.TYPE_MESSAGE_DIALOG);
    }

    /**
     * Gets the warning icon required for standard dialogs. This method
     * should be called internally only.
     */
    public static Image getWarningImage() {
        return SQLAnyImageLoader.getImage("warn", SQLAnyImageLoader.TYPE_MESSAGE_DIALOG);
    }

    /**
     * Gets the error icon required for standard dialogs. This method
     * should be called internally only.
     */
    public static Image getErrorImage() {
        return SQLAnyImageLoader.getImage("error", SQLAnyImageLoader.TYPE_MESSAGE_DIALOG);
    }

    /**
     * Show a question message box.
     * 
     * @param message Localized message to display to the user.
     * @return the response chosen by the user
     */
    public static int showQuestionYesNo(String message) {
        return showQuestionYesNo(getViewerFrame(), message);
    }

    /**
     * @see #showQuestionYesNo(String)
     */
    public static int showQuestionYesNo(String message, int titleStringId) {
        return showQuestionYesNo(getViewerFrame(), message, titleStringId);
    }

    /**
     * @see #showQuestionYesNo(String)
     */
    public static int showQuestionYesNo(String message, int titleStringId,
        int defaultResponse) {
        return showQuestionYesNo(getViewerFrame(), message, titleStringId,
            defaultResponse);
    }

    public static int showQuestionYesNo(Window parent, String message) {
        // The message box codes are passed through to the viewer: the third argument picks the box
        // kind (0 here, 1 for the Yes/No/Cancel variants) and the fourth is the default response
        // (3 unless the caller supplies one).
        return _viewerSupport.messageBoxString(parent, message, 0, 3);
    }

    public static int showQuestionYesNo(Window parent, String message,
        int titleStringId) {
        return _viewerSupport.messageBoxString(parent, message, 0, 3,
            titleStringId);
    }

    public static int showQuestionYesNo(Window parent, String message,
        int titleStringId, int defaultResponse) {
        return _viewerSupport.messageBoxString(parent, message, 0,
            defaultResponse, titleStringId);
    }

    /**
     * Show a question message box with Yes/No/Cancel buttons.
     * 
     * @param message Localized message to display to the user.
     * @return the response chosen by the user
     */
    public static int showQuestionYesNoCancel(String message) {
        return showQuestionYesNoCancel(getViewerFrame(), message);
    }

    /**
     * @see #showQuestionYesNoCancel(String)
     */
    public static int showQuestionYesNoCancel(String message, int titleStringId) {
        return showQuestionYesNoCancel(getViewerFrame(), message,
            titleStringId);
    }

    /**
     * @see #showQuestionYesNoCancel(String)
     */
    public static int showQuestionYesNoCancel(String message,
        int titleStringId, int defaultResponse) {
        return showQuestionYesNoCancel(getViewerFrame(), message,
            titleStringId, defaultResponse);
    }

    public static int showQuestionYesNoCancel(Window parent, String message) {
        return _viewerSupport.messageBoxString(parent, message, 1, 3);
    }

    public static int showQuestionYesNoCancel(Window parent, String message,
        int titleStringId) {
        return _viewerSupport.messageBoxString(parent, message, 1, 3,
            titleStringId);
    }

    public static int showQuestionYesNoCancel(Window parent, String message,
        int titleStringId, int defaultResponse) {
        return _viewerSupport.messageBoxString(parent, message, 1,
            defaultResponse, titleStringId);
    }

    /**
     * Show an information message box with a default title.
     * 
     * @param message Localized message to display to the user.
     */
    public static void showInfo(String message) {
        showInfo(getViewerFrame(), message);
    }

    /**
     * @see #showInfo(String)
     */
    public static void showInfo(Window parent, String message) {
        // Only the dialog kind differs between showInfo (1), showWarning (2) and showError (0).
        // All three rely on initialize having supplied viewer support.
        _viewerSupport.messageBoxString(parent, message, 1);
    }

    /**
     * Show a warning message box with a default title.
     * 
     * @param message Localized message to display to the user.
     */
    public static void showWarning(String message) {
        showWarning(getViewerFrame(), message);
    }

    /**
     * @see #showWarning(String)
     */
    public static void showWarning(Window parent, String message) {
        _viewerSupport.messageBoxString(parent, message, 2);
    }

    /**
     * Show a message box with a warning message and given detail message.
     * 
     * @param message Localized message to display to the user.
     * @param details Localized details of the error.
     */
    public static void showDetailsWarning(String message, String details) {
        showDetailsWarning(getViewerFrame(), message, details);
    }

    /**
     * @see #showDetailsWarning(String, String)
     */
    public static void showDetailsWarning(Window parent, String message,
        String details) {
        _viewerSupport
            .showDetailsWarningDialog(parent, message, details);
    }

    /**
     * Show a message box with an error message and a default title.
     * 
     * @param message Localized message to display to the user.
     */
    public static void showError(String message) {
        showError(getViewerFrame(), message);
    }

    /**
     * @see #showError(String)
     */
    public static void showError(Window parent, String message) {
        _viewerSupport.messageBoxString(parent, message, 0);
    }

    /**
     * Show a message box with a formatted exception
     * 
     * @param exception exception that has occurred.
     * @param message Main message relating the context of the error.
     */
    public static void showDetailsError(Throwable exception, String message) {
        showDetailsError(getViewerFrame(), exception, message);
    }

    /**
     * @see #showDetailsError(Throwable, String)
     */
    public static void showDetailsError(Window parent, Throwable exception,
        String message) {
        showDetailsError(parent, exception, message, null);
    }

    /**
     * Show a message box with a formatted exception
     * 
     * @param exception exception that has occurred.
     * @param message Main message relating the context of the error.
     * @param formatLeader Text placed before the exception details
     */
    public static void showDetailsError(Window parent, Throwable exception,
        String message, String formatLeader) {
        StringBuilder details = new StringBuilder(128);

        if (formatLeader != null) {
            details.append(formatLeader).append('\n');
        }

        if (exception != null) {
            String eMessage = exception.getMessage();

            // use the exception message if there is one
            if (eMessage == null || eMessage.isEmpty()) {
                details.append(getString("ERRM_UNKNOWN_ERROR"));
                details.append('\n').append(exception.getClass().getName());
            } else {
                details.append(eMessage);
            }

            // the cause may have data so add it to the details
            Throwable cause = exception.getCause();
            // Only the direct cause is reported here. Deeper causes are not walked;
            // showDeepDetailsError does that.
            if (cause != null) {
                details.append("\n\nCaused by:\n");
                String causeMsg = cause.getMessage();
                if (causeMsg == null || causeMsg.isEmpty()) {
                    details.append(cause.getClass().getName());
                } else {
                    details.append(causeMsg);
                }
            }
        } else {
            // no exception was provided
            details.append(getString("ERRM_UNKNOWN_ERROR"));
        }

        _viewerSupport.showDetailsErrorDialog(parent, message,
            details.toString());
    }

    /**
     * Shows an error dialog with as much details as available in the exception
     * hierarchy.
     * 
     * @param exception the exception to surface, or null for unknown
     * @param message the first line of information, typically an exception
     *            description
     */
    public static void showDeepDetailsError(Window parent, Throwable exception,
        String message) {
        showDeepDetailsError(parent, exception, message, false);
    }

    /**
     * Shows an error dialog with as much details as available in the exception
     * hierarchy.
     * 
     * @param exception the exception to surface, or null for unknown
     * @param message the first line of information, typically an exception
     *            description
     * @param dumpMessage whether the innermost exception message is also
     *            written to the main message area in the dialog, if it is
     *            short enough.
     */
    public static void showDeepDetailsError(Window parent, Throwable exception,
        String message, boolean dumpMessage) {
        StringBuilder mainMessage = new StringBuilder(message);
        StringBuilder details = new StringBuilder(128);

        Stack<String> reverseDetails = new Stack<String>();
        Stack<Throwable> es = new Stack<Throwable>();

        // generate error stack
        Throwable e = exception;
        // Walks the cause chain from outermost to innermost. Only non-empty localized messages are
        // kept. A message equal to the one pushed just before it is dropped, so a wrapper that
        // repeats its cause's text appears once.
        while (e != null) {
            String msg = e.getLocalizedMessage();
            if (msg != null && msg.length() > 0) {
                // skip a message that duplicates the last one
                if (reverseDetails.empty()
                    || !(msg.equals(reverseDetails.peek()))) {
                    reverseDetails.push(msg);
                }
            }
            // Every throwable is pushed, including those whose message was skipped. The stack is
            // not read later in this method.
            es.push(e);
            e = e.getCause();
        } // loop

        // Covers a null exception and a chain in which every message is null or empty.
        if (reverseDetails.empty()) {
            // if there is no exception message we can't do much more
            details.append(getString("ERRM_UNKNOWN_ERROR"));
        } else {
            // After the walk, peek() is the innermost distinct message. It is appended to the main
            // message only when it is shorter than MAX_ADDED_TO_MAIN_MSG (256) characters, so a
            // long driver message stays in the details pane only.
            if (dumpMessage) {
                // if the message is short enough concatenate it to the main
                // message
                if (reverseDetails.peek().length() < MAX_ADDED_TO_MAIN_MSG) {
                    mainMessage.append("\n");
                    mainMessage.append(reverseDetails.peek());
                }
            }

            // add the innermost exception message first
            while (!reverseDetails.empty()) {
                // Popping reverses the push order, so the details list the innermost cause first
                // and the outermost exception last, one per line.
                details.append(reverseDetails.pop());
                details.append("\n");
            } // while
        }

        _viewerSupport.showDetailsErrorDialog(parent, mainMessage.toString(),
            details.toString());
    }

    /**
     * Add the stack trace if we can.
     * 
     * @param t Throwable
     * @param buf StringBuilder
     */
    private static void addStackTrace(Throwable t, StringBuilder buf) {
        if (t != null) {
            buf.append('\n');
            buf.append(t.toString());

            StackTraceElement[] elements = t.getStackTrace();
            for (StackTraceElement e : elements) {
                buf.append("\n\tat ");
                buf.append(e.toString());
            } // for
        } // if
    }

    // //////////////////////////////////////////////////////////////////////////////////
    // METHODS - FILE CHOOSERS
    // //////////////////////////////////////////////////////////////////////////////////

    /**
     * Gets the default user files directory.
     * <p>
     * Where possible the more specific methods should be used including
     * <code>getOpenDirectory</code> and <code>getSaveDirectory</code>.
     * 
     * @return String
     * @see #getOpenDirectory()
     * @see #getSaveDirectory()
     */
    public static String getUserFilesDirectory() {
        return _userFilesDirectory;
    }

    /**
     * Returns the directory name that should be used by default for searching
     * for an open file. This may represent the same directory as the save
     * directory.
     * 
     * @return String
     */
    public static String getOpenDirectory() {
        // if the cached directory name is defined, just return it; otherwise
        // return the save directory
        if (_openDirectory != null) {
            return _openDirectory;
        } else if (_saveDirectory != null) {
            return _saveDirectory;
        }

        return _userFilesDirectory;
    }

    /**
     * Returns the directory name that should be used by default for searching
     * for a new save file. This may represent the same directory as the open
     * directory.
     * 
     * @return String
     */
    public static String getSaveDirectory() {
        // if the cached directory name is defined, just return it; otherwise
        // if the open directory is set to something, use that; otherwise
        // return the user files directory name
        if (_saveDirectory != null) {
            return _saveDirectory;
        } else if (_openDirectory != null) {
            return _openDirectory;
        }

        return _userFilesDirectory;
    }

    /**
     * Search for an existing directory. This method caches the user-selected
     * open directory for future use.
     * 
     * @param parent The parent component where the dialog will be centered over
     * @param initialDirectory Starting directory for the file chooser
     */
    public static String browseForDirectory(Window parent, String initialDirectory) {
        // open dialog (0x01) for directories only (0x20)
        int flags = 33;

        String directoryName = showFileChooser(parent, flags,
            getString("FILECHOOSER_DLG_WINT_BROWSE"), initialDirectory, null,
            getString("FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER"),
            getString("BTTN_OK"), getString("FILECHOOSER_DLG_TTIP_OK"));

        return directoryName;
    }

    /**
     * Search for an existing file.
     * 
     * @param parent The parent component where the dialog will be centered over
     * @param initialDirectory Starting directory for the file chooser
     * @param filterGroupFlags Used to determine which file types will be shown.
     *            See SQLAnyFileFilter for more information
     * @return The name of the selected file, or null if no file was selected
     */
    public static String browseForFile(Window parent, String initialDirectory,
        long filterGroupFlags) {
        return browseForFile(parent, getString("FILECHOOSER_DLG_WINT_BROWSE"),
            initialDirectory, filterGroupFlags);
    }

    /**
     * @see #browseForFile(Window, String, long)
     * @param dialogTitle Dialog title string
     */
    public static String browseForFile(Window parent, String dialogTitle,
        String initialDirectory, long filterGroupFlags) {
        // open dialog flags
        int flags = 17;
        String fileName = showFileChooser(parent, flags, dialogTitle,
            initialDirectory, SQLAnyFileFilter
                .createSybFileFilters(filterGroupFlags), null, null,
            getString("FILECHOOSER_DLG_TTIP_OK"));

        return fileName;
    }

    /**
     * Search for a file to save to, using a save dialog.
     * 
     * @param parent The parent component where the dialog will be centered over
     * @param initialDirectory Starting directory for the file chooser
     * @param filterGroupFlags Used to determine which file types will be shown.
     *            See SQLAnyFileFilter for more information
     * @return The name of the selected file, or null if no file was selected
     */
    public static String browseForNewFile(Window parent,
        String initialDirectory, long filterGroupFlags) {
        return browseForNewFile(parent, getString("FILECHOOSER_DLG_WINT_BROWSE"),
            initialDirectory, filterGroupFlags);
    }

    /**
     * @see #browseForNewFile(Window, String, long)
     */
    public static String browseForNewFile(Window parent, String dialogTitle,
        String initialDirectory, long filterGroupFlags) {
        return browseForNewFile(parent, dialogTitle, initialDirectory,
            filterGroupFlags, false);
    }

    /**
     * @see #browseForNewFile(Window, String, long)
     * @param alternateMode Whether or not to use the alternate save file
     *            behavior
     */
    public static String browseForNewFile(Window parent, String dialogTitle,
        String initialDirectory, long filterGroupFlags, boolean alternateMode) {
        // save dialog (0x02) flags
        int flags = alternateMode ? 18 : 274;
        String fileName = showFileChooser(parent, flags, dialogTitle,
            initialDirectory, SQLAnyFileFilter
                .createSybFileFilters(filterGroupFlags), null, null,
            getString("FILECHOOSER_DLG_TTIP_OK"));

        return fileName;
    }

    /**
     * Show a file chooser. This method may be called directly or via one of
     * the file-specific methods.
     * 
     * @param parent Component that has caused the dialog to be shown.
     * @param dialogFlags File chooser flags; 0x01 for an open dialog, 0x02 for
     *            a save dialog, 0x20 for directories only.
     * @param dialogTitle The dialog title, or <code>null</code>.
     * @param initialDirectory The initial directory or file for the file
     *            chooser.
     * @param fileFilters An array of file filters visible to the user, or
     *            <code>null</code> to set no filters.
     * @param alternateText The directory browser text, or <code>null</code>.
     * @param approveText The text to display in place of the approve button
     *            text.
     * @param approveTTip The tool tip text to associate with the button.
     * @return The string representation of the file chosen, or
     *         <code>null</code> if the selection was not approved.
     */
    public static String showFileChooser(Window parent, int dialogFlags,
        String dialogTitle, String initialDirectory,
        SybFileFilter[] fileFilters, String alternateText, String approveText,
        String approveTTip) {
        // set file chooser type appropriately
        boolean isOpenDialog = (dialogFlags & 0x01) != 0;
        boolean isSaveDialog = (dialogFlags & 0x02) != 0;
        boolean isDirectoriesOnly = (dialogFlags & 0x20) != 0;

        File selectedFile = null;

        // create the file chooser
        SybFileChooser fileChooser = new SybFileChooser(dialogFlags);

        // set alternate text if provided
        if (alternateText != null) {
            fileChooser.setDirectoryBrowserText(alternateText);
        }

        // set dialog title if provided
        if (dialogTitle != null) {
            fileChooser.setTitle(dialogTitle);
        }

        File initialDir = null;
        File initialSelectedFile = null;
        // A null or empty initial directory is replaced by the cached open directory, save
        // directory, or user files directory, depending on the dialog type flags. Open takes
        // precedence when both bits are set.
        if (initialDirectory == null || initialDirectory.isEmpty()) {
            if (isOpenDialog) {
                initialDirectory = getOpenDirectory();
            } else if (isSaveDialog) {
                initialDirectory = getSaveDirectory();
            } else {
                initialDirectory = getUserFilesDirectory();
            }
        }

        if (initialDirectory != null) {
            initialDirectory = Fortify.cleanse(initialDirectory);
            initialDir = new File(initialDirectory);

            // An existing file is passed to the chooser as the pre-selected file, with no initial
            // directory. A non-existent path falls back to its parent only when that parent
            // exists; otherwise the non-existent path is still passed on.
            if (initialDir.exists()) {
                if (initialDir.isFile()) {
                    // if working on a file, remember this file as the
                    // selected file, and clear the working dir
                    initialSelectedFile = initialDir;
                    initialDir = null;
                }
            } else {
                // initial directory does not exist, use the parent
                File parentFile = initialDir.getParentFile();
                if (parentFile != null && parentFile.exists()) {
                    initialDir = parentFile;
                }
            }
        }

        // set file filters if provided
        if (fileFilters != null) {
            fileChooser.setFilters(fileFilters, 0);
        }

        // set approve button text if provided
        if (approveText != null) {
            fileChooser.setApproveButtonText(approveText);
        }

        // set approve button tool tip text if provided
        if (approveTTip != null) {
            fileChooser.setApproveButtonToolTipText(approveTTip);
        }

        // show the dialog
        if (!fileChooser.showDialog(parent, initialDir, initialSelectedFile)) {
            // the user did not approve the selection
            return null;
        }

        selectedFile = fileChooser.getSelectedFile();

        // get the selected file name
        String fileName = selectedFile.getPath();
        File parentFile = null;

        // For a directory chooser, the chosen directory itself is cached. Otherwise the parent of
        // the chosen file is cached.
        if (isDirectoriesOnly) {
            parentFile = selectedFile;
        } else {
            // otherwise, just get the parent directory of that file (if
            // available)
            parentFile = new File(fileName).getParentFile();
        }

        // we now have either a directory, or the directory containing the
        // chosen file
        if (parentFile != null && parentFile.exists()) {

            // cache the directory for future open or save dialogs
            if (isOpenDialog) {
                _openDirectory = parentFile.toString();
            } else if (isSaveDialog) {
                _saveDirectory = parentFile.toString();
            }
        }

        return fileName;
    }

    /**
     * Show a question message dialog with buttons for "Overwrite", "Append" and
     * "Cancel".
     * 
     * @param parent Component that is responsible for the file event.
     * @param fileName Absolute path name of the file being overwritten or
     *            appended to.
     * @return Values are SQLAnySupport.OVERWRITE_OPTION,
     *         ...APPEND_OPTION,...CANCEL_OPTION
     */
    public static int showOverwriteAppendCancelDialog(JFrame parent,
        String fileName) {
        // The dialog title is taken from the parent's own title.
        return showOverwriteAppendCancelDialog(parent, parent.getTitle(),
            fileName);
    }

    /**
     * @see #showOverwriteAppendCancelDialog(JFrame, String)
     */
    public static int showOverwriteAppendCancelDialog(JDialog parent,
        String fileName) {
        return showOverwriteAppendCancelDialog(parent, parent.getTitle(),
            fileName);
    }

    /**
     * @see #showOverwriteAppendCancelDialog(JFrame, String)
     */
    public static int showOverwriteAppendCancelDialog(Window parent,
        String dialogTitle, String fileName) {

        // question message type and option type passed to the option pane
        int questionType = 3;
        int optionType = 0;

        String localizedOverwrite = getString("OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE");
        String localizedAppend = getString("OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND");
        String localizedCancel = getString("BTTN_CANCEL");

        // build up the options
        SybButton[] options = new SybButton[3];
        options[0] = new SybButton(localizedOverwrite);
        options[1] = new SybButton(localizedAppend);
        options[2] = new SybButton(localizedCancel);

        String messageBody = MessageText.format(
            getString("OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS"), fileName);

        // The option type 0 and message type 3 are passed through to SybOptionPane. The Overwrite
        // button is the initial selection.
        int ret = SybOptionPane.showOptionDialog(parent, messageBody,
            dialogTitle, optionType, questionType, null, options, null,
            options[0]);

        // Button indexes 0, 1 and 2 map to the public constants. Any other result, including
        // closing the dialog without choosing, counts as cancel.
        switch (ret) {
        case 0:
            return OVERWRITE_OPTION;
        case 1:
            return APPEND_OPTION;
        default:
            return CANCEL_OPTION;
        }
    }

    /**
     * Return any merged connection string information found in SQLCONNECT.
     * 
     * @return ASAConnectionInfo
     */
    public static ASAConnectionInfo getSQLConnectConnectionInfo() {
        ASAConnectionInfo ci = new ASAConnectionInfo();

        String sqlConnect = getSQLConnect();
        // A blank SQLCONNECT yields a default ASAConnectionInfo with nothing merged.
        if ((sqlConnect != null) && (sqlConnect.length() > 0)) {
            ci.mergeConnectionString(sqlConnect);
        }

        return ci;
    }

    /**
     * Determines the type of connection info object passed in.
     */
    public static byte getConnectionInfoType(AbstractConnectionInfo ci) {

        // Checked in this order, so a class that extends more than one of these types gets the
        // first match. null yields CONN_INFO_UNKNOWN.
        if (ci instanceof ASAConnectionInfo) {
            return CONN_INFO_SQL_ANYWHERE;
        } else if (ci instanceof UltraLiteConnectionInfo) {
            return CONN_INFO_ULTRALITE;
        } else if (ci instanceof GenericConnectionInfo) {
            return CONN_INFO_GENERIC_ODBC;
        }

        return CONN_INFO_UNKNOWN;
    }

    /**
     * Create a connection name for use with a database manager.
     * 
     * @return String containing the connection name.
     */
    public static String createConnectionName() {
        // The counter is pre-incremented and never reset, so names run "<viewer title> 1",
        // "<viewer title> 2", and so on for the life of the process.
        return getViewerName() + ' ' + String.valueOf(++_connectionCount);
    }

    /**
     * Shows an error dialog based on the information provided by the exception.
     * 
     * @param sqle Value to parse and display to the user.
     * @param msg Further details relating the context of the error.
     */
    public static void showSQLException(SQLException sqle, String msg) {
        showSQLException(getViewerFrame(), sqle, msg, null);
    }

    /**
     * @see #showSQLException(SQLException, String)
     */
    public static void showSQLException(Window parent, SQLException sqle,
        String msg) {
        showSQLException(parent, sqle, msg, null);
    }

    /**
     * Shows an error dialog based on the information provided by the exception.
     * 
     * @param sqle Value to parse and display to the user.
     * @param msg Further details relating the context of the error.
     * @param sql The SQL statement associated with the error.
     * @see #showSQLException(SQLException, String)
     */
    public static void showSQLException(SQLException sqle, String msg, String sql) {
        showSQLException(getViewerFrame(), sqle, msg, sql);
    }

    /**
     * @see #showSQLException(SQLException, String, String)
     */
    public static void showSQLException(final Window parent,
        final SQLException sqle, String msg, final String sql) {
        StringBuilder mainMessage = new StringBuilder(128);
        StringBuilder detailsMessage = new StringBuilder(128);

        String errorMessage = sqle.getMessage();

        if (msg != null) {
            mainMessage.append(msg);
            mainMessage.append('\n');
        }

        if ((errorMessage != null) && (errorMessage.length() > 0)) {
            // Find the last ]. This ends the error message.
            Matcher m = REGEX_ERRMSG.matcher(errorMessage);

            // The pattern is anchored at the start and consumes every leading bracketed tag. For
            // "[Vendor][Driver]Table not found" m.end() is 16, so only "Table not found" reaches
            // the main message. The details pane still gets the full text.
            if (m.find()) {
                mainMessage.append(errorMessage.substring(m.end()));
            } else {
                mainMessage.append(errorMessage);
            }
        } else // We couldn't get a message from the exception
        {
            mainMessage.append(getString("ERRM_UNKNOWN_ERROR"));
        }

        // Create the string that will be put in the details window
        detailsMessage.append(errorMessage);
        detailsMessage.append("\nSQLCODE: ");
        detailsMessage.append(sqle.getErrorCode());
        detailsMessage.append("\nSQLSTATE: ");
        detailsMessage.append(sqle.getSQLState());
        detailsMessage.append("\nSQL Statement: ");

        if ((sql != null) && (sql.length() > 0)) {
            detailsMessage.append(sql);

            // Ends the SQL section with exactly one newline, whether or not the statement already
            // ended with one.
            if (sql.charAt(sql.length() - 1) != '\n') {
                detailsMessage.append('\n');
            }
        } else {
            detailsMessage.append('\n');
        }

        // define the help listener for this listener
        DetailsDialogHelpListener listener = new DetailsDialogHelpListener() {

            @Override
            public void helpButtonPressed() {
                // The SQLCODE is passed as the help topic id, so the Help button opens the topic
                // for that error number. sqle and parent are captured as final for this callback.
                showHelpIndex(String.valueOf(sqle.getErrorCode()), parent);
            }
        };

        _viewerSupport.showDetailsErrorDialog(parent,
            mainMessage.toString(), detailsMessage.toString(), listener);
    }

    /**
     * Shows an error dialog for the SQLAnyException including the nested
     * exception if there is one.
     * 
     * @param sqlAnyException Value to parse and display to the user.
     */
    public static void showSQLAnyException(SQLAnyException sqlAnyException) {
        showSQLAnyException(getViewerFrame(), sqlAnyException);
    }

    /**
     * @see #showSQLAnyException(SQLAnyException)
     */
    public static void showSQLAnyException(Window parent,
        SQLAnyException sqlAnyException) {
        // A SQLException cause gets the SQLCODE/SQLSTATE dialog, any other cause gets the generic
        // details dialog, and no cause gets a plain error box.
        Throwable cause = sqlAnyException.getCause();
        String mainMessage = sqlAnyException.getMessage();

        // if there is no nested exception
        if (cause == null) {
            // output the message
            showError(parent, mainMessage);
        } else if (cause instanceof SQLException) {
            showSQLException(parent, (SQLException) cause, mainMessage);
        } else {
            showDetailsError(parent, cause, mainMessage);
        }
    }

    /**
     * Opens the Interactive SQL application. On Mac OS the dbisql executable
     * is spawned; on other platforms Interactive SQL is opened through
     * reflection.
     * 
     * @param parent Component used for error messages.
     * @param connInfo Connection information object settings within which
     *            Interactive SQL connects.
     * @param commandLine The command line argument to pass to the dbisql
     *            application.
     * @param newConnection True to create a new connection, false otherwise.
     * @param connType Use SQLAnySupport.CONN_INFO_* consants.
     */
    public static void openISQL(Window parent,
        AbstractConnectionInfo connInfo, String commandLine,
        boolean newConnection, byte connType) {
        Method isqlMethod = null;
        ArrayList<String> cmdLineStrings;
        String[] cmdLine;
        AbstractConnectionInfo aci = connInfo;

        // we have to remove to "ASA" connection specific parameters
        if (connInfo instanceof ASAConnectionInfo) {
            // clone object to make sure we don't affect the caller's
            // connection info
            aci = (AbstractConnectionInfo) ((ASAConnectionInfo) connInfo)
                .clone();
            // don't use the connection name
            ((ASAConnectionInfo) aci).connectionName = null;
        }

        // handle Mac specially by spawning the executable
        if (Platform.isMacOS()) {
            File dbisql = FileLocator.findSAExecutable("dbisql");

            if (dbisql == null) {
                showError(parent, getString("ERRM_ISQL_EXE_NOT_FOUND"));
                return;
            }

            cmdLineStrings = new ArrayList<String>();
            cmdLineStrings.add(dbisql.getAbsolutePath());
            cmdLineStrings.add("-gui");

            // if not a newConnection, must use the preconnect option
            if (!newConnection) {
                cmdLineStrings.add("-n");
            }

            if (connType == CONN_INFO_ULTRALITE) {
                cmdLineStrings.add("-ul");
            }

            if (aci != null) {
                cmdLineStrings.add("-c");
                cmdLineStrings.add('"' + aci.getConnectionString() + '"');
            }

            if ((commandLine != null) && (commandLine.isEmpty() == false)) {
                cmdLineStrings.add(commandLine);
            }

            // The extra command line is appended as one element and is not split into separate
            // arguments.
            cmdLine = cmdLineStrings.toArray(new String[cmdLineStrings.size()]);

            try {
                // spawn the dbisql application
                Fortify.checkedExec(cmdLine);
            } catch (IOException ioe) {
                showDetailsError(parent, ioe, getString("ERRM_ISQL_NOT_IN_PATH"));
            }

            // Returns here so the reflection path below is never taken on Mac OS, even after a
            // spawn failure.
            return;
        }

        // non-Mac platforms call Interactive SQL through reflection
        try {
            // issue the static call on the isql object
            Class<?> iqc = Class.forName("sybase.isql.isql");

            // get all the methods
            Method[] methods = iqc.getMethods();

            int i = 0;
            // Picks the first public method named openISQL that takes exactly five parameters.
            // isqlMethod is reset to null on each miss, so it is non-null after the loop only when
            // a match was found.
            for (; i < methods.length; i++) {
                isqlMethod = methods[i];

                if (isqlMethod.getName().equals("openISQL")
                    && (isqlMethod.getParameterTypes().length == 5)) {
                    // done because we found the right method
                    break;
                }

                isqlMethod = null;
            }

            if (isqlMethod == null) {
                // the openISQL was not found, we don't have dbisql properly
                // installed
                showError(parent, getString("ERRM_ISQL_NOT_IN_PATH"));

                return;
            }

            Class<?> isqlc = Class.forName("sybase.isql.ISQLConnection");
            Field field;

            // now based on the database type determine the integer value for
            // that field and use it
            switch (connType) {
            case CONN_INFO_SQL_ANYWHERE:
                field = isqlc.getField("DB_ASA");
                break;
            case CONN_INFO_ULTRALITE:
                field = isqlc.getField("DB_ULTRALITE");
                break;
            case CONN_INFO_GENERIC_ODBC:
                field = isqlc.getField("DB_OTHER");
                break;
            default:
                // if here then this is an application bug
                field = isqlc.getField("DB_OTHER");
                break;
            }

            // The five arguments match the five-parameter openISQL found above: app counter,
            // connection info, command line, new-connection flag, and the database-type constant
            // read from ISQLConnection. aci may be a clone without a connection name, and may be
            // null.
            isqlMethod.invoke(null, _viewerSupport.getAppCounter(),
                aci, commandLine, newConnection,
                Integer.valueOf(field.getInt(isqlc)));
        } catch (Exception e) {
            showDetailsError(parent, e, getString("ERRM_ISQL_NOT_IN_PATH"));
        }
    }

    /**
     * This method closes all the currently open ISQL windows. It does this by
     * invoking
     * "closeAllIsqlWindows()" in the "sybase.isql.isql" class. If it can't find
     * this method it will return false and show the an error to the user.
     * 
     * @return boolean value indicating whether the function was successful or
     *         not.
     */
    public static boolean closeAllISQLWindows() {
        try {
            Class<?> iqc = Class.forName("sybase.isql.isql");

            // get all the methods
            Method[] methods = iqc.getMethods();
            Method closeISQLMethod = null;

            // Takes the first public method named closeAllIsqlWindows, without checking its
            // parameter count. The invoke below passes no arguments and casts the result to
            // Boolean.
            for (Method method : methods) {
                closeISQLMethod = method;

                if (method.getName().equals("closeAllIsqlWindows")) {
                    // done because we found the right method
                    break;
                }

                closeISQLMethod = null;
            }

            if (closeISQLMethod == null) {
                // the closeAllIsqlWindows was not found
                // we don't have dbisql properly installed
                showError(getString("ERRM_ISQL_NOT_IN_PATH"));

                return false;
            }

            // The result is unboxed, so this method returns true only when the ISQL side reports
            // success. Any reflection failure yields false after an error dialog.
            Boolean b = (Boolean) closeISQLMethod.invoke(null, (Object[]) null);
            return b.booleanValue();

        } catch (Exception e) {
            showDetailsError(e, getString("ERRM_ISQL_NOT_IN_PATH"));
        }

        return false;
    }

    /**
     * This method displays the SQL Anywhere online books via the help manager.
     * 
     * @param parent the frame owning this dialog
     */
    public static void showOnlineBooks(JFrame parent) {
        // display the online books via the help manager
        _helpManager.showOnlineBooks(parent);
    }

    /**
     * Show the online resources page whose location is stored in the registry.
     * Beeps if there is no location.
     * 
     * @param title The window title.
     * @param icon <code>ImageIcon</code> object to use as the display icon.
     */
    public static void showHelpResources(String title, Icon icon) {
        // if there is no registry then we exit
        if (Registry.isInstalled() == false) {
            return;
        }

        String location = Registry.getValue(0, STR_HELP_RESOURCES_KEY,
            STR_ONLINE_RESOURCES);

        // A missing or empty registry value only beeps. No window is opened.
        if ((location == null) || (location.length() == 0)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // The icon must be an ImageIcon; any other Icon type fails this cast. The window opens at
        // 800 x 600.
        HTMLWindow.open(location, title, ((ImageIcon) icon).getImage(),
            800, 600);
    }

    /**
     * This method displays the associated help topic (or at least the "index"
     * topic if the topic is not known) associated with the given topic id.
     * 
     * @param topicId Topic id used to display help for.
     * @param support the UI object which is requesting this help
     */
    public static void showHelpIndex(String topicId, SCDialogSupport support) {
        // display a wait cursor while getting help
        _viewerSupport.startWait();
        _helpManager.showHelpIndex(topicId, support.getJDialog());
        _viewerSupport.endWait();
    }

    /**
     * This method displays the associated help topic (or at least the "index"
     * topic if the topic is not known) associated with the given topic id.
     * 
     * @param topicId Topic id used to display help for.
     * @param parent the Window which is requesting this help
     */
    public static void showHelpIndex(String topicId, Window parent) {
        // display a wait cursor while getting help
        _viewerSupport.startWait();
        _helpManager.showHelpIndex(topicId, parent);
        _viewerSupport.endWait();
    }

    /**
     * Get the main viewer frame.
     * 
     * @return JFrame The instance of the viewer frame
     */
    public static JFrame getViewerFrame() {
        return _viewerSupport.getViewerFrame();
    }

    /**
     * Get the title of the viewer.
     * 
     * @return String
     */
    public static String getViewerName() {
        return _viewerSupport.getViewerFrame().getTitle();
    }

    /**
     * Select the details tab with the given name.
     * 
     * @return boolean <code>true</code> if the tab is already selected,
     *         otherwise the result of selecting it
     */
    public static boolean setSelectedDetailsTab(String detailsTab) {
        // When the tab is already selected, true is returned and the viewer is not notified again.
        if (detailsTab.equals(_viewerSupport.getSelectedDetailsTabName())) {
            return true;
        }

        return _viewerSupport.notifyAndSetSelectedDetailsTabByName(detailsTab);
    }

    /**
     * Creates a dialog support object for the given window.
     * 
     * @param window a <code>JFrame</code> or <code>JDialog</code>.
     * @return SCDialogSupport representing the dialog support object
     */
    public static SCDialogSupport createDialogSupport(Window window) {
        return createDialogSupport(window, false);
    }

    /**
     * Creates a dialog support object for the given window.
     * 
     * @param window a <code>JFrame</code> or <code>JDialog</code>.
     * @param administrator whether to use administrator dialog support on Vista
     * @return SCDialogSupport representing the dialog support object
     * @throws IllegalArgumentException if the window is neither a
     *             <code>JFrame</code> nor a <code>JDialog</code>
     */
    public static SCDialogSupport createDialogSupport(Window window,
        boolean administrator) {
        // Only JFrame and JDialog are supported. The administrator variant is used only when
        // requested and the platform is Vista; otherwise ordinary dialog support is returned. Any
        // other Window type throws.
        if (window instanceof JFrame) {
            if (Platform.isVista() && administrator) {
                // only applicable on Vista operating systems
                return _viewerSupport
                    .getVistaAdministratorDialogSupport((JFrame) window);
            } else {
                return _viewerSupport.getDialogSupport((JFrame) window);
            }
        } else if (window instanceof JDialog) {
            if (Platform.isVista() && administrator) {
                // only applicable on Vista operating systems
                return _viewerSupport
                    .getVistaAdministratorDialogSupport((JDialog) window);
            } else {
                return _viewerSupport.getDialogSupport((JDialog) window);
            }
        }

        throw new IllegalArgumentException(
            "Unsupported subclass of java.awt.Window: "
                + window.getClass().getSimpleName());
    }

    /**
     * Creates a details list panel to display a collection of
     * <code>SCDetailsPanel2</code>.
     * 
     * @param panelName Unescaped name of the <code>SCDetailsPanel2</code> to
     *            be displayed by this support object. This cannot be null.
     * @return an <code>SCViewerDetailPanel</code> object that may be
     *         <code>null</code>
     */
    public static SCViewerDetailsPanel createDetailsListPanel(String panelName) {
        // Can return null, in which case no panel name is set and the caller receives null.
        SCViewerDetailsPanel details = SCViewerDetailsPanel.getViewerDetailsPanel("DETAILS_LIST");

        if (details != null) {
            details.setPanelName(panelName);
        }

        return details;
    }

    /**
     * Creates a details list panel to display a collection of
     * <code>SCDetailsPanel2</code>.
     * 
     * @param panelName Unescaped name of the <code>SCDetailsPanel2</code> to
     *            be displayed by this support object. This cannot be null.
     * @param panel details panel that acts as a model for the list items
     * @return an <code>SCViewerDetailPanel</code> object that may be
     *         <code>null</code>
     */
    public static SCViewerDetailsPanel2 createDetailsListPanel(
        String panelName, SQLAnyBaseDetailsContainer panel) {
        SCViewerDetailsPanel2 details = SCViewerDetailsPanel2.getViewerDetailsPanel(
            "DETAILS_LIST", panel);

        if (details != null) {
            details.setPanelName(panelName);
        }

        return details;
    }

    /**
     * Creates a details list panel to display a collection of
     * <code>SCDetailsPanel2</code>.
     * 
     * @param panelName Unescaped name of the <code>SCDetailsPanel2</code> to
     *            be displayed by this support object. This cannot be null.
     * @param panel details panel that acts as a model for the list items
     * @param mainPanel details panel that acts as a model for the master list
     *            items
     * @param splitPane that acts as a container for the main and details panels
     * @param propertyKey string that is unique to this setup to store the
     *            divider position between the main and details panels
     * @return an <code>SCViewerDetailPanel</code> object that may be
     *         <code>null</code>
     */
    public static SCViewerDetailsPanel3 createDetailsListPanel(
        String panelName, SQLAnyBaseDetailsContainer panel,
        SCDetailsPanel5 mainPanel, JSplitPane splitPane, String propertyKey) {
        SCViewerDetailsPanel3 details = SCViewerDetailsPanel3.getViewerDetailsPanel(
            "DETAILS_LIST", panel, mainPanel, splitPane, propertyKey);

        if (details != null) {
            details.setPanelName(panelName);
        }

        return details;
    }

    /**
     * Set the status bar message
     * 
     * @param message to set the status bar.
     */
    public static void setStatusBarMessage(String message) {
        _viewerSupport.setStatusBarMessage(message);
    }

    /**
     * Sets a timer after which the status bar message will be cleared. It is
     * important to note that this timer is started every time there is a call
     * to this method and when it fires the message will be forcibly cleared
     * from the status bar.
     * <P>
     * This method invokes clearStatusBarMessage(STATUS_MSG_DELAY_DEFAULT)
     * 
     * @see #clearStatusBarMessage(int)
     */
    public static void clearStatusBarMessage() {
        clearStatusBarMessage(STATUS_MSG_DELAY_DEFAULT);
    }

    /**
     * Sets a timer after which the status bar message will be cleared. It is
     * important to note that this timer is started every time there is a call
     * to this method and when it fires the message will be forcibly cleared
     * from the status bar.
     * 
     * @param msDelay amount of time in milliseconds that the status bar should
     *            be displayed.
     */
    public static void clearStatusBarMessage(int msDelay) {
        // There is one shared timer for all callers. Each call resets the delay and restarts it,
        // so only the last request's delay counts, and any newer status message is also cleared
        // when the timer fires.
        STATUS_BAR_TIMER.setDelay(msDelay);
        STATUS_BAR_TIMER.start();
    }

    /**
     * Loads the image pointed by the resource name.
     * 
     * @param resourceName Name of the resource to be loaded.
     * @return the resulting <code>Image</code> object.
     */
    public static Image loadImage(String resourceName) {
        try {
            // search the relative path
            InputStream is = UIManager.getLookAndFeel().getClass()
                .getResourceAsStream(resourceName);

            // just return if the resource does not exist
            if (is == null) {
                return null;
            }

            BufferedInputStream bin = new BufferedInputStream(is);
            ByteArrayOutputStream arrayStream = new ByteArrayOutputStream(
                BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            // read the image in chunks
            while ((bytesRead = bin.read(buffer)) > 0) {
                arrayStream.write(buffer, 0, bytesRead);
            }

            // close the input stream since we don't need it anymore
            bin.close();

            arrayStream.flush();

            // get the byte array from the array stream
            byte[] image = arrayStream.toByteArray();

            // create an image from the given byte array
            if (image == null || image.length == 0) {
                return null;
            }

            return Toolkit.getDefaultToolkit().createImage(image);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * On Mac OS, a successful close is performed by clicking the dialog's
     * standard Cancel button later on the event thread instead of
     * returning <code>true</code>.
     * 
     * @param support the dialog support object
     * @param close close/accept the dialog if true
     * @return <code>true</code> if the dialog should be closed
     */
    public static boolean closeOnSuccess(SCDialogSupport support,
        boolean close) {
        // On Mac OS the dialog is not closed by returning true. Instead, the Cancel button is
        // enabled and clicked later on the event thread, and false is returned so the caller does
        // not also close it. On other platforms, or when close is false, the flag is returned
        // unchanged.
        if (close && Platform.isMacOS()) {
            final JButton cancel = support.getStandardButtonById(SCDialogSupport.CANCEL);
            // Deferred with invokeLater so the click runs after the current event handler has
            // returned.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // The button may be disabled while the dialog is busy. It is enabled first so
                    // that doClick() actually fires its action.
                    cancel.setEnabled(true);
                    cancel.doClick();
                }
            });
            return false;
        } else {
            return close;
        }
    }

    /**
     * Get the platform-specific executable file name path.
     * 
     * @param fullFileNamePath File whose parent directory is searched first.
     * @param baseFileName Base name of the executable without extension.
     */
    public static String getExecutableFileNamePath(String fullFileNamePath,
        String baseFileName) {
        return getExecutableFileNamePath(fullFileNamePath, baseFileName, null);
    }

    /**
     * Get the platform-specific executable file name path. If the executable
     * is not found, the executable file name itself is returned.
     * 
     * @param fullFileNamePath File whose parent directory is searched first.
     * @param baseFileName Base name of the executable without extension.
     * @param relativeDirectories Extra directories to search relative to the
     *            SQL Anywhere installation directory. The entries in the
     *            <code>String</code> array should be platform-correct
     *            directory names; no addition pre- or post-fix directory
     *            names are added.
     */
    public static String getExecutableFileNamePath(String fullFileNamePath,
        String baseFileName, String[] relativeDirectories) {
        // required when searching through the possible paths
        String cleansedDirectory;

        // final return value
        String busEngine = null;
        // queue used to keep track of possible paths
        ArrayList<String> v = new ArrayList<String>();
        // used to construct various combinations of file paths
        StringBuilder s = new StringBuilder(256);

        String busEngineExe = baseFileName;
        // Only Windows adds ".exe". On other platforms the base name is used as given.
        if (Platform.isWindows()) {
            busEngineExe += ".exe";
        }

        if (fullFileNamePath != null) {
            File fullCentralExe = new File(fullFileNamePath);
            // Candidate directories are collected in priority order: Bin64 next to the given file,
            // Bin32 next to it, then the installation's Bin64 and Bin32, then any relative
            // directories, then the current working directory. The first existing regular file
            // wins.
            if (fullCentralExe.exists() || !fullCentralExe.isFile()) {
                String parent = fullCentralExe.getParent();

                if (parent != null) {
                    File installCentralExe = new File(parent);

                    // check for: [parent]\{Bin64,bin64}
                    s.append(installCentralExe.getAbsolutePath());
                    s.append(File.separator);
                    // Directory case differs by platform: "Bin64"/"Bin32" on Windows,
                    // "bin64"/"bin32" elsewhere.
                    s.append(Platform.isWindows() ? "Bin64" : "bin64");
                    v.add(s.toString());

                    // check for: [parent]\{Bin32,bin32}
                    s.setLength(0);
                    s.append(installCentralExe.getAbsolutePath());
                    s.append(File.separator);
                    s.append(Platform.isWindows() ? "Bin32" : "bin32");
                    v.add(s.toString());
                }
            }
        }

        // determine the installation directory in order to build up the paths
        // associated with the relative directories passed in as an array of
        // Strings
        String installConfigurationKey = System.getenv("SQLANY16");

        // then check in the registry
        if ((installConfigurationKey == null)
            || (installConfigurationKey.length() == 0)) {
            if (Registry.isInstalled()) {
                String relativePath = "Software\\Sybase\\SQL Anywhere\\16.0";
                installConfigurationKey = Registry.getValue(0, relativePath,
                    "Location");
            }
        }

        if ((installConfigurationKey != null)
            && (installConfigurationKey.length() > 0)) {
            // check for: [install]\{Bin64,bin64}
            s.setLength(0);
            s.append(installConfigurationKey);
            s.append(File.separator);
            s.append(Platform.isWindows() ? "Bin64" : "bin64");
            v.add(s.toString());

            // check for: [install]\{Bin32,bin32}
            s.setLength(0);
            s.append(installConfigurationKey);
            s.append(File.separator);
            s.append(Platform.isWindows() ? "Bin32" : "bin32");
            v.add(s.toString());

            // if there are relative directories then build up the paths based
            // on these directories and the installation directory
            if (relativeDirectories != null) {
                for (String relativeDirectory : relativeDirectories) {
                    // where the absolute directory is based on the relative
                    // path and the installation directory
                    String absoluteDirectory = installConfigurationKey
                        + File.separator + relativeDirectory;

                    // add it to the list of absolute directories to try
                    v.add(absoluteDirectory);
                }
            }
        }

        // finally we go through the user's local directory and see if the
        // executable exists
        String localDir = System.getProperty("user.dir");
        // The working directory is always tried last, even when no installation directory was
        // found.
        v.add(localDir);

        File f;
        for (int i = 0; i < v.size(); ++i) {
            // Every candidate directory is passed through Fortify.cleanse before a File is built
            // from it.
            cleansedDirectory = Fortify
                .cleanse(v.get(i));

            f = new File(cleansedDirectory, busEngineExe);
            if (f.exists() && f.isFile()) {
                busEngine = f.getAbsolutePath();
                break;
            }
        }

        // if we can't find a valid executable then use the executable file
        // name as the default value
        if (busEngine == null) {
            busEngine = busEngineExe;
        }

        return busEngine;
    }

    /**
     * Returns the full copyright message.
     * 
     * @return String
     */
    public static String getCopyrightMessage() {
        ResourceBundle s = ResourceBundle.getBundle(CommonResourceBundle.class.getName());
        return s.getString("FULL_COPYRIGHT");
    }

    /**
     * Return the feature tracker name for commands associated with plugin
     * constants
     * 
     * @param commandId
     * @param provider
     */
    public static String getCommandName(int commandId, Class provider) {
        Hashtable tbl;

        // first time through so initialize
        if (_classToCommandIDTable == null) {
            _classToCommandIDTable = new Hashtable<Class<?>, Hashtable<Integer, String>>();
            tbl = null;
        } else {
            // else get the hashtable
            tbl = _classToCommandIDTable.get(provider);
        }

        // if we don't have a lookup table for this provider
        if (tbl == null) {
            Field field;
            Object obj;
            String val;

            tbl = new Hashtable<Integer, String>();
            // cache the provider
            _classToCommandIDTable.put(provider, tbl);

            // now build up the table
            try {
                Field[] fields = provider.getDeclaredFields();

                for (Field field2 : fields) {
                    field = field2;
                    // only static fields can be read without an instance
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // make sure we can view protected and private values
                    field.setAccessible(true);
                    obj = field.get(null);

                    // only Integer values of at least 3000 are command ids
                    if ((obj instanceof Integer) && (((Integer) obj).intValue() >= 3000)) {
                        // now normalize the name using the FeatureTracker
                        // formatting
                        val = FeatureTracker.formatCounterName(field.getName());
                        tbl.put((Integer) obj, val);
                    }
                } // for
            } catch (SecurityException s) {
                // not allowed to do this operation
                ;
            } catch (IllegalAccessException f) {
                // shouldn't get this error
                ;
            }
        } // if

        // Returns null when the command id is not among the provider's constants.
        return (String) (tbl.get(Integer.valueOf(commandId)));
    }

} // SQLAnySupport
