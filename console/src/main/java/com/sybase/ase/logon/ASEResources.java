/*
 * Supplies the English text for the logon dialog as a fixed table of key and value pairs, where
 * each row's first element is the lookup key and the second is the text shown. getContents hands
 * back that static table. Rows cover button labels, field labels, table headers, tooltip prefixes,
 * language names, test-connection messages and error remedies. Values that contain {0} or {1} are
 * patterns whose arguments are supplied wherever the text is formatted. Some keys are full English
 * sentences, and a few of them differ from their values, so any lookup must use the key exactly as
 * written.
 */
package com.sybase.ase.logon;

/**
 * This class contains the resources for the ASE logon dialog.
 */
public class ASEResources extends ASEResourcesBase {
    /**
     * Every call returns the same shared static array, not a copy, so a caller that changes a row
     * changes it for every instance of this class.
     */
    @Override
    public Object[][] getContents() {
        // Keys must stay unchanged, because callers look up text by the exact key, including the
        // tab-prefixed keys used for the error detail lines. Only the second element of a row
        // should be translated or edited. The trailing comma after the last row is legal in a Java
        // array initializer and adds no extra row.
        return _contents;
    }

    //
    // Constants for all English strings
    //    

    static final Object[][] _contents = { 
        {"OK", "OK"},
        {"Cancel", "Cancel"},
        {"Help", "Help"},

        {"Connect", "Connect"},

        {"Identification", "Identification"},
        {"AboutUserid", "Identify yourself to the server with user name and password."},
        {"User", "&User name:"},
        {"Password", "&Password:"},
        
        {"AboutServerInfo", "Specify the server to connect to."},
        {"AboutServerName", "Select a server from the dropdown list, or enter host name and port number separated by \":\" (for example, \"{0}:5000\".)"},
        {"AboutCharLang", "Optionally, specify character set and language to be used by this connection."},
        {"ServerName", "&Server name:"},
        {"HOST", "&Host name:"},
        {"PORT", "P&ort number:"},
        {"SSL", "SSL"},
        {"DETAILS", "Details"},
        
        {"SERVER_INFO", "Connection info:"},
        
        {"FIND", "&Find..."},
        {"FIND_SERVERS", "Discovered Servers - {0}"},
        {"FINDING_SERVERS", "Server discovery in progress..."},

        // Table column headers
        {"getName", "Name"},
        {"TABLE_HOST_PORT_LABEL", "Host:Port"},
        {"TABLE_PLATFORM_OS_LABEL", "Platform/OS"},
        {"getStatus", "Status"},
        {"getVersionNumber", "Version"},
        
        // Select Host tooltip
        
        {"HostName", " Host: "},
        {"PortNumber", " Port: "},
        {"FILTER", " Filter: "},
        {"AgentPortNumber", " Agent port: "},
        
        {"CharacterSet", "&Character set: "},
        {"Language", "Lan&guage: "},
        {"Charset",  " Character set: "},
        {"Lang",     " Language: "},
        {"Database", " Database: "},

        {"SERVER_DISCOVERY", "Server Discovery"},
        {"SETTINGS", "S&ettings..."},
        {"INVALID_SERVER_NAME", "Invalid server name."},
        
        {"FILTERS_APPLIED", "(Filters Applied)"},
        {"DISCOVERY_SETTINGS", "Discovery settings:"},
        {"FILTERS", "Filters:"},
        
        {"CONNECT_TO_ASE", "Connect to {0}"},
 
        {"REFRESH", "&Refresh"},
        {"START", "S&tart..."},
        
        {"START_SERVER_INTRO", "Specify the user name and password for '{0}' agent."},
        {"START_SERVER_TITLE", "Start Server"},
        
        {"STARTING_SERVER", "Starting server '{0}'..."},
        {"CLOSE", "Close"},

        // Connection tab
        {"Advanced", "Advanced"},
        {"AdvancedText", "&Enter connection parameters, one per line, in the form \"name=value\""},

        // language entries
        {"DEFAULT", "(Default)"},
        {"CHINESE", "Chinese"},
        {"FRENCH", "French"},
        {"GERMAN", "German"},
        {"JAPANESE", "Japanese"},
        {"KOREAN", "Korean"},
        {"POLISH", "Polish"},
        {"PORTUGESE", "Portugese"},
        {"SPANISH", "Spanish"},
        {"THAI", "Thai"},
        {"ENGLISH", "English"},
        
        // Test Connection button
        {"TEST_CONNECTION", "&Test Connection"},
        {"COPY_CONNECTION_STRING", "&Copy Connection String to Clipboard"},
        {"TEST_CONNECTION_WINDOW_TITLE", "Test Connection"},
        {"TEST_CONNECTION_SUCCEEDED", "Connection succeeded."},
        {"TEST_CONNECTION_FAILED", "Connection failed."},
        {"TEST_CONNECTION_USING", "Attempted to connect using:\n{0}"},
        {"Error", "Error"},
        {"Missing JDBC driver", "Missing JDBC driver"},
        {"Classpath", "Classpath:"},
        {"The JDBC driver could not be loaded.", "The JDBC driver could not be loaded."},
        {"CouldNotTestConnection", "Error! Could not test the connection.\n{0}"},
        {"CouldNotCopyConnectionString", "Error! Could not copy connection string to the clipboard."},
        {"Could not connect to the database", "Could not connect to the server."},
        {"ErrServerNotFoundRemedy", "Ensure that the name in the \"Server name\" field is correct and that the server has been started."},
        {"You must give a user name.", "You must give a user name."},
        {"Connection refused.", "Connection refused."},
        {"DamagedInstall", "This error can occur if the software has not been properly installed or has been corrupted."},
        {"\tError code={0}", "\tSQLCODE={0}"},
        {"\tSQL state={0}", "\tSQLSTATE={0}"},
        {"\tUser={0}", "\tUser={0}"},
        {"\tPassword={0}", "\tPassword={0}"},
        {"\t{0}={1}", "\t{0}={1}"},
        {"Connection parameters:", "Connection parameters:"},

        // If unable to resolve host name provide a remedy
        {"ERR_UNKNOWN_HOST_REMEDY", "Make sure the host name is correct."},
        
        // If unable to display help, provide error
        {"Help could not be displayed.", "Help could not be displayed."},
        { "ERR_DISCOVERY_FAILED", "Failed to discover servers using \'{0}\'. Make sure the setting is correct and the specified discovery service is running."},
        { "ERR_NO_SERVERS_FOUND", "No servers found. Make sure discovery settings are set properly."},
        { "ERR_NO_SERVERS_FOUND_OR_MATCH", "No servers found or none of the servers match the filters. Make sure discovery settings and filters are set properly."},
        
        {"ERR_FAILED_SSL_CONNECT_REMEDY", "Make sure the SSL port number is correct. Alternatively, you can specify a non-SSL port to connect."},
        
    };
}
