/*
 * German strings for the customization dialog; any key missing here falls back to the base bundle.
 */
package com.sybase.customization;

import java.util.ListResourceBundle;

public class CommonCustomizerResourceBundle_de extends ListResourceBundle {
    public Object[][] getContents() { return contents; }
	/**
	 * Same six keys as the base bundle, each mapped to its German text.
	 */
	private static final Object[][] contents = {
	    {"customizedialog.title","Optionen"},
	    {"customizedialogmac.title", "Voreinstellungen"},
	    {"customizedialog.OK","OK"},
	    {"customizedialog.Cancel","Abbrechen"},
	    {"customizedialog.Help","Hilfe"},
	    {"customizedialog.category","Kategorie"},
	};
}
