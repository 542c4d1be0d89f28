package com.sybase.saisqlplugin;

import com.sybase.asa.logon.IQConnectionInfo;
import com.sybase.asa.logon.IQDatabaseSource;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.customization.Customizable;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;

import java.awt.Image;
import java.awt.Window;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLPlanViewer;

/**
 * Plugin for IQ connections, built on the SQL Anywhere plugin with its own command line handling.
 */
public class IQISQLPlugin extends SAISQLPlugin {

	private final static int CONNECTION_STRING = 0;
	private final static int COMMAND_DELIMITER = 1;
	private final static int HOST = 2;
	private final static int PORT = 3;
	private final static int DATASOURCE = 4;
	private final static int DEFAULT_TO_IQ = 5;
	private final static int UNKNOWN_OPTION = 6;
	private final static int TEST_NO_AUTHENTICATION = 7; // hidden test option, ignored when parsing
	private final static int SQLCONNECT = 8;
	
	/**
	 * Set by the last constructor call; getPlugin() returns null until a plugin has been
	 * constructed.
	 */
	private static IQISQLPlugin _this;
	
	public IQISQLPlugin() {
		super();
		_this = this;
	}

	protected CommandLineOptionMetaData[] getCommandLineOptionMetaData() {
		return new CommandLineOptionMetaData[] {
		    new CommandLineOptionMetaData( "d",
		    	1, COMMAND_DELIMITER),
		    new CommandLineOptionMetaData( "c",
		    	1, CONNECTION_STRING),
	        new CommandLineOptionMetaData( "iq",
				0, DEFAULT_TO_IQ),
		    new CommandLineOptionMetaData( "datasource",
		    	1, DATASOURCE),
		    new CommandLineOptionMetaData( "host",
			    1, HOST),
		    new CommandLineOptionMetaData("port",
				2, PORT),
		    new CommandLineOptionMetaData( "sqlconnect",
		    	1, SQLCONNECT),
		    new CommandLineOptionMetaData( "Test_NoAuthentication",
		    	0, TEST_NO_AUTHENTICATION),
		    new CommandLineOptionMetaData( "",
			    6, UNKNOWN_OPTION)
		};
	}

	/**
	*	Get the connection info from the command line, if this plugin supports the command line options
	*	
	*	@param args the complete array of command line options
	*
	*	@return a filled in connection info object. May be null if plugin is not supported
	*/
	public AbstractConnectionInfo getConnectionInfoFromCommandLineOptions(String[] args, CommandLineOptionAffinity affinity ) {
		boolean defaultToIQ = false;
		IQConnectionInfo connectionInfo = null;

		CommandLineOptionMetaData[] options = getCommandLineOptionMetaData();

		try {
	    	CommandLineOption[] cmdLineOptions = CommandLineParser.parse( "dbisql", args, options );
			if( cmdLineOptions != null ) {
				// A connection info is made only when parsing succeeded; a parse error leaves the
				// result null.
				connectionInfo = new IQConnectionInfo();
	            for( int j = 0; j < cmdLineOptions.length; j++ ) {
	            	switch( cmdLineOptions[ j ].getID() ) {
	            		case CONNECTION_STRING:
	            			connectionInfo.mergeConnectionString( cmdLineOptions[ j ].getValue() );
	            			break;
	            		case HOST:
	            			connectionInfo.host = cmdLineOptions[ j ].getValue();
	            			break;
	            		case PORT:
	            			connectionInfo.port = cmdLineOptions[ j ].getIntValue();
	            			break;
	            		case DATASOURCE:
	            			connectionInfo.dsn = cmdLineOptions[ j ].getValue();
	            			break;
	            		case DEFAULT_TO_IQ:
	            			defaultToIQ = true;
	            			break;
	            		case SQLCONNECT:
	            			// "-sqlconnect" alone claims the command line for IQ only when the
	            			// caller's affinity is weak or none.
	            			if (affinity == CommandLineOptionAffinity.WEAK ||
	            					affinity == CommandLineOptionAffinity.NONE) {
	            				defaultToIQ = true;
	            			}
	            			connectionInfo.mergeConnectionString( cmdLineOptions[ j ].getValue() );
	            			break;
	            		case TEST_NO_AUTHENTICATION:
	            			// ignore quietly
	            			break;
	            	}
	            }
	            // A DSN names IQ when its driver type contains "Sybase IQ", which is checked only
	            // if nothing else chose IQ.
	            if (!defaultToIQ && connectionInfo.dsn != null) {
	            	// See if the DSN driver is IQ
	            	String dsnType = ODBCUtils.getDSNType(connectionInfo.dsn);
	            	if (dsnType != null && dsnType.contains("Sybase IQ")) {
	            		defaultToIQ = true;
	            	}
	            }
	            // With no affinity the filled info is always returned; otherwise IQ must have been
	            // chosen explicitly or by DSN.
	            if (!defaultToIQ && affinity != CommandLineOptionAffinity.NONE) {
					connectionInfo = null;
				}
	        }
		}
		catch( IllegalArgumentException e ) {
        }

		return connectionInfo;
	}


	public  AbstractConnectionInfo getConnectionInfo() {
		IQConnectionInfo connectionInfo = new IQConnectionInfo();
		// Values given with "-sqlconnect" are kept as the starting point of a new connection info.
		if (this._sqlConnect != null) {
			connectionInfo.mergeConnectionString(this._sqlConnect);
		}
		return connectionInfo;
	}

	static IQISQLPlugin getPlugin() {
		return _this;
	}
	
	
	// Return the unique String that identfies this plugin.
	public String getPluginID() {
		return "SybaseIQ";
	}
	
	// Return the human-readable plugin name
	public String getPluginName() {
		return SABundleBase.getBundle().getString("IQ_PLUGIN_NAME");
	}
		

	/**
	*  Return an image for use in the Object Navigator, the
	*  splash screen, the connect dialog etc.
	*  
	*  @param suggestedSize one of 16, 32. For future expansion purposes only
	*  @returns the 16 pixel plugin image
	*/
	public Image getPluginImage( int suggestedSize ) {
		// The 16 pixel icon is returned whatever size is asked for.
		String iconName = "iq16"; //$NON-NLS-1$
		return LogonImages.getImage( iconName );
	}

	
	/**
	*	Returns a LogonSource implementation that 
	*	can be used to prompt for a connection.
	*/
	public LogonSource getLogonSource() {
		IQDatabaseSource source = new IQDatabaseSource();
		source.setClassLoader( getClass().getClassLoader() );
		
		return source;
	}

	
	/**
	*	Return the ISQLPlanViewer instance that will be used by dbisql to display a
	*	graphical view of a query execution plan.
	*	Return null if you don't want to override the default plan viewer.
	*/
	
	public ISQLPlanViewer getPlanViewer( ISQLConnection connection ) {
		return new IQPlanViewer( this, connection );
	}
	
	
	/**
	*	Return a Customizable object so the user can customize this plugin.
	*/
	public Customizable getCustomizableObject( ISQLConnection connection ) {
		return (new IQCustomizable( connection ));
	}
	
	

	public String[] getHelpIDForSQL(String statementText) {
		return null;  // no help for IQ
	}

	public String getHelpIDForError(int errorCode) {
		return null;
	}
	
	public boolean showHelp(Window parent, String file) {
		return false;	// use default help engine
	}

	public boolean updateHelp(Window parent, String file) {
		return false;   // use default help engine
	}

	//	debugging 

	private static boolean dbgEnabled() {
		return false;
	}

}
