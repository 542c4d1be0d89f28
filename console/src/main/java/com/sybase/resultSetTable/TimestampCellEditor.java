package com.sybase.resultSetTable;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is used to edit cells which are timestamps.
 */
class TimestampCellEditor extends BaseCellEditor
{
	/**
	 * Clears our cell editor's value.
	 */
	protected void clearEditorValue()
	{
		// Clearing fills in the current date and time.
		setEditorValue(new Timestamp(Calendar.getInstance().getTimeInMillis()));
	}

	/**
	 * Convert the cell value into a string.
	 * Dates are formatted with TimestampCellEditorDialog.formatTimestamp.
	 * @param cellValue
	 * @return the cell value as a string
	 */
	protected String convertCellValueToString(Object cellValue)
	{
		String cellStringValue;
		if (cellValue instanceof java.util.Date)
			cellStringValue = TimestampCellEditorDialog.formatTimestamp((java.util.Date)cellValue);
		else
			cellStringValue = cellValue.toString();
		return cellStringValue;
	}

	/**
	 * Convert the text from editor to an appropriate cell value.
	 * @param text
	 * @return the timestamp, or null if the text could not be parsed
	 */
	protected Object convertStringToCellValue(String text)
	{
		// Returns null if none of the known formats match.
		return TimestampCellEditorDialog.parseTimestamp(text);
	}
}
