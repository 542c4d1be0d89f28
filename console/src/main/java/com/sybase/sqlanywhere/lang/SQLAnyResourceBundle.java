/*
 * Supplies the user-visible English text for a services console as one fixed table of key/value
 * pairs, and hands that table to the standard ListResourceBundle lookup machinery. Callers ask the
 * bundle for a key such as a wizard title or an error message, and ListResourceBundle reads
 * getContents when it builds its lookup map on the first request, then answers later requests from
 * that map. The table covers service lists and their context menus, the create-service wizard, the
 * LDAP server wizard, service property pages, file-chooser filters, confirmation dialogs and task
 * progress messages. The class keeps no state besides the static table, so every instance and
 * every thread reads the same pairs.
 */
package com.sybase.sqlanywhere.lang;

import java.util.ListResourceBundle;

/**
 * Public with the implicit no-argument constructor, so ResourceBundle.getBundle can create it from
 * its fully qualified class name. It acts as the base bundle for that name: locale-specific
 * bundles following the standard naming rule, a language or country suffix after an underscore,
 * are searched first, and keys they lack fall through to this table. Only getContents is
 * overridden, so all key lookup, key enumeration and parent chaining come from ListResourceBundle
 * unchanged.
 */
public class SQLAnyResourceBundle extends ListResourceBundle {

    /**
     * Each inner array is one pair, with the String key first and its value second;
     * ListResourceBundle rejects a pair whose key or value is null with a NullPointerException
     * while building its map, so a new entry needs both. Every value here is a String built from
     * literals, which lets callers use getString without a ClassCastException. Long texts are
     * split with + across lines and joined at compile time into a single constant. Values holding
     * {0} expect the caller to fill in that slot, as with a service name, a file name or a count;
     * a value with \n breaks onto a new line where it is shown. Each //$NON-NLS-n$ tag marks the
     * n-th string literal on its line as text that should not be externalized again.
     */
    static final Object[][] contents = {
            { "SERVICE_TABP_SORT_MENU_NAME", "&Name" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_TBLH_ABRV_NAME", "" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_SORT_MENU_SERVICE_NAME", "Ser&vice Name" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_TBLH_ABRV_SERVICE_NAME", "" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_SORT_MENU_TYPE", "&Type" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_TBLH_ABRV_TYPE", "" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_SORT_MENU_STATUS", "&Status" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_TBLH_ABRV_STATUS", "" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_SORT_MENU_STARTUP", "Sta&rtup" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TABP_TBLH_ABRV_STARTUP", "" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "BTTN_OK", "OK" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "BTTN_CANCEL", "Cancel" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "BTTN_CLOSE", "Close" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "BTTN_TOOLS", "Tools" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_SERVICE_GROUP", "Service group:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_TASK", "Task:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_TYPE", "Type:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_SERVICE_TYPE", "Service type:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_STATUS", "Status:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABC_STARTUP_TYPE", "Startup type:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_YES", "Yes" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_NO", "No" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_UNKNOWN_PARENTHESIZED", "(unknown)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_CONTINUE_PENDING", "Continue pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_DELETE", "Delete" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_DELETE_PENDING", "Delete pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_PAUSED", "Paused" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_PAUSE_PENDING", "Pause pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_SERVICE", "Service" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_STOPPED", "Stopped" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_STOP_PENDING", "Stop pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_RUNNING", "Running" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_STARTED", "Started" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_START_PENDING", "Start pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LABL_NONE_PARENTHESIZED", "(none)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LBLE_LOADING", "Loading..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "MHNT_DELETE", "Deletes the selected items." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "MHNT_PROPERTIES", "Displays the properties of the selected items." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_SERVICES", "Services" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_POLLING", "Polling" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_DEPENDENCIES", "Dependencies" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_ACCOUNT", "Account" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_CONFIGURATION", "Configuration" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TABP_GENERAL", "General" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_YES", "Yes" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_NO", "No" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_UNKNOWN_PARENTHESIZED", "(unknown)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_AUTOMATIC", "Automatic" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_MANUAL", "Manual" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_DISABLED", "Disabled" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_CONTINUE_PENDING", "Continue pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_DELETE", "Delete" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_DELETE_PENDING", "Delete pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_PAUSED", "Paused" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_PAUSE_PENDING", "Pause pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_SERVICE", "Service" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_SERVICE_GROUP", "Service group" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_STOPPED", "Stopped" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_STOP_PENDING", "Stop pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_RUNNING", "Running" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_STARTED", "Started" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLC_START_PENDING", "Start pending" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLH_NAME", "Name" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLH_NAME_TTIP", "" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLH_TYPE", "Type" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TBLH_TYPE_TTIP", "" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "ERRM_UNKNOWN_ERROR", "An unknown error has occurred." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "ERRM_PASTE_FAILED", "An object could not be pasted from the Clipboard." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "ERRM_INTERNAL_ERROR", "Unexpected internal error encountered." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "ERRM_ISQL_NOT_IN_PATH", "Interactive SQL could not be launched. Please change the plug-in properties " //$NON-NLS-1$ //$NON-NLS-2$
            + "and add the isql.jar file to its path." }, //$NON-NLS-1$
            { "ERRM_ISQL_EXE_NOT_FOUND",
                    "The Interactive SQL executable file could not be found." }, //$NON-NLS-1$
            { "ERRM_SHOWING_HELP",
                    "The requested help could not be displayed. Either the help files for this " //$NON-NLS-1$
                    + "language are not installed, or they are not configured properly." }, //$NON-NLS-1$
            { "ERRM_PWD_CONFIRM_FAILED",
                    "The password was not correctly confirmed. Ensure that the confirmation password " //$NON-NLS-1$
                            + "exactly matches the password." }, //$NON-NLS-1$
            { "ERRM_FILE_DOES_NOT_EXIST", //$NON-NLS-1$
                    "The file '{0}' does not exist. You must specify an existing file." }, //$NON-NLS-1$

            { "WARN_ODBC_TRACING", //$NON-NLS-1$
                    "ODBC tracing is currently enabled.\nThis will result in poor Sybase Central performance. To turn off tracing, use the ODBC Data Source Administrator." }, //$NON-NLS-1$

            // Common file filters
            { "FILEFILTER_BATCH_FILES", "Batch Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_COMMAND_FILES", "Command Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SHELL_SCRIPT_FILES", "Shell Script Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_EXE_FILES", "Executable Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_TXT_FILES", "Text Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_XML_FILES", "Extensible Markup Language Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SQL_FILES", "SQL Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_JAVA_FILES", "Java Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_CLASS_FILES", "Class Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_JAR_FILES", "Jar Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ZIP_FILES", "Zip Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ARCHIVE_FILES", "Archive Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_CERTIFICATE_FILES", "Certificate Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_BATCH_AND_COMMAND_FILES", "Batch and Command Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_PERL_FILES", "Perl Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_PHP_FILES", "PHP Files" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "FILEFILTER_ID_FILES", "ID Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_PROJECT_FILES", "Project Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_ALL_DATABASE_FILES", "All Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_DATABASE_FILES", "Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_LOG_FILES", "Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_MIRROR_LOG_FILES", "Mirror Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_COLLATION_FILES", "Collation Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_ANALYSIS_FILES", "Analysis Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_ANALYSIS_DATABASE_FILES", "Analysis Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_REQUEST_LOG_FILES", "Request Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_PROFILE_LOG_FILES", "Profile Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_ML_DOWNLOAD_FILES", "MobiLink Download Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES", "ESRI Shape Project Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_SA_REMOTE_ID_FILES", "Remote ID Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ULJ_DATABASE_FILES", "UltraLiteJ Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_ALL_DATABASE_FILES", "All UltraLite Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_DATABASE_FILES", "UltraLite Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_PALM_DATABASE_FILES", "UltraLite Palm Database Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_CPP_API_FILES", "UlApiGen Statement Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_PALM_EXECUTABLE_FILES", "Palm OS Executable Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_UL_SCHEMA_FILES", "UltraLite Schema Files" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "FILEFILTER_ML_LOG_FILES", "MobiLink Server Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ML_DBMLSYNC_FILES", "Dbmlsync Message Log Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ML_SYNCMODEL_FILES", "Synchronization Model Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_ML_REMOTE_TASK_FILES", "Remote Task Files" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "FILEFILTER_QA_AGENT_CONFIGURATION_FILES", "QAnywhere Agent Configuration Files" },
            { "FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES",
                    "QAnywhere UltraLite Agent Configuration Files" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILEFILTER_QA_AGENT_RULE_FILES", "QAnywhere Agent Rule Files" },
            { "FILEFILTER_QA_ALL_AGENT_FILES", "QAnywhere Agent Files" },

            { "FILEFILTER_RS_CONFIGURATION_FILE", "Relay Server Configuration File" },

            // Possible note about file relative to the server computer
            { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER", //$NON-NLS-1$
                    "Note: This file name is relative to the server computer." }, //$NON-NLS-1$
            { "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER", //$NON-NLS-1$
                    "Note: This directory name is relative to the server computer." }, //$NON-NLS-1$
            { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER", //$NON-NLS-1$
                    "Note: This device name is relative to the server computer." }, //$NON-NLS-1$
            { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE", //$NON-NLS-1$
                    "Note: This file name is relative to your Windows Mobile device." }, //$NON-NLS-1$
            { "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE", //$NON-NLS-1$
                    "Note: This directory name is relative to your Windows Mobile device." }, //$NON-NLS-1$
            { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE", //$NON-NLS-1$
                    "Note: This device name is relative to your Windows Mobile device." }, //$NON-NLS-1$

            // Instructions for File Chooser Dialog
            { "FILECHOOSER_DLG_WINT_BROWSE", "Browse" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILECHOOSER_DLG_TTIP_OK", "Choose selected file" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER", "Select a folder." }, //$NON-NLS-1$ //$NON-NLS-2$

            // OverwriteAppendCancel dialog
            { "OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE", "&Overwrite" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND", "&Append" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS", //$NON-NLS-1$
                    "The file '{0}' already exists.\nDo you want to overwrite it, or append to it?" }, //$NON-NLS-1$

            // Deletion confirmation dialog
            { "DELETE_OBJECTS_DLG_WINT_DELETE", "Confirm Delete" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DELETE_OBJECTS_DLG_WINT_CUT", "Confirm Cut" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE", //$NON-NLS-1$
                    "Are you sure you want to delete the following objects?" }, //$NON-NLS-1$
            { "DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT", //$NON-NLS-1$
                    "Are you sure you want to copy the following objects to the clipboard and then delete the objects?" }, //$NON-NLS-1$
            { "DELETE_OBJECTS_DLG_BTTN_YES", "&Yes" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DELETE_OBJECTS_DLG_BTTN_NO", "&No" }, //$NON-NLS-1$ //$NON-NLS-2$

            // "Do Not Show/Ask Again" Dialogs
            { "DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN", "&Do not ask this question again in the future" },
            { "DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN",
                    "&Do not show this message again in the future" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DONT_SHOW_DLG_BTTN_YES", "&Yes" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DONT_SHOW_DLG_BTTN_NO", "&No" }, //$NON-NLS-1$ //$NON-NLS-2$

            // Printing dialog
            { "PRINTING_DLG_SENT_STARTING_PRINT_JOB", "Starting print job" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "PRINTING_DLG_SENT_PRINTING_PAGE", "Printing page {0}" }, //$NON-NLS-1$ //$NON-NLS-2$

            // DATA panel
            { "DATA_WINT_LOADING_DATA", "Loading Data" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_TTIP_ADD_ROW", "Add Row" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_TTIP_EDIT_ROW", "Edit Row" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_TTIP_DELETE_ROW", "Delete Row" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_TTIP_UPDATE", "Update" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_TTIP_CANCEL", "Cancel" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_STATUS_FETCHING_ROWS", "Fetching rows..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_STATUS_FIRST_N_ROWS", "First {0} rows" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_STATUS_N_ROWS", "{0} rows" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "DATA_TABP_QUES_CONFIRM_DELETE", //$NON-NLS-1$
                    "Are you sure you want to delete the selected row(s)?" }, //$NON-NLS-1$
            { "DATA_TABP_QUES_CONFIRM_UPDATE", //$NON-NLS-1$
                    "Are you sure you want to update the selected row?" }, //$NON-NLS-1$
            { "DATA_TABP_QUES_CONFIRM_CANCEL", //$NON-NLS-1$
                    "Are you sure you want to cancel the changes to the selected row?" }, //$NON-NLS-1$
            { "DATA_TABP_ERRM_CANNOT_GET_ROW", "Error reading row." }, //$NON-NLS-1$ //$NON-NLS-2$

            // Service Context Menu Strings
            { "SERVICE_TABP_CREA_MENE_SERVICE", "&Service..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "CREA_MHNT_NEW_SERVICE", "Creates a new SQL Anywhere service." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "CREA_TTIP_NEW_SERVICE", "New Service" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_START", "&Start" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MHNT_START", "Starts the selected services." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_STOP", "S&top" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MHNT_STOP", "Stops the selected services." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_PAUSE", "&Pause" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MHNT_PAUSE", "Pauses the selected services." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_CONTINUE", "&Continue" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MHNT_CONTINUE", "Continues the selected services." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_DELETE", "&Delete" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_CTXT_MENU_PROPERTIES", "P&roperties" }, //$NON-NLS-1$ //$NON-NLS-2$

            // Possible values for SQL Services
            { "SERVICE_TYPE_NAME_SERVER", "Network Database Server" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_SERVER", //$NON-NLS-1$
                    "A network database server that supports client/server communications across a network." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_ENGINE", "Personal Database Server" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_ENGINE", //$NON-NLS-1$
                    "A personal database server for single-user, same-computer use." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_REMOTE", "SQL Remote Message Agent" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_REMOTE", //$NON-NLS-1$
                    "The application that sends and receives replication messages between a " //$NON-NLS-1$
                            + "consolidated database and remote databases.\n\n" //$NON-NLS-1$
                            + "A consolidated database's agent typically runs continuously, receiving replication messages continuously and " //$NON-NLS-1$
                            + "sending messages periodically, while a remote database's agent typically runs " //$NON-NLS-1$
                            + "on demand, receiving and sending all pending messages." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_REPLICATION", "Agent for Replication Server" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_REPLICATION", //$NON-NLS-1$
                    "Also called the Log Transfer Manager (LTM), this uses the Open Server Gateway " //$NON-NLS-1$
                            + "to enable SQL Anywhere databases to take part in Replication Server " //$NON-NLS-1$
                            + "installations. The Agent is required for SQL Anywhere databases " //$NON-NLS-1$
                            + "acting as primary sites, but is not required for those acting as replicate sites.\n\n" //$NON-NLS-1$
                            + "Note: The Log Transfer Manager is only supported in SQL Anywhere versions 11 and earlier." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_SAMPLE", "Sample Application" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_SAMPLE", //$NON-NLS-1$
                    "A sample application that demonstrates how to program client applications as services.\n\n" //$NON-NLS-1$
                            + "The application itself can be built from sample C code included with SQL Anywhere." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_DBMLSYNC", "SQL Anywhere MobiLink Client" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_DBMLSYNC", //$NON-NLS-1$
                    "The SQL Anywhere MobiLink client that uploads and downloads data between a MobiLink server and a SQL Anywhere database." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_ML_SERVER", "MobiLink Server" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_ML_SERVER", //$NON-NLS-1$
                    "The MobiLink server lets you synchronize remote databases or applications with an ODBC-compliant consolidated database." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_DBLSN", "MobiLink Listener Utility" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_DBLSN", //$NON-NLS-1$
                    "The listener utility that configures and starts the Listener on Windows devices, including Windows Mobile." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_DBNS", "Broadcast Repeater Utility" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_DBNS", //$NON-NLS-1$
                    "A utility that allows SQL Anywhere clients to find SQL Anywhere database servers running on other subnets and through firewalls where UDP broadcasts normally do not reach." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_DBVSS", "SQL Anywhere Volume Shadow Copy Service" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_DBVSS", //$NON-NLS-1$
                    "SQL Anywhere is compatible with the Microsoft Volume Shadow Copy Service (VSS). " //$NON-NLS-1$
                            + "You can use VSS to create point-in-time snapshots of entire disk volumes or volume sets " //$NON-NLS-1$
                            + "and to make copies of files that are open for exclusive use by applications such as " //$NON-NLS-1$
                            + "the SQL Anywhere database server. VSS is supported on 32-bit Microsoft Windows XP operating " //$NON-NLS-1$
                            + "systems and on 32-bit and 64-bit editions of Microsoft Windows 2003 and later operating systems." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_RSHOST", "MobiLink Relay Server" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_RSHOST", //$NON-NLS-1$
                    "A set of web extensions that enable secure, load-balanced communication between mobile " //$NON-NLS-1$
                            + "devices and MobiLink, Afaria and OneBridge servers communicating through a web server." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_RSOE", "MobiLink Relay Server Outbound Enabler" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_RSOE", //$NON-NLS-1$
                    "A utility that manages all communication between a back-end server and the relay server farm." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_MLAGENT", "MobiLink Agent" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_MLAGENT", //$NON-NLS-1$
                    "The MobiLink agent manages the execution of remote tasks on a device. " //$NON-NLS-1$
                            + "It stores tasks to be executed and the results of tasks it has executed " //$NON-NLS-1$
                            + "in the agent database. The Agent synchronizes the agent database using " //$NON-NLS-1$
                            + "ordinary MobiLink synchronization." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_CLOUDAGENT", "Cloud Agent" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_CLOUDAGENT", //$NON-NLS-1$
                    "The cloud agent provides administration services for SQL Anywhere cloud hosts." }, //$NON-NLS-1$
            { "SERVICE_TYPE_NAME_ODATA", "OData Server Utility" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_TYPE_DESC_ODATA", //$NON-NLS-1$
                    "The OData server utility contains both the servlet implementation and " //$NON-NLS-1$
                            + "the components necessary to launch its own HTTP server." }, //$NON-NLS-1$

            // Service info
            { "SERVICE_INFO_REFRESHING_STATES", "Refreshing service states" }, //$NON-NLS-1$ //$NON-NLS-2$

            // Service Errors and Error Messages
            { "SERVICE_ERRM_CREATE_FAILED", "The service could not be created." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_MODIFY_FAILED", "The service could not be modified." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_DELETE_FAILED", "The service could not be deleted." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_NAME_EXISTS", //$NON-NLS-1$
                    "A service with the specified name and type already exists on this computer. " //$NON-NLS-1$
                            + "Either change the service type, or go back one page and change the service name." }, //$NON-NLS-1$
            { "SERVICE_ERRM_NAME_INVALID", //$NON-NLS-1$
                    "The service name is invalid. Service names may not contain spaces, slashes, or backslashes." }, //$NON-NLS-1$

            { "SERVICE_ERRM_ACCESS_DENIED", "The service '{0}' cannot be accessed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_CIRCULAR_DEPENDENCY", //$NON-NLS-1$
                    "The service '{0}' has a circular dependency of services which must be started before this service is started." }, //$NON-NLS-1$
            { "SERVICE_ERRM_EXCEPTION_IN_SERVICE", //$NON-NLS-1$
                    "The service '{0}' has raised an exception while handling the control request." }, //$NON-NLS-1$
            { "SERVICE_ERRM_INVALID_HANDLE", "The service '{0}' has an invalid handle." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_INVALID_NAME", "The service '{0}' has an invalid name." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_INVALID_PARAMETER", "The service '{0}' has an invalid parameter." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_INVALID_SERVICE_ACCOUNT", //$NON-NLS-1$
                    "The service '{0}' has an invalid account name, the account does not exist, " //$NON-NLS-1$
                            + "or the password for the specified account is invalid." }, //$NON-NLS-1$
            { "SERVICE_ERRM_INVALID_SERVICE_CONTROL", //$NON-NLS-1$
                    "The service '{0}' cannot respond to the specified control request because it is invalid for this service." }, //$NON-NLS-1$
            { "SERVICE_ERRM_NO_SUCH_USER", //$NON-NLS-1$
                    "The service '{0}' cannot be started because the specified user does not exist." }, //$NON-NLS-1$
            { "SERVICE_ERRM_PATH_NOT_FOUND", //$NON-NLS-1$
                    "The service '{0}' cannot be started because the system cannot find the executable path specified." }, //$NON-NLS-1$
            { "SERVICE_ERRM_SERVICE_ALREADY_RUNNING", "The service '{0}' is already running." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_DATABASE_LOCKED", //$NON-NLS-1$
                    "The service '{0}' cannot be accessed because the service database is locked." }, //$NON-NLS-1$
            { "SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL", //$NON-NLS-1$
                    "The service '{0}' cannot be started because a dependent service or service group cannot be started." }, //$NON-NLS-1$
            { "SERVICE_ERRM_SERVICE_DISABLED", //$NON-NLS-1$
                    "The service '{0}' cannot be started, either because it is disabled or because it has no enabled devices associated with it." }, //$NON-NLS-1$
            { "SERVICE_ERRM_SERVICE_DOES_NOT_EXIST", "The service '{0}' does not exist." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_EXISTS", "The service '{0}' already exists." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_LOGON_FAILED", //$NON-NLS-1$
                    "The service '{0}' cannot be started due to a logon failure. Check to see if the " //$NON-NLS-1$
                            + "account has \"Log on as service\" advanced privileges, or that the password is correct." }, //$NON-NLS-1$
            { "SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE", "The service '{0}' has been marked for deletion." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_NOT_ACTIVE", "The service '{0}' has not been started." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT", //$NON-NLS-1$
                    "The service '{0}' did not respond to the control request in a timely fashion." }, //$NON-NLS-1$
            { "SERVICE_ERRM_UNKNOWN_ERROR", "The service '{0}' has generated an unknown error." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_GRANT_FAILED", "An error occurred while trying to grant the " //$NON-NLS-1$ //$NON-NLS-2$
                    + "\"Log on as service\" advanced privilege. Please verify that the privilege "
                    + "has been granted by the NT User Manager." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ERRM_SERVICE_GROUP_EMPTY", "You must specify a service group." }, //$NON-NLS-1$ //$NON-NLS-2$

            // Service Create Wizard
            { "SERVICE_WIZ_WINT", "Create Service Wizard" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZT_NAME", "Welcome" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_NAME", "This wizard helps you create a new SQL Anywhere service." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_INTRO", //$NON-NLS-1$
                    "There are several advantages to installing SQL Anywhere services. " //$NON-NLS-1$
                            + "Windows registers the services in a special database and can start them " //$NON-NLS-1$
                            + "automatically if desired. They can even run when no users are logged in.\n\n" //$NON-NLS-1$
                            + "Security in Windows can also be enhanced by running certain SQL Anywhere services " //$NON-NLS-1$
                            + "(for example, network servers) under specific accounts." }, //$NON-NLS-1$
            { "SERVICE_WIZ_QUEM_NAME", "&What do you want to name the new service?" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_WIZ_WIZT_SERVICE_TYPE", "Select a Type" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_SERVICE_TYPE", //$NON-NLS-1$
                    "Choose the type of service that you wish to create from the list." }, //$NON-NLS-1$
            { "SERVICE_WIZ_QUEM_SERVICE_TYPE", "&Which type of service do you want to create?" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_LBCM_DESCRIPTION", "&Description:" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_WIZ_WIZT_EXECUTABLE", "Specify an Executable" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_EXECUTABLE", //$NON-NLS-1$
                    "Specify the full path and file name of the executable for this service." }, //$NON-NLS-1$
            { "SERVICE_WIZ_SENT_EXECUTABLE", //$NON-NLS-1$
                    "The default selection is usually suitable but you may specify another executable." }, //$NON-NLS-1$
            { "SERVICE_WIZ_QUEM_FILE_NAME", //$NON-NLS-1$
                    "&What executable do you want to use for this service?" }, //$NON-NLS-1$
            { "SERVICE_WIZ_BTTE_BROWSE", "B&rowse..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT", "Get &System Default" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT", "Get &Custom Default" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT", //$NON-NLS-1$
                    "Sa&ve this executable as the custom default" }, //$NON-NLS-1$

            { "SERVICE_WIZ_WIZT_PARAMETERS", "Specify Parameters" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_PARAMETERS", //$NON-NLS-1$
                    "Specify parameters for the executable, such as options or file names." }, //$NON-NLS-1$
            { "SERVICE_WIZ_QUEM_PARAMETERS", //$NON-NLS-1$
                    "&What parameters do you want to use for this service?" }, //$NON-NLS-1$

            { "SERVICE_WIZ_WIZT_ACCOUNT", "Select an Account" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_ACCOUNT", //$NON-NLS-1$
                    "Under which account do you want this service to run?" }, //$NON-NLS-1$
            { "SERVICE_WIZ_SENT_ACCOUNT", //$NON-NLS-1$
                    "You can choose to run this service under the special local system account " //$NON-NLS-1$
                            + "or under any other user account." }, //$NON-NLS-1$
            { "SERVICE_WIZ_RADB_LOCAL", "&Local system account" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT", //$NON-NLS-1$
                    "Allow service to &interact with desktop" }, //$NON-NLS-1$
            { "SERVICE_WIZ_RADC_OTHER", "&Other account:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_LBCM_PWD", "&Password:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_LBCM_CONFIRM_PWD", "&Confirm password:" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_WIZ_WIZT_STARTUP_TYPE", "Select a Startup Type" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_STARTUP_TYPE", //$NON-NLS-1$
                    "Choose one of the three options on how the service will be started." }, //$NON-NLS-1$
            { "SERVICE_WIZ_QUES_STARTUP_TYPE", //$NON-NLS-1$
                    "Which startup type do you want for this service?" }, //$NON-NLS-1$
            { "SERVICE_WIZ_RADB_AUTOMATIC", "&Automatic" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_AUTOMATIC", //$NON-NLS-1$
                    "The service starts automatically when the system starts." }, //$NON-NLS-1$
            { "SERVICE_WIZ_RADB_MANUAL", "&Manual" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_MANUAL", //$NON-NLS-1$
                    "The service starts only when requested by a user, or when a dependent service starts." }, //$NON-NLS-1$
            { "SERVICE_WIZ_RADB_DISABLED", "&Disabled" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_DISABLED", //$NON-NLS-1$
                    "Prevents the service from being started by the system, a user or a dependent service." }, //$NON-NLS-1$

            { "SERVICE_WIZ_WIZT_START_NOW", "Start the Service" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_WIZD_START_NOW", "Would you like the service to be started now?" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_START_NOW", //$NON-NLS-1$
                    "You can choose to start this service now as soon as this wizard is closed." }, //$NON-NLS-1$
            { "SERVICE_WIZ_CHKB_START_NOW", "&Start the service now" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_WIZ_SENT_FINISH", "Click Finish to create the service." }, //$NON-NLS-1$ //$NON-NLS-2$

            // LDAPServer Create Wizard 
            { "LDAPSERVER_WIZ_WINT", "Create LDAP Server Wizard" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_WIZT_NAME", "Welcome" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_QUEM_NAME", "&What do you want to name the new LDAP server?" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL", "Specify the Authentication URL" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL", //$NON-NLS-1$
                    "The authentication URL identifies the LDAP server's host (by name or IP address) " //$NON-NLS-1$
                            + "and port number. This URL is used when authenticating a user. The DN of the user obtained from " //$NON-NLS-1$
                            + "a prior DN search and the associated password are used when connecting." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL", //$NON-NLS-1$
                    "You can either specify the authentication URL directly, or specify the LDAP server's " //$NON-NLS-1$
                            + "encryption type, host name, and port number, and have Sybase Central build " //$NON-NLS-1$
                            + "the resulting URL for you." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE", //$NON-NLS-1$
                    "Which type of network encryption will be used when communicating with the LDAP server?" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_RADB_NO_ENCRYPTION", "N&o encryption (ldap:)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS", "&TLS (ldap: with TLS)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_RADB_SECURE_LDAP", "&Secure LDAP (ldaps:)" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_QUES_HOST_AND_PORT", //$NON-NLS-1$
                    "What are the host name and port number of the LDAP server?" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_LBCM_HOST", "&Host:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LBCM_PORT", "&Port:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL", "&Authentication URL:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE", "Trusted certificates file" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE", "Trusted &certificates file:" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_BTTE_BROWSE", "B&rowse..." }, //$NON-NLS-1$ //$NON-NLS-2$

            { "LDAPSERVER_WIZ_WIZT_SEARCH_URL", "Specify the Search URL" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_WIZD_SEARCH_URL", //$NON-NLS-1$
                    "The search URL identifies the LDAP server's host and port, as well as the " //$NON-NLS-1$
                            + "search to be performed to lookup the DN for a given database user ID." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_SENC_SEARCH_URL", //$NON-NLS-1$
                    "You can either specify the search URL directly, or specify its components and " //$NON-NLS-1$
                            + "have Sybase Central build the resulting URL for you. A search URL contains " //$NON-NLS-1$
                            + "a URL prefix (usually identical to the authentication URL), and the " //$NON-NLS-1$
                            + "following four components:" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_LBCM_NODE", "&1. Node:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LBCM_ATTRIBUTES", "&2. Attributes:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LABC_SCOPE", "3. Scope:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_RADB_BASE", "B&ase" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_RADB_ONE", "&One" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_RADB_SUB", "S&ub" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LBCM_FILTER", "&4. Filter:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_LBCM_SEARCH_URL", "&Search URL:" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD", //$NON-NLS-1$
                    "Specify the Distinguished Name (DN) and optionally the password of the user " //$NON-NLS-1$
                            + "the database will use to search the LDAP server. This user is not a " //$NON-NLS-1$
                            + "database user; rather it is a user defined by the LDAP server. This " //$NON-NLS-1$
                            + "user must have permissions within the LDAP server to search " //$NON-NLS-1$
                            + "for DNs by user ID in the locations specified by the search URL." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_LBCM_ACCESS_DN", "&Distinguished Name:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_CHKC_ACCESS_PWD", "&Password:" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "LDAPSERVER_WIZ_WIZT_TIMEOUT", "Specify the Connection Timeout and Number of Retries" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_WIZD_TIMEOUT", //$NON-NLS-1$
                    "These values apply to internal connections from the database server to the LDAP server, " //$NON-NLS-1$
                            + "not to connections from client applications to the database server. " //$NON-NLS-1$
                            + "The default values are preselected below." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT", //$NON-NLS-1$
                    "The connection timeout specifies the length of time to wait for a response when " //$NON-NLS-1$
                            + "establishing a connection to the LDAP server." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT", //$NON-NLS-1$
                    "&How long should the database server wait before timing-out?" }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS", "milliseconds" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS", "seconds" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES", //$NON-NLS-1$
                    "The number of connection retries specifies the number of times the database server " //$NON-NLS-1$
                            + "should attempt to establish a connection to the LDAP server before giving up." }, //$NON-NLS-1$
            { "LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES", //$NON-NLS-1$
                    "Ho&w many times should the database server reattempt the connection?" }, //$NON-NLS-1$

            // Service Properties
            { "SERVICE_PROP_WINT", "{0} Service Properties" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_RADB_AUTOMATIC", "A&utomatic" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_RADB_MANUAL", "&Manual" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_RADB_DISABLED", "&Disabled" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_PROP_SENC_EXECUTABLE", //$NON-NLS-1$
                    "This service will run the following executable:" }, //$NON-NLS-1$
            { "SERVICE_PROP_LBCM_FILE_NAME", "&File name:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_BTTE_BROWSE", "&Browse..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_LBCM_PARAMETERS", "&Parameters:" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_PROP_SENC_ACCOUNT", //$NON-NLS-1$
                    "This service will run under the following account:" }, //$NON-NLS-1$
            { "SERVICE_PROP_RADB_LOCAL", "&Local system account" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_CHKB_ALLOW_TO_INTERACT", //$NON-NLS-1$
                    "Allow service to &interact with desktop" }, //$NON-NLS-1$
            { "SERVICE_PROP_RADC_OTHER", "&Other account:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_LBCM_PWD", "&Password:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_LBCM_CONFIRM_PWD", "&Confirm password:" }, //$NON-NLS-1$
            { "SERVICE_PROP_QUES_GRANT_PRIVILEGE", //$NON-NLS-1$
                    "The selected account has not been granted the \"Log on as service\" advanced " //$NON-NLS-1$
                            + "privilege, which is necessary for the installation of the service. Would you " //$NON-NLS-1$
                            + "like this privilege to be granted when the service is installed?" }, //$NON-NLS-1$

            { "SERVICE_PROP_TPNL_SERVICE_GROUP", "Service group" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_SENT_SERVICE_GROUP", //$NON-NLS-1$
                    "You can assign this service to be a member of a service group, in order to ensure " //$NON-NLS-1$
                            + "that Windows starts your services in the correct order." }, //$NON-NLS-1$
            { "SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP", "&This service belongs to a service group" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_BTTE_CHANGE", "&Change..." }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_PROP_SENT_DEPENDENCIES", //$NON-NLS-1$
                    "Windows will ensure that all of the following services and at least one member of each " //$NON-NLS-1$
                            + "of the following service groups are started before this service is started." }, //$NON-NLS-1$
            { "SERVICE_PROP_BTTE_ADD_SERVICES", "Add &Services..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS", "Add Service &Groups..." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_BTTN_REMOVE", "&Remove" }, //$NON-NLS-1$ //$NON-NLS-2$

            { "SERVICE_PROP_SENT_POLLING", //$NON-NLS-1$
                    "The services folder can poll the system to determine the current state of each service." }, //$NON-NLS-1$
            { "SERVICE_PROP_CHKB_ENABLE_POLLING", "&Enable polling" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_LBLM_POLL_EVERY", "&Poll every" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_LABL_SECONDS", "seconds" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_PROP_NOTE_POLLING_VALUE_GLOBAL", //$NON-NLS-1$
                    "Note: The polling interval applies to all services. If it is too small, " //$NON-NLS-1$
                            + "it will affect the performance of this application." }, //$NON-NLS-1$

            // Service Assign Group Tear Off
            { "SERVICE_SET_GROUP_DLG_WINT", "Set Service Group" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_SET_GROUP_DLG_SENC_GROUPS", //$NON-NLS-1$
                    "Specify a new service group name or choose an existing service group from the list of candidates:" }, //$NON-NLS-1$
            { "SERVICE_SET_GROUP_DLG_RADB_NEW", "&New service group" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME", "&Service group name:" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_SET_GROUP_DLG_RADC_EXISTING", "&Existing service group:" }, //$NON-NLS-1$ //$NON-NLS-2$

            // Service Add Dependencies Tear Off
            { "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES", "Add Service Dependencies" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS", "Add Service Group Dependencies" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES", //$NON-NLS-1$
                    "&Choose one or more services from the list of candidates:" }, //$NON-NLS-1$
            { "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS", //$NON-NLS-1$
                    "&Choose one or more service groups from the list of candidates:" }, //$NON-NLS-1$

            // Misc strings
            { "SUBT_PERCENTAGE", "{0} %" }, //$NON-NLS-1$ //$NON-NLS-2$

            // Standard Task Dialog Messaging
            { "TASKDIALOG_SENE_WORKING", "Working. . ." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TASKDIALOG_SENT_COMPLETED", "Completed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TASKDIALOG_SENT_FAILED", "Failed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED", //$NON-NLS-1$
                    "&Close this window when the operation completes" }, //$NON-NLS-1$
            { "TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES", "&Messages:" } //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * Overrides ListResourceBundle.getContents(). Accesses the Object[][] that contains the keys/values managed by this Locale.
     * 
     * @return An Object[][] containing the user-viewable strings for this Locale.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so each call and each
        // instance yields the very same pairs. ListResourceBundle reads it once per bundle object
        // while building its key map, so a value changed in the array after that first lookup does
        // not reach the map that object already built.
        return contents;
    }
}
