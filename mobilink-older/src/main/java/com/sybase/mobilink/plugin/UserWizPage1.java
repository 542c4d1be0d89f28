package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.User;
import com.sybase.mobilink.UserSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import javax.swing.JFrame;

/**
 * The UserWizPage1 class is a default controller that manages a GridBagPanel
 * for entering the user name and password during the Add User wizard.
 */
class UserWizPage1 extends DefaultSCPageController implements ActionListener, MLResourceConstants
{

    // fields
    private JTextField _userFld;    
    /**
     * Only one of the two radio buttons can be selected, because the panel puts both in one
     * ButtonGroup.
     */
    private JRadioButton _noPwdRBtn;    
    private JRadioButton _pwdRBtn;
    private JPasswordField _pwdPFld;
    private JLabel _confirmLabel; 
    private JPasswordField _confirmPFld;
    private User _user;
    private UserSet _userSet;
    private ProviderSupport _ps;
    /**
     * Starts false, matching the initially selected no-password button, and is changed only by
     * actionPerformed. onWizardFinish and UserWizard read it to decide whether a password is
     * checked and stored.
     */
    private boolean _hasPassword;
    
    protected UserWizPage1(SCDialogSupport dialogSupport,
                            JPanel panel,
                            ProviderSupport providerSupport,
                            User user)
    {
        super(dialogSupport, panel, providerSupport.getString("MSG_USER_WIZ_PAGE1"));

        _user = user;
        _ps = providerSupport;
        // The cast ties this controller to UserWizPage1GO. Any other panel type throws
        // ClassCastException here.
        UserWizPage1GO groPanel = (UserWizPage1GO)panel;
        _userFld = groPanel.userFld;
        _noPwdRBtn = groPanel.noPwdRBtn;
        _pwdRBtn = groPanel.pwdRBtn;
        _pwdPFld = groPanel.pwdPFld;
        _confirmLabel = groPanel.confirmLabel;
        _confirmPFld = groPanel.confirmPFld;
        
        // Registered here and removed in releaseResources, so the page stops receiving events once
        // it is released.
        _noPwdRBtn.addActionListener(this);
        _pwdRBtn.addActionListener(this);

        //make sure we show empty strings by default.
        _pwdPFld.setText(new String());
        _confirmPFld.setText(new String());
        
        //set the initial states
        _noPwdRBtn.setSelected(true);
        // The page opens with "no password" selected, so the password fields start disabled to
        // match.
        _pwdPFld.setEnabled(false);
        _confirmLabel.setEnabled(false);
        _confirmPFld.setEnabled(false);
    }

    public void onHelp()
    {
        _ps.showHelpIndex("MLH_WIZ_USER_NAME",
            super._dialogSupport);
    }
    
    /**
     * Checks that the entered user name is unique and, if a password is
     * used, that it matches its confirmation. Otherwise an error dialog
     * is displayed.
     * @return true if the entries are valid
     */        
    public boolean onWizardFinish()
    {
        // Stays false unless every check passes. An empty name returns false without showing any
        // dialog.
        boolean okToFinish = false;
        String name = getUserName();
        
        // validate that user entered name is not empty
        if ((name == null) || (name.length() == 0))
        {
            return okToFinish;
        }

        // check if the user name has been used already
        try
        {
            // isUnique may throw. Any exception, including one from this call, is shown as a
            // setup-script error and the wizard stays open.
            boolean isUnique = _user.isUnique(name);
            if (isUnique)
            {
                if (_hasPassword)
                {
                    String pwd1 = getPwdPassword();
                    String pwd2 = getConfirmPassword();
                    // Both values come from getPassword, which never returns null, so equals is
                    // safe here. Two empty fields count as a match, so an empty password is
                    // accepted.
                    if (pwd1.equals(pwd2))
                    {
                        okToFinish = true;
                    }
                    else
                    {
                        _ps.showError(super._dialogSupport.getJDialog(), 
                            _ps.getString("ERR_USER_PWD_NOT_CONFIRM"));
                    }
                }
                else
                {
                    okToFinish = true;
                }
            }
            else
            {
                String msgText =
                  MessageText.format(_ps.getString("ERR_CREATE_DUPLICATE"), name);
                _ps.showError(super._dialogSupport.getJDialog(), 
                    msgText.toString());
            }
        }
        catch (Exception e)
        {
            // getLocalizedMessage may be null, in which case the literal "null" is appended to the
            // error text.
            String msg = e.getLocalizedMessage();
            String msgText = 
                MessageText.format(_ps.getString("ERR_BAD_SETUP_SCRIPT"), new Object[0]);
            _ps.showError(super._dialogSupport.getJDialog(), 
                msgText.toString() + msg);
        }
        return okToFinish;
    }
    
    boolean hasPassword()
    {
        return _hasPassword;
    }
    
    String getUserName()
    {
        return _userFld.getText();
    }
    
    String getPwdPassword()
    {
        char[] pwd = _pwdPFld.getPassword();
        // Copies the char array into a String. The array itself is not cleared.
        return new String(pwd);
    }
    
    String getConfirmPassword()
    {
        char[] pwd = _confirmPFld.getPassword();
        return new String(pwd);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        
        // Choosing "no password" clears both fields, so a password typed earlier is never
        // submitted.
        if (source == _noPwdRBtn)
        {
            _pwdPFld.setEnabled(false);
            _confirmLabel.setEnabled(false);
            _confirmPFld.setEnabled(false);
            //clear fields
            _pwdPFld.setText(new String());
            _confirmPFld.setText(new String());    
            _hasPassword = false;
        }
        else if (source == _pwdRBtn)
        {
            _pwdPFld.setEnabled(true);
            _confirmLabel.setEnabled(true);
            _confirmPFld.setEnabled(true);
            //clear fields if necessary
            if (_hasPassword)
            {
                _pwdPFld.setText(new String());
                _confirmPFld.setText(new String());
            }
            _hasPassword = true;
        }
    }
    
    public void releaseResources()
    {
        // Remove any global references.
        _noPwdRBtn.removeActionListener(this);
        _pwdRBtn.removeActionListener(this);
        
        // Release references.
        _userFld = null;
        _noPwdRBtn = null;
        _pwdRBtn = null;
        _pwdPFld = null;
        _confirmLabel = null;
        _confirmPFld = null;
        _user = null;
        _userSet = null;
        _ps = null;
        
        super.releaseResources();
    }
    

    /**
     * Displays the add user wizard, this one page, for a new user of the set's database. On finish
     * the user takes the page's name and password (none when the page has none) and is created;
     * the wizard stays open when that fails.
     * @param parentFrame the frame for the dialog.
     * @param users the UserSet collection for a database
     */
    static boolean displayWizard(JFrame parentFrame,
                                 final ProviderSupport providerSupport,
                                 UserSet users)
    {
        Database database = users.getDatabase();
        if (!database.hasMLTable("ml_user"))
        {
            providerSupport.showError(parentFrame,
                                      providerSupport.getString("ERR_BAD_SETUP_SCRIPT"));
            return false;
        }
        final User newUser = new User(database);
        final SCDialogSupport dialogSupport = providerSupport.getDialogSupport(parentFrame);
        final UserWizPage1 page = new UserWizPage1(dialogSupport,
            new UserWizPage1GO(providerSupport), providerSupport, newUser);
        return BaseWizard.renderWizard(dialogSupport,
            new DefaultSCDialogController(dialogSupport, new SCPageController[] { page }, 1) {
                public boolean onWizardFinish()
                {
                    try
                    {
                        newUser.setName(page.getUserName());
                        newUser.setPassword(page.hasPassword() ? page.getPwdPassword() : null);
                        newUser.create();
                    }
                    catch (MLException e)
                    {
                        BaseWizard.showCreateError(providerSupport, dialogSupport, e);
                        return false;
                    }
                    return super.onWizardFinish();
                }
            });
    }

}
