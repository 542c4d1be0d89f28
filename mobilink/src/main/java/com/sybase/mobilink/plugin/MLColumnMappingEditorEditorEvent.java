/*
 * Event that carries a source object plus the row and column index of the cell that an editor
 * event refers to.
 */
package com.sybase.mobilink.plugin;

import java.util.EventObject;

public class MLColumnMappingEditorEditorEvent extends EventObject {

    public MLColumnMappingEditorEditorEvent(Object source, int row, int column) {
        super(source);
        _row = row;
        _column = column;
    }

    public int getRow() { return _row; }
    public int getColumn() { return _column; }

    private int _row;
    private int _column;
}
