package welredex.ml.design.common;

/**
 * Receives the reports of a long operation. An implementation may stop the operation by throwing
 * an unchecked exception from reportStatus.
 */
public interface StatusCallback {
    /**
     * @param report what happened.
     * @param source the object the report is about, or null.
     */
    void reportStatus(StatusReport report, Object source);
}
