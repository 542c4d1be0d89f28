package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

public interface SCDetailsContainer5 extends SCDetailsContainer4 {
	/**
	 * Told once of a command over all the given items; see SCItem7.
	 */
	boolean onCommandNotification(JFrame parent, int commandId, Enumeration toNotify, int flags);

	/**
	 * The context menu for the right pane (rightPane true) or the tree, with the selected items.
	 */
	SCMenu getContextMenu(boolean rightPane, Enumeration selectedItems);

	/**
	 * True once releaseResources has run; the viewer then no longer calls the container.
	 */
	boolean areResourcesReleased();
}
