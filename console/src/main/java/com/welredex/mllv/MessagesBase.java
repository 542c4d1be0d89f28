/*
 * Defines the string keys that the viewer's screens pass to ResourceBundle.getString, plus a
 * lookup that loads the localized message bundle. The class holds no message text itself. The text
 * for each key has to come from the bundle that getInstance loads. Callers fetch that bundle and
 * then look up the keys defined here. getString throws MissingResourceException for any key the
 * loaded bundle lacks, so each constant added here needs a matching entry in that bundle.
 */
package com.welredex.mllv;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
    The non-localized base of the Messages class.
    This class defines the keys used to reference the contents of this
    resource bundle.  This class also defines a function that
    allows applications to obtain the resource contents of the current
    locale, if available. 
*/
class MessagesBase extends ListResourceBundle
{
    /**
        Gets the name of the non-localized bundle. 
    */
    static final String getName() { return "Messages"; }
    
    /** 
        This base class holds no contents of its own.
        
        @return null
    */
    public Object[][] getContents() 
    {
        // Keys are resolved against the bundle returned by getInstance, not against an instance of
        // this class, so nothing is listed here.
        return null;
    }

    /**
        Returns the MLLogFileViewerMessages bundle, or null if it
        cannot be found. 
    */
    static ResourceBundle getInstance() 
    {
        // getBundle treats this fully qualified class name as the base name. It tries
        // locale-specific variants formed by adding suffixes such as _fr before falling back to
        // the base class itself.
        final String className = "com.welredex.mllv.MLLogFileViewerMessages";
        ResourceBundle bundle;

        try {
            // The one-argument getBundle uses the default locale, so the language shown follows
            // Locale.getDefault() at the time of the call.
            bundle = ResourceBundle.getBundle(className);
        } catch (MissingResourceException mre) {
            // A missing bundle comes back as null rather than as an exception, so a caller must
            // handle null before calling getString on the result.
            bundle = null;
        }
        return bundle;
    }

    // Resource keys.

    static final String FILTER_PANEL_TITLE          = "1";
    /**
     * Key values are short decimal strings, not the constant names, and the localized bundle must
     * map these exact strings. Each constant needs a distinct value, because two constants with
     * the same value would share one message.
     */
    static final String FILTER_PANEL_SHOW_ERRORS    = "2";
    static final String FILTER_PANEL_SHOW_WARNINGS  = "3";
    static final String FILTER_PANEL_SHOW_INFORMATION   = "4";
    static final String FILTER_PANEL_APPLY          = "5";
    static final String FILTER_PANEL_START_AT       = "6";
    static final String FILTER_PANEL_END_AT         = "7";
    static final String LOGVIEWER_DLG_TITLE         = "8";
    /**
     * Numbering skips "9" here: LOGVIEWER_DLG_TITLE is "8" and this key is "10", so no constant
     * uses "9".
     */
    static final String LOGVIEWER_DLG_MESSAGES_TAB  = "10";
    static final String MESSAGES_TABLE_TYPE         = "11";
    static final String MESSAGES_TABLE_TIMESTAMP    = "12";
    static final String MESSAGES_TABLE_ID           = "13";
    static final String MESSAGES_TABLE_MESSAGE      = "14";
    static final String LOGVIEWER_LOGFILE_DESC      = "15";
    static final String FILTER_PANEL_REMOTE_ID      = "16";
    static final String FILTER_PANEL_USER_NAME      = "17";
    static final String FILTER_PANEL_CONTAINING     = "18";
    static final String LOGVIEWER_DLG_SYNCS_TAB     = "19";
    static final String SYNC_TABLE_START_TIME       = "20";
    static final String SYNC_TABLE_DURATION         = "21";
    static final String SYNC_TABLE_REMOTE_ID        = "22";
    static final String SYNC_TABLE_USER_NAME        = "23";
    static final String SYNC_PANEL_DETAILS_USER_NAME    = "24";
    static final String SYNC_PANEL_DETAILS_REMOTEID     = "25";
    static final String SYNC_PANEL_DETAILS_START_TIME   = "26";
    static final String SYNC_PANEL_DETAILS_END_TIME     = "27";
    static final String SYNC_PANEL_DETAILS_DURATION     = "28";
    static final String SYNC_PANEL_DETAILS_STATUS       = "29";
    static final String LOGVIEWER_DLG_SUMMARY_TAB       = "30";
    static final String SUMMARIES_PANEL_FILES_LABEL     = "31";
    static final String SUMMARIES_PANEL_FILE_NAME       = "32";
    static final String SUMMARIES_PANEL_FILE_DATE       = "33";
    static final String SUMMARIES_PANEL_SUMMARIES_LABEL = "34";
    static final String SUMMARIES_PANEL_USER_STATS_LABEL   = "35";
    static final String ERROR_DIALOG_TITLE              = "36";
    static final String CANT_MAKE_SUMMARY               = "37";
    static final String SUMMARIES_PANEL_SUMMARIES_STATISTIC = "38";
    static final String SUMMARIES_PANEL_SUMMARIES_VALUE = "39";
    static final String SUMMARIES_PANEL_SUMMARIES_NUM_SYNCS = "40";
    static final String SUMMARIES_PANEL_SUMMARIES_NUM_USERS = "41";
    static final String SUMMARIES_PANEL_SUMMARIES_MAX_SYNCS = "42";
    static final String SUMMARIES_PANEL_USER_STATS_USER_NAME    = "43";
    static final String SUMMARIES_PANEL_USER_STATS_SYNCS        = "44";
    static final String SUMMARIES_PANEL_USER_STATS_AVG_SYNC_TIME    = "45";
    static final String SUMMARIES_PANEL_USER_STATS_ERRORS       = "46";
    static final String SUMMARIES_PANEL_USER_STATS_PERCENT_ERRORS   = "47";
    static final String SUMMARIES_PANEL_USER_STATS_ALL_USERS    = "48";
    static final String SYNC_PANEL_SYNCS_LABEL          = "49";
    static final String SYNC_PANEL_DETAILS_LABEL        = "50";
    static final String SYNC_PANEL_DETAILS_MESSAGE      = "51";
    static final String SYNC_PANEL_DETAILS_TIME         = "52";
    static final String ERR_CORRUPT_LOG_FILE            = "53";
    static final String ERR_TITLE                       = "54";
    static final String UNKNOWN_DATE                    = "55";
    /**
     * Numbering skips "56" here: UNKNOWN_DATE is "55" and this key is "57".
     */
    static final String MESSAGES_PANEL_MESSAGES_LABEL   = "57";
    static final String ERR_NO_SYNCS                    = "58";
    static final String ERR_NO_MSGS                     = "59";
    static final String ERR_MISSING_LOGFILE             = "60";
    static final String ERR_MISSING_LOGFILE_TITLE       = "61";
    static final String ERR_READING_LOGFILE             = "62";
    static final String FINDING_SYNCS_MESSAGE           = "63";
    static final String FINDING_MESSAGES_MESSAGE        = "64";
    static final String CREATING_SUMMARY_MESSAGE        = "65";
    static final String ERR_LOG_FILE_TOO_BIG            = "66";
    static final String LOGVIEWER_FILE_MENU             = "67";
    static final String LOGVIEWER_FILE_OPEN_MENU        = "68";
    static final String LOGVIEWER_FILE_CLOSE_MENU       = "69";
    static final String LOGVIEWER_HELP_MENU             = "70";
    static final String LOGVIEWER_HELP_ON_VIEWER        = "71";
    static final String SYNC_TABLE_SYNC_ID              = "72";
    /**
     * "73" is the highest value in use, so "74" is the next value that collides with nothing
     * defined in this class.
     */
    static final String SYNC_PANEL_DETAILS_SYNC_ID      = "73";

}
