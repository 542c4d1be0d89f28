package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resources class for command line errors
 * <p>
 * <b>Note About The Resource ID (M1, M2, M3...) Values</b>
 * <p>
 * The localization-specific subclasses (CommandLineResources_xx, where 'xx' is
 * the standard abbreviation for the localization prefix) use the same resource ID's.
 */
public abstract class CommandLineResourcesBase
    extends ListResourceBundle
{
    /**
     * The literal keys used elsewhere must match these; every locale table supplies one entry per
     * key.
     */
    static final String ERR_UNRECOGNIZED_OPTION					 = "M1";
    static final String ERR_INCOMPLETE_OPTION					 = "M2";
    static final String ERR_COULD_NOT_DECRYPT_COMMAND_FILE		 = "M3";
    static final String ERR_COULD_NOT_FIND_COMMAND_FILE			 = "M4";
    static final String ERR_COULD_NOT_READ_COMMAND_FILE			 = "M5";
    static final String ERR_OPTION_REQUIRES_INTEGER_ARGUMENT	 = "M6";
    static final String ERR_SYNTAX_ERROR						 = "M7";
    static final String ERR_ELIF_WITHOUT_IF						 = "M8";
    static final String ERR_ELSE_FOUND_WITHOUT_IF				 = "M9";
    static final String ERR_ENDIF_FOUND_WITHOUT_IF				 = "M10";
    static final String ERR_SYNTAX_ERROR_NEAR					 = "M11";
    static final String ERR_MESSAGE_WITH_FILE_AND_LINE_NUMBER	 = "M12";

    /**
     * Returns null when no bundle loads, and callers then fail with NullPointerException.
     */
    public static CommandLineResourcesBase getBundle()
    {
        CommandLineResourcesBase resources = null;
        try
        {
            resources = (CommandLineResourcesBase)ResourceBundle.getBundle("com.sybase.util.CommandLineResources");
        }
        catch (MissingResourceException e)
        {
        }
	return resources;
    }
    
    /**
     * Missing keys give the key itself back; with args, the message is formatted with
     * SybMessageFormat.
     */
    public String get (String key, Object... args)
    {
    	String value = null;
    	try
    	{
    		if (args != null)
    			value = SybMessageFormat.format(getString(key), args);
    		else
    			value = super.getString(key);
    	}
    	catch (MissingResourceException e) {
    		// Not found, so return the key:
    		value = key;
    	}
    	return value;
    }
}
