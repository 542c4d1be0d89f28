/*
 * Supplies the default message templates that the loader formats when the native library is
 * missing or has the wrong version. ResourceBundle.getBundle falls back to this class when no
 * locale subclass matches. In each error text {0} receives the mapped library file name and {1}
 * the searched path list.
 */
package com.sybase.util;

public class DLLLoaderResources extends DLLLoaderResourcesBase {
	// @formatter:off
	static final Object[][] _contents = {
			{ CANNOT_FIND_DLL_CONSOLE, "Error - cannot find {0}.  The software is not installed correctly.  Reinstalling may correct the problem.\n\nExpected to find {0} in this path:\n{1}" },
			{ CANNOT_FIND_DLL, "Cannot find {0}.  The software is not installed correctly.  Reinstalling may correct the problem.\n\nExpected to find {0} in this path:\n{1}" },
			{ DLL_VERSION_MISMATCH_CONSOLE, "Error - the file '{0}' is the incorrect version.  The software is not installed correctly.  Reinstalling may correct the problem.\n\nThe wrong version of file '{0}' was found in this path:\n{1}" },
			{ DLL_VERSION_MISMATCH, "The file '{0}' is the incorrect version.  The software is not installed correctly.  Reinstalling may correct the problem.\n\nThe wrong version of file '{0}' was found in this path:\n{1}" },
			{ CANNOT_FIND_DLL_TITLE, "Cannot Find Library" },
	};
	// @formatter:on

	@Override
	public Object[][] getContents() {
		// Hands back the static array itself; ListResourceBundle builds its key lookup from these
		// key and text pairs.
		return _contents;
	}
}
