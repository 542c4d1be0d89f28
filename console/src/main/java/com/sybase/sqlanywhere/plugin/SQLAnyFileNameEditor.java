package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * The <CODE>SQLAnyFileNameEditor</CODE> is a GUI component with a text field,
 * a file browser, and an optional message.
 */
public class SQLAnyFileNameEditor extends SQLAnyGridBagPanel implements ActionListener {

  //----------------------------------------------------------------------------
  // Constants
  //----------------------------------------------------------------------------

  /** File name type. */
  public static final byte FILE               = 1;

  /** Directory name type. */
  public static final byte DIRECTORY          = 2;

  /** Device name type. */
  public static final byte DEVICE             = 3;

  /** Local machine. */
  public static final byte LOCAL              = 1;

  /** Server machine. */
  public static final byte SERVER             = 2;

  /** Windows CE machine. */
  public static final byte WINDOWS_CE         = 3;

  /** An empty border. */
  private static final Border BORDER = new EmptyBorder(SQLAnyPanelConstants.INSETS_NONE);

  //----------------------------------------------------------------------------
  // Data Members
  //----------------------------------------------------------------------------

  /** The dialog support. */
  private SCDialogSupport             _ds;

  /** The parent window (only used if <CODE>_ds</CODE> is null). */
  private Window                      _parentWindow;

  /** The type of file name (i.e. FILE, DIRECTORY or DEVICE). */
  private byte                        _type;

  /** Text information for this panel. */
  private String                      _buttonText;
  /**
   * Only the values 3 and 4 lay out any component. Any other value leaves the text field, button
   * and label out of the panel.
   */
  private int                         _buttonPosition = 3;
  private byte                        _machine        = LOCAL;
  /**
   * When true, browsing picks an existing file through browseForFile; otherwise browseForNewFile
   * is used.
   */
  private boolean                     _fileMustExist  = false; // for save as action
  /**
   * ALL_FILES is 0, so by default the file chooser offers only the all-files filter, and
   * auto-append checks only against its extensions.
   */
  private long                        _fileFilter     = SQLAnyFileFilter.ALL_FILES;
  private String                      _defaultExtension;
  /**
   * Cached length of _defaultExtension, which is 0 when it is null. It must be updated together
   * with _defaultExtension or the suffix test in getFileName reads the wrong region.
   */
  private int                         _defaultExtensionLength;
  /**
   * Appending also requires a non-empty _defaultExtension, so this flag alone has no effect.
   */
  private boolean                     _isAutoAppendDefaultExtensionEnabled = true;

  /** The UI widgets for this panel. */
  private SQLAnyTextField             _textField;
  private SybButton                   _button;
  private SybMultiLineLabel           _multiLineLabel;
  /**
   * Tracked separately so isEnabled reports what was last passed to setEnabled.
   */
  private boolean                     _isEnabled = true;

  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified type.
   *
   * @param type          the type of file name
   */
  public SQLAnyFileNameEditor(final byte type) {
    // _type must be set before _init, which reads it to decide whether a button exists.
    _type = type;
    _init();
  }

  /**
  * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified type and button text.
  *
  * @param type          the type of file name
  * @param buttonText    the button text
  */
  public SQLAnyFileNameEditor(final byte type, final String buttonText) {
    _type = type;
    _buttonText = buttonText;
    _init();
  }

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified type,
   * button text and button position.
   *
   * @param type          the type of file name
   * @param buttonText    the button text
   * @param buttonPosition the button position
   */
  public SQLAnyFileNameEditor(final byte type, final String buttonText, final int buttonPosition) {
    // Fields are assigned before _init because the layout reads _type and _buttonPosition only
    // once.
    _type = type;
    _buttonText = buttonText;
    _buttonPosition = buttonPosition;
    _init();
  }

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified button text,
   * button position and file must exist.
   *
   * @param buttonText    the button text
   * @param buttonPosition the button position
   * @param fileMustExist true if the file must exist
   */
  public SQLAnyFileNameEditor(final String buttonText, final int buttonPosition, final boolean fileMustExist) {
    _type = FILE;
    _buttonText = buttonText;
    _buttonPosition = buttonPosition;
    _fileMustExist = fileMustExist;
    _init();
  }

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified button text,
   * button position, file must exist, and file filter.
   *
   * @param buttonText    the button text
   * @param buttonPosition the button position
   * @param fileMustExist true if the file must exist
   * @param fileFilter    the file filter
   *
   * @see com.sybase.util.SybFileFilter
   */
  public SQLAnyFileNameEditor(final String buttonText, final int buttonPosition, final boolean fileMustExist, final long fileFilter) {
    _type = FILE;
    _buttonText = buttonText;
    _buttonPosition = buttonPosition;
    _fileMustExist = fileMustExist;
    _fileFilter = fileFilter;
    _init();
  }

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified button text,
   * button position, file filter and default extension.
   *
   * @param buttonText    the button text
   * @param buttonPosition the button position
   * @param fileFilter    the file filter
   * @param defaultExtension the default file extension
   *
   * @see com.sybase.util.SybFileFilter
   */
  public SQLAnyFileNameEditor(final String buttonText, final int buttonPosition, final long fileFilter, final String defaultExtension) {
    _type = FILE;
    _buttonText = buttonText;
    _buttonPosition = buttonPosition;
    // Leaving this false means browsing uses browseForNewFile.
    _fileMustExist = false; // only applicable for 'save as'
    _fileFilter = fileFilter;
    _defaultExtension = defaultExtension;
    // The length is computed here because only setDefaultExtension and this constructor keep it in
    // step with the extension.
    _defaultExtensionLength = defaultExtension == null ? 0 : defaultExtension.length();
    _init();
  }

  /**
   * Constructs a <CODE>SQLAnyFileNameEditor</CODE> with the specified button text,
   * button position, file filter, default extension, and file must exist.
   *
   * @param buttonText    the button text
   * @param buttonPosition the button position
   * @param fileFilter    the file filter
   * @param defaultExtension the default file extension
   * @param fileMustExist true if the file must exist
   *
   * @see com.sybase.util.SybFileFilter
   */
  public SQLAnyFileNameEditor(final String buttonText, final int buttonPosition, final long fileFilter, final String defaultExtension, final boolean fileMustExist) {
    _type = FILE;
    _buttonText = buttonText;
    _buttonPosition = buttonPosition;
    _fileMustExist = fileMustExist;
    _fileFilter = fileFilter;
    _defaultExtension = defaultExtension;
    _defaultExtensionLength = defaultExtension == null ? 0 : defaultExtension.length();
    _init();
  }

  /**
   * Initializes the UI of this panel.
   */
  private void _init() {
    setBorder(BORDER);

    _textField = new SQLAnyTextField();
    // DEVICE editors have no browse button, and _button stays null. Later uses of _button in
    // releaseResources, setMachine and setEnabled check it for null.
    if (_type != SQLAnyFileNameEditor.DEVICE) {
      _button = new SybButton(_buttonText);
    }
    _multiLineLabel = new SybMultiLineLabel();
    // Runs before the layout is added, so the label is already hidden when the machine is LOCAL.
    _setMultiLineLabelText();

    // With no button, the text field and the label each take a full row.
    if (_type == SQLAnyFileNameEditor.DEVICE) {
      add(_textField, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
      add(_multiLineLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
    } else {
      // depending on button position, add components in appropriate places
      switch (_buttonPosition) {
        // Position 3 places the button on the second row, to the right of the note label, below
        // the text field.
        case 3:
          add(_textField, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
          add(_multiLineLabel, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
          add(_button, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
          break;
        // Position 4 places the button on the same row as the text field, with the label spanning
        // the row below.
        case 4:
          add(_textField, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
          add(_button, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
          add(_multiLineLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
          break;
      }
    }

    // The listener is added only when the button exists, matching the guard in releaseResources.
    if (_type != SQLAnyFileNameEditor.DEVICE) {
      _button.addActionListener(this);
    }
  }

  /**
   * Updates the multi-line label based on the machine and type of filename.
   */
  private void _setMultiLineLabelText() {
    // The note label is shown only for SERVER and WINDOWS_CE, with text chosen by _type; unknown
    // types fall back to the file-name wording.
    switch (_machine) {
      case SQLAnyFileNameEditor.LOCAL:
        _multiLineLabel.setVisible(false);
        break;
      case SQLAnyFileNameEditor.SERVER:
        String messageKey;
        switch (_type) {
          case SQLAnyFileNameEditor.FILE:
            messageKey = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER";
            break;
          case SQLAnyFileNameEditor.DIRECTORY:
            messageKey = "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER";
            break;
          case SQLAnyFileNameEditor.DEVICE:
            messageKey = "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER";
            break;
          default:
            messageKey = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER";
            break;
        }
        _multiLineLabel.setText(SQLAnySupport.getString(messageKey));
        _multiLineLabel.setVisible(true);
        break;
      case SQLAnyFileNameEditor.WINDOWS_CE:
        String messageKey2;
        switch (_type) {
          case SQLAnyFileNameEditor.FILE:
            messageKey2 = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE";
            break;
          case SQLAnyFileNameEditor.DIRECTORY:
            messageKey2 = "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE";
            break;
          case SQLAnyFileNameEditor.DEVICE:
            messageKey2 = "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE";
            break;
          default:
            messageKey2 = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE";
            break;
        }
        _multiLineLabel.setText(SQLAnySupport.getString(messageKey2));
        _multiLineLabel.setVisible(true);
        break;
      default:
        _multiLineLabel.setVisible(false);
        break;
    }
  }

  /**
   * Removes any reference to other objects which are required only by this panel.
   */
  public void releaseResources() {
    // Must run before _button is cleared below. The panel is unusable afterwards because most
    // methods dereference the nulled widgets.
    if (_button != null) {
      _button.removeActionListener(this);
    }
    _ds             = null;
    _parentWindow   = null;
    _textField      = null;
    _button         = null;
    _multiLineLabel = null;
  }

  /**
   * Gets the dialog support.
   *
   * @return              the dialog support
   */
  public SCDialogSupport getDialogSupport() {
    return _ds;
  }

  /**
   * Sets the dialog support.
   *
   * @param ds            the new dialog support
   */
  public void setDialogSupport(final SCDialogSupport ds) {
    _ds = ds;
  }

  /**
   * Gets the parent window of this panel.
   *
   * @return              the parent window
   */
  public Window getParentWindow() {
    return _parentWindow;
  }

  /**
   * Sets the parent window of this panel for the case when the dialog support
   * is <CODE>null</CODE>.
   *
   * @param parent        the new parent window
   */
  public void setParentWindow(final Window parent) {
    _parentWindow = parent;
  }

  /**
   * Returns the type.
   *
   * @return              the type
   */
  public byte getType() {
    return _type;
  }

  /**
   * Sets the type to the specified value.
   *
   * @param type          the type to use
   */
  public void setType(final byte type) {
    // Changing the type after construction updates only the note text. The layout and the presence
    // of the button stay as _init built them, so switching to or from DEVICE leaves the button
    // state unchanged.
    _type = type;
    _setMultiLineLabelText();
  }

  /**
   * Gets the button position of this panel.
   *
   * @return              the button position of this panel
   */
  public int getButtonPosition() {
    return _buttonPosition;
  }

  /**
   * Sets the button position of this panel to the specified value.
   *
   * @param position      the button position to use
   */
  public void setButtonPosition(final int position) {
    // Only stored. The layout made in _init is not redone, though alignLeftLabel reads the new
    // value.
    _buttonPosition = position;
  }

  /**
   * Returns true if the file must exist, false otherwise.
   *
   * @return              true if the file must exist, false otherwise
   */
  public boolean getFileMustExist() {
    return _fileMustExist;
  }

  /**
   * Sets whether this file must exist to the specified value.
   *
   * @param fileMustExist true if the file must exist, false otherwise
   */
  public void setFileMustExist(final boolean fileMustExist) {
    _fileMustExist =  fileMustExist;
  }

  /**
   * Gets the file filter of this panel.
   *
   * @return              the file filter of this panel
   */
  public long getFileFilter() {
    return _fileFilter;
  }

  /**
   * Sets the file filter of this panel to the specified value.
   *
   * @param fileFilter    the file filter to use
   */
  public void setFileFilter(final long fileFilter) {
    // Takes effect the next time the browser opens or getFileName runs.
    _fileFilter = fileFilter;
  }

  /**
   * Returns the default extension of this panel.
   *
   * @return              the default extension of this panel
   */
  public String getDefaultExtension() {
    return _defaultExtension;
  }

  /**
   * Sets the default extension of this panel to the specified value.
   *
   * @param defaultExtension the default extension to use
   */
  public void setDefaultExtension(final String defaultExtension) {
    _defaultExtension = defaultExtension;
    // The length must change together with the extension because getFileName uses it for the
    // suffix test.
    _defaultExtensionLength = (defaultExtension == null ? 0 : defaultExtension.length());
  }

  /**
   * Returns whether the auto-append default extension is enabled or not.
   *
   * @return              true if auto-append default extension is enabled,
   *                      false otherwise
   */
  public boolean isAutoAppendDefaultExtensionEnabled() {
    return _isAutoAppendDefaultExtensionEnabled;
  }

  /**
   * Sets whether the auto-append default extension is enabled or not to the
   * specified value.
   *
   * @param isAutoAppendDefaultExtensionEnabled true to enable the auto-append default extension, false otherwise
   */
  public void setAutoAppendDefaultExtensionEnabled(final boolean isAutoAppendDefaultExtensionEnabled) {
    _isAutoAppendDefaultExtensionEnabled = isAutoAppendDefaultExtensionEnabled;
  }

  /**
   * Returns the machine.
   *
   * @return              the machine
   */
  public byte getMachine() {
    return _machine;
  }

  /**
   * Sets the machine to the specified value.
   *
   * @param machine       the machine to use
   * @see #LOCAL
   * @see #SERVER
   */
  public void setMachine(final byte machine) {
    // Browsing is allowed only for LOCAL, because a file chooser lists the local file system.
    _machine = machine;
    if (_button != null) {
      // This does not check _isEnabled, so a disabled panel set to LOCAL re-enables its button.
      _button.setEnabled((machine == SQLAnyFileNameEditor.LOCAL));
    }
    _setMultiLineLabelText();
  }

  /**
   * Returns true if the connection is local, false otherwise.
   *
   * @return              true if the connection is local, false otherwise
   */
  public boolean isConnectionLocal() {
    return (_machine == SQLAnyFileNameEditor.LOCAL ? true : false);
  }

  /**
   * Sets whether the connection is local to the specified value.
   *
   * @param isLocalConnection true if the connection is local, false otherwise
   * @see #LOCAL
   * @see #SERVER
   */
  public void setConnectionLocal(final boolean isLocalConnection) {
    setMachine(isLocalConnection ? SQLAnyFileNameEditor.LOCAL : SQLAnyFileNameEditor.SERVER);
  }

  /**
   * Returns the text field.
   *
   * @return              the text field
   */
  public SQLAnyTextField getTextField() {
    return _textField;
  }

  /**
   * Returns the browse button.
   *
   * @return              the browse button
   */
  public SybButton getButton() {
    return _button;
  }

  /**
   * Returns the multi-line label.
   *
   * @return              the multi-line label
   */
  public SybMultiLineLabel getMultiLineLabel() {
    return _multiLineLabel;
  }

  /**
   * Returns the file name in the file name text field.
   * If auto-append default extension is enabled, and if the file name text field
   * doesn't contain any file extension listed in the file filter, the default
   * extension will be appended at the end of the file name.
   *
   * @return              the file name in the file name text field
   */
  public String getFileName() {
    // Surrounding whitespace is dropped before any extension test, so "  a  " is treated as "a".
    final String fileName = _textField.getText().trim();
    final int length = fileName.length();

    // An empty name is returned empty rather than becoming ".ext". A null or empty default
    // extension also turns appending off.
    if (_isAutoAppendDefaultExtensionEnabled
        && ((_defaultExtension != null) && !_defaultExtension.isEmpty())
        && (length != 0)) {
      // if the file name already ends with the default file extension, we don't
      // change anything; the file name is what it is.
      if ((length > _defaultExtensionLength)
          && (fileName.charAt(length - _defaultExtensionLength - 1) == '.')
          && fileName.regionMatches(true, length - _defaultExtensionLength, _defaultExtension, 0, _defaultExtensionLength)) {
        return fileName;
      }

      // check to see if the file name matches any other extension. Note that this
      // logic assumes the file name is not something like myfileincolumn.sql, where
      // '.sql' doesn't really represent a file extension. In this case, we will
      // return 'myfileincolumn.sql'.
      for (String e : SQLAnyFileFilter.getExtensions(_fileFilter)) {
        // Skips wildcard and empty entries that come from the all-files filter appended by
        // getExtensions.
        if ((e != null) && !e.isEmpty() && !e.equals("*")) {
          final int e_length = e.length();

          // Same strict suffix test as above: a name consisting only of ".sql" does not count as
          // having the extension.
          if ((length > e_length)
              && (fileName.charAt(length - e_length - 1) == '.')
              && fileName.regionMatches(true, length - e_length, e, 0, e_length)) {
            // file name ends with a recognized extension
            return fileName;
          }
        }
      }

      // if we make it here, we haven't found a recognized extension at the end of the
      // file name, and we can append the default extension (e.g., myfile becomes myfile.mlp).
      return (fileName + '.' + _defaultExtension);
    }

    // Reached when auto-append is off, there is no default extension, or the name is empty; the
    // trimmed text is returned unchanged.
    return fileName;
  }

  /**
   * Sets the file name in the file name text field.
   *
   * @param fileName      the new file name
   */
  public void setFileName(final String fileName) {
    _textField.setText(fileName);
  }

  /**
   * Returns if this panel is enabled.
   *
   * @return              true if this panel is enabled, false otherwise
   */
  @Override
  public boolean isEnabled() {
    return _isEnabled;
  }

  /**
   * Sets the enabled state of this panel.
   *
   * @param enabled       true if this panel is enabled, false otherwise
   */
  @Override
  public void setEnabled(final boolean enabled) {
    // The superclass state is updated too, but isEnabled is overridden to answer from _isEnabled.
    super.setEnabled(enabled);

    _isEnabled = enabled;
    _textField.setEnabled(enabled);
    if (_button != null) {
      // Even when the panel is enabled, the button stays disabled unless the machine is LOCAL,
      // matching setMachine.
      _button.setEnabled(enabled && _machine == SQLAnyFileNameEditor.LOCAL);
    }
    _multiLineLabel.setEnabled(enabled);
  }

  /**
   * Aligns the specified label to the left of this panel.
   *
   * @param label         the label
   */
  public void alignLeftLabel(final SybLabel label) {
    int height = 0;

    // The label height matches the first-row widget for positions 3 and 4. Any other position
    // leaves height at 0. Position 4 reads _button, which is null for DEVICE editors.
    switch (_buttonPosition) {
      case 3:
        height = _textField.getPreferredSize().height;
        break;
      case 4:
        height = _button.getPreferredSize().height;
        break;
    }
    label.setPreferredSize(new Dimension(label.getPreferredSize().width, height));
  }

  /**
   * Shows the browser and enters the selected file in the text field.
   */
  protected void showBrowser() {
    // The dialog from the dialog support takes precedence; _parentWindow is used only when no
    // dialog support is set.
    final Window window = (_ds != null) ? _ds.getJDialog() : _parentWindow;
    // The current text seeds the browser's starting location.
    String fileName = _textField.getText().trim();

    // DEVICE falls into the file branch here, but it has no button to trigger this.
    if (_type == SQLAnyFileNameEditor.DIRECTORY) {
      fileName = SQLAnySupport.browseForDirectory(window, fileName);
    }
    else {
      if (_fileMustExist) {
        fileName = SQLAnySupport.browseForFile(window, fileName, _fileFilter);
      }
      else {
        fileName = SQLAnySupport.browseForNewFile(window, fileName, _fileFilter);
      }
    }

    // A null result, such as a cancelled dialog, leaves the existing text untouched.
    if (fileName != null) {
      _textField.setText(fileName.trim());
    }
  }

  /**
   * Adds the specified document listener to this panel.
   *
   * @param l             the document listener to add
   */
  public void addDocumentListener(final DocumentListener l) {
    // Listeners attach to the current document. If the text field's document is replaced later,
    // they stop receiving events.
    _textField.getDocument().addDocumentListener(l);
  }

  /**
   * Removes the specified document listener from this panel.
   *
   * @param l             the document listener to remove
   */
  public void removeDocumentListener(final DocumentListener l) {
    _textField.getDocument().removeDocumentListener(l);
  }

  //----------------------------------------------------------------------------
  // Interface Implementations
  //----------------------------------------------------------------------------

  /**
   * Invoked when an action occurs; shows the browser when the button is pressed.
   *
   * @param ae            an action event
   */
  @Override
  public void actionPerformed(final ActionEvent ae) {
    // Only the browse button triggers the browser. Other sources that register this listener are
    // ignored.
    if (ae.getSource() == _button) {
      showBrowser();
    }
  }
}
