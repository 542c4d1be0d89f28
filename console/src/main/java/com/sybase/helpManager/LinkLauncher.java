package com.sybase.helpManager;

import com.sun.java.help.impl.JHSecondaryViewer;

import java.awt.event.ActionEvent;

/**
 * <p>Title: LinkLauncher</p>
 * <p>Description: Secondary viewer link which opens the online books
 *                 at the help ID it holds.</p>
 */

public class LinkLauncher
    extends JHSecondaryViewer

    {

    // these names must be ID'able names in the helpset
    private String _destinationhtmpage = "";
    /**
     * Empty by default; FactoryHelp may use it to pick a helpset.
     */
    private String _hsname = "";


    /********************************************************************************
    *
    * Method    : setHelpSetName
    * Purpose   : Sets the name of the help set
    * Invocation: ll.setHelpSetName (helpsetname);
    * Arguments : name - the name of the help set
    *
    *********************************************************************************/
    public void setHelpSetName (String name)
        {
        _hsname = name;
        }   // end function setHelpSetName


    /********************************************************************************
    *
    * Method    : getHelpSetName
    * Purpose   : Gets the name of the helpset
    * Invocation: name = ll.getHelpSetName ();
    *
    *********************************************************************************/
    public String getHelpSetName ()
        {
        return _hsname;
        }   // end of getHelpSetName


    /********************************************************************************
    *
    * Method    : setHelpID
    * Purpose   : Sets the id of the HTML page to view when the
    *             event triggers
    * Invocation: ll.setHelpID (helpsite);
    * Arguments : target - target the html page to launch from the online helps
    *
    *********************************************************************************/
    public void setHelpID (String target)
        {
        // The ID may be a JavaHelp map ID or a page name ending in ".htm", which
        // JavaHelpHelpViewerImp strips before use.
        _destinationhtmpage = target;
        }


    /********************************************************************************
    *
    * Method    : getHelpID
    * Purpose   : Gets the id of the help site
    * Invocation: helpsite = getHelpID ();
    * Returns   : the HTML page to view from the online helps
    *
    *********************************************************************************/
    public String getHelpID ()
        {
        return _destinationhtmpage;
        }


    /********************************************************************************
    *
    * Method    : actionPerformed
    * Purpose   : Launches the online books at this link's help ID
    * Arguments : e - the triggering event
    *
    *********************************************************************************/
    public void actionPerformed (ActionEvent e)
        {
        // Passes this link to FactoryHelp, which opens the online books at its help ID.
        FactoryHelp.launchOnlineBooks (this);
        }   // end of actionPerformed

    }   // end of class LinkLauncher
