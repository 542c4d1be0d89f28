package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.relayserver.BackendServer;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
    Represents a back-end server in the left hand side treeview and in the
    details view of a back-end server farm.
*/
class BackendServerBO
        extends SQLAnyBaseItem {
    private BackendServerFarmBO _backendServerFarmBO;
    private BackendServer _server;

    private static final ImageIcon ICON_BACKEND_SERVER =
        SQLAnyImageLoader.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_PUSH_BUTTON);

    /**
        Constructs a BackendServerBO.

        @param backendServerFarmBO
                the BackendServerFarmBO to which this BackendServerBO belongs.
        @param server
                the BackendServer that this BackendServerBO represents.
    */
    BackendServerBO(BackendServerFarmBO backendServerFarmBO, BackendServer server) {
        super(Support.getDisplayName(server.getID()), backendServerFarmBO);

        _backendServerFarmBO = backendServerFarmBO;
        _server = server;
    }

    /**
        Returns the BackendServerFarmBO to which this BackendServerBO
        belongs.
    */
    BackendServerFarmBO getBackendServerFarmBO() {
        return _backendServerFarmBO;
    }
    
    /**
        Returns the image of the back-end server.
    */
    public Icon getImage(boolean open) {
        return ICON_BACKEND_SERVER;
    }
    
    /**
        Returns the display name for an individual column ID of a
        back-end server.

        @param columnID a column ID.
    */
    public String getDisplayName(int columnID) {
        String s = null;
        
        // Column IDs 0 and 10 both show the server ID, 4 the description and 5 the enabled state,
        // which matches the column IDs the farm registers for its headings; any other ID trips the
        // assertion and returns null when assertions are off.
        switch (columnID) {
            case SCItem.DISP_NAME:
            case ProviderBO.DCID_ID:
            {
                s = Support.getDisplayName(_server.getID());
            } break;
            case ProviderBO.DCID_DESCRIPTION: {
                s = _server.getDescription();

                // A missing description is shown as an empty string so the details view never
                // receives null for this column.
                if (s == null) {
                    s = "";
                }
            } break;
            case ProviderBO.DCID_ENABLED: {
                if (_server.isEnabled()) {
                    s = Support.getString("ENABLED");
                } else {
                    s = Support.getString("DISABLED");
                }
            } break;
            default: {
                assert false : "Unexpected columnID "
                        + Integer.toString(columnID);
            }
        }

        return s;
    }
    
    /**
        Deletes the specified back-end server(s), possibly after asking the
        user to confirm the deletion.
        
        @param items a list of BackendServerBO's to be deleted.
        @param confirm true if the user should be prompted to confirm the
               deletion before it takes place.
    */
    public void deleteItems(JFrame frame, ArrayList items, boolean confirm) {
        // The dialog is only shown when confirm is true; when confirm is false every item is
        // deleted without asking.
        if (!confirm || DeleteObjectsDialog.showDialog(frame, items)) {
            //if we get here it's because the items are deletable and either
            //the user confirmed that they should be deleted or a confirmation
            //wasn't required

            for (Iterator itor = items.iterator(); itor.hasNext();) {
                ((BackendServerBO) itor.next()).delete();
            }
        }
    }

    /**
        Deletes the represented back-end server.
    */
    private void delete() {
        // The server is removed from its farm's model before the tree item is removed, so the
        // model and the view stay in step.
        _server.getBackendServerFarm().removeBackendServer(_server);

        remove();
    }
    
    /**
        Releases the resources associated with this <code>BackendServerBO</code>.
    */
    public void releaseResources() {
        // Both references are cleared before the superclass releases its own resources, so this
        // object no longer holds the farm or the server afterwards.
        _backendServerFarmBO = null;
        _server = null;

        super.releaseResources();
    }

    /**
        Returns an <code>SCItem</code> that represents a duplicate of this
        object.
    */
    public SCItem4 getDuplicateItem() {
        BackendServer duplicateServer;

        // The copy is built from the current server, so later edits to the duplicate do not touch
        // this item's server.
        duplicateServer = new BackendServer(_server);

        //passing null as the parent since we don't know in which back-end
        //server farm the duplicate may be put (if any)
        return new BackendServerBO(null, duplicateServer);
    }
    
    /**
        Handles a command issued on this back-end server.

        @param frame			the view's parent frame.
        @param command          the command identifier.
        @param clipboardItems   the contents of the clipboard.
        @param mode             passed on to the parent for unhandled commands.
    */
    public void onCommand(
        JFrame frame,
        int command,
        Enumeration clipboardItems,
        int mode) {
        switch (command) {
            // Commands OPEN and PROPERTIES both open the properties dialog for this server within its
            // farm.
            case SCItem.OPEN:
            case SCItem.PROPERTIES: {
                BackendServerProperties.showDialog(
                    frame,
                    _backendServerFarmBO,
                    this);
            } break;
            case SCItem.DELETE: {
                // Deletion is handed to the parent farm so that the model removal and the
                // confirmation dialog are handled in one place for every selected server.
                BackendServerFarmBO backendServerFarmBO =
                    (BackendServerFarmBO) getParent();

                backendServerFarmBO.deleteBackendServers(frame, clipboardItems);
            } break;
            case SCItem.CUT: {
                cutItems(frame, clipboardItems);
            } break;
            // Command COPY is handled by doing nothing, so it is not forwarded to the parent farm.
            case SCItem.COPY: {
                //no need to even look at this item's parent
            } break;
            default: {
                // Every command not handled above is forwarded unchanged to the parent farm.
                getParent().onCommand(
                    frame,
                    command,
                    clipboardItems,
                    mode);
            }
        }
    }
    
    /**
        Returns the context command IDs enabled by the parent back-end
        server farm.
    */
    public int[] getEnabledContextCmdIds() {
        return getParent().getEnabledContextCmdIds();
    }
    
    /**
        Returns the buttons enabled on the viewer toolbar for a
        BackendServerBO; paste is enabled when the clipboard can be pasted.
    */
    public int getEnabledViewerToolBarButtons(Enumeration transferableItems){
        // The base set of viewer buttons is cut, copy, delete and properties; paste is added only when the clipboard holds
        // items that can be pasted.
        int viewerButtons = SCItem.TOOLBAR_CUT_BUTTON | SCItem.TOOLBAR_COPY_BUTTON | SCItem.TOOLBAR_DELETE_BUTTON | SCItem.TOOLBAR_PROPERTIES_BUTTON;

        // A null clipboard leaves paste disabled.
        if (transferableItems != null) {
            if (BackendServerFarmBO.canPasteItems(transferableItems)) {
                //paste is enabled

                viewerButtons |= SCItem.TOOLBAR_PASTE_BUTTON;
            }
        }

        return viewerButtons;
    }
    
    /**
        Returns the context menu to be displayed when a BackendServerBO
        has focus.
        
        @param excludeTaskItems    - specifes whether task menu items
                                     should be excluded from the menu.
        @param transferableItems   - the contents of the clipboard
                                     in the form of a java.util.Enumeration.
    */
    public SCMenu getContextMenu(
        boolean excludeTaskItems,
        Enumeration transferableItems) {
        
        // A new menu is built on every call, so the enabled state of the save and revert items
        // reflects the file as it is now.
        _contextMenu = new SQLAnyMenu();


        // The grandparent is assumed to be an RSConfigFileBO; save and revert are enabled only
        // while its configuration file is modified.
        if (excludeTaskItems == false) {
            // We should create save menu in the context menu.

            boolean enabled =
                ((RSConfigFileBO)(((BackendServerFarmBO)getParent()).getParent())).
                    getConfigFile().isModified();

            _contextMenu.addItem(
                new SQLAnyMenuItem(
                    CommandID.SAVE_CONFIGURATION_FILE,
                    SQLAnyImageLoader.getImageIcon("save",
                        SQLAnyImageLoader.TYPE_MENU),
                        Support.getString("MENU_SAVE_CONFIGURATION_FILE"),
                        Support.getString("MHNT_SAVE_CONFIGURATION_FILE"),
                        KeyStroke.getKeyStroke('S',
                            Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                        enabled));

            _contextMenu.addItem(
                new SQLAnyMenuItem(
                    CommandID.REVERT_CONFIG_FILE,
                    null,
                    Support.getString("MENU_REVERT_CONFIGURATION_FILE"),
                    Support.getString("MHNT_REVERT_CONFIGURATION_FILE"),
                    null,
                    enabled));

            //add the separator
            _contextMenu.addItem(new SQLAnyMenuItem());

        }
        
        _contextMenu.addItem(new SQLAnyMenuItem(
            SCItem.CUT,
            SQLAnyImageLoader.getImageIcon("cut",
                SQLAnyImageLoader.TYPE_MENU),
            Support.getString("MENU_CUT"),
            Support.getString("MHNT_CUT")));
            
        _contextMenu.addItem(new SQLAnyMenuItem(
            SCItem.COPY,
            SQLAnyImageLoader.getImageIcon("copy",
                SQLAnyImageLoader.TYPE_MENU),
            Support.getString("MENU_COPY"),
            Support.getString("MHNT_COPY")));
            
        _contextMenu.addItem(new SQLAnyMenuItem(
            SCItem.DELETE,
            SQLAnyImageLoader.getImageIcon("delete",
                SQLAnyImageLoader.TYPE_MENU),
            Support.getString("MENU_DELETE_BACKEND_SERVER"),
            Support.getString("MHNT_DELETE_BACKEND_SERVER")));
        
        //add the separator
        _contextMenu.addItem(new SQLAnyMenuItem());
        
        _contextMenu.addItem(new SQLAnyMenuItem(
            SCItem.PROPERTIES,
            SQLAnyImageLoader.getImageIcon("properties",
                SQLAnyImageLoader.TYPE_MENU),
            Support.getString("MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));
        
        return _contextMenu;
    }

    /**
        Returns the back-end server.
    */
    BackendServer getBackendServer() {
        return _server;
    }
}
