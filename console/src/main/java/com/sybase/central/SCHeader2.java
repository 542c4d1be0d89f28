package com.sybase.central;

/**
 * Adds the text read out for the column, its alignment (a SwingConstants value) and whether it
 * holds numbers.
 */
public class SCHeader2 extends SCHeader {
	private String _accessibilityText;
	private int _alignment;
	private boolean _numeric;

	public SCHeader2(String text, int id, int width, String accessibilityText, int alignment,
		boolean numeric) {
		// Each SCHeader constructor passes the earlier arguments up unchanged, so a header carries
		// every field of the classes above it.
		super(text, id, width);
		_accessibilityText = accessibilityText;
		_alignment = alignment;
		_numeric = numeric;
	}

	public String getAccessibilityText() {
		return _accessibilityText;
	}

	public int getAlignment() {
		return _alignment;
	}

	public boolean isNumeric() {
		return _numeric;
	}
}
