package com.welredex.helpManager;

import com.sybase.util.SybMessageFormat;

import java.io.File;
import java.security.AccessControlException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The FactoryHelp class returns a HelpViewer object to display an online help topic.
 * <p>HelpViewer features include:
 * <li> Shows the help in the current locale automatically, if possible, otherwise,
 * shows the help in English.
 * <li> Displays error condition messages in localized dialog boxes.
 *
 * <p>The map file is named <i>baseName</i><i>lang</i><i>version</i>.map and is looked up
 * in the given directory, in its eclipse/plugins subdirectory and in its
 * <i>lang</i>/htmlhelp subdirectory.
 * <p>There is only one HelpViewer object per JVM for a given map file.
 * <p>Use of FactoryHelp:<br>
 * <blockquote><pre>
 Example for HelpViewer:
 How to initialize HelpViewer:

   HelpViewer page_help = null;
   try {
      page_help = FactoryHelp.getHelpViewer(dir, "displayFile", "my module 100");
   }
   catch (Exception ex) {
   }

 To call online help:

   if (page_help != null) page_help.showHelpIndex(TOPIC_HELP_MAIN);
</pre></blockquote>
 * <p>
 * To create a HelpViewer that displays help topics from a DCX web site: <br>
 * <blockquote><pre>
 * page_help = FactoryHelp.getDCXHelpViewer(version);
 * </pre></blockquote>
 * <p>
 * To cleanup a HelpViewer's resources: <br>
 * <blockquote><pre>
 * FactoryHelp.disposeOfViewer(page_help);
 * </pre></blockquote>
 */
public class FactoryHelp {
    private static Properties _sysprop = null;
    private static String _propfilepath = null;
    private static ResourceBundle _bundle = null;
    private static final String SYS_PROPNAME_USER_HOME    ="user.home";
    /* true means system properties are not accessible (e.g. in an applet), false means run alone in the JVM */
    private static boolean _isApplet = false;
    /**
     * This caches viewers by the absolute map file path, so each map file has one viewer per JVM.
     */
    private static Hashtable _tableViewer = null;

    static {
        // When reading system properties is denied, as in an applet, empty properties are used
        // instead.
        try {
        	_sysprop = System.getProperties();
        	_isApplet = false;
        } catch (AccessControlException ex) {
            _isApplet = true;
            _sysprop = new Properties();
        }
        _tableViewer = new Hashtable();
    }

    /** Returns a HelpViewer for the default language, falling back to English.
     * @param path Path of the .map file(s).
     * @param baseName First part of the file name of the map file preceding any language code.
     * @param version Part of the file name of the map file following the language code.
     * @throws HelpNotFoundException
     * @return HelpViewer An object with functional help.
     */
    public static HelpViewer getHelpViewer(String path, String baseName, String version)
    throws HelpNotFoundException {
    	return getHelpViewer(path, baseName, version, true);
    }
    
    /** Returns a HelpViewer for the default DCX site and language.
     * @param version Version of the product.
     * @throws HelpNotFoundException
     * @return HelpViewer An object with functional help.
     */
    public static HelpViewer getDCXHelpViewer(String version)
    throws HelpNotFoundException {
    	return getDCXHelpViewer(HelpViewer.DEFAULT_SITE, HelpViewer.DEFAULT_PRODUCT_ID, version);
    }
    
    /** Returns a HelpViewer for the given DCX site and the default language.
     * @param site DCX site to use when retrieving DCX online help.
     * @param product_id product id part of the help URL on the specified site. (Ex: "sa")
     * @param version Version of the product.
     * @throws HelpNotFoundException
     * @return HelpViewer An object with functional help.
     */
    public static HelpViewer getDCXHelpViewer(String site, String product_id, String version)
    throws HelpNotFoundException {
        // Only the language code is used, for example "de" from de_CH.
        String lang = Locale.getDefault().getLanguage(); // get default language
    	HelpViewer helpviewer = null;
    	try{
    		helpviewer = new com.welredex.helpManager.HelpViewer(site, product_id, version, lang);
    	} catch(HelpNotFoundException  hnfe) {
    		// The fallback always uses the default site and product id in English, whatever site
    		// was requested. If that also fails, the exception propagates.
    		helpviewer = new com.welredex.helpManager.HelpViewer(version, "en");
    	}

    	return helpviewer;
    }

    /** Returns a HelpViewer for the default language, optionally falling back to English.
     * @param path Path of the .map file(s).
     * @param baseName First part of the file name of the map file preceding any language code.
     * @param version Part of the file name of the map file following the language code.
     * @param use_fallback_lang true to fall back to English if the default language is not available.
     * @throws HelpNotFoundException
     * @return HelpViewer An object with functional help, or exception if resources are not available.
     */
    public static HelpViewer getHelpViewer(String path, String baseName, String version, boolean use_fallback_lang)
    throws HelpNotFoundException {
    	// The separator is appended so that the file names built later join correctly, for example
    	// "docs" becomes "docs/". A null path becomes empty, meaning the current directory.
    	if (path == null)
    		path = "";
    	else if (!path.endsWith(File.separator))
    		path += File.separator;
    	if (baseName == null)
    		baseName = "";
    	if (version == null)
    		version = "";
        String lang = Locale.getDefault().getLanguage(); // get default language
    	HelpViewer helpviewer = null;
    	// A null name means no map file exists. The HelpViewer constructor then throws, which
    	// triggers the fallback.
    	String map_file_name = getMapFileName(path, baseName, lang, version);
        if (map_file_name!=null) {
            helpviewer = (HelpViewer)_tableViewer.get(map_file_name);
            if (helpviewer!=null) return helpviewer;
        }
        
        try{
    		helpviewer = _getHelpViewer(map_file_name, path, lang);
    	} catch(HelpNotFoundException  hnfe) {
    		// The fallback result is cached under the English map file name, not the
    		// default-language one.
    		if (use_fallback_lang) {
	    		String fallback_lang = "en";
	        	map_file_name = getMapFileName(path, baseName, fallback_lang, version);
	            if (map_file_name!=null) {
	                helpviewer = (HelpViewer)_tableViewer.get(map_file_name);
	                if (helpviewer!=null) return helpviewer;
	            }
	        	helpviewer = _getHelpViewer(map_file_name, path, fallback_lang);
    		} else
	    		throw new HelpNotFoundException(hnfe.getMessage(), hnfe.getDetailMessage());
    	}
        if (helpviewer!=null) {
            // A null map name can be stored here only as a key, and Hashtable rejects null keys.
            // The constructor has already thrown in that case, though.
            _tableViewer.put(map_file_name, helpviewer);
        }
        return helpviewer;
    }
    
    static String getMapFileName(String path, String baseName, String lang, String version) {
        // For example, baseName "help", lang "de" and version "17" give "helpde17.map".
        String map_file_name = baseName + lang + version + ".map";
        File map_file = new File(path + map_file_name);
        if (map_file.exists()) return map_file.getAbsolutePath();
        // The directories are searched in order: path itself, then path/eclipse/plugins, then
        // path/lang/htmlhelp.
        map_file = new File(path + "eclipse" + File.separator + "plugins" + File.separator + map_file_name);
        if (map_file.exists()) return map_file.getAbsolutePath();
        map_file = new File(path + lang + File.separator + "htmlhelp" + File.separator + map_file_name);
        if (map_file.exists()) return map_file.getAbsolutePath();
        return null;
    }
    
    private static HelpViewer _getHelpViewer(String map_file_name, String path, String lang)
    throws HelpNotFoundException {
		return new com.welredex.helpManager.HelpViewer(map_file_name, path, lang);
    }
    
    /** Returns true if system properties could not be read, as when running as an applet.
     * @return boolean Returns false for local applications. Returns true for web applications.
     */
    static boolean isApplet() {
    	return _isApplet;
    }

    /** Returns localized String based on key from the help manager resources.
     * Strings in HelpManagerResourceBundle_xx.properties may contain tokens {0} and {1}.
     * @param key The key to lookup in the resource bundle.
     * @return String A String containing the localized string in the current locale.
     */
    static String getLocalizedString(String key) {
    	return getLocalizedString(key,null, null);
    }
    
    /** Returns localized String based on key from the help manager resources.
     * Strings in HelpManagerResourceBundle_xx.properties may contain tokens {0} and {1}.
     * @param key The key to lookup in the resource bundle.
     * @param token0 Optional value to be substituted into the string for token {0}.
     * @return String A String containing the localized string in the current locale.
     */
    static String getLocalizedString(String key, String token0) {
    	return getLocalizedString(key, token0, null);
    }

    /** Returns localized String based on key from the help manager resources.
     * Strings in HelpManagerResourceBundle_xx.properties may contain tokens {0} and {1}.
     * @param key The key to lookup in the resource bundle.
     * @param token0 Optional value to be substituted into the string for token {0}.
     * @param token1 Optional value to be substituted into the string for token {1}.
     * @return String A String containing the localized string in the current locale.
     */
    static String getLocalizedString(String key, String token0, String token1) {
    	// The bundle is loaded lazily and cached once. The lookup uses the locale in effect at
    	// first use.
    	if (_bundle == null)
    		_bundle = ResourceBundle.getBundle("com.sybase.helpManager.HelpManagerResourceBundle");
    	try {
    		Object[] args = { token0, token1 };
    		return SybMessageFormat.format(_bundle.getString(key), args);
    	} catch (MissingResourceException e) {
    		// A missing key returns the key itself, so callers always get some text.
    		return key;
    	}
    }
    
    /** Releases resources of a HelpViewer, or NOPs if it is null.
     * @param helpviewer a help object returned by getHelpViewer()
     */
    public static void disposeOfViewer(HelpViewer helpviewer) {
        if (helpviewer!=null)
        	helpviewer.releaseResources();
    }
}
