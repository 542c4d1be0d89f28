package com.sybase.asa.logon;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The base resource bundle of the logon dialogs for all locales. The locale classes
 * (LogonResources, LogonResources_de, ...) implement getContents() with their strings; the
 * accessors here return the key itself for a missing entry, so keys that are English sentences
 * still read well.
 */
public abstract class LogonResourcesBase extends ListResourceBundle {

	/**
	 * Loads the bundle for the default locale.
	 */
	public static LogonResourcesBase getBundle() {
		LogonResourcesBase bundle = null;
		try {
			// The named bundle must extend this class. If it is missing, the assertion fires only
			// with assertions enabled; otherwise this returns null.
			bundle = (LogonResourcesBase) ResourceBundle.getBundle("com.sybase.asa.logon.LogonResources");
		} catch (MissingResourceException e) {
			assert (false) : "\nInternal Error! Could not find logon resource bundle.\n" + e.getMessage();
		}
		return bundle;
	}

	/**
	 * Looks up a UI string by key; a key that is not found is returned as it is.
	 */
	public String get(String key) {
		try {
			// A missing key returns the key itself, so English sentence keys display as written.
			return super.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Looks up a UI string by key and fills its placeholders with the arguments.
	 */
	public String getFormatted(String key, Object... arguments) {
		// A missing key is formatted itself, so a key such as "\tSQL state={0}" still gets its
		// argument filled in.
		return SybMessageFormat.format(get(key), arguments);
	}
}
