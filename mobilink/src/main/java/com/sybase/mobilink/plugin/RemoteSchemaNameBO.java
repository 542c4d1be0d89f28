/*
 * Represents one remote schema name (remote database class) of a project as a tree item, with a
 * properties dialog and deletion. Deletion handles each selected item in turn. A project task
 * using the class skips it, and so does any remote, task or agent template found on any project
 * database through its admin connection, in which case a dependents dialog is shown. Otherwise the
 * class is deleted and committed on each database with an admin connection, then removed from the
 * project and the tree. The project is saved after the loop, whether it finished or stopped early.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.RemoteInfo;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

class RemoteSchemaNameBO extends SQLAnyBaseItem
{
    /**
     * The tree name is taken from the info's name, which getDisplayName also returns.
     */
    RemoteSchemaNameBO(RemoteSchemaNameSetBO remoteSchemaNameSetBO, Project.RemoteDatabaseInfo remoteDatabaseInfo)
    {
        super(remoteDatabaseInfo.getName(), remoteSchemaNameSetBO);
        _remoteSchemaNameSetBO = remoteSchemaNameSetBO;
        _remoteDatabaseInfo = remoteDatabaseInfo;
    }

    RemoteSchemaNameSetBO getRemoteSchemaNameSetBO()
    {
        return _remoteSchemaNameSetBO;
    }

    Project.RemoteDatabaseInfo getRemoteDatabaseInfo()
    {
        return _remoteDatabaseInfo;
    }

    // overrides

    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_REMOTESCHEMA_L;
    }

    /**
     * Expects a list of RemoteSchemaNameBO items; cancelling the confirmation dialog returns
     * before anything is changed.
     */
    public void deleteItems(JFrame frame, ArrayList list, boolean showDeleteDialog)
    {
        if(showDeleteDialog && !DeleteObjectsDialog.showDialog(frame, list)) {
            return;
        }
        ProjectBO projectBO = (ProjectBO)getAncestor(ProjectBO.class);
        Project project = projectBO.getProject();
        // any failure stops deleting the remaining items
        deleteLoop:
        for(int i = 0, size = list.size(); i < size; i ++) {
            RemoteSchemaNameBO remoteSchemaNameBO = (RemoteSchemaNameBO)list.get(i);
            Project.RemoteDatabaseInfo remoteDatabaseInfo = remoteSchemaNameBO.getRemoteDatabaseInfo();
            // A project-level reference skips only this item; the loop goes on with the next one.
            if(project.getTasksByRemoteDatabaseClassName(remoteDatabaseInfo.getName()).size() > 0) {
                Support.showError(MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED_REFERENCED"), new Object[] {
                    remoteDatabaseInfo.getName()
                }));
                continue;
            }
            // Collects dependents across all project databases, so one dialog lists them all.
            ArrayList dependentObjList = new ArrayList();
            Project.DatabaseInfo databaseInfos[] = project.getDatabases();
            for(int j = 0; j < databaseInfos.length; j++) {
                Project.DatabaseInfo databaseInfo = databaseInfos[j];
                // A disconnected database is reconnected first; if that fails, the whole loop
                // ends, but the save after the loop still runs.
                if(!databaseInfo.getDatabase().isConnected()) {
                    try {
                        project.reconnectDatabase(databaseInfo);
                    }
                    catch(MLException e) {
                        Support.showMLException(e, SybMessageFormat.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED_NO_CONNECTION"), new Object[] {
                            remoteDatabaseInfo.getName(), databaseInfo.getName()
                        }));
                        break deleteLoop;
                    }
                }
                AdminConn adminConn = databaseInfo.getAdminConn();
                // Databases without an admin connection are skipped here and in the delete pass.
                if(adminConn == null) {
                    continue;
                }
                try {
                    for(Iterator remoteIter = Admin.getRemotes(adminConn).iterator(); remoteIter.hasNext();) {
                        RemoteInfo remoteInfo = (RemoteInfo)remoteIter.next();
                        String remoteDatabaseClassName = remoteInfo.getClassName();
                        if(remoteDatabaseClassName == null || !remoteDatabaseClassName.equals(remoteDatabaseInfo.getName())) {
                            continue;
                        }
                        dependentObjList.add(new com.sybase.mobilink.plugin.DependentObjectsDialog.DependentObject(remoteInfo.getID(), DependentObjectsDialog.DependentObjectType.REMOTE_DB));
                    }
                    // Each task is fetched by name, because its class name is read from the full
                    // Task.
                    for(Iterator taskIter = Admin.getTasks(adminConn).iterator(); taskIter.hasNext();) {
                        TaskInfo taskInfo = (TaskInfo)taskIter.next();
                        Task task = Admin.getTask(adminConn, taskInfo.getName());
                        String remoteDatabaseClassName = task.getRemoteDBClassName();
                        if(remoteDatabaseClassName == null || !remoteDatabaseClassName.equals(remoteDatabaseInfo.getName())) {
                            continue;
                        }
                        dependentObjList.add(new com.sybase.mobilink.plugin.DependentObjectsDialog.DependentObject(task.getName(), DependentObjectsDialog.DependentObjectType.TASK));
                    }
                    Vector agents = Admin.getAgents(adminConn);
                    for(Iterator agentIter = agents.iterator(); agentIter.hasNext();) {
                        AgentInfo agInfo = (AgentInfo)agentIter.next();
                        // Each matching template adds its agent id, so an agent with several
                        // matching templates is listed more than once.
                        Vector templates = Admin.getRemotesForAgent(adminConn, agInfo.getID());
                        for(Iterator remIter = templates.iterator(); remIter.hasNext();) {
                            RemoteInfo template = (RemoteInfo)remIter.next();
                            String remoteDatabaseClassName = template.getClassName();
                            if(remoteDatabaseClassName == null || !remoteDatabaseClassName.equals(remoteDatabaseInfo.getName())) {
                            }else {
                                dependentObjList.add(new com.sybase.mobilink.plugin.DependentObjectsDialog.DependentObject(agInfo.getID(), DependentObjectsDialog.DependentObjectType.AGENT));
                            }
                        }

                    }

                }
                catch(AdminException e) {
                }
            }

            // Any dependent blocks deletion of this item only; the dialog lists them and the loop
            // moves to the next item.
            if(dependentObjList.size() > 0) {
                DependentObjectsDialog.showDialog(Support.getViewerFrame(), MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED_OBJ_REFERENCED"), new Object[] {
                    remoteDatabaseInfo.getName()
                }), dependentObjList);
                dependentObjList.clear();
                continue;
            }
            // Stays true only if every database with an admin connection deletes and commits.
            boolean deleteGood = true;
            for(int j = 0, len = databaseInfos.length; j < len; j++) {
                Project.DatabaseInfo databaseInfo = databaseInfos[j];
                AdminConn adminConn = databaseInfo.getAdminConn();
                if(adminConn == null) {
                    continue;
                }
                try {
                    // Each database commits on its own. Example: with databases A and B, if A
                    // commits and B fails, B is rolled back, A stays deleted, and the project
                    // entry is kept.
                    Admin.deleteRemoteDBClass(adminConn, remoteDatabaseInfo.getName());
                    try {
                        adminConn.getConnection().commit();
                    }
                    catch(SQLException e) {
                        Support.showSQLException(e, MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED"), new Object[] {
                            remoteDatabaseInfo.getName()
                        }));
                        deleteGood = false;
                        break deleteLoop;
                    }
                }
                catch(AdminException e) {
                    Support.showAdminException(MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED"), new Object[] {
                        remoteDatabaseInfo.getName()
                    }), e);
                    try {
                        adminConn.getConnection().rollback();
                    }
                    catch(SQLException e1) {
                        Support.showSQLException(e1, MessageText.format(Support.getString("REMOTESCHEMA_ERRM_DELETE_FAILED"), new Object[] {
                            remoteDatabaseInfo.getName()
                        }));
                    }
                    deleteGood = false;
                    break deleteLoop;
                }
            }

            // Only a full success removes the project entry and the tree node.
            if(deleteGood) {
                project.removeRemoteDatabaseName(remoteDatabaseInfo);
                remoteSchemaNameBO.remove();
            }
        }

        // Reached after normal completion and after any early exit from the loop.
        projectBO.save();
    }

    public Icon getImage(boolean isLargeIcon)
    {
        return MLPluginImageConstants.ICON_REMOTESCHEMA;
    }

    public String getDisplayName(int flags)
    {
        switch(flags)
        {
        case DISP_NAME:
        case 1:
            return _remoteDatabaseInfo.getName();
        }
        return "";
    }

    /**
     * Built on first request and cached: Delete, a separator, then Properties.
     */
    public SCMenu getContextMenu(boolean flag, Enumeration viewerItems)
    {
        if(_contextMenu != null)
            return _contextMenu;
        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.getString("REMOTESCHEMA_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString("REMOTESCHEMA_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));
        return _contextMenu;
    }

    /**
     * Returns the same mask whatever is selected.
     */
    public int getEnabledViewerToolBarButtons(Enumeration viewerItems)
    {
        return 0x60;
    }

    /**
     * OPEN and PROPERTIES both open the properties dialog; any other command is ignored.
     */
    public void onCommand(JFrame frame, int cmdId, Enumeration viewerItems, int len)
    {
        switch(cmdId)
        {
        case OPEN:
        case PROPERTIES:
            RemoteSchemaNameProperties.showDialog(frame, this);
            return;

        case DELETE:
            deleteItems(frame, viewerItems);
            return;
        }
    }

    /**
     * Returns this item itself as its duplicate.
     */
    public SCItem4 getDuplicateItem()
    {
        return this;
    }

    public String getSCItemType()
    {
        return Support.getString("TBLC_VERSION");
    }

    /**
     * Clears both references before the base release.
     */
    public void releaseResources()
    {
        _remoteSchemaNameSetBO = null;
        _remoteDatabaseInfo = null;
        super.releaseResources();
    }

    private RemoteSchemaNameSetBO _remoteSchemaNameSetBO;
    private Project.RemoteDatabaseInfo _remoteDatabaseInfo;
}
