/*
 * Base (fallback) strings for the customization dialog, which ListResourceBundle serves by key.
 */
package com.sybase.customization;

import java.util.ListResourceBundle;

public class CommonCustomizerResourceBundle extends ListResourceBundle {
    public Object[][] getContents() { return contents; }
	/**
	 * Each row is a key/text pair, and the _de, _fr and _ja bundles use the same keys.
	 */
	private static final Object[][] contents = {
	    {"customizedialog.title","Options"},
	    {"customizedialogmac.title", "Preferences"},
	    {"customizedialog.OK","OK"},
	    {"customizedialog.Cancel","Cancel"},
	    {"customizedialog.Help","Help"},
	    {"customizedialog.category","Category"},
	};
}
