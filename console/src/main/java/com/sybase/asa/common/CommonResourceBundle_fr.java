/*
 * Supplies French strings for the shared dialog keys, which ResourceBundle.getBundle picks through
 * the _fr suffix for French locales; any key absent here falls back to the default bundle.
 */
package com.sybase.asa.common;

import java.util.ListResourceBundle;

public class CommonResourceBundle_fr extends ListResourceBundle {

    final static Object[][] contents = { 
        { "USERID_LABEL", "ID utilisateur :" }, //$NON-NLS-1$, $NON-NLS-2$
        { "OLD_PWD_LABEL", "&Ancien mot de passe :" }, //$NON-NLS-1$, $NON-NLS-2$
        { "NEW_PWD_LABEL", "&Nouveau mot de passe :" }, //$NON-NLS-1$, $NON-NLS-2$
        { "CONFIRM_PWD_LABEL", "&Confirmation :" }, //$NON-NLS-1$, $NON-NLS-2$
        { "BTTN_OK", "OK" }, //$NON-NLS-1$,$NON-NLS-2$
        { "BTTN_CANCEL", "Annuler" }, //$NON-NLS-1$,$NON-NLS-2$
        { "PASSWORDS_DONT_MATCH", "Le mot de passe n'a pas été correctement confirmé. Assurez-vous que les deux mots de passe saisis sont identiques." }, //$NON-NLS-1$, $NON-NLS-2$
        { "FULL_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd ou soci\u00e9t\u00e9 affili\u00e9e Example Software\nTous droits r\u00e9serv\u00e9s." }, //$NON-NLS-1$, $NON-NLS-2$
        { "SHORT_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd ou soci\u00e9t\u00e9 affili\u00e9e Example Software\nTous droits r\u00e9serv\u00e9s." }, //$NON-NLS-1$, $NON-NLS-2$
        
        // Search field
        { "SEARCHFIELD_SEARCH", "Rechercher" } //$NON-NLS-1$, $NON-NLS-2$


    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
