package com.sybase.saisqlplugin;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.Dbg;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.ODBCDataSource;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;
import com.sybase.util.FeatureTracker;
import com.sybase.util.Fortify;
import com.sybase.util.SQLUtils;
import com.sybase.util.SybCheckBox;

import welredex.ml.jdbcodbc.jdbc4.IConnection;

import java.awt.Image;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLPlanViewer;
import sybase.isql.ISQLPlugin;

/**
 * iSQL plugin for SQL Anywhere data sources. The first instance of exactly this class (not of a subclass) is
 * remembered as the shared plugin returned by getPlugin().
 */
public class SAISQLPlugin extends BasePlugin {
    /**
     * Option IDs returned by CommandLineParser for each entry of getCommandLineOptionMetaData();
     * both command line methods switch on these, so each value must stay unique.
     */
    private static final int CONNECTION_STRING = 0;
    private static final int COMMAND_DELIMITER = 1;
    private static final int HOST = 2;
    private static final int PORT = 3;
    private static final int DATASOURCE = 4;
    private static final int DEFAULT_TO_ASA = 5;
    private static final int UNKNOWN_OPTION = 6;
    private static final int TEST_NO_AUTHENTICATION = 7;
    private static final int SQLCONNECT = 8;

    private static SAISQLPlugin _this;
    protected static String _sqlConnect = null;

    /**
     * Pairs of preference name and default value, read two at a time, so the array length must
     * stay even. The constructor and createPreferenceSet() both use this list.
     */
    private String[] PreferenceNamesAndDefaults = { "autoRefetch", "1",
                                                    "nulls", "(NULL)",
                                                    "maximumDisplayedRows", "500",
                                                    "showMultipleResultSets", "0",
                                                    "truncationLength", "256",
                                                    "showResultsWithGrids", "1",
                                                    "disableResultsEditing", "0",
                                                    "autoReleaseLocks", "0",
                                                    "showResultsRowNumber", "1",
                                                    "resultSetFont", "(SYSTEM)",
                                                    "showResultsForAllStatements", "0",
                                                    "allowReadClientFile", "Prompt",
                                                    "allowWriteClientFile", "Prompt",
                                                    "autoCommit", "0",
                                                    "commandDelimiter", ";",
                                                    "commitOnExit", "1",
                                                    "messages", Preference.ISQL_MESSAGES_DEFAULT,
                                                    "planType", "graphicalOptimizer",
                                                    "planCursorSensitivity", "asensitive",
                                                    "planCursorWritability", "readWrite",
                                                    "showProgressMessages", "1",
                                                    "showOpenTransactionOnExitWarning", "1"
                                                  };

    public SAISQLPlugin() {
        // Only the first plain SAISQLPlugin sets _this, so a subclass instance created earlier or
        // later never replaces the shared plugin returned by getPlugin().
        if (_this == null && this.getClass() == SAISQLPlugin.class
           ) {
            _this = this;
        }

        updatePreferenceDefaults(PreferenceNamesAndDefaults);
    }

    ///////////////////////////////////////////////
    // command line processing
    ///////////////////////////////////////////////

    /**
     * Command line option meta data.
     */
    protected CommandLineOptionMetaData[] getCommandLineOptionMetaData() {
        // The second argument is the option's value count: "port" takes 2, "sa" and
        // "Test_NoAuthentication" take none, and the catch-all with an empty name takes 6.
        return new CommandLineOptionMetaData[] {
               new CommandLineOptionMetaData("d", 1, COMMAND_DELIMITER),
               new CommandLineOptionMetaData("c", 1, CONNECTION_STRING),
               new CommandLineOptionMetaData("sa", 0, DEFAULT_TO_ASA),
               new CommandLineOptionMetaData("datasource", 1, DATASOURCE),
               new CommandLineOptionMetaData("host", 1, HOST),
               new CommandLineOptionMetaData("port", 2, PORT),
               new CommandLineOptionMetaData("sqlconnect", 1, SQLCONNECT),
               new CommandLineOptionMetaData("Test_NoAuthentication", 0, TEST_NO_AUTHENTICATION),

            // catch-all for unknown options; listed last, after the known options
               new CommandLineOptionMetaData("", 6, UNKNOWN_OPTION)
              };
    }
    /**
     * Processes the command-line options that are to be used in the running of the program.
     * @param args the command-line options to be examined and processed.
     * @return the non-processed command-line options in an array.
     */
    public String[] processCommandLineOptions(String[] args)
    {
        // Collects only the options passed on to the generic connect code, as flag and value pairs
        // such as "-host" and its value; the delimiter, sqlconnect and test options are used here
        // and dropped.
        ArrayList retOptions = new ArrayList();

        try
        {
            CommandLineOption[] options = CommandLineParser.parse("dbisql",
                                          args,
                                          getCommandLineOptionMetaData());

            if (options != null)
            {
                for (int i = 0; i < options.length; i++)
                {
                    switch (options[i].getID()) {
                    case TEST_NO_AUTHENTICATION:
                        Dbg.enableSendingAuthenticationString( false );
                        break;

                    case CONNECTION_STRING:
                        retOptions.add( "-c" );
                        retOptions.add( options[i].getValue() );
                        break;

                    case COMMAND_DELIMITER:
                        Preference.setCommandDelimiterOverride(options[i].getValue());
                        break;

                    case HOST:
                        retOptions.add( "-host" );
                        retOptions.add( options[i].getValue() );
                        break;

                    case PORT:
                        retOptions.add( "-port" );
                        // The port is taken as an int and turned back into text, so "-port" always
                        // carries a plain decimal number.
                        retOptions.add( Integer.toString( options[i].getIntValue() ) );
                        break;

                    case DATASOURCE:
                        retOptions.add( "-datasource" );
                        retOptions.add( options[i].getValue() );
                        break;

                    case SQLCONNECT:
                        _sqlConnect = options[i].getValue();
                        break;

                    case UNKNOWN_OPTION:
                        retOptions.add(options[i].getValue());
                        break;

                    default:
                        break;
                    }
                }
            }
        }
        catch(IllegalArgumentException iae)
        {
            // command line parse problems are not fatal and are ignored
        }

        String[] retval = new String[retOptions.size()];
        retOptions.toArray(retval);
        return retval;
    }


    /**
     * Get a connectioninfo object from a command line.
     * @param args command line arguments
     * @param ca CommandLineOptionAffinity
     * @see ISQLPlugin#getConnectionInfoFromCommandLineOptions getConnectionInfoFromCommandLineOptions
     */
    public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions( String[] args,
                                                                           ISQLPlugin.CommandLineOptionAffinity ca ) {

        // Stays null when parsing fails or yields no options, so callers must handle a null
        // result.
        ASAConnectionInfo cInfo = null;

        try {
            CommandLineOption[] options = CommandLineParser.parse( "dbisql",
                                                                   args,
                                                                   getCommandLineOptionMetaData() );

            if( options != null ) {
                boolean defaultToASA = false;
                cInfo = new ASAConnectionInfo();

                for( int i = 0; i < options.length; i++ ) {
                    switch( options[i].getID() ) {
                    case CONNECTION_STRING:
                        cInfo.mergeConnectionString( options[i].getValue() );
                        break;

                    case HOST:
                        cInfo.host = options[i].getValue();
                        break;

                    case PORT:
                        cInfo.port = options[i].getIntValue();
                        break;

                    case DATASOURCE:
                        cInfo.dsn = options[i].getValue();
                        break;

                    case DEFAULT_TO_ASA:
                        defaultToASA = true;
                        break;

                    case SQLCONNECT:
                        // With a weak or absent affinity, a sqlconnect string makes this plugin
                        // take the connection; with a strong affinity it must earn it through -sa
                        // or a SQL Anywhere DSN.
                        if( ca == ISQLPlugin.CommandLineOptionAffinity.WEAK
                                || ca == ISQLPlugin.CommandLineOptionAffinity.NONE) {
                            defaultToASA = true;
                        }
                        cInfo.mergeConnectionString( options[i].getValue() );
                        break;

                    default:
                        break;
                    }
                }

                if( !defaultToASA && cInfo.dsn != null ) {
                    // The DSN type is only looked up when nothing has claimed the connection yet,
                    // which saves the ODBC query in that case.
                    String dtype = ODBCUtils.getDSNType( cInfo.dsn );
                    if( dtype != null &&
                     ( dtype.contains( "SQL Anywhere" ) ||
                       dtype.contains( "Adapter Server Anywhere" ) ) )
                    {
                        defaultToASA = true;
                    }
                }

                // Unless the connection was claimed for this plugin, it is given up so another
                // plugin can take it; with affinity NONE the info is kept anyway.
                if( !defaultToASA &&
                    ca != ISQLPlugin.CommandLineOptionAffinity.NONE ) {
                    cInfo = null;
                }
            }
        } catch( IllegalArgumentException iae ) {
            // command line parse problems are not fatal and are ignored
        }

        return cInfo;
    }


    /**
     * Get connectioninfo before connection attempt, filled from the sqlConnect string if one is set.
     */
    public AbstractConnectionInfo getConnectionInfo ( ) {
        // Always returns a new info object, empty when no sqlconnect string was given.
        ASAConnectionInfo cInfo = new ASAConnectionInfo();
        if( _sqlConnect != null ) {
            cInfo.mergeConnectionString( _sqlConnect );
        }
        return cInfo;
    }

    /**
     * Does this plugin use this ODBC driver?
     * This plugin claims SA and ASA drivers names
     */
    public boolean supportsODBCDriver( String driverName ) {
        boolean result = false;

        // The trailing space in each prefix and the strict length check mean only names that go on
        // past the prefix match, e.g. "SQL Anywhere 16". Matching ignores case.
        String driversToCheckFor[] = { "SQL Anywhere ",
                                       "Adaptive Server Anywhere " };
        for( int i=0; i < driversToCheckFor.length; i++ ) {
            result =  driverName.length() > driversToCheckFor[i].length() &&
                      driverName.regionMatches(true, 0, driversToCheckFor[i], 0,
                      driversToCheckFor[i].length() );
            if( result ) {
                break;
            }
        }

        return result;
    }

    /**
     * Does this plugin use this DSN?
     * This plugin claims SA and ASA driver named DSNs
     */
    public boolean supportsODBCDSN( String dsn ) {
        boolean result = false;

        // first check for a user dsn
        ODBCDataSource dsInfo = ODBCDataSource.getDataSource( ODBCDataSource.Type.USER_DSN, dsn );

        if( dsInfo == null ) {
            // check for a SYSTEM dsn
            dsInfo = ODBCDataSource.getDataSource( ODBCDataSource.Type.SYSTEM_DSN, dsn );
        }

        if( dsInfo != null ) {
            result = supportsODBCDriver( dsInfo.getDriverName() );
        }
        return result;
    }

    @Override
    void initializeConnection(ISQLConnection conn, Connection conCopy) {
    	// create and register our WelreDexDriverMessageHandler
    	try {
        	// Message and file transfer callbacks only work on the welreDex driver; with other
        	// drivers the cast fails and the connection goes on without them.
        	WelreDexDriverMessageHandler h=new WelreDexDriverMessageHandler(this, conn);
        	((IConnection)conCopy).setASAMessageHandler(h);
			((IConnection)conCopy).setSAValidateFileTransferCallback(h);
    	} catch (java.lang.ClassCastException e) {
    		// the connection may not be an welreDex driver connection
		} catch (SQLException e) {
    		// swallow this exception, see above
		}

        ConnectionData cd = new ConnectionData(conn, conCopy, createPreferenceSet(), true);
        // The connection data is registered before setOptions runs, so lookups through the table
        // during option setup can find it.
        _connectionDataTable.put(conn, cd);

        // Set the connection options, unless connected to the utility database
        AbstractConnectionInfo connectionInfo = conn.getConnectionInfo();
        // Options are not set on the utility database; a null database name still counts as a
        // normal database.
        if (connectionInfo != null && connectionInfo instanceof ASAConnectionInfo && 
        		(((ASAConnectionInfo)connectionInfo).databaseName == null ||
        		 ! ((ASAConnectionInfo)connectionInfo).databaseName.equalsIgnoreCase("utility_db")))
        	setOptions(conn, conCopy, cd);

        // Output a warning message if the database is read-only
        if( _isqlHost != null && cd.isReadOnly() ) {
			_isqlHost.getIO(conn).writeln(SABundleBase.getBundle().getString("WARN_READONLY_DATABASE"), 4);
        }

        // Counts the connect under the server version, e.g. "16.0.1234".
        FeatureTracker.increment(new String[] {"isql", getPluginID(), "connect",
            Integer.toString(cd.getMajorVersion()) + "."
                + Integer.toString(cd.getMinorVersion()) + "."
                + Integer.toString(cd.getPatchVersion()) });
    }

    /**
     * Set temporary options if the ASA version supports them.
     * @param conn isqlconnection
     * @param conCopy jdbcconnection
     * @param cd ConnectionData about this connection
     */
    private void setOptions(ISQLConnection conn, Connection conCopy, ConnectionData cd) {
        Statement stmt = null;
        // A Hashtable gives no fixed order, so the generated SQL may list options in any order;
        // each one stands alone, so the order does not matter.
        Hashtable t = new Hashtable();
        StringBuilder buff = new StringBuilder(512);
        String[] pvalues;

        try {
            // Define the set of options that we want to set for this connection. Each option is only
            // set if the matching connection property is available.
            t.put("Date_format", "");
            // An empty value writes "set temporary option X=" with no value, which resets the
            // option to its default.
            t.put("Date_order", "");
            t.put("Time_format", "");
            t.put("Timestamp_format", "");

            // version 12 and later options
            if (cd.getMajorVersion() >= 12) {
                String[]psettings = {
                   "showProgressMessages",
                };

                pvalues = getPreferenceValues(conn, psettings);

                // set the progress messages
                if (pvalues[0] != null && pvalues[0].equals("1")) {
                    t.put("Progress_messages", "formatted");
                } else {
                    t.put("Progress_messages", "off");
                }

                t.put("Timestamp_with_time_zone_format", "");
            }

            // Call java_to_string for all Java values
            if (cd.getMajorVersion() < 10) {
                t.put("Return_java_as_string", "on");
            }

            if (cd.getMajorVersion() >= 8) {
                // Set the client time zone to the time zone of this machine
                Calendar cal = Calendar.getInstance();
                // The offset is given in minutes, including daylight saving; e.g. UTC-5 with DST
                // active gives (-18000000+3600000)/60000 = -240.
                t.put("Time_zone_adjustment",
                    Integer.toString((cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000));
            }

            Enumeration keys = t.keys();
            while (keys.hasMoreElements()) {
                String propName = (String)keys.nextElement();
                String propValue = (String)t.get(propName);

                // Each option is wrapped in a check on its connection property, so one batch works
                // on servers that lack some of these options.
                buff.append("if( connection_property('");
                buff.append(propName);
                buff.append("') is not null ) then set temporary option ");
                buff.append(propName);
                buff.append("=");
                if (propValue.length() > 0)
                    buff.append(SQLUtils.toSQLString(propValue));
                buff.append(";end if;");
            }

            stmt = conCopy.createStatement();
            // All options go in one batch; if it fails, it is ignored and the connection keeps the
            // server defaults.
            Fortify.checkedExecute(stmt,buff.toString());
        } catch(SQLException ex) {
            // failures setting the options are ignored
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(SQLException sqle) {
                }
                stmt = null;
            }
        }
    }

    //////// METHODS FOR PRIVATE USE ///////////////////////////////////////////////////////////////////////////////

    static SAISQLPlugin getPlugin() {
        return _this;
    }

    int getIntPreference(ISQLConnection conn, String name) {
        String v = getStringPreference(conn, name);
        // A value that does not parse as base-10 yields 0.
        int i;
        try {
            i = Integer.parseInt(v, 10);
        } catch(NumberFormatException nfe) {
            i = 0;
        }
        return i;
    }

    //////// METHODS FOR PUBLIC USE ////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getPluginID() {
        return "SQLAnywhere";
    }

    public String getPluginName() {
        return SABundleBase.getBundle().getString("SA_PLUGIN_NAME");
    }

    public Image getPluginImage(int size) {
        return ASAComponentsImageLoader.getImageIcon("asa", ASAComponentsImageLoader.TYPE_PUSH_BUTTON).getImage();
    }


    public LogonSource getLogonSource() {
        LogonSource lsource = new ASADatabaseSource();
        lsource.setClassLoader(this.getClass().getClassLoader());
        return lsource;
    }


    public ISQLPlanViewer getPlanViewer(ISQLConnection conn) {
        return new SAPlanViewer(this, conn);
    }

    public String getPlanFileExtension() {
        return "saplan";
    }


	public Customizable getCustomizableObject(ISQLConnection conn) {
		return new SACustomizable(conn);
	}

    /**
     * Create the preference set for a connection from this plugin's preference names and defaults.
     */
    @Override
    Hashtable<String, Preference> createPreferenceSet() {
        return createPreferenceSet(PreferenceNamesAndDefaults);
    }

    /**
     * @param conn the connection to query for these properties
     * @param ids the list of connection property IDs to compose SQL for
     * @return a sql string that will return the values of the given connection property ids
     */
    @Override
    protected String composeSQLForGetConnectionProperties( ISQLConnection conn, ISQLPlugin.ConnectionPropertyID[] ids ) {
        StringBuilder buff = new StringBuilder();
        // Each property adds one column in the order given, so column i of the result matches
        // ids[i]; kinds not handled here give a NULL column.
        int i;

        for( i=0; i < ids.length; i++ ) {
            switch( ids[i] ) {
                case HOST_NAME :
                    buff.append( ",property('machineName')" );
                    break;

                case HOST_OPERATING_SYSTEM:
                    buff.append( ",property('platformVer')" );
                    break;

                case HOST_TCPIP_ADDRESS:
                    buff.append( ",null" );
                    break;

                case SERVER_NAME:
                    buff.append( ",property('ServerName')" );
                    break;

                case SERVER_TCPIP_PORT:
                    buff.append( ",connection_property('serverPort')" );
                    break;

                case DATABASE_NAME:
                    buff.append( ",db_property('name')" );
                    break;

                case DATABASE_CHARSET:
                    buff.append( ",db_property('charset')" );
                    break;

                case CONNECTION_STRING:
                    buff.append( "," ).append( SQLUtils.toSQLString( formatConnectionString( conn ) ) );
                    break;

                case CONNECTION_CHARSET:
                    buff.append( ",connection_property('charset')" );
                    break;

                default:
                    buff.append( ",null" );
                    break;
            }
        }

        // With no ids the result is an empty string, not an invalid "select".
        if( buff.length() > 0 ) {
            buff.deleteCharAt( 0 ); // remove first comma
            buff.insert( 0, "select " );
        }
        return buff.toString();
    }

    /**
     * Get the connection string, with the password and database encryption key masked.
     */
    @Override
    protected String formatConnectionString( ISQLConnection conn ) {
        AbstractConnectionInfo cinfo = conn.getConnectionInfo();
        String connString;

        if( cinfo instanceof ASAConnectionInfo ) {
            // hide password and databasekey encryption field.
            ASAConnectionInfo acinfo = (ASAConnectionInfo)cinfo;
            // The password and key are masked only while the string is built and then put back;
            // the same info object is shared, so its old values must be restored.
            String ps = null;
            String dbk = null;
            if( acinfo.isPasswordSet() ) {
                ps = acinfo.getPassword();
                acinfo.setPassword( "***" );
            }

            if( acinfo.isDatabaseEncryptionKeySet() ) {
                dbk = acinfo.getDatabaseEncryptionKey();
                acinfo.setDatabaseEncryptionKey( "***" );
            }

            connString = escapeForSQL( cinfo.getConnectionString() );

            // restore set values
            if( ps != null ) {
                acinfo.setPassword( ps );
            }
            if( dbk != null ) {
                acinfo.setDatabaseEncryptionKey( dbk );
            }
        } else {
            connString = super.formatConnectionString( conn );
        }
        return connString;
    }

    /**
     * Nicely prompt if autocommit is not on and there are probably uncommitted changes. This override handles the
     * showOpenTransactionOnExitWarning preference.
     *
     * @param conn connection we are exiting
     * @param commitOnExit prior decision to commit on exit
     * @return true if we should commit on exit
     */
    @Override
    protected boolean handleCommitOnExit( Connection conn, boolean commitOnExit ) {
        if( !commitOnExit ) {
            ResultSet rs;
            Statement stmt = null;
            try {
                // only prompt if a transaction is open
                if( !conn.isClosed() && !conn.getAutoCommit() ) {
                    stmt = conn.createStatement();
                    rs = stmt.executeQuery( "select connection_property('TransactionStartTime')" );
                    rs.next();
                    String on = rs.getString(1);
                    if( on != null && !on.isEmpty() ) {
                        // A prompt is shown only in interactive use; in batch mode the user is
                        // just told the changes were lost, and the answer stays "do not commit".
                        if( _isqlHost.isInteractive() ) {
                            if( _isqlHost.hasWindow() ) {
                                // create a prompt with DONT SHOW THIS AGAIN checkbox
                                SybCheckBox cbox = new SybCheckBox( SABundle.getBundle().getString( "DONT_SHOW_THIS_MESSAGE_AGAIN") );
                                cbox.setBorder( BorderFactory.createCompoundBorder(
                                                BorderFactory.createEmptyBorder( 0, 35, 0, 0),
                                                cbox.getBorder() ) );
                                int sel = _isqlHost.getDefaultIO().promptForOptionWithAccessory(
                                                1,
                                                null,
                                                SABundle.getBundle().getString( "WARN_SAVE_UNCOMITTED_CHANGES" ),
                                                new String[] {  SABundle.getBundle().getString( "YES" ), // question
                                                                SABundle.getBundle().getString( "NO" )   // question
                                                },
                                                1, 1,
                                                cbox,
                                                null );

                                // The checkbox is saved even if the user answers NO, and sets the
                                // global preference, not this connection's one.
                                if( cbox.isSelected() ) {
                                    setStringPreference( null,
                                                         "showOpenTransactionOnExitWarning",
                                                         "0" ); // no more warnings
                                }

                                if( sel == 0 ) { // YES -- 0=YES, 1=NO
                                    commitOnExit = true;
                                }
                            } else {
                                int sel = _isqlHost.getDefaultIO().promptForOption( 1,
                                                null,
                                                SABundle.getBundle().getString( "WARN_SAVE_UNCOMITTED_CHANGES" ),
                                                new String[] {  SABundle.getBundle().getString( "YES" ), // question
                                                                SABundle.getBundle().getString( "NO" )   // question
                                                },
                                                1, 0 );
                                if( sel == 0 ) { // YES -- 0=YES, 1=NO
                                    commitOnExit = true;
                                }
                            }
                        } else {
                            _isqlHost.getDefaultIO().writeln( SABundle.getBundle().getString( "WARN_UNCOMITTED_CHANGES_WERE_LOST" ),
                                                             0  );
                        }
                    }
                }
            } catch( SQLException sqle ) {
                // doesnt matter, swallow message.
            } finally {
                if( stmt != null ) {
                    try {
                        stmt.close();
                    } catch ( SQLException ignore ) {}
                    stmt = null;
                }
            }
        }
        return super.handleCommitOnExit( conn, commitOnExit );
    }

    ///////////////////////////////////////////////////////////////////////////
    // EXECUTE CALLBACKS FOR THIS PLUGIN
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Notify the ISQLPlugin that the statement is about to be executing
     * @param conn Connection to the database
     * @param stmt Statement about to be executed
     * @param sql SQL to execute
     */
    public void statementExecuting(ISQLConnection conn, Statement stmt,  String sql) {
    }

    /**
     * Notify the ISQLPlugin that the statement just finished executing
     * @param conn Connection to the database
     * @param stmt Statement that was executed
     * @param sql SQL executed
     */
    public void statementExecuted(ISQLConnection conn, Statement stmt,  String sql) {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // DEBUGGING
    /////////////////////////////////////////////////////////////////////////////////////////////

    private static boolean dbgEnabled() {
        return false;
    }
}
