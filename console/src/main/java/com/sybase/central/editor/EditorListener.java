package com.sybase.central.editor;

import java.util.EventListener;

/**
 * Provides a way to listen to editor events.
 */
public interface EditorListener extends EventListener {

  /**
   * Invoked when a text should be saved.
   * @param event The event to react upon.
   */
  public void editorSaveRequested(EditorEvent event);

  /**
   * Invoked when an editor is closed.
   * 
   * @param event Source for this event is the Editor object that is in the
   *            process of closing.
   */
  public void editorClosed(EditorEvent event);
}
