/*
 * Japanese text for the keys declared in MiscResourcesBase, selected by ResourceBundle.getBundle
 * through the _ja suffix for Japanese locales. The values are written as Unicode escapes, so the
 * source stays plain ASCII while the strings hold non-Latin characters. Lookups go through the
 * same get and getFormatted paths as the other tables, and missing keys fall back to the root
 * MiscResources bundle.
 */
package com.sybase.util;

/**
 * This class owns resources of a mixed bag nature.
 */

public class MiscResources_ja extends MiscResourcesBase
{
	/**
	 * Menu labels carry their & marker in a parenthesized Latin letter after the text, as in the
	 * (&T) suffix of the cut item, rather than inside a word. The {0} placeholder opens
	 * ABOUT_PERFORMANCE_DATA and is followed by a space. As a result, getFormatted puts its
	 * argument first, then that space.
	 */
	static final Object[][] _contents =
		new Object[][] {

	      { SYSTEM_TRAY_OPEN_MENU_ITEM, "\u958b\u304f" },
		  { SYSTEM_TRAY_EXIT_MENU_ITEM, "\u7d42\u4e86" },
	      { COMPONENT_CONTEXT_MENU_CUT_ITEM, "\u5207\u308a\u53d6\u308a(&T)" },
	      { COMPONENT_CONTEXT_MENU_COPY_ITEM, "\u30b3\u30d4\u30fc(&C)" },
	      { COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM, "\u30bb\u30eb\u306e\u30b3\u30d4\u30fc(&O)" },
	      { COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM, "\u30ed\u30fc\u306e\u30b3\u30d4\u30fc(&C)" },
	      { COMPONENT_CONTEXT_MENU_PASTE_ITEM, "\u8cbc\u308a\u4ed8\u3051(&P)" },
	      { COMPONENT_CONTEXT_MENU_DELETE_ITEM, "\u524a\u9664(&D)" },
	      { COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM, "\u3059\u3079\u3066\u9078\u629e(&A)" },

		  { ABOUT_PERFORMANCE_DATA,
			"{0} \u306f\u3001\u4e3b\u8981\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u304c\u3069\u306e\u304f" +
			"\u3089\u3044\u306e\u983b\u5ea6\u3067\u4f7f\u7528\u3055\u308c\u308b\u304b\u3092\u8ffd\u8de1\u3057" +
			"\u307e\u3059\u3002\u307e\u305f\u3001\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u304c\u30af\u30e9\u30c3" +
			"\u30b7\u30e5\u3057\u305f\u5834\u5408\u3001SAP \u306b\u3088\u308b\u554f\u984c\u306e\u8a3a\u65ad" +
			"\u306e\u624b\u52a9\u3051\u3068\u306a\u308b\u30ec\u30dd\u30fc\u30c8\u3092\u4f5c\u6210\u3057\u307e" +
			"\u3059\u3002\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u3068\u3001" +
			"\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u306f\u3053\u306e\u60c5\u5831\u3092\u5b9a\u671f\u7684\u306b " +
			"SAP \u306b\u30ec\u30dd\u30fc\u30c8\u3057\u307e\u3059\u3002" +
			"\u3053\u306e\u60c5\u5831\u306f\u88fd\u54c1\u306e\u30d1\u30d5\u30a9\u30fc\u30de\u30f3\u30b9\u3068" +
			"\u5b89\u5b9a\u6027\u3092\u5411\u4e0a\u3055\u305b\u308b\u76ee\u7684\u306b\u306e\u307f\u4f7f\u7528" +
			"\u3055\u308c\u307e\u3059\u3002" },

		  { SQL_ANYWHERE_PRODUCT_NAME, "SQL Anywhere" },

		  { READ_MORE_ABOUT_PERFORMANCE_DATA,
		  	"\u30d1\u30d5\u30a9\u30fc\u30de\u30f3\u30b9\u30c7\u30fc\u30bf\u304a\u3088\u3073" +
			"\u305d\u306e\u4f7f\u7528\u65b9\u6cd5\u306b\u3064\u3044\u3066\u306e\u8a73\u7d30\u3067\u3059\u3002" },

		  { PERFORMANCE_DATA_GROUPBOX_TITLE, "\u30d1\u30d5\u30a9\u30fc\u30de\u30f3\u30b9\u30c7\u30fc\u30bf" },
		  { SEND_PERFORMANCE_DATA_CB, "\u30d1\u30d5\u30a9\u30fc\u30de\u30f3\u30b9\u30c7\u30fc\u30bf\u306e\u9001\u4fe1(&S)" },

		  { SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE, "Sybase" },
	};


	/**
	 * @see java.util.ListResourceBundle#getContents
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table, which ListResourceBundle reads when it first builds its
		// lookup.
		return _contents;
	}
}
