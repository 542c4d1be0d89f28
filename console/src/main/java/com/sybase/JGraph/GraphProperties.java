/*
 * Holds the seven graph colours as shared static state and persists them as user preferences. load
 * runs once: it reads the preferences file layered over the JVM system properties, installs that
 * set as the system properties, and then reset turns those properties into colours. setColor
 * changes one colour, notifies the registered PropertyListeners with the colour's name and marks
 * the state dirty. store writes the colours back to the file only while that dirty flag is set, so
 * it must be called explicitly after changes. All callers share the same colours, flags and
 * listener list.
 */
package com.sybase.JGraph;

import com.sybase.util.Platform;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.event.EventListenerList;

//==============================================================================
/**
 * Properties manager for the Graph.
 */
//==============================================================================
public final class GraphProperties {
    //--------------------------------------------------------------------------
    /**
     * Colour name class.
     */
    //--------------------------------------------------------------------------
    public static final class ColorName {
        //----------------------------------------------------------------------
        public static ColorName BG = new ColorName("bg_color");
        public static ColorName TEXT = new ColorName("text_color");
        public static ColorName LINE = new ColorName("line_color");
        public static ColorName SELECTED_BG = new ColorName("selected_bg_color");
        public static ColorName SELECTED_TEXT = new ColorName("selected_text_color");
        public static ColorName NODE_BG = new ColorName("node_bg_color");
        public static ColorName NODE_TEXT = new ColorName("node_text_color");

        //----------------------------------------------------------------------
        private ColorName(String str) {
            _name = str;
        }

        //----------------------------------------------------------------------
        public String toString() {
            // This string is the property name handed to listeners by setColor, so changing LINE,
            // for example, notifies them with "line_color".
            return _name;
        }

        private String _name;
    }

    /**
     * Every member is static, so no instance is needed; the private constructor keeps outside code
     * from creating one.
     */
    private GraphProperties() {
        // Not used
    }

    //--------------------------------------------------------------------------
    /**
     * Load the user preferences from a system generated property file.
     */
    //--------------------------------------------------------------------------
    public static void load() {
        // Only the first call in the JVM loads anything; later calls return at once, even if the
        // file has since changed on disk.
        if (_loaded) {
            return;
        }

        // Set before the read, so a missing or unreadable file is not retried on a later call.
        _loaded = true;

        // 1. Start with the system defaults
        Properties orig = new Properties(System.getProperties());

        // 2. Add the file properties on top of the system defaults
        try {
            // Keys read from the file override the system properties, which act only as defaults
            // behind them; any failure leaves just those defaults in place.
            orig.load(new BufferedInputStream(new FileInputStream(_propertyFileName)));
        }
        catch (Exception e) {
            // Ok to dismiss this if for example:
            //   - First time starting up
            //   - File has manually been deleted
        }

        // Replaces the JVM-wide system properties with the layered set, so the Integer.getInteger
        // calls in reset find file values first and the original system values after them.
        System.setProperties(orig);

        // 3. Initialize all colors to user preferences.
        reset();
    }

    //--------------------------------------------------------------------------
    /**
     * Set user preferences to a file.  Needs to be called explicitly.
     */
    //--------------------------------------------------------------------------
    public static void store() {
        // Nothing is written unless setColor or setDefaults has changed a colour since the last
        // reset or store.
        if (!_dirty) {
            return;
        }

        // Cleared before writing, so a write that fails is not retried on the next call unless a
        // colour changes again.
        _dirty = false;

        // Set the current values into system properties, then store this set
        // of properties to the preferences file.
        try {
            // Each colour is saved as its packed ARGB int in decimal, the form Integer.getInteger
            // parses in reset; opaque white, for example, is 0xFFFFFFFF and is written as "-1".
            System.setProperty("JGraph.Color.Background", _bgColor.getRGB() + "");
            System.setProperty("JGraph.Color.Text", _textColor.getRGB() + "");
            System.setProperty("JGraph.Color.Line", _lineColor.getRGB() + "");
            System.setProperty("JGraph.Color.Selected.Bg", _selectedBgColor.getRGB() + "");
            System.setProperty("JGraph.Color.Selected.Text", _selectedTextColor.getRGB() + "");
            System.setProperty("JGraph.Color.Node.Bg", _nodeBgColor.getRGB() + "");
            System.setProperty("JGraph.Color.Node.Text", _nodeTextColor.getRGB() + "");

            // Create a new properties object that only has the ones we are interested
            // in storing, not the default system defaults.
            Properties props = new Properties(System.getProperties());

            // Properties.store writes only entries held in the table itself and not its defaults,
            // so copying the seven keys here makes the file hold just these colours and none of
            // the system properties.
            props.setProperty("JGraph.Color.Background", System.getProperty("JGraph.Color.Background"));
            props.setProperty("JGraph.Color.Text", System.getProperty("JGraph.Color.Text"));
            props.setProperty("JGraph.Color.Line", System.getProperty("JGraph.Color.Line"));
            props.setProperty("JGraph.Color.Selected.Bg", System.getProperty("JGraph.Color.Selected.Bg"));
            props.setProperty("JGraph.Color.Selected.Text", System.getProperty("JGraph.Color.Selected.Text"));
            props.setProperty("JGraph.Color.Node.Bg", System.getProperty("JGraph.Color.Node.Bg"));
            props.setProperty("JGraph.Color.Node.Text", System.getProperty("JGraph.Color.Node.Text"));

            // Write to a text file.
            FileOutputStream fs = new FileOutputStream(_propertyFileName);

            props.store(fs, "JGraph user prefrerences");
            fs.close();
        }
        catch (RuntimeException e) {
            // Runtime exceptions propagate; checked failures such as an unwritable file are
            // ignored, and because _dirty was already cleared the unsaved colours are not written
            // again until another change.
            throw e;
        }
        catch (Exception e) {
            // Save failed this time.
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Initialize all colors to user's preferences.  User's preferences are
     * retrieved from the system properties.
     */
    //--------------------------------------------------------------------------
    public static void reset() {
        // Integer.getInteger returns the fallback when the property is absent or cannot be decoded
        // as an integer. new Color(int) builds an opaque colour, so any alpha bits in a stored
        // value are dropped.
        _bgColor = new Color(Integer.getInteger("JGraph.Color.Background", Color.WHITE.getRGB()).intValue());
        _lineColor = new Color(Integer.getInteger("JGraph.Color.Line", SystemColor.textText.getRGB()).intValue());
        _textColor = new Color(Integer.getInteger("JGraph.Color.Text", SystemColor.textText.getRGB()).intValue());
        _selectedBgColor = new Color(Integer.getInteger("JGraph.Color.Selected.Bg", SystemColor.textHighlight.getRGB()).intValue());
        _selectedTextColor = new Color(Integer.getInteger("JGraph.Color.Selected.Text", SystemColor.textHighlightText.getRGB())
                .intValue());
        _nodeBgColor = new Color(Integer.getInteger("JGraph.Color.Node.Bg", SystemColor.window.getRGB()).intValue());
        _nodeTextColor = new Color(Integer.getInteger("JGraph.Color.Node.Text", SystemColor.textText.getRGB()).intValue());

        // The colours now match the properties, so there is nothing for store to write.
        _dirty = false;
    }

    //--------------------------------------------------------------------------
    /**
     * Reset to the pre-defined defaults.
     */
    //--------------------------------------------------------------------------
    public static void setDefaults() {
        // Use predefined defaults and set as dirty so that it will be
        // written to the user's properties file.
        _selectedBgColor = DEFAULT_SELECTED_BG_COLOR;
        _selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
        _bgColor = DEFAULT_BG_COLOR;
        _textColor = DEFAULT_TEXT_COLOR;
        _lineColor = DEFAULT_LINE_COLOR;
        _nodeBgColor = DEFAULT_NODE_BG_COLOR;
        _nodeTextColor = DEFAULT_NODE_TEXT_COLOR;

        // Unlike setColor, no property listeners are fired here; only the dirty flag records the
        // change.
        _dirty = true;
    }

    //--------------------------------------------------------------------------
    /**
     * Get a colour identified by the provided textual name
     */
    //--------------------------------------------------------------------------
    public static Color getColor(ColorName name) {
        // Names are matched by reference; since the ColorName constructor is private, only the
        // seven constants can be passed, plus null.
        if (name == ColorName.BG) {
            return _bgColor;
        }
        else if (name == ColorName.TEXT) {
            return _textColor;
        }
        else if (name == ColorName.LINE) {
            return _lineColor;
        }
        else if (name == ColorName.SELECTED_BG) {
            return _selectedBgColor;
        }
        else if (name == ColorName.SELECTED_TEXT) {
            return _selectedTextColor;
        }
        else if (name == ColorName.NODE_BG) {
            return _nodeBgColor;
        }
        else if (name == ColorName.NODE_TEXT) {
            return _nodeTextColor;
        }

        // Reached only for a null name.
        return null;
    }

    //--------------------------------------------------------------------------
    /**
     * Set a colour identified by a textual name.
     */
    //--------------------------------------------------------------------------
    public static void setColor(ColorName name, Color color) {
        if (name == ColorName.BG) {
            _bgColor = color;
        }
        else if (name == ColorName.TEXT) {
            _textColor = color;
        }
        else if (name == ColorName.LINE) {
            _lineColor = color;
        }
        else if (name == ColorName.SELECTED_BG) {
            _selectedBgColor = color;
        }
        else if (name == ColorName.SELECTED_TEXT) {
            _selectedTextColor = color;
        }
        else if (name == ColorName.NODE_BG) {
            _nodeBgColor = color;
        }
        else if (name == ColorName.NODE_TEXT) {
            _nodeTextColor = color;
        }
        else {
            // A null name changes nothing, notifies no one and leaves the dirty flag alone.
            return;
        }

        // The new colour is already stored, so a listener that calls getColor sees it. Listeners
        // get the name string, for example "bg_color" for BG.
        firePropertyChanged(name + "");

        _dirty = true;
    }

    //--------------------------------------------------------------------------
    /**
     * Add a new property listener for notifications of what changed.
     */
    //--------------------------------------------------------------------------
    public static void addPropertyListener(PropertyListener lsnr) {
        // The list is static, so a listener hears changes made by any caller until it is removed.
        _listenerList.add(PropertyListener.class, lsnr);
    }

    //--------------------------------------------------------------------------
    /**
     * Remove a listener from the list notified when a property changes.
     */
    //--------------------------------------------------------------------------
    public static void removePropertyListener(PropertyListener lsnr) {
        // Removing a listener that was never added leaves the list unchanged.
        _listenerList.remove(PropertyListener.class, lsnr);
    }

    //--------------------------------------------------------------------------
    /**
     * Notify all property listeners that a property has changed.
     */
    //--------------------------------------------------------------------------
    private static void firePropertyChanged(String propertyName) {
        // The array holds pairs of listener class and listener. Walking from the end in steps of
        // two calls the most recently added listener first; with A added before B the array is
        // [class, A, class, B], so i=2 calls B and then i=0 calls A.
        Object[] listeners = _listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PropertyListener.class) {
                ((PropertyListener) listeners[i + 1]).propertyChanged(propertyName);
            }
        }
    }

    //--------------------------------------------------------------------------
    // Default system colors.
    //--------------------------------------------------------------------------
    private static final Color DEFAULT_SELECTED_BG_COLOR = SystemColor.textHighlight;
    private static final Color DEFAULT_SELECTED_TEXT_COLOR = SystemColor.textHighlightText;
    /**
     * reset falls back to the same RGB values for any missing key, so setDefaults and a reset with
     * no stored colours give matching colours.
     */
    private static final Color DEFAULT_BG_COLOR = Color.WHITE;
    private static final Color DEFAULT_TEXT_COLOR = SystemColor.textText;
    private static final Color DEFAULT_LINE_COLOR = SystemColor.textText;
    private static final Color DEFAULT_NODE_BG_COLOR = SystemColor.window;
    private static final Color DEFAULT_NODE_TEXT_COLOR = SystemColor.textText;

    //--------------------------------------------------------------------------
    // Current color values.
    //--------------------------------------------------------------------------
    private static Color _selectedBgColor = DEFAULT_SELECTED_BG_COLOR;
    /**
     * These starting values apply until load or reset reads the properties.
     */
    private static Color _selectedTextColor = DEFAULT_SELECTED_TEXT_COLOR;
    private static Color _bgColor = DEFAULT_BG_COLOR;
    private static Color _textColor = DEFAULT_TEXT_COLOR;
    private static Color _lineColor = DEFAULT_LINE_COLOR;
    private static Color _nodeBgColor = DEFAULT_NODE_BG_COLOR;
    private static Color _nodeTextColor = DEFAULT_NODE_TEXT_COLOR;

    //--------------------------------------------------------------------------
    // The property file name.
    //--------------------------------------------------------------------------
    private static String _propertyFileName = Platform.getUserConfigurationDirectory(null) + ".JGraph" + 16;

    //--------------------------------------------------------------------------
    // Private Members
    //--------------------------------------------------------------------------
    private static boolean _dirty;
    /**
     * _loaded makes load run once per JVM. _dirty is set by setColor and setDefaults and cleared
     * by reset and store.
     */
    private static boolean _loaded;

    //--------------------------------------------------------------------------
    // List of PropertyListeners notified on property modifications.
    //--------------------------------------------------------------------------
    protected static EventListenerList _listenerList = new EventListenerList();
}


//==============================================================================
//                          END OF FILE
//==============================================================================
