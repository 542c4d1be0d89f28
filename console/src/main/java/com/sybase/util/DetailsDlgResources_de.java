package com.sybase.util;

import java.util.ListResourceBundle;

/**
 * The German resource bundle contents.
 *
 */
public class DetailsDlgResources_de extends ListResourceBundle implements DetailsDlgResConstants {

    /**
     * Each key from DetailsDlgResConstants needs an entry here; the "&" sets the mnemonic letter
     * shown in German labels.
     */
    static final Object[][] contents = new Object[][] {
        {OK_BTN, "OK"},
        {HELP_BTN, "Hilfe"},
        {COPY_TO_CLIPBOARD_BTN, "In Zwis&chenablage kopieren"},
        {SHOW_DETAILS_BTN, "&Details anzeigen"},
        {HIDE_DETAILS_BTN, "De&tails ausblenden"},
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
