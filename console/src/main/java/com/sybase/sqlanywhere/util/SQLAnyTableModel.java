/*
 * Extends DefaultTableModel with per-column classes so a JTable can pick renderers and editors by
 * type. The classes live in an array that setColumnClass creates lazily or setColumnClasses
 * replaces whole. getColumnClass falls back to Object when no class is set.
 */
package com.sybase.sqlanywhere.util;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SQLAnyTableModel extends DefaultTableModel {
	private Class[] _columnClasses;

	//--------------------------------------------------------------------------

	public SQLAnyTableModel() {
	}

	public SQLAnyTableModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public SQLAnyTableModel(Vector data, int columnCount) {
		super(data, columnCount);
	}

	public SQLAnyTableModel(Object[] data, int columnCount) {
		super(data, columnCount);
	}

	public SQLAnyTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public SQLAnyTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	//--------------------------------------------------------------------------

	public void destroy() {
		_columnClasses = null;
	}

	//--------------------------------------------------------------------------

	public void setColumnClass(int column, Class columnClass) {
		if (_columnClasses == null) {
			// The array is sized from the column count at the first call, so that call must come
			// after the columns exist; a later column index beyond that size throws
			// ArrayIndexOutOfBoundsException.
			_columnClasses = new Class[getColumnCount()];
			Arrays.fill(_columnClasses, Object.class);
		}

		_columnClasses[column] = columnClass;
	}

	//--------------------------------------------------------------------------

	public Class[] getColumnClasses() {
		return _columnClasses;
	}

	public void setColumnClasses(Class[] columnClasses) {
		_columnClasses = columnClasses;
	}

	//--------------------------------------------------------------------------

	public Class getColumnClass(int column) {
		if (_columnClasses == null)
			return Object.class;

		Class c = _columnClasses[column];

		// A null entry, such as one left in an array passed to setColumnClasses, also reports
		// Object.
		return (c != null) ? c : Object.class;
	}

	//--------------------------------------------------------------------------
}

// end of file
