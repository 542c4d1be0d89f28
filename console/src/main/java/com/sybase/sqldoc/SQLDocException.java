package com.sybase.sqldoc;

/**
 * A failure of the documentation tool. The callers say whether it is fatal; nothing reads that,
 * so it is not kept.
 */
public class SQLDocException extends Exception {

    public SQLDocException(String message, boolean fatal) {
        super(message);
    }

    public SQLDocException(Throwable cause, boolean fatal) {
        // The message is the cause's localized message, which can be null.
        super(cause.getLocalizedMessage(), cause);
    }

    public SQLDocException(String message, Throwable cause, boolean fatal) {
        super(message, cause);
    }
}
