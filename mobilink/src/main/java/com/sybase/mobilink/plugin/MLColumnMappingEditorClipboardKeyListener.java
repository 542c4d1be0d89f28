/*
 * Wraps a column mapping editor in a Swing action whose behaviour is chosen by an action code
 * fixed at construction. When fired with code 109 it undoes only if the editor can undo, and every
 * other code does nothing.
 */
package com.sybase.mobilink.plugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MLColumnMappingEditorClipboardKeyListener extends AbstractAction {

    private MLColumnMappingEditor _mappingEditor;
    private int _action;

    MLColumnMappingEditorClipboardKeyListener (MLColumnMappingEditor editor, int action) {
        _mappingEditor = editor;
        _action = action;
    }

    /**
     * Dropping the editor reference means the action must not be fired with code 109 after this
     * call.
     */
    void destroy () {
        _mappingEditor = null;
    }

    public void actionPerformed (ActionEvent e) {

        switch (_action) {

            case 109: // undo
                if (_mappingEditor.canUndo()) {
                    _mappingEditor.undo();
                }

                break;

            default:
                break;
        }
    }
}
