package com.sybase.sqlanywhere.util;

import java.util.EventObject;

/**
 * Fired by a {@link SQLAnyPropertyTable} when editing of one of its cells is stopped or canceled.
 */
public class SQLAnyPropertyTableEditorEvent extends EventObject {

	/**
	 * The table row and column of the cell whose editing ended.
	 */
	private int _row;
	private int _column;

	/**
	 * Constructor
	 * 
	 * @param source The source of the event
	 * @param row The row being edited
	 * @param column The column being edited
	 */
	public SQLAnyPropertyTableEditorEvent(Object source, int row, int column) {
		super(source);
		_row = row;
		_column = column;
	}

	/**
	 * Gets the row being edited
	 * 
	 * @return The row being edited
	 */
	public int getRow() {
		return _row;
	}

	/**
	 * Gets the column being edited
	 * 
	 * @return The column being edited
	 */
	public int getColumn() {
		return _column;
	}
}
