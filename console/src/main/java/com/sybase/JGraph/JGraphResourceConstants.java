/*
 * Names the 14 message keys that the customization page and every bundle use; as interface fields
 * they are implicitly public static final, and classes that implement this interface use them
 * unqualified. A lookup finds text only for a key that a bundle lists.
 */
package com.sybase.JGraph;

/**
 * Constants for all JGraph resources 
 */
public interface JGraphResourceConstants
{
    // Customization
    String STR_CUST_TITLE               = "customizer.title";
    String STR_COL_CMBO_CUST            = "customize_dialog.color_choice_combobox.custom";
    
    /**
     * Bundles refer to these constants rather than to the strings, so a value can change freely as
     * long as it stays unique among the keys.
     */
    String STR_CUST_BG_COL_LABL         = "default_customizer.bg_color";
    String STR_CUST_TEXT_COL_LABL       = "default_customizer.text_color";
    String STR_CUST_LINE_COL_LABL       = "default_customizer.line_color";
    String STR_CUST_SEL_BG_COL_LABL     = "default_customizer.selected_bg_color";
    String STR_CUST_SEL_TEXT_COL_LABL   = "default_customizer.selected_text_color";
    String STR_CUST_NODE_BG_COL_LABL    = "default_customizer.node_bg_color";
    String STR_CUST_NODE_TEXT_COL_LABL  = "default_customizer.node_text_color";
    
    String STR_CUST_MENU                = "global_popup.customize_caption";
        
    // popup
    String STR_NODE_MOVE_MENU           = "node_popup.move_caption";
    String STR_NODE_RES_MENU            = "node_popup.resize_caption";

    String STR_CONN_MOVE_O_MENU         = "connection_popup.move_origin_caption";
    String STR_CONN_MOVE_D_MENU         = "connection_popup.move_destination_caption";
}
