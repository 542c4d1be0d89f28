package com.sybase.util;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.RootPaneUI;

/**
 * This is a UI class for JRootPane which delegates to the default root pane UI
 * and adds a workaround for showing and hiding modal dialogs on Mac OS X.
 */

public class MacRootPaneUI extends RootPaneUI
{
    protected RootPaneUI _defaultUI = null;
    protected PropertyChangeListener _pcl = null;


    /**
     * Modifies the UI defaults so that the LAF
     * uses our RootPaneUI instead of the default one.
     */
    public static void install()
    {
        // The original RootPaneUI class name is saved under "Default_RootPaneUI" before being
        // replaced, so the constructor can still create the stock UI; calling install twice would
        // save this class under that key instead.
        UIDefaults defaults = UIManager.getDefaults();
        defaults.putDefaults(new Object[] {
            "Default_RootPaneUI", defaults.get("RootPaneUI"),
            "RootPaneUI", "com.sybase.util.MacRootPaneUI",
        });
    }


    /**
     * Swing calls this factory for every root pane once install has run; each pane gets its own
     * instance and so its own delegate.
     */
    public static ComponentUI createUI(JComponent comp)
    {
        return new MacRootPaneUI();
    }


    public MacRootPaneUI()
    {
        // If the saved default is missing or cannot be created, _defaultUI stays null and
        // installUI will then throw a NullPointerException.
        Object o = UIManager.getDefaults().get("Default_RootPaneUI");
        try {
            _defaultUI = (RootPaneUI)Class.forName(o.toString()).newInstance();
        }
        catch(Exception ex) {}
    }


    public void installUI(JComponent comp)
    {
        // The stock UI is installed first, so the pane has its normal look before the listener is
        // added.
        _defaultUI.installUI(comp);

        _pcl = new MyPropertyChangeListener();

        // We need to listen for when the root pane is added to a dialog
        // so that we can add a listener to the dialog
        comp.addPropertyChangeListener(_pcl);
    }


    public void uninstallUI(JComponent comp)
    {
        // Removal must happen before _pcl is cleared, otherwise the listener would stay attached
        // to the component.
        comp.removePropertyChangeListener(_pcl);
        _pcl = null;

        _defaultUI.uninstallUI(comp);
    }


    // ########################################################################
    // Inner classes
    // ########################################################################

    // This is called when the root pane is added to a window.  If it is
    // a modal dialog, we add a listener to the dialog.
    static class MyPropertyChangeListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent propertyChangeEvent)
        {
            String propertyName = propertyChangeEvent.getPropertyName();
            // "ancestor" fires when the root pane's parent changes, which is when it joins a
            // dialog; a null new value means it was removed.
            if(propertyName != null && propertyName.equals("ancestor")) {
                Object newValue = propertyChangeEvent.getNewValue();
                if(newValue != null && newValue instanceof Dialog) {
                    Dialog dlg = (Dialog)newValue;

                    // Only modal dialogs get the listener; a dialog that is re-parented again gets
                    // one more listener each time.
                    if(dlg.isModal()) {
                        dlg.addComponentListener(new MyComponentListener());
                    }
                }
            }
        }
    }


    // The workaround basically hides the dialog by setting the size to (0,0)
    // when it is hidden, and restores the original bounds when it is shown again.
    static class MyComponentListener implements ComponentListener
    {
        private Rectangle _bounds = null;
        private Rectangle _zeroedBounds = null;


        public void componentHidden(ComponentEvent componentEvent)
        {
            // Get the bounds and grab the zeroed out bounds so we can compare with the
            // bounds when it gets shown.
            Dialog dialog = (Dialog)componentEvent.getSource();
            // The real bounds are saved before shrinking so componentShown can restore them.
            _bounds = dialog.getBounds();

            // Now make it so that it isn't shown
            dialog.setSize(0,0);
            // The bounds are read back after setSize, because the window system may not keep an
            // exact 0x0 size.
            _zeroedBounds = dialog.getBounds();

        }

        public void componentShown(ComponentEvent componentEvent)
        {
            // Restore the saved bounds if the dialog still has the zeroed bounds.
            Dialog dialog = (Dialog)componentEvent.getSource();
            // Bounds are restored only if nothing resized the dialog while hidden; if the caller
            // set new bounds, those win.
            if(_bounds != null && dialog.getBounds().equals(_zeroedBounds)) {
                dialog.setBounds(_bounds);
            }
        }

        public void componentMoved(ComponentEvent componentEvent) {}
        public void componentResized(ComponentEvent componentEvent) {}
    }


    protected static boolean dbgEnabled()
    {
        return false;
    }
}
