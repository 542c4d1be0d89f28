package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.relayserver.BackendServer;
import com.sybase.relayserver.BackendServerFarm;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

class BackendServerFarmBO
        extends SQLAnyBaseContainer {
    private BackendServerFarm _farm;
    private RSConfigFileBO _rsConfigFileBO;
    private SQLAnyTaskList[] _taskLists = null;
    private boolean _canPaste;
    private SQLAnyMenuItem _pasteContextMenuItem;

    BackendServerFarmBO(
        RSConfigFileBO rsConfigFileBO,
        BackendServerFarm farm) {
        // The second superclass argument is false and the parent is the configuration-file object;
        // getParent() is later cast back to RSConfigFileBO.
        super(Support.getDisplayName(farm.getID()), false, rsConfigFileBO);

        _pasteContextMenuItem = null;
        _canPaste = false;
        
        _rsConfigFileBO = rsConfigFileBO;
        _farm = farm;

        //
        // Heading information
        //

        SQLAnyHeader[] headings = new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(
                Support.getString("BACKENDSERVER_TABP_SORT_MENU_ID"),
                Support.getString("BACKENDSERVER_TABP_TBLH_ABRV_ID"),
                ProviderBO.DCID_ID,
                200),

            SQLAnyHeader.getInstance(
                Support.getString("BACKENDSERVER_TABP_SORT_MENU_ENABLED"),
                Support.getString("BACKENDSERVER_TABP_TBLH_ABRV_ENABLED"),
                ProviderBO.DCID_ENABLED,
                100),

            SQLAnyHeader.getInstance(
                Support.getString("BACKENDSERVER_TABP_SORT_MENU_DESCRIPTION"),
                Support.getString("BACKENDSERVER_TABP_TBLH_ABRV_DESCRIPTION"),
                ProviderBO.DCID_DESCRIPTION,
                250)
            };

        // The column order is ID, enabled, description; these IDs must match the
        // cases handled by BackendServerBO.getDisplayName.
        setHeadingInfo(
            headings,
            new int[] { ProviderBO.DCID_ID, ProviderBO.DCID_ENABLED, ProviderBO.DCID_DESCRIPTION },
            0,
            true);

        //
        // Creation Commands
        //

        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(
            new SQLAnyMenuItem(
                CommandID.NEW_BACKEND_SERVER,
                ImageUtils.addNewOverlay(
                    SQLAnyImageLoader.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_MENU)),
                Support.getString("MENU_NEW_BACKEND_SERVER"),
                Support.getString("MHNT_NEW_BACKEND_SERVER")));

        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(
                CommandID.NEW_BACKEND_SERVER,
                ImageUtils.addNewOverlay(
                    SQLAnyImageLoader.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_TOOLBAR)),
                Support.getString("CREA_TTIP_NEW_BACKEND_SERVER"))
        };
    }

    /**
        Returns the RSConfigFileBO to which this BackendServerFarmBO belongs.
    */
    RSConfigFileBO getRSConfigFileBO() {
        return _rsConfigFileBO;
    }

    /**
        Returns the represented back-end server farm.
    */
    BackendServerFarm getBackendServerFarm() {
        return _farm;
    }

    /**
        Returns the image of the back-end server farm.
    */
    public Icon getImage(boolean open) {
        return SQLAnyImageLoader.getImageIcon("rsbackendserver",
            SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    }

    /**
        Returns the SCProfile from Support.
    */
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    /**
        Returns the context toolbar buttons.

        BackendServerFarmBO is a child of RSConfigFileBO. It needs to
        show the relay server configuration file context toolbar buttons as its
        own context toolbar buttons.
    */
    public SCToolBarButton[] getContextToolBarButtons() {
        // A farm shows the toolbar buttons of its configuration file as its own context toolbar
        // buttons.
        return getParent().getContextToolBarButtons();
    }

    /**
        Returns the farm_id of the back-end server farm.

        @param columnID unused.
    */
    public String getDisplayName(int columnID) {
        return Support.getDisplayName(_farm.getID());
    }

    /**
        Returns the context menu to be displayed when a BackendServerFarmBO
        has focus.

        @param excludeTaskItems    - specifes whether task menu items
                                     should be excluded from the menu.
        @param transferableItems   - the contents of the clipboard
                                     in the form of a java.util.Enumeration.
    */
    public SCMenu getContextMenu (
        boolean excludeTaskItems,
        Enumeration transferableItems) {

        _contextMenu = new SQLAnyMenu();

        if (excludeTaskItems == false) {
            // We should create save menu in the context menu.

            RSConfigFileBO _configFileBO = (RSConfigFileBO)getParent();

            boolean enabled = _configFileBO.getConfigFile().isModified();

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
        
        _contextMenu.addItem(
            new SQLAnyMenuItem(
                CommandID.GENERATE_RSOE_CONFIG_FILE,
                null,
                Support.getString("MENU_GENERATE_RSOE_CONFIG_FILE_CMD"),
                Support.getString("MHNT_GENERATE_RSOE_CONFIG_FILE_CMD")));
        
        //add the separator
        _contextMenu.addItem(new SQLAnyMenuItem());
        
        _contextMenu.addItem(new SQLAnyMenuItem(
            SCItem.DELETE,
            SQLAnyImageLoader.getImageIcon("delete",
                SQLAnyImageLoader.TYPE_MENU),
            Support.getString("MENU_DELETE_BACKEND_SERVER_FARM"),
            Support.getString("MHNT_DELETE_BACKEND_SERVER_FARM")));
        
        //add the separator
        _contextMenu.addItem(new SQLAnyMenuItem());
        
        // A reference to the paste item is kept so its enabled state can be set from _canPaste
        // before the menu is returned.
        _pasteContextMenuItem =
            new SQLAnyMenuItem(
                SCItem.PASTE,
                SQLAnyImageLoader.getImageIcon("paste",
                    SQLAnyImageLoader.TYPE_MENU),
                Support.getString("MENU_PASTE"),
                Support.getString("MHNT_PASTE"));

        _contextMenu.addItem(_pasteContextMenuItem);

        //add the separator
        _contextMenu.addItem(new SQLAnyMenuItem());
        
        _contextMenu.addItem(
            new SQLAnyMenuItem(
                SCItem.PROPERTIES,
                SQLAnyImageLoader.getImageIcon("properties",
                    SQLAnyImageLoader.TYPE_MENU),
                Support.getString("MENU_PROPERTIES"),
                Support.getString("MHNT_PROPERTIES")));
        
        // _canPaste is set by getEnabledViewerToolBarButtons, so paste is enabled only if that
        // method ran for the current clipboard before this menu was built.
        _pasteContextMenuItem.setEnabled(_canPaste);   
        
        return _contextMenu;
    }

    /**
        Returns the context command IDs enabled by the parent relay server
        configuration file.
    */		
    public int[] getEnabledContextCmdIds() {
        return getParent().getEnabledContextCmdIds();
    }

    /**
        Returns the buttons enabled on the viewer toolbar for a
        BackendServerFarmBO; paste is enabled when the clipboard can be
        pasted.
    */
    public int getEnabledViewerToolBarButtons(Enumeration transferableItems){
        int viewerButtons;

        // The base set of viewer buttons is delete and properties; paste is added only when paste is possible.
        viewerButtons = SCItem.TOOLBAR_DELETE_BUTTON | SCItem.TOOLBAR_PROPERTIES_BUTTON;

        // The result is cached for getContextMenu. A null clipboard means nothing can be pasted.
        _canPaste = ((transferableItems != null)
            && canPasteItems(transferableItems));

        if (_canPaste) {
            viewerButtons |= SCItem.TOOLBAR_PASTE_BUTTON;
        }

        return viewerButtons;
    }

    /**
        Returns false if any transferable item in the clipboard
        (transferableItems) isn't a BackendServerBO; otherwise returns true.
    */
    static boolean canPasteItems(Enumeration transferableItems) {
        // Items that are not TransferableSCItem are skipped rather than rejected, so an empty
        // clipboard, or one holding only such items, still returns true. Reading the enumeration
        // uses it up.
        boolean canPaste = true;

        while (transferableItems.hasMoreElements()) {
            Object object = transferableItems.nextElement();

            if (object instanceof TransferableSCItem) {
                SCItem item = ((TransferableSCItem) object).getSCItem();

                if (!(item instanceof BackendServerBO)) {
                    //only back-end servers can be pasted onto a back-end
                    //farm object

                    canPaste = false;
                }
            }
        }

        return canPaste;
    }

    /*
        Pastes BackendServerBO's from the clipboard into the farm.

        @param transferableItems Items on the clipboard in the form of a
               Transferable object.
    */
    private void paste(JFrame frame, Enumeration transferableItems) {
        BackendServerBO lastPasted, serverBO;
        
        lastPasted = null;

        while (transferableItems.hasMoreElements()) {
            Object object = transferableItems.nextElement();

            if (!(object instanceof TransferableSCItem)) {
                continue;
            }

            TransferableSCItem transferableItem =
                (TransferableSCItem) object;

            SCItem item = transferableItem.getSCItem();

            if (!(item instanceof BackendServerBO)) {
                //only back-end servers can be pasted onto a back-end
                //farm object

                continue;
            }

            BackendServerBO backendServerBO = (BackendServerBO) item;
            BackendServer server =
                backendServerBO.getBackendServer();

            boolean okay;
            String newID;

            okay = true;

            // The loop repeats until the server is added or the user cancels. A duplicate or
            // invalid ID prompts again, with the current ID offered as the default value.
            while (true) {
                // okay is false only after the user enters an ID that fails validation. In that
                // case the prompt is shown again even if that ID is unused in the farm.
                if (okay && (_farm.getBackendServerForID(server.getID())
                        == null)) {
                    //the original or edited ID is valid

                    _farm.addBackendServer(server);

                    serverBO = new BackendServerBO(
                        this,
                        server);

                    //add the back-end server - it must be added in view mode in order
                    //to support undo
                    addItem(serverBO, true /* = view data */);
                    lastPasted = serverBO;

                    break;
                }

                //the original or edited ID is invalid

                Object selectedValue;

                selectedValue = SybOptionPane.showInputDialog(
                    frame,
                    SybMessageFormat.format(
                        Support.getString("BACKEND_SERVER_FARM_ERRM_DUPLICATE_ID"),
                        new Object[] { server.getID() }),
                    Support.getString("BACKEND_SERVER_FARM_PASTE_RELAY_SERVER_WINT"),
                    JOptionPane.WARNING_MESSAGE,
                    UIManager.getIcon("OptionPane.warningIcon"),
                    null,
                    server.getID());

                if (selectedValue == null) {
                    //the user cancelled, so this server isn't pasted
                    break;
                }

                // After trimming, the ID is validated. A blank entry keeps the old ID, so it will
                // still clash and the prompt appears again.
                newID = (String) selectedValue;
                newID = newID.trim();
                okay = Support.isValidBackendID(frame, newID);

                //an empty ID leaves the server's ID unchanged
                if (!newID.isEmpty()) {
                    server.setID(newID);
                }
            }
        }
        
        if (lastPasted != null) {
            //select the last server that was successfully pasted
            lastPasted.select(SQLAnyBaseItem.LIST);
        }
    }
    
    /**
        Opens the back-end server farm and populates it with back-end server
        business objects.
    */
    public boolean open() {
        // Any populate failure is ignored and the farm is still marked as opened, so a later
        // open() will not try to populate it again.
        if (!isOpened()) {
            try {
                populate();
            } catch (SQLAnyException e) {
            }

            setOpened(true);
        }

        return true;
    }
    
    /**
        Populates the back-end server farm with back-end server business
        objects.
    */
    public void populate() throws SQLAnyException {
        // The guard stops servers being added twice if populate is called after the farm has been
        // opened.
        if (!isOpened()) {
            BackendServer[] servers = _farm.getBackendServers();
            int i;

            for (i = 0; i < servers.length; i++) {
                addItem(
                    new BackendServerBO(
                        this,
                        servers[i]));
            }

            setOpened(true);
        }
    }

    /**
        Returns the details panel that will be displayed in the viewer when a
        back-end server farm object is selected.
    */
    public Object[] getDetailsPanels(JFrame frame) {        
        // The details panel is created lazily once and then reused on every later call.
        if (_detailsPanels == null) {
            //create the details panel
            _detailsPanels = new Object[] { Support.createDetailsListPanel(
                Support.getString("TABP_BACKEND_SERVERS")) };
        }

        return _detailsPanels;
    }

    /**
        The back-end server farm object is responsible for the following
        command IDs: NEW_BACKEND_SERVER, PASTE, DELETE, PROPERTIES,
        GENERATE_RSOE_CONFIG_FILE.
    */
    public void onCommand(
        JFrame frame,
        int command,
        Enumeration transferableItems,
        int mode) {

        switch (command) {
            case CommandID.NEW_BACKEND_SERVER: {
                BackendServerProperties.showDialog(
                    frame,
                    this,
                    null);
            } break;
            case SCItem.PROPERTIES: {
                BackendServerFarmProperties.showDialog(
                    frame,
                    _rsConfigFileBO,
                    this);
            } break;
            case SCItem.PASTE: {
                //we may be able to paste something
                
                if (transferableItems != null) {
                    paste(frame, transferableItems);
                }
            } break;
            case SCItem.DELETE: {
                RSConfigFileBO rsConfigFileBO;

                rsConfigFileBO = (RSConfigFileBO) getParent();
                // The farm delete command is handed to the configuration-file object, which
                // deletes the selected farms carried in transferableItems.
                rsConfigFileBO.deleteBackendServerFarms(
                    frame,
                    transferableItems); //back-ends are in transferableItems
            } break;
            case CommandID.GENERATE_RSOE_CONFIG_FILE: {
                generateRSOEConfigFiles(frame);
            } break;
            default: {
                //any other IDs are serviced by the parent during its onCommand

                getParent().onCommand(
                    frame,
                    command,
                    transferableItems,
                    mode);
            }
        }
    }
    
    /**
        Deletes the specified back-end server farms(s), possibly after asking
        the user to confirm the deletion.

        @param items a list of BackendServerFarmBO's to be deleted.
        @param confirm true if the user should be prompted to
               confirm the deletion before it takes place.
    */
    public void deleteItems(JFrame frame, ArrayList items, boolean confirm) {
        if (!confirm || DeleteObjectsDialog.showDialog(frame, items)) {
            //if we get here it's because the items are deletable and either
            //the user confirmed that they should be deleted or a confirmation
            //wasn't required

            for (Iterator itor = items.iterator(); itor.hasNext();) {
                ((BackendServerFarmBO) itor.next()).delete();
            }
        }
    }

    /**
        Deletes the represented back-end server farm.
    */
    private void delete() {
        _farm.getRelayServerConfigurationFile().removeBackendServerFarm(_farm);

        remove();
    }
    
    /**
        Releases the resources associated with this BackendServerFarmBO.
    */
    public void releaseResources() {
        _farm = null;
        // The cached task lists are dropped along with the other references before the superclass
        // releases its resources.
        _taskLists = null;
        _pasteContextMenuItem = null;

        super.releaseResources();
    }

    /**
        Generates an RSOE configuration file for each back-end server within
        the back-end farm, storing them in a folder which the user chooses.
    */
    private void generateRSOEConfigFiles(JFrame frame) {
        String path;
        SCProfile profile;
        BackendServer[] servers;

        servers = _farm.getBackendServers();

        // With no servers, the user is told so and no folder dialog is shown.
        if (servers.length == 0) {
            //there are no back-end servers defined, so there's no need to
            //write any RSOE configuration files

            Support.showInfo(
                frame,
                Support.getString("INFO_RSOE_FILE_GENERATION_NO_SERVERS"));

            return;
        }

        profile = Support.getProfile();
        path = GenerateRSOEConfigFilesDialog.open(
            frame, 
            profile.readString("GenerateRSOEFolder"));

        if (path == null) {
            //user didn't choose a folder
            return;
        }

        //remember the path that the user chose as the default for the next
        //time
        profile.writeString("GenerateRSOEFolder", path);

        //make sure the directory exists or try to create it

        File file;

        file = new File(path);

        // An existing plain file at the path is passed to mkdirs, which fails because of the file,
        // so the error is reported.
        if (!file.exists() || file.isFile()) {
            if (!file.mkdirs()) {
                Support.showError(
                    frame,
                    Support.getString("ERRM_DIRECTORY_CREATION_FAILED"));

                return;
            }
        }

        //build the names of the configuration files

        String[] filenames;

        filenames = new String[servers.length];
        for (int s = 0; s < servers.length; s++) {
            StringBuilder filename;
            String backendID;

            filename = new StringBuilder();
            filename.append(path);
            filename.append(File.separatorChar);
            filename.append("rsoe_");

            backendID = servers[s].getID();
            // Only letters and digits are kept. For example, ID "db-1.a" gives rsoe_db1a.cfg. Two
            // IDs that differ only in other characters map to the same file, and the later one
            // overwrites the earlier.
            for (int i = 0; i < backendID.length(); i++) {
                char c = backendID.charAt(i);

                if (Character.isLetterOrDigit(c)) {
                    //only add letters and digits to the filename

                    filename.append(c);
                }
            }

            filename.append(".cfg");
            filenames[s] = filename.toString();
        }

        try {
            boolean allWritten = true;

            for (int s = 0; s < servers.length; s++) {
                file = new File(filenames[s]);

                // The check stops at the first file that cannot be written. Files earlier in the
                // list have already been written by then, and the success message is suppressed.
                if (file.exists() && !file.canWrite()) {
                    //the file exists and isn't writable

                    Support.showError(
                        frame,
                        SybMessageFormat.format(
                            Support.getString("ERRM_FILE_NOT_WRITABLE"),
                            new Object[] { filenames[s] }));

                    allWritten = false;

                    break;
                }
                
                writeRSOEConfigFile(servers[s], file);
            }
            
            if (allWritten) {
                //the configuration files were all successfully written

                Support.showInfo(
                    frame,
                    Support.getString("INFO_RSOE_FILE_GENERATION_SUCCEEDED"));
            }
        } catch (IOException ioException) {
            Support.showDetailsError(
                frame,
                ioException,
                Support.getString("ERRM_RSOE_FILE_GENERATION_FAILED"));
        }
    }

    /**
        Given a back-end server and file, creates a file with RSOE configuration
        options in it.

        @param server
               The server for which the RSOE configuration file is being
               written.
        @param file
               The configuration file to create.
    */
    private void writeRSOEConfigFile(BackendServer server, File file)
            throws IOException {
        BufferedWriter writer = null;

        try {
            String value;
            
            // OutputStreamWriter without a charset uses the platform default encoding, and
            // FileOutputStream truncates any existing file.
            writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(file)));

            //
            // Back-end Server Farm ID
            //

            value = Support.getString("RSOE_CONFIG_FILE_BACKEND_SERVER_FARM_NAME");

            writeOneOption(
                writer,
                value,
                "-f",
                _farm.getID());

            //
            // Back-end Server ID
            //

            value = Support.getString("RSOE_CONFIG_FILE_BACKEND_SERVER_NAME");

            writeOneOption(
                writer,
                value,
                "-id",
                server.getID());

            //
            // Relay Server Connection String and Security Token
            //

            value = Support.getString("RSOE_CONFIG_FILE_RELAY_SERVER_CONNECTION_STRING");

            // The relay server connection string is written as a fixed template that the user is
            // expected to edit.
            writeOneOption(
                writer,
                value,
                "-cr",
                "host=?;port=?");

            value = server.getSecurityToken();

            // The token option is written only when the server has a security token; otherwise it
            // is left out entirely.
            if (value != null) {
                writeOneOption(
                    writer,
                    Support.getString("RSOE_CONFIG_FILE_SECURITY_TOKEN"),
                    "-t",
                    value);
            }

            //
            // Back-end Server Connection String
            //

            value = Support.getString("RSOE_CONFIG_FILE_BACKEND_SERVER_CONNECTION_STRING");

            // Flags written with a leading "# " appear as commented-out, optional settings in the
            // generated file.
            writeOneOption(
                writer,
                value,
                "# -cs",
                "connection-string");

            //
            // Verbosity Level
            //

            value = Support.getString("RSOE_CONFIG_FILE_VERBOSITY_LEVEL");

            writeOneOption(
                writer,
                value,
                "# -v",
                "level");

            //
            // Retry timeout
            //

            value = Support.getString("RSOE_CONFIG_FILE_RETRY_TIMEOUT");

            writeOneOption(
                writer,
                value,
                "# -d",
                "timeout");

            writer.close();
        } finally {
            if (writer != null) {
                // An exception thrown while closing here is swallowed; a failure of the close at
                // the end of writing reaches the caller.
                try {
                    writer.close();
                } catch (IOException ioException) {}
            }
        }
    }

    /**
        Given a writer an option value and an option description, writes the
        description as a comment followed by the flag and the quoted value.

        @param writer
               The writer to which the option is written.
        @param description
               A comment line which indicates what this option does.
        @param flag
               The flag which precedes the option value, e.g., -f.
        @param value
               The value of the option.
    */
    private void writeOneOption(
        BufferedWriter writer,
        String description,
        String flag,
        String value) throws IOException {
        // Each option is written as a description comment, a bare "#" line, the flag followed by
        // the value in double quotes, and two blank lines. The value is not escaped, so a quote
        // inside it is written as is.
        writer.write("#  ");
        writer.write(description);
        writer.newLine();

        writer.write("#");
        writer.newLine();

        writer.write(flag);
        writer.write(" \"");
        writer.write(value);
        writer.write("\"");
        writer.newLine();
        writer.newLine();
        writer.newLine();
    }

    /**
        Deletes the specified BackendServerBO(s) after the delete dialog
        confirms the deletion.

        @param enumeration the BackendServerBO's to be deleted.
    */
    void deleteBackendServers(JFrame frame, Enumeration enumeration) {
        ArrayList items;

        items = new ArrayList();

        while (enumeration.hasMoreElements()) {
            // Every element must be a BackendServerBO; any other element makes the cast throw a
            // ClassCastException.
            items.add((BackendServerBO) enumeration.nextElement());
        }

        if (DeleteObjectsDialog.showDialog(frame, items, false, null)) {
            //the items are deletable and the user confirmed that they should be
            //deleted

            int i;
            BackendServerBO serverBO;

            // Each server is removed from the farm model before its tree item is removed.
            for (i = 0; i < items.size(); i++) {
                serverBO = (BackendServerBO) items.get(i);
                _farm.removeBackendServer(serverBO.getBackendServer());

                removeItem(serverBO);
            }
        }
    }

    /**
        Provides the task lists specific to back-end server farm objects
        for the right-hand side of the Sybase Central view.
    */
    public SCTaskList[] getSCTaskLists() {
        if (_taskLists != null) {
            //clear the references to the task lists returned by this method on
            //its last call - this is necessary so that the task lists don't
            //point to these objects

            Arrays.fill(_taskLists, null);
        }

        SQLAnyTaskList tasks;

        tasks = new SQLAnyTaskList(Support.getString("TSKL_BACKEND_SERVER_FARM"), null, true,
            new SQLAnyTaskItem[] {
                new SQLAnyTaskItem(
                    CommandID.NEW_BACKEND_SERVER,
                    ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_PUSH_BUTTON)),
                    Support.getString("TASK_NEW_BACKEND_SERVER")),
            });

        _taskLists = new SQLAnyTaskList[] { tasks, ProviderBO.getOtherTaskList() };

        for (int i = 0; i < _taskLists.length; i++) {
            // Each list's expanded state is restored by its position, so the order of this array
            // must stay fixed.
            _taskLists[i].setExpanded(getTaskListExpansionState(i));
        }

        return (SCTaskList []) _taskLists;
    }
}
