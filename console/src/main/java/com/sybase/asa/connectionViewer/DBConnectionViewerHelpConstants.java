package com.sybase.asa.connectionViewer;

/**
 * Contains a list of manual section names used by the DBConnectionViewer.
 *
 */

interface DBConnectionViewerHelpConstants {

    /**
     * DBConnectionViewer Customization property help.
     */
    public static final String HELP_DBCONNECTION_VIEWER_CUSTOMIZATION = "HELP_DBCONNECTION_VIEWER_CUSTOMIZATION";

}
