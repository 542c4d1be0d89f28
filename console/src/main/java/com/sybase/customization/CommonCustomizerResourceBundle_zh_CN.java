package com.sybase.customization;

import java.util.ListResourceBundle;

public class CommonCustomizerResourceBundle_zh_CN extends ListResourceBundle {
    /**
     * Simplified Chinese strings for the zh_CN locale; keys must match the default bundle exactly,
     * or lookups fall back to it.
     */
    public Object[][] getContents() { return contents; }
	private static final Object[][] contents = {
	    {"customizedialog.title","选项"},  // translation == Options
   	    {"customizedialogmac.title", "首选项"}, // translation == Preferences
	    {"customizedialog.OK","确定"},  // translation == OK
	    {"customizedialog.Cancel","取消"},  // translation == cancel
	    {"customizedialog.Help","帮助"}, // translation == Help
	    {"customizedialog.category","类别"}, // translation == Category
	};
}
