package com.sybase.sqlanywhere.util;

import javax.swing.JPopupMenu;

/**
 * The object used to generate the popup menu used by the Editor.
 */

public interface SQLAnyEditorPopupMenuGenerator {
  /**
   * Called each time the editor's popup menu is requested.
   */
  public abstract JPopupMenu getEditorPopupMenu();
}
