/*
 * Finds an OEM.ini settings file, reads it through Profile and exposes its flags, a preferences
 * directory and per-section key/value properties. Both public getters go through load. load either
 * checks one given directory, or walks the class path entries (directories directly, jar or zip
 * files through their parent directory) and stops at the first file found. Parsed instances are
 * cached per File, so repeated lookups of the same file share one object. When no file is found,
 * or reading it throws IOException, one shared default instance is returned, with every flag true
 * and no preferences directory.
 */
package com.sybase.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

public class OEMSupport {
    /**
     * Only this exact file name is searched for, in each candidate directory.
     */
    private final static String _oemFile="OEM.ini";
    /**
     * Returned whenever no file is found or parsing fails, so every such caller gets this same
     * object.
     */
    private static OEMSupport _defaultOEMSupport = new OEMSupport();
    /**
     * Only successfully parsed files are stored here, so a file whose read throws is opened again
     * on every call.
     */
    private static HashMap<File, OEMSupport> _cache = new HashMap<File, OEMSupport>();

    private boolean _checkForUpdates;
    private boolean _reportErrors;
    private boolean _showPerformanceDataUI;

    private String  _preferencesFilesDirectory;

    /**
     * Maps a section name to that section's keys and values; it stays empty in the default
     * instance.
     */
    private Hashtable<String, Properties> _applicationProperties;

    /**
     * These defaults are also the starting state of each parsed instance before values from the
     * ini file overwrite them.
     */
    private OEMSupport() {
        _checkForUpdates = true;
        _reportErrors = true;
        _preferencesFilesDirectory = null;
        _applicationProperties = new Hashtable<String, Properties>();
        _showPerformanceDataUI = true;
    }

    public static OEMSupport getOEMSupport() {
        return load(null);
    }

    /**
     * A null configDirectory behaves like the no-argument getter and searches the class path
     * instead.
     */
    public static OEMSupport getOEMSupport(String configDirectory) {
        return load(configDirectory);
    }

    private static OEMSupport load(String configDirectory) {
        File oemFile = null;

        // If the caller knows exactly where to look for it, we'll go look
        // for it there
        if(configDirectory != null) {
            // The separator is added so that simple concatenation forms a path, e.g. "/opt/app"
            // becomes "/opt/app/OEM.ini".
            if (!configDirectory.endsWith(File.separator)) {
                configDirectory = configDirectory + File.separator;
            }

            File tempFile = new File(configDirectory + _oemFile);
            // If the file is absent from the given directory there is no class-path fallback, and
            // the default instance is returned.
            if(tempFile.exists()) {
                oemFile = tempFile;
            }
        } else {
            // If we're not sure where to look for it, we'll walk along the class
            // path and look for it along the way.
            final String classpath = Fortify.cleanse(System.getProperty("java.class.path"));
            // Entries are split on the platform path separator (":" on Unix, ";" on Windows) and
            // tried in class path order, so the earliest match wins.
            final String[] classpathComponents = classpath.split(File.pathSeparator);
            // Used as a set of absolute paths: each value equals its key.
            final HashMap<String, String> visitedDirectoryNames = new HashMap<String, String>();

            for(String classpathComponent : classpathComponents) {
                File component = new File(classpathComponent);

                // If we're dealing with an actual directory, we'll look for the
                // file in there
                if(component.isDirectory()) {
                    // If we've already visited this directory, don't visit it again.
                    if (visitedDirectoryNames.get(component.getAbsolutePath()) == null) {
                        final File tempFile = new File(
                            component.getAbsolutePath() +
                            File.separator +
                            _oemFile
                        );

                        if(tempFile.exists()) {
                            oemFile = tempFile;
                            break;
                        }
                    }
                    // Recorded after the check, so a later class path entry naming the same
                    // directory is not searched again.
                    visitedDirectoryNames.put(component.getAbsolutePath(), component.getAbsolutePath() );

                // If we're dealing with a jar/zip file, we should look for
                // the file in the directory where the jar/zip file exists
                } else if(component.isFile()) {
                    // Drops the last separator and the file name, e.g. "/opt/app/lib/x.jar" gives
                    // "/opt/app/lib".
                    final String parentDirectory = component.getAbsolutePath().substring(0,
                        component.getAbsolutePath().lastIndexOf(File.separator));

                    final File checkedComponent = new File(parentDirectory);
                    if(checkedComponent.exists() && checkedComponent.isDirectory()) {
                        if (visitedDirectoryNames.get(parentDirectory) == null) {
                            File tempFile = new File(
                                parentDirectory +
                                File.separator +
                                _oemFile
                            );

                            if(tempFile.exists()) {
                                oemFile = tempFile;
                                break;
                            }
                        }
                        visitedDirectoryNames.put(component.getAbsolutePath(), component.getAbsolutePath());
                    }
                }
            }
        }

        if(oemFile != null) {
            OEMSupport retVal;
            // The cache is consulted before the file is opened, so an edited OEM.ini is not reread
            // within the same JVM.
            retVal = _cache.get(oemFile);
            if(retVal != null) {
                return retVal;
            }

            try {
                Profile oem = new Profile();
                oem.open(oemFile.getAbsolutePath());

                retVal = new OEMSupport();

                // Each flag keeps true unless the key holds "true" or "false"; a missing key or a
                // value such as "no" leaves it true.
                retVal._checkForUpdates = getBooleanValue(oem.getValue("updates", "checkForUpdates"), true);
                retVal._reportErrors = getBooleanValue(oem.getValue("errors", "reportErrors"), true);
                retVal._showPerformanceDataUI = getBooleanValue(oem.getValue("performanceData", "showPerformanceDataUI"), true);

                // A trailing separator is removed, and a value that is not an existing directory
                // is replaced by null, so callers get either a usable directory or null.
                retVal._preferencesFilesDirectory = oem.getValue("preferences", "directory");

                if(retVal._preferencesFilesDirectory != null) {
                    if(retVal._preferencesFilesDirectory.endsWith(File.separator)) {
                        // For example "C:\prefs\" becomes "C:\prefs".
                        retVal._preferencesFilesDirectory = retVal._preferencesFilesDirectory.substring(0,
                            retVal._preferencesFilesDirectory.length()-File.separator.length());
                    }

                    File f = new File(retVal._preferencesFilesDirectory);
                    if(!f.exists() || !f.isDirectory()) {
                        retVal._preferencesFilesDirectory = null;
                    }
                }

                // Every section except updates and errors is copied into the per-section map,
                // including performanceData and preferences.
                String sections[] = oem.getSections();
                if (sections != null) {
                   int i, j;
                   for (i = 0; i < sections.length; ++i) {
                       if (sections[i] == null)
                           continue;

                       // If this section has specifically been included
                       // already, then we don't need to process it again
                       if (sections[i].equalsIgnoreCase("updates") ||
                           sections[i].equalsIgnoreCase("errors"))
                        continue;

                       // A section with no key list is skipped and not stored at all.
                       String keys[] = oem.getKeys(sections[i]);
                       if (keys == null)
                           continue;

                       // Keys whose value comes back null are left out of the section's
                       // properties.
                       Properties section_properties = new Properties();
                       for (j = 0; j < keys.length; j++) {
                          String val = oem.getValue(sections[i], keys[j]);
                          if(val != null) {
                             section_properties.setProperty(keys[j], val);
                          }
                       }

                       // Stored under the section name as returned, and Hashtable lookups are
                       // case-sensitive, so getApplicationProperties must use the same spelling.
                       retVal._applicationProperties.put(sections[i], section_properties);
                   }
                }

                // Cached only after the whole file has been parsed.
                _cache.put(oemFile, retVal);
                return retVal;
            } catch(java.io.IOException ex) {
            }
        }

        // Reached when no file was found or the read threw IOException.
        return _defaultOEMSupport;
    }

    /**
     * Matching is case-insensitive; null or any other text yields defaultValue.
     */
    private static boolean getBooleanValue(String value, boolean defaultValue) {
        if (value != null && value.equalsIgnoreCase("false")) {
            return false;
        } else if(value != null && value.equalsIgnoreCase("true")) {
            return true;
        } else {
            return defaultValue;
        }
    }

    public boolean getCheckForUpdates() { return _checkForUpdates; }
    public boolean getReportErrors() { return _reportErrors; }
    public boolean isPerformanceDataUIVisible() { return _showPerformanceDataUI; }

    public String getPreferencesFilesDirectory() { return _preferencesFilesDirectory; }

    /**
     * Returns null for an unknown section, for updates and errors, and always on the default
     * instance.
     */
    public Properties getApplicationProperties(String applicationName) {
        return _applicationProperties.get(applicationName);
    }
}
