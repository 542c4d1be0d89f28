package welredex.ml.admin;

/**
 * Thrown when an operation of the remote administration of agents and tasks fails, with the
 * reason.
 */
public class AdminException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Why an operation failed.
     */
    public enum Reason {
        INVALID_PARAMETER, XML_ERROR, IO_ERROR, BAD_XML, SQL_ERROR, TASK_NOT_FOUND, AGENT_NOT_FOUND,
        REMOTE_NOT_FOUND, DUPLICATE_TASK_NAME, INCOMPLETE_REMOTE_DB_CLASS, REMOTE_DB_CLASS_NOT_FOUND,
        INVALID_TASK, UNEXPECTED_ERROR, ORACLE_REQUIRES_PROC_RESULTS, CONSDB_SANITY_CHECK_FAILED,
        CANT_UNMANAGE_DB_IN_USE
    }

    private final Reason _reason;

    public AdminException(Reason reason, String message) {
        super(message);
        // The reason is stored as given, and null is not rejected.
        _reason = reason;
    }

    public AdminException(Reason reason, Throwable cause) {
        // A null cause gives a null message instead of throwing.
        super(cause == null ? null : cause.getMessage(), cause);
        _reason = reason;
    }

    public Reason getReason() {
        return _reason;
    }
}
