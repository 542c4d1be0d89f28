package com.sybase.helpManager;

import java.net.URL;
import java.util.Properties;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.help.Map;
import javax.help.TextHelpModel;

/**
 * <p>Title: HelpSetContainer</p>
 * <p>Description: Struct object designed to hold
 *                 the HelpSet and other objects
 *                 leveraged by the iHelpViewerImp
 *                 implementations.</p>
 */

class HelpSetContainer
    {

    /**
     * Fields are filled by HelpSetDescriptor.init and shared by reference with every viewer
     * implementation built from this container, so a change made here is seen by all of them.
     */
    protected URL urlToHelpSet = null;
    protected HelpSet helpset = null;
    protected String helpsetname = null;
    protected JHelpContentViewer jhcontent = null;
    protected TextHelpModel helpmodel = null;
    protected Map map = null;
    protected Properties jhmodProps = null;
    protected String olbooksname = null;
    protected HelpErrorListener errlistener = null;

    /**
     * Map ID of the properties file inside the helpset; if the helpset has no such ID, the native
     * JavaHelp viewer is chosen.
     */
    protected static final String HSPROPS_JHMODFLAG = "JHMOD_HELPSET_PROPERTIES";
    protected static final String HSPROPS_NAME_PAGENOTFOUND = "pagenotfound";
    protected static final String HSPROPS_NAME_DEBUGTITLE = "debugtitle";
    protected static final String HSPROPS_NAME_BOOKSONLINENAME = "olbooksname";

    /********************************************************************************
    *
    * Method    : releaseResources
    * Purpose   : Releases all references to GUI objects
    * Invocation: hsc.releaseResources ();
    * Arguments : none
    * Returns   : void
    *
    *********************************************************************************/
    void releaseResources ()
        {
        // helpsetname, jhmodProps and olbooksname are not cleared here, so getID still returns the
        // helpset name after release.
        urlToHelpSet = null;
        helpset = null;
        jhcontent = null;
        helpmodel = null;
        map = null;
        errlistener = null;
        }

    }   // end of class HelpSetContainer
