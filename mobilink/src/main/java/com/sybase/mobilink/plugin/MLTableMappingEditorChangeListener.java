package com.sybase.mobilink.plugin;

import java.util.EventListener;

/**
 * Interface that listeners of the MLTableMappingEditor must implement.
 *
 */
public interface MLTableMappingEditorChangeListener
extends EventListener {

  /**
   * Informs the listener that a change has occurred in the table editor.
   *
   * @param  e  An MLTableMappingEditorChangeEvent instance containing information
   *            about the change that was made.
   */
  public void valueChanged(MLTableMappingEditorChangeEvent e);
}
