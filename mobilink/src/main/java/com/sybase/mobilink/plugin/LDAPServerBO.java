package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.LDAPServer;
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
 * The LDAPServerBO class represents a Mobilink LDAP server.
 */
class LDAPServerBO extends SQLAnyBaseItem {

    // BO for the LDAP server set containing this server
    private LDAPServerSetBO _serverSetBO;

    // The mobilink LDAP server this BO refers to
    private LDAPServer _server;

    /**
	 * The constructor used to create LDAPServerBO objects.
	 * 
	 * @param serverSetBO
	 * @param server
	 */
    LDAPServerBO(LDAPServerSetBO serverSetBO, LDAPServer server) {
        // The server name is passed as the item's display name at construction.
        super(server.getName(), serverSetBO, new MLScriptable(server));
        _serverSetBO = serverSetBO;
        _server = server;
    }

    /**
	 * Returns the BO for the LDAP server set which contains this server.
	 * 
	 * @return BO for the LDAP server set which contains this server.
	 */
    LDAPServerSetBO getLDAPServerSetBO() {
        return _serverSetBO;
    }

    /**
	 * Returns the LDAPServer object this business object represents.
	 * 
	 * @return the mobilink LDAP server represented by this BO.
	 */
    LDAPServer getLDAPServer() {
        return _server;
    }

    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_LDAP_SERVER_L;
    }

    /**
     * Each selected server is checked on its own. A server still used by an authentication policy
     * is reported and skipped while the loop goes on; the first MLException ends the loop, so
     * later servers are left undeleted.
     */
    public void deleteItems(final JFrame owner, final ArrayList items, boolean confirm) {
        if (confirm && !DeleteObjectsDialog.showDialog(owner, items)) {
            return;
            // user chose not to delete
        }
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) 
            {
                LDAPServerBO lbo = (LDAPServerBO)items.get(i);
                LDAPServer lserver = lbo.getLDAPServer();

                // check if the LDAP server can be deleted -- it cannot be
                // deleted if it is referenced by an authentication policy
                Vector authPolicies = lserver.getAuthPolicies();
                // Only the first referencing policy is named in the message.
                if (!authPolicies.isEmpty()) {
                    Support.showError(owner, MessageText.format
                        (Support.getString("LDAP_SERVER_ERRM_HAS_AUTH_POLICIES"),
                        new Object[] {lbo.getDisplayName(0), authPolicies.get(0)}));
                } else {
                    // The server is deleted from the model first and the tree item is removed only
                    // after that succeeds.
                    lserver.delete();
                    lbo.remove();
                }
            }
        } catch (MLException ex) {
            Support.showMLException(owner, ex, Support.getString("LDAP_ERRM_DELETE_FAILED"));
        }
    }

    public Icon getImage(boolean open) {
        return MLPluginImageConstants.ICON_LDAP_SERVER;
    }

    /**
	 * Retrieves the displayed text for the column specified by columnIndex.
	 * 
	 * @param columnIndex -
	 *            The column for which to retrieve the displayed text.
	 * @return the displayed text string for the column specified by
	 *         columnIndex.
	 */
    public String getDisplayName(int columnIndex) {
        // Columns 0 and 1 both show the name. Any other index gives an empty string.
        String name = "";
        switch (columnIndex) {
            case DISP_NAME :
            case 1 :
                name = _server.getName();
                break;
            case 2 :
                name = _server.getSearchUrl();
                break;
            case 3 :
                name = _server.getAccessDn();
                break;
            case 4 :
                name = _server.getAuthUrl();
                break;
            case 5 :
                name = _server.getUseTLS()
                    ? Support.getString("LABL_YES")
                    : Support.getString("LABL_NO");
                break;
            case 6 :
                name = String.valueOf(_server.getTimeout());
                break;
            case 7 :
                name = String.valueOf(_server.getRetries());
                break;
        }
        return name;
    }

    /**
     * The menu is built once and cached, so the selection passed on later calls has no effect on
     * its contents.
     */
    public SCMenu getContextMenu(boolean open, Enumeration selectedItems) {
        if (_contextMenu != null) {
            return _contextMenu;
        }

        _contextMenu = new SQLAnyMenu();

        _contextMenu.addItem(new SQLAnyMenuItem(COPY,
                Support.ICON_COPY, Support.getString("LDAP_CTXT_MENU_COPY"),
                Support.getString("MHNT_COPY")));

        _contextMenu.addItem(new SQLAnyMenuItem(DELETE,
                Support.ICON_DELETE, Support
                        .getString("LDAP_CTXT_MENU_DELETE"), Support
                        .getString("MHNT_DELETE")));

        _contextMenu.addItem(new SQLAnyMenuItem());

        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES,
            Support.ICON_PROPERTIES, Support.getString("LDAP_CTXT_MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;

    }

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        return 104;
    }

    public void onCommand(JFrame owner, int actionID,
            Enumeration selectedItems, int formattingBitmap) {
        // Action 100 and the Properties item (107) both open the properties dialog; other action
        // IDs are ignored.
        switch (actionID) {
            case OPEN:
            case PROPERTIES:
                LDAPServerProperties.showDialog(owner, this);
                break;
            case COPY:
                copyItems(owner, selectedItems);
                break;
            case DELETE:
                deleteItems(owner, selectedItems);
                break;
        }
    }

    public SCItem4 getDuplicateItem() {
        return this;
    }

    public String getSCItemType() {
        return Support.getString("TBLC_LDAP_SERVER");
    }

    public void releaseResources() {
        _serverSetBO = null;
        _server = null;
        super.releaseResources();
    }

}
