package com.sybase.central.editor;

import java.awt.Image;
import java.io.File;
import java.nio.charset.Charset;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Contract for a text editor window.
 */
public interface EditorFrame {

  /**
   * Create the object. This should be called first.
   */
  public boolean create();

  /**
   * Notify the frame that is about to die.
   */
  public boolean destroy();

  /**
   * Set the type of editor to use.
   */
  public void setEditorType(String type);

  /**
   * Open a readable file. To create a new file call newFile() and
   * saveFile(name).
   * 
   * @param file The file name to open.
   * @return Returns true if an editor for the specified file was opened,
   *         returns false otherwise.
   */
  public boolean openFile(String file);
  /**
   * Same as openFile(String), but the text is decoded with the given charset. In the per-file
   * holder, a null charset is read with FileReader, which uses the platform default encoding. The
   * charset is kept with the document, so a later save can write the file back in the same
   * encoding.
   */
  public boolean openFile(String file, Charset charset);

  /**
   * Open a readable file for the specified parser, can be null, in
   * which case the extension of the file is used to figure out a
   * parser.
   * 
   * @param file The file name to open.
   * @param parser The parser to use.
   * @return Returns true if an editor for the specified file was
   *         opened, returns false otherwise.
   */
  public boolean openFile(String file, Parser parser);
  /**
   * Combines the parser and charset overloads. A null parser picks one from the file extension,
   * and a null charset means the platform default. The parser only decides how the text is
   * treated. The charset decides how bytes on disk become characters.
   */
  public boolean openFile(String file, Parser parser, Charset charset);

  /**
   * Create a memory editor.
   */
  public void newFile();

  /**
   * Create a memory editor.
   * 
   * @param fileName The file name to associate with the new editor.
   */
  public void newFile(String fileName);

  /**
   * Set the title. An asterisk is appended to it if there are
   * unsaved changes in the document.
   * 
   * @param title The title of the main frame.
   */
  public void setTitle(String title);

  /**
   * Set the text for an open document.
   * 
   * @param text The text to set.
   */
  public void setText(String text);
  
  /**
   * Like setText(String), but also names the parser for the new text. Use it when the text's
   * language differs from what the file name's extension would suggest.
   */
  public void setText(String text, Parser parser);

  /**
   * Get the current text.
   * 
   * @return Returns the current text.
   */
  public String getText();

  /**
   * Set the dirty status. True means the file has unsaved changes,
   * false otherwise.
   * 
   * @param changed True for modified, false otherwise.
   */
  public void setChanged(boolean changed);

  /**
   * Get the dirty status. True means the file has unsaved changes,
   * false otherwise.
   * 
   * @return Returns the modified state.
   */
  public boolean isChanged();

  /**
   * Get the frame's menu bar.
   *
   * @return Returns the frame's menu bar.
   */
  public JMenuBar getJMenuBar();

  /**
   * Get the frame's tool bar.
   *
   * @return Returns the frame's tool bar.
   */
  public JToolBar getToolBar();

  /**
   * Set the save menu item.
   *
   * @param item Name of the menu item.
   */
  public void setSaveTitle(String item);

  /**
   * Return the name of the save menu item.
   * 
   * @return Returns the name of the save menu item.
   */
  public String getSaveTitle();

  /**
   * Set the save mnemonic.
   * 
   * @param item Character to be used as a shortcut.
   */
  public void setSaveMnemonic(char item);

  /**
   * Return the value of the save menu item's mnemonic (shortcut).
   * 
   * @return Returns mnemonic character for save.
   */
  public char getSaveMnemonic();

  /**
   * Set the save icon.
   * 
   * @param item Icon to use for save in the toolbar.
   */
  public void setSaveIcon(ImageIcon item);

  /**
   * Return the image to use as a save icon.
   * 
   * @return Returns the icon used by save.
   */
  public ImageIcon getSaveIcon();

  /**
   * Set the save tool tip value.
   * 
   * @param toolTip The save tooltip.
   */
  public void setSaveToolTip(String toolTip);

  /**
   * Get the save tool tip value.
   * 
   * @return Returns the save tooltip.
   */
  public String getSaveToolTip();

  /**
   * Set the save short description.
   * 
   * @param shortDescription Short description string.
   */
  public void setSaveShortDescription(String shortDescription);

  /**
   * Get the save short description.
   * 
   * @return Returns the save's short description.
   */
  public String getSaveShortDescription();

  /**
   * Set the save long description.
   * 
   * @param longDescription Long description string.
   */
  public void setSaveLongDescription(String longDescription);

  /**
   * Get the save long description.
   * 
   * @return Returns the save's long description.
   */
  public String getSaveLongDescription();

  /**
   * Set the save accelerator.
   * 
   * @param accelerator The accelerator for save.
   */
  public void setSaveAccelerator(KeyStroke accelerator);
  
  /**
   * Get the save accelerator.
   *
   * @return accelerator The accelerator for save.
   */
  public KeyStroke getSaveAccelerator();

  /**
   * Set what should be used for the Save item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   */
  public void setSave(String name, char mnemonic, ImageIcon icon,
      String toolTip);

  /**
   * Set what should be used for the Save item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param accelerator The keyboard accelerator.
   */
  public void setSave(String name, char mnemonic, ImageIcon icon,
      String toolTip, KeyStroke accelerator);

  /**
   * Set what should be used for the save items props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param shortDescription short description for the menu.
   */
  public void setSave(String name, char mnemonic, ImageIcon icon,
      String toolTip, String shortDescription);

  /**
   * Set what should be used for the save item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param shortDescription short description for the menu.
   * @param accelerator The keyboard accelerator.
   */
  public void setSave(String name, char mnemonic, ImageIcon icon,
      String toolTip, String shortDescription, KeyStroke accelerator);

  /**
   * Add an EditorListener.
   * 
   * @param listener EditorListener to be added.
   */
  public void addEditorListener(EditorListener listener);

  /**
   * Remove an EditorListener.
   * 
   * @param listener EditorListener to be removed.
   */
  public void removeEditorListener(EditorListener listener);

  /**
   * Are the text or TextComponent editable.
   * 
   * @return Returns true if editable, otherwise false.
   */
  public boolean isEditable();

  /**
   * Set if the editors can be changed or not.
   * @param editable The status to set.
   */
  public void setEditable(boolean editable);

  /**
   * Is the New File menu item shown in the File menu.
   * 
   * @return Returns true if the new file bar item is shown.
   */
  public boolean isShowNewFileItem();

  /**
   * Hide or show the New File menu item.
   * 
   * @param show True to show new item, false otherwise.
   */
  public void setShowNewFileItem(boolean show);

  /**
   * Is the Open File menu item shown in the File menu.
   * 
   * @return Returns true if the Open File menu item is shown, false otherwise.
   */
  public boolean isShowOpenFileItem();

  /**
   * Hide or show the Open File menu item.
   * 
   * @param show True to show the open file bar item, false otherwise.
   */
  public void setShowOpenFileItem(boolean show);

  /**
   * Is the Close File menu item shown in the File menu.
   * 
   * @return Returns true if the Close File menu item is shown, false otherwise.
   */
  public boolean isShowCloseFileItem();

  /**
   * Hide or show the Close File menu item.
   * 
   * @param show True to show the close file bar item, false otherwise.
   */
  public void setShowCloseFileItem(boolean show);

  /**
   * Is the Save File menu item shown in the File menu.
   * 
   * @return Returns true if the Save File menu item is shown,
   * false otherwise.
   */
  public boolean isShowSaveFileItem();

  /**
   * Hide or show the save file menu item.
   * 
   * @param show True to show the save file bar item, false
   * otherwise.
   */
  public void setShowSaveFileItem(boolean show);

  /**
   * Is the Save As File menu item shown in the File menu.
   * 
   * @return Returns true if the Save As File menu item is
   * shown, false otherwise.
   */
  public boolean isShowSaveAsFileItem();

  /**
   * Hide or show the save as file menu item.
   * 
   * @param show True to show the save as file bar item, false
   * otherwise.
   */
  public void setShowSaveAsFileItem(boolean show);

  /**
   * Is the Print File menu item shown in the File menu.
   * 
   * @return Returns true if the Print File menu item is shown,
   * false otherwise.
   */
  public boolean isShowPrintFileItem();

  /**
   * Hide or show the Print File menu item.
   * 
   * @param show True to show the print file bar item, false
   * otherwise.
   */
  public void setShowPrintFileItem(boolean show);

  /**
   * Is the Exit File menu item shown in the File menu.
   * 
   * @return Returns true if the Exit File menu item is shown,
   * false otherwise.
   */
  public boolean isShowExitFileItem();

  /**
   * Hide or show the Exit File menu item.
   * 
   * @param show True to show the exit file bar item, false
   * otherwise.
   */
  public void setShowExitFileItem(boolean show);

  /**
   * Create an editor with the given file name and text.
   * 
   * @param fileName The name of the file.
   * @param text The text for the editor.
   */
  public void newFile(String fileName, String text);

  /**
   * Create an editor with the given file name, text and parser.
   * 
   * @param fileName The name of the file.
   * @param text The text for the editor.
   * @param parser The parser to use.
   */
  public void newFile(String fileName, String text, Parser parser);

  /**
   * Save the current file.
   */
  public void saveFile();

  /**
   * Saves the current file, encoding it with the given charset. Null falls back to
   * OutputStreamWriter's default, which is the platform encoding, not necessarily the charset the
   * file was opened with.
   */
  public void saveFile(Charset charset);

  /**
   * Save the current file.
   * 
   * @param file The file name to save to.
   */
  public void saveFile(String file);

  /**
   * Saves to the named file with the given charset, with the same null rule as saveFile(Charset).
   */
  public void saveFile(String file, Charset charset);

  /**
   * Prints the current document.
   */
  public void print();

  /**
   * Set the new Exit title. The text which will appear as the item
   * name.
   * 
   * @param item Name of the menu item.
   */
  public void setExitTitle(String item);

  /**
   * Return the name of the exit item.
   * 
   * @return Returns the Exit title.
   */
  public String getExitTitle();

  /**
   * Set the exit mnemonic.
   * 
   * @param item Value to be used as a shortcut.
   */
  public void setExitMnemonic(char item);
  
  /**
   * Return the menu mnemonic used for the exit item.
   *
   * @return The exit item mnemonic.
   */
  public char getExitMnemonic();

  /**
   * Set the exit icon.
   * 
   * @param item Icon to use for exit in the toolbar.
   */
  public void setExitIcon(ImageIcon item);

  /**
   * Return the exit icon.
   * 
   * @return Returns the icon used by exit.
   */
  public ImageIcon getExitIcon();

  /**
   * Set the exit tool tip value.
   * 
   * @param toolTip The tooltip for the exit menu item.
   */
  public void setExitToolTip(String toolTip);

  /**
   * Get the exit tool tip value.
   * 
   * @return Returns the exit item's tooltip.
   */
  public String getExitToolTip();

  /**
   * Set the exit accelerator.
   * 
   * @param accelerator The accelerator for exit.
   */
  public void setExitAccelerator(KeyStroke accelerator);
  
  /**
   * Set the exit short description.
   * 
   * @param shortDescription The exit short description.
   */
  public void setExitShortDescription(String shortDescription);
  
  /**
   * Get the exit short description.
   * 
   * @return Returns the exit item's short description.
   */
  public String getExitShortDescription();
  
  /**
   * Set the exit long description.
   * 
   * @param longDescription The exit long description.
   */
  public void setExitLongDescription(String longDescription);
  
  /**
   * Get the exit long description.
   * 
   * @return Returns the exit item's long description.
   */
  public String getExitLongDescription();
  
  /**
   * Get the exit accelerator.
   * 
   * @return accelerator The accelerator for exit.
   */
  public KeyStroke getExitAccelerator();

  /**
   * Set what should be used for the Exit item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   */
  public void setExit(String name, char mnemonic, ImageIcon icon,
      String toolTip);

  /**
   * Set what should be used for the Exit item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param accelerator The keyboard accelerator.
   */
  public void setExit(String name, char mnemonic, ImageIcon icon,
      String toolTip, KeyStroke accelerator);

  /**
   * Set what should be used for the Exit item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param shortDescription short description for the menu.
   */
  public void setExit(String name, char mnemonic, ImageIcon icon,
      String toolTip, String shortDescription);

  /**
   * Set what should be used for the Exit item props.
   * 
   * @param name Used for the menu bar.
   * @param mnemonic Mnemonic for the menu item.
   * @param icon Icon to use on a menu item.
   * @param toolTip Tooltip description for the menu or button.
   * @param shortDescription short description for the menu.
   * @param accelerator The keyboard accelerator.
   */
  public void setExit(String name, char mnemonic, ImageIcon icon,
      String toolTip, String shortDescription, KeyStroke accelerator);

  /**
   * Set the name of the file to be saved.
   * 
   * @param fileName File name to use for saving.
   */
  public void setFileName(String fileName);

  /**
   * Get the current file name.
   * 
   * @return Returns the current file name.
   */
  public String getFileName();

  /**
   * Add a file filter to the file system view.
   * 
   * @param filter a FileFilter to be added to the file chooser.
   */
  public void addFileFilter(FileFilter filter);

  /**
   * Get the help menu.
   * @return Returns the help menu.
   */
  public JMenu getHelpMenu();

  /**
   * Set the help menu.
   * @param menu The new help menu.
   */
  public void setHelpMenu(JMenu menu);

  /**
   * Set the frame icon for the editor.
   * 
   * @param image The icon image to use.
   */
  public void setIconImage(Image image);

  /**
   * Test if the frame is visible.
   * 
   * @return Returns true if the frame is showing, otherwise false.
   */
  public boolean isShowing();

  /**
   * Requests that the editor receive focus.
   */
  public void requestFocus();

  /**
   * Returns the editor component.
   * 
   * @return Returns the editor object.
   */
  public Editor getEditor();

  /**
   * Checks whether the editor may be closed.
   * @return Returns true if editor can be closed else false.
   */
  public boolean isOkToClose();

  /**
   * Add an action to the editor.
   * 
   * @param action The action to add.
   * @param keyStroke keyStroke for the action.
   */
  public void addAction(Action action, KeyStroke keyStroke);

  /**
   * Add an array of actions to the editor.
   * 
   * @param actions Action[] array of actions.
   * @param keyStrokes KeyStroke[] array of keyStrokes.
   */
  public void addAction(Action[] actions, KeyStroke[] keyStrokes);

  /**
   * Add a help action to be called.
   * @param action The action to add.
   * @param keyStroke The keystroke to use.
   */
  public void addHelpAction(Action action, KeyStroke keyStroke);

  /**
   * Add a help action.
   * @param action The action to add.
   * @param keyStroke The keystroke to use.
   * @param mustClose True if the window must be closed after executing the 
   *        help action.
   */
  public void addHelpAction(Action action, KeyStroke keyStroke, 
      boolean mustClose);

  /**
   * Add an array of help actions.
   * 
   * @param actions Action[] of actions.
   * @param keyStrokes KeyStroke array for keystrokes.
   */
  public void addHelpAction(Action[] actions, KeyStroke[] keyStrokes);

  /**
   * Add an array of help actions.
   * 
   * @param actions Action[] of actions.
   * @param keyStrokes KeyStroke array for keystrokes.
   * @param mustClose True if the window must be closed after executing the
   *        help action.
   */
  public void addHelpAction(Action[] actions, KeyStroke[] keyStrokes, 
      boolean mustClose);

  /**
   * Set the current directory for the file chooser.
   * @param currentDirectory The directory to start the file chooser in.
   */
  public void setCurrentDirectory(File currentDirectory);

  /**
   * Get the current directory from the file chooser.
   * @return Returns the current directory.
   */
  public File getCurrentDirectory();

  /**
   * Set the default extension when writing files.
   * @param extension The default extension, without leading '.', for example
   * .java would be java.
   */
  public void setDefaultExtension(String extension);

  /**
   * Get the default file extension.
   * @return Returns the default extension.
   */
  public String getDefaultExtension();
}
