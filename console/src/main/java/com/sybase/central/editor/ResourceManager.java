package com.sybase.central.editor;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ResourceManager {

    /**
     * Tries the locale given by system properties first, then the default locale, then the base
     * bundle. If the key is absent, the key itself is returned.
     */
    static String getI18NMessage(String resourceName) {
        ResourceBundle bundle = null;

        // The "language" and "country" properties take precedence over the JVM's user.language and
        // user.region.
        String _language
                = System.getProperty("language",
                System.getProperty("user.language", null));
        String _region
                = System.getProperty("country",
                System.getProperty("user.region", null));

        // try the user locale
        if (_language != null && _region != null) {
            try {
                bundle = ResourceBundle.getBundle(_baseResourceFile, new Locale(
                        _language, _region));
            }
            // don't care what it was about; we'll just move to the next choice
            catch (Exception ignore) {
            }
        }

        // try the default locale
        if (bundle == null) {
            try {
                bundle = ResourceBundle.getBundle(_baseResourceFile,
                        Locale.getDefault());
            }
            // don't care what it was about; we'll just move to the next choice
            catch (Exception ignore) {
            }
        }

        // try the bootstrap resource file
        if (bundle == null) {
            try {
                bundle = ResourceBundle.getBundle(_baseResourceFile);
            }
            // don't care what it was about; we'll just move to the next choice
            catch (Exception ignore) {
            }
        }

        // if all else fails, throw a nasty exception
        if (bundle == null) {
            // This is thrown only when not even the base bundle can be loaded.
            throw new MissingResourceException(
                    "Can't find resource for base name " + _baseResourceFile,
                    "", "");
        }

        try {
            return bundle.getString(resourceName);
        }
        catch (Exception ignore) {
        }

        // if all else fails, simply use the name passed in
        return resourceName;
    }


    /**
     * Destroys the <code>ResourceManager</code> instance.
     */
    static void destroy() {
    }


    // base name of the resource bundle

    private final static String _baseResourceFile
            = "com.sybase.central.editor.SCEditorResourceBundle";
}
