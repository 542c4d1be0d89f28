package com.sybase.mobilink.plugin;

import java.util.EventObject;

/**
 * This event is fired when the user makes a change in the table editor.
 */
public class MLTableMappingEditorChangeEvent
extends EventObject {

  private int _row;
  private int _column;
  private Object _newValue;

  /**
   * Creates a new event.
   *
   * @param  source     Source object.
   * @param  row        Row changed.
   * @param  column     Column changed.
   * @param  newValue   New value.
   */
  public MLTableMappingEditorChangeEvent(Object source, int row, int column, Object newValue) {
    super(source);

    _row = row;
    _column = column;
    _newValue = newValue;
  }

  /**
   * Gets the row that changed.
   *
   * @return  The row that changed.
   */
  public int getRow() {
    return _row;
  }

  /**
   * Gets the column that changed.
   *
   * @return  The column that changed.
   */
  public int getColumn() {
    return _column;
  }

  /**
   * Gets the new value for the cell that changed.
   *
   * @return  The new value for the cell that changed.
   */
  public Object getValue() {
    return _newValue;
  }
}
