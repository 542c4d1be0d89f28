/*
 * Holds, as protected fields for subclasses, the JavaHelp state of one help set: its URL, loaded
 * HelpSet, content viewer, text model, map, extra properties and error listener. releaseResources
 * nulls the object references, while helpsetname, jhmodProps and olbooksname are kept.
 */
package com.welredex.helpManager;

import java.net.URL;
import java.util.Properties;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.help.Map;
import javax.help.TextHelpModel;

/**
 * The HelpSetContainer is a base class holding the state of an online
 * help set in JavaHelp.
 */
class HelpSetContainer {
	protected URL urlToHelpSet = null;
	protected HelpSet helpset = null;
	protected String helpsetname = null;
	protected JHelpContentViewer jhcontent = null;
	protected TextHelpModel helpmodel = null;
    protected Map map = null;
    protected Properties jhmodProps = null;
    protected String olbooksname = null;
    protected HelpErrorListener errlistener = null;
	protected static final String HSPROPS_JHMODFLAG = "JHMOD_HELPSET_PROPERTIES";
    protected static final String HSPROPS_NAME_PAGENOTFOUND = "pagenotfound";
    protected static final String HSPROPS_NAME_DEBUGTITLE = "debugtitle";
    protected static final String HSPROPS_NAME_BOOKSONLINENAME = "olbooksname";
	
	/**
	 * Only references are dropped; nothing is closed or disposed, so a second call just sets the
	 * same fields to null again.
	 */
	void releaseResources() {
		urlToHelpSet = null;
		helpset = null;
		jhcontent = null;
		helpmodel = null;
	    map = null;
	    errlistener = null;
	}
}
