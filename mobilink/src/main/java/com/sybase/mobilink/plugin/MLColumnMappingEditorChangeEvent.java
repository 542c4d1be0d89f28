/*
 * Carries one edited cell's row, column and new value from a column mapping editor to its change
 * listeners, along with whatever source object the sender supplies.
 */
package com.sybase.mobilink.plugin;

import java.util.EventObject;

public class MLColumnMappingEditorChangeEvent extends EventObject {
    
    private int _row;
    private int _column;
    private Object _newValue;
    
    public MLColumnMappingEditorChangeEvent (
            Object source,
            int row,
            int column,
            Object newValue)
    {
        super (source);
        
        _row = row;
        _column = column;
        _newValue = newValue;
    }

    public int getRow ()
    {
        return _row;
    }
    
    public int getColumn ()
    {
        return _column;
    }
    
    public Object getValue ()
    {
        return _newValue;
    }
}
