package com.sybase.central;

import javax.swing.JMenuItem;

/**
 * An item of a plug-in's menu. An item without a menu item (getJMenuItem null) is a separator.
 */
public interface SCMenuItem {
	String getName();
	String getHintText();
	/**
	 * The id passed back to onCommand when the item is chosen.
	 */
	int getCommandId();
	JMenuItem getJMenuItem();
}
