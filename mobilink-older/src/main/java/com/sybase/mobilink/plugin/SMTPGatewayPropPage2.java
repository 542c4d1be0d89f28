/*
 * Controls the server tab of the SMTP gateway properties dialog, binding the host, the
 * authentication checkbox, and the user and password fields to the gateway. Values are loaded
 * before the listeners are attached, so only later edits by the user set the modified flag. The
 * checkbox controls which widgets are enabled and what onOk saves. With authentication on, the
 * typed user and password are stored; with it off, any stored credentials are cleared to null.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SMTPGateway;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SMTPGatewayPropPage2 extends DefaultSCPageController implements DocumentListener, MLResourceConstants, ItemListener {

    private ProviderSupport _ps;
    private SMTPGateway _gateway;

    /**
     * Within this class it becomes false only through setModified; edits, the checkbox and changes
     * written by onOk all set it to true.
     */
    private boolean _isModified;

    private SQLAnyCheckBox _authCheckBox;
    private SQLAnyTextField _hostTextField;
    private SQLAnyLabel _userLabel;
    private SQLAnyTextField _userTextField;
    private SQLAnyLabel _passwordLabel;
    private SQLAnyPasswordField _passwordTextField;

    protected SMTPGatewayPropPage2(SCDialogSupport dp, JPanel panel, MLPlugin provider,
        SMTPGateway gateway) throws Exception {

        super(dp, panel, ProviderSupport.get(provider).getString("TABP_SERVER"));
        _gateway = gateway;
        _ps = ProviderSupport.get(provider);

        // setup component references...
        SMTPGatewayPropServerPageGO tp = (SMTPGatewayPropServerPageGO) panel;

        _authCheckBox = tp.authCheckBox;
        _authCheckBox.setSelected(_gateway.isAuthenticationRequired());

        _hostTextField = tp.hostTextField;
        _hostTextField.setText(_gateway.getServer());

        _userTextField = tp.userTextField;
        // onOk reads the user and password with the same "" argument used here, so a field left as
        // loaded compares equal and nothing is written.
        _userTextField.setText(_gateway.getUser(""));
        _userLabel = tp.userLabel;

        _passwordTextField = tp.passwordTextField;
        _passwordTextField.setText(_gateway.getPassword(""));
        _passwordLabel = tp.passwordLabel;

        // add listeners
        _authCheckBox.addItemListener(this);
        _hostTextField.getDocument().addDocumentListener(this);
        _userTextField.getDocument().addDocumentListener(this);
        _passwordTextField.getDocument().addDocumentListener(this);

        // set initial user/pass widget state
        updateAuthWidgets();

        // set standard buttons
        dp.setEnabledStandardButtons(15);
    }

    public void onInitDialog() {
    }

    public boolean isModified() {
        return _isModified;
    }

    public void setModified(boolean b) {
        _isModified = b;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_SMTPGW_SERVER", _dialogSupport);
    }

    /**
     * Always returns true, since nothing on this tab is validated. The host is saved whatever the
     * checkbox state, while the user and password depend on it.
     */
    public boolean onOk() {
        boolean result = true;

        // get values from widgets
        boolean isAuth = _authCheckBox.isSelected();
        String host = _hostTextField.getText();
        String user = _userTextField.getText();
        String password = _passwordTextField.getText();

        //
        // check for modification
        //
        
        // host
        if (!host.equals(_gateway.getServer())) {
            _gateway.setServer(host);
            _isModified = true;
        }
        
        // user
        if (isAuth) {
            if (!user.equals(_gateway.getUser(""))) {
                _gateway.setUser(user);
                _isModified = true;
            }

            if (!password.equals(_gateway.getPassword(""))) {
                _gateway.setPassword(password);
                _isModified = true;
            }

        } else {
            // no authentication: clear stored credentials
            if (_gateway.getUser(null) != null) {
                // Reached only when getUser(null) returned a non-null value, so an unset user
                // causes no write and does not set the modified flag.
                _gateway.setUser(null);
                _isModified = true;
            }

            if (_gateway.getPassword(null) != null) {
                _gateway.setPassword(null);
                _isModified = true;
            }
        }

        return result;
    }

    public void releaseResources() {
        // remove doc. listener
        _authCheckBox.removeItemListener(this);
        _authCheckBox = null;

        _hostTextField.getDocument().removeDocumentListener(this);
        _hostTextField = null;

        _userTextField.getDocument().removeDocumentListener(this);
        _userTextField = null;

        _passwordTextField.getDocument().removeDocumentListener(this);
        _passwordTextField = null;

        _userLabel = null;
        _passwordLabel = null;

        _ps = null;
        _gateway = null;

        super.releaseResources();
    }

    // listener for host, user and password fields
    public void changedUpdate(DocumentEvent e) {
        // Any edit to the host, user or password marks the page modified, even if the text ends up
        // at its loaded value; onOk still writes only real differences.
        _isModified = true;
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    // listener for required auth. checkbox
    public void itemStateChanged(ItemEvent e) {
        // Updates the widget states first, then marks the page modified; checking and unchecking
        // both count as a change.
        updateAuthWidgets();
        _isModified = true;
    }

    // enable the user/password widgets only when authentication is required
    private void updateAuthWidgets() {
        // Labels and fields are toggled together. Disabled fields keep their text, but onOk
        // ignores that text while authentication is off.
        boolean isAuth = _authCheckBox.isSelected();
        _userLabel.setEnabled(isAuth);
        _userTextField.setEnabled(isAuth);
        _passwordLabel.setEnabled(isAuth);
        _passwordTextField.setEnabled(isAuth);
    }

}
