package com.sybase.asa.QueryEditor;

import java.util.EventObject;

/**
 * Change event from a TableModel; getType returns the view mode given by fireTableChanged.
 */
public class TableModelEvent extends EventObject
{
    TableModelEvent(Object source, int uiViewMode)
    {
        super(source);
        _type = uiViewMode;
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
