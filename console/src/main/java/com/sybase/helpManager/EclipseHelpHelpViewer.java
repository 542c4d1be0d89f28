package com.sybase.helpManager;

import com.sybase.util.Platform;

/*
 * Manages the help viewing functionality with an Eclipse plugin
 * 
 */
class EclipseHelpHelpViewer implements iHelpViewerImp {

    /**
     * Static, so the most recently constructed viewer sets the executable for all instances.
     */
    private static String exe_name_eclipse = null;

    EclipseHelpHelpViewer(String helpLoc, String helpName) {
        String fileSep = System.getProperty("file.separator");
        if(Platform.isWindows()) {
            exe_name_eclipse = helpLoc+fileSep+"eclipse.exe";
        }
        else if(Platform.isMacOS()) {
            // this was found on the Mac
            exe_name_eclipse = helpLoc
                    +fileSep+"Eclipse.app"
                    +fileSep+"Contents"
                    +fileSep+"MacOS"
                    +fileSep+"eclipse";
        }
        else {
            // this could be dangerous, need some safety
            exe_name_eclipse = helpLoc+fileSep+"eclipse";
        }
    }

    public void releaseResources() {
    }

    public void showHelpIndex(String requestedFile) {
        // A null argument opens the whole book; otherwise the requested file is passed on.
        HelpViewer.execString(exe_name_eclipse, requestedFile);
    }

    public void showOnlineBook() {
        HelpViewer.execString(exe_name_eclipse, null);
    }
}
