package com.sybase.mobilink.plugin;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Used to notify interested parties that a popup menu has been requested for a
 * cell within an mapping editor.
 * 
 */
public class MLColumnMappingEditorPopupEvent extends EventObject
{
	/**
	 * The mapping editor row for which popup menu was requested.
	 */
	private int _row;

	/**
	 * The mapping editor column for which popup menu was requested.
	 */
	private int _column;

	/**
	 * A MouseEvent that relates to the popup notification.
	 */
	private MouseEvent _mouseEvent;

	/**
	 * Constructor supplies cell information.
	 * 
	 * @param source The MLColumnMappingEditor that generated the popup
	 *            notification
	 * @param row The table row for which popup menu was requested
	 * @param column The table column for which popup menu was requested
	 * @param mouseEvent A MouseEvent that relates to the popup notification
	 */
	public MLColumnMappingEditorPopupEvent(Object source, int row, int column, MouseEvent mouseEvent)
	{
		// Source is the editor that raised the popup. EventObject rejects a null source with
		// IllegalArgumentException.
		super(source);
		_row = row;
		_column = column;
		// Kept so listeners can place the popup at the mouse position. It is stored as given, so
		// it may be null.
		_mouseEvent = mouseEvent;
	}

	/**
	 * Precondition: true Postcondition: The row which triggered the popup
	 * menu
	 */
	public int getRow()
	{
		return _row;
	}

	/**
	 * Precondition: true Postcondition: The column which triggered the popup
	 * menu
	 */
	public int getColumn()
	{
		return _column;
	}

	/**
	 * Precondition: true Postcondition: A MouseEvent that relates to the
	 * popup notification
	 */
	public MouseEvent getMouseEvent()
	{
		return _mouseEvent;
	}
}
