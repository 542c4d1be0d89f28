package com.sybase.relayserver.plugin;

/**
    Each value in the CommandID class represents a command supported by
    one or more types of business objects in this plug-in.

    They are used for context menus and for tasks.
*/
class CommandID {
    /** The New Configuration File Wizard. */
    static final int NEW_CONFIGURATION_FILE = 4001;
    
    /** The Edit Configuration File Dialog. */
    static final int EDIT_CONFIGURATION_FILE = 4002;
    
    /** 
        Moves up the hierarchy to the Sybase Central entry of the tree.
    */
    static final int BACK_TO_THE_TOP = 4003;

    /** The Select a Plug-in Wizard. */
    static final int SELECT_PLUGIN = 4004;

    /** Help on Relay Server plug-in. */
    static final int HELP_ON_RELAY_SERVER = 4005;

    /** Help on Relay Server Configuration File. */
    static final int HELP_FOR_RELAY_SERVER_CONFIGURATION_FILE = 4006;
    
    /** The New Back-end Server Farm dialog. */
    static final int NEW_BACKEND_SERVER_FARM = 4007;

    /** The New Relay Server dialog. */
    static final int NEW_RELAY_SERVER = 4008;

    /** Save a Relay server configuration file on the disk. */
    static final int SAVE_CONFIGURATION_FILE = 4009;

    /** The New Back-end Server dialog. */
    static final int NEW_BACKEND_SERVER = 4010;

    /** Deploy the configuration file. */
    static final int DEPLOY_CONFIG_FILE = 4011;

    /** Revert the changes. */
    static final int REVERT_CONFIG_FILE = 4012;

    /** Generate RSOE configuration files. */
    static final int GENERATE_RSOE_CONFIG_FILE = 4013;

    /** Import configuration file. */
    static final int IMPORT_CONFIG_FILE = 4014;

    /** Copy a relay server. */
    static final int COPY_RELAY_SERVER = 4015;

    /** Help. */
    static final int HELP = 4016;

    /** Help resources. */
    static final int HELP_RESOURCES = 4017;

    /** Check for software updates... */
    static final int HELP_CHECK_FOR_SOFTWARE_UPDATES = 4018;

    /** Configure update checker... */
    static final int HELP_CONFIGURE_UPDATE_CHECKER = 4019;
}
