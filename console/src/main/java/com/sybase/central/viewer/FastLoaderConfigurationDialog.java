package com.sybase.central.viewer;

import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.NumericTextField;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UserDataComboBox;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 *	This class represents a Fast Loader configuration dialog, which allows one
 *	to configure the port number and inactivity timeout settings which the Fast
 *	Loader is started with.
 */
class FastLoaderConfigurationDialog extends JDialog implements
		ActionListener, ScjResourceConstants {

	/* ---------------------------- Constructors --------------------------- */

	FastLoaderConfigurationDialog(ScjSession session, Dialog parent,
			int curPortNumber, int curInactivityTimeout, int defPortNumber,
			int defInactivityTimeout) {
		// Document modality blocks only the parent's window tree, not the rest of the application,
		// while the caller waits in setVisible(true).
		super(parent, Dialog.ModalityType.DOCUMENT_MODAL);

		_session = session;
		_port = curPortNumber;
		_inactivityTimeout = curInactivityTimeout;
		_defaultPort = defPortNumber;
		_defaultInactivityTimeout = defInactivityTimeout;

		setTitle(_session.getString("FAST_LOADER_CONFIGURATION_TITLE"));

		// Closing with the window's close box never calls handleOK, so isOK() stays false in that
		// case.
		_retcode = false;

		// createUI must run before pack() so the preferred size covers all controls. It also
		// relies on _session, _port and _inactivityTimeout being set above.
		createUI();

		pack();

		setResizable(false);

		// the minimum size is not set on HP platforms
		if (Platform.isHP() == false) {
			// Fixing the minimum at the packed size keeps the layout from being squeezed,
			// alongside setResizable(false).
			setMinimumSize(getPreferredSize());
		}

		setLocationRelativeTo(parent);
	}

	/* ---------------------------- boolean isOK ---------------------------

	This method determines whether or not the OK button was pressed in inside
	the dialog.

	Returns:
		true if so, false otherwise

	--------------------------- boolean isOK ----------------------------- */

	boolean isOK() {
		// Valid once the dialog is hidden; true only if the last close came through OK.
		return _retcode;
	}

	/* -------------------------- int getPort ------------------------------

	This method obtains the new port number entered for the Fast Loader.

	Returns:
		an integer representing the port number

	----------------------------- int getPort ---------------------------- */

	int getPort() {
		// Still the value passed in when the dialog was cancelled or the text could not be parsed.
		return _port;
	}

	/* -------------------------- int getInactivityTimeout -----------------

	This method obtains the new inactivity timeout entered for the Fast
	Loader.

	Returns:
		an integer representing the inactivity timeout

	----------------------------- int getInactivityTimeout ---------------- */

	int getInactivityTimeout() {
		return _inactivityTimeout;
	}

	/* --------------------------- void destroy ------------------------------

	This method is called when the FastLoaderConfigurationDialog is no longer
	needed and should clean up any objects it is using.

	------------------------------ void destroy -------------------------- */

	void destroy() {

		// store variables

		_session = null;
		// Field references are dropped after listener removal is not needed, since these controls
		// carry no listener from this class.
		_portNumber = null;
		_inactivityTimer = null;

		// buttons

		if (_useDefaults != null) {
			// Every button has this dialog as a listener, so each is detached before the reference
			// is cleared.
			_useDefaults.removeActionListener(this);
			_useDefaults = null;
		}

		if (_ok != null) {
			_ok.removeActionListener(this);
			_ok = null;
		}

		if (_cancel != null) {
			_cancel.removeActionListener(this);
			_cancel = null;
		}

		// Call this only after the caller has read getPort, getInactivityTimeout and isOK; the
		// dialog cannot be shown again afterwards.
		DialogUtils.removeComponents(this);
	}

	/* ----------------------------- void createUI ---------------------------

	This method is responsible for creating the user interface for this
	dialog.

	---------------------------- void createUI -------------------------- */

	private void createUI() {
		final JPanel content = new JPanel();
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

		final JPanel portPanel = new JPanel();
		portPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(_session
						.getString("FAST_LOADER_PORT_NUMBER_TITLE")),
				BorderFactory.createEmptyBorder(5, 5, 10, 5)));
		portPanel.setLayout(new GridBagLayout());

		final GridBagConstraints portConst = new GridBagConstraints();

		final JLabel ind = new SybLabel(SCImageLoader.getImageIcon(
				"portnumber32", SCImageLoader.TYPE_MISC));
		ind.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

		portConst.gridx = 0;
		portConst.gridy = 0;
		portPanel.add(ind, portConst);

		final SCMultiLineLabel msg = new SCMultiLineLabel(_session
				.getString("FAST_LOADER_ABOUT_PORT_NUMBER"));
		msg.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		msg.setFont(ind.getFont());
		msg.setLineWrap(true);
		msg.setWrapStyleWord(true);
		// The 48 columns set the wrap width and so the packed width of the dialog.
		msg.setColumns(48);
		msg.setEditable(false);
		msg.setForeground(ind.getForeground());
		msg.setBackground(ind.getBackground());
		// Selection colours match the background so dragging over the read-only text shows no
		// highlight.
		msg.setSelectionColor(ind.getBackground());
		msg.setSelectedTextColor(ind.getForeground());
		msg.setFocusable(false);

		portConst.gridx = 1;
		portConst.gridy = 0;
		portConst.gridwidth = 2;
		portConst.weightx = 1.00;
		portPanel.add(msg, portConst);

		final JLabel portLbl = new SybLabel(_session
				.getString("FAST_LOADER_PORT_NUMBER"));
		portLbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		portConst.gridx = 1;
		portConst.gridy = 1;
		portConst.gridwidth = 1;
		portConst.weightx = 0.00;
		portPanel.add(portLbl, portConst);

		_portNumber = new NumericTextField();

		portConst.gridx = 2;
		portConst.gridy = 1;
		portConst.gridwidth = 1;
		portConst.weightx = 1.00;
		// Only the input control stretches; the label keeps weight 0 so the extra width goes to
		// the field.
		portConst.fill = GridBagConstraints.HORIZONTAL;
		portPanel.add(_portNumber, portConst);

		portLbl.setLabelFor(_portNumber);

		content.add(portPanel);
		content.add(Box.createVerticalStrut(5));

		final JPanel timerPanel = new JPanel();
		timerPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(_session
						.getString("FAST_LOADER_INACTIVITY_TIMER_TITLE")),
				BorderFactory.createEmptyBorder(5, 5, 10, 5)));
		timerPanel.setLayout(new GridBagLayout());

		final GridBagConstraints timerConst = new GridBagConstraints();

		final JLabel ind2 = new SybLabel(SCImageLoader.getImageIcon(
				"inactivitytimer32", SCImageLoader.TYPE_MISC));
		ind2.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

		timerConst.gridx = 0;
		timerConst.gridy = 0;
		timerPanel.add(ind2, timerConst);

		final SCMultiLineLabel msg2 = new SCMultiLineLabel(_session
				.getString("FAST_LOADER_ABOUT_INACTIVITY_TIMER"));
		msg2.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		msg2.setFont(ind2.getFont());
		msg2.setLineWrap(true);
		msg2.setWrapStyleWord(true);
		msg2.setColumns(48);
		msg2.setEditable(false);
		msg2.setForeground(ind2.getForeground());
		msg2.setBackground(ind2.getBackground());
		msg2.setSelectionColor(ind2.getBackground());
		msg2.setSelectedTextColor(ind2.getForeground());
		msg2.setFocusable(false);

		timerConst.gridx = 1;
		timerConst.gridy = 0;
		timerConst.gridwidth = 2;
		timerConst.weightx = 1.00;
		timerPanel.add(msg2, timerConst);

		final JLabel timerLbl = new SybLabel(_session
				.getString("FAST_LOADER_INACTIVITY_TIMER"));
		timerLbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

		timerConst.gridx = 1;
		timerConst.gridy = 1;
		timerConst.gridwidth = 1;
		timerConst.weightx = 0.00;
		timerPanel.add(timerLbl, timerConst);

		final String[] labels = { _session.getString("FAST_LOADER_NEVER"),
				_session.getString("FAST_LOADER_15MIN"),
				_session.getString("FAST_LOADER_30MIN"),
				_session.getString("FAST_LOADER_1HOUR"),
				_session.getString("FAST_LOADER_2HOURS"),
				_session.getString("FAST_LOADER_3HOURS"),
				_session.getString("FAST_LOADER_4HOURS"),
				_session.getString("FAST_LOADER_5HOURS") };

		// Minutes, paired by position with the labels above, so both arrays must stay the same
		// length and order; 0 pairs with the "never" label and 60 with one hour. The elements
		// autobox to Integer, which handleOK relies on.
		final Object[] values = { 0, 15, 30, 60, 120, 180, 240, 300 };

		_inactivityTimer = new UserDataComboBox(labels, values);

		timerConst.gridx = 2;
		timerConst.gridy = 1;
		timerConst.gridwidth = 1;
		timerConst.weightx = 1.00;
		timerConst.fill = GridBagConstraints.HORIZONTAL;
		timerPanel.add(_inactivityTimer, timerConst);

		timerLbl.setLabelFor(_inactivityTimer);

		content.add(timerPanel);
		content.add(Box.createVerticalStrut(5));

		final JPanel submit = new JPanel();
		submit.setLayout(new BoxLayout(submit, BoxLayout.X_AXIS));

		_ok = new SybButton(_session.getString("STR_DLG_OK_BUTTON"));
		_ok.addActionListener(this);
		_cancel = new SybButton(_session.getString("STR_DLG_CANCEL_BUTTON"));
		_cancel.addActionListener(this);

		_useDefaults = new SybButton(_session
				.getString("FAST_LOADER_USE_DEFAULTS"));
		_useDefaults.addActionListener(this);

		submit.add(Box.createHorizontalGlue());
		submit.add(_useDefaults);
		submit.add(Box.createHorizontalStrut(5));
		submit.add(_ok);
		submit.add(Box.createHorizontalStrut(5));
		submit.add(_cancel);

		// Use Defaults is left out, so its own label width sets its size.
		DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });

		content.add(Box.createVerticalGlue());
		content.add(submit);

		// registered escape button
		_cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// default button is the ok button
		getRootPane().setDefaultButton(_ok);

		// load the current values into the form
		setControlValues(_port, _inactivityTimeout);

		getContentPane().add(content);
	}

	/* ------------------------ void setControlValues -------------------------

	This method sets the values for the port and inactivity timer controls.
	The given values are the ones to use.

	Parameters:
		portNumber		: an integer representing the port number
		inactivityTimer	: an integer representing the inactivity timer

	-------------------------- void setControlValues --------------------- */

	private void setControlValues(int portNumber, int inactivityTimer) {
		// A timeout that matches none of the values leaves the combo box selection as the
		// component decides, and OK then saves whatever index is selected.
		_inactivityTimer
				.setSelectedByUserData(inactivityTimer);

		// Set after the combo box; the order between the two does not matter since neither fires
		// this dialog's listener.
		_portNumber.setText(Integer.toString(portNumber));
	}

	/* ------------------------ void actionPerformed -------------------------

	This method is automatically invoked when user does some action.

	Parameters:
		event	: the action event

	------------------------- void actionPerformed ---------------------- */

	@Override
	public void actionPerformed(ActionEvent event) {
		final Object source = event.getSource();

		if (source == _ok) {
			handleOK();
		} else if (source == _cancel) {
			handleCancel();
		} else if (source == _useDefaults) {
			// Only the controls are reset here; the fields change when OK is pressed, so Cancel
			// after "use defaults" keeps the old settings.
			setControlValues(_defaultPort, _defaultInactivityTimeout);
		} else {
			// Any other source is the Escape key binding on _cancel, which arrives with
			// ESCAPE_KEY_COMMAND as its action command.
			final String cmd = event.getActionCommand();

			if (cmd != null && cmd.equals(ESCAPE_KEY_COMMAND)) {
				handleCancel();
			}
		}
	}

	/* ----------------------------- void handleOK -------------------------

	This method is called when the OK button is pressed.

	---------------------------- void handleOK --------------------------- */

	private void handleOK() {
		// shouldn't be any problems with this value as it can't be anything
		// but a digit - do it this way as no way ever to get number value
		// from the text control easily

		final String port = _portNumber.getText();

		if (port != null && port.length() != 0) {
			try {
				_port = Integer.parseInt(port);
			} catch (NumberFormatException e) {
				// nothing
			}
		}

		// no need to check this number as it's a combo-box that has
		// validity built into it

		final int index = _inactivityTimer.getSelectedIndex();

		// With nothing selected the index is -1 and the previous timeout is kept. The user data
		// are the boxed minutes from the values array in createUI, so the cast to Integer holds.
		if (index >= 0) {
			_inactivityTimeout = ((Integer) _inactivityTimer
					.getUserData(index)).intValue();
		}

		// The flag is set before hiding because hiding a modal dialog returns control to the
		// caller, which reads isOK() straight away.
		_retcode = true;
		setVisible(false);
	}

	/* --------------------------- void handleCancel ------------------------

	This method is called when the Cancel button is pressed.

	--------------------------- void handleCancel ------------------------- */

	private void handleCancel() {
		_retcode = false;
		setVisible(false);
	}

	/* ----------------------------- Instance Variables ---------------------- */

	private ScjSession _session = null;

	// buttons on the dialog

	private SybButton _ok = null;
	private SybButton _cancel = null;
	private SybButton _useDefaults = null;

	// controls

	private JTextField _portNumber = null;
	private UserDataComboBox _inactivityTimer = null;

	// return code to indicate if the OK button is pressed

	private boolean _retcode;

	// current inactivity timeout value

	private int _inactivityTimeout;

	// current port number to use for Fast Loader

	private int _port;

	// the default inactivity timeout value

	private int _defaultInactivityTimeout;

	// the default port number value

	private int _defaultPort;

	/**
	 * Used only as the action command of the Escape binding, telling it apart from button clicks.
	 */
	private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
}
