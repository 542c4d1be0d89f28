package com.sybase.central;

import javax.swing.JComponent;

public interface SCDetailsPanel2 extends SCDetailsPanel {
	/**
	 * The component shown in the tab.
	 */
	JComponent getJComponent();

	// the folder's items changed
	void addItem(SCItem item);
	/**
	 * Each of these updates one item, where refresh redraws them all.
	 */
	void deleteItem(SCItem item);
	void redisplayItem(SCItem item);
}
