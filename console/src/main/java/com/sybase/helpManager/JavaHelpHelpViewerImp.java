package com.sybase.helpManager;

import java.awt.Window;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.Map;

/**
 * <p>Title: JavaHelpHelpViewerImp</p>
 * <p>Description: Concrete implementation of a HelpViewer which displays the
 *                 online books through a JavaHelp broker</p>
 */

class JavaHelpHelpViewerImp
    extends HTMLHelpHelpViewerImp
    {

    /**
     * _hs and _hb stay null until initOLBooks loads the online books helpset.
     */
    private HelpBroker _hb = null;
    private HelpSet _hs = null;
    private static final String IDTYPE_HTM = ".htm";

    /********************************************************************************
    *
    * Method    : JavaHelpHelpViewerImp
    * Purpose   : creates the new instance of the viewer
    * Invocation: vw = new JavaHelpHelpViewerImp (hsc);
    * Arguments : hsc -- the container
    *
    *********************************************************************************/
    JavaHelpHelpViewerImp (HelpSetContainer hsc)
        {

        // pass the init data here to the parent
        super (hsc);
        }   // end of JavaHelpHelpViewerImp constructor


    /********************************************************************************
    *
    * Method    : translateHelpID
    * Purpose   : converts pre jh2 style ids to jh2 compliant ones
    * Invocation: id = translateHelpID (address);
    * Arguments : ll - the link which holds the help ID
    * Returns   : the translated value
    *
    *********************************************************************************/
    private String translateHelpID (LinkLauncher ll)
        {

        // go to the id, if it has a .htm extension then kill it
        String id = ll.getHelpID();

        // no xlate needed
        if (id.length() == 0)
            {
            // An empty ID is returned unchanged, and setCurrentID is then left to reject it.
            return id;
            }   // end if

        // if we get a Map.ID then this was the right
        // format to begin with
        try
            {
            // IDs valid in the online books helpset are kept; otherwise a trailing ".htm", in any
            // case, is removed, e.g. "intro.HTM" becomes "intro". Other invalid IDs are returned
            // unchanged.
            Map.ID.create (id, _hs);
            }   // end try
        catch (BadIDException e)
            {
            // invalid Map.ID must have the .htm or not exist
            if (id.regionMatches (true, id.length() - 4, IDTYPE_HTM, 0, IDTYPE_HTM.length()))
                {
                // chop the last four characters
                return id.substring (0, id.length() - 4);
                }   // end if
            }   // end catch

        // return blind
        return id;
        }   // end function translateHelpID


    /********************************************************************************
    *
    * Method    : launchOnlineBooks
    * Purpose   : Initializes the JavaHelp online books and displays them
    * Invocation: vw.launchOnlineBooks (ll);
    * Arguments : ll - the link which holds the help ID
    *
    *********************************************************************************/
    public void launchOnlineBooks (LinkLauncher ll)
        {

        // load the online books on first use; nothing is
        // shown if that fails
        if (initOLBooks())
            {

            // The broker is shown in every case, even when neither the ID nor the home page could
            // be set.
            try
                {
                _hb.setCurrentID (translateHelpID (ll));
                }   // end try
            catch (BadIDException bie)
                {
                // fall back to the home page
                try
                    {
                    if (_hs.getHomeID() != null)
                        _hb.setCurrentID (_hs.getHomeID().id);
                    }   // end try
                catch (BadIDException bad)
                    {
                    // ignor this one
                    }   // end catch
                }   // end catch
            finally
                {
                _hb.setDisplayed (true);
                }   // end all
            }   // end if

        }   // end function launchOnlineBooks


    /********************************************************************************
    *
    * Method    : resetParent
    * Purpose   : Resets the parent of the viewing window
    * Invocation: vw.resetParent (parent);
    * Arguments : parent -- new parent of viewer
    * Returns   : void
    *
    *********************************************************************************/
    public void resetParent (Window parent)
        {
        // Loads the online books on the first reset so the broker exists before its activation
        // window is set.
        initOLBooks();
        super.resetParent (parent);

        // set the activation window for the jh2 broker.
        // do this on the fly since we actually dont know the parent
        // until a later stage
        if (_hb != null && _hb instanceof DefaultHelpBroker)
            ((DefaultHelpBroker) _hb).setActivationWindow (parent);
        }   // end function resetParent


    /********************************************************************************
    *
    * Method    : initOLBooks
    * Purpose   : Initializes the HelpBroker and HelpSet for the online books
    * Invocation: if (!vw.initOLBooks());
    * Returns   : true if the online books helpset is available
    *
    *********************************************************************************/
    private boolean initOLBooks()
        {

        // Loading is tried again on each call until it succeeds; a null olbooksname or a missing
        // resource leaves _hs null.
        if (_hs == null)
            {
            URL hurl = this.getClass().getClassLoader().getResource(_hsc.olbooksname);
            if (hurl != null)
                {

                try
                    {
                    _hs = new HelpSet (this.getClass().getClassLoader(), hurl);
                    _hb = _hs.createHelpBroker();
                    }   // end try
                catch (HelpSetException hse)
                    {
                    // The broker is cleared with the helpset only through _hs; _hb may keep an
                    // older value but is never used while _hs is null.
                    _hs = null;
                    // dont set anything
                    }   // end catch
                }   // end if
            }   // end if

        // indicate success or failure
        return _hs != null;
        }   // end function initOLBooks


    /********************************************************************************
    *
    * Method    : releaseResources
    * Purpose   : Releases all references to GUI objects
    * Invocation: jhs.releaseResources ();
    * Arguments : none
    * Returns   : void
    *
    *********************************************************************************/
    public void releaseResources ()
        {
        super.releaseResources();
        _hb = null;
        _hs = null;
        }   // end of releaseResources

    }   // end of class JavaHelpHelpViewerImp
