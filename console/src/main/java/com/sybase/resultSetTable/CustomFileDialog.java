/*
 * Shows a modal open or save file chooser with an optional encoding selector and an optional
 * preview pane, and reports the chosen file, charset and image metadata. The constructor builds
 * the components once and picks a layout from the current look and feel, and the show methods then
 * reconfigure the same instance for each use. Each showing seeds the chooser from the given path,
 * the saved preferences or the session's last directory, then blocks in setVisible until approval
 * or cancel. On approval, verifyFile checks the file and fileChosen records the results, which the
 * getters expose after the show method returns.
 */
package com.sybase.resultSetTable;

import com.sybase.util.SybButton;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * Show Open and Save As dialogs using JFileChooser, but mimic the look and feel
 * of the native operating system dialog where possible.
 *
 * Keep track of an optional file preview and file metadata.
 *
 * Track the last directory opened during a session.
 *
 * Update the user's Preferences with the file chosen.
 */
class CustomFileDialog extends JDialog implements PropertyChangeListener
{
    /**
     * Layout codes stored in _layout, which decides where the encoding controls sit, which OK and
     * Cancel buttons are used and how the OK label is set.
     */
    private static final int LAYOUT_FALLBACK = 0;
    private static final int LAYOUT_WINDOWS = 1;
    private static final int LAYOUT_MOTIF = 2;
    private static final int LAYOUT_MAC = 3;

    /**
     * Charset name used whenever an XML encoding cannot be found or used, both in
     * getCharsetFromXML and when opening a file with the XML filter.
     */
    static final String ENCODING_FOR_INVALID_XML = "UTF-8";

    /**
     * Shared by all instances and loaded by the first constructor, so every dialog uses the same
     * resource strings.
     */
    private static ResultSetTableResourcesBase _bundle = null;
    /**
     * Static, so the last directory chosen by any instance is reused by the next showing of any
     * instance in the same session; it also resolves relative initial paths.
     */
    private static File _lastDirectory = null;

    private int _layout = LAYOUT_FALLBACK;
    /**
     * Packed size recorded at the end of the constructor; formComponentResized keeps the dialog
     * from shrinking below it.
     */
    private int _minWidth;
    private int _minHeight;
    private ExtendedFileChooser _fileChooser;
    private FilePreviewer _filePreviewer = null;
    /**
     * Set per showing: true for save, so verifyFile accepts a file that does not exist yet and may
     * create its parent directories.
     */
    private boolean _allowNonexistentFile = false;
    private boolean _isSaving = false;
    private boolean _promptForOverwrite = false;
    /**
     * Copied from showDialog's argument; propertyChange ignores filter changes while this is
     * false.
     */
    private boolean _showEncoding = false;

    // The output of the dialog
    private File _selectedFile = null;
    private ImageMetadata _selectedImageMetadata = null;
    private Charset _selectedCharset = null;

    // Whether the selected file filter is for XML.
    // Updated in fileFilterChanged.
    private boolean _isXMLFilterSelected = false;

    // true if the file previewer is set as the file chooser's accessory.
    private boolean _isFilePreviewerSet = false;

    // Set when a file has been chosen during the current showing of the
    // dialog.
    private boolean _isFileSelected = false;

    // _standardEncodingModel offers the system default encoding and UTF-8.
    // _xmlEncodingModel offers only a "use XML encoding" entry, used while an
    // XML filter is selected.
    private ComboBoxModel<String> _standardEncodingModel;
    private ComboBoxModel<String> _xmlEncodingModel;

    private JPanel _buttonsPanel;

    // Shown only in the Motif layout.
    private JSeparator _buttonsSeparator;

    private SybButton _cancelButton;
    private JComboBox<String> _encodingComboBox;
    private SybLabel _encodingLabel;
    private JPanel _encodingPanel;
    private SybButton _okButton;
    private SybButton _updateButton;

    /**
     * Builds the components and the two encoding models, places the chooser in row 0 of the
     * content pane, then applies the layout for the look and feel and records the packed size as
     * the minimum size. The models must exist before initComponents, which installs the standard
     * model on the combo box.
     */
    CustomFileDialog(Window parent)
    {
        // DOCUMENT_MODAL blocks the other windows of the parent's document while shown, so
        // setVisible in showDialog does not return until the dialog is closed.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);

        if (_bundle == null)
            _bundle = ResultSetTableResourcesBase.getBundle();

        String[] standardEncodings = { _bundle.getString("SYSTEM_DEFAULT_ENCODING"),
                "UTF-8" };
        _standardEncodingModel = new DefaultComboBoxModel<>(standardEncodings);

        String[] xmlEncodings = { _bundle.getString("USE_XML_ENCODING") };
        _xmlEncodingModel = new DefaultComboBoxModel<>(xmlEncodings);

        initComponents();

        // Approve and cancel events from the chooser's own buttons reach
        // fileChooserActionPerformed; only filter-change property events are forwarded to
        // propertyChange.
        _fileChooser = new ExtendedFileChooser();
        _fileChooser.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fileChooserActionPerformed(e);
            }
        });
        _fileChooser.addPropertyChangeListener(
                JFileChooser.FILE_FILTER_CHANGED_PROPERTY, this);

        GridBagConstraints constraints;
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(_fileChooser, constraints);
        pack();

        // The Windows layout is tried first and falls back when the chooser cannot host the
        // encoding controls; a look and feel not matched by any branch gets the fallback layout.
        if (UIManager.getLookAndFeel().getID().equals("Windows"))
        {
            if (tryWindowsLayout())
                _layout = LAYOUT_WINDOWS;
            else
            {
                doFallbackLayout();
                _layout = LAYOUT_FALLBACK;
            }
        }
        else if (UIManager.getLookAndFeel().getID().equals("Motif"))
        {
            doMotifLayout();
            _layout = LAYOUT_MOTIF;
        }
        else if (UIManager.getLookAndFeel().getID().equals("Motif"))
        {
            doMacLayout();
            _layout = LAYOUT_MAC;
        }
        else
        {
            doFallbackLayout();
            _layout = LAYOUT_FALLBACK;
        }
        // Packed again because the layout methods changed which panels are visible; this size
        // becomes the minimum enforced on resize.
        pack();

        _minWidth = getWidth();
        _minHeight = getHeight();

        // Escape closes the dialog without approval, so _isFileSelected stays false and the show
        // method returns false. Binding to the Cancel button's WHEN_IN_FOCUSED_WINDOW map makes
        // the key work wherever focus is in the dialog.
        AbstractAction escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        };
        _cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape pressed");
        _cancelButton.getActionMap().put("escape pressed", escapeAction);
    }

    /**
     * Releases the chooser, the previewer and all component references; the instance cannot be
     * shown again afterwards, since the show methods use these fields without null checks.
     */
    void destroy()
    {
        if (_fileChooser != null)
        {
            _fileChooser.destroy();
            _fileChooser = null;
        }

        if (_filePreviewer != null)
        {
            _filePreviewer.destroy();
            _filePreviewer = null;
        }

        _selectedFile = null;
        _selectedImageMetadata = null;
        _selectedCharset = null;

        _standardEncodingModel = null;
        _xmlEncodingModel = null;

        _buttonsPanel = null;
        _buttonsSeparator = null;
        _cancelButton = null;
        _encodingComboBox = null;
        _encodingLabel = null;
        _encodingPanel = null;
        _okButton = null;
        _updateButton = null;
    }

    /**
     * Delegates to the chooser, so it reflects any navigation made during the last showing even if
     * it was cancelled.
     */
    File getCurrentDirectory()
    {
        return _fileChooser.getCurrentDirectory();
    }

    /**
     * Null after a save with the XML filter and "use XML encoding", meaning the caller must
     * determine the charset itself.
     */
    Charset getSelectedCharset()
    {
        return _selectedCharset;
    }

    File getSelectedFile()
    {
        return _selectedFile;
    }

    ImageMetadata getSelectedImageMetadata()
    {
        return _selectedImageMetadata;
    }

    boolean isXMLFilterSelected()
    {
        return _isXMLFilterSelected;
    }

    /**
     * defaultFilter indexes fileFilters and must be below its length; a negative index or null
     * array selects no filter and the standard encoding list. The combo model is set here directly
     * from the default filter so it matches before the dialog opens, without depending on a
     * filter-change event arriving while _showEncoding still holds the previous showing's value.
     */
    boolean showOpenDialog(String initialPathName, boolean showEncoding,
            boolean showPreview, FileNameExtensionFilter[] fileFilters,
            int defaultFilter)
    {
        _fileChooser.setFileExtensionFilters(fileFilters, defaultFilter);
        if (fileFilters != null && defaultFilter >= 0)
            fileFilterChanged(fileFilters[defaultFilter]);
        else
            fileFilterChanged(null); // Accept any file
        // Opening never appends an extension to the typed name, while saving does.
        _fileChooser.setAutoAddExtension(false);
        _fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // The Motif layout keeps the plain OK label for both dialog types.
        if (_layout == LAYOUT_MOTIF)
            _okButton.setText(_bundle.getString("OK"));
        else
            _okButton.setText(_bundle.getString("OPEN_BUTTON"));
        setTitle(_bundle.getString("OPEN_DIALOG_TITLE"));

        // Opening demands an existing regular file and never asks about overwriting.
        _allowNonexistentFile = false;
        _isSaving = false;
        _promptForOverwrite = false;

        return showDialog(initialPathName, showEncoding, showPreview);
    }

    // Converts the SybFileFilters to FileNameExtensionFilters.
    boolean showOpenDialog(String initialPathName, boolean showEncoding,
            boolean showPreview, SybFileFilter[] fileFilters, int defaultFilter)
    {
        FileNameExtensionFilter[] converted = new FileNameExtensionFilter[fileFilters.length];
        for (int i = 0; i < fileFilters.length; i++)
        {
            converted[i] = new FileNameExtensionFilter(
                    fileFilters[i].getDisplayText(),
                    fileFilters[i].getExtensions());
        }

        return showOpenDialog(initialPathName, showEncoding, showPreview, converted,
                defaultFilter);
    }

    /**
     * Same flow as showOpenDialog but with save settings: an extension is added automatically, a
     * missing file is allowed, and replacing an existing file must be confirmed.
     */
    boolean showSaveDialog(String initialPathName, boolean showEncoding,
            boolean showPreview, FileNameExtensionFilter[] fileFilters,
            int defaultFilter)
    {
        _fileChooser.setFileExtensionFilters(fileFilters, defaultFilter);
        if (fileFilters != null && defaultFilter >= 0)
            fileFilterChanged(fileFilters[defaultFilter]);
        else
            fileFilterChanged(null); // Accept any file
        _fileChooser.setAutoAddExtension(true);
        _fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        if (_layout == LAYOUT_MOTIF)
            _okButton.setText(_bundle.getString("OK"));
        else
            _okButton.setText(_bundle.getString("SAVE_BUTTON"));
        setTitle(_bundle.getString("SAVE_DIALOG_TITLE"));

        _allowNonexistentFile = true;
        _isSaving = true;
        _promptForOverwrite = true;

        return showDialog(initialPathName, showEncoding, showPreview);
    }

    // Converts the SybFileFilters to FileNameExtensionFilters.
    boolean showSaveDialog(String initialPathName, boolean showEncoding,
            boolean showPreview, SybFileFilter[] fileFilters, int defaultFilter)
    {
        FileNameExtensionFilter[] converted = new FileNameExtensionFilter[fileFilters.length];
        for (int i = 0; i < fileFilters.length; i++)
        {
            converted[i] = new FileNameExtensionFilter(
                    fileFilters[i].getDisplayText(),
                    fileFilters[i].getExtensions());
        }

        return showSaveDialog(initialPathName, showEncoding, showPreview, converted,
                defaultFilter);
    }

    /**
     * Hides the chooser's own buttons and uses this dialog's panels: encoding label and combo box
     * on one row under the file list, then OK and Cancel right-aligned below. The Update button is
     * hidden and the separator is not shown in this layout.
     */
    private void doFallbackLayout()
    {
        _fileChooser.setControlButtonsAreShown(false);
        _encodingPanel.setVisible(true);
        _buttonsSeparator.setVisible(false);
        _buttonsPanel.setVisible(true);

        _okButton.setText(_bundle.getString("OK"));

        _encodingPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 11, 0, 0);
        _encodingPanel.add(_encodingLabel, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 11, 0, 11);
        _encodingPanel.add(_encodingComboBox, c);

        _updateButton.setVisible(false);

        _buttonsPanel.setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.EAST;
        // The 11-pixel insets match the encoding panel's insets so the buttons line up with the
        // combo box edges.
        c.insets = new Insets(3, 11, 11, 0);
        _buttonsPanel.add(_okButton, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(3, 11, 11, 11);
        _buttonsPanel.add(_cancelButton, c);
    }

    /**
     * Reuses the fallback arrangement, which also shows this dialog's own buttons.
     */
    private void doMacLayout()
    {
        // Use the fallback layout which attaches the encoding panel below the
        // file list box.
        doFallbackLayout();
    }

    /**
     * Like the fallback layout but shows the separator above the buttons, stacks the label above
     * the combo box, and leaves the buttons panel, with its Update button, as built by
     * initComponents.
     */
    private void doMotifLayout()
    {
        _fileChooser.setControlButtonsAreShown(false);
        _encodingPanel.setVisible(true);
        _buttonsSeparator.setVisible(true);
        _buttonsPanel.setVisible(true);

        _okButton.setText(_bundle.getString("OK"));

        _encodingPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 11, 0, 11);
        _encodingPanel.add(_encodingLabel, c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 11, 0, 11);
        _encodingPanel.add(_encodingComboBox, c);
    }

    /**
     * Any command other than APPROVE_SELECTION is handled as a cancel. When verifyFile rejects the
     * file the dialog stays open so the user can choose again; fileChosen runs before dispose so
     * the results are set by the time setVisible returns in showDialog.
     */
    private void fileChooserActionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if (command.compareTo(JFileChooser.APPROVE_SELECTION) == 0)
        {
            if (verifyFile(_fileChooser.getSelectedFile()))
            {
                fileChosen();
                dispose();
            }
        }
        else
        // JFileChooser.CANCEL_SELECTION
        {
            dispose();
        }
    }

    /**
     * Returns the charset declared by an XML string, using UTF-8 when the text is not recognised
     * as XML or declares no encoding. A declared name that Charset.forName rejects makes it throw,
     * which this method does not catch.
     */
    static Charset getCharsetFromXML(String xml)
    {
        String encoding = XMLEncodingFinder.isXML(xml) ?
                XMLEncodingFinder.getEncoding(xml) : null;
        if (encoding == null)
            encoding = ENCODING_FOR_INVALID_XML;

        return Charset.forName(encoding);
    }

    /**
     * Records the results for the getters. The charset depends on the combo index: index 0 means
     * "System Default" in the standard model or "use XML encoding" in the XML model, and any other
     * index names a charset directly, for example index 1 gives Charset.forName("UTF-8"). Also
     * updates the session's last directory.
     */
    private void fileChosen()
    {
        _isFileSelected = true;

        _selectedFile = _fileChooser.getSelectedFile();
        // A later showing starts here, and relative initial paths resolve against this directory.
        _lastDirectory = _selectedFile.getParentFile();

        if (_encodingComboBox.getSelectedIndex() == 0)
        {
            // "System Default" or "Use XML encoding" are currently selected.

            if (_isXMLFilterSelected)
            // "Use XML encoding" is selected
            {
                // Reads the declaration from the file only when opening; unreadable files and
                // unsupported or illegal names fall back to UTF-8 in the catch below.
                if (_isSaving)
                {
                    // Currently saving; the encoding is not known until the
                    // XML is produced, so return no Charset and let the
                    // caller determine it later.
                    _selectedCharset = null;
                }
                else
                {
                    // Currently opening. Attempt to extract the file's
                    // declaration encoding.
                    try
                    {
                        String encoding = XMLEncodingFinder
                                .getEncoding(_selectedFile);
                        if (encoding == null)
                            encoding = ENCODING_FOR_INVALID_XML;
                        _selectedCharset = Charset.forName(encoding);
                    }
                    catch (IOException | IllegalArgumentException e)
                    {
                        // Could not read the file or use its declared encoding;
                        // fall back to the encoding used for invalid XML.
                        _selectedCharset = Charset.forName(ENCODING_FOR_INVALID_XML);
                    }
                }
            }
            else
            // "System Default" is selected
            {
                _selectedCharset = Charset.defaultCharset();
            }
        }
        else
        // A specific Charset is selected
        {
            _selectedCharset = Charset.forName(
                    _encodingComboBox.getSelectedItem().toString());
        }

        // Metadata is taken only when the preview pane is attached and previewing the same path
        // that was chosen, compared by File.compareTo; otherwise it is cleared so no stale value
        // from an earlier showing is returned.
        if (_isFilePreviewerSet
                && _filePreviewer.getFile().compareTo(_selectedFile) == 0)
        {
            _selectedImageMetadata = _filePreviewer.getImageMetadata();
        }
        else
        {
            _selectedImageMetadata = null;
        }
    }

    /**
     * Chooses the encoding model from the filter: a FileNameExtensionFilter whose first extension
     * is "xml", in any case, selects the fixed, disabled "use XML encoding" list. Only the first
     * extension counts, so {"xml", "xsd"} is XML but {"txt", "xml"} is not. Null or any other
     * filter type, such as the accept-all filter, restores the enabled standard list.
     */
    private void fileFilterChanged(Object newFilter)
    {
        if (newFilter != null && newFilter instanceof FileNameExtensionFilter)
        {
            FileNameExtensionFilter filter = (FileNameExtensionFilter) newFilter;
            if (filter.getExtensions()[0].equalsIgnoreCase("xml"))
            {
                // Swapping the model resets the selection, so index 0 is selected afterwards,
                // which fileChosen relies on.
                _encodingComboBox.setModel(_xmlEncodingModel);
                _encodingComboBox.setEnabled(false);
                _isXMLFilterSelected = true;
            }
            else
            {
                _encodingComboBox.setModel(_standardEncodingModel);
                _encodingComboBox.setEnabled(true);
                _isXMLFilterSelected = false;
            }
        }
        else
        // "All Files" selected
        {
            _encodingComboBox.setModel(_standardEncodingModel);
            _encodingComboBox.setEnabled(true);
            _isXMLFilterSelected = false;
        }
    }

    /**
     * In the Windows layout the encoding controls live inside the chooser, so the chooser toggles
     * them; otherwise the separate encoding panel is shown or hidden.
     */
    private void setEncodingVisible(boolean visible)
    {
        if (_layout == LAYOUT_WINDOWS)
            _fileChooser.setEncodingVisible(visible);
        else
            _encodingPanel.setVisible(visible);
    }

    /**
     * Shared by both show methods after they set the mode flags. The starting point is the given
     * path, else the saved preference for the mode, else no file in the last directory. A relative
     * path is resolved against _lastDirectory: "out.csv" with a last directory of /tmp/data
     * selects /tmp/data/out.csv. Returns true only when a file was approved and verified.
     */
    private boolean showDialog(String initialPathName, boolean showEncoding,
            boolean showPreview)
    {
        // On the first showing in the session, seeds the shared last directory from the chooser's
        // starting directory.
        if (_lastDirectory == null)
            _lastDirectory = _fileChooser.getCurrentDirectory();

        String pathName = initialPathName;
        if (pathName == null || pathName.isEmpty())
        {
            if (_isSaving)
                pathName = Preferences.get(Preferences.BROWSE_SAVE_FILE);
            else
                pathName = Preferences.get(Preferences.BROWSE_LOAD_FILE);
        }

        if (pathName == null || pathName.isEmpty())
        {
            _fileChooser.setSelectedFile(null, true);
            _fileChooser.setCurrentDirectory(_lastDirectory);
        }
        else
        {
            File file = new File(pathName);
            if (!file.isAbsolute())
                file = new File(_lastDirectory, pathName);
            _fileChooser.setSelectedFile(file, true);
        }

        _showEncoding = showEncoding;
        setEncodingVisible(showEncoding);

        // The previewer is created once per instance and then only attached or detached as the
        // accessory, tracked by _isFilePreviewerSet.
        if (_filePreviewer == null)
        {
            // One-time configuration of the preview pane
            _filePreviewer = new FilePreviewer(_fileChooser, this);
            _isFilePreviewerSet = false;
        }

        if (showPreview && !_isFilePreviewerSet)
        {
            _fileChooser.setAccessory(_filePreviewer);
            _isFilePreviewerSet = true;
        }
        else if (!showPreview && _isFilePreviewerSet)
        {
            _fileChooser.setAccessory(null);
            _isFilePreviewerSet = false;
        }

        // Clears a preview left from an earlier showing.
        if (showPreview)
            _filePreviewer.resetPreview();
        pack();
        _fileChooser.rescanCurrentDirectory();
        // Enter triggers OK, which runs the chooser's approve path.
        getRootPane().setDefaultButton(_okButton);
        setLocationRelativeTo(getParent());
        // Reset before showing so a selection from an earlier showing is not reported.
        _isFileSelected = false;
        // setVisible blocks until the modal dialog is closed.
        setVisible(true);
        // The preference for the current mode is updated only after a successful choice, so a
        // cancel keeps the previous value for the next empty initial path.
        if (_isFileSelected)
        {
            if (_isSaving)
                Preferences.set(Preferences.BROWSE_SAVE_FILE,
                        _selectedFile.getPath());
            else
                Preferences.set(Preferences.BROWSE_LOAD_FILE,
                        _selectedFile.getPath());
        }
        return _isFileSelected;
    }

    /**
     * Asks the chooser to embed the encoding label and combo box in its own UI; on success the
     * chooser's own buttons are used and all of this dialog's extra panels are hidden. Returns
     * false without changing anything else when the chooser cannot host them.
     */
    private boolean tryWindowsLayout()
    {
        if (!_fileChooser.addEncodingForWindows(_encodingLabel,
                _encodingComboBox))
            return false;

        _fileChooser.setControlButtonsAreShown(true);

        _encodingPanel.setVisible(false);
        _buttonsSeparator.setVisible(false);
        _buttonsPanel.setVisible(false);

        return true;
    }

    /**
     * Returns true when the chosen file may be used, showing an error or confirmation for the user
     * otherwise. A missing file is accepted only in save mode, after creating missing parent
     * directories. An existing path must be a regular file, and in save mode the user must confirm
     * replacing it. A new file returns before the overwrite prompt, so only existing files are
     * confirmed.
     */
    private boolean verifyFile(File selectedFile)
    {
        if (selectedFile == null)
            return false;

        if (!selectedFile.exists())
        {
            if (_allowNonexistentFile)
            {
                File dir = selectedFile.getParentFile();
                try
                {
                    // Null parent means a bare name with no directory part, which needs nothing
                    // created.
                    if (dir != null && !dir.isDirectory())
                    {
                        // mkdirs returns false both when creation fails and when it creates
                        // nothing, so failure is reported as a message and the dialog stays open.
                        if (dir.mkdirs())
                            return true;
                        SybOptionPane.showMessageDialog(CustomFileDialog.this,
                                "Unable to create directory '"
                                        + dir.getAbsolutePath() + "'.",
                                getTitle(), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                catch (Exception e)
                {
                    SybOptionPane.showMessageDialog(CustomFileDialog.this,
                            "Error creating new file:\n" + e.getMessage(),
                            getTitle(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            else
            {
                SybOptionPane.showMessageDialog(CustomFileDialog.this, "The file '"
                        + selectedFile.getAbsolutePath() + "' does not exist.\n"
                        + "Please select an existing file.", getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // Reached only when the file exists; directories and special files such as devices are
        // rejected in both modes.
        if (selectedFile.isDirectory())
        {
            SybOptionPane.showMessageDialog(CustomFileDialog.this, "'"
                    + selectedFile.getAbsolutePath() + "' is a directory.\n"
                    + "Please select a file that is not a directory.",
                    getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else if (!selectedFile.isFile())
        {
            SybOptionPane.showMessageDialog(CustomFileDialog.this, "The file '"
                    + selectedFile.getAbsolutePath() + "' is not a normal file.\n"
                    + "Please select a different file.", getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (_promptForOverwrite)
        {
            int option = SybOptionPane.showConfirmDialog(CustomFileDialog.this,
                    "The file '" + selectedFile.getAbsolutePath()
                            + "' already exists.\n"
                            + "Do you want to replace it?", getTitle(),
                    JOptionPane.YES_NO_OPTION);

            // Closing the confirmation or answering No keeps the dialog open for another choice.
            if (option != JOptionPane.YES_OPTION)
                return false;
        }

        return true;
    }

    /**
     * Creates the extra components and the content pane grid below the chooser: row 1 encoding
     * panel, row 2 separator, row 3 buttons. The three buttons start with equal weights, and the
     * Windows, fallback and Motif layouts then hide or rearrange them. _bundle and
     * _standardEncodingModel must already be set.
     */
    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;

        _encodingLabel = new SybLabel();
        _encodingComboBox = new JComboBox<>();
        _encodingPanel = new JPanel();
        _buttonsSeparator = new JSeparator();
        _buttonsPanel = new JPanel();
        _okButton = new SybButton();
        _updateButton = new SybButton();
        _cancelButton = new SybButton();

        _encodingLabel.setLabelFor(_encodingComboBox);
        _encodingLabel.setText(_bundle.getString("FILE_DIALOG_ENCODING_LABEL"));
        _encodingComboBox.setModel(_standardEncodingModel);
        getContentPane().setLayout(new GridBagLayout());

        // Closing the window disposes it like Cancel, so setVisible in showDialog returns with no
        // file selected.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                formComponentResized(e);
            }
        });

        // No layout manager until a layout method installs a GridBagLayout; in the Windows layout
        // the panel stays hidden instead.
        _encodingPanel.setLayout(null);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 8, 0);
        getContentPane().add(_encodingPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 10, 0);
        getContentPane().add(_buttonsSeparator, gridBagConstraints);

        _buttonsPanel.setLayout(new GridBagLayout());

        _okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                _okButtonActionPerformed(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.33;
        _buttonsPanel.add(_okButton, gridBagConstraints);

        _updateButton.setText(_bundle.getString("UPDATE_BUTTON"));
        _updateButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                _updateButtonActionPerformed(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.33;
        _buttonsPanel.add(_updateButton, gridBagConstraints);

        _cancelButton.setText(_bundle.getString("CancelButton"));
        _cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                _cancelButtonActionPerformed(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.33;
        _buttonsPanel.add(_cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        getContentPane().add(_buttonsPanel, gridBagConstraints);

        pack();
    }

    /**
     * Reloads the listing so files created outside the dialog appear; the button is visible only
     * in layouts that keep it.
     */
    private void _updateButtonActionPerformed(ActionEvent e)
    {
        _fileChooser.rescanCurrentDirectory();
    }

    /**
     * Goes through the chooser so cancel follows the same path as its own Cancel button, ending in
     * fileChooserActionPerformed and dispose.
     */
    private void _cancelButtonActionPerformed(ActionEvent e)
    {
        _fileChooser.cancelSelection();
    }

    /**
     * With a BasicFileChooserUI, runs the look and feel's approve action, which also handles a
     * name typed into the file name field before approving; other UIs get a plain
     * approveSelection. Both end in fileChooserActionPerformed with APPROVE_SELECTION.
     */
    private void _okButtonActionPerformed(ActionEvent e)
    {
        FileChooserUI ui = _fileChooser.getUI();
        if (ui instanceof BasicFileChooserUI)
            ((BasicFileChooserUI) ui).getApproveSelectionAction()
                    .actionPerformed(e);
        else
            _fileChooser.approveSelection();
    }

    /**
     * Enforces the minimum size taken from the constructor's pack by resizing back up, one
     * dimension at a time. With a minimum of 600 by 400, a resize to 500 by 450 becomes 600 by
     * 450, and 500 by 300 becomes 600 by 400.
     */
    private void formComponentResized(ComponentEvent e)
    {
        if (getHeight() < _minHeight)
        {
            if (getWidth() < _minWidth)
                setSize(_minWidth, _minHeight);
            else
                setSize(getWidth(), _minHeight);
        }
        else if (getWidth() < _minWidth)
        {
            setSize(_minWidth, getHeight());
        }
    }

    /**
     * Receives only FILE_FILTER_CHANGED_PROPERTY events, as registered in the constructor; the
     * event's new value is the selected filter.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // While the encoding controls are hidden the model is left unchanged, so
        // _isXMLFilterSelected keeps the value set when the show method started.
        if (!_showEncoding)
            return;

        fileFilterChanged(evt.getNewValue());
    }
}
