/*
 * A modal properties dialog for viewing and editing one MobiLink user, built on the SQL Anywhere
 * base dialog controller with a single General page. Constructing the controller calls beginModify
 * on the user, and that pending change ends in doModify when the dialog deploys or in cancelModify
 * when it is cancelled. The page fills its components from the User and its UserBO, then attaches
 * listeners so later edits mark it modified. Its verify checks the input, and its deploy copies
 * the name, authentication policy and, when touched, the password into the User; the dialog's
 * deploy then commits with doModify and refreshes the tree node and window title.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.User;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybCheckBox;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class UserProperties extends SQLAnyBasePropertiesDialogController {

    /**
     * Tree-side wrapper of the user; supplies the display name, icon, formatted display values and
     * the path to the database's policy list.
     */
    private UserBO _userBO;
    /**
     * The User taken from _userBO when the dialog is built; every read and write of user
     * properties in this file goes through it.
     */
    private User _user;

    /**
     * Builds and shows the modal, resizable dialog with standard buttons, titled with the user's
     * current display name, and returns whatever render reports.
     */
    static boolean showDialog(Window parent, UserBO userBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        dialogSupport.setDialogController(new UserProperties(dialogSupport, userBO));
        dialogSupport.setTitle(MessageText.format(Support.getString("USER_PROP_WINT"), new Object[] { userBO.getDisplayName() }));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    private UserProperties(SCDialogSupport dialogSupport, UserBO userBO) {
        // The base class gets a one-slot page array, and the slot is filled two lines below.
        super(dialogSupport, new SCPageController[1]);
        _userBO = userBO;
        _user = userBO.getUser();
        _pageControllers[0] = new UserPropGeneralPage(dialogSupport);
        // Opens the edit session on the User before any page writes to it; deploy ends it with
        // doModify and cancel with cancelModify.
        _user.beginModify();
    }

    public boolean deploy() {
        boolean deployed;
        try {
            // doModify reports whether a change was deployed; only then are the node's display
            // name and rendering updated from the new user name.
            deployed = _user.doModify();
            if (deployed) {
                _userBO.setDisplayName(_user.getName());
                _userBO.redisplay();
            }
            // Clearing the modified state and rebuilding the title also happen when nothing was
            // deployed, so the dialog reflects the saved state either way.
            clearModified();
            _dialogSupport.setTitle(MessageText.format(Support.getString("USER_PROP_WINT"),
                                                       new Object[] { _userBO.getDisplayName() }));
            return true;
        } catch (MLException e) {
            Support.showMLException(getJDialog(), e, Support.getString("USER_ERRM_MODIFY_FAILED"));
            return false;
        }
    }

    /**
     * Discards the pending modification opened in the constructor and never vetoes closing.
     */
    public boolean cancel() {
        _user.cancelModify();
        return true;
    }

    /**
     * Drops the references to the user objects before the base class releases its own resources.
     */
    public void releaseResources() {
        _userBO = null;
        _user = null;
        super.releaseResources();
    }

    /**
     * The General tab: it shows the name, type, id, authentication policy, password and sync
     * status, and it is the only page that writes into _user.
     */
    private class UserPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener, ItemListener {

        private SQLAnyLabel _userIconLabel;
        private SQLAnyTextField _userNameTextField;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;

        private SQLAnyLabel _idTextLabel;
        private SQLAnyLabel _idLabel;

        private JSeparator _authPolicySeparator;
        private SQLAnyLabel _authPolicyLabel;
        private SQLAnyComboBox<AuthenticationPolicySetBO.PolicyInfo> _authPolicyCombo;

        private SybCheckBox _passwordCheckBox;
        private SQLAnyLabel _passwordTextLabel;
        private SQLAnyPasswordField _passwordTextField;
        private SQLAnyLabel _confirmPasswordTextLabel;
        private SQLAnyPasswordField _confirmPasswordTextField;
        private JSeparator _passwordSeparator;

        private SQLAnyLabel _commitStateTextLabel;
        private SQLAnyLabel _commitStateLabel;
        private SQLAnyLabel _progressTextLabel;
        private SQLAnyLabel _progressLabel;
        private SQLAnyLabel _lastUploadTimeTextLabel;
        private SQLAnyLabel _lastUploadTimeLabel;
        private SQLAnyLabel _lastDownloadTimeTextLabel;
        private SQLAnyLabel _lastDownloadTimeLabel;

        /**
         * Set by any edit in either password field or any toggle of the password check box, and
         * never cleared here; deploy touches the stored password only when it is true, so an
         * untouched page keeps the existing password.
         */
        private boolean _passwordModified;

        private UserPropGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            _userIconLabel = new SQLAnyLabel();
            _userNameTextField = new SQLAnyTextField();
            _panel.add(_userIconLabel, 0, 0, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_userNameTextField, 1, 0, 0, 1, 1, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 1, 0, 1, 0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_USER"));
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, 2, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _idTextLabel = new SQLAnyLabel(Support.getString("LABC_ID"));
            _idLabel = new SQLAnyLabel();
            _panel.add(_idTextLabel, 0, 3, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_idLabel, 1, 3, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 4, 0, 1, 0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyGridBagPanel authPolicyPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _authPolicyLabel = new SQLAnyLabel(Support.getString("USER_PROP_LBCM_AUTH_POLICY"));
            // Builds the policy choices from the database's authentication policy list.
            Vector authPolicies = _userBO.getUserSetBO().getDatabaseBO().getAuthenticationPolicySetBO().getAuthPolicies();
            // Index 0 is a placeholder with a null name that stands for no policy; _init selects
            // it for a user without a policy, and deploy then passes its null name to
            // setAuthenticationPolicy.
            authPolicies.add(0, new AuthenticationPolicySetBO.PolicyInfo(null, -1));
            _authPolicyCombo = new SQLAnyComboBox<AuthenticationPolicySetBO.PolicyInfo>(authPolicies);
            _authPolicyLabel.setLabelFor(_authPolicyCombo);
            authPolicyPanel.add(_authPolicyLabel, 0, 0, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            authPolicyPanel.add(_authPolicyCombo, 1, 0, 0, 1, 1, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _authPolicySeparator = new JSeparator();
            _panel.add(authPolicyPanel, 0, 5, 0, 1, 0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_authPolicySeparator, 0, 6, 0, 1, 0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _passwordCheckBox = new SybCheckBox(Support.getString("USER_PROP_CHKB_PASSWORD"));
            _panel.add(_passwordCheckBox, 0, 7, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            SQLAnyGridBagPanel passwordPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _passwordTextField = new SQLAnyPasswordField();
            // Both password fields get the same preferred width so they line up in the indented
            // sub-panel.
            _passwordTextField.setPreferredWidth(250);
            _passwordTextLabel = new SQLAnyLabel(Support.getString("USER_PROP_LBCM_PASSWORD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            passwordPanel.add(_passwordTextLabel, 0, 0, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            passwordPanel.add(_passwordTextField, 1, 0, 0, 1, 1, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextField.setPreferredWidth(250);
            _confirmPasswordTextLabel = new SQLAnyLabel(Support.getString("USER_PROP_LBCM_CONFIRM_PASSWORD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            passwordPanel.add(_confirmPasswordTextLabel, 0, 1, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            passwordPanel.add(_confirmPasswordTextField, 1, 1, 0, 1, 1, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(passwordPanel, 0, 8, 0, 1, 1, 0, 17, 2, SQLAnyPanelConstants.INSETS_INDENT_NONE, 0, 0);

            _passwordSeparator = new JSeparator();
            _panel.add(_passwordSeparator, 0, 10, 0, 1, 0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _commitStateTextLabel = new SQLAnyLabel(Support.getString("LABC_COMMIT_STATE"));
            _commitStateLabel = new SQLAnyLabel();
            _panel.add(_commitStateTextLabel, 0, 11, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_commitStateLabel, 1, 11, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _progressTextLabel = new SQLAnyLabel(Support.getString("LABC_PROGRESS"));
            _progressLabel = new SQLAnyLabel();
            _panel.add(_progressTextLabel, 0, 12, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_progressLabel, 1, 12, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _lastUploadTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_LAST_UPLOAD_TIME"));
            _lastUploadTimeLabel = new SQLAnyLabel();
            _panel.add(_lastUploadTimeTextLabel, 0, 13, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_lastUploadTimeLabel, 1, 13, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _lastDownloadTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_LAST_DOWNLOAD_TIME"));
            _lastDownloadTimeLabel = new SQLAnyLabel();
            _panel.add(_lastDownloadTimeTextLabel, 0, 14, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_lastDownloadTimeLabel, 1, 14, 1, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(Box.createGlue(), 0, 15, 0, 1, 1, 1, 10, 1, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Runs only after every component exists, because it fills them and hides the ones the
            // database cannot supply.
            _init();
        }

        private void _init() {
            Database database = _user.getDatabase();
            // These three database capability checks decide which optional groups stay visible:
            // commit state and progress, last upload and download times, and the policy selector.
            boolean displayCommitStateAndProgress = database.hasUserCommitStateAndProgress();
            boolean displayUploadAndDownloadTimes = database.hasUserLastUploadAndDownloadTimes();
            boolean displayAuthPolicy = database.hasUserPolicyID();

            _userIconLabel.setIcon(_userBO.getLargeImage());
            _userNameTextField.setText(_user.getName());

            _idLabel.setText(String.valueOf(_user.getId()));

            byte[] hashedPassword = _user.getHashedPassword();
            // The box starts checked only when a non-empty hash is stored; a null hash or a
            // zero-length array leaves it unchecked.
            _passwordCheckBox.setSelected(hashedPassword != null && hashedPassword.length > 0);
            // The separator under the password rows is hidden when neither status group below it
            // will be shown, so no separator is left with nothing under it.
            if (!displayCommitStateAndProgress && !displayUploadAndDownloadTimes) {
                _passwordSeparator.setVisible(false);
            }

            if (displayCommitStateAndProgress) {
                _commitStateLabel.setText(String.valueOf(_userBO.getDisplayCommitState()));
                _progressLabel.setText(_userBO.getDisplayProgress());
            } else {
                _commitStateTextLabel.setVisible(false);
                _commitStateLabel.setVisible(false);
                _progressTextLabel.setVisible(false);
                _progressLabel.setVisible(false);
            }

            if (displayUploadAndDownloadTimes) {
                _lastUploadTimeLabel.setText(_userBO.getDisplayTimestamp(_user.getLastUploadTime(), true));
                _lastDownloadTimeLabel.setText(_userBO.getDisplayTimestamp(_user.getLastDownloadTime(), true));
            } else {
                _lastUploadTimeTextLabel.setVisible(false);
                _lastUploadTimeLabel.setVisible(false);
                _lastDownloadTimeTextLabel.setVisible(false);
                _lastDownloadTimeLabel.setVisible(false);
            }

            if (displayAuthPolicy) {
                // Selects the combo entry whose name equals the user's policy; if no entry
                // matches, the loop ends without a break and the selection stays as the combo had
                // it.
                String curPolicy = _userBO.getUser().getAuthenticationPolicy();
                int count = _authPolicyCombo.getItemCount();
                if (curPolicy != null) {
                    for (int i = 0; i < count; i++) {
                        AuthenticationPolicySetBO.PolicyInfo inf = _authPolicyCombo.getItemAt(i);
                        if (inf._name != null && inf._name.equals(curPolicy)) {
                            _authPolicyCombo.setSelectedIndex(i);
                            break;
                        }
                    }
                } else
                    _authPolicyCombo.setSelectedIndex(0); // first element in
                                                          // combo is the empty
                                                          // policy
            } else {
                _authPolicyLabel.setVisible(false);
                _authPolicySeparator.setVisible(false);
                _authPolicyCombo.setVisible(false);
            }

            // Listeners are attached only after all initial values are set, so loading the page
            // does not mark it modified or set _passwordModified.
            _userNameTextField.getDocument().addDocumentListener(this);
            _passwordCheckBox.addItemListener(this);
            _passwordTextField.getDocument().addDocumentListener(this);
            _confirmPasswordTextField.getDocument().addDocumentListener(this);
            _authPolicyCombo.addItemListener(this);
        }

        /**
         * The password label and field pairs follow the check box: they are enabled only while it
         * is selected; itemStateChanged calls this after every toggle.
         */
        public void enableComponents() {
            boolean enabled = _passwordCheckBox.isSelected();
            _passwordTextLabel.setEnabled(enabled);
            _passwordTextField.setEnabled(enabled);
            _confirmPasswordTextLabel.setEnabled(enabled);
            _confirmPasswordTextField.setEnabled(enabled);
        }

        /**
         * Rejects a name that is empty after trimming, for example three spaces, and puts focus
         * back on the name field. The confirm check runs only when the password was touched and
         * the box is checked; on a mismatch focus goes to the first password field and the page
         * stays open.
         */
        public boolean verify() {
            if (_userNameTextField.getText().trim().length() == 0) {
                Support.showError(getJDialog(), Support.getString("USER_ERRM_NAME_EMPTY"));
                _userNameTextField.requestFocusInWindow();
                return false;
            }
            if (_passwordModified && _passwordCheckBox.isSelected()) {
                String password = _passwordTextField.getPasswordString();
                String confirmPassword = _confirmPasswordTextField.getPasswordString();
                if (!confirmPassword.equals(password)) {
                    Support.showError(getJDialog(), Support.getString("ERRM_PASSWORD_CONFIRM_FAILED"));
                    _passwordTextField.requestFocusInWindow();
                    return false;
                }
            }
            return true;
        }

        /**
         * Writes the trimmed name and the selected policy's name, which is null for the
         * placeholder entry, into _user. If the password was touched, a checked box sends the
         * typed password and an unchecked box sends null.
         */
        public boolean deploy() {
            _user.setName(_userNameTextField.getText().trim());
            _user.setAuthenticationPolicy(((AuthenticationPolicySetBO.PolicyInfo)_authPolicyCombo.getSelectedItem())._name);
            if (_passwordModified) {
                if (_passwordCheckBox.isSelected()) {
                    _user.setPassword(new String(_passwordTextField.getPassword()));
                } else {
                    _user.setPassword(null);
                }
            }
            return true;
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_USER_PROP_GENERAL", _dialogSupport);
        }

        /**
         * Detaches the listeners from the name and password documents and from the check box
         * before dropping the component references, then lets the base page release its own
         * resources.
         */
        public void releaseResources() {
            _userNameTextField.getDocument().removeDocumentListener(this);
            _passwordCheckBox.removeItemListener(this);
            _passwordTextField.getDocument().removeDocumentListener(this);
            _confirmPasswordTextField.getDocument().removeDocumentListener(this);
            _userIconLabel = null;
            _userNameTextField = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _idTextLabel = null;
            _idLabel = null;
            _passwordCheckBox = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _confirmPasswordTextLabel = null;
            _confirmPasswordTextField = null;
            _passwordSeparator = null;
            _commitStateTextLabel = null;
            _commitStateLabel = null;
            _progressTextLabel = null;
            _progressLabel = null;
            _lastDownloadTimeTextLabel = null;
            _lastDownloadTimeLabel = null;
            super.releaseResources();
        }

        /**
         * Documents are compared by identity: edits in either password field flag the password as
         * changed, while name edits only mark the page modified.
         */
        private void _handleDocumentEvent(DocumentEvent event) {
            Document document = event.getDocument();
            if (document == _passwordTextField.getDocument() || document == _confirmPasswordTextField.getDocument()) {
                _passwordModified = true;
            }
            setModified(true);
        }

        /**
         * All three DocumentListener callbacks go through the same handler, so attribute changes,
         * insertions and removals are treated alike.
         */
        public void changedUpdate(DocumentEvent event) {
            _handleDocumentEvent(event);
        }

        public void insertUpdate(DocumentEvent event) {
            _handleDocumentEvent(event);
        }

        public void removeUpdate(DocumentEvent event) {
            _handleDocumentEvent(event);
        }

        /**
         * Receives events from the password check box and from the policy combo; every event marks
         * the page modified and re-syncs which password components are enabled.
         */
        public void itemStateChanged(ItemEvent event) {
            // only the password check box affects the password
            if (event.getSource() == _passwordCheckBox) {
                _passwordModified = true;
            }
            setModified(true);
            enableComponents();
        }
    }

}
