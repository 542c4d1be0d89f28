package com.sybase.resultSetTable;

import java.awt.Component;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;

/**
 * This class is used to edit cells which are times
 * A spinner (a text field with up and down arrows) is used for editing.
 * A SpinnerDateModel which displays a given time format is used as the model.
 */
class TimeCellEditor extends BaseCellEditor
{
	/// The spinner we use for editing
	protected static JSpinner _spinner = null;

	/**
	 * Create a spinner which can edit a time value
	 * @return the spinner
	 */
	static JSpinner createSpinner()
	{
		// JSpinner is a date-oriented field editor / spinner. It can show dates
		// in a given format
		SpinnerDateModel spinnerModel = new SpinnerDateModel();

		// These calendar fields cause the spinner to switch sections.
		// We don't want that when doing time formatting
		spinnerModel.setCalendarField(Calendar.SECOND);

		JSpinner spinner = new JSpinner(spinnerModel);
		// Casting assumes the locale's medium time format is a SimpleDateFormat; only its pattern
		// is reused.
		SimpleDateFormat sdf = (SimpleDateFormat)SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
		spinner.setEditor(new JSpinner.DateEditor(spinner, sdf.toPattern()));

		return spinner;
	}

	/**
	 * Create an editor component for the given cell.
	 * @param table - the table in which we're being used
	 * @param row - the row of the cell we're editing
	 * @return the editor component - must be java.awt.Component
	 */
	protected Component createEditor(JTable table, int row)
	{
		// One spinner is shared by every TimeCellEditor and built on first use.
		if (_spinner == null)
			_spinner = createSpinner();
		return _spinner;
	}
	
	/**
	 * Clears our cell editor's value.
	 */
	protected void clearEditorValue()
	{
		// Clearing shows the current time rather than an empty value.
		modifyCellEditorValue(Calendar.getInstance().getTime());
	}
	
	/**
	 * Update the editor with the value from the cell
	 * Do some basic sanity checking.
	 * @param value - cell value
	 */
	protected void setEditorValue(Object value)
	{
		// Null or an empty string both fall back to the current time.
		if (value == null || value instanceof String && value.toString().length() == 0)
			value = Calendar.getInstance().getTime();

		try {
			// The spinner refuses values it cannot hold; the previous value is then kept.
			_spinner.setValue(value);
		} catch (IllegalArgumentException iae) {
			// A time editor could have gotten a date, timestamp, or time cell
			// Value remains unchanged at this point.
		}
	}

	/**
	 * Retrieve the updated value from the cell editor
	 * @return the updated value 
	 */
	protected Object getEditorValue()
	{
		Object newValue = null;

		Object value = _spinner.getValue();
		
		// If we are getting the time data as a plain java.util.Date, we 
		// need to convert it to a time value.
		if (value != null && value.getClass() == java.util.Date.class) {
			newValue = new Time(((java.util.Date)value).getTime());
		} else {
			newValue = value;
		}

		return newValue;
	}
}
