package com.sybase.sortableTable;

import java.text.Collator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * SortedTableModel sorts the source models rows so that they appear
 * in a particular order.
 */
class SortedTableModel extends AbstractTableModel implements
		TableModelListener
{
	SortedTableModel(TableModel model)
	{
		setModel(model);
	}


	SortedTableModel()
	{
		// Empty arrays leave _model null, so the getters and setters that touch _model fail until
		// setModel is called.
		_indexes = new int[0];
		_reverseIndexes = new int[0];
	}


	public TableModel getModel()
	{
		return _model;
	}


	public void setModel(TableModel model)
	{
		_model = model;
		_model.addTableModelListener(this);

		// A new model starts unsorted and ascending.
		_sortColumn = -1;
		_ascending = true;
		reallocateIndexes();
	}


	/**
	 * Converts a row index in the view space to the same row's index in
	 * the model space.
	 * @param row
	 * @return
	 */
	int convertRowIndexToModel(int row)
	{
		checkModel();
		return _indexes[row];
	}


	/**
	 * Converts a row index in the model space to the same row's index in
	 * the view space.
	 * @param row
	 * @return
	 */
	int convertRowIndexToView(int row)
	{
		// Takes a model row index; it must be below the row count of the last rebuild.
		return _reverseIndexes[row];
	}


	/**
	 * Implements TableModel.getValueAt()
	 */
	public Object getValueAt(int aRow, int aColumn)
	{
		checkModel();
		return _model.getValueAt(_indexes[aRow], aColumn);
	}


	/**
	 * Implements TableModel.setValueAt()
	 */
	public void setValueAt(Object aValue, int aRow, int aColumn)
	{
		checkModel();
		_model.setValueAt(aValue, _indexes[aRow], aColumn);
	}


	/**
	 * Implements TableModel.getRowCount()
	 */
	public int getRowCount()
	{
		return (_model == null) ? 0 : _model.getRowCount();
	}


	/**
	 * Implements TableModel.getColumnCount()
	 */
	public int getColumnCount()
	{
		return (_model == null) ? 0 : _model.getColumnCount();
	}


	// Implements TableModel.getColumnName()
	public String getColumnName(int column)
	{
		return _model.getColumnName(column);
	}


	// Implements TableModel.getColumnClass()
	public Class<?> getColumnClass(int column)
	{
		return _model.getColumnClass(column);
	}


	// Implements TableModel.isCellEditable()
	public boolean isCellEditable(int row, int column)
	{
		// The row is passed through without mapping to the model row.
		return _model.isCellEditable(row, column);
	}


	//
	// TableModelListener interface
	//

	/**
	 * Implements TableModelListener.tableChanged(). Unless a single row was updated,
	 * it reallocates and re-sorts the indexes; the event is always passed on.
	 */
	public void tableChanged(TableModelEvent aTableModelEvent)
	{
		try
		{
			// A single-row update cannot change the row count, so the existing mapping is kept and
			// only the event is forwarded, mapped to the view row; the rows are not re-sorted on the new value.
			if (aTableModelEvent.getType() == TableModelEvent.UPDATE && aTableModelEvent.getFirstRow() == aTableModelEvent.getLastRow())
			{
				int row = aTableModelEvent.getFirstRow();
				if (row >= 0 && row < _reverseIndexes.length)
					aTableModelEvent = new TableModelEvent(this, _reverseIndexes[row], _reverseIndexes[row], aTableModelEvent.getColumn());
				return;
			}

			// Resets both maps to identity before sorting; with a sort column of -1 the rows then
			// show in model order.
			reallocateIndexes();
			sort(_sortColumn, _ascending);
		}
		finally
		{
			// In a finally block so listeners hear of the change even if rebuilding or sorting
			// throws.
			fireTableChanged(aTableModelEvent);
		}
	}


	int getSortColumn()
	{
		return _sortColumn;
	}


	void setSortColumn(int sortColumn)
	{
		_sortColumn = sortColumn;
		sort(_sortColumn, _ascending);
	}


	boolean isSortAscending()
	{
		return _ascending;
	}


	/**
	 * Does not re-sort; the new direction takes effect on the next sort.
	 */
	void setSortAscending(boolean sortAscending)
	{
		_ascending = sortAscending;
	}


	// Rebuilds the index arrays to match the model's current row count.
	void reallocateIndexes()
	{
		int rowCount = _model.getRowCount();

		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		_indexes = new int[rowCount];
		_reverseIndexes = new int[rowCount];

		// Initialise with the identity mapping.
		for(int row = 0; row < rowCount; row++)
		{
			_indexes[row] = row;
			_reverseIndexes[row]= row;
		}
	}


	int compareRowsByColumn(int row1, int row2, int column)
	{
		Class<?> type = _model.getColumnClass(column);
		Object o1 = _model.getValueAt(row1, column);
		Object o2 = _model.getValueAt(row2, column);

		// Null sorts before any value; two nulls are equal.
		if (o1 == null && o2 == null)
			return 0;
		else if (o1 == null)
			return -1;
		else if (o2 == null)
			return 1;

		if (String.class.isAssignableFrom(type))
		{
			// Collator compares by locale rules rather than by char code; the result is clamped to
			// -1, 0 or 1.
			int comp = _collator.compare((String)o1, (String)o2);
			if (comp < 0) return -1;
			if (comp > 0) return 1;
			return 0;
		}
		else if (Comparable.class.isAssignableFrom(type))
		{
			int comp = ((Comparable<Object>)o1).compareTo(o2);
			if (comp < 0) return -1;
			if (comp > 0) return 1;
			return 0;
		}
		else if (Number.class.isAssignableFrom(type))
		{
			double value1 = ((Number)o1).doubleValue();
			double value2 = ((Number)o2).doubleValue();
			if (value1 < value2) return -1;
			if (value1 > value2) return 1;
			return 0;
		}
		else if (Boolean.class.isAssignableFrom(type))
		{
			boolean boolean1 = ((Boolean)o1).booleanValue();
			boolean boolean2 = ((Boolean)o2).booleanValue();
			if (boolean1 == boolean2) return 0;
			else if (boolean1) return 1;
			else return -1;
		}

		if (o1.toString() == null && o2.toString() == null)
			return 0;

		int comp = _collator.compare(o1.toString(), o2.toString());
		if (comp < 0) return -1;
		if (comp > 0) return 1;
		return 0;
	}


	//
	// Compares two model rows on the sort column, honouring the sort direction.
	//
	int compare(int row1, int row2)
	{
		int result = compareRowsByColumn(row1, row2, _sortColumn);
		if (result != 0)
			return _ascending ? result : -result;

		return 0;
	}


	/**
	 * from is the original unsorted order. to is the array into which we want to
	 * sort. begin is the first entry for this sort, and end is one past the final one.
	 */
	void shuttlesort(int from[], int to[], int begin, int end)
	{
		if (end - begin < 2)
			return;

		int middle = (begin + end) / 2;
		// The halves are sorted with the arrays swapped, so their results land in from, ready for
		// the merge into to.
		shuttlesort(to, from, begin, middle);
		shuttlesort(to, from, middle, end);

		int p = begin;
		int q = middle;

		// Both halves are already sorted, so if the last of the left is not after the first of the
		// right the run is in order and is copied without merging. For example, halves [1,3] and
		// [4,7] need no merge.
		if (end-begin >= 4 && compare(from[middle-1], from[middle]) <= 0)
		{
			for (int i = begin; i < end; i++)
				to[i] = from[i];
			return;
		}

		// This is a merge sort...
		for (int i = begin; i < end; i++)
		{
			// Taking the left entry on ties keeps equal rows in their earlier order, so the sort
			// is stable.
			if (q >= end || (p < middle && compare(from[p], from[q]) <= 0))
				to[i] = from[p++];
			else
				to[i] = from[q++];
		}
	}


	void checkModel()
	{
		// Only a warning is printed; the caller goes on using the stale arrays.
		if (_indexes.length != _model.getRowCount())
			System.err.println("Sorter not informed of a change in model.");
	}


	/**
	 * sort() sorts this model's rows. If a column index of -1 is given, the table
	 * retains its original order.
	 *
	 * @param column The column on which to sort. -1 means to remove all sorting.
	 * @param ascending If true, sorts in ascending order, else sorts in descending order.
	 */
	void sort(int column, boolean ascending)
	{
		_sortColumn = column;
		_ascending = ascending;

		if (_sortColumn < 0)
		{
			for (int i = 0; i < _indexes.length; i++)
				_indexes[i] = _reverseIndexes[i] = i;
			fireTableChanged(new TableModelEvent(this));
			return;
		}

		checkModel();
		// shuttlesort needs a source and a target array.
		// Sort from a copy of _indexes into _indexes.
		int right[] = _indexes.clone();
		shuttlesort(right, _indexes, 0, _indexes.length);

		// Need to recompute reverse indices, then tell listeners
		// that the order of the rows has changed.
		for (int i = 0; i < _indexes.length; i++)
			_reverseIndexes[_indexes[i]] = i;
		fireTableChanged(new TableModelEvent(this));
	}


	//
	// Member data
	//

	TableModel _model;
	int[] _indexes;
	int[] _reverseIndexes;
	int _sortColumn = -1;
	boolean _ascending = true;
	// Use this collator for sorting Strings
	Collator _collator = Collator.getInstance();
}
