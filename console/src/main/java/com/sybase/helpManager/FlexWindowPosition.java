package com.sybase.helpManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class for positioning FlexWindow
 */
class FlexWindowPosition implements ComponentListener {

	/**
	 * Keys under which the window geometry is stored in the helpManager properties file;
	 * loadProperties and saveProperties read and write them.
	 */
	private static final String HM_PROPNAME_WIDTH =  "helpManager.width";
	private static final String HM_PROPNAME_HEIGHT = "helpManager.height";
    private static final String HM_PROPNAME_POINTX = "helpManager.pointx";
    private static final String HM_PROPNAME_POINTY = "helpManager.pointy";

    /**
     * Defaults used when a key is absent. Integer.valueOf throws NumberFormatException if a stored
     * value is not a valid integer.
     */
    private static final String FF_DEFAULT_WIDTH =   "500";
    private static final String FF_DEFAULT_HEIGHT =  "500";
    private static final String FF_DEFAULT_POINT =   "10";

    private Properties _props = null;
    private Dimension _size = null;
    private Point _location = null;

    /**
     * Starts true and becomes false on componentShown. componentHidden resets it from the parent's
     * visibility.
     */
    private boolean _userclosed = true;

    /**
     * Constructor.
     * 
     * Ignore argument for now.
     * 
     * @param flexWindow
     */
    FlexWindowPosition(FlexWindow flexWindow) {
        // The properties must be loaded here, because the getters dereference _props without
        // checking for null.
        loadProperties();
    }

    /**
     * Gets the stored location.
     * @return FlexWindow stored location.
     */
    Point getLocation(){
        // The value is parsed only once. Afterwards it is replaced only by componentMoved, so
        // later edits to the file are not picked up.
        if (_location == null) {
            _location = new Point(Integer.valueOf(
				_props.getProperty(HM_PROPNAME_POINTX, FF_DEFAULT_POINT)).intValue(),
                Integer.valueOf(_props.getProperty(HM_PROPNAME_POINTY, FF_DEFAULT_POINT)).intValue());
        }

		return _location;
    }

    /**
     * Gets the stored size.
     * @return FlexWindow stored size.
     */
    Dimension getSize() {
        // Cached like the location. With no stored keys the size is 500 x 500.
        if (_size == null) {
            _size = new Dimension(
                    Integer.valueOf(_props.getProperty(HM_PROPNAME_WIDTH, FF_DEFAULT_WIDTH)).intValue(),
                    Integer.valueOf(_props.getProperty(HM_PROPNAME_HEIGHT, FF_DEFAULT_HEIGHT)).intValue());
        }
        return _size;
    }
    
    /**
     * Loads the properties file values into this object's properties field. Runtime exceptions
     * are rethrown; any other failure is ignored.
     */
    private void loadProperties() {
        BufferedInputStream bis = null;
        // A fresh, empty Properties is created first, so a missing or unreadable file leaves every
        // getter on its defaults instead of null.
        _props = new Properties();

        try {
            bis = new BufferedInputStream(new FileInputStream(FactoryHelp.getHMPropertiesFilepath()));
            _props.load(bis);
        } catch (Exception e) {
            // Checked exceptions such as a missing file are swallowed, but runtime exceptions
            // still propagate to the constructor.
            boolean is_runtime = (e instanceof RuntimeException);
            if (is_runtime) {
                throw (RuntimeException) e;
            }
        } finally {
            // Close input stream.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }

    }


    /**
     * Saves off the properties to the helpManager properties file.
     */
    private void saveProperties() {
        BufferedOutputStream bos = null;

        try {
            // The whole file is rewritten from _props each time, so only the keys held in memory
            // survive.
            bos = new BufferedOutputStream(new FileOutputStream(FactoryHelp.getHMPropertiesFilepath()));
            _props.store(bos, "helpManager properties");
        } catch (Exception e) {
            boolean is_runtime = (e instanceof RuntimeException);
            if (is_runtime) {
                throw (RuntimeException) e;
            }
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }

    }


    
    protected boolean isUserClosed(){
        return _userclosed;
    }

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	public void componentHidden(ComponentEvent e) {
		// Saving on hide persists the size, because componentResized only updates _props and never
		// writes the file.
		saveProperties();
        
		// Figure out whether the user closed the window on purpose
		// or the whole application was closed.
		// We test if the parent window is still there.
		// If it is, then the user must have closed the FF, otherwise we are closing.
		Window w = (Window) e.getComponent().getParent();
		// With no parent, closing is treated as the application shutting down rather than as a
		// user close.
		if (w == null){
			_userclosed = false;
		}
		else {
			// If the parent is still showing, only this window was closed.
			_userclosed = w.isShowing();			
		}
	}

    /* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	public void componentMoved(ComponentEvent e) {
		// Every move writes the file immediately, so dragging the window causes repeated disk
		// writes.
		_location = e.getComponent().getLocation();
		_props.setProperty(HM_PROPNAME_POINTX,String.valueOf(_location.x));
		_props.setProperty(HM_PROPNAME_POINTY,String.valueOf(_location.y));
		saveProperties();
	}

    /* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	public void componentResized(ComponentEvent e) {
		// The size is held in memory only until the next save from componentMoved or
		// componentHidden.
		_size = e.getComponent().getSize();
		_props.setProperty(HM_PROPNAME_WIDTH,String.valueOf(_size.width));
		_props.setProperty(HM_PROPNAME_HEIGHT,String.valueOf(_size.height));
	}

    /* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	public void componentShown(ComponentEvent e) {
		_userclosed = false;
	}

    /**
     * Frees resources associated with this class to enable garbage collection sooner.
     */
    void releaseResources(){
        // After this call, getLocation or getSize throws NullPointerException if the cached values
        // were also cleared.
        _props = null;
        _size = null;
        _location = null;
    }

}
