package welredex.ml.admin;

import java.util.Map;
import java.util.TreeMap;

/**
 * A command of a remote task, which an agent runs on its remote device. Each kind keeps its values
 * as named properties, as the ml_ra_task_command_property table stores them.
 */
public abstract class Command {

    /**
     * The kinds of command, with the code ml_ra_task_command.action_type stores.
     */
    public enum CommandType {
        /**
         * The second value tells whether the command needs the remote database;
         * Task.checkForErrors then requires the task to name a remote database class.
         */
        SQL_SCRIPT("SQL", true), SYNC("SYNC", true), OS_COMMAND("OS", false), PROMPT("PRMT", false),
        FILE_TRANSFER("FT", false), FILE_COPY("FC", false), FILE_RENAME("FR", false), FILE_DELETE("FD", false),
        CREATE_DB("CRDB", true), DROP_DB("DRDB", true), SCHEMA_NAME("SN", true);

        private final String _code;
        private final boolean _requiresRemoteDB;

        CommandType(String code, boolean requiresRemoteDB) {
            _code = code;
            _requiresRemoteDB = requiresRemoteDB;
        }

        String getCode() {
            return _code;
        }

        /**
         * Matches codes exactly and case-sensitively; an unknown or null code throws
         * IllegalArgumentException rather than returning null.
         */
        static CommandType fromCode(String code) {
            for (CommandType t : values()) {
                if (t._code.equals(code)) {
                    return t;
                }
            }
            throw new IllegalArgumentException("Unknown command type " + code);
        }
    }

    /**
     * What the agent does when the command fails.
     */
    public enum ActionOnFailure {
        ABORT, CONTINUE, RETRY_COMMAND, RETRY_TASK
    }

    static final String ACTION_ON_FAILURE = "on_failure";

    private final CommandType _type;
    /**
     * A TreeMap, so properties stay sorted by name whatever order they were set in.
     */
    private final Map<String, String> _properties = new TreeMap<String, String>();

    Command(CommandType type) {
        _type = type;
    }

    /**
     * Makes an empty command of a kind.
     */
    static Command create(CommandType type) {
        // Any type not listed falls to the default, which only SCHEMA_NAME reaches now; a new type
        // needs its own case here.
        switch (type) {
            case SQL_SCRIPT: return new SQLScriptCommand();
            case SYNC: return new SyncCommand();
            case OS_COMMAND: return new OSCommand();
            case PROMPT: return new PromptCommand();
            case FILE_TRANSFER: return new FileTransferCommand();
            case FILE_COPY: return new FileCopyCommand();
            case FILE_RENAME: return new FileRenameCommand();
            case FILE_DELETE: return new FileDeleteCommand();
            case CREATE_DB: return new CreateDBCommand();
            case DROP_DB: return new DropDBCommand();
            default: return new SchemaNameCommand();
        }
    }

    public CommandType getType() {
        return _type;
    }

    /**
     * Tells whether the command works on the remote database, so that its task must name a remote
     * database class.
     */
    public boolean requiresRemoteDB() {
        return _type._requiresRemoteDB;
    }

    /**
     * Unset means ABORT. A stored value that isn't an ActionOnFailure name throws
     * IllegalArgumentException.
     */
    public ActionOnFailure getActionOnFailure() {
        String value = _properties.get(ACTION_ON_FAILURE);
        return value == null ? ActionOnFailure.ABORT : ActionOnFailure.valueOf(value);
    }

    public void setActionOnFailure(ActionOnFailure action) {
        _set(ACTION_ON_FAILURE, action == null ? null : action.name());
    }

    /**
     * Gets the command's properties, by name.
     */
    Map<String, String> getProperties() {
        // Returns the map itself, so changes made through it change the command.
        return _properties;
    }

    String _get(String name) {
        return _properties.get(name);
    }

    /**
     * An absent value, or anything but "true" in any case, reads as false.
     */
    boolean _getBoolean(String name) {
        return Boolean.parseBoolean(_properties.get(name));
    }

    /**
     * Null removes the property. Any other value is kept as its toString, so false is stored as
     * "false" and an empty string stays set.
     */
    void _set(String name, Object value) {
        if (value == null) {
            _properties.remove(name);
        } else {
            _properties.put(name, value.toString());
        }
    }

    /**
     * Tells which property must be set for the command to run, or null if none.
     */
    abstract String requiredProperty();
}
