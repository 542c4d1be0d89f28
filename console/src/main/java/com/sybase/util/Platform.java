/*
 * Static helpers for detecting the operating system, querying the Windows session and remote
 * desktop settings through the registry, and locating directories for configuration and user
 * files. Most OS checks test os.name for a substring once, then cache the Boolean in a static
 * field for later calls. installJREFixes is guarded by a flag; on Windows it points user.home at
 * the user profile, and on macOS it sets menu bar and window positioning properties. Since the
 * directory helpers read user.home, calling installJREFixes first makes them see the Windows
 * profile path. getUserConfigurationDirectory asks OEMSupport first, then falls back to a per-user
 * vendor directory, which it creates and restricts to its owner.
 */
package com.sybase.util;

import com.sybase.util.win32.Registry;
import com.sybase.util.win32.Win32Util;

import java.io.File;
import java.util.Vector;

public class Platform {
    /**
     * Set at the end of installJREFixes even when the Windows environment lookup failed, so a
     * failed lookup is not retried.
     */
    private static boolean _installedJREFixes = false;

    public static void installJREFixes() {
        if(_installedJREFixes) {
            return;
        }

        if(Platform.isWindows()) {
            try {
                // Windows environment variable names are case-insensitive, so this finds
                // USERPROFILE; an empty or missing value leaves user.home unchanged.
                String userProfile = System.getenv("userprofile");
                if(userProfile != null && !userProfile.isEmpty())
                    System.setProperty("user.home", userProfile);
            } catch(java.lang.SecurityException ex) { }
        }

        if(Platform.isMacOS()) {
            setupMac();
        }

        _installedJREFixes = true;
    }

    /**
     * Null until the first call, then holds the cached answer; the same pattern is used by each
     * cached check below.
     */
    private static transient Boolean _isLinux = null;
    public static boolean isLinux() {
        if (_isLinux == null) {
            // A case-sensitive substring test on os.name, so any name containing "Linux" matches.
            if (System.getProperty("os.name").indexOf("Linux") == -1)  {
                _isLinux= Boolean.FALSE;
            } else {
                _isLinux= Boolean.TRUE;
            }
        }
        return _isLinux.booleanValue();
    }

    private static transient Boolean _isHP = null;
    public static boolean isHP() {
        if (_isHP== null) {
            // Any os.name containing "HP" matches, e.g. "HP-UX".
            if (System.getProperty("os.name").indexOf("HP") == -1)  {
                _isHP= Boolean.FALSE;
            } else {
                _isHP= Boolean.TRUE;
            }
        }
        return _isHP.booleanValue();
    }

    private static transient Boolean _isMacOS = null;
    public static boolean isMacOS() {
        if(_isMacOS == null) {
            // Matches names such as "Mac OS X" or "Mac OS".
            if(System.getProperty("os.name").indexOf("Mac") == -1) {
                _isMacOS = Boolean.FALSE;
            } else {
                _isMacOS = Boolean.TRUE;
            }
        }
        return _isMacOS.booleanValue();
    }

    private static transient Boolean _isSunOS = null;
    public static boolean isSunOS() {
        if(_isSunOS == null) {
            if(System.getProperty("os.name").indexOf("SunOS") == -1) {
                _isSunOS = Boolean.FALSE;
            } else {
                _isSunOS = Boolean.TRUE;
            }
        }
        return _isSunOS.booleanValue();
    }


    private static transient Boolean _isWindows = null;
    public static boolean isWindows() {
       if(_isWindows == null) {
          if(System.getProperty("os.name").indexOf("Windows") == -1) {
             _isWindows = Boolean.FALSE;
          } else {
             _isWindows = Boolean.TRUE;
          }
       }
       return _isWindows.booleanValue();
    }

    // This method returns true if the runtime system is Windows XP.
    private static transient Boolean _isXP = null;
    /**
     * Unlike the other checks, this needs an exact os.name match.
     */
    public static boolean isXP() {
        if (_isXP == null) {
            final String os = System.getProperty("os.name");
            if (os.equals("Windows XP")) { 
            	_isXP = true;
            } else {
            	_isXP = false;
            } 
        }
        
        return _isXP.booleanValue();
    }

    private static transient Boolean _isVista = null;
    /**
     * os.version is parsed as a number, and any Windows version of 6.0 or above counts, e.g. "6.1"
     * gives true and "5.1" false. An unparsable version, or a non-Windows OS, gives false.
     */
    public static boolean isVista() {
        if (_isVista == null) {
            boolean bIsVista = false;
            if (isWindows()) {
                String osVersion = System.getProperty("os.version");
               
                try {
                    bIsVista = Double.parseDouble(osVersion) >= 6.0 ? true : false;
                } catch(NumberFormatException e) { }
            }
            
            _isVista =  bIsVista ? true : false;
        }
        
        return _isVista.booleanValue();
    }

    private static void setupMac() {
        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty( "apple.awt.window.position.forceSafeCreation", "true");
        System.setProperty( "apple.awt.window.position.forceSafeProgrammaticPositioning", "true");
    }

    /**
     * Reports the data model of the running JVM, not of the OS, so a 32-bit JVM on a 64-bit system
     * gives false.
     */
    public static boolean is64Bit() {
        if (System.getProperty("sun.arch.data.model").indexOf("64") == -1)  {
          return false;
        }
        else  {
          return true;
        }
    }

    private static transient Boolean _is64BitWindows = null;
    /**
     * The cache is filled only on Windows; on other systems the method returns false without
     * touching it.
     */
    public static boolean is64BitWindows() {
        if(isWindows()) {
           if(_is64BitWindows == null) {
              if(is64Bit() == true) {
                 _is64BitWindows = Boolean.TRUE;
              } else {
                 _is64BitWindows = Boolean.FALSE;
              }
           }
           return _is64BitWindows.booleanValue();
        }
        return false;
    }

    private static transient Boolean _isWindows9x = null;
    public static boolean isWindows9x() {
        // A 64-bit JVM is taken as not 9x without checking the name; otherwise os.name must
        // contain Windows 95, 98 or Me.
        if(isWindows() && !is64BitWindows()) {
           if(_isWindows9x == null) {
              String os = System.getProperty("os.name");
              if(os.indexOf("Windows 95") == -1 && os.indexOf("Windows 98") == -1 && os.indexOf("Windows Me") == -1) {
                 _isWindows9x = Boolean.FALSE;
              } else {
                 _isWindows9x = Boolean.TRUE;
              }
           }
           return _isWindows9x.booleanValue();
        }
        return false;
    }

    /**
     * Reads SESSIONNAME from the current user's Volatile Environment key. Any non-empty value
     * other than "Console" counts as a remote session; a missing value, or a missing registry,
     * gives false.
     */
    public static boolean isUsingWindowsRemoteDesktop() {
        boolean usingWinRD = false;
        if (isWindows() == true && Registry.isInstalled() == true) {
            String id;

            id = Registry.getValue(
            Registry.HKEY_CURRENT_USER,
            "Volatile Environment",
            "SESSIONNAME");

            if (id != null && id.length() > 0 && id.equals("Console") == false) {
                usingWinRD = true;
            }
        }

        return usingWinRD;
    }

    private final static boolean dbgEnabled() {
       return false;
    }

    /**
     * Returns the first registry subkey name that parses as a number, or "(default)" when none
     * does or the registry is not available.
     */
    static String getSessionID() {
        String sessionId = null;

        if (isWindows() == true && Registry.isInstalled() == true) {
           // On Vista and later, subkey names are parsed with Integer.decode, which accepts
           // decimal, "0x" hex and leading-zero octal, e.g. "1".
           if (isVista()) {
                Vector keys = Registry.enumerateKeys(
                       Registry.HKEY_CURRENT_USER,
                       "Volatile Environment");
                String key;

                if (keys.size() > 0) {
                    for (int i = 0; i < keys.size(); i++) {
                        key = (String) keys.get(i);

                        if (key.isEmpty()) {
                            continue;
                        }

                        try {
                            Integer.decode(key);
                            sessionId = key;
                            break;
                        }
                        catch (NumberFormatException nfe) {
                            // ignore
                        }
                    }
                }
            }
            else {
                // Before Vista, subkey names must parse as a hexadecimal long, e.g.
                // "0000000000012A3B".
                Vector keys = Registry.enumerateKeys(
                       Registry.HKEY_CURRENT_USER,
                       "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\SessionInfo");
                String key;

                if (keys.size() > 0) {
                    for (int i = 0; i < keys.size(); i++) {
                        key = (String) keys.get(i);

                        if (key.isEmpty()) {
                           continue;
                        }

                        try {
                            Long.parseLong(key, 16);
                            sessionId = key;
                            break;
                        }
                        catch (NumberFormatException nfe) {
                            // ignore
                        }
                    }
                }
            }
        }

        if (sessionId == null)
            sessionId = "(default)";

        return sessionId;
    }

    /**
     * On XP, true when fDenyTSConnections is exactly "0". On Windows 2000, true when Product
     * Options contains "Enterprise Terminal Server". Any other OS gives false.
     */
    public static boolean allowsWindowsRemoteDesktopConnections() {
        boolean remoteConnections = false;

        if (isWindows() == true && Registry.isInstalled() == true) {
            String os = System.getProperty("os.name");
            String regValue;

            if (os.indexOf("Windows XP") != -1) {
                regValue = Registry.getValue(
                Registry.HKEY_LOCAL_MACHINE,
                "SYSTEM\\CurrentControlSet\\Control\\Terminal Server",
                "fDenyTSConnections");

                if (regValue != null && regValue.length() > 0) {
                    if (regValue.equals("0") == true) {
                        remoteConnections = true;
                    }
                }
            }
            else if (os.indexOf("Windows 2000") != -1) {
                regValue = Registry.getValue(
                Registry.HKEY_LOCAL_MACHINE,
                "SYSTEM\\CurrentControlSet\\Control",
                "Product Options");

                if (regValue != null && regValue.length() > 0) {
                    if (regValue.indexOf("Enterprise Terminal Server") != -1) {
                        remoteConnections = true;
                    }
                }
            }
        }

        return remoteConnections;
    }

    /** Get the directory where application-related files should be stored that are
     *  not going to be specifically given to the user.
     *  On Windows: [All Users Documents]/subDirectory
     *  On Linux/Mac: directory where the primary started executable process resides
     *  @param subDirectory Sub-directory in which the files should be stored.
     */
    public static File getApplicationConfigurationDirectory(String subDirectory) {
        File appConfigDirectory;

        // On Windows this is the all-users documents folder plus subDirectory, created when
        // missing; a failed mkdirs is ignored and the File is returned anyway.
        if(isWindows()) {
            StringBuilder windowsDirectory = new StringBuilder();
            windowsDirectory.append(getAllUsersFilesDirectory());
            windowsDirectory.append(File.separator);
            windowsDirectory.append(subDirectory);

            appConfigDirectory = new File(windowsDirectory.toString());

            if (!appConfigDirectory.exists() || !appConfigDirectory.isDirectory()) {
                appConfigDirectory.mkdirs();
            }
        } else {
            // On other systems this is the parent of the path in sybase.native.executable, or else
            // user.home; subDirectory is not used and nothing is created.
            String executablePath = Fortify.cleanse(System.getProperty("sybase.native.executable"));
            if(executablePath != null && !executablePath.isEmpty()) {
                appConfigDirectory = new File(executablePath).getParentFile();
            } else {
                String userHome = Fortify.cleanse(System.getProperty("user.home"));
                appConfigDirectory = new File(userHome);
            }
        }

        return appConfigDirectory;
    }

    /** Returns the absolute path of the sybase user configuration directory.
     *  Windows: {Application Data folder}/sybase/subDirectory
     *  Unix, Mac: {user.home}/.sybase/subDirectory
     *  If <code>subDirectory</code> is <code>null</code> then the vendor's directory is returned, without the
     *  sub-directory tacked onto the end.
     *  This is the recommended method for getting a directory where application configuration and preference
     *  files are stored. This method treats the 'sybase' directory as if it were a vendor directory in the
     *  manner of %appdata%/Adobe, %appdata%/apple, etc. The subDirectory is normally the application name and
     *  version.
     */
    public static String getUserConfigurationDirectory(String subDirectory) {
        final StringBuilder result = new StringBuilder();
        boolean oemOverride = false;

        // An OEM preferences directory is used as it is, without appending subDirectory or the
        // vendor folder.
        OEMSupport oem = OEMSupport.getOEMSupport();
        if(oem != null) {
            String oemPreferencesDirectory =
                oem.getPreferencesFilesDirectory();

            if(oemPreferencesDirectory != null) {
                result.append(oemPreferencesDirectory);
                result.append(java.io.File.separator);
                oemOverride = true;
            }
        }

        if(result.length() == 0) {
            String userProfileDirectory;
            if(isWindows()) {
                // For Windows, we try this first, and if we have the actual user profile
                // directory, we use that.
                userProfileDirectory = Win32Util.getApplicationDataFolder();
                if(userProfileDirectory == null || userProfileDirectory.isEmpty()) {
                    // Falls back to user.home when the native lookup gives nothing.
                    userProfileDirectory = System.getProperty("user.home");
                }
            } else {
                userProfileDirectory = System.getProperty("user.home");
            }

            userProfileDirectory = Fortify.cleanse(userProfileDirectory);
            result.append(userProfileDirectory);
            result.append(java.io.File.separator);

            if(isWindows()) {
                // The vendor folder name; outside Windows a leading dot makes it a hidden
                // directory.
                result.append("sybase");
            } else {
                result.append(".sybase");
            }

            result.append(java.io.File.separator);

            // A null or empty subDirectory yields the vendor directory itself; either way the
            // result ends with a separator.
            if(subDirectory != null && !subDirectory.isEmpty()) {
                result.append(subDirectory);
                result.append(java.io.File.separator);
            }
        }

        String retVal = result.toString();

        File configDir = new File(retVal);
        // The result of mkdirs is ignored, so the returned path may not exist.
        if (!configDir.exists() || !configDir.isDirectory()) {
            configDir.mkdirs();
        }

        // Restrict the default directory to its owner
        if(oemOverride == false) {
            // Each pair first clears the permission for everyone and then grants it to the owner
            // only, giving owner-only read, write and execute; an OEM directory keeps its own
            // permissions. The boolean results are ignored.
            configDir.setReadable(false,false);
            configDir.setReadable(true,true);
            configDir.setWritable(false,false);
            configDir.setWritable(true,true);
            configDir.setExecutable(false,false);
            configDir.setExecutable(true,true);
        }

        return retVal;
    }

    /** Directory where user documents are stored of interest to them.
     *  On Windows: My Documents
     *  Mac: user.home
     *  Linux: user.home
     */
    public static String getUserFilesDirectory() {
        // Uses the native documents folder only when Win32Util reports it is installed; otherwise
        // it returns user.home.
        if(Win32Util.isInstalled()) {
            return Win32Util.getPersonalDocumentsFolder();
        }

        return System.getProperty("user.home");
    }

    /** Is used to save program data files from the perspective of the all users of the
     *  system, not the current user. This is different than the used documents folder.
     *
     *  Returns:
     *  Windows: the All Users documents folder
     *  All other platforms: user.home
     */
     public static String getAllUsersFilesDirectory() {
        // Outside native Windows support this is the cleansed user.home, so on such systems the
        // all-users and per-user locations coincide.
        if(Win32Util.isInstalled())
            return Win32Util.getAllUsersDocumentsFolder();

        return Fortify.cleanse(System.getProperty("user.home"));
    }
}
