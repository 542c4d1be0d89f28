package com.sybase.helpManager;

import com.sybase.util.FileLocator;
import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;

import java.io.File;
import java.security.AccessControlException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The public help wrapper API. This is used to display help to 
 * the user. It will display help whether an application is being 
 * used as an applet, an application, or another JNLP 
 * (<code>Java Network Launch Protocol</code>) application.<p>
 * <b>Nota bene:</b> In order to display help, the help itself must be
 * created with Java Help tools (see the <i>Java Help Users Guide</i> for
 * details).
 * <p><b>Additional Help Viewers</b><p>
 * This class also supports <i>additional help viewers</i>.<p>
 * <b>Use of Additional Help Viewers</b><p>
 * Additional help viewers are created when a map file is found next to
 * the online book.<p>
 * Once this viewer is created, it is stored in a table and is queried by
 * its name. One convenient thing is that if the map file is not found,
 * &quot;en&quot; becomes the default locale.
 *
 * @see com.sybase.helpManager.HelpNotFoundException
 * @see com.sybase.helpManager.HelpViewer 
 */
public class FactoryHelp {
    /**
     * property instance representing local Java System environment
     */
    private static Properties   _sysprop          = null;

    /**
     * path to file containing help manager properties
     */
    private static String       _propfilepath     = null;
    /**
     * array of help viewer instances
     */
    private static SSIndex _arrViewer = new SSIndex(10);

    /**
     * standard application resource bundle accessor
     */
    private static ResourceBundle _bundle         = null;

    /**
     * constant string for the help manager properties file name
     */
    private static final String      FILENAME_USER_PROPERTIES = "helpManager999.lst";
    /**
     * constant string for the System id for user home directory
     */
    private static final String      SYS_PROPNAME_USER_HOME = "user.home";

    /**
     * True when reading system properties is denied, which is taken to mean running as an applet.
     */
    private static boolean _isApplet = false;

    /*  static initializer
    **          -
    **  Initialize all System environment mapping.
    */
    static {
        try {
            // Done once at class load; an empty Properties stands in when access is refused.
            _sysprop = System.getProperties();
            _isApplet = false;
        }
        catch (AccessControlException ex) {
            _isApplet = true;
            _sysprop = new Properties();
        }
        // Set here rather than at the field, whose declaration follows this block and has no
        // initializer to clear it.
        _tableViewer = new Hashtable<String,Object>();
    }

    /**
     * <code>FactoryHelp</code> default constructor
     */
    public FactoryHelp()
    {
    }


    // Cache of help viewers keyed by map file name, so that
    // a viewer need not be recreated
    private static Hashtable<String,Object> _tableViewer;



    /**
     * Creates a new HelpViewer with the specified
     * map file
     * @param suitePath Complete path in which to find the help
     * @param mapFileRoot Root of the map file name (defaultCsihmap) that 
     * specifies the entry point for the application
     * @param referenceRoot Root of the reference file name (defaultCsihmap)
     *
     * @exception HelpNotFoundException Help not found in any form
     * @return Created help viewer
     */
    public static HelpViewer getHelpViewer(String suitePath, String mapFileRoot, String referenceRoot)
        throws HelpNotFoundException
    {
        // Always allows the fallback to the "en" locale.
        return getHelpViewer(suitePath, mapFileRoot, referenceRoot, true);
    }

    
    /**
     * Creates a new HelpViewer with the specified
     * map file
     * @param suitePath Complete path in which to find the help
     * @param mapFileRoot Root of the map file name (defaultCsihmap) that 
     * specifies the entry point for the application
     * @param suffixRoot Suffix of the map file name
     * @param useFallbackLocale Use the default fallback locale ("en") if 
     * the current locale is not found
     *
     * @exception HelpNotFoundException Help not found in any form
     * @return Created help viewer
     */
    public static HelpViewer getHelpViewer(String suitePath, String mapFileRoot, String suffixRoot, boolean useFallbackLocale)
            throws HelpNotFoundException
    {
        if(suitePath == null) {
            suitePath = "";
        }
        else {
            // Ensures a trailing separator so map file names can be appended directly.
            suitePath = (suitePath.endsWith(File.separator)) ? suitePath : suitePath + File.separator;
        }
        if(mapFileRoot == null) {
            mapFileRoot = "";
        }
        if(suffixRoot == null) {
            suffixRoot = "";
        }

        // get the current locale
        String currentLocaleString = Locale.getDefault().getLanguage();

        // look in cache to see if it is already loaded
        String mapFileName = getMapFileName(suitePath, mapFileRoot, currentLocaleString, suffixRoot);
        // A null name means no map file was found for this locale, so the cache is skipped.
        if(mapFileName != null) {
            HelpViewer helpBook = (HelpViewer)_tableViewer.get(mapFileName);
            if(helpBook != null) {
                return helpBook;
            }
        }

        HelpViewer helpBook = null;
        try {
            // A null map file name still reaches the viewer, which decides whether that is an
            // error.
            helpBook = _getHelpViewer(mapFileName, suitePath, 
                                      currentLocaleString);
        }
        catch (HelpNotFoundException hnfEx) {
            // without fallback, report the failure for the current locale
            if(!useFallbackLocale) {
                // Rethrown as a new exception keeping the message and missing component of the
                // original.
                throw new HelpNotFoundException(hnfEx.getMessage(), hnfEx.missingComponent());
            }
            //  get fallback locale and try again
            currentLocaleString = "en";
            // The fallback repeats the same three-location search with "en", and its cache hit
            // returns before construction.
            mapFileName = getMapFileName(suitePath, mapFileRoot, currentLocaleString, suffixRoot);
            if(mapFileName != null) {
                HelpViewer cachedBook = (HelpViewer)_tableViewer.get(mapFileName);
                if(cachedBook != null) {
                    return cachedBook;
                }
            }
            helpBook = _getHelpViewer(mapFileName, suitePath, 
                                      currentLocaleString);
        }
        // Cached under the name that succeeded, which is the "en" name after a fallback.
        _tableViewer.put(mapFileName, helpBook);
        return helpBook;
    }

    /**
     * Return a string containing the full path to a map file.
     * @param suitePath Complete path in which to find the help
     * @param mapFileRoot Root of the map file name (defaultCsihmap) that 
     * specifies the entry point for the application
     * @param localeString String that represents a language and optional country
     * combination (as defined in the ISO Language Code and ISO Country Code standards
     * @param suffixRoot Suffix appended to the map file name
     *
     * @return A string containing the map file name, or null if none is found
     */
    static String getMapFileName(String suitePath, String mapFileRoot, String localeString, String suffixRoot) 
    {
        String mapFileName = "";

        // first - check if help is located on classicLocation
        mapFileName = mapFileRoot+localeString+suffixRoot+".map";
        // Locations are tried in order and the first existing file wins; with an empty suite path
        // this is relative to the working directory.
        File file = new File(suitePath+mapFileName);
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        // second - check if help is in eclipse standard location 
        file = new File(suitePath + "eclipse"+File.separator 
                        + "plugins" + File.separator + mapFileName);
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        // third - check if help is on l/c/htmlHelp location
        file = new File(suitePath + localeString + File.separator
                        + "htmlhelp" + File.separator + mapFileName);
        if(file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Creates a new HelpViewer with the specified
     * map file
     * @param mapFileName Location that maps into the help
     * @param suitePath Complete path in which to find the help
     * @param currentLocaleString String representing current locale 
     *
     * @return IHelpViewer allowing full and contextual help to be displayed
     * @exception HelpNotFoundException Help not found in any form
     */
    private static HelpViewer _getHelpViewer(String mapFileName, String suitePath, 
        String currentLocaleString) 
        throws HelpNotFoundException 
    {
        return new HelpViewer(mapFileName, suitePath, currentLocaleString);
    }

    /**
     * Display help viewer using default locale.
     * This calls the getViewer method with <code>
     * viewerFileRoot</code> containing the filename
     * of the first section of the Help Set file 
     * (suffix (_de,_en,_fr... is added), <code>
     * helpSetFileName</code>
     * as the complete string name of the Help Set file
     * (with .hs suffix) and <code>localeChangeable</code>
     * as true.
     * @param libPath Complete path in which to find the help
     * @param viewerFileRoot Root name of <i>Help Set</i> file
     * @param suffixRoot SUffix to append to Help Set
     *
     * @return IHelpViewer allowing full and contextual help to be displayed
     * @exception HelpNotFoundException Help not found in any form
     */
    public static HelpViewer getViewer(String libPath, String viewerFileRoot, String suffixRoot)
        throws HelpNotFoundException
    {
        return getViewer(libPath, viewerFileRoot, suffixRoot,true);
    }

    /**
     * Creates a new HelpViewer for the default system locale.
     * If <code>localeChangeable</code> is true and the help for
     * that locale is not found, the "en" locale is tried instead.
     * If it is false, no fallback is attempted.
     * @param libPath Complete path in which to find the help
     * @param viewerFileRoot Root name of <i>Help Set</i> file
     * @param suffixRoot Suffix to append to Help Set
     * @param localeChangeable Can locale be changed
     *
     * @return IHelpViewer allowing full and contextual help to be displayed
     * @exception HelpNotFoundException Help not found in any form
     */
    public static HelpViewer getViewer(String libPath, String viewerFileRoot, String suffixRoot, boolean localeChangeable)
        throws HelpNotFoundException
    {
        if(libPath == null)
            libPath = "";
        if(viewerFileRoot == null)
            viewerFileRoot = "";
        if(suffixRoot == null)
            suffixRoot = "";

        // Only the language part of the default locale is used, never the country.
        String jarFilePath = getJarFileName(libPath, viewerFileRoot, Locale.getDefault().getLanguage(), suffixRoot);

        // The help set name inside the jar has no locale part, unlike the jar name.
        String helpSetFileName = viewerFileRoot + ".hs";

        HelpViewer viewer;
        try {
            viewer = getViewer(jarFilePath, helpSetFileName);
        }
        catch (HelpNotFoundException hnfEx) {
            //  get fallback locale and try again
            if(!localeChangeable) {
                throw new HelpNotFoundException(hnfEx.getMessage(), hnfEx.missingComponent());
            }
            // The fallback jar uses "en" while the help set name inside it stays the same.
            viewer = getViewer(getJarFileName(libPath, viewerFileRoot, "en", suffixRoot), helpSetFileName);
        }
        return viewer;
    }

    /**
     * Display help viewer using system default locale.
     * This creates the help viewer when the <code>libPath</code>
     * is null using the <code>helpSetFileName</code> string.
     * @param helpSetFileName Complete string name of <i>Help Set</i> file
     *
     * @return IHelpViewer allowing full and contextual help to be displayed
     * @exception HelpNotFoundException Help not found in any form
     */
    public static HelpViewer getViewer(String helpSetFileName)
        throws HelpNotFoundException
    {
        return getViewer(null, helpSetFileName);
    }

    /**
     * Display help viewer using system default locale.
     * This creates the help viewer when the <code>jarFileName</code>
     * and the <code>helpSetFileName</code> strings.
     * @param jarFileName Complete jar file name including locale string
     * @param helpSetFileName Complete string name of <i>Help Set</i> file
     *
     * @return IHelpViewer allowing full and contextual help to be displayed
     * @exception HelpNotFoundException Help not found in any form
     */
    public static HelpViewer getViewer(String jarFileName, String helpSetFileName)
        throws HelpNotFoundException
    {
        // Throws if the jar or help set is missing, before the cache is consulted.
        Dataset dSet = new Dataset(jarFileName, helpSetFileName);
        HelpViewer viewer = null;
        // find the item in the array based on the help
        // set name
        try {
            // Viewers are cached by help set name, so two jars holding the same help set name
            // share one viewer.
            viewer = (HelpViewer)_arrViewer.getItem(dSet.getHelpSetName());
        } catch (ItemNotFoundException infEx) {
            // The new viewer is added only after it was built without error.
            viewer = new HelpViewer(dSet);
            _arrViewer.addItem(viewer);
        }
        return viewer;
    }

    /**
     *	Interface query for applet help references.
     *
     *	@return		Does this implementation reference an applet?
     */
    static boolean isApplet() {
        return _isApplet;
    }
    
    /**
     * Interface accessor for the name of the Help Manager properties file.
     *
     * @return the property file location as given to the Help Manager.
     */
    static String getHMPropertiesFilepath()
    {
        // Created lazily once and then reused by both accessors.
        if(_propfilepath == null) {
            // located in the user configuration directory
            _propfilepath = Platform.getUserConfigurationDirectory(null) 
                + FactoryHelp.FILENAME_USER_PROPERTIES;
        }
        return _propfilepath;
    }
    
    /**
     * Interface accessor for the name of the Help Map File.
     *
     * @return the Help Map File location as given to the Help Manager.
     */
    static String getHelpMapFilepath()
    {
        // Returns the same path as the properties file accessor.
        if(_propfilepath == null) {
            // located in the user configuration directory
            _propfilepath = Platform.getUserConfigurationDirectory(null) 
                + FactoryHelp.FILENAME_USER_PROPERTIES;
        }
        return _propfilepath;
    }
    
    /**
     * Interface to accessor for localized error messages in this package.
     *
     * @return A localized message for the indicated error resource.
     */
    static String getLocalizedString(String key) {
        return getLocalizedString(key, null, null);
    }
    
    /**
     * Interface to accessor for localized error messages in this package.
     *
     * @return A localized message for the indicated error resource.
     */
    static String getLocalizedString(String key, String arg0) {
        return getLocalizedString(key, arg0, null);
    }
    
    /**
     * Interface to accessor for localized error messages in this package.
     *
     * @return A localized message for the indicated error resource.
     */
    static String getLocalizedString(String key, String arg0, String arg1) {
        
        // localize resource if not already done
        if (_bundle == null)
            _bundle = ResourceBundle.getBundle("com.sybase.helpManager.HelpManagerResourceBundle");

        try {
                Object[] argArray = { arg0, arg1 };
                // Absent arguments are passed as null in the argument array.
                return SybMessageFormat.format(_bundle.getString(key), argArray);
        }
        catch (MissingResourceException ex) {
            // A missing key yields the key itself, so callers always receive a non-null string.
            return key;
        }
    }

    /**
     * This message is to create all help file names based on
     * internationational rules.<br>
     * @param libPath Complete path in which to find the help
     * @param rootfile Root file name for all help files<br> fileroot+_de*
     * @param localeSpecifiedString String containing language and country (optional) (ie. _fr_ca)
     * @param suffixString Suffix appended to the jar file name
     * @return The path of the help jar file
     */
    public static String getJarFileName(String libPath, String rootfile, String localeSpecifiedString, String suffixString)
    {
        StringBuilder jarFileBuf = new StringBuilder();

        // A blank path adds nothing, leaving a name relative to the working directory.
        if((libPath != null) && (libPath.trim().length() > 0)) {
            jarFileBuf.append(libPath);
            if(!libPath.endsWith(File.separator)) {
                jarFileBuf.append(File.separator);
            }
        }
        
        jarFileBuf.append(rootfile);
        jarFileBuf.append(localeSpecifiedString);
        jarFileBuf.append(suffixString);
        // For root "help", locale "fr" and suffix "" this gives "helpfr.jar".
        jarFileBuf.append(".jar");
        File file = new File(jarFileBuf.toString());
        // The locator is consulted only for relative names that do not exist locally; if it finds
        // nothing the original path is kept.
        if(!file.exists() && !file.isAbsolute() && FileLocator.isInstalled()) {
            file = FileLocator.find(file.getName());
            if(file != null) {
                jarFileBuf.setLength(0);
                jarFileBuf.append(file.getAbsolutePath());
            }
        }
        return jarFileBuf.toString();
    }
    
    // has to be package only access for security reasons
    static void launchOnlineBooks(LinkLauncher link) {
        HelpViewer viewer;
        try {
            // A help set with no cached viewer is silently ignored.
            viewer = (HelpViewer)_arrViewer.getItem(link.getHelpSetName());
            viewer.launchOnlineBooks(link);
        } catch (ItemNotFoundException infEx) {
        }
    }
	
	
	    /**
	     * Destroy a help viewer and all its resources.  This marks the help Viewer's
	     * internal resources for garbage collection.  This is an exposed method
	     * used when the programmer wants to notify the API that the help dataset is
	     * no longer being used.
	     * @param helpBook This is the help system object reference to destroy.
	     */
	    public static void disposeOfViewer(HelpViewer helpBook) {
			// A null viewer is ignored; otherwise resources are released before it leaves the
			// cache.
			if (helpBook != null) {
			    helpBook.releaseResources();
				_arrViewer.removeItem(helpBook);
				_tableViewer.values().remove(helpBook);
			}
	    }

}
