/*
 * Installs or upgrades the MobiLink system on one JDBC connection as a task whose result is true
 * on success. execute first reports whether this is a fresh install or an upgrade from the
 * detected version. It then passes the connection to the MLSystemState along with a message
 * deliverer that forwards only progress to this task. Failures are stored as task errors with a
 * localized SQL or operation message instead of being thrown. The exception is an unhandled
 * wrapper whose cause is neither SQL nor parse related, which is rethrown.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.util.MessageText;

import welredex.ml.system.Version;
import welredex.ml.system.installupgrade.AbstractConnectionWriter;
import welredex.ml.system.installupgrade.MLSetupException;
import welredex.ml.system.installupgrade.MLSetupSQLException;
import welredex.ml.system.installupgrade.MLSystemState;
import welredex.ml.system.installupgrade.MetaSqlParser;
import welredex.ml.system.installupgrade.UserMessageDeliverer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  Class for installing or upgrading the MobiLink System
 *  on a database connection
 * 
 */
public class MLSystemInstallTask extends SQLAnyBaseTask<Boolean, Exception>
{
    public MLSystemInstallTask(final Connection conn,
            final MLSystemState mlSystemState) {
        super(Support.getString("MLSYSTEMINSTALL_TASK_SENE_INSTALLING")); //$NON-NLS-1$

        _conn = conn;
        _mlSystemState = mlSystemState;
    }

    @Override
    protected void execute() {

        // The deliverer discards log messages and results and never echoes commands or prompts,
        // since both methods return false. Only setProgress reaches the task, so setup progress
        // shows up in the task's own progress reporting.
        final UserMessageDeliverer deliverer = new UserMessageDeliverer() {

            @Override
            public void logMessage(final String message) {
                // This task uses the status reporting for messages
            }

            @Override
            public void logResult(final ResultSet rs) throws SQLException {
                // This task uses the status reporting for messages
            }

            @Override
            public void setProgress(final double fractionDone) {
                MLSystemInstallTask.this.setProgress(fractionDone);
            }

            @Override
            public boolean getEchoCommands() {
                return false;
            }

            @Override
            public boolean setPrompt(final String prompt) {
                return false;
            }

            @Override
            public void clearLog() {
                // This task uses the status reporting for messages
            }
        };

        try {
            // The connection's user name is shown as the owner in the status message.
            final String owner = _conn.getMetaData().getUserName();
            String msg = null;
            final Version detectedVersion = _mlSystemState.detectedVersion();
            // A null detected version selects the install message; otherwise the upgrade message
            // also includes the detected version text.
            if (detectedVersion == null) {
                msg = MessageText.format(
                        Support.getString("MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER"), //$NON-NLS-1$
                        new Object[] { owner });
            }
            else {
                msg = MessageText
                        .format(Support
                                .getString("MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER"), //$NON-NLS-1$
                                new Object[] { owner, detectedVersion.toString() });
            }
            addMessage(msg);
            setStatus(msg);

            _mlSystemState.performSetup(_conn, deliverer);

            // The result is stored only when performSetup returns without throwing.
            storeResult(Boolean.valueOf(true));
        }
        catch(final AbstractConnectionWriter.Unhandled ue) {
            // Unhandled carries the real failure as its cause. A SQLException cause gets the SQL
            // error text, a parse exception cause gets the operation error text, and any other
            // cause is rethrown unchanged.
            final Throwable cause = ue.getCause();
            if (cause instanceof SQLException) {
                storeError(ue, Support
                        .getString("MLSUPPORT_ERRM_ML_SYSTEM_INSTALL_SQL_ERROR")); //$NON-NLS-1$
            }
            else if (cause instanceof MetaSqlParser.ParseException) {
                storeError(
                        ue,
                        Support.getString(
                                "MLSUPPORT_ERRM_ML_SYSTEM_INSTALL_OPERATION_ERROR"));
            }
            else {
                throw ue;
            }

        }
        catch(final SQLException sqle) {
            // A raw SQLException, for example from getMetaData before setup starts, is wrapped so
            // the stored error has the same type as setup SQL failures.
            final MLSetupSQLException setupError = new MLSetupSQLException(sqle);
            storeError(setupError, Support
                    .getString("MLSUPPORT_ERRM_ML_SYSTEM_INSTALL_SQL_ERROR")); //$NON-NLS-1$
        }
        catch(MLSetupSQLException mlsqle) {
            // Uses the SQL error text, unlike the general MLSetupException handler below, which
            // stores the operation error text.
            storeError(mlsqle, Support
                    .getString("MLSUPPORT_ERRM_ML_SYSTEM_INSTALL_SQL_ERROR")); //$NON-NLS-1$
        }
        catch(final MLSetupException mle) {
            storeError(mle, Support
                    .getString("MLSUPPORT_ERRM_ML_SYSTEM_INSTALL_OPERATION_ERROR")); //$NON-NLS-1$
        }

    }

    @Override
    public void cancel() {
    }

    private final Connection _conn;
    /**
     * Supplies the detected version read before setup and performs the setup itself.
     */
    private final MLSystemState _mlSystemState;
}
