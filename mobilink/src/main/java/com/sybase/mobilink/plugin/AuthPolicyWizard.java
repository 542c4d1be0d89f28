/*
 * A modal two-page wizard that creates a new authentication policy for a database. Before opening,
 * showDialog checks that at least one LDAP server exists and offers to create one. The name page
 * takes a unique, non-blank name. The servers page takes a primary server, an optional secondary
 * server, a failback period and the standard-authentication fallback flag. Both pages write into
 * the shared _policy in their deploy methods; the wizard's own deploy then creates the policy,
 * wraps it in an AuthenticationPolicyBO added to the set, and stores it in _newItem so showDialog
 * can select it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.AuthenticationPolicy;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybCheckBox;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog controller that owns the two page controllers and the policy they fill in.
 */
class AuthPolicyWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Parent set of policies, used to check for duplicate names, to reach the database and its
     * LDAP servers, and to receive the new item.
     */
    private AuthenticationPolicySetBO _policySetBO;
    /**
     * Out-parameter shared with showDialog; it holds the new business object only after a
     * successful deploy.
     */
    private ObjectRef _newItem;
    /**
     * Policy built empty here and filled in by the pages before it is created.
     */
    private AuthenticationPolicy _policy;

    private AuthPolicyWizard(
            SCDialogSupport dialogSupport,
            AuthenticationPolicySetBO bo,
            ObjectRef newItem) {

        // Two page slots, filled just below in the order the wizard shows them.
        super(dialogSupport, new SCPageController[2]);

        _policySetBO = bo;
        _newItem = newItem;
        Database database = bo.getDatabaseBO().getDatabase();
        _policy = new AuthenticationPolicy(database);

        _pageControllers[0] = new AuthPolicyWizNamePage(dialogSupport);
        _pageControllers[1] = new AuthPolicyWizServersPage(dialogSupport);
    }

    /**
     * Returns whether the user accepted the wizard. It returns false without opening the dialog if
     * no LDAP server exists and the user declines to create one, or if creating one fails.
     */
    static boolean showDialog(JFrame frame, AuthenticationPolicySetBO bo) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(frame);
        ObjectRef newItem = new ObjectRef();
        DatabaseBO db = bo.getDatabaseBO();
        try {
            LDAPServerSetBO lds = db.getLDAPServerSetBO();
            // The servers page fills its primary combo from the LDAP server names, so the wizard
            // needs at least one server before it opens.
            if (lds.getItemCount() == 0) {
                String infoStr = Support.getString("AUTH_POLICY_WIZ_QUES_CREATE_LDAP_SERVER");
                int rc = Support.showQuestionYesNo(infoStr);
                if (rc == JOptionPane.YES_OPTION) {
                    if (!lds.createLDAPServer(frame)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (SQLAnyException se) {
            // A failure while checking the server set is only reported; the wizard still opens
            // after it.
            Support.showSQLAnyException(se);
        }
        AuthPolicyWizard dialogController = 
        new AuthPolicyWizard(dialogSupport, bo, newItem);
        dialogSupport.setDialogController(dialogController);

        dialogSupport.setTitle(Support.getString("AUTH_POLICY_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        boolean accepted = dialogSupport.render();
        // newItem.object is set only by a successful deploy, so a cancelled or failed wizard
        // selects nothing.
        if (accepted && newItem.object != null) {
            ((SQLAnyBaseItem) newItem.object).select((byte) 2);
        }
        return accepted;
    }

    private class AuthPolicyWizNamePage
    extends SQLAnyBaseWizardPageController implements DocumentListener {

        private SQLAnyLabel _policyNameTextLabel;
        private SQLAnyTextField _policyNameeTextField;

        private AuthPolicyWizNamePage(SCDialogSupport dialogSupport) {
            super(  dialogSupport,
                    MLPluginImageConstants.ICON_AUTH_POLICY_WIZ,
                    Support.getString("AUTH_POLICY_WIZ_WIZT_NAME"),
                    Support.getString("AUTH_POLICY_WIZ_WIZD_NAME"),
                    32);

            _policyNameeTextField = new SQLAnyTextField();
            _policyNameeTextField.setPreferredWidth(600);
            _policyNameTextLabel = new SQLAnyLabel(
            Support.getString("AUTH_POLICY_WIZ_QUEM_NAME"));
            _policyNameTextLabel.setLabelFor(_policyNameeTextField);

            _panel.add( _policyNameTextLabel,1, 2, 0, 1,
                        0.0, 0.0, 17, 0,
                        SQLAnyPanelConstants.INSETS,0, 0);
            _panel.add( _policyNameeTextField, 1, 3, 0, 1,
                        1.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS,0, 0);
            // Glue with vertical weight 1.0 takes up the extra height, which keeps the label and
            // field at the top of the page.
            _panel.add( Box.createGlue(), 1, 4, 0, 1,
                        0.0, 1.0, 10, 3,
                        SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _init();
        }

        private void _init() {
            // Every edit of the name calls enableComponents through the DocumentListener methods
            // below. The listener is removed again in releaseResources.
            _policyNameeTextField.getDocument().addDocumentListener(this);
        }

        /**
         * The proceed buttons are enabled only when the trimmed name is non-empty, so a name of
         * only spaces keeps them disabled.
         */
        public void enableComponents() {
            int nameLen = _policyNameeTextField.getText().trim().length();
            setProceedButtonsEnabled((nameLen > 0));
        }

        /**
         * Passes only if no existing policy has the trimmed name. On a duplicate it shows an error
         * and returns focus to the field. If the lookup itself throws, it shows the exception and
         * fails.
         */
        public boolean verify() {
            String name = _policyNameeTextField.getText().trim();
            try {
                if (_policySetBO.getItem(name) == null) {
                    return true;
                } else {
                    String errm = Support.getString("AUTH_POLICY_ERRM_NAME_EXISTS");
                    Support.showError(getJDialog(), errm);
                    _policyNameeTextField.requestFocusInWindow();
                    return false;
                }
            } catch (SQLAnyException se) {
                Support.showSQLAnyException(getJDialog(), se);
            }
            // Reached only after the lookup threw, so the page does not advance.
            return false;
        }

        public boolean deploy() {
            // Stores the same trimmed form that verify checked for uniqueness.
            _policy.setName(_policyNameeTextField.getText().trim());
            return true;
        }

        public void releaseResources() {
            // The listener is detached before the field reference is cleared, because the field is
            // unreachable afterwards.
            _policyNameeTextField.getDocument().removeDocumentListener(this);
            _policyNameTextLabel = null;
            _policyNameeTextField = null;
            super.releaseResources();
        }

        public void changedUpdate(DocumentEvent e) { enableComponents();}
        public void insertUpdate(DocumentEvent e)  { enableComponents();}
        public void removeUpdate(DocumentEvent e)  { enableComponents();}
    }

    private class AuthPolicyWizServersPage
    extends SQLAnyBaseWizardPageController  {

        private SQLAnyComboBox<String> _primaryCombo;
        private SQLAnyComboBox<String> _secondaryCombo;
        private SQLAnyIntegerTextField _failbackTextField;
        private SybCheckBox _standardAuthCheckBox;

        private AuthPolicyWizServersPage(SCDialogSupport dialogSupport) {
            super(  dialogSupport,
                    MLPluginImageConstants.ICON_AUTH_POLICY_WIZ,
                    Support.getString("AUTH_POLICY_WIZ_WIZT_SERVERS"),
                    Support.getString("AUTH_POLICY_WIZ_WIZD_SERVERS"),
                    16777280);

            // Used for the nested failback row so it adds no padding of its own around its
            // components.
            Insets insetsNone = new Insets(0, 0, 0, 0);

            SQLAnyLabel primaryLabel = new SQLAnyLabel(
            Support.getString("AUTH_POLICY_WIZ_LBCM_PRIMARY_SERVER"));
            _panel.add( primaryLabel, 1, 2, 1, 1, 0.0, 0.0, 17, 0,
                        SQLAnyPanelConstants.INSETS, 0, 0);

            DatabaseBO db = _policySetBO.getDatabaseBO();
            LDAPServerSetBO lds = db.getLDAPServerSetBO();
            Vector<String> serverNames = lds.getLDAPServerNames();
            _primaryCombo = new SQLAnyComboBox<String> (serverNames);
            _panel.add( _primaryCombo, 2, 2, 0, 1, 1.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS, 0, 0);
                        
            primaryLabel.setLabelFor(_primaryCombo);

            SQLAnyLabel secondaryLabel = new SQLAnyLabel(
            Support.getString("AUTH_POLICY_WIZ_LBCM_SECONDARY_SERVER"));
            _panel.add( secondaryLabel, 1, 4, 1, 1, 0.0, 0.0, 17, 0,
                        SQLAnyPanelConstants.INSETS, 0, 0);

            // The secondary combo gets its own list of server names, with a blank inserted at
            // index 0.
            db = _policySetBO.getDatabaseBO();
            lds = db.getLDAPServerSetBO();
            Vector<String> serverNames2 = lds.getLDAPServerNames();
            // Blank first entry means "no secondary server"
            serverNames2.add(0, " ");
            _secondaryCombo = new SQLAnyComboBox<String> (serverNames2);
            _panel.add( _secondaryCombo, 2, 4, 0, 1, 1.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS, 0, 0);
                        
            secondaryLabel.setLabelFor(_secondaryCombo);

            _standardAuthCheckBox = new SybCheckBox(
            Support.getString("AUTH_POLICY_WIZ_CHKB_USE_STD_ML_AUTHENTICATION"));
            _panel.add( _standardAuthCheckBox, 1, 5, 0, 1, 1.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add( new JSeparator(), 1, 6, 0, 1, 0.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS, 0, 0);

            String servers = Support.getString("AUTH_POLICY_WIZ_SENT_FAILBACK");
            SQLAnyMultiLineLabel failbackDescLabel = new SQLAnyMultiLineLabel(servers);
            _panel.add( failbackDescLabel, 1, 7, 0, 1, 1.0, 0.0, 17, 2,
                        SQLAnyPanelConstants.INSETS, 0, 0);

            // Nested panel that keeps the failback label, the integer field and the seconds label
            // together on one row.
            SQLAnyGridBagPanel panel2 = new SQLAnyGridBagPanel();
            SQLAnyLabel label = new SQLAnyLabel(
            Support.getString("AUTH_POLICY_WIZ_LBCM_FAILBACK"));
            panel2.add( label, 1, 8, 1, 1, 0.0, 0.0, 17, 0,
                        SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _failbackTextField =  new SQLAnyIntegerTextField(4);
            panel2.add( _failbackTextField, 2, 8, 1, 1, 0.0, 0.0, 17, 0,
                        SQLAnyPanelConstants.INSETS, 0, 0);
            label.setLabelFor(_failbackTextField);
            panel2.add( new SQLAnyLabel(Support.getString("AUTH_POLICY_WIZ_LABL_SECONDS")),
            3, 8, 1, 1, 0.0, 0.0, 17, 0,
            SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add( panel2, 1, 8, 1, 1, 0.0, 0.0, 17, 0,
                        insetsNone, 0, 0);
            _init();
        }

        private void _init() {
            // Default failback period of 900 seconds, which is 15 minutes.
            _failbackTextField.setText("900");
        }

        /**
         * Rejects the page when both combos show the same text. For example, "ldapA" chosen in
         * both makes compareTo return 0 and shows the error. The blank secondary entry " " matches
         * a primary choice only if a server's name is exactly a single space.
         */
        public boolean verify() {
            String first_server = _primaryCombo.getSelectedItem().toString();

    	    String second_server = _secondaryCombo.getSelectedItem().toString();

            int res = first_server.compareTo(second_server);

            if (res == 0) {
                String warnm = Support.getString("ERRM_PRIMARY_AND_SECONDARY_SERVERS_ARE_SAME");

                Support.showError(getJDialog(), warnm);

                return false;
            }
            // This passed the checks, the configuration is acceptable
            return true;
        }

        public boolean deploy() {
    	    // The primary combo has no blank entry, so its selection is always a server name.
    	    String final_server = _primaryCombo.getSelectedItem().toString();

    	    _policy.setPrimaryServer(final_server);

    	    // Index 0 is the blank entry added in the constructor, which leaves the policy with no
    	    // secondary server (null).
    	    int sec_index = _secondaryCombo.getSelectedIndex();

    	    if (sec_index == 0) {
    		_policy.setSecondaryServer(null);
    	    } else {
                String sec_server = _secondaryCombo.getSelectedItem().toString();

                _policy.setSecondaryServer(sec_server);
    	    }

    	    // The failback period is taken as whole seconds from the integer field, which starts
    	    // at 900.
    	    int fail_secs = _failbackTextField.getValue();
    	    _policy.setFailbackPeriod(fail_secs);

    	    // Whether authentication falls back to standard MobiLink authentication, as labelled
    	    // on the check box.
    	    _policy.setFailoverToStd(_standardAuthCheckBox.isSelected());

            return true;
        }

        public void releaseResources() {
            _primaryCombo = null;
            _secondaryCombo = null;
            _failbackTextField = null;
            _standardAuthCheckBox = null;
            super.releaseResources();
        }
    }

    /**
     * Creates the policy in the database, then adds a business object for it to the set. If create
     * throws, the set is left unchanged, the error is shown with the create-failed message and
     * false is returned, so _newItem stays empty.
     */
    public boolean deploy() {
        try {
            _policy.create();

            AuthenticationPolicyBO newBO = 
                    new AuthenticationPolicyBO(_policySetBO, _policy);
            _policySetBO.addItem(newBO, true);

            // Lets showDialog select the new item once the dialog has been accepted.
            _newItem.object = newBO;
        } catch (MLException se) {
            String errFmt = Support.getString("AUTH_POLICY_ERRM_CREATE_FAILED");
            Support.showMLException(getJDialog(), se, errFmt);
            return false;
        }
        return true;
    }

    /**
     * Clears the shared references after the wizard closes. The pages clear their own components
     * in their own releaseResources methods.
     */
    public void releaseResources() {
        _policySetBO = null;
        _policy = null;
        _newItem = null;
        super.releaseResources();
    }
}
