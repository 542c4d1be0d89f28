/*
 * Shows a modal properties dialog for one agent and writes the user's edits back through an admin
 * connection. showDialog first checks that the database connection is open. It then builds the
 * controller, whose constructor loads the agent's configuration and its remote databases. The
 * single General page fills its fields from the loaded agent info and configuration. The page's
 * deploy validates the input and copies accepted values into the shared _agentConfig and the outer
 * _description. The dialog's deploy writes whatever those two hold and commits. Time intervals are
 * kept in seconds and shown as a number plus the largest unit that divides them exactly.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentConfig;
import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.RemoteInfo;

import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * The properties dialog of an agent.
 */
class AgentProperties extends SQLAnyBasePropertiesDialogController
{
	/**
	 * Returns the result of rendering the dialog, or false without showing it when the connection
	 * is missing or closed or when loading the configuration fails.
	 */
	static boolean showDialog(Window parent, AgentBO bo)
	{
		boolean success = false;
		DatabaseBO dbBO = (DatabaseBO) bo.getAncestor(DatabaseBO.class);
		Connection conn = dbBO.getDatabase().getConnection();
		boolean noConnection = (conn == null);
		if(!noConnection)
		{
			try
			{
				// An SQLException from isClosed is ignored, so the connection is then treated as
				// open.
				if(conn.isClosed())
					noConnection = true;
			}
			catch(SQLException e)
			{
			}
		}
		if(noConnection)
		{
			Support.showError(Support.getViewerFrame(),
				Support.getString("AGENT_ERRM_CANT_SHOW_PROPERTIES_CONNECTION_CLOSED"));
			return(false);
		}

		try
		{
			SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
			// The constructor queries the admin connection, so an AdminException from the load
			// lands in the catch below and no dialog appears.
			dialogSupport.setDialogController(new AgentProperties(dialogSupport,
				bo, dbBO.getDatabaseInfo().getAdminConn()));
			dialogSupport.setTitle(
				MessageText.format(Support.getString("AGENT_PROP_WINT"),
				new Object[] { bo.getDisplayName() }));
			dialogSupport.setResizable(true);
			dialogSupport.setStandardButtons(true);
			dialogSupport.setModal(true);
			success = dialogSupport.render();
		}
		catch(AdminException admE)
		{
			Support.showAdminException(Support.getViewerFrame(),
				Support.getString("AGENT_ERRM_LOAD_CONFIGURATION_FAILED"), admE);
		}

		return(success);
	}

	/**
	 * Loads the configuration and the remote list by agent ID before any page exists, so the page
	 * can read _agentConfig in onInitDialog; an AdminException leaves the object unbuilt.
	 */
	private AgentProperties(SCDialogSupport dialogSupport, AgentBO bo,
		AdminConn adminConn) throws AdminException
	{
		super(dialogSupport, null);
		_agentInfo = bo.getAgentInfo();
		_agentConfig = Admin.getAgentConfig(adminConn, _agentInfo.getID());
		_adminConn = adminConn;
		// _remoteDBs is static, so each new dialog replaces the list held for every instance.
		_remoteDBs = Admin.getRemotesForAgent(adminConn, _agentInfo.getID());
		_pageControllers = new SCPageController[]
		{
			new ConfigurationPage(dialogSupport),
		};
	}

	/**
	 * Writes the configuration unconditionally, writes the description only when it differs, then
	 * commits. clearModified runs only after the commit succeeds, so a failed save leaves the
	 * dialog marked modified and returns false.
	 */
	public boolean deploy()
	{
		boolean returnValue = false;
		try
		{
			Admin.updateAgentConfig(_adminConn, _agentInfo.getID(), _agentConfig);
			String prevDescription = _agentInfo.getDescription();
			// True when exactly one side is null or both are non-null and unequal; for example, a
			// stored "old" and an entered "" differ, so the description is set to "".
			if((prevDescription == null && _description != null) ||
				(prevDescription != null && _description == null) ||
				(prevDescription != null && _description != null &&
				!prevDescription.equals(_description)))
			{
				Admin.setAgentDescription(_adminConn, _agentInfo.getID(), _description);
			}
			try
			{
				// The updates are committed together here, so a failure in setAgentDescription
				// leaves the earlier updateAgentConfig uncommitted for the rollback below.
				_adminConn.getConnection().commit();
				clearModified();
				returnValue = true;
			}
			catch(SQLException sqlE)
			{
				// A commit failure is only reported and nothing is rolled back.
				Support.showSQLException(Support.getViewerFrame(), sqlE,
					Support.getString("AGENT_ERRM_MODIFY_FAILED"));
			}
		}
		catch(AdminException admE)
		{
			Support.showAdminException(Support.getViewerFrame(),
				Support.getString("AGENT_ERRM_MODIFY_FAILED"), admE);
			try
			{
				_adminConn.getConnection().rollback();
			}
			catch(SQLException sqlE)
			{
				Support.showSQLException(Support.getViewerFrame(), sqlE,
					Support.getString("AGENT_ERRM_ROLLBACK_FAILED"));
			}
		}
		return(returnValue);
	}

	/**
	 * Drops the references held by the dialog before the base class releases its own; the static
	 * remote list is left in place.
	 */
	public void releaseResources()
	{
		_agentInfo = null;
		_agentConfig = null;
		_adminConn = null;
		super.releaseResources();
	}

	/**
	 * The General tab: it lays out the agent fields, loads them in onInitDialog and validates them
	 * in deploy, sharing _agentInfo and _agentConfig with the enclosing dialog.
	 */
	private class ConfigurationPage extends SQLAnyBasePropertiesPageController
	{
		private ConfigurationPage(SCDialogSupport dialogSupport)
		{
			super(dialogSupport, Support.getString("TABP_GENERAL"));

			// Running grid row index, advanced after each row so rows stack in the order they are
			// added.
			int y = 0;

			// Index order seconds, minutes, hours, days must match the indexes used by
			// setTimeAndUnit and getTimeUnitMultiplier.
			String[] timeUnits = new String[]
			{
				Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_SECONDS"),
				Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_MINUTES"),
				Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_HOURS"),
				Support.getString("AGENT_WIZ_AGENT_CONFIG_CMBO_DAYS")
			};

			_agentID = new SQLAnyLabel();
			_description = new SQLAnyTextArea(this, 3, 40);
			_connectionString = new SQLAnyTextField(this, 32);

			_adminPollingInterval = new SQLAnyIntegerTextField(this);
			_adminPollingInterval.setPreferredWidthToDigits(12);
			_adminPollingIntervalUnit = new SQLAnyComboBox(timeUnits);

			_syncInterval = new SQLAnyIntegerTextField(this);
			_syncInterval.setPreferredWidthToDigits(12);
			_syncIntervalUnit = new SQLAnyComboBox(timeUnits);

			SQLAnyLabel labl;
			labl = new SQLAnyLabel(MLPluginImageConstants.ICON_AGENT_L);
			labl.setLabelFor(_agentID);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_agentID, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;

			_panel.add(new JSeparator(), 0, y++, 0, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			_panel.add(new SQLAnyLabel(Support.getString("LABC_TYPE")), 0, y, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(new SQLAnyLabel(Support.getString("LABL_AGENT")), 1, y++, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

			_panel.add(new JSeparator(), 0, y++, 0, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_MAXIMUM_STATUS_LATENCY"));
			labl.setLabelFor(_syncInterval);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_syncInterval, 1, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_syncIntervalUnit, 2, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			y++;

			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_MAXIMUM_SIRT_LATENCY"));
			labl.setLabelFor(_adminPollingInterval);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_adminPollingInterval, 1, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_adminPollingIntervalUnit, 2, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			y++;

			_lastUpload = new SQLAnyTextField(this);
			// The last upload and download times are read-only and are never written back by
			// deploy.
			_lastUpload.setEditable(false);
			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_LAST_UPLOAD_TIME"));
			labl.setLabelFor(_lastUpload);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_lastUpload, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;

			_lastDownload = new SQLAnyTextField(this);
			_lastDownload.setEditable(false);
			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_LAST_DOWNLOAD_TIME"));
			labl.setLabelFor(_lastDownload);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_lastDownload, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;

			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_MOBILINK_CLIENT_NETWORK_PROTOCOL_OPTIONS"));
			labl.setLabelFor(_connectionString);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_connectionString, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;

			// A greyed hint line placed under the connection field in the value column.
			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LABL_EXAMPLE"));
			labl.setForeground(SystemColor.controlDkShadow);
			_panel.add(labl, 1, y++, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST);

			_taskDBRemoteID = new SQLAnyTextField(32);
			_taskDBRemoteID.setEditable(false);
			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_TASK_DB_REMOTE_ID"));
			labl.setLabelFor(_taskDBRemoteID);
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(_taskDBRemoteID, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;

			_panel.add(new JSeparator(), 0, y++, 0, 1, 0, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

			labl = new SQLAnyLabel(Support.getString("AGENT_PROP_LBCM_DESCRIPTION"));
			labl.setLabelFor(_description);
			JScrollPane scrollPane = _description.getScrollPane();
			// Setting the minimum to the preferred size keeps GridBagLayout from collapsing the
			// description area to its small minimum when the dialog is too small for the preferred
			// layout.
			scrollPane.setMinimumSize(scrollPane.getPreferredSize());
			_panel.add(labl, 0, y, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
			_panel.add(scrollPane, 1, y, 0, 1, 1, 0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			y++;
		}

		public void releaseResources()
		{
			_agentID = null;
			_connectionString = null;
			_adminPollingInterval = null;
			_syncInterval = null;
			_lastUpload = null;
			_lastDownload = null;
			_taskDBRemoteID = null;
			_description = null;
			super.releaseResources();
		}

		/**
		 * Copies the loaded agent info and configuration into the fields; a null upload or
		 * download time is shown as the localized never text instead of a timestamp.
		 */
		public void onInitDialog()
		{
			_agentID.setText(_agentInfo.getID());
			_description.setText(_agentInfo.getDescription());
			_connectionString.setText(_agentConfig.getMLConnectionParms());
			setTimeAndUnit(_agentConfig.getMaxTaskDBLatency(),
				_syncInterval, _syncIntervalUnit);
			setTimeAndUnit(_agentConfig.getMaxNotificationLatency(),
				_adminPollingInterval, _adminPollingIntervalUnit);
			if(_agentInfo.getLastUploadTime() != null)
			{
				_lastUpload.setText(SQLAnyUtils.getDisplayTimestamp(
					_agentInfo.getLastUploadTime(), true));
			}
			else
			{
				_lastUpload.setText(Support.getString("MISC_NEVER_PARENTHESIZED"));
			}
			if(_agentInfo.getLastDownloadTime() != null)
			{
				_lastDownload.setText(SQLAnyUtils.getDisplayTimestamp(
					_agentInfo.getLastDownloadTime(), true));
			}
			else
			{
				_lastDownload.setText(Support.getString("MISC_NEVER_PARENTHESIZED"));
			}
			_taskDBRemoteID.setText(_agentInfo.getTaskDBRemoteID());
		}

		/**
		 * Picks the largest unit that divides time exactly, testing days first. For example, 7200
		 * is not a multiple of 86400 but is a multiple of 3600, giving hours and 2, while 90 gives
		 * seconds and 90. A time of 0 divides evenly by a day, so it shows as 0 days.
		 */
		private void setTimeAndUnit(int time, SQLAnyIntegerTextField value,
			SQLAnyComboBox unit)
		{
			if(time % (24 * 60 * 60) == 0)
			{
				unit.setSelectedIndex(3);
				value.setValue(time / (24 * 60 * 60));
			}
			else if(time % (60 * 60) == 0)
			{
				unit.setSelectedIndex(2);
				value.setValue(time / (60 * 60));
			}
			else if(time % 60 == 0)
			{
				unit.setSelectedIndex(1);
				value.setValue(time / 60);
			}
			else
			{
				unit.setSelectedIndex(0);
				value.setValue(time);
			}
		}

		public void showHelp()
		{
			Support.showHelpIndex("HELP_ML_AGENT_PROP_GENERAL", _dialogSupport);
		}

		/**
		 * Converts the selected index into seconds per unit. Any index other than 0, 1 or 2,
		 * including -1 for no selection, is treated as days.
		 */
		private int getTimeUnitMultiplier(SQLAnyComboBox unit)
		{
			int time = 0;
			int unitSelected = unit.getSelectedIndex();

			if(unitSelected == 0)
			{
				// seconds
				time = 1;
			}
			else if(unitSelected == 1)
			{
				// minutes
				time = 60;
			}
			else if(unitSelected == 2)
			{
				// hours
				time = 60 * 60;
			}
			else
			{
				// days
				time = 24 * 60 * 60;
			}
			return(time);
		}

		/**
		 * Validates in a fixed order: blank intervals, then connection options, then zero
		 * intervals, then polling against sync. The first failure shows an error, focuses the
		 * field and returns false. The connection options are stored into _agentConfig before the
		 * intervals are checked, so a later interval error leaves the new options there.
		 */
		public boolean deploy()
		{
			boolean returnValue = false;
			int polling_interval = 0;
			int sync_interval = 0;
			// A blank field is refilled from the stored configuration so the dialog shows a valid
			// value again.
			if(_adminPollingInterval.getText().trim().isEmpty())
			{
				Support.showError(getJDialog(), Support.getString(
					"AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_MAX_SIRT_LATENCY"));
				setTimeAndUnit(_agentConfig.getMaxNotificationLatency(),
					_adminPollingInterval, _adminPollingIntervalUnit);
				_adminPollingInterval.requestFocusInWindow();
			}
			else if(_syncInterval.getText().trim().isEmpty())
			{
				Support.showError(getJDialog(), Support.getString(
					"AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_STATUS_LATENCY"));
				setTimeAndUnit(_agentConfig.getMaxTaskDBLatency(),
					_syncInterval, _syncIntervalUnit);
				_syncInterval.requestFocusInWindow();
			}
			else
			{
				// An empty or all-blank entry counts as no options (null).
				String connection_string = _connectionString.getText().trim();
				if(connection_string.isEmpty())
					connection_string = null;
				String previousConnString = _agentConfig.getMLConnectionParms();
				// An existing option string may not be cleared; the old text is put back.
				if(previousConnString != null && connection_string == null)
				{
					Support.showError(getJDialog(),
						Support.getString("AGENT_ERRM_MOBILINK_CLIENT_NETWORK_PROTOCOL_OPTIONS_EMPTY"));
					_connectionString.setText(previousConnString);
					_connectionString.requestFocusInWindow();
				}
				else
				{
					// Nothing was set and nothing is entered, so there is nothing to validate or
					// store.
					if(previousConnString == null && connection_string == null)
					{
					}
					else
					{
						if(!Support.validateMobiLinkClientNetworkProtocolOptions(connection_string))
						{
							Support.showError(getJDialog(), Support.getString(
								"AGENT_ERRM_MOBILINK_CLIENT_NETWORK_PROTOCOL_OPTIONS_INVALID"));
							_connectionString.requestFocusInWindow();
							return(false);
						}
						// The ping dialog runs only for a new or changed string; a false result
						// from it aborts the save.
						if(previousConnString == null
							|| !connection_string.equals(previousConnString))
						{
							if(!MLPingDialog.showDialog(getJDialog(), connection_string))
							{
								_connectionString.requestFocusInWindow();
								return(false);
							}
						}
						_agentConfig.setMLConnectionParms(connection_string);
					}
					// Converts both entries to seconds; for example, 5 with minutes selected gives
					// 5 * 60 = 300.
					polling_interval = _adminPollingInterval.getValue() *
						getTimeUnitMultiplier(_adminPollingIntervalUnit);
					sync_interval = _syncInterval.getValue() *
						getTimeUnitMultiplier(_syncIntervalUnit);
					// Zero is rejected after conversion, so 0 in any unit fails here.
					if(polling_interval == 0)
					{
						Support.showError(getJDialog(), Support.getString(
							"AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_MAX_SIRT_LATENCY"));
						_adminPollingInterval.requestFocusInWindow();
					}
					else if(sync_interval == 0)
					{
						Support.showError(getJDialog(), Support.getString(
							"AGENT_WIZ_AGENT_CONFIG_ERRM_INVALID_STATUS_LATENCY"));
						_syncInterval.requestFocusInWindow();
					}
					else
					{
						// Polling may equal but not exceed the sync interval; for example, polling
						// 2 hours (7200) against sync 1 hour (3600) is rejected.
						if(polling_interval > sync_interval)
						{
							Support.showError(getJDialog(),
								Support.getString("AGENT_WIZ_AGENT_CONFIG_ERRM_ADMIN_POLLING_INTERVAL_MUST_BE_LESS_THAN_SYNC_INTERVAL"));
							_adminPollingInterval.requestFocusInWindow();
						}
						else
						{
							returnValue = true;
							_agentConfig.setMaxNotificationLatency(polling_interval);
							_agentConfig.setMaxTaskDBLatency(sync_interval);
							// Each CR and each LF becomes a space before trimming, so "a\r\nb" is
							// stored as "a  b". The name is qualified because the page's own
							// _description field hides the dialog's.
							AgentProperties.this._description = _description.getText().replaceAll("\r|\n"," ").trim();
						}
					}
				}
			}
			return(returnValue);
		}

		private SQLAnyLabel _agentID;
		private SQLAnyTextArea _description;
		private SQLAnyTextField _connectionString;
		private SQLAnyIntegerTextField _adminPollingInterval;
		private SQLAnyIntegerTextField _syncInterval;
		private SQLAnyTextField _lastUpload;
		private SQLAnyTextField _lastDownload;
		private SQLAnyTextField _taskDBRemoteID;

		/**
		 * Both combos share the timeUnits list, so their selected index is the unit index read by
		 * getTimeUnitMultiplier.
		 */
		private SQLAnyComboBox<String> _syncIntervalUnit;
		private SQLAnyComboBox<String> _adminPollingIntervalUnit;
	}

	/**
	 * Stays null until the page's deploy accepts the input; the dialog's deploy compares it with
	 * the agent's stored description.
	 */
	private String _description = null;
	private AgentInfo _agentInfo;
	private AgentConfig _agentConfig;
	private AdminConn _adminConn;
	/**
	 * Static, so it is shared by all instances and reloaded by each constructor.
	 */
	static Vector<RemoteInfo> _remoteDBs;
}
