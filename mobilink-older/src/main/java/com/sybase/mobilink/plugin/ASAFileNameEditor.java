/*
 * Builds a panel where the user types or browses for a file, directory or device name on the
 * server. Every constructor sets fields and calls _init last, because _init reads the type, button
 * text and button position to create the text field, the optional browse button and a hidden note,
 * and lays them out. Pressing the button runs actionPerformed, which opens a provider browse
 * dialog and writes the choice back into the text field. setConnectionLocal and setEnabled both
 * decide whether the button is enabled, and getFileName adds the default extension when the text
 * is read.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.central.SCDialogSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

class ASAFileNameEditor extends SQLAnyGridBagPanel implements ActionListener, MLResourceConstants {
   /**
    * The device type never creates a button, so every use of _button is guarded by
    * _type != DEVICE.
    */
   static final int FILE = 1;
   static final int DIRECTORY = 2;
   static final int DEVICE = 3;
   /**
    * One shared empty border, so the panel adds no padding around its own components.
    */
   private static final Border BORDER = new EmptyBorder(SQLAnyPanelConstants.INSETS_NONE);
   /**
    * Static, so the last browsed directory is shared by every editor; it stays null until a browse
    * returns a value, and it seeds the next browse whenever the text field is empty.
    */
   private static String _lastDirectory;
   private ProviderSupport _ps;
   private SCDialogSupport _ds;
   /**
    * Must be FILE, DIRECTORY or DEVICE; _init throws for any other value.
    */
   private int _type;
   private String _buttonText;
   private int _buttonPosition;
   private boolean _fileMustExist;
   /**
    * Passed unchanged to the provider's file browse calls; zero unless a constructor or
    * setFileFilter sets it.
    */
   private int _fileFilter;
   private String _defaultExtension;
   /**
    * Cached length of _defaultExtension, kept in step by the constructor and setDefaultExtension;
    * 0 when there is no extension.
    */
   private int _defaultExtensionLength;
   private boolean _isConnectionLocal;
   private SQLAnyTextField _textField;
   private SybButton _button;
   private SQLAnyMultiLineLabel _multiLineLabel;
   /**
    * Own record of the enabled flag, which isEnabled returns.
    */
   private boolean _isEnabled;

   /**
    * Leaves the button text null and _fileMustExist false, so a FILE editor made here browses with
    * browseForNewFile.
    */
   ASAFileNameEditor(ProviderSupport support, int type) {
      // Button position BOTTOM places the button below the text field and RIGHT places it to the
      // right.
      // Layout and alignLeftLabel reject any other value.
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = type;
      this._init();
   }

   ASAFileNameEditor(ProviderSupport support, int type, String buttonText) {
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = type;
      this._buttonText = buttonText;
      this._init();
   }

   ASAFileNameEditor(ProviderSupport support, int type, String buttonText, int buttonPosition) {
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = type;
      this._buttonText = buttonText;
      this._buttonPosition = buttonPosition;
      this._init();
   }

   /**
    * Always builds a FILE editor; fileMustExist decides whether browsing uses browseForFile or
    * browseForNewFile.
    */
   ASAFileNameEditor(ProviderSupport support, String buttonText, int buttonPosition, boolean fileMustExist) {
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = FILE;
      this._buttonText = buttonText;
      this._buttonPosition = buttonPosition;
      this._fileMustExist = fileMustExist;
      this._init();
   }

   ASAFileNameEditor(ProviderSupport support, String buttonText, int buttonPosition, boolean fileMustExist, int fileFilter) {
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = FILE;
      this._buttonText = buttonText;
      this._buttonPosition = buttonPosition;
      this._fileMustExist = fileMustExist;
      this._fileFilter = fileFilter;
      this._init();
   }

   /**
    * Always builds a FILE editor that browses with browseForNewFile; the default extension is
    * applied when getFileName reads the text, not to the text field itself.
    */
   ASAFileNameEditor(ProviderSupport support, String buttonText, int buttonPosition, int fileFilter, String defaultExtension) {
      this._buttonPosition = SwingConstants.BOTTOM;
      this._isConnectionLocal = true;
      this._isEnabled = true;
      this._ps = support;
      this._type = FILE;
      this._buttonText = buttonText;
      this._buttonPosition = buttonPosition;
      this._fileMustExist = false;
      this._fileFilter = fileFilter;
      this._defaultExtension = defaultExtension;
      this._defaultExtensionLength = this._defaultExtension == null ? 0 : this._defaultExtension.length();
      this._init();
   }

   /**
    * Detaches the listener before dropping the button; afterwards any method that touches the text
    * field, button or note throws NullPointerException.
    */
   void releaseResources() {
      if (this._type != DEVICE) {
         this._button.removeActionListener(this);
      }

      this._ds = null;
      this._textField = null;
      this._button = null;
      this._multiLineLabel = null;
   }

   SCDialogSupport getDialogSupport() {
      return this._ds;
   }

   void setDialogSupport(SCDialogSupport support) {
      this._ds = support;
   }

   int getType() {
      return this._type;
   }

   /**
    * Changes only the field; the components and layout built by _init are not rebuilt.
    */
   void setType(int type) {
      this._type = type;
   }

   int getButtonPosition() {
      return this._buttonPosition;
   }

   /**
    * Changes only the field; the layout is not redone, but alignLeftLabel reads the new value.
    */
   void setButtonPosition(int buttonPosition) {
      this._buttonPosition = buttonPosition;
   }

   boolean getFileMustExist() {
      return this._fileMustExist;
   }

   void setFileMustExist(boolean fileMustExist) {
      this._fileMustExist = fileMustExist;
   }

   int getFileFilter() {
      return this._fileFilter;
   }

   void setFileFilter(int fileFilter) {
      this._fileFilter = fileFilter;
   }

   String getDefaultExtension() {
      return this._defaultExtension;
   }

   void setDefaultExtension(String defaultExtension) {
      this._defaultExtension = defaultExtension;
      this._defaultExtensionLength = this._defaultExtension == null ? 0 : this._defaultExtension.length();
   }

   boolean isConnectionLocal() {
      return this._isConnectionLocal;
   }

   /**
    * The note is shown only when the connection is not local, and the button's enabled state is
    * set straight from the connection flag.
    */
   void setConnectionLocal(boolean connectionLocal) {
      this._isConnectionLocal = connectionLocal;
      if (this._type != DEVICE) {
         this._button.setEnabled(connectionLocal);
      }

      this._multiLineLabel.setVisible(!connectionLocal);
   }

   SQLAnyTextField getTextField() {
      return this._textField;
   }

   SybButton getButton() {
      return this._button;
   }

   SQLAnyMultiLineLabel getMultiLineLabel() {
      return this._multiLineLabel;
   }

   /**
    * Trims the text and appends a dot and the default extension unless the text already ends with
    * them, compared ignoring case. With extension db: test.DB has a dot at index 7-2-1=4 and a
    * matching suffix, so it comes back as is; test becomes test.db; db is not longer than 2
    * characters, so it becomes db.db. Empty text, or no default extension, returns the trimmed
    * text unchanged.
    */
   String getFileName() {
      String fileName = this._textField.getText().trim();
      int length = fileName.length();
      if (this._defaultExtension != null && length > 0) {
         if (length > this._defaultExtensionLength && fileName.charAt(length - this._defaultExtensionLength - 1) == '.' && fileName.regionMatches(true, length - this._defaultExtensionLength, this._defaultExtension, 0, this._defaultExtensionLength)) {
            return fileName;
         } else {
            StringBuffer buffer = new StringBuffer(fileName);
            buffer.append('.');
            buffer.append(this._defaultExtension);
            return buffer.toString();
         }
      } else {
         return fileName;
      }
   }

   /**
    * Sets the text as given; trimming happens only when it is read back.
    */
   void setFileName(String fileName) {
      this._textField.setText(fileName);
   }

   public boolean isEnabled() {
      return this._isEnabled;
   }

   /**
    * The button is enabled only when the panel is enabled and the connection is local, so enabling
    * a panel on a remote connection leaves the button disabled.
    */
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this._isEnabled = enabled;
      this._textField.setEnabled(enabled);
      if (this._type != DEVICE) {
         this._button.setEnabled(enabled && this._isConnectionLocal);
      }

      this._multiLineLabel.setEnabled(enabled);
   }

   /**
    * Gives the label the height of the widget on the first row so they line up. This throws for
    * any button position other than BOTTOM or RIGHT.
    */
   void alignLeftLabel(SQLAnyLabel label) {
      int height;
      switch(this._buttonPosition) {
      case SwingConstants.BOTTOM:
         height = ((JTextField)this._textField).getPreferredSize().height;
         break;
      case SwingConstants.RIGHT:
         height = this._button.getPreferredSize().height;
         break;
      default:
         throw new IllegalStateException();
      }

      // Keeps the label's own preferred width and changes only its height.
      label.setPreferredSize(new Dimension(label.getPreferredSize().width, height));
   }

   /**
    * The listener sits on the text field's document, so it hears typed edits as well as text set
    * by setFileName or by a browse.
    */
   void addDocumentListener(DocumentListener listener) {
      this._textField.getDocument().addDocumentListener(listener);
   }

   void removeDocumentListener(DocumentListener listener) {
      this._textField.getDocument().removeDocumentListener(listener);
   }

   /**
    * Acts only on events from this editor's button, and DEVICE editors have no button, so they
    * never browse. setDialogSupport must have been called first, because its JDialog parents the
    * browse dialog.
    */
   public void actionPerformed(ActionEvent event) {
      if (event.getSource() == this._button) {
         String current = this._textField.getText().trim();
         // An empty field falls back to the shared last directory, which may still be null.
         if (current.length() == 0) {
            current = _lastDirectory;
         }

         String selected;
         // A chosen directory itself becomes the last directory; for a chosen file, only the
         // directory part of its path is kept.
         if (this._type == DIRECTORY) {
            selected = this._ps.browseForDirectory(this._ds.getJDialog(), current);
            if (selected != null) {
               _lastDirectory = selected;
            }
         } else {
            if (this._fileMustExist) {
               selected = this._ps.browseForFile(this._ds.getJDialog(), current, this._fileFilter);
            } else {
               selected = this._ps.browseForNewFile(this._ds.getJDialog(), current, this._fileFilter);
            }

            if (selected != null) {
               _lastDirectory = SQLAnyUtils.getDirectoryFromPath(selected);
            }
         }

         // A null result leaves the text field as it was.
         if (selected != null) {
            this._textField.setText(selected.trim());
         }
      }

   }

   private void _init() {
      this.setBorder(BORDER);
      // The text field exists for every type; the button exists only for FILE and DIRECTORY.
      this._textField = new SQLAnyTextField();
      if (this._type != DEVICE) {
         this._button = new SybButton(this._buttonText);
      }

      String note;
      // The note text comes from a resource key chosen by type.
      switch(this._type) {
      case FILE:
         note = this._ps.getString("FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER");
         break;
      case DIRECTORY:
         note = this._ps.getString("FILENAMEEDIT_NOTE_DIRECTORY_NAME_RELATIVE_TO_SERVER");
         break;
      case DEVICE:
         note = this._ps.getString("FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER");
         break;
      default:
         // Only types FILE, DIRECTORY and DEVICE are valid. Any other type fails here, before
         // anything is laid out.
         throw new IllegalArgumentException();
      }

      this._multiLineLabel = new SQLAnyMultiLineLabel(note);
      // Hidden until setConnectionLocal(false) shows it.
      this._multiLineLabel.setVisible(false);
      // A device editor stacks the text field above the note.
      if (this._type == DEVICE) {
         this.add(this._textField, 0, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
         this.add(this._multiLineLabel, 0, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      } else {
         switch(this._buttonPosition) {
         // BOTTOM puts the text field on the first row and the note and button side by side on the
         // second, with the button at the right; RIGHT puts the text field and button on the first
         // row and the note below them.
         case SwingConstants.BOTTOM:
            this.add(this._textField, 0, 0, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            this.add(this._multiLineLabel, 0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            this.add(this._button, 1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            break;
         case SwingConstants.RIGHT:
            this.add(this._textField, 0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            this.add(this._button, 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            this.add(this._multiLineLabel, 0, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            break;
         default:
            throw new IllegalArgumentException();
         }
      }

      // The listener is added after the layout, and releaseResources removes it again.
      if (this._type != DEVICE) {
         this._button.addActionListener(this);
      }

   }
}
