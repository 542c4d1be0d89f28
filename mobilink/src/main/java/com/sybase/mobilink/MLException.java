package com.sybase.mobilink;

/**
 * An exception raised by the synchronization model. It wraps the failure that caused it (a
 * SQLException, an I/O error, an admin failure) and, for database failures, the connection that
 * ran the statement, so that callers can show the last SQL sent.
 */
public class MLException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * transient, because MLConnection is not serializable; after deserialization the connection is
     * null.
     */
    private final transient MLConnection _mlConnection;

    public MLException(Throwable cause) {
        this(cause, null);
    }

    public MLException(Throwable cause, MLConnection mlConnection) {
        // The message is the cause's own message; a null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
        _mlConnection = mlConnection;
    }

    /**
     * Returns the connection the failing statement ran on, or null.
     */
    public MLConnection getMLConnection() {
        return _mlConnection;
    }
}
