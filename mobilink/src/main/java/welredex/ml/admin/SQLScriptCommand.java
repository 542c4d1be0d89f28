/*
 * Describes running SQL text on the remote database; its task needs a remote database class, and
 * blank SQL is reported as PARAMETER_NOT_SET.
 */
package welredex.ml.admin;

/**
 * Runs SQL statements on the remote database.
 */
public class SQLScriptCommand extends Command {
    static final String SQL = "sql";

    SQLScriptCommand() {
        super(CommandType.SQL_SCRIPT);
    }

    public String getSQL() {
        return _get(SQL);
    }

    public void setSQL(String sql) {
        _set(SQL, sql);
    }

    @Override
    String requiredProperty() {
        return SQL;
    }
}
