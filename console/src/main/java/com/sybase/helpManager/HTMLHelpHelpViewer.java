package com.sybase.helpManager;

import java.io.File;

/**
 * Class for showing Help topics and books in the native HTML Help help viewer via keyhh.exe.
 */
class HTMLHelpHelpViewer implements iHelpViewerImp {

    /**
     * The executable is named without a path, so it is resolved through the process environment.
     */
    private static final String EXE_NAME_HTMLHELP =
		"keyhh.exe";

    private String _help_file_name = null;
	private String _htmlhelp_window_id = null;

	/**
	 * Constructor.
	 * @param helpFile -- the name of the help file
	 */
	HTMLHelpHelpViewer(String helpFile) {
		_help_file_name = helpFile;
        // Isolate the name of the help file.  The window ID for the HTML Help viewer is
        // simply the helpfile name without path and without the .map extension.
		_htmlhelp_window_id = _help_file_name.replaceAll(".*\\" +
			File.separator, "").replaceAll("\\.map$", "");
	}
		
	/**
	 * Method does nothing for HTML Help help viewer.
	 * @see com.sybase.helpManager.iHelpViewerImp#releaseResources()
	 */
	public void releaseResources() {
		// Do nothing
		
	}
		
	/**
	 * Shows the help index.  This will delegate to an HTML Help Viewer window
	 * named using the filename passed in.
	 * @param helpID -- id to navigate to
	 * @see com.sybase.helpManager.iHelpViewerImp#showHelpIndex(java.lang.String)
	 */
	public void showHelpIndex(String helpID) {
		// use the -ID flag (instead of...URL version) so as to re-use existing help windows
		// that have the same ID of the helpstring.
		HelpViewer.execString(EXE_NAME_HTMLHELP + " -" + _htmlhelp_window_id +
           " \"" + _help_file_name + "::/" + helpID + "\"");
	}
		
	/**
	 * Shows the "Online Book" for this help file by opening the help file
	 * without a topic.
	 * @see com.sybase.helpManager.iHelpViewerImp#showOnlineBook()
	 */
	public void showOnlineBook() {
		// use the -ID flag (instead of...URL version) so as to re-use existing help windows
		// that have the same ID of the helpstring.
		HelpViewer.execString(EXE_NAME_HTMLHELP + " -" + _htmlhelp_window_id +
           " \"" + _help_file_name + "\"");
	}

}
