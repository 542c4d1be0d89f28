package com.welredex.helpManager;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.Fortify;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.Properties;

/**
 * The HelpViewer class displays online help using HTML Help, eclipse help or a DCX web site.
 * <br>
 *
 */

public class HelpViewer implements Runnable {
    public static String DEFAULT_SITE = "http://docs.example";
    public static String DEFAULT_PRODUCT_ID = "sa";

	iConcreteHelpViewer _imp = null;

    Properties _helpMap = new Properties();
    iHelpViewerImp _helpViewerImp = null;
    String _helpType = null;
    
    /*
     * CONSTUCTOR
     */
    public HelpViewer(String help_file_name, String path, String lang)
    throws HelpNotFoundException {
    	appendToLog("HelpViewer::HelpViewer: (" + help_file_name + ", " + path + ", " + lang + ")");
    	// No map file was found, so the error message receives an empty token.
    	if (help_file_name==null) {
    		throw new HelpNotFoundException(FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_HELPNOTFOUND_CLASSPATH, ""), "");
    	}
    	BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(help_file_name));
            _helpMap.load(in);
        } catch (IOException e) {
    		throw new HelpNotFoundException(FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_HELPNOTFOUND_CLASSPATH, help_file_name), help_file_name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) { }
            }
        }
        _helpType = _helpMap.getProperty("help_type");
    	// A map file without a help_type property throws NullPointerException here rather than
    	// HelpNotFoundException.
    	if (_helpType.equals("htmlhelp")) {
	        String full_help_file_name = path + lang + File.separator + "htmlhelp" + File.separator + _helpMap.getProperty("help_file_name");
	        _helpViewerImp = new HTMLHelpHelpViewer(full_help_file_name);
    	} else if (_helpType.equals("eclipse")) {
	        String eclipse_home = _helpMap.getProperty("eclipse_home");
	        // An empty eclipse_home is derived from the map path, for example
	        // "/x/documentation/a.map" becomes "/x/eclipse".
	        if (eclipse_home.equals(""))
	        	eclipse_home = help_file_name.replaceAll("documentation.*map$", "eclipse");
			_helpViewerImp = new EclipseHelpHelpViewer(eclipse_home,lang);
    	} else
    		throw new HelpNotFoundException(FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_HELPNOTFOUND_CLASSPATH, _helpType), _helpType);
		appendToLog("HelpViewer::HelpViewer: OK");
    }

    /*
     * CONSTUCTOR for dcx help
     */
    public HelpViewer(String version, String lang)
    throws HelpNotFoundException {
        this(DEFAULT_SITE, DEFAULT_PRODUCT_ID, version, lang);
    }
    
    /*
     * CONSTUCTOR for dcx help
     */
    public HelpViewer(String site, String product_id, String version, String lang)
    throws HelpNotFoundException {
    	_helpType = "dcx";
		_helpViewerImp = new DCXHelpViewer(site, product_id, version, lang);
    }
    
    public void run() {
    }
    
    /** Display an online help topic.
	 * @param helpTopicID A unique string that identifies the help topic to be displayed.
	 * @exception HelpNotDisplayedException An exception occurred that  prevented the help
	 * topic from being displayed
	 * @see HelpViewer for usage example
	 */
	public void showHelpIndex(String helpTopicID)
	throws HelpNotDisplayedException {
		appendToLog("HelpViewer::showHelpIndex: (" + helpTopicID + ")");
		// A null topic is silently ignored.
		if (helpTopicID==null) return;
		String mappedTopic;
		// Map-based help translates the id through the map file. DCX passes the id through
		// unchanged.
		if (!_helpType.equals("dcx")) {
			mappedTopic = _helpMap.getProperty(helpTopicID, null);
			if (mappedTopic == null) {
				throw new HelpNotDisplayedException("Topic not found.","");
			}
		} else
			mappedTopic = helpTopicID;
		try {
			_helpViewerImp.showHelpIndex(mappedTopic);
		} catch (HelpNotDisplayedException e) {
			throw e;
		}
	}

	/** Display the online help book.
	 * @exception HelpNotDisplayedException An exception occurred that  prevented the help
	 * topic from being displayed
	 * @see HelpViewer for usage example
	 */
	public void showOnlineBook()
	throws HelpNotDisplayedException {
		appendToLog("HelpViewer::showOnLineBook");
		try {
			_helpViewerImp.showOnlineBook();
		} catch (HelpNotDisplayedException e) {
			throw e;
		}
	}
	
	/** Returns the help ID for the specified error code.
	 * @param errCode Error code to look up in the .map file.
	 * @return String The help ID for the error code.
	 */
	public String getHelpIDForError(int errCode) {
		String err = Integer.toString(errCode);
		if (_helpType.equals("dcx"))
			return err;
		else
			return _helpMap.getProperty(err);
	}

	/** Returns the help ID for the SQL statement passed.
	 * @param sql SQL statement to look up in the .map file.
	 * @return String[] Array containing the help ID and the upper-cased statement or function name.
	 */
	public String[] getHelpIDForSQL(String sql) {
		String[] tokens = null;
		StringBuilder buf = new StringBuilder();
		String topicID;
		int tokenCount;
		String s;
		String err;
		tokens = getTokensFromSQL(sql);
		if (tokens==null) return null;
		tokenCount = tokens.length;
		// This tries the longest token prefix first, then shorter ones. For example "alter table
		// x" tries alter-table-x-statement, then alter-table-statement, then alter-statement.
		for (int i = tokenCount - 1; i >= 0; i--) {
			buf.setLength(0);
			for (int idx = 0; idx <= i; idx++) {
				if (idx > 0)
					buf.append("-");
				buf.append(tokens[idx]);
			}
			buf.append("-statement");
			topicID = buf.toString();
			// For DCX, each probe is an HTTP request with a three-second timeout.
			if (_helpType.equals("dcx")) {
				if (DCXHelpViewer.idExists(topicID)) {
					buf.setLength(0);
					for (int idx = 0; idx <= i; idx++) {
						if (idx > 0)
							buf.append(" ");
						buf.append(tokens[idx]);
					}
					s = buf.toString();
					return new String[] { topicID, s.toUpperCase() };
				}
			} else {
				err = _helpMap.getProperty(topicID);
				if (err!=null) {
					buf.setLength(0);
					for (int idx = 0; idx <= i; idx++) {
						if (idx > 0)
							buf.append(" ");
						buf.append(tokens[idx]);
					}
					s = buf.toString();
					return new String[] { topicID, s.toUpperCase() };
	    		}
			}
			if (_helpMap.getProperty(topicID)!=null) continue;
		}
		
		String[] tokens2 = null;
        // The function fallback uses the text before the first space or parenthesis. For example
        // "date_add(x)" looks up "date-add-function" and returns "DATE_ADD".
        tokens2 = sql.toLowerCase().split("\\(| ");
        if (tokens2.length==0) return null;
        
		buf.setLength(0);
		buf.append(tokens2[0].replace('_','-'));
		buf.append("-function");
		topicID = buf.toString();
		if (_helpType.equals("dcx")) {
			if (DCXHelpViewer.idExists(topicID)) {
				buf.setLength(0);
				buf.append(tokens2[0]);
				s = buf.toString();
				return new String[] { topicID, s.toUpperCase() };
			}
		} else  {
			err = _helpMap.getProperty(topicID);
			if (err!=null) {
				buf.setLength(0);
				buf.append(tokens2[0]);
				s = buf.toString();
				return new String[] { topicID, s.toUpperCase() };
			}
		}
		return null;
	}

	private String[] getTokensFromSQL(String query) {
		char c;
		int c_len = query.length();
		// The statement is cut at the first character that is not a letter, digit, underscore or
		// whitespace. For example "select * from t" keeps only "select ".
		for (int i = 0; i < c_len; ++i) {
			c = query.charAt(i);
			if (Character.isWhitespace(c) || Character.isLetterOrDigit(c))
				continue;
			if (c=='_')
				continue;
			c_len = i;
			break;
		}
		// Returns null when the very first character is punctuation, or when the query is empty.
		if (c_len==0) return null;
		query = query.toLowerCase();
		query = query.substring(0, c_len);
        query = query.replaceAll("\\s", " ");
        // Leading whitespace yields an empty first token, giving ids such as "-select-statement".
        return query.split(" +");
	}

	public String getID() {
		// _imp is never assigned in this class, so a viewer has no help set ID and gets null.
		return (_imp == null) ? null : _imp.getID();
	}
    
	public void releaseResources() {
		// Every constructor sets _helpViewerImp, so the _imp branch below is reached only if
		// construction failed.
		if (_helpViewerImp != null) {
			_helpViewerImp.releaseResources();
			return;
		}
		_imp.releaseResources();
		_imp = null;
	}

    /**
     * Calls are synchronized on the class so that help launches do not overlap. A failure shows an
     * error dialog instead of throwing.
     */
    public static synchronized void execString(String cmd) {
    	Component parent = null;
		appendToLog("HelpViewer::execString: (" + cmd + ")");
    	try {
    		Fortify.checkedExec(cmd);
    		appendToLog("HelpViewer::execString: OK");
		} catch (IOException e) {
			DetailsErrorDialog.showDialog(parent, FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_ERROR_TITLE),
					FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_COULD_NOT_OPEN_HELP), e.getLocalizedMessage(), null);
		} catch (AccessControlException e) {
			// Execution not permitted; ignored
		}
    }
    
    /**
     * Passing arguments as an array keeps spaces in them from splitting the command.
     */
    public static synchronized void execString(String cmd, String p1) {
    	Component parent = null;
		appendToLog("HelpViewer::execString: (" + cmd + "," + p1 + ")");
    	try {
    		if (p1==null)
    			Fortify.checkedExec(new String[] { cmd });
    		else
	    		Fortify.checkedExec(new String[] { cmd, p1 });
    		appendToLog("HelpViewer::execString: OK");
		} catch (IOException e) {
			DetailsErrorDialog.showDialog(parent, FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_ERROR_TITLE),
					FactoryHelp.getLocalizedString(HelpManagerResourceConstants.ERR_COULD_NOT_OPEN_HELP), e.getLocalizedMessage(), null);
		} catch (AccessControlException e) {
			// Execution not permitted; ignored
		}
    }
    
    public static void appendToLog(String logMsg) {
    }
}
