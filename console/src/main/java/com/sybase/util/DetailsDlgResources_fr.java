package com.sybase.util;

import java.util.ListResourceBundle;

/**
 *  The French resource bundle contents.
 *
 */
public class DetailsDlgResources_fr extends ListResourceBundle implements DetailsDlgResConstants {

    /**
     * Each key from DetailsDlgResConstants needs an entry here; the "&" sets the mnemonic letter
     * shown in French labels.
     */
    static final Object[][] contents = new Object[][] {
        {OK_BTN, "OK"},
        {HELP_BTN, "Aide"},
        {COPY_TO_CLIPBOARD_BTN, "&Copier dans le Presse-papiers"},
        {SHOW_DETAILS_BTN, "&Afficher les détails"},
        {HIDE_DETAILS_BTN, "&Masquer les détails"},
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
