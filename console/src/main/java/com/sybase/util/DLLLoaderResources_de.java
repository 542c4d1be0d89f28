/*
 * Provides the de locale texts for the five loader messages, keyed by the constants inherited from
 * the base bundle. ResourceBundle.getBundle selects this class when the default locale's language
 * is de.
 */
package com.sybase.util;

public class DLLLoaderResources_de extends DLLLoaderResourcesBase {
	// @formatter:off
	static final Object[][] _contents = {
			{ CANNOT_FIND_DLL_CONSOLE, "Fehler - {0} nicht gefunden.  Die Software ist nicht korrekt installiert.  Durch eine Neuinstallation wird das Problem m\u00f6glicherweise behoben.\n\nEs wurde erwartet, {0} in diesem Pfad zu finden:\n{1}" },
			{ CANNOT_FIND_DLL, "{0} nicht gefunden. Die Software ist nicht richtig installiert. Eine Neuinstallation k\u00f6nnte das Problem beheben.\n\n{0} wurde in diesem Pfad erwartet:\n{1}" },
			{ DLL_VERSION_MISMATCH_CONSOLE, "Fehler - Die Datei \"{0}\" ist die falsche Version.  Die Software ist nicht korrekt installiert.  Durch eine Neuinstallation wird das Problem m\u00f6glicherweise behoben.\n\nDie falsche Version der Datei \"{0}\" wurde in diesem Pfad gefunden:\n{1}" },
			{ DLL_VERSION_MISMATCH, "Die Datei \"{0}\" ist die falsche Version.  Die Software ist nicht korrekt installiert.  Durch eine Neuinstallation wird das Problem m\u00f6glicherweise behoben.\n\nDie falsche Version der Datei \"{0}\" wurde in diesem Pfad gefunden:\n{1}" },
			{ CANNOT_FIND_DLL_TITLE, "Bibliothek nicht gefunden" },
	};
	// @formatter:on

	@Override
	public Object[][] getContents() {
		return _contents;
	}
}
