/*
 * Holds one open file for an SCEditorFrame: it loads the file's text into an SCEditor, puts that
 * editor in a scroll pane inside a caller-supplied panel, and passes editing, search, printing and
 * caret calls through to it. The constructor sets the frame's progress bar maximum, picks a
 * parser, then calls reload, which creates _editor, so reload has to run before anything that uses
 * the editor. The holder writes into state shared with the parent frame: its progress bar, undo
 * and redo actions, title, and line and column labels. It also keeps the file's last-modified
 * time, refreshed on load, save and rename, so callers can compare it with the disk. destroy
 * closes the reader, tears down the editor and leaves the holder unusable.
 */
package com.sybase.central.editor;

import com.sybase.util.SybOptionPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;

class FileHolder implements CaretListener, PropertyChangeListener, 
  FindReplaceListener {

  /**
   * Package-visible owning frame, whose _progressBar, undo/redo fields, _title and labels are read
   * directly; destroy sets it to null.
   */
  SCEditorFrame _parent = null;

  private String _fileName = null;

  private JPanel _internalPanel = null;

  private SCEditor _editor = null;

  private File _file = null;

  /**
   * Disk timestamp in milliseconds from the latest load, save or rename; File.lastModified gives 0
   * for a missing file.
   */
  private long _lastModified = 0;

  private JScrollPane _scrollPane = null;

  private Charset _charset = null;

  /**
   * Reader from the latest reload; it stays open after the editor is built and is closed only by
   * the next reload or by destroy.
   */
  private Reader _reader = null;

  FileHolder(String fileName, Container c, boolean editable,
      SCEditorFrame parent, Parser parser, Charset charset) {
    _fileName = fileName;
    _file = new File(_fileName);
    _parent = parent;
    // The progress bar maximum is the file's length in bytes, cast to int; a missing file has
    // length 0.
    _parent._progressBar.setMaximum((int) _file.length());
    // Without a parser, the suffix decides, case-sensitively: "a.java" gets JavaParser, "b.sql"
    // WsqlParser, and "C.JAVA" or any other name PlainParser.
    if (parser == null) {
      if (fileName.endsWith(".java"))
        parser = JavaParser.getInstance();
      else if (fileName.endsWith(".sql"))
        parser = WsqlParser.getInstance();
      else
        parser = PlainParser.getInstance();
    }

    _charset = charset;
    // reload creates _editor here, so it must come before the following lines that use it.
    reload(parser, _charset);
    _editor.setEditable(editable);
    _editor.addCaretListener(this);
    _editor.setFileName(_fileName);
    _scrollPane = new JScrollPane(_editor);
    // Scroll bar policies are read from SCEditorProperties once, at construction; this class does
    // not reapply them later.
    if (SCEditorProperties.getHorizontalScrollBar())
      _scrollPane.setHorizontalScrollBarPolicy(
          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    else
      _scrollPane.setHorizontalScrollBarPolicy(
          JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    if (SCEditorProperties.getVerticalScrollBar())
      _scrollPane.setVerticalScrollBarPolicy(
          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    else
      _scrollPane.setVerticalScrollBarPolicy(
          JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    // The container is cast to JPanel, so any other Container throws ClassCastException, and
    // CENTER placement expects a BorderLayout.
    _internalPanel = (JPanel) c;
    _internalPanel.add(_scrollPane, BorderLayout.CENTER);
    _internalPanel.updateUI();

    updateUndoRedoState();
  }

  /**
   * An action is updated only when the frame has the matching menu item; otherwise its enabled
   * state is left unchanged.
   */
  void updateUndoRedoState() {
    if (_parent._undoMenuItem != null) {
      boolean canUndo = _editor.getUndoManager().canUndo();
      _parent._undoAction.setEnabled(canUndo);
    }
    if (_parent._redoMenuItem != null) {
      boolean canRedo = _editor.getUndoManager().canRedo();
      _parent._redoAction.setEnabled(canRedo);
    }
  }

  /**
   * Undo runs only when something can be undone, but the action states are refreshed either way.
   */
  void undo() {
    if (_editor.getUndoManager().canUndo()) {
      _editor.getUndoManager().undo();
    }

    updateUndoRedoState();
  }

  void redo() {
    if (_editor.getUndoManager().canRedo()) {
      _editor.getUndoManager().redo();
    }

    updateUndoRedoState();
  }

  public void propertyChange(PropertyChangeEvent ev) {
    // The new value isn't checked, so selecting or deselecting both show the caret and refresh the
    // labels.
    if (ev.getPropertyName().equals("selected")) {
      Caret caret = _editor.getCaret();
      if (caret != null) {
        caret.setVisible(true);
        updateLineAndColumnLabel(caret.getDot());
      }
    }
  }

  void updateTitle() {
    // With no root pane the panel isn't in a window yet and the title is left alone; otherwise "*"
    // and the windowModified client property both reflect unsaved changes.
    JRootPane rootPane = SwingUtilities.getRootPane(_internalPanel);
    if (rootPane != null) {
      if (isChanged()) {
        _parent.setTitle(_parent._title + "*", false);
        rootPane.putClientProperty("windowModified", Boolean.TRUE);
      } else {
        _parent.setTitle(_parent._title, false);
        rootPane.putClientProperty("windowModified", Boolean.FALSE);
      }
    }
  }

  void setChanged(boolean status) {
    _editor.setChanged(status);
  }

  boolean isChanged() {
    return _editor.isChanged();
  }

  /**
   * A rename rebuilds _file and reads the new path's timestamp, which is 0 if nothing exists there
   * yet; the text is neither reloaded nor saved.
   */
  void setFileName(String fileName) {
    _fileName = fileName;
    _file = null;
    _file = new File(_fileName);
    _lastModified = _file.lastModified();
    _editor.setFileName(_fileName);
  }

  String getFileName() {
    return _fileName;
  }

  void setEditorType(String type) {
    _editor.setEditorType(type);
  }

  /**
   * Writes to _file, so a save to a new name needs setFileName first; a null charset uses the
   * platform default encoding. The clean flag and timestamp are reset only after the write and
   * close succeed.
   */
  void saveFile(Charset charset) throws IOException {
    try {
      FileOutputStream os;
      os = new FileOutputStream(_file);
      OutputStreamWriter osw;
      if (charset == null) {
        osw = new OutputStreamWriter(os);
      } else {
        osw = new OutputStreamWriter(os, charset);
      }
      _editor.write(osw);
      osw.flush();
      osw.close();
      _editor.setChanged(false);
      _lastModified = _file.lastModified();
    } catch (FileNotFoundException e) {
      SybOptionPane.showMessageDialog(_parent, "Failed to write to \""
          + _fileName + ".\n\n" + e.getLocalizedMessage() + "\n",

      ResourceManager.getI18NMessage("Error"), JOptionPane.ERROR_MESSAGE);
      Toolkit.getDefaultToolkit().beep();
      throw e;
    } catch (IOException e) {
      // The stream was opened, which creates or truncates the file, so the timestamp is refreshed
      // even though the write failed.
      _lastModified = _file.lastModified();
      SybOptionPane.showMessageDialog(_parent, ResourceManager
          .getI18NMessage("Failed to write to \"")
          + _fileName
          + "."
          + "\n\n"
          + e.getLocalizedMessage()
          + "\n",

      ResourceManager.getI18NMessage("Error"), JOptionPane.ERROR_MESSAGE);

      Toolkit.getDefaultToolkit().beep();
      throw e;
    }
  }

  void print() {
    _editor.print(_fileName, _parent);
  }

  boolean isPrinting() {
    return _editor.isPrinting();
  }

  void cancelPrint() {
    _editor.cancelPrint();
  }

  void cut() {
    _editor.cut();
  }

  void copy() {
    _editor.copy();
  }

  void paste() {
    _editor.paste();
  }

  void selectAll() {
    _editor.selectAll();
  }

  public void caretUpdate(CaretEvent e) {
    updateLineAndColumnLabel(e.getDot());
  }

  /**
   * getCaretLineAndColumn returns x as the column and y as the line; each label is set only if the
   * frame created it.
   */
  private void updateLineAndColumnLabel(int dot) {
    Point linePos = _editor.getCaretLineAndColumn(dot);
    int column = linePos.x;
    int line = linePos.y;

    if (_parent._xLabel != null) {
      _parent._xLabel.setText(Integer.toString(column));
    }

    if (_parent._yLabel != null) {
      _parent._yLabel.setText(Integer.toString(line));
    }
  }

  /**
   * The FindReplaceListener methods pass straight to the editor and return its success flag.
   */
  public boolean find(String searchPattern, boolean caseSensitive,
      boolean wholeWords, boolean wrapSearch, boolean searchBackward) {
    return _editor.find(searchPattern, caseSensitive, wholeWords, wrapSearch,
        searchBackward);
  }

  public boolean replace(String searchPattern, String replacement,
      boolean caseSensitive, boolean wholeWords, boolean wrapSearch) {
    return _editor.replace(searchPattern, replacement, caseSensitive,
        wholeWords, wrapSearch);
  }

  public boolean replaceAll(String searchPattern, String replacement,
      boolean caseSensitive, boolean wholeWords, boolean wrapSearch) {
    return _editor.replaceAll(searchPattern, replacement, caseSensitive,
        wholeWords, wrapSearch);
  }

  public boolean replace(String replacement, String with) {
    return _editor.replace(replacement, with);
  }

  public boolean replaceAll(String replacement, String with) {
    return _editor.replaceAll(replacement, with);
  }

  public String getSelectedText() {
    return _editor.getSelectedText();
  }

  SCEditor getEditor() {
    return _editor;
  }

  void setEditorStyles() {
    _editor.setEditorStyles();
  }

  public String getText() {
    try {
      // Reads the whole document; any exception, including the NullPointerException after destroy,
      // returns null instead of text.
      return _editor.getDocument().getText(0, _editor.getDocument().getLength());
    } catch (Exception ex) {
      return null;
    }
  }
  
  public Document getDocument() {
      try {
        // The catch also turns a call after destroy into a null result.
        return _editor.getDocument();
      } catch (Exception ex) {
        return null;
      }
  }  

  void setText(String text) {
    _editor.setText(text);
  }

  void setText(String text, Parser parser) {
    _editor.setText(text, parser);
  }

  public boolean isEditable() {
    return _editor.isEditable();
  }

  void setEditable(boolean value) {
    _editor.setEditable(value);
  }

  File getFile() {
    return _file;
  }

  void setFile(File file) {
    _file = file;
  }

  long getLastModified() {
    return _lastModified;
  }

  void setLastModified(long value) {
    _lastModified = value;
  }

  void updateLastModified() {
    _lastModified = _file.lastModified();
  }

  void reload() {
    // Reuses the construction charset; the null parser matters only when no editor exists yet,
    // since an existing editor is reloaded in place.
    reload(null, _charset);
  }

  /**
   * Null parser and charset are allowed. A null charset reads with FileReader using the default
   * encoding. Open failures are swallowed and leave _reader as it was. A missing file, or no
   * reader, leaves an empty editor. An existing editor keeps its caret position on reload. Always
   * ends marked unchanged.
   */
  void reload(Parser parser, Charset charset) {
    // Reload from file.

    if (_reader != null) {
      // The previous reader is closed first so a holder keeps at most the one reader it opened
      // last; close errors are ignored.
      try {
        _reader.close();
      } catch (IOException ex) {
      }
    }

    if (charset == null) {
      try {
        _reader = new FileReader(_fileName);
      } catch (Exception ex) {}
    } else {
      try {
        FileInputStream is = new FileInputStream(_file);
        _reader = new InputStreamReader(is, charset);
      } catch (Exception ey) {}
    }

    boolean exists = false;
    // Existence is checked after the open attempt; both a present file and a reader are needed to
    // load text.
    try {
      exists = _file.exists();
    } catch (Exception ex) {}

    if (exists && _reader != null) {
      if (_editor == null) {
        _editor = new SCEditor(_reader, false, false, this, parser,
            _parent._progressBar.getModel());
      } else {
        _editor.reload(_reader, _editor.getCaretPosition());
      }
    } else if (_editor == null) {
      _editor = new SCEditor(null, false, false, this, parser,
          _parent._progressBar.getModel());
    } else {
      _editor.setText("");
    }

    // The frame is registered as an asynchronous-task listener on every reload, not only when the
    // editor is created.
    _editor.addAsynchronousTaskListener(_parent);

    // The timestamp is taken after the read, so later comparisons with the disk start from this
    // load.
    updateLastModified();
    setChanged(false);
  }

  public void setCaretPosition(int position) {
    _editor.setCaretPosition(position);
  }

  public int getCaretPosition() {
    return _editor.getCaretPosition();
  }

  void goTo(int lineNo) {
    _editor.goTo(lineNo);
  }

  void goTo(int lineNo, int columnNo) {
    _editor.goTo(lineNo, columnNo);
  }

  Charset getCharset() {
    return _charset;
  }

  void destroy() {
    // Focus moves away and the caret listener is removed before the editor is destroyed; remove(0)
    // takes the panel's first child, which is this scroll pane only if the panel was empty when
    // the constructor added it.
    _editor.transferFocus();
    _editor.removeCaretListener(this);
    if (_internalPanel != null) {
      _internalPanel.remove(0);
      _internalPanel = null;
    }
    if (_reader != null) {
      try {
        _reader.close();
      } catch (IOException ex) {
      }
      _reader = null;
    }
    _fileName = null;
    _file = null;
    _scrollPane = null;
    _editor.destroy();
    _editor = null;
    // After _parent and _editor are cleared, any further call on this holder throws
    // NullPointerException.
    _parent = null;
    _charset = null;
  }
}
