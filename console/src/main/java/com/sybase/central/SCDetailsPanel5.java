package com.sybase.central;

import javax.swing.Icon;

/**
 * Adds a tab icon and selection by the name shown.
 */
public interface SCDetailsPanel5 extends SCDetailsPanel4 {
	/**
	 * The icon of the tab.
	 */
	Icon getIcon();

	/**
	 * Selects the item shown with that name; false when there is none.
	 */
	boolean selectItemByName(String name);
}
