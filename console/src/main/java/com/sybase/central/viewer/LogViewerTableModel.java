package com.sybase.central.viewer;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of the log viewer, one an event; they are not edited in place.
 */
class LogViewerTableModel extends DefaultTableModel {

	/**
	 * Every cell is read-only, so the table never opens an editor.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
