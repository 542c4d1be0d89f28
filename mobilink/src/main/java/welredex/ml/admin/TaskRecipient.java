/*
 * Holds one snapshot of a deployed task's assignment to an agent: its state, three timestamps and
 * the counts the agent reported. All fields are set once in the constructor and only read
 * afterwards; TaskState turns stored state codes back into constants.
 */
package welredex.ml.admin;

import java.sql.Timestamp;

/**
 * The assignment of a deployed task to an agent, and how it went.
 */
public class TaskRecipient {

    /**
     * The state of an assignment, as ml_ra_deployed_task.state keeps it.
     */
    public enum TaskState {
        /**
         * Each state carries its stored code and whether the assignment still counts as in
         * progress; only pending, active and cancel-pending do.
         */
        PENDING("P", true), ACTIVE("A", true), SUCCEEDED("S", false), FAILED("F", false),
        CANCEL_PENDING("CP", true), CANCELED("C", false), EXPIRED("E", false);

        private final String _code;
        private final boolean _active;

        TaskState(String code, boolean active) {
            _code = code;
            _active = active;
        }

        String getCode() {
            return _code;
        }

        /**
         * Scans every constant and compares codes exactly, so matching is case-sensitive: "CP"
         * gives CANCEL_PENDING but "cp" does not.
         */
        static TaskState fromCode(String code) {
            for (TaskState s : values()) {
                if (s._code.equals(code)) {
                    return s;
                }
            }
            // A null or unknown code yields PENDING instead of an exception, so isActive reports
            // true for such a row.
            return PENDING;
        }
    }

    private final long _taskID;
    private final String _taskName;
    private final String _agentID;
    private final TaskState _state;
    private final Timestamp _assigned;
    private final Timestamp _lastStatusUpdate;
    private final Timestamp _lastSuccess;
    private final long _execCount;
    private final long _errorCount;
    private final long _attemptCount;

    TaskRecipient(long taskID, String taskName, String agentID, TaskState state, Timestamp assigned,
                  Timestamp lastStatusUpdate, Timestamp lastSuccess, long execCount, long errorCount, long attemptCount) {
        _taskID = taskID;
        _taskName = taskName;
        _agentID = agentID;
        _state = state;
        _assigned = assigned;
        _lastStatusUpdate = lastStatusUpdate;
        _lastSuccess = lastSuccess;
        _execCount = execCount;
        _errorCount = errorCount;
        _attemptCount = attemptCount;
    }

    public long getTaskID() {
        return _taskID;
    }

    public String getTaskName() {
        return _taskName;
    }

    public String getAgentID() {
        return _agentID;
    }

    public TaskState getTaskState() {
        return _state;
    }

    /**
     * Tells whether the assignment is still to run or running (pending, active, or being cancelled).
     */
    public boolean isActive() {
        // Reads the flag fixed on the state constant, so no timestamp or count affects the answer.
        return _state._active;
    }

    public Timestamp getTimeTaskWasAssigned() {
        return _assigned;
    }

    public Timestamp getLastStatusUpdateTime() {
        return _lastStatusUpdate;
    }

    public Timestamp getTimeOfLastSuccess() {
        return _lastSuccess;
    }

    public long getReportedExecCount() {
        return _execCount;
    }

    public long getReportedErrorCount() {
        return _errorCount;
    }

    public long getReportedAttemptCount() {
        return _attemptCount;
    }

    @Override
    public String toString() {
        // Shows the agent and the task, for example "agent7: nightly" for agent ID agent7 and task
        // name nightly.
        return _agentID + ": " + _taskName;
    }
}
