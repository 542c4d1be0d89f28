package com.sybase.relayserver.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

//---------------------------------------------------------------------------
/**
 * Display the Generate Relay Server Outbound Enabler configuration files dialog.
 *
 */
class GenerateRSOEConfigFilesDialog extends JDialog implements ActionListener {
  // The default directory to look for the configuration files
  private String _defaultDirectory;
  // The return code from the dialog, which is the chosen directory or null if caneled
  private String _retcode = null;

  // Components
  private JTextField _directoryField = null;
  private SybButton _browse = null;
  private SybButton _ok = null;
  private SybButton _cancel = null;

  //---------------------------------------------------------------------------
  /**
   * Opens the GenerateRSOEConfigFilesDialog and lets the user choose the directory to write the config
   * files to.  This method returns the selected directory, or null if the user canceled the
   * dialog.
   *
   * @param parentFrame the parent frame
   * @return the selected directory, or null if canceled
   */
  static String open(JFrame parentFrame, String defaultDirectory) {
    GenerateRSOEConfigFilesDialog dialog = new GenerateRSOEConfigFilesDialog(parentFrame, defaultDirectory);
    dialog.setVisible(true);
    // Read after setVisible returns, which for this modal dialog happens only once it has been
    // hidden. The value is null unless OK was accepted.
    String retcode = dialog._retcode;

    // Listeners and components are released only after the result has been copied out, since
    // releaseResources nulls the fields.
    dialog.releaseResources();

    return retcode;
  }


  //
  // Private routines
  //

  //---------------------------------------------------------------------------
  /**
   * Create the dialog.
   *
   * @param parentFrame the parent frame
   */
  private GenerateRSOEConfigFilesDialog(JFrame parentFrame, String defaultDirectory) {
    super(parentFrame, Dialog.ModalityType.DOCUMENT_MODAL);

    if (defaultDirectory == null || defaultDirectory.isEmpty()) {
      // A null or empty default falls back to the working directory so that both the field and the
      // browse start point have a path.
      defaultDirectory = System.getProperty("user.dir");
    }
    _defaultDirectory = defaultDirectory;

    SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    SybMultiLineLabel aboutLabel = new SybMultiLineLabel(Support.getString("GRCF_LABL_ABOUT"));

    // Create the directory input fields
    _directoryField = new JTextField(40);
    _directoryField.setText(defaultDirectory);
    SybLabel directoryLabel = new SybLabel(Support.getString("GRCF_LBCM_DIRECTORY"));
    directoryLabel.setLabelFor(_directoryField);

    _browse = new SybButton(Support.getString("GRCF_BTTN_BROWSE"));
    // Register as an ActionListener
    _browse.addActionListener(this);

    _ok = new SybButton(Support.getString("GRCF_BTTN_OK"));
    // Register as an ActionListener
    _ok.addActionListener(this);

    _cancel = new SybButton(Support.getString("GRCF_BTTN_CANCEL"));
    // Register as an ActionListener
    _cancel.addActionListener(this);

    DialogUtils.makeComponentsSameWidth(new JComponent[]{_ok, _cancel});

    // Set up the bottom button panel - use a full GridBagPanel so we can set weights and insets as needed
    SQLAnyGridBagPanel buttonPanel = new SQLAnyGridBagPanel();
    buttonPanel.add(_ok, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 0, 0, 3));
    buttonPanel.add(_cancel, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 3, 0, 0));

    panel.add(aboutLabel, 0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
    panel.add(directoryLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
    panel.add(_directoryField, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 10));
    panel.add(_browse, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 10, 0));
    // Rows 98 and 99 are chosen to sit below every content row. The glue row takes up the extra
    // height, which keeps the buttons pinned to the bottom when the dialog is resized.
    panel.add(Box.createVerticalGlue(), 0, 98, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
    panel.add(buttonPanel, 0, 99, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0));

    // Tie the escape key to close the window
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    final ActionMap am = _cancel.getActionMap();
    _cancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "escapeClosesWindow");
    am.put("escapeClosesWindow", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        handleCancel();
      }
    });

    // Set the default button
    getRootPane().setDefaultButton(_ok);

    getContentPane().add(panel);
    setTitle(Support.getString("WINT_GENERATE_RSOE_FILES"));
    pack();
    setResizable(true);
    // The packed size becomes the minimum, so the user can enlarge the dialog but cannot shrink it
    // below its layout.
    setMinimumSize(getPreferredSize());

    setLocationRelativeTo(parentFrame);
  }

  //---------------------------------------------------------------------------
  /**
   * Release all resources.
   */
  private void releaseResources() {
    if (_browse != null) {
      _browse.removeActionListener(this);
      _browse = null;
    }

    if (_ok != null) {
      _ok.removeActionListener(this);
      // The root pane's default-button reference is cleared before _ok is dropped.
      getRootPane().setDefaultButton(null);
      _ok = null;
    }

    if (_cancel != null) {
      _cancel.removeActionListener(this);
      _cancel = null;
    }

    // null out other components to help garbage collection
    _directoryField = null;

    DialogUtils.removeComponents(this);
  }


  //
  // AcionListener interface
  //

  //---------------------------------------------------------------------------
  /**
   * Handles actions performed on a component registered as an action listener with this dialog.
   *
   * @param event the event to be processed.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == _ok) {
      handleOK();
    }
    else if (source == _cancel) {
      handleCancel();
    }
    else if (source == _browse) {
      handleBrowse();
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Handles the action when the Browse button is pressed.  Opens a file chooser dialog, and the
   * result gets stuffed into the directory field.
   */
  private void handleBrowse() {
    SybFileChooser chooser = new SybFileChooser(SybFileChooser.SAVE | SybFileChooser.FOLDERS);

    if (chooser.showDialog(this, new File(_defaultDirectory), null)) {
      File file = chooser.getSelectedFile();
      // The next browse starts in the parent of the chosen path, not inside it.
      _defaultDirectory = file.getParent();
      _directoryField.setText(file.getAbsolutePath());
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Handles the action for the OK button.
   */
  private void handleOK() {
    String directoryName = _directoryField.getText().trim();
    if (directoryName.isEmpty()) {
      Support.showError(this, Support.getString("GRCF_ERR_SPECIFY_DIRECTORY"));
      _directoryField.requestFocusInWindow();
      return;
    }

    // The cleansed text is what gets returned, not the raw field text.
    directoryName = Fortify.cleanse(directoryName);
    File directory = new File(directoryName);
    // Ask for confirmation when the directory does not exist yet
    if (!directory.exists() || directory.isFile()) {
      // A path that does not exist, or that names a file, needs an explicit Yes. Only a NO answer
      // keeps the dialog open; any other result, such as closing the confirm box, goes ahead.
      if (SybOptionPane.showConfirmDialog(this, Support.getString("GRCF_WARN_DIR_DOES_NOT_EXIST"), getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        _directoryField.requestFocusInWindow();
        return;
      }
    }

    _retcode = directoryName;
    setVisible(false);
  }

  //---------------------------------------------------------------------------
  /**
   * Handles the action for the Cancel button.
   */
  private void handleCancel() {
    _retcode = null;
    setVisible(false);
  }
}
