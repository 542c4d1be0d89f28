package com.sybase.mobilink.plugin;

import java.util.EventObject;

/**
 * Event fired by MLTableMappingEditor editors.
 *
 */
public class MLTableMappingEditorEditorEvent extends EventObject {
	/**
	 * Row and column are stored exactly as given and are not checked against the table size.
	 */
	private int _row;
	private int _column;

	/**
	 * Creates an instance of MLTableMappingEditorEditorEvent.
	 *
	 * @param source
	 *            source (object) of event; object that fired event
	 * @param row
	 *            row whose cell component fired this event.
	 * @param column
	 *            column whose cell component fired this event.
	 */
	public MLTableMappingEditorEditorEvent(Object source, int row, int column) {
		super(source);
		_row = row;
		_column = column;
	}

	/**
	 * Returns row for which this event was fired.
	 *
	 * @return row index.
	 */
	public int getRow() {
		return _row;
	}

	/**
	 * Returns column for which this event was fired.
	 *
	 * @return column index.
	 */
	public int getColumn() {
		return _column;
	}
}
