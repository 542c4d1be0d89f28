package welredex.ml.system.installupgrade;

/**
 * Thrown when the synchronization system setup can't be installed or upgraded.
 */
public class MLSetupException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Wraps a failure to read the setup script when installing.
     */
    public MLSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
