/*
 * Supplies the Japanese text for the JGraph message keys, picked by ResourceBundle for Japanese
 * locales, with the base JGraphResourceBundle as fallback for any key not found here.
 */
package com.sybase.JGraph;

import java.util.ListResourceBundle;

/**
 * Resource bundle for JGraph - Japanese
 */
public class JGraphResourceBundle_ja extends ListResourceBundle 
                                      implements JGraphResourceConstants
{
    
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * All 14 keys appear in the base bundle's order. The text is written as Unicode escapes so the
     * source stays ASCII, and each '&' marker comes as a Latin letter in parentheses after the
     * wording, such as "(&B)" on the background label, rather than on a letter of the wording
     * itself.
     */
    static final Object[][] contents = 
    {

        // Customization
        {STR_CUST_TITLE, "\u56f3\u306e\u8272"},
        {STR_COL_CMBO_CUST, "\u30ab\u30b9\u30bf\u30e0"},
			
        {STR_CUST_BG_COL_LABL, "\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&B) :"},
        {STR_CUST_TEXT_COL_LABL, "\u30c6\u30ad\u30b9\u30c8(&T) :"},
        {STR_CUST_LINE_COL_LABL, "\u884c(&L) :"},
        {STR_CUST_SEL_BG_COL_LABL, "\u9078\u629e\u3057\u305f\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&S) :"},
        {STR_CUST_SEL_TEXT_COL_LABL, "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8(&E) :"},
        {STR_CUST_NODE_BG_COL_LABL, "\u30ce\u30fc\u30c9\u306e\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&N) :"},
        {STR_CUST_NODE_TEXT_COL_LABL, "\u30ce\u30fc\u30c9\u306e\u30c6\u30ad\u30b9\u30c8(&O) :"},

        {STR_CUST_MENU, "\u30ab\u30b9\u30bf\u30de\u30a4\u30ba(&C)..."},
        
        // Popup
        {STR_NODE_MOVE_MENU, "\u79fb\u52d5(&M)"},
        {STR_NODE_RES_MENU, "\u30ea\u30b5\u30a4\u30ba(&R)"},

        {STR_CONN_MOVE_O_MENU, "\u5143\u306e\u5834\u6240\u3078\u79fb\u52d5(&O)"},
        {STR_CONN_MOVE_D_MENU, "\u9001\u4fe1\u5148\u3092\u79fb\u52d5(&D)"},

    };
}
