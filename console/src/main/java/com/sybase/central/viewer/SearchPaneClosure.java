package com.sybase.central.viewer;

import com.sybase.util.SybComboBox;

import java.awt.Dimension;

/**
 * The search pane's "Look in" drop-down of the folders from the root to the selected one. It may
 * shrink to the width of the pane.
 */
class SearchPaneClosure extends SybComboBox<Object> {

	SearchPaneClosure(SearchPane pane) {
	}

	@Override
	public Dimension getMinimumSize() {
		// Only the width drops to 1; the height stays what the combo box needs.
		return new Dimension(1, super.getMinimumSize().height);
	}
}
