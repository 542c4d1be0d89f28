/*
 * Holds one event an agent reported, read-only once built. Every field is set by the
 * package-private constructor and read through a getter, and there are no setters. The
 * error-or-info class travels as a one-letter code that EventClass converts in both directions,
 * while the event type is a plain enum constant. Two timestamps record when the event happened and
 * when it was received.
 */
package welredex.ml.admin;

import java.sql.Timestamp;

/**
 * An event an agent reported: a task or command that began, ended or failed, or something about
 * the agent itself.
 */
public class AgentEvent {

    /** Whether an event reports an error. */
    public enum EventClass {
        /**
         * Each constant keeps the one-letter code that getCode returns, and fromCode maps it back,
         * so INFO round-trips through "I" and ERROR through "E".
         */
        INFO("I"), ERROR("E");

        private final String _code;

        EventClass(String code) {
            _code = code;
        }

        /**
         * Package-private, so only code in this package reads the stored letter.
         */
        String getCode() {
            return _code;
        }

        /**
         * Only exactly "E" gives ERROR. Any other value, such as "X", lowercase "e" or null, falls
         * back to INFO instead of failing, because equals is called on the literal rather than on
         * the argument.
         */
        static EventClass fromCode(String code) {
            return "E".equals(code) ? ERROR : INFO;
        }
    }

    /** What an event reports. */
    public enum EventType {
        TASK_BEGIN, TASK_END, TASK_WAIT, TASK_ABORT_COMMAND_ERROR, TASK_ABORT_TIME_EXCEEDED,
        TASK_ABORT_RETRY_COUNT_EXCEEDED, TASK_SUCCESS, TASK_FAILURE, TASK_EXPIRED, TASK_CANCELED,
        AGENT_DUPLICATE_ID_FOUND, AGENT_STATE_WAS_RESET, AGENT_NEW, AGENT_FIRST_SYNC, COMMAND_RESULT,
        COMMAND_ERROR, SIRT_ACK, SIRT_REJECTED, SIRT_FAILED, SIRT_EXPIRED_TASK, TASK_REMOTE_ID_CHANGE
    }

    private final long _id;
    private final EventClass _eventClass;
    private final EventType _eventType;
    private final String _agentID;
    private final String _remoteID;
    private final String _remoteDBClassName;
    private final String _taskName;
    private final int _commandNumber;
    private final long _runNumber;
    private final long _duration;
    private final Timestamp _eventTime;
    private final Timestamp _receivedTime;
    private final long _resultCode;
    private final String _resultText;

    /**
     * Stores every argument as given without checks, so null strings or timestamps pass straight
     * through to the getters. Callers must keep the argument order exact, since neighbours share
     * types: commandNumber is an int followed by runNumber and duration as longs, and the two
     * timestamps sit side by side.
     */
    AgentEvent(long id, EventClass eventClass, EventType eventType, String agentID, String remoteID,
               String remoteDBClassName, String taskName, int commandNumber, long runNumber, long duration,
               Timestamp eventTime, Timestamp receivedTime, long resultCode, String resultText) {
        _id = id;
        _eventClass = eventClass;
        _eventType = eventType;
        _agentID = agentID;
        _remoteID = remoteID;
        _remoteDBClassName = remoteDBClassName;
        _taskName = taskName;
        _commandNumber = commandNumber;
        _runNumber = runNumber;
        _duration = duration;
        _eventTime = eventTime;
        _receivedTime = receivedTime;
        _resultCode = resultCode;
        _resultText = resultText;
    }

    public long getID() { return _id; }
    public EventClass getEventClass() { return _eventClass; }
    public EventType getEventType() { return _eventType; }
    public String getAgentID() { return _agentID; }
    public String getRemoteID() { return _remoteID; }
    public String getRemoteDBClassName() { return _remoteDBClassName; }
    public String getTaskName() { return _taskName; }
    /** Gets the one-based number of the command the event is about, or 0. */
    public int getCommandNumber() { return _commandNumber; }
    public long getRunNumber() { return _runNumber; }
    /** Gets how long the task or command ran, in milliseconds. */
    public long getDuration() { return _duration; }
    public Timestamp getEventTime() { return _eventTime; }
    public Timestamp getReceivedTime() { return _receivedTime; }
    public long getResultCode() { return _resultCode; }
    public String getResultText() { return _resultText; }
}
