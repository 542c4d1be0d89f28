package com.sybase.central;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;

/**
 * Each overload adds what the older call lacked: the clipboard for menus and the dropped items for
 * drops.
 */
public interface SCItem5 extends SCItem4 {
	/**
	 * The item's kind as shown to the user, for instance in the search results.
	 */
	String getSCItemType();

	/**
	 * The item's menu: for its context menu (popup true) or the viewer's File menu, with the
	 * items on the clipboard, which a Paste item may take.
	 */
	SCMenu getContextMenu(boolean popup, Enumeration clipboardItems);

	/**
	 * Like queryDropItems(int, DataFlavor[]), with the items that are dropped.
	 */
	int queryDropItems(int action, DataFlavor[] flavors, Enumeration items);
}
