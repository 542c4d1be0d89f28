package com.sybase.sqlanywhere.plugin;

/**
 * Thrown by SQLAnyBaseTask.getResult() when the task was cancelled before it completed.
 */
public class SQLAnyTaskCancelledException extends Exception {

    /**
     * Carries only a message and no cause.
     */
    public SQLAnyTaskCancelledException(String message) {
        super(message);
    }
}
