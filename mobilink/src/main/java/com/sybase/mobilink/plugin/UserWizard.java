/*
 * Runs a modal two-page wizard that creates a new MobiLink user in the database of a given
 * UserSetBO. The first page asks for a name that is not blank and not already in the folder. The
 * second page asks for an optional confirmed password and, when the database has user policy IDs,
 * an LDAP authentication policy. Both pages write into one shared User object through their deploy
 * methods. The dialog's own deploy then creates that user, adds a UserBO for it to the folder and
 * stores the UserBO in an ObjectRef, which showDialog uses to select the new item after the dialog
 * closes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.User;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybCheckBox;

import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

///////////////////////////////////////////////////////////////////////////////
class UserWizard     extends SQLAnyBaseWizardDialogController
{
    private UserSetBO _userSetBO;
    private Database _database;
    /**
     * Shared with showDialog; deploy fills it with the new UserBO, and it stays empty if the user
     * was not created.
     */
    private ObjectRef _newItem;
    /**
     * Built in the constructor, filled in by the page deploy methods, and sent to the database in
     * the dialog's deploy.
     */
    private User _user;

    private UserWizard(             SCDialogSupport dialogSupport   ,
                                                UserSetBO userSetBO   ,
                                          ObjectRef newItem   )
    {
        // The page slots are left null because the inner-class pages need this outer instance,
        // which does not exist until super returns.
        super(dialogSupport, new SCPageController[] {
            null,
            null,
            });
        
        _userSetBO = userSetBO;
        _database = userSetBO.getUsers().getDatabase();
        _newItem = newItem;
        // A new User bound to the folder's database; it is not created in the database until
        // deploy calls create.
        _user = new User(_database);

        // Both pages are built after the fields above are set, because the authentication page's
        // constructor reads _database and _userSetBO.
        _pageControllers[0] = new UserWizNamePage(dialogSupport);
        _pageControllers[1] = new UserWizAuthenticationPage(dialogSupport);
    }

    ///////////////////////////////////////////////////////////////////////////
    private class UserWizNamePage
                     extends SQLAnyBaseWizardPageController
                     implements DocumentListener
    {
        private SQLAnyLabel _userNameTextLabel;
        private SQLAnyTextField _userNameTextField;
        
        private UserWizNamePage(  SCDialogSupport dialogSupport   )
        {
            super(dialogSupport, MLPluginImageConstants.ICON_USER_WIZ,
                  Support.getString("USER_WIZ_WIZT_NAME"),
                  Support.getString("USER_WIZ_WIZD_NAME"),
                  16777312);
        
            _userNameTextField = new SQLAnyTextField();
            _userNameTextField.setPreferredWidth(600);
            _userNameTextLabel = new SQLAnyLabel(Support.getString("USER_WIZ_QUEM_NAME"));
            _userNameTextLabel.setLabelFor(_userNameTextField);
            
            // Label on grid row 2 and field on row 3, both starting at column 1.
            _panel.add(_userNameTextLabel, 1, 2, 0, 1,
                       0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_userNameTextField, 1, 3, 0, 1,
                       1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // The glue takes all the extra vertical weight, which pushes the name controls to the
            // top of the page.
            _panel.add(Box.createGlue(), 1, 4, 0, 1,
                    0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            
            _init();
        }

        private void _init()
        {
            // The listener is added after the field exists, so every edit re-runs enableComponents
            // and updates the buttons.
            _userNameTextField.getDocument().addDocumentListener(this);
        }

        public void enableComponents()
        {
            // The buttons depend on the trimmed text, so a name of only spaces keeps them
            // disabled.
            setProceedButtonsEnabled(_userNameTextField.getText().trim().length() > 0);
        }

        public boolean verify()
        {
            // The name is trimmed here exactly as in deploy, so the duplicate check and the stored
            // name match.
            String userName = _userNameTextField.getText().trim();
            
            try
            {
                // A null lookup result means no user in the folder has this name; for example,
                // typing " bob " is checked as "bob".
                if(_userSetBO.getItem(userName) == null)
                {
                    return true;
                }

                // On a duplicate the page stays put, and focus returns to the name field so it can
                // be edited.
                Support.showError(getJDialog(), Support.getString("USER_ERRM_NAME_EXISTS"));
                _userNameTextField.requestFocusInWindow();
                return false;
            }
            catch(  SQLAnyException sqlae   )
            {
                // A failed lookup is shown and also blocks the page, so a name that could not be
                // checked is not accepted.
                Support.showSQLAnyException(getJDialog(), sqlae);
                return false;
            }
        }

        public boolean deploy()
        {
            _user.setName(_userNameTextField.getText().trim());
            return true;
        }

        public void releaseResources()
        {
            // The listener is removed before the field is cleared, so the document no longer
            // refers back to this page.
            _userNameTextField.getDocument().removeDocumentListener(this);

            _userNameTextLabel = null;
            _userNameTextField = null;
            
            super.releaseResources();
        }

        //+DocumentListener interface support
        public void changedUpdate(  DocumentEvent docEvent   )
        {
            // Any change to the name text re-checks whether the buttons can be enabled.
            enableComponents();
        }
        public void insertUpdate(  DocumentEvent docEvent   )
        {
            enableComponents();
        }
        public void removeUpdate(  DocumentEvent docEvent   )
        {
            enableComponents();
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    private class UserWizAuthenticationPage
                     extends SQLAnyBaseWizardPageController
                     implements ItemListener, DocumentListener
    {
        private SybCheckBox _ldapCheckBox;
        private SQLAnyLabel _ldapPolicyLabel;
        private SQLAnyComboBox<AuthenticationPolicySetBO.PolicyInfo> _ldapPolicyCombo;
        private SybCheckBox _passwordCheckBox;
        private SQLAnyLabel _passwordTextLabel;
        private SQLAnyPasswordField _passwordTextField;
        private SQLAnyLabel _confirmPasswordTextLabel;
        private SQLAnyPasswordField _confirmPasswordTextField;
        private SQLAnyLabel _finishTextLabel;
        
        private UserWizAuthenticationPage(  SCDialogSupport dialogSupport   )
        {
            super(dialogSupport, MLPluginImageConstants.ICON_USER_WIZ,
                  Support.getString("USER_WIZ_WIZT_AUTHENTICATION"),
                  Support.getString("USER_WIZ_WIZD_AUTHENTICATION"),
                  16777280);
            
            // This decides only whether the LDAP controls are added to the panel; they are always
            // created, so enableComponents and the listener setup can use them either way.
            boolean bHasPolicyID = _database.hasUserPolicyID();
            
            /*
             * LDAP auth checkbox
             */
            _ldapCheckBox = new SybCheckBox(Support.getString("USER_WIZ_CHKB_LDAP_AUTH"));
            if(bHasPolicyID) {
                _panel.add(_ldapCheckBox, 1, 1, 0, 1,
                        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS, 0, 0);
            }
            
            /*
             * Label and combo box for tracking LDAP auth policies
             */
            _ldapPolicyLabel = new SQLAnyLabel(Support.getString("USER_WIZ_LBCM_LDAP_POLICY"));
            // The combo's entries come from the authentication-policy folder of the same database.
            AuthenticationPolicySetBO authPolicySetBO = _userSetBO.getDatabaseBO().getAuthenticationPolicySetBO();
            _ldapPolicyCombo = new SQLAnyComboBox<AuthenticationPolicySetBO.PolicyInfo>(authPolicySetBO.getAuthPolicies());
            _ldapPolicyLabel.setLabelFor(_ldapPolicyCombo);
            if(bHasPolicyID) {
                _panel.add(_ldapPolicyLabel, 1, 2, 1, 1,
                        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
                _panel.add(_ldapPolicyCombo, 2, 2, 0, 1,
                        1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        SQLAnyPanelConstants.INSETS, 0, 0);
            }
            
            /**
             * Password auth checkbox
             */
            _passwordCheckBox = new SybCheckBox(Support.getString("USER_WIZ_CHKB_PASSWORD"));
            // The password checkbox is always shown, whether or not the LDAP controls are on the
            // page.
            _panel.add(_passwordCheckBox, 1, 3, 0, 1,
                        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS, 0, 0);
            
            /*
             * password field and label
             */
            _passwordTextField = new SQLAnyPasswordField();
            _passwordTextLabel = new SQLAnyLabel(Support.getString("USER_WIZ_LBCM_PASSWORD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            // The password label and field fill row 4 and the confirm pair fills row 5; the labels
            // use the indented insets so they sit under their checkbox.
            _panel.add(_passwordTextLabel, 1, 4, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_passwordTextField, 2, 4, 0, 1,
                    1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            
            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextLabel = new SQLAnyLabel(Support.getString("USER_WIZ_LBCM_CONFIRM_PASSWORD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            _panel.add(_confirmPasswordTextLabel, 1, 5, 1, 1,
                    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_confirmPasswordTextField, 2, 5, 0, 1,
                    1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            
            /*
             * Finish text label
             */
            _panel.add(Box.createGlue(), 1, 6, 0, 1,
                    0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // The finish text goes on row 7, below the glue on row 6, so it stays at the bottom of
            // the page.
            _finishTextLabel = new SQLAnyLabel(Support.getString("USER_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel, 1, 7, 0, 1,
                        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
            
            _init();
        }

        private void _init()
        {
            // Both checkboxes and both password documents report to this page; each event re-runs
            // enableComponents.
            _passwordCheckBox.addItemListener(this);
            _ldapCheckBox.addItemListener(this);
            _passwordTextField.getDocument().addDocumentListener(this);
            _confirmPasswordTextField.getDocument().addDocumentListener(this);
        }

        public void enableComponents()
        {
            /*
             * Enable/disable password components based on checkbox
             */
            boolean enable = _passwordCheckBox.isSelected();
            _passwordTextLabel.setEnabled(enable);
            _passwordTextField.setEnabled(enable);
            _confirmPasswordTextLabel.setEnabled(enable);
            _confirmPasswordTextField.setEnabled(enable);
            
            /*
             * Enable/disable LDAP auth policy combo based on checkbox
             */
            enable = _ldapCheckBox.isSelected();
            _ldapPolicyLabel.setEnabled(enable);
            _ldapPolicyCombo.setEnabled(enable);
        }

        public boolean verify()
        {
            // With the password box unchecked, any text in the fields is ignored and the page
            // always passes.
            if(_passwordCheckBox.isSelected())
            {
                String password = _passwordTextField.getPasswordString();
                String confirmPassword = _confirmPasswordTextField.getPasswordString();
                
                // Both strings must match exactly; two empty fields count as a match and pass.
                if(!confirmPassword.equals(password))
                {
                    Support.showError(getJDialog(), Support.getString("ERRM_PASSWORD_CONFIRM_FAILED"));
                    // Focus goes back to the first password field so the user can retype the pair.
                    _passwordTextField.requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        public boolean deploy()
        {
            // When the database has no user policy IDs, the user's authentication policy is left
            // as it is.
            boolean bHasPolicyID = _database.hasUserPolicyID();
            if(_passwordCheckBox.isSelected())
            {
                _user.setPassword( _passwordTextField.getPasswordString() );
            }
            else
            {
                // Unchecking the box stores no password, even if text was typed before the box was
                // unchecked.
                _user.setPassword( null );
            }
            if(bHasPolicyID)
            {
                if(_ldapCheckBox.isSelected()) {
                    // If the policy list is empty, getSelectedItem returns null and no policy is
                    // stored.
                    AuthenticationPolicySetBO.PolicyInfo policyInfo = (AuthenticationPolicySetBO.PolicyInfo) _ldapPolicyCombo.getSelectedItem();
                    _user.setAuthenticationPolicy(policyInfo != null ? policyInfo._name : null);
                }
                else {
                    // An unchecked LDAP box clears any authentication policy on the user.
                    _user.setAuthenticationPolicy(null);
                }
            }
            
            return true;
        }

        public void releaseResources()
        {
            // Listeners are removed before the fields are cleared so none of these components
            // keeps a reference to the page.
            _passwordCheckBox.removeItemListener(this);
            _ldapCheckBox.removeItemListener(this);
            _passwordTextField.getDocument().removeDocumentListener(this);
            _confirmPasswordTextField.getDocument().removeDocumentListener(this);

            _passwordCheckBox = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _confirmPasswordTextLabel = null;
            _confirmPasswordTextField = null;
            _finishTextLabel = null;
            
            super.releaseResources();
        }

        //+ItemListener interface support
        public void itemStateChanged(  ItemEvent itemEvent   )
        {
            // Toggling either checkbox re-runs enableComponents to update the controls that follow
            // it.
            enableComponents();
        }

        //+DocumentListener interface support
        public void changedUpdate(  DocumentEvent docEvent   )
        {
            // Changes to either password document also re-run enableComponents, which updates only
            // the enabled state of the controls.
            enableComponents();
        }
        public void insertUpdate(  DocumentEvent docEvent   )
        {
            enableComponents();
        }
        public void removeUpdate(  DocumentEvent docEvent   )
        {
            enableComponents();
        }
    }

    static boolean showDialog(   Window owner   ,
                                        UserSetBO userSetBO   ,
                                            byte hint   )
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        // The ObjectRef is passed into the controller; after render it holds the UserBO if deploy
        // succeeded.
        ObjectRef newItem = new ObjectRef();

        dialogSupport.setDialogController(new UserWizard(dialogSupport, userSetBO,
                                                                newItem));
        dialogSupport.setTitle(Support.getString("USER_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        // The dialog is modal, so the new-item check below runs only after the dialog has closed.
        boolean ret = dialogSupport.render();
        
        // The new item is selected only when the dialog returned true and deploy stored a UserBO.
        if(ret && (newItem.object != null))
        {
            SQLAnyBaseItem item;

            item = (SQLAnyBaseItem)newItem.object;
            // The caller's hint is passed to select unchanged; UserSetBO passes 2.
            item.select( hint );
        }

        return ret;
    }

    //+SQLAnyBaseWizardDialogController interface support
    public boolean deploy()
    {
        try
        {
            // If create throws, the code below is skipped, so nothing is added to the folder and
            // newItem stays empty.
            _user.create();
            
            UserBO userBO = new UserBO(_userSetBO, _user);
            
            // The new child is added directly, so the folder does not have to reload from the
            // database to show it.
            _userSetBO.addItem(userBO, true);
            _newItem.object = userBO;
            
            return true;
        }
        catch(  MLException mlex    )
        {
            // The library error is shown with a localized message about the create failure, and
            // false is returned.
            Support.showMLException(getJDialog(), mlex,
                                    Support.getString("USER_ERRM_CREATE_FAILED"));

            return false;
        }
    }

    //+SCBaseController interface support
    public void releaseResources()
    {
        // Drops the references to the folder, database, result holder and user before the base
        // class releases its own state.
        _userSetBO = null;
        _database = null;
        _newItem = null;
        _user = null;
        
        super.releaseResources();
    }
}
