package com.sybase.asa.logon;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.Fortify;
import com.sybase.util.MRUComboBox;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTextArea;
import com.sybase.util.win32.Registry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

/**
 * Implements all of the logon GUI functionality specific to the UltraLite
 * database
 */

@SuppressWarnings("all")
public class UltraLiteDatabaseSource implements LogonSource12, ActionListener {

	//
	// Private constants
	//

	private static final String SAVE_PREFIX = "ULDatabaseSource";
	private static final String SAVE_DATABASE_FILE = "databaseFile";
	private static final String SAVE_LAST_DBF_FOLDER = "lastDBFFolder";

	private static final int FIELD_WIDTH = 10;
	private static final int VERT_SPACING = 8;
	private static final int HORIZ_SPACING = 5;
	private static final int HORIZ_INDENT = 16;

	//
	// Private instance state
	//

	private JTabbedPane _tabbedPane = null;
	private JPanel _identificationPanel = null;
	private JPanel _advancedPanel = null;
	private SybLabel _useridLabel = null;
	private JTextField _userid = null;
	private SybLabel _passwordLabel = null;
	private JTextField _password = null;
	private MRUComboBox _databaseFile = null;
	private SybButton _browseDatabaseFile = null;
	private SybLabel _databaseKeyLabel = null;
	private JPasswordField _databaseKey = null;
	private DocumentListener _databaseFileDocumentListener = null;
	private SybTextArea _advanced = null;
	private ClassLoader _classLoader = null;
	private SAHelpManager _helpManager = null;
	private LogonResourcesBase _res = null;
	private JPanel _panel = null;

	// Initial parameters
	private UltraLiteConnectionInfo _initialConnectionInfo = null;
	private Exception _initialException = null;

	// Host stuff
	private LogonSourceHost _host = null;

	// Tools
	private Object[] _tools = null;

	/**
	 * This starts true because createGUI always builds the tabbed layout with both tabs.
	 */
	private boolean _isShowingAdvancedOptions = true; // default is to show it

	//
	// Private constants
	//

	private static final int COPY_CONNECTION_STRING_TOOL_ID = 1;
	private static final int CE_PROXY_PORT_TOOL_ID = 2;
	private static final int TEST_CONNECTION_TOOL_ID = 3;

	//
	// Interfaces
	//

	interface ConnectionStringBuilder {
		void addParm(String name, String value);
	}

	//
	// Public interface
	//

	public UltraLiteDatabaseSource(int id) {
		// Ensure that the resources are loaded
		_res = LogonResourcesBase.getBundle();
	}

	//
	// Implement LogonSource interface
	//

	/**
	 * Sets the callback used to update the host UI
	 */
	@Override
	public void setLogonSourceHost(LogonSourceHost host) {
		_host = host;
	}

	/**
	 * Notifies the source that it was selected by the user
	 * @param logonPageSource True if it was selected from the logon page, false
	 *          if it was from the connect page
	 */
	@Override
	public void notifyLogonSourceSelected(boolean logonPageSource) {
		_host.enableOKButton(true);
	}

	/**
	 * The MRU list is saved only after a successful connect, so rejected file names are not
	 * remembered.
	 */
	@Override
	public void notifyConnectOK() {
		// Save the dbf file in the MRU list.
		Preferences.save(SAVE_PREFIX, SAVE_DATABASE_FILE, _databaseFile.getMRUList());
	}

	/**
	 * Gets called by the host UI to pass in any initial connection parameters so
	 * that the GUI can be initialized.
	 */
	@Override
	public void setInitialConnectionInfo(AbstractConnectionInfo connectionInfo) {
		// Info of any other type is ignored, and the previous initial info is kept.
		if (connectionInfo instanceof UltraLiteConnectionInfo) {
			_initialConnectionInfo = (UltraLiteConnectionInfo) connectionInfo;
		}
	}

	/**
	 * Frees any resources held by the source
	 */
	@Override
	public void destroy() {
		destroyGUI();

		_res = null;
		_initialConnectionInfo = null;

		if (_helpManager != null) {
			_helpManager.releaseResources();
			_helpManager = null;
		}

		_host = null;
		_tools = null;
	}

	@Override
	public Dimension getPreferredSize() {
		JPanel panel = getPanel(0);
		return panel.getPreferredSize();
	}

	@Override
	public JPanel getPanel(int pageNumber) {
		if (_panel == null) {
			createGUI();
		}

		return _panel;
	}

	/**
	 * @return the context-sensitive help ID for the current panel
	 */
	@Override
	public String getHelpContextId() {
		String result = null;

		if (_tabbedPane == null) {
			// GUI must not have been initialized yet
			result = "HELP_UL_DB_SRC_PAGE_1";
		} else {
			// Tab 0 is Identification and tab 1 is the advanced tab. Any other index, including -1
			// for an empty pane, uses the first page's help.
			switch (_tabbedPane.getSelectedIndex()) {
				case 0:
					result = "HELP_UL_DB_SRC_PAGE_1";
					break;
				case 1:
					result = "HELP_UL_DB_SRC_PAGE_2";
					break;
				default:
					result = "HELP_UL_DB_SRC_PAGE_1";
			}
		}

		return result;
	}

	/**
	 * Builds the connection string from the dialog's GUI controls.
	 */

	private void buildConnectionString(ConnectionStringBuilder builder) {
		final String equalSign = "=";

		if (_userid.getText().trim().length() != 0) {
			builder.addParm("UID", _userid.getText().trim()); //$NON-NLS-1$
		}

		if (_password.getText().trim().length() != 0) {
			builder.addParm("PWD", _password.getText().trim()); //$NON-NLS-1$
		}

		String value = _databaseFile.getStringValue();
		if (value != null && value.length() != 0) {
			builder.addParm("DBF", value); //$NON-NLS-1$
		}

		// The database key is masked with the echo character
		char[] dbKey = _databaseKey.getPassword();
		char echoChar;
		if (_databaseKey.echoCharIsSet()) {
			echoChar = _databaseKey.getEchoChar();
		} else {
			echoChar = '*';
		}

		// The key's characters are overwritten with the echo character before it is added. The
		// details text therefore shows only its length: a 6-character key appears as ****** when
		// the echo character is '*'. getPassword() returns a copy, so the field's contents are not
		// changed.
		if (dbKey != null && dbKey.length != 0) {
			for (int i = 0; i < dbKey.length; i++) {
				dbKey[i] = echoChar;
			}
			builder.addParm("DBKEY", new String(dbKey));
		}

		if (_advanced != null) {
			String temp = _advanced.getText().trim();

			if (temp.length() != 0) {
				// More parms can be specified here
				StringTokenizer tok = new StringTokenizer(temp, "\n\r");

				while (tok.hasMoreTokens()) {
					String s = tok.nextToken();
					int i = s.indexOf(equalSign);

					if (i == -1) {
						continue;
					}

					String key = s.substring(0, i).trim();

					if (key.length() != 0) {
						value = s.substring(i + 1).trim();
						builder.addParm(key, value);
					}
				}
			}
		}
	}

	/**
	 * Indicate to the GUI that the source is ready to be shown and that any
	 * initial focus can be set.
	 */
	@Override
	public void setInitialFocus() {
		// A stored startup failure is shown once and then cleared, so later focus calls go to the
		// user field.
		if (_initialException != null) {
			displayError(_initialException);
			_initialException = null;
		} else {
			_userid.requestFocus();
		}
	}

	//
	// Private GUI methods
	//

	/**
	 * Creates the GUI
	 */
	private void createGUI() {
		// Create the parent panel
		_panel = new JPanel();
		_panel.setLayout(new BoxLayout(_panel, BoxLayout.Y_AXIS));

		// Create the tabbed pane and then add the two tabs
		_tabbedPane = new JTabbedPane() {
			// After showAdvancedOptions(false) the pane has no tabs. handleSQLException still
			// calls setSelectedComponent(_identificationPanel), which JTabbedPane rejects for a
			// component it does not hold, so the call is skipped while the pane is empty.
			@Override
			public void setSelectedComponent(Component component) {
				// Ignore the selection when there are no tabs in the pane.
				if (getTabCount() > 0) {
					super.setSelectedComponent(component);
				}
			}
		};

		_identificationPanel = createIdentificationPanel();
		_tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);

		_advancedPanel = createAdvancedPanel();
		_tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);

		// Add the tabbed pane
		_panel.add(_tabbedPane);

		// Remove the "Enter" keystroke from the user and password fields.
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Enter is unbound in both fields so the fields' own keymaps do not handle that keystroke.
		_userid.getKeymap().removeKeyStrokeBinding(enter);
		_password.getKeymap().removeKeyStrokeBinding(enter);

		setInitialValues();
		enableControls();
	}

	/**
	 * Creates the identification panel.
	 */
	private JPanel createIdentificationPanel() {
		int y = 0;

		JPanel tmpPanel = null;
		JPanel outerPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;

		//
		// First, do the user identification elements
		//

		// Create the icon
		ImageIcon defaultIcon = new ImageIcon(LogonImages.getImage("identification"));

		assert defaultIcon != null : "The identification image is missing"; //$NON-NLS-1$

		// Create the global label
		SybLabel label = new SybLabel(_res.get("The following values are used to identify yourself to the database")); //$NON-NLS-1$
		label.setIconTextGap(HORIZ_SPACING * 2);
		label.setIcon(defaultIcon);
		c.gridx = 0;
		c.gridy = y++;
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, VERT_SPACING, 0);
		outerPanel.add(label, c);

		// Create the user name label
		_useridLabel = new SybLabel(_res.get("User:")); //$NON-NLS-1$
		c.gridx = 0;
		c.gridy = y;
		c.weightx = 0;
		c.gridwidth = 1;
		c.insets = new Insets(0, HORIZ_INDENT, 0, HORIZ_SPACING);
		outerPanel.add(_useridLabel, c);

		// Create the user name text field
		_userid = new JTextField(FIELD_WIDTH);
		new FontHelper(_userid);
		c.gridx = 1;
		c.gridy = y++;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.insets = new Insets(0, 0, 0, 0);
		outerPanel.add(_userid, c);

		_useridLabel.setLabelFor(_userid);

		// Create the password label
		_passwordLabel = new SybLabel(_res.get("Password:")); //$NON-NLS-1$
		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 0;
		c.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
		outerPanel.add(_passwordLabel, c);

		// Create the password text field
		_password = new JPasswordField(FIELD_WIDTH);
		c.gridx = 1;
		c.gridy = y++;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.insets = new Insets(VERT_SPACING, 0, 0, 0);
		outerPanel.add(_password, c);

		_passwordLabel.setLabelFor(_password);

		//
		// Now add the database-specific items
		//

		tmpPanel = new JPanel(new GridBagLayout());
		defaultIcon = new ImageIcon(LogonImages.getImage("database32x32"));

		assert defaultIcon != null : "The large database image is missing"; //$NON-NLS-1$

		label = new SybLabel(_res.get("The following information identifies the database")); //$NON-NLS-1$
		label.setIconTextGap(HORIZ_SPACING * 2);
		label.setIcon(defaultIcon);
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		c.gridx = 0;
		c.gridy = y++;
		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(0, 0, VERT_SPACING, 0);
		tmpPanel.add(label, c);

		// Create the database file label
		label = new SybLabel(_res.get("Database file:")); //$NON-NLS-1$
		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
		tmpPanel.add(label, c);

		// Create the database file combo box
		_databaseFile = new MRUComboBox(Preferences.load(SAVE_PREFIX, SAVE_DATABASE_FILE));
		new FontHelper(_databaseFile);

		// Constrain the size so that the GUI layout is not adversely affected
		// by the length of the string.
		setComboBoxPreferredWidth(_databaseFile, 40);
		c.gridx = 1;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, VERT_SPACING, HORIZ_SPACING);
		tmpPanel.add(_databaseFile, c);

		label.setLabelFor(_databaseFile);

		// Create the browse button
		_browseDatabaseFile = new SybButton(_res.get("&Browse...")); //$NON-NLS-1$
		_browseDatabaseFile.addActionListener(this);
		c.gridx = 2;
		c.gridy = y++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.insets = new Insets(0, 0, VERT_SPACING, 0);
		tmpPanel.add(_browseDatabaseFile, c);

		// DB Encryption Key
		label = new SybLabel(_res.get("Database key:")); //$NON-NLS-1$
		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, HORIZ_INDENT * 2, VERT_SPACING, HORIZ_SPACING);
		tmpPanel.add(label, c);

		_databaseKey = new JPasswordField();
		c.gridx = 1;
		c.gridy = y++;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, HORIZ_INDENT, VERT_SPACING, HORIZ_SPACING);
		tmpPanel.add(_databaseKey, c);

		label.setLabelFor(_databaseKey);

		_databaseKeyLabel = label;

		// Add a document listener to the database file combobox so that the GUI
		// can be updated (enabled/disabled) as necessary.
		JTextField textField = (JTextField) _databaseFile.getEditor().getEditorComponent();
		// Typing in the combo's editor drives enableDatabaseKeyField through this listener.
		_databaseFileDocumentListener = new UltraLiteDatabaseSourceClosure2(this);
		textField.getDocument().addDocumentListener(_databaseFileDocumentListener);

		//
		// Put two groups of controls together in an outer panel.
		//

		JPanel result = new JPanel(new GridBagLayout());
		result.setName(_res.get("Identification"));
		result.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		result.add(outerPanel, c);
		c.gridy = 1;
		c.insets = new Insets(VERT_SPACING, 0, VERT_SPACING, 0);
		result.add(new JSeparator(), c);
		c.gridy = 2;
		c.insets = new Insets(0, 0, 0, 0);
		result.add(tmpPanel, c);
		c.gridy = 3;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		result.add(Box.createVerticalGlue(), c);

		return result;
	}

	/**
	 * Utility method that constrains the size width of a combobox so that the GUI
	 * layout is not adversely effected by the length of the string.
	 */
	private static void setComboBoxPreferredWidth(JComboBox comboBox, int numChars) {
		// The cap is numChars widths of 'm'. With 40 characters and an 8-pixel 'm' that is 320
		// pixels. The preferred width is only ever reduced, never widened.
		Dimension pref = comboBox.getPreferredSize();
		int maxWidth = numChars * comboBox.getFontMetrics(comboBox.getFont())
				.charWidth('m');

		if (pref.width > maxWidth) {
			pref.width = maxWidth;
			comboBox.setPreferredSize(pref);
		}
	}

	/**
	 * Creates the advanced panel.
	 */
	private JPanel createAdvancedPanel() {
		int y = 0;
		JPanel result = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;

		SybLabel label = new SybLabel(_res
				.get("Enter connection parameters, one per line, in the form \"name=value\"")); //$NON-NLS-1$
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		c.gridx = 0;
		c.gridy = y++;
		c.insets = new Insets(0, 0, VERT_SPACING, 0);
		result.add(label, c);

		_advanced = new SybTextArea();

		// This allows the TAB key to be used to move between entry
		// fields.
		_advanced.setTabMovesFocus(true);

		JScrollPane scroll = new JScrollPane(_advanced);
		c.gridx = 0;
		c.gridy = y++;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		result.add(scroll, c);

		label.setLabelFor(_advanced);
		JPanel outerPanel = new JPanel(new GridBagLayout());
		outerPanel.setName(_res.get("OTHER_TAB")); //$NON-NLS-1$
		outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0); // top
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;

		outerPanel.add(result, c);
		return outerPanel;
	}

	private void enableControls() {
		enableDatabaseKeyField();
	}

	/**
	 * The editor's item is read rather than the selected item, so text typed but not yet chosen
	 * also enables the key field. Empty text disables both the label and the field.
	 */
	final void enableDatabaseKeyField() {
		boolean enabled = false;

		if (_databaseFile != null) {
			Object selected = _databaseFile.getEditor().getItem();
			if (selected != null) {
				String databaseFile = selected.toString();
				if (databaseFile != null && databaseFile.length() > 0) {
					enabled = true;
				}
			}
		}

		_databaseKeyLabel.setEnabled(enabled);
		_databaseKey.setEnabled(enabled);
	}

	/**
	 * Initializes the GUI controls based on parameters that were passed in from
	 * interactive.
	 */
	private void setInitialValues() {
		resetControls();

		if (_initialConnectionInfo != null) {
			setInitialValues(_initialConnectionInfo);
		}
	}

	/**
	 * Initializes the controls from a connection info instance.
	 * @param connectionInfo
	 */
	private void setInitialValues(UltraLiteConnectionInfo connectionInfo) {
		Enumeration<?> keys = connectionInfo.getParameterNames();
		StringBuffer advancedText = null;

		// UID, PWD, DBF and DBKEY fill their own controls. Every other parameter becomes one
		// "name=value" line in the advanced text, with the value passed through quoteIfNeeded.
		while (keys.hasMoreElements()) {
			String key = keys.nextElement().toString();
			String value = connectionInfo.getParameter(key);

			if (key.equals("UID")) { //$NON-NLS-1$
				_userid.setText(value);
			} else if (key.equals("PWD")) { //$NON-NLS-1$
				_password.setText(value);
			} else if (key.equals("DBF")) { //$NON-NLS-1$
				_databaseFile.setSelectedItem(value);
			} else if (key.equals("DBKEY")) { //$NON-NLS-1$
				_databaseKey.setText(value);
			} else {
				// The newline is added before every entry but the first, so the text has no
				// trailing line break.
				if (advancedText == null) {
					advancedText = new StringBuffer(64);
				} else {
					advancedText.append('\n');
				}

				advancedText.append(key);
				advancedText.append('=');
				advancedText.append(UltraLiteConnectionInfo.quoteIfNeeded(value));
			}
		}

		if (advancedText != null && _advanced != null) {
			_advanced.setText(advancedText.toString());
		}
	}

	/**
	 * Sets all of the controls back to their default values.
	 */
	private void resetControls() {
		_userid.setText(""); //$NON-NLS-1$
		_password.setText(""); //$NON-NLS-1$
		_databaseKey.setText(""); //$NON-NLS-1$
		if (_advanced != null) {
			_advanced.setText(""); //$NON-NLS-1$
		}

		// The selection is cleared first. The most recent MRU entry is then chosen if the list has
		// any; an empty list leaves the combo blank.
		_databaseFile.setSelectedItem(null);
		if (_databaseFile.getItemCount() > 0) {
			_databaseFile.setSelectedIndex(0);
		}
	}

	/**
	 * Delete the gui components and perform all other cleanup tasks.
	 */
	private void destroyGUI() {
		if (_panel != null) {
			_tabbedPane = null;
			_identificationPanel = null;
			_advancedPanel = null;
			_userid = null;
			_useridLabel = null;
			_password = null;
			_passwordLabel = null;

			// The listener must be removed while _databaseFile is still set, since its editor's
			// document is reached through the combo.
			if (_databaseFileDocumentListener != null) {
				JTextField textField = (JTextField) _databaseFile.getEditor()
						.getEditorComponent();
				textField.getDocument().removeDocumentListener(_databaseFileDocumentListener);
				_databaseFileDocumentListener = null;
			}

			_databaseFile = null;
			_databaseKeyLabel = null;
			_databaseKey = null;
			_advanced = null;

			// The button's listener is removed before the reference is dropped, so the button no
			// longer calls back into this source.
			_browseDatabaseFile.removeActionListener(this);
			_browseDatabaseFile = null;

			DialogUtils.removeComponents(_panel);
			_panel = null;
		}
	}

	//
	// Action listeners
	//

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _browseDatabaseFile) {
			handleBrowseDBF();
		}
	}

	private void handleBrowseDBF() {
		// Bring up an Open file dialog
		SybFileChooser fc = new SybFileChooser(17);
		String initialDirectory = Preferences.load(SAVE_PREFIX, SAVE_LAST_DBF_FOLDER);
		if (initialDirectory == null) {
			initialDirectory = System.getProperty("user.dir"); //$NON-NLS-1$
		}

		initialDirectory = Fortify.cleanse(initialDirectory);

		// Create the file object using the initial directory
		File dir = new File(initialDirectory);

		fc.setTitle(_res.get("Database File")); //$NON-NLS-1$

		String fn = _databaseFile.getStringValue();
		File suggestedFile = null;
		// An empty combo gives no suggested file, so the chooser opens on the directory alone.
		if (fn != null && fn.length() != 0) {
			suggestedFile = new File(fn);
		}

		String[] extensions = {
				"udb" //$NON-NLS-1$
		};

		SybFileFilter[] filters = {
				new SybFileFilter(extensions, _res.get("ULTRALITE_ALL_DATABASE_FILE_DESCRIPTION")) //$NON-NLS-1$
		};

		fc.setFilters(filters, 0);

		if (fc.showDialog(getParentWindow(), dir, suggestedFile)) {
			File file = fc.getSelectedFile();
			_databaseFile.setSelectedItem(file.toString());

			// The chosen file's folder is stored and becomes the starting directory of the next
			// browse. Before anything is stored, the chooser starts in the working directory.
			Preferences.save(SAVE_PREFIX, SAVE_LAST_DBF_FOLDER, file.getParent());
		}
	}

	/** Gets the parent window of the host */
	private Window getParentWindow() {
		return (Window) SwingUtilities.getAncestorOfClass(Window.class, _panel);
	}

	//
	// Supply the connection string as defined by the user. The connection
	// parameters are gathered as they are entered into the GUI.
	//
	@Override
	public AbstractConnectionInfo getConnectionInfo() {
		// Before the GUI exists, this returns a clone of the info given to
		// setInitialConnectionInfo, so callers cannot change the stored instance.
		if (_panel == null) {
			// The GUI has not been shown yet, so return the initial info instance
			// that was set by setInitialConnectionInfo.
			return (UltraLiteConnectionInfo) _initialConnectionInfo.clone();
		}

		// The dialog must have been shown, so gather the dialog's values.
		UltraLiteConnectionInfo result = new UltraLiteConnectionInfo();

		String userId = _userid.getText().trim();
		if (userId.length() == 0) {
			userId = null;
		}
		result.setUserName(userId);

		String password = _password.getText().trim();
		if (password.length() == 0) {
			password = null;
		}
		result.setPassword(password);

		String databaseFileName = _databaseFile.getStringValue().trim();
		if (databaseFileName != null && databaseFileName.length() == 0) {
			databaseFileName = null;
		}
		result.setDatabaseFileName(databaseFileName);

		String dbKey = new String(_databaseKey.getPassword());
		if (dbKey.length() == 0) {
			dbKey = null;
		}
		result.setDBKey(dbKey);

		if (_advanced != null) {
			String connectionString = _advanced.getText().trim();
			if (connectionString.length() != 0) {
				// Each run of line breaks becomes one ';', so blank lines vanish: "A=1\n\nB=2"
				// merges as "A=1;B=2".
				result.mergeConnectionString(connectionString.replaceAll("[\n\r]+", ";"));
			}
		}

		return result;
	}

	//
	// Modal event method that attempts to connect to the specified database.
	//
	@Override
	public Connection connect(ArrayList<SQLWarning> warnings, AbstractConnectionInfo connectionInfo, ClassLoader classLoader) {
		Connection conn = null;

		final UltraLiteConnectionInfo constructorInfo = connectionInfo instanceof UltraLiteConnectionInfo ? (UltraLiteConnectionInfo) connectionInfo
				: null;

		// Without a GUI there is nowhere to show an error yet. Any exception is kept, and
		// setInitialFocus displays it once the panel is visible; null is returned here.
		if (_panel == null) {
			// GUI hasn't been shown, so the parameters must have been supplied
			// by the constructor info instance.
			UltraLiteConnectionInfo lastKnownInfo = (UltraLiteConnectionInfo) _initialConnectionInfo.clone();
			// The merge method will not replace existing values.
			if (constructorInfo != null) {
				lastKnownInfo.merge(constructorInfo);
			}
			if (classLoader != null) {
				lastKnownInfo.setClassLoader(classLoader);
			}
			try {
				conn = lastKnownInfo.getConnection();
			} catch (Exception ex) {
				// Delay this until interactive has had a chance to display the
				// first tab.
				_initialException = ex;
			}
		} else {
			conn = connectFromUI(warnings, constructorInfo, classLoader, null);
		}

		return conn;
	}

	private Connection connectFromUI(ArrayList<SQLWarning> warnings, UltraLiteConnectionInfo constructorInfo, ClassLoader classLoader, String title) {
		Connection conn = null;

		final UltraLiteConnectionInfo connectionInfo = (UltraLiteConnectionInfo) getConnectionInfo();

		if (classLoader != null) {
			connectionInfo.setClassLoader(classLoader);
		}

		// The merge method will not replace existing values
		if (constructorInfo != null) {
			connectionInfo.merge(constructorInfo);
		}

		try {
			conn = connectionInfo.getConnection();

			// Warnings are copied into the caller's list and then cleared on the connection, so
			// they are not reported a second time. A null list skips both steps.
			if (warnings != null) {
				// Populate the warnings list.
				for (SQLWarning warning = conn.getWarnings(); warning != null; warning = warning
						.getNextWarning()) {
					warnings.add(warning);
				}
				conn.clearWarnings();
			}
		} catch (SQLException e) {
			displayError(e, title);
		}

		return conn;
	}

	//
	// Methods that handle and report connection errors.
	//
	@Override
	public void reportConnectionFailure(Exception exception) {
		displayError(exception);
	}

	private void displayError(Exception exception) {
		displayError(exception, null);
	}

	private void displayError(Exception exception, String title) {
		if (exception instanceof ClassNotFoundException) {
			handleDriverNotFound(exception, title);
		} else if (exception instanceof SQLException) {
			handleSQLException((SQLException) exception, title);
		} else {
			handleGenericException(exception, title);
		}
	}

	private void handleGenericException(Exception exception, String title) {
		StringBuffer s = new StringBuffer();
		String headline = exception.getLocalizedMessage();
		String reason = null;

		displayConnectionError(headline, reason, s.toString(), title);
	}

	private void handleSQLException(SQLException sqlx, String title) {
		StringBuffer details = new StringBuffer();
		String headline;
		String reason = null;
		String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$

		// Determine if this exception was thrown by the UltraLite driver or the
		// ODBC bridge driver.
		if (sqlx.getMessage().indexOf("[UltraLite Database]") != -1) {
			switch (sqlx.getErrorCode()) {
				case -103:
					headline = ODBCUtils.stripODBCHeader(sqlx.getLocalizedMessage());
					reason = null;
					// An UltraLite error code -103 brings the Identification tab forward and puts
					// focus in the user field. When advanced options are hidden, the tab selection
					// is ignored by the override above.
					_tabbedPane.setSelectedComponent(_identificationPanel);
					_userid.requestFocus();
					break;

				default:
					headline = ODBCUtils.stripODBCHeader(sqlx.getLocalizedMessage());
					reason = null;
					break;
			}
		} else if (sqlx.getMessage().indexOf("[Microsoft][ODBC Driver Manager]") != -1) {
			// Collect the details
			headline = ODBCUtils.stripODBCHeader(sqlx.getLocalizedMessage());
			reason = null;

			// Only the first chained exception is added to the details here.
			SQLException nextEx = sqlx.getNextException();
			if (nextEx != null) {
				details.append(ODBCUtils.stripODBCHeader(nextEx.getLocalizedMessage()));
				details.append(lineSep);
			}

		} else {
			// Collect the details
			headline = ODBCUtils.stripODBCHeader(sqlx.getLocalizedMessage());
			reason = null;

			SQLException nextEx = sqlx.getNextException();
			if (nextEx != null) {
				details.append(ODBCUtils.stripODBCHeader(nextEx.getLocalizedMessage()));
				details.append(lineSep);
			}
		}

		displayConnectionError(sqlx, headline, reason, details.toString(), title);
	}

	private void handleDriverNotFound(Exception cnfx, String title) {
		String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$

		// Collect the details
		StringBuffer s = new StringBuffer(128);
		s.append(_res.get("Missing JDBC driver")); //$NON-NLS-1$
		s.append(lineSep);
		s.append(cnfx.getLocalizedMessage());
		s.append(lineSep);
		s.append(lineSep);
		s.append(_res.get("Classpath")); //$NON-NLS-1$
		s.append(lineSep);

		String sClassPath = System.getProperty("java.class.path"); //$NON-NLS-1$
		// Each classpath entry is listed on its own line, indented four spaces. For example,
		// "a.jar" and "b.jar" appear as two separate lines.
		String[] pathlist = sClassPath.split(File.pathSeparator);

		for (int j = 0; j < pathlist.length; j++) {
			s.append("    "); //$NON-NLS-1$
			s.append(pathlist[j]);
			s.append(lineSep);
		}

		displayConnectionError(
				_res.get("The JDBC driver could not be loaded."), null, s.toString(), title); //$NON-NLS-1$
	}

	/**
	 * The details are built in this order: the caller's details, then this exception's message,
	 * code and SQL state, then the same three items for the first chained exception only.
	 */
	private void displayConnectionError(Exception exception, String headline, String reason, String details, String title) {
		String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$
		StringBuffer detailsBuffer = new StringBuffer(details);

		// The separator is added only when details already has text, so no blank line leads the
		// output.
		if (detailsBuffer.length() > 0) {
			detailsBuffer.append(lineSep);
		}

		detailsBuffer.append(exception.getLocalizedMessage());
		detailsBuffer.append(lineSep);

		if (exception instanceof SQLException) {
			detailsBuffer.append(_res.getFormatted("\tError code={0}", //$NON-NLS-1$
					Integer.toString(((SQLException) exception).getErrorCode())));
			detailsBuffer.append(lineSep);
			detailsBuffer.append(_res.getFormatted("\tSQL state={0}", //$NON-NLS-1$
					((SQLException) exception).getSQLState()));
			detailsBuffer.append(lineSep);

			SQLException nextEx = ((SQLException) exception).getNextException();
			if (nextEx != null) {
				detailsBuffer.append(nextEx.getLocalizedMessage());
				detailsBuffer.append(lineSep);
				detailsBuffer.append(_res.getFormatted("\tError code={0}", //$NON-NLS-1$
						Integer.toString(nextEx.getErrorCode())));
				detailsBuffer.append(lineSep);
				detailsBuffer.append(_res.getFormatted("\tSQL state={0}", //$NON-NLS-1$
						nextEx.getSQLState()));
				detailsBuffer.append(lineSep);
			}
		}

		displayConnectionError(headline, reason, detailsBuffer.toString(), title);
	}

	private void displayConnectionError(String headline, String reason, String details, String title) {
		String lineSep = System.getProperty("line.separator"); //$NON-NLS-1$
		StringBuffer errorMessage = new StringBuffer();
		errorMessage.append(_res.get("Could not connect to the database")); //$NON-NLS-1$
		errorMessage.append(lineSep);
		errorMessage.append(lineSep);
		errorMessage.append(headline);

		if (reason != null) {
			errorMessage.append(lineSep);
			errorMessage.append(lineSep);
			errorMessage.append(reason);
		}

		final StringBuffer moreDetails = new StringBuffer(details);

		if (moreDetails.length() > 0) {
			moreDetails.append(lineSep);
		}
		moreDetails.append(_res.get("Connection parameters:")); //$NON-NLS-1$
		moreDetails.append(lineSep);

		moreDetails.append(_res.getFormatted("\tUser={0}", _userid.getText())); //$NON-NLS-1$
		moreDetails.append(lineSep);
		// The password is always printed as "***", whatever was entered.
		moreDetails.append(_res.getFormatted("\tPassword={0}", "***")); //$NON-NLS-1$
		moreDetails.append(lineSep);

		// Write out the other parameters
		buildConnectionString(new ConnectionStringBuilder() {
			@Override
			public void addParm(String key, String value) {
				// UID and PWD are skipped because User and a masked Password were already written
				// above.
				if (key.equalsIgnoreCase("UID") || key.equalsIgnoreCase("PWD")) { //$NON-NLS-1$
					// don't do anything
				} else {
					moreDetails.append(_res.getFormatted("\t{0}={1}", key, value)); //$NON-NLS-1$
					moreDetails.append(lineSep);
				}
			}
		});

		Window parent = getParentWindow();

		// If the title is null, use the parent window's title
		if (title == null) {
			// With no explicit title, the parent window's own title is used.
			if (parent instanceof Dialog) {
				title = ((Dialog) parent).getTitle();
			} else {
				title = ((Frame) parent).getTitle();
			}
		}

		DetailsErrorDialog.showDialog(parent, title, errorMessage.toString(),
				moreDetails.toString(), null);
	}

	//
	// LogonSource methods
	//

	/**
	 * Returns the display name of this source
	 */
	@Override
	public String getDisplayName() {
		return _res.get("ULTRALITE_DISPLAY_NAME");
	}

	/**
	 * Returns the icon used by this source
	 */
	@Override
	public Icon getIcon() {
		return new ImageIcon(LogonImages.getImage("ultralite"));
	}

	/**
	 * Returns whether help is available from this source
	 */
	@Override
	public boolean hasHelp() {
		return true;
	}

	/**
	 * Shows help for this source
	 */
	@Override
	public void showHelp() {
		// The help manager is created on first use, and destroy() releases it.
		if (_helpManager == null) {
			_helpManager = new SAHelpManager();
		}

		_helpManager.showHelpIndex(getHelpContextId(), getParentWindow());
	}

	/**
	 * @return an array of Tool objects or null if there are no tools
	 */
	@Override
	public Object[] getTools() {
		if (_tools == null) {
			// The CE proxy port tool is offered only on Windows, when the registry support is
			// installed and proxy ports are supported. Otherwise only the two common tools are
			// listed.
			if (Platform.isWindows() && Registry.isInstalled() && CEProxyPortDialog.areProxyPortsSupported()) {
				_tools = new Object[] {
						new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")),
						new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString")),
						new Tool(CE_PROXY_PORT_TOOL_ID, _res.get("CreateCEProxyPort"))
				};
			} else {
				_tools = new Object[] {
						new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")),
						new Tool(COPY_CONNECTION_STRING_TOOL_ID, _res.get("CopyConnectionString"))
				};
			}
		}

		return _tools;
	}

	/**
	 * Notifies the source when a tool was clicked.
	 */
	@Override
	public void notifyToolClicked(int toolIndex) {
		// toolIndex indexes the array built by getTools, so getTools must have run first. The ID,
		// not the position, selects the action.
		Tool tool = (Tool) _tools[toolIndex];
		int toolId = tool.getID();

		if (toolId == COPY_CONNECTION_STRING_TOOL_ID) {
			handleCopyConnectionStringTool();
		} else if (toolId == CE_PROXY_PORT_TOOL_ID) {
			CEProxyPortDialog.create(getParentWindow());
		} else if (toolId == TEST_CONNECTION_TOOL_ID) {
			handleTestConnectionTool();
		}
	}

	private void handleTestConnectionTool() {
		Connection connection = null;
		Window parent = getParentWindow();

		// This is the loader given to setClassLoader. When it is null, connectFromUI leaves the
		// connection info's loader unchanged.
		ClassLoader appClassLoader = _classLoader;

		connection = connectFromUI(null, null, appClassLoader,
				_res.get("TestConnectionWindowTitle"));

		// A failed test has already been reported by connectFromUI. Only a success is announced
		// here, and the connection is then closed.
		if (connection != null) {
			String message = _res.get("ConnectionSucceeded");
			SybOptionPane.showMessageDialog(parent, message,
					_res.get("TestConnectionWindowTitle"),
					JOptionPane.INFORMATION_MESSAGE);

			try {
				connection.close();
			} catch (SQLException sqlx) {
				// Ignored
			}
		}
	}

	private void handleCopyConnectionStringTool() {
		// First, make a copy of the dialog values.
		UltraLiteConnectionInfo connectionInfo = null;

		// validate() always returns true, so the copy always proceeds.
		if (validate() == false) {
			return;
		}

		connectionInfo = (UltraLiteConnectionInfo) getConnectionInfo();

		// The password and key are replaced with "***" on this copy only, so the clipboard never
		// holds the real values. Null values stay absent.
		if (connectionInfo.getPassword() != null) {
			connectionInfo.setPassword("***");
		}

		if (connectionInfo.getDBKey() != null) {
			connectionInfo.setDBKey("***");
		}

		String connectionString = connectionInfo.getConnectionString();

		// The whole string is wrapped in double quotes before it goes on the clipboard.
		StringSelection ss = new StringSelection("\"" + connectionString + "\"");
		boolean success = ClipboardManager.setContents(Toolkit.getDefaultToolkit()
				.getSystemClipboard(), ss, null);

		if (success == false) {
			Window parent = getParentWindow();
			String title = "";

			// The error dialog takes its title from the parent, which is either a Frame or a
			// Dialog.
			if (parent instanceof Frame) {
				title = ((Frame) parent).getTitle();
			} else {
				title = ((Dialog) parent).getTitle();
			}

			SybOptionPane
					.showMessageDialog(
							parent,
							_res.get("CouldNotCopyConnectionString"),
							title,
							JOptionPane.ERROR_MESSAGE);
		}
	}

	private static boolean dbgEnabled() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.asa.logon.LogonSource#validate()
	 */
	@Override
	public boolean validate() {
		// No validation is performed; the parameters are always accepted.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sybase.asa.logon.LogonSource2#notifyCancelClicked()
	 */
	@Override
	public void notifyCancelClicked() {
		/* no - op */
	}

	public static void testConnection(Window parent, UltraLiteConnectionInfo connectInfo) {
		Connection conn = null;
		Connection destroyConn = null;

		LogonResourcesBase logonResources = LogonResourcesBase.getBundle();

		try {
			conn = JDBCDrivers.connect(connectInfo);

			if (conn != null) {
				SybOptionPane.showMessageDialog(parent, logonResources.get("ConnectionSucceeded"),
						logonResources.get("TestConnectionWindowTitle"),
						JOptionPane.INFORMATION_MESSAGE);

				try {
					conn.close();
				} catch (SQLException sqlx) {
					// Ignored
				}
			}
		} catch (Exception ex) {
			// Runtime exceptions propagate unchanged. Checked failures are shown as a
			// "ConnectionFailed" message with the exception text below it.
			if (ex instanceof RuntimeException) {
				throw (RuntimeException) ex;
			}
			SybOptionPane.showMessageDialog(parent,
					logonResources.get("ConnectionFailed") + "\n" + ex.getLocalizedMessage(),
					logonResources.get("TestConnectionWindowTitle"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Sets the classloader used when connecting to the database. This method
	 * should be called before calling getConnection.
	 */
	@Override
	public void setClassLoader(ClassLoader classLoader) {
		_classLoader = classLoader;
	}

	ClassLoader getClassLoader() {
		return _classLoader;
	}

	@Override
	public boolean supportsHidingAdvancedOptions() {
		return true;
	}

	@Override
	public boolean containsAdvancedOptions() {
		// _advanced is null until the GUI has been created.
		return (null == _advanced)? false : !(_advanced.getText().trim().isEmpty());
	}

	@Override
	public void showAdvancedOptions(boolean show) {
		// getPanel must have been called first, because the controls being rearranged are created
		// there.
		if (null == _panel) {
			throw new IllegalStateException("Panel must be created first");
		}

		if (show == _isShowingAdvancedOptions) {
			// We are good; nothing to do.
			return;
		}

		JComponent componentToShow = null;

		if (!show && _isShowingAdvancedOptions) {
			// Hiding the advanced options takes every tab out of the pane and then the pane out of
			// _panel. The identification panel is then added to _panel directly, without the
			// 10-pixel tab border.
			_tabbedPane.removeAll();
			_panel.remove(_tabbedPane);
			_identificationPanel.setVisible(true);
			componentToShow = _identificationPanel;
			_identificationPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			if (Platform.isWindows()) {
				// On Windows, ensure that the enclosed RadioButtons & CheckBoxes also get the background changed.
				resetPanelColours(_identificationPanel, _panel.getBackground());
			}
		} else {
			_panel.remove(_identificationPanel);
			_identificationPanel.setVisible(true);
			_identificationPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			_advancedPanel.setVisible(true);
			_tabbedPane.addTab(_identificationPanel.getName(), _identificationPanel);
			_tabbedPane.addTab(_advancedPanel.getName(), _advancedPanel);
			componentToShow = _tabbedPane;
		}

		_panel.add(componentToShow,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		_panel.validate();
		// The flag is flipped only after the components have been swapped and the panel
		// revalidated.
		_isShowingAdvancedOptions = !_isShowingAdvancedOptions; // flip it
		setInitialFocus();
	}

	/* The checkboxes (and probably also the radio buttons) on Windows
	 * don't respect the background properly when they are contained
	 * within panels that have their background changed.
	 *
	 * Ensure that the background is reset, for all subpanels, on Windows
	 */
	private void resetPanelColours(JPanel panel, Color newBackgroundColour) {
		panel.setBackground(_panel.getBackground());
		for (Component component : panel.getComponents()) {
			if (component instanceof JPanel) {
				// Nested panels are handled recursively, so check boxes and radio buttons at any
				// depth get the new background.
				resetPanelColours((JPanel)component, newBackgroundColour);
			}
			if (component instanceof JCheckBox || component instanceof JRadioButton) {
				component.setBackground(newBackgroundColour);
			}
		}
	}

	@Override
	public Icon getLargeIcon() {
		return (new ImageIcon(LogonImages.getImage("ultralite32")));
	}

	@Override
	public String getDatabaseTypeTitle() {
		return _res.get("CONNECT_TO_UL_DATABASE");
	}
}
