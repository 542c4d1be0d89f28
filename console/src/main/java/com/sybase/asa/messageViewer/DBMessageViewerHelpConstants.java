package com.sybase.asa.messageViewer;

/**
 * Defines the help targets used in the Message Viewer code
 */
interface DBMessageViewerHelpConstants {
    /**
     * The customization help target
     */
    static final String HELP_DBMESSAGE_VIEWER_CUSTOMIZATION = "HELP_DBMESSAGE_VIEWER_CUSTOMIZATION";
}
