package com.sybase.central;

import javax.swing.Icon;

/**
 * One row of the search pane's results.
 */
public interface SCSearchHit {
	Icon getIcon();
	String getName();
	String getType();

	/**
	 * The names of the folders above the hit, from the top.
	 */
	String[] getContext();
	Comparable getComparable();

	/**
	 * Selects the hit in the viewer; false when it is gone.
	 */
	boolean show();
	/**
	 * Called when the hit is no longer needed, as with the other releaseResources methods.
	 */
	void releaseResources();
}
