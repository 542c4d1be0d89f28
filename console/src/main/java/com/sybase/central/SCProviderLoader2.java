package com.sybase.central;

/**
 * Lets a plug-in find the files of another registered plug-in by its id.
 */
public interface SCProviderLoader2 extends SCProviderLoader {
	/**
	 * The directory of another registered plug-in, or null when the id is unknown.
	 */
	String getProviderDirectory(String providerId);
}
