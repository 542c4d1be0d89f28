package welredex.ml.design.generate;

/**
 * Thrown when generating or applying the deployment of a synchronization model fails.
 */
public class DeployException extends Exception {
    private static final long serialVersionUID = 1L;

    public DeployException(String message) {
        super(message);
    }

    public DeployException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeployException(Throwable cause) {
        // The message is the cause's message. A null cause gives a null message and no cause.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
