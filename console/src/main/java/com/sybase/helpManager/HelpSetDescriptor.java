package com.sybase.helpManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.help.JHelpContentViewer;
import javax.help.Map;
import javax.swing.JEditorPane;

/**
 * <p>Title: HelpSetDescriptor</p>
 * <p>Description: Wrapper object for the JH data</p>
 */

class HelpSetDescriptor
    {

    // the JH helpset and objects operating on it
    protected HelpSetContainer _hsc = null;

    // the kind of online books which are supported
    static final int OLBOOKTYPE_NOTSET = 0;
    /**
     * OLBOOKTYPE_NATIVEJH shares the value 0 with OLBOOKTYPE_NOTSET, so the switch in
     * constructHelpViewerImp cannot tell them apart; a new type needs a distinct value.
     */
    static final int OLBOOKTYPE_NATIVEJH = 0;
    static final int OLBOOKTYPE_UNKNOWN = 1;
    static final int OLBOOKTYPE_HTMLHELP = 3;
    static final int OLBOOKTYPE_JAVAHELP = 4;

    // the kind of online books this helpset uses
    private int _olbType = OLBOOKTYPE_UNKNOWN;
    /**
     * Only the file extension of the online books name is compared, ignoring case, to pick the
     * viewer.
     */
    private static final String OLBOOKTYPE_ID_HTMLHELP = ".chm";
    private static final String OLBOOKTYPE_ID_JAVAHELP = ".hs";

    /********************************************************************************
    *
    * Method    : changeBackground
    * Purpose   : Recursively iterates through the GUI and changes the
    *              BG color of all JEditorPanes to the system window color
    * Invocation: changeBackground (jhc);
    * Arguments : jhc - GUI top level container
    * Returns   : void
    *
    *********************************************************************************/
    private void changeBackground (Container jhc)
        {
        // loop over all components in the help content viewer
        for (int i = 0; i < jhc.getComponentCount(); ++i)
            {
            // Recursion goes depth first through every nested container; a JEditorPane is itself a
            // Container, so its children are visited too.
            Component jcomp = jhc.getComponent (i);
            // if we get a hit, then modify its background
            if (jcomp instanceof JEditorPane)
                {
                jcomp.setBackground (SystemColor.window);
                }// end if
            // if the component further down is a container
            // then call this recursively to modify the colors
            // further down the hierarchy
            if (jcomp instanceof Container)
                {
                this.changeBackground ((Container) jcomp);
                }// end if
            }// end for
        }// end changeBackground


    /********************************************************************************
    *
    * Method    : init
    * Purpose   : Initializes all the Java Help viewer objects
    * Invocation: hsdesc.init (dsc);
    * Arguments : dsc - the HelpManager dataset
    * Returns   : void
    *
    *********************************************************************************/
    void init (Dataset dsc)
    throws InvalidHelpSetException
        {

        // make sure that all variables are properly reset/intialized
        URL url = null;
        // A fresh container is made on every call, so a second init never reuses state from an
        // earlier helpset.
        _hsc = new HelpSetContainer();
        _hsc.urlToHelpSet = dsc.getHelpSetURL();
        _hsc.helpsetname = dsc.getHelpSetName();

        // attempt to create the internal helpset object
        try
            {
            // The helpset is loaded with this class's loader, so the URL must be reachable from
            // it.
            _hsc.helpset = new HelpSet (this.getClass().getClassLoader(), _hsc.urlToHelpSet);
            }   // end try
        catch (javax.help.HelpSetException jhe)
            {
            // the helpset is invalid
            throw new InvalidHelpSetException (FactoryHelp.getLocalizedString ("ERR_HELPVIEWER_INVALIDHELPSET",_hsc.urlToHelpSet.toExternalForm()),
                                               _hsc.helpsetname);
            }   // end catch

        // get the local id-map from the helpset
        _hsc.map = _hsc.helpset.getLocalMap();

        // create the internal object for displaying the contents
        // to the user
        _hsc.jhcontent = new JHelpContentViewer (_hsc.helpset);
        // modify the background of the jhcontent to the one that is used by all
        // system windows. This color is determined by the user in the Windows
        // Settings::Control Panel::Display::Appearance::Window Background setting.
        this.changeBackground (_hsc.jhcontent);

        // get the model from the viewer
        _hsc.helpmodel = _hsc.jhcontent.getModel();

        // create the helpsite props object and try to load
        // the props from the helpset...default to empty
        // if we have a null id pointer
        _hsc.jhmodProps = new Properties();
        // A BadIDException from either Map.ID.create or getURLFromID lands in the catch below and
        // selects the native viewer.
        try
            {
            Map.ID flagID = Map.ID.create (_hsc.HSPROPS_JHMODFLAG, _hsc.helpset);
            // Stays UNKNOWN when the properties load but the extension is neither .chm nor .hs;
            // constructHelpViewerImp then returns null.
            _olbType = OLBOOKTYPE_UNKNOWN;
            try
                {
                // this is the props file to be located
                url = _hsc.map.getURLFromID (flagID);
                // load the properties
                _hsc.jhmodProps.load (url.openStream());
                }   // end try
            catch (MalformedURLException mue)
                {
                // malform error
                }   // end catch
            catch (java.io.IOException oe)
                {
                // problem reading
                }   // end catch
            // pick up the hardcoded name for the searcheable online books
            _hsc.olbooksname = _hsc.jhmodProps.getProperty (_hsc.HSPROPS_NAME_BOOKSONLINENAME);
            // the file extension decides how the online books are shown
            if (_hsc.olbooksname != null && _hsc.olbooksname.substring (_hsc.olbooksname.length() - OLBOOKTYPE_ID_HTMLHELP.length()).equalsIgnoreCase (OLBOOKTYPE_ID_HTMLHELP))
                {
                // it is an HTML Help file
                _olbType = OLBOOKTYPE_HTMLHELP;
                }   // end if
            // Checked after .chm, so a name matching both tests would end as JAVAHELP; .chm is 4
            // characters and .hs is 3, e.g. "books.hs" takes the substring from index 5.
            if (_hsc.olbooksname != null && _hsc.olbooksname.substring (_hsc.olbooksname.length() - OLBOOKTYPE_ID_JAVAHELP.length()).equalsIgnoreCase (OLBOOKTYPE_ID_JAVAHELP))
                {
                // it is a JavaHelp helpset
                _olbType = OLBOOKTYPE_JAVAHELP;
                }   // end if
            }   // end try
        catch (BadIDException bie)
            {
            // this means that the props file does not exist in this helpset,
            // so the native JavaHelp viewer is used
            _olbType = OLBOOKTYPE_NATIVEJH;
            }   // end catch

        }   // end function init


    /********************************************************************************
    *
    * Method    : constructHelpViewerImp
    * Purpose   : Constructs the correct iHelpViewerImp internal object
    * Invocation: vec = hsdesc.constructHelpViewerImp();
    * Arguments : none
    * Returns   : the initialized iHelpViewerImp object, or null for
    *             an unknown type of online books
    *
    *********************************************************************************/
    iConcreteHelpViewer constructHelpViewerImp()
        {

        // applets always use the native viewer, otherwise the
        // type of online books decides
        iConcreteHelpViewer hvimp = null;
        // Applets always get the native viewer whatever the online books type is.
        if (FactoryHelp.isApplet())
            {
            hvimp = new NativeHelpViewerImp (_hsc);
            }   // end if
        else
            {
            switch (_olbType)
                {
                case OLBOOKTYPE_NATIVEJH:
                    hvimp = new NativeHelpViewerImp (_hsc);
                    break;

                case OLBOOKTYPE_HTMLHELP:
                    hvimp = new HTMLHelpHelpViewerImp (_hsc);
                    break;

                case OLBOOKTYPE_JAVAHELP:
                    hvimp = new JavaHelpHelpViewerImp (_hsc);
                    break;

                // An unknown type gives a null viewer, which HelpViewer stores as its
                // implementation.
                default:
                    break;
                }   // end switch
            }   // end else

        return hvimp;
        }   // end function constructHelpViewerImp


    /********************************************************************************
    *
    * Method    : releaseResources
    * Purpose   : Releases all references to GUI objects
    * Invocation: hsdesc.releaseResources ();
    * Arguments : none
    * Returns   : void
    *
    *********************************************************************************/
    void releaseResources ()
        {

        // Calling this twice throws, since _hsc is null after the first call.
        _hsc.releaseResources();
        _hsc = null;
        }

    }   // end of class HelpSetDescriptor
