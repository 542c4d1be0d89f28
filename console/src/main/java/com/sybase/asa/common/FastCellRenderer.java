package com.sybase.asa.common;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for tables refreshed often: it shows the text of the value and paints no focus
 * border, so a refresh repaints cheaply.
 */
public class FastCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
}
