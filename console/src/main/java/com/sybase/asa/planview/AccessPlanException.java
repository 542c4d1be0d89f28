package com.sybase.asa.planview;

/**
 * A query plan that can't be read: the XML is malformed or is not a plan.
 */
public class AccessPlanException extends Exception {

    /**
     * Also used with the plan tag name when the document holds no query.
     */
    public AccessPlanException(String message) {
        super(message);
    }

    public AccessPlanException(String message, Throwable cause) {
        super(message, cause);
    }
}
