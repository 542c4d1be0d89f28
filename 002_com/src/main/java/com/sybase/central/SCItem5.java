package com.sybase.central;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;

public interface SCItem5 extends SCItem4 {
	/**
	 * The item's kind as shown to the user, for instance in the search results.
	 */
	String getSCItemType();

	/**
	 * The context menu for the right pane (rightPane true) or the tree, with the selected items.
	 */
	SCMenu getContextMenu(boolean rightPane, Enumeration selectedItems);

	/**
	 * Like queryDropItems(int, DataFlavor[]), with the items that are dropped.
	 */
	int queryDropItems(int action, DataFlavor[] flavors, Enumeration items);
}
