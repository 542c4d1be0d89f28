package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCItemFlavor;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.relayserver.RelayServer;
import com.sybase.relayserver.RelayServerFarm;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskList;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.ImageUtils;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

class RelayServerFarmBO extends SQLAnyBaseContainer {

    private RelayServerFarm _farm;
    private SQLAnyTaskList[] _taskLists = null;
    private SQLAnyMenuItem   _pasteContextMenuItem  = null;
    private boolean _canPaste = false;

    /**
     * An object-wrapper, acting as a folder for RelayServerBO items.
     *
     * @param parent
     *            parent of this folder. Should be RSConfigFileBO
     * @param farm
     *            the RelayServerFarm representing this folder
     */
    RelayServerFarmBO(SQLAnyBaseContainer parent, RelayServerFarm farm) {
        super(Support.getString("FLDR_RELAY_SERVER_FARM"), false, parent);
        _farm = farm;

        // The column ids here match the ones in the int array that follows.
        setHeadingInfo(
                new SQLAnyHeader[] {
                        SQLAnyHeader.getInstance(
                                Support.getString("RELAYSERVER_TABP_SORT_MENU_HOST"),
                                Support.getString("RELAYSERVER_TABP_TBLH_ABRV_HOST"),
                                ProviderBO.DCID_HOST, 200),
                        SQLAnyHeader.getInstance(
                                Support.getString("RELAYSERVER_TABP_SORT_MENU_ENABLED"),
                                Support.getString("RELAYSERVER_TABP_TBLH_ABRV_ENABLED"),
                                ProviderBO.DCID_ENABLED, 100),
                        SQLAnyHeader
                                .getInstance(
                                        Support.getString("RELAYSERVER_TABP_SORT_MENU_DESCRIPTION"),
                                        Support.getString("RELAYSERVER_TABP_TBLH_ABRV_DESCRIPTION"),
                                        ProviderBO.DCID_DESCRIPTION, 250) },
                new int[] { ProviderBO.DCID_HOST, ProviderBO.DCID_ENABLED, ProviderBO.DCID_DESCRIPTION }, 0, true);

        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(new SQLAnyMenuItem(
                CommandID.NEW_RELAY_SERVER,
                ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon(
                        "rsserver",
                        SQLAnyImageLoader.TYPE_MENU)),
                Support.getString("MENU_NEW_RELAY_SERVER"),
                Support.getString("MHNT_NEW_RELAY_SERVER")));

        _creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton(
                CommandID.NEW_RELAY_SERVER,
                ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon(
                        "rsserver",
                        SQLAnyImageLoader.TYPE_TOOLBAR)),
                Support.getString("CREA_TTIP_NEW_RELAY_SERVER")) };
    }

    /**
     * Releases all resources this object uses.
     */
    @Override
    public void releaseResources() {
        // The fields are cleared before super.releaseResources runs, so this object must not be
        // used after release.
        _farm = null;
        _taskLists = null;
        _pasteContextMenuItem = null;
        super.releaseResources();
    }

    @Override
    public Icon getImage(boolean small) {
        return SQLAnyImageLoader.getImageIcon(
                "rsserver",
                SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    }

    /**
     * @return the SCProfile provided by Support
     */
    @Override
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    @Override
    public boolean open() {
        if (!isOpened()) {
            // A failed populate is ignored and the folder is still marked opened, so it is not
            // populated again on a later open.
            try { populate(); } catch(SQLAnyException e) {}
            setOpened(true);
        }
        return true;
    }

    @Override
    public void populate() throws SQLAnyException {
        // Children are added only before the first open, which stops the same servers being added
        // twice.
        if (!isOpened()) {
            RelayServer[] relayServers = _farm.getRelayServers();
            for (int i = 0; i < relayServers.length; i++) {
                addItem(new RelayServerBO(this, relayServers[i]));
            }
        }
    }

    @Override
    public Object[] getDetailsPanels(JFrame parent) {
        if (_detailsPanels == null) {
            _detailsPanels = new Object[] { Support
                    .createDetailsListPanel(Support.getString("TABP_RELAY_SERVERS")) };
        }
        return _detailsPanels;
    }

    @Override
    public SCToolBarButton[] getContextToolBarButtons() {
        return getParent().getContextToolBarButtons();
    }

    /**
     * Returns a context menu for this object.
     *
     * The context menu includes the following menu items:
     * <br>- Save configuration file (only if fromMenu is false)
     * <br>- Revert configuration file (only if fromMenu is false)
     * <br>
     * <br>- Paste
     * <br>- Properties
     *
     * @param fromMenu if true, the save and revert items are left out
     * @param selectedItems list of items currently being selected
     * @return an SCMenu
     */
    @Override
    public SCMenu getContextMenu(boolean fromMenu, Enumeration selectedItems) {
    	// A new menu is built on every call, so the paste item always refers to the most recent
    	// menu.
    	_contextMenu = new SQLAnyMenu();

        if (!fromMenu) {
            // This cast requires the parent to be an RSConfigFileBO. Save and Revert are enabled
            // only while the configuration file has unsaved changes.
            boolean modified = ((RSConfigFileBO)getParent()).getConfigFile().isModified();

            _contextMenu.addItem(new SQLAnyMenuItem(
                            CommandID.SAVE_CONFIGURATION_FILE,
                            SQLAnyImageLoader.getImageIcon("save", SQLAnyImageLoader.TYPE_MENU),
                            Support.getString("MENU_SAVE_CONFIGURATION_FILE"),
                            Support.getString("MHNT_SAVE_CONFIGURATION_FILE"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
                                    modified));

            _contextMenu.addItem(new SQLAnyMenuItem(
                            CommandID.REVERT_CONFIG_FILE,
                            null,
                            Support.getString("MENU_REVERT_CONFIGURATION_FILE"),
                            Support.getString("MHNT_REVERT_CONFIGURATION_FILE"),
                            null, modified));

            _contextMenu.addItem(new SQLAnyMenuItem());
        }

        _pasteContextMenuItem  = new SQLAnyMenuItem(
                    SCItem.PASTE,
                    SQLAnyImageLoader.getImageIcon("paste", SQLAnyImageLoader.TYPE_MENU),
                    Support.getString("MENU_PASTE"),
                    Support.getString("MHNT_PASTE"));
        _contextMenu.addItem(_pasteContextMenuItem);

        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(SCItem.PROPERTIES,
                        SQLAnyImageLoader.getImageIcon("properties", SQLAnyImageLoader.TYPE_MENU),
                        Support.getString("MENU_PROPERTIES"),
                        Support.getString("MHNT_PROPERTIES")));

        // This uses the value that getEnabledViewerToolBarButtons last stored, so Paste stays
        // disabled until that method has run with a pasteable selection.
        _pasteContextMenuItem.setEnabled(_canPaste);
        return _contextMenu;
    }

    /**
     * Returns a list of identifiers identifying commands that should be enabled in the context menu or toolbar.
     *
     * @return an integer array or <code>null</code>
     */
    @Override
    public int[] getEnabledContextCmdIds() {
        return getParent().getEnabledContextCmdIds();
    }

    /**
     * Determines which buttons of the ViewerToolBar should be enabled.
     * <br>The paste button is added only if the selected items can be pasted.
     *
     * @param selectedItems list of items that are currently being selected
     * @return an integer bitmask
     */
    @Override
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        // The properties button is always set; the paste button is added only when the selection can be pasted.
        int mask = SCItem.TOOLBAR_PROPERTIES_BUTTON;
        // This consumes the enumeration, so later use of the same selectedItems sees no more
        // elements. The result is cached for getContextMenu, which enables Paste from it.
        _canPaste = selectedItems!=null&&canPasteItems(selectedItems);
        if(_canPaste) mask |= SCItem.TOOLBAR_PASTE_BUTTON;
        return mask;
    }

    /**
     * Handles paste, properties and new relay server commands; delegates any other command to our parent.
     */
    @Override
    public void onCommand(JFrame parent,int cmdid, Enumeration selectedItems, int selIndex) {

        switch(cmdid) {
        case SCItem.PASTE:
            // Paste does nothing without a selection.
            if (selectedItems!=null) paste(parent, selectedItems);
            break;
        case SCItem.PROPERTIES:
            openProperties(parent);
            break;
        case CommandID.NEW_RELAY_SERVER:
            RelayServerProperties.showDialog(parent, this, null);
            break;
        default:
            // Any command not handled here, such as save or revert from the context menu, is
            // passed on to the parent.
            getParent().onCommand(parent, cmdid, selectedItems, selIndex);
            break;
        }
    }

    /**
     * Determines if the given enumeration of items can be pasted into this folder.
     * <br>Only RelayServerBO objects can be pasted.
     *
     * @param selectedItems Enumeration
     * @return whether it's possible to paste these items
     */
    static boolean canPasteItems(Enumeration selectedItems) {
        boolean canPaste = true;
        Object o;
        // Items that are not TransferableSCItem do not change the result, so an empty enumeration,
        // or one holding no such items, counts as pasteable.
        while (selectedItems.hasMoreElements()) {
            o = selectedItems.nextElement();
            if (o instanceof TransferableSCItem) {
                o = ((TransferableSCItem)o).getSCItem();
                if (!(o instanceof RelayServerBO)) { canPaste = false; }
            }
        }
        return canPaste;
    }

    /**
     * Tries to paste the provided list of items into the current Relay Server Farm.
     * <br>RelayServerBO objects are accepted.  If a pasted RelayServerBO shares a same host as that of
     * an already existing object, the user is then asked to provide a new host name that does not
     * conflict. The RelayServer is then added to the Relay Server Farm.
     *
     * @param parent frame for JDialog boxes
     * @param selectedItems Enumeration
     */
    @SuppressWarnings("unchecked")
    private void paste(JFrame parent, Enumeration selectedItems) {
        RelayServerBO newBO = null;
        boolean valid;

        // This label lets a cancelled host prompt abandon the current transferable and move on to
        // the next one in the selection.
        die:
        while (selectedItems.hasMoreElements()) {
            Transferable transferable = (Transferable)selectedItems.nextElement();
            for (DataFlavor dataFlavor : transferable.getTransferDataFlavors()) {
                if (dataFlavor instanceof SCItemFlavor) {
                    // Only flavors whose presentable name matches RelayServerBO are read, so other
                    // Central items in the same selection are ignored here.
                    if (dataFlavor.getHumanPresentableName().equals(RelayServerBO.class.getName())) {
                        try {
                            Object o = transferable.getTransferData(dataFlavor);
                            if (o instanceof RelayServerBO) {
                                RelayServer toPaste = ((RelayServerBO)o).getRelayServer();
                                valid = true;
                                String host = toPaste.getHost();
                                // The prompt repeats until the host is both valid and unused in
                                // the farm. valid starts true, so a host that is already free is
                                // pasted without asking; after an edit, valid is false whenever
                                // isValidHostName rejects the entry, and the dialog shows again.
                                while(!valid||_farm.getRelayServerForHost(host)!=null) {
                                    host = (String)SybOptionPane.showInputDialog(parent,
                                            SybMessageFormat.format(Support.getString("RELAY_SERVER_FARM_ERRM_DUPLICATE_HOST"),
                                                    new Object[] {toPaste.getHost()}),
                                            Support.getString("RELAY_SERVER_FARM_PASTE_RELAY_SERVER_WINT"),
                                            JOptionPane.WARNING_MESSAGE,
                                            UIManager.getIcon("OptionPane.warningIcon"),
                                            null, host);
                                    // Cancelling the dialog returns null and jumps to the next
                                    // selected item, so this item is skipped and nothing is added
                                    // to the farm for it.
                                    if (host==null) continue die;
                                    else host = host.trim();
                                    valid = Support.isValidHostName(parent, host);
                                }
                                // The pasted RelayServer object joins this farm first, so its new
                                // host marks this file modified, and a new RelayServerBO then wraps
                                // that same object.
                                _farm.addRelayServer(toPaste);
                                toPaste.setHost(host);
                                newBO = new RelayServerBO(this, toPaste);
                                addItem(newBO, true);
                            }
                        } catch (IOException ioe) {
                        } catch (UnsupportedFlavorException ufe) {}
                    }
                }
            }
        }
        // Only the last pasted item is selected; if every item was skipped or cancelled, newBO
        // stays null and the selection does not change.
        if (newBO!=null) newBO.select(SQLAnyBaseItem.LIST);
    }

    /**
     * Removes an enumeration of RelayServerBO objects from this object.
     *
     * @param parent frame for JDialog boxes
     * @param relayServers enumeration of relay servers to remove
     */
    @SuppressWarnings("unchecked")
    void deleteRelayServers(JFrame parent, Enumeration relayServers) {
        Object           o;
        ArrayList <RelayServerBO> relayServerList = new ArrayList< RelayServerBO >();

        while (relayServers.hasMoreElements()) {
            // Every element must be a RelayServerBO, or this cast throws ClassCastException.
            relayServerList.add((RelayServerBO)relayServers.nextElement());
        }

        // Nothing is removed unless the user confirms the dialog. Each server is removed from the
        // farm model before its item is removed from this folder.
        if (DeleteObjectsDialog.showDialog(parent, relayServerList, false, null)) {
            for (int i = 0; i < relayServerList.size(); i++) {
                o = relayServerList.get(i);

                _farm.removeRelayServer(((RelayServerBO)o).getRelayServer());
                removeItem((RelayServerBO)o);
            }
        }
    }

    /**
     * Opens the properties dialog for the RelayServerFarm and refreshes the parent if it was changed.
     *
     * @param parent for JDialog boxes
     */
    private void openProperties(JFrame parent) {
        // The parent is refreshed only when the dialog reports a change.
        if (RelayServerFarmProperties.showDialog(parent, _farm)) {
            getParent().refresh();
        }
    }

    /**
     * Returns the RelayServerFarm represented by this object.
     *
     * @return a RelayServerFarm
     */
    RelayServerFarm getRelayServerFarm() {
        return _farm;
    }

    /**
     * Returns the task lists of this container: the "New Relay Server" task and the other tasks.
     *
     * @return an SCTaskList[] array
     */
    public SCTaskList[] getSCTaskLists() {
        // The old array is cleared before it is replaced, dropping its references to the previous
        // task lists.
        if (_taskLists != null) {
            Arrays.fill(_taskLists, null);
        }

        SQLAnyTaskList inst = new SQLAnyTaskList(Support
                .getString("TSKL_RELAY_SERVER"), null, true,
                new SQLAnyTaskItem[] {
                        new SQLAnyTaskItem(
                                CommandID.NEW_RELAY_SERVER,
                                ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon(
                                        "rsserver",
                                        SQLAnyImageLoader.TYPE_PUSH_BUTTON)),
                                Support.getString("TASK_NEW_RELAY_SERVER")) });

        _taskLists = new SQLAnyTaskList[] { inst,
                ProviderBO.getOtherTaskList() };

        // Each list gets the expansion state stored for its position: 0 for the relay server task
        // list, 1 for the other task list.
        for (int i = 0; i < _taskLists.length; i++) {
            _taskLists[i].setExpanded(getTaskListExpansionState(i));
        }

        return _taskLists;
    }
}
