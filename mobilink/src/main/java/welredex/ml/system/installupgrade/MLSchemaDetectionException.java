package welredex.ml.system.installupgrade;

/**
 * Thrown when the state of the synchronization system setup of a database can't be found out.
 */
public class MLSchemaDetectionException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Wraps a failure to read or parse the setup script, or to query the setup.
     */
    public MLSchemaDetectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
