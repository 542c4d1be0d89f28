package com.sybase.mobilink.plugin;

import java.util.EventListener;

/**
 * Notification that a value in the MLColumnMappingEditor has changed.
 *
 */
public interface MLColumnMappingEditorChangeListener extends EventListener {
    /**
     * whenever a new value is entered.
     *
     * @param e the event containing information about the row, column, and value
     */
    void valueChanged (MLColumnMappingEditorChangeEvent e);
}
