/*
 * Maps string keys to the fixed English text of a desktop plugin's tabs, labels, mnemonic letters,
 * wizard pages, menu items, hints, error messages and prompts, in the form the standard Java
 * resource-bundle lookup expects. The table lives in one static array, and the single overridden
 * method hands that array to ListResourceBundle. On the first lookup, ListResourceBundle reads the
 * array once and builds a key-to-value map from it. Later lookups by key, such as
 * getString("ERR_CONN_FAIL"), are answered from that map.
 */
package com.sybase.mobilink.plugin;

import java.util.ListResourceBundle;

/**
 * Every entry is plain text, so lookups never compute anything: getObject or getString returns the
 * stored string exactly as written. That includes any "&" inside it and any {n} placeholder, which
 * whatever reads the string must interpret. Some labels carry an inline "&" before a letter, for
 * example "&Enable this gateway". Others pair a label key with a separate key holding one letter,
 * for example USER_BTTN_MODIFY "Modify..." with USER_MNEM_MODIFY_BTN "M".
 */
public class MLResourceBundle extends ListResourceBundle implements MLResourceConstants {

    /**
     * Each inner array is a {key, value} pair, and the key must be a String. ListResourceBundle
     * throws NullPointerException while building its map if any key or value is null, and a
     * ClassCastException if a key is not a String. Position in the array does not affect lookup;
     * keys are matched exactly and are case-sensitive. When a key appears twice, the later pair
     * overwrites the earlier one in the map. Entries with {0}, {1} or {2} are MessageFormat
     * patterns. For example, MSG_PROPERTIES_OF formatted with "Users" gives "Properties of Users",
     * and MSG_SCRIPT_INFO "[{0}] {2} {1}" with "v1", "name", "SQL" gives "[v1] SQL name". Inside
     * such patterns an apostrophe must be doubled, as in ''{0}''.
     */
    public static final Object[][] contents = {

            { "MLPLUG_COPYRIGHT",
                    "Copyright © 1989-2004, Example Corp., Portions Copyrighted 2002-2004, Acme Labs Ltd.\n"
                            + "All rights reserved. All unpublished rights reserved. This software contains\n"
                            + "confidential and trade secret information of Acme Labs Ltd. Use, duplication\n"
                            + "or disclosure of the software and documentation by the U.S. Government is subject to\n"
                            + "restrictions set forth in a license agreement between the Government and Acme\n"
                            + "Labs Ltd. or other written agreement specifying the Government's rights to use\n"
                            + "the software and any applicable FAR provisions, for example, FAR 52.227-19.\n\n"

                            + "This product includes code licensed from RSA Security, Inc. Some portions licensed from\n"
                            + "IBM are available at http://oss.software.ibm.com/icu4j/.\n\n"

                            + "Acme Labs Ltd., 100 Example Street, Springfield, XX 00000, USA" },

            { "TABP_GENERAL", "General" }, { "TABP_CONFIG", "Configuration" }, { "TABP_ACCOUNT", "Account" },
            { "TABP_DEPEND", "Dependencies" }, { "TABP_CONNECTION", "Connection" }, { "TABP_POLLING", "Polling" },
            { "TABP_LOGIC", "Logic" }, { "TABP_SERVER", "Server" }, { "TABP_PORTS", "Ports" }, { "TABP_HEADERS", "Headers" },
            { "TABP_DELIVERY", "Delivery" }, { "TABP_GATEWAYS", "Gateways" }, { "TABP_IDENTIFICATION", "Identification" },
            { "TABP_SMTP", "SMTP" },

            { "DB_LABL_TYPE", "Type:" }, { "DB_LABL", "Database" }, { "DB_LABL_VERSION", "Version:" },

            { "USER_LABL", "User" }, { "USER_LABL_TYPE", "Type:" }, { "USER_LABL_ID", "User ID:" },
            { "USER_LABL_PASSWORD", "Password:" }, { "USER_BTTN_MODIFY", "Modify..." }, { "USER_MNEM_MODIFY_BTN", "M" },
            { "USER_LABL_NONE", "(none)" },

            { "USERAUTH_LABL_USERNAME", "User name:" }, { "USERAUTH_MNEM_USERNAME", "U" },
            { "USERAUTH_BTTN_NO_PASSWORD", "No Password" }, { "USERAUTH_MNEM_NO_PASSWORD", "N" },
            { "USERAUTH_LABL_CONFIRM", "Confirm password:" }, { "USERAUTH_MNEM_CONFIRM", "C" },
            { "USERAUTH_BTTN_PASSWORD", "Password:" }, { "USERAUTH_MNEM_PASSWORD", "P" },
            { "USERAUTH_WINT", "User Authentication - {0}" },

            { "VERSION_LABL", "Version" }, { "VERSION_LABL_DESC", "Description:" }, { "VERSION_MNEM_DESC", "D" },
            { "VERSION_LABL_TYPE", "Type:" }, { "VERSION_LABL_ID", "Version ID:" },

            { "NOTIFIER_TITLE", "{0} Notifier Properties" }, { "NOTIFIER_LABL", "Notifier" },
            { "NOTIFIER_LABL_DESC", "Description:" }, { "NOTIFIER_MNEM_DESC", "D" }, { "NOTIFIER_LABL_TYPE", "Type:" },
            { "NOTIFIER_LABL_ENABLED", "&Enable this notifier" },
            { "NOTIFIER_LABL_GUI", "Display &control window when running" },
            { "NOTIFIER_CONN_ISOLATION", "Isolation Level" }, { "NOTIFIER_CONN_ISO0", "Read &uncommitted (level 0)" },
            { "NOTIFIER_CONN_ISO1", "Read &committed (level 1)" }, { "NOTIFIER_CONN_ISO2", "&Repeatable read (level 2)" },
            { "NOTIFIER_CONN_ISO3", "&Serializable (level 3)" },
            { "NOTIFIER_CONN_CONNECT_STRING", "Co&nnection String:" },
            { "NOTIFIER_POLLING_PREDEFINED", "Poll &every:" }, { "NOTIFIER_POLLING_CUSTOM", "Use this polling &interval:" },
            { "NOTIFIER_POLLING_EVERY30SEC", "30 seconds" }, { "NOTIFIER_POLLING_EVERY1MIN", "1 minute" },
            { "NOTIFIER_POLLING_EVERY5MIN", "5 minutes" }, { "NOTIFIER_POLLING_EVERY10MIN", "10 minutes" },
            { "NOTIFIER_POLLING_EVERY15MIN", "15 minutes" }, { "NOTIFIER_POLLING_EVERY20MIN", "20 minutes" },
            { "NOTIFIER_POLLING_EVERY30MIN", "30 minutes" }, { "NOTIFIER_POLLING_EVERY1HR", "1 hour" },
            { "NOTIFIER_POLLING_EVERY2HR", "2 hours" }, { "NOTIFIER_POLLING_EVERY4HR", "4 hours" },
            { "NOTIFIER_POLLING_EVERY8HR", "8 hours" }, { "NOTIFIER_POLLING_EVERY12HR", "12 hours" },
            { "NOTIFIER_POLLING_EVERY", "Every" }, { "NOTIFIER_POLLING_HOURS", "&hours," },
            { "NOTIFIER_POLLING_MINUTES", "&minutes, and" }, { "NOTIFIER_POLLING_SECONDS", "&seconds" },
            { "NOTIFIER_LOGIC_EVENT", "When this notifier &event occurs:" },
            { "NOTIFIER_LOGIC_STATEMENT", "E&xecute this SQL statement:" },

            { "CARRIER_TITLE", "{0} Carrier Properties" }, { "CARRIER_LABL", "Carrier" },
            { "CARRIER_LABL_DESC", "Description:" }, { "CARRIER_MNEM_DESC", "D" }, { "CARRIER_LABL_TYPE", "Type:" },
            { "CARRIER_LABL_ENABLED", "&Enable this carrier" },
            { "CARRIER_IDENTIFICATION_NETWORK", "Network &Provider ID:" },
            { "CARRIER_SMTP_USER_PREFIX", "User &Prefix:" },
            { "CARRIER_SMTP_DOMAIN", "&Domain:" },

            { "GATEWAY_DELIVERY_CONFIRM", "&Confirm message delivery" },
            { "GATEWAY_DELIVERY_TIMEOUT_TITLE", "Confirmation Timeout" },
            { "GATEWAY_DELIVERY_PREDEFINED", "Timeout &after:" },
            { "GATEWAY_DELIVERY_CUSTOM", "Use this &timeout:" },
            { "GATEWAY_DELIVERY_AFTER30SEC", "30 seconds" }, { "GATEWAY_DELIVERY_AFTER1MIN", "1 minute" },
            { "GATEWAY_DELIVERY_AFTER5MIN", "5 minutes" }, { "GATEWAY_DELIVERY_AFTER10MIN", "10 minutes" },
            { "GATEWAY_DELIVERY_AFTER15MIN", "15 minutes" }, { "GATEWAY_DELIVERY_AFTER20MIN", "20 minutes" },
            { "GATEWAY_DELIVERY_AFTER25MIN", "25 minutes" }, { "GATEWAY_DELIVERY_AFTER30MIN", "30 minutes" },
            { "GATEWAY_DELIVERY_AFTER", "After" }, { "GATEWAY_DELIVERY_MINUTES", "&minutes, and" },
            { "GATEWAY_DELIVERY_SECONDS", "&seconds" },
            { "GATEWAY_DELIVERY_CLIENT_TITLE", "Client Version" },
            { "GATEWAY_DELIVERY_CLIENT_DETAILS",
                    "For messages sent directly through this gateway, the gateway needs to know which client version to support." },
            { "GATEWAY_DELIVERY_CLIENT_900", "This gateway &only supports 9.0.0 clients" },
            { "GATEWAY_DELIVERY_CLIENT_POST_900", "This gateway only supports 9.0.1 and &higher clients" },

            { "GLOBALSETTINGS_TITLE", "Global Notification Properties" },
            { "GLOBALSETTINGS_VERBOSITY", "&Verbosity:" }, { "GLOBALSETTINGS_VERBOSITY_0", "No tracing (level 0)" },
            { "GLOBALSETTINGS_VERBOSITY_1", "Startup and shutdown tracing (level 1)" },
            { "GLOBALSETTINGS_VERBOSITY_2", "Show notifications (level 2)" },
            { "GLOBALSETTINGS_VERBOSITY_3", "Full tracing (level 3)" },

            { "SMTPGATEWAY_TITLE", "{0} SMTP Gateway Properties" }, { "SMTPGATEWAY_LABL", "SMTP Gateway" },
            { "SMTPGATEWAY_LABL_DESC", "Description:" }, { "SMTPGATEWAY_MNEM_DESC", "D" },
            { "SMTPGATEWAY_LABL_TYPE", "Type:" }, { "SMTPGATEWAY_LABL_ENABLED", "&Enable this gateway" },
            { "SMTPGATEWAY_SERVER_HOST", "&Host:" },
            { "SMTPGATEWAY_SERVER_AUTH_TITLE", "Authentication" },
            { "SMTPGATEWAY_SERVER_LOGIN", "The server requires &authentication" },
            { "SMTPGATEWAY_SERVER_USER", "&User:" },
            { "SMTPGATEWAY_SERVER_PASSWORD", "&Password:" },
            { "SMTPGATEWAY_HEADERS_FROM", "&From:" },

            { "UDPGATEWAY_TITLE", "{0} UDP Gateway Properties" }, { "UDPGATEWAY_LABL", "UDP Gateway" },
            { "UDPGATEWAY_LABL_DESC", "Description:" }, { "UDPGATEWAY_MNEM_DESC", "D" },
            { "UDPGATEWAY_LABL_TYPE", "Type:" }, { "UDPGATEWAY_LABL_ENABLED", "&Enable this gateway" },
            { "UDPGATEWAY_PORTS_ORIGIN_TITLE", "Origin Port" },
            { "UDPGATEWAY_PORTS_ORIGIN_DEFAULT", "Use a &system-assigned port" },
            { "UDPGATEWAY_PORTS_ORIGIN_CUSTOM", "Use &this port:" },
            { "UDPGATEWAY_PORTS_DESTINATION_TITLE", "Destination Port" },
            { "UDPGATEWAY_PORTS_DESTINATION_DEFAULT", "Use the &default port (5001)" },
            { "UDPGATEWAY_PORTS_DESTINATION_CUSTOM", "Use this &port:" },
            { "UDPGATEWAY_PORTS_NETWORK_TITLE", "Network Address" },
            { "UDPGATEWAY_PORTS_NETWORK_DEFAULT", "Use the default &network address" },
            { "UDPGATEWAY_PORTS_NETWORK_CUSTOM", "Use this &address:" },

            { "DEVICETRACKERGATEWAY_TITLE", "{0} Device Tracker Gateway Properties" },
            { "DEVICETRACKERGATEWAY_LABL", "Device Tracker Gateway" }, { "DEVICETRACKERGATEWAY_LABL_DESC", "Description:" },
            { "DEVICETRACKERGATEWAY_MNEM_DESC", "D" }, { "DEVICETRACKERGATEWAY_LABL_TYPE", "Type:" },
            { "DEVICETRACKERGATEWAY_LABL_ENABLED", "&Enable this gateway" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_WHICH", "Use these gateways for device tracking:" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYUDP", "Only the &UDP gateway" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYSMTP", "Only the &SMTP gateway" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_BOTH", "&Both the UDP gateway and the SMTP gateway" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_UDP", "U&DP gateway:" },
            { "DEVICETRACKERGATEWAY_GATEWAYS_SMTP", "S&MTP gateway:" },

            { "SHAREVERSION_LABL", "Version:" }, { "SHAREVERSION_MNEM", "V" }, { "SHAREVERSION_LABL_EVENT", "Event:" },

            { "DELETE_CONFIRM_LABL", "Are you sure you want to delete the selected object(s)?" },
            { "DELETE_BTTN_YES", "Yes" }, { "DELETE_BTTN_NO", "No" },
            { "DELETE_MNEM_YES", "Y" }, { "DELETE_MNEM_NO", "N" },

            { "SERVICE_LABL_ML_SERVICE", "MobiLink Synchronization" },
            { "SERVICE_LABL_TYPE", "Service type:" }, { "SERVICE_LABL_STYPE", "Type:" },
            { "SERVICE_LABL", "Service" }, { "SERVICE_LABL_STATUS", "Status:" },
            { "SERVICE_LABL_STARTUP", "Startup type:" }, { "SERVICE_RADB_AUTOMATIC", "Automatic" },
            { "SERVICE_MNEM_AUTOMATIC", "T" }, { "SERVICE_RADB_MANUAL", "Manual" }, { "SERVICE_MNEM_MANUAL", "M" },
            { "SERVICE_RADB_DISABLED", "Disabled" }, { "SERVICE_MNEM_DISABLED", "D" },
            { "SERVICE_LABL_FILENAME", "File name:" }, { "SERVICE_MNEM_FILENAME", "F" },
            { "SERVICE_LABL_PARAMETERS", "Parameters:" }, { "SERVICE_MNEM_PARAMETERS", "r" },
            { "SERVICE_LABL_PASSWORD", "Password:" }, { "SERVICE_MNEM_PASSWORD", "P" },
            { "SERVICE_LABL_SERVICE_ACCOUNT", "The service will run under the following account:" },
            { "SERVICE_RADB_LOCAL", "Local system account" }, { "SERVICE_MNEM_LOCAL", "L" },
            { "SERVICE_RADB_OTHER", "Other account:" }, { "SERVICE_MNEM_OTHER", "O" },
            { "SERVICE_LABL_CONFIRM", "Confirm password:" }, { "SERVICE_MNEM_CONFIRM", "C" },
            { "SERVICE_LABL_ALLOW", "Allow service to interact with desktop" }, { "SERVICE_MNEM_ALLOW", "S" },
            { "SERVICE_LABL_GROUP_ORDER", "This service belongs to the following load ordering group:" },
            { "SERVICE_MNEM_GROUP_ORDER", "T" }, { "SERVICE_LABL_SERVICE_BEFORE",
                    "Windows will ensure that at least one member of each of the following services or service groups will be started before this service is started." },
            { "SERVICE_BTTN_CHANGE", "Change..." }, { "SERVICE_MNEM_CHANGE", "C" },
            { "SERVICE_BTTN_ADD_SERVICE", "Add Services..." }, { "SERVICE_MNEM_ADD_SERVICE", "S" },
            { "SERVICE_BTTN_ADD_GROUP", "Add Service Groups..." }, { "SERVICE_MNEM_ADD_GROUP", "G" },
            { "SERVICE_BTTN_REMOVE", "Remove" }, { "SERVICE_MNEM_REMOVE", "R" },

            { "ADDGROUP_LABL_CHOOSE", "Choose groups from the list that you would like the current service to depend on:" },
            { "ADDGROUP_TBLH_GROUPS", "Groups" },

            { "ADDSERVICE_LABL_CHOOSE",
                    "Choose services from the list that you would like the current service to depend on:" },
            { "ADDSERVICE_TBLH_SERVICES", "Services" },

            { "LOOKUP_LABL_CHANGE_INTRO",
                    "The following service groups exist on your system. You may choose one of them or enter a new group name below." },
            { "LOOKUP_LABL_SERVER_LIST", "Server:" }, { "LOOKUP_MNEM_SERVER_LIST", "S" },
            { "LOOKUP_LABL_OTHER_GRP_LIST", "Other Groups:" }, { "LOOKUP_MNEM_OTHER_GRP_LIST", "O" },
            { "LOOKUP_LABL_SELECTED_GRP", "Selected Group:" }, { "LOOKUP_MNEM_SELECTED_GRP", "G" },

            { "TESTSCRIPT_LABL_USER", "User:" }, { "TESTSCRIPT_MNEM_USER", "U" },
            { "TESTSCRIPT_LABL_VERSION", "Version:" }, { "TESTSCRIPT_MNEM_VERSION", "V" },
            { "TESTSCRIPT_BTTN_HELP", "Help" }, { "TESTSCRIPT_MNEM_HELP", "H" },
            { "TESTSCRIPT_BTTN_TEST", "Test" }, { "TESTSCRIPT_MNEM_TEST", "T" },
            { "TESTSCRIPT_BTTN_CLOSE", "Close" }, { "TESTSCRIPT_MNEM_CLOSE", "C" },
            { "TESTSCRIPT_BTTN_OPTIONS", "Options..." }, { "TESTSCRIPT_MNEM_OPTIONS", "O" },

            { "TSOPTION_LABL_SYNC_TABLES", "Synchronization Tables:" }, { "TSOPTION_MNEM_SYNC_TABLES", "T" },
            { "TSOPTION_BTTN_ADD", "Add >>" }, { "TSOPTION_MNEM_ADD", "A" },
            { "TSOPTION_BTTN_DELETE", "<< Delete" }, { "TSOPTION_MNEM_DELETE", "D" },
            { "TSOPTION_LABL_SYNC_ORDER", "Synchronized Table Order:" }, { "TSOPTION_MNEM_SYNC_ORDER", "O" },
            { "TSOPTION_BTTN_DEFAULT", "Default" }, { "TSOPTION_MNEM_DEFAULT", "e" },
            { "TSOPTION_BTTN_OK", "OK" }, { "TSOPTION_BTTN_CANCEL", "Cancel" }, { "TSOPTION_BTTN_HELP", "Help" },

            { "VERSIONW1_LABL_WELCOME", "The Add Version Wizard allows you to add a new version." },
            { "VERSIONW1_LABL_NAME", "What is the name of the new version?" }, { "VERSIONW1_MNEM_NAME", "n" },
            { "VERSIONW1_LABL_DESC", "What is the description of the new version?" }, { "VERSIONW1_MNEM_DESC", "d" },

            { "NOTIFIERW1_LABL_WELCOME", "The Add Notifier Wizard allows you to add a new notifier." },
            { "NOTIFIERW1_LABL_NAME", "What is the name of the new notifier?" }, { "NOTIFIERW1_MNEM_NAME", "n" },
            { "NOTIFIERW1_LABL_DESC", "What is the description of the new notifier?" }, { "NOTIFIERW1_MNEM_DESC", "d" },

            { "CARRIERW1_LABL_WELCOME", "The Add Carrier Wizard allows you to add a new carrier." },
            { "CARRIERW1_LABL_NAME", "What is the name of the new carrier?" }, { "CARRIERW1_MNEM_NAME", "n" },
            { "CARRIERW1_LABL_DESC", "What is the description of the new carrier?" }, { "CARRIERW1_MNEM_DESC", "d" },

            { "GATEWAYW1_LABL_WELCOME", "The Add Gateway Wizard allows you to add a new gateway." },
            { "GATEWAYW1_LABL_NAME", "What is the name of the new gateway?" }, { "GATEWAYW1_MNEM_NAME", "n" },
            { "GATEWAYW1_LABL_TYPE", "What is the type of the new gateway?" }, { "GATEWAYW1_MNEM_TYPE", "t" },
            { "GATEWAYW1_LABL_DESC", "What is the description of the new gateway?" }, { "GATEWAYW1_MNEM_DESC", "d" },

            { "USERW1_LABL_WELCOME", "The Add User Wizard allows you to add a new user." },
            { "USERW1_LABL_NAME", "What is the name of the new user?" }, { "USERW1_MNEM_NAME", "u" },
            { "USERW1_BTTN_NOPWD", "No Password" }, { "USERW1_MNEM_NOPWD", "N" }, { "USERW1_BTTN_PWD", "Password" },
            { "USERW1_MNEM_PWD", "P" }, { "USERW1_LABL_CONFIRM", "Confirm password:" }, { "USERW1_MNEM_CONFIRM", "C" },

            { "SYNCTABLEW1_LABL_WELCOME",
                    "The Add Synchronized Table Wizard allows you to add a remote table name to the"
                            + " list of synchronized tables." },
            { "SYNCTABLEW1_BTTN_REM_TABLE", "Specify the remote table name:" }, { "SYNCTABLEW1_MNEM_REM_TABLE", "r" },
            { "SYNCTABLEW1_LABL_CON_SAME",
                    "Consolidated has a table with the same name as the remote table." },
            { "SYNCTABLEW1_MNEM_CON_SAME", "C" },
            { "SYNCTABLEW1_LABL_OWNER", "Select the owner of the consolidated table with the same name:" },
            { "SYNCTABLEW1_MNEM_OWNER", "e" },
            { "SYNCTABLEW1_LABL_CON_LIST", "Select the consolidated table:" },
            { "SYNCTABLEW1_MNEM_CON_LIST", "t" },

            { "SCRIPTW1_LABL_TS_WELCOME", "The Add Synchronizing Table Script Wizard allows you to"
                    + " add a new table script." },
            { "SCRIPTW1_LABL_CS_WELCOME", "The Add Connection Script Wizard allows you to add a new" + " connection script." },
            { "SCRIPTW1_LABL_VERSION", "What is the version for the script?" }, { "SCRIPTW1_MNEM_VERSION", "v" },
            { "SCRIPTW1_LABL_EVENT", "What event is the new script for?" }, { "SCRIPTW1_MNEM_EVENT", "e" },
            { "SCRIPTW1_LABL_LANG", "What is the language for the script?" }, { "SCRIPTW1_MNEM_LANG", "l" },
            { "SCRIPTW1_BTTN_SCRIPT", "Edit the script of the new event immediately." },
            { "SCRIPTW1_MNEM_SCRIPT", "s" },

            { "SERVICEW1_LABL_WELCOME", "The Add Service Wizard allows you to add a new MobiLink service." },
            { "SERVICEW1_LABL_NAME", "What is the name of the new service?" }, { "SERVICEW1_MNEM_NAME", "w" },
            { "SERVICEW1_LABL_STARTUP", "Which startup option would you like?" },
            { "SERVICEW1_BTTN_AUTO", "Automatic (starts every time the system starts)." },
            { "SERVICEW1_MNEM_AUTO", "A" }, { "SERVICEW1_BTTN_MANUAL", "Manual (can be started by a user)." },
            { "SERVICEW1_MNEM_MANUAL", "M" }, { "SERVICEW1_BTTN_DISABLE", "Disabled (cannot be started)." },
            { "SERVICEW1_MNEM_DISABLE", "D" },

            { "SERVICEW2_LABL_PATH_FULL", "You must specify the name and complete path of the executable" +
                    " file for the new service.  Generally, the default selection will be suitable." +
                    "  However, you may specify your own executable if you wish." },
            { "SERVICEW2_LABL_PATH", "What is the executable file for the new service?" },
            { "SERVICEW2_MNEM_PATH", "e" }, { "SERVICEW2_LABL_DEFAULT", "Default" },
            { "SERVICEW2_MNEM_DEFAULT", "D" },

            { "SERVICEW3_LABL_SWITCH", "What parameters do you want to use for this service?" },
            { "SERVICEW3_MNEM_SWITCH", "c" }, { "SERVICEW3_LABL_PATH", "Path:" }, { "SERVICEW3_MNEM_PATH", "P" },

            { "SERVICEW4_LABL_WELCOME", "Most services can run under the special LocalSystem account," +
                    " but you can specify a particular user account if you wish.  For working with " +
                    "accounts, you must have Administrator permissions." },
            { "SERVICEW4_LABL_WELCOME2", "Please specify the account under which the new service" +
                    " should be run." }, { "SERVICEW4_BTTN_LOCAL", "Local system account." },
            { "SERVICEW4_MNEM_LOCAL", "L" }, { "SERVICEW4_BTTN_OTHER", "Other:" }, { "SERVICEW4_MNEM_OTHER", "O" },
            { "SERVICEW4_LABL_PWD", "Password:" }, { "SERVICEW4_MNEM_PWD", "P" },
            { "SERVICEW4_LABL_CONF", "Confirm:" }, { "SERVICEW4_MNEM_CONF", "C" },

            { "SERVICEW5_LABL_WELCOME", "You can either allow the new service to interact with the desktop" +
                    " or let it run quietly in the background." },
            { "SERVICEW5_LABL_WELCOME2", "Would you like the service to be started as soon as it is created?" },
            { "SERVICEW5_BTTN_ALLOW", "Allow service to interact with desktop." },
            { "SERVICEW5_MNEM_ALLOW", "A" }, { "SERVICEW5_BTTN_START", "Start service when created." },
            { "SERVICEW5_MNEM_START", "S" },

            { "SERVICEW6_LABL_WELCOME", "The new service will have the following properties:" },
            { "SERVICEW6_LABL_NAME", "Name:" }, { "SERVICEW6_LABL_PATH", "Path:" },
            { "SERVICEW6_LABL_PARAM", "Parameters:" }, { "SERVICEW6_LABL_STARTUP", "Startup:" },
            { "SERVICEW6_LABL_ACCOUNT", "Account:" }, { "SERVICEW6_LABL_INTERACTION", "Interaction:" },
            { "SERVICEW6_LABL_START", "Start now:" }, { "SERVICEW6_LABL_DONE", "Click Finish to create the new service." },

            { "SISIMPORTW1_WELCOME", "The Import Notification Settings wizard allows you to import notification settings "
                    + "into the consolidated database from a file on disk." },
            { "SISIMPORTW1_BROWSE", "&Browse" }, { "SISIMPORTW1_PROMPT", "&Import the following file:" },
            { "SISIMPORTW2_COL_NAME", "Name" }, { "SISIMPORTW2_COL_NAME_HINT", "The name of a notification object." },
            { "SISIMPORTW2_COL_TYPE", "Type" }, { "SISIMPORTW2_COL_TYPE_HINT", "The type of a notification object." },
            { "SISIMPORTW2_OBJECTS", "Select the carriers, gateways and notifiers you wish to &import:" },
            { "SISIMPORTW2_SELECT_ALL", "&Select All" }, { "SISIMPORTW2_CLEAR_ALL", "&Clear All" },
            { "SISIMPORTW3_COL_NAME", "Name" }, { "SISIMPORTW3_COL_NAME_HINT", "The name of a global notification setting." },
            { "SISIMPORTW3_GLOBALS", "Select the global notification settings you wish to &import:" },
            { "SISIMPORTW3_SELECT_ALL", "&Select All" }, { "SISIMPORTW3_CLEAR_ALL", "&Clear All" },

            { "SISEXPORTW1_WELCOME", "The Export Notification Settings wizard allows you to export notification settings "
                    + "from the consolidated database to a file on disk." },
            { "SISEXPORTW1_BROWSE", "&Browse" }, { "SISEXPORTW1_PROMPT", "&Create the following file:" },
            { "SISEXPORTW2_COL_NAME", "Name" }, { "SISEXPORTW2_COL_NAME_HINT", "The name of a notification object." },
            { "SISEXPORTW2_COL_TYPE", "Type" }, { "SISEXPORTW2_COL_TYPE_HINT", "The type of a notification object." },
            { "SISEXPORTW2_OBJECTS", "Select the carriers, gateways and notifiers you wish to &export:" },
            { "SISEXPORTW2_SELECT_ALL", "&Select All" }, { "SISEXPORTW2_CLEAR_ALL", "&Clear All" },
            { "SISEXPORTW3_COL_NAME", "Name" }, { "SISEXPORTW3_COL_NAME_HINT", "The name of a global notification setting." },
            { "SISEXPORTW3_GLOBALS", "Select the global notification settings you wish to &export:" },
            { "SISEXPORTW3_SELECT_ALL", "&Select All" }, { "SISEXPORTW3_CLEAR_ALL", "&Clear All" },

            { "D_ML_SYNC", "MobiLink Synchronization 9" }, { "D_CONN_SCRIPTS", "Connection Scripts" },
            { "D_CONN_SCRIPT", "Connection Script" }, { "D_OWNERS", "Tables (Owner)" },
            { "D_SERVICES", "Services" }, { "D_SYNC_TABLES", "Synchronized Tables" }, { "D_USERS", "Users" },
            { "D_VERSIONS", "Versions" }, { "D_SIS", "Notification" }, { "D_NOTIFIERS", "Notifiers" },
            { "D_GATEWAYS", "Gateways" }, { "D_SMTP", "SMTP" }, { "D_UDP", "UDP" }, { "D_DEVICETRACKER", "Device Tracker" },
            { "D_CARRIERS", "Carriers" },

            { "D_DEFAULT_USER", "<Default User>" }, { "H_ALLOW_NULL", "Allows Nulls" }, { "H_COMMENT", "Comment" },
            { "H_DESC", "Description" }, { "H_ENABLED", "Enabled" }, { "H_EVENT", "Event" }, { "H_FOLDER", "Folders" },
            { "H_NAME", "Name" }, { "H_OWNER", "Owner" }, { "H_PROGRESS", "Progress" },
            { "H_PUBLICATION", "Synchronized Publication" }, { "H_SCRIPT", "Script" },
            { "H_SCRIPT_LANG", "Script Language" }, { "H_STARTUP", "Startup" }, { "H_STATUS", "Status" }, { "H_TYPE", "Type" },
            { "H_USER_ID", "User ID" }, { "H_VERSION", "Version" }, { "M_CONNECT", "Connect..." },
            { "M_MNEM_CONNECT", "C" }, { "M_DELETE", "Delete" }, { "M_MNEM_DELETE", "D" }, { "M_DISCONNECT", "Disconnect" },
            { "M_MNEM_DISCONNECT", "D" }, { "M_HELP", "MobiLink Synchronization 9" }, { "M_OPEN", "Open" },
            { "M_MNEM_OPEN", "O" }, { "M_PROPERTIES", "Properties" }, { "M_MNEM_PROPERTIES", "P" },

            { "M_SET_LANG_SQL", "Set Script Language to SQL" }, { "M_MNEM_SET_LANG_SQL", "Q" },
            { "M_SET_LANG_JAVA", "Set Script Language to Java" }, { "M_MNEM_SET_LANG_JAVA", "J" },
            { "M_SET_LANG_DNET", "Set Script Language to .NET" }, { "M_MNEM_SET_LANG_DNET", "N" },

            { "M_SERVICE_CONTINUE", "Continue" }, { "M_MNEM_SERVICE_CONTINUE", "C" }, { "M_SERVICE_PAUSE", "Pause" },
            { "M_MNEM_SERVICE_PAUSE", "a" }, { "M_SERVICE_START", "Start" }, { "M_MNEM_SERVICE_START", "S" },
            { "M_SERVICE_STOP", "Stop" }, { "M_MNEM_SERVICE_STOP", "t" },

            { "M_SYNC_TABLE_ADD", "Add to Synchronized Tables" }, { "M_MNEM_SYNC_TABLE_ADD", "S" },
            { "M_TEST_SCRIPT", "Test Scripts" }, { "M_MNEM_TEST_SCRIPT", "T" }, { "M_VERSION_SHARE", "Share Version" },
            { "M_MNEM_VERSION_SHARE", "S" }, { "M_VERSION_UNSHARE", "Unshare Version" }, { "M_MNEM_VERSION_UNSHARE", "U" },
            { "M_ENABLE", "Enable" }, { "M_MNEM_ENABLE", "E" }, { "M_DISABLE", "Disable" }, { "M_MNEM_DISABLE", "I" },
            { "M_SIS_IMPORT", "Import Settings..." }, { "M_MNEM_SIS_IMPORT", "I" },
            { "M_SIS_EXPORT", "Export Settings..." }, { "M_MNEM_SIS_EXPORT", "E" },

            { "EXTM_MNAM_ML", "MobiLink Synchronization 9" },
            { "EXTM_MENU_SIS_IMPORT", "Import Notification Settings..." },
            { "EXTM_MHNT_SIS_IMPORT", "Import notification settings." },
            { "EXTM_MENU_SIS_EXPORT", "Export Notification Settings..." },
            { "EXTM_MHNT_SIS_EXPORT", "Export notification settings." },

            { "ERR_BAD_NAME", "The name is too long or contains invalid characters. "
                    + "Please choose another name." },

            { "ERR_BAD_SETUP_SCRIPT", "The setup script has not run properly. Some MobiLink " + "synchronization tables are missing.\n" },
            { "ERR_CONN_ALREADY_CONNECTED", "You're already connected to the database." },
            { "ERR_CONN_FAIL", "Connection failed. Please check the connection settings." },

            { "ERR_CONN_FAIL_DISCONNECT", "While trying to disconnect from the database, the " + "following error was reported: {0}" },

            { "ERR_CREATE", "The object could not be created.\n" },
            { "ERR_CREATE_DUPLICATE", "\"{0}\" already exists. Please choose another name." },

            { "ERR_SISIMPORT_FILE_NOT_EXIST", "The selected file does not exist or cannot be read." },
            { "ERR_SISIMPORT_NO_FILE", "Please select a file to import." },
            { "ERR_SISIMPORT_FAILED", "No notification settings could be imported due to an " + "error reading the file." },
            { "ERR_SISIMPORT_NO_OBJECTS", "No notification settings are defined in the file." },

            { "ERR_SISEXPORT_NO_FILE", "Please enter a filename for the exporting." },
            { "ERR_SISEXPORT_OVERWRITE_FILE", "The file already exists, do you wish to overwrite it?" },
            { "ERR_SISEXPORT_DIRECTORY", "The specified path is a directory, not a file." },
            { "ERR_SISEXPORT_FAILED", "No notification settings could be exported due to " + "an error writing the file." },

            { "ERR_OLD_SC_VERSION", "The ML plugin cannot be loaded because the viewer is older " + "than version {0}." },
            { "ERR_SCRIPT_EMPTY", "Event with empty script will not be saved, [{1}]" + " {0} will be deleted." },
            { "ERR_SCRIPT_INVALID_CLASSNAME", "Invalid classname {0}" },

            { "ERR_SERVICE_PATH_NOT_FOUND", "The service could not start because the path to " + "the binary could not be found. " + "Edit the service configuration." },
            { "ERR_SERVICE_NOT_ACTIVE", "The service is already stopped or the stop is pending." },
            { "ERR_SERVICE_NOT_EXIST", "The service does not exist." },
            { "ERR_SERVICE_INVALID_NAME", "Encountered an invalid service name." },
            { "ERR_SERVICE_INVALID_HANDLE", "Invalid Service Handle for this service. " + "Operation not completed." },
            { "ERR_SERVICE_INVALID_PARAMETER", "An invalid parameter was specified for creating this service. The service was not created." },
            { "ERR_SERVICE_INVALID_ACCOUNT", "The account specified does not exist as an NT user account." },
            { "ERR_SERVICE_CIRCULAR_DEPENDENCY", "Circular dependency was specified. The service could not be started." },
            { "ERR_SERVICE_ACCESS_DENIED", "Access to this service is denied." },
            { "ERR_SERVICE_DATABASE_LOCKED", "The Service Database is currently in use. This service cannot be accessed." },
            { "ERR_SERVICE_ALREADY_RUNNING", "This service is already running or is in the " + "process of starting up." },
            { "ERR_SERVICE_INVALID_CONTROL", "The requested control is invalid." },
            { "ERR_SERVICE_DISABLED", "This service has been disabled. The operation cannot be carried out." },
            { "ERR_SERVICE_MARKED_FOR_DELETE", "This service has already been marked for delete." },
            { "ERR_SERVICE_LOGON_FAILED", "The service did not start due to a logon failure. Check to see if the account has \"Log on as service\" advanced privileges, or that the password is correct." },
            { "ERR_SERVICE_REQUEST_TIMEOUT", "The service timed out! The service is probably configured incorrectly." },
            { "ERR_SERVICE_DEPENDENCY_FAIL", "The dependency service or group failed to start." },
            { "ERR_SERVICE_NO_SUCH_USER", "The specified user does not exist." },
            { "ERR_SERVICE_EXCEPTION", "An exception occurred in the service while handling " + "the control request." },
            { "ERR_SERVICE_UNKNOWN_ERROR", "There was an error while carrying out the operation. " + "Please make sure the service is configured correctly." },
            { "ERR_SERVICE_NO_SCJSERV", "The library {0} could not be loaded. This may be " +
                    "because the provider is being re-loaded (in which " +
                    "case you need to restart the viewer) or because the " +
                    "library could not be found in the Adaptive Server Anywhere " +
                    "installation. Service management will not be available." },

            { "ERR_SERVICE_PROBLEM_GRANTING", "There was an error while trying to grant the \"Log" +
                    " on as service\" advanced privilege.  Please verify it has been granted " +
                    "through the NT User Manager." },
            { "ERR_SERVICE_EXISTS", "A service by that name already exists. Please choose another name." },
            { "ERR_SERVICE_INVALID_CHAR", "Service names may not contain spaces, slashes, or backslashes. Please enter a new name." },
            { "ERR_SERVICE_EXE_NOT_EXIST", "The executable specified does not exist. You must choose an existing file." },
            { "ERR_SERVICE_PWD_NOT_CONFIRMED", "The password was not confirmed correctly." },
            { "ERR_SERVICE_CANNOT_RECONFIGURE", "An error occurred while trying to reconfigure this service.  " + "Please check your selection and try again." },

            { "ERR_SHOWING_HELP", "Help could not be displayed." },

            { "ERR_SYNC_TABLE_DUPLICATE", "\"{0}\" is already a synchronized table. " + "Please choose another table name." },
            { "ERR_UPGRADE_DB", "Please upgrade the consolidate database for use with the MobiLink Synchronization Server." },
            { "ERR_USER_PWD_NOT_CONFIRM", "The password was not confirmed correctly." },

            { "ERR_VERSION_NONE", "Please add a new version first." },

            { "ERR_VERSION_ALREADY_EXIST", "The specified version of script already exists." },
            { "ERR_VERSION_NOT_SHARED", "This version of script is not currently shared with other scripts." },
            { "ERR_VERSION_REFERENCED_BY_CS", "<{0}> is referenced by other connection script(s)." + " It will not be deleted." },
            { "ERR_VERSION_REFERENCED_BY_TS", "<{0}> is referenced by other table script(s)." + " It will not be deleted." },

            { "HINT_CONNECT", "Connect to a database." }, { "HINT_DELETE", "Delete the selected item(s)." },
            { "HINT_DISCONNECT", "Disconnect from the database." },
            { "HINT_HELP", "Opens help for MobiLink Synchronization 9." },
            { "HINT_OPEN", "Open the container." },
            { "HINT_PROPERTIES", "Display the properties of the selected item." },
            { "HINT_SET_LANG_SQL", "Set SQL as the script language." },
            { "HINT_SET_LANG_JAVA", "Set Java as the script language." },
            { "HINT_SET_LANG_DNET", "Set .NET as the script language." },
            { "HINT_SERVICE_START", "Starts the selected service." },
            { "HINT_SERVICE_STOP", "Shuts down the selected service." },
            { "HINT_SERVICE_PAUSE", "Temporarily interrupt's the service's execution." },
            { "HINT_SERVICE_CONTINUE", "Continues the service's execution." },
            { "HINT_SYNC_TABLE_ADD", "Add to the Synchronize Tables Folder." },
            { "HINT_TEST_SCRIPT", "Test the connection and table scripts." },
            { "HINT_VERSION_SHARE", "Share the script with another version." },
            { "HINT_VERSION_UNSHARE", "Unshare this version of script." }, { "HINT_ENABLE", "Enable the selected item." },
            { "HINT_DISABLE", "Disable the selected item." },
            { "HINT_SIS_IMPORT", "Import notification settings from a file." },
            { "HINT_SIS_EXPORT", "Export notification settings to a file." },

            { "MSG_ACCOUNT", "Account" }, { "MSG_CONFIGURATION", "Configuration" },
            { "MSG_DEPENDENCIES", "Dependencies" }, { "MSG_GENERAL", "General" },
            { "MSG_LANG_DNET", ".NET" }, { "MSG_LANG_JAVA", "Java" }, { "MSG_LANG_SQL", "SQL" }, { "MSG_NO", "No" },
            { "MSG_NONE", "(none)" }, { "MSG_PROPERTIES_OF", "Properties of {0}" },
            { "MSG_SCRIPT_INFO", "[{0}] {2} {1}" }, { "MSG_YES", "Yes" },

            { "MSG_GATEWAY_TYPE_SMTP", "SMTP" }, { "MSG_GATEWAY_TYPE_UDP", "UDP" },
            { "MSG_GATEWAY_TYPE_DEVICETRACKER", "Device Tracker" }, { "MSG_GATEWAY_TYPE_UNKNOWN", "Unknown" },
            { "MSG_PBO_TYPE_NOTIFIER", "Notifier" }, { "MSG_PBO_TYPE_CARRIER", "Carrier" },
            { "MSG_PBO_TYPE_GATEWAY_SMTP", "SMTP Gateway" },
            { "MSG_PBO_TYPE_GATEWAY_UDP", "UDP Gateway" },
            { "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER", "Device Tracker Gateway" },
            { "MSG_PBO_TYPE_UNKNOWN", "Unknown" },

            { "MSG_TEST_TITLE", "Test Scripts" },
            { "MSG_TEST_ERR_REPORTED", "Scripts testing completed. {0} Error(s) found." },
            { "MSG_TEST_ERR", "Error: {0}" }, { "MSG_TEST_FOR", "{0}: Testing {1} {2} ........." },
            { "MSG_TEST_SYNC_TABLE_ORDER", "Synchronized Tables Order: " },
            { "MSG_TEST_OPTIONS_TITLE", "Test Scripts Options - Synchronized Table Order" },

            { "MSG_DELETE_TITLE", "Confirm Delete" }, { "MSG_SYNC_TABLE_ADD", "Add Synchronized Table" },
            { "MSG_SYNC_TABLE_WIZ_PAGE1", "Add Name of a Remote Synchronized Table" },
            { "MSG_SYNC_TABLE_NONE", "No synchronized tables." }, { "MSG_CONN_SCRIPT_ADD", "Add Connection Script" },
            { "MSG_CONN_SCRIPT_WIZ_PAGE1", "Add a New Connection Script" },
            { "MSG_TABLE_SCRIPT_ADD", "Add Table Script" },
            { "MSG_TABLE_SCRIPT_WIZ_PAGE1", "Add a New Table Script" },
            { "MSG_USER_ADD", "Add User" }, { "MSG_USER_WIZ_PAGE1", "Add a New User" },
            { "MSG_VERSION_ADD", "Add Version" },
            { "MSG_VERSION_WIZ_PAGE1", "Add a New Script Version" },
            { "MSG_VERSION_SHARE_BRACKETS", " ( Share: {0} )" },
            { "MSG_VERSION_SHARE_TITLE", "Share Version - {0}" },
            { "MSG_NOTIFIER_ADD", "Add Notifier" }, { "MSG_NOTIFIER_WIZ_PAGE1", "Add a New Notifier" },
            { "MSG_GATEWAY_ADD", "Add Gateway" }, { "MSG_GATEWAY_WIZ_PAGE1", "Add a New Gateway" },
            { "MSG_SMTP_GATEWAY_ADD", "Add SMTP Gateway" }, { "MSG_SMTP_GATEWAY_WIZ_PAGE1", "Add a New SMTP Gateway" },
            { "MSG_UDP_GATEWAY_ADD", "Add UDP Gateway" }, { "MSG_UDP_GATEWAY_WIZ_PAGE1", "Add a New UDP Gateway" },
            { "MSG_DEVICETRACKER_GATEWAY_ADD", "Add Device Tracker Gateway" },
            { "MSG_DEVICETRACKER_GATEWAY_WIZ_PAGE1", "Add a New Device Tracker Gateway" },
            { "MSG_CARRIER_ADD", "Add Carrier Mapping" },
            { "MSG_CARRIER_WIZ_PAGE1", "Add a New Carrier" }, { "MSG_SERVICE_ADD", "Add Service" },
            { "MSG_SERVICE_WIZ_PAGE1", "Add a New Service - " + "Choose Name and Startup" },
            { "MSG_SERVICE_WIZ_PAGE2", "Choose Path Name" }, { "MSG_SERVICE_WIZ_PAGE3", "Specify Parameters" },
            { "MSG_SERVICE_WIZ_PAGE4", "Choose Account" }, { "MSG_SERVICE_WIZ_PAGE5", "Choose Options" },
            { "MSG_SERVICE_WIZ_PAGE6", "Ready to Create New Service" },
            { "MSG_SERVICE_EXECUTABLE", "This service will run the following executable:" },
            { "MSG_SERVICE_DELETE_PENDING", "Delete Pending" }, { "MSG_SERVICE_STOPPED", "Stopped" },
            { "MSG_SERVICE_START_PENDING", "Start Pending" }, { "MSG_SERVICE_STOP_PENDING", "Stop Pending" },
            { "MSG_SERVICE_RUNNING", "Started" }, { "MSG_SERVICE_CONTINUE_PENDING", "Continue Pending" },
            { "MSG_SERVICE_PAUSE_PENDING", "Pause Pending" }, { "MSG_SERVICE_PAUSED", "Paused" },
            { "MSG_SERVICE_PROPERTIES", "{0} Service Properties" },

            { "MSG_SERVICE_AUTOMATIC", "Automatic" }, { "MSG_SERVICE_MANUAL", "Manual" },
            { "MSG_SERVICE_DISABLED", "Disabled" },

            { "MSG_SERVICE_SHOULD_GRANT", "This account does not have the \"Log on as service\" " +
                    "advanced privilege, necessary for the installation of the service.\n" +
                    "Would you like this privilege to be granted when the service is installed?" },
            { "MSG_SERVICE_CHECK_GRANT", "Please make sure the \"Log on as service\" advanced " +
                    "privilege is granted through the User Manager.\n" +
                    "Otherwise, the service will not start." },

            { "MSG_SERVICE_ALREADY_MARKED", "This service has already been marked for deletion." },
            { "MSG_SERVICE_CURRENT_GROUP", "''{0}'' belongs to the following load ordering " +
                    "group:" },
            { "MSG_SERVICE_DEPENDENCIES", "Windows NT will ensure that at least one member of " +
                    "each of these services or service groups will be started before " +
                    "''{0}''." },
            { "MSG_SERVICE_ADD_GROUP", "Add Groups to Dependencies" },
            { "MSG_SERVICE_ADD_SERVICES", "Add Services to Dependencies" },
            { "MSG_SERVICE_CHANGE_GROUP", "Look Up Group" }, { "MSG_SERVICE_TYPE", "Service" },
            { "MSG_SERVICE_GROUP_TYPE", "Group" }, { "MSG_SISIMPORT_WIZ_PAGE1", "Import Notification Settings" },
            { "MSG_SISEXPORT_WIZ_PAGE1", "Export Notification Settings" },

            { "MNEMONIC_ED_CLOSE", "C" }, { "ED_CLOSE", "Close" }, { "ED_READ_ONLY", "  ( Read-only )" },
            { "ED_STILL_OPEN", "There is at least one editor open with unsaved work. " + "Please close it before closing the application." },
            { "ED_TIP_CLOSE", "Close the editor" },

            { "Q_DELETE", "Are you sure you want to delete \"{0}\"?" },
            { "Q_DELETE_SYNC_TABLE", "Are you sure you want to delete \"{0}\" and its script(s)?" },
            { "Q_UNSHARE_VERSION", "Are you sure you want to unshare \"{0}\"?" },
            { "Q_SCRIPT_DELETE", "Are you sure you want to delete [{1}] {0}?" },
            { "Q_NO_ORDER", "No order is specified. Are you sure you do not want to " + "test any table script(s)?" },
            { "Q_SCRIPT_SET_LANG", "Are you sure you want to change the script language?" },

            { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER",
                    "Note: This file name is relative to the server computer." },
            { "FILENAMEEDIT_NOTE_DIRECTORY_NAME_RELATIVE_TO_SERVER",
                    "Note: This directory name is relative to the server computer." },
            { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER",
                    "Note: This device name is relative to the server computer." }, { "FILECHOOSER_DLG_WINT_BROWSE", "Browse" },
            { "FILECHOOSER_DLG_TTIP_OK", "Choose selected file" }, { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER", "Select a folder." },
            { "FILECHOOSER_BTTN_OK", "OK" },

    };

    /**
     * Returns the shared static array itself, not a copy, so every instance of this bundle reads
     * the same pairs. ListResourceBundle calls this method lazily, once per instance, the first
     * time a key is looked up. Changes made to the array after that lookup are not seen by that
     * instance's map. ResourceBundle.getBundle normally caches instances, so later lookups through
     * it also keep the values from the first load.
     */
    public Object[][] getContents() { // NOPMD
        return contents;
    }

}
