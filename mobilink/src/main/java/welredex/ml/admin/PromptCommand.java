package welredex.ml.admin;

/**
 * Asks the device's user whether the task may go on.
 */
public class PromptCommand extends Command {
    static final String MESSAGE = "message";

    PromptCommand() {
        super(CommandType.PROMPT);
    }

    public String getMessage() {
        return _get(MESSAGE);
    }

    public void setMessage(String message) {
        _set(MESSAGE, message);
    }

    /**
     * A missing or blank message is reported as PARAMETER_NOT_SET.
     */
    @Override
    String requiredProperty() {
        return MESSAGE;
    }
}
