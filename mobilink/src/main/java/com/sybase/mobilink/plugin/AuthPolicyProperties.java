/*
 * Runs a modal properties dialog for one user authentication policy, with a single General page.
 * The constructor starts an edit with beginModify. The page loads the policy's primary and
 * secondary LDAP servers, failover flag and failback period into controls, and its deploy writes
 * them back to the policy. The controller's deploy then commits them through doModify, while
 * cancel discards them through cancelModify. Any control change after loading marks the dialog
 * modified.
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
import com.sybase.util.SybCheckBox;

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

class AuthPolicyProperties extends SQLAnyBasePropertiesDialogController {
	
	private AuthenticationPolicyBO _policyBO;
	private AuthenticationPolicy _policy;
	
	/**
	 * Returns whatever render returns for the modal dialog; the title is formatted with the
	 * policy's display name.
	 */
	static boolean showDialog(Window parent, AuthenticationPolicyBO policyBO) {
		final SCDialogSupport dialog = Support.createDialogSupport(parent);
		dialog.setDialogController(new AuthPolicyProperties(dialog, policyBO));
		dialog.setTitle(MessageText.format(Support.getString("AUTH_POLICY_PROP_WINT"), new Object[] {policyBO.getDisplayName()}));
		dialog.setResizable(true);
		dialog.setStandardButtons(true);
		dialog.setModal(true);
		return dialog.render();
	}
		
	private AuthPolicyProperties(SCDialogSupport dialogSupport, AuthenticationPolicyBO policyBO) {
		// The one-slot page array is handed to the base class first and filled below.
		super(dialogSupport, new SCPageController[1]);
		_policyBO = policyBO;
		// Both fields must be set before the page is built, because the page constructor reads
		// _policyBO and _policy.
		_policy = policyBO.getAuthenticationPolicy();
		_pageControllers[0] = new AuthPolicyPropGeneralPage(dialogSupport);
		// Opens the edit that deploy commits with doModify or that cancel discards with
		// cancelModify.
		_policy.beginModify();
	}

	public boolean deploy() {
		try {
			// doModify returns false when nothing changed, and in that case the item is not
			// redisplayed.
			if (_policy.doModify()) {
				// only redisplay when there are actually modifications
				_policyBO.redisplay();
			}
			
			// Reached only when doModify completes without an exception.
			clearModified();
			return true;		
		} catch (MLException e) {
			// The error is shown over this dialog, and false reports the failed save.
			Support.showMLException(getJDialog(), e, Support.getString("AUTH_POLICY_ERRM_MODIFY_FAILED"));
			return false;
		}
	}
	
	public boolean cancel() {
		_policy.cancelModify();
		return true;
	}
	
	public void releaseResources() {
		_policyBO = null;
		_policy = null;		
		super.releaseResources();
	}
	
	private class AuthPolicyPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener, ItemListener, ChangeListener {
		private SQLAnyLabel _idTextLabel;
		private SQLAnyLabel _idLabel;
		private SQLAnyComboBox<String> _primaryCombo;
		private SQLAnyComboBox<String> _secondaryCombo;
		private SybCheckBox _useStdAuthCheckBox;
		private SQLAnyIntegerSpinner _failbackSpinner;
		
		private AuthPolicyPropGeneralPage(SCDialogSupport dialogSupport) {
			super(dialogSupport, Support.getString("TABP_GENERAL"));
 			Insets insets = new Insets(0,0,0,0);

			// create the prop header
			SQLAnyLabel iconLabel = new SQLAnyLabel(_policyBO.getLargeImage());

			// A grid width of 0 equals GridBagConstraints.REMAINDER, so every item added with
			// width 0 fills the rest of its row.
			_panel.add(iconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			SQLAnyLabel nameLabel = new SQLAnyLabel(_policy.getName());
			_panel.add(nameLabel, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

			_panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

			SQLAnyLabel typeLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
			_panel.add(typeLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);			
			SQLAnyLabel typeValueLabel = new SQLAnyLabel(Support.getString("LABL_USER_AUTH_POLICY"));
			_panel.add(typeValueLabel, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			_idTextLabel = new SQLAnyLabel(Support.getString("LABC_ID"));
			_idLabel = new SQLAnyLabel(String.valueOf(_policy.getId()));
			_panel.add(_idTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_idLabel, 1, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

			_panel.add(new JSeparator(), 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

			SQLAnyLabel primaryLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_PRIMARY_SERVER"));
			// Rows jump from 4 to 10; GridBagLayout gives empty rows no height, so the gap adds no
			// space.
			_panel.add(primaryLabel, 0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			
			Vector<String> ldapServers = _policyBO.getAuthenticationPolicySetBO().getDatabaseBO().getLDAPServerSetBO().getLDAPServerNames();
			_primaryCombo = new SQLAnyComboBox<String>(ldapServers);
			_panel.add(_primaryCombo, 1, 10, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
			primaryLabel.setLabelFor(_primaryCombo);
			
			SQLAnyLabel secondaryLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_SECONDARY_SERVER"));
			_panel.add(secondaryLabel, 0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);			
			Vector<String> secondaryServers = _policyBO.getAuthenticationPolicySetBO().getDatabaseBO().getLDAPServerSetBO().getLDAPServerNames();
			// The leading single space is the choice for no secondary server; deploy trims it to
			// an empty string and stores null.
			secondaryServers.add(0, " ");
			_secondaryCombo = new SQLAnyComboBox<String>(secondaryServers);
			_panel.add(_secondaryCombo, 1, 11, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
			secondaryLabel.setLabelFor(_secondaryCombo);
			
			_useStdAuthCheckBox = new SybCheckBox(Support.getString("AUTH_POLICY_USE_ML_AUTH"));
			_panel.add(_useStdAuthCheckBox, 0, 12, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

			SQLAnyGridBagPanel failbackPanel = new SQLAnyGridBagPanel();
			SQLAnyLabel failbackLabel = new SQLAnyLabel(Support.getString("AUTH_POLICY_LBCM_FAILBACK"));
			failbackPanel.add(failbackLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			// Starts at 0 within the range 0 to Integer.MAX_VALUE; _init then sets the policy's
			// failback period.
			_failbackSpinner = new SQLAnyIntegerSpinner(0, 0, Integer.MAX_VALUE);
			failbackPanel.add(_failbackSpinner, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			failbackLabel.setLabelFor(_failbackSpinner);
			failbackPanel.add(new SQLAnyLabel(Support.getString("AUTH_POLICY_WIZ_LABL_SECONDS")), 3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(failbackPanel, 0, 13, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0);
			
			// Glue in row 100 with weighty 1.0 takes the spare vertical space and keeps the rows
			// above it at the top.
			_panel.add(Box.createGlue(), 0, 100, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			_init();
		}
		
		/**
		 * Values are set before the listeners are added, so loading the policy does not mark the
		 * dialog modified.
		 */
		private void _init() {
			_failbackSpinner.setValue(_policy.getFailbackPeriod());
			_useStdAuthCheckBox.setSelected(_policy.getFailoverToStd());
			_primaryCombo.setSelectedItem(_policy.getPrimaryServer());
			_secondaryCombo.setSelectedItem(_policy.getSecondaryServer());
			_primaryCombo.addItemListener(this);
			_secondaryCombo.addItemListener(this);
			_useStdAuthCheckBox.addItemListener(this);
			_failbackSpinner.addChangeListener(this);
			// Listening to the text field's document marks the dialog modified as text is typed,
			// in addition to the value changes that the change listener reports.
			_failbackSpinner.getTextField().getDocument().addDocumentListener(this);
		}
			
		public void enableComponents() {
		}

		public boolean verify() {	
			String primaryServer = _primaryCombo.getSelectedItem().toString();
			String secondaryServer = _secondaryCombo.getSelectedItem().toString();			
			// Compares the two shown names as strings; for example, primary ldapA with secondary
			// ldapA gives 0 and is rejected, while the blank secondary entry passes against a
			// named primary.
			int comp = primaryServer.compareTo(secondaryServer);
			if (comp == 0) {
				Support.showError(getJDialog(), Support.getString("ERRM_PRIMARY_AND_SECONDARY_SERVERS_ARE_SAME"));
				return false;
			}
			return true;
		}
		
		public boolean deploy() {
			// Trimming turns the blank secondary entry into an empty string, and surrounding
			// spaces are never written to the policy.
			String selected = _primaryCombo.getSelectedItem().toString().trim();
			_policy.setPrimaryServer(selected);
			selected = _secondaryCombo.getSelectedItem().toString().trim();
			if (selected.isEmpty())
				_policy.setSecondaryServer(null);
			else
				_policy.setSecondaryServer(selected);
			_policy.setFailoverToStd(_useStdAuthCheckBox.isSelected());
			// These setters change the policy under the edit begun in the outer constructor;
			// nothing is committed until the outer deploy calls doModify.
			_policy.setFailbackPeriod(_failbackSpinner.getIntValue());
			return true;
		}
		
		public void showHelp() {
			Support.showHelpIndex("HELP_ML_AUTH_POLICY_PROP_GENERAL", _dialogSupport);
		}

		public void releaseResources() {
			// Listeners are removed before the fields are nulled, because removal needs the
			// component references.
			_primaryCombo.removeItemListener(this);
			_secondaryCombo.removeItemListener(this);
			_useStdAuthCheckBox.removeItemListener(this);
			_failbackSpinner.removeChangeListener(this);
			_failbackSpinner.getTextField().getDocument().removeDocumentListener(this);

			_idTextLabel = null;
			_idLabel = null;
			_primaryCombo = null;
			_secondaryCombo = null;
			_useStdAuthCheckBox = null;
			_failbackSpinner = null;

			super.releaseResources();
		}
		
		// methods that mark properties dialog as modified
		
		private void _handleDocumentEvent(DocumentEvent e) {
			// Any text edit in the spinner field marks the dialog modified; the event's details
			// are not used.
			setModified(true);
		}

		public void changedUpdate(DocumentEvent e) {
			_handleDocumentEvent(e);
		}
    		
		public void insertUpdate(DocumentEvent e) {
			_handleDocumentEvent(e);
		}
    		
		public void removeUpdate(DocumentEvent e) {
			_handleDocumentEvent(e);
		}

		public void itemStateChanged(ItemEvent e) {
			// Covers both combo boxes and the check box; enableComponents is empty, so that call
			// has no effect.
			setModified(true);
			enableComponents();
		}
		
		public void stateChanged(ChangeEvent e) {
			setModified(true);
		}

	}
}
