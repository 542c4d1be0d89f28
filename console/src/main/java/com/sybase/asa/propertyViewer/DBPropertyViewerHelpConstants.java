package com.sybase.asa.propertyViewer;

//
// Defines names of help sections and topics viewed from this package.
//
interface DBPropertyViewerHelpConstants
{
	/**
	 * The key passed to SAHelpManager.showHelpIndex for this page's help topic.
	 */
	public static final String HELP_DBPROPERTY_VIEWER_CUSTOMIZATION = "HELP_DBPROPERTY_VIEWER_CUSTOMIZATION";
}
