package com.sybase.central;

/**
 * A menu: an item whose menu item is a JMenu, holding items and sub-menus.
 */
public interface SCMenu extends SCMenuItem {
	/**
	 * The items in order; one whose getJMenuItem is null is a separator.
	 */
	SCMenuItem[] getMenuItems();
}
