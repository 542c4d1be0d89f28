/*
 * French text for the keys declared in MiscResourcesBase. ResourceBundle.getBundle chooses this
 * class through the _fr suffix for French locales, and keys missing here fall back to the root
 * MiscResources table.
 */
package com.sybase.util;

/**
 * This class owns resources of a mixed bag nature.
 */

public class MiscResources_fr extends MiscResourcesBase
{
	/**
	 * Each & sits inside a word, as in Cou&per for the cut item, so
	 * getChar(COMPONENT_CONTEXT_MENU_CUT_ITEM) returns 'C' here. The {0} at the start of
	 * ABOUT_PERFORMANCE_DATA is filled by getFormatted with its first argument.
	 */
	static final Object[][] _contents =
		new Object[][] {

	      { SYSTEM_TRAY_OPEN_MENU_ITEM, "Ouvrir" },
		  { SYSTEM_TRAY_EXIT_MENU_ITEM, "Quitter" },
	      { COMPONENT_CONTEXT_MENU_CUT_ITEM, "Cou&per" },
	      { COMPONENT_CONTEXT_MENU_COPY_ITEM, "&Copier" },
	      { COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM, "C&opier la cellule" },
	      { COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM, "Copier la li&gne" },
	      { COMPONENT_CONTEXT_MENU_PASTE_ITEM, "Co&ller" },
	      { COMPONENT_CONTEXT_MENU_DELETE_ITEM, "Suppri&mer" },
	      { COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM, "S\u00e9lectionner &tout" },

		  { ABOUT_PERFORMANCE_DATA,
			"{0} assure un suivi de la fr\u00e9quence d'utilisation de ses principaux composants. " +
			"En cas de d\u00e9faillance logicielle, il peut ainsi cr\u00e9er un rapport permettant \u00e0 SAP de " +
			"diagnostiquer plus facilement le probl\u00e8me. " +
			"Si vous activez cette option, le logiciel transmettra r\u00e9guli\u00e8rement ces informations \u00e0 SAP. " +
			"Celles-ci nous servent uniquement \u00e0 am\u00e9liorer les performances et la stabilit\u00e9 du produit." },

		  { SQL_ANYWHERE_PRODUCT_NAME, "SQL Anywhere" },

		  { READ_MORE_ABOUT_PERFORMANCE_DATA, "En savoir plus sur les donn\u00e9es de performance et " +
			"leur utilisation (en anglais)." },

		  { PERFORMANCE_DATA_GROUPBOX_TITLE, "Donn\u00e9es de performance" },
		  { SEND_PERFORMANCE_DATA_CB, "&Envoyer les donn\u00e9es de performance" },

		  { SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE, "Sybase" },
	};


	/**
	 * @see java.util.ListResourceBundle#getContents
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself; it is not copied here.
		return _contents;
	}
}
