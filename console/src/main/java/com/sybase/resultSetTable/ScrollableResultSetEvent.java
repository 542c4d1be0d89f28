package com.sybase.resultSetTable;

import java.util.EventObject;

/**
 * An exception met while a ScrollableResultSet read rows, or a change of its state (state code
 * 1: the result set was destroyed).
 */
public class ScrollableResultSetEvent extends EventObject {

    private final Exception _exception;
    private final int _stateCode;

    /**
     * Only classes of this package create these events, and the source is always a
     * ScrollableResultSet.
     */
    ScrollableResultSetEvent(ScrollableResultSet source, Exception exception, int stateCode) {
        super(source);
        _exception = exception;
        _stateCode = stateCode;
    }

    public Exception getException() {
        return _exception;
    }

    public int getStateCode() {
        return _stateCode;
    }
}
