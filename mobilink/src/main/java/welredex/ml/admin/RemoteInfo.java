package welredex.ml.admin;

/**
 * A remote database: its remote ID, its remote database class, and the agent that manages it.
 */
public class RemoteInfo {
    private final String _id;
    private final String _className;
    private final String _description;
    private final String _connectionString;
    private final String _managingAgent;

    /**
     * Built only within this package; the remote ID and connection string may be null, as their
     * getters say.
     */
    RemoteInfo(String id, String className, String description, String connectionString, String managingAgent) {
        _id = id;
        _className = className;
        _description = description;
        _connectionString = connectionString;
        _managingAgent = managingAgent;
    }

    /**
     * Gets the remote ID, or null for a managed remote database that hasn't synchronized yet.
     */
    public String getID() {
        return _id;
    }

    public String getClassName() {
        return _className;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Gets the connection string the managing agent uses, or null if no agent manages it.
     */
    public String getConnectionString() {
        return _connectionString;
    }

    public String getManagingAgent() {
        return _managingAgent;
    }

    /**
     * Returns the remote ID, so a managed remote database that hasn't synchronized yet prints as
     * null.
     */
    @Override
    public String toString() {
        return _id;
    }
}
