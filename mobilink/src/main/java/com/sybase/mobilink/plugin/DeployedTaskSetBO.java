/*
 * Shows the tasks deployed to one database as a tree folder, fills it lazily from the Admin API
 * and keeps it current by polling. The constructor registers for task-deployed events and builds a
 * Swing timer but does not connect; open or populate loads the list once, reconnecting through the
 * project if the database has no admin connection. While the folder is expanded or selected and
 * polling is enabled, onNotify starts the timer, whose ticks run autoRefresh to add, update and
 * remove items by task ID. The Events tab is a DeployedTasksEventsDetailsPanel created on first
 * request and destroyed on close or release.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.util.SQLAnyException;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.TaskInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/** Container for all deployed task business objects for a given database.
 * It also supplies the 'Events' tab through a DeployedTasksEventsDetailsPanel.
 */
class DeployedTaskSetBO extends SQLAnyBaseContainer
    implements ProjectBO.TaskDeployedListener, ActionListener
{
    /**
     * Source of task-deployed events and of the project node used by the task list; set from the
     * parent in the constructor and nulled by releaseResources once the listener is removed.
     */
    private ProjectBO _projectBO = null;
    private DeployedTasksEventsDetailsPanel _eventsPanel = null; 
    /**
     * Supplies the admin connection on each load or refresh; when getAdminConn yields null the
     * project is asked to reconnect and the connection is read once more.
     */
    private Project.DatabaseInfo _databaseInfo;

    /* Display constants */
    static final int COL_NAME = 1;
    static final int COL_RECIPIENT_COUNT = 2;
    static final int COL_PERCENT_COMPLETE = 3;
    static final int COL_PERCENT_FAILED = 4;
    
    // refresh members
    private javax.swing.Timer _refreshTimer;
    /**
     * Tree state recorded by onNotify; polling may run while either flag is true, so collapsing
     * keeps polling on while the item is still selected, and deselecting keeps it on while the
     * item is still expanded.
     */
    private Boolean _isExpanded = false;
    private Boolean _isSelected = false;
    
    /* package */DeployedTaskSetBO(
        RemoteTaskSetBO remoteTaskSetBO, 
        Project.DatabaseInfo dbInfo)
    {
        // getTitle is static because arguments of the super call cannot use instance members.
        super(getTitle(dbInfo), true, remoteTaskSetBO);
        
        _projectBO = Support.getProjectBO(remoteTaskSetBO);
        _projectBO.addTaskDeployedListener(this);

        /* Don't connect to the database yet until actually needed. */
        _databaseInfo = dbInfo;
        
        // Column headers use the ids COL_NAME to COL_PERCENT_FAILED, the same ids getDisplayName
        // switches on, each with its own width.
        SQLAnyHeader[] headers = new SQLAnyHeader[]
        {
            SQLAnyHeader.getInstance(
                Support.getString("DEPLOYEDTASK_TABP_SORT_MENU_NAME"),
                Support.getString("DEPLOYEDTASK_TABP_TBLH_ABRV_NAME"),
                COL_NAME, 200),
            SQLAnyHeader.getInstance(
                Support.getString("DEPLOYEDTASK_TABP_SORT_MENU_RECIPIENT_COUNT"),
                Support.getString("DEPLOYEDTASK_TABP_TBLH_ABRV_RECIPIENT_COUNT"),
                COL_RECIPIENT_COUNT, 100, true),
            SQLAnyHeader.getInstance(
                Support.getString("DEPLOYEDTASK_TABP_SORT_MENU_PERCENT_COMPLETE"),
                Support.getString("DEPLOYEDTASK_TABP_TBLH_ABRV_PERCENT_COMPLETE"),
                COL_PERCENT_COMPLETE, 100, true),
            SQLAnyHeader.getInstance(
                Support.getString("DEPLOYEDTASK_TABP_SORT_MENU_PERCENT_FAILED"),
                Support.getString("DEPLOYEDTASK_TABP_TBLH_ABRV_PERCENT_FAILED"),
                COL_PERCENT_FAILED, 100, true),
        };
        /* headers */
        setHeadingInfo(headers, new int[] {COL_NAME, COL_RECIPIENT_COUNT, COL_PERCENT_COMPLETE, COL_PERCENT_FAILED}, COL_NAME);

        // for refresh
        _refreshTimer = 
            new javax.swing.Timer(Support.getPollingInterval(Support.getProfile()), this);
    }

    ProjectBO getProjectBO()
    {
        return _projectBO;
    }

    /* Refresh when a task has been deployed. */
    public void taskDeployed(ProjectBO.TaskDeployedEvent event)
    {
        // Any deploy reported by the project triggers a full refresh of this folder; the event
        // itself is not inspected.
        refresh();
    }
    
    private static String getTitle(Project.DatabaseInfo databaseInfo)
    {
        // Inserts the database name as the first argument of the localized title pattern.
        return com.sybase.sqlanywhere.util.MessageText.format(
            Support.getString("DEPLOYEDTASK_FOLD_FLDR_DEPLOYED_TASKS"), 
            new Object[] {databaseInfo.getName()});
    }

    Project.DatabaseInfo getDatabaseInfo()
    {
        return _databaseInfo;
    }
    
    public Icon getImage(boolean isOpen)
    {
        return MLPluginImageConstants.ICON_CONSOLIDATEDDB;
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }
    
    /**
     * Stops listening for deployed tasks, destroys the events panel and
     * detaches the refresh timer.
     */
    public void releaseResources()
    {
        // Removing the listener first stops taskDeployed from refreshing a folder that is being
        // torn down.
        if (_projectBO != null)
        {
            _projectBO.removeTaskDeployedListener(this);
            _projectBO = null;
        }
        
        if (_eventsPanel != null)
            _eventsPanel.destroy();
        _eventsPanel = null;

        _databaseInfo = null; 
        
        if (_refreshTimer != null)
        {
            // With the listener detached, a later tick of the timer no longer reaches
            // actionPerformed on this object.
            _refreshTimer.removeActionListener(this);
            _refreshTimer = null;
        }

        super.releaseResources();
    }
    
    public SCTaskList[] getSCTaskLists()
    {
        // Two task lists are returned: the provider's list for other projects and one holding the
        // work-with-project and help items, whose command ids onCommand handles.
        DefaultSCTaskList otherProjectsTaskList = 
            Support.getProviderBO().createOtherProjectsTaskList(this);

        // task for working with related project
        DefaultSCTaskList otherProjectTaskList =
            ProviderBO.getOtherTaskList(
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdWorkWithProject,
                com.sybase.sqlanywhere.util.MessageText.format(
                    Support.getString("TASK_WORK_WITH_PROJECT"),
                    new Object[] { _projectBO.getDisplayName() }),
                _projectBO.getImage(true), 
                null),
            // help task
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdHelpOnRemoteTasks,
                Support.getString("TASK_HELP_ON_REMOTE_TASKS"),
                MLPluginImageConstants.ICON_HELP,
                null));
        
        return new DefaultSCTaskList[] { otherProjectsTaskList, otherProjectTaskList };
    }

    public Object[] getDetailsPanels(JFrame frame)
    {
        // The events panel is built on first request with the database's current admin connection;
        // close and releaseResources destroy it, so a later call builds a fresh one.
        if (_eventsPanel == null)
            _eventsPanel = new DeployedTasksEventsDetailsPanel(
                _databaseInfo.getAdminConn(), 
                _databaseInfo.getName(), 
                this);

        // The panel array is built once while the inherited field is null, with the deployed task
        // list first and the Events tab second.
        if (_detailsPanels == null)
        {
            _detailsPanels = new Object[] { 
                Support.createDetailsListPanel(Support.getString("TABP_DEPLOYED_TASKS")),
                _eventsPanel,
            };
        }

        return _detailsPanels;
    }

    public String getDisplayName(int column)
    {
        switch (column)
        {
            // The tree label and the name column both show the folder name; the count, percentage
            // and any other columns are blank for the folder row.
            case DISP_NAME :
                return getDisplayName();

            case COL_NAME:
                return getDisplayName();

            case COL_RECIPIENT_COUNT:
                return "";

            default:
                return "";
        }
    }

    /**
     * Populates this folder unless it is already open.
     * 
     * @return true if successful, false otherwise
     */
    public boolean open()
    {
        // An already opened folder is not reloaded; populate checks this too, so this return only
        // skips the try block.
        if (isOpened())
            return true;
    
        try 
        {
            // populate handles MLException and AdminException itself and shows them, so only a
            // SQLAnyException makes open return false.
            populate();
            return true;
        }
        catch (SQLAnyException e) 
        {
            Support.showDetailsError(e, Support.getString("ERRM_UNKNOWN_ERROR"));
            return false;
        }
    }

    /** Destroy the events panel and close. */
    public void close()
    {
        if (_eventsPanel != null)
            _eventsPanel.destroy();
        _eventsPanel = null;
        
        super.close();
    }
    
    /**
     * Do a full update of all deployed tasks.
     */
    public void autoRefresh() throws SQLAnyException
    {
        // Maps task ID to the item now shown; entries still in the map after the server loop are
        // tasks the server no longer lists. For example, shown IDs {1,2,3} and server IDs {2,3,4}
        // update 2 and 3, add 4 and remove 1.
        Map<Long, DeployedTaskBO> currentTasks = new HashMap<Long, DeployedTaskBO>();
        {
            Enumeration enumeration;
            // With no item enumeration the refresh stops before contacting the server.
            if ((enumeration = getItems()) == null)
                return;
    
            while (enumeration.hasMoreElements()) 
            {
                DeployedTaskBO deployedTaskBO = (DeployedTaskBO)enumeration.nextElement();
                currentTasks.put(deployedTaskBO.getRemoteTask().getID(), deployedTaskBO);
            }
        }

        try
        {
            AdminConn adminConn;
            // Same connection rule as populate: one reconnect attempt, and if there is still no
            // connection the shown items stay unchanged.
            adminConn = _databaseInfo.getAdminConn();

            if (adminConn == null)
            {
                Support.getProjectBO(this).getProject().reconnectDatabase(_databaseInfo);
                adminConn = _databaseInfo.getAdminConn();
            }

            // get the list of tasks from AdminAPI
            if (adminConn != null)
            {
                DeployedTaskBO deployedTaskBO;
                // The cast through raw Vector lets the result be used as Vector<TaskInfo>; it is
                // unchecked, so each element is taken to be a TaskInfo when read.
                Vector<TaskInfo> tasks = (Vector<TaskInfo>)(Vector)Admin.getTasks(adminConn);
    
                for (int i = 0; i < tasks.size(); i++) 
                {
                    // add tasks not shown yet, update the ones already shown
                    deployedTaskBO = currentTasks.get(tasks.get(i).getID());
                    if (deployedTaskBO == null) {
                        addItem( new DeployedTaskBO(this, tasks.get(i)) );
                    } else {
                        // The existing item is kept, takes the fresh TaskInfo and redraws its
                        // columns.
                        deployedTaskBO.setRemoteTask(tasks.get(i));
                        deployedTaskBO.redisplay();
                        // still present, so it must not be removed below
                        currentTasks.remove(deployedTaskBO.getRemoteTask().getID());
                    }
                }
                // remove remaining items because they have disappeared from the current list of tasks 
                for(Map.Entry<Long, DeployedTaskBO> entry : currentTasks.entrySet()) 
                {
                    removeItem(entry.getValue());
                }
            }
        }
        catch (MLException e)
        {
            // Errors are shown to the user and not rethrown, so actionPerformed only ever sees a
            // SQLAnyException.
            Support.showMLException(
                e, Support.getString("DEPLOYEDTASK_ERRM_LOAD_SET_FAILED"));
        }
        catch (AdminException ae)
        {
            Support.showAdminException(null,
                Support.getString("DEPLOYEDTASK_ERRM_LOAD_SET_FAILED"), ae);
        }
    }
    /**
     * Connect to database and populate this tree item if it is not open.
     */
    public void populate() throws SQLAnyException
    {
        // Guards against adding every task a second time when populate is called on a loaded
        // folder.
        if (isOpened())
            return;
        
        try
        {
            AdminConn adminConn;
            adminConn = _databaseInfo.getAdminConn();

            if (adminConn == null) 
            {
                // After the project reconnects, the connection is read again from the same
                // DatabaseInfo that was passed to it.
                Support.getProjectBO(this).getProject().reconnectDatabase(_databaseInfo);
                adminConn = _databaseInfo.getAdminConn();
            }
            
            // get the list of tasks from AdminAPI
            if (adminConn != null)
            {
                DeployedTaskBO deployedTaskBO;
                Vector<TaskInfo> tasks = (Vector<TaskInfo>)(Vector)Admin.getTasks(adminConn);
    
                for (int i = 0; i < tasks.size(); i++) 
                {
                    deployedTaskBO = 
                        new DeployedTaskBO(this, tasks.get(i));
                    // Every task from the server becomes a new child item with no check for
                    // duplicates, which is why the opened check above matters.
                    addItem(deployedTaskBO);
                }
            }
            // The folder counts as opened even when no connection was made and it stays empty; an
            // MLException or AdminException skips this line, so a later open tries again.
            setOpened(true);
        }
        catch (MLException e)
        {
            Support.showMLException(
                e, Support.getString("DEPLOYEDTASK_ERRM_LOAD_SET_FAILED"));
        }
        catch (AdminException ae)
        {
            Support.showAdminException(null,
                Support.getString("DEPLOYEDTASK_ERRM_LOAD_SET_FAILED"), ae);
        }
    }

    public void onCommand(
        JFrame frame, 
        int command, 
        Enumeration selectedItems,
        int count)
    {
        switch (command)
        {
            case MLPluginCommandIdConstants.cmdWorkWithProject:
                // Moves the selection to the project this folder belongs to.
                _projectBO.select();
                break;
            case MLPluginCommandIdConstants.cmdHelpOnRemoteTasks:
                Support.showHelpIndex("HELP_ML_REMOTE_TASK_TASK", frame);
                break;
            default:
                // Every other command goes to the provider's default handling.
                Support.getProviderBO().defaultOnCommand(
                    this, 
                    frame, 
                    command, 
                    selectedItems,
                    count);
        }        
    }
    
    void selectTaskInTree(String taskName)
    {
        // Opening first makes sure the task items exist before one is looked up by name; if open
        // fails, its error has already been shown and nothing is selected.
        if (open())
        {
            try
            {
                selectTreeItem(taskName);
            }
            catch (SQLAnyException ae)
            {
                Support.showDetailsError(ae, Support.getString("ERRM_UNKNOWN_ERROR"));
            }
        }
    }

    /* Notify codes from SC about selection and expansion changes. Polling
     * runs while this item is expanded or selected and polling is enabled.
     */
    public boolean onNotify(JFrame frame, int code, Enumeration selectedItems, int count)
    {   
        switch (code)
        {
        // Codes 201 and 202 track expansion, 203/208 and 204/213 track selection; 100 resumes
        // polling only if a flag is set, and 200 stops it whatever the flags hold.
        case 100:
            if (_isExpanded || _isSelected)
            {
                if (Support.isPollingEnabled(Support.getProfile()))
                    setRefreshing(true);
            }
            break;
        case 200:
            setRefreshing(false);
            break;
        case 201:
            _isExpanded = true;
            // The flag is recorded even when the profile disables polling, so a later code 100 can
            // resume once polling is enabled.
            if (Support.isPollingEnabled(Support.getProfile()))
                setRefreshing(true);
            break;
        case 202:
            _isExpanded = false;
            // Collapsing stops polling only when the item is not also selected.
            if (!_isSelected)
                setRefreshing(false);
            break;
        case 203:
        case 208:
            _isSelected = true;
            if (Support.isPollingEnabled(Support.getProfile()))
                setRefreshing(true);
            break;
        case 204:
        case 213:
            _isSelected = false;
            if (!_isExpanded)
                setRefreshing(false);
            break;
        default:
            break;
        }      
        // The base class still receives every code after the local timer handling.
        return super.onNotify(frame, code, selectedItems, count);
    }
    
    private boolean isRefreshing()
    {
        return _refreshTimer.isRunning();
    }

    private void setRefreshing(boolean value)
    {
        // Returns when the timer is already in the requested state, so start and stop are called
        // only on a change.
        if (value == isRefreshing())
            return;

        if (value)
            _refreshTimer.start();
        else
            _refreshTimer.stop();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        // Only ticks from this folder's timer trigger a refresh; Swing timers fire on the event
        // dispatch thread, so autoRefresh and its server calls run on that thread.
        if (source == _refreshTimer)
        {
            try
            {
                // The status message is set before the refresh and cleared in finally, so it is
                // removed even when autoRefresh throws.
                Support.setStatusBarMessage(
                    Support.getString("DEPLOYEDTASK_INFO_REFRESHING"));
                autoRefresh();
            }
            catch (SQLAnyException exc)
            {
                // ignored; the next timer tick tries again
                return;
            }
            finally
            {
                // make sure we clear the status bar
                Support.clearStatusBarMessage();
            }
        }
    }
}
