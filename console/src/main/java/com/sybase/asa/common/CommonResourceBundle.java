/*
 * Supplies the default English strings for the shared console dialogs as key/value pairs, and
 * ResourceBundle.getBundle falls back to these entries for any key the locale's own subclass
 * lacks.
 */
package com.sybase.asa.common;

import java.util.ListResourceBundle;

public class CommonResourceBundle extends ListResourceBundle {

    /**
     * A key missing both here and in the locale's subclass makes getString throw
     * MissingResourceException, so keys read by the password dialog must stay spelled exactly as
     * it requests them.
     */
    final static Object[][] contents = { 
        { "USERID_LABEL", "User ID:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "OLD_PWD_LABEL", "&Old password:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "NEW_PWD_LABEL", "&New password:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "CONFIRM_PWD_LABEL", "&Confirm password:" }, //$NON-NLS-1$, $NON-NLS-2$
        { "BTTN_OK", "OK" }, //$NON-NLS-1$,$NON-NLS-2$
        { "BTTN_CANCEL", "Cancel" }, //$NON-NLS-1$,$NON-NLS-2$
        { "PASSWORDS_DONT_MATCH", "The password was not correctly confirmed. Ensure that the password and confirmation match exactly." }, //$NON-NLS-1$, $NON-NLS-2$
        { "FULL_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd or an Example Software affiliate company\nAll rights reserved." }, //$NON-NLS-1$, $NON-NLS-2$
        { "SHORT_COPYRIGHT", "Copyright \u00a9 2015 Example Software Ltd or an Example Software affiliate company\nAll rights reserved." }, //$NON-NLS-1$, $NON-NLS-2$
        
        // Search field
        { "SEARCHFIELD_SEARCH", "Search" } //$NON-NLS-1$, $NON-NLS-2$


    };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
