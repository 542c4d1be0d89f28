/*
 * Supplies the plug-in's user-interface text as a Java resource bundle: menu labels, hints, dialog
 * titles, table headers, error messages and tips, each looked up by a string key. The only data is
 * the static key/value table; getContents hands that table to the ListResourceBundle machinery,
 * which turns it into a lookup map the first time a key is requested. Callers reach the text
 * through ResourceBundle.getBundle with this class's fully qualified name as the base name, then
 * getString. Under the standard bundle naming rules, locale-specific subclasses named with a
 * language suffix take precedence, and this class serves as the fallback.
 */
package com.sybase.relayserver.plugin.lang;

import java.util.ListResourceBundle;

/**
 * @exclude
 *
 * Strings for the English language.
 */
public class RSResourceBundle extends ListResourceBundle{
    /**
     * Each row must hold exactly two elements, a String key first and its value second, because
     * ListResourceBundle casts the first element of every row to String when it builds its map. A
     * null key or value in any row makes that build throw NullPointerException on the first
     * lookup. A key missing from this table and from any parent bundle makes getString throw
     * MissingResourceException. Several values carry placeholders such as {0} and {1}, which the
     * code that formats them must fill. The order of arguments follows the index, so for example
     * the '{0}' and '{1}' in DEPLOY_CONFIG_FILE_WARN_CANT_DEPLOY_TO_ALL_SERVERS take the first and
     * second arguments.
     */
    static final Object[][] contents = new Object[][] {

            {"RSPLUGIN_DISPLAY_NAME", "Relay Server 16"},

            { "FLDR_RELAY_SERVER_FARM", "Relay Server Farm" },

            /* Help menu */
            { "HLPM_MNAM_RELAYSERVER", "&Relay Server 16" },
            { "HLPM_MENU_HELP_TOPICS", "&Help Topics" },
            { "HLPM_MHNT_HELP_TOPICS", "Opens help for Relay Server 16." },
            { "HLPM_MENU_ONLINE_RESOURCES", "&SQL Anywhere Online Resources" },
            { "HLPM_MHNT_ONLINE_RESOURCES", "Opens the online resources for Relay Server 16." },
            { "HLPM_MENU_CHECK_FOR_SOFTWARE_UPDATES", "&Check For Updates" },
            { "HLPM_MHNT_CHECK_FOR_SOFTWARE_UPDATES", "Check the welreDex web site for updates to SQL Anywhere." },
            { "HLPM_MENU_CONFIGURE_UPDATE_CHECKER", "Configure &Update Checker" },
            { "HLPM_MHNT_CONFIGURE_UPDATE_CHECKER", "Control when this software checks for software updates." },

            /* Extras menu */
            { "EXTM_MNAM_RELAYSERVER", "&Relay Server 16" },

            /* Wizards */
            { "RSPLUGIN_NEW_CONFIG_FILE_WINT", "New Configuration File" },

            // Tasks
            { "TASK_NEW_CONFIGURATION_FILE", "New Relay Server configuration file" },
            { "TASK_HOME", "Home" },
            { "TASK_HELP_ON_RELAY_SERVER", "Help on Relay Server 16" },
            { "TASK_HELP_ON_CONFIGURATION_FILE", "Help on configuration files" },
            { "TASK_OPEN_CONFIGURATION_FILE", "Open a configuration file" },
            { "TASK_DEPLOY_CONFIGURATION_FILE", "Deploy the configuration file" },
            { "TASK_DEPLOY_SELECTED_CONFIGURATION_FILE", "Deploy selected configuration file(s)" },
            { "TASK_NEW_BACKEND_SERVER_FARM", "Add a backend server farm" },
            { "TASK_NEW_RELAY_SERVER", "Add a Relay Server" },
            { "TASK_NEW_BACKEND_SERVER", "Add a backend server" },

            { "TSKL_FARM", "Farm Tasks" },
            { "TSKL_CONFIG_FILE", "Configuration File Tasks" },
            { "TSKL_OTHER_TASKS", "Other Tasks" },
            { "TSKL_RELAY_SERVER", "Relay Server Tasks" },
            { "TSKL_BACKEND_SERVER_FARM", "Backend Server Farm Tasks" },

            // Tab pages
            { "TABP_CONFIGURATION_FILES", "Configuration Files" },
            { "TABP_CONTENTS", "Contents" },
            { "TABP_RELAY_SERVERS", "Relay Servers" },
            { "TABP_BACKEND_SERVERS", "Backend Servers" },

            // Folders
            { "RSPLUGIN_FOLD_NEW_CONFIGURATION_FILE", "Relay Server Configuration File" },

            // Toolbar
            { "TOOL_EDIT_CONFIGURATION_FILE", "&Open a Relay Server configuration file" },
            { "TOOL_NEW_CONFIGURATION_FILE", "&New Relay Server configuration file" },


            // Error messages
            { "ERRM_CANT_READ_CONFIG_FILE",
            "The Relay Server configuration file could not be read." },
            { "ERRM_COULD_NOT_SAVE_CONFIG_FILE",
            "Cannot save the configuration file \"{0}\"." },
            { "ERRM_UNKNOWN_ERROR", "Unknown error" },
            { "ERRM_OLD_SC_VERSION", "The Relay Server plug-in cannot be "
                    + "loaded because Sybase Central is older than version {0}." },
            { "ERRM_CANNOT_DELETE_CONFIG_FILE",
            "Cannot delete the configuration file \"{0}\"." },
            { "ERRM_SELECT_CONFIG_FILE_FIRST", "You must select at least "
            + "one configuration file to deploy." },

            // Column headers
            { "TBLH_FILENAME", "Name" },
            { "TBLH_FILENAME_TTIP", "Relay Server Configuration File Name" },
            { "TBLH_FOLDER", "Folder" },
            { "TBLH_FOLDER_TTIP", "The folder that contains the " +
            "configuration file" },
            { "TBLH_DATE_MODIFIED", "Date Modified" },
            { "TBLH_DATE_MODIFIED_TTIP", "The date when the file was last changed" },
            { "TBLH_HOST", "Host" },
            { "TBLH_HOST_TTIP", "Relay Server's network address" },
            { "TBLH_ENABLED", "Enabled" },
            { "TBLH_ENABLED_TTIP", "Whether the Relay Server is enabled" },
            { "TBLH_DESCRIPTION", "Description" },
            { "TBLH_DESCRIPTION_TTIP", "Relay Server Description" },
            { "TBLH_FARM_ID", "Farm" },
            { "TBLH_FARM_ID_TTIP", "Farm ID" },
            { "TBLH_ID", "ID" },
            { "TBLH_ID_TTIP", "ID" },

            // Remove File Dialog
            { "WINT_REMOVE_FILE", "Delete Configuration File" },
            { "LABL_REMOVE_FILE",
            "Are you sure you want to delete the following configuration files?" },
            { "RADB_REMOVE_FROM_LIST", "&Remove from list only" },
            { "RADB_REMOVE_AND_DELETE", "Re&move from list and my computer" },

            /* Menu Commands */
            /* Configuration File Menu*/
            { "MENU_GENERATE_RSOE_CONFIG_FILE_CMD", "&Generate RSOE Configuration Files..." },
            { "MHNT_GENERATE_RSOE_CONFIG_FILE_CMD", "Generate RSOE configuration files for each backend server." },
            { "MENU_REMOVE_CONFIGURATION_FILE", "&Delete" },
            { "MHNT_REMOVE_CONFIGURATION_FILE", "Deletes the selected items." },
            { "MENU_NEW_BACKEND_SERVER_FARM", "&Backend Server Farm..." },
            { "MHNT_NEW_BACKEND_SERVER_FARM", "Define a new backend server farm." },
            { "MENU_NEW_CONFIGURATION_FILE", "&Configuration File..." },
            { "MHNT_NEW_CONFIGURATION_FILE", "Create a new Relay Server configuration file." },
            { "MENU_NEW_RELAY_SERVER", "&Relay Server..." },
            { "MHNT_NEW_RELAY_SERVER", "Add a Relay Server to the farm." },
            { "MENU_DEPLOY_CONFIGURATION_FILE", "D&eploy..." },
            { "MHNT_DEPLOY_CONFIGURATION_FILE", "Send this configuration to a Relay Server farm." },
            { "MENU_REVERT_CONFIGURATION_FILE", "Re&vert" },
            { "MHNT_REVERT_CONFIGURATION_FILE", "Discard changes made to this configuration file." },
            { "MENU_OPEN_CONFIGURATION_FILE", "&Open Configuration File..." },
            { "MHNT_OPEN_CONFIGURATION_FILE", "Open a Relay Server configuration file." },
            { "MENU_IMPORT_CONFIGURATION_FILE", "&Import Configuration File..." },
            { "MHNT_IMPORT_CONFIGURATION_FILE", "Import configuration file from a running Relay Server." },
            { "MENU_PROPERTIES", "P&roperties" },
            { "MHNT_PROPERTIES", "Open properties for this object." },
            { "MENU_PASTE", "&Paste" },
            { "MHNT_PASTE", "Paste objects from the clipboard." },
            { "MENU_DELETE_BACKEND_SERVER", "&Delete" },
            { "MHNT_DELETE_BACKEND_SERVER", "Delete this backend server." },
            { "MENU_SAVE_CONFIGURATION_FILE", "&Save" },
            { "MHNT_SAVE_CONFIGURATION_FILE", "Save this configuration file." },

            /* Buttons */
            { "BTTN_OK", "OK" },
            { "BTTN_CANCEL", "Cancel" },
            { "BTTN_CLOSE", "Close" },
            { "BTTN_COPY", "&Copy" },

            /* States */
            { "ENABLED", "Enabled" },
            { "DISABLED", "Disabled" },

            /* Wizards */
            { "WINT_ERROR", "Error" },
            { "WINT_SAVE", "Save" },
            { "WINT_REVERT", "Revert" },
            { "LABL_DO_YOU_WANT_TO_SAVE_THIS_FILE", "The Relay Server configuration file \"{0}\" "
            + "has unsaved changes.\nDo you want to save this file? If "
            + "you click No, your changes will be discarded." },
            { "WINT_CREATE_RELAY_SERVER",               "Create Relay Server" },
            { "WINT_CREATE_BACKEND_SERVER_FARM",        "Create Backend Server Farm" },
            { "WINT_CREATE_BACKEND_SERVER",             "Create Backend Server" },

            { "WINT_RSCONFIG_FILE_PROPERTIES",          "{0} Configuration File Properties" },
            { "WINT_RELAY_SERVER_FARM_PROPERTIES",      "Relay Server Farm Properties" },
            { "WINT_RELAY_SERVER_PROPERTIES",           "{0} Relay Server Properties" },
            { "WINT_BACKEND_SERVER_FARM_PROPERTIES",    "{0} Backend Server Farm Properties" },
            { "WINT_BACKEND_SERVER_PROPERTIES",         "{0} Backend Server Properties" },

            /* Relay Server Farm Popup Menu*/
            { "MENU_NEW_BACKEND_SERVER", "&Backend Server..." },
            { "MHNT_NEW_BACKEND_SERVER", "Define a new backend server." },
            { "MENU_DELETE_BACKEND_SERVER_FARM", "&Delete" },
            { "MHNT_DELETE_BACKEND_SERVER_FARM", "Delete this backend server farm and all the servers it contains." },
            { "WARN_DELETE_BACKEND_SERVER_FARM", "You are about to delete the server farm and all the servers it contains." },

            /* Relay Servers Popup Menu */
            { "MENU_DELETE_RELAY_SERVER", "&Delete" },
            { "MHNT_DELETE_RELAY_SERVER", "Delete this Relay Server." },

            /* Backend Servers Popup Menu */
            { "MENU_CUT", "Cu&t"},
            { "MHNT_CUT", "Cut this object to the clipboard."},
            { "MENU_COPY", "&Copy" },
            { "MHNT_COPY", "Copy this object to the clipboard." },

            { "LABL_DO_YOU_WANT_TO_REVERT_THIS_FILE", "Are you sure you want to revert \"{0}\"?\n"
            + "Any changes you have made since last saving will be lost." },
            { "LABL_YOU_MUST_SAVE_BEFORE_DEPLOYING", "This configuration file contains unsaved changes. "
            + "You must save the file before deploying it.\nDo you want to save the file? If you click "
            + "No, the file will not be deployed."},
            { "ERRM_COULD_NOT_REVERT_CANT_READ_FILE",
            "The file could not be reverted because the original file could not be read."},

            /* Relay Server Configuration File */
            { "RSCONFIG_FILE_TYPE_DESCRIPTION", "Relay Server configuration file" },

            { "RELAY_SERVER_FARM_ERRM_DUPLICATE_HOST",  "There is already a Relay Server defined "
                + "for host '{0}'.\nChoose a different host." },
            { "RELAY_SERVER_FARM_PASTE_RELAY_SERVER_WINT",  "Paste Relay Server" },
            { "BACKEND_SERVER_FARM_ERRM_DUPLICATE_ID",  "There is already a backend server "
                + "with ID '{0}'.\nChoose a different ID." },
                { "BACKEND_SERVER_FARM_PASTE_RELAY_SERVER_WINT", "Paste Backend Server" },

            /* Sort Menus */

            { "CONFIGFILE_TABP_SORT_MENU_NAME",             "&Name" },
            { "CONFIGFILE_TABP_TBLH_ABRV_NAME",             "" },

            { "CONFIGFILE_TABP_SORT_MENU_FOLDER",           "&Folder" },
            { "CONFIGFILE_TABP_TBLH_ABRV_FOLDER",           "" },

            { "CONFIGFILE_TABP_SORT_MENU_DATE_MODIFIED",    "&Date Modified" },
            { "CONFIGFILE_TABP_TBLH_ABRV_DATE_MODIFIED",    "" },

            { "CONTENTS_TABP_SORT_MENU_FARM",                   "&Farm" },
            { "CONTENTS_TABP_TBLH_ABRV_FARM",                   "" },

            { "RELAYSERVER_TABP_SORT_MENU_HOST",                "&Host" },
            { "RELAYSERVER_TABP_TBLH_ABRV_HOST",                "" },

            { "RELAYSERVER_TABP_SORT_MENU_ENABLED",             "&Enabled" },
            { "RELAYSERVER_TABP_TBLH_ABRV_ENABLED",             "" },

            { "RELAYSERVER_TABP_SORT_MENU_DESCRIPTION",         "&Description" },
            { "RELAYSERVER_TABP_TBLH_ABRV_DESCRIPTION",         "" },

            { "BACKENDSERVER_TABP_SORT_MENU_ID",                "&ID" },
            { "BACKENDSERVER_TABP_TBLH_ABRV_ID",                "" },

            { "BACKENDSERVER_TABP_SORT_MENU_ENABLED",           "&Enabled" },
            { "BACKENDSERVER_TABP_TBLH_ABRV_ENABLED",           "" },

            { "BACKENDSERVER_TABP_SORT_MENU_DESCRIPTION",   "&Description" },
            { "BACKENDSERVER_TABP_TBLH_ABRV_DESCRIPTION",   "" },

            /* Property Dialog */

            { "LABLC_CONFIG_FILE_PPTY_LOCATION", "Location:" },

            { "LABLC_CONFIG_FILE_PPTY_SIZE", "Size:" },
            { "LABLC_CONFIG_FILE_PPTY_SIZE_VALUE", "{0} bytes" },

            { "LABLC_CONFIG_FILE_PPTY_MODIFIED", "Modified:" },

            /* **************************************************************
                     Relay Server Configuration File property sheet
             ****************************************************************/

            /* Relay Server Settings */
            { "RELAY_SERVER_PS_NEW_RELAY_SERVER", "New Relay Server" },
            { "TABP_GENERAL", "General" },
            { "TABP_NETWORK", "Network" },

            /* General */
            { "RELAY_SERVER_PS_ENABLED_CHKB", "&Enable this Relay Server" },
            { "RELAY_SERVER_PS_HOST_LABC", "&Host:" },
            { "RELAY_SERVER_PS_PING_BTTN", "&Ping" },
            { "RELAY_SERVER_PS_USE_HTTP_CHKB", "&Use HTTP" },
            { "RELAY_SERVER_PS_HTTP_PORT_LABC", "H&TTP port:" },
            { "RELAY_SERVER_PS_USE_HTTPS_CHKB", "Use HTTP&S" },
            { "RELAY_SERVER_PS_HTTPS_PORT_LABC", "HTTPS P&ort:" },
            { "RELAY_SERVER_PS_DESCRIPTION_LABC", "&Description:" },

            /* Errors */
            { "RELAY_SERVER_PS_ERRM_NO_HOST_NAME", "The host name cannot be empty." },
            { "RELAY_SERVER_PS_ERRM_BAD_HTTPS_PORT_NUMBER", "The HTTPS port must be"
                    + " between 1 and 65535, inclusive." },
            { "RELAY_SERVER_PS_ERRM_BAD_HTTP_PORT_NUMBER", "The HTTP port must be"
                    + " between 1 and 65535, inclusive." },
            { "RELAY_SERVER_PS_ERRM_BAD_PORT_NUMBERS", "The HTTP and HTTPS port numbers"
                + " cannot be the same." },
            { "RELAY_SERVER_PS_ERRM_NON_ASCII_HOST_NAME", "The host name can include only 7-bit ASCII characters." },
            { "RELAY_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION_NAME", "The description can include only 7-bit ASCII characters." },
            { "RELAY_SERVER_PS_ERRM_DUPLICATE_HOST_NAME", "The Relay Server farm already includes a Relay Server on host \"{0}\".", },

            /* Confirmation */
            { "RELAY_SERVER_PS_YES_BTTN", "&Yes" },
            { "RELAY_SERVER_PS_NO_BTTN", "&No" },

            /* **************************************************************
                                Backend Server property sheet
             ****************************************************************/

            /* General */
            { "BACKEND_SERVER_PS_NEW_BACKEND_SERVER", "New Backend Server" },
            { "BACKEND_SERVER_PS_ENABLED_CHKB",       "&Enable this backend server" },
            { "BACKEND_SERVER_PS_ID_LABC",            "&ID:" },
            { "BACKEND_SERVER_PS_FARM_LABC",          "&Farm:" },
            { "BACKEND_SERVER_PS_ENFORCE_MAC_CHECKING", "Enforce &MAC address checking" },
            { "BACKEND_SERVER_PS_MAC_ADDRESS_LABC", "&RSOE MAC address:" },
            { "BACKEND_SERVER_PS_DESCRIPTION_LABC",   "&Description:" },
            { "BACKEND_SERVER_PS_SECURITY_TOKEN_LABC", "&Security token:" },
            { "BACKEND_SERVER_PS_GENERATE_BTTN", "&Generate" },

            /* Errors */
            { "BACKEND_SERVER_PS_ERRM_NO_ID", "The ID cannot be empty." },
            { "BACKEND_SERVER_PS_ERRM_NON_ASCII_ID", "The ID can include only 7-bit ASCII characters." },
            { "BACKEND_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION", "The description can include only 7-bit ASCII characters." },
            { "BACKEND_SERVER_PS_ERRM_DUPLICATE_ID", "There is already a backend server defined with this ID." },

            /* Advanced */
            { "BACKEND_SERVER_PS_INHERIT_VERBOSITY_CB", "&Use backend server farm verbosity" },

            /* **************************************************************
                                Backend farm server property sheet
             ****************************************************************/

            /* General */
            { "BACKEND_SERVER_FARM_PS_NEW_BACKEND_SERVER", "New Backend Server Farm" },
            { "TABP_ADVANCED", "Advanced" },
            { "BACKEND_SERVER_FARM_PS_ENABLED_CHKB", "&Enable this backend server farm" },
            { "BACKEND_SERVER_FARM_PS_ID_LABC", "&ID:" },

            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_LABL",            "Client security"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROMPT",          "What protocol(s) should clients use to connect to backend servers?"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROTOCOL_LBCM",   "&Protocol:"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_EITHER_LABL",     "Either HTTP or HTTPS"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTP_LABL",       "HTTP"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTPS_LABL",      "HTTPS"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_LABL",           "Backend security"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROMPT",         "What protocol(s) should RSOE use to connect to the Relay Server farm?"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROTOCOL_LBCM",  "P&rotocol:"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_EITHER_LABL",    "Either HTTP or HTTPS"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTP_LABL",      "HTTP"},
            { "BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTPS_LABL",     "HTTPS"},

            { "BACKEND_SERVER_FARM_PS_DESCRIPTION_LABC", "&Description:" },

            /* Errors */
            { "BACKEND_SERVER_FARM_PS_ERRM_DUPLICATE_ID", "There is already a backend server called \"{0}\"."},

            /* Advanced */
            { "BACKEND_SERVER_FARM_PS_AFFINITY_LABL", "Client-Server Affinity" },
            { "BACKEND_SERVER_FARM_PS_SOCKET_LEVEL_AFFINITY_CHKB", "Socket-level affinity" },
            { "BACKEND_SERVER_FARM_PS_AFFINITY_SQLANYWHERE_LABL", "SQL Anywhere" },
            { "BACKEND_SERVER_FARM_PS_AFFINITY_MOBILINK_LABL", "MobiLink" },
            { "BACKEND_SERVER_FARM_PS_AFFINITY_CUSTOM_LABL", "Custom" },
            { "BACKEND_SERVER_FARM_PS_SERVER_TYPE_LBCM\t",          "Server &type:" },
            { "BACKEND_SERVER_FARM_PS_ACTIVE_COOKIE_CHKB",          "Active &cookie" },
            { "BACKEND_SERVER_FARM_PS_ACTIVE_HEADER_CHKB",          "Active &header" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_LABL",              "Verbosity" },
            { "BACKEND_SERVER_FARM_PS_INHERIT_VERBOSITY_CB",        "&Use Relay Server farm verbosity" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL",      "Verbosity {0}" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_0_LABL",            "Log errors" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_1_LABL",            "Log errors, warnings, and HTTP requests" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_2_LABL",            "Log errors, warnings, and detailed HTTP requests" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_3_LABL",            "" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_4_LABL",            "" },
            { "BACKEND_SERVER_FARM_PS_VERBOSITY_5_LABL",            "" },
            { "BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_TITLE", "Maximum Client Buffer Size"},
            { "BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_LABL", "This option affects the amount of memory used by the Relay Server.\n\n"
                    + "Increasing this value may increase performance when the Relay Server is handling many clients, however, "
                    + "setting it too high may result in excessive virtual memory swapping.\n\n"
                    + "Decreasing this value may give better performance if the Relay Server "
                    + "services many clients and is performing poorly due to memory swapping.\n\n"
                    + "The effect of this option is highly dependent on your environment.  The default value is 1 MB."},
            { "BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_SIZE_LBCM", "&Maximum client buffer size:"},
                    { "BACKEND_SERVER_FARM_PS_ERRM_BAD_CLIENT_BUFFER_SIZE",        "The maximum client buffer size must be larger than zero."},
            { "BACKEND_SERVER_FARM_PS_ERRM_CLIENT_BUFFER_SIZE_TOO_BIG",        "The maximum client buffer size must be smaller than 2 GB"},
            { "BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_GRPB", "Renew Overlapped Cookie"},
            { "BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_LABL", "When this option is enabled, the Relay Server will detect "
                    + "clients which use standard cookies across multiple concurrent connections and will renew them automatically.\n\n"
                    + "If you see timeout errors in the Relay Server log, selecting this option may fix the problem."},
            { "BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_CHKB", "&Renew overlapped cookie"},


            /* **************************************************************
                                    Relay Servers property sheet
             ****************************************************************/

            /* General */
            { "RELAY_SERVER_FARM_PS_ERRM_NO_PAD_SIZE", "The packet size must be larger than zero." },
            { "RELAY_SERVER_FARM_PS_MEMSIZE_LBCM", "&Shared memory size:" },
            { "RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_BYTES", "Bytes" },
            { "RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_KB", "KB" },
            { "RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_MB", "MB" },
            { "RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_GB", "GB" },
            { "RELAY_SERVER_FARM_PS_ERRM_NO_SHMEM", "The amount of shared memory cannot be empty." },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_LABL", "Verbosity" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL", "Verbosity {0}" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_0_LABL", "Log errors" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_1_LABL", "Log errors, warnings, and HTTP requests" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_2_LABL", "Debug level 2" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_3_LABL", "Debug level 3" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_4_LABL", "Debug level 4" },
            { "RELAY_SERVER_FARM_PS_VERBOSITY_5_LABL", "Debug level 5" },


            /* Advanced */
            { "RELAY_SERVER_FARM_PS_UPLOAD_PADDING_TITLE", "Upload Padding" },
            { "RELAY_SERVER_FARM_PS_USE_UPLOAD_PADDING_CB", "&Optimize data stream to reduce latency" },
            { "RELAY_SERVER_FARM_PS_ABOUT_UPLOAD_PADDING", "Selecting this option causes the Relay Server to send padding "
                + "packets to the Outbound Enabler (OE) to ensure that packets are delivered as soon as possible.  "
                + "This reduces latency if applications typically send many small requests.\n\n"
                +  "The size of the padding packets depends on your network configuration.  Refer to the "
                + "online help for instructions to determine the best packet size for your network." },
            { "RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_LABC", "&Padding packet size:" },
            { "RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_UNIT_LABL", "bytes" },

            /* **************************************************************
                                  Ping dialog
            ****************************************************************/

            { "WINT_PING", "Ping" },
            { "PING_ADDRESS_MSG", "Attempting to ping {0}" },
            { "PING_SUCCESS_MSG", "Successfully pinged {0}" },
            { "PING_FAILURE_MSG", "Could not ping {0}." },
            { "PING_HOST_DID_NOT_RESPOND", "This host is known, "
                    + "but did not respond to the ping." },
            { "PING_UNKNOWN_HOST", "This host is unknown." },
            { "DO_YOU_WANT_TO_USE_HOST_ANYWAY", "Do you want to use it anyway?" },

            /* **************************************************************
                               Generate RSOE Configuration Files
             ****************************************************************/

            { "WINT_GENERATE_RSOE_FILES", "Generate RSOE Configuration Files" },
            { "GRCF_LABL_ABOUT", "Use this window to generate configuration files"
                + " for the Relay Server Outbound Enablers (RSOE) which run on each the backend server "
                + "machines.\n\nThe generated files contain the options for connecting to the Relay"
                + " Server farm, but you have to add the parameters for connecting to the backend server." },
            { "GRCF_LBCM_DIRECTORY", "&Output directory:" },
            { "GRCF_BTTN_BROWSE", "&Browse..." },
            { "GRCF_BTTN_OK", "OK" },
            { "GRCF_BTTN_CANCEL", "Cancel" },
            { "GRCF_ERR_SPECIFY_DIRECTORY", "You must specify a directory." },
            { "GRCF_WARN_DIR_DOES_NOT_EXIST", "The directory does not exist. Do you want to create it?" },

            /* **************************************************************
                                    Deploy Configuration File
             ****************************************************************/

            // Welcome screen /////////////////////////////////////////////////
            { "WINT_DEPLOY_CONFIG_FILE_WIZ", "Deploy Configuration File" },

            // Identification screen //////////////////////////////////////////
            { "DEPLOY_CONFIG_FILE_WIZT_IDENTIFICATION", "Identification" },
            { "DEPLOY_CONFIG_FILE_WIZD_IDENTIFICATION", "Connect to a Relay Server" },

            {"DEPLOY_CONFIG_FILE_LBCM_URL", "Relay server &URL suffix:" },
            {"DEPLOY_CONFIG_FILE_SENT_CRENDENTIALS", "If the Relay Server requires "
                + "authentication, enter the credentials below." },
            {"DEPLOY_CONFIG_FILE_LBCM_USERNAME", "U&ser Name:" },
            {"DEPLOY_CONFIG_FILE_LBCM_PASSWORD", "&Password:" },
            {"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL_TITLE", "Error" },
            {"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL", "The URL cannot be empty." },

            {"DEPLOY_CONFIG_FILE_BTTE_ADD", "&Add..." },
            {"DEPLOY_CONFIG_FILE_BTTE_EDIT", "&Edit" },
            {"DEPLOY_CONFIG_FILE_BTTN_REMOVE", "&Remove" },

            // Server list ////////////////////////////////////////////////////
            {"DEPLOY_CONFIG_FILE_WIZT_SERVERLIST", "Server List" },
            {"DEPLOY_CONFIG_FILE_WIZD_SERVERLIST", "Select the Relay Servers "
                + "to receive the new configuration" },

            {"DEPLOY_CONFIG_FILE_TBLH_HOST", "Host" },
            {"DEPLOY_CONFIG_FILE_TBLH_DESCRIPTION", "Description" },
            {"DEPLOY_CONFIG_FILE_TBLH_HTTP_PORT", "HTTP Port" },
            {"DEPLOY_CONFIG_FILE_TBLH_HTTPS_PORT", "HTTPS Port" },

            {"DEPLOY_CONFIG_FILE_SERVERLIST_RELAY_SERVERS_LBCM", "Relay &Servers:" },
            {"DEPLOY_CONFIG_FILE_SERVERLIST_QUEST_DELETE_SERVERS",
                                        "Are you sure you want to remove the selected server?" },
            {"DEPLOY_CONFIG_FILE_SERVERLIST_EDIT_SERVER_WINT", "Edit Server" },
            {"DEPLOY_CONFIG_FILE_SERVERLIST_ADDING_SERVER_WINT", "Adding Relay Server"},
            {"DEPLOY_CONFIG_FILE_SERVERLIST_CLOSE_BTTN", "Close" },

            {"DEPLOY_CONFIG_FILE_ARI_RETRY_RADB", "&Retry" },
            {"DEPLOY_CONFIG_FILE_ARI_IGNORE_RADB", "&Ignore this server"},
            {"DEPLOY_CONFIG_FILE_ARI_QUEST_WHAT_TO_DO", "What do you want to do?" },

            // Add server dialog //////////////////////////////////////////////
            {"DEPLOY_CONFIG_FILE_ASD_WINT", "Add Server" },
            {"DEPLOY_CONFIG_FILE_ASD_ADDING_SERVER_LABL", "Adding Relay Server '{0}'" },

            // Relay server list done /////////////////////////////////////////
            {"DEPLOY_CONFIG_FILE_RSLD_WINT", "Checking Configuration" },
            {"DEPLOY_CONFIG_FILE_RSLD_LABL", "Contacting Relay Servers" },

            // Error //////////////////////////////////////////////////////////
            {"DEPLOY_CONFIG_FILE_WINT_ERROR", "Error" },

            // Errors and warnings
            {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_CONNECT_TO_HOST",
                                        "Could not connect to '{0}'." },
            {"DEPLOY_CONFIG_FILE_WARN_CANT_DEPLOY_TO_ALL_SERVERS",
                                        "The configuration file for '{0}' mentions a Relay Server "
                                        + "running on '{1}'.  That other computer cannot be "
                                        + "contacted, so its configuration cannot be updated. If you "
                                        + "ignore this error, you may put your Relay Servers into an "
                                        + "inconsistent state."},
            {"DEPLOY_CONFIG_FILE_ERRM_CANT_READ_CONFIG_FILE",
                                        "The Relay Server's configuration file could not be read." },
            {"DEPLOY_CONFIG_FILE_ERRM_UNKNOWN_HOST",
                                        "The host '{0}' is unknown." },
            {"DEPLOY_CONFIG_FILE_ERRM_SOCKET_TIMEOUT",
                                        "The Relay Server was found, but did not respond." },
            {"DEPLOY_CONFIG_FILE_ERRM_CONNECTION_REFUSED",
                                        "The Relay Server was found, but it refused the connection." },
            {"DEPLOY_CONFIG_FILE_ERRM_IO_EXCEPTION",
                                        "Could not contact the Relay Server." },
            { "DEPLOY_CONFIG_FILE_ERRM_SELECT_A_RELAY_SERVER", "You must select at least one Relay Server "
                + "to receive the new configuration." },

            {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_ADD_SERVER",
                                        "There was a problem adding the Relay Server." },
            {"DEPLOY_CONFIG_FILE_ERRM_WAS_NOT_DEPLOYED",
                                        "The configuration was not deployed to '{0}'" },
            {"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_DEPLOY_RETRY",
                                        "The configuration could not be deployed to '{0}'\n"
                                            + "Do you want to retry?" },
            {"DEPLOY_CONFIG_FILE_ERRM_DEPLOYMENT_ABORTED",
                                        "\n*** Deployment was aborted ***" },


            // Add And Edit Relay Server dialogs //////////////////////////////

            { "ADDEDITRELAYSERVER_HOST_LBCM", "&Host:" },
            { "ADDEDITRELAYSERVER_PROTOCOL_LABC", "Protocol:" },
            { "ADDEDITRELAYSERVER_USE_HTTP_RADB", "&Use HTTP" },
            { "ADDEDITRELAYSERVER_HTTP_PORT_LBCM", "H&TTP port:" },
            { "ADDEDITRELAYSERVER_USE_HTTPS_RADB", "Use HTTP&S" },
            { "ADDEDITRELAYSERVER_HTTPS_PORT_LBCM", "HTTPS p&ort:" },
            { "ADDEDITRELAYSERVER_OK_BTTN", "OK" },
            { "ADDEDITRELAYSERVER_CANCEL_BTTN", "Cancel" },

            // Errors
            { "ADDEDITRELAYSERVER_ERRM_HOST_CANT_BE_EMPTY", "The host "
                        + "name cannot be empty." },
            { "ADDEDITRELAYSERVER_ERRM_BAD_HTTP_PORT", "The HTTP port "
                        + "number must be between 1 and 65535." },
            { "ADDEDITRELAYSERVER_ERRM_BAD_HTTPS_PORT", "The HTTPS port "
                        + "number must be between 1 and 65535." },

            /* **************************************************************
                                    Ping Relay Server dialog
            ****************************************************************/

            { "PING_DIALOG_WINT", "Ping Relay Server" },
            { "PING_DIALOG_LABL_PINGING", "Attempting to ping {0}" },
            { "PING_DIALOG_ERRM_MALFORMED_URL", "The URL is malformed.\n{0}" },
            { "PING_DIALOG_ERRM_SERVER_NOT_FOUND", "The Relay Server could not be found.\n{0}" },
            { "PING_DIALOG_LABL_SUCCESSFUL", "The Relay Server was pinged successfully." },
            { "PING_DIALOG_BTTN_OK", "OK" },
            { "PING_DIALOG_BTTN_CANCEL", "Cancel" },

            /* **************************************************************
                                     Toolbar Tips
            ****************************************************************/

            {"CREA_TTIP_NEW_CONFIGURATION_FILE",     "New Configuration File" },
            {"CREA_TTIP_OPEN_CONFIGURATION_FILE",    "Open Configuration File" },
            { "CREA_TTIP_IMPORT_CONFIGURATION_FILE", "Import Configuration File" },
            {"CREA_TTIP_SAVE",                       "Save" },
            {"CREA_TTIP_NEW_RELAY_SERVER",           "New Relay Server" },
            {"CREA_TTIP_NEW_BACKEND_SERVER_FARM",    "New Backend Server Farm" },
            {"CREA_TTIP_NEW_BACKEND_SERVER",    "New Backend Server" },

            /* **************************************************************
                                Relay Server Configuration File
             ****************************************************************/

            // Deploy dialog //////////////////////////////////////////////////

            { "RSCONFIGFILE_DEPLOY_DLG_WINT", "Deploy Configuration" },
            { "RSCONFIGFILE_DEPLOY_DLG_EXAMPLE_LABL",
                                "Example:\t/ias_relay_server/admin/rs_admin.dll (Windows)\n"
                              + "\t/admin/iarelayserver/ (Linux)"
                               },
            { "RSCONFIGFILE_DEPLOY_DLG_LBCM_STATUS", "&Status:" },

            { "RSCONFIGFILE_DEPLOY_DLG_CHECKING",
                                        "Checking Relay Server configurations" },

            { "RSCONFIGFILE_DEPLOY_DLG_QUEST_DIFFERENT_CONFIGS",
                  "The Relay Servers to which you are deploying have different configurations.\n"
                + "Are you sure you want to deploy this configuration?" },

            { "RSCONFIGFILE_DEPLOY_DLG_CONFIRM_WINT",   "Confirm" },

            { "RSCONFIGFILE_DEPLOY_DLG_ERRM_COULD_NOT_READ_CONFIG",
                                        "The new configuration file could not be read.\n{0}"},

            { "RSCONFIGFILE_DEPLOY_DLG_ERROR_WINT",     "Error" },

            // status box
            { "RSCONFIGFILE_DEPLOY_DLG_DEPLOYING_MSG",
                                        "Deploying to '{0}'" },

            { "RSCONFIGFILE_DEPLOY_DLG_DONE",           "Done" },

            // Import dialog //////////////////////////////////////////////////

            { "RSCONFIGFILE_IMPORT_DLG_WINT", "Import Configuration File" },

            { "RSCONFIGFILE_IMPORT_DLG_LBCM_RELAY_SERVER_URL",
                    "&Relay server URL:" },
            { "RSCONFIGFILE_IMPORT_DLG_SENT_AUTHENTICATION", "If the Relay "
                +"Server requires authentication, enter credentials below." },
            { "RSCONFIGFILE_IMPORT_DLG_LBCM_USER_NAME", "&User name:" },
            { "RSCONFIGFILE_IMPORT_DLG_LBCM_PASSWORD", "&Password:" },

            { "RSCONFIGFILE_IMPORT_DLG_EXAMPLE_LABL",
                                "Example:\thttps://myhost:443/ias_relay_server/admin/rs_admin.dll (Windows)\n"
                              + "\thttps://myhost:443/admin/iarelayserver/ (Linux)"
                               },

            /* RSOE Configuration File Messages */
            {"INFO_RSOE_FILE_GENERATION_NO_SERVERS", "You must have at least one back end server to generate RSOE configuration files."},
            {"INFO_RSOE_FILE_GENERATION_SUCCEEDED", "The RSOE configuration files were generated successfully."},
            {"ERRM_RSOE_FILE_GENERATION_FAILED", "The RSOE configuration files could not be generated."},
            {"ERRM_FILE_NOT_WRITABLE", "The file '{0}' is not writable."},
            {"ERRM_DIRECTORY_CREATION_FAILED", "The directory could not be created."},

            /* utility functions */
            {"RSCONFIGFILE_ERRM_LOAD_FAILED", "Could not load Relay Server configuration." },
            {"RSCONFIGFILE_ERRM_SAVE_FAILED", "Could not save Relay Server configuration."},

            /* Tip of the Day */
            {"TOTD_NEW_RELAY_SERVER_PLUGIN", "With Sybase Central, you can easily " +
            "compose and deploy configuration files to your Relay Server farm."},
            {"TOTD_MAX_CLIENT_BUFFER", "You can optimize the amount of memory used by " +
            "the Relay Server by setting the max_client_buffer configuration option."},
            {"TOTD_RENEW_OVERLAPPED_COOKIE", "You can fix timeout errors for clients " +
            "that share a cookie across connections by setting the " +
            "renew_overlapped_cookie option."},
            {"TOTD_UP_PAD_SIZE", "You may be able to improve network performance by "+
            "tuning the amount of the padding used by the Outbound Enabler.  See the " +
            "up_pad_size option for more details."},

            { "RSOE_CONFIG_FILE_BACKEND_SERVER_FARM_NAME", "Backend server farm name" },
            { "RSOE_CONFIG_FILE_BACKEND_SERVER_NAME", "Backend server name" },
            { "RSOE_CONFIG_FILE_RELAY_SERVER_CONNECTION_STRING", "Relay Server connection string" },
            { "RSOE_CONFIG_FILE_SECURITY_TOKEN", "Security token" },
            { "RSOE_CONFIG_FILE_BACKEND_SERVER_CONNECTION_STRING", "Backend server connection string" },
            { "RSOE_CONFIG_FILE_VERBOSITY_LEVEL", "Verbosity level" },
            { "RSOE_CONFIG_FILE_RETRY_TIMEOUT", "Retry timeout (in seconds)" }

        };



    /**
     * Returns the contents of use by getObject.
     *
     * @return the contents
     */
    @Override
    public Object[][] getContents(){

        // ListResourceBundle calls this once, when it builds its lookup map lazily. It returns the
        // same static array to every instance, so all instances of this bundle read from one
        // shared table.
        return contents;
    };



};
