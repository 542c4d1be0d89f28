package com.sybase.helpManager;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.Fortify;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.EmptyStackException;
import java.util.Stack;

import javax.help.BadIDException;
import javax.help.Map;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Help is shown in a FlexWindow that is re-parented per owner window. _parents and _ids stay
 * paired, one pushed entry for each resetParent(Window) call.
 */
class HTMLHelpHelpViewerImp extends HelpViewerImp implements iConcreteHelpViewer, KeyListener {
    
    protected FlexWindow _fWindow = null;
    private Stack<Window> _parents = new Stack<Window>();
    private Stack<Map.ID> _ids = new Stack<Map.ID>();
    
    private static final String EXE_NAME_HTMLHELP = "keyhh.exe";
    
	HTMLHelpHelpViewerImp(HelpSetContainer hsc) {
		super(hsc);
    }

	/* (non-Javadoc)
	 * @see com.sybase.helpManager.iConcreteHelpViewer#turnPage()
	 */
	public void turnPage() {
		launchOnlineBooks(llHomeID());
	}

    /* (non-Javadoc)
	 * @see com.sybase.helpManager.iConcreteHelpViewer#turnPage(java.lang.String, boolean)
	 */
	public void turnPage(final String id, boolean visible) {

        // Setting the ID runs on the event thread. If the ID is bad, it falls back to the
        // "pagenotfound" property, defaulting to the home ID.
        SwingUtilities.invokeLater(new Runnable() {
		public void run() {
	        try {
	            _hsc.jhcontent.setCurrentID(id);
	        } 
	        catch (BadIDException e) {
	            _hsc.errlistener.TurnPageError(new PageException(id));
	            try {
	                Map.ID homeID=_hsc.helpset.getHomeID();
	                if (homeID!=null){
	                    String pnf=_hsc.jhmodProps.getProperty("pagenotfound",homeID.id);
	                    if (pnf!=null)
	                        _hsc.jhcontent.setCurrentID(pnf);
	                }
	            } catch (BadIDException e2) {
	                // Ignore
	            }
	        }
		}	        
        });
        
        // Show the flex window.
        if (visible){
            // Making the window visible happens right away, possibly before the queued page change
            // runs.
            _fWindow.setVisible(true);
        }
	}

    /* (non-Javadoc)
	 * @see com.sybase.helpManager.iConcreteHelpViewer#launchOnlineBooks(com.sybase.helpManager.LinkLauncher)
	 */
	public void launchOnlineBooks(LinkLauncher ll) {
		String helpids = "";
		// use the -ID flag (instead of...URL version) so as to re-use existing help windows
		// that have the same ID of the helpstring.
		execString(
                EXE_NAME_HTMLHELP + " " +
                "-" + _hsc.helpsetname.substring(
                0, _hsc.helpsetname.lastIndexOf(".")) + " " +
                _hsc.olbooksname + "::/" +
                ll.getHelpID());	}


    /* (non-Javadoc)
	 * @see com.sybase.helpManager.iConcreteHelpViewer#resetParent()
	 */
	public void resetParent() {
        // Dispose of turnPage flex window
        if (_fWindow!=null)
            _fWindow.dispose();
        
        // Reset the flex window
        if (_fWindow==null){
            // This runs only when no window exists. An existing window is disposed but kept and
            // reused.
            _fWindow = new FlexWindow(_hsc.helpset.getTitle());
            _fWindow.addKeyListener(this);
            _fWindow.setContent(_hsc.jhcontent);
        }
	}

    /* (non-Javadoc)
	 * @see com.sybase.helpManager.iConcreteHelpViewer#resetParent(java.awt.Window)
	 */
	public void resetParent(final Window parent) {
	    // Visibility is captured before dispose, so the new window can be reshown to match.
	    boolean visible=false;
        if (_fWindow!=null){
            visible=_fWindow.isVisible();
            _fWindow.dispose();
        }

        if (parent instanceof JDialog){
            _fWindow = new FlexWindow((JDialog)parent,_hsc.helpset.getTitle());
            _fWindow.addKeyListener(this);
        }
        else {
            _fWindow = new FlexWindow(_hsc.helpset.getTitle());
            _fWindow.addKeyListener(this);
            // Any parent that is not a JDialog is cast to JFrame, so another Window subtype causes
            // a ClassCastException.
            _fWindow.setIconImage(((JFrame)parent).getIconImage());
        }
            
                    
        _fWindow.setContent(_hsc.jhcontent);
        
        // If it was previously visible, show it here with the
        // new parent.
        if (visible){
            _fWindow.setVisible(true);
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        // Focus is handed back to the parent after showing, so the help window
                        // does not keep it.
                        parent.requestFocus();
                    }
                });

        } 
	    
        // Add itself as WindowListener to the current parent.
        parent.addWindowListener(this);

        // Push parent and id on the stack
        _parents.push(parent);
        // The current ID is saved alongside the parent so windowClosed can restore the page.
        _ids.push(_hsc.helpmodel.getCurrentID());
	}

	public void releaseResources(){
        // Need to release the FlexWindow here
        if (_fWindow!=null){
            _fWindow.releaseResources();
            _fWindow=null;
        }
        
        _parents.clear();
        _parents = null;
        _ids.clear();
        _ids = null;
    }


    private String getFilenameFromMapID(String id) {
		String f = "";
		try {
			f = _hsc.map.getURLFromID(javax.help.Map.ID.create(id,
				_hsc.helpset)).getFile();
				// Only the last path segment of the URL is kept. On any failure the result is an
				// empty string.
				f = f.substring(f.lastIndexOf("/") + 1, f.length());
        } catch (Exception e) {
        }
		return f;
	}

    /**
	 * Executes a help string.  The passed string expects
     * a path to the tool and its parameters (i.e. c:\tool.exe -param).
	 * @param s -- command to execute
	 */
	protected void execString(final String s) {
        Object parent=null;
		try {
			// An IOException shows an error dialog owned by the top parent, if there is one.
			// Security denials are ignored silently.
			Fortify.checkedExec(s);
		} catch (IOException e) {
            try{
                // Attempt to get an element off the stack
                parent=_parents.peek();
            } catch(EmptyStackException ee1) {
                // Ignore
            }
            if (parent==null || !(parent instanceof Component)){
                parent=null;
            }
			DetailsErrorDialog.showDialog((Component)parent,
				FactoryHelp.getLocalizedString("ERR_ERROR_TITLE"),
				FactoryHelp.getLocalizedString("ERR_COULD_NOT_OPEN_HELP"),
				e.getLocalizedMessage(), null);
		}catch (AccessControlException e){
            // Ignore
        }
	}
    
    protected LinkLauncher llHomeID() {
		LinkLauncher ll = new LinkLauncher();

		javax.help.Map.ID id = _hsc.helpset.getHomeID();
		if (id != null) {
			// With no home ID, the launcher's help ID is left unset.
			ll.setHelpID(getFilenameFromMapID(id.id));
        }
		return ll;
	}

    protected LinkLauncher llCurrentID() {
        LinkLauncher ll = new LinkLauncher();
        ll.setHelpID(
            getFilenameFromMapID(
                    _hsc.helpmodel.getCurrentID().id));
        return ll;
    }

    public void windowClosed(WindowEvent e) {
        Object new_parent=null;
        try{
            // Pop its own parent off the stack
            Component old_parent = _parents.pop();
            Map.ID id = _ids.pop();
            
            // If next parent on stack doesn't exist or it is not
            // showing, pop it off the stack, and get the new one.
            // We exit when there is nothing left on the stack,
            // or when we find a visible component.
            // Note: we do not destroy any resources, since we have to keep it
            // around, for use by another parent.  We can release
            // them in the releaseResources() method.
            while (!_parents.empty() && !((Component)_parents.peek()).isShowing()){
                // Parents that are no longer showing are discarded until a visible one is found.
                old_parent = _parents.pop();
                id = _ids.pop();
            }
                    
            // There is still a parent left.
            if (!_parents.empty()){
                try {
                    // If the FF is closed through the main window as opposed
                    // to the user closing it via the [X], do not turn page.
                    boolean user_closed = !_fWindow.isUserClosed();
                    if (user_closed){
                        // Turn page to the old one
                        turnPage(id.id,true);
        
                        // Focus returns to the remaining parent after the page turn has been
                        // queued.
                        SwingUtilities.invokeLater(
                            new Runnable() {
                                public void run() {
                                    try{
                                        ((Component)_parents.peek()).requestFocus();
                                    }catch (EmptyStackException e) {}
                                }
                            });
                    }
                } catch (Exception exception){
                    // Ignore
                }
            }
        }
        catch (EmptyStackException ee){
            // No parents left on the stack.
            _fWindow.dispose();
        }        
        
    }

	public void keyPressed(KeyEvent e) {
		// ESC = 27, F1 = 112
        switch (e.getKeyCode()){
		case KeyEvent.VK_ESCAPE:
			// Tear down the window
			_fWindow.dispose();
			break;
		case KeyEvent.VK_F1:
			launchOnlineBooks(llCurrentID());
			break;
		}
			
	}

	public void keyReleased(KeyEvent e) {
		// Does nothing for now...
	}

	public void keyTyped(KeyEvent e) {
		// Does nothing for now...
	}


}
