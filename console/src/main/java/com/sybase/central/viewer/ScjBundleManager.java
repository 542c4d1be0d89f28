package com.sybase.central.viewer;

import com.sybase.util.SybMessageFormat;
import com.sybase.util.UIUtils;

import java.util.ResourceBundle;

/**
 * The viewer's localized strings, from the resource bundle of com.sybase.central.lang for the
 * locale the session set.
 */
class ScjBundleManager {

	static final String BUNDLE_NAME = "com.sybase.central.lang.ScjResourceBundle";

	private ResourceBundle _bundle;

	ScjBundleManager() {
		// The locale is read once here. getBundle throws MissingResourceException when no bundle
		// exists.
		_bundle = ResourceBundle.getBundle(BUNDLE_NAME, UIUtils.getLocale());
	}

	String getString(String key) {
		// An unknown key throws MissingResourceException.
		return _bundle.getString(key);
	}

	/**
	 * The string with its {0} replaced by the parameter.
	 */
	String getFormattedString(String key, String param) {
		// Example: "Open {0}" with "x" gives "Open x".
		return SybMessageFormat.format(getString(key), new Object[] { param });
	}
}
