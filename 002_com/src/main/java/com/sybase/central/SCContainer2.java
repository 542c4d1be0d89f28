package com.sybase.central;

public interface SCContainer2 extends SCContainer {
	/**
	 * Called when the user resizes the details list's columns.
	 */
	void columnWidthsChanged(int[] widths);
}
