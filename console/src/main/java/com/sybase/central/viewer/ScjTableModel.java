package com.sybase.central.viewer;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of the details list; its cells are not edited in place.
 */
class ScjTableModel extends DefaultTableModel {

	ScjTableModel() {
	}

	ScjTableModel(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Replaces the values of a row.
	 */
	void updateRowData(int row, Vector data) {
		// Throws when row is out of range.
		Vector rowVector = getDataVector().elementAt(row);
		// Only the overlap is copied: extra values are dropped, and a shorter data vector leaves
		// the trailing cells unchanged.
		for (int i = 0; i < data.size() && i < rowVector.size(); i++) {
			rowVector.setElementAt(data.elementAt(i), i);
		}
		fireTableRowsUpdated(row, row);
	}
}
