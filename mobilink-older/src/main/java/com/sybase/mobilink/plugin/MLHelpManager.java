/*
 * Opens the help viewer when first needed and reuses it afterwards. Both show methods run the same
 * creation step, which builds the viewer from the install location. A HelpNotFoundException is
 * reported once and kept in _notFound, so later calls neither retry nor report again.
 * showOnlineBooks turns to the viewer's default page, and showHelpIndex turns to the given context
 * id. The HelpErrorListener methods do nothing.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCViewerSupport;
import com.sybase.helpManager.FactoryHelp;
import com.sybase.helpManager.HelpErrorListener;
import com.sybase.helpManager.HelpNotFoundException;
import com.sybase.helpManager.HelpViewer;
import com.sybase.helpManager.HelpViewerException;
import com.sybase.helpManager.PageException;

import java.awt.Window;
import java.io.File;

class MLHelpManager implements IMLHelpConstants, MLResourceConstants,
			    HelpErrorListener {
    private SCViewerSupport _vs = null;
    private ProviderSupport _ps = null;

    private HelpViewer _helpViewer = null;
    /**
     * Once set, no further viewer is created for the life of this object.
     */
    private HelpNotFoundException _notFound = null;

    MLHelpManager( SCViewerSupport vs, ProviderSupport ps ) {
	_vs = vs;
	_ps = ps;
    }


    /**
     * show the online books window (if the help is available)
     */
    void showOnlineBooks( Window parent ) {
        if ( ( _helpViewer == null ) && ( _notFound == null ) ) {
	    try {
		final long cshid = 9;
		StringBuffer path = new StringBuffer( _ps.getASALocation() );
		// An empty location is passed as is. Otherwise "java" is appended between separators:
		// "/opt/sa" becomes "/opt/sa/java/" on Unix.
		StringBuffer adjustPath = path.length() == 0 ? 
		    path : 
		    path.append( File.separator ).append( "java" ).append( File.separator );

		_helpViewer = FactoryHelp.getViewer( adjustPath.toString(), ML_HELP_FILE, Long.toString( cshid ) );
	    } catch ( HelpNotFoundException e ) {
		_ps.showDetailsError( parent, _ps.getString("ERR_SHOWING_HELP"), e );
		_notFound = e;
	    }
        }
	// When creation failed, the error dialog is the only thing shown.
	if ( _helpViewer != null )
	    _helpViewer.turnPage();
    }
    
    
    /**
     * show the help for the selected object
     */
    void showHelpIndex( String selectedCSH, Window parent ) {
        if ( ( _helpViewer == null ) && ( _notFound == null ) ) {
	    try {
		final long cshid = 9;
		StringBuffer path = new StringBuffer( _ps.getASALocation() );
		StringBuffer adjustPath = path.length() == 0 ? 
		    path : 
		    path.append( File.separator ).append( "java" ).append( File.separator );

		_helpViewer = FactoryHelp.getViewer( adjustPath.toString(), ML_HELP_FILE, Long.toString( cshid ) );
	    } catch ( HelpNotFoundException e ) {
		_ps.showDetailsError( parent, _ps.getString("ERR_SHOWING_HELP"), e );
		_notFound = e;
	    }
        }
	if ( _helpViewer != null )
	    _helpViewer.turnPage( selectedCSH, parent );
    }

    //
    // dummy methods implementing HelpErrorListener
    //
    public void HelpViewerError(HelpViewerException e) {
    }

    public void TurnPageError(PageException e) {
    }
}
