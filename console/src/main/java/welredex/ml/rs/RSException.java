package welredex.ml.rs;

/**
 * A relay server refused an administration request: it answered, but with an error (for example a
 * failed authentication, or a configuration it would not accept).
 */
public class RSException extends Exception {

    /**
     * Only a message is kept; no cause exception is attached.
     */
    public RSException(String message) {
        super(message);
    }
}
