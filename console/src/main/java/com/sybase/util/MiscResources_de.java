/*
 * German text for the keys declared in MiscResourcesBase. ResourceBundle.getBundle picks this
 * class through its _de suffix when the requested locale's language is German. Any key missing
 * from this table is looked up in the root MiscResources bundle instead.
 */
package com.sybase.util;

/**
 * This class owns resources of a mixed bag nature.
 */

public class MiscResources_de extends MiscResourcesBase
{
	/**
	 * Rows must use the same key constants as MiscResources. The & positions differ from the
	 * English ones: the cut item here starts with &, so getChar returns '&' where the English
	 * "Cu&t" gives 'C'. The {0} stays at the start of ABOUT_PERFORMANCE_DATA for getFormatted.
	 */
	static final Object[][] _contents =
		new Object[][] {

	      { SYSTEM_TRAY_OPEN_MENU_ITEM, "\u00d6ffnen" },
		  { SYSTEM_TRAY_EXIT_MENU_ITEM, "Beenden" },
	      { COMPONENT_CONTEXT_MENU_CUT_ITEM, "&Ausschneiden" },
	      { COMPONENT_CONTEXT_MENU_COPY_ITEM, "&Kopieren" },
	      { COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM, "&Zelle kopieren" },
	      { COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM, "Zeile k&opieren" },
	      { COMPONENT_CONTEXT_MENU_PASTE_ITEM, "&Einf\u00fcgen" },
	      { COMPONENT_CONTEXT_MENU_DELETE_ITEM, "&L\u00f6schen" },
	      { COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM, "Alle aus&w\u00e4hlen" },

		  { ABOUT_PERFORMANCE_DATA, "{0} verfolgt, wie oft seine " +
		  "Hauptkomponenten verwendet werden.  Wenn die Software abst\u00fcrzt, " +
		  "wird au\u00dferdem ein Bericht erstellt, anhand dessen SAP das Problem " +
		  "diagnostizieren kann.  Wenn Sie diese Option aktivieren, meldet die Software " +
		  "diese Informationen in regelm\u00e4\u00dfigen Abst\u00e4nden an SAP.  Wir verwenden " +
		  "diese Informationen, um die Leistung und Stabilit\u00e4t des Produkts zu verbessern," },

		  { SQL_ANYWHERE_PRODUCT_NAME, "SQL Anywhere" },

		  { READ_MORE_ABOUT_PERFORMANCE_DATA,
			"Lesen Sie mehr \u00fcber Leistungsdaten und dar\u00fcber, wie " +
			"wir sie verwenden." },

		  { PERFORMANCE_DATA_GROUPBOX_TITLE, "Leistungsdaten" },
		  { SEND_PERFORMANCE_DATA_CB, "&Leistungsdaten senden" },

		  { SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE, "Sybase" },
	};


	/**
	 * @see java.util.ListResourceBundle#getContents
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table, which ListResourceBundle reads to build its lookup.
		return _contents;
	}
}
