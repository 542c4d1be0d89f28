package com.sybase.saisqlplugin;

import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.asa.logon.UltraLiteDatabaseSource;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;
import com.sybase.util.FeatureTracker;
import com.sybase.util.Fortify;
import com.sybase.util.SQLUtils;

import java.awt.Image;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLPlanViewer;
import sybase.isql.ISQLPlugin;

/**
 * Ultralite specific implementation of the ISQLPlugin.
 *
 * <p><em>Java Class</em> ULISQLPlugin </p>
 *
 */
public class ULISQLPlugin extends BasePlugin {
    
    // Constants
    static final String PLUGINID = "Ultralite";
    
    // Command line options
    private static final int CONNECTION_STRING       = 0;
    private static final int COMMAND_DELIMITER       = 1;
    private static final int HOST                    = 2; // HOST and PORT are from the TCP/IP, this is passed as a connection parameter
    private static final int PORT                    = 3; // HOST and PORT are from the TCP/IP, this is passed as a connection parameter
    private static final int DATASOURCE              = 4;
    private static final int DEFAULT_TO_UL           = 5;
    private static final int UNKNOWN_OPTION          = 6;
    private static final int TEST_NO_AUTHENTICATION  = 7;
    private static final int ULSQLCONNECT		           = 8;
    
    /** Singleton instance of this plugin. */
    private static ULISQLPlugin _this = null;
    /**
     * Static, so a -ulsqlconnect value given to any instance is shared by all of them. It is set
     * by processCommandLineOptions and read by getConnectionInfo, so it stays null until command
     * line processing has seen the option.
     */
    private static String _ulsqlConnect = null;
    
    /** Preference element */
    private String[]  PreferenceNamesAndDefaults = 
    {   
        "autoRefetch",                  "1",
        "autoReleaseLocks",             "0",
        "nulls",                        "(NULL)",
        "maximumDisplayedRows",         "500",
        "showMultipleResultSets",       "0",
        "truncationLength",             "256",      
        "showResultsWithGrids",         "1",
        "disableResultsEditing",        "0",
        "showResultsRowNumber",         "1",
        "resultSetFont",                "(SYSTEM)",
        "showResultsForAllStatements",  "0",
        "autoCommit",                   "0",
        "commandDelimiter",             ";",
        "commitOnExit",                 "1",
        "messages",                     Preference.ISQL_MESSAGES_DEFAULT
    };

    /**
     * Construct and return a UL DBISQL plugin object.
     */
    public ULISQLPlugin(){
        // A singleton object, for testing keep one only a single UL plugin.
        _this = this;
        // Registering the defaults in the constructor means every later createPreferenceSet call
        // starts from this same name/default table.
        updatePreferenceDefaults( PreferenceNamesAndDefaults );
    }
    
    /**
     * Return a private instance.
     * @return the most recently constructed UL plugin.
     */
    static ULISQLPlugin getPlugin(){
        // This is null until the first ULISQLPlugin is constructed. After that it is whichever
        // instance was built last, because each constructor overwrites it.
        return _this;
    }
    
    /**
     * Return the ID name of this plugin.
     * @return "Ultralite" for UltraLite Database.
     */
    @Override
    public String getPluginID() {
        return PLUGINID;
    }
    
    /**
     * Metadata describing the DBISQL command line options understood by this plugin.
     */
    private CommandLineOptionMetaData[] getCommandLineOptionMetaData(){
        // The entry with an empty name is the catch-all: any option not listed above comes back as
        // UNKNOWN_OPTION so it can be passed on unchanged. Both parsing methods use this same
        // table, so option IDs mean the same thing in each.
        return new CommandLineOptionMetaData[]{
            new CommandLineOptionMetaData( "c", 1, CONNECTION_STRING ),
            new CommandLineOptionMetaData( "d", 1, COMMAND_DELIMITER ),
            new CommandLineOptionMetaData( "datasource", 1, DATASOURCE ),
            new CommandLineOptionMetaData( "host", 1, HOST ),
            new CommandLineOptionMetaData( "port", 2, PORT ),
            new CommandLineOptionMetaData( "ul", 0, DEFAULT_TO_UL ),
            new CommandLineOptionMetaData( "ulsqlconnect", 1, ULSQLCONNECT ),
            new CommandLineOptionMetaData( "", 6, UNKNOWN_OPTION )
        };
    }
    
    
    /**
     * Process any command line options that are plugin specific.
     * For some command line options, like -c, we want to process the
     * options ourselves. For others, we may just want to pass the argument
     * over. This function takes the command line options, applies the parsing
     * rules relevant to the plugin, and returns the remaining command line
     * options any plugins have not processed yet. Any data from the parsed
     * options the plugin wants to keep should be saved with 'this' plugin.
     *
     * @param args the command line arguments, in java style without the dbisql
     *             program name. That is args[0] is the first argument after
     *             dbisql.
     * @return     a new array containing only the arguments that this plugin
     *             didn't understand. These leftover arguments are then parsed
     *             by other plugins.
     */    
    @Override
    public String[] processCommandLineOptions( String args[] ) {
        // Only options that other plugins may also need are copied back into this list. -d, -ul
        // and -ulsqlconnect are consumed here and never reach later plugins.
        ArrayList tempList   = new ArrayList();
        
        
        try{
            CommandLineOption options[] = CommandLineParser.parse( "dbisql", args,
                                                                   getCommandLineOptionMetaData() );
            if( options != null ){
                for( int i = 0; i < options.length; i++ ) {
                    switch( options[ i ].getID() ) {
                        case CONNECTION_STRING:
                            tempList.add( "-c" );
                            tempList.add( options[ i ].getValue() );
                        	break;
                        case COMMAND_DELIMITER:
                            Preference.setCommandDelimiterOverride( options[ i ].getValue() );
                        	break;
                        case DATASOURCE:
                            tempList.add( "-datasource" );
                            tempList.add( options[ i ].getValue() );
                        	break;
                        case HOST:
                            tempList.add( "-host" );
                            tempList.add( options[ i ].getValue() );
                        	break;
                        case PORT:
                            tempList.add( "-port" );
                            // The port is written back from its parsed int value rather than the
                            // raw text, so later plugins see the number in canonical form.
                            int port = options[ i ].getIntValue();
                            tempList.add( Integer.toString( port ) );
                        	break;
                        case UNKNOWN_OPTION:
                            tempList.add( options[ i ].getValue() );
                        	break;
                        case ULSQLCONNECT:
                            _ulsqlConnect = options[ i ].getValue();
                        	break;
                        default:
                        	break;
                    }
                }
            }
        } catch ( IllegalArgumentException ex ) {
        }
        // If the parser throws IllegalArgumentException, the catch above swallows it and only what
        // was collected before the throw is returned. When parse itself fails, that is an empty
        // array.
        String[] remainingOptions = new String[ tempList.size() ];
        tempList.toArray( remainingOptions );
        return remainingOptions;
    }    
    
    /**
     * Create a connection info object from any plugin specific command line options.
     *
     * When using WEAK affinity we will look for the 
     * DEFAULT_TO_UL and ULSQLCONNECT flag
     * 
     * Parse the command line options and determine if this is the set of command line options for this
     * plugin. If so create a connection info object using these options and return it.
     *
     * @param argv     the command line arguments, in java style without the dbisql
     *                  program name. That is args[0] is the first argument after
     *                  dbisql.
     * @param affinity this parameter is either STRONG, WEAK or NONE.
     *                  With STRONG affinity a connection info object is only
     *                  created when the DEFAULT_TO_UL option is given. With
     *                  WEAK affinity, either the DEFAULT_TO_UL or the ULSQLCONNECT
     *                  option must be given. With NONE affinity a connection
     *                  info object is always created.
     * @return the new connection info object, or null
     */

    public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(String argv[], CommandLineOptionAffinity affinity) {
        AbstractConnectionInfo info  = null;

        try{
            CommandLineOption options[] = CommandLineParser.parse( "dbisql", argv,
                                                                   getCommandLineOptionMetaData() );
            if( options != null ){
                // unless there is no affinity, we need to find out if we have a DEFAULT_TO_UL,
                // or (with weak affinity) a ULSQLCONNECT option
                boolean createPluginConnectionInfo = false;
                // With STRONG affinity only -ul claims the command line for this plugin. WEAK also
                // accepts -ulsqlconnect. NONE skips the check entirely.
                if ( affinity != CommandLineOptionAffinity.NONE ) {
                    for( int i = 0; i < options.length; i++ ) {
                        if ( options[ i ].getID() == DEFAULT_TO_UL 
                                || ( affinity == CommandLineOptionAffinity.WEAK 
                                     && options[ i ].getID() == ULSQLCONNECT ) ) {
                            createPluginConnectionInfo = true;
                            break;
                        }
                    }
                } else {
                    createPluginConnectionInfo = true;
                }
                
                if ( createPluginConnectionInfo == true ){
                    info = new UltraLiteConnectionInfo();
                    // Options are applied in command line order, so -c and -ulsqlconnect strings
                    // are merged one after another into the same info object. -datasource is
                    // stored as the DSN parameter.
                    for( int i = 0; i < options.length; i++ ) {
                        switch( options[ i ].getID() ) {
                            case CONNECTION_STRING:
                                ((UltraLiteConnectionInfo)info).mergeConnectionString( options[ i ].getValue() );
                                break;
                            case DATASOURCE:
                                ((UltraLiteConnectionInfo)info).setParameter( "DSN", options[ i ].getValue() );
                                break;
                            case ULSQLCONNECT:
                                ((UltraLiteConnectionInfo)info).mergeConnectionString( options[ i ].getValue() );
                                break;                                
                            default:
                                break;
                        }
                    }
                }
            }
        } catch ( IllegalArgumentException ex ) {
        }
        // This returns null when affinity was not satisfied or the arguments could not be parsed.
        return info;
    }
    
    /**
     * Get a new default UltraLiteConnectionInfo for this PlugIn, merged with
     * the ULSQLCONNECT connection string if one was given.
     * @return the new connection info object
     */
    public AbstractConnectionInfo getConnectionInfo() {
        UltraLiteConnectionInfo newConInfo = new UltraLiteConnectionInfo();
        if ( _ulsqlConnect != null ){
            newConInfo.mergeConnectionString( _ulsqlConnect );
        }
        return newConInfo;
    }
    
    /**
     * Return true if this plugin knows how to handle the given ODBC driver name.
     * The implemenatation here just treats driver names that begin with "UltraLite "
     * as UltraLite drivers.
     * 
     * @return true or false depending on if the ODBC driver is UltraLite.
     */
    @Override
    public boolean supportsODBCDriver( String driverName ) {
        boolean result = false;

        String ulTypeString = "UltraLite ";
        // The match ignores case and requires at least one character after the prefix. For
        // example, "UltraLite 17" or "ultralite x" match, but exactly "UltraLite " does not.
        if (driverName.length() > ulTypeString.length() &&
            driverName.regionMatches( true, 0, ulTypeString, 0, ulTypeString.length() ) ) {
            result = true;
        }

        return result;
    }
    
    /**
     *
     * @param dsn
     * @return false
     *
     * NOTE:
     *  Currently DSN is not a supported option for UltraLite.
     *  Hence to default we will return false.
     *
     */
    @Override
    public boolean supportsODBCDSN( String dsn )
    {
        // DSN lookup is never supported for UltraLite, whatever name is passed.
        return false;
    }
    
    /**
     * Initialize the connection.
     *
     * @param conn the ISQL connection object, which is equivalent to
     * a logical tabbed isql pane.
     *
     * @param sqlConn an already established JDBC connection.
     **/
    @Override
    protected void initializeConnection( ISQLConnection conn, Connection sqlConn) {
        // Each ISQLConnection gets its own ConnectionData with a fresh preference set. Putting the
        // same conn again replaces its earlier entry.
        ConnectionData connData = new ConnectionData( conn, sqlConn, createPreferenceSet(), false );
        _connectionDataTable.put( conn, connData );

        // Add for Feature Tracking
        FeatureTracker.increment( new String[] {"isql", getPluginID(), "connect"});
    }
    
    /**
     * Return the display name of this plugin.
     * @return the plugin name
     **/
    @Override
    public String getPluginName() {
        return SABundleBase.getBundle().getString( "UL_PLUGIN_NAME" );
    }

    /**
     * Provide a logo for this plugin.
     * @param size either 16x16 (0) or 32x32 (1); the same image is returned for both
     * @return the plugin icon.
     **/
    @Override
    public Image getPluginImage(int size) {
        // The size argument is ignored, so both sizes return the same image.
        return LogonImages.getImage( "ultralite" );
    }
    
    /**
     * Returns a object which describes the different database sources
     * this plugin understands. This information helps in the construction
     * of a custom connect icon logon panel dialog.
     * @return the LogonSource object describing the database.
     */
    @Override
    public LogonSource getLogonSource() {
        LogonSource logSource = new UltraLiteDatabaseSource(0);
        // The source is given the class loader that loaded this plugin class.
        logSource.setClassLoader(this.getClass().getClassLoader());
        return logSource;
    }
    
    /**
     * Return an object that can modify initialization files when given an
     * ISQLConnection object.
     * @param conn the ISQLConnection
     * @return the Customizable object for the given ISQLConnection.
     */
    @Override
    public Customizable getCustomizableObject( ISQLConnection conn) {
        Customizable custom = null;
        custom = new ULCustomizable( conn );
        return custom;
    }

    /**
     * Return the plan viewer for this plugin.
     * @param conn the connection we wish to view plans for.
     * @return the plan viewer for this plugin.
     */
    @Override
    public ISQLPlanViewer getPlanViewer(ISQLConnection conn) {
        return new ULPlanViewer(conn);
    }

    @Override
    Hashtable<String, Preference> createPreferenceSet() {
        return createPreferenceSet( PreferenceNamesAndDefaults );
    }

    public String getPlanFileExtension() {
        return "ulplan";
    }

    @Override
    protected String composeSQLForGetConnectionProperties( ISQLConnection conn,
                                                           ISQLPlugin.ConnectionPropertyID[] ids ) {
        StringBuilder query = new StringBuilder();

        // Every case appends one value with a leading comma, so the select list has exactly one
        // column per id, in id order.
        for( int i=0; i < ids.length; i++ ) {
            switch( ids[i] ) {
                case DATABASE_NAME:
                    query.append( ',' );
                    query.append( "db_property('name')" );
                    break;

                case DATABASE_CHARSET:
                    query.append( ',' );
                    query.append( "db_property('charset')" );
                    break;

                case HOST_NAME:
                    // The host name is always reported as the literal 'localhost' rather than
                    // being queried from the database.
                    query.append( ",'localhost'" );
                    break;

                case HOST_OPERATING_SYSTEM:
                    query.append( ",'");
                    // The OS name and version come from the JVM, not the database, and are escaped
                    // because they are embedded inside a single-quoted SQL literal.
                    query.append( SQLUtils.escapeForSQLString( System.getProperty("os.name") ));
                    query.append( ' ' );
                    query.append( SQLUtils.escapeForSQLString( System.getProperty("os.version") ));
                    query.append( '\'' );
                    break;

                case CONNECTION_STRING:
                    query.append( "," + SQLUtils.toSQLString( this.formatConnectionString( conn ) ) );
                    break;

                default:
                    // Unsupported ids still produce a null column, so column positions keep
                    // matching the ids array.
                    query.append(",null");
            }
        }

        // This drops the leading comma from the first value and then prefixes the keyword. For
        // example, DATABASE_NAME then HOST_NAME gives "select db_property('name'),'localhost'". An
        // empty ids array leaves the query as an empty string.
        if( query.length() > 0 ) {
            query.deleteCharAt(0);
            query.insert(0,"select ");
        }

        // The composed text passes through Fortify.cleanse before it is returned.
        return Fortify.cleanse(query.toString());
    }

    @Override
    public void statementExecuting( ISQLConnection conn, Statement stmt, String query ) {
    }

    @Override
    public void statementExecuted( ISQLConnection conn, Statement stmt, String query ) {
       // nothing to do
    }

    @Override
    public boolean supportsStoredProcedures() {
        // This plugin always reports that stored procedures are unsupported.
        return false;
    }
}
