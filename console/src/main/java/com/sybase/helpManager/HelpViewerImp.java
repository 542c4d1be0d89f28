package com.sybase.helpManager;

import java.awt.event.WindowAdapter;
import java.util.Vector;

/**
 * <p>Title: HelpViewerImp</p>
 * <p>Description: Abstract implementation of a iHelpViewerImp </p>
 */

abstract class HelpViewerImp
    extends WindowAdapter
    implements iUniqueID, HelpErrorListener

    {

    // the parent helpset container
    protected HelpSetContainer _hsc = null;
    /**
     * The initial capacity is 1 and it grows one element at a time; the same listener may be added
     * more than once and is then notified once per add.
     */
    private Vector<HelpErrorListener> _erraudience = null;

    /********************************************************************************
    *
    * Method    : HelpViewerImp
    * Purpose   : Constructs the new parent object
    * Invocation: super (hsc);
    * Arguments : hsc - the helpset container object
    *
    *********************************************************************************/
    protected HelpViewerImp (HelpSetContainer hsc)
        {
        _hsc = hsc;
        _erraudience = new Vector<HelpErrorListener>(1,1);
        // im listening for anyone who happens on an error
        // set the listener on the hsc so that we get the updates
        _hsc.errlistener = (HelpErrorListener) this;
        }   // end of constructor


    /********************************************************************************
    *
    * Method    : addHelpErrorListener
    * Purpose   : Adds an error listener to the viewer
    * Invocation: hvi.addHelpErrorListener (hel);
    * Arguments : listener    - the new error listener
    * Returns   : void
    *
    *********************************************************************************/
    public void addHelpErrorListener (HelpErrorListener listener)
        {
        _erraudience.addElement (listener);
        }   // end addHelpErrorListener


    /********************************************************************************
    *
    * Method    : removeHelpErrorListener
    * Purpose   : Removes an error listener from the viewer
    * Invocation: hvi.removeHelpErrorListener (hel);
    * Arguments : listener    - the erro listener to be removed
    * Returns   : void
    *
    *********************************************************************************/
    public void removeHelpErrorListener (HelpErrorListener listener)
        {
        _erraudience.removeElement (listener);
        }   // end removeHelpErrorListener


    /********************************************************************************
    *
    * Method    : getID
    * Purpose   : Returns the name of the helpset
    *
    *********************************************************************************/
    public String getID()
        {
        return _hsc.helpsetname;
        }


    /********************************************************************************
    *
    * Method    : HelpViewerError
    * Purpose   : re-packages the help errors to all who are listening
    *
    *********************************************************************************/
    public void HelpViewerError (HelpViewerException hve)
        {
        // repackage the calls to me as calls
        // to all my listeners
        for (int i = 0; i < _erraudience.size(); ++i)
            _erraudience.elementAt (i).HelpViewerError (hve);
        }   // end function HelpViewerError


    /********************************************************************************
    *
    * Method    : TurnPageError
    * Purpose   : re-packages the help errors to all who are listening
    *
    *********************************************************************************/
    public void TurnPageError (PageException pe)
        {
        // repackage the calls to me as calls
        // to all my listeners
        for (int i = 0; i < _erraudience.size(); ++i)
            _erraudience.elementAt (i).TurnPageError (pe);
        }   // end function TurnPageError

    }   // end of class HelpViewerImp
