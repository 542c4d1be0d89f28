/*
 * Supplies the console's user-visible text as a table of key and string pairs, held in one static
 * two-column array and served through the standard java.util.ListResourceBundle contract. The
 * class keeps no other state. getContents hands back that array, and the inherited
 * ListResourceBundle methods turn its rows into the key lookup behind getString and getObject.
 * Entries holding {0} or {1} are patterns whose placeholders a caller must fill before showing
 * them. Entries holding & keep that character in the returned text, so how it is treated is left
 * to the code that reads the bundle.
 */
package com.sybase.central.lang;

import java.util.ListResourceBundle;

/**
 * This class is the base bundle for its own name, so ResourceBundle.getBundle falls back to it
 * when no locale-specific variant with a language or country suffix exists. Each row of contents
 * must pair a String key in column zero with a value in column one. ListResourceBundle expects
 * every key and value to be non-null, and a missing key makes getString throw
 * MissingResourceException. It also implements ScjResourceConstants, which brings that interface's
 * members into scope here; this class itself only supplies the table.
 */
public class ScjResourceBundle
extends ListResourceBundle 
implements ScjResourceConstants {

    /**********************************************************************
     * DATA
     **********************************************************************/
    
    //================================================================
    //  <name> = <value>
    //================================================================
    static final Object[][] contents = {
        { "STR_APP_NAME", "Sybase Central" },
        { "STR_COPYRIGHT", "Copyright \u00a9 2015 Example Software Co. or an affiliate company. All rights reserved." },
        { "STR_HELP_ABOUT_COPYRIGHT", "Copyright \u00a9 2015 Example Software Co. or an affiliate company. All rights reserved. Use of this software is governed by the Example Software Co. License Agreement. Refer to http://licensing.example/softwarelicenses" },
        //---------------
        // Status Bar
        //---------------
        { "STR_CONTEXT_COMBO", "Conte&xt:" },
        { "STR_STATUS_LABL_OBJ", "{0} object" },
        { "STR_STATUS_LABL_OBJ_SEL", "{0} object selected" },
        { "STR_STATUS_LABL_OBJS", "{0} objects" },
        { "STR_STATUS_LABL_OBJS_SEL", "{0} objects selected" },
        //---------------
        // File Menu
        //---------------
        { "STR_FILE_MENU", "&File" },
        { "STR_FILE_NEW_ITEM", "&New" },
        { "STR_FILE_EXIT_ITEM", "E&xit" },
        { "STR_FILE_EXIT_HINT", "Exits Sybase Central." },
        { "STR_FILE_NONE_ITEM", "(None)" },
        //---------------
        // Edit Menu
        //---------------
        { "STR_EDIT_MENU", "&Edit" },
        { "STR_EDIT_UNDO", "&Undo" },
        { "STR_EDIT_REDO", "&Redo" },
        { "STR_EDIT_CUT", "Cu&t" },
        { "STR_EDIT_COPY", "&Copy" },
        { "STR_EDIT_PASTE", "&Paste" },
        { "STR_EDIT_DELETE", "&Delete" },
        { "STR_EDIT_SELECT_ALL", "Select &All" },
        { "STR_EDIT_INVERT_SEL", "&Invert Selection" },
        { "STR_EDIT_UNDO_HINT", "Undoes the previous change." },
        { "STR_EDIT_REDO_HINT", "Redoes the previous change." },
        { "STR_EDIT_CUT_HINT", "Removes the selected items and copies them onto the Clipboard." },
        { "STR_EDIT_COPY_HINT", "Copies the current selection onto the Clipboard." },
        { "STR_EDIT_PASTE_HINT", "Inserts the items you have copied or cut into the selected location." },
        { "STR_EDIT_DELETE_HINT", "Deletes the current selection." },
        { "STR_EDIT_SELECT_ALL_HINT", "Selects all the items." },
        { "STR_EDIT_INVERT_SEL_HINT", "Reverses which items are selected and which are not." },
        //---------------
        // View Menu
        //---------------
        { "STR_VIEW_MENU", "&View" },
        { "STR_VIEW_REFRESH", "&Refresh Folder" },
        { "STR_VIEW_REFRESH_ALL", "Refresh &All" },
        { "STR_VIEW_CHOOSE_COLUMNS", "&Choose Columns..." },
        { "STR_VIEW_SORT_MENU", "Sor&t" },
        { "STR_VIEW_GOTO_MENU", "&Go To" },
        { "STR_VIEW_SEARCH_PANE", "S&earch Pane" },
        { "STR_VIEW_TASK_PANE", "Tas&ks" },
        { "STR_VIEW_FOLDER_PANE", "&Folders" },
        { "STR_VIEW_TOOLBARS_MENU", "Tool&bars" },
        { "STR_VIEW_STATUSBAR", "&Status Bar" },
        { "STR_VIEW_REFRESH_HINT", "Refresh the currently selected folder." },
        { "STR_VIEW_REFRESH_ALL_HINT", "Refresh all folders in the tree." },
        { "STR_VIEW_CHOOSE_COLUMNS_HINT", "Choose the columns that show in the list." },
        { "STR_VIEW_SEARCH_PANE_HINT", "Show or hide the search pane." },
        { "STR_VIEW_TASK_PANE_HINT", "Show or hide the tasks." },
        { "STR_VIEW_FOLDER_PANE_HINT", "Show or hide the folders." },
        { "STR_VIEW_STATUSBAR_HINT", "Show or hide the status bar." },
        { "STR_VIEW_SORT_HINT", "Sort the items in the list by {0}." },
        { "STR_VIEW_STANDARD_TOOLBARS", "&Standard Toolbars" },
        { "STR_VIEW_CONTEXT_COMBOBOX", "Context &Bar" },
        { "STR_VIEW_CONTEXT_TITLE", "Context &Title" },
        { "STR_VIEW_STANDARD_TOOLBARS_HINT", "Show or hide the standard toolbars." },
        { "STR_VIEW_CONTEXT_COMBOBOX_HINT", "Show or hide the context bar." },
        { "STR_VIEW_CONTEXT_TITLE_HINT", "Show or hide the context title." },
        { "STR_VIEW_GOTO_BACK", "&Back" },
        { "STR_VIEW_GOTO_FORWARD", "&Forward" },
        { "STR_VIEW_GOTO_UP", "&Up One Level" },
        { "STR_VIEW_GOTO_BACK_HINT", "Goes back to the previous selection in the tree." },
        { "STR_VIEW_GOTO_FORWARD_HINT", "Goes forward to the next selection in the tree." },
        { "STR_VIEW_GOTO_UP_HINT", "Goes up one level in the tree." },
        //---------------
        // Tools Menu
        //---------------
        { "STR_TOOLS_MENU", "&Tools" },
        { "STR_TOOLS_DEBUG_OUTPUT", "&Log Viewer" },
        { "STR_TOOLS_PLUGIN", "&Plug-ins" },
        { "STR_TOOLS_OPTIONS", "&Options..." },
        { "STR_TOOLS_DEBUG_OUTPUT_HINT", "Display the log window." },
        { "STR_TOOLS_PLUGIN_HINT", "Manage the plug-ins for Sybase Central." },
        { "STR_TOOLS_OPTIONS_HINT", "Set options for Sybase Central." },
        //---------------
        // Connections Menu
        //---------------
        { "STR_CONNECTIONS_MENU", "&Connections" },
        { "STR_CONNECTIONS_CONNECT_TO", "Connect with {0}..." },
        { "STR_CONNECTIONS_CONNPROF", "Connection &Profiles" },
        { "STR_CONNECTIONS_CONNPROF_HINT", "Create and modify saved connections." },
        { "STR_CONNECTIONS_DISCONNECT", "&Disconnect" },
        { "STR_CONNECTIONS_DISCONNECT_MANY", "&Disconnect..." },
        { "STR_CONNECTIONS_DISCONNECT_HINT", "Disconnects from a database or server." },
        //---------------
        // Help Menu
        //---------------
        { "STR_HELP_MENU", "&Help" },
        { "STR_SCJ_HELP_ITEM", "&Sybase Central" },
        { "STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM", "&Tip of the Day" },
        { "STR_SCJ_HELP_ABOUT_ITEM", "&About Sybase Central" },
        { "STR_SCJ_HELP_HINT", "Opens help for Sybase Central." },
        { "STR_SCJ_HELP_TIP_OF_THE_DAY_HINT", "Opens the tip of the day window." },
        { "STR_SCJ_HELP_ABOUT_HINT", "Displays program information, version number, and copyright." },
        //---------------
        // Popup Menu
        //---------------
        { "STR_POPUP_NEW_ITEM", "New" },
        { "STR_POPUP_NEW_ITEM_MNEMONIC", "N" },
        //---------------
        // Search Pane
        //---------------
        { "STR_SEARCH_HEADER", "Search" },
        //---------------
        // Tasks Pane
        //---------------
        { "STR_TASKS_HEADER", "Tasks" },
        //---------------
        // Folders Pane
        //---------------
        { "STR_FOLDERS_HEADER", "Folders" },
        //---------------
        // Search Dialog
        //---------------
        { "STR_SEARCH_LABEL", "Fi&nd what:" },
        { "STR_SEARCH_CTR_LABEL", "Loo&k in:" },
        { "STR_CASE_CHECKBOX", "M&atch case" },
        { "STR_WORD_CHECKBOX", "Find &whole words only" },
        { "STR_SEARCH_BUTTON", "Sea&rch" },
        { "STR_STOP_BUTTON", "&Stop" },
        //---------------
        // Results in Folder
        //---------------
        { "STR_RESULTS", "Results" },
        { "STR_RESULTS_NAME", "Name" },
        { "STR_RESULTS_TYPE", "Type" },
        { "STR_RESULTS_CONTEXT", "Context" },
        { "STR_RESULTS_FOUND", "{0} object(s) found" },
        { "STR_RESULTS_TIP_NAME", "Name:" },
        { "STR_RESULTS_TIP_TYPE", "Type:" },
        { "STR_RESULTS_TIP_CONTEXT", "Context:" },
        //---------------
        // Dialogs
        //---------------
        { "STR_NO_TASK_LABEL", "There are no tasks defined for this container." },
        { "STR_CLOSE_HINT", "Close" },
        // ordering
        { "STR_NAME", "Name" },
        { "STR_NAME_MNEMONIC", "N" },
        { "STR_NAME_HINT", "Sort items by name." },
        { "STR_MENU_NAME", "Name" },
        // buttons
        { "STR_DLG_YES_BUTTON", "Yes" },
        { "STR_DLG_NO_BUTTON", "No" },
        { "STR_DLG_OK_BUTTON", "OK" },
        { "STR_DLG_CANCEL_BUTTON", "Cancel" },
        { "STR_DLG_CLOSE_BUTTON", "Close" },
        { "STR_DLG_HELP_BUTTON", "Help" },
        { "STR_PROP_APPLY_BUTTON", "&Apply" },
        { "STR_WIZ_BACK_BUTTON", "< &Back" },
        { "STR_WIZ_NEXT_BUTTON", "&Next >" },
        { "STR_WIZ_FINISH_BUTTON", "&Finish" },
        //---------------
        // Splash Window
        //---------------
        { "STR_SPLASH_INIT", "Initializing Sybase Central..." },
        { "STR_SPLASH_PLUGIN", "Loading {0} plug-in..." },
        { "STR_SPLASH_CONN", "Connecting {0} connection profile..." },
        //---------------
        // Toolbar
        //---------------
        { "STR_BACK", "Back" },
        { "STR_FORWARD", "Forward" },
        { "STR_UP", "Up" },
        { "STR_SEARCH", "Search" },
        { "STR_TASKS", "Tasks" },
        { "STR_FOLDERS_TIP", "Folders" },
        { "STR_CONNECT", "Connect" },
        { "STR_DISCONNECT", "Disconnect" },
        { "STR_BTN_CONNPROF", "Connection Profiles" },
        { "STR_BTN_REFRESH", "Refresh Folder" },
        //---------------
        // To-Be-Classified
        //---------------
        { "STR_CUT", "Cut" },
        { "STR_COPY", "Copy" },
        { "STR_PASTE", "Paste" },
        { "STR_DELETE", "Delete" },
        { "STR_UNDO", "Undo" },
        { "STR_REDO", "Redo" },
        { "STR_PROPERTIES", "Properties" },
        //---------------
        // About Dialog
        //---------------
        { "STR_ABOUT_TITLE", "About Sybase Central" },
        //---------------
        // Connection Profiles Dialog
        //---------------
        { "STR_CONNPROF_TITLE",           "Connection Profiles" },
        { "STR_CONNPROF_CONNPROF",        "Connection Profile" },
        { "STR_CONNPROF_DESCRIPTION",     "Description" },
        { "STR_CONNPROF_STARTUP",         "Use on Startup" },
        { "STR_CONNPROF_PLUGIN",          "Plug-in" },
        { "STR_CONNPROF_ACCESS",          "Access" },
        { "STR_CONNPROF_DELETE_PROFILE",  "Are you sure you want to delete the connection profile(s)?" },
        { "STR_CONNPROF_LABEL",           "Connection &profiles: " },
        { "STR_CONNPROF_CLOSE_BTN",       "Close" },
        { "STR_CONNPROF_CONNECT_BTN",     "C&onnect" },
        { "STR_CONNPROF_NEW_BTN",         "&New..." },
        { "STR_CONNPROF_RENAME_BTN",      "&Rename" },
        { "STR_CONNPROF_EDIT_BTN",        "&Edit" },
        { "STR_CONNPROF_CHANGE_DESC_BTN", "C&hange Description" },
        { "STR_CONNPROF_DELETE_BTN",      "&Delete" },
        { "STR_CONNPROF_EXPORT_BTN",      "E&xport..." },
        { "STR_CONNPROF_IMPORT_BTN",      "&Import..." },
        { "STR_CONNPROF_STARTUP_BTN",     "Set &Startup" },
        { "STR_CONNPROF_THIS_USER",       "This User" },
        { "STR_CONNPROF_ALL_USERS",       "All Users" },
        { "STR_CPR_FILTER",               "Connection profile files" },
        { "STR_CONNPROF_NEW_NAME",        "What would you like to rename this connection profile to?" },
        { "STR_CONNPROF_NEW_NAME_TITLE",  "Rename Connection Profile" },
        //---------------
        // Plugin Dialog
        //---------------
        { "STR_PLUGIN_TITLE",         "Sybase Central Plug-ins" },
        { "STR_PLUGIN_NAME",          "Name" },
        { "STR_PLUGIN_VERSION",       "Version" },
        { "STR_PLUGIN_STATUS",        "Status" },
        { "STR_PLUGIN_STARTUP",       "Startup" },
        { "STR_PLUGIN_CLASSPATH",     "Classpath" },
        { "STR_PLUGIN_AUTOMATIC",     "Automatic" },
        { "STR_PLUGIN_MANUAL",        "Manual" },
        { "STR_PLUGIN_CLASSLOADER",   "Use Class Loader" },
        { "STR_PLUGIN_LOADED",        "Loaded" },
        { "STR_PLUGIN_UNLOADED",      "Unloaded" },
        { "STR_PLUGIN_RELOAD",        "This change will take effect the next time the plug-in is loaded." },
        { "STR_PLUGIN_UNREGISTER",    "Are you sure you want to unregister this plug-in?" },
        { "STR_PLUGIN_LABEL",         "The &following plug-ins are registered with Sybase Central:" },
        { "STR_PLUGIN_CLOSE_BTN",     "Close" },
        { "STR_PLUGIN_REG_BTN",       "&Register..." },
        { "STR_PLUGIN_UNREG_BTN",     "U&nregister" },
        { "STR_PLUGIN_LOAD_BTN",      "&Load" },
        { "STR_PLUGIN_UNLOAD_BTN",    "&Unload" },
        { "STR_PLUGIN_PROP_BTN",      "&Properties" },
        { "STR_PLUGIN_WARN_UNLOAD",   "Unloading this plug-in will unload and reload other plug-ins. Is this ok?" },
        { "STR_PLUGIN_WARN_UNREG",    "Unregistering this plug-in will unload and reload other plug-ins. Is this ok?" },

        //---------------
        // Options Dialog
        //---------------
        { "STR_OPTIONS_TITLE",            "Options" },
        { "STR_OPTIONS_TITLE_MAC",        "Preferences" },
        { "STR_OPTIONS_RESET_BTN",        "Use &Defaults" },
        { "STR_OPTIONS_TOP",              "&Top" },
        { "STR_OPTIONS_BOTTOM",           "&Bottom" },
        { "STR_OPTIONS_LEFT",             "&Left" },
        { "STR_OPTIONS_RIGHT",            "&Right" },
        { "STR_OPTIONS_TAB_PLACEMENT",    "Tab placement" },
        { "STR_OPTIONS_FAST_LOADER",      "Fast Launcher" },
        { "STR_OPTIONS_FL_JCHECKB",       "&Enable fast launcher" },
        { "STR_OPTIONS_CONFIG_JCB",       "&Configure..." },
        { "STR_OPTIONS_TIPS_JCB",         "Show t&ips on startup" },
        { "STR_OPTIONS_WELCOME_JCB",      "Show &welcome window on startup" },

        //---------------
        // Fast Launch Configuration Dialog
        //---------------
        { "FAST_LOADER_CONFIGURATION_TITLE", 
            "Sybase Central Fast Launcher Configuration" },
        { "FAST_LOADER_PORT_NUMBER_TITLE", 
            "Port Number" },
        { "FAST_LOADER_ABOUT_PORT_NUMBER", 
            "The fast launcher for Sybase Central uses a TCP/IP port.  You " +
            "can change the port number if it conflicts with a port used by " +
            "some other program." },
        { "FAST_LOADER_PORT_NUMBER",
            "&Port number:" },
        { "FAST_LOADER_INACTIVITY_TIMER_TITLE",
            "Inactivity Timer" },
        { "FAST_LOADER_ABOUT_INACTIVITY_TIMER",
            "The fast launcher can shut itself down if it's not used for " +
            "some length of time.  Shutting down the fast launcher will " +
            "free up memory for use by other programs." },
        { "FAST_LOADER_INACTIVITY_TIMER",
            "&Shut down the fast launcher:" },
        { "FAST_LOADER_NEVER",
            "Never" },
        { "FAST_LOADER_15MIN",
            "After 15 minutes" },
        { "FAST_LOADER_30MIN",
            "After 30 minutes" },
        { "FAST_LOADER_1HOUR",
            "After 1 hour" },
        { "FAST_LOADER_2HOURS",
            "After 2 hours" },
        { "FAST_LOADER_3HOURS",
            "After 3 hours" },
        { "FAST_LOADER_4HOURS",
            "After 4 hours" },
        { "FAST_LOADER_5HOURS",
            "After 5 hours" },
        { "FAST_LOADER_USE_DEFAULTS",
            "&Use Defaults" },

        //---------------
        // System Tray things
        //---------------
        { "STR_SYSTEM_TRAY_64_BIT_SUFFIX", " (64-bit)" },

        //---------------
        // Properties Dialog Pages
        //---------------
        { "STR_PROP_GENERAL_PAGE",    "General" },
        { "STR_PROP_ADVANCED_PAGE",   "Advanced" },

        //---------------
        // Plugin Properties Dialog
        //---------------
        { "STR_PLUGIN_PROP_TITLE",            "{0} Plug-in Properties" },
        { "STR_PLUGIN_PROP_BAD_PATH",         "You must enter a valid classpath." },

        { "STR_PLUGIN_PROP_TYPE_LBL",         "Type:" },
        { "STR_PLUGIN_PROP_TYPE_NAME_LBL",    "Plug-in" },

        { "STR_PLUGIN_PROP_CLASS_PATH_LBL",   "&Plug-in classpath:" },
        { "STR_PLUGIN_PROP_BROWSE_BTN",       "&Browse..." },

        { "STR_PLUGIN_PROP_STARTUP_CB",       "&Load on startup" },

        { "STR_PLUGIN_PROP_CLOADER_LBL",      "This plug-in is loaded by a separate classloader." },
        { "STR_PLUGIN_PROP_CLOADER_ID_LBL",   "Classloader id:" },

        { "STR_PLUGIN_PROP_NO_CLOADER_LBL",   "This plug-in is loaded by the system classloader." },

        { "STR_PLUGIN_PROP_LABEL",            "Specify any additional directory paths to add to the classpath when loading this plug-in.  There should be one directory path per line:" },
        { "STR_PLUGIN_PROP_NONE",             "(none)" },

        //---------------
        // Disconnect Dialog
        //---------------
        { "STR_DISCONN_DLG_TITLE",            "Disconnect" },
        { "STR_DISCONN_DLG_CONN_NAME",        "Connection Name" },
        { "STR_DISCONN_DLG_CONN_DESC",        "Connection Description" },
        { "STR_DISCONN_DLG_PLUGIN_NAME",      "Plug-in Name" },
        { "STR_DISCONN_DLG_LABEL",            "&Choose the connection(s) to disconnect:" },

        //---------------
        // Change Description Dialog
        //---------------
        { "STR_CHANGE_DESC_TITLE",              "Change Connection Profile Description" },
        { "STR_CHANGE_NAME_LABEL",              "Connection Profile Name: " },
        { "STR_CHANGE_DESC_LABEL",              "&Description: " },

        //---------------
        // Import Dialog
        //---------------
        { "STR_IMPORT_TITLE",                   "Import Connection Profile File" },
        { "STR_IMPORT_FILENAME_LABEL",          "&File name:" },
        { "STR_IMPORT_BROWSE_BTN",              "&Browse..." },
        { "STR_IMPORT_ALL_USERS",               "&Share this connection profile with other users." },
        { "STR_IMPORT_FIRST_TIME",              "Connect this connection profile on sta&rtup for other users." },

        //---------------
        // Create Connection Profile Dialog
        //---------------
        { "STR_CREATE_PROFILE",                 "New Connection Profile" },
        { "STR_CREATE_PROF_NAME",               "&Name:" },
        { "STR_CREATE_PROF_DESC",               "&Description:" },
        { "STR_CREATE_PROF_PLUGIN",             "&Plug-in:" },
        { "STR_CREATE_PROF_ALL_USERS",          "&Share this connection profile with other users." },
        { "STR_CREATE_PROF_FIRST_TIME",         "Connect this connection profile on sta&rtup for other users." },
        { "STR_CREATE_PROF_NEW_BTN",            "Ne&w connection profile" },
        { "STR_CREATE_PROF_CPY_BTN",            "Cop&y connection profile" },
        { "STR_CREATE_PROF_EXIST_LBL",          "&Existing connection profiles:" },

        //---------------
        // Register Plugin Wizard
        //---------------
        { "STR_REGISTER_PLUGIN_WIZ",            "Register a Plug-In Wizard" },
        { "STR_REG_WP1_TITLE",                  "Registration File Name" },
        { "STR_REG_WP1_DESCRIPTION",            "Specify a file that will be used to register the plug-in.  The file can be a plug-in registration file or a JAR file." },
        { "STR_REG_WP1_LABEL",                  "Would you like to register this plug-in by specifying a plug-in registration file or by specifying a JAR file?" },
        { "STR_REG_WP1_RB_REGFILE",             "Register a &plug-in by specifying a plug-in registration file." },
        { "STR_REG_WP1_JCB_BROWSE",             "B&rowse..." },
        { "STR_REG_WP1_RB_JARFILE",             "Register a plug-in by specifying a &JAR file." },

        { "STR_REG_WP2_TITLE",                  "Plug-in Loading Option" },
        { "STR_REG_WP2_DESCRIPTION",            "You can indicate if you want this plug-in to be loaded automatically when Sybase Central starts up." },
        { "STR_REG_WP2_STARTUP_LABEL",          "You can indicate that you want this plug-in to be loaded automatically when Sybase Central starts up:" },
        { "STR_REG_WP2_STARTUP_CB",             "&Automatically load on startup" },

        { "STR_REG_WP3_TITLE",                  "Additional JARs or Classes" },
        { "STR_REG_WP3_DESCRIPTION",            "Specify any additional directory paths, JARs, or classes to add to the classpath when loading this plug-in." },
        { "STR_REG_WP3_LABEL",                  "&Specify one directory path per line:" },

        { "STR_PLUGIN_REGISTER_FILTER",         "Plug-in registration files" },
        { "STR_CLASS_FILTER",                   "Class files" },
        { "STR_JAR_FILTER",                     "JAR files" },

        //---------------
        // Customize Dialog
        //---------------
        { "STR_CUSTOMIZE_DLG_TITLE",            "Choose Columns" },
        { "STR_CUST_COL_MLL",                   "Which columns do you want to show?" },
        { "STR_CUST_COL_ML",                    "Column Name" },
        { "STR_CUST_COL_LBL",                   "Available &columns:" },
        { "STR_CUST_ADD_BTN",                   "&Add >>" },
        { "STR_CUST_REMOVE_BTN",                "<< &Remove" },
        { "STR_CUST_CHOSEN_COL_LBL",            "&Selected columns:" },
        { "STR_CUST_MOVE_UP_BTN",               "Move Up" },
        { "STR_CUST_MOVE_DOWN_BTN",             "Move Down" },

        //---------------
        // Tip Of The Day
        //---------------
        { "STR_TIP_OF_DAY_PLUGIN",             "{0}:" },
        { "STR_TIP_OF_DAY_MORE",               "&Tell me more..." },
        { "STR_TIP_OF_DAY_NEXT",               "&Next Tip" },
        { "STR_TIP_OF_DAY_DID",                "Did you know..." },
        { "STR_TIP_OF_DAY_SHOW",               "&Show tips at startup" },
        { "STR_TIP_OF_DAY_CONN_PROF",          "You can automatically connect to a database on startup with a connection profile in Sybase Central. Connection profiles can be created via the Connection Profiles menu item in the Connections menu." },
        { "STR_TIP_OF_DAY_CHOOSE_COLS",        "You can choose which columns to display in the right pane of Sybase Central by choosing View > Choose Columns and then selecting the columns you want displayed." },
        { "STR_TIP_OF_DAY_PLUGINS",            "You can hide the plug-ins you don't use by selecting the Plug-ins menu item in the Tools menu and changing the properties for a plug-in to not load on startup." },
        { "STR_TIP_OF_DAY_CONN_PROF_SAVE",     "You can export and import connection profiles in Sybase Central. The connection profile gets exported to a file that can then be imported in another Sybase Central installation. Connection profiles can be exported or imported via the Connection Profiles menu item in the Connections menu." },

        //---------------
        // Welcome Window
        //---------------
        { "STR_WELCOME_TASK_SC",               "Welcome to Sybase Central" },
        { "STR_WELCOME_TASK_WHAT",             "What do you want to do?" },
        { "STR_WELCOME_TASK_DO_NOT",           "&Don't show this window again" },

        //---------------
        // Details List Names
        //---------------
        { "STR_ROOT_DETAILS_LIST_NAME",        "Plug-ins" },
        { "STR_DETAILS_LIST_NAME",             "Details" },

        //---------------
        // Basic Dialogs
        //---------------
        { "STR_SCJ_YES",                       "Yes" },
        { "STR_SCJ_NO",                        "No" },
        //---------------
        // Warnings
        //---------------
        { "STR_VIEWER_NEWER", "You are currently running version {0} of Sybase Central.  The plug-in you are attempting to register is requesting an earlier version.  Note that some functions in the plug-in may not work correctly.  Do you still want to register the plug-in?" },
        { "STR_VIEWER_NEWER_THAN_REQ", "You are currently running version {0} of Sybase Central.  The plug-in you are attempting to register is requesting version {1}.  Note that some functions in the plug-in may not work correctly.  Do you still want to register the plug-in?" },

        //---------------
        // Error/Warning Messages
        //---------------
        { "ERR_TITLE",                         "Sybase Central Error" },
        { "ERR_LOADING_PROVIDER_CLASS_REG",    "The plug-in could not be loaded because it uses components that are not accessible.  Please change the classpath in the plug-in properties." },
        { "ERR_LOADING_PROVIDER_CLASS",        "The {0} plug-in could not be loaded because it uses components that are not accessible.  Please change the classpath in the plug-in properties." },
        { "ERR_VIEWER_TOO_OLD",                "The plug-in could not be registered because it requires a newer version of Sybase Central." },
        { "ERR_PLUGIN_MANIFEST",               "Could not read manifest file." },
        { "ERR_PLUGIN_MANIFEST_ENTRY",         "No manifest file entry for plug-in startup class." },
        { "ERR_PLUGIN_BAD_FILE",               "The selected file is not a valid JAR file." },
        { "ERR_PLUGIN_ALREADY_REG",            "A plug-in has already been registered with the name '{0}'." },
        { "ERR_PLUGIN_JAR_NOT_FOUND",          "The following JAR is required to load the plug-in and cannot be found: '{0}'" },
        { "ERR_CONNPROF_NO_LOADED_PLUGINS",    "There are no currently loaded plug-ins that support connection profiles." },
        { "ERR_CONNPROF_PLUGIN_NOT_LOADED",    "The plug-in for connection profile '{0}' is not currently loaded." },
        { "ERR_NEWCONN_DUPLICATE_PROFILE",     "A profile with that name already exists." },
        { "ERR_PROVIDER_INIT_REG",             "The plug-in failed to initialize properly." },
        { "ERR_PROVIDER_INIT",                 "The {0} plug-in failed to initialize properly and could not be loaded." },
        { "ERR_PROVIDER_STARTUP",              "The {0} plug-in failed to startup properly and could not be loaded." },
        { "ERR_REG_FILE_BAD",                  "The plug-in registration file could not be read." },
        { "ERR_LOGVIEWER_ALREADYEXISTS",       " already exists.\nDo you wish to overwrite it?" },
        { "ERR_LOGVIEWER_ALREADYEXISTS_TITLE", "The file already exists" },
        { "ERR_SHOWING_HELP",                  "Help could not be displayed." },
        { "ERR_CLIPBOARD_INACCESSIBLE",        "The clipboard is currently unavailable and may be in use by another application.  Try again." },
        { "ERR_SC_REPOSITORY_READ",            "The registered plug-in file could not be read: '{0}'" },
        { "ERR_USER_REPOSITORY_READ",          "The user preferences file could not be read: '{0}'" },
        { "ERR_SC_REPOSITORY_SAVE",            "The registered plug-in file could not be saved: '{0}'" },
        { "ERR_USER_REPOSITORY_SAVE",          "The user preferences file could not be saved: '{0}'" },
        { "ERR_CONN_PROF_EXPORT",              "The connection profile could not be exported." },
        { "ERR_CONN_PROF_IMPORT",              "The connection profile could not be imported." },
        { "ERR_CONN_PROF_IMPORT_EXISTS",       "A connection profile already exists with the name '{0}'." },
        { "ERR_CONN_PROF_IMPORT_FORMAT",       "The selected file is not a valid connection profile file." },
        { "ERR_RESULT_NOT_SHOWN",              "The result could not be shown because it no longer exists." },
        { "ERR_CONNPROF_NEW_NAME",             "You must provide a unique name for the connection profile." },
        { "ERR_FAST_LAUNCHER_DID_NOT_START",   
            "There was a problem starting the fast launcher.\n\n" +
            "Usually, this means that another process and the fast launcher " +
            "are trying to use the same TCP/IP port.\n\n" +
            "Sybase Central will attempt to restart the fast launcher the " +
            "next time it is opened." },

        //=========================================
        // LogViewer
        //=========================================
        { "STR_LOGVIEWER_APPLY",               "&Apply" },
        { "STR_LOGVIEWER_LOG",                 "&Log" },
        { "STR_LOGVIEWER_SAVE",                "&Save As ..." },
        { "STR_LOGVIEWER_CLEARALL",            "Clear All &Events" },
        { "STR_LOGVIEWER_CLOSE",               "Close" },
        { "STR_LOGVIEWER_VIEW_HEADER",         "View" },
        { "STR_LOGVIEWER_VIEW",                "View" },
        { "STR_LOGVIEWER_VIEW_MENU",           "&View" },
        { "STR_LOGVIEWER_ALLEVENTS",           "&All Events" },
        { "STR_LOGVIEWER_FILTEREVENTS",        "Filte&r Events..." },
        { "STR_LOGVIEWER_NEWESTFIRST",         "&Newest First" },
        { "STR_LOGVIEWER_OLDESTFIRST",         "&Oldest First" },
        { "STR_LOGVIEWER_FIND_HEADER",         "Find" },
        { "STR_LOGVIEWER_FIND",                "&Find" },
        { "STR_LOGVIEWER_FIND_MENU_ITEM",      "&Find..." },
        { "STR_LOGVIEWER_FINDNEXT",            "&Find Next" },
        { "STR_LOGVIEWER_FROM",                "&From:" },
        { "STR_LOGVIEWER_DATE_HEADER",         "Date" },
        { "STR_LOGVIEWER_DATE",                "&Date" },
        { "STR_LOGVIEWER_DATE_COLON",          "Date:" },
        { "STR_LOGVIEWER_DETAIL",              "&Detail" },
        { "STR_LOGVIEWER_DESCRIPTION",         "Descri&ption:" },
        { "STR_LOGVIEWER_TIME_HEADER",         "Time" },
        { "STR_LOGVIEWER_TIME",                "&Time" },
        { "STR_LOGVIEWER_TIME_COLON",          "Time:" },
        { "STR_LOGVIEWER_SOURCE_HEADER",       "Source" },
        { "STR_LOGVIEWER_SOURCE",              "&Source:" },
        { "STR_LOGVIEWER_INCLUDE_SOURCE",      "So&urce" },
        { "STR_LOGVIEWER_SOURCE_COLON",        "Source:" },
        { "STR_LOGVIEWER_SHORTMESSAGE_HEADER", "Short Message" },
        { "STR_LOGVIEWER_SHORTMESSAGE",        "S&hort Message:" },
        { "STR_LOGVIEWER_SHORTMESSAGE_INCLUDE","Short Messa&ge" },
        { "STR_LOGVIEWER_ALL",                 "(All)" },
        { "STR_LOGVIEWER_ERROR",               "Error" },
        { "STR_LOGVIEWER_WARNING",             "Warning" },
        { "STR_LOGVIEWER_INFORMATION",         "Information" },
        { "STR_LOGVIEWER_SAVEOPTIONS",         "Save Options" },
        { "STR_LOGVIEWER_OK",                  "OK" },
        { "STR_LOGVIEWER_CANCEL",              "Cancel" },
        { "STR_LOGVIEWER_CLEAR",               "&Clear" },
        { "STR_LOGVIEWER_RESTORE_DEFAULTS",    "&Restore Defaults" },
        { "STR_LOGVIEWER_TO",                  "T&o:" },
        { "STR_LOGVIEWER_TYPE_HEADER",         "Type" },
        { "STR_LOGVIEWER_TYPE_COLON",          "Type:" },
        { "STR_LOGVIEWER_TYPE",                "T&ype" },
        { "STR_LOGVIEWER_MESSAGE",             "&Message" },
        { "STR_LOGVIEWER_INFORMATION_MC",      "&Information" },
        { "STR_LOGVIEWER_WARNING_MC",          "&Warning" },
        { "STR_LOGVIEWER_ERROR_MC",            "&Error" },
        { "STR_LOGVIEWER_ALL_MC",              "&All" },
        { "STR_LOGVIEWER_FIRST",               "&First" },
        { "STR_LOGVIEWER_LAST",                "&Last" },
        { "STR_LOGVIEWER_FILTER",              "Filter" },
        { "STR_LOGVIEWER_UP",                  "&Up" },
        { "STR_LOGVIEWER_DOWN",                "&Down" },
        { "STR_LOGVIEWER_EVENTDETAIL",         "Event Detail" },
        { "STR_LOGVIEWER_PREVIOUS",            "&Previous" },
        { "STR_LOGVIEWER_NEXT",                "&Next" },
        { "STR_LOGVIEWER_INCLUDE",             "Include" },
        { "STR_LOGVIEWER_DIRECTION",           "Search Direction" },
        { "STR_LOGVIEWER_TITLE",               "Sybase Central Log Viewer" },
        { "STR_LOGVIEWER_FIRST_EVENT",         "First Event" },
        { "STR_LOGVIEWER_LAST_EVENT",          "Last Event" },
        { "STR_LOGVIEWER_EVENT_ON",            "Event On" }
    };


    /**********************************************************************
     * METHODS
     **********************************************************************/

    /**
     * getContents()
     * 
     * Return an array mapping name keys to localized objects.
     *
     * @return static class data
     */
    public Object[][] getContents() {

        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle reads the same rows. Any code that changes the array changes the text for all of
        // them. ListResourceBundle builds its key lookup from whatever this method returns. Adding
        // a string therefore only needs a new two-element row in contents, with a key no other row
        // uses, so that each lookup resolves to exactly one entry.
        return contents;

    }

}
