package com.sybase.central;

import com.sybase.util.SybMenu;

import java.util.Vector;

/**
 * A menu holding its items in the order they are added. The items are not put into the JMenu:
 * the viewer builds the Swing menu from getMenuItems.
 */
public class DefaultSCMenu extends DefaultSCMenuItem implements SCMenu {
	private Vector<SCMenuItem> _items = new Vector<SCMenuItem>();

	public DefaultSCMenu() {
		// Passes a null name both to this item and to its SybMenu.
		this(null);
	}

	public DefaultSCMenu(String name) {
		super(name, new SybMenu(name));
	}

	public void addItem(SCMenuItem item) {
		_items.addElement(item);
	}

	public SCMenuItem[] getMenuItems() {
		// A new array on each call, so callers can change it without touching the menu's own list.
		SCMenuItem[] items = new SCMenuItem[_items.size()];
		_items.copyInto(items);
		return items;
	}
}
