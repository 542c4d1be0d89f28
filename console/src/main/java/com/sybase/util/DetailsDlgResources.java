package com.sybase.util;

import java.util.ListResourceBundle;

/**
 *  The resource bundle contents.
 *
 */
public class DetailsDlgResources extends ListResourceBundle implements DetailsDlgResConstants {

    /**
     * A leading "&" marks the mnemonic character; all five keys must be present or getString
     * throws MissingResourceException.
     */
    static final Object[][] contents = new Object[][] {
        {OK_BTN, "OK"},
        {HELP_BTN, "Help"},
        {COPY_TO_CLIPBOARD_BTN, "&Copy To Clipboard"},
        {SHOW_DETAILS_BTN, "&Show Details"},
        {HIDE_DETAILS_BTN, "&Hide Details"},
    };
    
    /**
     * Returns the contents object array.
     * 
     * @return The object array used to store the dialog's strings.
     */
    public Object[][] getContents(){
        return( contents );
    }

}
