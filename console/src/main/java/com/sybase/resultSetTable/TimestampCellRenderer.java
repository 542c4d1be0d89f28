package com.sybase.resultSetTable;

import java.text.DateFormat;
import java.util.Date;

/**
 * Timestamp renderer
 */
class TimestampCellRenderer extends BaseCellRenderer
{
	private static DateFormat _formatter = null;

	/**
	 * Given the object to render, return a renderable value.
	 * If null is returned, the cell renderer will call the value's toString().
	 */
	protected Object getDisplayValue(NullAwareTable table, Object value)
	{
		// Built lazily and shared, using the default locale's date-time style.
		if (_formatter == null)
			_formatter = DateFormat.getDateTimeInstance();

		Object displayValue;
		try {
			if (value instanceof Date) {
				displayValue = _formatter.format(value);
			} else {
				displayValue = value;
			}
		} catch (IllegalArgumentException e) {
			// Values the formatter rejects are shown as they are.
			displayValue = value;
		}
		return displayValue;
	}
}
