/*
 * Supplies German strings for the same ten keys as the default bundle, and
 * ResourceBundle.getBundle selects this class through its _de suffix for German locales.
 */
package com.sybase.asa.common;

import java.util.ListResourceBundle;

public class CommonResourceBundle_de extends ListResourceBundle {

    final static Object[][] contents = { 
        { "USERID_LABEL", "Benutzer-ID:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "OLD_PWD_LABEL", "&Altes Kennwort:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "NEW_PWD_LABEL", "&Neues Kennwort:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "CONFIRM_PWD_LABEL", "Kennwort &bestätigen:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "BTTN_OK", "OK" }, //$NON-NLS-1$,$NON-NLS-2$
        { "BTTN_CANCEL", "Abbrechen" }, //$NON-NLS-1$,$NON-NLS-2$
        { "PASSWORDS_DONT_MATCH", "Das Kennwort wurde nicht richtig bestätigt. Die beiden eingegebenen Kennwörter müssen identisch sein." }, //$NON-NLS-1$, $NON-NLS-2$
        { "FULL_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd or an Example Software affiliate company\nAll rights reserved." }, //$NON-NLS-1$, $NON-NLS-2$
        { "SHORT_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd or an Example Software affiliate company\nAll rights reserved." }, //$NON-NLS-1$, $NON-NLS-2$
        
        // Search field
        { "SEARCHFIELD_SEARCH", "Suchen" } //$NON-NLS-1$, $NON-NLS-2$


    };

    /**
     * ListResourceBundle calls this on first use and builds its lookup map from the returned
     * array.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
