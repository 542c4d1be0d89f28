package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Like SCContainer7 and SCItem5, adds batch command notification, the clipboard-aware menu and a
 * check for released resources.
 */
public interface SCDetailsContainer5 extends SCDetailsContainer4 {
	/**
	 * Told once of a command over all the given items; see SCItem7.
	 */
	boolean onCommandNotification(JFrame parent, int commandId, Enumeration toNotify, int flags);

	/**
	 * The item's menu: for its context menu (popup true) or the viewer's File menu, with the
	 * items on the clipboard, which a Paste item may take.
	 */
	SCMenu getContextMenu(boolean popup, Enumeration clipboardItems);

	/**
	 * True once releaseResources has run; the viewer then no longer calls the container.
	 */
	boolean areResourcesReleased();
}
