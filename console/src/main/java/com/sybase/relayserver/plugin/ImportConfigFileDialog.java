/*
 * Fetches a Relay Server configuration over its admin URL and saves it to a local file the user
 * picks. create builds the dialog and blocks on setVisible while it is modal, then reads the
 * result and releases the components. OK drives the flow: getConfigFile asks AdminChannel for the
 * bytes using the URL and optional credentials, saveConfigFile writes them through a file chooser
 * and registers the file with the provider, and only then is the dialog hidden. The last URL and
 * directory are kept in the profile, so a later opening of the dialog starts from them.
 */
package com.sybase.relayserver.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;

import welredex.ml.rs.AdminChannel;
import welredex.ml.rs.RSException;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

//---------------------------------------------------------------------------
/**
 * The import configuration files from RSM dialog.
 *
 */
class ImportConfigFileDialog extends JDialog implements ActionListener {
  // Configuration file properties
  private static final String IMPORT_CONFIG_FILE_DIRECTORY = "importConfigFileDirectory";
  /**
   * Profile key for the last URL that worked. It is written only after a fetch and a save both
   * succeed, and read back in the constructor to fill the URL field.
   */
  private static final String IMPORT_CONFIG_FILE_URL = "importConfigFileURL";

  // The default directory to look for the configuration files.
  private String _defaultDirectory = null;

  // The configuration file
  private byte[] _configFile = null;

  // Components
  private JTextField _url = null;
  /**
   * An empty user name makes getConfigFile send both the user name and the password as null.
   */
  private JTextField _userName = null;
  private JPasswordField _password = null;
  private SybButton _ok = null;
  private SybButton _cancel = null;

  //---------------------------------------------------------------------------
  /**
   * Get the configuration file from RSM.
   *
   * @param parentWindow the parent window (owner)
   * @return the configuration file held by the dialog
   */
  static byte[] create(Window parentWindow) {
    // The dialog is document modal, so setVisible blocks until OK succeeds, Cancel is pressed or
    // Escape hides the dialog.
    ImportConfigFileDialog dialog = new ImportConfigFileDialog(parentWindow);
    dialog.setVisible(true);
    // The field must be read before releaseResources, which sets it to null.
    byte[] configFile = dialog._configFile;

    dialog.releaseResources();

    return configFile;
  }


  //
  // Private routines
  //

  //---------------------------------------------------------------------------
  /**
   * Release all resources.
   */
  private void releaseResources() {
    // Call this only once, after the dialog is hidden: the listener removals below dereference _ok
    // and _cancel without a null check.
    _configFile = null;
    _url = null;
    _userName = null;
    _password = null;

    _ok.removeActionListener(this);
    _ok = null;

    _cancel.removeActionListener(this);
    _cancel = null;

    DialogUtils.removeComponents(this);
  }

  //---------------------------------------------------------------------------
  /**
   * Create the importer dialog.
   *
   * @param parentWindow the parent window (owner)
   */
  private ImportConfigFileDialog(Window parentWindow) {
    super(parentWindow, Dialog.ModalityType.DOCUMENT_MODAL);

    // Each add uses row++ so every component gets its own grid row: the URL label is row 0, the
    // password field row 7 and the button panel row 8.
    int row = 0;

    SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // Set the default URL using the current canonical name of the host
    String url = Support.getProfile().readString(IMPORT_CONFIG_FILE_URL);
    // A default URL is built only when the profile has none stored.
    if (url == null || url.isEmpty()) {
      try {
        InetAddress host = InetAddress.getLocalHost();
        String hostName = host.getCanonicalHostName();

        String path;
        // Relay Server has a different path on Windows
        if (Platform.isWindows()) {
          path = "/ias_relay_server/admin/rs_admin.dll";
        }
        else {
          path = "/admin/iarelayserver/";
        }
        url = "https://" + hostName + ":443" + path;
      }
      catch (UnknownHostException x) {
        // Ignored
      }
    }
    // When the host lookup threw UnknownHostException, url is still empty here, so a placeholder
    // URL is shown instead.
    if (url == null || url.isEmpty()) {
      url = "https://myhost:443/ias_relay_server/admin/rs_admin.dll";
    }
    _url = new JTextField(60);
    _url.setText(url);
    JLabel urlLabel = new SybLabel(Support.getString("RSCONFIGFILE_IMPORT_DLG_LBCM_RELAY_SERVER_URL"));
    urlLabel.setLabelFor(_url);
    panel.add(urlLabel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
    panel.add(_url, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0));

    SQLAnyMultiLineLabel exampleLabel = new SQLAnyMultiLineLabel(Support.getString("RSCONFIGFILE_IMPORT_DLG_EXAMPLE_LABL"));
    // The example text is dimmed so it reads as a hint rather than as an input label.
    exampleLabel.setForeground(SystemColor.controlDkShadow);
    panel.add(exampleLabel, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0));

    SybLabel authenticationLabel = new SybLabel(Support.getString("RSCONFIGFILE_IMPORT_DLG_SENT_AUTHENTICATION"));
    panel.add(authenticationLabel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

    JLabel userNameLabel = new SybLabel(Support.getString("RSCONFIGFILE_IMPORT_DLG_LBCM_USER_NAME"));
    _userName = new JTextField(60);
    userNameLabel.setLabelFor(_userName);
    panel.add(userNameLabel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
    panel.add(_userName, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

    JLabel passwordLabel = new SybLabel(Support.getString("RSCONFIGFILE_IMPORT_DLG_LBCM_PASSWORD"));
    _password = new JPasswordField(60);
    passwordLabel.setLabelFor(_password);
    panel.add(passwordLabel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
    panel.add(_password, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

    _ok = new SybButton(Support.getString("BTTN_OK"));
    _ok.addActionListener(this);

    _cancel = new SybButton(Support.getString("BTTN_CANCEL"));
    _cancel.addActionListener(this);

    DialogUtils.makeComponentsSameWidth(new JComponent[]{_ok, _cancel});

    // Set up the bottom button panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(_ok);
    buttonPanel.add(Box.createHorizontalStrut(5));
    buttonPanel.add(_cancel);
    buttonPanel.add(Box.createHorizontalGlue());

    // GridBagConstraints.REMAINDER lets the button panel span every column, so the glue on both
    // sides centers OK and Cancel.
    panel.add(buttonPanel, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

    // Tie the escape key to close the window
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    final ActionMap am = _cancel.getActionMap();
    _cancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "escapeClosesWindow");
    // Escape only hides the dialog, with the same effect as the Cancel branch of actionPerformed.
    am.put("escapeClosesWindow", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    });

    // Set the default button
    getRootPane().setDefaultButton(_ok);

    getContentPane().add(panel);
    setTitle(Support.getString("RSCONFIGFILE_IMPORT_DLG_WINT"));
    pack();
    setResizable(true);
    setMinimumSize(getPreferredSize());

    setLocationRelativeTo(parentWindow);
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
    // Only _ok and _cancel register this listener, so any other source is the Cancel button.
    if (event.getSource() == _ok) {
      byte[] configFile = getConfigFile();
      // If the fetch fails or the save fails or is cancelled, the dialog stays open so the user
      // can correct the URL or credentials and try again.
      if (configFile != null) {
        if (saveConfigFile(configFile)) {
          // Stash the URL
          Support.getProfile().writeString(IMPORT_CONFIG_FILE_URL, _url.getText());
          setVisible(false);
        }
      }
    }
    else {
      // Simply hide the dialog
      setVisible(false);
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Get the configuration file from the Relay Server.
   *
   * @return the configuration file, or null if none could be retrieved
   */
  private byte[] getConfigFile() {
    byte[] configFile = null;

    String url = _url.getText().trim();
    String userName = _userName.getText().trim();
    String password;
    // With no user name the request goes without credentials, and whatever is in the password
    // field is ignored.
    if (userName.isEmpty()) {
      userName = null;
      password = null;
    }
    else {
      // JPasswordField returns a char array, which is turned into a String for AdminChannel.
      password = new String(_password.getPassword());
    }

    // Every listed exception goes to the same error dialog. UnknownHostException,
    // SocketTimeoutException and ConnectException are subclasses of IOException, so they must be
    // caught before it.
    try {
      configFile = AdminChannel.getRSConfig(url, userName, password);
    }
    catch (RSException x) {
      reportException(x);
    }
    catch (UnknownHostException x) {
      reportException(x);
    }
    catch (SocketTimeoutException x) {
      reportException(x);
    }
    catch (ConnectException x) {
      reportException(x);
    }
    catch (IllegalArgumentException x) {
      reportException(x);
    }
    catch (IOException x) {
      reportException(x);
    }

    // The result is null whenever one of the exceptions above was caught, which keeps
    // actionPerformed from saving.
    return configFile;
  }

  /**
   * The dialog shows the generic load-failed message together with the exception details.
   */
  private void reportException(Throwable x) {
    Support.showDetailsError(this, x, Support.getString("RSCONFIGFILE_ERRM_LOAD_FAILED"));
  }

  //---------------------------------------------------------------------------
  /**
   * Save the configuration file out to disk.
   *
   * @param configFile the configuration file to be saved
   * @return true if successful, or false otherwise.
   */
  private boolean saveConfigFile(byte[] configFile) {
    boolean success = false;

    // Choose the file to save to
    SybFileChooser chooser = new SybFileChooser(SybFileChooser.SAVE | SybFileChooser.FILES);

    // The start directory is worked out once per dialog. The order is the field, then the profile
    // value, then the process working directory.
    if (_defaultDirectory == null) {
      _defaultDirectory = Support.getProfile().readString(IMPORT_CONFIG_FILE_DIRECTORY);
      if (_defaultDirectory == null || _defaultDirectory.isEmpty()) {
        _defaultDirectory = Fortify.cleanse(System.getProperty("user.dir"));
      }
    }
    File file = new File(_defaultDirectory);
    chooser.setFilters(new SybFileFilter[]{
        new SybFileFilter("config", Support.getString("RSCONFIG_FILE_TYPE_DESCRIPTION")),
        SybFileFilter.getAllFilesFilter()
    }, 0);

    // rs.config is offered as the file name. If the user cancels the chooser, success stays false
    // and the dialog remains open.
    if (chooser.showDialog(this, file, new File("rs.config"))) {
      File configFileName = chooser.getSelectedFile();
      // Save this new location away
      _defaultDirectory = configFileName.getParent();
      Support.getProfile().writeString(IMPORT_CONFIG_FILE_DIRECTORY, _defaultDirectory);

      // Write the configuration file to disk
      FileOutputStream outStream = null;
      try {
        outStream = new FileOutputStream(configFileName);
        outStream.write(configFile);

        // Register the file with the provider
        Support.getProviderBO().addConfigurationFile(configFileName);

        success = true;
      }
      catch (IOException x) {
        Support.getViewerSupport().showDetailsErrorDialog(this, Support.getString("RSCONFIGFILE_ERRM_SAVE_FAILED"), x);
      }
      finally {
        // The stream is closed in finally so it is released on both paths. An error while closing
        // is ignored and does not change success.
        if (outStream != null) {
          try {
            outStream.close();
          }
          catch (IOException x) {
            // Ignored
          }
        }
      }
    }

    return success;
  }
}
