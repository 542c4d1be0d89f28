/*
 * Runs script generation for a synchronization model as a background task. The generator reports
 * through a wrapper callback, which forwards each report to an optional outer callback and turns
 * message and progress reports into task messages, status text and a percentage. After cancel()
 * the wrapper aborts the run at the next report. A finished run stores TRUE, a generation failure
 * stores the error with a localized message, and a cancelled run stores nothing.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.generate.ScriptGenerationException;
import welredex.ml.design.generate.ScriptGenerator;
import welredex.ml.design.generate.report.MessageReport;
import welredex.ml.design.generate.report.ProgressReport;

public class ScriptGenerationTask extends SQLAnyBaseTask<Boolean, ScriptGenerationException> {
    
    private boolean _cancel;
    private final DatabaseSyncModel _syncModel;
    private final StatusCallback _callback;
    
    public ScriptGenerationTask(final DatabaseSyncModel syncModel) {
        // With no outer callback, reports only update this task.
        this(syncModel, null);
    }
    
    public ScriptGenerationTask(final DatabaseSyncModel syncModel, final StatusCallback callback) {
        super(Support.getString("SCRIPTGEN_TASK_SENE_GENERATING"));
        _syncModel = syncModel;
        _callback = callback;
        _cancel = false;
    }
    
    public void cancel() {
        super.cancel();
        // The flag is read only inside the wrapper callback, so cancellation takes effect at the
        // generator's next report and not at once.
        _cancel = true;
    }
    
    @Override
    protected void execute() {
        
        StatusCallback cb = new StatusCallback() {

            public void reportStatus(StatusReport report, Object something) {
                
                // Forwarding comes before the cancel check, so the outer callback still receives
                // the report during which the abort happens.
                if (_callback != null) {
                    _callback.reportStatus(report, something);
                }
                
                if (_cancel) {
                    // The exception unwinds out of updateDirtyMLEvents to its own catch in
                    // execute, which neither stores a result nor records an error.
                    throw new ScriptGenerationCancelledException();
                }
                
                if (report instanceof MessageReport) {
                    MessageReport mr = (MessageReport)report;
                    addMessage(mr.getMessage());
                } else if (report instanceof ProgressReport) {
                    ProgressReport mr = (ProgressReport)report;
                    addMessage(mr.getMessage());
                    setStatus(mr.getMessage());
                    setProgress(mr.getPercent());
                }
            }
        };
        
        ScriptGenerator generator = ScriptGenerator.getInstance();
        
        try {
            generator.updateDirtyMLEvents(_syncModel, cb);
            addMessage(Support.getString("SCRIPTGEN_TASK_SENE_DONE_GENERATING"));
            storeResult(Boolean.TRUE);
        } catch (ScriptGenerationCancelledException ex){
            // ignore, cancelled script generation
            // don't store result
        } catch (ScriptGenerationException ex) {
            storeError(ex, Support.getString("SYNCMODEL_ERRM_SCRIPT_GENERATION_FAILED"));
        }
    }
    
    /**
     * A private unchecked type, so the catch in execute can only match the abort thrown by this
     * task's callback.
     */
    private static class ScriptGenerationCancelledException extends RuntimeException {
        
    }
}
