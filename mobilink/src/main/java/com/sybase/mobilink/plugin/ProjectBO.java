package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.FileSystemObject;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.DatabaseInfo;
import com.sybase.mobilink.Project.SyncModelInfo;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.admin.Task;
import welredex.ml.design.SyncModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * The project business object.
 */
class ProjectBO extends SQLAnyBaseContainer {

    /**
     * The set of sync models in the project, or <code>null</code> if it
     * has not been instantiated (e.g. not yet opened).
     */
    private SyncModelSetBO _syncModelSetBO = null;

    /**
     * The set of remote tasks in the project, or <code>null</code> if
     * it has not been instantiated (e.g. not yet opened).
     */
    private RemoteTaskSetBO _remoteTaskSetBO = null;

    /**
     * The set of remote schema names in the project, or <code>null</code>
     * if it has not been instantiated (e.g. not yet opened).
     */
    private RemoteSchemaNameSetBO _remoteSchemaNameSetBO = null;

    /**
     * The set of MobiLink command line definitions in the project, or 
     * <code>null</code> if it has not been instantiated (e.g. not yet 
     * opened).
     */
    private MobilinkCmdLineSetBO _mlCmdLineSetBO = null;
    
    /**
     * The set of MobiLink groups in the project, or <code>null</code>
     * if it has not been instantiated (e.g. Not yet opened).
     */
    private GroupSetBO _groupSetBO = null;
    
    /**
     *  The set of consolidated databases in the project, or <code>null</code>
     *  if it has not been instantiated(e.g. Not yet opened).
     */
    private ConsolidatedDatabaseSetBO _consolidatedDatabaseSetBO = null;
    
    /** 
     * The Project object backing this business object.
     */
    private Project _project;

    /**
     * The column id of the folder column. This column contains the
     * folders of the object in the tree.
     */
    static final int COL_FOLDERS = 1;
 
    /**
     * Constructor.
     *
     * @param parentItem The container that this belongs to.
     */
    ProjectBO(ProviderBO parentItem, Project project) {
        // The second argument marks this node as a container; its children are the sets made in
        // populate().
        super(project.getName(), true, parentItem);

       // _project is non-null from here until releaseResources(); the methods that use it directly
       // assume it has not been released.
       _project = project;

        // A single folders column; the constant 500 is passed through to the header as is.
        SQLAnyHeader header = SQLAnyHeader.getInstance(
            Support.getString("CONTENTS_TABP_SORT_MENU_FOLDERS"), 
            Support.getString("CONTENTS_TABP_TBLH_ABRV_FOLDERS"),
            COL_FOLDERS, 500);
        SQLAnyHeader []headers = new SQLAnyHeader[]{header};

        int []columnIds = new int[]{COL_FOLDERS};

        // COL_FOLDERS is both the only column shown and the default sort column.
        setHeadingInfo(headers, columnIds, COL_FOLDERS);
    }
    
    ConsolidatedDatabaseSetBO getConsolidatedDatabaseSetBO() {
        return _consolidatedDatabaseSetBO;
    }
    RemoteSchemaNameSetBO getRemoteSchemaNameSetBO() {
        return _remoteSchemaNameSetBO;
    }

    MobilinkCmdLineSetBO getMobilinkCmdLineSetBO() {
        return _mlCmdLineSetBO;
    }

    RemoteTaskSetBO getRemoteTaskSetBO() {
        return _remoteTaskSetBO;
    }
    
    SyncModelSetBO getSyncModelSetBO() {
        return _syncModelSetBO;
    }
    
    /**
     * Disconnects all database connections in this project.
     */
    void disconnectAll() {
        if (_project != null) {
            boolean changed = false;
            
            // Every database in the project is checked, and disconnect() is called only on those
            // that have a Database object.
            DatabaseInfo []dbs = _project.getDatabases();
            for(DatabaseInfo dbInfo : dbs) {
                Database db = dbInfo.getDatabase();
                if (db != null) {
                    db.disconnect();
                    changed = true;
                }
            }
            
            // The project is saved only when at least one connection was closed, so a project with
            // no live databases is never rewritten here.
            if (changed) {
                save();
            }
        }
    }


    /**
     * Gets the project that this business object represents.
     */
    Project getProject() {
        return _project;
    }
    
    /**
     * Gets the directory of the project.
     */
    File getDirectory() {
        return _project.getDirectory();
    }

    /**
     * Each child set is released and nulled before _project is cleared, so none of them run after
     * the project is gone. A later open() rebuilds them, since the getters return null until then.
     */
    public void releaseResources() {
        if (_syncModelSetBO != null) {
            _syncModelSetBO.releaseResources();
            _syncModelSetBO = null;
        }

        if (_remoteTaskSetBO != null) {
            _remoteTaskSetBO.releaseResources();
            _remoteTaskSetBO = null;
        }
        
        if (_groupSetBO != null) {
            _groupSetBO.releaseResources();
            _groupSetBO = null;
        }

        if (_remoteSchemaNameSetBO != null) {
            _remoteSchemaNameSetBO.releaseResources();
            _remoteSchemaNameSetBO = null;
        }

        if (_mlCmdLineSetBO != null) {
            _mlCmdLineSetBO.releaseResources();
            _mlCmdLineSetBO = null;
        }
        
        if (_consolidatedDatabaseSetBO != null) {
            _consolidatedDatabaseSetBO.releaseResources();
            _consolidatedDatabaseSetBO = null;
        }

        // After this, methods that use _project without a check, such as getDisplayName or
        // getDirectory, throw a NullPointerException.
        _project = null;
            
        super.releaseResources();
    }
    
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    public Icon getImage(boolean largeIcon) {
        return MLPluginImageConstants.ICON_PROJECT;
    }

    public String getDisplayName(int columnId) {
        String name;

        // Columns 0 and 1 both show the project name, and column 2 shows the folder that contains
        // the project directory. Any other id throws.
        switch(columnId) {
            case DISP_NAME:
            case 1:
                name = _project.getName();
                break;

            case 2:
                name = _project.getDirectory().getParent();
                break;

            default:
                throw new IllegalArgumentException(
                    "Unhandled column ID " + columnId);
        }

        return name;
    }

    public SCMenu getCreationMenu() {
        // Menus and tool bars are built once and cached for the life of the node; later calls
        // return the same instance.
        if (_creationMenu == null) {
            _creationMenu = new SQLAnyMenu();
            _creationMenu.addItem(new SQLAnyMenuItem(
                MLPluginCommandIdConstants.cmdNewProject,
                MLPluginImageConstants.ICON_NEW_PROJECT,
                Support.getString("PROJECT_TABP_CREA_MENE_PROJECT"),
                Support.getString("CREA_MHNT_NEW_PROJECT")));

            _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
               MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_CONSOLIDATED_DATABASE"),
               Support.getString(
               "CREA_MHNT_NEW_CONSOLIDATED_DATABASE")));

             _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewMLCmdLine,
               MLPluginImageConstants.ICON_NEW_ML_CMDLINE,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_MOBILINK_COMMANDLINE"),
               Support.getString(
               "CREA_MHNT_NEW_ML_CMDLINE")));
            
            _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewRemoteSchemaName,
               MLPluginImageConstants.ICON_NEW_REMOTESCHEMA,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_REMOTE_SCHEMA_NAME"),
               Support.getString(
               "CREA_MHNT_NEW_REMOTE_SCHEMA_NAME")));
            
            _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewGroup,
               MLPluginImageConstants.ICON_NEW_GROUP,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_GROUP"),
               Support.getString(
               "CREA_MHNT_NEW_GROUP")));
            
            _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewRemoteTask,
               MLPluginImageConstants.ICON_NEW_REMOTETASK,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_REMOTE_TASK"),
               Support.getString(
               "CREA_MHNT_NEW_REMOTE_TASK")));
            
            _creationMenu.addItem(new SQLAnyMenuItem(
               MLPluginCommandIdConstants.cmdNewSyncModel,
               MLPluginImageConstants.ICON_NEW_SYNCMODEL,
               Support.getString(
               "PROJECTCONTENTS_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"),
               Support.getString(
               "CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));           
        }

        return _creationMenu;
    }

    public SCToolBarButton []getCreationToolBarButtons() {
        if (_creationToolBar == null) {
            _creationToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewProject,
                    MLPluginImageConstants.ICON_NEW_PROJECT,
                    Support.getString("CREA_TTIP_NEW_PROJECT")),

                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
                    MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB,
                    Support.getString(
                    "CREA_TTIP_NEW_CONSOLIDATED_DATABASE")),

                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewRemoteSchemaName,
                    MLPluginImageConstants.ICON_NEW_REMOTESCHEMA,
                    Support.getString(
                    "CREA_TTIP_NEW_REMOTE_SCHEMA_NAME")),
                    
                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewGroup,
                    MLPluginImageConstants.ICON_NEW_GROUP,
                    Support.getString(
                    "CREA_TTIP_NEW_GROUP")),

                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewRemoteTask,
                    MLPluginImageConstants.ICON_NEW_REMOTETASK,
                    Support.getString(
                    "CREA_TTIP_NEW_REMOTE_TASK")),

                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewSyncModel,
                    MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                    Support.getString(
                    "CREA_TTIP_NEW_SYNCHRONIZATION_MODEL"))
            };
        }

        return _creationToolBar;
    }

    public SCMenu getContextMenu(boolean isName, Enumeration selected) {
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();
            _contextMenu.addItem(new SQLAnyMenuItem(
                DELETE,
                Support.ICON_DELETE,
                Support.getString("PROJECT_CTXT_MENU_DELETE"),
                Support.getString("MHNT_DELETE")));
            // A menu item built with no arguments is a separator.
            _contextMenu.addItem(new SQLAnyMenuItem());  // Separator
            _contextMenu.addItem(new SQLAnyMenuItem(
                PROPERTIES,
                Support.ICON_PROPERTIES,
                Support.getString("PROJECT_CTXT_MENU_PROPERTIES"),
                Support.getString("MHNT_PROPERTIES")));
        }
        return _contextMenu;
    }

    public int getEnabledViewerToolBarButtons(Enumeration selected) {
        // The same fixed button mask is returned whatever the selection is.
        return 96;
    }
    
    
    public SCTaskList []getSCTaskLists() {
        // A new array of task lists is built on every call and not cached, unlike the menus.
        return new SCTaskList[]{
            new DefaultSCTaskList(
                Support.getString("TSKL_PROJECT_SETUP"),
                new DefaultSCTaskItem[]{                
                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewRemoteTask,
                        Support.getString("TASK_CREATE_REMOTE_TASK"),
                        MLPluginImageConstants.ICON_NEW_REMOTETASK_TASK, null),

                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewRemoteSchemaName,
                        Support.getString("TASK_CREATE_REMOTE_SCHEMA_NAME"),
                        MLPluginImageConstants.ICON_NEW_REMOTESCHEMA_TASK,
                        null),

                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewSyncModel,
                        Support.getString("TASK_CREATE_SYNC_MODEL"),
                        MLPluginImageConstants.ICON_NEW_SYNCMODEL_TASK,
                        null),
                        
                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewConsolidatedDatabase,
                        Support.getString("TASK_ADD_CONSOLIDATED_DATABASE"),
                        MLPluginImageConstants.ICON_NEW_CONSOLIDATEDDB_TASK,
                        null),

                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewGroup,
                        Support.getString("TASK_CREATE_GROUP"),
                        MLPluginImageConstants.ICON_NEW_GROUP_TASK,
                        null),
                        
                    new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdNewMLCmdLine, 
                        Support.getString("TASK_CREATE_ML_CMDLINE"), 
                        MLPluginImageConstants.ICON_NEW_ML_CMDLINE, null)
                },
                
                null, true),

            Support.getProviderBO().createOtherProjectsTaskList(this),
            ProviderBO.getOtherTaskList()
        };
    }
    
    public Object[] getDetailsPanels(JFrame frame) {
        // The details panels are built once and then reused.
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[]{
            Support.createDetailsListPanel(
                Support.getString("TABP_CONTENTS"))
        };
        return _detailsPanels;
    }

    
    /**
     * Checks to make sure the project file is in the right place
     * (or at least still exists). Displays a message if not.
     *
     * @return True if the project seems to be in the right place.
     */
    private boolean _checkProjectFile() {
        // If the file is missing, the project is removed from the provider right away and the
        // error message names both the project and the absolute path that was looked for.
        String projectFileName = _project.getProjectFile().getAbsolutePath();
        if (!SQLAnyUtils.isExistingFile(projectFileName)) {
            Support.showError(MessageText.format(
                Support.getString("PROJECT_ERRM_FILE_NOT_FOUND"),
                new Object[]{_project.getName(), projectFileName}));
            Support.getProviderBO().removeProject(this);
            return false;
        }
        return true;
    }
    public boolean onNotify(JFrame frame, int notifyID,
        Enumeration selectedItems, int flag) {

        switch (notifyID) {
            case 203:
                // When the check fails, the node is removed and the selection goes back to the
                // provider. Returning false skips the default handling for this notification.
                if (!_checkProjectFile()) {
                    remove();
                    Support.getProviderBO().select();
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onNotify(frame, notifyID, selectedItems, flag);
    }
    
    
    public boolean open() {
        if (!isOpened()) {
            // The file check and load run only for a project that is not loaded yet, so an already
            // loaded project opens even if its file has since moved.
            if (!_project.isLoaded()) {
                if (!_checkProjectFile()) {
                    return false;
                }

                try {
                    _project.load();
                } catch(IOException e) {
                    Support.showDetailsError(Support.getViewerFrame(), e, 
                        MessageText.format(
                        Support.getString("PROJECT_ERRM_LOAD_FAILED"), 
                        new Object[]{_project.getName()}));
                    return false;
                }
            }

            // populate() runs after a successful load and adds nothing if the node is already
            // opened.
            try {
                populate();
            } catch(SQLAnyException e) {
                Support.showDetailsError(e, 
                    Support.getString("PROJECT_ERRM_LOAD_FAILED"));
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Populates the project.
     *
     * @throws SQLAnyException Exceptions that should have a specialized
     *                         message.
     */
    public void populate() throws SQLAnyException {
        // The guard makes populate() run only once per open: the set objects are created and added
        // a single time, until releaseResources() clears them.
        if (!isOpened()) {
            // ------------------------------------------
            // 'consolidated databases'
            // ------------------------------------------
            _consolidatedDatabaseSetBO = 
                                   new ConsolidatedDatabaseSetBO(this, _project);
            // The sorting values set the order of the child folders in the tree, with gaps between
            // them: consolidated databases, command lines, schema names, groups, remote tasks,
            // sync models.
            _consolidatedDatabaseSetBO.setSortingType(10);
            addItem(_consolidatedDatabaseSetBO);

            // ------------------------------------------
            // 'mobilink command line definitions'
            // ------------------------------------------
            _mlCmdLineSetBO = new MobilinkCmdLineSetBO(this);
            _mlCmdLineSetBO.setSortingType(20);
            addItem(_mlCmdLineSetBO);

            // ------------------------------------------
            // 'remote schema names'
            // ------------------------------------------
            _remoteSchemaNameSetBO = new RemoteSchemaNameSetBO(this);
            _remoteSchemaNameSetBO.setSortingType(30);
            addItem(_remoteSchemaNameSetBO);
            
            // ------------------------------------------
            // 'groups'
            // ------------------------------------------
            _groupSetBO = new GroupSetBO(this, _project);
            _groupSetBO.setSortingType(40);
            addItem(_groupSetBO);

            // ------------------------------------------
            // 'remote tasks'
            // ------------------------------------------
            _remoteTaskSetBO = new RemoteTaskSetBO(this, _project);
            _remoteTaskSetBO.setSortingType(60);
            addItem(_remoteTaskSetBO);

            // ------------------------------------------
            // 'synchronization models'
            // ------------------------------------------
            _syncModelSetBO = new SyncModelSetBO(this, _project);
            _syncModelSetBO.setSortingType(70);
            addItem(_syncModelSetBO);

            // The node is marked opened only after every set has been added, so an exception
            // partway through leaves it unopened and a retry starts again.
            setOpened(true);
        }
    }

    public void onCommand(JFrame frame, int commandId, Enumeration selected,
        int selectedLength) {

        switch (commandId) {
            case DELETE:
                removeProject(frame, selected);
                break;

            case PROPERTIES:
                // The sheet reads and saves the whole project, so a project not opened yet is
                // loaded first.
                if (open()) {
                    ProjectProperties.showDialog(frame, this);
                }
                break;
            
            case MLPluginCommandIdConstants.cmdNewConsolidatedDatabase:
                // These creation commands hand off to their set objects, which exist only after
                // populate(); so, as with 4019, the project is opened first.
                if (!open()) break;
                _consolidatedDatabaseSetBO.onCommand(frame, commandId, 
                                                    selected, selectedLength);
                break;

            case MLPluginCommandIdConstants.cmdNewMLCmdLine:
                if (!open()) break;
                _mlCmdLineSetBO.onCommand(frame, commandId, 
                                          selected, selectedLength);
                break;
                
            case MLPluginCommandIdConstants.cmdNewRemoteSchemaName:
                if (!open()) break;
                _remoteSchemaNameSetBO.onCommand(frame, commandId, 
                                                 selected, selectedLength);
                break;
                
            case MLPluginCommandIdConstants.cmdNewGroup:
                if (!open()) break;
                _groupSetBO.onCommand(frame, commandId, selected, selectedLength);
                break;
                
            case MLPluginCommandIdConstants.cmdNewRemoteTask:
                if (!open()) break;
                _remoteTaskSetBO.onCommand(frame, commandId, selected, 
                                           selectedLength);
                break;

            case MLPluginCommandIdConstants.cmdNewSyncModel:
                // A null set means the project is not open yet, so it is opened to create the sync
                // model set before the wizard gets it.
                if (_syncModelSetBO == null) {
                    open();
                }
                SyncModelWizard.showDialog(frame, this, _syncModelSetBO);
                break;
                
            case MLPluginCommandIdConstants.cmdImportSyncModel:
                importSyncModel(frame);
                break;

            default:
                Support.getProviderBO().defaultOnCommand(
                    this, frame, commandId, selected, selectedLength);
                break;
        }
    }
    
    boolean save() {
        boolean result = false;
        try {
            // A failed save shows the error here and reports false; the exception does not reach
            // the caller.
            _project.save();
            result = true;
        } catch(IOException e) {
            Support.showDetailsError(e, 
                Support.getString("PROJECT_ERRM_SAVE_FAILED"));
        }
        return result;
    }
    
    /**
     * Removes one or more projects.
     *
     * @param frame The frame to put modal dialogs on top of.
     * @param items The items to evaluate for projects to remove.
     */
    private void removeProject(JFrame frame, Enumeration items) {

        // Find all project business objects in the selected items.
        ArrayList projects = new ArrayList();
        // Only ProjectBO entries in the selection are kept; other selected items are ignored.
        while (items.hasMoreElements()) {
            Object selectedItem = items.nextElement();
            if (selectedItem instanceof ProjectBO) {
                projects.add((ProjectBO)selectedItem);
            }
        }

        // When no projects were selected, no dialog is shown.
        if (projects.size() <= 0) {
            return;
        }

        // Remove them.
        RemoveProjectDialog.Action action =
            RemoveProjectDialog.open(frame, projects, null);

        if (action != RemoveProjectDialog.Action.CANCEL) {
            ProviderBO providerBO = Support.getProviderBO();

            for (Iterator it = projects.iterator(); it.hasNext(); ) {
                ProjectBO projectBO = (ProjectBO) it.next();

                // Delete the directory if that's what the user wants.
                if (action == RemoveProjectDialog.Action.REMOVE_AND_DELETE) {
                    // A failed directory delete is reported, but the project is still removed from
                    // the provider below.
                    boolean success = FileSystemObject.deleteDirectory(
                        projectBO.getDirectory());

                    if (!success) {
                        Support.showError(frame, MessageText.format(
                            Support.getString("PROJECT_ERRM_DELETE_FAILED"), 
                            new Object[]{projectBO.getDisplayName(0)}));
                    }
                }

                // Remove the project.
                providerBO.removeProject(projectBO);
            }
        }
    }

    
    /**
     * Imports a synchronization model and updates the tree
     * 
     * Handles naming challenges and user messaging.
     */
    private boolean importSyncModel(JFrame frame) {
        
        // Numbering for renamed copies starts at 2, so a clash on "model.mlsm" first tries
        // "model_2.mlsm", then "model_3.mlsm", and so on; idx only ever grows, so every pass of
        // the loop tries a name it has not tried before.
        int idx = 2;
        String importThisFileName = 
            Support.browseForFile(frame, 
                Support.getProviderBO().getOpenDirectory(), 
                18014398509481984L);
        
        // Both a cancelled dialog (null) and an empty name end the import with no changes and no
        // message.
        if (importThisFileName == null || importThisFileName.isEmpty()) {
            return false;
        }
        // The remembered open directory is updated before any checks, so even a rejected or failed
        // import makes the next browse start in this folder.
        Support.getProviderBO().setOpenDirectory(
                SQLAnyUtils.getDirectoryFromPath(importThisFileName));
        File importMe = new File( importThisFileName);
        
        // ----------------------------
        // Is the model already in the project?
        // ----------------------------
        for (SyncModelInfo mInfo : _project.getSyncModels()) {
            // Comparison is by File equality on the path as given, so the same file reached by a
            // different spelling of its path is not caught here and is copied in as a new model.
            if ((new File(mInfo.getFile())).equals( importMe)) {
                Support.showError(Support.getString("PROJECT_ERRM_SYNC_MODEL_ALREADY_IN_PROJECT"));
                return false;
            }
        }        
        
        // ----------------------------
        // Generate a valid (non-colliding) model file name for the project.
        // ----------------------------
        File newProjectFile = new File(_project.getDirectory(), importMe.getName());
        // The loop stops at the first candidate that is not an existing regular file; a directory
        // of the same name does not count as a clash here.
        while (newProjectFile.isFile() && newProjectFile.exists()) {
            // The suffix position is taken from the original chosen file's name on every pass,
            // never from the last candidate, so suffixes do not pile up: "a.mlsm" becomes
            // "a_2.mlsm", then "a_3.mlsm", never "a_2_3.mlsm".
            int suffixPosition = importMe.getName().lastIndexOf('.');
            if (suffixPosition != -1) {
                importThisFileName = importMe.getName().substring(0, suffixPosition) + 
                     "_" + Integer.toString(idx++) + "." + 
                     importMe.getName().substring(suffixPosition +1);
            }
            else {
                 // A name with no dot gets the suffix appended and ".mlsm" added, so "model"
                 // becomes "model_2.mlsm". The first candidate still keeps the bare name "model"
                 // if it does not clash.
                 importThisFileName = importMe.getName() + "_" + 
                     Integer.toString(idx++) + ".mlsm";
            }  
            // The parent stays the project directory on every pass, so only the file name part
            // changes while searching.
            newProjectFile = new File(newProjectFile.getParent(), importThisFileName);
        }
        
        // ----------------------------        
        // Copy the model file into the project.
        // ----------------------------
        try {
            // The copy happens before the model is parsed, so a file that fails to load below is
            // left behind in the project directory without being registered in the project.
            FileSystemObject.copyFile(newProjectFile, importMe);
        }
        catch (IOException e) {
            Support.showError( frame,
                MessageText.format(Support.getString("PROJECT_ERRM_CANT_COPY_SYNC_MODEL_FILE"), 
                                   new Object[]{e.getLocalizedMessage()}));
            return false;
        }
        
        // ----------------------------
        // Make sure the copied model parses.
        // ----------------------------
        SyncModel importSyncModel = SyncModelBO.loadSyncModel(newProjectFile.getPath());
        // A null model ends the import without a message here; the project is neither changed nor
        // saved on this path.
        if (importSyncModel == null) {
           return false;
        }
        // ----------------------------        
        // The model is valid (parses) so we can now add it to the
        // project properties and make sure the tree is updated.
        // ----------------------------
        _project.addSyncModel(importSyncModel.getName(), newProjectFile);
        save();
        // The tree is only updated after the project has been saved, so the new node always refers
        // to a model that is already recorded in the project.
        _updateContainer( importSyncModel, newProjectFile.getPath());
        
        return true;
    }      
    
    /**
     * Updates the the tree and status/properties.
     * 
     * @param syncModel New (or existing) model
     * @param createOrUpdateThisFileName The file name to load the model into.
     */
    private void _updateContainer(SyncModel syncModel, String createOrUpdateThisFileName) {
        
        File createOrUpdateThisFile = new File(createOrUpdateThisFileName);
        boolean fileInTree = false;
        SyncModelBO syncMBO = null;
        
        // ----------------------------
        // Make sure the project is opened so that the
        // SyncModels tree node has its SyncModelBO objects.
        // ----------------------------
        open();
        
        // ----------------------------
        // Is the model already in the tree, if so, re-use
        // the tree node.
        // ----------------------------
        Enumeration items = _syncModelSetBO.getItems();
        while (items.hasMoreElements()) {
            syncMBO = (SyncModelBO) items.nextElement(); 
            // A model whose file already has a tree node reuses that node and only swaps in the
            // new SyncModel, so saving over an existing file never makes a second node for it.
            if ((new File(syncMBO.getFileName())).equals(createOrUpdateThisFile) == true) {
                syncMBO.setSyncModel(syncModel);
                fileInTree = true;
                break;
            }
        }
        
        // ----------------------------
        // Files that are not in the tree get a new
        // tree node.
        // ----------------------------
        if (!fileInTree) {
            // The set is expanded before the new child is added, so the node that is selected next
            // is visible in the tree.
            _syncModelSetBO.expand();
            
            syncMBO = new SyncModelBO(_syncModelSetBO, this, 
                                          syncModel, createOrUpdateThisFileName);            
            _syncModelSetBO.addItem(syncMBO, true);
        }
        
        // syncMBO is either the matched node or the new one; it is never null here because one of
        // the two branches always sets it.
        this.selectTreeItem(syncMBO);
    }
    
    /**
     * Determines if the given file is already in the tree,
     * and if it is, selects it.
     * 
     * @param syncModelFile The sync model file name to find in the
     *          tree.
     * @return True if the file was in the tree and
     *          now selected.
     */
    boolean selectSyncModelFile(File syncModelFile) {        
        
        boolean fileInTree = false;
        
        // ----------------------------
        // Make sure the project is opened so that the
        // SyncModels tree node has its SyncModelBO objects.
        // ----------------------------
        open();
        
        // ----------------------------
        // Look for the model in the tree.
        // ----------------------------
        Enumeration items = _syncModelSetBO.getItems();
        while (items.hasMoreElements()) {
            SyncModelBO syncMBO = (SyncModelBO) items.nextElement();  
            // The match is by File equality on the stored file name, so paths that differ only in
            // spelling are not found and false is returned.
            if ((new File(syncMBO.getFileName())).equals(syncModelFile)) {
                selectTreeItem(syncMBO);
                fileInTree = true;
                break;
            }
        }
        
       return fileInTree;
    }
    
    
    /**
     * @param parent The dialog parent
     * @param syncMBO The SyncModelBO object to save.
     * @return true on success, false otherwise.
     */
    boolean saveSyncModel(JFrame parent, SyncModelBO syncMBO) {
        
        SyncModel syncModel = syncMBO.getSyncModel();        
        String syncModelFileName =
            Support.browseForNewFile(parent, 
                null, 
                Support.getProviderBO().getSaveDirectory(), 
                18014398509481984L, true);
        
        if (syncModelFileName == null || syncModelFileName.length() == 0) {
            return false;
        }
        // The save directory is remembered as soon as a name is chosen, even if the write below
        // fails.
        Support.getProviderBO().setSaveDirectory(SQLAnyUtils.getDirectoryFromPath(syncModelFileName));        
        
        // On a failed write the model keeps its modified state and the tree is left unchanged.
        if (!SyncModelBO.saveSyncModel(syncModel, syncModelFileName)) {
            return false;
        }
        
        // The modified flag is cleared only after a successful write, so a failure leaves the
        // model marked as unsaved.
        syncMBO.clearModified();
        _updateContainer( syncModel, syncModelFileName);
        syncMBO.refresh();  /* Force the container and tree node to be updated */
        return true;
    }
    
    /**
     * Select the named remote task below the given deployed database
     */
    void selectDeployedRemoteTaskInTree( Database database, String taskName) {
        this._remoteTaskSetBO.selectDeployedRemoteTaskInTree( database, taskName);
    }
    
    /**
     * Select the deployed task set below the given deployed database
     */
    void selectDeployedTaskSetBOInTree( DatabaseInfo  databaseInfo) {
        this._remoteTaskSetBO.selectDeployedTaskSetBOInTree( databaseInfo);        
    }
    
    /**
     * The event sent to listeners when a remote task was deployed.
     */
    static class TaskDeployedEvent {
        /** The project BO that deployed the task. */
        private ProjectBO _projectBO;
        
        /**
         * The database information about the database to which
         * the task was deployed.
         */
        private DatabaseInfo _dbInfo;

        /** The name of the task that was deployed. */
        private String _taskName;

        /**
         * Constructor.
         *
         * @param projectBO The project business object responsible for
         *          deploying the task.
         * @param dbInfo The database information for the database to
         *          which the task was deployed.
         * @param taskName The name of the task that was deployed.
         */
        TaskDeployedEvent(ProjectBO projectBO, 
                          DatabaseInfo dbInfo, String taskName) {

            _projectBO = projectBO;
            _dbInfo = dbInfo;
            _taskName = taskName;
        }

        /**
         * Gets the database information about the database to which
         * the task was deployed.
         */
        DatabaseInfo getDatabaseInfo() {
            return _dbInfo;
        }

        /**
         * Gets the name of the task that was deployed. 
         */
        String getTaskName() {
            return _taskName;
        }
    }

    /**
     * The listeners that want to know when a remote task was deployed.
     */
    private ArrayList _taskDeployedListeners = new ArrayList();

    /**
     * The interface for listeners to be notified when a task was deployed.
     */
    static interface TaskDeployedListener {
        /**
         * Notification of successful task deployment.
         */
        public void taskDeployed(TaskDeployedEvent event);
    }

    /**
     * Adds a listener to be notified when a task was successfully deployed.
     */
    void addTaskDeployedListener(TaskDeployedListener listener) {
        _taskDeployedListeners.add(listener);
    }

    /**
     * Removes a listener to no longer be notified when a task was deployed.
     */
    void removeTaskDeployedListener(TaskDeployedListener listener) {
        _taskDeployedListeners.remove(listener);
    }

    /**
     * Fires a task-deployed event.
     */
    void fireTaskDeployed(DatabaseInfo dbInfo, String taskName) {
        TaskDeployedEvent event = null;
        for (Iterator it = _taskDeployedListeners.iterator(); it.hasNext(); ) {
            // The event is created lazily, so it is built only when there is at least one
            // listener, and all listeners share that one instance.
            if (event == null) {
                event = new TaskDeployedEvent(this, dbInfo, taskName);
            }

            ((TaskDeployedListener)it.next()).taskDeployed(event);
        }
    }

    /**
     * The data sent to listeners when a task was assigned to an agent.
     */
    static class TaskAssignedEvent {
        /**
         * The database information for the database for which
         * the assignment table has changed.
         */
        private DatabaseInfo _dbInfo;

        /** The task that was assigned or unassigned. */
        private Task _task;

        /** The agent to which the task was assigned/unassigned. */
        private String _agentID;

        /**
         * Constructor.
         *
         * @param dbInfo The database information for the database to
         *          which the task was assigned.
         * @param task The task that was assigned.  
         * @param agentID The ID of the agent to which the task was assigned.
         */
        TaskAssignedEvent(DatabaseInfo dbInfo, Task task, String agentID) {
            _dbInfo = dbInfo;
            _task = task;
            _agentID = agentID;
        }

        /**
         * Gets the database information about the database for which
         * the assignment table has changed.
         */
        DatabaseInfo getDatabaseInfo() {
            return _dbInfo;
        }

        /**
         * Gets the task that was assigned 
         */
        Task getTask() {
            return _task;
        }

        /**
         * Gets the agent to which the task was assigned.
         */
        String getAgentID() {
            return _agentID;
        }
    }

    /**
     * The listeners that want to know when a task was assigned/unassigned.
     */
    private ArrayList _taskAssignedListeners = new ArrayList();

    /**
     * The interface for listeners to be notified when a task was assigned.
     */
    static interface TaskAssignedListener {
        /**
         * Notification of a task assignment/unassignment.
         */
        public void taskAssigned(TaskAssignedEvent event);
    }

    /**
     * Adds a listener to be notified when a task was assigned.
     */
    void addTaskAssignedListener(TaskAssignedListener listener) {
        _taskAssignedListeners.add(listener);
    }

    /**
     * Removes a listener to no longer be notified when a task was assigned.
     */
    void removeTaskAssignedListener(TaskAssignedListener listener) {
        _taskAssignedListeners.remove(listener);
    }

    /**
     * Fires a task-assigned event.
     */
    void fireTaskAssigned(DatabaseInfo dbInfo, Task task, String agentID) {
        TaskAssignedEvent event = null;
        for (Iterator it = _taskAssignedListeners.iterator(); it.hasNext(); ) {
            // As with task-deployed events, one shared event is built only if there is a listener.
            if (event == null) {
                event = new TaskAssignedEvent(dbInfo, task, agentID);
            }

            ((TaskAssignedListener)it.next()).taskAssigned(event);
        }
    }
}
