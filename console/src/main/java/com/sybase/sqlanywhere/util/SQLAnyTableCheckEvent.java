/*
 * Carries the row and column index of a table cell whose check state changed, plus the source kept
 * by EventObject.
 */
package com.sybase.sqlanywhere.util;

import java.util.EventObject;

public class SQLAnyTableCheckEvent extends EventObject {
	private int _row;
	private int _column;

	public SQLAnyTableCheckEvent(Object source, int row, int column) {
		super(source);

		_row = row;
		_column = column;
	}

	public int getRowIndex() {
		return _row;
	}

	public int getColumnIndex() {
		return _column;
	}
}
