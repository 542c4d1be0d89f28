package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.AuthenticationPolicy;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
* Business Object for an Authentication Policy.
*/
class AuthenticationPolicyBO extends SQLAnyBaseItem {
	/**
	 * Creates a new <b><code>AuthenticationPolicyBO</code></b> instance that is
	 * responsible for processing a business object.
	 *
	 * @param policySetBO AuthenticationPolicySetBO
	 * @param policy AuthenticationPolicy
	 */
	AuthenticationPolicyBO(AuthenticationPolicySetBO policySetBO, AuthenticationPolicy policy) {
		super(policy.getName(), policySetBO, new MLScriptable(policy));
		_policySetBO = policySetBO;
		_policy = policy;
	}

	/**
	 * Returns the parent AuthenticationPolicySetBO
	 *
	 * @return The parent AuthenticationPolicySetBO
	 */
	AuthenticationPolicySetBO getAuthenticationPolicySetBO() {
		return _policySetBO;
	}

	/**
	 * Returns the AuthenticationPolicy wrapped by this business object
	 *
	 * @return the AuthenticationPolicy wrapped by this business object
	 */
	AuthenticationPolicy getAuthenticationPolicy() {
		return _policy;
	}

	/**
	 * Returns the large image to be used to represent this Authentication Policy
	 *
	 * @return The large image to be used to represent this Authentication Policy
	 */
	public Icon getLargeImage() {
		return MLPluginImageConstants.ICON_AUTH_POLICY_L;
	}

	/**
	 * Allows Authentication Policy business objects to be deleted.
	 *
	 * @param parent The parent Frame, to be used by modal dialogs spawned by this method
	 * @param items  The items to delete
	 * @param displayDeleteDialog <b>true</b> if a delete Dialog should be presented, <b>false</b> otherwise
	 */
	public void deleteItems(JFrame parent, ArrayList items, boolean displayDeleteDialog) {
		// Dont delete Auth Policys if the dialog is run and returns cancel
		//
		if (displayDeleteDialog && !DeleteObjectsDialog.showDialog(parent,items)) {
			// the call was cancelled
			//
			return;
		}

		// One MLException stops the loop, so items after the failing one are not deleted, while
		// earlier deletions remain.
		try {
			// Handle each item; policies still assigned to users are not deleted
			//
			int cnt = items.size();
			for (int i = 0; i < cnt; ++i) {
				AuthenticationPolicyBO policyItem = (AuthenticationPolicyBO)items.get(i);
				AuthenticationPolicy authenticationPolicy = policyItem.getAuthenticationPolicy();

				// make sure this policy isn't assigned to a user
				Vector users = authenticationPolicy.getMLUsers();
				if (!users.isEmpty()) {
					// notify user that this policy is being used
					String template = Support.getString(_RESID_ERRM_HAS_USERS);
					// A policy with users is reported using its name and the first user only, and
					// the loop then moves on to the next selected item.
					Support.showError(parent, MessageText.format(template, new Object[] { policyItem.getDisplayName(0), users.get(0) }));
				} else {
					// everything's fine -- remove both in memory and persistent
					// object representation
					authenticationPolicy.delete();
					policyItem.remove();
				}
			}
		}
		catch(MLException e) {
			Support.showMLException(parent, e, Support.getString(_RESID_ERRM_DELETE_FAILED));
		}
	}

// --------------------- overrides methods in SQLAnyBaseItem ---------------------------
	/**
	 * This method simply returns the image that represents this Authentication Policy.
	 *
	 * @param large This value is <b><code>true</code></b> if the large image is to be returned
	 * and <b><code>false</code></b> if the standard icon size is needed.
	 * @return The Icon for this Authentication Policy Business Object
	 */
	public Icon getImage(boolean large) {
		return MLPluginImageConstants.ICON_AUTH_POLICY;
	}

	/**
	 * This method returns the text for the given column of the Authentication Policy.
	 * This text appears in the table display when the Authentication Policy object
	 * is made current in Sybase Central.
	 *
	 * @param col The column to display
	 * @return The text to display for this Authentication Policy.
	 */
	public String getDisplayName(int col) {
		String name;

		switch(col) {
			// Columns 0 and 1 both show the policy name; any unknown column shows an empty string.
			case DISP_NAME: // fall thru
			case 1:
				name = _policy.getName();
				break;
			case 2:
				name = _policy.getPrimaryServer();
				break;
			case 3:
				name = _policy.getSecondaryServer();
				break;

			case 4:
				// The failback period is shown as its plain number.
				name = String.valueOf(_policy.getFailbackPeriod());
				break;

			case 5:
				name = _policy.getFailoverToStd() ? Support.getString("LABL_YES") : Support.getString("LABL_NO");
				break;

			default:
				name = "";
		}

		return name;
	}

	/**
	 * Builds and returns the context menu for use within the details panel.
	 *
	 * @param large Indicates if this is a popup menu or a right-hand pane
	 * context menu.
	 * @param selected Select items
	 */
	public SCMenu getContextMenu(boolean large, Enumeration selected) {
		// The menu is built once and returned for both popup and right-hand requests, since the
		// large flag is not consulted.
		if (_contextMenu != null)
			{return (SCMenu)_contextMenu;}

		_contextMenu = new SQLAnyMenu();

		_contextMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support.getString(_RESID_CTXT_MENU_COPY), Support.getString("MHNT_COPY")));
		_contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.getString(_RESID_CTXT_MENU_DELETE), Support.getString("MHNT_DELETE")));
		_contextMenu.addItem(new SQLAnyMenuItem());
		_contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString(_RESID_CTXT_MENU_PROPERTIES), Support.getString("MHNT_PROPERTIES")));


		return (SCMenu)_contextMenu;
	}

	/**
	 * Get the enabled buttons for the Authentication Policy.
	 *
	 * @param selected Selected items
	 * @return The enabled toolbar buttons.
	 */
	public int getEnabledViewerToolBarButtons(Enumeration selected) {
		return 104;
	}

	/**
	 * Handles the menu commands sent from the Authentication Policy's context menu.
	 *
	 * @param viewer The frame in which the Central Viewer resides.
	 * @param command The context menu option selected.
	 * @param selected Select items
	 * @param type Form type
	 */
	public void onCommand(JFrame viewer, int command, Enumeration selected, int type) {
		switch (command) {
		case COPY: // copy
			copyItems(viewer, selected);
			break;

		case DELETE: // delete
			deleteItems(viewer, selected);
			break;

		// Command 100 opens the properties dialog just like 107.
		case OPEN: // fall thru
		case PROPERTIES: // properties
			AuthPolicyProperties.showDialog(viewer, this);
			break;

		default: ;
		}
	}


	/**
	 * This method, when implemented, will returns the item that should be
	 * added to the panel when duplicating this item.
	 */
	public SCItem4 getDuplicateItem() {
		return this;
	}

	/**
	 * getSCItemType - return a string denoting the item type
	 *
	 * @return String containing the item type
	 */
	public String getSCItemType() {
		return Support.getString(_RESID_AUTH_POLICY);
	}

	/**
	 * Overrides BaseItem.releaseResources()
	 */
	public void releaseResources() {
		// Fields are cleared before the base class releases its own resources.
		_policySetBO = null;
		_policy = null;
		super.releaseResources();
	}

// ---------------------------- data members -------------------------
	/**
	 *
	 * AuthenticationPolicySetBO, the business object wrapper for the AuthenticationPolicies
	 * within this file
	 */
	private AuthenticationPolicySetBO _policySetBO;

	/**
	 * This item's Authentication Policy;
	 */
	private AuthenticationPolicy _policy;

// -------------------------  resources -----------------------------------

	private static final String _RESID_CTXT_MENU_COPY = "AUTH_CTXT_MENU_COPY";
	private static final String _RESID_CTXT_MENU_DELETE = "AUTH_CTXT_MENU_DELETE";
	private static final String _RESID_CTXT_MENU_PROPERTIES = "AUTH_CTXT_MENU_PROPERTIES";
	private static final String _RESID_ERRM_HAS_USERS = "AUTH_POLICY_ERRM_HAS_USERS";
	private static final String _RESID_ERRM_DELETE_FAILED = "AUTH_ERRM_DELETE_FAILED";
	private static final String _RESID_AUTH_POLICY = "TBLC_AUTH_POLICY";
}
