package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Property page for the account a service runs under: either the local system account or a named
 * user with a password, plus the interact option, which only the local system account may use.
 */
class ServicePropPage3 extends DefaultSCPageController implements ActionListener, DocumentListener,
		ItemListener, MLResourceConstants {

	private boolean _isLocalAccount;

	private boolean _passwordChanged;

	private SQLAnyRadioButton _localRBtn;

	private SQLAnyRadioButton _otherRBtn;

	private SQLAnyComboBox _otherChoice;

	private SQLAnyPasswordField _pwdPFld;

	private SQLAnyPasswordField _confirmPFld;

	private SQLAnyCheckBox _interactBox;

	private SQLAnyLabel _pwdLabel;

	private SQLAnyLabel _confirmLabel;

	private Service _service;

	private MLPlugin _provider;

	private boolean _modified;

	private ProviderSupport _pSupport;

	public ServicePropPage3(SCDialogSupport dialogSupport, JPanel gui, MLPlugin provider, Service service) {

		super(dialogSupport, gui, ProviderSupport.get(provider).getString("TABP_ACCOUNT"));

		_service = service;
		_provider = provider;
		_pSupport = ProviderSupport.get(provider);
		ServicePropAccountPageGO go = (ServicePropAccountPageGO) gui;
		this._localRBtn = go.localRadioButton;
		this._otherRBtn = go.otherRadioButton;
		this._otherChoice = go.userComboBox;
		this._pwdPFld = go.passwordField;
		this._confirmPFld = go.confirmField;
		this._interactBox = go.allowCheckBox;
		this._pwdLabel = go.passwordLabel;
		this._confirmLabel = go.confirmLabel;

		_localRBtn.addActionListener(this);
		_otherRBtn.addActionListener(this);
		_interactBox.addActionListener(this);
		_pwdPFld.getDocument().addDocumentListener(this);
		_confirmPFld.getDocument().addDocumentListener(this);
		_otherChoice.addItemListener(this);

		String acc = _service.getAccount();
		// A leading ".\" on the stored account is dropped before comparing and selecting, so
		// ".\name" and "name" are treated as the same account.
		if (acc.startsWith(".\\")) {
			acc = acc.substring(2);
		}
		if (acc.equals(ServiceBO.LOCAL_SYSTEM)) {
			_localRBtn.setSelected(true);
			_otherChoice.setEnabled(false);
			_pwdLabel.setEnabled(false);
			_confirmLabel.setEnabled(false);
			_pwdPFld.setEnabled(false);
			_confirmPFld.setEnabled(false);
			_interactBox.setEnabled(true);
			_pwdPFld.setText("");
			_confirmPFld.setText("");
			_isLocalAccount = true;
		} else {
			_otherRBtn.setSelected(true);
			_interactBox.setSelected(false);
			_interactBox.setEnabled(false);

			_isLocalAccount = false;
		}

		Vector users = ServiceUtils.getUsersList();
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				_otherChoice.addItem(users.elementAt(i));
			}
		}
		// The account is selected only after the user list is filled, so the combo box holds it.
		if (!_isLocalAccount) {
			_otherChoice.setSelectedItem(acc);
		}

		// This runs after the branch above, so the stored interact flag sets the checkbox even for
		// a named account, where the checkbox is disabled.
		if (_service.getInteract()) {
			_interactBox.setSelected(true);
		} else {
			_interactBox.setSelected(false);
		}

	}

	/**
	 * Called by SQL Central when the help button or Help menu command is
	 * invoked while this object is the active one.
	 */
	public void onHelp() {

		_pSupport.showHelpIndex("MLH_PROP_SERVICE_ACC", _dialogSupport);

	}

	/**
	 * Called by SQL Central at the end of the initialization of the
	 * dialog/property sheet.
	 */
	public void onInitDialog() {

		_localRBtn.requestFocus();

	}

	public boolean isModified() {
		return _modified;
	}

	void setModified(boolean value) {

		_modified = value;

		if (_modified) {

			// The argument is a flag set passed to the dialog; 7 holds one more bit than 3, and
			// the modified state is the only thing that picks between them.
			_dialogSupport.setEnabledStandardButtons(7);

		} else {

			_dialogSupport.setEnabledStandardButtons(3);

		}

	}

	public void itemStateChanged(ItemEvent e) {

		if (e.getSource() == _otherChoice) {
			// Choosing another user clears both password fields, so the old password is never
			// carried over to a new account; the flag makes OK store the (now empty) new password.
			_passwordChanged = true;
			_pwdPFld.setText("");
			_confirmPFld.setText("");
			setModified(true);
		}

	}

	public void actionPerformed(ActionEvent event) {

		Object obj = event.getSource();
		if (obj == _localRBtn) {
			_otherChoice.setEnabled(false);
			_pwdLabel.setEnabled(false);
			_confirmLabel.setEnabled(false);
			_pwdPFld.setEnabled(false);
			_confirmPFld.setEnabled(false);
			this._interactBox.setEnabled(true);
			setModified(true);
			_isLocalAccount = true;
		} else if (obj == _otherRBtn) {
			_otherChoice.setEnabled(true);
			_pwdLabel.setEnabled(true);
			_confirmLabel.setEnabled(true);
			_pwdPFld.setEnabled(true);
			_confirmPFld.setEnabled(true);
			this._interactBox.setEnabled(false);
			this._interactBox.setSelected(false);
			setModified(true);
			// Fields are cleared only on a switch away from local system; clicking the already
			// selected named account button keeps whatever was typed.
			if (_isLocalAccount) {
				_passwordChanged = true;
				_pwdPFld.setText("");
				_confirmPFld.setText("");
			}
			_isLocalAccount = false;
		} else if (obj == _interactBox) {
			// user changed the interact checkbox, so actions should be enabled
			setModified(true);
		}

	}

	/**
	 * Called in response to a DocumentEvent received for a JTextComponent's
	 * Document object (for which this object is registered as a
	 * DocumentListener).
	 */
	public void changedUpdate(DocumentEvent e) {

		// Any edit to either password field, including the clearing done by this class itself,
		// marks the password as changed.
		setModified(true);
		_passwordChanged = true;

	}

	/**
	 * Called in response to a DocumentEvent received for a JTextComponent's
	 * Document object (for which this object is registered as a
	 * DocumentListener).
	 */
	public void insertUpdate(DocumentEvent e) {

		changedUpdate(e);

	}

	/**
	 * Called in response to a DocumentEvent received for a JTextComponent's
	 * Document object (for which this object is registered as a
	 * DocumentListener).
	 */
	public void removeUpdate(DocumentEvent e) {

		changedUpdate(e);

	}

	/**
	 * Called by SQL Central when the OK button is pressed on the enclosing
	 * dialog/property sheet GUI. Returns false to keep the dialog open when
	 * validation of component values fails.
	 */
	public boolean onOk() {

		if (isModified()) {

			if (_localRBtn.isSelected()) {
				_service.setAccount(ServiceBO.LOCAL_SYSTEM);
				_service.setPassword("");
			} else {
				String pwd = new String(_pwdPFld.getPassword());
				String cpwd = new String(_confirmPFld.getPassword());
				// A mismatch keeps the dialog open and leaves the service unchanged.
				if (!pwd.equals(cpwd)) {
					_pSupport.showError(_dialogSupport.getJDialog(), _pSupport
							.getString("ERR_SERVICE_PWD_NOT_CONFIRMED"));
					return false;
				} else if (!ServiceUtils.userHasLogonPrivilege((String) _otherChoice.getSelectedItem())) {
					if (_pSupport.YES_BUTTON_CLICKED == _pSupport.showQuestion(_dialogSupport
							.getJDialog(), _pSupport.getString("MSG_SERVICE_SHOULD_GRANT"))) {
						if (!ServiceUtils.grantLogonPrivilege((String) _otherChoice.getSelectedItem())) {
							_pSupport.showError(_dialogSupport.getJDialog(), _pSupport
									.getString("ERR_SERVICE_PROBLEM_GRANTING"));
							return false;
						}
					} else {
						_pSupport.showInfo(_dialogSupport.getJDialog(), _pSupport
								.getString("MSG_SERVICE_CHECK_GRANT"));
					}
				}
				_service.setAccount((String) _otherChoice.getSelectedItem());
				// When the password was never touched, null is passed instead of the text, so the
				// service can tell "keep the existing password" apart from an empty password.
				if (_passwordChanged) {
					_service.setPassword(pwd);
				} else {
					_service.setPassword(null);
				}
				_passwordChanged = false;
			}
			_service.setInteract(_interactBox.isSelected());
		}

		return true;

	}

	/**
	 * Removes the event listeners from the GUI components and drops the
	 * references held by this page.
	 */
	public void releaseResources() {

		_localRBtn.removeActionListener(this);
		_otherRBtn.removeActionListener(this);
		_interactBox.removeActionListener(this);
		_pwdPFld.getDocument().removeDocumentListener(this);
		_confirmPFld.getDocument().removeDocumentListener(this);
		_otherChoice.removeItemListener(this);

		_localRBtn = null;
		_otherRBtn = null;
		_otherChoice = null;
		_pwdPFld = null;
		_confirmPFld = null;
		_interactBox = null;

		_service = null;
		_provider = null;
		_pSupport = null;

	}

}
