package com.sybase.util;

import java.util.ListResourceBundle;

/**
 *  The Chinese resource bundle contents.
 *
 */
public class DetailsDlgResources_zh_CN extends ListResourceBundle implements DetailsDlgResConstants {

    /**
     * The mnemonic letter follows the label in parentheses with an "&", as is usual in Chinese
     * interfaces.
     */
    static final Object[][] contents = new Object[][] {
        {OK_BTN, "确定"},
        {HELP_BTN, "帮助"},
        {COPY_TO_CLIPBOARD_BTN, "复制到剪贴板(&C)"},
        {SHOW_DETAILS_BTN, "显示详细信息(&S)"},
        {HIDE_DETAILS_BTN, "隐藏详细信息(&H)"},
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
