/*
 * Event object carrying the exception from a failed database action together with the object that
 * raised it.
 */
package com.sybase.asa.common.event;

import java.util.EventObject;

public class DatabaseErrorEvent extends EventObject {


    public DatabaseErrorEvent(Object source, Exception exception) {
        super(source);
        _exception = exception;
    }

    public Exception getException() {
        return _exception;
    }

    private Exception _exception;
}
