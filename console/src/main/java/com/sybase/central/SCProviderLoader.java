package com.sybase.central;

/**
 * Handed to a plug-in at startup: the class loader of its classes.
 */
public interface SCProviderLoader {
	/**
	 * The directory the plug-in was registered from, with a trailing separator.
	 */
	String getProviderDirectory();
}
