/*
 * Supplies the Chinese text for the JGraph message keys, picked by ResourceBundle for the zh_CN
 * locale, with the base JGraphResourceBundle as fallback for any key not found here.
 */
package com.sybase.JGraph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for JGraph - Chinese
 */
public class JGraphResourceBundle_zh_CN extends ListResourceBundle 
                                      implements JGraphResourceConstants
{
    
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Covers all 14 keys, written as Unicode escapes so the source stays ASCII; as in the Japanese
     * bundle, each '&' marker is a Latin letter in parentheses after the wording, such as "(&M)"
     * on the move caption.
     */
    static final Object[][] contents = 
    {

        // Customization
        {STR_CUST_TITLE, "\u56fe\u8868\u989c\u8272"},
        {STR_COL_CMBO_CUST, "\u81ea\u5b9a\u4e49"},
			
        {STR_CUST_BG_COL_LABL, "\u80cc\u666f(&B):"},
        {STR_CUST_TEXT_COL_LABL, "\u6587\u672c(&T):"},
        {STR_CUST_LINE_COL_LABL, "\u7ebf\u6761(&L):"},
        {STR_CUST_SEL_BG_COL_LABL, "\u6240\u9009\u80cc\u666f(&S):"},
        {STR_CUST_SEL_TEXT_COL_LABL, "\u6240\u9009\u6587\u672c(&E):"},
        {STR_CUST_NODE_BG_COL_LABL, "\u8282\u70b9\u80cc\u666f(&N):"},
        {STR_CUST_NODE_TEXT_COL_LABL, "\u8282\u70b9\u6587\u672c(&O):"},

        {STR_CUST_MENU, "\u81ea\u5b9a\u4e49(&C)..."},
        
        // Popup
        {STR_NODE_MOVE_MENU, "\u79fb\u52a8(&M)"},
        {STR_NODE_RES_MENU, "\u91cd\u5b9a\u5c3a\u5bf8(&R)"},

        {STR_CONN_MOVE_O_MENU, "\u79fb\u52a8\u539f\u70b9(&O)"},
        {STR_CONN_MOVE_D_MENU, "\u79fb\u52a8\u76ee\u6807(&D)"},

    };
}
