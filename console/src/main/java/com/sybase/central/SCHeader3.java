/*
 * Adds the column's tool tip text; the other constructor arguments pass unchanged to SCHeader2.
 */
package com.sybase.central;

public class SCHeader3 extends SCHeader2 {
	private String _toolTipText;

	public SCHeader3(String text, int id, int width, String accessibilityText, int alignment,
		boolean numeric, String toolTipText) {
		super(text, id, width, accessibilityText, alignment, numeric);
		_toolTipText = toolTipText;
	}

	public String getToolTipText() {
		return _toolTipText;
	}
}
