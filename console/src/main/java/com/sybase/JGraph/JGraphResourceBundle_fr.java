/*
 * Supplies the French text for the JGraph message keys, picked by ResourceBundle for French
 * locales, with the base JGraphResourceBundle as fallback for any key not found here.
 */
package com.sybase.JGraph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for JGraph
 */
public class JGraphResourceBundle_fr extends ListResourceBundle 
                                      implements JGraphResourceConstants
{
    
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Covers all 14 keys in the base bundle's order; labels keep a space before the colon, and
     * each '&' is placed on a letter of the French wording, such as "Dépla&cer" for the move
     * caption.
     */
    static final Object[][] contents = 
    {

        // Customization
        {STR_CUST_TITLE, "Couleurs du diagramme"},
        {STR_COL_CMBO_CUST, "Personnalisées"},

        {STR_CUST_BG_COL_LABL, "&Arrière-plan :"},
        {STR_CUST_TEXT_COL_LABL, "&Texte :"},
        {STR_CUST_LINE_COL_LABL, "&Lignes :"},
        {STR_CUST_SEL_BG_COL_LABL, "Arrière-plan &sélectionné :"},
        {STR_CUST_SEL_TEXT_COL_LABL, "Texte sél&ectionné :"},
        {STR_CUST_NODE_BG_COL_LABL, "Arrière-plan du &noeud :"},
        {STR_CUST_NODE_TEXT_COL_LABL, "Texte du n&oeud :"},
        
        {STR_CUST_MENU, "&Personnaliser..."},
        
        // Popup
        {STR_NODE_MOVE_MENU, "Dépla&cer"},
        {STR_NODE_RES_MENU, "&Redimensionner"},

        {STR_CONN_MOVE_O_MENU, "Déplacer l'ori&gine"},
        {STR_CONN_MOVE_D_MENU, "Déplacer la dest&ination"},

    };
}
