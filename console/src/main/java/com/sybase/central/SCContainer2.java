package com.sybase.central;

import javax.swing.JFrame;

/**
 * Adds column width reports and details panels that know their frame.
 */
public interface SCContainer2 extends SCContainer {
	/**
	 * Called when the user resizes the details list's columns.
	 */
	void columnWidthsChanged(int[] widths);

	/**
	 * Like getDetailsPanels(), with the frame the panels are shown in.
	 */
	Object[] getDetailsPanels(JFrame parent);
}
