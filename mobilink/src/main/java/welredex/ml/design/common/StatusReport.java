package welredex.ml.design.common;

/**
 * Something a long operation (generation, deployment) reports to its caller.
 */
public interface StatusReport {
    /**
     * The text to show for the report.
     */
    String getMessage();
}
