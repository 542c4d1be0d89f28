package com.sybase.sqldoc;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The base resource bundle of the documentation tool for all locales (SQLDocResources,
 * SQLDocResources_de, ...); a missing key reads as the key itself.
 */
public abstract class SQLDocResourcesBase extends ListResourceBundle {

    public static SQLDocResourcesBase getBundle() {
        // Loaded for the default locale. The cast throws if a locale's bundle does not extend this
        // class.
        return (SQLDocResourcesBase) ResourceBundle.getBundle("com.sybase.sqldoc.SQLDocResources");
    }

    public String get(String key) {
        try {
            return getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key itself, so a lookup never fails.
            return key;
        }
    }

    public String getFormatted(String key, Object... arguments) {
        // The lookup happens before formatting, so a missing key still yields a formatted string:
        // the key text.
        return SybMessageFormat.format(get(key), arguments);
    }
}
