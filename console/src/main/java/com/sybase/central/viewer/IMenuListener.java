package com.sybase.central.viewer;

/**
 * Told when a viewer menu item is chosen or the mouse moves over it (for the status bar hint).
 */
interface IMenuListener {
	void menuItemSelected(int commandId);

	/**
	 * An item of a sub-menu whose items share one command id, with its position.
	 */
	void menuItemSelected(int commandId, int menuItemIndex);
	/**
	 * Carries the item's status bar hint; mouseExitedMenu follows when the mouse leaves it.
	 */
	void mouseEnteredMenu(String hint);
	void mouseExitedMenu();
}
