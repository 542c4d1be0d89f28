package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.searchfield.SearchField;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.sqlanywhere.util.SQLAnyListCellRenderer;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTableCellRenderer;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UserDataComboBox;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.Command;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.Task;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * This class uses the wizard constructs to help the user deploy a consolidated
 * database remote task to a set of remote databases (by way of their agents).
 * 
 */
class DeployTaskWizard extends SQLAnyBaseWizardDialogController {
	/**
	 * These profile keys hold the last consolidated database name and the last recipient card
	 * name, which are read back when the pages are built.
	 */
	private static final String STR_SAVE_LAST_CONSOLIDTED_DB = "DeployTaskWizard.LastConsolidatedDB"; //$NON-NLS-1$
	private static final String STR_SAVE_LAST_RECIPIENT_TYPE = "DeployTaskWizard.LastRecipientType"; //$NON-NLS-1$

	/**
	 * This shared formatter is used while table cells are painted. For example, it renders a
	 * timestamp as "2020-01-31 14:05:09".
	 */
	private static SimpleDateFormat _timestampFormatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$

	private Project _project;

	private Project.TaskInfo _taskInfo;

	private Task _task;

	private ProjectBO _projectBO;

	private RemoteTaskBO _remoteTaskBO;

	private NamePage _namePage;

	private RecipientsPage _recipientsPage;

	private DeliveryOptionsPage _deliveryOptionsPage;

	private ReportingStatusPage _reportingStatusPage;

	private String _name = null;

	private Project.DatabaseInfo _consolidatedDB = null;

	private Connection _connection = null;

	private boolean _initiateAgentSync = false;

	private ArrayList<String> _recipients = null;

	private Task.StatusHandlingOption _onSuccessReport;

	private Task.StatusHandlingOption _onErrorReport;

	/**
	 * Show the dialog for the wizard.
	 * 
	 * 
	 * @param owner
	 *            The top-level window for the dialog. Must not be null.
	 * @param taskBO
	 *            The remote task page BO for the task we're deploying. Must not
	 *            be null.
	 * @exception MLException
	 *                Thrown if we have a problem extracting information from the
	 *                given Remote Task BO.
	 */
	static void showDialog(Window owner, RemoteTaskBO taskBO) throws MLException {
		SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

		dialogSupport.setDialogController(new DeployTaskWizard(dialogSupport, taskBO));
		dialogSupport.setTitle(Support.getString("DEPLOYTASK_WIZ_WINT")); //$NON-NLS-1$
		dialogSupport.setResizable(true);
		dialogSupport.setStandardButtons(true);
		dialogSupport.setHelpButton(false);
		dialogSupport.setModal(true);

		// Show the dialog.
		dialogSupport.render();
	}

	//
	// We never directly instantiate this class.
	//
	private DeployTaskWizard(SCDialogSupport dialogSupport, RemoteTaskBO taskBO) throws MLException {
		super(dialogSupport, null /* no helpTopic */);

		_projectBO = Support.getProjectBO(taskBO);
		_project = _projectBO.getProject();

		_remoteTaskBO = taskBO;
		_taskInfo = _remoteTaskBO.getRemoteTask();
		_task = _taskInfo.getTask();

		_namePage = new NamePage(dialogSupport);
		_recipientsPage = new RecipientsPage(dialogSupport);
		_deliveryOptionsPage = new DeliveryOptionsPage(dialogSupport);
		_reportingStatusPage = new ReportingStatusPage(dialogSupport);

		// The order of this array sets the page indices. The recipients page relies on index 4
		// being one past the last page.
		_pageControllers = new SCPageController[] { _namePage, _recipientsPage,
				_deliveryOptionsPage, _reportingStatusPage };
	}

	// Called when the wizard exits.
	public void releaseResources() {
		// The pages are released here, and each page's own releaseResources removes its listeners.
		_namePage = null;
		_recipientsPage = null;
		_deliveryOptionsPage = null;
		_reportingStatusPage = null;

		_task = null;
		_taskInfo = null;
		_project = null;
		_projectBO = null;
		_remoteTaskBO = null;

		super.releaseResources();
	}

	/**
	 * A name counts as in use only when Admin.getTask returns without throwing. Any AdminException
	 * is treated as "not in use", and with no consolidated database or admin connection the answer
	 * is always false.
	 */
	private boolean isTaskNameInUse(String name) {
		AdminConn adminConn;
		boolean inUse = false;

		if (_consolidatedDB != null) {
			if ((adminConn = _consolidatedDB.getAdminConn()) != null) {
				try {
					Admin.getTask(adminConn, name);
					inUse = true;
				} catch (AdminException e) {
					// The task probably simply didn't exist. Ignore error.
				}
			}
		}

		return inUse;
	}

	/**
	 * This deploys the named task to all the recipients.
	 * 
	 * 
	 * @return True if the deploy succeeded.
	 */
	public boolean deploy() {
		boolean rollback = false;
		boolean updateProjectBO = true;

		// This is the connection that the commit or rollback in the outer finally block acts on.
		Connection connection = _consolidatedDB.getAdminConn().getConnection();

		try {
			String oldName = _task.getName();

			// Deploy the task to the /now-selected/ consolidated database.
			_task.setName(_name);
			_task.setNormalStatusHandlingOption(_onSuccessReport);
			_task.setErrorStatusHandlingOption(_onErrorReport);

			try {
				// The task is deployed under the wizard's chosen name. Its own name is put back in
				// the finally block that follows, so the project's copy of the task keeps its
				// original name whether or not the deploy succeeds.
				Admin.deployTask(_consolidatedDB.getAdminConn(), _task);
			} catch (AdminException e) {
				Support.showAdminException(getJDialog(),
						Support.getString("REMOTETASK_ERRM_DEPLOY_FAILED"), e); //$NON-NLS-1$
				rollback = true;
				return false;
			} finally {
				// Reset to the old task name.
				_task.setName(oldName);
			}

			// Save the recipe with the new status handling options if the task
			// was deployed.
			_remoteTaskBO.save();

			// Assign to each recipient
			for (String recipient : _recipients) {
				try {
					Admin.assignTask(_consolidatedDB.getAdminConn(), recipient,
							_name);

					// Notify listeners that an agent had a task assigned to it.
					_projectBO.fireTaskAssigned(_consolidatedDB, _task,
							recipient);
				} catch (AdminException e) {
					Support.showAdminException(
							getJDialog(),
							SybMessageFormat.format(Support
									.getString("REMOTETASK_ERRM_ASSIGNMENT_FAILED"), //$NON-NLS-1$
									new Object[] { recipient }), e);
					rollback = true;
					return false;
				}
			}

			// Potentially initiate each recipient.
			if (_initiateAgentSync) {
				for (String recipient : _recipients) {
					try {
						Admin.initiateAgentSync(_consolidatedDB.getAdminConn(),
								recipient);
					} catch (AdminException e) {
						Support.showAdminException(
								getJDialog(),
								SybMessageFormat.format(
										Support.getString("REMOTETASK_ERRM_INITIATION_FAILED"), //$NON-NLS-1$
										new Object[] { recipient }), e);
						rollback = true;
						return false;
					}
				}
			}
		} finally {
			try {
				if (rollback) {
					// This runs on every exit from the try block, including the early returns
					// after a failed deploy, assignment or initiation. The deploy, all assignments
					// and all initiations are therefore committed or rolled back together on the
					// consolidated database's admin connection.
					connection.rollback();
				} else {
					connection.commit();
				}
			} catch (SQLException e) {
				Support.showSQLException(getJDialog(), e,
						Support.getString("ERRM_DATABASE_ERROR")); //$NON-NLS-1$
			}
		}

		// Let the world know.
		_projectBO.fireTaskDeployed(_consolidatedDB, _name);

		// Select the newly-added deployed remote task in the tree
		if (updateProjectBO) {
			_projectBO.selectDeployedRemoteTaskInTree(
					_consolidatedDB.getDatabase(), _name);
		}

		return true;
	}

	//
	// Inner class for our list of consolidated database.
	//
	// Every entry is shown with the consolidated database icon.
	private static class DBListCellRenderer extends SQLAnyListCellRenderer {
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			// Always use a constant icon for this list.
			setIcon(MLPluginImageConstants.ICON_CONSOLIDATEDDB);

			return this;
		}
	}

	//
	// Inner class for our table of objects.
	//
	// The given icon is shown in the first column only.
	private static class ObjectTableCellRenderer extends
			SQLAnyTableCellRenderer {
		private ImageIcon _icon;

		ObjectTableCellRenderer(ImageIcon icon) {
			super();
			_icon = icon;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component result = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);

			if (result instanceof DefaultTableCellRenderer) {
				if (column == 0) {
					((DefaultTableCellRenderer) result).setIcon(_icon);
				} else {
					((DefaultTableCellRenderer) result).setIcon(null);
				}
			}

			return result;
		}
	}

	//
	// Inner class for the Name page.
	//
	private class NamePage extends SQLAnyBaseWizardPageController {
		private SQLAnyTextField _name;

		private SQLAnyList<Project.DatabaseInfo> _consolidatedDBList;

		private NamePage(SCDialogSupport support) {
			super(support, MLPluginImageConstants.ICON_REMOTETASKDEPLOY_WIZ,
					Support.getString("DEPLOYTASK_WIZ_WIZT_NAME"), //$NON-NLS-1$
					Support.getString("DEPLOYTASK_WIZ_WIZD_NAME"), //$NON-NLS-1$
					32);

			int row = 0;
			_name = new SQLAnyTextField(32);

			SQLAnyLabel name = new SQLAnyLabel(Support.getString("DEPLOYTASK_WIZ_NAME_LBCM")); //$NON-NLS-1$
			name.setLabelFor(_name);

			_panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			_panel.add(name, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0);
			_panel.add(_name, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0);

			//
			// Create the list of databases.
			//

			// List the project's databases so the user can pick the
			// consolidated database the task will be deployed to.
			Project.DatabaseInfo[] databases = _project.getDatabases();

			_consolidatedDBList = new SQLAnyList<Project.DatabaseInfo>(databases);
			_consolidatedDBList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			_consolidatedDBList.setCellRenderer(new DBListCellRenderer());

			SQLAnyLabel label = new SQLAnyLabel(Support
					.getString("DEPLOYTASK_WIZ_CONSOLIDATED_LBCM")); //$NON-NLS-1$
			label.setLabelFor(_consolidatedDBList);

			_panel.add(label, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0);
			_panel.add(_consolidatedDBList.getScrollPane(), 1, row++,
					GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(10, 0, 0, 0), 0, 0);

			// The rest of the dialog is just glue.
			_panel.add(Box.createVerticalGlue(), 99,
					99, 1, 1, 1.0, 1.0,
					GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0);

			// Get some extra space around the edge of the panel.
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			//
			// Select the last database we used.
			//
			String lastDBName = Support.getProfile().readString(STR_SAVE_LAST_CONSOLIDTED_DB);

			// Did we have one?
			if (lastDBName != null && lastDBName.isEmpty() == false) {
				// Yes. Find it and select it.
				for (int i = 0; i < databases.length; i++) {
					if (databases[i].getName().equals(lastDBName)) {
						_consolidatedDBList.setSelectedIndex(i);
						_consolidatedDB = databases[i];
						break;
					}
				}
			} else {
				// No. Default to the first one.
				_consolidatedDBList.setSelectedIndex(0);
				_consolidatedDB = databases[0];
			}

			// This check runs against whichever consolidated database was preselected above. When
			// the user picks another database, the name is checked again at the end of
			// onWizardNext.
			_name.setText(generateUniqueTaskName(_task.getName()));
		}

		private String generateUniqueTaskName(String taskName) {
			if (isTaskNameInUse(taskName)) {
				// The task's name is already in use. Generate a new name for
				// the task.
				for (int count = 2; count < Integer.MAX_VALUE; count++) {
					String name = taskName + '_' + Integer.toString(count);

					if (isTaskNameInUse(name) == false) {
						taskName = name;

						break;
					}
				}
			}

			return taskName;
		}

		// Called when the wizard exits.
		public void releaseResources() {
			_name = null;
			_consolidatedDBList = null;

			super.releaseResources();
		}

		//
		// Verify the name and consolidated DB.
		//
		public boolean verify() {
			if (_name.getText().trim().isEmpty()) {
				//
				// There was a problem with the name.
				//
				Support.showError(getJDialog(), Support.getString("REMOTETASK_ERRM_NAME_EMPTY")); //$NON-NLS-1$

				// On an empty name, the field is refilled with the task's own name instead of
				// being left blank.
				_name.setText(_task.getName());
				_name.requestFocusInWindow();

				return false;
			} else {
				// The name is OK. Verify the database is also OK.
				if (_consolidatedDBList.getSelectedValue() == null) {
					//
					// There was a problem with the consolidated database.
					//
					Support.showError(getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_NOT_SPECIFIED")); //$NON-NLS-1$
					_consolidatedDBList.requestFocusInWindow();

					return false;
				}
			}

			// Both the name and the consolidated database were OK.
			return true;
		}

		/**
		 * The name is trimmed here exactly as in onWizardNext, so the name that was checked for
		 * uniqueness is the one that gets deployed.
		 */
		public boolean deploy() {
			String taskName = _name.getText().trim();

			DeployTaskWizard.this._name = taskName;
			
			return true;
		}

		//
		// Prior to advancing to the next page, connect to the selected
		// consolidated database and check the task against it.
		// 
		public int onWizardNext() {
			int nextPage = -1;
			Project.DatabaseInfo dbInfo = _consolidatedDBList
					.getSelectedValue();
			Database db;

			// Let's make sure we have a valid consolidated database. This
			// should never happen because we ensure that one is selected in the
			// verify method.
			if (dbInfo == null) {
				Support.showError(getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_NOT_SPECIFIED")); //$NON-NLS-1$

				return nextPage;
			}

			// Make sure the database has a connection before proceeding. We
			// need a valid connection to even do the refresh of agents.
			db = dbInfo.getDatabase();

			// A missing database object is handled the same way as a disconnected one. In both
			// cases the database is reconnected and then fetched again, because reconnecting may
			// replace the Database object.
			if (db == null || db.isConnected() == false) {
				try {
					_project.reconnectDatabase(dbInfo);

					// Get the new database connection.
					db = dbInfo.getDatabase();
				} catch (MLException e) {
					Support.showMLException(getJDialog(), e, Support
							.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED")); //$NON-NLS-1$

					return nextPage;
				}
			}

			// Save the connection to the consolidated database.
			_connection = db.getConnection();
			
			// Finally save the new consolidated database.
			_consolidatedDB = dbInfo;

			// The recipients page must reload its agents from this database.
			_recipientsPage.setRefresh();

			//
			// If this is a remote task and the remote database is properly
			// specified, install the remote database information in the
			// consolidated database.
			//
			String remoteDBClassName = _task.getRemoteDBClassName();

			// Both this step and the schema-name step below run before the error check. They can
			// succeed and then be followed by a refusal to advance, for example if the name check
			// fails.
			if (remoteDBClassName != null && remoteDBClassName.isEmpty() == false) {
				Project.RemoteDatabaseInfo remoteDBInfo = _project.getRemoteDatabaseInfo(remoteDBClassName);
				
				try {
					remoteDBInfo.install(_consolidatedDB, _project.getRemoteDatabaseType());
				} catch (MLException e) {
					//
					// There was a problem with the remote database.
					//
					Support.showMLException(getJDialog(), e, Support.getString("REMOTETASK_ERRM_DEPLOY_FAILED_CANT_ADD_REMOTE_SCHEMA_NAME")); //$NON-NLS-1$
					
					return nextPage;
				}
			}

			//
			// If the task being deployed modifies the remote database, add the
			// remote database to the consolidated database.
			//
			if (_task.getCommandCount() > 0) {
				// Only the last command is examined. A schema-name change earlier in the command
				// list does not install anything here.
				Command lastCommand = _task.getCommand(_task.getCommandCount() - 1);

				// If the task's last command is to modify the remote schema
				// name, add the remote schema name to the consolidated schema
				// name.
				if (lastCommand.getType() == Command.CommandType.SCHEMA_NAME) {
					String newSchemaName = ((SchemaNameCommand)lastCommand).getNewSchemaName();

					if (newSchemaName != null && newSchemaName.isEmpty() == false) {
						Project.RemoteDatabaseInfo remoteDBInfo = _project.getRemoteDatabaseInfo(newSchemaName);
						
						try {
							remoteDBInfo.install(_consolidatedDB, _project.getRemoteDatabaseType());
						} catch (MLException e) {
							//
							// There was a problem with the remote database.
							//
							Support.showMLException(getJDialog(), e, Support.getString("REMOTETASK_ERRM_DEPLOY_FAILED_CANT_ADD_REMOTE_SCHEMA_NAME")); //$NON-NLS-1$
							
							return nextPage;
						}
					}
				}
			}

			// Check the task for errors against the consolidated database.
			AdminConn adminConn = _consolidatedDB.getAdminConn();

			try {
				// If the check itself throws, the error is ignored and the page goes on to the
				// name test. Only the errors that are actually returned block the move to the next
				// page.
				Vector<Task.ErrorDesc> errors = _task.checkForErrors(adminConn);

				// If we have errors, notify the user.
				if (errors.size() > 0) {
					// Create a panel for the dialog.
					JPanel panel = new JPanel(new GridBagLayout());

					// The list needs to be a list of strings.
					String[] strings = new String[errors.size()];

					for (int i = 0; i < errors.size(); i++) {
						strings[i] = Support.getTaskErrorMessage(errors
								.get(i));
					}

					// Now create a list with the errors
					JList errorList = new JList<String>(strings);

					JScrollPane scroller = new JScrollPane(errorList);

					// All the GridBagConstraints that we need.
					GridBagConstraints listLabel = new GridBagConstraints(0,
							0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
							GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0,
							0);
					GridBagConstraints list = new GridBagConstraints(0, 1, 1,
							1, 1.0, 1.0, GridBagConstraints.LINE_START,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
							0);
					GridBagConstraints questionLabel = new GridBagConstraints(
							0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
							GridBagConstraints.BOTH, new Insets(10, 0, 0, 0),
							0, 0);

					panel.add(new SQLAnyLabel(Support
							.getString("DEPLOYTASK_WIZ_LABC_DEPLOY_PROBLEMS")), //$NON-NLS-1$
							listLabel);
					panel.add(scroller, list);
					panel.add(new SQLAnyLabel(Support
							.getString("DEPLOYTASK_WIZ_QUES_FIX_DEPLOY_PROBLEMS")), //$NON-NLS-1$
							questionLabel);

					// Answering No still keeps the user on this page. Answering Yes also keeps the
					// user here, but first schedules closing the wizard and jumping to the failing
					// command.
					if (SybOptionPane.showConfirmDialog(getJDialog(), panel,
							getJDialog().getTitle(), JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
						//
						// Let the user go fix the problem, but only after the
						// current event has been handled.
						//
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Close the wizard.
								_dialogSupport.closeDialog(false);

								// Select the project level remote task node.
								_remoteTaskBO.select((byte) 1);

								// Get the first command that had a problem
								// and select it.
								Iterator<Task.ErrorDesc> iter = errors.iterator();

								while (iter.hasNext()) {
									Task.ErrorDesc desc = iter.next();
									int command = desc.getCommandNumber();

									// A command number of -1 marks an error that is not tied to a
									// command. The first error that does name a command is the one
									// selected.
									if (command != -1) {
										_remoteTaskBO
												.selectCommand(command);
										break;
									}
								}
							}
						});
					}

					return nextPage;
				}
			} catch (AdminException e) {
				// Ignore this error on purpose.
			}

			// Last, make sure the task's name is not already in use in the
			// consolidated database. This must always be the last thing we
			// test.
			String taskName = _name.getText().trim();

			// This test uses the database that was just reconnected and saved above. That is why
			// it has to come after every step that changes _consolidatedDB.
			if (isTaskNameInUse(taskName)) {
				Support.showError(getJDialog(), Support
						.getString("REMOTETASK_ERRM_NAME_EXISTS_IN_CONSOLIDATED_DB")); //$NON-NLS-1$

				_name.requestFocusInWindow();

				return nextPage;
			}

			// All checks passed.
			return super.onWizardNext();
		}
	}

	//
	// Inner class for the recipients page.
	//
	// Because this page is rather convoluted, we do this as a combo box that
	// controls the card active in the center of the page.
	//
	private class RecipientsPage extends SQLAnyBaseWizardPageController
			implements ActionListener {
		private static final String REMOTE_SCHEMA_NAME_CARD = "REMOTE_SCHEMA_NAME_CARD"; //$NON-NLS-1$

		private static final String GROUP_CARD = "GROUP_CARD"; //$NON-NLS-1$

		private static final String AGENT_ID_CARD = "AGENT_ID_CARD"; //$NON-NLS-1$

		private static final String NONE_CARD = "NONE_CARD"; //$NON-NLS-1$

		private UserDataComboBox _action;

		private SybCardLayoutPanel _cardPanel;
		
		private SQLAnyGridBagPanel _remoteDatabaseClassCard = new SQLAnyGridBagPanel();

		private SQLAnyGridBagPanel _groupCard;
		
		private RecipientCard _agentIDCard;
		
		private SQLAnyGridBagPanel _noneCard = new SQLAnyGridBagPanel();

		//
		// "Panel" that lets user select one or more groups.
		//
		private JTable _groupList;

		private RecipientsPage(SCDialogSupport support) {
			super(support, MLPluginImageConstants.ICON_REMOTETASKDEPLOY_WIZ,
					Support.getString("DEPLOYTASK_WIZ_WIZT_RECIPIENTS"), //$NON-NLS-1$
					Support.getString("DEPLOYTASK_WIZ_WIZD_RECIPIENTS"), //$NON-NLS-1$
					32);

			ImageIcon icon = new ImageIcon(ImageLoader.getImage(getClass(),
					"inform", ImageLoader.TYPE_PUSH_BUTTON)); //$NON-NLS-1$
			String noOneMessage = Support
					.getString("DEPLOYTASK_WIZ_LABL_NO_ONE"); //$NON-NLS-1$

			//
			// Create the "none" card for the center of the action.
			//
			_noneCard.add(new SQLAnyLabel(icon), 0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
					new Insets(5, 0, 0, 5));
			_noneCard.add(new SQLAnyMultiLineLabel(noOneMessage), 1, 0, 1, 1,
					1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.BOTH, new Insets(5, 0, 0, 0));

			//
			// Create a panel that lets the user select the groups to
			// administer.
			//
			_groupCard = new SQLAnyGridBagPanel();

			SQLAnyLabel groupLabel = new SQLAnyLabel(Support
					.getString("DEPLOYTASK_WIZ_LABM_CHOOSE_GROUPS")); //$NON-NLS-1$
			_groupList = new JTable(new GroupTableModel());
			_groupList.setShowGrid(false);
			_groupList.setDefaultRenderer(Object.class,
					new ObjectTableCellRenderer(
							MLPluginImageConstants.ICON_GROUP));

			JScrollPane scroller = new JScrollPane(_groupList);

			Support.limitJTableHeight(scroller, _groupList);

			groupLabel.setLabelFor(_groupList);

			_groupCard.add(groupLabel, 0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 5, 0));
			_groupCard.add(scroller, 0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0));

			//
			// Create a panel that lets the user select the agents to
			// administer.
			//
			_agentIDCard = new RecipientCard();
			_cardPanel = new SybCardLayoutPanel();

			// Setup the card panel with the panels to display.
			_cardPanel.addCard(_remoteDatabaseClassCard, REMOTE_SCHEMA_NAME_CARD);
			_cardPanel.addCard(_groupCard, GROUP_CARD);
			_cardPanel.addCard(_agentIDCard, AGENT_ID_CARD);
			_cardPanel.addCard(_noneCard, NONE_CARD);

			// Create the panel that has the combo box to control it all.
			String remoteSchema = _task.getRemoteDBClassName();

			// With a remote schema name, the schema-name entry comes first and becomes the default
			// selection. Without one, that entry and its card choice are left out of the combo.
			if (remoteSchema != null && remoteSchema.isEmpty() == false) {
				_action = new UserDataComboBox(new String[] {
						MessageText.format(Support.getString("DEPLOYTASK_WIZ_CMBO_ALL_INSTANCES_OF_REMOTE_SCHEMA_NAME"), new Object[] { remoteSchema }),
						Support.getString("DEPLOYTASK_WIZ_CMBO_MOBILINK_AGENTS"), Support.getString("DEPLOYTASK_WIZ_CMBO_GROUP_MEMBERS"), //$NON-NLS-1$
						Support.getString("DEPLOYTASK_WIZ_CMBO_NO_ONE") }, //$NON-NLS-1$
						new Object[] { REMOTE_SCHEMA_NAME_CARD, AGENT_ID_CARD,
								GROUP_CARD, NONE_CARD });
			} else {
				_action = new UserDataComboBox(new String[] {
						Support.getString("DEPLOYTASK_WIZ_CMBO_MOBILINK_AGENTS"), Support.getString("DEPLOYTASK_WIZ_CMBO_GROUP_MEMBERS"), //$NON-NLS-1$
						Support.getString("DEPLOYTASK_WIZ_CMBO_NO_ONE") }, //$NON-NLS-1$
						new Object[] { AGENT_ID_CARD, GROUP_CARD, NONE_CARD });
			}

			_action.addActionListener(this);

			SQLAnyLabel action = new SQLAnyLabel(
					Support.getString("DEPLOYTASK_WIZ_LBCM_RECIPIENTS")); //$NON-NLS-1$
			action.setLabelFor(_action);

			_panel.add(action, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
			_panel.add(_action, 1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(5, 0, 5, 5));
			_panel.add(_cardPanel, 0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0));

			// Get some extra space around the edge of the panel.
			_panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			//
			// Select the last recipient type we used.
			//
			String lastType = Support.getProfile().readString(STR_SAVE_LAST_RECIPIENT_TYPE);

			// Did we have one?
			if (lastType != null && lastType.isEmpty() == false) {
				// Yes, select that one.
				_action.setSelectedByUserData(lastType);
			} else {
				// No. Default to the first item in the list.
				_action.setSelectedIndex(0);
			}
		}

		// Called when the wizard exits.
		public void releaseResources() {
			if (_action != null) {
				_action.removeActionListener(this);

				_action = null;
			}

			_cardPanel = null;
			_remoteDatabaseClassCard = null;
			_groupCard = null;
			
			if (_agentIDCard != null) {
				_agentIDCard.releaseResources();
				_agentIDCard = null;
			}
			
			_noneCard = null;
			_groupList = null;

			super.releaseResources();
		}

		//
		// Reload the agent list from the consolidated database.
		//
		@Override
		public void refresh() {
			_agentIDCard.refresh();
		}

		//
		// Verify that the recipient type is OK.
		//
		public boolean verify() {
			// Verify that we have at least one selected. The exception is the
			// "NONE" selection, which is fine.
			String type = _cardPanel.getSelectedCard();
			boolean ok = true;

			// A schema-name selection and the "no one" selection always pass verification. An
			// empty recipient list is possible for either of them.
			if (type.equals(GROUP_CARD)) {
				ok = _groupList.getSelectedRowCount() > 0;

				if (ok == false) {
					Support.showError(getJDialog(), Support
							.getString("DEPLOYEDTASK_ERRM_NO_GROUP_SELECTED")); //$NON-NLS-1$

					return ok;
				}
			} else if (type.equals(AGENT_ID_CARD)) {
				ok = _agentIDCard.getSelectedRowCount() > 0;

				if (ok == false) {
					Support.showError(getJDialog(), Support
							.getString("DEPLOYEDTASK_ERRM_NO_AGENT_SELECTED")); //$NON-NLS-1$

					return ok;
				}
			}

			return ok;
		}

		public boolean deploy() {
			boolean ok = true;

			// Record which recipients are supposed to get the task. The list
			// returned may be empty because the user explicitly selected "No
			// One" or the group list was blank.
			ArrayList<String> list = new ArrayList<String>();

			try {
				String type = _cardPanel.getSelectedCard();

				// For the schema-name card, recipients are looked up at this moment from the
				// consolidated database. They are not taken from anything the user selected on the
				// page.
				if (type.equals(REMOTE_SCHEMA_NAME_CARD)) {
					String remoteSchemaName = _task.getRemoteDBClassName();

					Iterator<AgentInfo> iter = Admin.getAgentsWithSchema(_consolidatedDB.getAdminConn(), remoteSchemaName).iterator();

					while (iter.hasNext()) {
						AgentInfo info = iter.next();

						list.add(info.getID());
					}
				} else if (type.equals(GROUP_CARD)) {
					//
					// This is the tricky one. We need to go through each group
					// selected and get all the members of that group and add
					// them to the list. Let's do it!
					//
					GroupTableModel model = (GroupTableModel) _groupList.getModel();
					// This array is read from the model that was built when the page was
					// constructed. Groups added to the project later are not included.
					Project.GroupInfo[] infos = model.getData();
					int[] selected = _groupList.getSelectedRows();

					for (int i = 0; i < selected.length; i++) {
						// The group table has no row sorter, so its selected view rows are used
						// directly as indices into the model's array.
						addGroupToRecipients(list, infos[selected[i]]);
					}
				} else if (type.equals(AGENT_ID_CARD)) {
					// This one is much easier!
					Object[] agentIDs = _agentIDCard.getSelectedItems();

					for (int i = 0; i < agentIDs.length; i++) {
						list.add(((AgentInfo) agentIDs[i]).getID());
					}
				} else if (type.equals(NONE_CARD)) {
					// Don't do anything. We don't select anything, as the user
					// asked us NOT to do anything!
				}

				// Save the recipients.
				_recipients = list;
			} catch (AdminException e) {
				// Tell the user and refuse to proceed.
				Support.showAdminException(getJDialog(), Support
						.getString("REMOTETASK_ERRM_BUILD_RECIPIENTS_FAILED"), //$NON-NLS-1$
						e);

				ok = false;
			}

			return ok;
		}

		//
		// This adds the name of all the members of the given group to the list
		// passed in. HOWEVER, we reject any group members that aren't known to
		// the consolidated Database; we leave them out of the recipient list
		// and tell the user about the reject.
		//
		// Note: Do not call this method unless the connection to the
		// consolidated DB has been verified.
		//
		private void addGroupToRecipients(ArrayList<String> recipients,
				Project.GroupInfo group) throws AdminException {
			Vector<String> rejectedGroups = null;
			AdminConn adminConn = _consolidatedDB.getAdminConn();
			ArrayList<Project.GroupMember> members = group.getMembers();
			// Agents are fetched once for each selected group. Each member's name is compared by
			// exact string equality against the agent IDs.
			Vector<AgentInfo> agents = Admin.getAgents(adminConn);

			// Ensure that all the remote database entries are valid. Any bogus
			// entries are put into the rejected group list, to be explained to
			// the user after we've gone through the entire list of possibles.
			for (Project.GroupMember member : members) {
				// We always assume that the user names we've got are, in fact,
				// agent IDs.
				boolean found = false;
				String name = member.getName();

				for (AgentInfo a : agents) {
					if (a.getID().equals(name)) {
						// A member is added once for each group it belongs to. If it belongs to
						// two selected groups, its ID appears twice in the recipient list.
						recipients.add(name);

						found = true;

						break;
					}
				}

				// Did we find that agent?
				if (found == false) {
					//
					// No. Add it to the rejected list. When we're done, we'll
					// whine about it to the user.
					//
					if (rejectedGroups == null) {
						rejectedGroups = new Vector<String>();
					}

					rejectedGroups.add(name);
				}
			}

			// Were there rejected groups?
			if (rejectedGroups != null) {
				// Create a panel for the dialog.
				JPanel panel = new JPanel(new GridBagLayout());

				JList rejectList = new JList<String>(rejectedGroups);

				JScrollPane scroller = new JScrollPane(rejectList);

				// All the GridBagConstraints that we need.
				GridBagConstraints listLabel = new GridBagConstraints(0, 0, 1,
						1, 0.0, 0.0, GridBagConstraints.LINE_START,
						GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0);
				GridBagConstraints list = new GridBagConstraints(0, 1, 1, 1,
						1.0, 1.0, GridBagConstraints.LINE_START,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

				panel.add(new SQLAnyLabel(Support
						.getString("DEPLOYTASK_WIZ_LABC_GROUPS_DO_NOT_EXIST")), //$NON-NLS-1$
						listLabel);
				panel.add(scroller, list);

				// Rejected members are only reported. The method still returns normally, and the
				// valid members stay in the recipient list.
				SybOptionPane.showMessageDialog(getJDialog(), panel,
						getJDialog().getTitle(),
						JOptionPane.WARNING_MESSAGE);
			}
		}

		//
		// When the user changes the action, show the matching card.
		//
		public void actionPerformed(ActionEvent event) {
			// The user data of the combo entry is the card name. That is how the combo selection
			// and the visible card stay in step.
			if (event.getSource() == _action) {
				// The selected value corresponds to the name of the card
				// layouts that we have.
				String userData = (String) _action.getSelectedUserData();

				// Switch to the selected card (which is based on the user data
				// in the combo box.
				_cardPanel.setSelectedCard(userData);
			}
		}

		//
		// We override the default implementation as we skip the remaining
		// pages when no one is to receive the task.
		//
		public int onWizardNext() {
			// The base class's answer is kept, and its -1 still blocks the move. The page skip is
			// applied only when the base class allows advancing.
			int nextPage = super.onWizardNext();

			if (nextPage != -1) {
				String value = (String) _action.getSelectedUserData();

				if (value.equals(NONE_CARD)) {
					// Yup! Nobody receives the task, so skip the remaining
					// pages in the wizard.
					nextPage = 4;
				}
			}

			return nextPage;
		}
	}

	//
	// Table model that exposes the groups in a List table.
	//
	class GroupTableModel extends AbstractTableModel {
		private Project.GroupInfo[] _groups;

		GroupTableModel() {
			_groups = _project.getGroups();
		}

		Project.GroupInfo[] getData() {
			return _groups;
		}

		public int getRowCount() {
			return _groups.length;
		}

		/**
		 * Every column is declared as String, including the description column.
		 */
		public Class<String> getColumnClass(int column) {
			return String.class;
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			String name;

			if (column == 0) {
				name = Support.getString("TBLH_NAME"); //$NON-NLS-1$
			} else {
				name = Support.getString("TBLH_DESCRIPTION"); //$NON-NLS-1$
			}

			return name;
		}

		public Object getValueAt(int row, int column) {
			String name;

			if (column == 0) {
				name = _groups[row].getName();
			} else {
				name = _groups[row].getDescription();
			}

			return name;
		}
	}

	//
	// A simple little inner class to avoid recoding this over and over again.
	//
	class RecipientCard extends SQLAnyGridBagPanel implements ActionListener {
		private SearchField _searchField;
		
		//
		// "Panel" that lets user select one or more agents.
		//
		private JTable _table;

		//
		// The select all and select none buttons.
		//
		private SybButton _selectAll;
		private SybButton _selectNone;

		RecipientCard() {
			super();

			int row = 0;
			
			_searchField = new SearchField();
			_searchField.setMinimumSize(_searchField.getPreferredSize());
			_searchField.addActionListener(this);

			_table = new JTable();
			_table.setShowGrid(false);
			_table.setDefaultRenderer(Object.class,
					new ObjectTableCellRenderer(
							MLPluginImageConstants.ICON_AGENT));
			_table.setAutoCreateRowSorter(true);

			JScrollPane scroller = new JScrollPane(_table);

			Support.limitJTableHeight(scroller, _table);

			SQLAnyLabel agentLabel = new SQLAnyLabel(Support
					.getString("DEPLOYTASK_WIZ_LABM_CHOOSE_AGENTS")); //$NON-NLS-1$
			agentLabel.setLabelFor(_table);

			_selectAll = new SybButton(Support
					.getString("DEPLOYTASK_WIZ_BTTN_SELECT_ALL")); //$NON-NLS-1$
			_selectNone = new SybButton(Support
					.getString("DEPLOYTASK_WIZ_BTTN_CLEAR_ALL")); //$NON-NLS-1$

			DialogUtils.makeComponentsSameWidth(new JComponent[] { _selectAll,
					_selectNone });

			_selectAll.addActionListener(this);
			_selectNone.addActionListener(this);

			add(agentLabel, 0, row, 2, 1, 0.0, 0.0, GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 2, 0));
			add(_searchField, 1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END, GridBagConstraints.NONE, new Insets(0, 5, 2, 0));
			add(scroller, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
					new Insets(0, 0, 10, 0));
			add(_selectAll, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			add(_selectNone, 1, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0));
		}

		void releaseResources() {
			if (_searchField != null) {
				_searchField.removeActionListener(this);
				
				_searchField = null;
			}
			
			_table = null;

			if (_selectAll != null) {
				_selectAll.removeActionListener(this);

				_selectAll = null;
			}

			if (_selectNone != null) {
				_selectNone.removeActionListener(this);

				_selectNone = null;
			}
		}

		Object[] getSelectedItems() {
			int[] selected = _table.getSelectedRows();
			Object[] items = new Object[selected.length];
			AgentTableModel model = (AgentTableModel) _table.getModel();
			Vector<AgentInfo> agents = model.getData();

			for (int i = 0; i < selected.length; i++) {
				// The table may be sorted or filtered, so map the view row to
				// the model row.
				items[i] = agents.get(_table.convertRowIndexToModel(selected[i]));
			}

			return items;
		}

		void refresh() {
			try {
				AgentTableModel model = new AgentTableModel();

				// With auto-created row sorters, setting a new model installs a fresh sorter. That
				// drops any current search filter and sort order, and the selection is cleared as
				// well.
				_table.setModel(model);
			} catch (AdminException e) {
				// Ignore this error on purpose and keep the current model.
			}
		}

		int getSelectedRowCount() {
			return _table.getSelectedRowCount();
		}

		public void actionPerformed(ActionEvent event) {
			Object source = event.getSource();

			if (source == _selectAll) {
				_table.selectAll();
			} else if (source == _selectNone) {
				_table.clearSelection();
			} else if (source == _searchField) {
				handleSearch();
			}
		}

		private void handleSearch() {
			// A null filter shows every row again.
			if (_searchField.isEmpty()) {
				TableRowSorter<?> sorter = (TableRowSorter<?>)_table.getRowSorter();
				
				sorter.setRowFilter(null);
			} else {
				String string = _searchField.getText();
				
				try {
					TableRowSorter<?> sorter = (TableRowSorter<?>)_table.getRowSorter();
					
					// The search text is passed through Pattern.quote, so it matches literally:
					// "a.b" finds only agents whose ID contains "a.b", not "axb". The "(?i)"
					// prefix makes the match case-insensitive, and the trailing 0 limits the
					// filter to the first column, the agent ID.
					sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(string), 0)); //$NON-NLS-1$
				}
				catch (PatternSyntaxException e) {
					// Ignore an invalid pattern and leave the filter as it was.
				}
			}
		}
	}

	//
	// Table model that exposes the agent IDs in a table.
	//
	class AgentTableModel extends AbstractTableModel {
		private String[] _columnNames = new String[] {
				Support.getString("TBLH_NAME"), //$NON-NLS-1$
				Support.getString("TBLH_LAST_SEEN") }; //$NON-NLS-1$

		private Vector<AgentInfo> _data;

		AgentTableModel() throws AdminException {
			// The agents are copied into this model's own Vector. The row indices used by
			// getSelectedItems refer to this copy.
			_data = new Vector<AgentInfo>(Admin.getAgents(_consolidatedDB.getAdminConn()));
		}

		Vector<AgentInfo> getData() {
			return _data;
		}

		public int getColumnCount() {
			return _columnNames.length;
		}

		public Class<String> getColumnClass(int column) {
			return String.class;
		}

		public String getColumnName(int column) {
			return _columnNames[column];
		}

		public int getRowCount() {
			return _data.size();
		}

		public Object getValueAt(int row, int column) {
			AgentInfo info = _data.get(row);
			String value;

			if (column == 0) {
				value = info.getID();
			} else {
				Timestamp uploadTimestamp = info.getLastUploadTime();
				Timestamp downloadTimestamp = info.getLastDownloadTime();
				Timestamp lastTime;

				// If both items are NULL, the agent has never been seen.
				// Just say so.
				if (uploadTimestamp == null && downloadTimestamp == null) {
					// An agent with neither an upload time nor a download time is shown with the
					// "never" text instead of a date.
					return Support.getString("MISC_NEVER_PARENTHESIZED"); //$NON-NLS-1$
				} else if (uploadTimestamp == null && downloadTimestamp != null) {
					lastTime = downloadTimestamp;
				} else if (uploadTimestamp != null && downloadTimestamp == null) {
					lastTime = uploadTimestamp;
				} else {
					// The later of the two times is shown. When they are equal, the upload time is
					// used; either way the same instant is formatted.
					if (uploadTimestamp.compareTo(downloadTimestamp) < 0) {
						lastTime = downloadTimestamp;
					} else {
						lastTime = uploadTimestamp;
					}
				}

				value = _timestampFormatter.format(lastTime);
			}

			return value;
		}
	}

	//
	// Inner class for the delivery options page.
	//
	private class DeliveryOptionsPage extends SQLAnyBaseWizardPageController {
		private SQLAnyRadioButton _deliverASAP;

		private SQLAnyRadioButton _deliverLazily;

		private DeliveryOptionsPage(SCDialogSupport support) {
			super(support, MLPluginImageConstants.ICON_REMOTETASKDEPLOY_WIZ,
					Support.getString("DEPLOYTASK_WIZ_WIZT_DELIVERY_OPTIONS"), //$NON-NLS-1$
					Support.getString("DEPLOYTASK_WIZ_WIZD_DELIVERY_OPTIONS"), //$NON-NLS-1$
					16777312);

			int row = 0;

			_deliverLazily = new SQLAnyRadioButton(Support
					.getString("DEPLOYTASK_WIZ_RADB_NEXT_SYNCH")); //$NON-NLS-1$
			_deliverASAP = new SQLAnyRadioButton(Support
					.getString("DEPLOYTASK_WIZ_RADB_ASAP")); //$NON-NLS-1$

			SQLAnyButtonGroup.createButtonGroup(new AbstractButton[] { _deliverASAP,
					_deliverLazily }, 1);

			_panel.add(_deliverLazily, 0, row++, 0, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0));
			_panel.add(_deliverASAP, 0, row++, 0, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0));

			// The rest of the dialog is just glue.
			_panel.add(Box.createVerticalGlue(), 99,
					99, 1, 1, 1.0, 1.0,
					GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0);

			// Get some extra space around the edge of the panel.
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		// Called when the wizard exits.
		public void releaseResources() {
			_deliverASAP = null;
			_deliverLazily = null;

			super.releaseResources();
		}

		//
		// This stores whether or not we should initiate synchronization.
		//
		public boolean deploy() {
			// If the lazy button is chosen, or neither button is selected, this stores false and
			// the agents are not initiated.
			_initiateAgentSync = _deliverASAP.isSelected();

			return true;
		}

		//
		// We override the default implementation to choose the proceed
		// buttons based on the task's last command.
		//
		public void enableComponents() {
			super.enableComponents();

			// An exclusive task whose last command changes the schema name
			// gets the reduced button mask.
			boolean finish = false;

			if (_task.isExclusive()) {
				// Only the last command decides which proceed buttons are shown. This assumes an
				// exclusive task has at least one command.
				Command command = _task.getCommand(_task.getCommandCount() - 1);

				if (command.getType() == Command.CommandType.SCHEMA_NAME) {
					finish = true;
				}
			}

			if (finish) {
				setProceedButtonMask(16777280);
			} else {
				setProceedButtonMask(16777312);
			}

			setProceedButtonsEnabled(true);
		}
	}

	//
	// Inner class for the reporting status page.
	//
	private class ReportingStatusPage extends SQLAnyBaseWizardPageController {
		private SQLAnyRadioButton _onSuccessImmediately;
		private SQLAnyRadioButton _onSuccessLater;
		private SQLAnyRadioButton _onSuccessOnlyStatus;

		private SQLAnyRadioButton _onErrorImmediately;
		private SQLAnyRadioButton _onErrorLater;
		private SQLAnyRadioButton _onErrorOnlyStatus;

		private ReportingStatusPage(SCDialogSupport support) {
			super(support, MLPluginImageConstants.ICON_REMOTETASK_WIZ,
					Support.getString("REMOTETASK_WIZ_WIZT_STATUS"), //$NON-NLS-1$
					Support.getString("REMOTETASK_WIZ_WIZD_STATUS"), //$NON-NLS-1$
					16777280);

			int row = 0;
			SQLAnyLabel successLabel = new SQLAnyLabel(Support
					.getString("REMOTETASK_WIZ_LBCM_IF_TASK_SUCCEEDS")); //$NON-NLS-1$
			
			_onSuccessImmediately = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_SUCCESS_SEND_STATUS_IMMEDIATELY")); //$NON-NLS-1$
			_onSuccessLater = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_SUCCESS_SEND_STATUS_LATER")); //$NON-NLS-1$
			_onSuccessOnlyStatus = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_SUCCESS_DO_NOT_SEND_ANY_STATUS")); //$NON-NLS-1$

			SQLAnyButtonGroup.createButtonGroup(new AbstractButton[] { _onSuccessImmediately,
					_onSuccessLater, _onSuccessOnlyStatus });

			// Select the right button based on the task's settings.
			switch (_task.getNormalStatusHandlingOption()) {
			// The switch has no default case. For any other option value, none of the three
			// buttons starts out selected.
			case SYNC_EVENTUALLY:
				_onSuccessLater.setSelected(true);
				break;

			case SYNC_IMMEDIATE:
				_onSuccessImmediately.setSelected(true);
				break;

			case NO_STATUS:
				_onSuccessOnlyStatus.setSelected(true);
				break;
			}

			_panel.add(successLabel, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0);
			_panel.add(_onSuccessImmediately, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_onSuccessLater, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_onSuccessOnlyStatus, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);

			SQLAnyLabel failLabel = new SQLAnyLabel(Support
					.getString("REMOTETASK_WIZ_LBCM_IF_TASK_FAILS")); //$NON-NLS-1$
			
			_onErrorImmediately = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_FAILURE_SEND_STATUS_IMMEDIATELY")); //$NON-NLS-1$
			_onErrorLater = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_FAILURE_SEND_STATUS_LATER")); //$NON-NLS-1$
			_onErrorOnlyStatus = new SQLAnyRadioButton(Support.getString("REMOTETASK_WIZ_RADB_FAILURE_DO_NOT_SEND_ANY_STATUS")); //$NON-NLS-1$

			SQLAnyButtonGroup.createButtonGroup(new AbstractButton[] { _onErrorImmediately,
					_onErrorLater, _onErrorOnlyStatus });

			// Select the right button based on the task's settings.
			switch (_task.getErrorStatusHandlingOption()) {
			case SYNC_EVENTUALLY:
				_onErrorLater.setSelected(true);
				break;

			case SYNC_IMMEDIATE:
				_onErrorImmediately.setSelected(true);
				break;

			case NO_STATUS:
				_onErrorOnlyStatus.setSelected(true);
				break;
			}

			_panel.add(failLabel, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(10, 0, 0, 0), 0, 0);
			_panel.add(_onErrorImmediately, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_onErrorLater, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);
			_panel.add(_onErrorOnlyStatus, 0, row++, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 20, 0, 0), 0, 0);

			// Build the glue at the bottom of the dialog to hold the buttons.
			_panel.add(Box.createGlue(), 99,
					99, 1, 1, 1.0, 1.0,
					GridBagConstraints.LAST_LINE_END, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0));

			// Get some extra space around the edge of the panel.
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		}

		// Called when the wizard exits.
		public void releaseResources() {
			_onSuccessImmediately = null;
			_onSuccessLater = null;
			_onSuccessOnlyStatus = null;

			_onErrorImmediately = null;
			_onErrorLater = null;
			_onErrorOnlyStatus = null;

			super.releaseResources();
		}

		//
		// Verify that the option chosen is OK. We check if /any/ of the
		// commands are producing a result set, and if so, then we
		// don't want to not be reporting it.
		//
		public boolean verify() {
			// Only the success option is checked. Dropping status reports on error never triggers
			// this warning.
			if (_onSuccessOnlyStatus.isSelected()) {
				boolean result = false;
				int commandCount = _task.getCommandCount();

				for (int i = 0; i < commandCount; i++) {
					Command command = _task.getCommand(i);

					if (command.getType() == Command.CommandType.SQL_SCRIPT) {
						String sql = ((SQLScriptCommand)command).getSQL();

						result = sqlProducesResultSet(sql);

						if (result) {
							// Found one, don't bother to look for more.
							break;
						}
					}
				}

				if (result) {
					//
					// Tell the user it's likely that if they're not sending the
					// report of the results something might not be as
					// expected! If they really meant it, then let'em go on
					// their merry way.
					// The default button is no since this tells the user you
					// must chose so they get an inkling as to maybe what's up.
					//
					if (Support
							.showQuestionYesNo(
									getJDialog(),
									Support
											.getString("DEPLOYTASK_WIZ_QUESTION_RESULTS_NOT_REPORTED"), //$NON-NLS-1$
									1) != JOptionPane.YES_OPTION) {
						// Any answer other than 0 keeps the user on this page.
						return false;
					}
				}
			}

			return true;
		}

		//
		// A rough check, looking only at the first line of each statement.
		//
		private boolean sqlProducesResultSet(String sql) {
			boolean firstStatement = true;
			boolean result = false;
			StringReader sr = new StringReader(sql);
			BufferedReader br = new BufferedReader(sr);

			try {
				// "parse" out the SQL and look for SELECT statements. We only
				// look at the beginning of each statement (as would naturally
				// be declared by GO) to figure it out. However, we don't check
				// that the word select is followed by a word boundary.
				while (true) {
					String line = br.readLine();

					// Are we at end of input?
					if (line == null) {
						break;
					}

					// Trim the line to remove leading and training whitespace.
					line = line.trim();

					// Ignore empty lines.
					if (line.isEmpty()) {
						continue;
					}

					// Ignore comment lines.
					if (line.startsWith("--") || line.startsWith("//")) { //$NON-NLS-1$ //$NON-NLS-2$
						continue;
					}

					// If we find a line with a single GO, then the next line
					// starts a new statement.
					if (line.toUpperCase().equals("GO")) { //$NON-NLS-1$
						firstStatement = true;

						// No sense wasting our time.
						continue;
					}

					// We only need to look at each statement once.
					if (firstStatement) {
						// Only the first significant line of each statement is tested. A SELECT
						// that starts on a later line of the same statement is not seen.
						result = lineProducesResultSet(line);

						if (result) {
							break;
						}

						// We've looked at the first line of this statement.
						firstStatement = false;
					}
				}
			} catch (IOException e) {
				// Ignore.
			} finally {
				// Clean up our resources.
				try {
					br.close();
				} catch (IOException e) {
					// Ignore this.
				}
			}

			return result;
		}

		private boolean lineProducesResultSet(String line) {
			boolean result = false;
			String KEYWORD = "select"; //$NON-NLS-1$

			// The length guard lets a line such as "sel" return false without trying to compare
			// past its end.
			if (line.length() >= KEYWORD.length()) {
				// This is a case-insensitive prefix test with no word-boundary check.
				// "SELECTED_ROWS = 1" therefore also counts as a SELECT.
				if (line.regionMatches(true, 0, KEYWORD, 0, KEYWORD.length())) {
					// We found a SELECT statement.
					result = true;
				}
			}

			return result;
		}

		// Store the chosen status handling options.
		public boolean deploy() {
			Task.StatusHandlingOption normalOption;
			Task.StatusHandlingOption errorOption;

			if (_onSuccessImmediately.isSelected()) {
				normalOption = Task.StatusHandlingOption.SYNC_IMMEDIATE;
			} else {
				if (_onSuccessLater.isSelected()) {
					normalOption = Task.StatusHandlingOption.SYNC_EVENTUALLY;
				} else {
					normalOption = Task.StatusHandlingOption.NO_STATUS;
				}
			}

			_onSuccessReport = normalOption;

			if (_onErrorImmediately.isSelected()) {
				errorOption = Task.StatusHandlingOption.SYNC_IMMEDIATE;
			} else {
				if (_onErrorLater.isSelected()) {
					errorOption = Task.StatusHandlingOption.SYNC_EVENTUALLY;
				} else {
					errorOption = Task.StatusHandlingOption.NO_STATUS;
				}
			}

			_onErrorReport = errorOption;

			return true;
		}
	}
}
