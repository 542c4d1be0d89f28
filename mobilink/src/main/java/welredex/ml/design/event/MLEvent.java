package welredex.ml.design.event;

/**
 * An event of a synchronization model with its scripts: the one the generator made from the
 * mappings, and the one the user wrote in its place, if any.
 */
public abstract class MLEvent {
    private final MLEventID _eventID;
    private MLScript _generatedScript;
    private MLScript _userScript;

    protected MLEvent(MLEventID eventID) {
        _eventID = eventID;
    }

    public MLEventID getEventID() {
        return _eventID;
    }

    public MLScript getGeneratedScript() {
        return _generatedScript;
    }

    public void setGeneratedScript(MLScript script) {
        _generatedScript = script;
    }

    public MLScript getUserScript() {
        return _userScript;
    }

    /**
     * Sets the user's script; null goes back to the generated one.
     */
    public void setUserScript(MLScript script) {
        _userScript = script;
    }

    /**
     * Gets the script that is deployed: the user's, else the generated one.
     */
    public MLScript getScript() {
        // A user script wins even when its text is blank.
        return _userScript != null ? _userScript : _generatedScript;
    }

    /**
     * Tells whether the event has nothing to deploy.
     */
    public boolean isEmpty() {
        MLScript script = getScript();
        // Blank or whitespace-only text counts as empty. So an event whose user script is blank is
        // empty even though its generated script has text.
        return script == null || script.getText() == null || script.getText().trim().isEmpty();
    }
}
