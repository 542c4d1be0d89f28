package com.sybase.central;

public interface SCDetailsPanel4 extends SCDetailsPanel3 {
	/**
	 * The details container the panel shows, or null when it shows the folder's own items.
	 */
	SCDetailsContainer getSCDetailsContainer();
	/**
	 * Null returns the panel to the folder's own items.
	 */
	void setSCDetailsContainer(SCDetailsContainer detailsContainer);

	void selectFirstItem();
	void selectAllItems();
	void invertSelectedItems();
}
