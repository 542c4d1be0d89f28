/*
 * Holds the message keys and lookup helpers that the chooser's resource bundles share. getBundle
 * loads the bundle by class name, get turns a key into text, and getFormatted passes that text
 * through SybMessageFormat with one or two arguments.
 */
package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

abstract class SybFileChooserResourcesBase extends ListResourceBundle {
    static final String ERR_FILE_NOT_FOUND = "FileNotFound";
    static final String OVERWRITE_PROMPT = "OverwritePrompt";
    static final String OPEN_TITLE = "OpenTitle";
    static final String SAVE_TITLE = "SaveTitle";
    static final String ILLEGAL_CHARACTER_IN_FILE_NAME = "IllegalCharacterInFileName";
    static final String OK = "OK";
    static final String CANCEL = "Cancel";
    static final String DEFAULT_FOLDER_CHOOSER_TITLE = "DefaultFolderChooserTitle";

    /**
     * If the bundle cannot be found and assertions are disabled, this returns null instead of
     * throwing.
     */
    static SybFileChooserResourcesBase getBundle() {
        SybFileChooserResourcesBase bundle = null;

        try {
            ResourceBundle b = ResourceBundle.getBundle("com.sybase.util.SybFileChooserResources");
            assert (b instanceof SybFileChooserResourcesBase) : "Internal Error! Bundle " + b.getClass().toString() + " isn't derived from SybFileChooserResourcesBase";
            bundle = (SybFileChooserResourcesBase) b;
        } catch (MissingResourceException mre) {
            assert false : "\nInternal Error! Could not find SybFileChooser resource bundle.\n" + mre.getMessage();
        }

        return bundle;
    }

    /**
     * A missing key returns the key itself, so get("OpenTitle") with no entry yields "OpenTitle"
     * rather than an exception.
     */
    String get(String key) {
        String value;
        try {
            value = super.getString(key);
        } catch (MissingResourceException mre) {
            value = key;
        }
        return value;
    }

    String getFormatted(String key, String p1) {
        return SybMessageFormat.format(this.get(key), new Object[]{p1});
    }

    String getFormatted(String key, String p1, String p2) {
        return SybMessageFormat.format(this.get(key), new Object[]{p1, p2});
    }

    /**
     * An empty value makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    char getChar(String key) {
        String result = this.get(key);
        return result.charAt(0);
    }
}
