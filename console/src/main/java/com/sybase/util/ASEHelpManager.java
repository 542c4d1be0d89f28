package com.sybase.util;

import com.welredex.helpManager.FactoryHelp;
import com.welredex.helpManager.HelpNotDisplayedException;
import com.welredex.helpManager.HelpNotFoundException;
import com.welredex.helpManager.HelpViewer;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * This class is the entry point to get to DCX based help. This class
 * has an instance of object of HelpViewer class from com.welredex.helpManager 
 * package.
 *
 * This class stores a HelpViewer instance and using HelpViewer interfaces
 * exposes APIs to get to the online books from DCX Help Viewer as well as
 * Help Index for a SQL specified. It is also responsible for the initialization
 * of the DCX HelpViewer and for releasing it.
 */

public class ASEHelpManager {
    /**
     * DCX Help Viewer instance, created on first use.
     */
    private HelpViewer _dcxHelpViewer = null;

    private String _site = null;
    private String _pathId = null;
    private String _pathVersion = null;
    
    public ASEHelpManager( String site, String pathId, String pathVersion ) {
	_site = site;
	_pathId = pathId;
	_pathVersion = pathVersion;
    }

    /**
     * Initializes an instance of HelpViewer and plugs in required variables.
     * to be used in this class :- _dcxHelpViewer.
     * @param parentWnd is the parent window that the help viewer is to be associated wth
     * @param showErrMsg whether to show a message if the help is not found
     */
    private void _initHelpViewer( Window parentWnd, boolean showErrMsg ) {
        //if we are already initialized, return
        if ( _dcxHelpViewer != null )
            return;

        // Only the first call reaches the factory; after a failure _dcxHelpViewer stays null and a
        // later call tries again.
        try {
            _dcxHelpViewer = FactoryHelp.getDCXHelpViewer( 
                (_site == null) ? HelpViewer.DEFAULT_SITE : _site, 
                (_pathId == null) ? HelpViewer.DEFAULT_PRODUCT_ID : _pathId,
                (_pathVersion == null) ? 
                    Integer.toString( 16 ) + Integer.toString( 0 ) :
                    _pathVersion
            );

        } catch ( HelpNotFoundException hnfe ) {
            // getHelpIDForSQL passes false, so SQL lookups fail quietly and return null.
            if ( showErrMsg )
                JOptionPane.showMessageDialog(parentWnd,
                hnfe.getLocalizedMessage(),
                _getWindowTitle( parentWnd ),
                JOptionPane.ERROR_MESSAGE);   

        } // end of catch
    }

    private String _getWindowTitle( Window win ) {
        String retval = "";

        // Only Frame and Dialog have titles; other windows and null give an empty title.
        if ( win != null ) {
            if ( win instanceof Frame )
                retval = ( (Frame)win ).getTitle();
            else if ( win instanceof Dialog )
                retval = ( (Dialog)win ).getTitle();
        }

        return retval;
    }

    /**
     * Function to get the help broker up and running
     */
    public void showOnlineBooks( Window parentWnd ) {
        _initHelpViewer( parentWnd, true );

        try {
            // Null here means the lookup failed and its error was already shown.
            if ( _dcxHelpViewer != null )
                _dcxHelpViewer.showOnlineBook();
	
        } catch ( HelpNotDisplayedException hnde ) { 
            JOptionPane.showMessageDialog(parentWnd,
                                          hnde.getLocalizedMessage(),
                                          _getWindowTitle( parentWnd ),
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Function to get to Help Viewer's HelpIndex
     * @param helpId the id we want to get Help for
     */
    public void showHelpIndex( String helpId ) {
        showHelpIndex( helpId, null );
    }

    /**
     * A null parentWnd centers any error dialog with no owner and gives it an empty title.
     */
    public void showHelpIndex( String helpId, Window parentWnd) {
        _initHelpViewer( parentWnd, true );

        try {
            if ( _dcxHelpViewer != null ) {
                _dcxHelpViewer.showHelpIndex( helpId );
            }

        } catch ( HelpNotDisplayedException hnde ) {
            JOptionPane.showMessageDialog(parentWnd,
                                          hnde.getLocalizedMessage(),
                                          _getWindowTitle( parentWnd ),
                                          JOptionPane.ERROR_MESSAGE);   
        }
    }

    /**
     * Given SQL statement, return back topic ids to load help book for.
     * @param sql -- the SQL to find help for
     * @return String[] - the topic ids, or null if the help viewer is unavailable
     */
    public String[] getHelpIDForSQL( String sql ) {
        String helpId[] = null;

        //initialize the DCX Help Viewer if necessary
        _initHelpViewer( null, false );

        if ( _dcxHelpViewer != null )
            helpId = _dcxHelpViewer.getHelpIDForSQL( sql );

	return helpId;
    }

    /**
     * For ease of cleanup
     */
    public void releaseResources() {
        // Nulling the field lets a later call build a new viewer.
        if ( _dcxHelpViewer != null ) {
            _dcxHelpViewer.releaseResources();
            _dcxHelpViewer = null;
        }
    }
}
