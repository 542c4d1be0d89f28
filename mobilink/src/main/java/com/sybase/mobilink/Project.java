/*
 * Keeps a project's consolidated databases, remote database names, models, server command lines,
 * tasks, agent groups and deployment times in memory lists. save writes them as XML to
 * project.mlp, and load clears the lists and rebuilds them from that file. Databases read from the
 * file are not connected until reconnectDatabase opens a JDBC connection, wraps it in a Database
 * and copies the product, version and user from it. Changes to databases reach listeners through
 * _fire. Task files of the folder are read lazily through Admin the first time their Task is
 * needed.
 */
package com.sybase.mobilink;

import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.logon.AbstractConnectionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.Task;
import welredex.ml.design.common.XMLFiles;
import welredex.ml.design.jdbc.DatabaseKind;

/**
 * A synchronization project: a folder holding the project file (project.mlp) with the project's
 * consolidated databases, remote database names, synchronization models, synchronization server
 * command lines, remote tasks and groups of agents; the models and tasks are files of the folder.
 *
 * The project's databases are connected when they are added or reconnected, and listeners are told
 * of the changes.
 */
public class Project {

    /** The name of the project file in the project folder. */
    public static final String PROJECT_FILE_NAME = "project.mlp";
    /**
     * Appended to a task name to form its file name, for example "nightly" becomes "nightly.mlt";
     * both _taskFile and TaskInfo.setName use it.
     */
    static final String TASK_FILE_SUFFIX = ".mlt";

    // Types ----------------------------------------------------------------------------

    /**
     * The kind of remote databases of a project.
     */
    public enum Type {
        /**
         * Saved by its name() in the project file; ULTRALITE is also what
         * RemoteDatabaseInfo.install passes to Admin as a flag.
         */
        SQLANYWHERE, ULTRALITE
    }

    /**
     * Told of changes to a project's databases and of what they hold.
     */
    public interface ProjectListener {
        /**
         * Fired by addDatabase once the database is in the list and before the connection is
         * attempted.
         */
        void consolidatedDatabaseAdded(ProjectEvent e);

        /**
         * Fired only by fireConsolidatedDatabaseModified, which other code calls.
         */
        void consolidatedDatabaseModified(ProjectEvent e);

        /**
         * Fired by reconnectDatabase after the new Database and its product, version and user are
         * stored.
         */
        void consolidatedDatabaseConnected(ProjectEvent e);

        /**
         * Fired by disconnectConsolidatedDatabase even when no Database object existed.
         */
        void consolidatedDatabaseDisconnected(ProjectEvent e);

        /**
         * Fired by removeDatabase after the database has left the list and command lines have
         * dropped it.
         */
        void consolidatedDatabaseRemoved(ProjectEvent e);

        /**
         * Fired through fireAgentsAddedOrRemoved.
         */
        void agentsAddedOrRemoved(ProjectEvent e);

        void usersAddedOrRemoved(ProjectEvent e);

        void remoteDatabasesAddedOrRemoved(ProjectEvent e);
    }

    /**
     * A change to a project's database.
     */
    public static class ProjectEvent {
        private final DatabaseInfo _databaseInfo;

        public ProjectEvent(Project project, DatabaseInfo databaseInfo) {
            _databaseInfo = databaseInfo;
        }

        public DatabaseInfo getDatabaseInfo() {
            return _databaseInfo;
        }
    }

    /**
     * A consolidated database of the project: how to connect to it, what it is, and, while
     * connected, the model's Database object for it.
     */
    public static class DatabaseInfo {
        private String _name;
        private AbstractConnectionInfo _connectionInfo;
        private String _description;
        private String _databaseUser;
        private String _databaseProduct;
        private String _databaseVersion;
        /**
         * Created lazily by getDatabase as a database that isn't connected, and replaced by
         * reconnectDatabase.
         */
        private Database _database;
        /**
         * Cached for the JDBC connection it was built on; reconnectDatabase and
         * disconnectConsolidatedDatabase clear it.
         */
        private AdminConn _adminConn;

        public DatabaseInfo(String name, AbstractConnectionInfo connectionInfo, String description, String databaseUser) {
            // Product and version start as null here; reconnectDatabase fills them in from the
            // connection.
            this(name, connectionInfo, description, databaseUser, null, null);
        }

        DatabaseInfo(String name, AbstractConnectionInfo connectionInfo, String description,
                     String databaseUser, String databaseProduct, String databaseVersion) {
            _name = name;
            _connectionInfo = connectionInfo;
            _description = description;
            _databaseUser = databaseUser;
            _databaseProduct = databaseProduct;
            _databaseVersion = databaseVersion;
        }

        /**
         * Gets the product name of a database product as the console shows it.
         */
        public static String getDatabaseProductForDisplay(String productName) {
            DatabaseKind kind = DatabaseKind.kindOf(productName);
            // A product name that kindOf doesn't recognize is returned unchanged.
            return kind == null ? productName : kind.getLongName();
        }

        public String getName() {
            return _name;
        }

        public void setName(String name) {
            _name = name;
        }

        public String getDescription() {
            return _description;
        }

        public void setDescription(String description) {
            _description = description;
        }

        public AbstractConnectionInfo getConnectionInfo() {
            return _connectionInfo;
        }

        public void setConnectionInfo(AbstractConnectionInfo connectionInfo) {
            _connectionInfo = connectionInfo;
        }

        public String getDatabaseUser() {
            return _databaseUser;
        }

        public String getDatabaseProduct() {
            return _databaseProduct;
        }

        public String getDatabaseProductForDisplay() {
            return getDatabaseProductForDisplay(_databaseProduct);
        }

        public String getDatabaseVersion() {
            return _databaseVersion;
        }

        /**
         * Gets the database: connected if the project connected to it, else not connected.
         */
        public Database getDatabase() {
            // Never returns null. getDatabaseInfo matches on this exact object, so it is replaced
            // only by reconnectDatabase.
            if (_database == null) {
                _database = new Database(_name);
            }
            return _database;
        }

        /**
         * Gets the connection for the remote administration of the database's agents and tasks;
         * null while the database is not connected (the callers then reconnect or skip it).
         */
        public AdminConn getAdminConn() {
            Connection connection = getDatabase().getConnection();
            if (connection == null) {
                return null;
            }
            // A new AdminConn is built whenever the JDBC connection differs from the one cached,
            // for example after a reconnect, so an AdminConn on a stale connection is never
            // returned.
            if (_adminConn == null || _adminConn.getConnection() != connection) {
                _adminConn = new AdminConn(connection);
            }
            return _adminConn;
        }

        @Override
        public String toString() {
            return _name;
        }
    }

    /**
     * A remote database name (remote database class) of the project.
     */
    public static class RemoteDatabaseInfo {
        private final String _name;

        public RemoteDatabaseInfo(String name) {
            _name = name;
        }

        public String getName() {
            return _name;
        }

        /**
         * Registers the name in a consolidated database, for remote databases of a kind, if it
         * isn't registered there yet.
         */
        public void install(DatabaseInfo database, Type type) throws MLException {
            try {
                // The admin connection is null while the database isn't connected. An
                // AdminException from Admin becomes an MLException.
                Admin.addRemoteDBClass(database.getAdminConn(), _name, type == Type.ULTRALITE);
            } catch (AdminException e) {
                throw new MLException(e);
            }
        }

        @Override
        public String toString() {
            return _name;
        }
    }

    /**
     * A synchronization model of the project, kept in a file of the project folder.
     */
    public class SyncModelInfo {
        private String _name;
        private final String _file;

        /**
         * _file is relative to the project folder when the model file sits directly in it, and is
         * the path as given otherwise (see _relative).
         */
        SyncModelInfo(String name, String file) {
            _name = name;
            _file = file;
        }

        public String getName() {
            return _name;
        }

        /**
         * Gets the model file, relative to the project folder.
         */
        public String getFile() {
            return _file;
        }

        /**
         * Each of these getters reopens and parses the model file, with no caching.
         */
        public String getPublicationName() {
            return _modelAttribute("publicationName");
        }

        public String getScriptVersion() {
            return _modelAttribute("scriptVersion");
        }

        public String getDescription() {
            return _modelAttribute("description");
        }

        private String _modelAttribute(String name) {
            // The stored path is resolved against the project folder; a missing file gives null.
            File file = new File(_directory, _file);
            if (!file.isFile()) {
                return null;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                XMLStreamReader r = XMLInputFactory.newInstance().createXMLStreamReader(reader);
                while (r.hasNext()) {
                    if (r.next() == XMLStreamConstants.START_ELEMENT) {
                        // publicationName and scriptVersion come from attributes of the first
                        // syncModel element. If that attribute is absent, null is returned at
                        // once, without reading further. For description, syncModel is passed over
                        // and the text of the first description element is returned.
                        if (r.getLocalName().equals("syncModel") && !name.equals("description")) {
                            return r.getAttributeValue(null, name);
                        }
                        if (r.getLocalName().equals(name)) {
                            // getElementText fails on an element with child elements; the
                            // exception is caught below, and null results.
                            return r.getElementText();
                        }
                    }
                }
            } catch (IOException | XMLStreamException e) {
                // the value is shown as unknown
            }
            return null;
        }
    }

    /**
     * A remote task of the project, kept in a file of the project folder.
     */
    public static class TaskInfo {
        private String _name;
        private String _description;
        private File _file;
        /**
         * Null until getTask reads the file, or until addTask or importTask set it directly.
         */
        private Task _task;

        TaskInfo(String name, String description, File file) {
            _name = name;
            _description = description;
            _file = file;
        }

        /**
         * A task like another, kept in another file.
         */
        public TaskInfo(TaskInfo other, File file) {
            // Shares the name and description but not the loaded Task, which getTask reads from
            // the new file when first needed.
            this(other._name, other._description, file);
        }

        public String getName() {
            return _name;
        }

        /**
         * Renames the task and its file.
         * @return false if the file can't be renamed.
         */
        public boolean setName(String name) {
            // The new file goes in the same folder as the current one, as name + ".mlt".
            File renamed = new File(_file.getParentFile(), name + TASK_FILE_SUFFIX);
            if (!renamed.equals(_file)) {
                // Fails, changing nothing, when a file of the new name already exists or the
                // rename fails. When the old file doesn't exist yet, only the path changes.
                // Renaming "a" to "b" moves a.mlt to b.mlt.
                if (renamed.exists() || (_file.exists() && !_file.renameTo(renamed))) {
                    return false;
                }
                _file = renamed;
            }
            _name = name;
            if (_task != null) {
                // Keeps a loaded Task's own name in step with the project's name for it.
                _task.setName(name);
            }
            return true;
        }

        /**
         * Gets the description, reading it from the task when the project holds none.
         */
        public String getDescription() throws MLException {
            // A null description means the project file holds none. getTask may then read the file
            // and throw.
            return _description != null ? _description : getTask().getDescription();
        }

        /**
         * Sets the description, in the task too (reading its file the first time).
         */
        public void setDescription(String description) throws MLException {
            _description = description;
            // _description is assigned before the task is read, so it stays changed even if
            // reading the file throws.
            getTask().setDescription(description);
        }

        public File getFile() {
            return _file;
        }

        /**
         * Gets the task, reading its file the first time.
         */
        public Task getTask() throws MLException {
            if (_task == null) {
                try {
                    _task = Admin.loadTask(_file.getPath());
                } catch (AdminException e) {
                    throw new MLException(e);
                }
                // The project's name for the task replaces whatever name the file holds.
                _task.setName(_name);
            }
            return _task;
        }

        /**
         * Writes the task to its file.
         */
        public void saveTask() throws MLException {
            try {
                // getTask reads the file first when it isn't loaded, so saving an unread task
                // writes its own content back under the project's name.
                Admin.saveTask(_file.getPath(), getTask());
            } catch (AdminException e) {
                throw new MLException(e);
            }
        }
    }

    /**
     * A named group of agents, which tasks can be assigned to together.
     */
    public static class GroupInfo {
        private String _name;
        private String _description;
        /**
         * getMembers returns this list itself; load and callers add members to it directly.
         */
        private final ArrayList<GroupMember> _members = new ArrayList<GroupMember>();

        public GroupInfo(String name, String description) {
            _name = name;
            _description = description;
        }

        /**
         * New GroupMember objects are made, so the copy's member list is separate from the
         * original's.
         */
        public GroupInfo(GroupInfo other) {
            this(other._name, other._description);
            for (GroupMember m : other._members) {
                _members.add(new GroupMember(m.getName()));
            }
        }

        public String getName() {
            return _name;
        }

        public void setName(String name) {
            _name = name;
        }

        public String getDescription() {
            return _description;
        }

        public void setDescription(String description) {
            _description = description;
        }

        public ArrayList<GroupMember> getMembers() {
            return _members;
        }

        @Override
        public String toString() {
            return _name;
        }
    }

    /**
     * An agent of a group, by its ID.
     */
    public static class GroupMember {
        private final String _name;

        public GroupMember(String name) {
            _name = name;
        }

        public String getName() {
            return _name;
        }

        @Override
        public String toString() {
            return _name;
        }
    }

    /**
     * When a model was last deployed to a database.
     */
    public static class DeployInfo {
        private final String _databaseName;
        private final String _syncModelName;
        /**
         * Only the time can change, through updateDeployInfo; renameSyncModel replaces the whole
         * entry because the names are final.
         */
        private Date _deployTime;

        DeployInfo(String databaseName, String syncModelName, Date deployTime) {
            _databaseName = databaseName;
            _syncModelName = syncModelName;
            _deployTime = deployTime;
        }

        public Date getDeployTime() {
            return _deployTime;
        }
    }

    /**
     * The kinds of network protocol the synchronization server listens on.
     */
    public enum MLProtocolType {
        /**
         * The keyword opens the protocol's text in the command line; the project file stores
         * name() instead.
         */
        TCPIP("tcpip"), TLS("tls"), HTTP("http"), HTTPS("https"), OE("oe");

        private final String _keyword;

        MLProtocolType(String keyword) {
            _keyword = keyword;
        }

        public String getKeyword() {
            return _keyword;
        }
    }

    /**
     * The options of a network protocol the synchronization server listens on.
     */
    public enum MLProtocolOption {
        /**
         * The five flags give, in order, the protocols that accept the option: tcpip, tls, http,
         * https and oe. CONFIG is valid only for oe, and FIPS only for tls and https. OTHER has an
         * empty name and is accepted by all five.
         */
        BUFFER_SIZE("buffer_size", Type.INT, false, false, true, true, false),
        CONFIG("config", Type.STRING, false, false, false, false, true),
        E2EE_TYPE("e2ee_type", Type.ENCRYPTION_TYPE, true, true, true, true, false),
        E2EE_PRIVATE_KEY("e2ee_private_key", Type.STRING, true, true, true, true, false),
        E2EE_PRIVATE_KEY_PASSWORD("e2ee_private_key_password", Type.STRING, true, true, true, true, false),
        FIPS("fips", Type.YES_NO, false, true, false, true, false),
        HEADER_LIMIT("header_limit", Type.INT, false, false, true, true, false),
        HOST("host", Type.STRING, true, true, true, true, false),
        IDENTITY("identity", Type.STRING, false, true, false, true, false),
        IDENTITY_PWD("identity_password", Type.STRING, false, true, false, true, false),
        IGNORE("ignore", Type.STRING, true, true, true, true, false),
        LOG_BAD_REQUEST("log_bad_request", Type.YES_NO, false, false, true, true, false),
        PORT("port", Type.INT, true, true, true, true, false),
        TLS_TYPE("tls_type", Type.ENCRYPTION_TYPE, false, true, false, true, false),
        TRUSTED_CERT("trusted_certificates", Type.STRING, false, true, false, true, false),
        VERSION("version", Type.HTTP_VER, false, false, true, true, false),
        OTHER("", Type.OTHER, true, true, true, true, true);

        /**
         * The kinds of value an option takes.
         */
        public enum Type {
            STRING, INT, YES_NO, ENCRYPTION_TYPE, HTTP_VER, OTHER
        }

        private final String _name;
        private final Type _type;
        private final boolean _tcpip;
        private final boolean _tls;
        private final boolean _http;
        private final boolean _https;
        private final boolean _oe;

        MLProtocolOption(String name, Type type, boolean tcpip, boolean tls, boolean http, boolean https, boolean oe) {
            _name = name;
            _type = type;
            _tcpip = tcpip;
            _tls = tls;
            _http = http;
            _https = https;
            _oe = oe;
        }

        /**
         * Gets the option's name in the protocol's parameters, such as "port".
         */
        public String getName() {
            return _name;
        }

        public Type getType() {
            return _type;
        }

        public boolean getValidForTCPIP() {
            return _tcpip;
        }

        public boolean getValidForTLS() {
            return _tls;
        }

        public boolean getValidForHTTP() {
            return _http;
        }

        public boolean getValidForHTTPS() {
            return _https;
        }

        public boolean getValidForOE() {
            return _oe;
        }
    }

    /**
     * A network protocol the synchronization server listens on, with its options.
     */
    public static class MLProtocolSpec {
        private final MLProtocolType _type;
        /**
         * An EnumMap iterates in declaration order, so toString lists HOST before PORT even when
         * PORT was added first.
         */
        private final Map<MLProtocolOption, String> _options = new EnumMap<MLProtocolOption, String>(MLProtocolOption.class);

        public MLProtocolSpec(MLProtocolType type) {
            _type = type;
        }

        public MLProtocolType getProtocolType() {
            return _type;
        }

        public void addOption(MLProtocolOption option, String value) {
            _options.put(option, value);
        }

        /**
         * Values are Strings, though the return type is Object.
         */
        public Object getOption(MLProtocolOption option) {
            return _options.get(option);
        }

        /**
         * Gets the protocol as the server's command line names it, such as "tcpip(host=h;port=2439)".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(_type.getKeyword());
            StringBuilder params = new StringBuilder();
            for (Map.Entry<MLProtocolOption, String> o : _options.entrySet()) {
                // Null and empty values are omitted; with none left, the bare keyword such as
                // "tcpip" is returned.
                if (o.getValue() == null || o.getValue().isEmpty()) {
                    continue;
                }
                params.append(params.length() > 0 ? ";" : "");
                // OTHER's value is appended raw and every other option as name=value, joined with
                // ";". TCPIP with HOST "h" and PORT "2439" gives "tcpip(host=h;port=2439)".
                params.append(o.getKey() == MLProtocolOption.OTHER ? o.getValue() : o.getKey().getName() + "=" + o.getValue());
            }
            if (params.length() > 0) {
                sb.append('(').append(params).append(')');
            }
            return sb.toString();
        }
    }

    /**
     * A command line of the synchronization server: the consolidated database it connects to, the
     * protocols it listens on, and its other options.
     */
    public static class MLCmdLineInfo {

        /**
         * The kinds of value of the server's options.
         */
        public enum OptionType {
            /**
             * getCmdLine chooses its formatting by this type. Types without their own case there,
             * such as INTEGER, STRING, OPTIONAL_STR and SL_OPTION, are written as the switch
             * followed by the value.
             */
            CONNECTION, REMOTE_PROTOCOL, BOOLEAN, ZU_OPTION, INTEGER, STRING, LITERAL, INTEGER_LIST,
            MEMORY_VAL_KMGP, MEMORY_VAL_KMG, MEMORY_VAL_KM, OPTIONAL_STR, LSC_OPTION, SL_OPTION
        }

        /**
         * The options of the synchronization server's command line.
         */
        public enum MLOptions {
            CONDB_NAME("-c", OptionType.CONNECTION),
            REMOTE_NETWORK_PROTOCOL("-x", OptionType.REMOTE_PROTOCOL),
            /**
             * For LITERAL options such as VERBOSITY and OTHER_OPTIONS, getCmdLine writes the
             * stored value alone, without the switch text.
             */
            VERBOSITY("-v", OptionType.LITERAL),
            NO_RECONNECT("-nr", OptionType.BOOLEAN),
            BLANK_PAD("-b", OptionType.BOOLEAN),
            BLOB_COMPARE("-bn", OptionType.INTEGER),
            ARBITER_HOST("-ar", OptionType.STRING),
            MAX_CACHE("-cm", OptionType.MEMORY_VAL_KMGP),
            MIN_CACHE("-cmin", OptionType.MEMORY_VAL_KMG),
            INIT_CACHE("-cinit", OptionType.MEMORY_VAL_KMG),
            MAX_DB_CONNECTIONS("-cn", OptionType.INTEGER),
            MAX_DB_CONN_RETRIES("-cr", OptionType.INTEGER),
            SYS_DB_CONN_PARMS("-cs", OptionType.STRING),
            INACTIVE_DB_TIMEOUT("-ct", OptionType.INTEGER),
            LOG_TO_SCREEN("-dl", OptionType.BOOLEAN),
            DATA_ROWS_NOT_USED("-dr", OptionType.BOOLEAN),
            RESTARTABLE_DOWNLOAD_CACHE_SIZE("-ds", OptionType.MEMORY_VAL_KM),
            DISABLE_SNAPSHOT_ON_DOWNLOAD("-dsd", OptionType.BOOLEAN),
            DETECT_TRANSACTIONS_FOR_CUR_DB("-dt", OptionType.BOOLEAN),
            REMOTE_LOGS_FILE("-e", OptionType.STRING),
            ENABLE_SNAPSHOT_ON_UPLOAD("-esu", OptionType.BOOLEAN),
            TRUC_REMOTE_LOG_FILE("-et", OptionType.BOOLEAN),
            USE_FIPS("-fips", OptionType.BOOLEAN),
            DOWNLOAD_FILE_ROOT("-ftr", OptionType.STRING),
            UPLOAD_FILE_ROOT("-ftru", OptionType.STRING),
            LOCAL_SERVER_CONNECT_INFO("-lsc", OptionType.LSC_OPTION),
            QANYWHERE_SETUP_FILE("-m", OptionType.OPTIONAL_STR),
            MAX_NETWORK_CONNECTIONS("-nc", OptionType.INTEGER),
            NOTIFIER_SETUP_FILE("-notifier", OptionType.OPTIONAL_STR),
            LOG_FILE("-o", OptionType.STRING),
            CREATE_OLD_LOGFILE("-on", OptionType.MEMORY_VAL_KM),
            RENAME_LOGFILE("-os", OptionType.MEMORY_VAL_KM),
            TRUNCATE_LOGFILE("-ot", OptionType.STRING),
            PREVENT_STARTUP_POPUP("-oq", OptionType.BOOLEAN),
            PERFORMANCE_VALUE_PERIOD("-ppv", OptionType.INTEGER),
            RUN_MINIMIZED("-q", OptionType.BOOLEAN),
            MAX_DEADLOCK_RETRIES("-r", OptionType.INTEGER),
            MAX_DELAY_BETWEEN_RETRIES("-rd", OptionType.INTEGER),
            RECORD_PROTOCOL("-rp", OptionType.STRING),
            REPLAY_DIR("-rrp", OptionType.STRING),
            NUM_ROWS_UPLOADED_AT_ONCE("-s", OptionType.INTEGER),
            /**
             * The switch text includes its sub-keyword and a space, and is written before the
             * value like any other switch.
             */
            DNET_OPTIONS("-sl dnet", OptionType.SL_OPTION),
            JAVA_OPTIONS("-sl java", OptionType.SL_OPTION),
            MAX_ACTIVE_SYNCS("-sm", OptionType.INTEGER),
            SQL_WARNING_TIMEOUT("-st", OptionType.INTEGER),
            FAIL_TIMED_OUT_SQL("-stf", OptionType.BOOLEAN),
            NUM_TRANSACTIONS_TO_BATCH("-tx", OptionType.INTEGER),
            INIT_DB_WORKERS("-w", OptionType.INTEGER),
            MAX_DB_WORKERS("-wm", OptionType.INTEGER),
            MAX_UPLOAD_WORKERS("-wu", OptionType.INTEGER),
            NETWORK_WORKERS("-wn", OptionType.INTEGER),
            CHECK_FOR_SCRIPT_CHANGES("-zf", OptionType.BOOLEAN),
            ENABLE_AUTO_TIMESTAMP_TOLERANCE("-zp", OptionType.BOOLEAN),
            SERVER_NAME("-zs", OptionType.STRING),
            MAX_CPU("-zt", OptionType.INTEGER),
            AUTO_USER_ADDTION("-zu", OptionType.ZU_OPTION),
            ALWAYS_INVOKE_TABLE_UPLOAD_SCRIPTS("-zus", OptionType.BOOLEAN),
            WARNING_LEVELS("-zw", OptionType.INTEGER_LIST),
            SUPPRESS_WARNINGS("-zwd", OptionType.INTEGER_LIST),
            DISPLAY_WARNINTS("-zwe", OptionType.INTEGER_LIST),
            OTHER_OPTIONS("", OptionType.LITERAL);

            private final String _opt;
            private final OptionType _type;

            MLOptions(String opt, OptionType type) {
                _opt = opt;
                _type = type;
            }

            /**
             * Gets the option's switch, such as "-o".
             */
            public String getOpt() {
                return _opt;
            }

            public OptionType getType() {
                return _type;
            }
        }

        private String _name;
        /**
         * An EnumMap, so the command line follows declaration order, starting with -c and -x,
         * whatever order the options were added in.
         */
        private final Map<MLOptions, Object> _options = new EnumMap<MLOptions, Object>(MLOptions.class);

        public MLCmdLineInfo(String name) {
            _name = name;
        }

        public MLCmdLineInfo(MLCmdLineInfo other) {
            _name = other._name;
            // setOptions clones protocol arrays, but the MLProtocolSpec objects and the
            // DatabaseInfo remain shared with the original.
            setOptions(other);
        }

        public String getName() {
            return _name;
        }

        public void setName(String name) {
            _name = name;
        }

        /**
         * Sets an option: a DatabaseInfo for CONDB_NAME, an array of MLProtocolSpec for
         * REMOTE_NETWORK_PROTOCOL, a Boolean for the switches, text for the others.
         */
        public void addOption(MLOptions option, Object value) {
            // Values aren't checked against the option; getConsDB's cast throws ClassCastException
            // if CONDB_NAME holds anything but a DatabaseInfo.
            _options.put(option, value);
        }

        public void removeOption(MLOptions option) {
            _options.remove(option);
        }

        public Object getOption(MLOptions option) {
            return _options.get(option);
        }

        /**
         * Takes the options of another command line, in place of this one's.
         */
        public void setOptions(MLCmdLineInfo other) {
            // Cleared first, so options missing from the other line are dropped.
            _options.clear();
            for (Map.Entry<MLOptions, Object> o : other._options.entrySet()) {
                Object value = o.getValue();
                if (value instanceof MLProtocolSpec[]) {
                    value = ((MLProtocolSpec[]) value).clone();
                }
                _options.put(o.getKey(), value);
            }
        }

        /**
         * Gets the consolidated database the server connects to, or null.
         */
        public DatabaseInfo getConsDB() {
            return (DatabaseInfo) _options.get(MLOptions.CONDB_NAME);
        }

        /**
         * Gets the connection string of the consolidated database, or null.
         */
        public String getConnectionStr() {
            DatabaseInfo db = getConsDB();
            // Null when no database is set or it has no connection information; getCmdLine then
            // drops -c.
            return db == null || db.getConnectionInfo() == null ? null : db.getConnectionInfo().getConnectionString();
        }

        /**
         * Gets the protocols the server listens on, as the -x option's value, or null.
         */
        public String getProtocolOpts() {
            Object specs = _options.get(MLOptions.REMOTE_NETWORK_PROTOCOL);
            // Anything other than a non-empty MLProtocolSpec array gives null, and getCmdLine then
            // drops -x.
            if (!(specs instanceof MLProtocolSpec[]) || ((MLProtocolSpec[]) specs).length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (MLProtocolSpec spec : (MLProtocolSpec[]) specs) {
                // Specs are joined with commas, for example "tcpip(port=2439),http".
                sb.append(sb.length() > 0 ? "," : "").append(spec);
            }
            return sb.toString();
        }

        public String getCmdLine() {
            return getCmdLine(null);
        }

        /**
         * Gets the server's options as its command line gives them.
         * @param excluded options to leave out, or null.
         */
        public String getCmdLine(MLOptions[] excluded) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<MLOptions, Object> o : _options.entrySet()) {
                MLOptions option = o.getKey();
                // Excluded options and null values are skipped, so getCmdLine(new MLOptions[]{
                // MLOptions.CONDB_NAME }) leaves out -c.
                if (_contains(excluded, option) || o.getValue() == null) {
                    continue;
                }
                String part;
                switch (option.getType()) {
                    case CONNECTION:
                        String connection = getConnectionStr();
                        // The connection string is always quoted, since it normally contains
                        // separators.
                        part = connection == null ? null : option.getOpt() + " " + _quote(connection);
                        break;
                    case REMOTE_PROTOCOL:
                        String protocols = getProtocolOpts();
                        part = protocols == null ? null : option.getOpt() + " " + protocols;
                        break;
                    case BOOLEAN:
                        // Only Boolean.TRUE writes the switch; FALSE, or the text "true", writes
                        // nothing.
                        part = Boolean.TRUE.equals(o.getValue()) ? option.getOpt() : null;
                        break;
                    case ZU_OPTION:
                        // Always writes the switch: "-zu+" for Boolean.TRUE, and "-zu-" for any
                        // other non-null value.
                        part = option.getOpt() + (Boolean.TRUE.equals(o.getValue()) ? "+" : "-");
                        break;
                    case LITERAL:
                        // Only VERBOSITY keeps its surrounding whitespace; other literals are
                        // trimmed.
                        part = option == MLOptions.VERBOSITY ? o.getValue().toString() : o.getValue().toString().trim();
                        break;
                    default:
                        String value = o.getValue().toString();
                        // An empty value writes the bare switch, as optional-string options need.
                        // A value containing a space is quoted, so LOG_FILE "my log.txt" gives -o
                        // "my log.txt"; tabs don't trigger quoting.
                        part = option.getOpt() + (value.isEmpty() ? "" : " " + (value.contains(" ") ? _quote(value) : value));
                        break;
                }
                // Parts that are null or empty are dropped, and the rest are joined by single
                // spaces.
                if (part != null && !part.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(part);
                }
            }
            return sb.toString();
        }

        private static boolean _contains(MLOptions[] options, MLOptions option) {
            if (options != null) {
                for (MLOptions o : options) {
                    if (o == option) {
                        return true;
                    }
                }
            }
            return false;
        }

        private static String _quote(String value) {
            // Embedded double quotes are backslash-escaped, so a"b becomes "a\"b".
            return '"' + value.replace("\"", "\\\"") + '"';
        }

        @Override
        public String toString() {
            return _name;
        }
    }

    // The project -----------------------------------------------------------------------

    private final File _directory;
    /**
     * Set by load on success or by setIsLoaded.
     */
    private boolean _isLoaded;
    /**
     * SQLANYWHERE until load reads the project's attribute.
     */
    private Type _remoteDatabaseType = Type.SQLANYWHERE;
    private final List<DatabaseInfo> _databases = new ArrayList<DatabaseInfo>();
    private final List<RemoteDatabaseInfo> _remoteDatabases = new ArrayList<RemoteDatabaseInfo>();
    private final List<SyncModelInfo> _syncModels = new ArrayList<SyncModelInfo>();
    private final List<MLCmdLineInfo> _cmdLines = new ArrayList<MLCmdLineInfo>();
    private final List<TaskInfo> _tasks = new ArrayList<TaskInfo>();
    private final List<GroupInfo> _groups = new ArrayList<GroupInfo>();
    /**
     * Entries are found by database name and model name, not by object.
     */
    private final List<DeployInfo> _deployInfos = new ArrayList<DeployInfo>();
    private final List<ProjectListener> _listeners = new ArrayList<ProjectListener>();

    /**
     * A project kept in a folder; it is read by load.
     */
    public Project(File directory) {
        _directory = directory;
    }

    public File getDirectory() {
        return _directory;
    }

    public File getProjectFile() {
        return new File(_directory, PROJECT_FILE_NAME);
    }

    /**
     * Gets the project's name: its folder's name.
     */
    public String getName() {
        return _directory.getName();
    }

    public boolean isLoaded() {
        return _isLoaded;
    }

    /**
     * Marks a project made in memory as loaded, so that it isn't read from its (missing) file.
     */
    public void setIsLoaded() {
        _isLoaded = true;
    }

    @Override
    public boolean equals(Object o) {
        // Two Project objects for the same folder are equal, whether given as a relative or
        // absolute path; hashCode uses the same absolute file.
        return o instanceof Project && ((Project) o)._directory.getAbsoluteFile().equals(_directory.getAbsoluteFile());
    }

    @Override
    public int hashCode() {
        return _directory.getAbsoluteFile().hashCode();
    }

    public Type getRemoteDatabaseType() {
        return _remoteDatabaseType;
    }

    public void setRemoteDatabaseType(Type type) {
        _remoteDatabaseType = type;
    }

    // Listeners ---------------------------------------------------------------------------

    public void addProjectListener(ProjectListener listener) {
        // A listener that is already registered isn't added twice, so it is told once per event.
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    public void removeProjectListener(ProjectListener listener) {
        _listeners.remove(listener);
    }

    private interface Notification {
        void tell(ProjectListener listener, ProjectEvent event);
    }

    private void _fire(DatabaseInfo database, Notification notification) {
        ProjectEvent event = new ProjectEvent(this, database);
        // A copy of the list is iterated, so listeners can add or remove themselves while being
        // told. All of them receive the one event object.
        for (ProjectListener listener : new ArrayList<ProjectListener>(_listeners)) {
            notification.tell(listener, event);
        }
    }

    public void fireConsolidatedDatabaseModified(DatabaseInfo database) {
        _fire(database, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.consolidatedDatabaseModified(e);
            }
        });
    }

    public void fireAgentsAddedOrRemoved(DatabaseInfo database) {
        _fire(database, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.agentsAddedOrRemoved(e);
            }
        });
    }

    // Databases -----------------------------------------------------------------------------

    /**
     * Adds a consolidated database and connects to it; if the connection fails, the database is
     * in the project, not connected.
     */
    public DatabaseInfo addDatabase(String name, AbstractConnectionInfo connectionInfo, String description,
                                    String databaseUser, String databaseProduct, String databaseVersion) {
        // Names aren't checked for uniqueness. The order is: add to the list, fire
        // consolidatedDatabaseAdded, then connect; a successful connection also fires
        // consolidatedDatabaseConnected.
        DatabaseInfo info = new DatabaseInfo(name, connectionInfo, description, databaseUser, databaseProduct, databaseVersion);
        _databases.add(info);
        _fire(info, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.consolidatedDatabaseAdded(e);
            }
        });
        try {
            // Failures include missing connection information; the database stays listed either
            // way.
            reconnectDatabase(info);
        } catch (MLException e) {
            // left disconnected; the console asks for the connection when it is used
        }
        return info;
    }

    /**
     * Removes a consolidated database, disconnecting from it, and forgets its deployments.
     */
    public void removeDatabase(DatabaseInfo database) {
        // Only a connected database is disconnected, so removing an unconnected one fires no
        // consolidatedDatabaseDisconnected.
        if (database.getDatabase().isConnected()) {
            disconnectConsolidatedDatabase(database);
        }
        _databases.remove(database);
        // Deployments are removed by the database's current name.
        removeDeployInfo(database.getName());
        for (MLCmdLineInfo cmdLine : _cmdLines) {
            // Compared by identity; each command line that used this database loses its -c option.
            if (cmdLine.getConsDB() == database) {
                cmdLine.removeOption(MLCmdLineInfo.MLOptions.CONDB_NAME);
            }
        }
        _fire(database, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.consolidatedDatabaseRemoved(e);
            }
        });
    }

    public DatabaseInfo[] getDatabases() {
        // A copy, so changing the array doesn't change the project.
        return _databases.toArray(new DatabaseInfo[_databases.size()]);
    }

    public int getDatabaseCnt() {
        return _databases.size();
    }

    /**
     * Finds the project's database whose Database object is the given one.
     */
    public DatabaseInfo getDatabaseInfo(Database database) {
        for (DatabaseInfo info : _databases) {
            // Reads the field directly so that getDatabase doesn't create a new Database for an
            // entry while searching.
            if (info._database == database) {
                return info;
            }
        }
        return null;
    }

    /**
     * Tells whether the project has databases and all of them are DB2 databases.
     */
    public boolean allDatabasesAreDB2() {
        // An empty project answers false. Each database is judged by its recorded product, which
        // comes from the project file until the database is connected.
        if (_databases.isEmpty()) {
            return false;
        }
        for (DatabaseInfo info : _databases) {
            if (DatabaseKind.kindOf(info.getDatabaseProduct()) != DatabaseKind.DB2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Connects to a consolidated database again (or for the first time), with its connection
     * information; what the database is (product, version, user) is taken from the connection.
     */
    public void reconnectDatabase(DatabaseInfo database) throws MLException {
        AbstractConnectionInfo info = database.getConnectionInfo();
        if (info == null) {
            // No listener is told in this case.
            throw new MLException(new SQLException("No connection information for " + database.getName()));
        }
        if (database._database != null && database._database.isConnected()) {
            // The old connection is closed before the new one is tried, so a failed reconnect
            // leaves the database disconnected.
            database._database.disconnect();
        }
        Connection connection;
        try {
            // A ClassNotFoundException (a missing driver class) is wrapped like an SQL failure.
            connection = JDBCDrivers.connect(info);
        } catch (SQLException | ClassNotFoundException e) {
            throw new MLException(e);
        }
        // The connection is marked as registered.
        Database db = MLConnection.createDatabaseFromConnection(connection, true, info);
        database._database = db;
        // Dropped so that getAdminConn builds one on the new connection.
        database._adminConn = null;
        // The recorded product, version and user are replaced with what the live connection
        // reports.
        database._databaseProduct = db.getProductName();
        database._databaseVersion = db.getProductVersion();
        database._databaseUser = db.getUserName();
        _fire(database, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.consolidatedDatabaseConnected(e);
            }
        });
    }

    public void disconnectConsolidatedDatabase(DatabaseInfo database) {
        // _database is null when getDatabase was never called; the event is fired anyway.
        if (database._database != null) {
            database._database.disconnect();
        }
        database._adminConn = null;
        _fire(database, new Notification() {
            public void tell(ProjectListener l, ProjectEvent e) {
                l.consolidatedDatabaseDisconnected(e);
            }
        });
    }

    // Remote database names -----------------------------------------------------------------

    public RemoteDatabaseInfo addRemoteDatabaseName(String name) {
        // Adding an existing exact name returns the entry already held and adds nothing.
        RemoteDatabaseInfo info = getRemoteDatabaseInfo(name);
        if (info == null) {
            info = new RemoteDatabaseInfo(name);
            _remoteDatabases.add(info);
        }
        return info;
    }

    public void removeRemoteDatabaseName(RemoteDatabaseInfo info) {
        // RemoteDatabaseInfo doesn't override equals, so only this exact object is removed.
        _remoteDatabases.remove(info);
    }

    public RemoteDatabaseInfo[] getRemoteDatabaseNames() {
        return _remoteDatabases.toArray(new RemoteDatabaseInfo[_remoteDatabases.size()]);
    }

    public RemoteDatabaseInfo getRemoteDatabaseInfo(String name) {
        for (RemoteDatabaseInfo info : _remoteDatabases) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }

    public boolean isRemoteDatabaseNameUsed(String name) {
        return getRemoteDatabaseInfo(name) != null;
    }

    // Synchronization models ------------------------------------------------------------

    /**
     * Adds a model kept in a file of the project folder.
     */
    public void addSyncModel(String name, File file) {
        // A file directly in the project folder is stored by its name alone, so /p/m.mlsm in
        // project /p becomes "m.mlsm"; a file in a subfolder keeps its full path.
        _syncModels.add(new SyncModelInfo(name, _relative(file)));
    }

    public void removeSyncModel(File file) {
        String relative = _relative(file);
        // A copy is iterated so that every entry with this file can be removed.
        for (SyncModelInfo info : new ArrayList<SyncModelInfo>(_syncModels)) {
            if (info.getFile().equals(relative)) {
                _syncModels.remove(info);
            }
        }
    }

    public void renameSyncModel(String oldName, String newName) {
        // Every model with the old name is renamed.
        for (SyncModelInfo info : _syncModels) {
            if (info.getName().equals(oldName)) {
                info._name = newName;
            }
        }
        for (DeployInfo d : _deployInfos) {
            if (d._syncModelName.equals(oldName)) {
                // The names in DeployInfo are final, so a new entry with the same time replaces
                // the old one at its index. set doesn't change the list's size, so the loop
                // continues.
                _deployInfos.set(_deployInfos.indexOf(d), new DeployInfo(d._databaseName, newName, d._deployTime));
            }
        }
    }

    public SyncModelInfo[] getSyncModels() {
        return _syncModels.toArray(new SyncModelInfo[_syncModels.size()]);
    }

    private String _relative(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        // Parents are compared as absolute files, so relative and absolute paths to the folder
        // match.
        return parent != null && parent.equals(_directory.getAbsoluteFile()) ? file.getName() : file.getPath();
    }

    // Deployments -----------------------------------------------------------------------

    public DeployInfo findDeployInfo(String databaseName, String syncModelName) {
        // Returns the first match.
        for (DeployInfo d : _deployInfos) {
            if (d._databaseName.equals(databaseName) && d._syncModelName.equals(syncModelName)) {
                return d;
            }
        }
        return null;
    }

    public void updateDeployInfo(String databaseName, String syncModelName, Date deployTime) {
        DeployInfo d = findDeployInfo(databaseName, syncModelName);
        // Adds a new entry, or updates the time of the existing one in place.
        if (d == null) {
            _deployInfos.add(new DeployInfo(databaseName, syncModelName, deployTime));
        } else {
            d._deployTime = deployTime;
        }
    }

    public void removeDeployInfo(String databaseName) {
        // A copy is iterated so that the deployments of the database for every model can be
        // removed.
        for (DeployInfo d : new ArrayList<DeployInfo>(_deployInfos)) {
            if (d._databaseName.equals(databaseName)) {
                _deployInfos.remove(d);
            }
        }
    }

    public void removeDeployInfo(String databaseName, String syncModelName) {
        DeployInfo d = findDeployInfo(databaseName, syncModelName);
        if (d != null) {
            _deployInfos.remove(d);
        }
    }

    // Command lines --------------------------------------------------------------------

    public void addMLCmdLine(MLCmdLineInfo cmdLine) {
        _cmdLines.add(cmdLine);
    }

    public void removeMLCmdLine(String name) {
        // Every command line with this name is removed.
        for (MLCmdLineInfo c : new ArrayList<MLCmdLineInfo>(_cmdLines)) {
            if (c.getName().equals(name)) {
                _cmdLines.remove(c);
            }
        }
    }

    public MLCmdLineInfo[] getMLCmdLines() {
        return _cmdLines.toArray(new MLCmdLineInfo[_cmdLines.size()]);
    }

    public int getMLCmdLineCnt() {
        return _cmdLines.size();
    }

    public boolean isMLCmdLineNameUsed(String name) {
        for (MLCmdLineInfo c : _cmdLines) {
            if (c.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // Tasks -----------------------------------------------------------------------------

    /**
     * Adds a new, empty task, kept in a new file of the project folder.
     */
    public TaskInfo addTask(String name) throws MLException {
        // The new empty task is written to name.mlt before it joins the list, so a failed save
        // adds nothing.
        TaskInfo info = new TaskInfo(name, null, _taskFile(name));
        info._task = new Task(name);
        info.saveTask();
        _tasks.add(info);
        return info;
    }

    /**
     * Adds a copy of a task file under a name.
     * @return the task, or null if the project has a task of that name.
     */
    public TaskInfo importTask(File file, String name) throws MLException {
        // A name that is already used returns null without reading the file.
        if (isTaskNameUsed(name)) {
            return null;
        }
        try {
            Task task = Admin.loadTask(file.getPath());
            task.setName(name);
            // The description is copied from the task into the project, and the content is saved
            // to name.mlt in the project folder under the new name.
            TaskInfo info = new TaskInfo(name, task.getDescription(), _taskFile(name));
            info._task = task;
            info.saveTask();
            _tasks.add(info);
            return info;
        } catch (AdminException e) {
            throw new MLException(e);
        }
    }

    /**
     * Removes a task and its file.
     */
    public void removeTask(String name) {
        TaskInfo info = getTask(name);
        if (info != null) {
            _tasks.remove(info);
            // The file is deleted only when it lies directly in the project folder; task files
            // elsewhere are left alone.
            if (info.getFile().getAbsoluteFile().getParentFile().equals(_directory.getAbsoluteFile())) {
                info.getFile().delete();
            }
        }
    }

    public TaskInfo getTask(String name) {
        for (TaskInfo t : _tasks) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    public TaskInfo[] getTasks() {
        return _tasks.toArray(new TaskInfo[_tasks.size()]);
    }

    /**
     * Gets the tasks for remote databases of a name (the tasks whose remote database class it is).
     */
    public List<TaskInfo> getTasksByRemoteDatabaseClassName(String name) {
        List<TaskInfo> tasks = new ArrayList<TaskInfo>();
        for (TaskInfo t : _tasks) {
            try {
                // Each task's file is read the first time it is needed here; tasks whose files
                // can't be read are skipped.
                if (name.equals(t.getTask().getRemoteDBClassName())) {
                    tasks.add(t);
                }
            } catch (MLException e) {
                // a task that can't be read names no remote database
            }
        }
        return tasks;
    }

    public boolean isTaskNameUsed(String name) {
        return getTask(name) != null;
    }

    /**
     * The file is always directly in the project folder, named after the task.
     */
    private File _taskFile(String name) {
        return new File(_directory, name + TASK_FILE_SUFFIX);
    }

    // Groups ----------------------------------------------------------------------------

    public void addGroup(GroupInfo group) {
        _groups.add(group);
    }

    public void removeGroup(String name) {
        // Every group with this name is removed.
        for (GroupInfo g : new ArrayList<GroupInfo>(_groups)) {
            if (g.getName().equals(name)) {
                _groups.remove(g);
            }
        }
    }

    public GroupInfo[] getGroups() {
        return _groups.toArray(new GroupInfo[_groups.size()]);
    }

    public boolean isGroupNameUsed(String name) {
        for (GroupInfo g : _groups) {
            if (g.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    // The project file ------------------------------------------------------------------

    /**
     * Writes the project file and the tasks read or made in it.
     */
    public void save() throws IOException {
        // The folder is created when missing; failing to create it aborts before anything is
        // written.
        if (!_directory.isDirectory() && !_directory.mkdirs()) {
            throw new IOException("Can't create the project folder " + _directory);
        }
        File file = getProjectFile();
        // Everything is written to project.mlp.new first, so a failure during writing leaves the
        // old project file untouched.
        File temporary = new File(_directory, PROJECT_FILE_NAME + ".new");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(temporary), StandardCharsets.UTF_8)) {
            XMLStreamWriter w = XMLFiles.newWriter(out);
            w.writeStartDocument("UTF-8", "1.0");
            w.writeCharacters("\n");
            w.writeStartElement("project");
            w.writeAttribute("remoteDatabaseType", _remoteDatabaseType.name());
            for (DatabaseInfo d : _databases) {
                // Connection info is saved as its class name plus its serialize() text; load
                // rebuilds it by reflection and deserialize.
                _element(w, "database", "name", d._name, "description", d._description, "user", d._databaseUser,
                    "product", d._databaseProduct, "version", d._databaseVersion,
                    "connectionClass", d._connectionInfo == null ? null : d._connectionInfo.getClass().getName(),
                    "connection", d._connectionInfo == null ? null : d._connectionInfo.serialize());
            }
            for (RemoteDatabaseInfo r : _remoteDatabases) {
                _element(w, "remoteDatabase", "name", r.getName());
            }
            for (SyncModelInfo m : _syncModels) {
                _element(w, "syncModel", "name", m.getName(), "file", m.getFile());
            }
            for (MLCmdLineInfo c : _cmdLines) {
                w.writeCharacters("\n  ");
                w.writeStartElement("cmdLine");
                w.writeAttribute("name", c.getName());
                // Options are stored by type: a DatabaseInfo by its name, a protocol array as
                // nested protocol elements, a Boolean in a boolean attribute, and anything else by
                // toString in value.
                for (Map.Entry<MLCmdLineInfo.MLOptions, Object> o : c._options.entrySet()) {
                    Object value = o.getValue();
                    if (value instanceof DatabaseInfo) {
                        _element(w, "option", "name", o.getKey().name(), "database", ((DatabaseInfo) value).getName());
                    } else if (value instanceof MLProtocolSpec[]) {
                        // Protocol elements go straight inside cmdLine, with no option element;
                        // load collects them back into REMOTE_NETWORK_PROTOCOL.
                        for (MLProtocolSpec spec : (MLProtocolSpec[]) value) {
                            w.writeStartElement("protocol");
                            w.writeAttribute("type", spec.getProtocolType().name());
                            for (Map.Entry<MLProtocolOption, String> p : spec._options.entrySet()) {
                                _element(w, "protocolOption", "name", p.getKey().name(), "value", p.getValue());
                            }
                            w.writeEndElement();
                        }
                    } else if (value instanceof Boolean) {
                        _element(w, "option", "name", o.getKey().name(), "boolean", value.toString());
                    } else if (value != null) {
                        _element(w, "option", "name", o.getKey().name(), "value", value.toString());
                    }
                }
                w.writeEndElement();
            }
            for (TaskInfo t : _tasks) {
                // The task file is stored relative when it lies directly in the folder. Only the
                // project's own description is stored, and a null one is omitted.
                _element(w, "task", "name", t.getName(), "description", t._description, "file", _relative(t.getFile()));
                // Only tasks that have been read or made are rewritten; other task files are left
                // untouched.
                if (t._task != null) {
                    t.saveTask();
                }
            }
            for (GroupInfo g : _groups) {
                w.writeCharacters("\n  ");
                w.writeStartElement("group");
                w.writeAttribute("name", g.getName());
                if (g.getDescription() != null) {
                    w.writeAttribute("description", g.getDescription());
                }
                for (GroupMember m : g.getMembers()) {
                    _element(w, "member", "name", m.getName());
                }
                w.writeEndElement();
            }
            for (DeployInfo d : _deployInfos) {
                // The time is stored as milliseconds since the epoch.
                _element(w, "deployment", "database", d._databaseName, "syncModel", d._syncModelName,
                    "time", String.valueOf(d._deployTime.getTime()));
            }
            w.writeCharacters("\n");
            w.writeEndElement();
            w.writeCharacters("\n");
            w.writeEndDocument();
            w.close();
        } catch (XMLStreamException | MLException e) {
            // An MLException from saving a task aborts too, leaving the temporary file and the old
            // project file.
            throw new IOException(e.getMessage(), e);
        }
        // The old file is deleted first because File.renameTo may not replace an existing file on
        // some platforms. If the delete fails, no rename is attempted.
        if (file.exists() && !file.delete() || !temporary.renameTo(file)) {
            throw new IOException("Can't write the project file " + file);
        }
    }

    /**
     * Attributes come as name and value pairs, and pairs with a null value are skipped. Each
     * element starts on a new line indented two spaces.
     */
    private static void _element(XMLStreamWriter w, String name, String... attributes) throws XMLStreamException {
        w.writeCharacters("\n  ");
        w.writeEmptyElement(name);
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                w.writeAttribute(attributes[i], attributes[i + 1]);
            }
        }
    }

    /**
     * Reads the project file; the databases aren't connected.
     */
    public void load() throws IOException {
        // Lists are cleared first, so a read that fails leaves the project partly filled and
        // _isLoaded unchanged.
        _databases.clear();
        _remoteDatabases.clear();
        _syncModels.clear();
        _cmdLines.clear();
        _tasks.clear();
        _groups.clear();
        _deployInfos.clear();
        try (Reader in = new InputStreamReader(new FileInputStream(getProjectFile()), StandardCharsets.UTF_8)) {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // DTD processing is turned off for the project file.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            XMLStreamReader r = factory.createXMLStreamReader(in);
            MLCmdLineInfo cmdLine = null;
            List<MLProtocolSpec> protocols = null;
            MLProtocolSpec protocol = null;
            GroupInfo group = null;
            while (r.hasNext()) {
                int event = r.next();
                if (event == XMLStreamConstants.END_ELEMENT) {
                    if (r.getLocalName().equals("cmdLine")) {
                        // Protocols collected inside this cmdLine are stored as one array, and
                        // only when there are any.
                        if (!protocols.isEmpty()) {
                            cmdLine.addOption(MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL,
                                protocols.toArray(new MLProtocolSpec[protocols.size()]));
                        }
                        _cmdLines.add(cmdLine);
                        cmdLine = null;
                    }
                    continue;
                }
                if (event != XMLStreamConstants.START_ELEMENT) {
                    continue;
                }
                String element = r.getLocalName();
                if (element.equals("project")) {
                    // A missing attribute means SQLANYWHERE; an unknown name throws
                    // IllegalArgumentException, which becomes an IOException below.
                    _remoteDatabaseType = Type.valueOf(_attr(r, "remoteDatabaseType", Type.SQLANYWHERE.name()));
                } else if (element.equals("database")) {
                    AbstractConnectionInfo info = null;
                    String className = _attr(r, "connectionClass", null);
                    if (className != null) {
                        try {
                            // The connection class must have a no-argument constructor.
                            info = (AbstractConnectionInfo) Class.forName(className).getDeclaredConstructor().newInstance();
                            info.deserialize(_attr(r, "connection", ""));
                        } catch (ReflectiveOperationException | ClassCastException e) {
                            throw new IOException("Can't read the connection of database " + _attr(r, "name", "") + ": " + e, e);
                        }
                    }
                    // The database is listed with the product, version and user saved in the file,
                    // and isn't connected.
                    _databases.add(new DatabaseInfo(_attr(r, "name", null), info, _attr(r, "description", null),
                        _attr(r, "user", null), _attr(r, "product", null), _attr(r, "version", null)));
                } else if (element.equals("remoteDatabase")) {
                    _remoteDatabases.add(new RemoteDatabaseInfo(_attr(r, "name", null)));
                } else if (element.equals("syncModel")) {
                    _syncModels.add(new SyncModelInfo(_attr(r, "name", null), _attr(r, "file", null)));
                } else if (element.equals("cmdLine")) {
                    cmdLine = new MLCmdLineInfo(_attr(r, "name", null));
                    protocols = new ArrayList<MLProtocolSpec>();
                } else if (element.equals("option") && cmdLine != null) {
                    MLCmdLineInfo.MLOptions option = MLCmdLineInfo.MLOptions.valueOf(_attr(r, "name", null));
                    // A database option is resolved by name against the databases read so far, so
                    // database elements must come before cmdLine elements, as save writes them.
                    // With no match, the option stays unset.
                    if (_attr(r, "database", null) != null) {
                        for (DatabaseInfo d : _databases) {
                            if (d.getName().equals(_attr(r, "database", null))) {
                                cmdLine.addOption(option, d);
                            }
                        }
                    } else if (_attr(r, "boolean", null) != null) {
                        // Boolean.valueOf gives true only for "true", ignoring case.
                        cmdLine.addOption(option, Boolean.valueOf(_attr(r, "boolean", null)));
                    } else {
                        cmdLine.addOption(option, _attr(r, "value", ""));
                    }
                } else if (element.equals("protocol") && protocols != null) {
                    // Each protocolOption attaches to the last protocol read, and each member to
                    // the last group.
                    protocol = new MLProtocolSpec(MLProtocolType.valueOf(_attr(r, "type", null)));
                    protocols.add(protocol);
                } else if (element.equals("protocolOption") && protocol != null) {
                    protocol.addOption(MLProtocolOption.valueOf(_attr(r, "name", null)), _attr(r, "value", null));
                } else if (element.equals("task")) {
                    String file = _attr(r, "file", null);
                    // A relative task path is resolved against the project folder.
                    File taskFile = new File(file);
                    _tasks.add(new TaskInfo(_attr(r, "name", null), _attr(r, "description", null),
                        taskFile.isAbsolute() ? taskFile : new File(_directory, file)));
                } else if (element.equals("group")) {
                    group = new GroupInfo(_attr(r, "name", null), _attr(r, "description", null));
                    _groups.add(group);
                } else if (element.equals("member") && group != null) {
                    group.getMembers().add(new GroupMember(_attr(r, "name", null)));
                } else if (element.equals("deployment")) {
                    // A missing time means 0, the epoch. A malformed number throws
                    // NumberFormatException, an IllegalArgumentException, so it is reported as a
                    // bad project file.
                    _deployInfos.add(new DeployInfo(_attr(r, "database", null), _attr(r, "syncModel", null),
                        new Date(Long.parseLong(_attr(r, "time", "0")))));
                }
            }
        } catch (XMLStreamException | IllegalArgumentException e) {
            throw new IOException("Can't read the project file " + getProjectFile() + ": " + e.getMessage(), e);
        }
        // Set only after the whole file has been read.
        _isLoaded = true;
    }

    private static String _attr(XMLStreamReader r, String name, String dflt) {
        String value = r.getAttributeValue(null, name);
        return value == null ? dflt : value;
    }
}
