/*
 * Applies SQL files to live databases as a task: first, if configured, to the consolidated
 * database, then, unless cancelled, to a remote that is either newly created from a database file
 * or already connected. The remote database kind chooses between the SA and UL deploy locations.
 * Messages from SQL execution and status reports from database creation both feed the task's log
 * and check the shared cancel flag, throwing to abort. execute catches that throw and stores no
 * result. A remote connection opened by this task is closed when execute ends.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;

import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.deploy.DeployItem;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.deploy.DeployUtils;
import welredex.ml.design.deploy.FileLocation;
import welredex.ml.design.generate.DeployException;
import welredex.ml.design.generate.report.MessageReport;
import welredex.ml.design.generate.report.ProgressReport;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.system.installupgrade.UserMessageDeliverer;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DeployToDBTask extends SQLAnyBaseTask<Boolean, DeployException>
{

	public DeployToDBTask(DeploySettings deploySettings, Connection consConn,
			Connection remoteConn)
	{
		super(Support.getString("DEPLOYTODB_TASK_SENE_DEPLOYING")); //$NON-NLS-1$
		_deploySettings = deploySettings;
		_consConn = consConn;
		_remoteConn = remoteConn;
		_msgDeliverer = new UserMessageDeliverer.AbstractMessageDeliverer()
		{

			public void logMessage(String message)
			{
				// Checked before each logged message, so a cancel stops applying a SQL file at the
				// next message it logs.
				if (_cancel) {
					throw new DeployToDBTaskCancelledException();
				}
				addMessage(message);
			}

			public void logResult(ResultSet rset)
			{
				// we don't do anything with this
			}
		};
		// Used only while a new remote database file is initialised; no outside callback is
		// chained here.
		_callback = new StatusCallback()
		{

			public void reportStatus(StatusReport report, Object additionalInfo)
			{
				if (_cancel) {
					throw new DeployToDBTaskCancelledException();
				}
				if (report instanceof MessageReport) {
					MessageReport mreport = (MessageReport) report;
					addMessage(mreport.getMessage());
				} else if (report instanceof ProgressReport) {
					ProgressReport preport = (ProgressReport) report;
					addMessage(preport.getMessage());
					setStatus(preport.getMessage());
					setProgress(preport.getPercent());
				}
			}
		};
	}

	@Override
	public void cancel()
	{
		super.cancel();
		_cancel = true;
	}

	private static class DeployToDBTaskCancelledException extends RuntimeException
	{
		// no members
	}

	@Override
	protected void execute()
	{
		// Stays true when no step is configured, so a task with no actions stores TRUE.
		boolean result = true;
		try {
			if (_deploySettings.getConsDeployAction() == DeploySettings.ConsDeployAction.EXEC_CONS) {
				result = deployToConsolidated();
			}

			// The flag is checked here too because cancel() may come after the consolidated file's
			// last message, when no callback would throw.
			if (result && !_cancel) {
				if (_deploySettings.getRemoteDeployAction() == DeploySettings.RemoteDeployAction.EXEC_NEW) {
					result = result && deployToNewRemote();
				} else if (_deploySettings.getRemoteDeployAction() == DeploySettings.RemoteDeployAction.EXEC_EXISTING) {
					result = deployToRemote();
				}
			}
			storeResult(Boolean.valueOf(result));
		} catch (DeployToDBTaskCancelledException e) {
			// A cancelled run stores no result.
			return;
		} finally {
			// Only a connection opened by deployToNewRemote is closed; one passed to the
			// constructor stays open. A failure while closing is rethrown unchecked and can
			// replace an exception already leaving the try block.
			if (_closeRemoteConn && _remoteConn != null) {
				try {
					_remoteConn.close();
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Creates a remote database file of the configured kind at its deploy location, reporting
	 * through _callback, then connects to it and applies the remote SQL file. The casts require
	 * the settings to hold SA or UL database file locations for these items.
	 */
	private boolean deployToNewRemote()
	{
		addMessage(Support.getString("DEPLOYTODB_TASK_SENE_NEW_REMOTE")); // $NON-NLS-1$
		if (_deploySettings.getRemoteDatabaseKind() == DatabaseKind.SA) {
			SADatabaseFileLocation saFileLoc = (SADatabaseFileLocation) _deploySettings
					.getDeployLocation(DeployItem.SA_REMOTE_DATABASE_FILE);
			saFileLoc.initDatabaseFile(_callback);
			_remoteConn = saFileLoc.makeConnection();
		} else {
			ULDatabaseFileLocation ulFileLoc = (ULDatabaseFileLocation) _deploySettings
					.getDeployLocation(DeployItem.UL_REMOTE_DATABASE_FILE);
			ulFileLoc.initDatabaseFile(_callback);
			_remoteConn = ulFileLoc.makeConnection();
		}
		// Set right after connecting, so execute's finally block closes the connection even if
		// cancellation or the SQL step then fails.
		_closeRemoteConn = true;
		if (_cancel) {
			throw new DeployToDBTaskCancelledException();
		}
		return deployToRemote();
	}

	/**
	 * Picks the remote SQL file by database kind and runs it on _remoteConn. It returns true or
	 * throws: I/O and SQL failures are wrapped unchecked and propagate out of execute without a
	 * stored result.
	 */
	private boolean deployToRemote()
	{
		addMessage(Support.getString("DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE")); //$NON-NLS-1$
		FileLocation remoteFileLoc;
		if (_deploySettings.getRemoteDatabaseKind() == DatabaseKind.SA) {
			remoteFileLoc = (FileLocation) _deploySettings.getDeployLocation(DeployItem.SA_REMOTE_FILE);
		} else {
			remoteFileLoc = (FileLocation) _deploySettings.getDeployLocation(DeployItem.UL_REMOTE_FILE);
		}
		try {
			DeployUtils.applySQLFile(_remoteConn, (File) remoteFileLoc.getLocation(), _msgDeliverer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		addMessage(Support.getString("DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED")); // $NON-NLS-1$
		return true;
	}

	/**
	 * Same pattern as deployToRemote, against the consolidated connection and file.
	 */
	private boolean deployToConsolidated()
	{
		addMessage(Support.getString("DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS")); //$NON-NLS-1$
		FileLocation consFileLoc = (FileLocation) _deploySettings
				.getDeployLocation(DeployItem.CONSOLIDATED_FILE);
		try {
			DeployUtils.applySQLFile(_consConn, (File) consFileLoc.getLocation(), _msgDeliverer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		addMessage(Support.getString("DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED")); //$NON-NLS-1$
		return true;
	}

	private final DeploySettings _deploySettings;
	private Connection _consConn;
	/**
	 * Not final: deployToNewRemote replaces it with a connection to the newly created database.
	 */
	private Connection _remoteConn;
	private boolean _closeRemoteConn = false;
	private UserMessageDeliverer _msgDeliverer;
	private StatusCallback _callback;

	/**
	 * Set by cancel(); read by both callbacks and by execute.
	 */
	private boolean _cancel;

}
