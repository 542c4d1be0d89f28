package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.relayserver.RelayServer;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class RelayServerBO extends SQLAnyBaseItem {

    private RelayServerFarmBO _relayServerFarmBO;
    private RelayServer _server;
    private final static ImageIcon ICON_RELAY_SERVER = SQLAnyImageLoader.getImageIcon("rsserver",
            SQLAnyImageLoader.TYPE_PUSH_BUTTON);

    RelayServerBO(RelayServerFarmBO relayServerFarmBO, RelayServer server) {
        // The host name becomes the item name, so server must be non-null.
        super(server.getHost(), relayServerFarmBO);
        _relayServerFarmBO = relayServerFarmBO;
        _server = server;

    } // RelayServerBO()

    RelayServerFarmBO getRelayServerFarmBO() {
        return _relayServerFarmBO;
    } // getRelayServerFarmBO()

    public void releaseResources() {
        _relayServerFarmBO = null;
        _server = null;
        super.releaseResources();
    } // releaseResources()

    /**
     * This method is a part of the SCItem interface which is a super interface of the main item interface SCItem2.
     * <p>
     * This returns the image of a relay server.
     * 
     * @param isExpanded Set to true when the image is to be used for the expanded version of the item.
     * @return The image to use.
     * @see com.sybase.central.SCItem#getImage(boolean)
     */
    public Icon getImage(boolean isExpanded) {
        return ICON_RELAY_SERVER;
    } // getImage()

    /**
     * This method is a part of the SCItem interface which is a super interface of the main item interface SCItem2.
     * <p>
     * This method returns the text to display in the given column.
     * 
     * @param column The column ID.
     * @return The text for the column.
     * @see com.sybase.central.SCItem#getDisplayName(int)
     */
    public String getDisplayName(int column) {
        String name = null;

        switch (column) {
        case SCItem.DISP_NAME:
        // Both name columns show the host.
        case ProviderBO.DCID_HOST:
            // Name columns
            name = _server.getHost();
            break;

        case ProviderBO.DCID_DESCRIPTION: // description
            name = _server.getDescription();
            // A null description is shown as an empty string.
            if (name == null) {
                name = "";
            }
            break;

        case ProviderBO.DCID_ENABLED: // state
            if (_server.isEnabled()) {
                name = Support.getString("ENABLED");
            } else {
                name = Support.getString("DISABLED");
            }
            break;

        default:
            // With assertions off, an unknown column returns null.
            assert (false) : "Unexpected columnID " + Integer.toString(column);
            break;
        }

        return name;
    } // getDisplayName()

    /**
     * This method is a part of the SCItem interface which is a super interface of the main item interface SCItem2.
     * <p>
     * It returns the context menu for the item.
     * 
     * @return The menu that corresponds to the RelayServerBO object.
     * @see com.sybase.central.SCItem#getContextMenu(boolean, java.util.Enumeration)
     */
    public SCMenu getContextMenu(boolean treeMenu, Enumeration selectedItems) {
        // The menu is rebuilt on every call, so the enabled state of Save and Revert reflects the
        // file's current state.
        _contextMenu = new SQLAnyMenu();

        if (!treeMenu) {
            // This assumes the tree shape server, farm, then RSConfigFileBO. Any other parent
            // chain throws ClassCastException.
            boolean enabled = ((RSConfigFileBO) ((RelayServerFarmBO) getParent()).getParent()).getConfigFile().isModified();

            // Save and Revert appear only in the list-view menu, not the tree menu. They are
            // enabled only while the configuration file has unsaved changes.
            _contextMenu.addItem(new SQLAnyMenuItem(CommandID.SAVE_CONFIGURATION_FILE, SQLAnyImageLoader.getImageIcon(
                    "save", SQLAnyImageLoader.TYPE_MENU), Support.getString("MENU_SAVE_CONFIGURATION_FILE"),
                    Support.getString("MHNT_SAVE_CONFIGURATION_FILE"), KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit
                            .getDefaultToolkit().getMenuShortcutKeyMask()), enabled));
            _contextMenu.addItem(new SQLAnyMenuItem(CommandID.REVERT_CONFIG_FILE, null, Support
                    .getString("MENU_REVERT_CONFIGURATION_FILE"), Support.getString("MHNT_REVERT_CONFIGURATION_FILE"), null,
                    enabled));
            _contextMenu.addItem(new SQLAnyMenuItem());
        }

        _contextMenu.addItem(new SQLAnyMenuItem(SCItem.CUT, SQLAnyImageLoader.getImageIcon(
                "cut", SQLAnyImageLoader.TYPE_MENU), Support.getString("MENU_CUT"), Support
                .getString("MHNT_CUT")));
        _contextMenu.addItem(new SQLAnyMenuItem(SCItem.COPY, SQLAnyImageLoader.getImageIcon(
                "copy", SQLAnyImageLoader.TYPE_MENU), Support.getString("MENU_COPY"), Support
                .getString("MHNT_COPY")));
        _contextMenu.addItem(new SQLAnyMenuItem(SCItem.DELETE, SQLAnyImageLoader.getImageIcon(
                "delete", SQLAnyImageLoader.TYPE_MENU), Support.getString("MENU_DELETE_RELAY_SERVER"),
                Support.getString("MHNT_DELETE_RELAY_SERVER")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(SCItem.PROPERTIES, SQLAnyImageLoader.getImageIcon(
                "properties", SQLAnyImageLoader.TYPE_MENU), Support.getString("MENU_PROPERTIES"),
                Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    } // getContextMenu()

    /**
     * This method is a part of the SCItem3 interface. It is called by Sybase Central to get a copy of the given item which is
     * used on pastes.
     * 
     * @return A copy of this RelayServerBO object.
     * @see com.sybase.central.SCItem3#getDuplicateItem()
     */
    public SCItem4 getDuplicateItem() {
        RelayServer newServer = new RelayServer(_server);
        // The copy gets a new RelayServer built from this one and has no farm. _relayServerFarmBO
        // stays null on it.
        return new RelayServerBO(null, newServer);
    } // getDuplicateItem()

    /**
     * This method is a part of the SCItem2 interface. It is called by Sybase Central when the user selects an item from the
     * context menu.
     * 
     * @param frame The Java Swing frame that contains the plug-in.
     * @param commandID The ID of the selected command.
     * @param items An optional Enumeration providing access to the selected items if the command involves selected items.
     * @param contextData Data passed on to the parent for commands not handled here.
     * @see com.sybase.central.SCItem2#onCommand(JFrame, int, Enumeration, Object)
     */
    public void onCommand(JFrame frame, int commandID, Enumeration items, int contextData) {
        switch (commandID) {
        // PROPERTIES (the menu item) and OPEN both open the Properties dialog.
        case SCItem.PROPERTIES:
        case SCItem.OPEN: {
            // Properties
            RelayServerProperties.showDialog(frame, _relayServerFarmBO, this);
        }
            break;

        case SCItem.COPY: {
            // Nothing to do for copy.
        }
            break;

        case SCItem.CUT: {
            cutItems(frame, items);
        }
            break;

        // The farm deletes all the selected items, not just this one.
        case SCItem.DELETE: {
            ((RelayServerFarmBO) getParent()).deleteRelayServers(frame, items);
        }
            break;

        default:
            // Let the parent handle all other commands.
            getParent().onCommand(frame, commandID, items, contextData);
            break;
        }
    } // onCommand()

    /**
     * This method is a part of the SCItem2 interface. Sybase Central will call this method when it needs to delete items.
     * 
     * @param frame The Java Swing frame of the main application window that can be used for showing dialogs etc.
     * @param items An array of items to delete.
     * @param confirm If true, the user is asked for confirmation before the items are deleted.
     * @see com.sybase.central.SCItem2#deleteItems(JFrame, ArrayList, boolean)
     */
    public void deleteItems(JFrame frame, ArrayList items, boolean confirm) {
        // If the user declines confirmation, nothing is deleted.
        if (confirm && !DeleteObjectsDialog.showDialog(frame, items)) {
            return;
        }

        Object item;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            item = iterator.next();

            // Selected items that are not RelayServerBO objects are skipped.
            if (item instanceof RelayServerBO) {
                ((RelayServerBO) item).delete();
            }
        }
    } // deleteItems()

    /**
     * Removes the relay server from its farm and this item from the tree.
     */
    private void delete() {
        // The server is removed from its farm model before the item is removed from the tree.
        _server.getRelayServerFarm().removeRelayServer(_server);
        this.remove();
    } // delete()

    /**
     * This method is a part of the SCItem interface which is a super interface of the main item interface SCItem2.
     * <p>
     * It returns an array of the IDs of the commands that should be enabled in the context menu, as given by the parent.
     * 
     * @return An array of ids of the commands that should be enabled.
     * @see com.sybase.central.SCItem#getEnabledContextCmdIds()
     */
    public int[] getEnabledContextCmdIds() {
        // Enabled context commands come from the parent farm.
        return getParent().getEnabledContextCmdIds();
    } // getEnabledContextCmdIds()

    /**
     * This method is a part of the SCItem interface which is a super interface of the main item interface SCItem2.
     * <p>
     * It returns the bit-wise combination of the constants of the viewer toolbar buttons that should be enabled.
     * 
     * @param selectedItems An Enumeration of the selected items or null.
     * @see com.sybase.central.SCItem#getEnabledViewerToolBarButtons(java.util.Enumeration)
     */
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        // Cut, copy, delete and properties are the base set of enabled buttons; paste is added to them.
        int viewerButtons = SCItem.TOOLBAR_CUT_BUTTON | SCItem.TOOLBAR_COPY_BUTTON | SCItem.TOOLBAR_DELETE_BUTTON | SCItem.TOOLBAR_PROPERTIES_BUTTON;

        if ((selectedItems != null) && RelayServerFarmBO.canPasteItems(selectedItems)) {
            // Paste button
            viewerButtons |= SCItem.TOOLBAR_PASTE_BUTTON;
        }

        return viewerButtons;
    } // getEnabledViewerToolBarButtons()

    RelayServer getRelayServer() {
        return _server;
    } // getRelayServer()

} // class RelayServerBO
