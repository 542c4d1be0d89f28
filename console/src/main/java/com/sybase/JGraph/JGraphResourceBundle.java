/*
 * Supplies the default English text for every JGraph message key; ResourceBundle falls back to
 * this bundle for any locale without its own bundle, or for any key a locale bundle lacks.
 */
package com.sybase.JGraph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for JGraph
 */
public class JGraphResourceBundle extends ListResourceBundle 
                                      implements JGraphResourceConstants
{
    
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a key from JGraphResourceConstants with its text, covering all 14 keys; the
     * '&' in each caption is kept in the text as written.
     */
    static final Object[][] contents = 
    {

        // Customization
        {STR_CUST_TITLE, "Diagram Colors"},
        {STR_COL_CMBO_CUST, "Custom"},

        {STR_CUST_BG_COL_LABL, "&Background:"},
        {STR_CUST_TEXT_COL_LABL, "&Text:"},
        {STR_CUST_LINE_COL_LABL, "&Lines:"},
        {STR_CUST_SEL_BG_COL_LABL, "&Selected background:"},
        {STR_CUST_SEL_TEXT_COL_LABL, "S&elected text:"},
        {STR_CUST_NODE_BG_COL_LABL, "&Node background:"},
        {STR_CUST_NODE_TEXT_COL_LABL, "N&ode text:"},
        
        {STR_CUST_MENU, "&Customize..."},
        
        // Popup
        {STR_NODE_MOVE_MENU, "&Move"},
        {STR_NODE_RES_MENU, "&Resize"},

        {STR_CONN_MOVE_O_MENU, "Move &origin"},
        {STR_CONN_MOVE_D_MENU, "Move &destination"},

    };
}
