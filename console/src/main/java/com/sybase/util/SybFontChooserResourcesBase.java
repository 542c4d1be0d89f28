package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource bundle base for the localized captions of the font chooser.
 */

abstract class SybFontChooserResourcesBase extends ListResourceBundle {
	
	static final String FONT_CHOOSER_CAPTION = "FontChooserCaption";
	static final String FONT_CHOOSER_FONT = "FontChooserFont";
	static final String FONT_CHOOSER_FONT_STYLE = "FontChooserFontStyle";
	static final String FONT_CHOOSER_FONT_SIZE = "FontChooserFontSize";
	static final String FONT_CHOOSER_OK = "FontChooserOK";
	static final String FONT_CHOOSER_CANCEL = "FontChooserCancel";
	static final String FONT_CHOOSER_SAMPLE = "FontChooserSample";
	static final String FONT_CHOOSER_REGULAR = "FontChooserRegular";
	static final String FONT_CHOOSER_ITALIC = "FontChooserItalic";
	static final String FONT_CHOOSER_BOLD = "FontChooserBold";
	static final String FONT_CHOOSER_BOLD_ITALIC = "FontChooserBoldItalic";
	static final String FONT_CHOOSER_ERROR_CAPTION = "FontErrorCaption";
	static final String FONT_CHOOSER_ERROR_INVALID_FONT_SIZE = "FontChooserErrorInvalidFontSize";
	
    /**
     * Returns null if the bundle is missing and assertions are disabled; callers then fail on
     * their first get().
     */
    static SybFontChooserResourcesBase getBundle()
    {
        SybFontChooserResourcesBase cm = null;
        try
        {
        	cm = (SybFontChooserResourcesBase)ResourceBundle.getBundle("com.sybase.util.SybFontChooserResources");
       
        }
        catch (MissingResourceException e)
        {
            assert (
            false)
                  : "\nInternal Error! Could not find SybFontChooser resource bundle.\n"
                                                                                                                                  + e.getMessage();
        }

        return cm;
    }
    
	/**
	* Gets the specified string from the default resource
	* 
	* @returns The string correspondng to the key, or the key itself if
	*		   there is no matching entry.
	*/
	String get(String key)
	{
		String s = null;
		try
		{
			s = super.getString(key);
		}
		catch (MissingResourceException e) {s = key;}
		
		return s;
	}

	/**
	* Gets the formatted message from the default resource
	* where the key contains single format element, ie. {0}.
	* 
	* @returns The localized message string formatted with the parameter.
	*/
	String getFormatted(String key, String p1)
	{
        String[] parms = {p1};
		return SybMessageFormat.format(get(key), (Object[]) parms);
	}

	String getFormatted(String key, String p1, String p2)
	{
        String[] parms = {p1, p2};
		String msgPattern = get(key);
		return SybMessageFormat.format(msgPattern, (Object[]) parms);
	}
    
	/**
	 * Throws StringIndexOutOfBoundsException if the resolved string is empty.
	 */
	char getChar(String key)
	{
		String sz = get(key);
		return sz.charAt(0);
	}
}
