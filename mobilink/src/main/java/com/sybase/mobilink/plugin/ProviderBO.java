package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.SCImageLoader;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySearchOption;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.plugin.ServiceSetBO;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.util.Platform;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * This BO represents the folder for ML Folder and also manages the set of
 * all loaded projects.
 */
class ProviderBO extends SQLAnyBaseContainer {
    /**
     * Column identifiers handed to the two SQLAnyHeader entries in the constructor; they match the
     * column numbers this folder's list uses for the project name and its folder.
     */
    static final int COL_NAME      = 1;
    static final int COL_DIRECTORY = 2;

    /**
     * Profile keys for the last open and save directories; the values persist between sessions
     * through Support.getProfile().
     */
    private static final String STR_OPEN_DIRECTORY = "OpenDirectory";
    private static final String STR_SAVE_DIRECTORY = "SaveDirectory";
    /**
     * Sub-profile holding one child per recently used project, each child named by its list index
     * and storing a single "directory" string.
     */
    private static final String STR_PROJECTS = "Projects";
    private static final String STR_DIRECTORY = "directory";

    static final SQLAnySearchOption SEARCH_OPTION_SCRIPTS = new SQLAnySearchOption(
        Support.getString("CHKB_SEARCH_OPTION_SCRIPTS"),
        101,
        false);

    static final SQLAnySearchOption SEARCH_OPTIONS_SCRIPTS[] = {
        SEARCH_OPTION_SCRIPTS
    };

    private ServiceSetBO _serviceSetBO;
    private MLPlugin _provider;
    private String _userFilesDirectory;
    private String _openDirectory;
    private String _saveDirectory;
    private ArrayList<Project> _projects;

    /**
     * This constructor gets the pieces of this BO ready to be used.
     */
    ProviderBO(MLPlugin provider) {
        super(Support.getString("MLPLUGIN_FOLD_FLDR_ML"),
              true,
              null);
        
        // The list must exist before loadRecentlyUsedProjects() runs at the end of the
        // constructor, because that method appends to it.
        _projects = new ArrayList<Project>();

        _provider = provider;

        _userFilesDirectory = Platform.getUserFilesDirectory();

        // Either value may be null when nothing was stored, which is why the getters below fall
        // back through the other directory to the user files directory.
        _openDirectory = Support.getProfile().readString(STR_OPEN_DIRECTORY);
        _saveDirectory = Support.getProfile().readString(STR_SAVE_DIRECTORY);

        setHeadingInfo(new SQLAnyHeader[] {SQLAnyHeader.getInstance(Support.getString("PROJECT_TABP_SORT_MENU_NAME"),
                                                                    Support.getString("PROJECT_TABP_TBLH_ABRV_NAME"),
                                                                    COL_NAME,
                                                                    200),
                                           SQLAnyHeader.getInstance(Support.getString("PROJECT_TABP_SORT_MENU_FOLDER"),
                                                                    Support.getString("PROJECT_TABP_TBLH_ABRV_FOLDER"),
                                                                    COL_DIRECTORY,
                                                                    300)
        });

        // Only builds Project objects from the profile; ProjectBO tree nodes are not created until
        // populate() runs when the folder is first opened.
        loadRecentlyUsedProjects();
    }

    /**
     * Returns the MLPlugin instance represented by this BO.
     */
    MLPlugin getProvider() {
        return _provider;
    }
    
    /**
     * Returns the User Files directory.
     */
    String getUserFilesDirectory() {
        return _userFilesDirectory;
    }

    /**
     * Returns the directory where an project was last opened
     * from.  If an project has not been open yet from a previous
     * session then the directory where an project was last saved to
     * in this session is returned.  If neither above directories are
     * available then the user files directory is returned.
     */
    String getOpenDirectory() {
        // Order of preference is open, then save, then user files directory; getSaveDirectory()
        // checks the same three in the opposite order for the first two.
        if(_openDirectory != null) {
            return _openDirectory;
        }

        if(_saveDirectory != null) {
            return _saveDirectory;
        }

        return _userFilesDirectory;
    }
    
    /**
     * Sets the directory where an project was last opened
     * from.  Use <code>null</code> for an invalid directory.
     */
    void setOpenDirectory(String fullPath) {
        _openDirectory = fullPath;
        // Written straight through to the profile so the directory survives a restart; a null
        // argument is passed on to the profile unchanged.
        Support.getProfile().writeString(STR_OPEN_DIRECTORY, 
                                         _openDirectory);
    }

    /**
     * Returns the directory where an project was last saved to or
     * where an project was last open from in the current session.
     */
    String getSaveDirectory() {
        if(_saveDirectory != null) {
            return _saveDirectory;
        }

        if(_openDirectory != null) {
            return _openDirectory;
        }

        return _userFilesDirectory;
    }

    /**
     * Sets the directory where an project was last saved to.
     * Use <code>null</code> for an invalid directory.
     */
    void setSaveDirectory(String fullPath) {
        _saveDirectory = fullPath;
        Support.getProfile().writeString(STR_SAVE_DIRECTORY, 
                                         _saveDirectory);
    }

    /**
     * Returns the <code>ServiceSetBO</code> representing the service set BO
     * that this BO manages.
     */
    ServiceSetBO getServiceSetBO() {
        // Created lazily on first request and cleared again in close(), so a later call after
        // close() builds a fresh instance.
        if(_serviceSetBO == null) {
            _serviceSetBO = new ServiceSetBO(this,
                                             Support.getProfile(),
                                             4);
        }
        
        return _serviceSetBO;
    }

    /**
     * Returns the database business object.
     * @param databaseUID The database's UID.
     * @return The database BO.
     * @throws SQLAnyException 
     */
    DatabaseBO getDatabaseBO(final String databaseUID) throws SQLAnyException {
        // The cast assumes the item stored under this UID is a DatabaseBO; any other item type
        // would throw ClassCastException here.
        return((DatabaseBO)getItem(databaseUID));
    }
    
    /**
     * Selects the given database BO.
     * @param databaseUID The database's UID to be selected.
     * @return <code>true</code> if the database was selected.
     */
    boolean selectDatabaseBO(final String databaseUID) {
        try {
            return selectTreeItem(databaseUID);
        } catch(SQLAnyException e) {
            Support.showDetailsError(e, Support.getString("ERRM_UNKNOWN_ERROR"));
            return false;
        }
    }

    /**
     * Attempts to find the sync model provided on the command line and if it
     * can be found it is selected.
     */
    boolean openSyncModelForCommandLine(String fullPathToSyncModelFile) {
        boolean rc = false;
        File syncModelFile = new File(fullPathToSyncModelFile);
        // A project is identified by the directory that contains the sync model file, so the match
        // below compares parent directories with File.equals, which compares paths rather than
        // resolving them.
        File projectDirectory = syncModelFile.getParentFile();

        ProjectBO project;
        Enumeration items = getItems();

        while(items.hasMoreElements()) {
            // Assumes every child of this folder is a ProjectBO, as populate() and the add paths
            // in this class only ever add ProjectBO items.
            project = (ProjectBO)items.nextElement();

            if(project.getDirectory().equals(projectDirectory)) {
                // Expanded first so the project's children exist before the sync model file is
                // looked up among them.
                project.expand();
                rc = project.selectSyncModelFile(syncModelFile);
                break;
            }
        }
        
        return(rc);
    }

    private void loadRecentlyUsedProjects() {
        SCProfile profile = Support.getProfile().openSubProfile(STR_PROJECTS);
        String[] subprofiles = profile.getSubProfileNames();
        // A profile with no stored projects may give null here, which leaves the list empty.
        if(subprofiles == null) {
            return;
        }
        String directory;
        Project project;
        File file;

        for(String subprofileName : subprofiles) {
            directory = profile.openSubProfile(subprofileName).readString(STR_DIRECTORY);
            // Entries with no directory are skipped, and entries whose directory no longer exists
            // on disk are dropped silently; the next save rewrites the profile without them.
            if(directory == null || directory.isEmpty()) {
                continue;
            }
            file = new File(directory);
            if(file.exists() && file.isDirectory()) {
                project = new Project(file);
                _projects.add(project);
            }
        }
    }

    /**
     * Adds the project to the list of recently used projects, if it is not
     * already there.
     */
    void addProject(File projectDirectory) {
        // Duplicates are detected by directory, not by Project identity, so adding the same folder
        // twice leaves one entry.
        for(Project p : _projects) {
            if(p.getDirectory().equals(projectDirectory)) {
                return;
            }
        }

        _projects.add(new Project(projectDirectory));
    }

    /**
     * Removes the project associated with this ProjectBO from the list of
     * recently used projects.
     */
    void removeProject(ProjectBO project) {
        Project p = project.getProject();

        // Project equality is whatever Project.equals defines; the tree node is removed and the
        // profile rewritten even when the project was not in the list.
        if(_projects.contains(p)) {
            _projects.remove(p);
        }

        project.remove();
        saveRecentlyUsedProjects();
    }

    /**
     * Deletes and rewrites the whole sub-profile so removed projects do not linger; children are
     * renumbered "0", "1", ... in list order.
     */
    void saveRecentlyUsedProjects() {
        Support.getProfile().deleteSubProfile(STR_PROJECTS);
        SCProfile profile = Support.getProfile().openSubProfile(STR_PROJECTS);
        int index = 0;

        for(Project p : _projects) {
            profile.openSubProfile(String.valueOf(index)).writeString(STR_DIRECTORY,
                                                                     p.getDirectory().getPath());
            index++;
        }
    }

    /**
     * Walks up from nodeBO to the nearest enclosing ProjectBO so that project can be left out of
     * the "other projects" list; a node outside any project leaves currentProject null and lists
     * every project.
     */
    DefaultSCTaskList createOtherProjectsTaskList(SQLAnyBaseContainer nodeBO) {
        Project currentProject = null;

        while(nodeBO != null) {
            if(nodeBO instanceof ProjectBO) {
                currentProject = ((ProjectBO)nodeBO).getProject();
                break;
            }
            
            nodeBO = nodeBO.getParent();
        }

        ArrayList<SCTaskItem> projectTaskItems = new ArrayList<SCTaskItem>();

        int index = 0;

        for(Project p : _projects) {
            // Identity comparison: this skips only the very Project instance that the enclosing
            // ProjectBO holds.
            if(p == currentProject) {
                continue;
            }

            // Command ids start at 5000 and count only the projects actually listed, e.g. with
            // projects A, B, C and B current, A gets 5000 and C gets 5001. defaultOnCommand maps
            // the id back by searching the task lists rather than by index.
            projectTaskItems.add(new ProjectTaskItem(p, 5000 + index));
            index++;
        }

        // 4001 is the same command as the New Project task and menu item, handled by
        // defaultOnCommand.
        projectTaskItems.add(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewProject,
                                                   Support.getString("TASK_CREATE_PROJECT"),
                                                   MLPluginImageConstants.ICON_NEW_PROJECT_TASK,
                                                   null));

        return(new DefaultSCTaskList(Support.getString("TSKL_OTHER_PROJECTS"),
                                     projectTaskItems.toArray(new DefaultSCTaskItem[projectTaskItems.size()]),
                                     null,
                                     true));
    }


    /**
     * Task item that remembers which Project it opens, so a command id of 5000 or more can be
     * resolved back to a project.
     */
    private static class ProjectTaskItem extends DefaultSCTaskItem {
        private Project _project;

        ProjectTaskItem(Project project, int command) {
            super(command, project.getName(), MLPluginImageConstants.ICON_PROJECT, null);
            _project = project;
        }

        Project getProject() {
            return _project;
        }
    }

    /**
     * Caller-supplied items come first, followed by the help (4405) and home (4504) tasks, which
     * defaultOnCommand handles.
     */
    static DefaultSCTaskList getOtherTaskList(DefaultSCTaskItem ...items) {
        ArrayList<SCTaskItem> otherItems = new ArrayList<SCTaskItem>();

        otherItems.addAll(Arrays.asList(items));

        otherItems.add(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnPlugin,
                                             Support.getString("TASK_ML_HELP"),
                                             MLPluginImageConstants.ICON_HELP,
                                             null));

        otherItems.add(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHome,
                                             Support.getString("TASK_HOME"),
                                             SCImageLoader.getImageIcon("scj16",
                                                                        SCImageLoader.TYPE_MISC),
                                             null));
        
        return(new DefaultSCTaskList(Support.getString("TSKL_OTHER"),
                                     otherItems.toArray(new DefaultSCTaskItem[otherItems.size()]),
                                     null,
                                     true));
    }

    /**
     * Populates this folder if it has not been opened yet.
     */
    public boolean open() {
        // populate() sets the opened flag itself; setting it again here has no further effect.
        // Failure leaves the folder unopened so a later call tries again.
        if(!isOpened()) {
            try {
                populate();
                setOpened(true);
                
            } catch(SQLAnyException e) {
                Support.showDetailsError(e, Support.getString("ERRM_UNKNOWN_ERROR"));
                return(false);
            }
        }

        return(true);
    }
    
    /**
     * This method populates the folder with the recently used projects.
     */
    public void populate() throws SQLAnyException {
        // Returns straight away once the folder is opened, so items are built from _projects only
        // once; later additions must call addItem themselves.
        if(isOpened()) {
            return;
        }
        

        // Clears any existing children so a populate after a close does not duplicate project
        // nodes.
        clearItems();

        ProjectBO projectBO;

        for(Project p : _projects) {
            projectBO = new ProjectBO(this, p);
            addItem(projectBO);
        }

        setOpened(true);
    }
    
    /**
     * Returns the product's preference object.
     *
     * @return The plug-in product's preferences.
     */
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    /**
     * This method is called to receive notifications from other objects.
     *
     * @param frame The frame that has the focus.
     * @param command The notification command.
     * @param selection The currently selected objects.
     * @param detailsViewIndex The index of the framework's details tab that
     *                         has the focus.
     * @return <i>True</i> if the notification was handled, <i>false</i>
     *         otherwise.
     */
    public boolean onNotify(JFrame frame,
                            int command,
                            Enumeration selection,
                            int detailsViewIndex) {
        switch(command) {
        // On these two notifications the service set stops polling; the notification still goes on
        // to the superclass afterwards.
        case 200:
        case 204:
            // Stop polling the services.
            if(_serviceSetBO != null) {
                _serviceSetBO.setPolling(false);
            }
            break;
        }

        return(super.onNotify(frame, command, selection, detailsViewIndex));
    }

    /**
     * Get the creation menu
     *
     * @return Menu instance representing a creation menu.
     * @see SCMenu
     * @see SCMenuItem
     */
    public SCMenu getCreationMenu() {
        // The menu is built once and cached until close() clears it.
        if(_creationMenu != null) {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(
          new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewProject,
                             MLPluginImageConstants.ICON_NEW_PROJECT,
                             Support.getString("PROJECT_TABP_CREA_MENE_PROJECT"),
                             Support.getString("CREA_MHNT_NEW_PROJECT")));

        return _creationMenu;
    }

    /**
     * Get the toolbar buttons in reference to the creation menu.
     *
     * @return Toolbar button instances representing a creation menu.
     * @see SCToolBarButton
     */
    public SCToolBarButton[] getCreationToolBarButtons() {
        if(_creationToolBar != null) {
            return _creationToolBar;
        }

        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewProject,
                                    MLPluginImageConstants.ICON_NEW_PROJECT,
                                    Support.getString("CREA_TTIP_NEW_PROJECT")),
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdOpenProject,
                                    Support.ICON_OPEN,
                                    Support.getString("TTIP_OPEN_PROJECT")),
        };

        return _creationToolBar;
    }

    /**
     * Get the toolbar buttons of the currently selected object
     * to indicate the actions that can be performed on the
     * current selection.
     *
     * @return Toolbar button instances representing a context toolbar.
     * @see SCToolBarButton
     */
    public SCToolBarButton[] getContextToolBarButtons() {
        // Nothing builds this toolbar, so the method returns null until a subclass or other code
        // assigns _contextToolBar.
        if(_contextToolBar != null) {
            return _contextToolBar;
        }

        // None at this time.

        return _contextToolBar;
    }
    
    /**
     * Closes this node and set the 'opened' flag to false.
     */
    public void close() {        
        // Stop the service set BO's processing first before it
        // closes and notifies its children.
        if(_serviceSetBO != null) {
            // Released before super.close() so the service set stops its work before this node
            // closes and notifies its children.
            _serviceSetBO.releaseResources();
            _serviceSetBO = null;
        }
        
        // Cached menus and toolbars are dropped so they are rebuilt on next use.
        _creationMenu = null;
        _creationToolBar = null;
        _contextMenu = null;
        _contextToolBar = null;
        
        super.close();
    }
    
    /**
     * Get all panel objects that represent the associated detail view tabs.
     * The objects should be instances of JPanel, SCPanel
     * or AbstractTableModel (to be displayed with a table). Can be called before
     * and after open().
     */
    public Object[] getDetailsPanels(JFrame frame) {
        String projectsTitle = Support.getString("TABP_PROJECTS");
        
        // Display a list of projects and service executions if we're running on windows
        // and the utility dll has loaded.
        if(Platform.isWindows() && !Platform.isWindows9x() && Support.isUtilityDLLLoaded()) {
            _detailsPanels = new Object[] {
                    Support.createDetailsListPanel(projectsTitle),
                    Support.createDetailsListPanel(Support.getString("TABP_SERVICES"), getServiceSetBO())
            };
        } else {
            _detailsPanels = new Object[] {Support.createDetailsListPanel(projectsTitle)};
        }

        return(_detailsPanels);
    }
    
    /**
     * Returns the task lists of this folder.
     *
     * @return Instances representing task lists.
     * @see SCTaskList
     * @see SCTaskItem
     */
    public SCTaskList[] getSCTaskLists() {
        // First list
        SCTaskList taskList = new DefaultSCTaskList(Support.getString("TSKL_PROJECT"),
                                                    new SCTaskItem[] {
                                                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewProject,
                                                                              Support.getString("TASK_CREATE_PROJECT"),
                                                                              MLPluginImageConstants.ICON_NEW_PROJECT_TASK,
                                                                              null),
                                                        new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdOpenProject,
                                                                              Support.getString("TASK_OPEN_PROJECT"),
                                                                              MLPluginImageConstants.ICON_OPEN_PROJECT_TASK,
                                                                              null),
                                                    },
                                                    null,
                                                    true);

        // Second list.
        SCTaskList otherTaskList = getOtherTaskList();

        return new SCTaskList[] {
            taskList,
            otherTaskList,
        };
    }

    /**
     * Get the image that indicates the type of object this class represents.
     *
     * @param open Indicates whether this object is open.
     * @return image Indicates the class of this object.
     */
    public Icon getImage(boolean open) {
        return MLPluginImageConstants.ICON_MLPLUGIN;
    }

    /**
     * Get the item's name for the given column. Only column 0 has a name;
     * all other columns are empty.
     *
     * @param column column number for name query
     * @return the display name for column 0, otherwise an empty string.
     */
    public String getDisplayName(int column) {
        // Only column 0 returns a name; every other column, including COL_NAME and COL_DIRECTORY,
        // returns an empty string.
        return (column == DISP_NAME) ? getDisplayName() : "";
    }

    /**
     * This object manages a set of content objects.
     * Get the context menu in reference to the currently selected object.
     * The context menu of this object itself is a part of this context menu
     * structure.
     *
     * @param isTreeView <i>True</i> if the calling Sybase Central view is a tree view.
     * @param selection <i>SCObjectSelection</i> containing the selected
     *            items.
     * @return Menu object containing a context menu for this object.
     * @see SCMenu
     * @see SCMenuItem
     */
    public SCMenu getContextMenu(boolean isTreeView, Enumeration selection) {
        if(_contextMenu != null) {
            return _contextMenu;
        }

        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(
          new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdOpenProject,
                             Support.ICON_OPEN,
                             Support.getString("MLPLUGIN_FOLD_CTXT_MENE_OPEN_PROJECT"),
                             Support.getString("MLPLUGIN_FOLD_CTXT_MHNT_OPEN_PROJECT")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(
          new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdPreferences,
                             Support.getString("MLPLUGIN_FOLD_CTXT_MENU_PREFERENCES"),
                             Support.getString("MHNT_PREFERENCES")));

        return _contextMenu;
    }

    void defaultOnCommand(SQLAnyBaseContainer nodeBO,
                          JFrame frame,
                          int command,
                          Enumeration selection,
                          int detailsTabIndex) {
        if(command == MLPluginCommandIdConstants.cmdHelpOnPlugin) { // MobiLink help task
            Support.showHelpIndex("HELP_ML_MOBILINK_GUIDE_TASK", frame);

        } else if(command == MLPluginCommandIdConstants.cmdHome) { // Home task
            // select top level node on click of Home task
            Support.getViewerSupport().selectTreeRootNode();

        } else if(command == MLPluginCommandIdConstants.cmdNewProject) { // New Project Task
            ProjectBO projectBO = ProjectWizard.showDialog(frame);
            if(projectBO != null) {
                // The wizard deleted any folder of that name before making the project in it, so
                // a project listed in that folder goes, as a removed one does (Project.equals
                // compares folders): the list and the tree hold the new project once.
                Enumeration listed = getItems();
                while(listed.hasMoreElements()) {
                    ProjectBO old = (ProjectBO)listed.nextElement();
                    if(old.getDirectory().equals(projectBO.getDirectory())) {
                        removeProject(old);
                        break;
                    }
                }
                _projects.remove(projectBO.getProject());
                // The project is added to _projects before the tree is touched, so that if the
                // folder is not yet opened, expand() can populate it from the list, including the
                // new project.
                _projects.add(projectBO.getProject());
                // Once opened, populate() would not run again, so the node is added directly.
                if(isOpened()) {
                    addItem(projectBO, true);
                    expand();
                    projectBO.select((byte) 1);
                } else {
                    expand();

                    ProjectBO projectBO2;
                    Enumeration items = getItems();
                    while(items.hasMoreElements()) {
                        projectBO2 = (ProjectBO)items.nextElement();

                        // When expand() has just populated the folder, the wizard's ProjectBO is
                        // not in the tree; the matching node is found by Project identity and used
                        // from here on.
                        if(projectBO2.getProject() == projectBO.getProject()) {
                            projectBO2.select((byte) 1);
                            projectBO = projectBO2;
                            break;
                        }
                    }
                }

                Project.SyncModelInfo[] syncModels = projectBO.getProject().getSyncModels();
                SyncModelSetBO syncModelSetBO = projectBO.getSyncModelSetBO();

                if(syncModelSetBO != null && syncModels != null) {
                    try {
                        // Selects the first sync model; this assumes a non-null array has at least
                        // one entry, and any failure, including an empty array, is ignored.
                        syncModelSetBO.selectTreeItem(syncModels[0].getName());
                    } catch(Exception e) {
                        // Tree Item couldn't be selected.
                    }
                }

                saveRecentlyUsedProjects();
            }
        } else if(command >= 5000) {
            SCTaskList[] taskLists = nodeBO.getSCTaskLists();

            int count = taskLists.length;

            for(int j = 0; j < count; j++) {
                SCTaskItem[] tasks = taskLists[j].getTasks();

                for(SCTaskItem task : tasks) {
                    if(task instanceof ProjectTaskItem) {
                        if(task.getCommandId() == command) {
                            Project p = ((ProjectTaskItem)task).getProject();

                            Object treeItem;
                            ProjectBO projectBO;
                            Enumeration items = getItems();
                            while(items.hasMoreElements()) {
                                treeItem = items.nextElement();

                                if(treeItem instanceof ProjectBO) {
                                    projectBO = (ProjectBO)treeItem;
                                    if(projectBO.getProject() == p) {
                                        projectBO.select((byte) 1);
                                        break;
                                    }
                                }
                            }

                            // Stops after the first matching task, whether or not a tree node was
                            // found for its project.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Perform an action on the currently selected object due to the
     * activation of a context menu or detail pane item or toolbar button.
     *
     * @param frame JFrame that has the focus.
     * @param command Command ID
     * @param selection SCObjectSelection containing selected items.
     * @param detailsTabIndex index of the details tab
     */
    public void onCommand(JFrame frame,
                          int command,
                          Enumeration selection,
                          int detailsTabIndex) {
        switch (command) {
        case MLPluginCommandIdConstants.cmdPreferences:  // Preferences
            PluginPreferencesProperties.showDialog(frame);
            break;

        case MLPluginCommandIdConstants.cmdOpenProject:  // Open project
            openProject(frame, null);
            break;

        default:
            defaultOnCommand(this, frame, command, selection, detailsTabIndex);
            
            break;
        }
    }
    
    /**
     * This method releases resources allocated to this BO.
     */
    public void releaseResources() {
        _provider = null;
        _userFilesDirectory = null;
        _openDirectory = null;
        _saveDirectory = null;
        
        _serviceSetBO = null;

        super.releaseResources();
    }

    /**
     * Returns the search options used to set the types of
     * objects to be searched in the product's IFW search
     * wizard. If <code>null</code> is returned then no options are
     * provided.
     */
    public SCSearchOption[] getSCSearchOptions() {
        return SQLAnySupport.loadSearchOptions(getSCProfile(), SEARCH_OPTIONS_SCRIPTS);
    }

    private boolean openProject(JFrame frame, File file) {
        // The file dialog opens unless the file given is an existing file that cannot be read;
        // every call in this class passes null, so the dialog always shows.
        if(file == null || !file.exists() || !file.isFile() || file.canRead()) {
            String path = Support.browseForFile(frame,
                                                getOpenDirectory(),
                                                131072L);
            
            // A cancelled or empty choice leaves everything unchanged.
            if(path == null || path.isEmpty()) {
                return(false);
            }
            
            file = new File(path);
        }

        File directory = file.getParentFile();

        // A project already in the list, matched by directory, is refused with an error rather
        // than being loaded twice.
        for(Project p : _projects) {
            if(p.getDirectory().equals(directory)) {
                Support.showError(
                    MessageText.format(Support.getString("PROJECT_ERRM_ALREADY_LOADED"),
                                       new Object[] {directory.getName()}));
                return(false);
            }
        }

        try {
            // The project is loaded before it is added anywhere, so an IOException leaves the
            // list, tree and profile unchanged.
            Project p = new Project(directory);
            p.load();
            ProjectBO projectBO = new ProjectBO(this, p);

            // expand() comes before adding p: if the folder is still unopened, expand populates it
            // from _projects, which does not yet hold p, and then the node is added once.
            expand();
            _projects.add(p);
            addItem(projectBO, true);
            projectBO.select((byte) 1);

            saveRecentlyUsedProjects();
            // Remembers the chosen file's folder as the next starting point for the open dialog.
            setOpenDirectory(file.getParent());

        } catch(IOException e) {
            Support.showDetailsError(e,
                                     MessageText.format( Support.getString("PROJECT_ERRM_LOAD_FAILED"),
                                     new Object[] {directory.getName()}));

            return(false);

        }

        return(true);
    }
}
