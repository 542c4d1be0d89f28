/*
 * Builds a folder node in a tree of remote databases for one consolidated database. The folder has
 * three modes. The top-level folder lists unclassed remotes and creates child folders. A schema
 * folder is named by a remote class name. The agent folder holds agent databases. populate first
 * reads each remote's class name through the admin connection. It then walks the RemoteDatabaseSet
 * once and sorts each database into direct items, the agent list or per-class lists. Child folders
 * are filled directly through setItems, which marks them opened, so their own populate returns
 * early instead of querying again. Only the top-level folder listens for project events, and it
 * re-populates through refresh when remote databases are added or removed.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.RemoteDatabase;
import com.sybase.mobilink.RemoteDatabaseSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.RemoteInfo;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class RemoteDatabaseSetBO extends SQLAnyBaseContainer implements Project.ProjectListener
{
    /**
     * Column ids used as the header ids in init's setHeadingInfo call; the same values 1, 2, 3
     * appear in its order array.
     */
    static final int COL_REMOTE_ID = 1;
    static final int COL_SCRIPT_LAST_DOWNLOAD_TIME = 2;
    static final int COL_SYNC_KEY = 3;

    /**
     * Top-level constructor: the flag must be set before init, because init reads it to decide
     * whether to register as a project listener.
     */
    RemoteDatabaseSetBO(DatabaseBO databaseBO)
    {
        super(Support.getString("REMOTEDB_FOLD_FLDR_REMOTE_DATABASES"), true, databaseBO);
        _isRemoteDatabasesContainer = true;
        init(databaseBO);
    }

    /**
     * Child-folder constructor: the display name and _remoteSchemaName are the same string, and
     * populate later compares class names against getDisplayName.
     */
    RemoteDatabaseSetBO(DatabaseBO databaseBO, String remoteSchemaName)
    {
        super(remoteSchemaName, true, databaseBO);
        _isRemoteDatabasesContainer = false;
        _remoteSchemaName = remoteSchemaName;
        init(databaseBO);
    }

    /**
     * Called by the parent right after construction. It changes the icon, hides the context menu
     * and selects the agent branch in populate.
     */
    void setIsTaskDatabasesContainer()
    {
        _isTaskDatabasesContainer = true;
    }

    /**
     * Shared by both constructors and run after the mode flag is set. The header columns are
     * remote id, script last download time and sync key.
     */
    private void init(DatabaseBO databaseBO)
    {
        _databaseBO = databaseBO;
        _remoteDatabases = databaseBO.getDatabase().getRemoteDatabases();
        _project = Support.getProjectBO(databaseBO).getProject();
        // releaseResources removes the listener under the same condition, so registration and
        // removal stay paired.
        if(_isRemoteDatabasesContainer) {
            _project.addProjectListener(this);
        }
        setHeadingInfo(new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(Support.getString("REMOTEDB_TABP_SORT_MENU_REMOTE_ID"), Support.getString("REMOTEDB_TABP_TBLH_ABRV_REMOTE_ID"), COL_REMOTE_ID, 250),
            SQLAnyHeader.getInstance(Support.getString("REMOTEDB_TABP_SORT_MENU_SCRIPT_LAST_DOWNLOAD_TIME"), Support.getString("REMOTEDB_TABP_TBLH_ABRV_SCRIPT_LAST_DOWNLOAD_TIME"), COL_SCRIPT_LAST_DOWNLOAD_TIME, 150),
            SQLAnyHeader.getInstance(Support.getString("REMOTEDB_TABP_SORT_MENU_SYNC_KEY"), Support.getString("REMOTEDB_TABP_TBLH_ABRV_SYNC_KEY"), COL_SYNC_KEY, 150)
        }, new int[] {
            1,
            2,
            3
        }, 1);
    }

    DatabaseBO getDatabaseBO()
    {
        return _databaseBO;
    }

    RemoteDatabaseSet getRemoteDatabases()
    {
        return _remoteDatabases;
    }

    /**
     * Returns true when already opened or when loading succeeds; on failure it shows the error and
     * returns false, leaving the folder unopened so a later open retries.
     */
    public boolean open()
    {
        if(isOpened()) {
            return true;
        }
        try {
            populate();
        }
        catch(SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
        }
        return true;
    }

    public void populate() throws SQLAnyException
    {
        // Child folders filled through setItems are already marked opened and stop here.
        if(isOpened()) {
            return;
        }
        // Only remotes with a non-null class name are stored, so a missing key means the remote is
        // treated as unclassed.
        Hashtable remoteDatabaseClassNameTable = new Hashtable(); // remoteID versus className
        // If the admin call fails, the entries stored so far are kept and any remaining remotes
        // count as unclassed.
        try {
            Vector remotes = Admin.getRemotes(_databaseBO.getDatabaseInfo().getAdminConn());
            for(Iterator iter = remotes.iterator(); iter.hasNext();) {
                RemoteInfo remote = (RemoteInfo)iter.next();
                String remoteDatabaseClassName = remote.getClassName();
                if(remoteDatabaseClassName != null)
                    remoteDatabaseClassNameTable.put(remote.getID(), remoteDatabaseClassName);
            }
        }
        catch(AdminException e) {
        }
        // Maps each class name to the list of its remote databases; the top-level folder later
        // turns each entry into a child folder.
        Hashtable agentRemoteDatabaseClassNameTable = new Hashtable(); // className vs remote databases
        ArrayList agentRemoteDatabaseDirectList = new ArrayList();
        try {
            _remoteDatabases.open();
            while(_remoteDatabases.hasNext()) {
                RemoteDatabase remoteDatabase = _remoteDatabases.next();
                String remoteId = remoteDatabase.getRemoteId();
                // Agent databases skip class grouping entirely and go to their own folder.
                if(Support.isAgentDatabase(remoteId)) {
                    agentRemoteDatabaseDirectList.add(remoteDatabase);
                    continue;
                }
                String remoteDatabaseClassName = (String)remoteDatabaseClassNameTable.get(remoteId);
                // Example: the top folder (_remoteSchemaName null) takes a remote with no class,
                // while a folder named "Sales" takes a remote whose class is "Sales"; any other
                // classed remote is grouped below.
                if((remoteDatabaseClassName == null && _remoteSchemaName == null) || (_remoteSchemaName != null && remoteDatabaseClassName != null && remoteDatabaseClassName.equals(_remoteSchemaName))) {
                    RemoteDatabaseBO remoteDatabaseBO = new RemoteDatabaseBO(this, remoteDatabase);
                    // Sorting types separate the kinds of children: 10 for schema folders, 20 for
                    // the agent folder and 30 for database items.
                    remoteDatabaseBO.setSortingType(30);
                    addItem(remoteDatabaseBO);
                }
                else if(remoteDatabaseClassName != null) {
                    ArrayList agentRemoteDatabaseList = (ArrayList)agentRemoteDatabaseClassNameTable.get(remoteDatabaseClassName);
                    if(agentRemoteDatabaseList == null) {
                        agentRemoteDatabaseList = new ArrayList();
                        agentRemoteDatabaseClassNameTable.put(remoteDatabaseClassName, agentRemoteDatabaseList);
                    }
                    agentRemoteDatabaseList.add(remoteDatabase);
                }
            }
            if(agentRemoteDatabaseDirectList.size() > 0) {
                // Only the top folder creates the agent subfolder; the agent folder, when
                // populated itself (for example on refresh), takes the list directly.
                if(_isRemoteDatabasesContainer) {
                    RemoteDatabaseSetBO remoteDatabaseSetBO = new RemoteDatabaseSetBO(_databaseBO, Support.getString("REMOTEDB_FOLD_FLDR_AGENT_DATABASES"));
                    remoteDatabaseSetBO.setIsTaskDatabasesContainer();
                    remoteDatabaseSetBO.setSortingType(20);
                    addItem(remoteDatabaseSetBO);
                    remoteDatabaseSetBO.setItems(agentRemoteDatabaseDirectList); // opens it also
                }
                else if(_isTaskDatabasesContainer) {
                    setItems(agentRemoteDatabaseDirectList);
                }
            }
            Set keySet = agentRemoteDatabaseClassNameTable.keySet();
            String items[] = new String[keySet.size()];
            keySet.toArray(items);
            // Class names are sorted with the locale Collator, so schema folders are added in
            // locale order.
            Arrays.sort(items, Collator.getInstance());
            for(int i = 0; i < items.length; i++) {
                String remoteDatabaseClassName = items[i];
                if(_isRemoteDatabasesContainer) {
                    RemoteDatabaseSetBO remoteDatabaseSetBO = new RemoteDatabaseSetBO(_databaseBO, remoteDatabaseClassName);
                    remoteDatabaseSetBO.setItems((ArrayList)agentRemoteDatabaseClassNameTable.get(remoteDatabaseClassName)); // opens it also
                    remoteDatabaseSetBO.setSortingType(10);
                    addItem(remoteDatabaseSetBO);
                }
                else if(remoteDatabaseClassName.equals(getDisplayName())) {
                    setItems((ArrayList)agentRemoteDatabaseClassNameTable.get(remoteDatabaseClassName));
                }
            }
        }
        catch(MLException e) {
            // Drops children added before the failure, so the folder is not left half-filled;
            // setOpened is skipped, so the next open retries.
            clearItems();
            throw new SQLAnyException(Support.getString("REMOTEDB_ERRM_LOAD_SET_FAILED"), e);
        }
        finally {
            // The set is closed on every path, and a failure to close is ignored.
            try {
                _remoteDatabases.close();
            }
            catch(MLException e) {
            }
        }
        setOpened(true);
    }

    /**
     * Marks the folder opened before adding, so a later populate returns without querying. The
     * list must hold only RemoteDatabase objects, or the cast fails.
     */
    private void setItems(ArrayList remoteDatabases)
    {
        setOpened(true);
        for(Iterator iter = remoteDatabases.iterator(); iter.hasNext();) {
            addItem(new RemoteDatabaseBO(this, (RemoteDatabase)iter.next()));
        }
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    /**
     * Built once and cached for later calls.
     */
    public Object[] getDetailsPanels(JFrame frame)
    {
        if(_detailsPanels != null)
            return _detailsPanels;
        _detailsPanels = (new Object[] {
            Support.createDetailsListPanel(Support.getString("TABP_REMOTE_DATABASES"))
        });
        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists()
    {
        // other
        DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[] { _databaseBO.getDatabase().getDisplayName() }), _databaseBO.getImage(true), null),
            new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnRemoteDatabases, Support.getString("TASK_HELP_ON_REMOTE_DATABASES"), MLPluginImageConstants.ICON_HELP, null)
        );
        return new DefaultSCTaskList[] {
            otherTaskList
        };
    }

    public Icon getImage(boolean isLargeIcon)
    {
        if(_isRemoteDatabasesContainer) {
            return MLPluginImageConstants.ICON_REMOTEDB;
        }
        else
        if(_isTaskDatabasesContainer) {
            return MLPluginImageConstants.ICON_AGENT;
        }
        else {
            return MLPluginImageConstants.ICON_REMOTESCHEMA;
        }
    }

    /**
     * Flags DISP_NAME and 1 return the folder name; any other flag gives an empty string.
     */
    public String getDisplayName(int flags)
    {
        switch(flags)
        {
        case DISP_NAME:
        case 1:
            return getDisplayName();
        }
        return "";
    }

    /**
     * Only schema folders get a context menu; it is built on first request and cached.
     */
    public SCMenu getContextMenu(boolean flag, Enumeration enumeration)
    {
        if(_isRemoteDatabasesContainer || _isTaskDatabasesContainer) {
            return null;
        }
        if(_contextMenu != null)
            return _contextMenu;
        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdGoToRemoteSchemaName, Support.getString("REMOTESCHEMA_CTXT_MENU_GO_TO_REMOTE_SCHEMA_NAME"), Support.getString("REMOTESCHEMA_CTXT_MHNT_GO_TO_REMOTE_SCHEMA_NAME"), KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
        return _contextMenu;
    }

    public String getItemScript()
    {
        return null;
    }

    /**
     * Undoes init: the listener is removed only in the mode where it was added, and references are
     * cleared before the base release.
     */
    public void releaseResources()
    {
        if(_project != null) {
            if(_isRemoteDatabasesContainer) {
                _project.removeProjectListener(this);
            }
            _project = null;
        }
        _databaseBO = null;
        _remoteDatabases = null;
        super.releaseResources();
    }

    public void onCommand(JFrame frame, int cmdId, Enumeration enumeration, int len)
    {
        switch(cmdId)
        {
        // Reachable only from the schema-folder context menu, since the other two modes return no
        // menu.
        case MLPluginCommandIdConstants.cmdGoToRemoteSchemaName: // _isRemoteDatabasesContainer or _isTaskDatabasesContainer == false
            _goToRemoteSchemaName();
            return;

        case MLPluginCommandIdConstants.cmdHelpOnPlugin:
        case MLPluginCommandIdConstants.cmdHome:
            Support.getProviderBO().onCommand(frame, cmdId, enumeration, len);
            return;

        case MLPluginCommandIdConstants.cmdHelpOnRemoteDatabases:
            Support.showHelpIndex("HELP_ML_REMOTEDB_TASK", frame);
            return;

        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            _databaseBO.select();
            return;

        default:
            Support.getProviderBO().defaultOnCommand(this, frame, cmdId, enumeration, len);
        }
    }

    public void consolidatedDatabaseAdded(Project.ProjectEvent projectEvent) { }
    public void consolidatedDatabaseModified(Project.ProjectEvent projectEvent) { }
    public void consolidatedDatabaseConnected(Project.ProjectEvent projectEvent) { }
    public void consolidatedDatabaseDisconnected(Project.ProjectEvent projectEvent) { }
    public void consolidatedDatabaseRemoved(Project.ProjectEvent projectEvent) { }
    public void agentsAddedOrRemoved(Project.ProjectEvent projectEvent) { }
    public void usersAddedOrRemoved(Project.ProjectEvent projectEvent) { }
    /**
     * Refreshes only an opened folder; an unopened one loads fresh data on its next open anyway.
     */
    public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent projectEvent) {
        if(isOpened() && projectEvent.getDatabaseInfo() == projectEvent.getDatabaseInfo()) {
            refresh();
        }
    }

    /**
     * Looks up the item named _remoteSchemaName in the project's schema-name folder, then selects
     * that folder in the tree and the item in its list. If there is no such item it shows an error
     * instead. Needs a non-null _remoteSchemaName.
     */
    private void _goToRemoteSchemaName() // caller must check if not _isRemoteDatabasesContainer or _isTaskDatabasesContainer
    {
        RemoteSchemaNameSetBO remoteSchemaNameSetBO = ((ProjectBO)_databaseBO.getAncestor(ProjectBO.class)).getRemoteSchemaNameSetBO();
        try {
            RemoteSchemaNameBO remoteSchemaNameBO = (RemoteSchemaNameBO)remoteSchemaNameSetBO.getItem(_remoteSchemaName);
            if(remoteSchemaNameBO != null) {
                remoteSchemaNameSetBO.selectInTree();
                remoteSchemaNameSetBO.selectListItem(remoteSchemaNameBO);
            }
            else {
                Support.showError(MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DOES_NOT_EXIST_IN_PROJECT"), new Object[] { _remoteSchemaName }));
            }
        }
        catch(SQLAnyException e) {
            Support.showSQLAnyException(e);
        }
    }

    private DatabaseBO _databaseBO;
    private Project _project;
    private RemoteDatabaseSet _remoteDatabases;
    private boolean _isRemoteDatabasesContainer;
    private String _remoteSchemaName;
    private boolean _isTaskDatabasesContainer;
}
