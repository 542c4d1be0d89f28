/*
 * Base for the locale-specific key-name bundles. Each subclass supplies a contents table, and a
 * key missing from it falls through to the platform AWT resource bundle, which the constructor
 * sets as parent. getBundle loads the locale-matched subclass and returns null when none is found.
 * get returns the key itself when no bundle in the chain has a value.
 */
package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * KeyNameResourcesBase
 */
public abstract class KeyNameResourcesBase extends ListResourceBundle
{
    static final String BREAK = "AWT.cancel";
    static final String COMMA = "AWT.comma";
    static final String PERIOD = "AWT.period";
    static final String SLASH = "AWT.slash";

    /**
     * This field initializer runs before the constructor body, so the parent bundle is already
     * loaded when setParent uses it.
     */
    private ResourceBundle _defaultAWTBundle = ResourceBundle.getBundle("sun.awt.resources.awt");

    public KeyNameResourcesBase()
    {
        super();       
        setParent(_defaultAWTBundle);  
    }

    public static KeyNameResourcesBase getBundle()
    {
        KeyNameResourcesBase retVal = null;
        try
        {
            retVal = (KeyNameResourcesBase) ResourceBundle.getBundle("com.sybase.util.KeyNameResources");
        }
        catch (MissingResourceException exc)
        {
            retVal = null;
        }
        return retVal;
    }
    
    String get(String key)
    {
    	String translation = null;
    	
    	try
    	{
    		translation = super.getString(key);
    	}
    	catch(MissingResourceException e)
    	{
    		// no translation exists for this key -- return the key itself
    		translation = key;
    	}
    	
    	return translation;
    }
}
