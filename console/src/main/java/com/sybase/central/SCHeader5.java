package com.sybase.central;

/**
 * Adds the name of the column's sort menu item, when it differs from the column title.
 */
public class SCHeader5 extends SCHeader4 {
	private String _sortMenuItemName;

	public SCHeader5(String text, int id, int width, String accessibilityText, int alignment,
		boolean numeric, String toolTipText, char sortMenuItemMnemonic, String sortMenuItemHint,
		String sortMenuItemName) {
		super(text, id, width, accessibilityText, alignment, numeric, toolTipText,
			sortMenuItemMnemonic, sortMenuItemHint);
		// May be null or equal to the title; nothing here replaces it with the title.
		_sortMenuItemName = sortMenuItemName;
	}

	public String getSortMenuItemName() {
		return _sortMenuItemName;
	}
}
