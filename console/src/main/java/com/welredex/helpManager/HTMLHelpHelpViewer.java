package com.welredex.helpManager;

import java.io.File;

/**
 * The HTMLHelpHelpViewer class displays online HTML help documentation. the public API
 * is implemented in HelpViewer.
 * <p>
 *
 */
class HTMLHelpHelpViewer implements iHelpViewerImp {
	private String _help_file_name = null;
	private String _htmlhelp_window_id = null;
    private static final String EXE_NAME_HTMLHELP="keyhh.exe";
    
    /*
     * CONSTUCTOR
     */
    HTMLHelpHelpViewer(String help_fname){
    	_help_file_name = help_fname;
		// The window id is the file's base name without ".map", for example "/a/b/doc.map" gives
		// "doc". The separator is regex-escaped with a backslash.
		_htmlhelp_window_id = _help_file_name.replaceAll(".*\\" + File.separator,"").replaceAll("\\.map$", "");
    }

	public void releaseResources() {
		// No resources to release
	}
	
	 
	/** Display an online help topic.
	 * @param helpTopicID A unique string that identifies the help topic to be displayed.
	 * @see HelpViewer for usage example
	 */
	public void showHelpIndex(String helpTopicID) {
			// The topic is addressed as file::/topic inside quotes so that paths with spaces stay
			// one argument.
			HelpViewer.execString(EXE_NAME_HTMLHELP + " -" + _htmlhelp_window_id + " \"" + _help_file_name + "::/" + helpTopicID + "\"");
	}

	/** Display the online help book.
	 * @see HelpViewer for usage example
	 */
	public void showOnlineBook() {
			// The file name is quoted so that paths with spaces stay one argument.
			HelpViewer.execString(EXE_NAME_HTMLHELP + " -" + _htmlhelp_window_id + " \"" + _help_file_name + "\"");
	}
}
