/*
 * Keeps the viewer's two preferences, refresh interval in milliseconds and whether to show message
 * times, in static fields shared across the process. The getters call load() on first use, which
 * merges the preference file into the system properties and copies values into the fields through
 * reset(); setters only change a field and set _dirty, and store() writes to system properties and
 * the file only while _dirty is set. A setter called before any getter is overwritten when the
 * first getter loads.
 */
package com.sybase.asa.messageViewer;

import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

class DBMessageViewerProperties {

    static void load() {

        if( _loaded ) {
            return;
        }
        
        // Set before reading so a missing or unreadable file is not retried; the exception is
        // swallowed and the defaults in reset() apply.
        _loaded = true;
        
        // The new set falls back to the current system properties, so after setProperties the
        // file's keys override them while all other system keys stay visible.
        Properties props = new Properties(System.getProperties());

        try {
            props.load(new BufferedInputStream(new FileInputStream(_propertyFileName)));
        } catch (Exception ex) {
        }

        System.setProperties(props);

        reset();
    }

    static void store() {
        if (!_dirty) {
            return;
        }

        // Cleared before the write, so a failed save is not retried until a setter runs again.
        _dirty = false;
        
        try {
            System.setProperty("DBMessageViewer.refreshRate", String.valueOf(_refreshRate));
            System.setProperty("DBMessageViewer.showTimeAndMessage", String.valueOf(_showTimeAndMessage));

            // Properties.store writes only this object's own entries, not its defaults, so the
            // file holds just the two viewer keys.
            Properties props = new Properties(System.getProperties());
            props.setProperty("DBMessageViewer.refreshRate", 
                    System.getProperty("DBMessageViewer.refreshRate"));
            props.setProperty("DBMessageViewer.showTimeAndMessage", 
                    System.getProperty("DBMessageViewer.showTimeAndMessage"));

            FileOutputStream os = new FileOutputStream(_propertyFileName);
            props.store(os, "DBMessageViewer user prefrerences");
            os.close();
        } catch(IOException io) {
            SybOptionPane.showConfirmDialog(null,
                                            SybMessageFormat.format(DBMessageViewer.getI18NMessage("customizer.property.error"),
                                                                    new Object[] {_propertyFileName}),
                                            DBMessageViewer.getI18NMessage("customizer.property.error.title"),
                                            JOptionPane.DEFAULT_OPTION,
                                            JOptionPane.ERROR_MESSAGE);
        } catch(ClassCastException cce) {
            // ignored
        } catch (NullPointerException npe) {
            // ignored
        }
    }

    static void reset() {        
        // Falls back to 4000 ms when the property is absent or not a number; the flag is true only
        // when the property is the text true, in any letter case.
        _refreshRate = Integer.getInteger("DBMessageViewer.refreshRate",
                4000).intValue();
        _showTimeAndMessage = Boolean.getBoolean("DBMessageViewer.showTimeAndMessage");
        _dirty = false;
    }

    /**
     * The number of milliseconds that the status information is refreshed.
     * Zero means never.
     */
    static int getRefreshRate() {
        if( !_loaded ) {
            load();
        }

        return _refreshRate;
    }

    static void setRefreshRate(int refreshRate) {
        _refreshRate = refreshRate;
        _dirty = true;
    }

    /**
     * When "true", the message time is displayed along with the messages.
     */
    static boolean getShowTimeAndMessage() {
        if( !_loaded ) {
            load();
        }

        return _showTimeAndMessage;
    }

    static void setShowTimeAndMessage(boolean showTimeAndMessage) {
        _showTimeAndMessage = showTimeAndMessage;
        _dirty = true;
    }


    private static int _refreshRate;
    private static boolean _showTimeAndMessage;
    private static String _propertyFileName;

    static {
        // Built as the configuration directory, a dot, and DBMessageViewer followed by the digits
        // 16.
        _propertyFileName = Platform.getUserConfigurationDirectory(null) + '.' +
                                         "DBMessageViewer" + 16;
    }

    private static boolean _dirty = false;
    private static boolean _loaded = false;
}
