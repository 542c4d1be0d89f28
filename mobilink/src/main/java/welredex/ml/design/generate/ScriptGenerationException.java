package welredex.ml.design.generate;

/**
 * Thrown when the event scripts of a synchronization model can't be generated.
 */
public class ScriptGenerationException extends Exception {
    /**
     * Exceptions are serializable; the fixed version number keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    public ScriptGenerationException(String message) {
        super(message);
    }
}
