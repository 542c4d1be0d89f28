package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.RemoteInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The dialog shown when the user selects <b>Add Managed Remote Database
 * Schema</b>.
 * 
 */
class AddManagedRemoteDBDialog extends SQLAnyBaseDialogController {
	/**
	 * Shows the Add Managed Remote Database Schema dialog.
	 * 
	 * @param parentWindow
	 *            the parent window for the dialog.
	 * @param project
	 *            the SUP project.
	 * @param dbInfo
	 *            the info for the SUP Server database.
	 * @param agentID
	 *            the ID of the agent that has the remote database.
	 * @return <code>true</code> if the remote database was added.
	 */
	static boolean showDialog(Window parentWindow, Project project,
			Project.DatabaseInfo dbInfo, String agentID) {

		// create the page controller
		SCDialogSupport st = Support.createDialogSupport(parentWindow);
		st.setDialogController(new AddManagedRemoteDBDialog(st, project,
				dbInfo, agentID));

		// adjust dialog settings
		st.setTitle(Support.getString("ADDMANAGEDREMOTEDB_DLG_WINT"));
		st.setResizable(true);
		st.setStandardButtons(true);
		st.setHelpButton(false);
		st.setModal(true);

		// render the dialog
		return st.render();
	}

	/**
	 * Constructor.
	 * 
	 * @param st
	 *            a reference to the SCDialogSupport object for the remote
	 *            database dialog.
	 * @param project
	 *            the SUP project.
	 * @param dbInfo
	 *            the info for the SUP Server database.
	 * @param agentID
	 *            the ID of the agent that has the remote database.
	 */
	private AddManagedRemoteDBDialog(SCDialogSupport st, Project project,
			Project.DatabaseInfo dbInfo, String agentID) {

		super(st, null);
		// The dialog has a single page; its deploy result decides what render returns.
		_pageControllers = new SCPageController[] { new DialogPage(st,
				project, dbInfo, agentID) };
	}

	/**
	 * Frees resources used by the dialog controller.
	 */
	public void releaseResources() {
		super.releaseResources();
	}

	/**
	 * Prompts the user for the remote schema name and connection string.
	 */
	static class DialogPage extends SQLAnyBasePageController {

		/**
		 * Enables the user to choose a remote schema name.
		 */
		private SQLAnyComboBox<Project.RemoteDatabaseInfo> _remoteSchemaName;

		/**
		 * Used to enter the remote schema's connection string.
		 */
		private SQLAnyTextField _connectionString;

		/**
		 * The info for the SUP Server database.
		 */
		private Project.DatabaseInfo _dbInfo;

		/**
		 * The ID of the agent that has the remote database.
		 */
		private String _agentID;

		/**
		 * The type of remote database.
		 */
		private Project.Type _remoteDatabaseType;

		/**
		 * Constructor.
		 * 
		 * @param st
		 *            a reference to the SCDialogSupport object for the remote
		 *            database dialog.
		 * @param project
		 *            the SUP project.
		 * @param dbInfo
		 *            the info for the SUP Server database.
		 * @param agentID
		 *            the ID of the agent that has the remote database.
		 */
		private DialogPage(SCDialogSupport st, Project project,
				Project.DatabaseInfo dbInfo, String agentID) {

			super(st);

			_dbInfo = dbInfo;
			_agentID = agentID;
			_remoteDatabaseType = project.getRemoteDatabaseType();

			// at ROW = 0, add the remote database selection controls
			int gridy = 0;

			// add controls to enter a remote schema name
			_remoteSchemaName = new SQLAnyComboBox<Project.RemoteDatabaseInfo>(
					project.getRemoteDatabaseNames());

			SQLAnyLabel schemaNameLabel = new SQLAnyLabel(
					Support.getString("ADDMANAGEDREMOTEDB_LBCM_REMOTE_SCHEMA_NAME"));
			schemaNameLabel.setLabelFor(_remoteSchemaName);

			_panel.add(schemaNameLabel, 0, gridy, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 5, 5));
			_panel.add(_remoteSchemaName, 1, gridy++, 1, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 5, 0));

			// add controls to enter a connection string
			_connectionString = new SQLAnyTextField(32);

			SQLAnyLabel connectionStringLabel = new SQLAnyLabel(
					Support.getString("ADDMANAGEDREMOTEDB_LBCM_CONN_STR"));
			connectionStringLabel.setLabelFor(_connectionString);

			_panel.add(connectionStringLabel, 0, gridy, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 5, 5));
			_panel.add(_connectionString, 1, gridy++, 1, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 5, 0));
		}

		/**
		 * Free resources used by the page controller.
		 */
		public void releaseResources() {
			// sets refs to null
			_remoteSchemaName = null;
			_connectionString = null;
			_dbInfo = null;
			super.releaseResources();
		}

		/**
		 * Checks to see if the data on the page is ready to be applied.
		 * 
		 * @return <code>true</code> if the changes were applied successfully.
		 */
		public boolean deploy() {

			// retrieve the connection string
			String connectionString = _connectionString.getText();
			// The connection string must be non-empty; the schema name comes from a fixed list, so
			// it is not checked here.
			if (connectionString.isEmpty()) {
				// show an error message
				Support.showError(
						getJDialog(),
						Support.getString("ADDMANAGEDREMOTEDB_ERRM_EMPTY_CONN_STR"));
				// give the text field the focus
				_connectionString.requestFocusInWindow();
				return false;
			}

			// retrieve the remote schema name
			Project.RemoteDatabaseInfo remoteDB = (Project.RemoteDatabaseInfo) _remoteSchemaName
					.getSelectedItem();

			// Duplicate check, install and agent update all run on this one connection, so the
			// commit or rollback at the end covers every step together.
			AdminConn adminConn = _dbInfo.getAdminConn();

			// make sure that the specified remote schema name does not
			// already exist

			try {
				Vector<RemoteInfo> remotes = Admin.getRemotesForAgent(
						adminConn, _agentID);

				// A remote schema name may be managed only once per agent; a match against an
				// existing remote's class name rejects the input before anything is written.
				for (RemoteInfo remote : remotes) {
					if (remoteDB.getName().equals(remote.getClassName())) {
						// we have a duplicate remote schema name
						String tmp = Support
								.getString("ADDMANAGEDREMOTEDB_ERRM_DUP_REMOTE_SCHEMA_NAME");
						Support.showError(getJDialog(), SybMessageFormat.format(
								tmp, new Object[] { remoteDB.getName() }));
						// give the combo box the focus
						_remoteSchemaName.requestFocusInWindow();
						return false;
					}
				}
			} catch (AdminException ex) {
				Support.showAdminException(
						getJDialog(),
						Support.getString("ADDMANAGEDREMOTEDB_ERRM_CANT_ADD_REMOTE_SCHEMA_NAME"),
						ex);
				return false;
			}

			// result is true only when both install and manageRemoteDB succeed; any failure leaves
			// it false and leads to a rollback.
			boolean result = false;
			boolean installed = false;

			// add a user scripting object for the remote schema name
			// that uses the specified controller class
			try {
				remoteDB.install(_dbInfo, _remoteDatabaseType);
				installed = true;
			} catch (MLException ex) {
				Support.showMLException(
						getJDialog(),
						ex,
						Support.getString("ADDMANAGEDREMOTEDB_ERRM_CANT_ADD_REMOTE_SCHEMA_NAME"));
				// set the flag to roll back any changes
				result = false;
			}

			// add the remote schema to the agent configuration
			if (installed) {
				try {
					Admin.manageRemoteDB(adminConn, _agentID, remoteDB.getName(),
							connectionString);
					// set the flag to commit all changes
					result = true;
				} catch (AdminException ex2) {
					Support.showAdminException(
							getJDialog(),
							Support.getString("ADDMANAGEDREMOTEDB_ERRM_COULDNT_UPDATE_AGENT_CONFIG"),
							ex2);
					// set the flag to roll back any changes
					result = false;
				}
			}

			if (result) {
				// commit the transaction
				try {
					// A failed commit is reported but deploy still returns true, so the dialog
					// closes as if the add succeeded.
					adminConn.getConnection().commit();
				} catch (SQLException ex) {
					Support.showSQLException(
							getJDialog(),
							ex,
							Support.getString("ADDMANAGEDREMOTEDB_ERRM_FINAL_COMMIT_FAILED"));
				}
			} else {
				// there was an error, so roll back the transaction
				try {
					// The rollback undoes a partial install. The AdminException path above returns
					// before this point and performs no rollback of its own.
					adminConn.getConnection().rollback();
				} catch (SQLException ex) {
					Support.showSQLException(
							getJDialog(),
							ex,
							SybMessageFormat.format(
									Support.getString("ADDMANAGEDREMOTEDB_ERRM_ROLLBACK_FAILED"),
									new Object[] { _agentID }));
				}
			}
			return result;
		}
	}
}
