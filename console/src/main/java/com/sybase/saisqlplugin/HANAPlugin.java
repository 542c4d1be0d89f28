package com.sybase.saisqlplugin;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.logon.HANAConnectionInfo;
import com.sybase.asa.logon.HANADatabaseSource;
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
import com.sybase.util.ImageLoader;
import com.sybase.util.SQLUtils;

import java.awt.Image;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLHost;
import sybase.isql.ISQLPlanViewer;
import sybase.isql.ISQLPluginException;

/**
 * Plugin for SAP HANA connections; only "-hana" or a HANA ODBC data source makes it claim a
 * command line.
 */
public class HANAPlugin extends BasePlugin {

	private final static int HANA = 1;
	private final static int CONNECTION_STRING = 2;
	private final static int DATASOURCE = 3;
	private final static int UNKNOWN_OPTION = 4;

	private ISQLHost       _host = null;

	/**
	 * Set by the last constructor call so static callers can reach the plugin through getPlugin().
	 */
	private static HANAPlugin _this;

	public HANAPlugin() {
		super();
		_this = this;

		// Runs after the field initializers, so PreferenceNamesAndDefaults is already filled when
		// passed in.
		updatePreferenceDefaults(PreferenceNamesAndDefaults);

	}

	/**
	 * Pairs of preference name then default value; the array length must stay even.
	 */
	private String[] PreferenceNamesAndDefaults = {
		"autoRefetch", "1",
		"autoReleaseLocks", "0",
		"nulls", "(NULL)", 
		"maximumDisplayedRows", "500",
		"showMultipleResultSets", "0",
	    "truncationLength", "256",
	    "showResultsWithGrids", "1",
		"disableResultsEditing", "0",
	    "showResultsRowNumber", "1",
		"resultSetFont", "(SYSTEM)",
		"showResultsForAllStatements", "0",
		"autoCommit", "0",
		"commandDelimiter", ";",
		"commitOnExit", "1",
		"messages", Preference.ISQL_MESSAGES_DEFAULT
		};
	
	
	Hashtable<String,Preference> createPreferenceSet() {
		return super.createPreferenceSet(PreferenceNamesAndDefaults);
	}
	
	
	@Override
	public String[] processCommandLineOptions(String[] args ) {
		
		// Collects only the options this plugin does not recognize, so the host can pass them on
		// elsewhere.
		ArrayList<String> stringOptions = new ArrayList<String>();

		// "hana" is listed only so it is consumed here and not returned as an unknown option.
		CommandLineOptionMetaData[] options = new CommandLineOptionMetaData[] {
		    new CommandLineOptionMetaData("hana",
				0, HANA),
			new CommandLineOptionMetaData( "",
				6, UNKNOWN_OPTION)
		};

		try {
	    	
	    	CommandLineOption[] cmdLineOptions;
	        // A parse failure throws IllegalArgumentException, which is swallowed, so the options
	        // gathered so far are still returned.
	        cmdLineOptions = CommandLineParser.parse( "dbisql", args, options );
			if(cmdLineOptions!=null){
	            for( int j = 0; j < cmdLineOptions.length; j++ ) {
	            	switch( cmdLineOptions[ j ].getID() ) {
		            		case UNKNOWN_OPTION:
		            			stringOptions.add( cmdLineOptions[ j ].getValue() );
		            			break;
	            	}
	            }
	        }
			
			
		} catch( IllegalArgumentException e ) {
        }

		String[] convertedOptions = new String[stringOptions.size()];
		stringOptions.toArray(convertedOptions);
		return convertedOptions;
	}

	/**
	*	Get the a connection info from the commands line, if this plugin supports the command line options
	*	
	*	@param args the complete array of command line options
	*
	*	@return a filled in connection info object. May be null if plugin is not supported
	*/
	@Override
	public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(String[] args, CommandLineOptionAffinity affinity ) {
		boolean supportPlugin = false;
		// Created up front so that "-c" values merge into it even before "-hana" has been seen.
		HANAConnectionInfo connectionInfo = new HANAConnectionInfo();

		CommandLineOptionMetaData[] options = new CommandLineOptionMetaData[] {
		    new CommandLineOptionMetaData("hana",
		    		0, HANA),
	        new CommandLineOptionMetaData( "c",
	        	1, CONNECTION_STRING),
	        new CommandLineOptionMetaData( "datasource",
		    	1, DATASOURCE),
		    new CommandLineOptionMetaData( "",
			    6, UNKNOWN_OPTION)
		};

		try {
	    	CommandLineOption[] cmdLineOptions;
	        cmdLineOptions = CommandLineParser.parse( "dbisql", args, options );
			if( cmdLineOptions != null ) {
	            for( int j = 0; j < cmdLineOptions.length; j++ ) {
	            	switch( cmdLineOptions[ j ].getID() ) {
	            		case HANA:
	            			supportPlugin = true;
	            			break;
	            		case CONNECTION_STRING:
	            			// Several "-c" options are merged in order into one connection string.
	            			connectionInfo.mergeConnectionString( cmdLineOptions[ j ].getValue() );
	            			break;
	            		case DATASOURCE: {
	            			String dsn = cmdLineOptions[ j ].getValue();
	            			String dsnType = ODBCUtils.getDSNType(dsn);
	            			// A DSN whose driver type is known but not HDBODBC belongs to another
	            			// plugin, so this plugin declines at once; an unknown type (null) is
	            			// still accepted.
	            			if (dsnType != null && !dsnType.equals("HDBODBC")) {
	            				return null;
	            				}
	            			connectionInfo.setDSN( dsn );
	            			supportPlugin = true;
	            			break;
	            		}
	            	}
	            }
	        }
		} catch( IllegalArgumentException e ) {
        }
        // Without "-hana" or a data source the plugin still answers with an empty connection info,
        // unless the caller asked for a strong or weak match.
        if ( !supportPlugin ) {
        	if (affinity == CommandLineOptionAffinity.STRONG ||
        			affinity == CommandLineOptionAffinity.WEAK) {
				connectionInfo = null;
			}
        }
		return connectionInfo;
	}

	public String getPluginID() {
		return "HANA";
	}

	
	public String getPluginName() {
		return "SAP HANA";
	}	
	
	public Image getPluginImage( int suggestedSize ) {
		// Sizes below 32 get the small image id, anything from 32 up gets the large one.
		int imageId = suggestedSize < 32 ? ImageLoader.TYPE_PUSH_BUTTON
			: ImageLoader.TYPE_PROPERTY_SHEET;
		return ASAComponentsImageLoader.getImage( "hana", imageId );
	}

	
	/**
	*	Returns a LogonSource implementation that can be used
	*	to prompt for a connection.
	*/
	public LogonSource getLogonSource() {
		HANADatabaseSource source = new HANADatabaseSource(0);
		source.setClassLoader( getClass().getClassLoader() );
		
		return source;
	}

	
	/**
	*	Return true if plan viewer is supported
	*/
	public boolean supportsPlanViewer() {
	    return true;
	}

	/**
	*	Return the ISQLPlanViewer instance that will be used by dbisql to display a
	*	graphical view of a query execution plan.
	*	Return null if you don't want to override the default plan viewer.
	*/
	public ISQLPlanViewer getPlanViewer( ISQLConnection connection ) {
		HANAPlanViewer planViewer = new HANAPlanViewer( this, connection );

		return planViewer;
	}
	
	/**
	*	Return an empty instance of ConnectionInfo
	*/

	public AbstractConnectionInfo getConnectionInfo() {
		return new HANAConnectionInfo();
	}
	
	/**
	* Return true is if the given ODBC driver is supported
	*/
	public boolean supportsODBCDriver( String driverName ) {
		// Null or empty names are rejected before comparing, so equalsIgnoreCase is never called
		// on null.
		if( (driverName == null) || driverName.isEmpty() ) {
		    return false;
		} else {
			return (driverName.equalsIgnoreCase( "HDBODBC") ||
					driverName.equalsIgnoreCase("HDBODBC32"));
		}
	}
	
	/**
	* return true if the given ODBC DSN is supported
	*/
	public boolean supportsODBCDSN( String dsnName ) {
		boolean supportDSN = false;
		
		// check user DSNs first, then system DSNs
		ODBCDataSource dataSource = ODBCDataSource.getDataSource( ODBCDataSource.Type.USER_DSN, dsnName);
				
		if( dataSource == null ) {
			dataSource = ODBCDataSource.getDataSource(ODBCDataSource.Type.SYSTEM_DSN, dsnName);
		}
		
		if( dataSource != null ) {
			String driverName = dataSource.getDriverName();
			supportDSN = supportsODBCDriver( driverName );
		}

		return supportDSN;
	}

	/**
	* Perform any connection to the database, with the supplied connection info
	*
	* @throws ISQLPluginException if there is an error from the driver
	*/

	public Connection connect( ISQLConnection connection, AbstractConnectionInfo connectionInfo )
		throws ISQLPluginException
	{
		try {

			// Fails fast with the actual class name; a null connectionInfo would throw
			// NullPointerException here instead.
			if( !(connectionInfo instanceof HANAConnectionInfo) ) {
			    throw new IllegalArgumentException( "Expected HANAConnectionInfo, got "
			        + connectionInfo.getClass().getName() );
			}

			// The connection info loads the driver through this plugin's class loader, so it must
			// be set before getConnection().
			connectionInfo.setClassLoader( getClass().getClassLoader() );

			HANAConnectionInfo conInfo =
				(HANAConnectionInfo)connectionInfo;
			Connection c = conInfo.getConnection();

			String productName = null;
			String productVersion = null;
			// Metadata failures must not fail the connect; the usage counter then records
			// placeholder names.
			try {
				DatabaseMetaData meta = c.getMetaData();
				productName = meta.getDatabaseProductName();
				productVersion = meta.getDatabaseProductVersion();
			} catch (SQLException e) {
			}
			
			if (productName == null){
				productName = "UnknownProduct";
			}
			if (productVersion == null){
				productVersion = "UnknownVersion";
			}
			
			//log usage
			FeatureTracker.increment(new String[]{"isql", getPluginID(), "connect",productName, productVersion});
			
			return c;
		} catch (SQLException protoEx) {
			throw new ISQLPluginException( 
					protoEx.getLocalizedMessage(), protoEx );
		}
	}

	@Override
	protected void initializeConnection(ISQLConnection isqlCon, Connection con) {
		// no op
	}

	/**
	* Perform any cleanup actions after calling disconnnect() directly on the Connection object
	*
	* @throws ISQLPluginException if there is an error from the driver
	*/
	public void disconnect( ISQLConnection connection )
		throws ISQLPluginException
	{
		Connection con = connection.getJDBCConnection();
		// The commit-on-exit step runs before close so pending work is handled while the
		// connection is still open.
		boolean handledCommit = handleCommitOnExit(con, "1".equals(getStringPreference(connection, "commitOnExit")));
		// If the commit step already reported a problem, a later close error is not thrown a
		// second time.
		boolean handleSQLException = !handledCommit;
		
		try {
			if( !con.isClosed() ) {
				con.close();
			}
		} catch( SQLException protoEx ) {
			if (handleSQLException) {
				throw new ISQLPluginException(SABundleBase.getBundle().getFormattedString(  
							    "ERR_COULD_NOT_DISCONNECT",
								protoEx.getLocalizedMessage() ), protoEx   );
			}
		}
	}

	/**
	*	return a String that will be used for the filter when offering file -> open
	*	with *.hanaplan file type
	*/
	public String getPlanFileExtension() {
		return "hanaplan";
	}
	
	/**
	*	Return a Customizable object so the user can customize this plugin.
	*/
	public Customizable getCustomizableObject( ISQLConnection connection ) {
		return (new HANACustomizable( connection ));
	}
 
	/**
	* Return true if stored procedures are in use
	*/
	public boolean supportsStoredProcedures() {
		return true;
	}
	/**
	* Return the proc signature, as represented in the database.
	*/
	public String getProcedureSignature(ISQLConnection dbiSQLCon, String ownerName, String procName, String procArgList) throws SQLException{
		// Procedure signatures are not supported for HANA; callers must not reach this.
		throw new UnsupportedOperationException();
	}
	
	@Override
	protected String getSQLToGetProcedureSource(String schema, String procName) {
		// Names are quoted with SQLUtils.toSQLString so they are embedded as SQL string literals.
		StringBuilder sql = new StringBuilder("select definition from procedures where ");
		sql.append("procedure_name=");
		sql.append(SQLUtils.toSQLString(procName));

		sql.append(" and schema_name=");
		sql.append(SQLUtils.toSQLString(schema));
		return sql.toString();
	}
	
	public String[] getHelpIDForSQL(String statementText) {
		return null;
	}

	public String getHelpIDForError(int errorCode) {
		return null;
	}

	/**
	Returns version info about the database.
	@param connection a connection to the database.
	@return the first component is the major version of the database, second is
	minor, and third is always 0.
	*/
	@Override
	public int[] getDatabaseVersion(ISQLConnection connection) {
		int[] versions = null;
		// Returns null when the metadata call fails, so callers must check for null.
		try {
			DatabaseMetaData meta = connection.getJDBCConnection()
				.getMetaData();
			versions =  new int[] { meta.getDatabaseMajorVersion(),
									meta.getDatabaseMinorVersion(),0 };
		} catch (java.sql.SQLException e) {
		}

		return versions;
	}

	@Override
	protected String composeSQLForGetConnectionProperties(
			ISQLConnection connection, ConnectionPropertyID[] properties) {

		StringBuilder sb = new StringBuilder();
		for (int i=0; i < properties.length; i++) {
			// Each requested property adds one column in the same order; properties HANA cannot
			// supply become null columns, keeping positions aligned.
			switch (properties[i]) {
				case HOST_OPERATING_SYSTEM:
					sb.append(",null");
					break;

				case HOST_NAME:
					sb.append(",host");
					break;

				case DATABASE_NAME:
					sb.append(",database_name");
					break;

				case DATABASE_CHARSET:
					sb.append(",null");
					break;
					
				case CONNECTION_STRING:
					sb.append(',');
					sb.append( SQLUtils.toSQLString( formatConnectionString( connection ) ) );
					break;
					
				default:
					sb.append(",null");
					break;
			}
		}
		// With no properties the result is an empty string rather than a bare "select  from
		// m_database".
		if (sb.length() > 0) {
			// Every column is added with a leading comma, e.g. ",host,database_name" becomes
			// "host,database_name".
			sb.deleteCharAt(0); // remove the first comma
			sb.insert(0, "select ");
			sb.append(" from m_database");
		}

		return Fortify.cleanse(sb.toString());
	}	

	public void statementExecuting( ISQLConnection connection, Statement stmt, String statement ) {
	}
	
	public void statementExecuted( ISQLConnection connection, Statement stmt, String statement ) {
	}

	static HANAPlugin getPlugin() {
		return _this;
	}
	

	//	debugging 

	private static boolean dbgEnabled() {
		return false;
	}

}
