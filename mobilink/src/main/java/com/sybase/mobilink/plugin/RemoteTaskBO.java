/*
 * Represents one remote task of a MobiLink project as a node in the plugin's object tree, under a
 * remote task set. It wraps a Project.TaskInfo and builds one TaskDetailsPanel on first request.
 * Menu, toolbar and task-list commands arrive in onCommand, which sends them to private handlers
 * for deploy, check, properties and export, or passes them to the parent set or the provider. Each
 * handler first saves edits pending in the details panel, if one exists, so it works on the task
 * as edited. Deleting goes through the project: the task is removed from Project, its node is
 * removed, then the project is saved.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.FileSystemObject;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.SybOptionPane;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.Task;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Package-private node created by the remote task set with its task info, and by getDuplicateItem
 * for a copy backed by a temporary file.
 */
class RemoteTaskBO extends SQLAnyBaseContainer {

	/**
	 * Source of the name, description, loaded Task and backing file; set to null by
	 * releaseResources.
	 */
	private Project.TaskInfo _taskInfo;
	/**
	 * Owning set, used to reach the project node for the project link, for selecting the project,
	 * and for removal when the task fails to load.
	 */
	private RemoteTaskSetBO _remoteTaskSetBO;

	/**
	 * The Remote Task Details panel.
	 */
	private TaskDetailsPanel _taskDetailsPanel = null;

	/**
	 * The task name becomes the node name passed to the base container.
	 */
	RemoteTaskBO(RemoteTaskSetBO remoteTaskSetBO, Project.TaskInfo taskInfo) {
		super(taskInfo.getName(), false, remoteTaskSetBO);
		_remoteTaskSetBO = remoteTaskSetBO;
		_taskInfo = taskInfo;
	}

	/**
	 * After this runs, _taskInfo is null, so getDisplayName, the command handlers and save would
	 * dereference null and must not be called on this node again.
	 */
	public void releaseResources() {
		_taskDetailsPanel = null;
		_taskInfo = null;
		super.releaseResources();
	}

	RemoteTaskSetBO getRemoteTaskSetBO() {
		return _remoteTaskSetBO;
	}

	Project.TaskInfo getRemoteTask() {
		return _taskInfo;
	}

	public SCProfile getSCProfile() {
		return Support.getProfile();
	}

	public Icon getImage(boolean b) {
		return MLPluginImageConstants.ICON_REMOTETASK;
	}

	/**
	 * DISP_NAME and column 1 show the task name and column 2 the description. A description that
	 * fails to load shows as an empty string so the list still renders; any other ID throws.
	 */
	public String getDisplayName(int nameID) {
		String name;
		switch (nameID) {
		case DISP_NAME:
		case 1:
			name = _taskInfo.getName();
			break;
		case 2:
			try {
				name = _taskInfo.getDescription();
			} catch (MLException ex) {
				name = "";
			}
			break;
		default:
			throw new IllegalArgumentException("Unhandled column ID "
					+ nameID);
		}
		return name;
	}

	/**
	 * Returns three lists in order: this task's actions (deploy, create), links to other projects
	 * built by the provider, and general links made of a project link labelled with the owning
	 * project's display name plus a help link.
	 */
	public SCTaskList[] getSCTaskLists() {
		DefaultSCTaskList remoteTaskTaskList = new DefaultSCTaskList(
				Support.getString("TSKL_REMOTE_TASK"),
				new SCTaskItem[] {
						new DefaultSCTaskItem(
								MLPluginCommandIdConstants.cmdDeployRemoteTask,
								Support.getString("TASK_DEPLOY_REMOTE_TASK"),
								MLPluginImageConstants.ICON_REMOTETASK, null),
						new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewRemoteTask,
								Support.getString("TASK_CREATE_REMOTE_TASK"),
								MLPluginImageConstants.ICON_NEW_REMOTETASK_TASK,
								null) }, null, true);

		DefaultSCTaskList workWithOtherProjectsLinks = Support
				.getProviderBO().createOtherProjectsTaskList(this);

		DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(
				new DefaultSCTaskItem(
						MLPluginCommandIdConstants.cmdWorkWithProject,
						MessageText.format(
								Support.getString("TASK_WORK_WITH_PROJECT"),
								new Object[] { _remoteTaskSetBO.getProjectBO()
										.getDisplayName() }),
						_remoteTaskSetBO.getProjectBO().getImage(true), null),
				new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnRemoteTasks, Support
						.getString("TASK_HELP_ON_REMOTE_TASKS"),
						MLPluginImageConstants.ICON_HELP, null));

		return new DefaultSCTaskList[] { remoteTaskTaskList,
				workWithOtherProjectsLinks, otherTaskList };
	}

	// Select a command in the details panel
	void selectCommand(int commandId) {
		// Needs getDetailsPanels to have run first, since that is where _taskDetailsPanel is
		// created. The tab is switched before the command is selected so the selection is visible.
		Support.setSelectedDetailsTab(_taskDetailsPanel.getPanelName());
		_taskDetailsPanel.selectCommand(commandId);
	}

	public Object[] getDetailsPanels(JFrame frame) {
		// The panel is created once and reused. If loading the task fails, the error is shown and
		// the panel is built with a null task, so the details pane still appears.
		if (_taskDetailsPanel == null) {
			Task task;
			try {
				task = _taskInfo.getTask();
			} catch (MLException ex) {
				Support.showMLException(ex,
						Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
				task = null;
			}

			_taskDetailsPanel = new TaskDetailsPanel(this, task, true);
		}

		if (_detailsPanels == null) {
			_detailsPanels = new Object[] { _taskDetailsPanel };
		}

		return _detailsPanels;
	}

	/**
	 * Releases the panel before the base close; a later getDetailsPanels call builds a fresh
	 * panel.
	 */
	public void close() {
		if (_taskDetailsPanel != null) {
			_taskDetailsPanel.releaseAllResources();
			_taskDetailsPanel = null;
		}
		super.close();
	}

	// menu handling
	public SCMenu getContextMenu(boolean multiSelect, Enumeration items) {
		// Built once and cached in the inherited field; multiSelect and items are not read, so
		// every selection gets the same menu.
		if (_contextMenu == null) {
			_contextMenu = new SQLAnyMenu();
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdAddTaskCommand,
					MLPluginImageConstants.ICON_REMOTETASK_ADD_CMD, Support
							.getString("TASKCMD_CTXT_MENU_ADD_COMMAND"),
					Support.getString("TASKCMD_CTXT_MHNT_ADD_COMMAND")));
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdCheckRemoteTask,
					Support.ICON_BLANK, Support
							.getString("REMOTETASK_CTXT_MENU_CHECK"), Support
							.getString("REMOTETASK_CTXT_MHNT_CHECK")));
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeployRemoteTask,
					Support.ICON_BLANK, Support
							.getString("REMOTETASK_CTXT_MENE_DEPLOY"), Support
							.getString("REMOTETASK_CTXT_MHNT_DEPLOY")));
			_contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdExportRemoteTask,
					Support.ICON_BLANK, Support
							.getString("REMOTETASK_CTXT_MENU_EXPORT"), Support
							.getString("REMOTETASK_CTXT_MHNT_EXPORT")));
			// Empty items act as separators between task actions, clipboard actions and
			// properties.
			_contextMenu.addItem(new SQLAnyMenuItem());
			_contextMenu.addItem(new SQLAnyMenuItem(CUT,
					Support.ICON_CUT, Support
							.getString("REMOTETASK_CTXT_MENU_CUT"), Support
							.getString("MHNT_CUT")));
			_contextMenu.addItem(new SQLAnyMenuItem(COPY,
					Support.ICON_COPY, Support
							.getString("REMOTETASK_CTXT_MENU_COPY"), Support
							.getString("MHNT_COPY")));
			_contextMenu.addItem(new SQLAnyMenuItem(DELETE,
					Support.ICON_DELETE, Support
							.getString("REMOTETASK_CTXT_MENU_DELETE"), Support
							.getString("MHNT_DELETE")));
			_contextMenu.addItem(new SQLAnyMenuItem());
			_contextMenu.addItem(new SQLAnyMenuItem(
					PROPERTIES, Support.ICON_PROPERTIES,
					Support.getString("REMOTETASK_CTXT_MENU_PROPERTIES"),
					Support.getString("MHNT_PROPERTIES")));
		}
		return _contextMenu;
	}

	public int getEnabledViewerToolBarButtons(Enumeration items) {
		// Starts from a fixed button mask and ORs in the paste bit only when the remote task set
		// accepts the items; with null items the base mask is returned.
		int enabledButtons = 108;

		if (items != null) {
			if (RemoteTaskSetBO.canPasteItems(items))
				enabledButtons |= 0x10;
		}
		return enabledButtons;
	}

	public int queryDropItems(int sourceModel, DataFlavor[] commands,
			Enumeration sources) {
		// Drops are handed to the parent set, so dropping onto a task behaves like dropping onto
		// its set.
		return getParent().queryDropItems(sourceModel, commands, sources);
	}

	/**
	 * Steps in order: save pending edits, refuse a task with no commands, refuse a project with no
	 * consolidated databases, look for agents, warn if none are found, then open the deploy
	 * wizard.
	 */
	private void handleDeploy(JFrame frame) {
		if (_taskDetailsPanel != null) {
			_taskDetailsPanel.save();
		}

		try {
			int count = _taskInfo.getTask().getCommandCount();
			if (count == 0) {
				Support
						.showError(Support
								.getString("REMOTETASK_ERRM_DEPLOY_FAILED_NO_COMMANDS"));
				return;
			}
		} catch (MLException ex) {
			Support
					.showMLException(
							ex,
							Support
									.getString("REMOTETASK_ERRM_DEPLOY_FAILED_LOAD_FAILED"));
		}

		Project project = Support.getProjectBO(this).getProject();
		Project.DatabaseInfo[] dbInfos = project.getDatabases();

		// Check for no databases
		if (dbInfos.length == 0) {
			Support
					.showError(
							frame,
							Support
									.getString("REMOTETASK_ERRM_DEPLOY_FAILED_NO_CONSOLIDATED"));
			return;
		}

		// Stays true unless a connected database reports at least one agent; the loop stops at the
		// first such database. Databases that fail to reconnect, have no admin connection or raise
		// AdminException are skipped. Example: with three databases where the first cannot
		// reconnect and the second lists two agents, the loop breaks at the second and no warning
		// is shown.
		boolean warnNoAgents = true;
		for (int dbIdx = 0; dbIdx < dbInfos.length; dbIdx++) {
			Project.DatabaseInfo dbInfo = dbInfos[dbIdx];

			Database db = dbInfo.getDatabase();
			if (!db.isConnected()) {
				try {
					project.reconnectDatabase(dbInfo);
					// Read again so the isConnected check below sees the state after reconnecting.
					db = dbInfo.getDatabase();
				} catch (MLException ex) {
					continue;
				}
			}
			if (db.isConnected()) {
				try {
					AdminConn adminConn = dbInfo.getAdminConn();
					if (adminConn != null) {
						Vector agents = Admin.getAgents(adminConn);
						if (agents != null && agents.size() != 0) {
							warnNoAgents = false;
							break;
						}
					}
				} catch (AdminException ex) {
					// ignore exception
					continue;
				}
			}
		}

		// The question is keyed by "WarnNoAgentsDefined" in the profile, so the user can stop it
		// being shown; answering no aborts the deploy.
		if (warnNoAgents) {
			boolean continueOperation = DoNotShowAgainDialog
					.showQuestionYesNoDialog(frame, Support
							.getString("REMOTETASK_WARN_NO_AGENTS_DEFINED"),
							Support.getProfile(), "WarnNoAgentsDefined", true);
			if (continueOperation == false) {
				return;
			}
		}

		// now show the deploy wizard
		try {
			DeployTaskWizard.showDialog(frame, this);
		} catch (MLException ex) {
			Support.showMLException(ex,
					Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
		}
	}

	/**
	 * Runs checkForErrors(null) on the task and shows each error's message in a scrolling list. A
	 * null or empty result shows an info message instead. AdminException and MLException are
	 * reported with their own messages.
	 */
	private void handleCheckRemoteTask(JFrame frame) {
		if (_taskDetailsPanel != null) {
			_taskDetailsPanel.save();
		}

		try {
			Vector errors = _taskInfo.getTask().checkForErrors(null);
			if (errors != null && errors.size() > 0) {

				JPanel messagePanel = new JPanel(new GridBagLayout());

				String taskCheckResults[] = new String[errors.size()];
				for (int i = 0; i < errors.size(); i++) {
					taskCheckResults[i] = Support
							.getTaskErrorMessage((Task.ErrorDesc) errors
									.get(i));
				}
				JList errorList = new JList(taskCheckResults);
				JScrollPane listScrollPane = new JScrollPane(errorList);

				SQLAnyLabel listLabel = new SQLAnyLabel(Support
						.getString("CHECKTASK_TASK_HAS_ERRORS_LBCM"));

				listLabel.setLabelFor(errorList);

				Dimension scrollPanePreferredSize = listScrollPane
						.getPreferredSize();

				// Caps the list's preferred width at 400 pixels, while the 400-pixel strut below
				// keeps the panel at least that wide, so long messages scroll instead of widening
				// the dialog.
				if (scrollPanePreferredSize.width > 400) {
					scrollPanePreferredSize.width = 400;
					listScrollPane.setPreferredSize(scrollPanePreferredSize);
				}

				messagePanel.add(listLabel, new GridBagConstraints(0, 0, 1, 1,
						0.0, 0.0, GridBagConstraints.LINE_START,
						GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

				messagePanel.add(listScrollPane, new GridBagConstraints(0, 1,
						1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

				messagePanel.add(Box.createHorizontalStrut(400),
						new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
								GridBagConstraints.LINE_START,
								GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
								0, 0));

				SybOptionPane.showMessageDialog(frame, messagePanel, frame
						.getTitle(), 1);
			} else {
				Support.showInfo(Support
						.getString("CHECKTASK_TASK_HAS_NO_ERRORS_LABL"));
			}
		} catch (AdminException ex) {
			Support.showAdminException(Support
					.getString("CHECKTASK_COULD_NOT_CHECK_TASK"), ex);
		} catch (MLException ex) {
			Support.showMLException(ex,
					Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
		}
	}

	/**
	 * The && means save runs only when the dialog reports a change, and refresh runs only when the
	 * save succeeds.
	 */
	private void handleProperties(JFrame frame) {
		if (_taskDetailsPanel != null) {
			_taskDetailsPanel.save();
		}

		try {
			Task task = _taskInfo.getTask();
			if (RemoteTaskProperties.showDialog(frame, Support.getProjectBO(
					this).getProject(), this, task, true)
					&& save()) {
				refresh();
			}
		} catch (MLException ex) {
			Support.showMLException(ex,
					Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
		}
	}

	/**
	 * Copies the task's backing file byte for byte, in 4096-byte chunks, to a file the user picks.
	 * Browsing starts in the last-used directory, or the user files directory if none is set.
	 */
	private void exportRemoteTask(JFrame frame) {
		byte[] buf = new byte[4096];
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		File origFile = new File(_taskInfo.getFile().getPath());

		String startDirFileName = Support.getProviderBO().getOpenDirectory();
		if (startDirFileName == null) {
			startDirFileName = Platform.getUserFilesDirectory();
		}

		String exportToFileName = Support.browseForNewFile(frame,
				MessageText.format(
						Support.getString("REMOTETASK_WINT_EXPORT"),
						new Object[] { _taskInfo.getName() }), startDirFileName,
				2305843009213693952L, true);

		// if null or empty then user probably cancelled.
		if (exportToFileName == null || exportToFileName.isEmpty()) {
			return;
		}
		// Remembers the chosen path as the start point for the next browse.
		Support.getProviderBO().setOpenDirectory(exportToFileName);
		File exportToFile = new File(exportToFileName);

		try {
			// If the file already exists, createNewFile returns false and FileOutputStream then
			// truncates it, so an existing file is overwritten.
			exportToFile.createNewFile();
			input = new BufferedInputStream(new FileInputStream(origFile));
			output = new BufferedOutputStream(
					new FileOutputStream(exportToFile));
			int readByteCount = 0;
			while ((readByteCount = input.read(buf, 0, buf.length)) != -1) {
				output.write(buf, 0, readByteCount);
			}
		} catch (IOException e) {
			Support
					.showError(MessageText
							.format(
									Support
											.getString("REMOTETASK_ERRM_EXPORT_FAILED"),
									new Object[] { e.getLocalizedMessage() }));

			// on error delete partial file
			if (exportToFile.exists()) {
				exportToFile.delete();
			}
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output close and flush.
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				// ignore
			}
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * For notification 203 the task must load: on failure the error is shown, the task is removed
	 * from the project and the tree, and false is returned without calling the base class. Other
	 * notifications go straight to the base class.
	 */
	public boolean onNotify(JFrame frame, int command,
			Enumeration selectedItems, int options) {
		switch (command) {
		case 203:
			try {
				_taskInfo.getTask();
			} catch (MLException ex) {
				Support.showMLException(ex,
						Support.getString("REMOTETASK_ERRM_LOAD_FAILED"));
				handleTaskLoadFailure();
				return false;
			}
			break;
		}
		return super.onNotify(frame, command, selectedItems, options);
	}

	private void handleTaskLoadFailure() {
		// the task could not be loaded; remove it from the project
		SQLAnyBaseContainer parent = getParent();
		ProjectBO projectBO = _remoteTaskSetBO.getProjectBO();
		Project project = projectBO.getProject();
		project.removeTask(_taskInfo.getName());
		projectBO.save();
		// The parent was captured before this call so that selection can move to it once the node
		// is removed.
		remove();
		parent.select();
	}

	/**
	 * Paste and new-task commands go to the parent set; COPY needs no action here; PROPERTIES and
	 * OPEN both open the properties dialog; anything not listed falls through to the provider's
	 * default handling.
	 */
	public void onCommand(JFrame frame, int command, Enumeration selectedItems,
			int commandId) {
		switch (command) {
		case COPY:
			// nothing to do for copy
			break;
		case CUT:
			cutItems(frame, selectedItems);
			break;
		case PASTE:
		case PASTE_MOVE:
		case PASTE_LINK:
			getParent().onCommand(frame, command, selectedItems, commandId);
			break;
		case DELETE:
			deleteItems(frame, selectedItems);
			break;
		case PROPERTIES:
		case OPEN:
			handleProperties(frame);
			break;
		case MLPluginCommandIdConstants.cmdNewRemoteTask:
			getParent().onCommand(frame, command, selectedItems, commandId);
			break;
		case MLPluginCommandIdConstants.cmdDeployRemoteTask:
			handleDeploy(frame);
			break;
		case MLPluginCommandIdConstants.cmdCheckRemoteTask:
			handleCheckRemoteTask(frame);
			break;
		case MLPluginCommandIdConstants.cmdExportRemoteTask:
			exportRemoteTask(frame);
			break;
		case MLPluginCommandIdConstants.cmdHelpOnRemoteTasks:
			Support.showHelpIndex("HELP_ML_REMOTE_TASK_TASK", frame);
			break;
		case MLPluginCommandIdConstants.cmdWorkWithProject:
			_remoteTaskSetBO.getProjectBO().select();
			break;
		default:
			Support.getProviderBO().defaultOnCommand(this, frame, command,
					selectedItems, commandId);
			break;
		}
	}

	/**
	 * Returns false after showing the error, which lets callers such as handleProperties skip the
	 * refresh.
	 */
	boolean save() {
		boolean result = true;
		try {
			_taskInfo.saveTask();
		} catch (MLException ex) {
			Support.showMLException(ex,
					Support.getString("REMOTETASK_ERRM_SAVE_FAILED"));
			result = false;
		}
		return result;
	}

	/**
	 * Copies the backing file to a temporary file deleted when the JVM exits, then builds a
	 * TaskInfo from the original info and that file, under the same parent. Returns null if the
	 * copy fails with IOException.
	 */
	public SCItem4 getDuplicateItem() {
		RemoteTaskBO newRemoteTaskBO;
		try {
			File tmpFile = FileUtil.createSecureTempFile("scjview", "task");
			tmpFile.deleteOnExit();
			FileSystemObject.copyFile(tmpFile, _taskInfo.getFile());
			Project.TaskInfo taskInfo = new Project.TaskInfo(_taskInfo, tmpFile);
			newRemoteTaskBO = new RemoteTaskBO(
					(RemoteTaskSetBO) getParent(), taskInfo);
		} catch (IOException ex) {
			newRemoteTaskBO = null;
		}
		return newRemoteTaskBO;
	}

	/**
	 * Confirmation is optional and a cancel changes nothing. Items that are not RemoteTaskBO are
	 * skipped, every task is removed from this node's project, and the project is saved once after
	 * the loop, even when no item matched.
	 */
	public void deleteItems(JFrame frame, ArrayList items, boolean confirm) {
		if (confirm) {
			boolean confirmed = DeleteObjectsDialog.showDialog(frame, items);
			if (!confirmed) {
				return;
			}
		}

		ProjectBO projectBO = Support.getProjectBO(this);
		Project project = projectBO.getProject();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			if (item instanceof RemoteTaskBO) {
				RemoteTaskBO remoteTaskBO = (RemoteTaskBO) item;
				project.removeTask(remoteTaskBO.getRemoteTask().getName());
				remoteTaskBO.remove();
			}
		}

		projectBO.save();
	}
}
