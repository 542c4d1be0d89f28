package com.sybase.helpManager;

import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 *	FlexWindow manages the automatic seating of the help window.  This help
 *	window has its position inserted in the properties of the application.  There
 *	is one help window per help set, therefore, multiple help categories can
 *	be seated from the help library.<p>
 *
 *	The FlexWindow restores its location from this property file when it resurfaces.
 *	
 */
class FlexWindow {
	private FlexWindowPosition      _fp         = null;
    protected Window				_helpWindow = null;

    /**
     *	Frame constructor.
     *
     *	@param hsname		HelpSet name for Dataset
     */
    FlexWindow(String hsname) {
        super();
        // A frame title is the help set name.
        _helpWindow = new JFrame(hsname);
        initProps();
    }

    /**
     *	Dialog constructor.
     *
     *	@param parent		parent dialog
     *	@param hsname		HelpSet name for Dataset
     */
    FlexWindow(JDialog parent, String hsname) {
        super();
        _helpWindow = new JDialog(parent, hsname);
        initProps();
    }

    /**
     *	Attach the properties of this FlexFrame
     */
    protected void initProps() {
        // The position tracker needs this object, so _fp is set before the window listener and
        // bounds are applied.
        _fp = new FlexWindowPosition(this);
        _helpWindow.addComponentListener(_fp);
        _helpWindow.setSize(_fp.getSize());
        _helpWindow.setLocation(_fp.getLocation());
    }

    /**
     *	Setter for content of the window.
     *
     *	@param c	main visual component of the window
     */
    void setContent(JComponent c) {
        // Only JFrame and JDialog are ever created, so the else branch is a dialog.
        if (_helpWindow instanceof JFrame)
            ((JFrame)_helpWindow).getContentPane().add(c);
        else
            ((JDialog)_helpWindow).getContentPane().add(c);
    }

    /**
     *	Setter for image to be used as a window icon (applicable only to frame)
     *
     *	@param image	window icon image
     */
    void setIconImage(Image image) {
        // Dialogs have no icon here, so the call does nothing for them.
        if (_helpWindow instanceof JFrame)
            ((JFrame)_helpWindow).setIconImage(image);
    }

    /**
     *	Setter for window visibility
     *
     *	@param visible	make the window visible?
     */
    void setVisible(boolean visible) {
        _helpWindow.setVisible(visible);
    }

    /**
     *	Window getter
     *
     *	@return		retrieve the frame or dialog inside this FlexWindow
     */
    Window getWindow() {
        return _helpWindow;
    }

    /**
     *	Show/hide, visibility or invisibility
     *
     *	@return		visibility of the HelpWindow
     */
    boolean isVisible()
    {
        return _helpWindow.isVisible();
    }

    /**
     *	Accessor for the user state of this window
     *
     *	@return		user intent with this help window
     */
    protected boolean isUserClosed()
    {
        return _fp.isUserClosed();
    }

    /**
     *	Dispose of the window
     */
    void dispose() {
        _helpWindow.dispose();
    }

    /**
     *	Register a key listener with this window
     *
     *	@param kl	key listener to add
     */
    void addKeyListener(KeyListener kl) {
        _helpWindow.addKeyListener(kl);
    }

    /**
     *	Release resources allocated to this flex window
     */
    void releaseResources() {
        // The tracker is released first, while the window it listens to still exists.
        _helpWindow.removeComponentListener(_fp);
        _fp.releaseResources();
        _fp = null;

        dispose();
        // After this the object is unusable; any further call throws a NullPointerException.
        _helpWindow = null;
    }
}
