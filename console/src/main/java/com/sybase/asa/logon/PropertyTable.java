package com.sybase.asa.logon;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Table of connection properties; the tool tip of a row is the description of its property.
 */
class PropertyTable extends JTable {

	PropertyTable(PropertyTableModel model) {
		super(model);
		// Typing in a cell moves focus into the editor. Leaving the table ends the edit, so a
		// value is not left half typed.
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	PropertyMetaData getMetaDataAt(int viewRow) {
		// The view row differs from the model row once the table is sorted or filtered, so it is
		// converted before the metadata is looked up.
		return ((PropertyTableModel) getModel()).getMetaData(convertRowIndexToModel(viewRow));
	}

	/**
	 * Gives the name column the width of its longest name and the value column the rest.
	 */
	void setInitialColumnWidths() {
		// Starts from the header's width so that a short name never clips the column title.
		int width = getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(this, getColumnName(0), false, false, -1, 0).getPreferredSize().width;
		for (int row = 0; row < getRowCount(); row++) {
			int w = getDefaultRenderer(Object.class)
					.getTableCellRendererComponent(this, getValueAt(row, 0), false, false, row, 0).getPreferredSize().width;
			width = Math.max(width, w);
		}
		// 10 pixels of slack beyond the widest cell.
		getColumnModel().getColumn(0).setPreferredWidth(width + 10);
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		if (row == -1)
			return null;
		String description = getMetaDataAt(row).getDescription();
		return description == null || description.isEmpty() ? null : description;
	}
}
