package com.sybase.mobilink.plugin;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Event fired by MLTableMappingEditor internal editors.
 *
 */
public class MLTableMappingEditorPopupEvent extends EventObject {
	/**
	 * Row, column and mouse event are stored exactly as given, without any validation.
	 */
	private int _row;
	private int _column;
	private MouseEvent _mouseEvent;

	/**
	 * Creates an instance of MLTableMappingEditorPopupEvent.
	 *
	 * @param source
	 *            source (object) of event; object that fired event
	 * @param row
	 *            row whose cell component fired this event.
	 * @param column
	 *            column whose cell component fired this event.
	 * @param mouseEvent
	 *            mouse event that triggered popup menu request.
	 */
	public MLTableMappingEditorPopupEvent(Object source, int row, int column, MouseEvent mouseEvent) {
		super(source);
		_row = row;
		_column = column;
		_mouseEvent = mouseEvent;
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

	/**
	 * Returns _mouseEvent for which this event was fired.
	 *
	 * @return _mouseEvent object.
	 */
	public MouseEvent getMouseEvent() {
		// Listeners can use this to place the popup where the mouse event occurred.
		return _mouseEvent;
	}
}
