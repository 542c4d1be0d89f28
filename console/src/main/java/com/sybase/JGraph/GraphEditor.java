package com.sybase.JGraph;

import java.awt.Component;

import javax.swing.CellEditor;

/**
 * Editor used to edit objects in a graph.  The component is the component
 * that will be used to edit the object.
 */

public interface GraphEditor extends CellEditor {
    /**
     * Returns the component that is used for editing the given value.
     *
     * @param value  the value to edit
     * @return the component
     */
    Component getGraphEditorComponent(Object value);
}
