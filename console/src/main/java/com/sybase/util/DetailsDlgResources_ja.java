package com.sybase.util;

import java.util.ListResourceBundle;

/**
 *  The Japanese resource bundle contents.
 *
 */
public class DetailsDlgResources_ja extends ListResourceBundle implements DetailsDlgResConstants {

    /**
     * The mnemonic letter follows the label in parentheses with an "&", as is usual in Japanese
     * interfaces.
     */
    static final Object[][] contents = new Object[][] {
        {OK_BTN, "OK"},
        {HELP_BTN, "ヘルプ"},
        {COPY_TO_CLIPBOARD_BTN, "クリップボードにコピー(&C)"},
        {SHOW_DETAILS_BTN, "詳細の表示(&S)"},
        {HIDE_DETAILS_BTN, "詳細の非表示(&H)"},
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
