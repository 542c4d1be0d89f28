package com.welredex.helpManager;

import com.sybase.util.Platform;

/**
 * The EclipseHelpHelpViewer class displays online help documentation by launching
 * eclipse help. The Public API is implemented in HelpViewer.
 * <p>
 */
class EclipseHelpHelpViewer implements iHelpViewerImp {
    
    /**
     * This is static, so the eclipse_home of the newest viewer is used by every instance.
     */
    private static String exe_name_eclipse = null;
    
    /*
     * CONSTUCTOR
     */
    EclipseHelpHelpViewer(String eclipse_home, String lang_id){
    	String sep = System.getProperty("file.separator");
    	// On macOS the executable sits inside the application bundle, for example
    	// home/Eclipse.app/Contents/MacOS/eclipse.
    	if (Platform.isWindows())
    		exe_name_eclipse=eclipse_home + System.getProperty("file.separator") + "eclipse.exe";
    	else if (Platform.isMacOS())
        	exe_name_eclipse=eclipse_home + sep + "Eclipse.app" + sep + "Contents" + sep + "MacOS" + sep + "eclipse";
        else
        	exe_name_eclipse=eclipse_home + System.getProperty("file.separator") + "eclipse";
    }

	public void releaseResources() {
		// No resources to release
	}
	
	 
    /** Display an online help topic.
	 * @param helpTopicID A unique string that identifies the help topic to be displayed.
	 * @see HelpViewer for usage example
	 */
	public void showHelpIndex(String helpTopicID) {
		// The topic id is passed as a single argument, so spaces in it are not split.
		HelpViewer.execString(exe_name_eclipse, helpTopicID);
	}

	/** Display the online help book.
	 * @see HelpViewer for usage example
	 */
	public void showOnlineBook() {
		// A null argument launches eclipse with no extra arguments.
		HelpViewer.execString(exe_name_eclipse, null);
	}

}
