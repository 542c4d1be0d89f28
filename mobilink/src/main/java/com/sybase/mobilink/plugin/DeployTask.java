/*
 * Runs a sync-model deployment as a task: it refuses to deploy when any event script has errors,
 * then deploys each enabled DeployItem, in enum order, to its configured location. Each item's
 * status reports pass through a wrapping StatusCallback. That callback forwards them to an
 * optional outside callback and into this task's log and progress, and throws to abort once
 * cancel() has set the shared flag. Success stores TRUE, a failure stores a DeployException and
 * stops at the failing item, and cancellation returns with neither.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.deploy.DeployItem;
import welredex.ml.design.deploy.DeployLocation;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.generate.DeployException;
import welredex.ml.design.generate.report.MessageReport;
import welredex.ml.design.generate.report.ProgressReport;
import welredex.ml.design.schema.DTableReference;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

public class DeployTask extends SQLAnyBaseTask<Boolean, DeployException>
{

	/**
	 * With no outside callback, reports reach only this task's own messages, status and progress.
	 */
	public DeployTask(DeploySettings ds, DatabaseSyncModel dsm, Connection cdb, boolean revert)
	{
		this(ds, dsm, cdb, null, revert);
	}

	public DeployTask(DeploySettings ds, DatabaseSyncModel dsm, Connection cdb, StatusCallback sc, boolean revert)
	{
		super(Support.getString("DEPLOY_TASK_SENE_GENERATING")); //$NON-NLS-1$
		_ds = ds;
		_dsm = dsm;
		_cdb = cdb;
		_callback = sc;
		_revert = revert;
		_cancel = false;
	}

	@Override
	public void cancel()
	{
		super.cancel();
		// The flag is read only by the status callback, so cancellation takes effect the next time
		// an item reports status, not at once.
		_cancel = true;
	}

	/**
	 * Unchecked marker thrown from the status callback to unwind out of item.deploy; only the
	 * deploy loop in execute catches it.
	 */
	private static class DeployTaskCancelledException extends RuntimeException
	{
		// no members
	}

	@Override
	protected void execute()
	{
		StatusCallback sc = new StatusCallback()
		{

			public void reportStatus(StatusReport report, Object additionalInfo)
			{
				// The outside callback sees each report before the cancel check, so it still
				// receives the report during which the abort happens.
				if (_callback != null) {
					_callback.reportStatus(report, additionalInfo);
				}
				if (_cancel) {
					throw new DeployTaskCancelledException();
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

		// check if there are any script errors before deploying
		if (!_dsm.isValidEventScripts()) {
			// The message lists the failing event scripts and is both logged and stored as the
			// error, with a nested cause carrying the short script-error text.
			StringBuilder sb = new StringBuilder();
			sb.append(Support.getString("DEPLOY_TASK_SENC_SCRIPT_ERRORS")); //$NON-NLS-1$
			sb.append("\n"); //$NON-NLS-1$
			sb.append(SyncModelBO.listEventScriptsHavingErrors(_dsm));
			addMessage(sb.toString());
			storeError(new DeployException(sb.toString(), new DeployException(Support
					.getString("DEPLOY_TASK_ERRM_SCRIPT_ERRORS"))), Support // $NON-NLS-1$
					.getString("SYNCMODEL_ERRM_DEPLOYMENT_FAILED")); // $NON-NLS-1$
			return;
		}
		setStatus(Support.getString("DEPLOY_TASK_SENE_PRE_DEPLOY")); // $NON-NLS-1$

		// Enabled items are counted first so progress can be a fraction of the total; with none
		// enabled the second loop never divides and TRUE is stored.
		int numItemsToDeploy = 0;
		for (DeployItem item : DeployItem.values()) {
			if (_ds.isDeployEnabled(item)) {
				++numItemsToDeploy;
			}
		}
		// Set once before any item deploys, so every item sees the same deploy time.
		_ds.setDeployTime(new Date());
		int itemCnt = 0;
		for (DeployItem item : DeployItem.values()) {
			if (_ds.isDeployEnabled(item)) {
				DeployLocation loc = _ds.getDeployLocation(item);
				if (loc == null) {
					throw new NullPointerException("Deploy location is null for " //$NON-NLS-1$
							+ "DeployItem '" + item.toString() + "'."); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					try {
						String msg = MessageText.format(Support.getString("DEPLOY_TASK_SUBT_DEPLOYING_TO"), //$NON-NLS-1$
								new Object[]
								{ loc.toString() });
						addMessage(msg);
						setStatus(msg);
						item.deploy(loc, _ds, _dsm, sc, _revert);
						++itemCnt;
						// Fraction of enabled items done, e.g. with 4 enabled items progress goes
						// 0.25, 0.5, 0.75, 1.0.
						setProgress(((double) itemCnt) / ((double) numItemsToDeploy));
						msg = MessageText.format(Support.getString("DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO"), //$NON-NLS-1$
								new Object[]
								{ loc.toString() });
						addMessage(msg);
					} catch (DeployTaskCancelledException e) {
						// A cancelled run stores neither a result nor an error.
						return;
					} catch (Exception e) {
						Exception eRet = e;
						// Other exceptions are wrapped so the stored error matches the task's
						// DeployException error type; the remaining items are not attempted.
						if (!(e instanceof DeployException)) {
							eRet = new DeployException(e);
						}
						storeError((DeployException) eRet,
								Support.getString("SYNCMODEL_ERRM_DEPLOYMENT_FAILED")); // $NON-NLS-1$
						return;
					}
				}
			}
		}
		storeResult(Boolean.TRUE);
	}

	/**
	 * Adds one entry to failureList when the event's effective script, the user script or else the
	 * generated one, has an error. The entry is the event name, prefixed by the owner-qualified
	 * table name and ": " for a table event with a table.
	 */
	private void _recordErrorIfPresent(ArrayList<String> failureList, MLEvent event)
	{
		MLScript script = event.getUserScript();
		if (script == null) {
			script = event.getGeneratedScript();
		}
		if (script == null) {
			// this event type doesn't provide any scripts; move on
			return;
		}
		if (script.hasError()) {
			MLEventID id = event.getEventID();
			DTableReference table = null;
			if (event instanceof MLTableEvent) {
				table = ((MLTableEvent) event).getTable();
			}
			StringBuilder sb = new StringBuilder(64);
			if (table != null) {
				sb.append(SQLAnyUtils.buildNameWithOwner(table.getTableName(), table.getOwnerName()));
				sb.append(": "); //$NON-NLS-1$
			}
			sb.append(id.getEventName());
			failureList.add(sb.toString());
		}
	}

	private final DeploySettings _ds;
	private final DatabaseSyncModel _dsm;
	private final Connection _cdb;
	private final boolean _revert;
	private final StatusCallback _callback;

	/**
	 * Not final because cancel() sets it after construction.
	 */
	private boolean _cancel;

}
