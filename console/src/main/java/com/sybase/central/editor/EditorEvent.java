package com.sybase.central.editor;

import java.util.EventObject;

/**
 * An event that indicates something of interest has occurred in an editor.
 */
public class EditorEvent extends EventObject {

    /**
     * Creates a <code>EditorEvent</code> instance with the specified source
     * object; that is, the <code>Object</code> upon which it occurred.
     * 
     * @param source
     *            The <code>Object</code> upon which the event occurred.
     */
    public EditorEvent(Object source) {
        // The editor is not set here; getEditor() returns null until setEditor is called.
        super(source);
    }

    /**
     * Returns the editor associated with this event.
     * 
     * @return The editor associated with this event.
     */
    public EditorFrame getEditor() {
        return _editor;
    }

    /**
     * Sets the associated editor instance.
     * 
     * @param editor
     *            The editor instance that generates the event.
     */
    void setEditor(EditorFrame editor) {
        _editor = editor;
    }

    // the editor

    private transient EditorFrame _editor;
}
