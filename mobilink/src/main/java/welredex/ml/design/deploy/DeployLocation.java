package welredex.ml.design.deploy;

/**
 * Where a deployment item goes: a file, a database file or a database connection.
 */
public abstract class DeployLocation {
    /**
     * Gets the location itself: a java.io.File or a java.sql.Connection.
     */
    public abstract Object getLocation();
}
