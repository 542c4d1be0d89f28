/*
 * Keeps the connection viewer's user settings, a list of connection property names to display and
 * a refresh rate in milliseconds, in static fields shared by every caller. load reads a properties
 * file once and merges it into the JVM system properties, then reset copies the values, or
 * built-in defaults, from there; the getters call load on first use. Mutators change the in-memory
 * copy and set a dirty flag, and store writes both values back to the system properties and the
 * file only when dirty. Names are kept twice, as a lowercase list without duplicates and as a
 * comma-joined string, and each name mutator updates both.
 */
package com.sybase.asa.connectionViewer;

import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

class DBConnectionViewerProperties {

    /**
     * Runs at most once: the flag is set before reading, so later calls return at once even if the
     * file could not be read.
     */
    static void load() {
        if (_loaded) {
            return;
        } else {
            _loaded = true;
        }

        // System properties serve as defaults under the file's entries, so file keys override
        // them; setProperties then makes the merged set visible to System.getProperty and
        // Integer.getInteger in reset.
        Properties systemProps = new Properties(System.getProperties());
        try {
            // A missing or unreadable file leaves the system properties and defaults in force.
            systemProps.load(new BufferedInputStream(new FileInputStream(_propertyFileName)));
        } catch (Exception ex) {
            // Guess properties file wasn't there.
        }

        System.setProperties(systemProps);

        reset();
    }

    static void store() {
        if (_dirty == false) {
            return;
        }

        // The flag is cleared before writing, so a failed write is not retried until the next
        // change.
        _dirty = false;
        try {
            // Copying into system properties first means a later reset returns these values. A
            // null string makes setProperty throw NullPointerException, which is absorbed below.
            System.setProperty("DBConnectionViewer.connectionProperties", _connectionProperties);
            System.setProperty("DBConnectionViewer.refreshRate", String.valueOf(_refreshRate));

            // Properties.store writes only entries set directly, not defaults, so the file holds
            // just these two keys rather than every system property.
            Properties props = new Properties(System.getProperties());
            props.setProperty("DBConnectionViewer.connectionProperties", System
                    .getProperty("DBConnectionViewer.connectionProperties"));
            props.setProperty("DBConnectionViewer.refreshRate", System.getProperty("DBConnectionViewer.refreshRate"));

            FileOutputStream fos = new FileOutputStream(_propertyFileName);
            props.store(fos, "DBConnectionViewer user prefrerences");
            fos.close();
        } catch (IOException e) {
            // Cannot write properties file. Tell user.
            Object[] args = new Object[1];
            // Fills the {0} placeholder in the message with the file path.
            args[0] = _propertyFileName;
            SybOptionPane.showConfirmDialog(null, SybMessageFormat.format(DBConnectionViewer
                    .getI18NMessage("customizer.property.error"), args), DBConnectionViewer
                    .getI18NMessage("customizer.property.error.title"), JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException e) {
            // User played with property file and did something silly,like
            // put a string where we expect an int. Silently absorb error.
        } catch (NullPointerException e) {
            // User played with property file and did something silly,like
            // put nothing after setting the property. Silently absorb error.
        }
    }

    static void reset() {
        // These defaults apply when the keys are absent; Integer.getInteger also returns 4000 when
        // the value is not a valid integer.
        _connectionProperties = System.getProperty("DBConnectionViewer.connectionProperties",
                "userid,dbname,reqtype,lastreqtime,blockedon,commlink,name");
        _refreshRate = Integer.getInteger("DBConnectionViewer.refreshRate", 4000).intValue();

        setConnectionPropertyList(_connectionProperties);

        _dirty = false;
    }

    static String getConnectionProperties() {
        if (_loaded == false) {
            load();
        }
        return _connectionProperties;
    }

    static void setConnectionProperties(String newProps) {
        // The string is kept as given, while the list built from it is lowercased and has
        // duplicates removed.
        _connectionProperties = newProps;
        setConnectionPropertyList(newProps);
        _dirty = true;
    }

    static void addConnectionProperty(String property) {
        // Lowercasing keeps lookups case-insensitive: appending "Name" to "userid,dbname" gives
        // "userid,dbname,name", and a name already present changes nothing.
        property = property.toLowerCase();
        if (_connectionPropertyList.contains(property) == false) {
            _connectionPropertyList.add(property);
            _connectionProperties += "," + property;
            _dirty = true;
        }
    }

    static void removeConnectionProperty(String property) {
        // Lookup is case-insensitive; an absent name changes nothing and leaves the dirty flag
        // alone.
        int propertyIndex = checkConnectionProperty(property);
        if (propertyIndex > -1) {
            _connectionPropertyList.remove(propertyIndex);
            propertyListToString();
            _dirty = true;
        }
    }

    /**
     * Moves the connection property at <code>from</code> from its current
     * position in the _connectionPropertyList list to the position
     * <code>to</code>.
     */
    static void moveConnectionProperty(int from, int to) {
        // to counts positions after the removal: on [a,b,c], move(0,2) gives [b,c,a]. An
        // out-of-range from leaves everything untouched.
        try {
            String prop = _connectionPropertyList.get(from);
            _connectionPropertyList.remove(from);
            _connectionPropertyList.add(to, prop);
            propertyListToString();
            _dirty = true;
        } catch (IndexOutOfBoundsException e) {
            // Ignore.
        }
    }

    private static void propertyListToString() {
        int propCount = _connectionPropertyList.size();
        // Twenty characters per entry only sizes the buffer.
        StringBuffer props = new StringBuffer(propCount * 20);
        for (int i = 0; i < propCount; i++) {
            props.append(_connectionPropertyList.get(i));
            props.append(",");
        }
        // Drops the trailing comma: [a,b] builds "a,b," and yields "a,b"; an empty list yields "".
        if (props.length() > 0) {
            _connectionProperties = props.substring(0, props.length() - 1);
        } else {
            _connectionProperties = "";
        }
    }

    static int checkConnectionProperty(String property) {
        // Returns the list index or -1; the argument is lowercased to match the stored entries.
        return _connectionPropertyList.indexOf(property.toLowerCase());
    }

    static void setConnectionPropertyList(String connectionProperties) {
        _connectionPropertyList = new ArrayList<String>(20);
        // StringTokenizer skips empty tokens but trims nothing: "UserID,userid,,dbname" gives
        // [userid, dbname], and " name" keeps its space.
        StringTokenizer st = new StringTokenizer(connectionProperties, ",");
        while (st.hasMoreTokens()) {
            String prop = st.nextToken();
            prop = prop.toLowerCase();
            if (_connectionPropertyList.contains(prop) == false) {
                _connectionPropertyList.add(prop);
            }
        }
    }

    static ArrayList<String> getConnectionPropertyList() {
        if (_loaded == false) {
            load();
        }
        // Returns a copy, so changes the caller makes do not reach the internal list.
        return new ArrayList<String>(_connectionPropertyList);
    }

    static int getRefreshRate() {
        if (_loaded == false) {
            load();
        }

        return _refreshRate;
    }

    static void setRefreshRate(int newRate) {
        // The value is in milliseconds and is not range-checked.
        _refreshRate = newRate;
        _dirty = true;
    }

    /**
     * The file that load reads and store overwrites, placed in the user configuration directory.
     */
    private static String _propertyFileName = Platform.getUserConfigurationDirectory(null) + ".DBConnectionViewer"
            + 16;
    private static String _pathSeparator = System.getProperty("path.separator");

    private static String _connectionProperties;
    private static ArrayList<String> _connectionPropertyList;

    private static int _refreshRate;

    /**
     * Set by every mutator and cleared by reset and store.
     */
    private static boolean _dirty = false;
    /**
     * Guards load so the file is read only once per JVM.
     */
    private static boolean _loaded = false;

}
