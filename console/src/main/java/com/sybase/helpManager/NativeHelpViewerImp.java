package com.sybase.helpManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.EmptyStackException;
import java.util.Stack;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.Map;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

class NativeHelpViewerImp extends HelpViewerImp implements iConcreteHelpViewer {
	/* the help broker, plus the stacks of help ids and parent windows
	   used to fall back to the previous parent window and page when
	   a parent window is closed
	*/  
	private DefaultHelpBroker _hb = null;
	private Stack<String> _ids = new Stack<>();
	private Stack<Window> _parents = new Stack<>();
	
	/* whether the help broker is displayed; polled by the Timer, which
	   stops itself once the help broker is no longer displayed.
	   Used by the WindowClosed method.
	*/
	private boolean _boolDisplayed = false;
	private Timer _timer = null;

	private String _lastid = "";
	private int _level = 0;

	private boolean _showingHelpBroker = false;

	NativeHelpViewerImp(HelpSetContainer hsc) {
		super( hsc );

		_hb = new DefaultHelpBroker( _hsc.helpset );
		// Polls every 700 ms and stops itself once the broker is hidden, so _boolDisplayed follows
		// the viewer while it is up; turnPage restarts it.
		_timer = new Timer( 700, new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					_boolDisplayed = _hb.isDisplayed();
					if ( !_boolDisplayed ) {
						_timer.stop();
					}
				}
			}
		);
		_timer.start();
	}

	public void turnPage() {
		// get the homeID, if it exists use it to turnPage
		if ( _hsc.helpset.getHomeID() != null )
			turnPage( _hsc.helpset.getHomeID().id, true );
	}

	/**
	* turnPage
	* invoke the native browser, turning to specified page
	*/
	public void turnPage( final String id, final boolean forcewindow ) {
		/* since we're performing a Swing operation, we should
		   schedule this operation on the event dispatch thread
		*/
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					try {
						// Runs on the event dispatch thread; an unknown id is reported, then the
						// "pagenotfound" property or else the home id is tried, and a second
						// failure is ignored.
						_hb.setCurrentID( id );
					} catch( BadIDException bIDe ) {
						_hsc.errlistener.TurnPageError( new PageException( id ) );
						//now try to send to page not found if necessary
						try {
							//fall back to homeID if no pageNotFound page is configured
							if ( _hsc.helpset.getHomeID() != null )
								_hb.setCurrentID( 
									_hsc.jhmodProps.getProperty( "pagenotfound", 
									_hsc.helpset.getHomeID().id 
								) );
						} catch( BadIDException hnfe1 ) {}
					} finally {
						// Shown and polled even when the id was bad, as this sits in finally.
						if ( forcewindow ) {
							try {
								_hb.setDisplayed( true );
							} catch( Exception e ) { }

							_timer.start();
						}
					}
				}
			}

		);

	}

	public void launchOnlineBooks( LinkLauncher link ) {
		turnPage( link.getHelpID(), true );
	}

	/**
	* resetParent
	* called to reset the parent window for the HelpBroker.  This
	* is done so we can catch when the parent closes so we do the
	* WM type "focus-fallback" to previous visible help window
	* or the last visited web page
	*/
	public void resetParent() {
		resetParent( null );
	}

	public void resetParent( Window win ) {
		// first see if this window was previously set
		boolean boolExists = false;

		// iterate through parents looking for this win
		Stack<Window> pstop = new Stack<>();

		// Empties the parents into a temporary stack and pushes them back, so order is kept and
		// _level ends up equal to the stack depth.
		while ( !_parents.empty() ) {
			Window w = _parents.pop();

			if ( w == win )
				boolExists = true;

			pstop.push( w );
		}

		_level = 0;

		while ( !pstop.empty() ) {
			_level++;
			_parents.push( pstop.pop() );
		}

		// A window already on the stack gets no second listener; instead the id saved for its
		// level is dropped, since a new one is pushed below.
		if ( boolExists == true ) {
			// before we adjust the "focus" we want to remove the ids for this level
			try {
				_ids.pop(); // just remove unused id
			} catch ( EmptyStackException ese ) { }
		} else {
			// A new level is counted even for a null window, though nothing is pushed onto
			// _parents then.
			_level++;

			if ( win != null ) {
				_parents.push( win );
				win.addWindowListener( this );
			}
		}

		// need to save the id for the win being adjusted
		Map.ID id = _hb.getCurrentID();
		
		if ( id != null )
			_lastid = id.id;

		// Pushed on every call, so _ids gains exactly one entry per resetParent; windowClosed pops
		// one per closed window.
		_ids.push( _lastid ); // save id for previous window

		// if currently displayed, hide, reset the parent then redisplay
		boolean disp = _hb.isDisplayed();

		// The broker is hidden before the activation window changes and shown again after, so the
		// new parent applies to a visible viewer.
		if ( disp )
			_hb.setDisplayed( false );

		_hb.setActivationWindow( win );

		if ( disp )
			_hb.setDisplayed( true );
	}

	public void releaseResources() {
		_hb = null;
		
		_ids.clear();
		_ids = null;
		
		_parents.clear();
		_parents = null;
		
		_timer.stop(); _timer = null;
	}

	public void windowIconified( WindowEvent wevt ) {
		_showingHelpBroker = _hb.isDisplayed();
		_hb.setDisplayed( false );
	}

	public void windowDeiconified( WindowEvent wevt ) {
		// Restores whatever visibility windowIconified recorded.
		_hb.setDisplayed( _showingHelpBroker );
	}

	public void windowClosed(WindowEvent wevt) {
		// see if there's an id to try to turn to based on find closed window in parents lists
		String id = "";
		try {
			// remove parent for closed window
			int idx = _parents.lastIndexOf( wevt.getWindow() );
			if ( idx < 0 )
				idx = _parents.size() - 1;
			if ( idx < 0 )
				throw new EmptyStackException();
			int idIdx = idx + _ids.size() - _parents.size();
			_parents.remove( idx );
			_level--;

			wevt.getWindow().removeWindowListener( this );

			// remove id for closed window
			id = ( idIdx >= 0 ) ? _ids.remove( idIdx ) : _ids.pop();

			// need to check winlist for non-closed help window and set as active
			// so it comes to focus
			if ( id.length() > 0 )
				turnPage( id, _boolDisplayed );

			try {
				// this could fail since what's on the stack could be destroyed already
				if ( !_parents.empty() )
					_hb.setActivationWindow( _parents.peek() );

			} catch ( NullPointerException npe ) { }

		} catch ( EmptyStackException ese ) {
			// empty list of parents and id's
			while( !_ids.empty() ) _ids.pop();
			while( !_parents.empty() ) _parents.pop();
			try { _hb.setDisplayed( false ); } catch( Exception e ) { }
		}
	}
}
