package com.sybase.central;

import com.sybase.util.AppCounter;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * What a plug-in tells the viewer about itself: its folders, connections, tool bar and status
 * bar parts.
 */
public interface SCViewerSupport5 extends SCViewerSupport2 {
	long getVersion();
	JFrame getViewerFrame();
	AppCounter getAppCounter();

	/**
	 * Like the four-argument form, with defaultOption naming the option that starts out chosen.
	 */
	int messageBoxString(Container parent, String message, int options, int messageType,
		int defaultOption);

	/**
	 * Adds the plug-in's folder under the tree root, or takes it away.
	 */
	void registerTopLevelContainer(SCContainer container, SCProvider provider);
	/**
	 * Takes away a folder added by registerTopLevelContainer for the same provider.
	 */
	void unregisterTopLevelContainer(SCContainer container, SCProvider provider);

	/**
	 * Lists an open connection in the viewer's Disconnect dialog; the key is handed back to the
	 * plug-in's disconnect.
	 */
	void registerConnection(SCProvider provider, String name, String description, Object key);
	/**
	 * The key is the same object that was passed to registerConnection.
	 */
	void unregisterConnection(Object key);

	/**
	 * The provider says whose parts these are, so each plug-in's parts are kept apart.
	 */
	void setToolBarJComponents(JComponent[] components, SCProvider provider);
	void setStatusBarJComponent(JComponent component, SCProvider provider);
	void setStatusBarMessage(String message);
}
