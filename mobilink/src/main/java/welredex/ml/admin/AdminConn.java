package welredex.ml.admin;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A connection to a consolidated database for the remote administration of its agents and tasks,
 * which the ml_ra_* tables of the synchronization system setup hold.
 */
public class AdminConn {
    /** The tables the remote administration needs. */
    static final String[] TABLES = {
        "ml_ra_schema_name", "ml_ra_agent", "ml_ra_agent_property", "ml_ra_task", "ml_ra_task_property",
        "ml_ra_task_command", "ml_ra_task_command_property", "ml_ra_deployed_task", "ml_ra_event",
        "ml_ra_managed_remote", "ml_ra_notify", "ml_ra_remote_db_class"
    };

    private final Connection _connection;

    public AdminConn(Connection connection) {
        _connection = connection;
    }

    public Connection getConnection() {
        return _connection;
    }

    /**
     * Checks that the database can be administered: it is connected and has the remote
     * administration tables.
     */
    public void test() throws AdminException {
        // A null connection is reported as SQL_ERROR, not as a failed sanity check.
        if (_connection == null) {
            throw new AdminException(AdminException.Reason.SQL_ERROR, "Not connected to the consolidated database");
        }
        for (String table : TABLES) {
            try (Statement stmt = _connection.createStatement()) {
                // The condition is always false, so no rows are counted and the query fails only
                // when the table cannot be read.
                stmt.executeQuery("SELECT COUNT(*) FROM " + table + " WHERE 1 = 2").close();
            } catch (SQLException e) {
                // Checking stops at the first table that fails, so the message names only that
                // one.
                throw new AdminException(AdminException.Reason.CONSDB_SANITY_CHECK_FAILED,
                    "The consolidated database lacks the remote administration table " + table + ": " + e.getMessage());
            }
        }
    }
}
