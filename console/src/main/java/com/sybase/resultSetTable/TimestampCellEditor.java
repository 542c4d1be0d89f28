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
	 * Dates are formatted with TimestampCellEditorDialog.formatTimestamp, which shows whole
	 * seconds; a timestamp with fractional seconds keeps its JDBC form, such as
	 * "2024-01-05 10:11:12.345678", so text committed unchanged gives back the same value.
	 * @param cellValue
	 * @return the cell value as a string
	 */
	protected String convertCellValueToString(Object cellValue)
	{
		String cellStringValue;
		if (cellValue instanceof Timestamp && ((Timestamp)cellValue).getNanos() != 0)
			cellStringValue = cellValue.toString();
		else if (cellValue instanceof java.util.Date)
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
