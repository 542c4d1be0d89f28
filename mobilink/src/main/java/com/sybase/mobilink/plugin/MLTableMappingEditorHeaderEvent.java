package com.sybase.mobilink.plugin;

import java.util.EventObject;

/**
 * Event fired by MLTableMappingEditor header.
 *
 */
public class MLTableMappingEditorHeaderEvent extends EventObject {
	/**
	 * Each constructor sets only its own fields. A width event leaves the sort column at 0 and
	 * ascending false. A sort event leaves the column widths null.
	 */
	private int[] _columnWidths;
	private int _sortColumn;
	private boolean _isAscending;

	/**
	 * Creates an instance of MLTableMappingEditorHeaderEvent that indicates
	 * that column width changes have been made.
	 *
	 * @param source
	 *            source (object) of event; object that fired event
	 * @param columnWidths
	 *            array of integers contains resized columns's new widths. Array
	 *            length always equals column count. Array index represents
	 *            column index.
	 */
	public MLTableMappingEditorHeaderEvent(Object source, int[] columnWidths) {
		super(source);
		// The array is kept by reference, not copied, so later changes made by the sender show
		// through getColumnWidths().
		_columnWidths = columnWidths;
	}

	/**
	 * Creates an instance of MLTableMappingEditorHeaderEvent that indicates
	 * that the sort column and/or sort order has changed.
	 *
	 * @param source
	 *            source (object) of event; object that fired event
	 * @param sortColumn
	 *            index of column that is currently sorted.
	 * @param isAscending
	 *            order of sorting in <code>sortColumn</code> (ascending when
	 *            <code>true</code> and descending when <code>false</code>).
	 */
	public MLTableMappingEditorHeaderEvent(Object source, int sortColumn, boolean isAscending) {
		super(source);
		_sortColumn = sortColumn;
		_isAscending = isAscending;
	}

	/**
	 * Returns column widths for which this event was fired.
	 *
	 * @return array of column widths. Array length is always identical to
	 *         column count. Array index represents column index.
	 */
	public int[] getColumnWidths() {
		// Returns null for events created by the sort constructor.
		return _columnWidths;
	}

	/**
	 * Returns sort column index.
	 *
	 * @return index of column that is currently sorted.
	 */
	public int getSortColumn() {
		return _sortColumn;
	}

	/**
	 * Returns order of sorting.
	 *
	 * @return <code>true</code> if sorting is ascending and <code>false</code>
	 *         if descending.
	 */
	public boolean isAscending() {
		return _isAscending;
	}
}
