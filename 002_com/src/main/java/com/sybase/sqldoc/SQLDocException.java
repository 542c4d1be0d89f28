package com.sybase.sqldoc;

/**
 * A failure of the documentation tool; a fatal one stops the tool.
 */
public class SQLDocException extends Exception {

    private final boolean _fatal;

    public SQLDocException(String message, boolean fatal) {
        super(message);
        _fatal = fatal;
    }

    public SQLDocException(Throwable cause, boolean fatal) {
        super(cause.getLocalizedMessage(), cause);
        _fatal = fatal;
    }

    public SQLDocException(String message, Throwable cause, boolean fatal) {
        super(message, cause);
        _fatal = fatal;
    }

    public boolean isFatal() {
        return _fatal;
    }
}
