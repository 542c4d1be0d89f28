/*
 * Carries the row and column of the edited cell, with the event source, to editor listeners such
 * as editingCanceled.
 */
package com.sybase.treeTable;

import java.util.EventObject;

/**
 * Used by TreeTableEditorListener interface
 */
public class TreeTableEditorEvent extends EventObject
{
    public TreeTableEditorEvent(Object source, int row, int column)
    {
        super(source);
        _row = row;
        _column = column;
    }

    public int getRow()
    {
        return _row;
    }

    public int getColumn()
    {
        return _column;
    }

    private int _row;
    private int _column;
}
