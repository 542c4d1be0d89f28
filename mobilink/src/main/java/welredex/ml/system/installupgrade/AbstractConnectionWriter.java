package welredex.ml.system.installupgrade;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Runs the statements of a script on a connection, telling a message deliverer of each statement,
 * result and the progress. What to do when a statement fails is the subclass's choice; a failure
 * it doesn't handle stops the run with an Unhandled exception.
 */
public abstract class AbstractConnectionWriter {

    /**
     * Thrown when a statement fails and the writer doesn't handle the failure; the cause is the
     * failure (a SQLException, or the script's parse error).
     */
    public static class Unhandled extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Unhandled(Throwable cause) {
            // The cause's message is reused so callers can show it without unwrapping.
            super(cause.getMessage(), cause);
        }
    }

    protected final Connection _connection;
    protected final UserMessageDeliverer _deliverer;

    protected AbstractConnectionWriter(Connection connection, UserMessageDeliverer deliverer) {
        _connection = connection;
        _deliverer = deliverer;
    }

    /**
     * Decides what a failed statement means.
     * @return true if the failure is handled and the run goes on, false to stop the run.
     */
    protected abstract boolean handleError(SQLException e, String statement);

    /**
     * Runs the statements in order.
     * @throws Unhandled when a statement fails and handleError doesn't handle it.
     */
    public void write(List<String> statements) {
        int done = 0;
        for (String sql : statements) {
            // The statement is echoed before it runs, so a failure follows its text in the log.
            if (_deliverer != null && _deliverer.getEchoCommands()) {
                _deliverer.logMessage(sql);
            }
            try (Statement stmt = _connection.createStatement()) {
                boolean isResultSet = stmt.execute(sql);
                // This walks all results the statement returns. The standard JDBC end of results
                // is no result set together with an update count of -1.
                while (true) {
                    if (isResultSet) {
                        // Each result set is closed once logged, even when there is no deliverer.
                        try (ResultSet rs = stmt.getResultSet()) {
                            if (_deliverer != null) {
                                _deliverer.logResult(rs);
                            }
                        }
                    } else if (stmt.getUpdateCount() == -1) {
                        break;
                    }
                    isResultSet = stmt.getMoreResults();
                }
            } catch (SQLException e) {
                // Returning false stops the run. Statements after it are never run.
                if (!handleError(e, sql)) {
                    throw new Unhandled(e);
                }
            }
            done++;
            if (_deliverer != null) {
                // Progress is the fraction of statements done. For example, 3 of 12 gives 0.25.
                _deliverer.setProgress(done / (double) statements.size());
            }
        }
    }
}
