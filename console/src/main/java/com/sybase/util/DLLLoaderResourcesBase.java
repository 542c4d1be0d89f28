/*
 * Defines the message keys shared by every locale subclass and the lookup helpers the loader uses.
 * getBundle picks the subclass for the default locale, get looks up a text, and getFormatted fills
 * its placeholders.
 */
package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

abstract class DLLLoaderResourcesBase extends ListResourceBundle {
	final static String CANNOT_FIND_DLL_CONSOLE = "CANNOT_FIND_DLL_CONSOLE";
	final static String CANNOT_FIND_DLL = "CANNOT_FIND_DLL";
	final static String DLL_VERSION_MISMATCH_CONSOLE = "DLL_VERSION_MISMATCH_CONSOLE";
	final static String DLL_VERSION_MISMATCH = "DLL_VERSION_MISMATCH";
	final static String CANNOT_FIND_DLL_TITLE = "CANNOT_FIND_DLL_TITLE";
	static DLLLoaderResourcesBase getBundle() {
		DLLLoaderResourcesBase bundle = null;
		try {
			bundle = (DLLLoaderResourcesBase) ResourceBundle.getBundle("com.sybase.util.DLLLoaderResources");
		} catch (MissingResourceException ex) {
			// With assertions disabled, a missing bundle is not reported and the method returns
			// null.
			assert false : "\nInternal Error! Could not find DLLLoader resource bundle.\n" + ex.getMessage();
		}
		return bundle;
	}

	String get(String key) {
		String ret;
		try {
			ret = super.getString(key);
		} catch (MissingResourceException ex) {
			// A key found in no bundle yields its own name, so the dialog title would read
			// CANNOT_FIND_DLL_TITLE.
			ret = key;
		}
		return ret;
	}

	String getFormatted(String key, String... args) {
		// The cast passes the strings as the varargs array itself rather than as one nested
		// argument.
		return SybMessageFormat.format(get(key), (Object[]) args);
	}

	/**
	 * Get the first character of the resource specified. This can be used for
	 * obtaining accelerators and mnemonics that correspond to captions in the
	 * resource bundle.
	 */
	char getChar(String key) {
		// An empty message would make charAt throw StringIndexOutOfBoundsException.
		return get(key).charAt(0);
	}
}
