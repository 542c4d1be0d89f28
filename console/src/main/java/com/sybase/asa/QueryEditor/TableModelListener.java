package com.sybase.asa.QueryEditor;

import java.util.EventListener;

/**
 * Receives change events fired by a TableModel.
 */
public interface TableModelListener extends EventListener
{
    /**
     * Called when a table model has changed.
     * 
     * @param e
     *            TableModelEvent
     */
    void tableChanged( TableModelEvent e );
}
