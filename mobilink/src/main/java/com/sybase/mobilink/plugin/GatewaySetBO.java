/*
 * Acts as a container node that lists every gateway of one database in a details view with name,
 * type, status and description columns. populate loads the SMTP, UDP, sync and device-tracker
 * gateway sets in that order and wraps each gateway in a GatewayBO. It does this only while the
 * container is not marked opened, and open reports any load error to the user. The class also
 * supplies a cached "new gateway" menu item and toolbar button, handles paste and new-gateway
 * commands itself, and forwards every other command to the parent NotificationSetBO.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.GatewaySet;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.JFrame;

class GatewaySetBO extends SQLAnyBaseDetailsContainer {
    static final int COL_NAME = 1;
    static final int COL_TYPE = 2;
    static final int COL_STATUS = 3;
    static final int COL_DESCRIPTION = 4;
    /**
     * Paste commands pass this list, so only items of the GatewayBO class are offered for pasting
     * here.
     */
    static final String[] PASTABLE_CLASS_NAMES = new String[] {"com.sybase.mobilink.plugin.GatewayBO"};

    private NotificationSetBO _notificationSetBO;
    private Database          _database;

    GatewaySetBO(NotificationSetBO notificationSetBO) {
        super(Support.getString("TABP_GATEWAYS"), notificationSetBO);
        _notificationSetBO = notificationSetBO;
        _database = notificationSetBO.getDatabaseBO().getDatabase();
        // Each header pairs a sort-menu label and a column title with its column id and a width of
        // 150 or 100. The int array lists the columns in display order, and COL_NAME is passed
        // last.
        setHeadingInfo(new SQLAnyHeader[] {
                SQLAnyHeader.getInstance(Support.getString("GATEWAY_TABP_SORT_MENU_NAME"),
                        Support.getString("GATEWAY_TABP_TBLH_ABRV_NAME"), COL_NAME, 150),
                SQLAnyHeader.getInstance(Support.getString("GATEWAY_TABP_SORT_MENU_TYPE"),
                        Support.getString("GATEWAY_TABP_TBLH_ABRV_TYPE"), COL_TYPE, 100),
                SQLAnyHeader.getInstance(Support.getString("GATEWAY_TABP_SORT_MENU_STATUS"),
                        Support.getString("GATEWAY_TABP_TBLH_ABRV_STATUS"), COL_STATUS, 100),
                SQLAnyHeader.getInstance(Support.getString("GATEWAY_TABP_SORT_MENU_DESCRIPTION"),
                        Support.getString("GATEWAY_TABP_TBLH_ABRV_DESCRIPTION"), COL_DESCRIPTION, 150)
        }, new int[] {COL_NAME, COL_TYPE, COL_STATUS, COL_DESCRIPTION}, COL_NAME);
    }

    NotificationSetBO getNotificationSetBO() {
        return _notificationSetBO;
    }

    Database getDatabase() {
        return _database;
    }

    public boolean open() {
        // A container that is already opened returns true without reloading.
        if (isOpened()) {
            return true; 
        }
        try {
            populate();
            return true;
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
        }
    }

    public void populate() throws SQLAnyException {
        // Does nothing while the opened flag is set, so the flag must be cleared before the items
        // can be reloaded.
        if (isOpened()) {
            return;
        }
        // Clears old items first so that a reload does not add duplicates.
        clearItems();
        try {
            _addGatewayItems(_database.getSMTPGateways());
            _addGatewayItems(_database.getUDPGateways());
            _addGatewayItems(_database.getSyncGateways());
            _addGatewayItems(_database.getDeviceTrackerGateways());
        } catch (MLException e) {
            // Wraps the MLException with a localized message. setOpened is skipped on this path,
            // so a later open tries the load again.
            throw new SQLAnyException(Support.getString("GATEWAY_ERRM_LOAD_SET_FAILED"), e);
        }
        setOpened(true);
    }
    
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    public SCMenu getCreationMenu() {
        // Both the menu and the toolbar buttons are built on first request and cached in inherited
        // fields.
        if (_creationMenu != null) {
            return _creationMenu;
        }
        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewGateway,
                MLPluginImageConstants.ICON_NEW_GATEWAY,
                Support.getString("GATEWAY_TABP_CREA_MENE_GATEWAY"),
                Support.getString("CREA_MHNT_NEW_GATEWAY")));
        return _creationMenu;
    }
    
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) {
            return (SCToolBarButton[]) _creationToolBar;
        }
        _creationToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewGateway,
                        MLPluginImageConstants.ICON_NEW_GATEWAY,
                        Support.getString("CREA_TTIP_NEW_GATEWAY"))
        };
        return (SCToolBarButton[]) _creationToolBar;
    }

    public void onCommand(JFrame parent, int commandId, Enumeration items, int source) {
        switch (commandId) {
        // clipboard commands
        case PASTE:
        // All three paste modes go to the same parent call with the GatewayBO class filter, and
        // errors are shown rather than rethrown.
        case PASTE_MOVE:
        case PASTE_LINK:
            try {
                _notificationSetBO.pasteItems(parent, items, PASTABLE_CLASS_NAMES);
            } catch (SQLAnyException e) {
                Support.showSQLAnyException(parent, e);
            }
            break;
        // new gateway
        case MLPluginCommandIdConstants.cmdNewGateway:
            // Opens the new-gateway wizard with this set as its parent.
            GatewayWizard.showDialog(parent, this);
            break;
        default:
            // Any command not handled here is delegated to the parent notification set.
            _notificationSetBO.onCommand(parent, commandId, items, source);
            break;
        }
    }
    
    /**
     * Drops the references to the parent set and the database before the base class releases its
     * items.
     */
    public void releaseResources() {
        _notificationSetBO = null;
        _database = null;
        super.releaseResources();
    }
    
    /**
     * Opens the set, wraps each entry (cast to Gateway) in a GatewayBO that has this container as
     * its parent, and then closes the set.
     */
    private void _addGatewayItems(GatewaySet gatewaySet) throws MLException {
        gatewaySet.open();
        while (gatewaySet.hasNext()) {
            Gateway gateway = (Gateway)gatewaySet.next();
            addItem(new GatewayBO(this, gateway));
        }
        gatewaySet.close();        
    }
}
