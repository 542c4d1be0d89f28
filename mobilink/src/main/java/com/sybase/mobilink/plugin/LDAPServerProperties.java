/*
 * Shows a modal, resizable properties dialog for one LDAP server and writes the user's edits back
 * to it. showDialog builds the dialog support and installs the outer controller. The constructor
 * opens an edit session with beginModify, and the single General page fills its fields from the
 * LDAPServer. On OK, the page's verify checks the input and its deploy copies field values into
 * the server through setters. The outer deploy then commits with doModify, while cancel discards
 * the session with cancelModify. Both levels share the outer _serverBO and _server fields, and the
 * page reads them while it is being built.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.LDAPServer;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class LDAPServerProperties extends SQLAnyBasePropertiesDialogController {

    /**
     * Creates the dialog support, attaches a new controller for the given business object, and
     * sets the title by formatting the object's display name into a localized pattern. It returns
     * whatever render() reports.
     */
    static boolean showDialog(final Window owner, final LDAPServerBO ldapServerBO) {
        final SCDialogSupport dlgSupport = Support.createDialogSupport(owner);
        dlgSupport.setDialogController(new LDAPServerProperties(dlgSupport, ldapServerBO));
        dlgSupport.setTitle(MessageText.format(Support.getString("LDAP_SERVER_PROP_WINT"), new Object[] { ldapServerBO
                .getDisplayName() }));

        dlgSupport.setResizable(true);
        dlgSupport.setStandardButtons(true);

        dlgSupport.setModal(true);

        return dlgSupport.render();
    }

    // //////////////////////////////////////////////////////////////////////
    // Members
    // //////////////////////////////////////////////////////////////////////

    private LDAPServerBO _serverBO;
    /**
     * Holds the server whose properties the page reads in _init and writes in deploy. Every write
     * happens between beginModify in the constructor and doModify or cancelModify.
     */
    private LDAPServer _server;

    // //////////////////////////////////////////////////////////////////////
    // Constructor
    // //////////////////////////////////////////////////////////////////////

    private LDAPServerProperties(final SCDialogSupport dlgSupport, final LDAPServerBO ldapServerBO) {
        // The one-slot page array is filled just below. _serverBO and _server must be assigned
        // before the page is created, because the page constructor reads the large image, name and
        // id from them.
        super(dlgSupport, new SCPageController[1]);

        _serverBO = ldapServerBO;
        _server = ldapServerBO.getLDAPServer();

        _pageControllers[0] = new LDAPServerPropGeneralPage(dlgSupport);

        // Opens the edit session that deploy ends with doModify and cancel ends with cancelModify.
        _server.beginModify();
    }

    // //////////////////////////////////////////////////////////////////////
    // Overriden methods
    // //////////////////////////////////////////////////////////////////////

    public boolean deploy() {
        try {
            // redisplay is called only when doModify returns true. A false result still counts as
            // success, and the dialog is marked unmodified.
            if (_server.doModify()) {
                _serverBO.redisplay();
            }
            clearModified();
            return true;

        } catch (MLException ex) {
            // If the commit fails, an error is shown and false is returned, so the modified state
            // is left as it was.
            Support.showMLException(getJDialog(), ex, Support.getString("LDAP_SERVER_ERRM_MODIFY_FAILED"));
            return false;
        }
    }

    public boolean cancel() {
        // Throws away the values the page setters put on the server since beginModify. The method
        // always returns true.
        _server.cancelModify();
        return true;
    }

    public void releaseResources() {
        // Drops the references to the business object and the server before the base class
        // releases its pages.
        _serverBO = null;
        _server = null;

        super.releaseResources();
    }

    // //////////////////////////////////////////////////////////////////////
    // General page
    // //////////////////////////////////////////////////////////////////////

    private class LDAPServerPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener,
            ItemListener, ActionListener, ChangeListener {

        private SQLAnyLabel _idTextLabel;

        private SQLAnyLabel _idLabel;

        private SybCheckBox _useTLSCheckBox;

        private SybCheckBox _passwdCheckBox;

        private SQLAnyTextField _srchUrlTextField;

        private SQLAnyTextField _distinguishedNameTextField;

        private SQLAnyTextField _trustedCertTextField;

        private SQLAnyPasswordField _passwordTextField;

        private SQLAnyTextField _authUrlTextField;

        private SQLAnyIntegerSpinner _connRetriesSpinner;

        private SQLAnyIntegerSpinner _connTimeoutSpinner;

        private SybButton _browseButton;

        /**
         * True when the trusted certificate file was read without error. When it is false, the
         * field is disabled and both verify and deploy skip the certificate.
         */
        private boolean _trustedCertSet;

        /**
         * The certificate path read at load time. verify and deploy compare the current text with
         * it to detect a change.
         */
        private String _initialTrustedCert;

        /**
         * Set by any edit to the password field or any toggle of the password checkbox. deploy
         * changes the stored password only when this is true, so an untouched dialog keeps the
         * existing password even though the field starts blank.
         */
        private boolean _isPasswordModified;

        private LDAPServerPropGeneralPage(final SCDialogSupport dlgSupport) {
            super(dlgSupport, Support.getString("TABP_GENERAL"));

            // Zero insets for the certificate sub-panel, so its cells' own insets are not added on
            // top of outer padding.
            final Insets sectionInsets = new Insets(0, 0, 0, 0);

            SQLAnyLabel label;
            // Counts the header rows. Tracing the adds: icon and name use row 0, separator row 1,
            // type row 2, id row 3, separator row 4. Later sections use fixed rows from 10 up, and
            // GridBagLayout collapses the unused rows in between.
            int row = 0;

            label = new SQLAnyLabel(_serverBO.getLargeImage());
            _panel.add(label, 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(_server.getName());
            // A grid width of 0 is GridBagConstraints.REMAINDER, so the name label spans the rest
            // of the row.
            _panel.add(label, 1, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, row++, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _panel.add(label, 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LABL_LDAP_SERVER"));
            _panel.add(label, 1, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _idTextLabel = new SQLAnyLabel(Support.getString("LABC_ID"));
            _idLabel = new SQLAnyLabel(String.valueOf(_server.getId()));
            _panel.add(_idTextLabel, 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_idLabel, 1, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, row++, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_SEARCH_URL"));
            _panel.add(label, 0, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _srchUrlTextField = new SQLAnyTextField(40);
            _panel.add(_srchUrlTextField, 1, 10, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_srchUrlTextField);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_DISTINGUISHED_NAME"));
            _panel.add(label, 0, 11, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _distinguishedNameTextField = new SQLAnyTextField(40);
            _panel.add(_distinguishedNameTextField, 1, 11, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_distinguishedNameTextField);

            _passwdCheckBox = new SybCheckBox(Support.getString("LDAP_SERVER_CHKC_PASSWORD"));
            _panel.add(_passwdCheckBox, 0, 12, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _passwordTextField = new SQLAnyPasswordField();
            _panel.add(_passwordTextField, 1, 12, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 13, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_AUTH_URL"));
            _panel.add(label, 0, 20, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _authUrlTextField = new SQLAnyTextField(40);
            _panel.add(_authUrlTextField, 1, 20, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_authUrlTextField);

            _useTLSCheckBox = new SybCheckBox(Support.getString("LDAP_SERVER_CHKB_USE_TLS"));
            _panel.add(_useTLSCheckBox, 0, 21, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_CONN_TIMEOUT"));
            _panel.add(label, 0, 22, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _connTimeoutSpinner = new SQLAnyIntegerSpinner(0, 0, Integer.MAX_VALUE);
            _panel.add(_connTimeoutSpinner, 1, 22, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_connTimeoutSpinner);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LABL_SECONDS"));
            _panel.add(label, 2, 22, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_CONN_RETRIES"));
            _panel.add(label, 0, 23, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _connRetriesSpinner = new SQLAnyIntegerSpinner(0, 0, Integer.MAX_VALUE);
            _panel.add(_connRetriesSpinner, 1, 23, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_connRetriesSpinner);

            _panel.add(new JSeparator(), 0, 24, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            final SQLAnyGridBagPanel subPanel = new SQLAnyGridBagPanel();

            label = new SQLAnyLabel(Support.getString("LDAP_SERVER_LBCM_TRUSTED_CERT_FILE"));
            subPanel.add(label, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _trustedCertTextField = new SQLAnyTextField();
            subPanel.add(_trustedCertTextField, 1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_trustedCertTextField);

            _browseButton = new SybButton(Support.getString("LDAP_SERVER_BTTE_BROWSE"));
            subPanel.add(_browseButton, 2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // The sub-panel spans the full width with weightx 1, so the certificate text field,
            // which has the only horizontal weight inside it, stretches when the dialog is
            // resized.
            _panel.add(subPanel, 0, 31, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    sectionInsets, 0, 0);

            // Glue in row 100 with both weights at 1 takes up the extra space, which keeps the
            // fields at the top of a resized dialog.
            _panel.add(Box.createGlue(), 0, 100, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // _init fills every field before it attaches listeners, so loading values does not
            // mark the page modified.
            _init();
        }

        private void _init() {
            final Database database = _server.getDatabase();
            
            // General
            _srchUrlTextField.setText(_server.getSearchUrl());

            _authUrlTextField.setText(_server.getAuthUrl());
            
            _useTLSCheckBox.setSelected(_server.getUseTLS());
            
            final String accessDNPwd = _server.getAccessDnPwd();
    		// The checkbox only shows whether a password exists. The stored password is never
    		// copied into the password field.
    		_passwdCheckBox.setSelected(accessDNPwd != null);
            _distinguishedNameTextField.setText(_server.getAccessDn());
            
            _connRetriesSpinner.setValue(_server.getRetries());
            _connTimeoutSpinner.setValue(_server.getTimeout());

            // Assumes the certificate read succeeds; the catch below resets this flag if it
            // throws.
            _trustedCertSet = true;

            try {
                // The trusted certificate is read through a static call on the server's database
                // rather than from the server object itself.
                _initialTrustedCert = LDAPServer.getTrustedCertFile(database);
                _trustedCertTextField.setText(_initialTrustedCert);

            } catch (MLException ex) {
                Support.showMLException(getJDialog(), ex, Support.getString("LDAP_SERVER_ERRM_CANT_GET_TRUSTED_CERT"));

                // Disables the field after a failed read, so the user cannot edit a value that
                // would never be saved.
                _trustedCertTextField.setEnabled(false);
                _trustedCertSet = false;
            }

            // Listeners
            _passwdCheckBox.addItemListener(this);
            _browseButton.addActionListener(this);
            _useTLSCheckBox.addItemListener(this);
            _passwdCheckBox.addItemListener(this);

            _srchUrlTextField.getDocument().addDocumentListener(this);
            _distinguishedNameTextField.getDocument().addDocumentListener(this);
            _trustedCertTextField.getDocument().addDocumentListener(this);
            _passwordTextField.getDocument().addDocumentListener(this);
            _authUrlTextField.getDocument().addDocumentListener(this);

            _connRetriesSpinner.addChangeListener(this);
            // Each spinner gets a change listener and also a listener on its editor's text
            // document. Typing a number therefore marks the page modified even before the spinner
            // commits the value.
            _connRetriesSpinner.getTextField().getDocument().addDocumentListener(this);
            _connTimeoutSpinner.addChangeListener(this);
            _connTimeoutSpinner.getTextField().getDocument().addDocumentListener(this);
        }

        public void enableComponents() {
            // The password field can be edited only while the password checkbox is ticked.
            // itemStateChanged calls this after each toggle.
            _passwordTextField.setEnabled(_passwdCheckBox.isSelected());
        }

        public boolean verify() {
            // The confirmation prompt appears only when a non-empty initial path existed and the
            // text now differs from it. Answering No puts the initial path back and fails
            // verification, which keeps the dialog open.
            if (_trustedCertSet) {
                final String trustedCert = _trustedCertTextField.getText();
                if ((_initialTrustedCert != null) && !_initialTrustedCert.isEmpty()
                        && (!trustedCert.equals(_initialTrustedCert))) {

                    if (SybOptionPane.showConfirmDialog(getJDialog(), Support.getString("LDAP_SERVER_QUES_MODIFY_TRUSTED_CERT"), getJDialog().getTitle(),
                            JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                        _trustedCertTextField.setText(_initialTrustedCert);

                        return false;
                    }
                }
            }
            
            // URLs are checked after trimming, so "   " counts as missing. The auth URL is checked
            // first, so when both are blank only its error is shown.
            if (_authUrlTextField.getText().trim().isEmpty()) {
            	Support.showError(getJDialog(), Support.getString("LDAP_SERVER_ERRM_NO_AUTH_URL"));
            	return false;
            }
            
            if (_srchUrlTextField.getText().trim().isEmpty()) {
            	Support.showError(getJDialog(), Support.getString("LDAP_SERVER_ERRM_NO_SEARCH_URL"));
            	return false;
            }
            
            return true;
        }
        
        public boolean deploy() {
        	// Copies each field into the server through its setters. doModify in the outer deploy
        	// commits them.
        	_server.setSearchUrl(_srchUrlTextField.getText());

            _server.setAccessDn(_distinguishedNameTextField.getText());
            // Three cases: if the password was never touched, the stored value is left alone. If
            // the checkbox is ticked, the field's text becomes the password. If it is unticked,
            // null is stored, which is the same null that _init checks for.
            if (_isPasswordModified) {
                if (_passwdCheckBox.isSelected()) {
                	_server.setAccessDnPwd(_passwordTextField.getPasswordString());
                } else {
                	_server.setAccessDnPwd(null);
                }
            }
            
            _server.setAuthUrl(_authUrlTextField.getText());
            _server.setUseTLS(_useTLSCheckBox.isSelected());
            _server.setTimeout(_connTimeoutSpinner.getIntValue());
            _server.setRetries(_connRetriesSpinner.getIntValue());            
            
            // The certificate path is saved directly on the database through a static call,
            // outside the server's modify session, and only when the text differs from the loaded
            // value.
            if (_trustedCertSet) {
                final String trustedCert = _trustedCertTextField.getText();
                if (!(trustedCert.equals(_initialTrustedCert))) {
                	if (!(trustedCert.equals(_initialTrustedCert))) {
	                    try {
	                    	LDAPServer.setTrustedCertFile(_server.getDatabase(), _trustedCertTextField.getText());
	                    } catch (MLException ex) {
	                        // A failure here is reported, but deploy still returns true, so the
	                        // other property changes go ahead.
	                        Support.showMLException(getJDialog(), ex, Support.getString("LDAP_SERVER_ERRM_CANT_UPDATE_TRUSTED_CERT"));
	                    }
                	}
                }
            }
            
            return true;
        }

        public void showHelp() {
            // Opens the help topic for this page through the dialog support.
            Support.showHelpIndex("HELP_ML_LDAP_SERVER_PROP_GENERAL",_dialogSupport);
        }

        public void releaseResources() {
            // Removes the same listeners _init added, including the second registration on the
            // password checkbox, and then clears the component references.
            _passwdCheckBox.removeItemListener(this);
            _browseButton.removeActionListener(this);
            _useTLSCheckBox.removeItemListener(this);
            _passwdCheckBox.removeItemListener(this);
            _srchUrlTextField.getDocument().removeDocumentListener(this);
            _distinguishedNameTextField.getDocument().removeDocumentListener(this);
            _trustedCertTextField.getDocument().removeDocumentListener(this);
            _passwordTextField.getDocument().removeDocumentListener(this);
            _authUrlTextField.getDocument().removeDocumentListener(this);
            _connRetriesSpinner.removeChangeListener(this);
            _connRetriesSpinner.getTextField().getDocument().removeDocumentListener(this);
            _connTimeoutSpinner.removeChangeListener(this);
            _connTimeoutSpinner.getTextField().getDocument().removeDocumentListener(this);

            _idTextLabel = null;
            _idLabel = null;
            _useTLSCheckBox = null;
            _passwdCheckBox = null;
            _srchUrlTextField = null;
            _distinguishedNameTextField = null;
            _trustedCertTextField = null;
            _passwordTextField = null;
            _authUrlTextField = null;
            _connRetriesSpinner = null;
            _connTimeoutSpinner = null;
            _browseButton = null;
            _initialTrustedCert = null;

            super.releaseResources();
        }

        private void _handleDocumentEvent(final DocumentEvent e) {
            // The password document is compared by identity, so _isPasswordModified is set only by
            // edits to the password field. Every other document still marks the page modified.
            if (e.getDocument() == _passwordTextField.getDocument()) {
                _isPasswordModified = true;
            }

            setModified(true);
        }

        public void changedUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        public void insertUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        public void removeUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        public void itemStateChanged(final ItemEvent e) {
            // Toggling the password checkbox counts as a password change. Unticking it then makes
            // deploy store null even if the password text was never edited.
            if (e.getSource() == _passwdCheckBox) {
                _isPasswordModified = true;
            }

            setModified(true);
            enableComponents();
        }

        public void actionPerformed(final ActionEvent e) {

            // Offers only certificate-style extensions under a single localized filter, which is
            // selected by default through index 0.
            final String[] extensions = { "crt", "cer", "pem", "der", "key" };
            final SybFileFilter certFilter = new SybFileFilter(extensions, Support.getString("LDAP_SERVER_CMBO_CERTIFICATES"));
            final SybFileFilter [] filters = {certFilter};
            final SybFileChooser fc = new SybFileChooser(17);
            
            fc.setFilters(filters, 0);
            
            // The current field text becomes the chooser's starting file. A relative or empty path
            // is resolved against the working directory with getAbsoluteFile.
            final String certFilePath = Fortify.cleanse(_trustedCertTextField.getText());
            File certFile = new File(certFilePath);
            
            if (!certFile.isAbsolute()) {
                certFile = certFile.getAbsoluteFile();
            }
            
            // Only an approved selection replaces the field text. The resulting document event
            // marks the page modified and lets deploy save the new path.
            if (fc.showDialog(getJDialog(), null, certFile)) {
                File f = fc.getSelectedFile();
                _trustedCertTextField.setText(f.toString());
            }            	
        }

        public void stateChanged(final ChangeEvent e) {
            // Fires when a spinner's committed value changes, which covers arrow-button clicks
            // that produce no text edit.
            setModified(true);
        }
    }
}
