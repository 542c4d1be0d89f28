package com.sybase.central.viewer;

import com.sybase.util.SybTableHeaderUI;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * TableModel which implements sorting functionality for Table viewer.
 */
class SCSortingTableModel extends AbstractTableModel implements
		TableModelListener {

	// Table associated with the Table Model
	private SCMultiList _table = null;

	// Actual Table Model
	private SCMultiListTableModel _model = null;

	// is sorting currently enabled
	private boolean _sorting = true;

	// key = tableRowNumber, value = dataRowNumber
	private Integer[] _mappingIndexes = null;

	// currently sorting ascending or desc.
	private boolean _ascending = true;

	// last column that was sorted.
	private int _lastSortedColumn = -1;

	// pointer to a listener so that we can remove it when we're destroyed
	private MouseAdapter _listMouseListener = null;

	// enable change events or not
	private boolean _enableChangeEvents = true;

	/**
	 * Sets up table model to listen for column header clicks initiating
	 * sorting.
	 * 
	 * @param list
	 *            Table associated with the Table Model
	 */
	SCSortingTableModel(SCMultiList list) {

		// set up table and model
		_table = list;
		// This constructor does not register as a listener on the model and builds no mapping
		// array, so the mapping must be set up by a later setModel call before rows are read.
		_model = (SCMultiListTableModel) _table.getModel();

		// add listener to column headers in table
		addMouseListenerToHeaderInTable();
	}

	/**
	 * Sets up table model to listen for column header clicks initiating
	 * sorting, and to listen for table model changes.
	 * 
	 * @param list
	 *            Table associated with the Table Model
	 * @param model
	 *            Actual Table Model
	 */
	SCSortingTableModel(SCMultiList list, SCMultiListTableModel model) {

		// set up table and model
		_table = list;
		setModel(model);
		// Redundant with the reset inside setModel, but harmless since the indexes are rebuilt
		// from the row count each time.
		resetIndexes(true);

		// add listener to column headers in table
		addMouseListenerToHeaderInTable();
	}

	/**
	 * Reset the table model, returning the table model to its original state,
	 * i.e., no sort, no rows.
	 */
	public void clear() {

		// Clearing the model first makes the rebuilt mapping empty, since resetIndexes sizes it
		// from the current row count.
		_model.setNumRows(0);
		resetIndexes(true);
	}

	/**
	 * Enable or disable sorting.
	 * 
	 * @param sorting
	 *            true if sorting should be enable
	 */
	public void setSorting(boolean sorting) {
		_sorting = sorting;
	}

	/**
	 * Check if the sorting is currently enabled.
	 * 
	 * @return true if sorting is enabled
	 */
	public boolean isSorting() {
		return _sorting;
	}

	/**
	 * Set the actual underlying Table Model.
	 * 
	 * @param model
	 *            Actual Table Model
	 */
	public void setModel(SCMultiListTableModel model) {

		// set the model and attach it to this object
		_model = model;
		_model.addTableModelListener(this);

		// reset the mapping indexes
		resetIndexes(true);

		// instruct the table to re-create the column headers in a view
		_table.createDefaultColumnsFromModel();
	}

	/**
	 * Get the actual underlying Table Model which this class wrapping.
	 * 
	 * @return the actual TableModel
	 */
	public TableModel getModel() {
		return _model;
	}

	/**
	 * Return the row in the underlying model associated with the specified row
	 * index in the table
	 * 
	 * @param tableIndex
	 *            the row index in the table
	 * 
	 * @return the corresponding row index in the underlying TableModel
	 */
	public int getDataIndexForTableIndex(int tableIndex) {

		// Throws if tableIndex is outside the mapping; no bounds check is made.
		return ((_mappingIndexes[tableIndex]).intValue());
	}

	/**
	 * Return the row in the table associated with the specified row index in
	 * the underlying model
	 * 
	 * @param dataIndex
	 *            the row index in the underlying TableModel
	 * 
	 * @return the corresponding row index in the table
	 */
	public int getTableIndexForDataIndex(int dataIndex) {

		// Linear search, so each lookup costs one pass over all rows.
		for (int i = 0; i < _mappingIndexes.length; i++) {
			if (((_mappingIndexes[i]).intValue()) == dataIndex) {
				return i;
			}
		}
		// -1 when the data row has no table row, for example after the model changed without the
		// mapping being updated.
		return -1;
	}

	/**
	 * Get rid of unnecessary objects and pointers allocated to provide extra
	 * functionality.
	 */
	public void releaseResources() {

		// remove the header mouse listener
		JTableHeader htable = _table.getTableHeader();
		if (htable != null) {
			// Must run before _table is cleared below, or the header would keep this model
			// reachable through the listener.
			htable.removeMouseListener(_listMouseListener);
		}

		// get rid of everything we own
		_table = null;
		_model = null;
		_mappingIndexes = null;
	}

	/**
	 * Add a listener to handle mouse presses on the column headers in the table.
	 */
	private void addMouseListenerToHeaderInTable() {

		// ensure that column selection is not allowed on the table
		_table.setColumnSelectionAllowed(false);

		// add the mouse listener
		_listMouseListener = new MouseAdapter() {

			// Column widths captured on press so that a release after a drag-resize is not taken
			// as a sort click.
			private int[] _oldWidths;
			private int _col;

			public void mousePressed(MouseEvent e) {

				// get all of the widths of the columns
				TableColumnModel cmodel = _table
						.getColumnModel();
				_oldWidths = new int[cmodel.getColumnCount()];
				for (int i = 0; i < _oldWidths.length; i++) {
					_oldWidths[i] = cmodel.getColumn(i).getWidth();
				}

				// check which column was clicked on
				_col = cmodel.getColumnIndexAtX(e.getX());
			}

			public void mouseReleased(MouseEvent e) {

				// get the model for the table
				TableColumnModel cmodel = _table
						.getColumnModel();

				// check that the number of columns has not changed
				if (cmodel.getColumnCount() != _oldWidths.length) {
					// A column added or removed between press and release cancels the sort.
					return;
				}

				// check that the widths of the columns have not changed
				for (int i = 0; i < cmodel.getColumnCount(); i++) {
					if (cmodel.getColumn(i).getWidth() != _oldWidths[i]) {
						// Any width change means the user was resizing a column, not clicking to
						// sort.
						return;
					}
				}

				// check that the table is enabled and sorting is allowed
				if (!_table.isEnabled() || !_sorting) {
					return;
				}

				// check that the same column was clicked on
				int col = cmodel.getColumnIndexAtX(e.getX());
				// Pressing on one header and releasing on another, as in a column drag, does not
				// sort.
				if (_col != col) {
					return;
				}

				// make sure row selection is clear
				_table.getSelectionModel().clearSelection();

				// sort the column
				int modelIndex = _table
						.convertColumnIndexToModel(col);
				if (modelIndex == -1) {
					return;
				}
				if (!SybTableHeaderUI
						.mouseIsInSizingZone(_table.getTableHeader())) {

					// Clicking the already sorted column toggles the order; a new column always
					// starts ascending.
					if (modelIndex == _lastSortedColumn) {
						_ascending = !_ascending;
					} else {
						_ascending = true;
					}
					_lastSortedColumn = modelIndex;
					sortByColumn(modelIndex);
				}
			}
		};

		// add the listener
		JTableHeader htable = _table.getTableHeader();
		if (htable != null) {
			htable.addMouseListener(_listMouseListener);
		}
	}

	/**
	 * Programatically sort table by clicking on the column. See private
	 * sortByColumn(int col) for more info.
	 * 
	 * @param column
	 *            the column to sort by; note that this is the column number
	 *            relative to the model
	 * @param ascending
	 *            determines sort order
	 */
	public void sortByColumn(int column, boolean ascending) {

		// fix up current column and sort order
		_ascending = ascending;
		_lastSortedColumn = column;

		// now sort the table
		sortByColumn(column);
		// Sets the table's sort indicators again after the sort; the private sort sets them too.
		_table.setSortedColumnNumber(_lastSortedColumn);
		_table.setAscendingSortOrder(_ascending);
	}

	/**
	 * This is the routing that returns a sorted list of items by column.
	 * Currently this only works with SCMultiListTableModel.
	 * 
	 * @param column
	 *            the column to sort by; note that this is the column number
	 *            relative to the model
	 */
	private void sortByColumn(int column) {

		TableCellEditor tce = _table.getCellEditor();
		if (tce != null) {
			// Editing is stopped first so the edited value is stored against its current row
			// before rows are reordered.
			tce.stopCellEditing();
		}
		// The mapping returns to model order but the sort column and direction are kept, so the
		// sort always starts from unsorted rows.
		resetIndexes(false); // don't reset

		_table.setSortedColumnNumber(_lastSortedColumn);
		_table.setAscendingSortOrder(_ascending);

		// sort the members of the mapping array by the column's values
		Arrays.sort(_mappingIndexes, new SortComparator(column));

		// A whole-table change event, because every row may have moved.
		TableModelEvent ev = new TableModelEvent(this);
		tableChanged(ev);
	}

	/**
	 * Set up the mapping indexes arrays
	 * 
	 * @param resetSort
	 *            reset the sort column and ascending int as well.
	 */
	private void resetIndexes(boolean resetSort) {

		// Internaly Sort.
		_mappingIndexes = new Integer[getRowCount()];
		// Identity mapping: table row i shows model row i, e.g. 3 rows give [0, 1, 2].
		for (int i = 0; i < getRowCount(); i++) {
			_mappingIndexes[i] = new Integer(i);
		}

		// Reset the last sorted column stuff.
		if (resetSort) {
			// -1 means no column is sorted.
			_lastSortedColumn = -1;
			_ascending = true;
			_table.setSortedColumnNumber(_lastSortedColumn);
			_table.setAscendingSortOrder(_ascending);
		}
	}

	/**
	 * Add a row to the _mappingIndexes Array and tableChanged() it.
	 * 
	 * @param tableRow
	 *            row in the table, not in the underlying model, that has just
	 *            been added
	 */
	private void addRowToMappingArray(int tableRow) {

		TableModelEvent ev;

		Integer[] oldMappingIndexes = null;
		if (_mappingIndexes != null) {
			// expand mapping array
			oldMappingIndexes = new Integer[(_mappingIndexes.length + 1)];

			// copy over everything that precedes the new table cell
			System.arraycopy(_mappingIndexes, 0, oldMappingIndexes, 0, tableRow);

			// copy over everything that succeeds the new table cell
			if (_mappingIndexes.length > tableRow) {
				// Shifts the later entries down one slot to open a gap at tableRow; e.g. [2, 0, 1]
				// with tableRow 1 becomes [2, _, 0, 1].
				System.arraycopy(_mappingIndexes, tableRow, oldMappingIndexes,
						tableRow + 1, _mappingIndexes.length - tableRow);
			}
		} else {
			// new first row, size is 1
			oldMappingIndexes = new Integer[1];
		}

		// set the value of the new table cell
		oldMappingIndexes[tableRow] = new Integer(
				(oldMappingIndexes.length - 1));

		// slot in the new mapping array
		_mappingIndexes = oldMappingIndexes;
		oldMappingIndexes = null;

		ev = new TableModelEvent(this, tableRow, tableRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
		tableChanged(ev);
	}

	/**
	 * Remove a row from the _mappingIndexes Array and tableChanged() it.
	 * 
	 * @param tableRow
	 *            row in the table, not in the underlying model, that has just
	 *            been removed
	 */
	private void removeRowFromMappingArray(int tableRow) {

		TableModelEvent ev;

		int newIndex = 0;
		// Read before shrinking; the removed model row is matched by value, not by position.
		int dataIndex = _mappingIndexes[tableRow];

		// shrink the mapping array
		Integer[] newMapping = new Integer[_mappingIndexes.length - 1];

		/*
		 * for all table cells in mapping that are less then the data index that
		 * was removed we know their index will not change. for all table cells
		 * in mapping that are greater then the data index that was removed we
		 * must adjust their index backwards by one element to match the new
		 * underlying model.
		 */
		for (int i = 0; i < _mappingIndexes.length; i++) {

			// table row number is less then the removed data
			if (_mappingIndexes[i].intValue() < dataIndex) {
				newMapping[newIndex++] = new Integer(_mappingIndexes[i]
						.intValue());
			}
			// table row number is greater then the removed data, this is the
			// only case where we need to adjust the index number
			else if (_mappingIndexes[i].intValue() > dataIndex) {
				// Model rows after the removed one move up by one; e.g. removing data row 1 from
				// [2, 1, 0] gives [1, 0].
				newMapping[newIndex++] = new Integer(_mappingIndexes[i]
						.intValue() - 1);
			}

			// if it matches, we don't care.
		}

		// now replace the mapping with the new one
		_mappingIndexes = newMapping;
		newMapping = null;

		// send the model event
		ev = new TableModelEvent(this, tableRow, tableRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE);
		tableChanged(ev);
	}

	/**
	 * Return the value in the actual data model of a particular cell in the
	 * table
	 * 
	 * @return the value at a particular cell in the model
	 */
	public Object getValueAt(int row, int column) {

		// Row is a table row; it is translated to the model row, while columns pass through
		// unchanged.
		return _model.getValueAt(_mappingIndexes[row].intValue(), column);
	}

	/**
	 * Set the value in the actual data model of a particular cell in the
	 * model, telling any interested Tables that this cell has been changed.
	 * 
	 * @param value
	 *            the value to set the model's cell to
	 * @param row
	 *            the set in the model to set
	 * @param column
	 *            the column in the model to set
	 */
	public void setValueAt(Object value, int row, int column) {

		_model.setValueAt(value, _mappingIndexes[row].intValue(), column);
		// The event carries the table row, since listeners see this model's row order.
		fireTableCellUpdated(row, column);
	}

	/**
	 * Return the number of rows in the model
	 * 
	 * @return the number of rows in the model
	 */
	public int getRowCount() {

		if (_model == null) {
			return 0;
		} else {
			return _model.getRowCount();
		}
	}

	/**
	 * Return the number of columns in the model
	 * 
	 * @return the number of columns in the model
	 */
	public int getColumnCount() {

		if (_model == null) {
			return 0;
		} else {
			return _model.getColumnCount();
		}
	}

	/**
	 * Return the name of the column
	 * 
	 * @param columnIndex
	 *            the number of the column in question
	 * 
	 * @return the name of the column
	 */
	public String getColumnName(int columnIndex) {

		return (_model.getColumnName(columnIndex));
	}

	/**
	 * Return the associated class for the specified column
	 * 
	 * @param columnIndex
	 *            the number of the column in question
	 * 
	 * @return the class for the specified column
	 */
	public Class getColumnClass(int columnIndex) {

		return (_model.getColumnClass(columnIndex));
	}

	/**
	 * Return whether or not the specified cell is editable
	 * 
	 * @param rowIndex
	 *            the number of the row in question
	 * @param columnIndex
	 *            the number of the column in question
	 * 
	 * @return true if the specified cell is editable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {

		// Editability is asked of the model row behind the table row.
		return (_model.isCellEditable(getDataIndexForTableIndex(rowIndex),
				columnIndex));
	}

	/**
	 * Get the underlying model's data vector.
	 * 
	 * @return the model's data vector
	 */
	public Vector getDataVector() {

		return _model.getDataVector();
	}

	/**
	 * Move a row from startIndex to endIndex in the model, and shift all the
	 * other rows up or down as necessary.
	 * 
	 * @param startIndex
	 *            the number of the starting model row
	 * @param endIndex
	 *            the number of the ending model row
	 * @param toIndex
	 *            the index to adjust the other rows to
	 */
	public void moveRow(int startIndex, int endIndex, int toIndex) {

		// do the move, making sure model change events are disabled first
		_enableChangeEvents = false;
		// The mapping is not updated for the move, so it must be reset or re-sorted afterwards for
		// rows to stay aligned.
		_model.moveRow(startIndex, endIndex, toIndex);
		_enableChangeEvents = true;

		// indicate that all rows are changed
		fireTableDataChanged();
	}

	/**
	 * Insert a row in the table-model mapping arrays, at the specified index,
	 * containing the specified data.
	 * 
	 * @param row
	 *            the data index relative to the underlying model to add the row
	 *            at.
	 * @param rowData
	 *            the new data for the row
	 */
	public void insertRow(int row, Object[] rowData) {

		_enableChangeEvents = false;
		// Events are suppressed so the model's own insert event does not reach listeners before
		// the mapping has grown.
		_model.addRow(rowData);
		_enableChangeEvents = true;

		// Row is a table position; the data itself is always appended at the end of the model.
		addRowToMappingArray(row);
	}

	/**
	 * Insert a row in the table-model mapping arrays, at the specified index,
	 * containing the specified data.
	 * 
	 * @param row
	 *            the data index relative to the underlying model to add the row
	 *            at.
	 * @param rowData
	 *            the new data for the row
	 */
	public void insertRow(int row, Vector rowData) {

		_enableChangeEvents = false;
		_model.addRow(rowData);
		_enableChangeEvents = true;

		addRowToMappingArray(row);
	}

	/**
	 * Add a new row at the bottom of the mapping arrays, containing the
	 * specified data.
	 * 
	 * @param rowData
	 *            the new data for the row
	 */
	public void addRow(Vector rowData) {

		_enableChangeEvents = false;
		_model.addRow(rowData);
		_enableChangeEvents = true;

		// The mapping length before growth equals the new table row, putting it at the bottom.
		addRowToMappingArray(_mappingIndexes.length);
	}

	/**
	 * Add a new row at the bottom of the mapping arrays, containing the
	 * specified data.
	 */
	public void addRow(Object[] rowData) {

		_enableChangeEvents = false;
		_model.addRow(rowData);
		_enableChangeEvents = true;

		addRowToMappingArray(_mappingIndexes.length);
	}

	/**
	 * Remove a row at from the mapping arrays, at the specified index
	 * 
	 * @param row
	 *            the data index relative to the table model
	 */
	public void removeRow(int row) {

		_enableChangeEvents = false;
		// The table row is translated to its model row before the model is changed; the mapping
		// still holds the old layout at this point.
		_model.removeRow(getDataIndexForTableIndex(row));
		_enableChangeEvents = true;

		removeRowFromMappingArray(row);
	}

	/**
	 * Check if the event comes from the underlying data model, then fire an
	 * event.
	 * 
	 * @param e
	 *            the event generated for a change in the table model
	 */
	public void tableChanged(TableModelEvent e) {

		// only fire the event if change events are enabled
		if (_enableChangeEvents) {
			// Events from the model are dropped while this class changes the model itself, because
			// the row numbers in them are model rows, not table rows.
			fireTableChanged(e);
		}
	}

	/**
	 * This class is a comper for sorting.
	 */
	class SortComparator implements Comparator<Integer> {

		// the column that we need to sort on.
		private int _column = 0;

		// the string comparator that will handle international characters
		private Collator _localeSpecificCollator = Collator.getInstance();

		SortComparator(int column) {
			_column = column;
		}

		public int compare(Integer o1, Integer o2) {

			int result = compareRowsByColumn(o1.intValue(), o2.intValue(),
					_column);

			if (result != 0) {
				// Only the sign is flipped for descending order; nulls still sort first when
				// ascending and last when descending.
				return (_ascending ? result : -result);
			} else {
				return 0;
			}
		}

		private int compareRowsByColumn(int row1, int row2, int column) {

			Class type = getColumnClass(column);
			Object o1;
			Object o2;

			o1 = _model.getValueAt(row1, column);
			o2 = _model.getValueAt(row2, column);

			// before we get into the logic for each object, take a look at nulls
			// first
			if ((o1 == null) && (o2 == null)) {
				return 0;
			} else if (o1 == null) {
				// Null sorts before any value.
				return -1;
			} else if (o2 == null) {
				return 1;
			}

			// Only direct subclasses of Number match, such as Integer or Double; deeper subclasses
			// use the default text compare.
			if (type.getSuperclass() == Number.class) {
				double d1 = (((Number) _model.getValueAt(row1, column))
						.doubleValue());
				double d2 = (((Number) _model.getValueAt(row2, column))
						.doubleValue());
				if (d1 < d2) {
					return -1;
				} else if (d1 > d2) {
					return 1;
				} else {
					return 0;
				}
			} else if (type == Date.class) {
				long t1 = (((Date) _model.getValueAt(row1, column)).getTime());
				long t2 = (((Date) _model.getValueAt(row2, column)).getTime());

				if (t1 < t2) {
					return -1;
				} else if (t1 > t2) {
					return 1;
				} else {
					return 0;
				}
				// Comparing icons.
			} else if (type == SCIconTextData.class) {
				SCIconTextData cb1 = (SCIconTextData) _model.getValueAt(row1,
						column);
				SCIconTextData cb2 = (SCIconTextData) _model.getValueAt(row2,
						column);
				int comp = _localeSpecificCollator.compare(cb1.text, cb2.text);
				if (comp < 0) {
					return -1;
				} else if (comp > 0) {
					return 1;
				} else {
					return 0;
				}
			} else if (type == SCIconTextUserData.class) {
				SCIconTextUserData cb1 = (SCIconTextUserData) _model
						.getValueAt(row1, column);
				SCIconTextUserData cb2 = (SCIconTextUserData) _model
						.getValueAt(row2, column);

				// if the user data is comparable, use that before comparing the
				// text
				if ((cb1.comparable == null) || (cb2.comparable == null)) {
					int comp = _localeSpecificCollator
							.compare(cb1.text, cb2.text);
					if (comp < 0) {
						return -1;
					} else if (comp > 0) {
						return 1;
					} else {
						return 0;
					}
				} else {
					// User data comparison is used only when both cells carry it; otherwise the
					// text is compared.
					return cb1.comparable.compareTo(cb2.comparable);
				}
			} else if (type == SCPercentData.class) {
				SCPercentData cb1 = (SCPercentData) _model.getValueAt(row1,
						column);
				SCPercentData cb2 = (SCPercentData) _model.getValueAt(row2,
						column);
				if (cb1.value < cb2.value) {
					return -1;
				} else if (cb1.value > cb2.value) {
					return 1;
				} else {
					return 0;
				}
			} else if (type == String.class) {
				String s1 = (String) _model.getValueAt(row1, column);
				String s2 = (String) _model.getValueAt(row2, column);
				int comp = _localeSpecificCollator.compare(s1, s2);
				if (comp < 0) {
					return -1;
				} else if (comp > 0) {
					return 1;
				} else {
					return 0;
				}
			} else if (type == Boolean.class) {
				boolean bool1 = ((Boolean) _model.getValueAt(row1, column))
						.booleanValue();
				boolean bool2 = ((Boolean) _model.getValueAt(row2, column))
						.booleanValue();
				if (bool1 == bool2) {
					return 0;
				} else if (bool1) {
					// False sorts before true.
					return 1;
				} else {
					return -1;
				}
			} else {
				// Do some default compares().
				String s1 = _model.getValueAt(row1, column).toString();
				String s2 = _model.getValueAt(row2, column).toString();
				if ((s1 == null) || (s2 == null)) {
					return 0;
				}
				int comp = _localeSpecificCollator.compare(s1, s2);
				if (comp < 0) {
					return -1;
				} else if (comp > 0) {
					return 1;
				} else {
					return 0;
				}
			}
		}
	}

}
