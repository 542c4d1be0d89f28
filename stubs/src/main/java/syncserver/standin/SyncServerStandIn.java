/*
 * Stand-in (not the product): a plain replacement of the synchronization server's part in the
 * remote administration of agents, and of the agents themselves, which can't be had here. The
 * console asks for work by writing the ml_ra_* tables of the consolidated database (tasks assigned
 * in ml_ra_deployed_task, requests to act now in ml_ra_notify); this stand-in answers as a server
 * and its agents would: each pass it takes the pending notifications, has the agent "run" the
 * assigned task it names (or all of the agent's pending tasks, for a request to synchronize), and
 * records what a run reports: TASK_BEGIN, one COMMAND_RESULT per command and TASK_SUCCESS events in
 * ml_ra_event, the assignment's new state and counts. Assignments being cancelled become cancelled
 * (TASK_CANCELED). No command is carried out on any device: each command's result says so.
 *
 *   java syncserver.standin.SyncServerStandIn <jdbc-url> [user password]
 */
package syncserver.standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SyncServerStandIn {

    static final String NOT_RUN = "stand-in agent: the command was not carried out on a device";

    private final Connection _connection;

    public SyncServerStandIn(Connection connection) {
        _connection = connection;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java syncserver.standin.SyncServerStandIn <jdbc-url> [user password]");
            System.exit(2);
        }
        Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
        try (Connection c = args.length >= 3 ? DriverManager.getConnection(args[0], args[1], args[2])
                                             : DriverManager.getConnection(args[0])) {
            int handled = new SyncServerStandIn(c).processNotifications();
            System.out.println(handled + " notification(s) handled");
        }
    }

    /**
     * Handles the pending notifications and cancellations, in one transaction.
     * @return the number of notifications handled.
     */
    public int processNotifications() throws SQLException {
        boolean autoCommit = _connection.getAutoCommit();
        _connection.setAutoCommit(false);
        try {
            List<Object[]> notifications = new ArrayList<Object[]>();
            try (PreparedStatement ps = _connection.prepareStatement(
                     "SELECT agent_poll_key, task_instance_id FROM ml_ra_notify ORDER BY last_modified");
                 ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    notifications.add(new Object[] { rs.getString(1), rs.getLong(2) });
                }
            }
            for (Object[] n : notifications) {
                String agent = (String) n[0];
                long instance = (Long) n[1];
                for (long[] task : _pendingTasks(agent, instance)) {
                    _run(task[0], (int) task[1], task[2]);
                }
                try (PreparedStatement ps = _connection.prepareStatement(
                         "DELETE FROM ml_ra_notify WHERE agent_poll_key = ? AND task_instance_id = ?")) {
                    ps.setString(1, agent);
                    ps.setLong(2, instance);
                    ps.executeUpdate();
                }
            }
            _cancel();
            _connection.commit();
            return notifications.size();
        } catch (SQLException e) {
            _connection.rollback();
            throw e;
        } finally {
            _connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * The pending assignments a notification asks for: { instance, agent key, task id }.
     */
    private List<long[]> _pendingTasks(String agent, long instance) throws SQLException {
        List<long[]> tasks = new ArrayList<long[]>();
        try (PreparedStatement ps = _connection.prepareStatement(
                 "SELECT d.task_instance_id, d.aid, d.task_id FROM ml_ra_deployed_task d JOIN ml_ra_agent a ON a.aid = d.aid"
                 + " WHERE a.agent_id = ? AND d.state IN ( 'P', 'A' ) AND ( ? = 0 OR d.task_instance_id = ? )")) {
            ps.setString(1, agent);
            ps.setLong(2, instance);
            ps.setLong(3, instance);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    tasks.add(new long[] { rs.getLong(1), rs.getLong(2), rs.getLong(3) });
                }
            }
        }
        return tasks;
    }

    private void _run(long instance, int aid, long taskId) throws SQLException {
        long run = 1;
        try (PreparedStatement ps = _connection.prepareStatement(
                 "SELECT COALESCE( MAX( run_number ), 0 ) + 1 FROM ml_ra_event WHERE aid = ? AND task_id = ?")) {
            ps.setInt(1, aid);
            ps.setLong(2, taskId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    run = rs.getLong(1);
                }
            }
        }
        _event(aid, taskId, 0, run, "TASK_BEGIN", null);
        List<Integer> commands = new ArrayList<Integer>();
        try (PreparedStatement ps = _connection.prepareStatement(
                 "SELECT command_number FROM ml_ra_task_command WHERE task_id = ? ORDER BY command_number")) {
            ps.setLong(1, taskId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    commands.add(rs.getInt(1));
                }
            }
        }
        for (int command : commands) {
            _event(aid, taskId, command, run, "COMMAND_RESULT", NOT_RUN);
        }
        _event(aid, taskId, 0, run, "TASK_SUCCESS", null);
        try (PreparedStatement ps = _connection.prepareStatement(
                 "UPDATE ml_ra_deployed_task SET state = 'S', reported_exec_count = reported_exec_count + 1,"
                 + " reported_attempt_count = reported_attempt_count + 1, last_success = CURRENT_TIMESTAMP,"
                 + " last_modified = CURRENT_TIMESTAMP WHERE task_instance_id = ?")) {
            ps.setLong(1, instance);
            ps.executeUpdate();
        }
    }

    private void _cancel() throws SQLException {
        List<long[]> cancelled = new ArrayList<long[]>();
        try (PreparedStatement ps = _connection.prepareStatement(
                 "SELECT task_instance_id, aid, task_id FROM ml_ra_deployed_task WHERE state = 'CP'");
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                cancelled.add(new long[] { rs.getLong(1), rs.getLong(2), rs.getLong(3) });
            }
        }
        for (long[] c : cancelled) {
            _event((int) c[1], c[2], 0, 0, "TASK_CANCELED", null);
            try (PreparedStatement ps = _connection.prepareStatement(
                     "UPDATE ml_ra_deployed_task SET state = 'C', last_modified = CURRENT_TIMESTAMP WHERE task_instance_id = ?")) {
                ps.setLong(1, c[0]);
                ps.executeUpdate();
            }
        }
    }

    private void _event(int aid, long taskId, int command, long run, String type, String text) throws SQLException {
        try (PreparedStatement ps = _connection.prepareStatement(
                 "INSERT INTO ml_ra_event ( event_class, event_type, aid, task_id, command_number, run_number, duration,"
                 + " event_time, result_code, result_text ) VALUES ( 'I', ?, ?, ?, ?, ?, 0, CURRENT_TIMESTAMP, 0, ? )")) {
            ps.setString(1, type);
            ps.setInt(2, aid);
            ps.setLong(3, taskId);
            ps.setInt(4, command);
            ps.setLong(5, run);
            ps.setString(6, text);
            ps.executeUpdate();
        }
    }
}
