/*
 * Shows a modal properties dialog for one authentication policy, with a single General page for
 * choosing a primary LDAP server, an optional secondary one, when standard authentication scripts
 * are called, and a failback period in seconds. showDialog builds the dialog support, installs
 * this controller and renders it. The constructor creates the page and opens an edit session on
 * the policy with beginModify. The page fills its fields from the policy, marks the dialog
 * modified through its listeners, and its deploy copies the chosen values back into the policy.
 * The dialog's deploy then commits them with doModify, while cancel discards them with
 * cancelModify; the outer instance and the inner page share _policyBO and _policy.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.AuthenticationPolicy;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Dialog Controller for the Authentication Policy properties dialog
 */
class AuthPolicyProperties extends SQLAnyBasePropertiesDialogController
{
    /**
     * {@link AuthenticationPolicyBO} is being modified in this Dialog
     */
    private AuthenticationPolicyBO _policyBO;
    /**
     * Policy taken from _policyBO; the page reads and writes it directly between beginModify and
     * either doModify or cancelModify.
     */
    private AuthenticationPolicy _policy;

    
    /**
     * Displays the properties dialog.
     * @return the result of rendering the dialog.
     */
    static boolean showDialog(Window parent, AuthenticationPolicyBO policyBO)
    {
        SCDialogSupport ds = Support.createDialogSupport(parent);
        // The controller, and with it the General page, must exist before render is called,
        // because render shows the pages.
        ds.setDialogController(new AuthPolicyProperties(ds, policyBO));
        // Puts the business object's display name into the localized title pattern.
        ds.setTitle(MessageText.format(Support.getString("AUTH_POLICY_PROP_WINT"), new Object[] {policyBO.getDisplayName()}));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setModal(true);
        // Because the dialog is modal, this call returns only after the dialog closes, and it
        // hands back render's result unchanged.
        return ds.render();
    }

    /**
     * Constructor. Create the page controllers and begin modifying the
     * policy.
     */
    private AuthPolicyProperties(SCDialogSupport dialogSupport,AuthenticationPolicyBO policyBO)
    {
        // Reserves one page slot, filled in below once the policy fields are set.
        super(dialogSupport, new SCPageController[1]);

       _policyBO = policyBO;
       // The page constructor reads both _policyBO and _policy, so they must be assigned before
       // the page is created on the next line.
       _policy = policyBO.getAuthenticationPolicy();
       _pageControllers[0] = new AuthPolicyPropGeneralPage(dialogSupport);
       // Opens the edit session that deploy ends with doModify or cancel ends with cancelModify.
       _policy.beginModify();
    }
    
    public boolean deploy()
    {
        try {
            // Commits the staged edits; the tree node is redrawn only when doModify returns true.
            if(_policy.doModify())
            {
                _policyBO.redisplay();
            }
            // Reached only when doModify throws nothing, so the modified flag is cleared only
            // after a successful commit.
            clearModified();
            return true;
        } catch (MLException e)
        {
            // Shows the failure with a localized message and falls through to return false,
            // leaving the modified flag set.
            Support.showMLException(getJDialog(), e, Support.getString("AUTH_POLICY_ERRM_MODIFY_FAILED"));
        }
        return false;
    }
    
    public boolean cancel()
    {
        // Discards whatever the page wrote into the policy since beginModify.
        _policy.cancelModify();
        return true;
    }
    
    public void releaseResources()
    {
        // Drops the references before the base class releases its own resources.
        _policyBO = null;
        _policy = null;
        super.releaseResources();
    }

    /**
     * General page of the Authentication Policy Properties dialog.
     */
    private class AuthPolicyPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener, ItemListener, ChangeListener
    {

        private SQLAnyLabel _idTextLabel;
        private SQLAnyLabel _idLabel;
        private SQLAnyComboBox<String> _primaryCombo;
        private SQLAnyComboBox<String> _secondaryCombo;
        private SQLAnyComboBox<String> _stdAuthCombo;
        /**
         * Failback period in seconds, which deploy writes to the policy as an int.
         */
        private SQLAnyIntegerSpinner _failbackSpinner;
     

        /**
         * Constructor
         */
        private AuthPolicyPropGeneralPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_GENERAL"));
            Insets insets = new Insets(0,0,0,0);
           
            // The first rows are read-only: icon and name, policy type, and the numeric id.
            SQLAnyLabel largeIconNameLabel = new SQLAnyLabel(_policyBO.getLargeImage());
            _panel.add(largeIconNameLabel, 0, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel nameLabel = new SQLAnyLabel(_policy.getName());
            _panel.add(nameLabel, 1, 10, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(), 0, 20, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            SQLAnyLabel typeLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _panel.add(typeLabel, 0, 30, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
   
            SQLAnyLabel policyTypeLabel = new SQLAnyLabel(Support.getString("LABL_USER_AUTH_POLICY"));
            _panel.add(policyTypeLabel, 1, 30, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _idTextLabel = new SQLAnyLabel(Support.getString("LABC_ID"));
            _idLabel = new SQLAnyLabel(String.valueOf(_policy.getId()));

            _panel.add(_idTextLabel, 0, 40, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_idLabel, 1, 40, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(new JSeparator(), 0, 45, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            SQLAnyLabel primaryLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_PRIMARY_SERVER"));
            _panel.add(primaryLabel, 0, 50, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // Primary choices are exactly the LDAP server names defined for the policy's database.
            Vector serverNames =  _policyBO.getAuthenticationPolicySetBO().getDatabaseBO().getLDAPServerSetBO().getLDAPServerNames();
            _primaryCombo = new SQLAnyComboBox(serverNames);
            _panel.add(_primaryCombo, 1, 50, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            primaryLabel.setLabelFor(_primaryCombo);
            
            SQLAnyLabel secondaryLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_SECONDARY_SERVER"));
            _panel.add(secondaryLabel, 0, 60, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // The list is fetched again before a blank entry is inserted at index 0. The blank
            // lets the secondary server be left unset, and deploy trims it to an empty string and
            // stores null.
            serverNames =  _policyBO.getAuthenticationPolicySetBO().getDatabaseBO().getLDAPServerSetBO().getLDAPServerNames();
            serverNames.add(0, " ");
            _secondaryCombo = new SQLAnyComboBox(serverNames);
            _panel.add(_secondaryCombo, 1, 60, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            secondaryLabel.setLabelFor(_secondaryCombo);
            
            SQLAnyLabel stdAuthLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_LBCM_CALL_AUTH_SCRIPTS"));
            _panel.add(stdAuthLabel, 0, 70, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // The order of these strings is significant: the selected index is stored as the
            // failover code, so 0 means never, 1 means when LDAP is unavailable and 2 means
            // always, and _init selects by that same code.
            String[] values = new String[] {
                    Support.getString("AUTH_POLICY_CMBO_NEVER"), 
                    Support.getString("AUTH_POLICY_CMBO_LDAP_UNAVAILABLE"),
                    Support.getString("AUTH_POLICY_CMBO_ALWAYS"), };
            _stdAuthCombo = new SQLAnyComboBox(values);
            stdAuthLabel.setLabelFor(_stdAuthCombo);
            
            _panel.add(_stdAuthCombo, 1, 70, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            SQLAnyGridBagPanel failbackPanel = new SQLAnyGridBagPanel();
            SQLAnyLabel failbackLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_LBCM_FAILBACK"));
            failbackPanel.add(failbackLabel, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // Starts at 0 and cannot go below 0, so the failback period is never negative.
            _failbackSpinner = new SQLAnyIntegerSpinner(0, 0, Integer.MAX_VALUE);
            failbackPanel.add(_failbackSpinner, 2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            failbackLabel.setLabelFor(_failbackSpinner);
            failbackPanel.add(new SQLAnyLabel(Support.getString("AUTH_POLICY_WIZ_LABL_SECONDS")), 3, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
          // The label, spinner and seconds unit sit together in a nested panel so they share one
          // row; the outer insets are zero because the inner components carry their own.
          _panel.add(failbackPanel, 0, 80, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0);
            
            // add glue
            Component filler = Box.createGlue();
            // The glue fills the leftover space, so the rows stay together when the resizable
            // dialog grows.
            _panel.add(filler, 0, 100, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

             // Fill field with values.
            _init();
        }
        
        /**
         * Loads the policy values into the controls and only then attaches listeners, so filling
         * them in does not mark the dialog as modified.
         */
        private void _init()
        {
            _failbackSpinner.setValue(_policy.getFailbackPeriod());
            // The stored failover code is used directly as the combo index, for example code 2
            // selects the third string.
            _stdAuthCombo.setSelectedIndex(_policy.getFailoverToStd());
            _primaryCombo.setSelectedItem(_policy.getPrimaryServer());
            _secondaryCombo.setSelectedItem(_policy.getSecondaryServer());
            // Add Listeners.
            _primaryCombo.addItemListener(this);
            _secondaryCombo.addItemListener(this);
            _stdAuthCombo.addItemListener(this);
            _failbackSpinner.addChangeListener(this);
            // Listening to the text field's document catches typing before the spinner commits a
            // new value.
            _failbackSpinner.getTextField().getDocument().addDocumentListener((DocumentListener) this);
        }

        /**
         * Makes sure that the primary and secondary servers differ.
         * 
         * @return <code>true</code> if state is verified successfully,
         *         otherwise <code>false</code>.
         */
        public boolean verify() 
        {
            // Compares the displayed names; for example, primary "ldap1" and secondary "ldap1"
            // show an error and return false, while the blank secondary entry passes.
            if(_primaryCombo.getSelectedItem().toString().compareTo(_secondaryCombo.getSelectedItem().toString()) == 0) 
            {
                Support.showError(getJDialog(), Support.getString("ERRM_PRIMARY_AND_SECONDARY_SERVERS_ARE_SAME"));
                return false;
            }
            return true;
        }
        /** 
         * Deploy or Save the Changes to the Policy.
         */
        public boolean deploy()
        {
            // Trims the names so the blank secondary entry becomes an empty string.
            String primary = _primaryCombo.getSelectedItem().toString().trim();
            _policy.setPrimaryServer(primary);
            String secondary =  _secondaryCombo.getSelectedItem().toString().trim();
            // An empty secondary, from the blank first entry, is stored as null, meaning no
            // secondary server.
            if(secondary.isEmpty()) 
            {
                _policy.setSecondaryServer(null);
            }
            else
            {
                _policy.setSecondaryServer(secondary);
            }
            // Stores the combo index as the failover code, matching the order of the strings built
            // in the constructor.
            _policy.setFailoverToStd(_stdAuthCombo.getSelectedIndex());
            _policy.setFailbackPeriod(_failbackSpinner.getIntValue());
            return true;
        }
        
        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_AUTH_POLICY_PROP_GENERAL", _dialogSupport);
        }
        
        /**
         * Called after every combo change; there are no dependent controls on this page to enable
         * or disable.
         */
        public void enableComponents()
        {
        
        }

        
        public void releaseResources()
        {
            // Listeners are removed while the components are still referenced, before the fields
            // are nulled; the base class is released last.
            _primaryCombo.removeItemListener(this);
            _secondaryCombo.removeItemListener(this);
            _stdAuthCombo.removeItemListener(this);
            _failbackSpinner.removeChangeListener(this);
            _failbackSpinner.getTextField().getDocument().removeDocumentListener((DocumentListener) this);
            _idTextLabel = null;
            _idLabel = null;
            _primaryCombo = null;
            _secondaryCombo = null;
            _stdAuthCombo = null;
            _failbackSpinner = null;
            super.releaseResources();
        }
        
        private void _handleDocumentEvent(DocumentEvent event) 
        {
            // Set the modified flag if the failback spinner's text changed,
            // unless a formatted text field is currently handling a focus event.
            Document doc = event.getDocument();
            if (!SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent()) {
                if (doc == _failbackSpinner.getTextField().getDocument()) {
                    setModified(true);
                    return; // modified flag set, done
                }
            }
        }
        
        /**
         * Insertions, removals and attribute changes to the spinner text are all handled the same
         * way.
         */
        public void changedUpdate(DocumentEvent el){
            _handleDocumentEvent(el);
        }
            
        public void insertUpdate(DocumentEvent el){
            _handleDocumentEvent(el);
        }

        public void removeUpdate(DocumentEvent el){
            _handleDocumentEvent(el);
        }
        
        public void itemStateChanged(ItemEvent e)
        {
            // Swing sends one event for the item deselected and one for the item selected, so a
            // single change can arrive twice; setting the flag to true again is harmless.
            setModified(true);
            enableComponents();
        }

        /**
         * A single edit may trigger both this and the document listener; both only set the flag,
         * so the order does not matter.
         */
        public void stateChanged(ChangeEvent e)
        {
            // Invoked when the failback spinner's value changes.
            setModified(true);
        }
    }
}
