package welredex.ml.design.event;

/**
 * The script of an event, in a language, with the error found in it, if any.
 */
public class MLScript {
    private final String _text;
    private final MLScriptType _type;
    /**
     * Not final: the error is set after construction and may be cleared with null, which makes
     * hasError false again.
     */
    private String _errorMessage;

    public MLScript(String text, MLScriptType type) {
        _text = text;
        // A null type is taken as SQL, so getType never returns null.
        _type = type == null ? MLScriptType.SQL : type;
    }

    public String getText() {
        return _text;
    }

    public MLScriptType getType() {
        return _type;
    }

    public boolean hasError() {
        return _errorMessage != null;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        _errorMessage = errorMessage;
    }
}
