package com.sybase.asa.logon;

/**
 * Display strings
 *
 * @see ListResourceBundle#getContents()
 */
public class LogonResources extends LogonResourcesBase
{
	//"ADAPTIVE_SERVER_ANYWHERE": the short version of adaptive server anywhere
	//"SYBASE_IQ": the short version of a SybaseIQ
	//"SHOW_ADVANCED_BTTN": The text for the 'advanced' buttons that appear on the dialog
	//"HIDE_ADVANCED_BTTN": The text for the 'advanced' buttons that appear on the dialog
	//"Tools": The text for the Connection Tools drop down control

	//"OK": Take the information that the user has for the server and attempt to log onto the database server with it
	//"Cancel": Cancel the dialog
	//"Yes": yes
	//"No": no
	//"Help": Get online help.
	//"Connect": Connect.
	//"Back": Move back one step in a set of wizard pages.
	//"Next": Move forward one step in a set of wizard pages.
	//"&Browse...": Browse for something..."
	//"Browse Files": caption for file browse dialog

	//CHANGE_DATABASE_TYPE":Change the brand of database, for example, ASA to SAP IQ
	//"CONNECT_TO_DATABASE_TYPE": Connect to the currently selected type of database

	//"SHOW_ADVANCED_OPTIONS_TOOLTIP": tooltip to use for the advanced options button
	//"HIDE_ADVANCED_OPTIONS_TOOLTIP": tooltip to use for the advanced options button
	//"CONNECT_BTTN": Connect to the database with the selected connection.
	//"DATASOURCE_FILE_DESCRIPTION": Short, user-friendly name to give to the "selectable" instances
	//"ALL_FILE_DESCRIPTION": Short, user-friendly name to give to the "all" instances

	//"CONNECT_TO_SQL_ANYWHERE":Title for the top of page panel
	//"Identification": Title for "Identification" part of the logon panel
	//"The following values are used to identify yourself to the database": Explanation for user identification parameters
	//"SupplyUIDAndPWD": Prompt for the switch to control whether we need to bother with a UID/PWD for connecting to a database
	//"User:": prompt for a user name
	//"Password:": prompt for a password
	//"UseIntegratedLogin": Prompt for whether to use integrated login security
	//"ACTION_LABEL": use this for all the action radio buttons on the 'Connect' tab of the logon panel
	//"ACTION_START_LOCAL": use when the 'Action' is to start a local database on this computer
	//"ACTION_START_REMOTE": use when the 'Action' is to start a database on another computer

	//"ODBC Data Source Name": Prompt shown on the advanced panel.
	//"ODBCAdminToolTip": tip to show for the ODBC Administrator button

	//"PING_BTTN": Ping the host given in "HOST_LABEL"
	//"AUTHENTICATION_LABEL": The prompt for the authentication information
	//"DATABASE_AUTHENTICATION": Authentication information supplied by a database user
	//"WINDOWS_AUTHENTICATION": If the user logged in with windows authentication, take that information as the authentication for the database
	//"HOST_LABEL": Prompt for the name of the host or computer that runs the database
	//"PORT_LABEL": Prompt for the port number of the host or computer in "HOST_LABEL" that runs the database
	//"PARAMETERS_LABEL": Prompt for the "other" connection parameters.

	//"Database": Title of the panel for the database options
	//"The following information identifies the database server": Explanation for host server parameters
	//"Server name:": Prompt for the name of the server when the machine is not identified
	//"Find...": Prompt for the find servers button
	//"Start line:": string that prompts for a server start line
	//"Search network for database servers": Text for button that tries to find database servers on the network when logging on to ASA

	//"The following information identifies the database": Prompt for the database parameters portion of the panel
	//"Database name:"; prompt for the database name
	//"Database file:"; prompt for the database file
	//"Database key:"; prompt for the database key

	//"Start database automatically":prompt for whether ASA should start database if necessary
	//"Stop database after last disconnect": Prompt for whether the asa engine should be stopped on the last disconnect
	//"ODBC Data Source File" pretty name for the 'select file' dialog to search for a datasource file
	//"Database File" pretty name for the 'select file' dialog to search for a database file
	//"Database Files (*.db)" pretty name for the 'select file' dialog to search for a database file

	//"OTHER_TAB": Title of the panel for the second set of tab options
	//"Connection name:": Prompt for the name to associate with the connection
	//"Enter connection parameters, one per line, in the form \"name=value\"": Explanation for other connection parameters

	//Column headers for the Other connection parameter table
	//"NAME": Title of the "Name" column header of the "Other Parameters" table
	//"VALUE": Title of the "Value" column header of the "Other Parameters" table

	//PROPERTIES
	//"APP": Description for the application information property
	//"CS": Display text for the character set property
	//"CBSIZE": Display text for the Communication Buffer Size property
	//"COMP": Display text for the property that indicates whether or not to compress network communications
	//"COMPTH": Display text for the COMP_THRESHOLD_DATABASE_STR property
	//"CON": Description for the connection name property
	//"DBS": Description for the DatabaseSwitches connection property.
	//"DMRF": Description for the disable multi-row fetch connection property
	//"ENP": Description for the ENP connection property.
	//ASA_ADV_ESCAPE_DESCRIPTION: Description for the ASA EscapeCharacter connection property.
	//"FORCE": Description for the ForceStart connection property
	//"IDLE": Description for the Idle timeout connection property
	//"KRB": Description for the KRB connection property
	//"LANG": Description for the language connection property.
	//"LCLOSE": Description for the LCLOSE connection property
	//"LTO": Description for the liveness timeout connection property
	//"LOG": Description for the LOG connection property.
	//"NODE": Description for the node parameter (mirroring connection info)
	//"PBUF": Description for the PBuf connection property.
	//"PROWS": Description for the property for number of rows to prefetch.
	//"RetryConnTO": Description for the retry connection timeout connection property.  Parameter to indicate
	//that the client library should keep on attempting connection requests as long as the
	//server isn't found.
	//"(other)": Description for all other connection properties.

	//"ASA_ADV_ELEVATE_DESC":The text for the ELEVATE property description

	//"Error": Error -  For when a connection is attempted but no parameters were given
	//"Missing JDBC driver": The UI is not picking up what it needs
	//"Classpath": The connecting application's (gas gauge) classpath
	//"The JDBC driver could not be loaded.": The JDBC driver used to connect could not be loaded

	final static Object[][] _contents = {
	{"ADAPTIVE_SERVER_ANYWHERE", "SQL Anywhere"},
	{"SYBASE_IQ", "SAP IQ"},
	{"SHOW_ADVANCED_BTTN", "Ad&vanced >>"},
	{"HIDE_ADVANCED_BTTN", "Ad&vanced <<"},
	{"Tools", "&Tools"},
	{"OK", "OK"},
	{"Cancel", "Cancel"},
	{"Yes", "&Yes"},
	{"No", "&No"},
	{"Help", "Help"},
	{"Connect", "Connect"},
	{"Back", "&Back"},
	{"Next", "Ne&xt"},
	{"&Browse...", "&Browse..."},
	{"Browse Files", "Browse Files"},
	{"CHANGE_DATABASE_TYPE", "Change database type"},
	{"CONNECT_TO_DATABASE_TYPE", "Connect to {0}"},
	{"SHOW_ADVANCED_OPTIONS_TOOLTIP", "Show advanced options"},
	{"HIDE_ADVANCED_OPTIONS_TOOLTIP", "Hide advanced options"},
	{"CONNECT_BTTN", "Connect"},
	{"DATASOURCE_FILE_DESCRIPTION", "Data Source Files"},
	{"ALL_FILE_DESCRIPTION", "All Files"},
	{"CONNECT_TO_SQL_ANYWHERE", "Connect to a SQL Anywhere Database"},
	{"Identification", "Identification"},
	{"The following values are used to identify yourself to the database", "The following values are used to identify yourself to the database"},
	{"SupplyUIDAndPWD", "&Supply user ID and password"},
	{"User:", "&User ID:"},
	{"Password:", "&Password:"},
	{"UseIntegratedLogin", "Use &integrated login"},
	{"ACTION_LABEL", "A&ction:"},
	{"ACTION_CONNECT_VIA_ODBC_DSN",	"Connect with an ODBC Data Source"},
	{"ACTION_CONNECT_LOCAL", "Connect to a running database on this computer"},
	{"ACTION_CONNECT_REMOTE", "Connect to a running database on another computer"},
	{"ACTION_CONNECT_CLOUD", "Connect to a running database in a cloud"},
	{"ACTION_START_LOCAL", "Start and connect to a database on this computer"},
	{"ACTION_START_REMOTE", "Start and connect to a database on another computer"},
	{"ACTION_CONNECT_VIA_STRING", "Connect with a connection string"},
	{"You can use default connection values stored in a profile.", "You can use default connection values stored in a profile"},
	{"ODBC Data Source Name", "ODBC &Data Source name"},
	{"FDSN_PROFILE", "&ODBC Data Source file"},
	{"ODBCAdminToolTip", "Open the ODBC Data Source Administrator"},
	{"AUTHENTICATION_LABEL", "&Authentication:"},
	{"DATABASE_AUTHENTICATION", "Database"},
	{"WINDOWS_AUTHENTICATION", "Windows Integrated Login"},
	{"PING_BTTN", "Pin&g"},
	{"HOST_LABEL", "&Host:"},
	{"PORT_LABEL", "P&ort:"},
	{"CLOUD_HOST_PORT_HINT", "Specify a host and port for any server in the cloud. The cloud redirects you if needed."},
	{"PARAMETERS_LABEL", "Pa&rameters:"},
	{"SA_ERR_NO_HOST", "You should specify the Host when connecting to a database on another computer."},
	{"SA_ERR_HOST_PRECLUDES_ADVANCED_OPTIONS", "You cannot use the Host connection parameter and advanced network parameters at the same time."},
	{"SA_QUESTION_HIDDEN_PARMS", "You have entered advanced connection parameters which are now hidden.  Did you want to use them when connecting?"},
	{"SA_ERR_NEED_HOST_FOR_CLOUD", "You must give the name for one of the hosts in the cloud.\nYou can name any host in the cloud, even if the database you are connecting to is running on a different host."},
	{"SA_ERR_NEED_DATABASE_NAME_FOR_CLOUD", "You must give a database name when connecting to a database which is running in a cloud."},
	{"SA_ERR_SERVER_MUST_USE_DIRECT_NODETYPE", "When connecting to a cloud database, you must set the node type to DIRECT if you also specify the server name."},
	{"SA_ERR_PARAMETER_NOT_ALLOWED_WITH_CLOUD", "The \"{0}\" connection parameter is not allowed when connecting to a database in a cloud."},
	{"Database", "Database"},
	{"The following information identifies the database server", "The following information identifies the database server"},
	{"Server name:", "&Server name:"},
	{"Find...", "F&ind..."},
	{"Start line:", "Start &line:"},
	{"Search network for database servers", "S&earch network for database servers"},
	{"The following information identifies the database", "The following information identifies the database"},
	{"Database name:", "&Database name:"},
	{"Database file:", "Database f&ile:"},
	{"Database key:", "Encryption &key:"},
	{"Start database automatically", "Start database &automatically"},
	{"Stop database after last disconnect", "Sto&p database after last disconnect"},
	{	"ODBC Data Source File",		"ODBC Data Source File"	},
	{	"Database File",				"Database File"			},
	{	"Database Files (*.db)",		"Database Files"		},
	{	"OTHER_TAB",					"Advanced Options"		},
	{	"Connection name:",				"&Connection name:"	    },
	{	"Enter connection parameters, one per line, in the form \"name=value\"", "&Enter connection parameters, one per line, in the form \"name=value\""},
	{	"NAME",							"Name"					},
	{	"VALUE",						"Value"					},
	{	"APP",							"A sequence of semicolon-delimited key=value pairs used to assist administrators in identifying the origin of particular client connections from a database server." },
	{	"CS",							"Specifies the character set to be used on this connection."},
	{	"CBSIZE",						"Specifies the size of communication packets, in bytes. Use k to specify units of kilobytes. The minimum value is 500 bytes, and the maximum is 65535 bytes."},
	{	"COMP",							"Turns compression on or off for a connection."},
	{	"COMPTH",						"Represents the minimum size, in bytes, of packets to be compressed. Use k to specify units of kilobytes. The minimum supported value is 1 byte, and the maximum supported value is 32767 bytes. Values less than 80 bytes are not recommended."},
	{	"CON",							"Names a connection, to make switching to it easier in multi-connection applications."},
	{	"DBS",							"Provides database-specific options when starting a database. You should supply DatabaseSwitches only if you are connecting to a database that is not currently running. When the server starts the database, the server uses the supplied DatabaseSwitches to determine startup options for the database."},
	{	"DMRF",							"Turns multi-row fetches on or off across the network."},
	{	"ENP",							"Allows you to provide a password in an encrypted fashion. If both the Password (PWD) connection parameter and the EncryptedPassword (ENP) connection parameter are specified, Password (PWD) takes precedence."},
	{	"ASA_ADV_ESCAPE_DESCRIPTION",	"Allows you to specify the escape character used in the LIKE clause of SQL statements generated by the ODBC driver when returning a list of tables or columns."},
	{	"FORCE",						"Starts a server without attempting to connect to one. By setting ForceStart=YES a new server is started, even if there is one already running."},
	{	"IDLE",							"Specifies the connection's idle timeout period, in minutes. The minimum value is 1 minute, and the maximum supported value is 32767 minutes. If you specify 0, idle timeout checking is turned off for the connection."},
	{	"KRB",							"Specifies whether or not to use Kerberos authentication when connecting to the database server. Valid values are YES, NO, SSPI or the path to a GSS API library file."},
	{	"LANG",							"Specifies the language of the connection using the two-letter combination representing a language. For example, specifying LANG=DE sets the default language to German."},
	{	"LCLOSE",						"When this connection parameter is set to YES or AUTO, cursors are not closed until the next database request. Enabling this option can improve performance if your network exhibits poor latency."},
	{	"LTO",							"Controls the termination of connections when they are no longer intact. The minimum value is is 30 seconds, and the maximum value is 32767 seconds. If you specify 0, liveness timeout checking is turned off for the connection."},
	{	"LOG",							"Sends client error messages and debugging messages to a file. If the file name does not include a path, it is relative to the current working directory of the client application."},
	{	"NODE",							"This parameter controls the type of server you want to connect to. Use this if the database is mirrored or in a cloud. DIRECT (the default for non-cloud servers) tells the server to accept the connection without redirecting it to another server. PRIMARY (the default for cloud servers) indicates your intent to connect to the primary server. READONLY means that you will allow the connection to be redirected to any read-only server. COPY means that you will allow the connection to be redirected to the server with lightest load. MIRROR means that you want to connect to the mirror server. "},
	{	"PBUF",							"This connection parameter controls the memory allocated on the client to store prefetched rows. The default value is in bytes, but you can use k or m to specify units of kilobytes or megabytes, respectively."},
	{	"PROWS",						"Sets the maximum number of rows to prefetch when querying the database. The minimum number of rows that can be prefetched is 1, and the maximum number of rows that can be prefetched is 1000."},
	{	"RetryConnTO",						"Instructs the client library to keep retrying the connection attempt, as long as the server is not found, for the specified period of time, in seconds. A value of zero indicates that the connection attempt should only be tried once."},
	{	"(other)",						"Any other miscellaneous options can be specified here. Properties should be specified as a sequence of semicolon-delimited key=value pairs."},
	{"ASA_ADV_ELEVATE_DESC", "Set this property to YES if you want an autostarted server to be elevated. This applies only for servers started on Windows Vista."},

	{	"Data Source Names",		"Data Source Names"},
	{	"Name",						"Name"},
	{	"Driver",					"Driver"},
	{	"ShowAllDataSources",		"&Show all data sources"},
	{	"SAVE_AS_DS_TITLE",			"Save As ODBC Data Source"},
	{	"SAVE_AS_DS_SAVE_BUTTON",	"&Save"},
	{	"GENERATE_DS_DSN",			"&Enter the name for this new data source:"},
	{	"GENERATE_DS_SELECT_TYPE", 	"Select the data source type:"},
	{	"GENERATE_DS_USER_TYPE", 	"&User (available only for current user)"},
	{	"GENERATE_DS_SYSTEM_TYPE", 	"S&ystem (available for all users)"},
	{	"GENERATE_DS_SAVE_CRED",	"Sa&ve the user ID and password in the data source"},
	{	"SAVE_AS_DS_SAVE_CRED_WARNING",	"Saving the user ID and password in the data source may constitute a significant security risk because users will not have to supply a password to open a database connection."},
	{	"GENERATE_DS_NO_NAME_ERR",	"Error.  You must specify a data source name."},
	{	"GENERATE_DS_DSN_EXISTS",	"A data source with the given name already exists. Do you want to overwrite the existing data source?"},
	{	"GENERATE_DS_BAD_PARMS",	"Invalid connection parameters have been given. You may not be able to use the resulting DSN to open a connection.\n\nDo you want to create the DSN anyway?"},
	{	"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS", "&Create both 32 and 64 bit data sources"},
	{	"GENERATE_DS_MAKE_32_AND_64_BIT_DSNS_EXPLANATION", "Select this option if you want the data source to be available to 32-bit applications."},
	{	"GENERATE_DS_ERR_COULD_NOT_MAKE_32_64_BIT_DS", "The 64-bit data source was created, but the 32-bit data source was not."},
	{	"GENERATE_DS_WARN_DBF_IS_NOT_ABSOLUTE",	"You have entered a database file name which does not include the full path to the file.\n\nYou should specify the full path to ensure the file can be found regardless of the directory in which the program is started.\n\nDo you want to change the database file name?"},

	{	"Find Servers",				"Find Servers"},
	{	"ONLY_SHOW_LOCAL_SERVERS",	"&Only show local servers"},
	{	"Looking for servers...",	"Looking for servers..."},
	{	"Name",						"Name"},
	{	"Address",					"Address"},
	{	"Port",						"Port"},

	{	"CE_PROXY_PORTS_TITLE ",		"Windows Mobile Proxy Ports" },
	{	"CE_PROXY_EXPLANATION ",		"Windows forwards TCP/IP requests sent to the following ports to your Windows Mobile device." },
	{	"CE_PROXY_NEW",      			"&New..."  },
	{	"CE_PROXY_EDIT",         		"&Edit..."  },
	{	"CE_PROXY_DELETE",         		"&Delete"  },
	{	"NEW_PROXY_PORT_TITLE",   		"New Proxy Port" },
	{	"EDIT_PROXY_PORT_TITLE",   		"Edit Proxy Port" },
	{	"DELETE_PROXY_PORT_TITLE",   	"Confirm" },
	{	"DELETE_PROXY_PORT_TEXT",      	"Are you sure you want to delete the selected proxy port?" },
	{	"PROXY_PORT_COLUMN_HEADING",	"Proxy Port" },
	{	"PROXY_NAME_COLUMN_HEADING",	"Name" },
	{	"PROXY_NAME_LABEL",				"&Name:" },
	{	"PROXY_PORT_LABEL",				"&Port:" },
	{	"TestConnection",				"&Test Connection" },
	{	"CreateCEProxyPort",			"Setup Windows Mobile &Proxy Port...",	},
	{	"CopyConnectionString",			"&Copy Connection String to Clipboard",	},
	{	"SaveAsODBCDSN",				"&Save As ODBC Data Source...",	},
	{	"TestConnectionWindowTitle",	"Test Connection",	            },
	{	"ConnectionSucceeded",			"Connection succeeded.",		},
	{	"ConnectionFailed",				"Connection failed.",			},

	{	"ULTRALITE_DISPLAY_NAME",				"UltraLite"									},
	{	"ULTRALITE_ALL_DATABASE_FILE_DESCRIPTION",		"All UltraLite Database Files"			},
	{	"CONNECT_TO_UL_DATABASE",				"Connect to an UltraLite Database"		},
	{	"GENERIC_ODBC_DATABASE",				"Generic ODBC Database"						},
	{	"GENERIC_DATABASE_INSTRUCTIONS",		"Select an ODBC data source:"				},
	
	{	"CONNECT_TO_A_GENERIC_ODBC_DATABASE",	"Connect to a Generic ODBC Database"	},

	{	"CONNECT_TO_IQ",					"Connect to an SAP IQ Database"},
	{ "ACTION_CONNECT_IQ_LOGICAL_SERVER", "Connect to a logical server" },
	{"IQ_LOGICAL_SERVER_LABEL",	"&Logical server:"},
	{"IQ_ADV_REDIRECT_DESC", "Control login redirection. Set this value to OFF to prevent logon redirection."},
	{"IQ_ADV_NODE",	"Specify the type of node to connect to.  The default is ANY."},

	{	"HANA", "SAP HANA" },
	{	"CONNECT_TO_HANA", "Connect to a SAP HANA Database" },
	{	"ACTION_CONNECT_HANA", "Connect to a running server" },
	{	"ERR_COULD_NOT_LOAD_THE_HANA_JDBC_DRIVER",
	    "The SAP HANA JDBC driver could not be loaded." },
	{	"HANA_ADV_AUTOCOMMIT_DESCRIPTION",
	    "If ON, the database system ends every SQL statement with a COMMIT. " +
	    "If OFF, you must end transactions explicitly with COMMIT or " +
	    "ROLLBACK." },
	{	"HANA_ADV_CURRENTSCHEMA_DESCRIPTION",
	    "Sets the default schema for the database session. If you do not " +
	    "specify this property, the current user's schema is used." },
	{	"HANA_ADV_ISOLATION_DESCRIPTION",
	    "Isolation level for the transaction." },
	{	"HANA_ADV_RECONNECT_DESCRIPTION",
	    "If ON, the system automatically reconnects the database instance " +
	    "after a command timeout or when the connection was broken and you " +
	    "are outside of a transaction.  If OFF, there is no automatic new " +
	    "connection." },

	//********** Error Messages *********************************************
	{	"Error",											"Error"						},
	{	"Not enough information was given to identify the database server.","Not enough information was given to connect to or start the database."},
	{	"Missing JDBC driver", 								"Missing JDBC driver"		},
	{	"Classpath",										"Classpath"					},
	{	"The JDBC driver could not be loaded.",				"The welreDex JDBC driver could not be loaded."},
	{	"Could not connect to the database",				"Could not connect to the database."},
	{	"NoServerAddressRemedy",							"To connect to a server, enter the name of the server in the \"Server name\" field or enter thenetwork address on the network tab.  If you are connecting to a local server, you can leave this field blank, but you must specify a database file, or start the server yourself first."},
	{	"NoServerAddressODBCRemedy",						"The Data Source you have selected does not contain a server name. Enter the name of the server in the \"Server name\" field or enter the network address on the network tab.  If you are connecting to a local server, you can leave this field blank, but you must specify a database file, or start the server yourself first."},
	
	{	"ErrServerNotFound",								"The database server was not found."					},
	{	"ErrServerNotFoundRemedy",							"Ensure that the name in the \"Server name\" field is spelled correctly, that the network options on the network tab are correct and that the database server has been started."},
	{	"Could not start the database engine",				"Could not start a database server"},
	{	"CouldNotStartDatabaseEngineRemedy",				"If you are connecting to a database that has already been started, make sure the name in the \"Database name\" field is spelled correctly. If you are starting a new database, check the \"Database file\" field to ensure the file name and path are correct."},

	{	"CouldNotStartDatabaseRemedy",						"Either the server could not find the given file, or it is not a database file, or it is corrupt, or it is an older format. Note that file paths must be valid on the machine where the server is running."},
	{	"RequestStartStopDenied",							"You do not have permission to start or stop a database on the server.  The required permission is determined on the server command line.  If the database is already running, you may have misspelled the database name."},
	{	"You must give a user name.", 						"You must give a user ID."	},

	{	"Connection refused.",								"Connection refused."		},
	{	"IntegrateLoginsNotAllowedRemedy",					"The data source you specified is configured to use your Windows userid to connect to the database.  This is not supported.  Select a data source that does not use integrated logins and try again."},
	{	"UnknownODBCDataSource",							"The ODBC driver manager could not find the data source."},
	{	"UnknownODBCDataSourceRemedy",						"Make sure the data source name (or data source file name) is spelled correctly."},
	{	"DamagedInstall",									"This error can occur if your database software has not been properly installed or has been corrupted."},
	{	"\tError code={0}",									"\tSQLCODE={0}"				},
	{	"\tSQL state={0}",									"\tSQLSTATE={0}"				},
	{	"\tUser={0}",										"\tUser={0}"				},
	{	"\tPassword={0}",									"\tPassword={0}"			},
	{	"\t{0}={1}",										"\t{0}={1}"			},
	{	"Connection parameters:",							"Connection parameters:"	},

	{	"Invalid user ID or password.",						"Invalid user ID or password."},
	{	"Help could not be displayed.",						"Online help is not installed."	},
	{	"ErrMustGiveDSNOrFDSN",								"You must give a data source name or file data source when using the welreDex JDBC driver."	},
	{	"The ODBC data source file could not be found.",	"The ODBC data source file could not be found."	},
	{	"CouldNotOpenODBCAdmin",							"Could not open the ODBC Data Source Administrator.\n{0}"},
	{	"ERR_COULD_NOT_FIND_ODBCD32",						"The ODBC Data Source Administrator program could not be found."},
	{	"CouldNotLoadDBLIB",								"Error! The DBLIB library could not be loaded.\n\nThis can happen if your SQL Anywhere installation has been corrupted. You will not be able to search for database servers."},
	{	"CouldNotTestConnection",							"Error! Could not test the connection.\n{0}"},
	{	"CouldNotCopyConnectionString",						"Error! Could not copy connection string to the clipboard."},
	{	"NoNetworkOptionsGiven",							"Error! No network options specified. Please ensure that at least one networking protocol is selected on the Network tab."},
	{	"ERR_BAD_CHARS_PRESENT",							"The connection information you provided contains characters that cannot be represented in your default character set. This could prevent you from connecting.\n\n Would you like to go back and fix this problem?"},
	{	"ERR_YOUR_PASSWORD_EXPIRED",						"Your password has expired. Enter a new password."},
	{	"ERR_PROPERTY_VALUE_OUT_OF_RANGE",
"The value must be between {0} and {1}."},

	{	"ERR_SA_ODBC_DRIVER_NOT_INSTALLED",
"The SQL Anywhere ODBC driver is not correctly installed."},
	{   "ERR_WELREDEX_JDBC_ODBC_DRIVER_NOT_INSTALLED",
"The welreDex JDBC-ODBC driver is not correctly installed."},

	{   "ERR_SA_ODBC_DRIVER_NO_LOADED",
"The SQL Anywhere ODBC driver is installed, but could not be loaded."},

	{ 	"ERR_REINSTALL_THE_DRIVER", "Reinstall the driver."},
	{   "ERR_COULD_NOT_FIND_32_BIT_DBDSN",
"The 32-bit version of {0} could not be found.\nThis can happen if the 32-bit tools are not installed, or if SQL Anywhere is not in the path."},

	{	"ERR_COULD_NOT_RUN_32_BIT_DBDSN",
"There was a problem running the 32-bit version of {0}.\n\n{1}"},

	{	"ERR_USER_DATASOURCE_ALREADY_EXISTS",
"There is already a user data source with that name. You should not create user and system data sources with the same name."},

	{	"ERR_SYSTEM_DATASOURCE_ALREADY_EXISTS",
"There is already a system data source with that name. You should not create user and system data sources with the same name."},

	//********** Network Tab ************************************************
	{	"Network",          "Network"},
	{	"NETWORK_TCP",      "TCP/&IP"},
	{	"NETWORK_SECURITY", "&Packet encryption:"},

	//********** TCP Dialog *************************************************
	{	"TCP_TITLE",   "TCP Properties"},
	{	"NETWORK_TCPIP_PROTOCOL_OPTIONS",   "&TCP/IP protocol options:"},

	//********** Host Ping Dialog *******************************************
	{	"NETWORK_PING_TITLE", "Ping Host"},
	{	"NETWORK_RECENT_BUTTON", "&Recent"},
	{	"NETWORK_NOTHING_TO_PING", "Please provide a host name before attempting to ping."},
	{	"NETWORK_PING_ADDRESS_MSG", "Attempting to ping {0}"},
	{	"NETWORK_PING_SUCCESS_MSG", "Successfully pinged {0}"},
	{	"NETWORK_PING_FAILURE_MSG", "Could not ping {0}."},
	{	"NETWORK_PING_UNKNOWN_HOST", "This host is unknown."},
	{	"NETWORK_PING_HOST_DID_NOT_RESPOND", "This host is known, but did not respond to the ping."}
	};

	/**
	 * @see ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static table itself, not a copy, so every bundle instance sees the
		// same rows and any change a caller makes to the array would show up in all of them.
		// ListResourceBundle reads this array when it first builds its lookup map. Each row must
		// hold exactly two entries, a String key and a non-null value, or building that map fails.
		// Keys are matched exactly, including case, punctuation and any spaces inside them. When a
		// key appears twice, as "Name" does, the later row replaces the earlier one in the map.
		// Here both rows carry the same text, so the result is the same. Values containing {0} or
		// {1} are patterns for the caller to fill with MessageFormat. Keeping those placeholders
		// in a translated value preserves the number of arguments the callers pass.
		return _contents;
	}

}
