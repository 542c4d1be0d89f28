package com.sybase.central.viewer;

import javax.swing.Icon;

/**
 * A list cell of an icon and a text, with a tool tip.
 */
class SCIconTextData {
	Icon icon;
	String text;
	String toolTipText;

	public String toString() {
		// Default renderers and text sorting see this text.
		return text;
	}
}
