package com.sybase.central.viewer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a folder of a drop-down list with its icon, indented by its depth in the tree.
 */
class SCDropDownTreeItemRenderer extends DefaultListCellRenderer {

	/**
	 * Pixels per tree level.
	 */
	private static final int INDENT = 10;

	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
		boolean isSelected, boolean cellHasFocus) {
		// Called first so the icon and border set below replace what the default renderer set.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof TreeItem) {
			TreeItem item = (TreeItem) value;
			setIcon(item.getClosedImage());
			// the closed list shows the selection without indentation
			int depth = (index < 0) ? 0 : item.getLevel();
			// Example: level 3 gives a 30 pixel left inset.
			setBorder(BorderFactory.createEmptyBorder(0, depth * INDENT, 0, 0));
		}
		return this;
	}
}
