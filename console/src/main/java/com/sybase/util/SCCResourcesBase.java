package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Abstract base class for source control master resources. It defines the
 * resource keys and gives access to the shared source control bundle.
 */

public abstract class SCCResourcesBase extends ListResourceBundle
{
    /** Error codes - see SCCException */
    public static final String ERR_OK                      = "0";
    /**
     * These keys are the provider error codes as decimal strings, so SCCException can find its
     * text with Integer.toString of the code.
     */
    public static final String ERR_INITIALIZEFAILED        = "-1";
    public static final String ERR_UNKNOWNPROJECT          = "-2";
    public static final String ERR_COULDNOTCREATEPROJECT   = "-3";
    public static final String ERR_NOTCHECKEDOUT           = "-4";
    public static final String ERR_ALREADYCHECKEDOUT       = "-5";
    public static final String ERR_FILEISLOCKED            = "-6";
    public static final String ERR_FILEOUTEXCLUSIVE        = "-7";
    public static final String ERR_ACCESSFAILURE           = "-8";
    public static final String ERR_CHECKINCONFLICT         = "-9";
    public static final String ERR_FILEALREADYEXISTS       = "-10";
    public static final String ERR_FILENOTCONTROLLED       = "-11";
    public static final String ERR_FILEISCHECKEDOUT        = "-12";
    public static final String ERR_NOSPECIFIEDVERSION      = "-13";
    public static final String ERR_OPNOTSUPPORTED          = "-14";
    public static final String ERR_NONSPECIFICERROR        = "-15";
    public static final String ERR_OPNOTPERFORMED          = "-16";
    public static final String ERR_TYPENOTSUPPORTED        = "-17";
    public static final String ERR_VERIFYMERGE             = "-18";
    public static final String ERR_FIXMERGE                = "-19";
    public static final String ERR_SHELLFAILURE            = "-20";
    public static final String ERR_INVALIDUSER             = "-21";
    public static final String ERR_PROJECTALREADYOPEN      = "-22";
    public static final String ERR_PROJSYNTAXERR           = "-23";
    public static final String ERR_INVALIDFILEPATH         = "-24";
    public static final String ERR_PROJNOTOPEN             = "-25";
    public static final String ERR_NOTAUTHORIZED           = "-26";
    public static final String ERR_FILESYNTAXERR           = "-27";
    public static final String ERR_FILENOTEXIST            = "-28";
    public static final String ERR_CONNECTIONFAILURE       = "-29";
    public static final String ERR_UNKNOWNERROR            = "-30";
    public static final String ERR_BACKGROUNDGETINPROGRESS = "-31";
    /**
     * The -10000 range sets apart errors raised while locating or loading a provider from the
     * codes returned by the provider itself.
     */
    public static final String ERR_UNKNOWN_PROVIDER        = "-10000";
    public static final String ERR_MISSING_DLL             = "-10001";
    public static final String ERR_COULD_NOT_LOAD_DLL      = "-10002";
    public static final String ERR_PROVIDER_MISINSTALLED   = "-10003";

    /*
     * Package scope resources for this bundle.
     */
    static final String SOURCE_CONTROL_WINDOW_TITLE     = "M1";
    /**
     * Keys must be unique across the whole bundle, since all groups share one lookup table.
     */
    static final String CUSTOM_SOURCE_CONTROL_NAME      = "M2";
    static final String ERR_COULD_NOT_RUN_COMMAND       = "M3";
    static final String ERR_COULD_NOT_READ_PROFILE_FILE = "M4";
    static final String ERR_COULD_NOT_SAVE_PROFILE_FILE = "M5";
    static final String ERR_COULD_NOT_RESET_PROFILE     = "M6";

    // source control commands
    static final String SCC_COMMAND_GET         = "CMD0";
    static final String SCC_COMMAND_CHECKOUT    = "CMD1";
    static final String SCC_COMMAND_CHECKIN     = "CMD2";
    static final String SCC_COMMAND_UNCHECKOUT  = "CMD3";
    static final String SCC_COMMAND_ADD         = "CMD4";
    static final String SCC_COMMAND_REMOVE      = "CMD5";
    static final String SCC_COMMAND_DIFF        = "CMD6";
    static final String SCC_COMMAND_HISTORY     = "CMD7";
    static final String SCC_COMMAND_RENAME      = "CMD8";
    static final String SCC_COMMAND_PROPERTIES  = "CMD9";
    static final String SCC_COMMAND_OPTIONS     = "CMD10";

    // Custom source control options dialog.
    static final String BSCC_TITLE = "BSCC01";
    static final String BSCC_ACTIONS_LABEL = "BSCC02";
    static final String BSCC_COMMANDLINE_LABEL = "BSCC03";
    static final String BSCC_IMPORT_BUTTON = "BSCC04";
    static final String BSCC_EXPORT_BUTTON = "BSCC05";
    static final String BSCC_RESET_BUTTON  = "BSCC06";
    static final String BSCC_OK_BUTTON = "BSCC07";
    static final String BSCC_CANCEL_BUTTON = "BSCC08";
    static final String BSCC_EXPORT_TITLE = "BSCC09";
    static final String BSCC_FILE_TYPE = "BSCC10";
    static final String BSCC_IMPORT_TITLE = "BSCC11";
    static final String BSCC_ERR_COULD_NOT_SAVE_FILE = "BSCC12";
    static final String BSCC_ERR_COULD_NOT_IMPORT_FILE = "BSCC13";
    static final String BSCC_RESET_DIALOG_TITLE = "BSCC14";
    static final String BSCC_RESET_DIALOG_TEXT = "BSCC15";

    // Source control comment dialog (used for check-in and check out).
    static final String COMMENT_LABEL   = "CD01";
    static final String OK_BUTTON       = "CD02";
    static final String CANCEL_BUTTON   = "CD03";
    static final String OPTIONS_BUTTON   = "CD04";

    // Check In dialog.
    static final String CHECK_IN_WINDOW_TITLE   = "CI01";
    static final String CHECK_IN_LABEL          = "CI02";
    static final String CHECK_IN_FAILED         = "CI03";

    // Check out dialog.
    static final String CHECK_OUT_WINDOW_TITLE  = "CO01";
    static final String CHECK_OUT_LABEL         = "CO02";
    static final String CHECK_OUT_FAILED        = "CO03";

    // "Diff" (compare versions) dialog.
    static final String DIFF_WINDOW_TITLE       = "DI01";
    static final String DIFF_LABEL              = "DI02";
    /**
     * Failure messages take {0} as the file name and {1} as the localized provider error.
     */
    static final String DIFF_FAILED             = "DI03";

    // Get file dialog.
    static final String GET_WINDOW_TITLE       = "GF01";
    static final String GET_FILE_LABEL         = "GF02";
    static final String GET_FAILED             = "GF03";

    // History dialog.
    static final String HISTORY_WINDOW_TITLE    = "HI01";
    static final String HISTORY_FILE_LABEL      = "HI02";
    static final String HISTORY_FAILED          = "HI03";

    // Undo Checkout dialog.
    static final String UNDO_CHECKOUT_WINDOW_TITLE  = "UC01";
    static final String UNDO_CHECKOUT_FILE_LABEL    = "UC02";
    static final String UNDO_CHECKOUT_FAILED        = "UC03";

    // Localized strings used by SCC dialogs.
    static final String STDIO_CLOSE_BTTN = "STDIO01";
    static final String STDIO_FILE_MENU = "STDIO02";
    
    // Singleton resource bundle.
    private static SCCResourcesBase _bundle = null;

    /**
     * Return the shared source control resource bundle.
     * @return The singleton bundle, or null if it could not be found.
     */
    public static SCCResourcesBase getBundle()
    {
        // The bundle is loaded lazily with no locking; a race would at worst load it twice, and
        // the last result to be stored is kept.
        if (_bundle == null)
        {
            try
            {
                // ResourceBundle picks the locale variant of SCCResources for the default locale,
                // falling back to the English master class.
                ResourceBundle rb = ResourceBundle.getBundle(
                    "com.sybase.util.SCCResources");
                // Every variant must extend SCCResourcesBase, or this cast throws
                // ClassCastException.
                _bundle = (SCCResourcesBase)rb;
            }
            catch (MissingResourceException e)
            {
                // source control bundle could not be found
                _bundle = null;
            }
        }
        return _bundle;
    }

    /**
     * Return the string identified by the specified key.
     * @param key The key used to identify the string.
     * @return The returned string. If no corresponding string exists, the
     *  key is returned instead.
     */
    public String get(String key)
    {
        try
        {
            // getString also searches parent bundles before failing.
            return super.getString(key);
        }
        catch (MissingResourceException e)
        {
            // Returning the key keeps the UI usable; an untranslated key shows up as its raw
            // identifier rather than an exception.
            return key;
        }
    }

    /**
     * Return the specified message.
     * @param key The message key.
     * @param args The arguments used to build the message.
     * @return The localized message.
     */
    static String getMessage(String key, Object... args)
    {
    	// getBundle can return null, and this method does not check for it, so a missing bundle
    	// ends in a NullPointerException.
    	SCCResourcesBase bundle = getBundle();
    	String message;
    	
    	// A null args array skips formatting, so the raw text is returned with its {0}
    	// placeholders intact; an empty varargs call still formats.
    	if (args == null)
    	{
    		message = bundle.get(key);
    	}
    	else
    	{
    		message = SybMessageFormat.format(bundle.get(key), args);
    	}
    	
    	return message;
    }
}
