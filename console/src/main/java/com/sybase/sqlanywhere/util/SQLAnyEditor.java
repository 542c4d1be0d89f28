package com.sybase.sqlanywhere.util;

import com.welredex.textCompleter.SCEditorWithTextCompleter;
import com.sybase.central.editor.JavaParser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.customization.CustomizationPage;
import com.sybase.util.ClipboardManager;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.lang.reflect.Proxy;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

/**
 * Editor for SQL or Java source. Most of the properties of this object are 
 * inherited from the SCEditor class. This editor always creates a scrollpane
 * around itself.
 */
public class SQLAnyEditor extends SCEditorWithTextCompleter {

  /**
   * Shared by every editor for the system clipboard lookups in canPaste.
   */
  private static final Toolkit TOOLKIT = Toolkit.getDefaultToolkit();

  private boolean _wantSQL = true;
  
  private SQLAnyEditorPopupMenuGenerator _popupMenuGenerator;
  private JScrollPane _scrollPane;

  public SQLAnyEditor() {
    this(true, null);
  }

  public SQLAnyEditor(final boolean wantSQL) {
    this(wantSQL, null); 
  }

  public SQLAnyEditor(final SQLAnyEditorPopupMenuGenerator edu) {
    this(true, edu);
  }
  
  /**
   * A null generator means the inherited popup menu is used.
   */
  public SQLAnyEditor(final boolean wantSQL, final SQLAnyEditorPopupMenuGenerator edu) {
    super();
    _wantSQL = wantSQL;
    _popupMenuGenerator = edu;

    _init();
  }

  /**
   * The scroll pane wraps this editor, so callers must add getScrollPane() to their containers,
   * not the editor itself.
   */
  private void _init() {
    // always provide a scroll pane around the editor
    _scrollPane = new JScrollPane(this);

    // make sure to pick the correct parser for the editor based on the
    // type of source code it should display and manipulate
    setEditorType(_wantSQL ? WsqlParser.getInstance() : JavaParser.getInstance());
  }

  public JScrollPane getScrollPane() {
    return _scrollPane;
  }

  /**
   * Determines if the specified text can be undone. 
   *
   * @return <code>true</code> if the specified text can be undone; 
   */
  public boolean canUndo() {
    // A disabled or read-only editor never reports undo as available, even when the undo manager
    // has edits.
    if (isEnabled() && isEditable()) {
      UndoManager undoManager = getUndoManager();

      if ((undoManager != null) && undoManager.canUndo()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Determines if the specified text can be redone. 
   *
   * @return <code>true</code> if the specified text can be redone; 
   */
  public boolean canRedo() {
    if (isEnabled() && isEditable()) {
      UndoManager undoManager = getUndoManager();

      if ((undoManager != null) && undoManager.canRedo()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Indicates whether the selected text is able to be cut, copied or deleted.
   *
   * @return <code>true</code> if the selected text is able 
   *     to be cut, copied or deleted; 
   */
  public boolean canCutCopyDelete() {
    // Unlike canCutOrDelete, this ignores the enabled and editable state, so copy can be offered
    // on a read-only editor.
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();

    return (selectionStart < selectionEnd);
  }

  /**
   * Indicates whether the selected text is able to be cut or deleted.
   *
   * @return <code>true</code> if the selected text is able 
   *     to be cut or deleted; 
   */
  public boolean canCutOrDelete() {
    if (isEnabled() && isEditable()) {
      int selectionStart = getSelectionStart();
      int selectionEnd = getSelectionEnd();

      return (selectionStart < selectionEnd);
    }
    else {
      return false;
    }
  }

  /**
   * Indicates whether the selected text is able to be copied.
   *
   * @return <code>true</code> if the selected text is
   *     able to be copied; 
   */
  public boolean canCopy() {
    int selectionStart = getSelectionStart();
    int selectionEnd = getSelectionEnd();

    return(selectionStart < selectionEnd);
  }

  /**
   * Indicates whether the specified text is able to be pasted onto the 
   * current component.
   *
   * @return <code>true</code> if the specified text is able 
   *     to be pasted onto the current component.
   */
  public boolean canPaste() {
    if (isEnabled() && isEditable()) {
      ClipboardManager contents;
      Transferable content;

      // Paste is offered only when the clipboard holds content available as a string.
      if (((contents = ClipboardManager.getContents(TOOLKIT.getSystemClipboard())) != null)
        && ((content = contents.contents) != null)) {
        if (content.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Undos the change
   */
  public void undo() {
    // Does nothing when there is no undo manager or nothing to undo, so callers need not check
    // canUndo first.
    UndoManager undoManager = getUndoManager();

    if  (undoManager != null) {
      if (undoManager.canUndo()) {
        undoManager.undo();
      }
    }
  }

  /**
   * Redoes the change
   */
  public void redo() {
    UndoManager undoManager = getUndoManager();

    if  (undoManager != null) {
      if (undoManager.canRedo()) {
        undoManager.redo();
      }
    }
  }

  /**
   * References are released before the superclass tears down, and getScrollPane returns null
   * afterwards.
   */
  public void destroy() {
    _popupMenuGenerator = null;
    _scrollPane = null;
    super.destroy();
  }
  
  public JPopupMenu getPopupMenu() {
      return (_popupMenuGenerator != null) ? _popupMenuGenerator.getEditorPopupMenu() : super.getPopupMenu(); 
  }
  
  
  /**
   * Each page is wrapped in a proxy so its help call opens a topic over the enclosing frame; with
   * no enclosing Frame the pages are returned unwrapped.
   */
  public CustomizationPage[] getCustomizationPages() {
    CustomizationPage[] pages = super.getCustomizationPages();
    if (pages != null) {
      Frame parent = (Frame) SwingUtilities.getAncestorOfClass(Frame.class,this);
      if (parent != null) {
        for (int i = 0; i < pages.length; i++) {
          // The pages array is filled in place, so each entry becomes a proxy exposing only the
          // CustomizationPage interface.
          pages[i] = (CustomizationPage) Proxy.newProxyInstance(pages[i].getClass().getClassLoader(),
            new Class[] { CustomizationPage.class }, new SQLAnyEditorCustomizationPageProxy(pages[i], parent));
        }
      }
    }

    return pages;
  }
}
