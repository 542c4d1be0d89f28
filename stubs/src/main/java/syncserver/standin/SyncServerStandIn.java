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
 *
 * Started with the server's options, as the tool stand-in stubs/tools/mlsrv16 starts it
 * (-c <consolidated connection> -x tcpip(port=N) -zs <name> -ot <log>, other options unused), it
 * is the synchronization server itself in its plainest form: it listens on the port and writes its
 * log in the server's line form until its process ends (stubs/tools/mlstop). It synchronizes
 * nothing: no rows move between the remote and consolidated databases.
 */
package syncserver.standin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyncServerStandIn {

    static final String NOT_RUN = "stand-in agent: the command was not carried out on a device";

    private final Connection _connection;

    public SyncServerStandIn(Connection connection) {
        _connection = connection;
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].startsWith("-")) {
            serve(args);
            return;
        }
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

    /** Listens on the port of the server's options until the process ends, writing its log. */
    static void serve(String[] args) throws IOException {
        Map<String, String> options = new HashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i++) {
            if (Arrays.asList("-c", "-x", "-zs", "-ot").contains(args[i])) {
                options.put(args[i], args[++i]);
            }
        }
        Matcher port = Pattern.compile("(?i)port=(\\d+)").matcher(options.getOrDefault("-x", ""));
        String name = options.getOrDefault("-zs", "mlsrv");
        PrintStream log = options.containsKey("-ot") ? new PrintStream(new FileOutputStream(options.get("-ot"), true), true) : System.out;
        try (ServerSocket server = new ServerSocket(port.find() ? Integer.parseInt(port.group(1)) : 2439)) {
            // The -c string is only written to the log, with passwords masked. This mode opens no
            // connection to the consolidated database, while the real server connects with it at
            // start. So a wrong connection string goes unnoticed here.
            _log(log, 'I', "Synchronization server stand-in " + name + " started; consolidated database: "
                + options.getOrDefault("-c", "").replaceAll("(?i)(pwd|password)=[^;]*", "$1=***"));
            _log(log, 'I', "Listening for synchronization requests on TCP/IP port " + server.getLocalPort());
            _log(log, 'W', "This stand-in synchronizes nothing: no rows move between the remote and consolidated databases");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> _log(log, 'I', "Synchronization server stand-in " + name + " stopped")));
            while (true) {
                try (Socket client = server.accept()) {
                    _log(log, 'I', "Connection from " + client.getInetAddress().getHostAddress() + " closed: no synchronization carried out");
                }
            }
        } catch (IOException e) {
            _log(log, 'E', "Synchronization server stand-in " + name + " can't listen: " + e.getMessage());
            System.exit(1);
        }
    }

    /** A line of the server's log: its kind (I, W or E), the time and the message. */
    private static void _log(PrintStream log, char kind, String message) {
        log.println(kind + ". " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ". " + message);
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
        // Every run here ends in TASK_SUCCESS, and each event has duration 0 and result code 0
        // (see _event). A real agent reports how long each command took and whether it failed.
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
