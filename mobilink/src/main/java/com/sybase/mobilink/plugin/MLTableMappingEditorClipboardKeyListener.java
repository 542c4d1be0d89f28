package com.sybase.mobilink.plugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A listener for clipboard keyboard accelerators. When an accelerator is pressed,
 * the appropriate action is performed.
 *
 */
class MLTableMappingEditorClipboardKeyListener
extends AbstractAction {

  /**
   * Cleared by destroy, after which actionPerformed must not run.
   */
  private MLTableMappingEditor _mappingEditor;
  private int _action;

  /**
   * Creates a new key listener action.
   *
   * @param  mappingEditor  A mapping editor.
   * @param  action         An action for the accelerator.
   */
  MLTableMappingEditorClipboardKeyListener(MLTableMappingEditor mappingEditor, int action) {
    _mappingEditor = mappingEditor;
    _action = action;
  }

  /**
   * Cleans up the resources used by this key listener.
   */
  void destroy() {
    _mappingEditor = null;
  }

  /**
   * When the actionPerformed occurs, we perform the necessary action, that is,
   * delete or undo.
   * 
   * @param ae the ActionEvent.
   */
  public void actionPerformed(ActionEvent ae) {
    switch(_action) {
      // Delete
      case 106:
        if(_mappingEditor.canDelete()) {
          _mappingEditor.delete();
        }
        break;
      // Undo
      case 109:
        if(_mappingEditor.canUndo()) {
          _mappingEditor.undo();
        }
        break;
    }
  }
}
