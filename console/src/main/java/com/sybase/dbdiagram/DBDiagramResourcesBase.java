/*
 * Supplies localized display text for the database diagram console through a ListResourceBundle
 * whose key/value table comes from concrete subclasses, since this class never implements
 * getContents. The string constants are the lookup keys, and each holds its own name as its value.
 * Callers first obtain the shared instance with getBundle, which loads the bundle named
 * com.sybase.dbdiagram.DBDiagramResources and casts it to this type. They then read text through
 * get, which falls back to the key name when an entry is missing. getFormatted and getChar both
 * build on get, so they share that fallback.
 */
package com.sybase.dbdiagram;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Abstract because ListResourceBundle requires getContents, which only subclasses provide.
 * Package-private, so only code in this package can fetch or read these resources.
 */
abstract class DBDiagramResourcesBase extends ListResourceBundle
{                           
    /**
     * Each key constant's value is identical to its name. A lookup miss in get therefore shows
     * readable text such as FILE_SIZE_BYTES rather than failing, and keeping the value equal to
     * the name keeps that fallback meaningful.
     */
    static final String FILE_SIZE_BYTES = "FILE_SIZE_BYTES";
    static final String FILE_SIZE_KILOBYTES = "FILE_SIZE_KILOBYTES";
    static final String FILE_SIZE_MEGABYTES = "FILE_SIZE_MEGABYTES";
    static final String FILE_SIZE_GIGABYTES = "FILE_SIZE_GIGABYTES";
    static final String FILE_SIZE_TERABYTES = "FILE_SIZE_TERABYTES";
    
    /**
     * A key only resolves if a subclass's getContents table uses the same string. Renaming a
     * constant's value without updating every subclass makes get fall back to the raw key text.
     */
    static final String ERROR_DIALOG_TITLE = "ERROR_DIALOG_TITLE";
    static final String SQL_EXCEPTION_DURING_AUTO_REFRESH = "SQL_EXCEPTION_DURING_AUTO_REFRESH";
    static final String SQL_EXCEPTION_DURING_MANUAL_REFRESH = "SQL_EXCEPTION_DURING_MANUAL_REFRESH";
    static final String SQLCODE_AND_ODBC_3_STATE = "SQLCODE_AND_ODBC_3_STATE";
    
    static final String ALTERNATE_NAME = "ALTERNATE_NAME";
    static final String PAGE_SIZE = "PAGE_SIZE";
    static final String VERSION = "VERSION";
    static final String PLATFORM = "PLATFORM";
    
    static final String HOST_NAME = "HOST_NAME";
    static final String PORT_NUMBER = "PORT_NUMBER";
    static final String WEB_PORT_NUMBER = "WEB_PORT_NUMBER";
    static final String NO_TCPIP_PORTS = "NO_TCPIP_PORTS";
    
    static final String CHECK_FOR_UPDATES = "CHECK_FOR_UPDATES";
    static final String NOT_WEB_SERVER = "NOT_WEB_SERVER";
    static final String IN_MEMORY_CHECKPOINTS = "IN_MEMORY_CHECKPOINTS";
    static final String IN_MEMORY_NEVER_WRITE = "IN_MEMORY_NEVER_WRITE";
    
    static final String FEATURES = "FEATURES";
    static final String ARBITER_NODE = "ARBITER_NODE";
    static final String MIRROR_NODE = "MIRROR_NODE";
    
    /**
     * Keys here come in _ONE/_TWO pairs, so a subclass must define both halves of a pair.
     * Otherwise one half shows as its raw key name next to translated text.
     */
    static final String MOBILINK_NODE_ONE = "MOBILINK_NODE_ONE";
    static final String MOBILINK_NODE_TWO = "MOBILINK_NODE_TWO";
    static final String REMOTE_SERVERS_NODE_ONE = "REMOTE_SERVERS_NODE_ONE";
    static final String REMOTE_SERVERS_NODE_TWO = "REMOTE_SERVERS_NODE_TWO";

    static final String QANYWHERE_NODE_ONE = "QANYWHERE_NODE_ONE";
    static final String QANYWHERE_NODE_TWO = "QANYWHERE_NODE_TWO";
    
    static final String SQL_REMOTE_NODE_ONE = "SQL_REMOTE_NODE_ONE";
    static final String SQL_REMOTE_NODE_TWO = "SQL_REMOTE_NODE_TWO";
    
    static final String QUES_NODE_HELP_TIP1 = "QUES_NODE_HELP_TIP1";
    static final String QUES_NODE_HELP_TIP2 = "QUES_NODE_HELP_TIP2";
    
    static final String DB_MIRRORING_FEATURE = "DB_MIRRORING_FEATURE";
    static final String SQL_REMOTE_FEATURE = "SQL_REMOTE_FEATURE";
    static final String REMOTE_SERVERS_FEATURE = "REMOTE_SERVERS_FEATURE";
    static final String QANYWHERE_FEATURE = "QANYWHERE_FEATURE";
    static final String MOBILINK_FEATURE = "MOBILINK_FEATURE";
    
    static final String HEALTH_AND_STATISTICS = "HEALTH_AND_STATISTICS";
    static final String REFRESH_IN_PROGRESS = "REFRESH_IN_PROGRESS";
    static final String LAST_UPDATED = "LAST_UPDATED";
    static final String STATISTICS_TITLE = "STATISTICS_TITLE";
    static final String DBSPACES_TITLE = "DBSPACES_TITLE";
    static final String TRANSACTION_LOGS_TITLE = "TRANSACTION_LOGS_TITLE";
    static final String CONNECTED_USERS_TITLE = "CONNECTED_USERS_TITLE";
    static final String DATABASE_MIRROR_TITLE = "DATABASE_MIRROR_TITLE";
    static final String REMOTE_SERVERS_TITLE = "REMOTE_SERVERS_TITLE";
    static final String ML_SERVER_TITLE = "ML_SERVER_TITLE";
    /**
     * The _V16_AND_LATER variants are separate keys from their base keys, so each needs its own
     * entry in every subclass.
     */
    static final String ML_SERVER_TITLE_V16_AND_LATER = "ML_SERVER_TITLE_V16_AND_LATER";
    static final String SQL_REMOTE_TITLE = "SQL_REMOTE_TITLE";
    
    static final String PLUS_MORE_WARNINGS = "PLUS_MORE_WARNINGS";
    static final String UNKNOWN_VALUE = "UNKNOWN_VALUE";
    static final String ERROR_GETTING_VALUE = "ERROR_GETTING_VALUE";
    
    static final String DISK_READS = "DISK_READS";
    static final String DISK_WRITES = "DISK_WRITES";
    static final String CURRENT_IO = "CURRENT_IO";
    static final String UNSCHEDULED_REQUESTS = "UNSCHEDULED_REQUESTS";
    
    static final String UNSCHEDULED_REQUESTS_WARNING = "UNSCHEDULED_REQUESTS_WARNING";
    
    static final String NAME_COLUMN = "NAME_COLUMN";
    static final String FILE_COLUMN = "FILE_COLUMN";
    static final String SPACE_COLUMN = "SPACE_COLUMN";
    
    static final String LOW_DBSPACE_SPACE_WARNING = "LOW_DBSPACE_SPACE_WARNING";
    
    static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
    static final String FILE_NOT_FOUND_WARNING = "FILE_NOT_FOUND_WARNING";
    
    static final String TRANSACTION_LOG = "TRANSACTION_LOG";
    static final String MIRROR_LOG = "MIRROR_LOG";
    static final String FILE_NAME = "FILE_NAME";
    static final String FREE_SPACE = "FREE_SPACE";
    static final String NO_MIRROR_LOG = "NO_MIRROR_LOG";
    static final String LOW_LOG_SPACE_WARNING = "LOW_LOG_SPACE_WARNING";
    static final String LOW_MIRROR_LOG_SPACE_WARNING = "LOW_MIRROR_LOG_SPACE_WARNING";
    
    static final String USER_COUNT = "USER_COUNT";
    static final String MAX_CONNECTIONS = "MAX_CONNECTIONS";
    
    static final String TRANSACTION_TIMES = "TRANSACTION_TIMES";
    static final String NO_TRANSACTION_TIMES = "NO_TRANSACTION_TIMES";
    static final String UNKNOWN_TRANSACTION_TIMES = "UNKNOWN_TRANSACTION_TIMES";
    static final String BLOCKED_CONN_COUNT = "BLOCKED_CONN_COUNT";
    static final String USER_ID_COLUMN = "USER_ID_COLUMN";
    static final String CONN_ID_COLUMN = "CONN_ID_COLUMN";
    static final String AVG_TRANS_TIME_COLUMN = "AVG_TRANS_TIME_COLUMN";
    static final String BLOCKED_ON_COLUMN = "BLOCKED_ON_COLUMN";
    static final String BLOCKED_ON_APP_INFO = "BLOCKED_ON_APP_INFO";
    static final String BLOCKED_CONNS_WARNING = "BLOCKED_CONNS_WARNING";
    
    static final String MIRRORING_INTRO = "MIRRORING_INTRO";
    
    static final String MIRRORING_SYSTEM = "MIRRORING_SYSTEM";
    static final String STATE = "STATE";
    static final String MODE = "MODE";
    static final String SEQUENCE = "SEQUENCE";
    static final String STATE_FILE_IO_EXCEPTION = "STATE_FILE_IO_EXCEPTION";
    static final String PRIMARY_SERVER = "PRIMARY_SERVER";
    static final String ARBITER_SERVER = "ARBITER_SERVER";
    static final String MIRROR_SERVER = "MIRROR_SERVER";
    static final String NAME = "NAME";
    static final String STATE_FILE = "STATE_FILE";
    static final String STATUS = "STATUS";
    static final String ARBITER_STATUS_GOOD = "ARBITER_STATUS_GOOD";
    static final String ARBITER_STATUS_BAD = "ARBITER_STATUS_BAD";
    static final String MIRROR_STATUS_GOOD = "MIRROR_STATUS_GOOD";
    static final String MIRROR_STATUS_BAD = "MIRROR_STATUS_BAD";
    static final String ARBITER_DISCONNECTED_WARNING = "ARBITER_DISCONNECTED_WARNING";
    static final String MIRROR_DISCONNECTED_WARNING = "MIRROR_DISCONNECTED_WARNING";
    static final String MIRROR_READ_ONLY_NOTICE = "MIRROR_READ_ONLY_NOTICE";
    
    static final String MIRROR_COPY_SERVERS = "MIRROR_COPY_SERVERS";
    static final String SERVER_NAME_COLUMN = "SERVER_NAME_COLUMN";
    static final String STATE_COLUMN = "STATE_COLUMN";
    static final String NUM_CONNS_COLUMN = "NUM_CONNS_COLUMN";
    static final String INFO_COLUMN = "INFO_COLUMN";
    static final String STATUS_COLUMN = "STATUS_COLUMN";
    static final String GOOD_STATUS = "GOOD_STATUS";
    static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";
    static final String CANNOT_CONNECT = "CANNOT_CONNECT";
    static final String CONNECTION_CLOSED_WARNING = "CONNECTION_CLOSED_WARNING";
    static final String CANNOT_CONNECT_WARNING = "CANNOT_CONNECT_WARNING";
    
    static final String MOBILINK = "MOBILINK";
    static final String NO_MOBILINK = "NO_MOBILINK";
    static final String UNKNOWN_MOBILINK = "UNKNOWN_MOBILINK";
    static final String TABLE_OWNER_COLUMN = "TABLE_OWNER_COLUMN";
    static final String LAST_UPLOAD_COLUMN = "LAST_UPLOAD_COLUMN";
    static final String LAST_DOWNLOAD_COLUMN = "LAST_DOWNLOAD_COLUMN";
    static final String LAST_UPLOAD = "LAST_UPLOAD";
    static final String LAST_DOWNLOAD = "LAST_DOWNLOAD";
    
    static final String QANYWHERE = "QANYWHERE";
    static final String NO_QANYWHERE = "NO_QANYWHERE";
    static final String UNKNOWN_QANYWHERE = "UNKNOWN_QANYWHERE";
    static final String LAST_ACTIVITY_COLUMN = "LAST_ACTIVITY_COLUMN";
    static final String LAST_ACTIVITY = "LAST_ACTIVITY";
    static final String NEVER = "NEVER";
    static final String NOTIFIERS = "NOTIFIERS";
    static final String NUMBER_OF_NOTIFIERS_COLUMN = "NUMBER_OF_NOTIFIERS_COLUMN";
    static final String NUMBER_OF_NOTIFIERS = "NUMBER_OF_NOTIFIERS";
    
    static final String REFRESH_ML_SERVER_BUTTON = "REFRESH_ML_SERVER_BUTTON";
    static final String REFRESH_ML_SERVER_NOTE = "REFRESH_ML_SERVER_NOTE";
    static final String REFRESH_ML_SERVER_NOTE_V16_AND_LATER = "REFRESH_ML_SERVER_NOTE_V16_AND_LATER";
    
    static final String TIME_SENT_COLUMN = "TIME_SENT_COLUMN";
    static final String TIME_RECEIVED_COLUMN = "TIME_RECEIVED_COLUMN";
    
    /**
     * These dialog keys follow the same rule as every other key here: they resolve only through
     * get or getFormatted on the instance getBundle returns.
     */
    static final String LOW_DBSPACE_SPACE_DIALOG = "LOW_DBSPACE_SPACE_DIALOG";
    static final String LOW_LOG_SPACE_DIALOG = "LOW_LOG_SPACE_DIALOG";
    static final String LOW_MIRROR_SPACE_DIALOG = "LOW_MIRROR_SPACE_DIALOG";
    static final String LOW_SPACE_DIALOG_ONE = "LOW_SPACE_DIALOG_ONE";
    static final String LOW_SPACE_DIALOG_TWO = "LOW_SPACE_DIALOG_TWO";
    
    static final String DBSPACE_NOT_FOUND_DIALOG = "DBSPACE_NOT_FOUND_DIALOG";
    
    static final String ARBITER_DISCONNECTED_DIALOG = "ARBITER_DISCONNECTED_DIALOG";
    static final String MIRROR_DISCONNECTED_DIALOG = "MIRROR_DISCONNECTED_DIALOG";
    
    static final String REMOTE_SERVER_NOT_FOUND_DIALOG = "REMOTE_SERVER_NOT_FOUND_DIALOG";
    
    /**
     * Looks up the bundle by its fully qualified base name using the default locale, then returns
     * it cast to this type. On a lookup failure it returns null, and the asserts below only report
     * the problem when assertions are enabled.
     */
    static DBDiagramResourcesBase getBundle()
    {
        // Starts as null so the method still returns a value when the catch block runs with
        // assertions disabled. A caller's first get call on that null then throws
        // NullPointerException.
        DBDiagramResourcesBase resources = null;
        try
        {
            final ResourceBundle bundle = ResourceBundle.getBundle(
                                            "com.sybase.dbdiagram.DBDiagramResources");
            
            // Only checked when assertions are enabled. With them off, a bundle of the wrong type
            // reaches the cast below and throws ClassCastException instead of this message.
            assert bundle instanceof DBDiagramResourcesBase :
                "Internal Error! Bundle " + bundle.getClass().toString()
                + " isn't derived from DBDiagramResourcesBase";
            
            // The cast is what gives callers access to get, getFormatted and getChar, which
            // ResourceBundle itself lacks.
            resources = (DBDiagramResourcesBase) bundle;
        }
        catch (final MissingResourceException exn)
        {
            // Reports the missing bundle during development. In normal runs this statement does
            // nothing and the method falls through to return null.
            assert false : "\nInternal Error! Could not find DBDiagram " +
                        "resource bundle.\n" + exn.getMessage();
        }
        return resources;
    }
    
    /**
     * Returns the localized string for the key, or the key itself when neither this bundle nor its
     * parent chain defines it. Missing translations therefore show up as visible key names instead
     * of exceptions.
     */
    String get(final String key)
    {
        String string;
        try
        {
            // getString searches this bundle's table and then its parents. It throws
            // MissingResourceException when no level has the key, and ClassCastException if the
            // stored value is not a String.
            string = super.getString(key);
        }
        catch (final MissingResourceException exn)
        {
            // Fallback example: with no entry for NEVER, get("NEVER") returns "NEVER". Only a
            // missing key is caught here, so a null key or a non-string value still propagates as
            // an exception.
            string = key;
        }
        return string;
    }
    
    /**
     * Wraps the single argument as element 0 of an array and lets SybMessageFormat substitute it
     * into the pattern returned by get. If the key is missing, the pattern is the key name itself,
     * so the output is that name with whatever substitution SybMessageFormat applies to it.
     */
    String getFormatted(final String key, final String arg)
    {
        final String[] arguments = {arg};
        return SybMessageFormat.format(get(key), arguments);
    }
    
    /**
     * Same as the one-argument form, but arg0 goes at index 0 and arg1 at index 1. The pattern
     * must refer to the arguments by those positions.
     */
    String getFormatted(final String key, final String arg0, final String arg1)
    {
        final String[] arguments = {arg0, arg1};
        return SybMessageFormat.format(get(key), arguments);
    }
    
    /**
     * Returns the first character of the resolved string. For a missing key this is the key's
     * first letter, so a missing NAME entry yields 'N'. An entry defined as an empty string throws
     * StringIndexOutOfBoundsException.
     */
    char getChar(final String key)
    {
        return (get(key).charAt(0));
    }
}
