package com.sybase.central.viewer;

import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuItem;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * A viewer menu: its JMenu and the items added to it, which are also put into the JMenu (a
 * separator for an item without a menu item).
 */
class BaseMenu extends BaseMenuItem implements SCMenu {

	/**
	 * Kept in the same order as the JMenu, separators included, because both grow only in
	 * addMenuItem.
	 */
	private Vector<BaseMenuItem> _items = new Vector<BaseMenuItem>();

	BaseMenu(JMenu menu, String mnemonicChar) {
		super(menu, mnemonicChar);
	}

	/**
	 * The icon goes on the given JMenu, which is the one this menu wraps.
	 */
	BaseMenu(JMenu menu, String mnemonicChar, Icon icon) {
		super(menu, mnemonicChar);
		menu.setIcon(icon);
	}

	JMenu getJMenu() {
		return (JMenu) getJMenuItem();
	}

	void addMenuItem(BaseMenuItem item) {
		_items.addElement(item);
		// An item without a menu item becomes a JMenu separator, but it still stays in _items.
		if (item.isSeparator()) {
			getJMenu().addSeparator();
		} else {
			getJMenu().add(item.getJMenuItem());
		}
	}

	/**
	 * Returns a new array on each call; changing the array leaves the menu unchanged.
	 */
	public SCMenuItem[] getMenuItems() {
		SCMenuItem[] items = new SCMenuItem[_items.size()];
		_items.copyInto(items);
		return items;
	}
}
