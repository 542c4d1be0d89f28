package com.sybase.central;

public interface SCProvider4 extends SCProvider3 {
	/**
	 * False keeps the plug-in out of the Connect menu.
	 */
	boolean supportsConnecting();
	/**
	 * The text of the plug-in's item in the connections menu.
	 */
	String getProviderConnectionsMenuItemText();

	void bottomJComponentVisibilityChanged(boolean visible);

	/**
	 * Called once every plug-in has started, with the command line; false ends the viewer.
	 */
	boolean startupCompleted(String[] args);
}
