package welredex.ml.admin;

/**
 * Creates the remote database on the device.
 */
public class CreateDBCommand extends Command {
    static final String PARAMETERS = "creation_parms";

    /**
     * It has no required property, and checkForErrors rejects it when the task names no remote
     * database class.
     */
    CreateDBCommand() {
        super(CommandType.CREATE_DB);
    }

    /**
     * Gets the database's creation parameters, as "name=value;..." pairs.
     */
    public String getCreationParameters() {
        return _get(PARAMETERS);
    }

    public void setCreationParameters(String parameters) {
        _set(PARAMETERS, parameters);
    }

    /**
     * Null, so checkForErrors never reports a missing property for it.
     */
    @Override
    String requiredProperty() {
        return null;
    }
}
