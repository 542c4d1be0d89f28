package com.sybase.central;

/**
 * Adds the mnemonic and the hint of the column's item in the viewer's sort menu.
 */
public class SCHeader4 extends SCHeader3 {
	/**
	 * Stored as a char; SCHeader6 sets where in the item's name it is shown.
	 */
	private char _sortMenuItemMnemonic;
	private String _sortMenuItemHint;

	public SCHeader4(String text, int id, int width, String accessibilityText, int alignment,
		boolean numeric, String toolTipText, char sortMenuItemMnemonic, String sortMenuItemHint) {
		super(text, id, width, accessibilityText, alignment, numeric, toolTipText);
		_sortMenuItemMnemonic = sortMenuItemMnemonic;
		_sortMenuItemHint = sortMenuItemHint;
	}

	public char getSortMenuItemMnemonic() {
		return _sortMenuItemMnemonic;
	}

	public String getSortMenuItemHint() {
		return _sortMenuItemHint;
	}
}
