package com.sybase.central;

import javax.swing.JFrame;

/**
 * A plug-in. The viewer creates it from the class named in the repository, calls initialize and
 * then startup, and calls shutdown once isOkToShutdown has agreed.
 */
public interface SCProvider {
	/**
	 * The id other plug-ins look it up by, as in SCProviderLoader2.getProviderDirectory.
	 */
	String getId();
	String getDisplayName();
	String getDisplayVersion();
	String getCopyrightMessage();

	/**
	 * Called first, with the viewer frame and the support object the plug-in keeps; false stops
	 * the load.
	 */
	boolean initialize(JFrame frame, SCViewerSupport viewerSupport);

	/**
	 * Called after initialize, with the plug-in's own profile and the loader of its classes;
	 * false unloads the plug-in.
	 */
	boolean startup(JFrame frame, SCProfile profile, SCProviderLoader loader);

	/**
	 * Called before shutdown; false keeps the plug-in loaded, and shutdown is not called.
	 */
	boolean isOkToShutdown(JFrame frame);
	void shutdown();

	// connections
	void connect(JFrame frame);
	void disconnect(JFrame frame, Object connectionKey);
	boolean supportsConnectionProfiles();
	boolean editConnection(JFrame frame, SCProfile profile);
	boolean restoreConnection(JFrame frame, SCProfile profile);

	// help menu
	SCMenu getHelpMenu();
	void onHelpCommand(JFrame frame, int commandId);
}
