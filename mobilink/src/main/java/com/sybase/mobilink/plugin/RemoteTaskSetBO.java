package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.FileUtil;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.Command;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.Task;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * This viewer component represents the group of remote tasks of a project,
 * together with a deployed task set for each of the project's databases.
 *
 */
class RemoteTaskSetBO extends SQLAnyBaseContainer implements Project.ProjectListener {

    static final int COL_NAME = 1;
    static final int COL_DESCRIPTION = 2;

    private static final String [] PASTEABLE_CLASS_NAMES = {
        "com.sybase.mobilink.plugin.DeployedTaskBO"
    };

    private Project _project = null;
    private ProjectBO _projectBO = null;
    private SQLAnyMenuItem _pasteContextMenuItem = null;
    /**
     * Set on every toolbar or context-menu refresh from the current selection, so it reflects the
     * last query rather than the clipboard at paste time.
     */
    private boolean _canPaste = false; // stores whether the current clipboard is pastable

    //--------------------------
    // constructors and methods
    //--------------------------

    RemoteTaskSetBO(ProjectBO projectBO, Project proj) {
        // The second argument and the ProjectBO parent are passed straight to the base container;
        // the folder title comes from the resource bundle.
        super(Support.getString("REMOTETASK_FOLD_FLDR_REMOTE_TASKS"), true, projectBO);
        _projectBO = projectBO;
        _project = proj;
        // Registers for project events; releaseResources removes the listener, so each instance
        // must be released or the project keeps a reference to it.
        proj.addProjectListener(this);

        SQLAnyHeader[] colHeaders = new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(Support.getString("REMOTETASK_TABP_SORT_MENU_NAME"),
                                     Support.getString("REMOTETASK_TABP_TBLH_ABRV_NAME"), COL_NAME, 200),
            SQLAnyHeader.getInstance(Support.getString("REMOTETASK_TABP_SORT_MENU_DESCRIPTION"),
                                     Support.getString("REMOTETASK_TABP_TBLH_ABRV_DESCRIPTION"), COL_DESCRIPTION, 300)
        };

        // Both columns are listed as visible and the view sorts on the name column by default.
        setHeadingInfo(colHeaders, new int[] {COL_NAME, COL_DESCRIPTION}, COL_NAME);
    } // end of RemoteTaskSetBO().

    /**
     * Gets the {@code ProjectBO} for which we hold a group of remote tasks.
     *
     * @return ProjectBO
     */
    ProjectBO getProjectBO() {
        return _projectBO;
    } // end of getProjectBO().

    public void releaseResources() {
        _pasteContextMenuItem = null;
        // Guarded because releaseResources may be called more than once; the second call finds
        // _project already null and skips the removal.
        if (_project != null) {
            _project.removeProjectListener(this);
            _project = null;
        }
        super.releaseResources();
    } // end of releaseResources().

    public SCProfile getSCProfile() {
        return (Support.getProfile());
    } // end of getSCProfile().

    public Icon getImage(boolean large) {
        return (MLPluginImageConstants.ICON_REMOTETASK);
    } // end of getImage().

    //------------------------
    // SCTaskListsProvider
    //------------------------

    public SCTaskList [] getSCTaskLists() {
        DefaultSCTaskList taskSetTasks = new DefaultSCTaskList(Support.getString("TSKL_REMOTE_TASK"),
            new SCTaskItem[] {
                new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewRemoteTask,
                                      Support.getString("TASK_CREATE_REMOTE_TASK"),
                                      MLPluginImageConstants.ICON_NEW_REMOTETASK_TASK,
                                      null)}, null, true);

        // The task list order here (remote-task actions, other projects, work-with/help) is the
        // order returned to the viewer.
        DefaultSCTaskList otherTaskLists = Support.getProviderBO().createOtherProjectsTaskList(this);

        DefaultSCTaskList workWithTaskList = ProviderBO.getOtherTaskList(
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithProject,
                                  MessageText.format(Support.getString("TASK_WORK_WITH_PROJECT"),
                                                     new Object [] {_projectBO.getDisplayName()}),
                                  _projectBO.getImage(true),
                                  null), // tooltip is not needed because the title tells it all
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnRemoteTasks,
                                  Support.getString("TASK_HELP_ON_REMOTE_TASKS"),
                                  MLPluginImageConstants.ICON_HELP,
                                  null));

        return (new DefaultSCTaskList [] {taskSetTasks, otherTaskLists, workWithTaskList});
    } // end of getSCTaskLists().

    //--------------------------
    // SCFolder methods
    //--------------------------

    /**
     * Opens this remote task set.
     *
     * @return  true if task set was opened sucessfully; otherwise false.
     */
    public boolean open() {
        // Returns true without repopulating, so reopening never duplicates child nodes.
        if (isOpened()) {
            // already opened
            return true;
        }
        try {
            populate();
            return true;
        }
        catch (SQLAnyException e) {
            Support.showDetailsError(e, Support.getString("ERRM_UNKNOWN_ERROR"));
            return false;
        }
    } // end of open().

    /**
     * Populates a remote task node for each task of the project and a
     * deployed task set node for each database of the project.
     */
    public void populate() throws SQLAnyException {
        // setOpened(true) is called before the children are added, so a second populate call, even
        // one reached through addItem, returns at once instead of adding every task twice.
        if (isOpened()) {
            return;
        }
        setOpened(true);
        // Remote tasks are added first and then one deployed task set per project database, so the
        // folder always mixes both node kinds.
        for (Project.TaskInfo taskInfo : _project.getTasks()) {
            addItem(new RemoteTaskBO(this, taskInfo));
        }
        for (Project.DatabaseInfo dbInfo : _project.getDatabases()) {
            // Deployed task sets are left unsorted.
            DeployedTaskSetBO dtsBO = new DeployedTaskSetBO(this, dbInfo);
            // A sorting type of -1 keeps deployed task sets in the order the project returns its
            // databases.
            dtsBO.setSortingType(-1);
            addItem(dtsBO);
        }
    } // end of populate().

    //--------------------------
    // SCTabbedPane methods
    //--------------------------

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        int enablement = 0x0000;

        // A null selection always disables paste; otherwise every TransferableSCItem in the
        // selection must be a remote or deployed task.
        _canPaste = (selectedItems != null) && canPasteItems(selectedItems);

        if (_canPaste) {
            enablement |= TOOLBAR_PASTE_BUTTON;
        }

        return (enablement);
    } // end of getEnabledViewerToolBarButtons().

    //--------------------------
    // SCFolder methods
    //--------------------------

    public SCMenu getCreationMenu() {
        // The creation menu is built once and cached in the inherited field; later calls return
        // the same instance.
        if (_creationMenu == null) {
            _creationMenu = new SQLAnyMenu();

            _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewRemoteTask,
                                                     MLPluginImageConstants.ICON_NEW_REMOTETASK,
                                                     Support.getString("REMOTETASK_TABP_CREA_MENE_REMOTE_TASK"),
                                                     Support.getString("CREA_MHNT_NEW_REMOTE_TASK")));
        }
        return (_creationMenu);
    } // end of getCreationMenu().

    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) {
            return ((SCToolBarButton []) _creationToolBar);
        }

        _creationToolBar = new SQLAnyToolBarButton [] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewRemoteTask, MLPluginImageConstants.ICON_NEW_REMOTETASK,
                                    Support.getString("CREA_TTIP_NEW_REMOTE_TASK"))
        };

        return ((SCToolBarButton []) _creationToolBar);
    } // end of getCreationToolBarButtons().

    public SCMenu getContextMenu(boolean mainPopup, Enumeration selectedItems) {
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();

            // Import Remote Tasks
            _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdImportRemoteTasks,
                                                    Support.ICON_BLANK,
                                                    Support.getString("REMOTETASK_FOLD_CTXT_MENE_IMPORT_REMOTE_TASKS"),
                                                    Support.getString("REMOTETASK_FOLD_CTXT_MHNT_IMPORT_REMOTE_TASKS")));
            _contextMenu.addItem(new SQLAnyMenuItem()); // separator

            _pasteContextMenuItem = new SQLAnyMenuItem(PASTE,
                                                       Support.ICON_PASTE,
                                                       Support.getString("REMOTETASK_FOLD_CTXT_MENU_PASTE"),
                                                       Support.getString("MHNT_PASTE"));
            _contextMenu.addItem(_pasteContextMenuItem);

        }

        // Paste enablement is recomputed on every call even though the menu is cached, because the
        // selection changes between popups.
        _canPaste = (selectedItems != null) && canPasteItems(selectedItems);
        _pasteContextMenuItem.setEnabled(_canPaste);

        return (_contextMenu);
    } // end of getContextMenu().

    /**
     * Gets a collection of panels that should be displayed in the details pane when an SCTaskViewer
     * containing this folder is visible.
     */
    public Object [] getDetailsPanels(JFrame parentFrame) {

        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] { Support.createDetailsListPanel(Support.getString("TABP_REMOTE_TASKS")) };

        return _detailsPanels;
    } // end of getDetailsPanels().

    /**
     * Handles the commands of this folder; the new remote task command opens the remote task creation wizard.
     */
    public void onCommand(JFrame parentFrame, int commandId, Enumeration selectedItems, int modifiers) {
        switch (commandId) {
            // The three paste-style command ids share one path; with a null selection nothing is
            // pasted.
            case PASTE:
            case PASTE_MOVE:
            case PASTE_LINK:
                if (selectedItems == null) {
                    return;
                }
                paste(parentFrame, selectedItems);
                break;

            case MLPluginCommandIdConstants.cmdImportRemoteTasks:
                importTaskFile(parentFrame);
                break;

            case MLPluginCommandIdConstants.cmdNewRemoteTask: {
                    // pop up the remote task creation wizard
                    RemoteTaskBO remoteTaskBO = RemoteTaskWizard.showDialog(parentFrame, this);
                    if (remoteTaskBO != null) {
                        // The project is saved before the node is added, so the new task is
                        // persisted even if the folder is not yet opened.
                        _projectBO.save();
                        // add the new remote task once the wizard has run to completion.
                        if (isOpened()) {
                            // If the folder was never opened, open() populates it from the
                            // project, which already contains the new task, so the wizard's object
                            // is replaced by the node populate created, looked up by display name.
                            addItem(remoteTaskBO, true);
                        }
                        else {
                            open();
                            remoteTaskBO = (RemoteTaskBO) findItem(remoteTaskBO.getDisplayName());
                        }
                        // If findItem returns no match, this call fails with a
                        // NullPointerException.
                        remoteTaskBO.selectInTree(false);
                    }
                }
                break;

            case MLPluginCommandIdConstants.cmdWorkWithProject: {
                    _projectBO.select();
                }
                break;

            case MLPluginCommandIdConstants.cmdHelpOnRemoteTasks: {
                    Support.showHelpIndex("HELP_ML_REMOTE_TASK_TASK", parentFrame);
                }
                break;

            default:
                // Pass on everything else not handled here to ProviderBO.
                Support.getProviderBO().defaultOnCommand(this, parentFrame, commandId, selectedItems, modifiers);
        }
    } // end of onCommand().

    /**
     * Returns whether the drop can be accepted and if so, with which drop
     * action.
     */
    public int queryDropItems(int queriedAction,
                              DataFlavor[] dataFlavors,
                              Enumeration draggedItems) {

        int queriedResponse = 0;

        // Only DeployedTaskBO items are accepted as drops; remote tasks can be pasted through the
        // menu but not dropped here.
        if (arePastable(draggedItems, PASTEABLE_CLASS_NAMES)) {
            queriedResponse = 1;
        }

        return (queriedResponse);
    } // end of queryDropItems().

    //--------------------------
    // command execution helpers
    //--------------------------

    /*
     * Imports a remote task file into the project.
     *
     * @param   parentFrame The parent frame window.
     * @return  true if the remote task was successfully imported; otherwise false.
     */
    private boolean importTaskFile(JFrame parentFrame) {
        boolean retcode = false;
        // show a Select task file dialog
        String fileName = Support.browseForFile(parentFrame,
            Support.getProviderBO().getOpenDirectory(),
            2305843009213693952L);
        // A null or empty name means the file dialog was cancelled; nothing is imported.
        if ((fileName == null) || fileName.isEmpty()) {
            return false;
        }

        File file = new File(fileName);
        Support.getProviderBO().setOpenDirectory(SQLAnyUtils.getDirectoryFromPath(fileName));

        String taskName = file.getName();

        // get rid of the extension
        final String MLTEXT = ".mlt";
        // Only a trailing ".mlt" is stripped; "sync.mlt" becomes "sync", while "sync.txt" keeps
        // its full name.
        if (taskName.endsWith(MLTEXT)) {
            taskName = taskName.substring(0, taskName.length() - MLTEXT.length());
        }

        // If the name is taken, ask a new name from the user.
        while (_project.isTaskNameUsed(taskName)) {
            // pop-up a dialog asking the user a new name
            String promptText = MessageText.format(Support.getString("REMOTETASK_ERRM_NAME_EXISTS"),
                                                    new Object [] {taskName}) +
                                '\n' + Support.getString("REMOTETASK_SENT_RENAME_ENTER_NEW_NAME");
            String title = Support.getString("REMOTETASK_WINT_IMPORT");
            String newTaskName = (String) SybOptionPane.showInputDialog(parentFrame,
                promptText, // message
                title,
                2,
                UIManager.getIcon("OptionPane.warningIcon"),
                null, taskName);
            if (newTaskName == null) {
                // user cancelled in rename dialog
                return false;
            }
            taskName = newTaskName.trim();
        }

        try {
            // The task is imported before its schema names are checked, so every failed check must
            // remove it again by name.
            Project.TaskInfo taskInfo = _project.importTask(file, taskName);
            // Check for remote DB names missing from project
            Task task = taskInfo.getTask();
            String schemaName = task.getRemoteDBClassName();
            // The remote database class name and every SchemaNameCommand target must name a remote
            // database already in the project, or the import is rolled back.
            if (schemaName != null) {
                if (!_project.isRemoteDatabaseNameUsed(schemaName)) {

                    String msg = SybMessageFormat.format(Support.getString("REMOTETASK_ERRM_REMOTE_SCHEMA_NAME_NEEDED"),
                        new Object [] {schemaName});
                    String title = Support.getViewerName();

                    SybOptionPane.showMessageDialog(parentFrame,
                        msg, title,
                        0);

                    // Remove the remote task that was just added
                    _project.removeTask(taskName);

                    return false;
                }
                for (int commandInd = 0;
                    commandInd < task.getCommandCount();
                    commandInd++) {

                    Command command = task.getCommand(commandInd);
                    if (command instanceof SchemaNameCommand) {
                        schemaName = ((SchemaNameCommand) command).getNewSchemaName();
                        if ((schemaName != null) &&
                            !_project.isRemoteDatabaseNameUsed(schemaName)) {

                            String msg = SybMessageFormat.format(Support.getString("REMOTETASK_ERRM_REMOTE_SCHEMA_NAME_NEEDED"),
                                new Object [] {schemaName});
                            String title = Support.getViewerName();

                            SybOptionPane.showMessageDialog(parentFrame,
                                msg, title,
                                0);

                            // Remove the remote task that was just added
                            _project.removeTask(taskName);
                            return false;
                        }
                    }
                }
            }

            // When the folder is closed no node is added; the task appears when the folder is next
            // populated. The project is saved either way.
            if (isOpened()) {
                RemoteTaskBO remoteTaskBO = new RemoteTaskBO(this, taskInfo);
                addItem(remoteTaskBO, true);
                remoteTaskBO.select();
            }
            Support.getProjectBO(this).save();
            retcode = true;
        }
        catch (MLException e) {
            Support.showMLException(e, Support.getString("REMOTETASK_ERRM_IMPORT_FAILED"));
        }
        return retcode;
    } // end of importTaskFile().

    /**
     * If the paste may proceed, pastes the remote tasks contained by the specified objects in this remote task set.
     *
     * @param   parentFrame The parent frame window.
     * @param   items       The items to paste.
     */
    private void paste(JFrame parentFrame,
                       Enumeration items) {

        RemoteTaskBO remoteTaskBO = null;

        while (items.hasMoreElements()) {
            Object object = items.nextElement();

            // Items that are not transferable viewer items, or that are neither task kind, are
            // skipped silently.
            if (!(object instanceof TransferableSCItem)) {
                continue;
            }

            SCItem scItem = ((TransferableSCItem) object).getSCItem();

            String taskName = null;
            File taskFile = null; // remote task file

            // Get the Remote Task information object
            if (scItem instanceof DeployedTaskBO) {
                // Use the DeployedTask object to save the task from the consolidated
                // database that's associated with the clicked on item, and then allow the
                // user to paste with a new name
                DeployedTaskBO deployedTaskBO = (DeployedTaskBO) scItem;
                taskName = deployedTaskBO.getRemoteTask().getName();
                try {
                    // A deployed task exists only in the consolidated database, so it is read over
                    // that database's admin connection and written to a temporary file that
                    // importTask can read.
                    Task taskForAdmin = Admin.getTask(
                        ((DeployedTaskSetBO) deployedTaskBO.getParent()).getDatabaseInfo().getAdminConn(),
                        taskName);
                    taskFile = FileUtil.createSecureTempFile("scjview", "task");
                    // The temporary file is removed at JVM exit, not after the import.
                    taskFile.deleteOnExit();
                    Admin.saveTask(taskFile.getAbsolutePath(), taskForAdmin);
                } catch (IOException ie) {
                    Support.showDetailsError(ie, Support.getString("REMOTETASK_ERRM_PASTE_FAILED"));
                    // A failed export skips only this item; the rest of the selection is still
                    // pasted.
                    continue;
                } catch (AdminException ae) {
                    Support.showAdminException(Support.getString("REMOTETASK_ERRM_PASTE_FAILED"), ae);
                    continue;
                }
            } else if (scItem instanceof RemoteTaskBO) {
                RemoteTaskBO sourceTaskBO = (RemoteTaskBO) scItem;
                taskName = sourceTaskBO.getRemoteTask().getName();
                taskFile = sourceTaskBO.getRemoteTask().getFile();
            } else {
                continue;
            }

            // If the name is taken, ask a new name from the user.
            String originalName = taskName;
            // Runs once per item; the rename prompt repeats until the name is non-empty and
            // unused, and any import attempt, success or failure, ends the loop.
            for (;;) {
                // Continue to exit this loop only when the user
                // cancels the rename dialog, or an import of the
                // task has been attempted with a valid unique name.

                boolean isNameTaken = _project.isTaskNameUsed(taskName);
                if (isNameTaken || taskName.isEmpty()) {
                    String promptText = null;
                    if (taskName.isEmpty()) {
                        promptText = Support.getString("REMOTETASK_ERRM_NAME_EMPTY");
                    }
                    else {
                        promptText = SybMessageFormat.format(Support.getString("REMOTETASK_ERRM_NAME_EXISTS"),
                                                        new Object [] {taskName}) +
                                     '\n' + Support.getString("REMOTETASK_SENT_RENAME_ENTER_NEW_NAME");
                    }
                    String title = Support.getString("REMOTETASK_WINT_PASTE");
                    String newTaskName = (String) SybOptionPane.showInputDialog(parentFrame,
                        promptText, // message
                        title,
                        2,
                        UIManager.getIcon("OptionPane.warningIcon"),
                        null, originalName);
                    if (newTaskName == null) {
                        // user cancelled in rename dialog
                        // go to next item for paste
                        break;
                    }
                    taskName = newTaskName.trim();
                    continue;
                }
                try {
                    Project.TaskInfo taskInfo = _project.importTask(taskFile, taskName);
                    // A null TaskInfo is treated as a name clash detected by the project at import
                    // time.
                    if (taskInfo == null) {
                        Support.showError(Support.getString("REMOTETASK_ERRM_NAME_EXISTS"));
                        break;
                    }

                    remoteTaskBO = new RemoteTaskBO(this, taskInfo);
                    addItem(remoteTaskBO, true);
                }
                catch (MLException e) {
                    Support.showMLException(e, Support.getString("REMOTETASK_ERRM_PASTE_FAILED"));
                }
                // the import has been attempted; go to the next item.
                break;
            }
        }
        // Select the last-pasted remote task that was added successfully.
        if (remoteTaskBO != null) {
            // Only the last successfully pasted task is selected, and the project is saved once
            // for the whole paste, only if at least one task was added.
            remoteTaskBO.select((byte) 2);
            Support.getProjectBO(this).save();
        }
    } // end of paste().

    /**
     * Tells if there are items to paste in the specified set of items.
     *
     * @param   items       The items to paste.
     */
    static boolean canPasteItems(Enumeration items) {
        // True for an empty enumeration. Non-transferable items are ignored, but any transferable
        // item of another kind blocks the whole paste.
        boolean canPaste = true;

        while (items.hasMoreElements()) {
            Object object = items.nextElement();

            if (!(object instanceof TransferableSCItem)) {
                continue;
            }

            SCItem scItem = ((TransferableSCItem) object).getSCItem();
            if (!(scItem instanceof RemoteTaskBO) && !(scItem instanceof DeployedTaskBO)) {
                canPaste = false;
                break;
            }
        }
        return (canPaste);
    } // end of canPasteItems().

    /**
     * Selects the {@code DeployedTaskSetBO} in this tree corresponding to the specified
     * {@code Project.DatabaseInfo}.
     *
     * @param databaseInfo The database info.
     */
    void selectDeployedTaskSetBOInTree(final Project.DatabaseInfo databaseInfo) {
        // open() also populates the folder, so the deployed task set nodes exist before the
        // search.
        if (open() == false) {
            return;
        }
        for (Enumeration items = getItems(); items.hasMoreElements(); ) {
            Object object = items.nextElement();
            if (object instanceof DeployedTaskSetBO) {
                DeployedTaskSetBO deployedTaskSetBO = (DeployedTaskSetBO) object;
                // Matches by identity, so the DatabaseInfo must be the same instance the project
                // handed out during populate.
                if (databaseInfo == deployedTaskSetBO.getDatabaseInfo()) {
                    try {
                        selectTreeItem(deployedTaskSetBO.getDisplayName());
                    }
                    catch (SQLAnyException e) {
                    }
                    // A failed tree selection is ignored; the search still stops at the first
                    // match.
                    break;
                }
            }
        }
    } // end of selectDeployedTaskSetBOInTree().

    /**
     * Selects in this tree on the specified database, the deployed remote task
     * with the specified name.
     *
     * @param   database      The database.
     * @param   deployedTaskName Deployed task name.
     */
    void selectDeployedRemoteTaskInTree(final Database database, final String deployedTaskName) {
        if (open() == false) {
            return;
        }
        for (Enumeration items = getItems(); items.hasMoreElements(); ) {
            Object object = items.nextElement();
            if (object instanceof DeployedTaskSetBO) {
                DeployedTaskSetBO deployedTaskSetBO = (DeployedTaskSetBO) object;
                // Compares the Database object by identity, not by name.
                if (deployedTaskSetBO.getDatabaseInfo().getDatabase() == database) {
                    deployedTaskSetBO.selectTaskInTree(deployedTaskName);
                    break;
                }
            }
        }
    } // end of selectDeployedRemoteTaskInTree().

    /**
     * Find the deployed task set for a given database.
     *
     * @param   databaseInfo    Database information.
     */
    private DeployedTaskSetBO findDeployedTaskSetBOForDatabase(Project.DatabaseInfo databaseInfo) {
        for (Enumeration items = getItems(); items.hasMoreElements(); ) {
            Object object = items.nextElement();
            if (object instanceof DeployedTaskSetBO) {
                DeployedTaskSetBO dtsBO = (DeployedTaskSetBO) object;
                if (dtsBO.getDatabaseInfo() == databaseInfo) {
                    return dtsBO;
                }
            }
        }
        return null;
    } // end of findDeployedTaskSetBOForDatabase().

    //----------------------------------------------------
    // implementaton of the ProjectListener Interface
    //----------------------------------------------------

    /**
     * Called when the connection for a consolidated database is successfully established.
     */
    @Override
    public void consolidatedDatabaseConnected(Project.ProjectEvent projectEvent) {
        // Nothing to be done for now.
    } // end of consolidatedDatabaseConnected().

    /**
     * Called when a consolidated database connection is disconnected.
     */
    @Override
    public void consolidatedDatabaseDisconnected(Project.ProjectEvent projectEvent) {
        // A closed folder has no child nodes to update; populate builds them fresh later.
        if (isOpened() == false) {
            return;
        }
        Project.DatabaseInfo databaseInfo = projectEvent.getDatabaseInfo();
        DeployedTaskSetBO deployedTaskSetBO = findDeployedTaskSetBOForDatabase(databaseInfo);
        // Only an opened set holds content fetched over the lost connection, so only that one is
        // collapsed and refreshed.
        if (deployedTaskSetBO != null && deployedTaskSetBO.isOpened() == true) {
            deployedTaskSetBO.collapse();
            deployedTaskSetBO.refresh();
        }
    } // end of consolidatedDatabaseDisconnected().

    /**
     * Called when adding a new consolidated database to the project.
     */
    @Override
    public void consolidatedDatabaseAdded(Project.ProjectEvent projectEvent) {
        if (isOpened() == false) {
            return;
        }
        // The whole folder is rebuilt so a deployed task set node is created for the new database.
        refresh();
    } // end of consolidatedDatabaseAdded().

    /**
     * Called when removing a consolidated database from the project.
     */
    @Override
    public void consolidatedDatabaseRemoved(Project.ProjectEvent projectEvent) {
        if (isOpened() == false) {
            return;
        }
        Project.DatabaseInfo databaseInfo = projectEvent.getDatabaseInfo();
        DeployedTaskSetBO deployedTaskSetBO = findDeployedTaskSetBOForDatabase(databaseInfo);
        if (deployedTaskSetBO != null) {
            deployedTaskSetBO.remove();
        }
    } // end of consolidatedDatabaseRemoved().

    /**
     * Called when changing any of the properties of a consolidated database.
     */
    @Override
    public void consolidatedDatabaseModified(Project.ProjectEvent projectEvent) {
        // We don't have anything that can change on this event
    } // end of consolidatedDatabaseModified().

    /**
     * Called when agents are added or removed in the repository.
     */
    @Override
    public void agentsAddedOrRemoved(Project.ProjectEvent projectEvent) {
        // We don't have anything that can change on this event
    } // end of agentsAddedOrRemoved().

    /**
     * Called when users are added or removed in the repository.
     */
    @Override
    public void usersAddedOrRemoved(Project.ProjectEvent projectEvent) {
        // We don't have anything that can change on this event
    } // end of usersAddedOrRemoved().

    /**
     * Called when remote databases are added or removed in the repository.
     */
    @Override
    public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent projectEvent) {
        // We don't have anything that can change on this event
    } // end of remoteDatabasesAddedOrRemoved().

} // end of class RemoteTaskSetBO.
