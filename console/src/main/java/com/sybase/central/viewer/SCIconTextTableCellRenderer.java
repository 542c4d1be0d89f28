/*
 * Shows the details list's table cells, taking icon, text and tool tip from the two icon-and-text
 * cell types and leaving any other value as the default renderer draws it.
 */
package com.sybase.central.viewer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws an icon and text cell (SCIconTextData or SCIconTextUserData) with its icon and tool
 * tip.
 */
class SCIconTextTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The renderer component is reused for every cell, so the icon and tool tip of the
		// previous cell are cleared first.
		setIcon(null);
		setToolTipText(null);
		if (value instanceof SCIconTextData) {
			setIcon(((SCIconTextData) value).icon);
			setText(((SCIconTextData) value).text);
			setToolTipText(((SCIconTextData) value).toolTipText);
		} else if (value instanceof SCIconTextUserData) {
			setIcon(((SCIconTextUserData) value).icon);
			setText(((SCIconTextUserData) value).text);
			setToolTipText(((SCIconTextUserData) value).toolTipText);
		}
		return this;
	}
}
