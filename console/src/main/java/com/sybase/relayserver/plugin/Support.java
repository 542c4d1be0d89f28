package com.sybase.relayserver.plugin;

import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider4;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCProviderLoader2;
import com.sybase.central.SCViewerSupport7;
import com.sybase.relayserver.plugin.lang.RSResourceBundle;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.awt.Window;
import java.io.IOException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains useful methods for use while working within the Relay
 * Server plugin.
 */
class Support extends SQLAnySupport {

    // the resource bundle containing the plugin's strings
    private static final ResourceBundle BUNDLE = ResourceBundle
            .getBundle(RSResourceBundle.class.getName());

    /**
     * Static state is shared by the whole plugin. Fields stay null until initialize(), startup()
     * and setProviderBO() have run.
     */
    private static RSPlugin _rsPlugin;

    private static SCProfile _profile;

    // RSProvider data object reference
    private static ProviderBO _providerBO;

    /**
     * Initializes this plugin loader's top-level support for all Relay Server
     * plugins.
     * 
     * @param support the top-level SCViewerSupport7.
     * @param plugin RSPlugin that requested SCViewerSupport7.
     */
    static void initialize(SCViewerSupport7 support, RSPlugin plugin) {
        // The parent support is initialized before the plugin reference is kept.
        SQLAnySupport.initialize(support);
        _rsPlugin = plugin;
    }

    /**
     * Starts up the support for all plugins using the given Provider's
     * SCProfile and this plugin loader's children.
     * 
     * @param profile the RSProvider's SCProfile.
     * @param providerLoader the SCProviderLoader that contains all the children
     * of the profile.
     */
    static void startup(SCProfile profile, SCProviderLoader providerLoader) {
        _profile = profile;
        // The cast throws ClassCastException if the loader is not an SCProviderLoader2.
        SQLAnySupport.startup((SCProviderLoader2) providerLoader);
    }

    /**
     * Returns the RSPlugin.
     * 
     * @return the RSPlugin.
     */
    static RSPlugin getRSPlugin() {
        return _rsPlugin;
    }

    /**
     * Returns the RSPlugin or the top-level support for all RSPlugins.
     * 
     * @return the top-level support for all RSPlugins.
     */
    static SCProvider4 getProvider() {
        // Returns the same object as getRSPlugin(), typed as SCProvider4.
        return _rsPlugin;
    }

    /**
     * Returns the RSProvider's SCProfile.
     * 
     * @return the RSProvider's SCProfile.
     */
    static SCProfile getProfile() {
        return _profile;
    }

    /**
     * Returns the currently stored directory from which files should be opened.
     * 
     * @return the directory from which files should be opened.
     */
    public static String getOpenDirectory() {
        // Throws NullPointerException if setProviderBO() has not been called yet. The same applies
        // to the other directory accessors.
        return (_providerBO.getOpenDirectory());
    }

    /**
     * Sets the directory from which files should be opened.
     * 
     * @param openDirectory the directory that should be used the next time the
     * Open function is performed.
     */
    public static void setOpenDirectory(String openDirectory) {
        _providerBO.setOpenDirectory(openDirectory);
    }

    /**
     * Returns the currently stored directory in which files should be saved.
     * 
     * @return the directory in which files should be saved.
     */
    public static String getSaveDirectory() {
        return (_providerBO.getSaveDirectory());
    }


    /**
     * Sets the directory in which files should be saved.
     * 
     * @param saveDirectory the directory that should be used the next time the
     * Save function is performed.
     */
    public static void setSaveDirectory(String saveDirectory) {
        _providerBO.setSaveDirectory(saveDirectory);
    }

    /**
     * Returns the stored ProviderBO.
     * 
     * @return the ProviderBO.
     */
    static ProviderBO getProviderBO() {
        return _providerBO;
    }

    /**
     * Sets the stored ProviderBO.
     * 
     * @param providerBO the ProviderBO.
     */
    static void setProviderBO(ProviderBO providerBO) {
        _providerBO = providerBO;
    }

    /**
     * Returns the resource string for the given resource ID String.
     * 
     * @param id the resource string's ID.
     * 
     * @return the resource string or <b>null</b> if the string doesn't exist
     * for the given <b>id</b>.
     */
    public static String getString(String id) {
        try {
            return (BUNDLE.getString(id));
        } catch (MissingResourceException ex) {
            // A missing key yields null instead of an exception, so callers that show the text may
            // display null.
            return (null);
        }
    }

    /**
     * Display the details error dialog with a message.
     * 
     * @param ex the IOException to report.
     * @param message the primary message.
     */
    static void showIOException(IOException ex, String message) {
        showIOException(getViewerFrame(), ex, message);
    }

    /**
     * Display the details error dialog with a message.
     * 
     * @param owner the Window that owns the dialog, or null for the viewer frame.
     * @param ex the IOException to report.
     * @param message the primary message.
     */
    static void showIOException(Window owner, IOException ex, String message) {
        // A null owner falls back to the viewer frame.
        if (owner == null)
            owner = getViewerFrame();

        StringBuilder primary = new StringBuilder(128);
        StringBuilder secondary = new StringBuilder(128);

        primary.append(message);
        // The primary text always ends with a newline.
        primary.append('\n');

        String s = ex.getMessage();
        // An exception with no message, or an empty one, still shows a generic error as the
        // secondary text.
        if (null == s || s.isEmpty()) {
            secondary.append(SQLAnySupport.getString("ERRM_UNKNOWN_ERROR"));
        } else {
            secondary.append(s);
        }

        _viewerSupport.showDetailsErrorDialog(owner, primary.toString(),
                secondary.toString());
    }

    /**
     * Compare strings, ignoring case, taking into account null values.
     * 
     * @param new_value
     * @param old_value
     * @return true if different, false otherwise
     */
    static boolean areValuesDifferent(String new_value, String old_value) {

        // Null is equal only to null, and two non-null values differ only when they differ
        // ignoring case. For example, "Abc" and "aBC" give false, while null and "" give true.
        return ((old_value == null && new_value != null)
                || (old_value != null && new_value == null) || (old_value != null
                && new_value != null && !old_value
                    .equalsIgnoreCase(new_value)));
    }

    /**
     * Get the first object in the enumeration whose class is assignable from
     * type.
     * @param elements
     * @param type
     * 
     * @return object of the specified type or null if not found.
     */
    static Object getEnumerationElementOfType(Enumeration elements, Class type) {
        Object item = null;

        if (null != elements) {
            while (elements.hasMoreElements()) {
                item = elements.nextElement();

                // Matches when the element's class is the same as type or a supertype of it. This
                // is the reverse of an instanceof test, so an element of a subclass of type is
                // skipped.
                if (item.getClass().isAssignableFrom(type)) {
                    break;
                }
                // Cleared so that running out of elements without a match returns null, not the
                // last element seen.
                item = null;
            }
        }

        return (item);

    }

    /**
     * Handles an SQLAnyException by showing an error dialog, with details when
     * the exception has a cause.
     * 
     * @param ex the SQLAnyException that was thrown.
     */
    static void handleSQLAnyException(SQLAnyException ex) {
        handleSQLAnyException(Support.getViewerFrame(), ex);
    }

    /**
     * Handles an SQLAnyException by showing an error dialog in the given
     * <b>owner</b>, with details when the exception has a cause.
     * 
     * @param owner the Window that owns the dialog to be popped up.
     * @param ex the SQLAnyException that was thrown.
     */
    static void handleSQLAnyException(Window owner, SQLAnyException ex) {
        if (ex.getCause() == null) {
            showError(owner, ex.getMessage());
        } else {
            showDetailsError(owner, ex, ex.getMessage());
        }
    }

    /**
     * Truncate if name is too long.
     * 
     * @param name - the instance or config name
     * @return the display name.
     */
    static String getDisplayName(String name) {
        // A name of 40 characters becomes its first 32 characters plus "...", 35 in all. Names of
        // 32 or fewer characters are returned unchanged. A null name throws NullPointerException.
        if (name.length() > 32) {
            name = name.substring(0, 32) + "...";
        }
        return name;
    }

    /**
     * Checks if the given String is allowed as an id for the Relay Server
     * backend. Valid characters include Ascii printable characters minus
     * slash and backslash. Empty IDs are not allowed. Displays an
     * appropriate error messages to the user if the id is not valid.
     * 
     * @param owner the Window that owns the dialog to be popped up.
     * @param id the ID to validate.
     * 
     * @return true if the id is valid and false otherwise.
     */
    static boolean isValidBackendID(Window owner, String id) {
        // The empty check comes first so the user sees the more specific message. A null id throws
        // NullPointerException.
        if (id.isEmpty()) {
            showError(owner, getString("BACKEND_SERVER_PS_ERRM_NO_ID"));
            return false;
        }

        if (!Support.isAllowableHostOrID(id)) {
            showError(owner, getString("BACKEND_SERVER_PS_ERRM_NON_ASCII_ID"));
            return false;
        }
        return true;
    }

    /**
     * Checks if the given String is allowed as an host name for the Relay
     * Server. Valid characters include Ascii printable characters minus
     * slash and backslash. Empty host names are not allowed. Displays an
     * appropriate error messages to the user if the host name is not valid.
     * 
     * @param owner the Window that owns the dialog to be popped up.
     * @param hostName the host name to validate.
     * 
     * @return true if the host name is valid and false otherwise.
     */
    static boolean isValidHostName(Window owner, String hostName) {
        if (hostName.isEmpty()) {
            showError(owner, getString("RELAY_SERVER_PS_ERRM_NO_HOST_NAME"));
            return false;
        }

        if (!Support.isAllowableHostOrID(hostName)) {
            showError(owner,
                    getString("RELAY_SERVER_PS_ERRM_NON_ASCII_HOST_NAME"));
            return false;
        }
        return true;
    }

    /**
     * Returns true if the given <b>hostOrID</b> String is a valid host name or
     * backend ID. That is, the String contains only characters in the range [32
     * - 127) exclusive of forward slashes and backslashes.
     * 
     * @param hostOrID the host or ID to test for validity.
     * 
     * @return true if the host or ID is valid and false otherwise.
     */
    private static boolean isAllowableHostOrID(String hostOrID) {
        char c;

        for (int i = 0; i < hostOrID.length(); i++) {
            c = hostOrID.charAt(i);

            // Only 32 (space) through 126 pass, so tab and every non-ASCII character are rejected,
            // as are '/' and '\'.
            if (c < 32 || c >= 127 || c == '\\' || c == '/') {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the given String contains only characters in the range
     * [32 - 127).
     * 
     * @param string the string to test.
     * 
     * @return true if the string is printable ASCII and false otherwise.
     */
    static boolean isASCII(String string) {
        char c;

        for (int i = 0; i < string.length(); i++) {
            c = string.charAt(i);

            // Same range as isAllowableHostOrID but slashes are allowed. An empty string returns
            // true.
            if (c < 32 || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
