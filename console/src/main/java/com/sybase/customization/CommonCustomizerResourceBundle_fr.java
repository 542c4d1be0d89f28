/*
 * French strings for the customization dialog, which ListResourceBundle picks for French locales.
 */
package com.sybase.customization;

import java.util.ListResourceBundle;

public class CommonCustomizerResourceBundle_fr extends ListResourceBundle {
    public Object[][] getContents() { return contents; }
	/**
	 * OK and Options keep the base text, and the other four keys are translated.
	 */
	private static final Object[][] contents = {
	    {"customizedialog.title","Options"},
	    {"customizedialogmac.title", "Préférences"},
	    {"customizedialog.OK","OK"},
	    {"customizedialog.Cancel","Annuler"},
	    {"customizedialog.Help","Aide"},
	    {"customizedialog.category","Catégorie"},
	};
}
