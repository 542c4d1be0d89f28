package com.sybase.resultSetTable;

import java.text.DateFormat;

/**
 * Renders date cell values in the default-locale date format.
 */
class DateCellRenderer extends BaseCellRenderer {
	/**
	 * Date format method that allows us to use the same format across different methods
	 * in a class.
	 */
	private static DateFormat _formatter = null;

	/**
	 * Get the value to display as the cell value.
	 * 
	 * @param table
	 *        The table this renderer will be used with.
	 * @param value
	 *        The java value that will be displayed.
	 * 
	 * @return The object to display in the table; the value itself if it cannot be
	 *         formatted as a date.
	 */
	protected Object getDisplayValue(final NullAwareTable table, final Object value) {
		// Created lazily and shared by all instances; both this and format() assume calls only on
		// the event thread.
		if (_formatter == null) {
			_formatter = DateFormat.getDateInstance();
		}
		Object toReturn;
		try {
			toReturn = _formatter.format(value);
		} catch (IllegalArgumentException ee) {
			// format() throws IllegalArgumentException for values that are not dates; these are
			// shown unchanged.
			toReturn = value;
		}
		return toReturn;
	}
}
