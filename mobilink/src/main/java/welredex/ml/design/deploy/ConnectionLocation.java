/*
 * Wraps a JDBC connection as a deployment location: getLocation hands back the connection itself,
 * and toString names it by the database URL.
 */
package welredex.ml.design.deploy;

import java.sql.Connection;

/**
 * A database connection a deployment item is applied over.
 */
public class ConnectionLocation extends DeployLocation {
    private final Connection _connection;

    public ConnectionLocation(Connection connection) {
        _connection = connection;
    }

    @Override
    public Object getLocation() {
        return _connection;
    }

    @Override
    public String toString() {
        try {
            return _connection.getMetaData().getURL();
        } catch (Exception e) {
            // If reading the metadata or URL throws, the connection's own string is used instead,
            // so a null connection prints as "null".
            return String.valueOf(_connection);
        }
    }
}
