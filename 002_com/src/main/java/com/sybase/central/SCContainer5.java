package com.sybase.central;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

public interface SCContainer5 extends SCContainer3 {
	/**
	 * Like onNotify(JFrame, int, int), with the items the notification is about.
	 */
	boolean onNotify(JFrame parent, int notifyId, Enumeration items, int containerState);

	/**
	 * The context menu for the right pane (rightPane true) or the tree, with the selected items.
	 */
	SCMenu getContextMenu(boolean rightPane, Enumeration selectedItems);

	/**
	 * The text and icon shown for this folder above the right pane.
	 */
	String getContextString();
	Icon getContextIcon();
}
