package welredex.ml.admin;

/**
 * Changes the remote database class (schema name) the agent records for the remote database,
 * after the task changed its schema.
 */
public class SchemaNameCommand extends Command {
    static final String NEW_SCHEMA_NAME = "new_schema_name";

    SchemaNameCommand() {
        super(CommandType.SCHEMA_NAME);
    }

    public String getNewSchemaName() {
        return _get(NEW_SCHEMA_NAME);
    }

    public void setNewSchemaName(String name) {
        _set(NEW_SCHEMA_NAME, name);
    }

    /**
     * A missing name is PARAMETER_NOT_SET. The command must also be the task's last, and the task
     * exclusive with both statuses SYNC_IMMEDIATE.
     */
    @Override
    String requiredProperty() {
        return NEW_SCHEMA_NAME;
    }
}
