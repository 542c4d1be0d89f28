/*
 * Renders each line-number cell right-aligned, with five pixels of empty space on the left and
 * right, by reusing the default renderer's label and only changing its border.
 */
package com.sybase.util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A SybLineHeaderTableCellRenderer renders the number in the SybLineHeader.
 */
@SuppressWarnings("serial")
public class SybLineHeaderTableCellRenderer extends DefaultTableCellRenderer {
	private static final Border EMPTY_BORDER = new EmptyBorder(0, 5, 0, 5);

	public SybLineHeaderTableCellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value,	isSelected, hasFocus, row, column);
		// The border is set again on every call because the default renderer sets its own border
		// per cell; a component that is not a label is returned unchanged.
		if (c instanceof JLabel) {
			((JLabel) c).setBorder(EMPTY_BORDER);
		}
		return c;
	}
}
