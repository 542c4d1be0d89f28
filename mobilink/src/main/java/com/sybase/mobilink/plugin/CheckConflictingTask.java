/*
 * Background task that checks the sync model against the database reached through the given
 * connection and reports whether any conflicting script versions were found. execute stores true
 * when there are none and false otherwise. It keeps the version list for getConflictingScriptVers.
 * Any failure is stored as a DeployException instead of a result.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.deploy.SchemaStatus;
import welredex.ml.design.generate.DeployException;

import java.sql.Connection;
import java.util.Vector;

public class CheckConflictingTask extends SQLAnyBaseTask<Boolean,DeployException> {
    
    private Vector<String> _conflictingScriptVers = null;
    private final DeploySettings _deploySettings;
    private final DatabaseSyncModel _dbSyncModel;
    private final Connection _consConn;

    public CheckConflictingTask(DeploySettings deploySettings,
    DatabaseSyncModel dbSyncModel,
    Connection consConn) {
        super(Support.getString("CHECKCONFLICTING_TASK_SENE_CHECKING"));
        _deploySettings = deploySettings;
        _dbSyncModel = dbSyncModel;
        _consConn = consConn;

    }

    /**
     *  Overrides SQLAnyBaseTask.cancel().
     */
    public void cancel() {
        super.cancel();
    }

    protected void execute() {
        try {
            Vector conflictingScrips;
            // The schema check's result is passed on with the model's own script version to pick
            // out the conflicting versions.
            conflictingScrips = SchemaStatus.checkModelSchema(_consConn, _dbSyncModel, _deploySettings, true);
			_conflictingScriptVers = SchemaStatus.findConflictingVersions(_dbSyncModel.getScriptVersion(), conflictingScrips);
        }
        catch (Exception e) {
            // Other exception types are wrapped, so storeError always gets the task's declared
            // error type.
            if ( !(e instanceof DeployException) ) {
                e = new DeployException(e);
            }
            storeError((DeployException)e, Support.getString("CHECKCONFLICTING_ERRM_CHECK_FAILED"));
            return;
        }

        // A null list and an empty list both mean no conflict and give true; one or more versions
        // gives false.
        storeResult( (_conflictingScriptVers != null && _conflictingScriptVers.size() != 0)? false : true );
    }

    /**
     * Stays null if execute has not run, or if it threw before findConflictingVersions returned.
     */
    public Vector<String> getConflictingScriptVers() {
    	return _conflictingScriptVers;
    }	
    
}
