/*
 * Defines the string keys shared by every text completer bundle and adds two lookup helpers on top
 * of ListResourceBundle. getBundle loads the bundle for the default locale from the
 * TextCompleterResources family. get and getFormatted turn a missing entry into the key text
 * instead of an exception. Each key's value equals its own constant name, so a missing entry shows
 * that name on screen.
 */
package com.welredex.textCompleter;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

abstract class TextCompleterResourcesBase
    extends ListResourceBundle
{
    /**
     * These values are the keys stored in each bundle's table and matched by ResourceBundle, so
     * two constants with the same value would read the same entry.
     */
    static final String EMPTY_LIST_ITEM                     = "EMPTY_LIST_ITEM";
    
    static final String OBJECT_WITH_DOTTED_QUALIFIER        = "OBJECT_WITH_DOTTED_QUALIFIER";
    static final String OBJECT_WITH_QUALIFIER               = "OBJECT_WITH_QUALIFIER";
    
    static final String CUSTOMIZER_TITLE                    = "CUSTOMIZER_TITLE";
    
    static final String SHOW_SYSTEM_OBJECTS                 = "SHOW_SYSTEM_OBJECTS";
    static final String SHOW_OWNER_NAMES                    = "SHOW_OWNER_NAMES";
    static final String SHOW_TOOLTIPS                       = "SHOW_TOOLTIPS";
    static final String QUOTE_IDENTIFIERS                   = "QUOTE_IDENTIFIERS";
    static final String AUTOMATICALLY_COMPLETE_TEXT         = "AUTOMATICALLY_COMPLETE_TEXT";
    static final String TABLE_OWNED_BY                      = "TABLE_OWNED_BY";
    static final String GLOBAL_TEMPORARY_TABLE_OWNED_BY     = "GLOBAL_TEMPORARY_TABLE_OWNED_BY";
    static final String PROCEDURE_OWNED_BY                  = "PROCEDURE_OWNED_BY";
    static final String VIEW_OWNED_BY                       = "VIEW_OWNED_BY";
    static final String COLUMN_IN_TABLE                     = "COLUMN_IN_TABLE";
    static final String GLOBAL_TEMPORARY_TABLE              = "GLOBAL_TEMPORARY_TABLE";
    static final String TABLE                               = "TABLE";
    static final String VIEW                                = "VIEW";
    static final String COLUMN_IN_TABLE_WITH_OWNER          = "COLUMN_IN_TABLE_WITH_OWNER";
    static final String SYSTEM_TABLE                        = "SYSTEM_TABLE";
    static final String SYSTEM_TABLE_OWNED_BY               = "SYSTEM_TABLE_OWNED_BY";
    static final String MATERIALIZED_VIEW                   = "MATERIALIZED_VIEW";
    static final String MATERIALIZED_VIEW_OWNED_BY          = "MATERIALIZED_VIEW_OWNED_BY";
    static final String SYSTEM_VIEW                         = "SYSTEM_VIEW";
    static final String SYSTEM_VIEW_OWNED_BY                = "SYSTEM_VIEW_OWNED_BY";
    
    static final String OPEN_AUTOMATICALLY_TITLE            = "OPEN_AUTOMATICALLY_TITLE";
    static final String OPEN_AUTOMATICALLY_TEXT             = "OPEN_AUTOMATICALLY_TEXT";
    static final String OPEN_AUTOMATICALLY_CB               = "OPEN_AUTOMATICALLY_CB";
    static final String COMPLETE_BRACKETS_AND_STRINGS_CB    = "COMPLETE_BRACKETS_AND_STRINGS_CB";
    
    static final String COMPLETE_AUTOMATICALLY_TITLE        = "COMPLETE_AUTOMATICALLY_TITLE";
    static final String COMPLETE_AUTOMATICALLY_TEXT         = "COMPLETE_AUTOMATICALLY_TEXT";
    static final String COMPLETE_AUTOMATICALLY_CB           = "COMPLETE_AUTOMATICALLY_CB";
    
    static final String OTHER_OPTIONS_TITLE                 = "OTHER_OPTIONS_TITLE";
    
    static final String SYNTAX_N                            = "SYNTAX_N";
    static final String SQL_FUNCTION                        = "SQL_FUNCTION";
    static final String METHOD                              = "METHOD";
    static final String SQL_STATEMENT                       = "SQL_STATEMENT";
    static final String ISQL_STATEMENT                      = "ISQL_STATEMENT";
    static final String SQL_KEYWORD                         = "SQL_KEYWORD";
    
    static final String OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME = "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME";
    static final String ENTER_KEY_SELECTS_TEXT              = "ENTER_KEY_SELECTS_TEXT";
    static final String FILE_SIZE                           = "FILE_SIZE";
    static final String FILE_LAST_MODIFIED                  = "FILE_LAST_MODIFIED";
    static final String USER_OR_ROLE                        = "USER_OR_ROLE";
    
    static TextCompleterResourcesBase getBundle()
    {
        TextCompleterResourcesBase resourceBundle = null;
	
        try
        {
            // The base name lets ResourceBundle pick the locale variant by its usual search, for
            // example TextCompleterResources_de for a German default locale, with
            // TextCompleterResources as the final fallback. The cast holds because both classes
            // extend this one.
            resourceBundle = (TextCompleterResourcesBase) ResourceBundle.getBundle("com.welredex.textCompleter.TextCompleterResources");
        }
        catch (MissingResourceException e)
        {
            // With assertions enabled, a missing bundle stops here with the exception's message;
            // with them disabled, resourceBundle stays null and null is returned.
            assert false : "\n" +
            "Internal Error! Could not find TextCompleter resource bundle." +
            "\n" +
            e.getMessage();
        }
        
        return resourceBundle;
    }
    
    /**
     * Gets the string resource, or if not present simply returns the key's value.
     * @param key The key whose string should be retrieved.
     */
    String get(String key)
    {
        String s;
        
        try
        {
            // getString searches this bundle and then its parents, so a German lookup falls back
            // to the English table before it throws.
            s = super.getString(key);
        }
        catch(MissingResourceException e)
        {
            // Returning the key means a missing entry shows its constant name; for example,
            // get("TABLE") yields "TABLE" if no bundle in the chain defines it.
            s = key;
        }
        
        return s;
    }
    
    /**
     * Gets the formatted string resource, or if not present formats the key's value.
     * @param key The key whose string should be retrieved.
     */
    String getFormatted(String key, Object... args)
    {
        // Lookup happens first, so a missing pattern is formatted from the key text itself and the
        // call still yields a string.
        return SybMessageFormat.format(get(key), args);
    }
}
