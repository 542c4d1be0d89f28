package welredex.ml.design.schema;

import java.sql.Connection;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.schema.asa.ASAFactory;

/**
 * Finds the factory for a kind of database.
 */
public class FactoryLoader {

    private FactoryLoader() {
    }

    public static Factory load(DatabaseKind kind) {
        // SA and ASA share one factory instance.
        if (kind == DatabaseKind.SA || kind == DatabaseKind.ASA) {
            return ASAFactory.getInstance();
        }
        // Other kinds get a base factory that leaves types and defaults as they are.
        return new Factory(kind);
    }

    /**
     * Gets the factory for the database behind a connection.
     * @throws IllegalArgumentException if the database isn't a known kind.
     */
    public static Factory load(Connection connection) {
        DatabaseKind kind = DatabaseKind.kindOf(connection);
        if (kind == null) {
            // A connection to an unknown kind fails here, instead of getting a factory that does
            // no conversion.
            throw new IllegalArgumentException("Unsupported database");
        }
        return load(kind);
    }
}
