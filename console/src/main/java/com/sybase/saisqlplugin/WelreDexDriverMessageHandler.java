package com.sybase.saisqlplugin;

import welredex.ml.jdbcodbc.jdbc4.ASAMessageHandler;
import welredex.ml.jdbcodbc.jdbc4.SAValidateFileTransferCallback;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import javax.swing.SwingUtilities;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLHost;

// Implements the driver callbacks:
//
//		SQLException messageHandler(SQLException exception);
//		int callback(String filename, int forWrite);
//

class WelreDexDriverMessageHandler implements ASAMessageHandler, SAValidateFileTransferCallback {
    /**
     * Error codes the driver uses for bridge messages, which carry no SQL state.
     */
    private static final int BRIDGE_INFO   = 128;
    private static final int BRIDGE_WARNING = 129;
    private static final int BRIDGE_ACTION  = 130;
    private static final int BRIDGE_STATUS  = 131;
    private static final int PROGRESS_MESSAGE = 132;

    private ISQLConnection _connection = null;
    private SAISQLPlugin _plugin;
    
    /**
    * Constructor
    *
    * @param plugin the plugin whose host and preferences are used
    * @param connection the connection the messages belong to
    */
 
    WelreDexDriverMessageHandler(SAISQLPlugin plugin, ISQLConnection connection) {
    	_connection = connection;
    	_plugin = plugin;
    }
    

    /**
     * Asks the user whether a client file transfer may proceed; it runs on the Swing event thread.
     */
    class FileTranRunner implements Runnable {
    	private String _filename;
    	private int _forWrite;
    	private int _retcode;

    	FileTranRunner(String filename, int forWrite) {
    		_filename = filename;
    		_forWrite = forWrite;
    		_retcode = 0;
    	}
    	
    	
    	public void run() {
    		SABundleBase bundle = SABundleBase.getBundle();
    		String title = bundle.getString("ISQL_CAPTION");
    		String whatDo;
    		if (_forWrite == 1) {
    			whatDo = bundle.getFormattedString("ISQL_VALIDATE_FILE_WRITE",_filename);
    		} else {
    			whatDo = bundle.getFormattedString("ISQL_VALIDATE_FILE_READ",_filename);
    		}
    		
    		String[] options = new String[] {
    				bundle.getString("ISQL_VALIDATE_FILE_ALLOW"), 
    				bundle.getString("ISQL_VALIDATE_FILE_DISALLOW"), 
    				bundle.getString("ISQL_VALIDATE_FILE_ALLOW_ALL"),
    				bundle.getString("ISQL_VALIDATE_FILE_DISALLOW_ALL")};
    		// The four choices map to indexes 0 allow, 1 disallow, 2 allow all, 3 disallow all.
    		int optionChosen = _plugin.getISQLHost().getIO(_connection)
    			.promptForOption(4,title,whatDo,options,
    					1, 1);
    		// Only allow and allow-all permit the transfer; any other answer, including a
    		// dismissed dialog, denies it.
    		if (optionChosen == 0 || optionChosen == 2) {
    			_retcode = 1;
    		} else {
    			_retcode = 0;
    		}
    		
    		// The "all" choices are saved as On or Off so later transfers of the same direction
    		// skip the prompt.
    		if (optionChosen == 2) {
    			_plugin.setStringPreference(_connection,_forWrite==1?
    					"allowWriteClientFile":"allowReadClientFile",
    					"On");
    		} else if (optionChosen == 3) {
    			_plugin.setStringPreference(_connection,_forWrite==1?
    					"allowWriteClientFile":"allowReadClientFile",
    			"Off");
    		}
    	}
    	
    	int getRetcode() {
    		return _retcode;
    	}
    }
    
    /**
	 * The driver will issue callbacks to delivers messages to open issues.  Note that
	 * the driver will NOT issue callbacks to every messages, only to limited set of them.
	 * For example, if an error of SQL_ERROR is encountered, the error will be returned to
	 * the application's normal error handling mechanism as opposed to here.  The kind of
	 * errors that are issue here are those that may require user attention or interaction.
	 * e.g. lost/missing session is one example.
	 *
	 * Returns SQLException is the driver will continue with normal processing; otherwise,
	 * null to indicate that the error has been handled and need no further processing.
	 */
	public SQLException messageHandler(SQLException err) {
	    if (handleBridgeMessage(err)) {
		err = null;
	    }
	    return err;
	}
	
	private boolean handleBridgeMessage(SQLException err) {
	    String state = err.getSQLState();
	    int code = err.getErrorCode();
	    boolean handled = false;
	    
	    // Only messages without a SQL state are treated as bridge messages; all others go back to
	    // the driver untouched.
	    if (state == null) {     // this must be a bridge error
			String msg = err.getMessage();
			switch(code) {
				case BRIDGE_INFO:   // bridgeInfo
					addStringToViewer(msg);
					break;
				case BRIDGE_WARNING:   // bridgeWarning
				case BRIDGE_ACTION:   // bridgeAction
					// Warnings and actions are shown as prompts; all other codes go to the message
					// viewer.
					_plugin.getISQLHost().processAsynchronousMessage(_connection, msg, ISQLHost.AsyncMsgType.PROMPT);
					break;
				case BRIDGE_STATUS:   // bridgeStatus
				case PROGRESS_MESSAGE:
				default:   // some other error occurs
					addStringToViewer(msg);
					break;
			}
			handled = true;
	    }
	    return handled;
	}
			

	private void addStringToViewer( String msg ) {
		int which = _plugin.getIntPreference(_connection, "messages");
		// Bit 0 of the "messages" preference turns the viewer output on; when clear the message is
		// dropped but still counts as handled.
		if( 0 == (which & 1) )
			return;
		if( msg == null )
			msg = "";
			
		_plugin.getISQLHost().processAsynchronousMessage( _connection, msg,
					ISQLHost.AsyncMsgType.MESSAGE );
	}
	
	/**
	 * The driver will issue callbacks to validate a client file transfer.
	 *
	 * @param filename name of the file to be uploaded or downloaded.
	 * @param forWrite 1 if this callback is being issued for a file write; otherwise a file read.
	 * @return 1 when the file transfer is allowed; otherwise, 0 transfer is dis-allowed.
	 */
	public int callback(String filename, int forWrite) {
		
		int roger = 0;
		String key;

		if (forWrite == 1) {
			key = "allowWriteClientFile";
		} else {
			key = "allowReadClientFile";
		}
		// The preference must not be null here; any value other than On or Off leads to a prompt.
		String val = _plugin.getStringPreference(_connection,key);
		if (val.equalsIgnoreCase("On")) {
			roger = 1;
		} else if (val.equalsIgnoreCase("Off")) {
			roger = 0;
		} else {
			try {
				FileTranRunner r = new FileTranRunner(filename, forWrite);
				// Blocks the driver thread until the user answers; if the wait is interrupted or
				// the prompt throws, the transfer is denied.
				SwingUtilities.invokeAndWait(r);
				roger = r.getRetcode();
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
		
		return roger;
	}			

	//	debugging 

	private static boolean dbgEnabled() {
		return false;
	}
    
}
