/*
 * Wraps a TableModel and shows its rows through a permutation. _viewToModel maps each shown row to
 * a model row, and _modelToView is its inverse; resort rebuilds both. setModel and tableChanged
 * resort from the model's current rows, and sort sets the column and direction and then resorts.
 * setSortColumn and setSortAscending only store their values, which take effect at the next
 * resort. Reads, writes and edit checks go through convertRowIndexToModel.
 */
package com.sybase.central.viewer;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model sorted by one column; -1 leaves them in the model's
 * order. The sort is kept when the model's rows change.
 */
class LogViewerSortedTableModel extends AbstractTableModel implements TableModelListener {

	private TableModel _model;
	private Integer[] _viewToModel = new Integer[0];
	private int[] _modelToView = new int[0];
	private int _sortColumn = -1;
	private boolean _sortAscending = true;

	TableModel getModel() {
		return _model;
	}

	void setModel(TableModel model) {
		if (_model != null) {
			_model.removeTableModelListener(this);
		}
		_model = model;
		_model.addTableModelListener(this);
		resort();
		fireTableStructureChanged();
	}

	int getSortColumn() {
		return _sortColumn;
	}

	void setSortColumn(int column) {
		_sortColumn = column;
	}

	boolean isSortAscending() {
		return _sortAscending;
	}

	void setSortAscending(boolean ascending) {
		_sortAscending = ascending;
	}

	void sort(int column, boolean ascending) {
		_sortColumn = column;
		_sortAscending = ascending;
		resort();
		fireTableDataChanged();
	}

	private void resort() {
		// Starts from the identity order, so with no sort column, or a column out of range, the
		// rows keep the model's order.
		int rows = (_model == null) ? 0 : _model.getRowCount();
		_viewToModel = new Integer[rows];
		for (int i = 0; i < rows; i++) {
			_viewToModel[i] = Integer.valueOf(i);
		}
		if (_sortColumn >= 0 && _model != null && _sortColumn < _model.getColumnCount()) {
			Arrays.sort(_viewToModel, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					int result = compareValues(_model.getValueAt(a.intValue(), _sortColumn),
						_model.getValueAt(b.intValue(), _sortColumn));
					// Equal values fall back to comparing model indexes. The direction then
					// negates the whole result, tie-break included: equal rows 2 and 5 show as 2,
					// 5 when ascending and as 5, 2 when descending.
					if (result == 0) {
						result = a.compareTo(b);
					}
					return _sortAscending ? result : -result;
				}
			});
		}
		// Builds the inverse map. For viewToModel [2,0,1], modelToView is [1,2,0].
		_modelToView = new int[rows];
		for (int i = 0; i < rows; i++) {
			_modelToView[_viewToModel[i].intValue()] = i;
		}
	}

	/**
	 * Comparable values compare as such, others by their text; a missing value comes first.
	 */
	private static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			// A null value sorts before any non-null one: (null, x) gives -1 and (x, null) gives
			// 1.
			return (a == null) ? ((b == null) ? 0 : -1) : 1;
		}
		// compareTo is used only when both values have the same class. Mixed types, such as
		// Integer 10 and String "9", compare as text, so "10" sorts before "9".
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}

	/**
	 * An index outside the current row range gives -1 instead of throwing.
	 */
	int convertRowIndexToModel(int viewRow) {
		return (viewRow >= 0 && viewRow < _viewToModel.length) ? _viewToModel[viewRow].intValue()
			: -1;
	}

	int convertRowIndexToView(int modelRow) {
		return (modelRow >= 0 && modelRow < _modelToView.length) ? _modelToView[modelRow] : -1;
	}

	public int getRowCount() {
		return _viewToModel.length;
	}

	public int getColumnCount() {
		return (_model == null) ? 0 : _model.getColumnCount();
	}

	public String getColumnName(int column) {
		return _model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return _model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return _model.getValueAt(convertRowIndexToModel(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		_model.setValueAt(value, convertRowIndexToModel(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return _model.isCellEditable(convertRowIndexToModel(row), column);
	}

	/**
	 * The model's rows changed: sort them again.
	 */
	public void tableChanged(TableModelEvent event) {
		resort();
		// Every change triggers a full resort, whichever rows changed. A HEADER_ROW first row
		// marks a change of structure, so listeners are told to rebuild their columns; any other
		// change is passed on as a data change.
		if (event.getFirstRow() == TableModelEvent.HEADER_ROW) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
	}
}
