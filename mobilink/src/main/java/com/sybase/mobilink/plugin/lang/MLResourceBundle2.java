/*
 * Supplies the English text for the MobiLink plugin as a Java resource bundle: messages for system
 * setup checks and installs, schema loading, event and property generation, deployment, the
 * synchronization model and deploy wizards, option tables and tips. The only data is one static
 * table of key/value pairs. The inherited ListResourceBundle code reads it through getContents and
 * builds its lookup map the first time a key is requested. Callers then fetch each string by key
 * through the standard ResourceBundle methods, and fill in any {n} placeholders themselves.
 */
package com.sybase.mobilink.plugin.lang;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * for its fully qualified name. getBundle creates it through the implicit public no-argument
 * constructor, so the class must stay public and must not gain a constructor that takes arguments.
 * A lookup for a key missing from the table, with no parent bundle that has it, ends in a
 * MissingResourceException from getString.
 */
public class MLResourceBundle2 extends ListResourceBundle {

    /**
     * Each row must hold exactly two elements: a String key at index 0 and its value at index 1,
     * because ListResourceBundle casts the first element to String when it builds its map. A null
     * key or value in any row makes that build throw. Keys are grouped by a shared prefix for each
     * feature area, and each key must match the string callers pass. Trailing commas such as in
     * {"...", "Perform upload only synchronization",} are allowed by the Java array initializer
     * syntax and add no third element. Values that continue with + are joined into one string at
     * compile time.
     */
    static final Object [][] contents = {
        { "COLMAP_TASK_ERRM_OUT_OF_MEM",
                "JVM memory nearly exhausted while determining proposed column mappings, so only mappings between identically named columns will be generated." },


        { "MLSYSTEMCHECK_TASK_SENE_CHECKING",
                "Checking for MobiLink system setup. . ." },
        { "MLSYSTEMCHECK_TASK_ERRM_CORRUPT",
                "Detected an unknown or modified version of the MobiLink system setup under owner '{0}'." },
        { "MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT",
                "Unable to check the MobiLink system setup." },
        { "MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF",
                "Differences from the closest known version ({0}):" },
        { "MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF",
                "Differences from having no MobiLink system setup:" },
        { "MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND",
                "Cannot check MobiLink system setup because the SQL Anywhere installation directory could not be located. The '{0}' environment variable has not been set correctly." },
        { "MLSYSTEMCHECK_TASK_ERRM_MISSING_SCRIPT",
                "Cannot install or update MobiLink system setup because unable to open script file."},
        { "MLSYSTEMCHECK_TASK_SENT_INSTALLED",
            "MobiLink system setup version '{0}' is installed under owner '{1}'." },
        { "MLSYSTEMCHECK_TASK_WINT_CHECKING",
                "Checking for MobiLink System Setup" },


        { "MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL",
                "The connected database does not have version '{0}' of the MobiLink system setup installed under the owner '{1}'. Do you want to install it now?" },
        { "MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE",
                "The connected database has version '{0}' of the MobiLink system setup installed under the owner '{2}'. Do you want to upgrade it to version '{1}'?" },
        { "MLSYSTEMINSTALL_TASK_SENE_INSTALLING",
                "Installing the MobiLink system setup. . ." },
        { "MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER",
                "Installing system setup while connected as user '{0}'. . ."   },
        { "MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER",
                "Upgrading system setup from version '{1}' while connected as user '{0}'. . ."  },
        { "MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH",
                "Detected version '{0}' of MobiLink system setup owned by '{1}'. " +
                "MobiLink system setup cannot be upgraded because you are connected as a " +
                "different user ('{2}'). You must either run the upgrade script manually, or connect as '{1}'."},
        { "MLSYSTEMINSTALL_TASK_WINT_INSTALLING",
                "Installing the MobiLink System Setup" },


        { "SCHEMALOAD_TASK_SUBT_LOADED_OWNER",
                "Loaded owner {0} " },
        { "SCHEMALOAD_TASK_SUBT_LOADED_TABLE",
                "Loaded table {0} " },



        { "SCRIPTGEN_TASK_SENE_GENERATING",
                "Generating events. . ." },
        { "SCRIPTGEN_TASK_SENE_DONE_GENERATING",
                "Finished generating events." },
        { "SCRIPTGEN_TASK_WINT_GENERATING",
                "Generating Events" },


        { "PROPGEN_TASK_SENE_GENERATING",
                "Generating properties. . ." },
        { "PROPGEN_TASK_SENE_DONE_GENERATING",
                "Finished generating properties." },



        { "TBLMAP_TASK_ERRM_OUT_OF_MEM",
        "JVM memory nearly exhausted while determining proposed table mappings, " +
                "so only mappings between identically named tables will be generated." },


        { "DEPLOY_TASK_SENE_GENERATING",
                "Deploying. . . " },
        { "DEPLOY_TASK_SENE_PRE_DEPLOY",
                "Determining what needs to be deployed. . ." },
        { "DEPLOY_TASK_SUBT_DEPLOYING_TO",
                "Deploying to '{0}'." },
        { "DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO",
                "Finished deploying to '{0}'." },
        { "DEPLOY_TASK_SUBT_ADDED_USER",
                "Added MobiLink user '{0}'." },
        { "DEPLOY_TASK_SUBT_UPDATED_USER",
                "Updated MobiLink user '{0}'." },
        { "DEPLOY_TASK_ERRM_SCRIPT_ERRORS",
                "At least one event for the synchronization model has an error." },
        { "DEPLOY_TASK_SENC_SCRIPT_ERRORS",
                "Events with errors:" },
        {"DEPLOY_TASK_ERRM_DB_ERASE_FAILED",
            "Could not delete database"},
        {"DEPLOY_TASK_ERRM_DB_INIT_FAILED",
            "Could not create database"},
        {"DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED",
            "Cannot create an UltraLite database because the ulinit utility can only be run on Windows, Mac and Linux."},

        { "DEPLOYTODB_TASK_SENE_DEPLOYING",
                "Deploying to database(s)..." },

               { "DEPLOYTODB_TASK_SENE_NEW_REMOTE",
                       "Creating new remote database..." },
                   { "DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE",
                       "Deploying to remote database..." },
                   { "DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS",
                       "Deploying to consolidated database..." },
                   { "DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED",
                       "Deploy succeeded" },

        {"CHECKCONFLICTING_TASK_SENE_CHECKING",
            "Checking for conflicting synchronization models..."},
        {"CHECKCONFLICTING_ERRM_CHECK_FAILED",
            "Failure while checking for conflicting synchronization models."},




        { "SYNCMODEL_WIZ_WINT_CREATE_MODEL",
                "Create Synchronization Model Wizard" },
        { "SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA",
                "Update Schema Wizard" },

        { "SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES",
                "You must add a consolidated database to this project before you can create a synchronization model." },
        { "SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES",
                "You must add a consolidated database to this project before you can update this model's consolidated database schema." },

        { "SYNCMODEL_WIZ_WIZT_NAME",
                "Welcome" },
        { "SYNCMODEL_WIZ_WIZD_NAME",
                "This wizard helps you create a new MobiLink synchronization model." },
        { "SYNCMODEL_WIZ_SENT_WELCOME",
                "A MobiLink synchronization model defines which tables and columns should be synchronized, and "
                        + "various synchronization options." },
        { "SYNCMODEL_WIZ_SENT_INTRO",
                "In this wizard, you will define a synchronization mapping between the consolidated database schema "
                        + "and the remote database schema." },
        { "SYNCMODEL_WIZ_SENT_INTRO2",
                "After this wizard completes you can customize the model and deploy it to remote and consolidated "
                        + "databases. Your databases are not changed until you deploy the model." },
        { "SYNCMODEL_WIZ_QUEM_NAME",
                "&What do you want to name the new synchronization model?" },
        { "SYNCMODEL_WIZ_QUEM_MODEL_FOLDER",
                "W&hich folder do you want to use for the new synchronization model file?" },
        { "SYNCMODEL_WIZ_BTTN_BROWSE_MODEL_FOLDER",
                "B&rowse" },
        { "SYNCMODEL_WIZ_LABC_MODEL_FILE_PATH",
                "The synchronization model will be saved to the following file:" },
        { "SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT",
                "To continue, click Next." },

        { "SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA",
                "Welcome" },
        { "SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA",
                "This wizard helps you to update the consolidated and remote database schemas "
                        + "in your synchronization model." },
        { "SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA",
                "Which schema do you want to update?" },
        { "SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED",
                "The &consolidated database schema" },
        { "SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE",
                "The &remote database schema" },
        { "SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH",
                "B&oth the consolidated and remote database schemas" },



        // -- Primary key reminder page
        { "SYNCMODEL_WIZ_WIZT_PKEY",
                "Primary Key Requirements" },
        { "SYNCMODEL_WIZ_WIZD_PKEY",
                "Your applications and databases must meet primary key requirements for MobiLink synchronization." },
        { "SYNCMODEL_WIZ_QUES_PKEY",
                "Do your databases and applications meet the following requirements?" },
        { "SYNCMODEL_WIZ_CHKB_PKEY_EXISTS",
                "&All my tables have primary keys" },
        { "SYNCMODEL_WIZ_SENT_PKEY_EXISTS",
                "MobiLink relies on primary keys to match up rows between synchronized tables." },
        { "SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE",
                "&My applications do not update primary keys" },
        { "SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE",
                "You must never update primary key values in tables synchronized with MobiLink." },
        { "SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE",
                "&I have ensured that new rows have unique primary keys" },
        { "SYNCMODEL_WIZ_SENT_PKEY_UNIQUE",
                "Inserted rows must have primary key values that are unique across all the synchronized databases." },
        { "SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2",
                "The recommended way to ensure uniqueness is to use global autoincrement values for primary keys. " +
                "Another popular way is to include in the primary key a column with a unique database identifier, " +
                "such as the MobiLink remote ID. Other techniques include using universally unique identifiers (UUIDs), " +
                "sequences, or primary key pools." },
        { "SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN",
                "&Do not show this Primary Key Requirements page again" },


        // -- Consolidated schema page
        {"SYNCMODEL_WIZ_WIZT_CONSOLIDATED",
            "Consolidated Database Schema" },
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED",
            "You can choose a data source for obtaining your consolidated database schema." },
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA",
            "You can choose a data source for updating your consolidated database schema." },
        {"SYNCMODEL_WIZ_SENT_CONS",
            "MobiLink enables you to synchronize data between a central data source, " +
                    "called the consolidated data source, and multiple remote databases. " +
                    "The consolidated data source may be a database or a compatible application " +
                    "server, but for this wizard you must specify a database. Supported " +
                    "consolidated databases are: SQL Anywhere Server, Sybase Adaptive Server Enterprise, " +
                    "Sybase IQ, Oracle, Microsoft SQL Server, MySQL and IBM DB2 UDB (Windows, Linux and Unix)." },
        {"SYNCMODEL_WIZ_SENT_CONS_UPDATE",
           "To update your synchronization model's consolidated database schema, " +
                   "you must connect to a database with the updated schema. " +
                   "Supported consolidated databases are: SQL Anywhere Server, " +
                   "Sybase Adaptive Server Enterprise, Sybase IQ, Oracle, " +
                   "Microsoft SQL Server, MySQL and IBM DB2 UDB (Windows, Linux and Unix)." },
        {"SYNCMODEL_WIZ_QUES_WHICH_CONS",
                "&Which database do you want to use to obtain the schema for your consolidated database?" },
        {"SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT",
                "When you click Next, a connection to the consolidated database will be made (if needed) and the database's schema " +
                        "will be loaded." },
        {"SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE",
           "&Which database do you want to use to update the consolidated database " +
                   "schema for your synchronization model?" },
        {"SYNCMODEL_WIZ_SENT_CHOOSE_OWNER",
           "Loading the consolidated database schema for all owners may take a long time. " +
                   "You can reduce the time by only loading the schema for the subset of owners whose " +
                   "tables you need for synchronization." },
        {"SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER",
           "Consolidated Schema Owners" },
        { "SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS",
                "&Load the database schema for all owners" },
        { "SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS",
                "&Only load the database schema for selected owners" },
        { "SYNCMODEL_WIZ_LBCM_SELECT_OWNERS",
                "&Select the owners whose schema you want to load:" },


        // -- Remote database schema page
        {"SYNCMODEL_WIZ_WIZT_REMOTE",
            "Remote Database Schema"},
        {"SYNCMODEL_WIZ_WIZD_REMOTE",
            "You can choose where to obtain your remote database schema."},
        {"SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA",
           "You can choose from where to update your remote database schema."},
        {"SYNCMODEL_WIZ_QUES_EXISTING",
            "Do you have an existing remote database?"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_NO",
            "N&o, create a new remote database schema"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_NO",
            "You will choose tables from the consolidated schema to create the new remote database schema."},
        {"SYNCMODEL_WIZ_RADB_EXISTING_YES",
            "&Yes, use an existing remote database"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_YES",
            "Connect to an existing SQL Anywhere Server or SQL Anywhere UltraLite database to obtain the remote schema."},
        {"SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA",
           "How do you want to update the remote schema in your synchronization model?"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS",
           "F&rom the consolidated database schema"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS",
           "You will choose tables from the consolidated schema that will be used to " +
                   "update the new remote database schema."},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE",
           "From an &existing remote database"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE",
           "Connect to an existing SQL Anywhere Server or SQL Anywhere " +
                   "UltraLite database to update the remote schema."},
        {"SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE",
            "&Choose a remote database..."},


        {"SYNCMODEL_WIZ_WIZT_NEW_REMOTE",
            "New Remote Database Schema"},
        {"SYNCMODEL_WIZ_WIZD_NEW_REMOTE",
            "Choose the consolidated tables which you want to use to define your remote databases."},
        {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO",
            "A remote database will be created with tables matching those you select "
                    + "below from the consolidated database. Synchronization will be set up between "
                    + "matching remote and consolidated tables." },
        {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE",
            "The remote schema will be updated to contain tables matching those you select below from " +
            "the consolidated schema. To set up new mappings involving these tables, use the table mapping " +
            "editor under the Mapping tab." },
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES",
            "&Which consolidated database tables and columns do you want to have in your remote database?"},
        { "SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES",
                "&Hide tables named like synchronization model shadow tables (since those should not be synchronized)" },


        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE",
            "Existing Remote Database"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE",
            "You can choose the consolidated tables to be synchronized."},
        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS",
            "Tables To Be Mapped"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS",
            "You can choose the additional consolidated tables to be synchronized."},
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES",
            "&Which consolidated database tables do you want to synchronize?"},
        { "SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS",
                "&Which non-synchronized consolidated database tables do you now want to synchronize?"},
        { "SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES",
                "&Hide tables named like synchronization model shadow tables (since those should not be synchronized)" },


        { "SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS",
                "Table Synchronization Mapping" },
        { "SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS",
                "You can specify the mapping between consolidated and remote tables." },
        { "SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS",
                "You can specify the mappings between consolidated and remote tables "+
                        "that you want to add to the synchronization model." },
        { "SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO",
                "For each consolidated table to be synchronized, choose the synchronization direction "
                        + "and the corresponding remote database table." },
        { "SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND",
                "Later this wizard will attempt to map the columns for each consolidated table, "
                        + "and you can make changes after completing this wizard." },
        { "SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD",
                "After you finish this wizard, you should verify (and complete if necessary) "
                        + "the column mappings, and make any changes that you desire. Use the "
                        + "Status column of the table mapping editor under the Mappings tab page "
                        + "to see whether or not a column mapping is complete." },

        { "SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED",
                "Not all consolidated tables are mapped. Each synchronized consolidated table "
                        + "must be mapped to a remote table." },

        { "SYNCMODEL_WIZ_WIZT_COMPLETION",
                "Completing the Create Synchronization Model Wizard" },
        { "SYNCMODEL_WIZ_WIZD_COMPLETION",
                "You have completed this wizard." },
        { "SYNCMODEL_WIZ_SNCM_COMPLETION_NAME",
                "You have now defined a MobiLink synchronization model named '{0}' "
                        + "that will be saved in the following file:" },
        { "SYNCMODEL_WIZ_SENT_COMPLETION_OK",
                "You may deploy the synchronization model as it is, or make changes to it using "
                        + "the Mappings, Events, and Authentication tabs, and the Synchronization Model "
                        + "Properties window." },
        { "SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM",
                "The model is not complete, either because column mappings are incomplete, or "
                        + "some primary key columns are not synchronized. "
                        + "Before you can deploy this model, use the table mapping editor (under the "
                        + "Mapping tab) to fix problems indicated by the Status column." },

        { "SYNCMODEL_WIZ_SENT_COMPLETION_FINISH",
                "To generate synchronization event scripts and save the model, "
                        + "click Finish."},

        { "SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE",
                "Completing the Update Schema Wizard" },
        { "SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE",
                "You have completed this wizard." },
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE",
            "Detected schema changes:"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS",
                "Consolidated schema changes:"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE",
                "Remote schema changes:"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED",
            "No schema changes were detected."},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM",
                "No schema changes were detected. Click Cancel to close this wizard "+
                        "without changing your synchronization model." },
        {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE",
                "To apply the above schema changes to your synchronization model, click Finish."},


        { "SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS",
                "Loading Consolidated Owners" },
        { "SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA",
                "Loading Consolidated Database Schema" },
        { "SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA",
                "Loading Remote Database Schema" },



        { "DEPLOY_WIZ_WINT",
                "Deploy Synchronization Model Wizard" },
        { "DEPLOY_WIZ_ERRM_NOT_SQLANY_DB",
                "The remote connection string '{0}' does not specify a SQL Anywhere database." },
        { "DEPLOY_WIZ_ERRM_NOT_UL_DB",
                "The remote connection string '{0}' does not specify an UltraLite database." },
        { "DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE",
                "Cannot connect to remote database." },

        { "DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES",
                "Generating Deployment Files" },


        { "DEPLOY_WIZ_WIZT_WELCOME",
                "Welcome" },
        { "DEPLOY_WIZ_WIZD_WELCOME",
                "This wizard generates SQL script files that you can use to prepare consolidated and " +
                        "remote databases for synchronization. At the end of the wizard you will be " +
                        "able to view the generated SQL and you will have the option to execute it " +
                        "against your databases." },
        { "DEPLOY_WIZ_SNTM_OUTPUT_DIR",
                "&Select the folder to contain files generated by the wizard." },
        { "DEPLOY_WIZ_BTTE_DIR_BROWSE",
                "B&rowse..." },
        { "DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS",
                "&Deploy again using the same options as the last deploy of this synchronization model." },
        { "DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER",
                "You must specify a folder to hold the generated files." },
        { "DEPLOY_WIZ_ERRM_NOT_A_FOLDER",
                "{0} is not a folder." },
        { "DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY",
                "Could not create directory {0}" },
        { "DEPLOY_WIZ_QUES_DELETE_ALL_FILES",
                "All files in the folder {0} will be deleted. Do you want to continue?" },
        { "DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED",
                "Could not delete file {0}" },
        { "DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS",
                "Could not deploy using same options as last time" },
        { "DEPLOY_WIZ_TBLC_FILES_GENERATED",
                "The following files have been generated:\n" },
        { "DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB",
                "    {0}      (SQL to setup a remote database)\n" },
        { "DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N",
                "    {0}      (SQL to setup a consolidated database)\n" },
        { "DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE",
                "    {0}      (Command file to execute SQL against a remote database.)\n" },
        { "DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE",
                "    {0}      (Command file to execute SQL against a consolidated database.)\n" },
        { "DEPLOY_WIZ_TBLC_ML_CMD_FILE",
                "    {0}      (Command file to start the MobiLink server.)\n" },
        { "DEPLOY_WIZ_TBLC_SYNC_CMD_FILE",
                "    {0}      (Command file to start the synchronization client.)" },





        { "DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE",
                "Consolidated Database and MobiLink Server Command Line" },
        { "DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE",
                "Pick the consolidated database and the MobiLink server command line." },
        { "DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE",
                "&Consolidated database:" },
        { "DEPLOY_WIZ_LBCM_ML_CMD_LINE",
                "&MobiLink server command Line:" },
        { "DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS",
                "MobiLink server options:" },
        {"DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB",
                "You must select a MobiLink server command line. There is no command " +
                        "line defined for the consolidated database you have selected. " +
                        " Either choose a different consolidated database or exit the" +
                        " wizard and create a MobiLink server command line for the " +
                        "selected database."},
        {"DEPLOY_WIZ_TBLC_CONS_DB",
                "Consolidated database: {0}" },
        { "DEPLOY_WIZ_TBLC_ML_CMD_LINE",
                "\nMobiLink server command line: {0}" },
        { "DEPLOY_WIZ_TBLC_ML_SERVER_OPTS",
                "\nMobiLink server options: {0}" },
        {"DEPLOY_WIZ_CMBO_TCPIP",
            "TCP/IP"},
        {"DEPLOY_WIZ_CMBO_HTTP",
            "HTTP"},
        {"DEPLOY_WIZ_CMBO_HTTPS",
            "HTTPS"},
        {"DEPLOY_WIZ_CMBO_TLS",
            "TLS"},

        { "DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS",
                "Client Network Options" },
        { "DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS",
                "Choose how remote synchronization clients will connect to the MobiLink server." },
        {"DEPLOY_WIZ_LBCM_PROTOCOL",
            "&Protocol:" },
        {"DEPLOY_WIZ_LBCM_HOST",
            "&Host:"},
        {"DEPLOY_WIZ_LBCM_PORT",
            "Por&t:"},
        {"DEPLOY_WIZ_LBCM_OTHER_OPTS",
            "&Other options:"},
        {"DEPLOY_WIZ_BTTE_NET_OPT_BROWSE",
            "B&rowse..."},
        {"DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS",
            "Current network options:"},
        {"DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS",
                "Client network options: {0}" },
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST",
                "You must specify a host." },

        { "DEPLOY_WIZ_WIZT_MLUSER_AND_PWD",
                "MobiLink User and Password" } ,
        { "DEPLOY_WIZ_WIZD_MLUSER_AND_PWD",
                "The MobiLink user and password are used to authenticate a client when "+
                        "it connects to the MobiLink server for synchronization. Other "+
                        "authentication schemes are also possible but are not supported " +
                        "by this wizard. The MobiLink user can also be used to define the "+
                        "subset of data each remote receives." } ,
        { "DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE",
                "What MobiLink user and password do you want to use?" },
        { "DEPLOY_WIZ_RADC_USE_THESE",
                "Use &these:" },
        { "DEPLOY_WIZ_LBCM_MLUSER",
                "MobiLink &user:" },
        { "DEPLOY_WIZ_BTTE_USER_BROWSE",
                "B&rowse..." },
        { "DEPLOY_WIZ_LBCM_ML_PSWD",
                "MobiLink &password:" },
        { "DEPLOY_WIZ_RADB_USE_MACROS",
                "Use &macro values appropriate for remote tasks" },
        { "DEPLOY_WIZ_SENT_MACRO_DESCRIPTION",
                "This option produces SQL scripts that can be distributed using remote tasks. "+
                        "The macros will be replaced by appropriate values when the script is executed "+
                        "against the client database." },
        { "DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER",
                "You must specify a MobiLink user." } ,
        { "DEPLOY_WIZ_TBLC_ML_USER",
        "MobiLink user: {0}" } ,
        { "DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET",
            "\nMobiLink password is not set." } ,
        { "DEPLOY_WIZ_TBLC_ML_PWD",
        "\nMobiLink password: {0}" } ,
        { "DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED",
                "Macros will be used for the MobiLink user and password which will produce " +
                 "SQL scripts suitable for distribution using a remote task."} ,
        { "DEPLOY_WIZ_CHKB_REGISTER_USER",
                "R&egister this user in the consolidated database. Registered users are permitted to synchronize." },

        { "DEPLOY_WIZ_WIZT_SYNC_PROFILE",
                "Synchronization Profile" } ,
        { "DEPLOY_WIZ_WIZD_SYNC_PROFILE",
                "A synchronization profile will be created in the remote database that "+
                        "will contain the options to be used when the database is synchronized." } ,
        { "DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME",
                "&Synchronization profile name:" } ,
        { "DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS",
                "&Additional client synchronization options:" },
        { "DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE",
                "B&rowse..." } ,
        { "DEPLOY_WIZ_LABC_CURRENT_OPTIONS",
                "Current options:" } ,
        { "DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME",
                "You must specify a synchronization profile name." } ,
        {"DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME",
        "Synchronization profile name: {0}" } ,
        {"DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS",
        "\nRemote synchronization options: {0}" } ,

        { "DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE",
                "Do not execute" } ,
        { "DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB",
                "Execute against a new remote database" } ,
        { "DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB",
                "Execute against an existing remote database" } ,
        { "DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK",
                "Create a remote task" } ,
        { "DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB",
                "Execute against consolidated database" } ,





        { "DEPLOY_WIZ_WIZT_PREP_DATABASES",
                "Choose How To Prepare Databases For Synchronization" },
        { "DEPLOY_WIZ_WIZD_PREP_DATABASES",
                "Choose how the SQL scripts generated by the wizard will be applied "
                        + "to databases. You will have a chance to review your "
                        + "choices before any database changes occur." },
        { "DEPLOY_WIZ_QUEM_CONS_SQL_ACTION",
                "&What do you want to do with the SQL script created to prepare the consolidated "
                        + "database for synchronization?" },
        { "DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION",
                "W&hat do you want to do with the SQL script created to prepare the remote "
                        + "database for synchronization?" },
        { "DEPLOY_WIZ_SNTM_REMOTE_CONN_STR",
                "&Enter the connection string for the existing remote database." },
        { "DEPLOY_WIZ_BTTE_CONSTR_BROWSE",
                "B&rowse..." },
        { "DEPLOY_WIZ_LBCM_TASK_NAME",
                "Task name:" },
        { "DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME",
                "Remote schema name of databases that can execute task:" },
        { "DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME",
                "Remote schema name of databases after task execution:" },
        { "DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR",
                "You must specify a connection string for the remote database." },
        { "DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME",
                "You must specify a task name." },
        { "DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME",
                "You must define a remote schema name before you can create a remote task." },
        { "DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED",
                "SQL to prepare the consolidated database for synchronization will not be executed." },
        { "DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED",
                "SQL will be executed against the consolidated database to prepare it for synchronization." },
        { "DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED",
                "SQL to prepare the remote database for synchronization will not be executed." },
        { "DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED",
                "A new remote database will be created and the SQL executed to prepare it for synchronization." },
        { "DEPLOY_WIZ_TBLC_NEW_DB_NAME",
                "\n    The new database will be written to: {0}" },
        { "DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED",
                "SQL will be executed against an existing remote database to prepare it for synchronization." },
        { "DEPLOY_WIZ_TBLC_REM_CONN_STR",
                "\n    Remote database connection string: {0}" },
        { "DEPLOY_WIZ_TBLC_REM_TASK_CREATED",
                "A remote task will be created to execute the SQL to prepare remote databases "+
                        "for synchronization." },
        { "DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME",
                "\n    Remote task name: {0}" },
        { "DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME",
                "\n     Source remote schema name: {0}" },
        { "DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME",
                "\n    Target remote schema name: {0}" },

        { "DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS",
        "Select database connection options" },

        { "DEPLOY_WIZ_BTTN_OK",
            "OK" },

        { "DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES",
            "Assume the remote database already contains the tables "
                    +"to be synchronized."},

        { "DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES",
                "Review Your Choices" },
        { "DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES",
                "SQL scripts have been generated for you but your databases have not been "
                        + "altered yet. Review the choices you have made. You may view the "
                        + "generated SQL scripts. When you click Finish, the SQL scripts will "
                        + "be applied to your databases if you chose that option." },
        { "DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT",
                "Remote SQL script:" },
        { "DEPLOY_WIZ_BTTN_REMOTE_VIEW",
                "&View" },
        { "DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT",
                "Consolidated SQL script:" },
        { "DEPLOY_WIZ_BTTN_CONS_VIEW",
                "Vie&w" },

        {"DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN",
                "The summary file could not be written to {0}: {1}"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_CREATED",
                "This summary was created on {0}\n"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO",
                "This summary was saved to {0}"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED",
                "This summary could not be saved."},

        { "DEPLOY_USERS_WINT_MOBILINK_USERS",
                "MobiLink Users" },


        {"DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS",
                "The options '{0}' and '{1}' cannot both be set."},
        {"DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE",
                "The value for the '{0}' option is invalid."},
        { "DEPLOY_OPTBASE_TBLH_OPTION",
                "Option"},
        { "DEPLOY_OPTBASE_TBLT_OPTION",
                "Option"},
        { "DEPLOY_OPTBASE_TBLH_DESCRIPTION",
                "Description"},
        { "DEPLOY_OPTBASE_TBLT_DESCRIPTION",
                "Description"},
        { "DEPLOY_OPTBASE_TBLH_VALUE",
                "Value"},
        { "DEPLOY_OPTBASE_TBLT_VALUE",
                "Value"},

        { "DEPLOY_DBSYNCOPT_CMBO_TRUE",
                "true"},
        { "DEPLOY_DBSYNCOPT_CMBO_FALSE",
                "false"},
        { "DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC",
                "Authentication parameters sent to the MobiLink server"},
        { "DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC",
                "Name of a download file to apply"},
        { "DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC",
                "Synchronize in the background"},
        { "DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC",
                "Number of background retries"},
        { "DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC",
                "Restart a previous failed download"},
        { "DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC",
                "Name of a download file to be created"},
        { "DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC",
                "Extra information to be included in the download file"},
        { "DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC",
                "Perform download only synchronization"},
        { "DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC",
                "Size of download reads in bytes"},
        { "DEPLOY_DBSYNCOPT_TBLC_EXTENDED_OPTIONS_DESC",
                "Extended options"},
        { "DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC",
                "Ignore errors that occur in hook procedures"},
        { "DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC",
                "Ignore scheduling instructions"},
        { "DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC",
                "Drop connections with locks that block synchronization"},
        { "DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC",
                "Minimum log file size required before log is renamed"},
        { "DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC",
                "Use the remote progress if it is greater than the consolidated"},
        { "DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC",
                "Use the remote progress if it is less than the consolidated"},
        { "DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC",
                "Perform transactional uploads"},
        { "DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC",
                "Update the remote generation number when the download file is applied"},
        { "DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC",
                "Perform upload only synchronization",},
        { "DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC",
                "Estimated number of rows to be uploaded",},
        { "DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC",
                "Verbosity options",},
        {"DEPLOY_EXTOPT_TBLC_BUFFER_DNLD",
                "Buffer download before applying."},
        {"DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY",
                "Number of retries when conflicts are detected."},
        {"DEPLOY_EXTOPT_TBLC_OFFLINE_DIR",
                "Directory containing the offline transaction logs."},
        {"DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT",
                "Bytes of output log to send to the MobiLink server on error."},
        {"DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS",
                "Fire triggers on download."},
        {"DEPLOY_EXTOPT_TBLC_HOVER_RESCAN",
                "Maximum bytes of discarded memory allowed while hovering."},
        {"DEPLOY_EXTOPT_TBLC_INCREMENT",
                "Minimum incremental scan volume for incremental uploads."},
        {"DEPLOY_EXTOPT_TBLC_LOCKTABLE",
                "Controls the type of locks obtained on tables being synchronized."},
        {"DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR",
                "Directory containing the offline mirror transaction logs."},
        {"DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP",
                "Do not perform scheduled synchronizations on startup."},
        {"DEPLOY_EXTOPT_TBLC_DISABLE_POLLING",
                "Disable scanning the transaction log between synchronizations."},
        {"DEPLOY_EXTOPT_TBLC_POLLING_PERIOD",
                "Time between log scans between synchronizations."},
        {"DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK",
                "Send a download acknowledgment to the MobiLink server."},
        { "DEPLOY_EXTOPT_TBLC_SCHEDULE",
                "Synchronization scheduling."},
        {"DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS",
                "Send trigger actions in upload."},
        {"DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER",
                "Check TableOrder value based on remote foreign key constraints."},
        {"DEPLOY_EXTOPT_TBLC_TABLEORDER",
                "Order of tables in the upload."},

        { "DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE",
                "Synchronization Profile"},
        { "DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS",
                "Extended Options"},
        { "DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS",
                "SQL Anywhere Client Synchronization Options"},
        { "DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO",
                "The options '{0}' and '{1}' cannot both be set to '{2}'." },
        { "DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN",
                "The option '{0}' cannot be set when the option '{1}' is set to '{2}'." },
        { "DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE",
                "The value for the '{0}' option is invalid. The value must be -1 or a non-negative integer." },
        { "DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET",
                "The '{0}' option must be set when the '{1}' option is set." },
        { "DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE",
                "The value for the '{0}' option is invalid. Specify a positive integer optionally followed by K or M." },
        { "DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE",
                "The value for the '{0}' option is invalid. Specify a positive integer optionally followed by S, M, H or D." },
        { "DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY",
                "The value for the '{0}' option is invalid. Specify a comma separated list of 1 or more of the following: basic, high, connect_str, row_cnt, options, ml_password, row_data." },

        { "DEPLOY_NETOPT_CMBO_ZLIB",
                "zlib"},
        { "DEPLOY_NETOPT_CMBO_NONE",
                "none"},
        { "DEPLOY_NETOPT_CMBO_RSA",
                "rsa"},
        { "DEPLOY_NETOPT_CMBO_ON",
                "on"},
        { "DEPLOY_NETOPT_CMBO_OFF",
                "off"},
        { "DEPLOY_NETOPT_CMBO_Y",
                "y"},
        { "DEPLOY_NETOPT_CMBO_N",
                "n"},
        { "DEPLOY_NETOPT_CMBO_VER_10",
                "1.0"},
        { "DEPLOY_NETOPT_CMBO_VER_11",
                "1.1"},
        { "DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC",
                "Maximum bytes to buffer when writing" },
        { "DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC",
                "The value of the 'Organization' field in acceptable server certificates" } ,
        { "DEPLOY_NETOPT_TBLC_CERT_NAME_DESC",
                "The value of the 'Common Name' field in acceptable server certificates" } ,
        { "DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC",
                "The value of the 'Organization Unit' field in acceptable server certificates" } ,
        { "DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC",
                "Limit the client port to the specified range" } ,
        { "DEPLOY_NETOPT_TBLC_COMPRESSION_DESC",
                "Choose the type of data compression." } ,
        { "DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC",
                "Custom HTTP header" } ,
        { "DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC",
                "End to end encryption type" } ,
        { "DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC",
                "Public key file for end to end encryption" } ,
        { "DEPLOY_NETOPT_TBLC_FIPS_DESC",
                "Use FIPS 140-2 certified encryption" } ,
        { "DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC",
                "Read HTTP responses into a buffer" } ,
        { "DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC",
                "Password for HTTP server" } ,
        { "DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC",
                "Password for HTTP proxy" } ,
        { "DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC",
                "User ID for HTTP proxy" } ,
        { "DEPLOY_NETOPT_TBLC_HTTP_USER_DESC",
                "Password for HTTP server" } ,
        { "DEPLOY_NETOPT_TBLC_IDENTITY_DESC",
                "Client-side identity file" } ,
        { "DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC",
                "Common name of the public certificate" } ,
        { "DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC",
                "Password for the identity file" } ,
        { "DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC",
        "Network adapter to use for communication."},
        { "DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC",
                "Leave network connectivity open after synchronization."},
        { "DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC",
                "Name of network to use if a connect attempt fails."},
        { "DEPLOY_NETOPT_TBLC_PERSISTENT_DESC",
                "Use single connection for all requests" } ,
        { "DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC",
                "Host name or IP of proxy server" } ,
        { "DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC",
                "Port of proxy server" } ,
        { "DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC",
                "Comma separated list of cookies" } ,
        { "DEPLOY_NETOPT_TBLC_TIMEOUT_DESC",
                "Network timeout in seconds" } ,
        { "DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC",
                "The encryption method to use" } ,
        { "DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC",
                "File containing a list of trusted root certificates" } ,
        { "DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC",
                "Suffix to add to URL's" } ,
        { "DEPLOY_NETOPT_TBLC_VERSION_DESC",
                "HTTP version to use" } ,
        { "DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC",
                "Sets the compression window for download" } ,
        { "DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC",
                "Sets the compression window for upload" } ,
        { "DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS",
                "Client Network Options" },
        { "DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT",
                "The value for the '{0}' option is invalid. Provide a value of the form nnnnn[-mmmmmm]." },
        {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE",
                "The value for the '{0}' option is invalid. Specify a positive integer optionally followed by K, M or G." },
        {"DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET",
                "You must specify a '{0}' when '{1}' is set to '{2}'." },
        {"DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS",
                "The options '{0}' and '{1}' must either both be set or both be unset." },
        { "DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET",
                "You must set '{0}' to '{1}' if you specify the '{2}' option."},
        {"DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY",
                "You must specify the '{0}' option if you specify an '{1}' option."},
        {"DEPLOY_NETOPT_ERRM_MUST_SET_FIPS",
                "You must set '{0}' to '{1}' when '{2}' is specified."},
        {"DEPLOY_NETOPT_ERRM_NOT_COMPATIBLE_WITH_FIPS",
                "When '{0}' is set to '{1}' the '{2}' option cannot be set to '{3}'." },
        { "DEPLOY_ULOPT_CMBO_TRUE",
                "true" },
        { "DEPLOY_ULOPT_CMBO_FALSE",
                "false" },
        { "DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC",
                "Allow multiple rows with the same primary key to be downloaded."},
        { "DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC",
                "Authentication parameters sent to the MobiLink server"},
        { "DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC",
                "Perform additional checkpoints during synchronization"},
        { "DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC",
                "Restart a previous failed download"},
        { "DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC",
                "Prevent other threads from accessing the database during synchronization"},
        { "DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC",
                "Perform download only synchronization"},
        { "DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC",
                "Do not rollback the download when a communication error occurs"},
        { "DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC",
                "Send column names to the MobiLink server during upload"},
        { "DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC",
                "Send a download acknowledgment to the MobiLink server"},
        { "DEPLOY_ULOPT_TBLC_TABLEORDER_DESC",
                "Specifies the order of tables in the upload"},
        { "DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC",
                "Perform upload only synchronization"},
        { "DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS",
                "UltraLite Client Synchronization Options"},
        { "DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS",
                "The options '{0}' and '{1} cannot both be set to '{2}'."},

        { "DEPLOY_WARN_GENERIC_DBMS",
                "Unable to verify or install MobiLink system setup for database type "+
                        "'{0}' so you must prepare the database yourself to continue. "+
                        "Do you want to assume that the database has been set up for MobiLink?" },

        { "DEPLOY_WARN_UNMATCHED_MLSETUP",
                "The MobiLink system setup has either not been installed or does not match the "+
                        "expected version, so deployment may fail. Do you want to assume that the "+
                        "database has been correctly set up for MobiLink and continue anyway?" },


        {"DEPLOY_ERRM_INVALID_MAPPING",
            "Model has at least one invalid table mapping. Fix or remove any invalid mappings before deploying a model."},
        {"DEPLOY_ERRM_NO_TABLE_MAPPING",
            "Model has no table mappings. Add table mappings before deploying the model."},
        {"DEPLOY_WARN_GENERATED_SCRIPT_ERROR",
            "At least one generated event for the synchronization model has an error. "+
            "See the Events page for the errors and use either it or the Mappings page "+
            "to fix the errors before deploying."},
        { "DEPLOY_ERRM_SCRIPT_ERROR",
                "At least one event for the synchronization model has an error. "+
                        "See the Events page for the errors and use either it or the "+
                        "Mappings page to fix the errors before deploying."},
        { "DEPLOY_SENC_SCRIPT_ERROR_DETAILS",
                "Events with errors:"},
        {"DEPLOY_ERRM_EMPTY_SCHEMA",
            "Unable to load the schema, or schema has no tables. Choose another database."},
        {"DEPLOY_ERRM_SYNC_PROFILE_NAME",
            "You must have a synchronization profile name of less than 128 bytes."},
        {"DEPLOY_ERRM_USER_NAME",
            "You must have a MobiLink user name of less than 128 bytes."},
        {"DEPLOY_ERRM_INCOMPATIBLE_CONSOLIDATED_SCHEMA",
            "The connected database schema does not match the consolidated "
                    +"schema of the synchronization model. Choose another database "
                    +"or update the consolidated database schema in your synchronization model."},
        {"DEPLOY_ERRM_INCOMPATIBLE_REMOTE_SCHEMA",
            "The connected database schema does not match the remote "
                    +"schema of the synchronization model. Choose another database "
                    +"or update the remote database schema in your synchronization model."},
        {"DEPLOY_ERRM_UL_COLUMN_SUBSET",
            "Cannot deploy to an UltraLite remote database because some " +
                    "synchronized tables do not have all columns synchronized. " +
                    "See the details for the list of tables with unsynchronized columns."},
        {"DEPLOY_ERRM_NON_UL_TYPE",
            "The remote schema contains columns with types that are not supported by UltraLite."},
        {"DEPLOY_WARN_UL_NATIONAL_CHAR",
            "The new UltraLite remote database will use CHAR or VARCHAR for NCHAR and NVARCHAR columns, "+
            "with maximum lengths of {0} bytes. The remote schema contains NCHAR or NVARCHAR columns with "+
            "character lengths that allow values larger than {0} bytes, so downloaded values might cause truncation errors."
        },
        {"DEPLOY_WARN_UL_SPATIAL_SUBSET",
            "Some spatial columns in the remote schema are not restricted to point values, " +
            "but spatial columns in UltraLite databases are. Only point values should be " +
            "downloaded to these columns."},
        {"DEPLOY_WARN_UL_VARBIT_CONVERTED",
            "The remote schema contains VARBIT or LONG VARBIT columns that are not supported " +
            "by UltraLite. These will be converted to VARCHAR or LONG VARCHAR columns."},
        {"DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT",
            "Some column default values in the remote schema are not supported by "+
            "UltraLite, so the UltraLite database will not have default values for those columns. See the details "+
            "for the column default values that could not be copied."},
        {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1",
            "Deploying this synchronization model will break the script versions "
                    +"listed below that are already deployed"},
        {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2",
            "to the consolidated database. The synchronization models shown were "
                    +"inferred and may be incorrect."},
        { "DEPLOY_TBLH_SCRIPT_VER",
            "Script Version" },
        { "DEPLOY_TBLH_SYNC_MODEL",
            "Synchronization Model" },
        { "DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY",
            "Do you still want to deploy?" },
        { "DEPLOY_WINT_CONFLICTING_SYNC_MODEL",
            "Conflicting Synchronization Models" },
        { "DEPLOY_TBLC_UNKNOWN_SYNC_MODEL",
            "(unknown)" },

        {"DEPLOY_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA",
            "Loading Consolidated Database Schema" },
        {"DEPLOY_WIZ_WINT_LOADING_REMOTE_SCHEMA",
            "Loading Remote Database Schema" },

        {"TOTD_MLPROJECT",
            "MobiLink projects are new in version 12. They are user-defined collections " +
            "of related consolidated databases, synchronization models, and remote tasks."} ,
        {"TOTD_SQLPASSTHRU_DEPRECATED",
            "The SQL passthrough has been replaced by Remote Tasks in version 12. "+
            "SQL passthrough has been deprecated, but is supported by MobiLink 12 and later "+
            "servers for those clients running version 11 software." },
        {"TOTD_LDAP",
            "Use the LDAP Servers and User Authentication Policies items under " +
            "any consolidated database to configure LDAP authentication "+
            "for your MobiLink server." },
        {"TOTD_LDAP_USER",
            "To authenticate a MobiLink user using LDAP, set a User Authentication Policy " +
            "for the user on the user's property sheet." },
        {"TOTD_ML_COMMAND_LINES",
            "You can store collections of MobiLink server options for use when " +
            "deploying synchronization models. Look at the MobiLink Server Command " +
            "Lines item in the folders pane." },
        {"TOTD_PROJECTS_HAVE_A_REMOTE_TYPE",
            "MobiLink projects have a setting that determines if they use SQL Anywhere " +
            "or UltraLite remote databases. You choose the remote type when you create " +
            "a project but can change it later on the project's property sheet."},
        {"TOTD_TEST_WINDOW",
            "You can test your synchronization models from within Sybase Central by " +
            "clicking the Test button on the property sheet for the synchronization model."} ,
        {"TOTD_VIEW_SQL",
            "You can review the SQL used to deploy a synchronization model before it is " +
            "executed against your databases. Use the view buttons on the last page of " +
            "the Deploy Synchronization Model Wizard." }
    };

    /**
     * The superclass calls this method once, when it builds its lookup map on the first key
     * request. It then reads the cached map, so rows changed in this array after that point are
     * never seen by getString or getKeys.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Every bundle instance and every
        // caller of this method therefore sees the same rows.
        return contents;
    }
}
