package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class owns resources of a mixed bag nature.
 */
abstract class MiscResourcesBase extends ListResourceBundle
{
	// The next strings are keys which point to actual text
	static final String SYSTEM_TRAY_OPEN_MENU_ITEM = "SYSTEM_TRAY_OPEN_MENU_ITEM";
	/**
	 * Each value is its own name, so get() of a missing entry returns readable text.
	 */
	static final String SYSTEM_TRAY_EXIT_MENU_ITEM = "SYSTEM_TRAY_EXIT_MENU_ITEM";
	static final String COMPONENT_CONTEXT_MENU_CUT_ITEM = "COMPONENT_CONTEXT_MENU_CUT_ITEM";
	static final String COMPONENT_CONTEXT_MENU_COPY_ITEM = "COMPONENT_CONTEXT_MENU_COPY_ITEM";
	static final String COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM = "COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM";
	static final String COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM = "COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM";
	static final String COMPONENT_CONTEXT_MENU_PASTE_ITEM = "COMPONENT_CONTEXT_MENU_PASTE_ITEM";
	static final String COMPONENT_CONTEXT_MENU_DELETE_ITEM = "COMPONENT_CONTEXT_MENU_DELETE_ITEM";
	static final String COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM = "COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM";

	static final String ABOUT_PERFORMANCE_DATA = "ABOUT_PERFORMANCE_DATA";

	static final String SQL_ANYWHERE_PRODUCT_NAME = "SQL_ANYWHERE_PRODUCT_NAME";
	static final String READ_MORE_ABOUT_PERFORMANCE_DATA = "READ_MORE_ABOUT_PERFORMANCE_DATA";
	static final String PERFORMANCE_DATA_GROUPBOX_TITLE = "PERFORMANCE_DATA_GROUPBOX_TITLE";
	static final String SEND_PERFORMANCE_DATA_CB = "SEND_PERFORMANCE_DATA_CB";

	static final String SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE = "SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE";


	static MiscResourcesBase getBundle()
	{
		MiscResourcesBase lBundle = null;
		try {
			// The cast holds only if every locale bundle extends MiscResourcesBase.
			lBundle = (MiscResourcesBase)ResourceBundle.getBundle(
					"com.sybase.util.MiscResources");
		}
	    catch (MissingResourceException e) {
			// With assertions off, a missing bundle is silently ignored and null is returned, so
			// callers must handle null.
			assert false : ("\nInternal Error! Could not find Misc resource bundle."
					+ "\n" + e.getMessage());
	    }

		return lBundle;
	}


	/**
	 * Returns the message associated with the id or the id if not found
	 * @param id The id of the message to return
	 * @return The message or the id if the message is not found
	 */
	String get(String id)
	{
		String retStr;
		try {
			// getString also searches parent bundles, so a locale missing a key falls back to the
			// base English text.
			retStr = super.getString(id);
		}
		catch(MissingResourceException ex) {
			// Returning the id rather than throwing keeps the UI showing something when a key is
			// missing.
			retStr = id;
		}

		return retStr;
	}


	/**
	 * Returns the formatted message associated with the id
	 * @param id The id of the message to return
	 * @param value1 replaces {0} in message with this value
	 * @return The formatted message
	 */
	String getFormatted(String id, String value1)
	{
		// The element type is String[], so args holds only strings.
		Object[] args = new String[]{ value1 };
		return SybMessageFormat.format(get(id), args);
	}


	/**
	 * Returns the formatted message associated with the id
	 * @param id The id of the message to return
	 * @param value1 replaces {0} in message with this value
	 * @param value2 replaces {1} in message with this value
	 * @return The formatted message
	 */
	String getFormatted(String id, String value1, String value2)
	{
		Object[] args = new String[]{ value1, value2 };
		return SybMessageFormat.format(get(id), args);
	}


	/**
	 * Returns the first character associated with the id
	 * @param id The id of the message to return
	 * @return The first character of the message
	 */
	char getChar(String id)
	{
		String str = get(id);
		// Throws StringIndexOutOfBoundsException if the message is empty.
		return str.charAt(0);
	}
}
