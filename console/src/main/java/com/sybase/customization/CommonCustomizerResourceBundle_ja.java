/*
 * Japanese strings for the customization dialog, which ListResourceBundle picks for Japanese
 * locales.
 */
package com.sybase.customization;

import java.util.ListResourceBundle;

public class CommonCustomizerResourceBundle_ja extends ListResourceBundle {
    public Object[][] getContents() { return contents; }
	/**
	 * OK stays in Latin letters, and the other five keys are translated.
	 */
	private static final Object[][] contents = {
	    {"customizedialog.title","オプション"},
	    {"customizedialogmac.title", "ユーザ設定"},
	    {"customizedialog.OK","OK"},
	    {"customizedialog.Cancel","キャンセル"},
	    {"customizedialog.Help","ヘルプ"},
	    {"customizedialog.category","カテゴリ"},
	};
}
