package com.sybase.asa.QueryEditor;

import java.util.EventObject;

/**
 * Change event from a TableModel; getType returns the event type given by fireTableChanged.
 */
public class TableModelEvent extends EventObject
{
    TableModelEvent(Object source, int type)
    {
        super(source);
        _type = type;
    }
    
    public int getType()
    {
        return _type;
    }
    
    /**
     * -1 until set by the constructor.
     */
    protected int _type = -1;
}
