package com.sybase.central;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * Adds forms of onNotify and getContextMenu that carry the items involved, plus the text and icon
 * above the right pane.
 */
public interface SCContainer5 extends SCContainer3 {
	/**
	 * Like onNotify(JFrame, int, int), with the items the notification is about.
	 */
	boolean onNotify(JFrame parent, int notifyId, Enumeration items, int containerState);

	/**
	 * The item's menu: for its context menu (popup true) or the viewer's File menu, with the
	 * items on the clipboard, which a Paste item may take.
	 */
	SCMenu getContextMenu(boolean popup, Enumeration clipboardItems);

	/**
	 * The text and icon shown for this folder above the right pane.
	 */
	String getContextString();
	Icon getContextIcon();
}
