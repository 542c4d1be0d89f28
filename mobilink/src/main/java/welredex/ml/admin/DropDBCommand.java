package welredex.ml.admin;

/**
 * Deletes the remote database on the device.
 */
public class DropDBCommand extends Command {

    DropDBCommand() {
        super(CommandType.DROP_DB);
    }

    /**
     * Null, so only the remote database class rule applies.
     */
    @Override
    String requiredProperty() {
        return null;
    }
}
