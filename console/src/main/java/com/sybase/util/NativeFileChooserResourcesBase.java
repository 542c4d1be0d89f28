/*
 * Shared base for the NativeFileChooser message bundles. getBundle loads the locale-matching
 * NativeFileChooserResources subclass through ResourceBundle. The instance methods look up a key,
 * fall back to the key text itself when it has no entry, and pass the result with its arguments to
 * SybMessageFormat.
 */
package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

abstract class NativeFileChooserResourcesBase extends ListResourceBundle
{
    //- defines ---------------------------------------------------------------
    static final String ERR_FILE_NOT_FOUND = "{0}\nFile not found.\nPlease verify the correct file name was given.";
    /**
     * Keys used in every subclass's contents table; since get returns the key when no entry
     * exists, a missing ERR_FILE_NOT_FOUND entry still yields its full message, while a missing
     * OVERWRITE_PROMPT yields just that key.
     */
    static final String OVERWRITE_PROMPT = "OverwritePrompt";

    //- static methods --------------------------------------------------------
    static NativeFileChooserResourcesBase getBundle()
    {
        NativeFileChooserResourcesBase bundle;
        try
        {
            // The lookup follows ResourceBundle's locale rules, e.g. a German default locale loads
            // NativeFileChooserResources_de.
            ResourceBundle rb = ResourceBundle.getBundle("com.sybase.util.NativeFileChooserResources");
            assert (rb instanceof NativeFileChooserResourcesBase) : "Internal Error! Bundle " + rb.getClass().toString() + " isn't derived from NativeFileChooserResourcesBase";
            bundle = (NativeFileChooserResourcesBase) rb;
        }
        catch (MissingResourceException x)
        {
            assert false : "\nInternal Error! Could not find NativeFileChooser resource bundle.\n" + x.getMessage();
            // With assertions disabled, a missing bundle yields null rather than an exception.
            bundle = null;
        }
        return bundle;
    }

    //- non-static methods ----------------------------------------------------
    String get(String key)
    {
        String str;
        try
        {
            str = super.getString(key);
        }
        catch (MissingResourceException x)
        {
            // A key with no entry is returned as is instead of throwing.
            str = key;
        }
        return str;
    }
    
    String getFormatted(String key, String arg)
    {
        String args[] = new String[1];
        args[0] = arg;
        // arg becomes argument 0 of the pattern from get, filling {0}.
        return SybMessageFormat.format(get(key), (Object[])args);
    }

    String getFormatted(String key, String arg1, String arg2)
    {
        String[] args = new String[2];
        args[0] = arg1;
        args[1] = arg2;
        return SybMessageFormat.format(get(key), (Object[])args);
    }

    char getChar(String key)
    {
        // First character of the value; an empty value throws StringIndexOutOfBoundsException.
        return get(key).charAt(0);
    }
}
