package com.sybase.sqlanywhere.util;

import com.sybase.central.editor.SCEditorFrame;

import java.io.File;

/**
 * Editor frame that remembers the last directory used for opening or saving
 * files and shares it among all instances.
 */

public class SQLAnyEditorFrame extends SCEditorFrame {

  /**
   * Static, so all editor frames share the last directory used.
   */
  private static File _currentDirectory;

  public SQLAnyEditorFrame() {
    super();
  }

  public boolean openFile() {
    _loadCurrentDirectory();
    // The directory is remembered only when a file was opened.
    boolean opened =  super.openFile();
    if (opened) {
      _saveCurrentDirectory();
    }
    return opened;
  }

  public void saveFileAsActionPerformed() {
    _loadCurrentDirectory();
    super.saveFileAsActionPerformed();
    // Saved whether or not the save completed, since this method gives no result to check.
    _saveCurrentDirectory();
  }

  private void _loadCurrentDirectory() {
    if (_currentDirectory != null){
      setCurrentDirectory(_currentDirectory);
    }
  }

  private void _saveCurrentDirectory() {
    File cur = getCurrentDirectory();
    if (cur != null) {
      _currentDirectory = cur;
    }
  }
}
