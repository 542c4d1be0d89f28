/*
 * Runs the wizard page where the user picks the account a service runs under: the local system
 * account, or a listed user with a password typed twice. The controller takes its widgets from the
 * panel, which must be a ServiceWizPage4GO. It listens to both radio buttons to switch the user
 * list and the password rows on or off. On Next it checks the input and may ask whether to grant a
 * logon privilege. It then writes the account and password into the shared Service, and
 * ServiceWizPage5 and ServiceWizPage6 read the results through the getters.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

class ServiceWizPage4 extends DefaultSCPageController implements ActionListener, MLResourceConstants {

    public ServiceWizPage4(SCDialogSupport dialog, JPanel panel, ProviderSupport ps, Service service) {
        super(dialog, panel, ps.getString("MSG_SERVICE_WIZ_PAGE4")); //$NON-NLS-1$

        _service = service;
        _ps = ps;
        
        // The cast throws ClassCastException if the panel is any other type.
        ServiceWizPage4GO go = (ServiceWizPage4GO) panel;
        _localRBtn = go.localRBtn;
        _otherRBtn = go.otherRBtn;
        _otherChoice = go.otherComboBox;
        _pwdPFld = go.pwdPFld;
        _confirmPFld = go.confirmPFld;
        _pwdLabel = go.pwdLabel;
        _confirmLabel = go.confirmLabel;

        _localRBtn.addActionListener(this);
        _otherRBtn.addActionListener(this);

        dialog.setEnabledStandardButtons(50);
    }

    /**
     * Each button toggles the same five controls together. The user list and both password rows
     * are therefore usable only while the other-account button is chosen.
     */
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        if (src == _localRBtn) {  //local system account
            _otherChoice.setEnabled(false);
            _pwdLabel.setEnabled(false);
            _confirmLabel.setEnabled(false);
            _pwdPFld.setEnabled(false);
            _confirmPFld.setEnabled(false);
        } else if (src == _otherRBtn) {  // other account
            _otherChoice.setEnabled(true);
            _pwdLabel.setEnabled(true);
            _confirmLabel.setEnabled(true);
            _pwdPFld.setEnabled(true);
            _confirmPFld.setEnabled(true);
        }   
    }

    /**
     * Starts with the local account selected and the dependent controls disabled, matching what
     * actionPerformed does for that button. When getUsersList returns null, the combo box is left
     * with no entries.
     */
    public void onInitDialog() {
        _localRBtn.setSelected(true);
        _otherChoice.setEnabled(false);
        _pwdLabel.setEnabled(false);
        _confirmLabel.setEnabled(false);
        _pwdPFld.setEnabled(false);
        _confirmPFld.setEnabled(false);
        Vector list = ServiceUtils.getUsersList();
        if (null != list) {
            for (int i=0; i < list.size(); i++)
                _otherChoice.addItem(list.elementAt(i));
        }
    }

    public boolean onSetActive() {
        return true;
    }	

    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_SERVICE_ACC", super._dialogSupport);
    }

    public int onWizardNext() {        
        // The password and the selected user are read before the branch. In the local case the
        // account is then replaced by LOCAL_SYSTEM, while the password stays whatever the password
        // field holds.
        _password = new String(_pwdPFld.getPassword());
        _account = (String)_otherChoice.getSelectedItem();
        if (_localRBtn.isSelected()) {    
            _isLocal = true;
            _account = ServiceBO.LOCAL_SYSTEM;
        } else { //input the account and password
            String password = new String(_pwdPFld.getPassword());
            String confPassword = new String(_confirmPFld.getPassword());
            _isLocal = false;

            // checking input data
            if (!password.equals(confPassword)) {
                _ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SERVICE_PWD_NOT_CONFIRMED"));
                return -1;
            }            
            //check the privilege and user
            if (!ServiceUtils.userHasLogonPrivilege(_account)) {                
                int op = _ps.showQuestion(_dialogSupport.getJDialog(), _ps.getString("MSG_SERVICE_SHOULD_GRANT")); //$NON-NLS-1$
                if (op == _ps.YES_BUTTON_CLICKED)
                    _shouldGrant = true;
                else {
                    _ps.showInfo(_dialogSupport.getJDialog(), _ps.getString("MSG_SERVICE_CHECK_GRANT"));
                    _shouldGrant = false;
                }
            }
        }

        // Both values reach the Service only on the success path, and the method then returns 0.
        _service.setPassword(_password);
        _service.setAccount(_account);

        return 0;
    }

    public String getAccount() {
        return _account;
    }

    public String getPassword() {
        return _password;
    }

    public boolean getShouldGrant() {
        return _shouldGrant;
    }
    
    public boolean isLocal() {
        return _isLocal;
    }    

    //releasing all the variables
    public void releaseResources() { 
        _localRBtn.removeActionListener(this);
        _otherRBtn.removeActionListener(this);            
        _ps = null;
        _service = null;
        _localRBtn = null;
        _otherRBtn = null;
        _otherChoice = null;
        _pwdPFld = null;
        _confirmPFld = null;
        _pwdLabel = null;
        _confirmLabel = null;
        super.releaseResources();
    }
    
    private ProviderSupport _ps;
    private Service _service;

    private String _password;
    private String _account;
    /**
     * Set only when the privilege check runs, and read through getShouldGrant.
     */
    private boolean _shouldGrant;
    /**
     * False until onWizardNext runs, which ServiceWizPage5 relies on when it calls isLocal.
     */
    private boolean _isLocal;

    private JRadioButton _localRBtn;
    private JRadioButton _otherRBtn;
    private JComboBox _otherChoice;
    private JPasswordField _pwdPFld;
    private JPasswordField _confirmPFld;
    private JLabel _pwdLabel;
    private JLabel _confirmLabel;

}
