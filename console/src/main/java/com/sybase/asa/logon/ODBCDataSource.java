package com.sybase.asa.logon;

import com.sybase.util.Platform;
import com.sybase.util.Profile;
import com.sybase.util.win32.Registry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 * This class represents an ODBC Data Source.
 *
 */
public class ODBCDataSource {

    /**
     * An enumeration of the different kinds of ODBC data source. UserDSN and
     * SystemDSN refer to the two types of data sources that can be stored in the
     * Windows registry. FileDSN refers to a data source stored in a text file
     * (.dsn extension).
     * 
     */
    public static enum Type {
        /**
         * USER_DSN and SYSTEM_DSN are read from the registry and are lazily populated. FILE_DSN
         * and UNIX_DSN are read in full when created.
         */
        USER_DSN, SYSTEM_DSN, FILE_DSN, UNIX_DSN;
    }

    /**
     * The type of data source (USER_DSN, SYSTEM_DSN, FILE_DSN, or UNIX_DSN).
     */
    private Type _type;

    /**
     * The name of the data source.
     */
    private String _name;

    /**
     * The ODBC driver.
     */
    private String _driverName;

    /**
     * The description of the data source.
     */
    private String _description;

    /**
     * The properties of this data source (i.e., name-value pairs).
     */
    private Properties _properties;

    /**
     * Flag to indicate that this data source has been read yet. This data source
     * does not fully populate itself until it has been read. This allows for
     * faster performance when searching for a list of available data sources (which
     * only needs the name to be displayed).
     */
    private boolean _isRead;

    /**
     * Returns a human-readable string representation of this ODBC Data Source.
     * 
     * @return A human-readable string representation of this ODBC Data Source.
     */
    public String toString() {
        // The properties are printed as held, which can be null before the first read.
        return "ODBCDataSource[Name=" + _name + ",Description=" + _description + ",Type=" + _type + ",Driver=" + _driverName + ",Properties=" + _properties + ",isRead=" + _isRead + "]";
    }

    /**
     * Returns a named data source of the given type. On Windows either UserDSN or
     * SystemDSN; elsewhere the data source is read from the odbc.ini file.
     * If the data source does not exist, return null.
     * 
     * @param dsnType
     *            The type of data source to get (USER_DSN or SYSTEM_DSN)
     * @param dsnName
     *            The name of the data source to get.
     * @return An ODBCDataSource instance, or null if the data source could not be
     *         found.
     */
    public static ODBCDataSource getDataSource(Type dsnType, String dsnName) {
        ODBCDataSource dataSource = null;

        if (Platform.isWindows()) {
            // Don't bother looking for a data source if the registry is not even
            // installed.
            if (Registry.isInstalled()) {
                int hive;
                String driverName;

                // USER_DSN uses the current user's hive; every other type uses the local machine's.
                hive = dsnType == Type.USER_DSN ? Registry.HKEY_CURRENT_USER : Registry.HKEY_LOCAL_MACHINE;
                // The registry Driver value here is a driver file name. It is translated to the
                // driver's display name below, and becomes "" when no installed driver matches.
                driverName = Registry.getValue(hive, "SOFTWARE\\ODBC\\ODBC.INI\\" + dsnName, "Driver");
                // A missing or empty Driver value is treated as a missing data source, so null is
                // returned.
                if (driverName != null && !driverName.isEmpty()) {
                    driverName = getDriverNameFromFileName(driverName);
                    dataSource = new ODBCDataSource(dsnType, dsnName, driverName);
                }
            }

        } else {
            File odbcIni = ODBCUtils.getODBCIniFile();
            if (odbcIni != null) {
                Profile odbcIniProfile = new Profile();
                try {
                    odbcIniProfile.open(odbcIni.getAbsolutePath());
                    String[] sections = odbcIniProfile.getSections();
                    for (String section : sections) {
                        // Section names match ignoring case, and the first match wins. The
                        // caller's spelling is kept as the name.
                        if (section.equalsIgnoreCase(dsnName)) {
                            dataSource = new ODBCDataSource(Type.UNIX_DSN, dsnName, null);
                            // The object is marked read here, so the registry-based read() is
                            // never used on this platform.
                            dataSource._isRead = true;
                            dataSource._properties = new Properties();
                            for (String key : odbcIniProfile.getKeys(section)) {
                                String value = odbcIniProfile.getValue(section, key);
                                if (value != null && !value.isEmpty()) {
                                    // The DRIVER key is stored as the driver name, not as a
                                    // property, matching the file DSN layout.
                                    if (key.equalsIgnoreCase("DRIVER")) {
                                        dataSource._driverName = value;
                                    } else {
                                        dataSource._properties.setProperty(key, value);
                                    }
                                }
                            }
                            break;
                        }
                    }
                } catch (IOException ex) {
                    // nothing to do
                }
            }
        }

        return dataSource;
    }

    /**
     * Returns the driver name based on the installation filename
     * 
     * @param dsnFileName
     *            The driver installation filename
     * @return the driver name or empty string
     */
    private static String getDriverNameFromFileName(String dsnFileName) {

        String driverName = null;

        // Get the keys from the registry
        String regPath = "SOFTWARE\\ODBC\\ODBCINST.INI";
        // Installed drivers are always looked up in the local machine hive, whatever hive the data
        // source came from.
        Vector regKeys = Registry.enumerateKeys(Registry.HKEY_LOCAL_MACHINE, regPath);

        // Search the available drivers for a matching driver name
        for (int i = 0; i < regKeys.size(); i++) {
            // Get the data source driver
            driverName = (String) regKeys.get(i);
            String ds = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, regPath + "\\" + driverName, "Driver");

            // The driver file names are compared ignoring case.
            if (ds != null && ds.equalsIgnoreCase(dsnFileName)) {
                break;
            }

            // This reset is what makes the loop finish with null, and so "", when no driver file
            // matches.
            driverName = null;
        }

        if (driverName == null) {
            driverName = "";
        }

        return driverName;
    }

    /**
     * Returns a file data source with the given filename (.dsn).
     * 
     * @param fileDataSource
     *            The object representing the filename.
     * @return An ODBCDataSource instance.
     * @throws IllegalArgumentException
     *             If fileDataSource is null or relative.
     * @throws IOException
     *             if the profile cannot be opened.
     */
    public static ODBCDataSource getDataSource(File fileDataSource) throws IOException {
        // A relative path is rejected before any file access.
        if (fileDataSource == null || !fileDataSource.isAbsolute()) {
            throw new IllegalArgumentException("fileDSN cannot be null or relative");
        }

        Profile dsnProfile = new Profile();
        dsnProfile.open(fileDataSource.getAbsolutePath());

        // The name is the file name including its extension, not a name read from the file.
        ODBCDataSource dataSource = new ODBCDataSource(Type.FILE_DSN, fileDataSource.getName(), null);
        dataSource._isRead = true;
        dataSource._properties = new Properties();

        // Read the profile to load the file data source
        String[] sections = dsnProfile.getSections();

        // A file without sections yields a data source with no driver and empty properties, not an
        // error.
        if (sections.length == 0) {
            return dataSource;
        }

        // Process the key value pairs
        String[] keys = dsnProfile.getKeys(sections[0]);
        for (String key : keys) {

            String value = dsnProfile.getValue(sections[0], key);
            if (value != null && !value.isEmpty()) {
                if (key.equalsIgnoreCase("DRIVER")) {
                    dataSource._driverName = value;
                } else {
                    dataSource._properties.setProperty(key, value);
                }
            }
        }

        return dataSource;
    }

    /**
     * Returns all of the user or system data sources for the given driver. If
     * driverName is passed in as null, all data sources, regardless of driver, are
     * returned.
     * 
     * @param dsnType
     *            Type of data source to return (USER_DSN or SYSTEM_DSN)
     * @param driverName
     *            The driver name to filter by, or null for all drivers.
     * @return An array of ODBC Data Source instances (zero-length if none found).
     */
    public static ODBCDataSource[] getDataSources(Type dsnType, String driverName) {
        ODBCDataSource[] dataSources;

        // Only look for a data source if the registry handlers are installed;
        if (Registry.isInstalled()) {

            int rootHive;
            rootHive = dsnType == Type.USER_DSN ? Registry.HKEY_CURRENT_USER : Registry.HKEY_LOCAL_MACHINE;

            String dataSourcePath = "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources";

            // Each value under this key is a data source name whose data is its driver name. This
            // makes driver filtering possible without opening each data source.
            Vector keys = Registry.enumerateValues(rootHive, dataSourcePath);
            ArrayList valideDataSources = new ArrayList(keys.size());

            for (int i = 0; i < keys.size(); i++) {
                String key = (String) keys.elementAt(i);
                String driver = Registry.getValue(rootHive, dataSourcePath, key);

                // The driver filter ignores case; null disables filtering.
                if (driverName == null || driverName.equalsIgnoreCase(driver)) {
                    // The objects are created unread; description and properties load on first
                    // access.
                    valideDataSources.add(new ODBCDataSource(dsnType, key, driver));
                }
            }

            dataSources = new ODBCDataSource[valideDataSources.size()];
            valideDataSources.toArray(dataSources);
        } else {
            // When the registry is not installed the result is an empty array, never null.
            dataSources = new ODBCDataSource[0];
        }

        return dataSources;
    }

    /**
     * Returns the type of data source represented by this object (USER_DSN,
     * SYSTEM_DSN, FILE_DSN, or UNIX_DSN).
     * 
     * @return The type of data source represented by this object.
     */
    public Type getType() {
        return _type;
    }

    /**
     * Returns the data source name.
     * 
     * @return The data source name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the driver name for this data source.
     * 
     * @return The driver name for this data source.
     */
    public String getDriverName() {
        return _driverName;
    }

    /**
     * Returns the description of this data source.
     * 
     * @return The description of this data source.
     */
    public String getDescription() {
        // The first call triggers the registry read, which also fills in the properties.
        if (!_isRead) {
            read();
        }

        return _description;
    }

    /**
     * Returns the data source name-value pairs.
     * 
     * @return The data source name-value pairs.
     */
    public Properties getProperties() {
        if (!_isRead) {
            read();
        }

        return _properties;
    }

    /**
     * Hidden constructor to prevent outside instantiation.
     * 
     * @param dsnType
     *            The type of data source represented by this object.
     * @param dsnName
     *            The name of this data source..
     * @param driverName
     *            The name of the driver for this data source.
     */
    private ODBCDataSource(Type dsnType, String dsnName, String driverName) {
        _type = dsnType;
        _name = dsnName;
        _driverName = driverName;
        // Unread until read() runs or a factory method sets the flag.
        _isRead = false;
    }

    /**
     * Reads and parses the registry information for this data source to populate
     * the description and properties fields of this data source.
     */
    private void read() {
        int rootHive;
        String dataSourcePath;
        Vector keys;
        String key;
        String value;

        // This must use the same hive rule as getDataSource and getDataSources. Otherwise a user
        // DSN would be read from the wrong hive.
        rootHive = _type == Type.USER_DSN ? Registry.HKEY_CURRENT_USER : Registry.HKEY_LOCAL_MACHINE;

        // Get the properties for this data source
        _properties = new Properties();
        // The different capitalization from the other paths does no harm, because registry key
        // names ignore case.
        dataSourcePath = "Software\\ODBC\\ODBC.INI\\" + _name;
        keys = Registry.enumerateValues(rootHive, dataSourcePath);
        for (int i = 0; i < keys.size(); i++) {
            key = (String) keys.elementAt(i);
            if (key == null || key.length() <= 0) {
                continue;
            }
            // Skip the driver entry
            else if (key.equalsIgnoreCase("Driver")) {
                continue;
            }
            value = Registry.getValue(rootHive, dataSourcePath, key);
            // Entries with empty values are left out of the properties entirely.
            if (value == null || value.length() <= 0) {
                continue;
            } else if (key.equalsIgnoreCase("Description")) {
                _description = value;
            } else {
                _properties.setProperty(key, value);
            }
        }

        // The read is now complete
        _isRead = true;
    }
}
