package com.sybase.central;

/**
 * Adds where in the sort menu item's name its mnemonic is shown; -1 for the first match.
 */
public class SCHeader6 extends SCHeader5 {
	private int _sortMenuItemMnemonicIndex;

	public SCHeader6(String text, int id, int width, String accessibilityText, int alignment,
		boolean numeric, String toolTipText, char sortMenuItemMnemonic, String sortMenuItemHint,
		String sortMenuItemName, int sortMenuItemMnemonicIndex) {
		super(text, id, width, accessibilityText, alignment, numeric, toolTipText,
			sortMenuItemMnemonic, sortMenuItemHint, sortMenuItemName);
		// For example, with the name "Sort by Size", mnemonic 'S' and index 8, the S of Size is
		// marked instead of the first S.
		_sortMenuItemMnemonicIndex = sortMenuItemMnemonicIndex;
	}

	public int getSortMenuItemMnemonicIndex() {
		return _sortMenuItemMnemonicIndex;
	}
}
