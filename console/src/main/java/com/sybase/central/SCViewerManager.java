package com.sybase.central;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The viewer's side of a details panel: what the panel may ask of the window that shows it.
 */
public interface SCViewerManager {
	/**
	 * The window that shows the panel.
	 */
	JFrame getViewerFrame();

	/**
	 * Tells the viewer which of the panel's items are selected, so its menus and tool bar act on
	 * them.
	 */
	void setSelectedDetailsItems(SCItem[] items);

	/**
	 * The viewer's context menu items for the current selection, and the menu the viewer shows
	 * for the panel.
	 */
	JMenuItem[] buildContextMenuItems();
	/**
	 * Installs the popup the viewer shows for the panel.
	 */
	void setPopupMenu(JPopupMenu popup);

	/**
	 * Selects the folder in the tree, under the given parent folder.
	 */
	void openDetailsContainer(SCContainer parent, SCContainer folder);

	/**
	 * Wait cursor over the viewer; each startWait is matched by one endWait.
	 */
	void startWait();
	void endWait();
}
