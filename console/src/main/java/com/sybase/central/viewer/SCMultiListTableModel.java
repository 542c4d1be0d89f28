/*
 * Holds list rows in a DefaultTableModel that refuses every cell edit and reports each column's
 * class from the value in its first row.
 */
package com.sybase.central.viewer;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//
// A read-only table model for the multicolumn list
//
class SCMultiListTableModel extends DefaultTableModel
{
	SCMultiListTableModel()
	{
		super();
	}

	SCMultiListTableModel(int rows, int columns)
	{
		super(rows, columns);
	}

	SCMultiListTableModel(Vector data, Vector columns)
	{
		super(data, columns);
	}

	SCMultiListTableModel(Object [][] data, Object [] columns)
	{
		super(data, columns);
	}

	SCMultiListTableModel(Vector columns, int rows)
	{
		super(columns, rows);
	}

	SCMultiListTableModel(Object [] columns, int rows)
	{
		super(columns, rows);
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}

	public Class getColumnClass(int columnIndex)
	{
		// Uses the runtime class of the row-0 cell, so an empty model or a null in that cell gives
		// Object.class.
		Object obj = getRowCount() > 0 ? getValueAt(0, columnIndex) : null;
		if (obj != null)
		{
			return obj.getClass();
		}
		else
		{
			return Object.class;
		}
	}
}
