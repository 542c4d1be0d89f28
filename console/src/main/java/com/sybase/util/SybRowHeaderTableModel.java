package com.sybase.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
	This class is a table model that follows the model of a table and
	displays a column of row numbers.
	The row numbers will always start numbering from 1 and increase
	according to the row index in the table.
*/
public class SybRowHeaderTableModel extends AbstractTableModel implements TableModelListener, PropertyChangeListener {
	private JTable _table;

	/**
		Constructs a SybRowHeaderTableModel from the specified table.
		@param table the table containing the data from which to generate
			the row header
	*/
	public SybRowHeaderTableModel(JTable table) {
		_table = table;
		_installTableModelListener(null, _table.getModel());
		// Listens only to the "model" property so that a replaced model is followed.
		_table.addPropertyChangeListener("model", this);
	}

	public void destroy() {
		if (_table != null) {
			_table.removePropertyChangeListener("model", this);
			// Must run before _table is cleared, since the table gives the model to detach from.
			_installTableModelListener(_table.getModel(), null);
		}

		_table = null;
	}

	/*-------------------- TableModel methods --------------------*/
	/**
		Returns the number of rows in the table.
		@return the number of rows in the table
	*/
	public int getRowCount() {
		// After destroy the model reports zero rows instead of failing.
		return _table != null ? _table.getRowCount() : 0;
	}

	/**
		Returns the number of columns in the table.
		@return 1, since there is only one column to represent the
			row header
	*/
	public int getColumnCount() {
		return 1;
	}

	/**
		Gets the value of the cell at the specified row and column location.
		@param row the row for which the value is requested
		@param column the column for which the value is requested
		@return the value requested.
	*/
	public Object getValueAt(int row, int column) {
		return row + 1;
	}

	public Class getColumnClass(int columnIndex) {
		return Integer.class;
	}

	/*-------------------- TableModelListener methods --------------------*/
	// Forward any events received to this model's listeners.
	public void tableChanged(TableModelEvent e) {
		// Forwarding the table's model events lets the row header repaint and recompute its width
		// on the same changes.
		fireTableChanged(e);
	}

	/*-------------------- PropertyChangeListener methods --------------------*/
	public void propertyChange(PropertyChangeEvent e) {
		_installTableModelListener(e.getOldValue(), e.getNewValue());
	}

	/*-------------------- private methods --------------------*/
	private void _installTableModelListener(Object oldObj, Object newObj) {
		if (oldObj != null && oldObj instanceof TableModel) {
			((TableModel)oldObj).removeTableModelListener(this);
		}
		if (newObj != null && newObj instanceof TableModel) {
			((TableModel)newObj).addTableModelListener(this);
		}
	}
}
