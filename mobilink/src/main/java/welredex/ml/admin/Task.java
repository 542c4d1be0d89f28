/*
 * Models one remote task as two pieces of state: a sorted map of task settings, kept as text under
 * the name constants, and an ordered list of Command objects. Getters turn the stored text back
 * into booleans, ints and enum values with fixed defaults; setters drop a setting when given null
 * or empty text, and four count and time setters reject negatives. Commands are created through
 * Command.create, kept by reference and moved by position. checkForErrors reads the settings and
 * each command's properties and collects every problem it finds as an ErrorDesc rather than
 * stopping at the first.
 */
package welredex.ml.admin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A remote task: commands an agent runs on its remote device, with when and how it runs them
 * (a schedule, conditions, retries) and what it reports back.
 */
public class Task {

    /**
     * When an agent reports how a run of the task went.
     */
    public enum StatusHandlingOption {
        /** Not at all. */
        NO_STATUS,
        /** At its next synchronization of the task database. */
        SYNC_EVENTUALLY,
        /** At once. */
        SYNC_IMMEDIATE
    }

    /**
     * The kinds of error a task can have.
     */
    public enum ErrorType {
        CONDITION_ERROR, PARAMETER_NOT_SET, SRC_FILENAME_NOT_SET, DST_FILENAME_NOT_SET, SYNC_PROFILE_NOT_SET,
        REMOTE_FILENAME_NOT_SET, COMMAND_REQUIRES_RDB_CLASS, CONDITION_REQUIRES_UL, TASK_HAS_NO_COMMANDS,
        SCHEMA_NAME_NOT_FOUND, SYNC_STATUS_IMMEDIATE_REQUIRED, EXCLUSIVE_REQUIRED, SCHEMA_NAME_MUST_CHANGE,
        BAD_SERVER_FILE_NAME, BAD_SERVER_SUB_DIR, SCHEMA_NAME_CHANGE_MUST_BE_LAST
    }

    /**
     * An error of a task, or of one of its commands.
     */
    public static class ErrorDesc {
        private final ErrorType _type;
        /**
         * Zero-based position of the command when the check ran, or -1 for an error of the task
         * itself.
         */
        private final int _commandNumber;

        ErrorDesc(ErrorType type, int commandNumber) {
            _type = type;
            _commandNumber = commandNumber;
        }

        public ErrorType getErrorType() {
            return _type;
        }

        /**
         * Gets the zero-based number of the command in error, or -1 for an error of the task itself.
         */
        public int getCommandNumber() {
            return _commandNumber;
        }

        public boolean isCommandError() {
            return _commandNumber >= 0;
        }

        @Override
        public String toString() {
            // The text numbers commands from one: an error on index 0 of type SYNC_PROFILE_NOT_SET
            // reads "command 1: SYNC_PROFILE_NOT_SET".
            return _commandNumber >= 0 ? "command " + (_commandNumber + 1) + ": " + _type : _type.toString();
        }
    }

    /**
     * Property names under which the task's settings are kept in the sorted map.
     */
    static final String NAME = "name";
    static final String DESCRIPTION = "description";
    static final String REMOTE_DB_CLASS = "remote_db_class";
    static final String EXCLUSIVE = "exclusive";
    static final String RUN_IMMEDIATELY = "run_immediately";
    static final String NETWORK_REQUIRED = "network_required";
    static final String REQUIRED_NETWORK_NAME = "required_network_name";
    static final String AC_REQUIRED = "ac_required";
    static final String MIN_BATTERY = "min_battery";
    static final String AT_LEAST_N_ROWS = "at_least_n_rows_to_upload";
    static final String SQL_CONDITION = "sql_condition";
    static final String REMOTE_EVENT = "remote_event";
    static final String MAX_RUNNING_TIME = "max_running_time";
    static final String MAX_RETRY_ATTEMPTS = "max_retry_attempts";
    static final String DELAY_BETWEEN_RETRIES = "delay_between_retries";
    static final String RANDOM_DELAY = "random_delay_interval";
    static final String NORMAL_STATUS = "normal_status";
    static final String ERROR_STATUS = "error_status";

    /**
     * The map holds every task setting as text; the list keeps command order, which is what
     * ErrorDesc positions and the move methods refer to.
     */
    private final Map<String, String> _properties = new TreeMap<String, String>();
    private final List<Command> _commands = new ArrayList<Command>();

    public Task(String name) {
        // Goes through setName, so a null or empty name stores nothing and getName then returns
        // null.
        setName(name);
    }

    // Properties -----------------------------------------------------------------------

    Map<String, String> getProperties() {
        // Returns the live map rather than a copy, so changes made through it skip the setters'
        // handling of null, empty and negative values.
        return _properties;
    }

    private String _get(String name) {
        return _properties.get(name);
    }

    private int _getInt(String name, int dflt) {
        String v = _properties.get(name);
        // An unset property gives the default; stored text that isn't a decimal integer makes
        // Integer.parseInt throw NumberFormatException.
        return v == null ? dflt : Integer.parseInt(v);
    }

    private boolean _getBoolean(String name) {
        // Unset reads as false, as does any text other than "true" in any letter case.
        return Boolean.parseBoolean(_properties.get(name));
    }

    private void _set(String name, Object value) {
        // Unlike Command._set, empty text also removes the property, so setting "" is the same as
        // clearing; a boolean false is stored as "false".
        if (value == null || value.toString().isEmpty()) {
            _properties.remove(name);
        } else {
            _properties.put(name, value.toString());
        }
    }

    /** Sets a count or a time, which can't be negative. */
    private void _setCount(String name, int value) throws AdminException {
        // Zero is allowed; for example setMaxRetryAttempts(-1) throws with INVALID_PARAMETER and,
        // since the check comes first, leaves the old value in place.
        if (value < 0) {
            throw new AdminException(AdminException.Reason.INVALID_PARAMETER, name + " can't be negative: " + value);
        }
        _set(name, value);
    }

    public String getName() { return _get(NAME); }
    public void setName(String name) { _set(NAME, name); }
    public String getDescription() { return _get(DESCRIPTION); }
    public void setDescription(String description) { _set(DESCRIPTION, description); }
    /** Gets the remote database class the task is for, or null for any remote device. */
    public String getRemoteDBClassName() { return _get(REMOTE_DB_CLASS); }
    public void setRemoteDBClassName(String name) { _set(REMOTE_DB_CLASS, name); }
    /** Tells whether no other task runs while this one does. */
    public boolean isExclusive() { return _getBoolean(EXCLUSIVE); }
    public void setExclusive(boolean b) { _set(EXCLUSIVE, b); }
    /** Tells whether the task runs as soon as the agent receives it. */
    public boolean isRunImmediately() { return _getBoolean(RUN_IMMEDIATELY); }
    public void setRunImmediately(boolean b) { _set(RUN_IMMEDIATELY, b); }
    public boolean isNetworkRequired() { return _getBoolean(NETWORK_REQUIRED); }
    public void setNetworkRequired(boolean b) { _set(NETWORK_REQUIRED, b); }
    public String getRequiredNetworkName() { return _get(REQUIRED_NETWORK_NAME); }
    public void setRequiredNetworkName(String s) { _set(REQUIRED_NETWORK_NAME, s); }
    public boolean isACRequiredCondition() { return _getBoolean(AC_REQUIRED); }
    public void setACRequiredCondition(boolean b) { _set(AC_REQUIRED, b); }
    public int getMinBatteryAllowed() { return _getInt(MIN_BATTERY, 0); }
    public void setMinBatteryAllowed(int v) { _set(MIN_BATTERY, v); }
    public int getAtLeastNRowsToUploadCondition() { return _getInt(AT_LEAST_N_ROWS, 0); }
    public void setAtLeastNRowsToUploadCondition(int v) { _set(AT_LEAST_N_ROWS, v); }
    public String getSQLCondition() { return _get(SQL_CONDITION); }
    public void setSQLCondition(String s) { _set(SQL_CONDITION, s); }
    /** Gets the schedule (or remote event) that starts the task. */
    public String getRemoteEvent() { return _get(REMOTE_EVENT); }
    public void setRemoteEvent(String s) { _set(REMOTE_EVENT, s); }
    /** Gets the most seconds a run may take, or 0 for no limit. */
    public int getMaxRunningTime() { return _getInt(MAX_RUNNING_TIME, 0); }
    /**
     * Only these four setters go through _setCount and reject negative values.
     */
    public void setMaxRunningTime(int v) throws AdminException { _setCount(MAX_RUNNING_TIME, v); }
    public int getMaxRetryAttempts() { return _getInt(MAX_RETRY_ATTEMPTS, 0); }
    public void setMaxRetryAttempts(int v) throws AdminException { _setCount(MAX_RETRY_ATTEMPTS, v); }
    public int getDelayBetweenRetries() { return _getInt(DELAY_BETWEEN_RETRIES, 0); }
    public void setDelayBetweenRetries(int v) throws AdminException { _setCount(DELAY_BETWEEN_RETRIES, v); }
    public int getRandomDelayInterval() { return _getInt(RANDOM_DELAY, 0); }
    public void setRandomDelayInterval(int v) throws AdminException { _setCount(RANDOM_DELAY, v); }

    public StatusHandlingOption getNormalStatusHandlingOption() {
        String v = _get(NORMAL_STATUS);
        // Normal runs default to NO_STATUS when unset, while error runs default to SYNC_IMMEDIATE.
        return v == null ? StatusHandlingOption.NO_STATUS : StatusHandlingOption.valueOf(v);
    }

    public void setNormalStatusHandlingOption(StatusHandlingOption o) {
        _set(NORMAL_STATUS, o == null ? null : o.name());
    }

    public StatusHandlingOption getErrorStatusHandlingOption() {
        String v = _get(ERROR_STATUS);
        // Stored text that isn't a constant name makes valueOf throw IllegalArgumentException.
        return v == null ? StatusHandlingOption.SYNC_IMMEDIATE : StatusHandlingOption.valueOf(v);
    }

    public void setErrorStatusHandlingOption(StatusHandlingOption o) {
        _set(ERROR_STATUS, o == null ? null : o.name());
    }

    // Commands -------------------------------------------------------------------------

    public int getCommandCount() {
        return _commands.size();
    }

    /**
     * Gets a command by its zero-based index.
     */
    public Command getCommand(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to the command count minus one.
        return _commands.get(index);
    }

    /**
     * Adds a new command of a kind at the end.
     */
    public Command newCommand(Command.CommandType type) {
        // The command is built empty by Command.create and added last; callers fill in its
        // properties through the returned object, which the task keeps by reference.
        Command command = Command.create(type);
        _commands.add(command);
        return command;
    }

    public SchemaNameCommand newSchemaNameCommand() {
        // The cast holds because Command.create returns a SchemaNameCommand for SCHEMA_NAME
        // through its default branch.
        return (SchemaNameCommand) newCommand(Command.CommandType.SCHEMA_NAME);
    }

    public void removeCommand(Command command) {
        // Command doesn't override equals, so only that very object is removed; a command the task
        // doesn't hold leaves the list unchanged.
        _commands.remove(command);
    }

    /**
     * Moves a command to a zero-based index (adding it there if the task doesn't have it).
     */
    public void moveCommand(Command command, int index) {
        _commands.remove(command);
        // Removing first makes the target index refer to the shortened list, and the clamp keeps
        // it between 0 and its size: with [A,B,C], moving A to 2 leaves [B,C] and yields [B,C,A];
        // an index of 9 also puts it last and -1 puts it first.
        _commands.add(Math.max(0, Math.min(index, _commands.size())), command);
    }

    public void moveCommandUp(Command command) {
        int i = _commands.indexOf(command);
        // indexOf gives -1 for an absent command and 0 for the first, and both are left where they
        // are.
        if (i > 0) {
            moveCommand(command, i - 1);
        }
    }

    public void moveCommandDown(Command command) {
        int i = _commands.indexOf(command);
        // The last command and an absent one stay put; otherwise, for [A,B,C], moving A down
        // removes it and inserts it at 1, giving [B,A,C].
        if (i >= 0 && i < _commands.size() - 1) {
            moveCommand(command, i + 1);
        }
    }

    // Checks ---------------------------------------------------------------------------

    /**
     * Finds what keeps the task from being deployed and run.
     * @param conn the consolidated database the task is to be deployed to, to check that its
     *             remote database class is known there; null to skip that check.
     */
    public Vector<ErrorDesc> checkForErrors(AdminConn conn) throws AdminException {
        Vector<ErrorDesc> errors = new Vector<ErrorDesc>();
        String rdbClass = getRemoteDBClassName();
        // Task-level errors come first and carry -1; command errors follow in command order.
        if (_commands.isEmpty()) {
            errors.add(new ErrorDesc(ErrorType.TASK_HAS_NO_COMMANDS, -1));
        }
        // A SQL condition is accepted only when the task names a remote database class.
        if (getSQLCondition() != null && rdbClass == null) {
            errors.add(new ErrorDesc(ErrorType.CONDITION_ERROR, -1));
        }
        // The class is looked up only when both a class name and a connection are given.
        if (rdbClass != null && conn != null && !Admin.hasRemoteDBClass(conn, rdbClass)) {
            errors.add(new ErrorDesc(ErrorType.SCHEMA_NAME_NOT_FOUND, -1));
        }
        boolean changesSchemaName = false;
        for (int i = 0; i < _commands.size(); i++) {
            Command c = _commands.get(i);
            int number = i;
            // The kinds flagged as needing the remote database are SQL script, sync, create and
            // drop database, and schema name; each such command in a task without a class gets its
            // own error.
            if (c.requiresRemoteDB() && rdbClass == null) {
                errors.add(new ErrorDesc(ErrorType.COMMAND_REQUIRES_RDB_CLASS, number));
            }
            String required = c.requiredProperty();
            // Kinds with no required property get a non-blank value here, so create and drop
            // database never fail this check; a whitespace-only value counts as unset.
            String value = required == null ? "x" : c._get(required);
            if (value == null || value.trim().isEmpty()) {
                ErrorType type;
                // Copy, rename, sync and file transfer name the missing property in the error
                // type; OS, prompt, SQL script and schema name commands fall through to
                // PARAMETER_NOT_SET.
                if (c instanceof FileCopyCommand || c instanceof FileRenameCommand) {
                    type = ErrorType.SRC_FILENAME_NOT_SET;
                } else if (c instanceof SyncCommand) {
                    type = ErrorType.SYNC_PROFILE_NOT_SET;
                } else if (c instanceof FileTransferCommand) {
                    type = ErrorType.REMOTE_FILENAME_NOT_SET;
                } else {
                    type = ErrorType.PARAMETER_NOT_SET;
                }
                errors.add(new ErrorDesc(type, number));
            }
            // Copy and rename also need a destination, so one such command with both names blank
            // gets two errors.
            if ((c instanceof FileCopyCommand && _empty(((FileCopyCommand) c).getDestFilename()))
                || (c instanceof FileRenameCommand && _empty(((FileRenameCommand) c).getDestFilename()))) {
                errors.add(new ErrorDesc(ErrorType.DST_FILENAME_NOT_SET, number));
            }
            if (c instanceof FileTransferCommand) {
                // Files stay inside the server's file transfer root.
                String server = ((FileTransferCommand) c).getServerFilename();
                // The name must be a bare file name: "report.txt" passes, while "logs/report.txt",
                // "a\b", "." and ".." fail; "..x" passes because only the exact dot names are
                // refused.
                if (server != null && (server.contains("/") || server.contains("\\") || server.equals("..") || server.equals("."))) {
                    errors.add(new ErrorDesc(ErrorType.BAD_SERVER_FILE_NAME, number));
                }
                String subdir = ((FileTransferCommand) c).getServerSubdir();
                // A subdirectory fails if it starts with a slash or backslash or with a drive
                // letter and colon, or has ".." as a whole path part: "logs/old" passes, "/logs",
                // "C:temp" and "a/../b" fail, while "a..b" passes.
                if (subdir != null && (subdir.startsWith("/") || subdir.startsWith("\\") || subdir.matches("^[A-Za-z]:.*")
                                       || subdir.matches("(^|.*[/\\\\])\\.\\.([/\\\\].*|$)"))) {
                    errors.add(new ErrorDesc(ErrorType.BAD_SERVER_SUB_DIR, number));
                }
            }
            if (c instanceof SchemaNameCommand) {
                changesSchemaName = true;
                // Every schema name command that isn't the very last one is flagged, so two of
                // them give at least one error.
                if (i != _commands.size() - 1) {
                    errors.add(new ErrorDesc(ErrorType.SCHEMA_NAME_CHANGE_MUST_BE_LAST, number));
                }
                String newName = ((SchemaNameCommand) c).getNewSchemaName();
                // A null new name isn't compared here, since the required-property check above has
                // already reported it.
                if (newName != null && newName.equals(rdbClass)) {
                    errors.add(new ErrorDesc(ErrorType.SCHEMA_NAME_MUST_CHANGE, number));
                }
            }
        }
        // These task-level checks run once, however many schema name commands the task has.
        if (changesSchemaName) {
            // The new schema name must reach the consolidated database before anything else runs.
            if (!isExclusive()) {
                errors.add(new ErrorDesc(ErrorType.EXCLUSIVE_REQUIRED, -1));
            }
            // Both options must be SYNC_IMMEDIATE; since normal status defaults to NO_STATUS, a
            // task that never set it fails here.
            if (getNormalStatusHandlingOption() != StatusHandlingOption.SYNC_IMMEDIATE
                || getErrorStatusHandlingOption() != StatusHandlingOption.SYNC_IMMEDIATE) {
                errors.add(new ErrorDesc(ErrorType.SYNC_STATUS_IMMEDIATE_REQUIRED, -1));
            }
        }
        // An empty vector means no errors were found.
        return errors;
    }

    private static boolean _empty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().isEmpty();
    }

    @Override
    public String toString() {
        // Returns null when the task has no name.
        return getName();
    }

}
