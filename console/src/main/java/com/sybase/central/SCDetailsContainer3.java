package com.sybase.central;

/**
 * Lets the container give its own help while it is shown.
 */
public interface SCDetailsContainer3 extends SCDetailsContainer2 {
	/**
	 * Called when the user asks for help while the container is shown.
	 */
	void onHelp();
}
