package com.sybase.asa.logon;

import javax.swing.table.AbstractTableModel;

/**
 * Two-column table model (name, value) over a list of connection properties. Values are written
 * through PropertyMetaData.setValue, which checks them against the property's type.
 */
class PropertyTableModel extends AbstractTableModel {

	static final int NAME_COLUMN = 0;
	static final int VALUE_COLUMN = 1;

	private final PropertyMetaData[] _metaData;
	private final String[] _columnNames;

	PropertyTableModel(PropertyMetaData[] metaData, String[] columnNames) {
		_metaData = metaData;
		_columnNames = columnNames;
	}

	PropertyMetaData getMetaData(int row) {
		return _metaData[row];
	}

	public int getRowCount() {
		return _metaData.length;
	}

	public int getColumnCount() {
		return 2;
	}

	@Override
	public String getColumnName(int column) {
		return _columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		PropertyMetaData md = _metaData[row];
		// Any column other than NAME_COLUMN gives the value.
		return column == NAME_COLUMN ? md.getName() : md.getValue();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == VALUE_COLUMN;
	}

	/**
	 * @throws IllegalArgumentException when the value does not suit the property
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		// The name column is read-only, and writes to it are ignored.
		if (column != VALUE_COLUMN)
			return;
		// A null from the editor is stored as an empty string. If setValue throws, the update
		// event is never fired.
		_metaData[row].setValue(value == null ? "" : value.toString());
		fireTableCellUpdated(row, column);
	}
}
