/*
 * Drives a four-page wizard that gathers the settings for a new LDAP server and then creates it.
 * Each page's verify copies its trimmed control values into the wizard's own fields, and deploy
 * then builds an LDAPServer from those fields. Deploy creates the server, adds a BO for it to the
 * server set, and afterwards sets the database's trusted certificate file if the authentication
 * page recorded a new one. showDialog builds the controller and returns false without showing
 * anything if construction throws.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.LDAPServer;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.AbstractLDAPServerWizard;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.util.SybOptionPane;

import java.awt.Window;

import javax.swing.JOptionPane;


class MlLDAPServerWizard extends AbstractLDAPServerWizard {

    // -----------------------------------
    // Variables for actually creating the LDAP server
    // -----------------------------------

    private Database           _database;
    /**
     * Set that receives the new server's BO; the name page also checks it for name clashes.
     */
    private LDAPServerSetBO    _serverSetBO;

    // -----------------------------------
    // 1. LDAP Name:
    // -----------------------------------
    private String             _ldapName;

    // -----------------------------------
    // 2. Authentication URL:
    // -----------------------------------
    private String             _authenticationURL;
    /**
     * TLS flag taken from the encryption type chosen on the authentication page.
     */
    private boolean            _startTLS;
    /**
     * Non-null only when the authentication page decided the database's trusted certificate file
     * should change; deploy applies it.
     */
    private String             _newTrustedCertFile;
    // -----------------------------------
    // 3. Search URL:
    // -----------------------------------
    private String             _searchURL;
    private String             _accessAcct;
    /**
     * Null when the search page's password box is unchecked.
     */
    private String             _accessAcctPwd;

    // -----------------------------------
    // 4. Timeout:
    // -----------------------------------
    private int                _connectionTimeout;
    /**
     * Timeout and retries, copied from the timeout page's spinners.
     */
    private int                _connectionRetries;

    // -----------------------------------
    // PERFORM THE WIZARD
    // -----------------------------------
    public static boolean showDialog(Window owner,
            Database database, LDAPServerSetBO serverSetBO) {
        // Any exception while building the wizard, such as reading the trusted certificate file in
        // a page constructor, makes this return false without showing the dialog.
        SCDialogSupport dialogSupport = SQLAnySupport
                .createDialogSupport(owner);
        int style = 0;
        try {
            dialogSupport
                    .setDialogController(new MlLDAPServerWizard(dialogSupport,
                            database, serverSetBO));
        }
        catch (Exception e) {
            return false;
        }

        return AbstractLDAPServerWizard.showDialog(dialogSupport);
    }

    // -----------------------------------
    // INITIALIZE THE WIZARD
    // -----------------------------------
    protected MlLDAPServerWizard(SCDialogSupport dialogSupport, Database database, LDAPServerSetBO serverSetBO)
            throws Exception {
        // Declares four pages, matching the four slots filled by addPages. The fields are assigned
        // before addPages because the authentication page constructor reads _database.
        super(dialogSupport,4);
        _database = database;
        _serverSetBO = serverSetBO;
        addPages(dialogSupport);
    }

    // -----------------------------------
    // CREATE ALL PANES FOR THE WIZARD
    // -----------------------------------
    protected void addPages(SCDialogSupport dialogSupport) throws Exception {
        _pageControllers[0] = new MlNamePage(dialogSupport);
        _pageControllers[1] = new MlAuthenticationURLPage(dialogSupport);
        _pageControllers[2] = new MlSearchURLPage(dialogSupport);
        _pageControllers[3] = new MlTimeoutPage(dialogSupport);
    }

    // -----------------------------------
    // CREATE THE LDAP SERVER AND ITS LDAPSERVERBO
    // -----------------------------------
    public boolean deploy() {
        // The server is created before the trusted certificate is set, so a failure in creation
        // skips the certificate step entirely. If only the certificate step fails, false is
        // returned even though the server has already been created and added to the set.
        LDAPServer newLDAPServer = new LDAPServer(_database);

        newLDAPServer.setName(_ldapName);
        newLDAPServer.setSearchUrl(_searchURL);
        newLDAPServer.setAccessDn(_accessAcct);
        newLDAPServer.setAccessDnPwd(_accessAcctPwd);
        newLDAPServer.setSearchUrl(_searchURL);
        newLDAPServer.setAuthUrl(_authenticationURL);
        newLDAPServer.setRetries(_connectionRetries);
        newLDAPServer.setTimeout(_connectionTimeout);
        newLDAPServer.setUseTLS(_startTLS);

        try {
            newLDAPServer.create();
            LDAPServerBO newLDAPServerBO = new LDAPServerBO(_serverSetBO,
                    newLDAPServer);
            _serverSetBO.addItem(newLDAPServerBO, true);
        }
        catch (MLException e) {
            Support.showMLException(getJDialog(), e, Support
                    .getString("LDAP_ERRM_COULD_NOT_CREATE_SERVER"));
            return false;
        }

        try {
            // The trusted certificate file is set for the whole database through a static call,
            // not for this one server.
            if (_newTrustedCertFile != null) {
                LDAPServer.setTrustedCertFile(_database,_newTrustedCertFile);
            }
            return true;
        }
        catch (MLException e) {
            Support.showMLException(getJDialog(), e, Support
                    .getString("LDAP_ERRM_COULD_NOT_SET_TRUSTED_CERT"));
            return false;
        }

    }

    // -----------------------------------
    // 1. LDAP Name Page
    //    This page sets the LDAP Name
    // -----------------------------------
    protected class MlNamePage extends AbstractLDAPServerWizard.NamePage {
        
        protected MlNamePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("LDAPSERVER_WIZ_WIZD_NAME "));
        }

        /**
         * Rejects a trimmed name that already names an item in the server set: it shows an error,
         * returns focus to the field and stays on the page. A lookup failure is shown and also
         * keeps the user on the page.
         */
        public boolean verify() {

            _ldapName = _nameTextField.getText().trim();

            try {
                Object server = _serverSetBO.getItem(_ldapName);
                if (server != null) {
                    Support.showError(getJDialog(), Support
                            .getString("LDAP_ERRM_NAME_NOT_UNIQUE"));
                    _nameTextField.requestFocusInWindow();
                }
                else
                    return true;
            }
            catch (SQLAnyException sqlAnyE) {
                Support.showSQLAnyException(sqlAnyE);
            }
            return false;
        }

		protected String getPageIntroText() {
			return Support.getString("LDAPSERVER_WIZ_SENT_INTRODUCTION ");
		}
    }

    // -----------------------------------
    // 2. Authentication URL Page
    // -----------------------------------
    protected class MlAuthenticationURLPage extends
            AbstractLDAPServerWizard.AuthenticationURLPage {

    	/**
    	 * Certificate file the database had when the wizard opened, and the last file value the
    	 * user accepted.
    	 */
    	private String _initTrustedCert;

    	private String _acceptedTrustedCert;

        protected MlAuthenticationURLPage(SCDialogSupport dialogSupport) throws Exception {
            super(dialogSupport,true,LDAPServer.getTrustedCertFile(_database));

            _initTrustedCert = LDAPServer.getTrustedCertFile(_database);
            _acceptedTrustedCert=_initTrustedCert;
        }
        protected String getTrustedCertText() {
    		return Support.getString("LDAPSERVER_WIZ_SENT_TRUSTED_CERT");
    	}
        /**
         * Decides whether the database's trusted certificate file must change. If "none" is chosen
         * or the file is the original one, nothing changes. If a non-empty certificate already
         * existed and the value differs from the last accepted one, the user is asked to confirm.
         * Otherwise the value is taken directly. For example, with original "a.pem" and entry
         * "b.pem", the user is asked; on Yes, b.pem is remembered, so pressing Next again with
         * b.pem does not ask a second time. On No, the field reverts and the page stays.
         */
        public boolean verify() {

        	String currentTrustedCert = _trustedCertificatesFileNameEditor.getFileName().trim();
        	if (_noneRadioButton.isSelected() || 
                    (_initTrustedCert!=null && _initTrustedCert.equals(currentTrustedCert))) {        	
        		_newTrustedCertFile=null;
        	}
        	else if (_initTrustedCert!=null && !_initTrustedCert.isEmpty() && 
        				(_acceptedTrustedCert==null || !_acceptedTrustedCert.equals(currentTrustedCert))) {

        		int r=SybOptionPane.showConfirmDialog(getJDialog(), 
            			Support.getString("LDAP_SERVER_QUES_MODIFY_TRUSTED_CERT"), 
            			this.getJDialog().getTitle(), JOptionPane.YES_NO_OPTION);
        		if (r==JOptionPane.NO_OPTION) {
        			_trustedCertificatesFileNameEditor.setFileName(_acceptedTrustedCert);
        			return false;
        		}
        		else {
        			_acceptedTrustedCert = currentTrustedCert;
        			_newTrustedCertFile=currentTrustedCert;
        		}
        	}
        	else
        		_newTrustedCertFile=currentTrustedCert;

            _authenticationURL = _authenticationURLTextField.getText().trim();
            _startTLS = _getEncryptionType().getStartTLS();

            // The base class verification still decides whether the page may advance.
            return super.verify();
        }

    }

    // -----------------------------------
    // 3. Search URL Page
    // -----------------------------------
    protected class MlSearchURLPage extends
            AbstractLDAPServerWizard.SearchURLPage {
        protected MlSearchURLPage(SCDialogSupport dialogSupport) throws Exception {
            super(dialogSupport);
        }

        public boolean verify() {

            _searchURL = _searchURLTextField.getText().trim();
            _accessAcct = _accessDNTextField.getText().trim();
            // A password is kept only when its checkbox is ticked; this page always accepts its
            // input.
            _accessAcctPwd = _hasPasswordCheckBox.isSelected() ? _passwordTextField
                    .getPasswordString()
                    : null;
            return true;
        }
    }

    // -----------------------------------
    // 4. Timeout Page
    // -----------------------------------
    protected class MlTimeoutPage extends AbstractLDAPServerWizard.TimeoutPage {
        protected MlTimeoutPage(SCDialogSupport dialogSupport) throws Exception {
            super(
            		dialogSupport,
					16777280, 
					 10, 
					 255, 
					3, 
					255, 
					false);
        }

        public boolean verify() {
            // The timeout spinner holds a long and is narrowed to int for LDAPServer.setTimeout.
            _connectionTimeout = (int) _connectionTimeoutSpinner.getLongValue();
            _connectionRetries = _connectionRetriesSpinner.getIntValue();
            return true;
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
