/*
 * Holds table rows whose first cell is a model object and uses that object's type to decide which
 * cells can be edited. Three contains methods search column 0, one for each kind of lookup: text
 * ignoring case, object identity, or the column of a group-by entry.
 */
package com.sybase.asa.QueryEditor;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class QueryEditorTableModel
	extends DefaultTableModel {
	
	QueryEditorTableModel(Vector data, Vector varColumnNames) {
		super(data, varColumnNames);
	}

	QueryEditorTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	/**
	 * Editability depends only on the row's column-0 object and the column count. For example, a
	 * TableModel row in a 3-column table allows column 2, and column 0 as well when the table is
	 * computed. Cube, rollup and set group-by rows always allow column 0, and any other object
	 * gives false.
	 */
	public boolean isCellEditable(int row, int column) {
		Object firstElement = getValueAt(row, 0);
		int columnCount = getColumnCount();
		if (firstElement instanceof TableModel) {
			TableModel table = (TableModel)firstElement;
			if ((table.isComputed() && column == 0)
				|| (columnCount == 3 && column == 2)
				|| (columnCount == 4 && column == 3)) {
				return true;
			}
		} else if (firstElement instanceof ColumnModel) {
			ColumnModel column2 = (ColumnModel)firstElement;
			if (column2.isComputed() && column == 0) {
				return true;
			}
		} else if (firstElement instanceof SimpleGroupByModel) {
			SimpleGroupByModel sgb = (SimpleGroupByModel)firstElement;
			if (sgb.getColumnModel().isComputed() && column == 0) {
				return true;
			}
		} else if (firstElement instanceof CubeGroupByModel) {
			if (column == 0) {
				return true;
			}
		} else if (firstElement instanceof RollupGroupByModel) {
			if (column == 0) {
				return true;
			}
		} else if (firstElement instanceof SetGroupByModel) {
			if (column == 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the index of the first row whose column-0 text matches, ignoring case, so "dba.t"
	 * finds "DBA.T". Returns -1 when no row matches.
	 */
	public int contains(String table) {
		int result = -1;
		int rows = dataVector.size();
		for (int i = 0; i < rows; i++) {
			Vector v = dataVector.get(i);
			String compare = v.get(0).toString();
			if (compare.equalsIgnoreCase(table)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Compares by reference, not equals, so an equal but distinct ColumnModel is not found. Rows
	 * with no cells are skipped.
	 */
	public boolean contains(ColumnModel column) {
		boolean result = false;
		int rows = dataVector.size();
		for (int i = 0; i < rows; i++) {
			Vector v = dataVector.get(i);
			if (v.size() > 0) {
				Object target = v.get(0);
				if (target == column) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Only a SimpleGroupByModel argument can match, and any other kind returns false. Two separate
	 * wrappers of the same ColumnModel instance count as a match.
	 */
	public boolean contains(GroupByModel model) {
		boolean result = false;
		if (model instanceof SimpleGroupByModel) {
			int rows = dataVector.size();
			for (int i = 0; i < rows; i++) {
				Vector v = dataVector.get(i);
				if (v.size() > 0) {
					Object target = v.get(0);
					if (target instanceof SimpleGroupByModel) {
						SimpleGroupByModel sample = (SimpleGroupByModel)model;
						ColumnModel cmodel = sample.getColumnModel();
						if (((SimpleGroupByModel)target).getColumnModel()
							== cmodel) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}
}
