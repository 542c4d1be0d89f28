package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Lets a plug-in add items to the context menu of items it does not own. The ids passed are the
 * SCItem2 ids of the selected items.
 */
public interface SCProvider2 extends SCProvider {
	/**
	 * Called with the ids of the selected items; the commands of the returned menu arrive at
	 * onCommand below.
	 */
	SCMenu getContextExtensionMenu(String[] itemIds);

	/**
	 * Called when one of the context extension items is chosen.
	 */
	void onCommand(JFrame frame, int commandId, Enumeration selectedItems, Object data);
}
