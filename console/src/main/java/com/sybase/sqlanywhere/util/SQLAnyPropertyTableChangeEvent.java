package com.sybase.sqlanywhere.util;

import java.util.EventObject;

/**
 * Fired by a {@link SQLAnyPropertyTable} when the value being edited in one of its cells changes.
 */
public class SQLAnyPropertyTableChangeEvent extends EventObject {

	private int _row;
	private int _column;
	/**
	 * For check boxes this is a Boolean; for text types it is a String, and it may be null.
	 */
	private Object _newValue;

	/**
	 * Constructor
	 * 
	 * @param source The source of the event
	 * @param row The row where the event occurred
	 * @param column The column where the event occurred
	 * @param newValue The new value opted for
	 */
	public SQLAnyPropertyTableChangeEvent(Object source, int row, int column, Object newValue) {
		super(source);
		_row = row;
		_column = column;
		_newValue = newValue;
	}

	/**
	 * Gets the row where the event occurred
	 * 
	 * @return The row where the event occurred
	 */
	public int getRow() {
		return _row;
	}

	/**
	 * Gets the column where the event occurred
	 * 
	 * @return The column where the event occurred
	 */
	public int getColumn() {
		return _column;
	}

	/**
	 * Gets the new value opted for
	 * 
	 * @return The new value opted for
	 */
	public Object getValue() {
		return _newValue;
	}
}
