/*
 * Represents one deployed remote task as a container node whose children are TaskRecipientBO
 * items, one per recipient that Admin returns over the admin connection of the parent
 * DeployedTaskSetBO. populate fills the children once. After that, autoRefresh reconciles them
 * against the database by task ID, driven by a Swing Timer that onNotify starts and stops as the
 * node's selection state and the polling setting allow. onCommand sends menu and task-list
 * commands to the delete, recipient-editing, initiate and cancel routines; each of these makes
 * Admin calls and then commits or rolls back the JDBC connection. The node registers as a project
 * listener in its constructor and unregisters in releaseResources, and only agentsAddedOrRemoved
 * acts on project events.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskInfo;
import welredex.ml.admin.TaskRecipient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Holds a deployed task.
 */
class DeployedTaskBO extends SQLAnyBaseContainer implements Project.ProjectListener, ActionListener
{
	/**
	 * Registers this node with the owning project's listeners, so releaseResources must remove it
	 * again, or the project keeps calling a dead node. The eight headers use column IDs 2 through
	 * 9, and the int array lists the same IDs in the same order. The timer's interval is read from
	 * the profile once, here. It is created stopped, so nothing polls until onNotify calls
	 * setRefreshing(true).
	 */
	DeployedTaskBO(DeployedTaskSetBO deployedTaskSetBO, TaskInfo taskInfo)
	{
		super(taskInfo.getName(), false, deployedTaskSetBO);
		m_deployedTaskSetBO = deployedTaskSetBO;
		m_taskInfo = taskInfo;
		((ProjectBO) (deployedTaskSetBO.getAncestor(ProjectBO.class))).getProject().addProjectListener(this);
		setHeadingInfo(new SQLAnyHeader[] 
			{ 
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_AGENT"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_AGENT"), 2, 100),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_STATE"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_STATE"), 3, 75),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_NUMBER_OF_ATTEMPTS"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_NUMBER_OF_ATTEMPTS"), 4, 50, true),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_NUMBER_OF_RUNS"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_NUMBER_OF_RUNS"), 5, 50, true),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_NUMBER_OF_ERRORS"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_NUMBER_OF_ERRORS"), 6, 50, true),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_ASSIGNED"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_ASSIGNED"), 7, 150),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_LAST_UPDATED"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_LAST_UPDATED"), 8, 150),
				SQLAnyHeader.getInstance(Support.getString("TASKRECIPIENT_TABP_SORT_MENU_LAST_SUCCESSFUL_RUN"), Support.getString("TASKRECIPIENT_TABP_TBLH_ABRV_LAST_SUCCESSFUL_RUN"), 9, 150)
			}, new int[] 
				{
					2, 
					3, 
					4, 
					5, 
					6, 
					7, 
					8, 
					9 
				}, 2);

		/*
		 * Poll at the configured refresh rate.
		 */
		_refreshTimer = new Timer(Support.getPollingInterval(Support.getProfile()), this);
	}

	/**
	 * Each panel is released only if it was built, because getDetailsPanels creates them lazily
	 * and close may already have cleared them.
	 */
	public void releaseResources()
	{
		if (null != m_taskDetailsPanel)
		{
			m_taskDetailsPanel.releaseAllResources();
		}
		if (null != m_resultsDetailsPanel)
		{
			m_resultsDetailsPanel.destroy();
		}
		if (null != _refreshTimer)
		{
			// Detaching the listener stops any timer tick still queued from reaching
			// actionPerformed once the fields below are nulled.
			_refreshTimer.removeActionListener(this);
		}
		m_detailsPanels = null;
		m_taskDetailsPanel = null;
		m_resultsDetailsPanel = null;
		m_taskInfo = null;
		_refreshTimer = null;
		((ProjectBO) getAncestor(ProjectBO.class)).getProject().removeProjectListener(this);
		super.releaseResources();
	}

	DeployedTaskSetBO getDeployedTaskSetBO()
	{
		return m_deployedTaskSetBO;
	}

	TaskInfo getRemoteTask()
	{
		return m_taskInfo;
	}

	/**
	 * Replaces the cached TaskInfo. getDisplayName, populate, autoRefresh and the command handlers
	 * all read the task name and counts from this object.
	 */
	void setRemoteTask(TaskInfo taskInfo)
	{
		m_taskInfo = taskInfo;
	}

	public SCProfile getSCProfile()
	{
		return Support.getProfile();
	}

	public Icon getImage(boolean opened)
	{
		return MLPluginImageConstants.ICON_REMOTETASK;
	}

	/**
	 * Columns DISP_NAME and 1 both show the task name, and column 2 shows the instance count.
	 * Columns 3 and 4 give success and failure percentages using integer division. Any other
	 * column throws.
	 */
	public String getDisplayName(int column)
	{
		String s;
		switch (column)
		{
				case DISP_NAME: // fall through
				case 1: // fall through
				s = m_taskInfo.getName();
				break;
				case 2:
				s = Integer.toString(m_taskInfo.getInstanceCount());
				break;
				case 3:
				int instanceCount = m_taskInfo.getInstanceCount();
				// Truncates rather than rounds: 2 successes out of 3 instances gives 200 / 3 = 66.
				// With 0 instances the guard returns 0 instead of dividing by zero.
				int percentSuccessful = (instanceCount > 0) ? ((m_taskInfo.getSuccessCount() * 100) / instanceCount) : 0;
				s = Integer.toString(percentSuccessful);
				break;
				case 4:
				instanceCount = m_taskInfo.getInstanceCount();
				int percentFailed = (instanceCount > 0) ? ((m_taskInfo.getFailureCount() * 100) / instanceCount) : 0;
				s = Integer.toString(percentFailed);
				break;
			// Throwing here makes a header added to the constructor's table fail loudly until this
			// switch gets a matching case.
			default:
				throw new IllegalArgumentException("Unhandled column ID " + column);
		}
		return s;
	}

	/**
	 * Builds three lists on every call: this task's actions, the provider's other-projects list,
	 * and a list pointing back to the owning project plus help. The command IDs used here are
	 * handled in onCommand.
	 */
	public SCTaskList[] getSCTaskLists()
	{
		/*
		 * Remote Task TaskList
		 */
		DefaultSCTaskList remoteTaskTaskList = new DefaultSCTaskList(Support.getString("TSKL_REMOTE_TASK"), new SCTaskItem[]
		{
			new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdInitiateRemoteTask, Support.getString("TASK_INITIATE_REMOTE_TASK"), MLPluginImageConstants.ICON_REMOTETASK, null),
			new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdEditRecipientList, Support.getString("TASK_ADD_REMOTE_TASK_RECIPIENTS"), MLPluginImageConstants.ICON_REMOTETASK, null),
			new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewRemoteTask, Support.getString("TASK_CREATE_REMOTE_TASK"), MLPluginImageConstants.ICON_NEW_REMOTETASK_TASK, null),
		}, null, true);

		/*
		 * Other Projects
		 */
		DefaultSCTaskList otherProjectsTaskList = Support.getProviderBO().createOtherProjectsTaskList(this);

		/*
		 * Other TaskList
		 */
		DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithProject, MessageText.format(Support
				.getString("TASK_WORK_WITH_PROJECT"), new Object[] { m_deployedTaskSetBO.getProjectBO().getDisplayName() }),
				m_deployedTaskSetBO.getProjectBO().getImage(true), null), new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnRemoteTasks, Support
				.getString("TASK_HELP_ON_REMOTE_TASKS"), MLPluginImageConstants.ICON_HELP, null));

		//
		// last combine the lists
		//
		return new DefaultSCTaskList[] { remoteTaskTaskList, otherProjectsTaskList, otherTaskList};
	}

	/**
	 * An already-opened node returns true without reloading. If loading fails, the error is shown
	 * and false is returned, so the caller is told the node did not open.
	 */
	public boolean open()
	{
		if (isOpened())
		{
			return true;
		}
		try
		{
			populate();
			return true;
		}
		catch (SQLAnyException e)
		{
			Support.showSQLAnyException(e);
			return false;
		}
	}

	/**
	 * The isOpened guard stops a second call from adding duplicate recipient nodes. setOpened runs
	 * only after every recipient has been added. On an AdminException the node stays unopened, so
	 * the next open retries; clearItems then discards any nodes added before the failure.
	 */
	public void populate() throws SQLAnyException
	{
		if (isOpened())
		{
			return;
		}
		clearItems();
		try
		{
			Vector taskRecipients = Admin.getTaskRecipients(m_deployedTaskSetBO.getDatabaseInfo().getAdminConn(), m_taskInfo.getName(), false);
			Iterator iterator = taskRecipients.iterator();
			while (iterator.hasNext())
			{
				TaskRecipient recipient = (TaskRecipient) iterator.next();
				addItem(new TaskRecipientBO(this, recipient));
			}
		}
		catch (AdminException e)
		{
			// Wraps the admin failure so that open can report it through showSQLAnyException.
			throw new SQLAnyException(Support.getString("REMOTETASK_ERRM_LOAD_RECIPIENTS_FAILED"), e);
		}
		setOpened(true);
	}

	/**
	 * The task panel is built at most once and only after the full Task loads. If the connection
	 * is closed or the load fails, the returned array holds null in its first slot, and the next
	 * call tries again. The results panel is also built once, but the recipients list panel is
	 * created anew on each call.
	 */
	public Object[] getDetailsPanels(JFrame frame)
	{
		if (null == m_taskDetailsPanel)
		{
			AdminConn adminConn = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getAdminConn();
			Task task = null;
			if (null != adminConn)
			{
				try
				{
					task = Admin.getTask(adminConn, m_taskInfo.getName());
				}
				catch (AdminException e)
				{
					Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_LOAD_COMMANDS_FAILED"), e);
				}
			}
			else
			{
				Support.showError(frame, Support.getString("ERRM_CONNECTION_CLOSED"));
			}
			if (null != task)
			{
				m_taskDetailsPanel = new TaskDetailsPanel(this, task);
			}
		}
		if (null == m_resultsDetailsPanel)
		{
			m_resultsDetailsPanel = new TaskResultsDetailsPanel(this, ((DeployedTaskSetBO) getParent()).getDatabaseInfo());
		}
		// The array order (task details, recipients list, results) sets the order of the returned
		// panels.
		m_detailsPanels = new Object[] { m_taskDetailsPanel, Support.createDetailsListPanel(Support.getString("TABP_RECIPIENTS")), m_resultsDetailsPanel};
		return m_detailsPanels;
	}

	/**
	 * Clearing both panel fields makes the next getDetailsPanels call build fresh panels. The
	 * timer and project listener are left alone here; releaseResources handles those.
	 */
	public void close()
	{
		if (m_taskDetailsPanel != null)
		{
			m_taskDetailsPanel.releaseAllResources();
		}
		if (m_resultsDetailsPanel != null)
		{
			m_resultsDetailsPanel.destroy();
		}
		m_taskDetailsPanel = null;
		m_resultsDetailsPanel = null;
		super.close();
	}

	/**
	 * The menu is built on the first request and the same instance is returned afterwards. The
	 * no-argument SQLAnyMenuItem entries sit between the task-action group, the copy/delete group
	 * and properties.
	 */
	public SCMenu getContextMenu(boolean viewWindowActive, Enumeration selectedItems)
	{
		if (null == _contextMenu)
		{
			_contextMenu = new SQLAnyMenu();
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdEditRecipientList, null, Support
					.getString("DEPLOYEDTASK_CTXT_MENU_EDIT_RECIPIENT_LIST"), Support.getString("DEPLOYEDTASK_CTXT_MHNT_EDIT_RECIPIENT_LIST")));
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdInitiateRemoteTask, null, Support
					.getString("DEPLOYEDTASK_CTXT_MENE_INITIATE"), Support.getString("DEPLOYEDTASK_CTXT_MHNT_INITIATE")));
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdCancelDeployedTask, null, Support.getString("DEPLOYEDTASK_CTXT_MENE_CANCEL"), Support
					.getString("DEPLOYEDTASK_CTXT_MHNT_CANCEL")));
			_contextMenu.addItem(new SQLAnyMenuItem());
			_contextMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support.getString("DEPLOYEDTASK_CTXT_MENU_COPY"),
					Support.getString("MHNT_COPY")));
			_contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.getString("DEPLOYEDTASK_CTXT_MENU_DELETE"),
					Support.getString("MHNT_DELETE")));
			_contextMenu.addItem(new SQLAnyMenuItem());
			_contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support
					.getString("DEPLOYEDTASK_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));
		}
		return _contextMenu;
	}

	/**
	 * Returns the same fixed value whatever the selection is.
	 */
	public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
	{
		return 104;
	}

	/**
	 * PROPERTIES and OPEN both load the full Task again before showing the properties dialog, so
	 * the dialog reflects the database rather than the cached TaskInfo. COPY does nothing.
	 * cmdNewRemoteTask is passed on to the project's RemoteTaskSetBO, and unknown IDs go to the
	 * provider's default handler.
	 */
	public void onCommand(JFrame frame, int commandID, Enumeration selectedItems, int toolBarActionID)
	{
		switch (commandID)
		{
				case PROPERTIES: // fall through
				case OPEN:
				try
				{
					AdminConn adminConn = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getAdminConn();
					if (null != adminConn)
					{
						Task task;
						task = Admin.getTask(adminConn, m_taskInfo.getName());
						RemoteTaskProperties.showDialog(frame, Support.getProjectBO(this).getProject(), null, task, false);
					}
					else
					{
						Support.showError(Support.getString("ERRM_CONNECTION_CLOSED"));
					}
				}
				catch (AdminException e)
				{
					Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_LOAD_FAILED"), e);
				}
				break;
				case COPY:
				break;
				case DELETE:
				deleteItems(frame, selectedItems);
				break;
				case MLPluginCommandIdConstants.cmdInitiateRemoteTask:
				initiateRemoteTask(frame, selectedItems);
				break;
				case MLPluginCommandIdConstants.cmdCancelDeployedTask:
				cancelRemoteTask(frame, selectedItems);
				break;
				case MLPluginCommandIdConstants.cmdNewRemoteTask:
				m_deployedTaskSetBO.getProjectBO().getRemoteTaskSetBO().onCommand(frame, commandID, selectedItems, toolBarActionID);
				break;
				case MLPluginCommandIdConstants.cmdEditRecipientList:
				editRecipientList(frame);
				break;
				case MLPluginCommandIdConstants.cmdHelpOnRemoteTasks:
				Support.showHelpIndex("HELP_ML_REMOTE_TASK_TASK", frame);
				break;
				case MLPluginCommandIdConstants.cmdWorkWithProject:
				m_deployedTaskSetBO.getProjectBO().select();
				break;
			default:
				Support.getProviderBO().defaultOnCommand(this, frame, commandID, selectedItems, toolBarActionID);
				break;
		}
	}

	public boolean isOkToBatch(int commandID)
	{
		// Initiate is accepted for batching on top of whatever the superclass accepts;
		// initiateRemoteTask walks every selected item in turn.
		return (commandID == MLPluginCommandIdConstants.cmdInitiateRemoteTask) || super.isOkToBatch(commandID);
	}

	public SCItem4 getDuplicateItem()
	{
		// The copy shares the same TaskInfo instance and, through the constructor, registers
		// another project listener and creates its own timer.
		return new DeployedTaskBO((DeployedTaskSetBO) getParent(), m_taskInfo);
	}

	/**
	 * Items that are not DeployedTaskBO are skipped. A task with any recipient blocks the whole
	 * operation: the dependency dialog appears and the method returns before anything is deleted,
	 * including tasks already queued. For example, with A (no recipients) and then B (two
	 * recipients), A is queued, B adds two agents, the dialog shows, and A survives. Because the
	 * check follows each item, dependencies only ever holds one task's agents.
	 */
	public void deleteItems(JFrame frame, ArrayList items, boolean confirm)
	{
		if (confirm && !DeleteObjectsDialog.showDialog(frame, items))
		{
			return;
		}
		AdminConn adminConn = m_deployedTaskSetBO.getDatabaseInfo().getAdminConn();
		ArrayList tasksToDelete = new ArrayList();
		ArrayList dependencies = new ArrayList();
		for (int i = 0; i < items.size(); ++i)
		{
			Object item = items.get(i);
			if (item instanceof DeployedTaskBO)
			{
				DeployedTaskBO taskBo = (DeployedTaskBO) item;
				String taskName = taskBo.m_taskInfo.getName();
				try
				{
					Vector taskRecipients = Admin.getTaskRecipients(adminConn, taskName, true);
					if (taskRecipients.size() > 0)
					{
						Iterator iterator = taskRecipients.iterator();
						while (iterator.hasNext())
						{
							TaskRecipient recipient = (TaskRecipient) iterator.next();
							dependencies.add(new DependentObjectsDialog.DependentObject(recipient.getAgentID(), DependentObjectsDialog.DependentObjectType.AGENT));
						}
					}
					else
					{
						tasksToDelete.add(taskBo);
					}
				}
				catch (AdminException e)
				{
					Support.showAdminException(SybMessageFormat.format(Support.getString("DEPLOYEDTASK_ERRM_DELETE_FAILED_TO_GET_RECPIENTS"), new Object[] { taskName }), e);
					// A failed recipient lookup for any task ends the whole delete with nothing
					// removed.
					return;
				}
				if (dependencies.size() > 0)
				{
					DependentObjectsDialog.showDialog(frame, SybMessageFormat.format(Support.getString("DEPLOYEDTASK_ERRM_DELETE_FAILED_ACTIVE_RECIPIENTS"), new Object[] { taskName }),
							dependencies);
					return;
				}
			}
		}
		// Tasks are deleted one at a time, each with its own commit. Deletions committed earlier
		// stay in place if a later one fails, and the loop stops at the first failure after
		// rolling that one back.
		for (int i = 0; i < tasksToDelete.size(); ++i)
		{
			DeployedTaskBO taskBo = (DeployedTaskBO) tasksToDelete.get(i);
			String taskName = taskBo.m_taskInfo.getName();
			boolean ok;
			try
			{
				Admin.deleteTask(adminConn, taskName);
				// The node leaves the tree right after deleteTask, before the commit below runs.
				taskBo.remove();
				ok = true;
			}
			catch (AdminException e)
			{
				Support.showAdminException(SybMessageFormat.format(Support.getString("DEPLOYEDTASK_ERRM_DELETE_FAILED"), new Object[] { taskName }), e);
				ok = false;
			}
			try
			{
				if (ok)
				{
					adminConn.getConnection().commit();
				}
				else
				{
					adminConn.getConnection().rollback();
				}
			}
			catch (SQLException e)
			{
				Support.showSQLException(e, Support.getString("DEPLOYEDTASK_ERRM_DELETE_FAILED_DB_ERROR"));
				return;
			}
			if (!ok)
			{
				return;
			}
		}
	}

	/**
	 * Needs both the admin connection and the JDBC connection. It loads the task, the agent list
	 * and the current recipients in that order, and each failure shows its own message and stops.
	 * Only additions are acted on: agents chosen in the dialog that are not already recipients get
	 * assigned, and this method unassigns nobody.
	 */
	private void editRecipientList(JFrame frame)
	{
		boolean success = true;
		ProjectBO projectBO = null;
		Project.DatabaseInfo databaseInfo = ((DeployedTaskSetBO) getParent()).getDatabaseInfo();
		Connection connection = databaseInfo.getDatabase().getConnection();
		AdminConn adminConn = databaseInfo.getAdminConn();
		if ((null != adminConn) && (null != connection))
		{
			/*
			 * Retrieve remote task information.
			 */
			Task task;
			String remoteTaskName;
			try
			{
				task = Admin.getTask(adminConn, m_taskInfo.getName());
				remoteTaskName = task.getName();
			}
			catch (AdminException e)
			{
				Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_LOAD_FAILED"), e);
				return;
			}
			/*
			 * Retrieve agents.
			 */
			Vector agents;
			try
			{
				agents = Admin.getAgents(adminConn);
			}
			catch (AdminException e)
			{
				Support.showAdminException(frame, Support.getString("AGENT_ERRM_LOAD_SET_FAILED"), e);
				return;
			}
			/*
			 * Retrieve existing recipients.
			 */
			Vector currentRecipients;
			try
			{
				currentRecipients = Admin.getTaskRecipients(adminConn, remoteTaskName, true);
			}
			catch (AdminException e)
			{
				Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_LOAD_RECIPIENTS_FAILED"), e);
				return;
			}
			/*
			 * Create recipients dialog.
			 */
			Vector selectedRecipients = new Vector();
			// The dialog fills selectedRecipients with agent ID strings. A false result means
			// nothing is changed.
			if (DeployedTaskRecipientsDialog.showDialog(frame, remoteTaskName, currentRecipients, selectedRecipients, agents))
			{
				Vector newRecipients = new Vector();
				Iterator selection = selectedRecipients.iterator();
				while (selection.hasNext())
				{
					String selectedAgent = (String) selection.next();
					boolean found = false;
					Iterator current = currentRecipients.iterator();
					while (current.hasNext())
					{
						TaskRecipient recipient = (TaskRecipient) current.next();
						// Linear scan over current recipients for each selected agent. The first
						// match by agent ID ends the inner loop.
						found = recipient.getAgentID().equals(selectedAgent);
						if (found)
						{
							break;
						}
					}
					if (!found)
					{
						newRecipients.add(selectedAgent);
					}
				}
				/*
				 * Nothing to do.
				 */
				if (0 == newRecipients.size())
				{
					// Every selected agent was already a recipient, so nothing is written and no
					// transaction is opened.
					return; // nothing to do, just return
				}
				boolean doAction;
				// One new recipient is synced at once without asking. With several,
				// askSyncNowOrLater decides: -1 cancels before any assignment, 0 syncs now, and
				// any other reply only assigns. For example, three new agents with reply 1 are
				// assigned without initiateAgentSync.
				if (1 == newRecipients.size())
				{
					doAction = true;
				}
				else
				{
					int reply = Support.askSyncNowOrLater(frame, Support.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_ADD_RECIPIENT_WINT"), SybMessageFormat.format(Support
							.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_ADD_RECIPIENT_LABL"), new Object[] { Integer.toString(newRecipients.size())}), 1);
					if (-1 == reply)
					{
						return; // cancel the operation
					}
					doAction = (0 == reply) ? true : false;
				}
				try
				{
					Iterator newRecipient = newRecipients.iterator();
					while (newRecipient.hasNext())
					{
						String agentName = (String) newRecipient.next();
						Admin.assignTask(adminConn, agentName, remoteTaskName);
						if (doAction)
						{
							Admin.initiateAgentSync(adminConn, agentName);
						}
						if (null == projectBO)
						{
							// Looked up once, on the first assignment, and reused for the
							// remaining agents.
							projectBO = (ProjectBO) getAncestor(ProjectBO.class);
						}
						// Listeners are told about each assignment before the single commit below,
						// so a later rollback follows notifications that were already sent.
						projectBO.fireTaskAssigned(databaseInfo, task, agentName);
					}
					// One commit covers every assignment made in this call, and the node refreshes
					// only once the commit succeeds. Any admin or SQL failure rolls back all of
					// them together.
					connection.commit();
					refresh();
				}
				catch (AdminException e)
				{
					Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_SAVE_RECIPIENTS_FAILED"), e);
					success = false;
				}
				catch (SQLException e)
				{
					Support.showSQLException(frame, e, Support.getString("DEPLOYEDTASK_ERRM_SAVE_RECIPIENTS_FAILED"));
					success = false;
				}
				if (!success)
				{
					try
					{
						connection.rollback();
					}
					catch (SQLException e)
					{
						Support.showSQLException(e, Support.getString("ERRM_DATABASE_ERROR"));
					}
				}
			}
		}
		else
		{
			Support.showError(Support.getString("ERRM_CONNECTION_CLOSED"));
		}
	}

	/**
	 * A selected item is either a DeployedTaskBO or a TaskDetailsContainer whose parent is the
	 * task; anything else raises AssertionError. Each task is handled in its own transaction, and
	 * the loop stops at the first task whose commit or rollback does not succeed.
	 */
	private void initiateRemoteTask(JFrame frame, Enumeration selectedItems)
	{
		boolean success = true;
		Vector currentRecipients = null;
		Connection connection = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getDatabase().getConnection();
		AdminConn adminConn = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getAdminConn();
		if ((null != adminConn) && (null != connection))
		{
			while (selectedItems.hasMoreElements())
			{
				Object selectedItem = selectedItems.nextElement();
				DeployedTaskBO deployedTaskBO;
				if (selectedItem instanceof DeployedTaskBO)
				{
					deployedTaskBO = (DeployedTaskBO) selectedItem;
				}
				else if (selectedItem instanceof TaskDetailsPanel.TaskDetailsContainer)
				{
					TaskDetailsPanel.TaskDetailsContainer taskDetailsContainer = (TaskDetailsPanel.TaskDetailsContainer) selectedItem;
					deployedTaskBO = (DeployedTaskBO) taskDetailsContainer.getParent();
				}
				else
				{
					throw new AssertionError("Unexpected item type in enumeration: " + selectedItem.getClass().getName());
				}
				boolean doCommit = false;
				try
				{
					/*
					 * Get the task's name and recipients. If there is more than one recipient, then ask the user
					 * whether to initiate the task for all of them.
					 */
					Task task = Admin.getTask(adminConn, deployedTaskBO.getRemoteTask().getName());
					String remoteTaskName = task.getName();
					currentRecipients = Admin.getTaskRecipients(adminConn, remoteTaskName, true);
					// With more than one recipient, the user must confirm. Declining returns at
					// once and skips any remaining selected tasks; nothing has been issued for
					// this task at that point. A task with zero recipients initiates nothing but
					// still commits.
					if ((currentRecipients.size() > 1)
							&& (Support.showQuestionYesNo(SybMessageFormat.format(Support.getString("PERFORM_AGENT_ACTION_INITIATE_QUEST"), new Object[] { Integer
									.toString(currentRecipients.size())}), 0, 2) != JOptionPane.YES_OPTION))
					{
						return;
					}
					else
					{
						Iterator newRecipient = currentRecipients.iterator();
						while (newRecipient.hasNext())
						{
							TaskRecipient recipient = (TaskRecipient) newRecipient.next();
							Admin.initiateRemoteTask(adminConn, recipient.getAgentID(), remoteTaskName);
						}
					}
					doCommit = true;
				}
				catch (AdminException e)
				{
					Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_INITIATE_FAILED"), e);
				}
				if (doCommit)
				{
					try
					{
						connection.commit();
					}
					catch (SQLException e)
					{
						Support.showSQLException(frame, e, Support.getString("DEPLOYEDTASK_ERRM_INITIATE_FAILED_SAVE_CHANGES_FAILED"));
						doCommit = false;
					}
				}
				else
				{
					try
					{
						connection.rollback();
					}
					catch (SQLException e)
					{
						Support.showSQLException(frame, e, Support.getString("DEPLOYEDTASK_ERRM_INITIATE_FAILED_ROLLBACK_FAILED"));
						doCommit = false;
					}
				}
				// success stays true only while every processed task committed.
				success = success && doCommit;
				if (!doCommit)
				{
					break;
				}
			}
			// currentRecipients is overwritten for each task, so only the last processed task's
			// count decides whether the info message appears. For example, A with three recipients
			// followed by B with one shows no message.
			if (success && (null != currentRecipients) && (currentRecipients.size() > 1))
			{
				Support.showInfo(Support.getString("DEPLOYEDTASK_INFO_INITIATE_SUCCESSFUL"));
			}
		}
		else
		{
			Support.showError(Support.getString("ERRM_CONNECTION_CLOSED"));
		}
	}

	/**
	 * Follows the same per-task shape as initiateRemoteTask but issues cancelTaskInstance for each
	 * recipient. It also switches the connection to manual commit for the duration and restores
	 * auto-commit at the end.
	 */
	private void cancelRemoteTask(JFrame frame, Enumeration selectedItems)
	{
		boolean success = true;
		Vector currentRecipients = null;
		Connection connection = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getDatabase().getConnection();
		AdminConn adminConn = ((DeployedTaskSetBO) getParent()).getDatabaseInfo().getAdminConn();
		if ((null != adminConn) && (null != connection))
		{
			/*
			 * Disable commit on each line.
			 */
			try
			{
				// With auto-commit on, each cancelTaskInstance would be saved on its own, and the
				// commit or rollback below would have no effect.
				connection.setAutoCommit(false);
			}
			catch (SQLException e)
			{
				Support.showSQLException(frame, e, Support.getString("ERRM_DATABASE_ERROR"));
				return;
			}
			while (selectedItems.hasMoreElements())
			{
				Object selectedItem = selectedItems.nextElement();
				DeployedTaskBO deployedTaskBO;
				if (selectedItem instanceof DeployedTaskBO)
				{
					deployedTaskBO = (DeployedTaskBO) selectedItem;
				}
				else if (selectedItem instanceof TaskDetailsPanel.TaskDetailsContainer)
				{
					TaskDetailsPanel.TaskDetailsContainer taskDetailsContainer = (TaskDetailsPanel.TaskDetailsContainer) selectedItem;
					deployedTaskBO = (DeployedTaskBO) taskDetailsContainer.getParent();
				}
				else
				{
					throw new AssertionError("Unexpected item type in enumeration: " + selectedItem.getClass().getName());
				}
				boolean doCommit = false;
				try
				{
					Task task = Admin.getTask(adminConn, deployedTaskBO.getRemoteTask().getName());
					String remoteTaskName = task.getName();
					currentRecipients = Admin.getTaskRecipients(adminConn, remoteTaskName, true);
					if ((currentRecipients.size() > 1)
							&& (Support.showQuestionYesNo(SybMessageFormat.format(Support.getString("PERFORM_AGENT_ACTION_CANCEL_QUEST"), new Object[] { Integer
									.toString(currentRecipients.size())}), 0, 2) != JOptionPane.YES_OPTION))
					{
						// This early return skips the code below, so auto-commit is restored here
						// when the user declines.
						try
						{
							connection.setAutoCommit(true);
						}
						catch (SQLException e)
						{
							Support.showSQLException(frame, e, Support.getString("ERRM_DATABASE_ERROR"));
						}
						return;
					}
					else
					{
						Iterator newRecipient = currentRecipients.iterator();
						while (newRecipient.hasNext())
						{
							TaskRecipient recipient = (TaskRecipient) newRecipient.next();
							Admin.cancelTaskInstance(adminConn, recipient.getAgentID(), remoteTaskName);
						}
					}
					doCommit = true;
				}
				catch (AdminException e)
				{
					Support.showAdminException(frame, Support.getString("DEPLOYEDTASK_ERRM_CANCEL_FAILED"), e);
				}
				if (doCommit)
				{
					try
					{
						connection.commit();
					}
					catch (SQLException e)
					{
						Support.showSQLException(frame, e, Support.getString("ERRM_DATABASE_ERROR"));
						doCommit = false;
					}
				}
				else
				{
					try
					{
						connection.rollback();
					}
					catch (SQLException e)
					{
						Support.showSQLException(frame, e, Support.getString("ERRM_DATABASE_ERROR"));
						doCommit = false;
					}
				}
				success = success && doCommit;
				if (!doCommit)
				{
					break;
				}
			}
			/*
			 * Re-enable commit.
			 */
			try
			{
				// Restored after the loop whether or not every task succeeded. If the restore
				// fails, the success message is skipped.
				connection.setAutoCommit(true);
			}
			catch (SQLException e)
			{
				Support.showSQLException(frame, e, Support.getString("ERRM_DATABASE_ERROR"));
				return;
			}
			// As with initiate, only the last processed task's recipient count decides whether the
			// info message appears.
			if (success && (null != currentRecipients) && (currentRecipients.size() > 1))
			{
				Support.showInfo(Support.getString("DEPLOYEDTASK_INFO_CANCEL_SUCCESSFUL"));
			}
		}
		else
		{
			Support.showError(Support.getString("ERRM_CONNECTION_CLOSED"));
		}
	}

	/**
	 * This handler and the other empty project-event handlers below ignore their events; only
	 * agentsAddedOrRemoved affects the recipient list.
	 */
	public void consolidatedDatabaseAdded(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void consolidatedDatabaseModified(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void consolidatedDatabaseConnected(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void consolidatedDatabaseDisconnected(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void consolidatedDatabaseRemoved(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void usersAddedOrRemoved(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent projectEvent)
	{
		// nothing here
	}

	/**
	 * Refreshes only when the node has been opened and the event's DatabaseInfo is the same
	 * instance (compared by reference) as the one behind this task's set.
	 */
	public void agentsAddedOrRemoved(Project.ProjectEvent projectEvent)
	{
		if (isOpened())
		{
			Project.DatabaseInfo databaseInfo = ((DeployedTaskSetBO) getAncestor(DeployedTaskSetBO.class)).getDatabaseInfo();
			if (projectEvent.getDatabaseInfo() == databaseInfo)
			{
				refresh();
			}
		}
	}

	/**
	 * This may be called periodically for this part of the hierarchy tree.
	 * 
	 * @throws SQLAnyException
	 *             In case of a problem when accessing the remote database.
	 */
	public void autoRefresh() throws SQLAnyException
	{
		/*
		 * Synchronize cached items with rows from database - add new rows to pane and refresh/remove items.
		 */
		HashMap hashMap = new HashMap();
		// A null enumeration means there are no cached items to reconcile, so the database is not
		// queried at all.
		Enumeration currentItems = getItems();
		if (null == currentItems)
		{
			return;
		}
		/*
		 * Remember currently cached rows.
		 */
		while (currentItems.hasMoreElements())
		{
			TaskRecipientBO taskRecipientBO = (TaskRecipientBO) currentItems.nextElement();
			// Cached nodes are keyed by the recipient's task ID. If two nodes share an ID, the
			// later one replaces the earlier in the map, and the earlier one is then neither
			// updated nor removed below.
			hashMap.put(Long.valueOf(taskRecipientBO.getRecipient().getTaskID()), taskRecipientBO);
		}
		try
		{
			Project.DatabaseInfo databaseInfo = m_deployedTaskSetBO.getDatabaseInfo();
			AdminConn adminConn = databaseInfo.getAdminConn();
			/*
			 * Retrieve rows from database.
			 */
			Vector recipientsNew = Admin.getTaskRecipients(adminConn, m_taskInfo.getName(), false);
			/*
			 * Add new rows and update cached rows with values from rows.
			 */
			Iterator rows = recipientsNew.iterator();
			while (rows.hasNext())
			{
				TaskRecipient row = (TaskRecipient) rows.next();
				// A row whose ID is absent from the map becomes a new node. A matching row updates
				// the existing node in place, keeping its identity, and is taken out of the map.
				TaskRecipientBO cachedRow = (TaskRecipientBO) hashMap.get(Long.valueOf(row.getTaskID()));
				/*
				 * New row - add to list.
				 */
				if (null == cachedRow)
				{
					addItem(new TaskRecipientBO(this, row));
					/*
					 * Existing row - update cached row.
					 */
				}
				else
				{
					// The node is updated and redrawn with the new row, and its ID is then dropped
					// from the map so the removal pass below keeps it.
					cachedRow.setRecipient(row);
					cachedRow.redisplay();
					/*
					 * Row is still present - keep it.
					 */
					hashMap.remove(Long.valueOf(cachedRow.getRecipient().getTaskID()));
				}
			}
			/*
			 * Remove rows that have been dropped - no longer in database.
			 */
			Set entrySet = hashMap.entrySet();
			// Whatever is left in the map was cached but is missing from the latest query, so
			// those nodes are removed.
			Iterator remove = entrySet.iterator();
			while (remove.hasNext())
			{
				Map.Entry entry = (Map.Entry) remove.next();
				TaskRecipientBO taskRecipientBO = (TaskRecipientBO) entry.getValue();
				removeItem(taskRecipientBO);
			}
		}
		catch (AdminException e)
		{
			// Wrapped so that actionPerformed can catch a single exception type.
			throw new SQLAnyException(Support.getString("REMOTETASK_ERRM_LOAD_RECIPIENTS_FAILED"), e);
		}
	}

	private boolean isRefreshing()
	{
		return _refreshTimer.isRunning();
	}

	/**
	 * Start and stop are called only when the requested state differs from the timer's current
	 * one.
	 */
	private void setRefreshing(boolean refreshing)
	{
		if ((refreshing != isRefreshing()))
		{
			if (refreshing)
			{
				_refreshTimer.start();
			}
			else
			{
				_refreshTimer.stop();
			}
		}
	}

	/**
	 * ID 208 marks the node selected and falls into case 100. Case 100 starts the timer only when
	 * polling is enabled and the node is selected. ID 213 clears the selection and falls into case
	 * 200, which stops the timer. Every ID, handled or not, is also passed to the superclass, and
	 * its result is returned.
	 */
	public boolean onNotify(JFrame frame, int notifyID, Enumeration items, int flagOrID)
	{
		switch (notifyID)
		{
				case 208:
				/*
				 * Turn on if active.
				 */
				_isSelected = true;
				// fall through
				case 100:
				if (Support.isPollingEnabled(Support.getProfile()) && _isSelected)
				{
					setRefreshing(true);
				}
				break;
				case 213:
				_isSelected = false;
				// fall through
				case 200:
				setRefreshing(false);
				break;
		}
		return super.onNotify(frame, notifyID, items, flagOrID);
	}

	/**
	 * Events from other sources are ignored. The status-bar message is set before the refresh and
	 * cleared in finally whatever the outcome.
	 */
	public void actionPerformed(ActionEvent event)
	{
		/*
		 * Only react to the refresh timer.
		 */
		if (event.getSource() == _refreshTimer)
		{
			try
			{
				Support.setStatusBarMessage(Support.getString("TASKRECIPIENT_INFO_REFRESHING"));
				autoRefresh();
			}
			catch (SQLAnyException e)
			{
				// A failed poll is dropped quietly. The timer keeps running, so the next tick
				// tries again, and the finally block still clears the status bar.
				return;
			}
			finally
			{
				Support.clearStatusBarMessage();
			}
		}
	}

	/**
	 * Data displayed by details panel for this pane.
	 */
	private Object[] m_detailsPanels = null;

	/**
	 * Where this belongs.
	 */
	private DeployedTaskSetBO m_deployedTaskSetBO;

	/**
	 * This task's definition.
	 */
	private TaskInfo m_taskInfo;

	/**
	 * This task's details panel.
	 */
	private TaskDetailsPanel m_taskDetailsPanel = null;

	/**
	 * This task's results details panel.
	 */
	private TaskResultsDetailsPanel m_resultsDetailsPanel = null;

	/**
	 * Refresh timer.
	 */
	private Timer _refreshTimer;

	/**
	 * Selected.
	 */
	private boolean _isSelected = false;
}
