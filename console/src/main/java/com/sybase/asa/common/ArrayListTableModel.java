package com.sybase.asa.common;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of rows, each row a list of cell values. Rows shorter than the column
 * count read as null in their missing cells.
 */
public class ArrayListTableModel extends AbstractTableModel {

	private ArrayList<ArrayList<Object>> _rows;
	private ArrayList<Object> _columnNames;
	private int _columnCount;

	/**
	 * @param rows the rows (each an ArrayList of cell values), without column names
	 */
	@SuppressWarnings("unchecked")
	public ArrayListTableModel(ArrayList<Object> rows, int columnCount) {
		_rows = new ArrayList<ArrayList<Object>>();
		for (Object row : rows)
			_rows.add((ArrayList<Object>) row);
		_columnNames = null;
		_columnCount = columnCount;
	}

	/**
	 * Creates rowCount empty rows.
	 */
	public ArrayListTableModel(int rowCount, int columnCount) {
		_rows = new ArrayList<ArrayList<Object>>(rowCount);
		for (int i = 0; i < rowCount; i++)
			_rows.add(new ArrayList<Object>());
		_columnNames = null;
		_columnCount = columnCount;
	}

	public ArrayListTableModel(ArrayList<ArrayList<Object>> rows, ArrayList<Object> columnNames) {
		setDataArrayList(rows, columnNames);
	}

	/**
	 * Replaces all rows and the columns; the lists are kept, not copied.
	 */
	public void setDataArrayList(ArrayList<ArrayList<Object>> rows, ArrayList<Object> columnNames) {
		_rows = rows;
		_columnNames = columnNames;
		_columnCount = columnNames == null ? 0 : columnNames.size();
		fireTableStructureChanged();
	}

	public int getRowCount() {
		return _rows.size();
	}

	public int getColumnCount() {
		return _columnCount;
	}

	@Override
	public String getColumnName(int column) {
		if (_columnNames != null && column < _columnNames.size() && _columnNames.get(column) != null)
			return _columnNames.get(column).toString();
		return super.getColumnName(column);
	}

	public Object getValueAt(int row, int column) {
		ArrayList<Object> r = _rows.get(row);
		return column < r.size() ? r.get(column) : null;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		ArrayList<Object> r = _rows.get(row);
		while (r.size() <= column)
			r.add(null);
		r.set(column, value);
		fireTableCellUpdated(row, column);
	}
}
