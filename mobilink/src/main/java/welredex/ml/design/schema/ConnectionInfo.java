package welredex.ml.design.schema;

/**
 * The connection a schema was loaded over, kept with the synchronization model so that the
 * schema can be loaded again. It holds the console's connection information object.
 */
public class ConnectionInfo {
    /**
     * Stored as passed, with no copy or type check; null is kept as null.
     */
    private final Object _connectionInfo;

    public ConnectionInfo(Object abstractConnectionInfo) {
        _connectionInfo = abstractConnectionInfo;
    }

    public Object getAbstractConnectionInfo() {
        return _connectionInfo;
    }
}
