/*
 * Supplies the English text for the database diagram console as a table of key/value pairs, which
 * the class hands out through its getContents override. Callers look up a string by its key and
 * fill in any placeholders themselves. A few entries are printf-style patterns such as %d or %.2f,
 * and most others use numbered {0} and {1} slots. The entries cover refresh errors, server and
 * feature labels, the health and statistics sections with their column headings, warnings and
 * dialog messages. No lookup or formatting logic lives here; the only shared state is the one
 * static array that every instance returns.
 */
package com.sybase.dbdiagram;

/**
 * Extends DBDiagramResourcesBase and overrides only getContents, so every other behaviour comes
 * from the base class. Several keys carry the same text: UNKNOWN_VALUE and ERROR_GETTING_VALUE
 * both read Unknown, and ARBITER_STATUS_BAD matches ARBITER_DISCONNECTED_WARNING. Because they
 * stay separate keys, one can be reworded without touching the other, so edits should be made by
 * key and not by searching for matching text.
 */
public class DBDiagramResources extends DBDiagramResourcesBase {
    /**
     * Each row is a two-element array of a String key and its String value. The file-size patterns
     * need particular argument types: FILE_SIZE_BYTES uses %d and needs an integral value, since
     * Formatter rejects a double for %d, while the other sizes use %f. For example, a size of 1.5
     * formats as 2 KB under %.0f but as 1.50 MB under %.2f. Keys ending in _ONE and _TWO split a
     * node label over two strings, and the second string may be empty. The LOW_*_DIALOG and
     * LOW_SPACE_DIALOG_* values end or begin with spaces so they can be joined into one sentence.
     * Each key ending in _V16_AND_LATER differs from the key without that suffix only by leaving
     * QAnywhere out of the text.
     */
    static final Object[][] _contents = {
        {"FILE_SIZE_BYTES", "%d bytes"},
        {"FILE_SIZE_KILOBYTES", "%.0f KB"},
        {"FILE_SIZE_MEGABYTES", "%.2f MB"},
        {"FILE_SIZE_GIGABYTES", "%.2f GB"},
        {"FILE_SIZE_TERABYTES", "%.2f TB"},
        
        {"ERROR_DIALOG_TITLE", "Error"},
        {"SQL_EXCEPTION_DURING_AUTO_REFRESH", "An error occurred" +
         " while refreshing the data:\n{0}\n\nThe refresh has been stopped" +
         " and automatic refresh has been disabled."},
        {"SQL_EXCEPTION_DURING_MANUAL_REFRESH", "An error occurred" +
         " while refreshing the data:\n{0}\n\nThe refresh has been stopped."},
        {"SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}, ODBC 3 State=\"{1}\""},
        
        {"ALTERNATE_NAME", "Alternate name:"},
        {"PAGE_SIZE", "Page size:"},
        {"VERSION", "Version:"},
        {"PLATFORM", "Platform:"},
        {"HOST_NAME", "Host name:"},
        {"PORT_NUMBER", "Port(s):"},
        {"WEB_PORT_NUMBER", "Web server port(s):"},
        {"NO_TCPIP_PORTS", "None"},
        {"CHECK_FOR_UPDATES", "Check for &Updates"},
        {"NOT_WEB_SERVER", "(not a web server)"},
        
        {"IN_MEMORY_CHECKPOINTS", "Server running in memory using" +
         " checkpoints."},
        {"IN_MEMORY_NEVER_WRITE", "Server running in memory using '" +
         "never write' mode."},
        
        {"FEATURES", "Features"},
        {"ARBITER_NODE", "Arbiter"},
        {"MIRROR_NODE", "Mirror"},
        {"MOBILINK_NODE_ONE", "MobiLink"},
        {"MOBILINK_NODE_TWO", ""},
        {"REMOTE_SERVERS_NODE_ONE", "Remote"},
        {"REMOTE_SERVERS_NODE_TWO", "Servers"},
        {"QANYWHERE_NODE_ONE", "QAnywhere"},
        {"QANYWHERE_NODE_TWO", ""},
        {"SQL_REMOTE_NODE_ONE", "SQL Remote"},
        {"SQL_REMOTE_NODE_TWO", "Users"},
        {"QUES_NODE_HELP_TIP1", "The '{0}' feature is not being used in "
                              + "the database."},
        {"QUES_NODE_HELP_TIP2", "Click on this item to learn more about "
                              + "it."},

        {"DB_MIRRORING_FEATURE", "Database Mirroring"},
        {"SQL_REMOTE_FEATURE", "SQL Remote"},
        {"REMOTE_SERVERS_FEATURE", "Remote Servers"},
        {"QANYWHERE_FEATURE", "QAnywhere"},
        {"MOBILINK_FEATURE", "MobiLink"},

        {"HEALTH_AND_STATISTICS", "Health and Statistics"},
        {"REFRESH_IN_PROGRESS", "Refreshing - please wait..."},
        {"LAST_UPDATED", "Last updated: {0}"},
        
        {"STATISTICS_TITLE", "Statistics"},
        {"DBSPACES_TITLE", "Dbspaces"},
        {"TRANSACTION_LOGS_TITLE", "Transaction Logs"},
        {"CONNECTED_USERS_TITLE", "Connected Users"},
        {"DATABASE_MIRROR_TITLE", "Database Mirroring and Scale-out"},
        {"REMOTE_SERVERS_TITLE", "Remote Servers"},
        {"ML_SERVER_TITLE", "MobiLink, QAnywhere, and Notifiers"},
        {"ML_SERVER_TITLE_V16_AND_LATER", "MobiLink and Notifiers"},
        {"SQL_REMOTE_TITLE", "SQL Remote Users"},

        {"PLUS_MORE_WARNINGS", "Plus {0} more warnings"},
        {"UNKNOWN_VALUE", "Unknown"},
        {"ERROR_GETTING_VALUE", "Unknown"},
        
        {"DISK_READS", "The number of database pages read from disk:"},
        {"DISK_WRITES", "The number of database pages written to disk:"},
        {"CURRENT_IO", "The current number of uncompleted file I/Os issued " +
         "by the server:"},
        {"UNSCHEDULED_REQUESTS", "The number of requests waiting to be " +
         "fulfilled:"},
        {"UNSCHEDULED_REQUESTS_WARNING", "{0} request(s) waiting to be " +
         "fulfilled"},
        
        {"NAME_COLUMN", "Name"},
        {"FILE_COLUMN", "File"},
        {"SPACE_COLUMN", "Space Remaining On Device"},
        {"LOW_DBSPACE_SPACE_WARNING", "Dbspace '{0}' is running low on disk " +
         "space"},
        {"FILE_NOT_FOUND", "File does not exist"},
        {"FILE_NOT_FOUND_WARNING", "The dbspace file for '{0}' does not " +
         "exist"},
        
        {"TRANSACTION_LOG", "Transaction log:"},
        {"MIRROR_LOG", "Mirror log:"},
        {"FILE_NAME", "File name:"},
        {"FREE_SPACE", "Space remaining on device:"},
        {"NO_MIRROR_LOG", "This database has no mirror log."},
        {"LOW_LOG_SPACE_WARNING", "The transaction log is running low on " +
         "disk space"},
        {"LOW_MIRROR_LOG_SPACE_WARNING", "The mirror log is running low on " +
         "disk space"},
        
        {"USER_COUNT", "Connected users:"},
        {"MAX_CONNECTIONS", "Max. # of connections:"},
        {"TRANSACTION_TIMES", "Top {0} transaction times:"},
        {"NO_TRANSACTION_TIMES", "There are currently no transactions being " +
         "executed."},
        {"UNKNOWN_TRANSACTION_TIMES", "The number of transactions being " +
         "executed is unknown."},
        {"BLOCKED_CONN_COUNT", "Blocked connections:"},
        {"USER_ID_COLUMN", "User ID"},
        {"CONN_ID_COLUMN", "Connection ID"},
        {"AVG_TRANS_TIME_COLUMN", "Trans. Time (seconds)"},
        {"BLOCKED_ON_COLUMN", "Blocked on User ID"},
        {"BLOCKED_ON_APP_INFO", "Blocked on Application Information"},
        {"BLOCKED_CONNS_WARNING", "{0} blocked connection(s)"},
        
        {"MIRRORING_INTRO", "Database '{0}' is being mirrored by '{1}'."},
        {"MIRRORING_SYSTEM", "Mirroring system:"},
        {"STATE", "State:"},
        {"MODE", "Mode:"},
        {"SEQUENCE", "Sequence:"},
        {"STATE_FILE_IO_EXCEPTION", "(cannot read from primary server state " +
         "file)"},

        {"PRIMARY_SERVER", "Primary server:"},
        {"ARBITER_SERVER", "Arbiter server:"},
        {"MIRROR_SERVER", "Mirror server:"},
        
        {"NAME", "Name:"},
        {"STATE_FILE", "State file:"},
        {"STATUS", "Status:"},
        {"ARBITER_STATUS_GOOD", "The arbiter is working properly"},
        {"ARBITER_STATUS_BAD", "The arbiter is disconnected"},
        {"MIRROR_STATUS_GOOD", "The mirror is working properly"},
        {"MIRROR_STATUS_BAD", "The mirror is disconnected"},
        {"ARBITER_DISCONNECTED_WARNING", "The arbiter is disconnected"},
        {"MIRROR_DISCONNECTED_WARNING", "The mirror is disconnected"},
        {"MIRROR_READ_ONLY_NOTICE", "You must be connected to the primary " +
         "server to view database mirroring details."},

        {"MIRROR_COPY_SERVERS", "Copy server(s):"},
        {"SERVER_NAME_COLUMN", "Server Name"},
        {"STATE_COLUMN", "State"},
        {"NUM_CONNS_COLUMN", "# of Connections"},
        {"INFO_COLUMN", "Connection Info."},
        {"STATUS_COLUMN", "Status"},
        {"GOOD_STATUS", "OK"},
        {"CONNECTION_CLOSED", "connection closed"},
        {"CANNOT_CONNECT", "cannot connect"},
        {"CONNECTION_CLOSED_WARNING", "Connection to '{0}' was closed"},
        {"CANNOT_CONNECT_WARNING", "Cannot connect to '{0}'"},
        
        {"MOBILINK", "MobiLink:"},
        {"NO_MOBILINK", "MobiLink is not in use."},
        {"UNKNOWN_MOBILINK", "MobiLink status is unknown."},
        {"TABLE_OWNER_COLUMN", "Table Owner"},
        {"LAST_UPLOAD_COLUMN", "Last Upload"},
        {"LAST_DOWNLOAD_COLUMN", "Last Download"},
        {"LAST_UPLOAD", "Last upload:"},
        {"LAST_DOWNLOAD", "Last download:"},

        {"QANYWHERE", "QAnywhere:"},
        {"NO_QANYWHERE", "QAnywhere is not in use."},
        {"UNKNOWN_QANYWHERE", "QAnywhere status is unknown."},
        {"LAST_ACTIVITY_COLUMN", "Last Activity"},
        {"LAST_ACTIVITY", "Last activity:"},
        {"NEVER", "None"},

        {"NOTIFIERS", "Notifiers:"},
        {"NUMBER_OF_NOTIFIERS_COLUMN", "Number of Notifiers"},
        {"NUMBER_OF_NOTIFIERS", "Number of notifiers:"},

        {"REFRESH_ML_SERVER_BUTTON", "&Refresh"},
        {"REFRESH_ML_SERVER_NOTE", "Caution: refreshing the MobiLink, " +
         "QAnywhere, and Notifiers statistics can significantly impact the " +
         "performance of the database.  Because of this potential impact, " +
         "these statistics must be refreshed manually."},
        {"REFRESH_ML_SERVER_NOTE_V16_AND_LATER", "Caution: refreshing the " +
         "MobiLink and Notifiers statistics can significantly impact the " +
         "performance of the database.  Because of this potential impact, " +
         "these statistics must be refreshed manually."},
        
        {"TIME_SENT_COLUMN", "Last Send"},
        {"TIME_RECEIVED_COLUMN", "Last Receive"},
        
        {"LOW_DBSPACE_SPACE_DIALOG", "The device containing Dbspace '{0}' " +
         "is running low on disk space. "},
        {"LOW_LOG_SPACE_DIALOG", "The device containing the transaction " +
         "log is running low on disk space. "},
        {"LOW_MIRROR_SPACE_DIALOG", "The device containing the mirror log " +
         "is running low on disk space. "},
        {"LOW_SPACE_DIALOG_ONE", "{0} out of {1} are" +
         " free "},
        {"LOW_SPACE_DIALOG_TWO", "({0}). You" +
         " can free space on this device by deleting old or unnecessary" +
         " files."},
        {"DBSPACE_NOT_FOUND_DIALOG", "The dbspace '{0}' no longer exists." +
         "  Please refresh the folder (F5) to update the table of dbspaces."},
        {"ARBITER_DISCONNECTED_DIALOG", "The arbiter server is" +
         " disconnected.  You should attempt to restart it."},
        {"MIRROR_DISCONNECTED_DIALOG", "The mirror server is" +
         " disconnected.  You should attempt to restart it."},
        {"REMOTE_SERVER_NOT_FOUND_DIALOG", "The remote server" +
         " '{0}' no longer exists.  Please refresh the folder (F5) to update" +
         " the table of remote servers."},
    };
    
    /**
     * Overrides the base class method without adding any logic. The rows it returns are the
     * complete set of keys this class defines, so any new message key must be added to the array
     * above to be found.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy, so every caller and every instance
        // shares the same rows. A change made through the returned reference would therefore be
        // seen by all of them.
        return( _contents );
    }
}
