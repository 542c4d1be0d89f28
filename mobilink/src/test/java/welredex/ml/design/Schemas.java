/*
 * Builds a small schema and a synchronization model entirely in memory, so that rule tests can run
 * without a database. The column factories fill in a DColumn for each of three types.
 * consolidated() puts four such columns into one table "item". model() wraps that schema, a copy
 * of it as the remote, and one identity table mapping into a DatabaseSyncModel. Each call builds
 * new objects, so a test that changes the result does not affect other callers.
 */
package welredex.ml.design;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.mapping.IdentityMappingGenerator;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSchemaCopier;
import welredex.ml.design.schema.DStringType;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DType;
import welredex.ml.design.schema.FactoryLoader;

/**
 * Test helper: small schemas made in memory, for the rules that need no database.
 */
public final class Schemas {

    /**
     * Only static factories live here, so no instance is ever made.
     */
    private Schemas() {
    }

    public static DColumn integer(String name, int ordinal, boolean primaryKey) {
        // The fourth argument is the negation of primaryKey, so a key column is never nullable and
        // any other integer column is nullable; no default is given.
        return new DColumn(name, ordinal, new DType("integer", JDBCType.INTEGER), !primaryKey, null, primaryKey);
    }

    public static DColumn varchar(String name, int ordinal, int length, boolean nullable) {
        // The length travels in the DStringType, and a varchar column is never a key.
        return new DColumn(name, ordinal, new DStringType("varchar", JDBCType.VARCHAR, length), nullable, null, false);
    }

    public static DColumn timestamp(String name, int ordinal) {
        // A timestamp column made here is always nullable and never a key.
        return new DColumn(name, ordinal, new DType("timestamp", JDBCType.TIMESTAMP), true, null, false);
    }

    /**
     * A consolidated schema (owner dbo) of one table "item": id (key), name (not null), owner_name,
     * changed_at (timestamp).
     */
    public static DSchema consolidated() {
        DTable item = new DTable(null, "dbo", "item");
        item.addColumn(integer("id", 1, true));
        item.addColumn(varchar("name", 2, 40, false));
        item.addColumn(varchar("owner_name", 3, 20, true));
        item.addColumn(timestamp("changed_at", 4));
        // The ordinals 1 to 4 follow the order in which the columns are added.
        return FactoryLoader.load(DatabaseKind.SA).createSchema("consolidated", new DTable[] { item }, null, null);
    }

    /**
     * A model of consolidated() with its copy as the remote schema, mapped one to one.
     */
    public static DatabaseSyncModel model() {
        DSchema cons = consolidated();
        // The remote side is a copy of the consolidated schema placed under owner "DBA".
        DSchema remote = new DSchemaCopier().copy(cons, FactoryLoader.load(DatabaseKind.SA), "DBA");
        DatabaseSyncModel m = new DatabaseSyncModel();
        m.setName("items");
        m.setPublicationName("p_items");
        m.setScriptVersion("v_items");
        m.setConsolidatedSchema(cons);
        m.setASARemoteSchema(remote);
        m.setDefaultSyncSettings(new SyncSettings(DatabaseKind.SA));
        TableMapping[] mappings = new IdentityMappingGenerator().generateTableMappings(cons, remote, false);
        for (TableMapping t : mappings) {
            // Each mapping gets its own SyncSettings object built from the defaults, so a test can
            // change one table's settings without touching the default instance.
            t.setSyncSettings(new SyncSettings(m.getDefaultSyncSettings()));
        }
        m.setTableMappings(mappings);
        return m;
    }
}
