/*
 * Reads and writes the remote-administration tables of a consolidated database over the JDBC
 * connection of an AdminConn, and reads and writes tasks as small XML files. Every database call
 * goes through _query or _update, which prepare the statement, bind arguments by position and turn
 * any SQLException into an AdminException with reason SQL_ERROR. Methods addressed by agent ID or
 * task name first turn it into the table key with _agentKey or _taskKey, which throw a not-found
 * AdminException rather than return null. Changes that span several statements remove rows
 * referring to a key before the row holding it.
 */
package welredex.ml.admin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import welredex.ml.design.common.XMLFiles;

/**
 * The remote administration of agents and their remote devices, through the ml_ra_* tables of a
 * consolidated database: agents and their settings, remote database classes, managed remote
 * databases, remote tasks (deployed, assigned, cancelled), the events agents report, and task
 * files. The synchronization server reads what is written here and passes it on to the agents;
 * requests to act at once (initiateRemoteTask, initiateAgentSync) are left in ml_ra_notify for it.
 *
 * Changes are not committed; the caller commits or rolls back the admin connection.
 */
public class Admin {

    /** The default latencies of a new agent, in seconds. */
    static final int DEFAULT_NOTIFICATION_LATENCY = 60;
    /**
     * One hour. addAgent writes both defaults as agent properties when given newAgentConfig(), and
     * getAgentConfig falls back to them for any property not stored.
     */
    static final int DEFAULT_TASKDB_LATENCY = 3600;

    /**
     * Only static methods are offered, and the private constructor keeps instances from being
     * made.
     */
    private Admin() {
    }

    // Helpers ---------------------------------------------------------------------------

    private interface Rows<T> {
        /**
         * Maps the current row to one value. _query calls it once per row after advancing the
         * cursor, so an implementation must only read columns.
         */
        T read(ResultSet rs) throws SQLException;
    }

    /**
     * Every statement gets its connection here. A null AdminConn, or one without a connection,
     * therefore fails as SQL_ERROR before any SQL is prepared.
     */
    private static Connection _conn(AdminConn conn) throws AdminException {
        if (conn == null || conn.getConnection() == null) {
            throw new AdminException(AdminException.Reason.SQL_ERROR, "Not connected to the consolidated database");
        }
        return conn.getConnection();
    }

    /**
     * Returns one value per row in the order the database delivers them, and an empty vector
     * (never null) when nothing matches. Try-with-resources closes the result set and statement
     * even when reading a row fails.
     */
    private static <T> Vector<T> _query(AdminConn conn, String sql, Rows<T> rows, Object... parameters) throws AdminException {
        Vector<T> result = new Vector<T>();
        try (PreparedStatement ps = _conn(conn).prepareStatement(sql)) {
            _bind(ps, parameters);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(rows.read(rs));
                }
            }
        } catch (SQLException e) {
            throw new AdminException(AdminException.Reason.SQL_ERROR, e);
        }
        return result;
    }

    /**
     * Returns the number of rows changed. Several callers treat 0 as "no such row" and report it
     * without a separate lookup.
     */
    private static int _update(AdminConn conn, String sql, Object... parameters) throws AdminException {
        try (PreparedStatement ps = _conn(conn).prepareStatement(sql)) {
            _bind(ps, parameters);
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new AdminException(AdminException.Reason.SQL_ERROR, e);
        }
    }

    /**
     * Arguments bind in order to placeholders 1..n, so their count and order must match the ?
     * marks in the SQL. setObject lets the driver pick the SQL type from each Java object.
     */
    private static void _bind(PreparedStatement ps, Object[] parameters) throws SQLException {
        for (int i = 0; i < parameters.length; i++) {
            ps.setObject(i + 1, parameters[i]);
        }
    }

    /**
     * Takes the first row or null, ignoring any further rows. It is meant for lookups by a column
     * that identifies one row.
     */
    private static <T> T _one(Vector<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Turns an agent ID into the ml_ra_agent key aid. An unknown ID throws AGENT_NOT_FOUND, so
     * methods calling this before writing touch no rows for a missing agent.
     */
    private static Integer _agentKey(AdminConn conn, String agentID) throws AdminException {
        Integer aid = _one(_query(conn, "SELECT aid FROM ml_ra_agent WHERE agent_id = ?", new Rows<Integer>() {
            public Integer read(ResultSet rs) throws SQLException {
                return rs.getInt(1);
            }
        }, agentID));
        if (aid == null) {
            throw new AdminException(AdminException.Reason.AGENT_NOT_FOUND, "No agent " + agentID);
        }
        return aid;
    }

    /**
     * Same as _agentKey for task names. An unknown name throws TASK_NOT_FOUND.
     */
    private static Long _taskKey(AdminConn conn, String taskName) throws AdminException {
        Long id = _one(_query(conn, "SELECT task_id FROM ml_ra_task WHERE task_name = ?", new Rows<Long>() {
            public Long read(ResultSet rs) throws SQLException {
                return rs.getLong(1);
            }
        }, taskName));
        if (id == null) {
            throw new AdminException(AdminException.Reason.TASK_NOT_FOUND, "No task " + taskName);
        }
        return id;
    }

    // Users -----------------------------------------------------------------------------

    /**
     * Gets the names of the synchronization users.
     */
    public static Vector<String> getUsers(AdminConn conn) throws AdminException {
        // The list is sorted by name, and is empty when there are no users.
        return _query(conn, "SELECT name FROM ml_user ORDER BY name", new Rows<String>() {
            public String read(ResultSet rs) throws SQLException {
                return rs.getString(1);
            }
        });
    }

    // Remote database classes ----------------------------------------------------------

    public static Vector<RemoteDBClass> getRemoteDBClasses(AdminConn conn) throws AdminException {
        // The classes come back sorted by name.
        return _query(conn, "SELECT schema_name, remote_type, description FROM ml_ra_schema_name ORDER BY schema_name",
            new Rows<RemoteDBClass>() {
                public RemoteDBClass read(ResultSet rs) throws SQLException {
                    // The boolean is true only for remote_type 'U', the code addRemoteDBClass
                    // writes when ultraLite is set; any other code gives false.
                    return new RemoteDBClass(rs.getString(1), "U".equals(rs.getString(2)), rs.getString(3));
                }
            });
    }

    /**
     * Loads every class and compares names with Java's case-sensitive equals, whatever the
     * database's collation. Its cost therefore grows with the number of classes.
     */
    static boolean hasRemoteDBClass(AdminConn conn, String name) throws AdminException {
        for (RemoteDBClass c : getRemoteDBClasses(conn)) {
            if (c.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a remote database class, if the database doesn't have it yet.
     */
    public static void addRemoteDBClass(AdminConn conn, String name, boolean ultraLite) throws AdminException {
        // Adding a name that already exists does nothing and reports no error. The existing class
        // keeps its remote type even if ultraLite differs, and the description is left unset.
        if (!hasRemoteDBClass(conn, name)) {
            _update(conn, "INSERT INTO ml_ra_schema_name ( schema_name, remote_type ) VALUES ( ?, ? )", name, ultraLite ? "U" : "S");
        }
    }

    /**
     * Deletes a remote database class and what refers to it.
     */
    public static void deleteRemoteDBClass(AdminConn conn, String name) throws AdminException {
        // Managed remotes and class assignments of the class are deleted first. Tasks using the
        // class keep their rows but lose the class (set to NULL). Only then is the class row
        // itself removed.
        _update(conn, "DELETE FROM ml_ra_managed_remote WHERE schema_name = ?", name);
        _update(conn, "DELETE FROM ml_ra_remote_db_class WHERE schema_name = ?", name);
        _update(conn, "UPDATE ml_ra_task SET schema_name = NULL WHERE schema_name = ?", name);
        _update(conn, "DELETE FROM ml_ra_schema_name WHERE schema_name = ?", name);
    }

    // Remote databases ------------------------------------------------------------------

    private static final String REMOTES = "SELECT d.remote_id, rc.schema_name, d.description, mr.conn_str, a.agent_id"
        + " FROM ml_database d LEFT OUTER JOIN ml_ra_remote_db_class rc ON rc.remote_id = d.remote_id"
        + " LEFT OUTER JOIN ml_ra_managed_remote mr ON mr.remote_id = d.remote_id"
        + " LEFT OUTER JOIN ml_ra_agent a ON a.aid = mr.aid";

    /**
     * Shared by the queries selecting the five REMOTES columns in the same order. The outer joins
     * leave class, connection string or agent null where there is none, and a remote with several
     * class or managed rows yields one RemoteInfo per combination.
     */
    private static final Rows<RemoteInfo> REMOTE_ROWS = new Rows<RemoteInfo>() {
        public RemoteInfo read(ResultSet rs) throws SQLException {
            return new RemoteInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
        }
    };

    public static Vector<RemoteInfo> getRemotes(AdminConn conn) throws AdminException {
        // Sorted by remote ID; the joins can list a remote ID more than once.
        return _query(conn, REMOTES + " ORDER BY d.remote_id", REMOTE_ROWS);
    }

    public static RemoteInfo getRemote(AdminConn conn, String remoteID) throws AdminException {
        // When the joins yield several rows for the ID, only the first is returned.
        RemoteInfo remote = _one(_query(conn, REMOTES + " WHERE d.remote_id = ?", REMOTE_ROWS, remoteID));
        if (remote == null) {
            throw new AdminException(AdminException.Reason.REMOTE_NOT_FOUND, "No remote database " + remoteID);
        }
        return remote;
    }

    public static void setRemoteIDDescription(AdminConn conn, String remoteID, String description) throws AdminException {
        // Zero changed rows means no remote has that ID, reported as REMOTE_NOT_FOUND.
        if (_update(conn, "UPDATE ml_database SET description = ? WHERE remote_id = ?", description, remoteID) == 0) {
            throw new AdminException(AdminException.Reason.REMOTE_NOT_FOUND, "No remote database " + remoteID);
        }
    }

    /**
     * Gets the remote databases an agent manages.
     */
    public static Vector<RemoteInfo> getRemotesForAgent(AdminConn conn, String agentID) throws AdminException {
        // Starts from ml_ra_managed_remote, so every managed class of the agent gives a row even
        // when ml_database has no row for its remote ID; the description is then null. An unknown
        // agent gives an empty list, not an error.
        return _query(conn, "SELECT mr.remote_id, mr.schema_name, d.description, mr.conn_str, a.agent_id"
            + " FROM ml_ra_managed_remote mr JOIN ml_ra_agent a ON a.aid = mr.aid"
            + " LEFT OUTER JOIN ml_database d ON d.remote_id = mr.remote_id"
            + " WHERE a.agent_id = ? ORDER BY mr.schema_name", REMOTE_ROWS, agentID);
    }

    /**
     * Has an agent manage a remote database of a class, connecting to it with a connection string.
     */
    public static void manageRemoteDB(AdminConn conn, String agentID, String className, String connectionString) throws AdminException {
        // The class is checked first. _agentKey runs while the arguments below are evaluated, so
        // an unknown class is reported before an unknown agent. A null connection string is stored
        // as the empty string.
        if (!hasRemoteDBClass(conn, className)) {
            throw new AdminException(AdminException.Reason.REMOTE_DB_CLASS_NOT_FOUND, "No remote database class " + className);
        }
        _update(conn, "INSERT INTO ml_ra_managed_remote ( aid, schema_name, conn_str ) VALUES ( ?, ?, ? )",
            _agentKey(conn, agentID), className, connectionString == null ? "" : connectionString);
    }

    /**
     * Stops an agent managing its remote database of a class; not while the agent has a task for
     * that class still to run.
     */
    public static void unmanageRemoteDB(AdminConn conn, String agentID, String className) throws AdminException {
        // Looked up first, so an unknown agent fails before any task is read.
        Integer aid = _agentKey(conn, agentID);
        // Only active assignments block the removal. Each one's task is read in full with getTask
        // to learn its class, costing several queries per assigned task.
        for (TaskRecipient r : getTasksForAgent(conn, agentID, true)) {
            if (className.equals(getTask(conn, r.getTaskName()).getRemoteDBClassName())) {
                throw new AdminException(AdminException.Reason.CANT_UNMANAGE_DB_IN_USE,
                    "The task " + r.getTaskName() + " of agent " + agentID + " uses its remote database of class " + className);
            }
        }
        // If the agent manages no database of the class, nothing is deleted and no error is
        // raised, unlike setConnStringForManagedRemote.
        _update(conn, "DELETE FROM ml_ra_managed_remote WHERE aid = ? AND schema_name = ?", aid, className);
    }

    public static void setConnStringForManagedRemote(AdminConn conn, String agentID, String className, String connectionString)
        throws AdminException
    {
        // Also stamps last_modified. Zero changed rows means the agent has no managed database of
        // that class. Null is stored as the empty string, as in manageRemoteDB.
        if (_update(conn, "UPDATE ml_ra_managed_remote SET conn_str = ?, last_modified = CURRENT_TIMESTAMP WHERE aid = ? AND schema_name = ?",
                connectionString == null ? "" : connectionString, _agentKey(conn, agentID), className) == 0) {
            throw new AdminException(AdminException.Reason.REMOTE_NOT_FOUND,
                "Agent " + agentID + " manages no remote database of class " + className);
        }
    }

    // Agents ----------------------------------------------------------------------------

    private static final String AGENTS = "SELECT a.agent_id, a.description, d.remote_id,"
        + " ( SELECT MAX( s.last_upload_time ) FROM ml_subscription s WHERE s.rid = a.taskdb_rid ),"
        + " ( SELECT MAX( s.last_download_time ) FROM ml_subscription s WHERE s.rid = a.taskdb_rid ),"
        + " ( SELECT COUNT(*) FROM ml_ra_deployed_task t WHERE t.aid = a.aid )"
        + " FROM ml_ra_agent a LEFT OUTER JOIN ml_database d ON d.rid = a.taskdb_rid";

    /**
     * The columns are agent ID, description, the remote ID of the agent's task database, the
     * latest upload and download times of its subscriptions, and its number of assigned tasks. The
     * times are null when the task database has no subscription rows.
     */
    private static final Rows<AgentInfo> AGENT_ROWS = new Rows<AgentInfo>() {
        public AgentInfo read(ResultSet rs) throws SQLException {
            return new AgentInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getTimestamp(4), rs.getTimestamp(5), rs.getInt(6));
        }
    };

    public static Vector<AgentInfo> getAgents(AdminConn conn) throws AdminException {
        // Sorted by agent ID.
        return _query(conn, AGENTS + " ORDER BY a.agent_id", AGENT_ROWS);
    }

    public static AgentInfo getAgent(AdminConn conn, String agentID) throws AdminException {
        // Agent IDs are looked up exactly here, unlike the LIKE match of getAgentEvents.
        AgentInfo agent = _one(_query(conn, AGENTS + " WHERE a.agent_id = ?", AGENT_ROWS, agentID));
        if (agent == null) {
            throw new AdminException(AdminException.Reason.AGENT_NOT_FOUND, "No agent " + agentID);
        }
        return agent;
    }

    /**
     * Gets the agents that manage a remote database of a class.
     */
    public static Vector<AgentInfo> getAgentsWithSchema(AdminConn conn, String className) throws AdminException {
        // EXISTS keeps one row per agent even when it manages several databases of the class.
        return _query(conn, AGENTS + " WHERE EXISTS ( SELECT 1 FROM ml_ra_managed_remote mr WHERE mr.aid = a.aid AND mr.schema_name = ? )"
            + " ORDER BY a.agent_id", AGENT_ROWS, className);
    }

    /**
     * Gets the settings a new agent gets when none are given.
     */
    public static AgentConfig newAgentConfig() {
        // The ML connection parameters are null, and updateAgentConfig writes no row for a null
        // value.
        return new AgentConfig(null, DEFAULT_NOTIFICATION_LATENCY, DEFAULT_TASKDB_LATENCY);
    }

    public static void addAgent(AdminConn conn, String agentID, AgentConfig config) throws AdminException {
        // A null, empty or whitespace-only ID is refused before anything is written.
        if (agentID == null || agentID.trim().isEmpty()) {
            throw new AdminException(AdminException.Reason.INVALID_PARAMETER, "An agent needs an ID");
        }
        // The agent row must exist before updateAgentConfig, which finds the new aid by ID. config
        // must not be null; pass newAgentConfig() for the defaults.
        _update(conn, "INSERT INTO ml_ra_agent ( agent_id ) VALUES ( ? )", agentID);
        updateAgentConfig(conn, agentID, config);
    }

    public static void deleteAgent(AdminConn conn, String agentID) throws AdminException {
        // The key is looked up once, and both deletes use it.
        Integer aid = _agentKey(conn, agentID);
        // The agent's assignments are deleted before the agent row they point to.
        _update(conn, "DELETE FROM ml_ra_deployed_task WHERE aid = ?", aid);
        _update(conn, "DELETE FROM ml_ra_agent WHERE aid = ?", aid);
    }

    public static void setAgentDescription(AdminConn conn, String agentID, String description) throws AdminException {
        // An unknown agent throws from _agentKey before the update runs.
        _update(conn, "UPDATE ml_ra_agent SET description = ? WHERE aid = ?", description, _agentKey(conn, agentID));
    }

    public static AgentConfig getAgentConfig(AdminConn conn, String agentID) throws AdminException {
        Integer aid = _agentKey(conn, agentID);
        // Starting from the defaults means a property with no stored row reads back as its
        // default. Property names other than the three are ignored.
        AgentConfig config = newAgentConfig();
        for (String[] p : _query(conn, "SELECT property_name, property_value FROM ml_ra_agent_property WHERE aid = ?",
                 new Rows<String[]>() {
                     public String[] read(ResultSet rs) throws SQLException {
                         return new String[] { rs.getString(1), rs.getString(2) };
                     }
                 }, aid)) {
            if (p[0].equals(AgentConfig.ML_CONNECTION_PARMS)) {
                config.setMLConnectionParms(p[1]);
            } else if (p[0].equals(AgentConfig.MAX_NOTIFICATION_LATENCY)) {
                // A stored value that is not an integer throws an unchecked NumberFormatException,
                // which is not wrapped in an AdminException.
                config.setMaxNotificationLatency(Integer.parseInt(p[1]));
            } else if (p[0].equals(AgentConfig.MAX_TASKDB_LATENCY)) {
                config.setMaxTaskDBLatency(Integer.parseInt(p[1]));
            }
        }
        return config;
    }

    public static void updateAgentConfig(AdminConn conn, String agentID, AgentConfig config) throws AdminException {
        Integer aid = _agentKey(conn, agentID);
        // Each of the three properties is replaced in turn. A null ML connection parameter only
        // deletes its row, so a later getAgentConfig returns null for it.
        _setAgentProperty(conn, aid, AgentConfig.ML_CONNECTION_PARMS, config.getMLConnectionParms());
        _setAgentProperty(conn, aid, AgentConfig.MAX_NOTIFICATION_LATENCY, String.valueOf(config.getMaxNotificationLatency()));
        _setAgentProperty(conn, aid, AgentConfig.MAX_TASKDB_LATENCY, String.valueOf(config.getMaxTaskDBLatency()));
    }

    /**
     * Delete-then-insert keeps at most one row per agent and property name without an upsert. With
     * a null value the property just disappears.
     */
    private static void _setAgentProperty(AdminConn conn, Integer aid, String name, String value) throws AdminException {
        _update(conn, "DELETE FROM ml_ra_agent_property WHERE aid = ? AND property_name = ?", aid, name);
        if (value != null) {
            _update(conn, "INSERT INTO ml_ra_agent_property ( aid, property_name, property_value ) VALUES ( ?, ?, ? )", aid, name, value);
        }
    }

    // Tasks -----------------------------------------------------------------------------

    /**
     * Gets the deployed tasks, with the number of agents they are assigned to and how many runs
     * succeeded and failed.
     */
    public static Vector<TaskInfo> getTasks(AdminConn conn) throws AdminException {
        // The two ? marks take the SUCCEEDED and FAILED codes passed last, while the first count
        // takes every state. For example, a task assigned to three agents where one run succeeded
        // and one failed gives counts 3, 1 and 1.
        return _query(conn, "SELECT t.task_id, t.task_name,"
            + " ( SELECT COUNT(*) FROM ml_ra_deployed_task d WHERE d.task_id = t.task_id ),"
            + " ( SELECT COUNT(*) FROM ml_ra_deployed_task d WHERE d.task_id = t.task_id AND d.state = ? ),"
            + " ( SELECT COUNT(*) FROM ml_ra_deployed_task d WHERE d.task_id = t.task_id AND d.state = ? )"
            + " FROM ml_ra_task t ORDER BY t.task_name", new Rows<TaskInfo>() {
                public TaskInfo read(ResultSet rs) throws SQLException {
                    return new TaskInfo(rs.getLong(1), rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(5));
                }
            }, TaskRecipient.TaskState.SUCCEEDED.getCode(), TaskRecipient.TaskState.FAILED.getCode());
    }

    /**
     * Reads a deployed task.
     */
    public static Task getTask(AdminConn conn, String taskName) throws AdminException {
        // Throws TASK_NOT_FOUND before anything is built when no task has the name.
        Long id = _taskKey(conn, taskName);
        Task task = new Task(taskName);
        // Reads any two-column row as two strings, so it serves the property rows and the command
        // rows alike.
        Rows<String[]> pairs = new Rows<String[]>() {
            public String[] read(ResultSet rs) throws SQLException {
                return new String[] { rs.getString(1), rs.getString(2) };
            }
        };
        for (String[] p : _query(conn, "SELECT property_name, property_value FROM ml_ra_task_property WHERE task_id = ?", pairs, id)) {
            task.getProperties().put(p[0], p[1]);
        }
        task.setName(taskName);
        // Commands are rebuilt in command_number order. The number comes back as text through
        // pairs and is parsed back with Integer.valueOf to select that command's properties.
        for (String[] c : _query(conn, "SELECT command_number, action_type FROM ml_ra_task_command WHERE task_id = ? ORDER BY command_number",
                 pairs, id)) {
            // action_type is mapped back through CommandType.fromCode. deployTask stores
            // getCode(), so the two must stay in step.
            Command command = task.newCommand(Command.CommandType.fromCode(c[1]));
            for (String[] p : _query(conn, "SELECT property_name, property_value FROM ml_ra_task_command_property"
                     + " WHERE task_id = ? AND command_number = ?", pairs, id, Integer.valueOf(c[0]))) {
                command.getProperties().put(p[0], p[1]);
            }
        }
        return task;
    }

    /**
     * Deploys a task to the consolidated database; a task of its name must not be deployed already.
     */
    public static void deployTask(AdminConn conn, Task task) throws AdminException {
        // Validation against the database runs first, so a task with errors writes nothing.
        Vector<Task.ErrorDesc> errors = task.checkForErrors(conn);
        if (!errors.isEmpty()) {
            throw new AdminException(AdminException.Reason.INVALID_TASK, "The task " + task.getName() + " has errors: " + errors);
        }
        // Unlike _taskKey, this lookup must find nothing. An existing name is reported as
        // DUPLICATE_TASK_NAME.
        if (!_query(conn, "SELECT task_id FROM ml_ra_task WHERE task_name = ?", new Rows<Long>() {
                public Long read(ResultSet rs) throws SQLException {
                    return rs.getLong(1);
                }
            }, task.getName()).isEmpty()) {
            throw new AdminException(AdminException.Reason.DUPLICATE_TASK_NAME, "A task " + task.getName() + " is deployed already");
        }
        // The task row's columns come from the task's getters, apart from the free-form properties
        // written below.
        _update(conn, "INSERT INTO ml_ra_task ( task_name, schema_name, max_running_time, max_number_of_attempts,"
            + " delay_between_attempts, cond, remote_event, random_delay_interval, description ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )",
            task.getName(), task.getRemoteDBClassName(), task.getMaxRunningTime(), task.getMaxRetryAttempts(),
            task.getDelayBetweenRetries(), task.getSQLCondition(), task.getRemoteEvent(), task.getRandomDelayInterval(),
            task.getDescription());
        // The new task_id is read back by name, which is unambiguous because the name was just
        // checked to be unused.
        Long id = _taskKey(conn, task.getName());
        for (Map.Entry<String, String> p : task.getProperties().entrySet()) {
            _update(conn, "INSERT INTO ml_ra_task_property ( task_id, property_name, property_value ) VALUES ( ?, ?, ? )",
                id, p.getKey(), p.getValue());
        }
        for (int i = 0; i < task.getCommandCount(); i++) {
            Command c = task.getCommand(i);
            // action_parm holds the value of the command's required property. It is the empty
            // string when the command has no required property or it is unset.
            String parm = c.requiredProperty() == null || c._get(c.requiredProperty()) == null ? "" : c._get(c.requiredProperty());
            // Commands are numbered from 1 in list order, and getTask reads them back sorted by
            // this number.
            _update(conn, "INSERT INTO ml_ra_task_command ( task_id, command_number, action_type, action_parm ) VALUES ( ?, ?, ?, ? )",
                id, i + 1, c.getType().getCode(), parm);
            for (Map.Entry<String, String> p : c.getProperties().entrySet()) {
                _update(conn, "INSERT INTO ml_ra_task_command_property ( task_id, command_number, property_name, property_value )"
                    + " VALUES ( ?, ?, ?, ? )", id, i + 1, p.getKey(), p.getValue());
            }
        }
    }

    /**
     * Deletes a deployed task with its assignments and events.
     */
    public static void deleteTask(AdminConn conn, String taskName) throws AdminException {
        Long id = _taskKey(conn, taskName);
        // Assignments and events of the task are deleted before the task row they refer to.
        _update(conn, "DELETE FROM ml_ra_deployed_task WHERE task_id = ?", id);
        _update(conn, "DELETE FROM ml_ra_event WHERE task_id = ?", id);
        _update(conn, "DELETE FROM ml_ra_task WHERE task_id = ?", id);
    }

    /**
     * Assigns a deployed task to an agent; assigning it again makes an ended assignment pending again.
     */
    public static void assignTask(AdminConn conn, String agentID, String taskName) throws AdminException {
        Integer aid = _agentKey(conn, agentID);
        Long id = _taskKey(conn, taskName);
        // Tries the update first, resetting an existing assignment in any state to PENDING with
        // fresh times. Only when no row matched is a new one inserted, so repeating the call never
        // adds a second row for the same agent and task.
        if (_update(conn, "UPDATE ml_ra_deployed_task SET state = ?, assignment_time = CURRENT_TIMESTAMP, last_modified = CURRENT_TIMESTAMP"
                + " WHERE aid = ? AND task_id = ?", TaskRecipient.TaskState.PENDING.getCode(), aid, id) == 0) {
            _update(conn, "INSERT INTO ml_ra_deployed_task ( aid, task_id, state ) VALUES ( ?, ?, ? )",
                aid, id, TaskRecipient.TaskState.PENDING.getCode());
        }
    }

    /**
     * Asks an agent to cancel its assignment of a task.
     */
    public static void cancelTaskInstance(AdminConn conn, String agentID, String taskName) throws AdminException {
        // Both keys are looked up while the arguments are built, so an unknown agent or task
        // throws its own not-found reason. A known pair without an assignment gives
        // TASK_NOT_FOUND.
        if (_update(conn, "UPDATE ml_ra_deployed_task SET state = ?, last_modified = CURRENT_TIMESTAMP WHERE aid = ? AND task_id = ?",
                TaskRecipient.TaskState.CANCEL_PENDING.getCode(), _agentKey(conn, agentID), _taskKey(conn, taskName)) == 0) {
            throw new AdminException(AdminException.Reason.TASK_NOT_FOUND, "The task " + taskName + " isn't assigned to " + agentID);
        }
    }

    /**
     * The inner joins leave out assignments whose task or agent row cannot be found.
     */
    private static final String RECIPIENTS = "SELECT d.task_instance_id, t.task_name, a.agent_id, d.state, d.assignment_time, d.last_modified,"
        + " d.last_success, d.reported_exec_count, d.reported_error_count, d.reported_attempt_count"
        + " FROM ml_ra_deployed_task d JOIN ml_ra_task t ON t.task_id = d.task_id JOIN ml_ra_agent a ON a.aid = d.aid";

    /**
     * Reads the columns in RECIPIENTS order: instance ID, task, agent, state code, then the
     * assignment, last-change and last-success times, then the three reported counts.
     */
    private static final Rows<TaskRecipient> RECIPIENT_ROWS = new Rows<TaskRecipient>() {
        public TaskRecipient read(ResultSet rs) throws SQLException {
            return new TaskRecipient(rs.getLong(1), rs.getString(2), rs.getString(3), TaskRecipient.TaskState.fromCode(rs.getString(4)),
                rs.getTimestamp(5), rs.getTimestamp(6), rs.getTimestamp(7), rs.getLong(8), rs.getLong(9), rs.getLong(10));
        }
    };

    /**
     * Filters in place and returns the same vector. Iterating over a copy lets elements be removed
     * without a ConcurrentModificationException. With activeOnly false the list comes back
     * untouched.
     */
    private static Vector<TaskRecipient> _active(Vector<TaskRecipient> recipients, boolean activeOnly) {
        if (activeOnly) {
            for (TaskRecipient r : new ArrayList<TaskRecipient>(recipients)) {
                if (!r.isActive()) {
                    recipients.remove(r);
                }
            }
        }
        return recipients;
    }

    /**
     * Gets the agents a task is assigned to.
     * @param activeOnly only the assignments still to run or running.
     */
    public static Vector<TaskRecipient> getTaskRecipients(AdminConn conn, String taskName, boolean activeOnly) throws AdminException {
        // Sorted by agent ID.
        return _active(_query(conn, RECIPIENTS + " WHERE t.task_name = ? ORDER BY a.agent_id", RECIPIENT_ROWS, taskName), activeOnly);
    }

    /**
     * Gets the assignment of a task to an agent, or null.
     * @param activeOnly only an assignment still to run or running.
     */
    public static TaskRecipient getTaskRecipient(AdminConn conn, String agentID, String taskName, boolean activeOnly) throws AdminException {
        // Filtering happens after the query, so with activeOnly an ended assignment gives null,
        // just as if there were none.
        return _one(_active(_query(conn, RECIPIENTS + " WHERE a.agent_id = ? AND t.task_name = ?", RECIPIENT_ROWS, agentID, taskName),
            activeOnly));
    }

    /**
     * Gets the tasks assigned to an agent.
     */
    public static Vector<TaskRecipient> getTasksForAgent(AdminConn conn, String agentID, boolean activeOnly) throws AdminException {
        return _active(_query(conn, RECIPIENTS + " WHERE a.agent_id = ? ORDER BY t.task_name", RECIPIENT_ROWS, agentID), activeOnly);
    }

    /**
     * Asks the synchronization server to have an agent run an assigned task now.
     */
    public static void initiateRemoteTask(AdminConn conn, String agentID, String taskName) throws AdminException {
        // Unlike getTaskRecipient with activeOnly, this accepts the assignment in any state.
        Long instance = _one(_query(conn, "SELECT d.task_instance_id FROM ml_ra_deployed_task d JOIN ml_ra_agent a ON a.aid = d.aid"
            + " JOIN ml_ra_task t ON t.task_id = d.task_id WHERE a.agent_id = ? AND t.task_name = ?", new Rows<Long>() {
                public Long read(ResultSet rs) throws SQLException {
                    return rs.getLong(1);
                }
            }, agentID, taskName));
        if (instance == null) {
            throw new AdminException(AdminException.Reason.TASK_NOT_FOUND, "The task " + taskName + " isn't assigned to " + agentID);
        }
        _notify(conn, agentID, instance);
    }

    /**
     * Asks the synchronization server to have an agent synchronize its task database now.
     */
    public static void initiateAgentSync(AdminConn conn, String agentID) throws AdminException {
        // Called only so that an unknown agent fails with AGENT_NOT_FOUND; the key itself is not
        // needed.
        _agentKey(conn, agentID);
        // An instance of 0 marks the request as an agent sync rather than a task run.
        _notify(conn, agentID, 0L);
    }

    private static void _notify(AdminConn conn, String agentID, long taskInstance) throws AdminException {
        // Delete then insert, so repeated requests for one agent and instance leave a single,
        // freshly inserted row.
        _update(conn, "DELETE FROM ml_ra_notify WHERE agent_poll_key = ? AND task_instance_id = ?", agentID, taskInstance);
        _update(conn, "INSERT INTO ml_ra_notify ( agent_poll_key, task_instance_id ) VALUES ( ?, ? )", agentID, taskInstance);
    }

    // Events ----------------------------------------------------------------------------

    private static final String EVENTS = "SELECT e.event_id, e.event_class, e.event_type, a.agent_id, d.remote_id,"
        + " rc.schema_name, t.task_name, e.command_number, e.run_number, e.duration, e.event_time, e.event_received,"
        + " e.result_code, e.result_text"
        + " FROM ml_ra_event e LEFT OUTER JOIN ml_ra_agent a ON a.aid = e.aid"
        + " LEFT OUTER JOIN ml_database d ON d.rid = a.taskdb_rid"
        + " LEFT OUTER JOIN ml_ra_remote_db_class rc ON rc.remote_id = d.remote_id"
        + " LEFT OUTER JOIN ml_ra_task t ON t.task_id = e.task_id";

    /**
     * event_class is mapped with fromCode, but event_type with EventType.valueOf, i.e. by constant
     * name. An unknown type name throws IllegalArgumentException, which _query does not catch.
     */
    private static final Rows<AgentEvent> EVENT_ROWS = new Rows<AgentEvent>() {
        public AgentEvent read(ResultSet rs) throws SQLException {
            return new AgentEvent(rs.getLong(1), AgentEvent.EventClass.fromCode(rs.getString(2)),
                AgentEvent.EventType.valueOf(rs.getString(3)), rs.getString(4), rs.getString(5), rs.getString(6),
                rs.getString(7), rs.getInt(8), rs.getLong(9), rs.getLong(10), rs.getTimestamp(11), rs.getTimestamp(12),
                rs.getLong(13), rs.getString(14));
        }
    };

    /**
     * Gets events agents reported, in the order of their IDs, from an ID on.
     * @param maxCount the most events returned.
     * @param agentID, remoteDBClassName, remoteID, taskName only the events of these, when not null (agentID and
     *        taskName are LIKE patterns, as the events panels pass them).
     * @param eventClasses only the events of these classes.
     * @param startTime, endTime only the events between these times, when not null.
     */
    public static Vector<AgentEvent> getAgentEvents(AdminConn conn, long fromEventID, long maxCount, String agentID,
                                                    String remoteDBClassName, String remoteID, String taskName,
                                                    EnumSet<AgentEvent.EventClass> eventClasses, Timestamp startTime,
                                                    Timestamp endTime) throws AdminException {
        // The SQL and its parameter list grow together, so each ? appended has its value added at
        // the same position.
        StringBuilder sql = new StringBuilder(EVENTS).append(" WHERE e.event_id >= ?");
        List<Object> parameters = new ArrayList<Object>();
        parameters.add(fromEventID);
        // agentID and taskName are compared with LIKE, so % and _ in them act as wildcards. The
        // class and remote ID must match exactly.
        _filter(sql, parameters, "a.agent_id LIKE", agentID);
        _filter(sql, parameters, "rc.schema_name =", remoteDBClassName);
        _filter(sql, parameters, "d.remote_id =", remoteID);
        _filter(sql, parameters, "t.task_name LIKE", taskName);
        if (startTime != null) {
            sql.append(" AND e.event_time >= ?");
            parameters.add(startTime);
        }
        if (endTime != null) {
            sql.append(" AND e.event_time <= ?");
            parameters.add(endTime);
        }
        // Starting the list with a literal keeps IN ( ... ) well formed even when eventClasses is
        // empty. Each class then adds one placeholder bound to its code.
        sql.append(" AND e.event_class IN ( ''");
        for (AgentEvent.EventClass c : eventClasses) {
            sql.append(", ?");
            parameters.add(c.getCode());
        }
        sql.append(" ) ORDER BY e.event_id");
        Vector<AgentEvent> events = _query(conn, sql.toString(), EVENT_ROWS, parameters.toArray());
        // maxCount is applied after every matching row has been read, by trimming from the end.
        // For example, 120 matches with maxCount 50 keep the 50 lowest event IDs.
        while (events.size() > maxCount) {
            events.remove(events.size() - 1);
        }
        return events;
    }

    /**
     * column carries its own operator (= or LIKE), so only the placeholder is appended after it. A
     * null value adds no condition.
     */
    private static void _filter(StringBuilder sql, List<Object> parameters, String column, String value) {
        if (value != null) {
            sql.append(" AND ").append(column).append(" ?");
            parameters.add(value);
        }
    }

    /**
     * Gets the events of an agent's runs of a task.
     * @param runNumber only the events of this run, or -1 for all runs.
     */
    public static Vector<AgentEvent> getTaskResults(AdminConn conn, String agentID, String taskName, int runNumber) throws AdminException {
        // Any negative run number selects all runs, not only -1.
        if (runNumber < 0) {
            return _query(conn, EVENTS + " WHERE a.agent_id = ? AND t.task_name = ? ORDER BY e.event_id", EVENT_ROWS, agentID, taskName);
        }
        return _query(conn, EVENTS + " WHERE a.agent_id = ? AND t.task_name = ? AND e.run_number = ? ORDER BY e.event_id",
            EVENT_ROWS, agentID, taskName, (long) runNumber);
    }

    public static void deleteEventsBefore(AdminConn conn, Timestamp time) throws AdminException {
        // Removes events strictly older than time, for every agent and task.
        _update(conn, "DELETE FROM ml_ra_event WHERE event_time < ?", time);
    }

    // Task files ------------------------------------------------------------------------

    /**
     * Writes a task to a file.
     */
    public static void saveTask(String fileName, Task task) throws AdminException {
        // The bytes are written as UTF-8, matching the encoding declared in the XML header and the
        // one loadTask reads with.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
            XMLStreamWriter w = XMLFiles.newWriter(out);
            w.writeStartDocument("UTF-8", "1.0");
            w.writeCharacters("\n");
            // The task element holds the task's properties, then one command element per command,
            // in list order. The newline and space text only indents the file.
            w.writeStartElement("task");
            _writeProperties(w, task.getProperties(), "\n  ");
            for (int i = 0; i < task.getCommandCount(); i++) {
                Command c = task.getCommand(i);
                w.writeCharacters("\n  ");
                w.writeStartElement("command");
                // The type is written by enum name and read back with valueOf, so renaming a
                // CommandType constant makes older files unreadable.
                w.writeAttribute("type", c.getType().name());
                _writeProperties(w, c.getProperties(), "\n    ");
                w.writeCharacters("\n  ");
                w.writeEndElement();
            }
            w.writeCharacters("\n");
            w.writeEndElement();
            w.writeCharacters("\n");
            w.writeEndDocument();
            // Closing the XML writer does not close the file; try-with-resources does that
            // afterwards.
            w.close();
        } catch (IOException e) {
            throw new AdminException(AdminException.Reason.IO_ERROR, e);
        } catch (XMLStreamException e) {
            throw new AdminException(AdminException.Reason.XML_ERROR, e);
        }
    }

    private static void _writeProperties(XMLStreamWriter w, Map<String, String> properties, String indent) throws XMLStreamException {
        for (Map.Entry<String, String> p : properties.entrySet()) {
            w.writeCharacters(indent);
            w.writeEmptyElement("property");
            w.writeAttribute("name", p.getKey());
            // Name and value go into attributes of an empty element, so the writer escapes any
            // special characters in them.
            w.writeAttribute("value", p.getValue());
        }
    }

    /**
     * Reads a task written by saveTask.
     */
    public static Task loadTask(String fileName) throws AdminException {
        // Reads with the same UTF-8 encoding that saveTask writes.
        try (Reader in = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)) {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // With DTD support off, a DOCTYPE in the file cannot bring in entity definitions.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            XMLStreamReader r = factory.createXMLStreamReader(in);
            Task task = null;
            Command command = null;
            while (r.hasNext()) {
                int event = r.next();
                // The end of a command clears command, so any later property element goes to the
                // task again.
                if (event == XMLStreamConstants.END_ELEMENT && r.getLocalName().equals("command")) {
                    command = null;
                }
                if (event != XMLStreamConstants.START_ELEMENT) {
                    continue;
                }
                String element = r.getLocalName();
                if (element.equals("task")) {
                    // The task is created with a null name, since saveTask writes none. A second
                    // task element would start over and drop the first.
                    task = new Task(null);
                } else if (element.equals("command") && task != null) {
                    // Command and property elements found before any task element are skipped by
                    // the task != null checks. An unknown type name makes valueOf throw
                    // IllegalArgumentException, reported as BAD_XML below.
                    command = task.newCommand(Command.CommandType.valueOf(r.getAttributeValue(null, "type")));
                } else if (element.equals("property") && task != null) {
                    (command != null ? command.getProperties() : task.getProperties())
                        .put(r.getAttributeValue(null, "name"), r.getAttributeValue(null, "value"));
                }
            }
            // An empty or unrelated XML document reaches this point with no task.
            if (task == null) {
                throw new AdminException(AdminException.Reason.BAD_XML, fileName + " holds no task");
            }
            return task;
        } catch (IOException e) {
            // Failures opening or reading the file are IO_ERROR. Malformed XML and unknown command
            // types are BAD_XML.
            throw new AdminException(AdminException.Reason.IO_ERROR, e);
        } catch (XMLStreamException | IllegalArgumentException e) {
            throw new AdminException(AdminException.Reason.BAD_XML, e);
        }
    }
}
