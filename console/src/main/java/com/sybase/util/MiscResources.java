/*
 * English text for the keys declared in MiscResourcesBase, served as a ListResourceBundle.
 * ResourceBundle.getBundle with base name com.sybase.util.MiscResources loads this class as the
 * root bundle. Any key that a locale subclass lacks falls back to the text here, and a key missing
 * here too reaches MiscResourcesBase.get, which returns the key itself.
 */
package com.sybase.util;

/**
 * This class owns resources of a mixed bag nature.
 */

public class MiscResources extends MiscResourcesBase
{
	/**
	 * Keys are the constants inherited from MiscResourcesBase. The & signs stay in the text that
	 * get returns, so getChar(SEND_PERFORMANCE_DATA_CB) yields '&', not 'S'. The {0} in
	 * ABOUT_PERFORMANCE_DATA is replaced by the first argument of getFormatted.
	 */
	static final Object[][] _contents =
		new Object[][] {

	      { SYSTEM_TRAY_OPEN_MENU_ITEM, "Open" },
		  { SYSTEM_TRAY_EXIT_MENU_ITEM, "Exit" },
	      { COMPONENT_CONTEXT_MENU_CUT_ITEM, "Cu&t" },
	      { COMPONENT_CONTEXT_MENU_COPY_ITEM, "&Copy" },
	      { COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM, "C&opy Cell" },
	      { COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM, "&Copy Row" },
	      { COMPONENT_CONTEXT_MENU_PASTE_ITEM, "&Paste" },
	      { COMPONENT_CONTEXT_MENU_DELETE_ITEM, "&Delete" },
	      { COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM, "Select &All" },

		  { ABOUT_PERFORMANCE_DATA, "{0} keeps track of how often its major " +
		  "components are used.  Also, if the software crashes, it creates " +
		  "a report which can help SAP diagnose the problem.  If you enable " +
		  "this option, the software will periodically report this information " +
		  "to SAP.  We use this information only to improve the performance " +
		  "and stability of the product." },


		  { SQL_ANYWHERE_PRODUCT_NAME, "SQL Anywhere" },

		  { READ_MORE_ABOUT_PERFORMANCE_DATA,
			  "Read more about performance data and how we use it." },

		  { PERFORMANCE_DATA_GROUPBOX_TITLE, "Performance Data" },
		  { SEND_PERFORMANCE_DATA_CB, "&Send performance data" },

		  { SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE, "Sybase" },
	};


	/**
	 * @see java.util.ListResourceBundle#getContents
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy.
		return _contents;
	}
}
