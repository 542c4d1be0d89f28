package com.sybase.central.viewer;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

/**
 * A named set of settings of the viewer's look, kept in the shared repository under
 * "Configurations/<name>": Title, IconImage and SplashscreenImage (image files; a relative path
 * is taken from the repository's directory), SplashscreenEnabled and HelpEnabled ("true" or
 * "false"). What is not set keeps the viewer's default.
 */
class Configuration {

	static final String CONFIGURATIONS_KEY = "Configurations";

	private RepositoryKey _key;

	/**
	 * A null or empty name leaves _key null, and then every getter returns the viewer's default.
	 */
	Configuration(SCRepository repository, String name) {
		if (name != null && name.length() > 0) {
			_key = repository.openKey(CONFIGURATIONS_KEY + BaseRepository.REP_SEPARATOR + name, true);
		}
	}

	private String getValue(String name) {
		// A missing key or value gives null, which callers take to mean "use the default".
		return (_key == null) ? null : _key.getStringValue(name);
	}

	private boolean isEnabled(String name) {
		Boolean value = (_key == null) ? null : _key.getBooleanValue(name);
		// An unset value counts as enabled; only a stored false turns the feature off.
		return (value == null) || value.booleanValue();
	}

	private Image getImage(String name, ScjSession session) {
		String path = getValue(name);
		if (path == null || path.length() == 0) {
			return null;
		}
		File file = new File(path);
		// A relative path such as "logo.png" is resolved against the repository's directory, not
		// the working directory.
		if (!file.isAbsolute()) {
			file = new File(session.getSCRepository().getLocation(), path);
		}
		// A missing file or a directory gives null. Toolkit.getImage would otherwise return an
		// image that never loads.
		return file.isFile() ? Toolkit.getDefaultToolkit().getImage(file.getPath()) : null;
	}

	/**
	 * The title of the viewer's window, or null for the default.
	 */
	String getTitle() {
		return getValue("Title");
	}

	Image getIconImage(ScjSession session) {
		return getImage("IconImage", session);
	}

	Image getSplashscreenImage(ScjSession session) {
		return getImage("SplashscreenImage", session);
	}

	boolean isSplashscreenEnabled() {
		return isEnabled("SplashscreenEnabled");
	}

	/**
	 * Whether the Help menu offers the viewer's own help.
	 */
	boolean isSybaseCentralHelpEnabled() {
		return isEnabled("HelpEnabled");
	}
}
