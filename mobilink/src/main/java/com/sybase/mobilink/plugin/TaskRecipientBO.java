/*
 * Represents one task-recipient pairing of a remote agent and a deployed task as an item in the
 * console tree and its detail list, in one of two forms chosen by the constructor: a task shown
 * under an agent, or an agent shown under a deployed task. Column text and sort keys are read from
 * the wrapped TaskRecipient, and the remote schema name is looked up once through the admin
 * connection and cached. The context menu is built once, and its action items are re-enabled on
 * every request from the recipient's active flag. onCommand routes menu commands either to
 * navigation or to batch helpers that run one admin call per selected item, commit or roll back
 * after each, stop at the first failure and then refresh the parent.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.TaskRecipient;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * TaskRecipientBO represents a task recipient.
 */
class TaskRecipientBO
	extends SQLAnyBaseItem {
	//
	// Column indices
	//
	static final int				COL_TASK = 1;
	/**
	 * These indices arrive as columnIndex in getDisplayName and getComparable; the assigned, last
	 * updated and last successful columns are the only ones with a sort key.
	 */
	static final int				COL_AGENT = 2;
	static final int				COL_STATE = 3;
	static final int				COL_NUMBER_OF_ATTEMPTS = 4;
	static final int				COL_NUMBER_OF_RUNS = 5;
	static final int				COL_NUMBER_OF_ERRORS = 6;
	static final int				COL_ASSIGNED = 7;
	static final int				COL_LAST_UPDATED = 8;
	static final int				COL_LAST_SUCCESSFUL = 9;
	static final int				COL_REMOTE_SCHEMA_NAME = 10;

	/**
	 * True when built under an AgentBO, in which case _agentBO is set and _deployedTaskBO stays
	 * null; false for the reverse, so code must check this before using either parent field.
	 */
	private boolean				_isForAgent;
	private AgentBO				_agentBO;
	private DeployedTaskBO	_deployedTaskBO;
	/**
	 * Replaced by setRecipient and set to null by releaseResources; almost every method
	 * dereferences it.
	 */
	private TaskRecipient		_recipient;

	//
	// Various details about the Recipient
	//
	private String					_remoteSchemaName = null;

	//
	// PopupMenu 'Cancel Tasks' menu item.
	//
	private SQLAnyMenuItem		_cancelMenu = null;

	//
	// PopupMenu 'Reactivate Tasks' menu item.
	//
	private SQLAnyMenuItem		_reactivateMenu = null;

	//
	// PopupMenu 'Initiate Task' menu item.
	//
	private SQLAnyMenuItem		_initiateMenu = null;


	/**
	 * Under an agent each row stands for a task, so the item is named by the task name.
	 */
	TaskRecipientBO(AgentBO agentBO, TaskRecipient recipient) {
		super(recipient.getTaskName(), agentBO);

		_isForAgent = true;
		_agentBO = agentBO;
		_recipient = recipient;
	}

	/**
	 * Under a deployed task each row stands for an agent, so the item is named by the agent ID.
	 */
	TaskRecipientBO(DeployedTaskBO deployedTaskBO, TaskRecipient recipient) {
		super(recipient.getAgentID(), deployedTaskBO);

		_isForAgent = false;
		_deployedTaskBO = deployedTaskBO;
		_recipient = recipient;
	}

	/**
	 * The assert runs only when assertions are enabled; otherwise the deployed-task form gets null
	 * here.
	 */
	AgentBO getAgentBO() {
		assert _isForAgent;

		return _agentBO;
	}

	DeployedTaskBO getDeployedTaskBO() {
		assert !_isForAgent;

		return _deployedTaskBO;
	}

	TaskRecipient getRecipient() {
		return _recipient;
	}

	/**
	 * The cached _remoteSchemaName is kept, so a new recipient still reports the schema name
	 * looked up for the old one.
	 */
	void setRecipient(TaskRecipient recipient) {
		_recipient = recipient;
	}

	/**
	 * The icon shows the other end of the pairing: a remote-task icon under an agent, an agent
	 * icon under a deployed task.
	 */
	public Icon getLargeImage() {
		return _isForAgent
			? MLPluginImageConstants.ICON_REMOTETASK_L
			: MLPluginImageConstants.ICON_AGENT_L;
	}

	/**
	 * Returns the raw timestamps for the three time columns so that sorting follows time rather
	 * than the formatted text; every other column yields null.
	 */
	public Comparable getComparable(int columnIndex) {
		switch (columnIndex) {
		case COL_ASSIGNED:
			return _recipient.getTimeTaskWasAssigned();
		case COL_LAST_UPDATED:
			return _recipient.getLastStatusUpdateTime();
		case COL_LAST_SUCCESSFUL:
			return _recipient.getTimeOfLastSuccess();
		default:
			return null;
		}
	}

	public Icon getImage(boolean selected) {
		return _isForAgent
			? MLPluginImageConstants.ICON_REMOTETASK
			: MLPluginImageConstants.ICON_AGENT;
	}

	public String getDisplayName(int columnIndex) {
		switch (columnIndex) {
		// DISP_NAME falls through to the task name, so the main display text is the task name in
		// both forms, even though the deployed-task form's item name is the agent ID.
		case DISP_NAME:
		case COL_TASK:
			return _recipient.getTaskName();
		case COL_AGENT:
			return _recipient.getAgentID();
		case COL_STATE:
			return Support.convertTaskStateToString(_recipient.getTaskState());
		case COL_NUMBER_OF_ATTEMPTS:
			return String.valueOf(_recipient.getReportedAttemptCount());
		case COL_NUMBER_OF_RUNS:
			return String.valueOf(_recipient.getReportedExecCount());
		case COL_NUMBER_OF_ERRORS:
			return String.valueOf(_recipient.getReportedErrorCount());
		case COL_ASSIGNED:
			return SQLAnyUtils.getDisplayTimestamp(_recipient.getTimeTaskWasAssigned(), false);
		case COL_LAST_UPDATED:
			return SQLAnyUtils.getDisplayTimestamp(_recipient.getLastStatusUpdateTime(), false);
		case COL_LAST_SUCCESSFUL:
			return SQLAnyUtils.getDisplayTimestamp(_recipient.getTimeOfLastSuccess(), false);
		case COL_REMOTE_SCHEMA_NAME:
			return getRemoteSchemaName();
		default:
			return "";
		}
	}

	/**
	 * Lazily fetches the task through the admin connection of the DatabaseBO ancestor and keeps
	 * its remote database class name; on AdminException the unknown placeholder is cached instead,
	 * so a failed lookup is not retried.
	 */
	private String getRemoteSchemaName() {
		if (_remoteSchemaName == null) {
			String taskName = _recipient.getTaskName();
			try {
				_remoteSchemaName =
					Admin.getTask(((DatabaseBO) getAncestor(DatabaseBO.class)).getDatabaseInfo().getAdminConn(), taskName).
						getRemoteDBClassName();
			}
			catch (AdminException ae) {
				_remoteSchemaName = Support.getString("MISC_UNKNOWN_PARENTHESIZED");
			}
		}
		return _remoteSchemaName;
	}

	/**
	 * Builds the menu once: initiate, cancel, reactivate, a separator, then a go-to item that
	 * points to the task in agent form or to the agent otherwise, both bound to the platform menu
	 * shortcut plus G. The multiSelect and selectedBOs arguments are ignored.
	 */
	public SCMenu getContextMenu(boolean multiSelect,
		Enumeration selectedBOs) {
		if (_contextMenu == null) {
			_contextMenu = new SQLAnyMenu();

			_initiateMenu = new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdInitiateTaskForRecipient,
				Support.getString("TASKRECIPIENT_CTXT_MENU_INITIATE_TASK_FOR_RECIPIENT"),
				Support.getString("TASKRECIPIENT_CTXT_MHNT_INITIATE_TASK_FOR_RECIPIENT"));
			_contextMenu.addItem(_initiateMenu);
			_cancelMenu = new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdCancelTaskForRecipient,
				Support.getString("TASKRECIPIENT_CTXT_MENU_CANCEL_TASK_FOR_RECIPIENT"),
				Support.getString("TASKRECIPIENT_CTXT_MHNT_CANCEL_TASK_FOR_RECIPIENT"));
			_contextMenu.addItem(_cancelMenu);
			_reactivateMenu = new SQLAnyMenuItem(
				MLPluginCommandIdConstants.cmdReactivateTaskForRecipient,
				Support.getString("TASKRECIPIENT_CTXT_MENU_REACTIVATE_TASK_FOR_RECIPIENT"),
				Support.getString("TASKRECIPIENT_CTXT_MHNT_REACTIVATE_TASK_FOR_RECIPIENT"));
			_contextMenu.addItem(_reactivateMenu);
			_contextMenu.addItem(new SQLAnyMenuItem());
			if (_isForAgent) {
				_contextMenu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdGoToTask,
					Support.getString("TASKRECIPIENT_CTXT_MENU_GO_TO_TASK"),
					Support.getString("TASKRECIPIENT_CTXT_MHNT_GO_TO_TASK"),
					KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
			}
			else {
				_contextMenu.addItem(new SQLAnyMenuItem(
					MLPluginCommandIdConstants.cmdGoToAgent,
					Support.getString("TASKRECIPIENT_CTXT_MENU_GO_TO_AGENT"),
					Support.getString("TASKRECIPIENT_CTXT_MHNT_GO_TO_AGENT"),
					KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
			}
		}

		// Enabling depends only on this item's recipient: cancel and initiate apply to an active
		// task, reactivate to an inactive one.
		boolean active = _recipient.isActive();

		_cancelMenu.setEnabled(active);
		_reactivateMenu.setEnabled(!active);
		_initiateMenu.setEnabled(active);

		return _contextMenu;
	}

	public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
		return 0;
	}

	/**
	 * The task name and the agent ID both come from each selected item.
	 */
	private void cancelTaskForRecipients(JFrame mainWindow, Enumeration selectedBOs) {
		// In agent form the agent supplies the admin connection; otherwise it comes from the
		// database info of the DeployedTaskSetBO ancestor.
		AdminConn adminConn;
		if (_isForAgent) {
			adminConn = _agentBO.getAdminConn();
		}
		else {
			DeployedTaskSetBO deployedTaskSetBO = (DeployedTaskSetBO) getAncestor(DeployedTaskSetBO.class);
			adminConn = deployedTaskSetBO.getDatabaseInfo().getAdminConn();
		}

		String taskName = _recipient.getTaskName();
		// The admin calls go through this JDBC connection, so commit and rollback here settle each
		// item's work separately.
		Connection conn = adminConn.getConnection();

		ArrayList selectedBOList = new ArrayList();
		//
		// Convert the enumeration of BOs into a list so the number of
		// items can be examined.
		//
		while (selectedBOs.hasMoreElements()) {
			// Every selected item must be a TaskRecipientBO, or the cast throws
			// ClassCastException.
			selectedBOList.add((TaskRecipientBO) selectedBOs.nextElement());
		}

		//
		// Select the mode if needed.
		// If cancelling for a single agent, skip asking the question and
		// do the cancel immediately.
		// If cancelling for multiple agents, ask whether or not to start
		// a sync immediately as each cancel happens, or to cancel
		// everything without starting the syncs.
		//
		boolean doImmediately;
		// With one selected item the sync starts without a question; with three, the dialog shows
		// the count 3 and defaults to NO_OPTION.
		if (selectedBOList.size() == 1) {
			doImmediately = true;
		}
		else {
			int mode = Support.askSyncNowOrLater(
				mainWindow,
				Support.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_CANCEL_WINT"),
				SybMessageFormat.format(
					Support.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_CANCEL_LABL"),
					new Object[] {
						Integer.toString(selectedBOList.size())
					}),
					JOptionPane.NO_OPTION);
			// Closing the dialog returns before any change and skips the refresh.
			if (mode == JOptionPane.CLOSED_OPTION) {
				return;
			}
			doImmediately = mode == JOptionPane.YES_OPTION;
		}

		boolean cmdSucceeded;
		Iterator iter = selectedBOList.iterator();
		while (iter.hasNext()) {
			TaskRecipientBO bo = (TaskRecipientBO) iter.next();
			// The agent ID and task name come from each selected item, not from this one.
			String agentID = bo._recipient.getAgentID();

			try {
				// Cancel and the optional sync share one try block, so if the sync fails after the
				// cancel succeeds, the cancel is rolled back as well.
				Admin.cancelTaskInstance(adminConn, agentID, bo._recipient.getTaskName());
				if (doImmediately) {
					Admin.initiateAgentSync(adminConn, agentID);
				}
				cmdSucceeded = true;
			}
			catch (AdminException ae) {
				Support.showAdminException(
					SybMessageFormat.format(
						Support.getString("TASKRECIPIENT_ERRM_COULD_NOT_CANCEL_TASK"),
						new Object[] {
							agentID
						}),
						ae);
				cmdSucceeded = false;
			}

			// Commits per item, so items already done stay committed when a later one fails.
			if (cmdSucceeded) {
				try {
					conn.commit();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}
			else {
				try {
					conn.rollback();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}

			// With five items and a failure on the third, the first two stay committed, the third
			// is rolled back and the last two are never tried.
			if (!cmdSucceeded) {
				break;
			}
		}

		// Runs even after a failure so the list shows whatever was committed.
		refreshParent();
	}

	/**
	 * Follows the same flow as cancelTaskForRecipients, but calls Admin.assignTask to assign the
	 * task to each agent again.
	 */
	private void reactivateTaskForRecipients(JFrame mainWindow, Enumeration selectedBOs) {
		AdminConn adminConn;
		if (_isForAgent) {
			adminConn = _agentBO.getAdminConn();
		}
		else {
			DeployedTaskSetBO deployedTaskSetBO = (DeployedTaskSetBO) getAncestor(DeployedTaskSetBO.class);
			adminConn = deployedTaskSetBO.getDatabaseInfo().getAdminConn();
		}

		Connection conn = adminConn.getConnection();

		String taskName = _recipient.getTaskName();

		ArrayList selectedBOList = new ArrayList();
		//
		// Convert the enumeration of BOs into a list so the number of
		// items can be examined.
		//
		while (selectedBOs.hasMoreElements()) {
			selectedBOList.add((TaskRecipientBO) selectedBOs.nextElement());
		}

		//
		// Select the mode if needed.
		//
		boolean doImmediately;
		if (selectedBOList.size() == 1) {
			doImmediately = true;
		}
		else {
			int mode = Support.askSyncNowOrLater(
				mainWindow,
				Support.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_REACTIVATE_WINT"),
				SybMessageFormat.format(
					Support.getString("PERFORM_AGENT_ACTION_IMMEDIATELY_REACTIVATE_LABL"),
					new Object[] {
						Integer.toString(selectedBOList.size())
					}),
					JOptionPane.NO_OPTION);
			if (mode == JOptionPane.CLOSED_OPTION) {
				return;
			}
			doImmediately = mode == JOptionPane.YES_OPTION;
		}

		boolean cmdSucceeded;
		Iterator iter = selectedBOList.iterator();
		while (iter.hasNext()) {
			TaskRecipientBO bo = (TaskRecipientBO) iter.next();
			String agentID = bo._recipient.getAgentID();

			try {
				// Assign and the optional sync are committed or rolled back together, as in the
				// cancel path.
				Admin.assignTask(adminConn, agentID, bo._recipient.getTaskName());
				if (doImmediately) {
					Admin.initiateAgentSync(adminConn, agentID);
				}
				cmdSucceeded = true;
			}
			catch (AdminException ae) {
				Support.showAdminException(
					SybMessageFormat.format(
						Support.getString("TASKRECIPIENT_ERRM_COULD_NOT_REACTIVATE_TASK"),
						new Object[] {
							agentID
						}),
						ae);
				cmdSucceeded = false;
			}

			if (cmdSucceeded) {
				try {
					conn.commit();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}
			else {
				try {
					conn.rollback();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}

			if (!cmdSucceeded) {
				break;
			}
		}

		refreshParent();
	}

	/**
	 * Asks no sync-mode question; a single item runs at once, while several need a yes/no
	 * confirmation, and any answer other than yes returns without changes or refresh.
	 */
	private void initiateTaskForRecipients(JFrame mainWindow, Enumeration selectedBOs) {
		AdminConn adminConn;
		if (_isForAgent) {
			adminConn = _agentBO.getAdminConn();
		}
		else {
			DeployedTaskSetBO deployedTaskSetBO = (DeployedTaskSetBO) getAncestor(DeployedTaskSetBO.class);
			adminConn = deployedTaskSetBO.getDatabaseInfo().getAdminConn();
		}

		Connection conn = adminConn.getConnection();

		String taskName = _recipient.getTaskName();

		ArrayList selectedBOList = new ArrayList();
		//
		// Convert the enumeration of BOs into a list so the number of
		// items can be examined.
		//
		while (selectedBOs.hasMoreElements()) {
			selectedBOList.add((TaskRecipientBO) selectedBOs.nextElement());
		}

		if (selectedBOList.size() > 1) {
			String s = SybMessageFormat.format(
				Support.getString("PERFORM_AGENT_ACTION_INITIATE_QUEST"),
				new Object[] {
					Integer.toString(selectedBOList.size())
				});

			if (Support.showQuestionYesNo(s, 0, 2) != JOptionPane.YES_OPTION) {
				return;
			}
		}

		boolean cmdSucceeded;
		Iterator iter = selectedBOList.iterator();
		while (iter.hasNext()) {
			TaskRecipientBO bo = (TaskRecipientBO) iter.next();
			String agentID = bo._recipient.getAgentID();

			try {
				// Only starts the remote task; unlike cancel and reactivate, no agent sync is
				// requested.
				Admin.initiateRemoteTask(adminConn, agentID, bo._recipient.getTaskName());
				cmdSucceeded = true;
			}
			catch (AdminException ae) {
				Support.showAdminException(
					SybMessageFormat.format(
						Support.getString("TASKRECIPIENT_ERRM_COULD_NOT_INITIATE_TASK"),
						new Object[] {
							agentID
						}),
						ae);
				cmdSucceeded = false;
			}

			if (cmdSucceeded) {
				try {
					conn.commit();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}
			else {
				try {
					conn.rollback();
				}
				catch (SQLException se) {
					Support.showSQLException(mainWindow, se, Support.getString("ERRM_DATABASE_ERROR"));
					cmdSucceeded = false;
				}
			}

			// Stops at the first item whose initiate, commit or rollback fails.
			if (!cmdSucceeded) {
				break;
			}
		}

		refreshParent();
	}

	/**
	 * Only the three recipient actions accept a multi-item selection in one call; the navigation
	 * commands act on a single item.
	 */
	public boolean isOkToBatch(int commandID) {
		return commandID == MLPluginCommandIdConstants.cmdCancelTaskForRecipient
			|| commandID == MLPluginCommandIdConstants.cmdReactivateTaskForRecipient
			|| commandID == MLPluginCommandIdConstants.cmdInitiateTaskForRecipient;
	}

	/**
	 * The state argument is unused; commands not listed here are ignored.
	 */
	public void onCommand(JFrame mainWindow, int commandID,
		Enumeration selectedBOs, int state) {
		switch (commandID) {
		case OPEN:
			// OPEN navigates to the other end of the pairing: the task when shown under an agent,
			// the agent when shown under a deployed task.
			if (_isForAgent) {
				goToTask();
			}
			else {
				goToAgent();
			}
			break;
		case MLPluginCommandIdConstants.cmdGoToAgent:
			goToAgent();
			break;
		case MLPluginCommandIdConstants.cmdGoToTask:
			goToTask();
			break;
		case MLPluginCommandIdConstants.cmdCancelTaskForRecipient:
			cancelTaskForRecipients(mainWindow, selectedBOs);
			break;
		case MLPluginCommandIdConstants.cmdReactivateTaskForRecipient:
			reactivateTaskForRecipients(mainWindow, selectedBOs);
			break;
		case MLPluginCommandIdConstants.cmdInitiateTaskForRecipient:
			initiateTaskForRecipients(mainWindow, selectedBOs);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns this item itself rather than a copy.
	 */
	public SCItem4 getDuplicateItem() {
		return this;
	}

	public String getSCItemType() {
		return Support.getString("TBLC_TASK_RECIPIENT");
	}

	/**
	 * Clears references so the tree can drop them; _isForAgent and _remoteSchemaName are kept, and
	 * any later method that reads _recipient would throw NullPointerException.
	 */
	@Override
	public void releaseResources() {
		_agentBO = null;
		_deployedTaskBO = null;
		_recipient = null;
		_cancelMenu = null;
		_reactivateMenu = null;
		_initiateMenu = null;

		super.releaseResources();
	}

	/**
	 * Usable only in agent form, since it reads _agentBO; it selects the deployed remote task by
	 * name under the agent's database.
	 */
	private void goToTask() {
		ProjectBO projectBO = (ProjectBO) _agentBO.getAncestor(ProjectBO.class);
		projectBO.selectDeployedRemoteTaskInTree(
			((DatabaseBO) _agentBO.getAncestor(DatabaseBO.class)).getDatabase(),
			_recipient.getTaskName());
	}

	/**
	 * Usable only in deployed-task form, since it reads _deployedTaskBO; it finds the matching
	 * database item under the consolidated database set and selects the agent there.
	 */
	private void goToAgent() {
		ProjectBO projectBO = (ProjectBO) _deployedTaskBO.getAncestor(ProjectBO.class);
		ConsolidatedDatabaseSetBO cdbSetBO = projectBO.getConsolidatedDatabaseSetBO();

		Project.DatabaseInfo dbInfo = _deployedTaskBO.getDeployedTaskSetBO().getDatabaseInfo();

		Database db = dbInfo.getDatabase();
		try {
			// Looks up the database item first by the display name built from the database name
			// and user name.
			DatabaseBO dbBO =
				(DatabaseBO) cdbSetBO.getItem(
					DatabaseBO.getDisplayName(dbInfo.getName(), db.getUserName()));
			//
			// If getting that database doesn't work, then try just getting by database name.
			//
			if (dbBO == null) {
				dbBO = (DatabaseBO) cdbSetBO.getItem(dbInfo.getName());
			}
			// If neither lookup finds the database, it returns quietly without telling the user.
			if (dbBO == null) {
				return;
			}

			AgentBO agentBO =
				(AgentBO) dbBO.getAgentSetBO().getItem(_recipient.getAgentID());
			// An agent missing from that database's agent set also ends quietly.
			if (agentBO == null) {
				return;
			}

			agentBO.selectInTree();
		}
		catch (SQLAnyException se) {
			// A lookup failure is shown to the user, and the selection stays unchanged.
			Support.showSQLAnyException(se);
		}
	}
}
