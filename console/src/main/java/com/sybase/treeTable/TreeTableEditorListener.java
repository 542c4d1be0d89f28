package com.sybase.treeTable;

/**
 * Interface for listening to the cell editor events
 */
public interface TreeTableEditorListener
{
    /**
     * Implemented by a class that wants to be notified when an editor finished editing
     */
    public void editingStopped(TreeTableCellTextChangeEvent event);

    /**
     * Implemented by a class that wants to be notified when an editor was canceled
     */
    public void editingCanceled(TreeTableEditorEvent event);
}
