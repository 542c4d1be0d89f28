/*
 * Supplies the German text for the JGraph message keys, picked by ResourceBundle for German
 * locales, with the base JGraphResourceBundle as fallback for any key not found here.
 */
package com.sybase.JGraph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for JGraph
 */
public class JGraphResourceBundle_de extends ListResourceBundle 
                                      implements JGraphResourceConstants
{
    
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * All 14 keys are listed in the base bundle's order; each '&' sits on a letter of the German
     * wording, such as "&Hintergrund", rather than on the English letter.
     */
    static final Object[][] contents = 
    {

        // Customization
        {STR_CUST_TITLE, "Diagrammfarben"},
        {STR_COL_CMBO_CUST, "Benutzerdefiniert"},

        {STR_CUST_BG_COL_LABL, "&Hintergrund:"},
        {STR_CUST_TEXT_COL_LABL, "&Text:"},
        {STR_CUST_LINE_COL_LABL, "&Linien:"},
        {STR_CUST_SEL_BG_COL_LABL, "&Ausgewählter Hintergrund:"},
        {STR_CUST_SEL_TEXT_COL_LABL, "Ausge&wählter Text:"},
        {STR_CUST_NODE_BG_COL_LABL, "&Knotenhintergrund:"},
        {STR_CUST_NODE_TEXT_COL_LABL, "Knotente&xt:"},
        
        {STR_CUST_MENU, "An&passen..."},
        
        // Popup
        {STR_NODE_MOVE_MENU, "&Verschieben"},
        {STR_NODE_RES_MENU, "&Größe ändern"},

        {STR_CONN_MOVE_O_MENU, "&Ursprung verschieben"},
        {STR_CONN_MOVE_D_MENU, "&Ziel verschieben"},

    };
}
