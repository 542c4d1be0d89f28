/*
 * Runs MobiLink property generation for one sync model as a background task and mirrors the
 * generator's reports into the task's messages, status and progress. Each report goes first to the
 * optional outside callback and is then checked against the cancel flag. cancel only sets the
 * flag; the generator stops at its next report, when the wrapper callback throws the private
 * exception that execute catches. As a result, storeResult(true) is reached only when generation
 * finishes without being cancelled.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.generate.PropertyGenerator;
import welredex.ml.design.generate.report.MessageReport;
import welredex.ml.design.generate.report.ProgressReport;

public class PropertyGenerationTask extends SQLAnyBaseTask<Boolean, RuntimeException> {

    private final StatusCallback _callback;
    private final DatabaseSyncModel _syncModel;
    private boolean _cancel;

    public PropertyGenerationTask(final DatabaseSyncModel syncModel) {
        this(syncModel, null);
    }

    public PropertyGenerationTask(final DatabaseSyncModel syncModel,
            final StatusCallback callback) {
        super(Support.getString("PROPGEN_TASK_SENE_GENERATING"));
        _syncModel = syncModel;
        _callback = callback;
        _cancel = false;
    }

    public void cancel() {
        super.cancel();
        _cancel = true;
    }

    protected void execute() {
        final StatusCallback syncCallback = new StatusCallback() {

            public void reportStatus(final StatusReport report, final Object source) {

                if (_callback != null) {
                    _callback.reportStatus(report, source);
                }

                // Checked after forwarding, so the report that notices the cancellation still
                // reaches the outside callback; a generator that sends no further report after
                // cancel runs to completion.
                if (_cancel) {
                    throw new PropertyGenerationCancelledException();
                }

                if (report instanceof MessageReport) {
                    MessageReport msgReport = (MessageReport) report;
                    addMessage(msgReport.getMessage());

                } else if (report instanceof ProgressReport) {
                    ProgressReport progressReport = (ProgressReport) report;
                    addMessage(progressReport.getMessage());
                    setStatus(progressReport.getMessage());
                    setProgress(progressReport.getPercent());
                }
            }
        };

        final PropertyGenerator replicationGen = PropertyGenerator.getInstance();

        try {

            replicationGen.updateMLProperties(_syncModel, syncCallback);
            addMessage(Support.getString("PROPGEN_TASK_SENE_DONE_GENERATING"));

            storeResult(true);

        } catch (PropertyGenerationCancelledException e) {
            // we were cancelled
        }
    }

    /**
     * Unchecked, so it can leave reportStatus without a throws clause.
     */
    private static class PropertyGenerationCancelledException extends RuntimeException {
    }
}
