/*
 * Logon source for ODBC data sources, with a panel built lazily on the first getPanel call. Values
 * flow from _initialConnectionInfo into the widgets (fillFromConnectionInfo), and
 * getConnectionInfo reads the widgets back into a new GenericConnectionInfo. connect merges the
 * caller's info into that object and opens the connection. A failure before the panel exists is
 * kept and reported in setInitialFocus, once a window can own the dialog. The DSN combo's recently
 * used list is loaded from Preferences when the panel is built and saved after a successful
 * connect.
 */
package com.sybase.asa.logon;

import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybPasswordField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The logon source for any database reached through an ODBC data source: the user picks a data
 * source and gives a user ID and password, and the connection goes through the ODBC bridge
 * driver with GenericConnectionInfo.
 */
public class GenericDatabaseSource implements LogonSource12, ActionListener {

	private static final String SAVE_PREFIX = "GenericDatabaseSource";
	private static final String SAVE_DSN = "dsn";
	/**
	 * Both the ID and the array index of the only tool that getTools offers.
	 */
	private static final int TEST_CONNECTION_TOOL_ID = 0;

	private final LogonResourcesBase _res = LogonResourcesBase.getBundle();
	private LogonSourceHost _host = null;
	private GenericConnectionInfo _initialConnectionInfo = new GenericConnectionInfo();
	private ClassLoader _classLoader = null;
	/**
	 * Connect failure seen while no panel existed; it is shown and cleared by setInitialFocus.
	 */
	private Exception _initialException = null;
	private Object[] _tools = null;

	private JPanel _panel = null;
	private MRUComboBox _dsn = null;
	private SybButton _browse = null;
	private JTextField _userid = null;
	private SybPasswordField _password = null;

	/**
	 * @param panelStyle the style of the panel (no styles are used by this source)
	 */
	public GenericDatabaseSource(int panelStyle) {
	}

	public void setLogonSourceHost(LogonSourceHost host) {
		_host = host;
	}

	/**
	 * Info of any other type is ignored and the previous initial info stays. When the panel
	 * already exists, its fields are refreshed right away.
	 */
	public void setInitialConnectionInfo(AbstractConnectionInfo info) {
		if (info instanceof GenericConnectionInfo)
			_initialConnectionInfo = (GenericConnectionInfo) info;
		if (_panel != null)
			fillFromConnectionInfo();
	}

	public void setClassLoader(ClassLoader loader) {
		_classLoader = loader;
	}

	/**
	 * Nulls the widgets so a later getPanel builds a new panel.
	 */
	public void destroy() {
		if (_browse != null)
			_browse.removeActionListener(this);
		_panel = null;
		_dsn = null;
		_browse = null;
		_userid = null;
		_password = null;
		_host = null;
	}

	public Dimension getPreferredSize() {
		return getPanel(0).getPreferredSize();
	}

	/**
	 * panelControls is ignored; the same panel is returned on every call.
	 */
	public JPanel getPanel(int panelControls) {
		if (_panel == null)
			createGUI();
		return _panel;
	}

	private void createGUI() {
		_panel = new JPanel(new GridBagLayout());
		SybLabel instructions = new SybLabel(_res.get("GENERIC_DATABASE_INSTRUCTIONS"));
		// The combo starts with the DSN list saved under this prefix and key.
		_dsn = new MRUComboBox(Preferences.load(SAVE_PREFIX, SAVE_DSN));
		instructions.setLabelFor(_dsn);
		_browse = new SybButton(_res.get("&Browse..."));
		_browse.addActionListener(this);
		SybLabel userLabel = new SybLabel(_res.get("User:"));
		_userid = new JTextField(20);
		userLabel.setLabelFor(_userid);
		SybLabel passwordLabel = new SybLabel(_res.get("Password:"));
		_password = new SybPasswordField(20);
		passwordLabel.setLabelFor(_password);

		Insets gap = new Insets(0, 0, 5, 5);
		_panel.add(instructions, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, gap, 0, 0));
		_panel.add(_dsn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 5), 0, 0));
		_panel.add(_browse, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		_panel.add(userLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, gap, 0, 0));
		_panel.add(_userid, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 5), 0, 0));
		_panel.add(passwordLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, gap, 0, 0));
		// Weight 1.0 on the last row takes the extra height, and the top anchor keeps the password
		// field directly below its label.
		_panel.add(_password, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		fillFromConnectionInfo();
	}

	private void fillFromConnectionInfo() {
		GenericConnectionInfo ci = _initialConnectionInfo;
		String dsn = ci.getParameter(GenericConnectionInfo.PID_DSN);
		// A null DSN leaves the combo's current selection unchanged.
		if (dsn != null)
			_dsn.setSelectedItem(dsn);
		_userid.setText(ci.getUserName() == null ? "" : ci.getUserName());
		_password.setText(ci.getPassword() == null ? "" : ci.getPassword());
	}

	public AbstractConnectionInfo getConnectionInfo() {
		// Before the panel exists, the result is built from the initial info and gets no class
		// loader here.
		if (_panel == null)
			return new GenericConnectionInfo(_initialConnectionInfo);
		GenericConnectionInfo ci = new GenericConnectionInfo();
		ci.setClassLoader(_classLoader);
		String dsn = _dsn.getStringValue();
		// Blank entries are left unset rather than stored as empty strings; for example, a DSN of
		// "  " trims to "" and is not set.
		if (dsn != null && !dsn.trim().isEmpty())
			ci.setParameter(GenericConnectionInfo.PID_DSN, dsn.trim());
		String user = _userid.getText().trim();
		if (!user.isEmpty())
			ci.setUserName(user);
		String password = new String(_password.getPassword());
		if (!password.isEmpty())
			ci.setPassword(password);
		return ci;
	}

	public Connection connect(ArrayList<SQLWarning> problems, AbstractConnectionInfo initInfo, ClassLoader loader) {
		GenericConnectionInfo ci = (GenericConnectionInfo) getConnectionInfo();
		if (initInfo instanceof GenericConnectionInfo)
			ci.merge((GenericConnectionInfo) initInfo);
		// The loader passed in wins over the one given to setClassLoader.
		ci.setClassLoader(loader != null ? loader : _classLoader);
		try {
			Connection conn = ci.getConnection();
			// Each warning is copied once into problems and then cleared. With a null list, the
			// warnings stay on the connection.
			if (problems != null) {
				for (SQLWarning w = conn.getWarnings(); w != null; w = w.getNextWarning())
					problems.add(w);
				conn.clearWarnings();
			}
			return conn;
		} catch (SQLException e) {
			// Without a panel there is no window to own an error dialog, so the report waits for
			// setInitialFocus.
			if (_panel == null)
				_initialException = e;
			else
				reportConnectionFailure(e);
			return null;
		}
	}

	public void reportConnectionFailure(Exception ex) {
		// String.valueOf turns a null message into "null" instead of throwing.
		StringBuilder details = new StringBuilder(String.valueOf(ex.getLocalizedMessage()));
		if (ex instanceof SQLException) {
			SQLException sqle = (SQLException) ex;
			// The error code and SQL state are added only for SQLException.
			details.append('\n').append(_res.getFormatted("\tError code={0}", Integer.toString(sqle.getErrorCode())));
			details.append('\n').append(_res.getFormatted("\tSQL state={0}", sqle.getSQLState()));
		}
		// The main text shows the message with its ODBC header stripped, and the details keep the
		// full message.
		DetailsErrorDialog.showDialog(getParentWindow(), _res.get("Connect"),
				_res.get("Could not connect to the database") + "\n\n" + ODBCUtils.stripODBCHeader(String.valueOf(ex.getLocalizedMessage())),
				details.toString(), null);
	}

	public void notifyConnectOK() {
		// The saved list includes the trimmed DSN that validate added.
		Preferences.save(SAVE_PREFIX, SAVE_DSN, _dsn.getMRUList());
		Preferences.makePermanent();
	}

	public void notifyCancelClicked() {
		Preferences.makePermanent();
	}

	public void notifyLogonSourceSelected(boolean isSelected) {
		// Deselection changes nothing; selection always enables OK, since this source needs no
		// input before OK.
		if (isSelected && _host != null)
			_host.enableOKButton(true);
	}

	public boolean validate() {
		String dsn = _dsn.getStringValue();
		// A null or blank DSN stops OK with an error and moves focus to the combo.
		if (dsn == null || dsn.trim().isEmpty()) {
			SybOptionPane.showMessageDialog(getParentWindow(), _res.get("ErrMustGiveDSNOrFDSN"), _res.get("Connect"), JOptionPane.ERROR_MESSAGE);
			_dsn.requestFocusInWindow();
			return false;
		}
		// Adding the trimmed DSN here is what lets notifyConnectOK save it.
		_dsn.addStringValue(dsn.trim());
		return true;
	}

	public String getHelpContextId() {
		return null;
	}

	public void setInitialFocus() {
		// The stored failure is reported only once.
		if (_initialException != null) {
			reportConnectionFailure(_initialException);
			_initialException = null;
		}
		// Focus goes to the DSN when it is empty and to the user ID otherwise.
		if (_dsn.getStringValue() == null || _dsn.getStringValue().isEmpty())
			_dsn.requestFocusInWindow();
		else
			_userid.requestFocusInWindow();
	}

	public String getDisplayName() {
		return _res.get("GENERIC_ODBC_DATABASE");
	}

	public Icon getIcon() {
		return LogonImages.getImageIcon(LogonImages.DATABASE16);
	}

	public Icon getLargeIcon() {
		return LogonImages.getImageIcon(LogonImages.DATABASE16);
	}

	public String getDatabaseTypeTitle() {
		return _res.get("CONNECT_TO_A_GENERIC_ODBC_DATABASE");
	}

	public boolean supportsHidingAdvancedOptions() {
		return false;
	}

	public boolean containsAdvancedOptions() {
		return false;
	}

	public void showAdvancedOptions(boolean show) {
	}

	public boolean hasHelp() {
		return false;
	}

	public void showHelp() {
	}

	public Object[] getTools() {
		// Built once and reused, so menu index 0 always maps to the test tool.
		if (_tools == null)
			_tools = new Object[] { new Tool(TEST_CONNECTION_TOOL_ID, _res.get("TestConnection")) };
		return _tools;
	}

	public void notifyToolClicked(int menuSelection) {
		// Any other tool ID, or input that fails validate, does nothing further; validate has
		// already shown its own error.
		if (((Tool) getTools()[menuSelection]).getID() != TEST_CONNECTION_TOOL_ID || !validate())
			return;
		GenericConnectionInfo ci = (GenericConnectionInfo) getConnectionInfo();
		try {
			// The test connection is closed at once; it uses the widget values without any caller
			// info merged in.
			ci.getConnection().close();
			SybOptionPane.showMessageDialog(getParentWindow(), _res.get("ConnectionSucceeded"),
					_res.get("TestConnectionWindowTitle"), JOptionPane.INFORMATION_MESSAGE, UIManager.getIcon("OptionPane.informationIcon"));
		} catch (SQLException e) {
			reportConnectionFailure(e);
		}
	}

	private Window getParentWindow() {
		// Null before the panel is built, so the dialogs shown then have no owner.
		return _panel == null ? null : SwingUtilities.getWindowAncestor(_panel);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _browse) {
			BrowseDSNDialog bd = new BrowseDSNDialog(getParentWindow());
			// The current DSN is handed to the browser, and the combo changes only when the
			// browser returns true.
			if (bd.create(_dsn.getStringValue()))
				_dsn.setSelectedItem(bd.getDSN());
		}
	}
}
