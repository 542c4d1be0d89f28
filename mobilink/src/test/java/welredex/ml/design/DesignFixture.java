/*
 * Builds test data for the design code. consolidated makes a new database with the synchronization
 * setup plus customer and orders tables, and load reads its schema over JDBC. model copies that
 * schema as a SQL Anywhere remote schema and maps each table one to one. mapping and table find an
 * item by exact table name and throw AssertionError when none matches, so a test fails right at
 * the lookup.
 */
package welredex.ml.design;

import java.sql.Connection;

import com.sybase.mobilink.MLTestDatabase;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.mapping.IdentityMappingGenerator;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSchemaCopier;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.FactoryLoader;

/**
 * Test helper: a consolidated database with the synchronization setup and two related tables,
 * customer and orders, and a synchronization model of them, as the model's wizard makes it
 * (schema read over JDBC, copied as the SQL Anywhere remote schema, tables mapped one to one).
 */
public final class DesignFixture {

    private DesignFixture() {
    }

    public static Connection consolidated() throws Exception {
        // Each call makes a new database, and the caller must close the connection.
        Connection c = MLTestDatabase.createWithSetup();
        MLTestDatabase.execute(c, "CREATE TABLE customer ( id integer PRIMARY KEY, name varchar(40) NOT NULL,"
            + " city varchar(30), owner_name varchar(20) )");
        // orders references customer, so customer must be created first.
        MLTestDatabase.execute(c, "CREATE TABLE orders ( id integer PRIMARY KEY, cust_id integer REFERENCES customer ( id ),"
            + " amount numeric(10,2), note text )");
        return c;
    }

    public static DSchema load(Connection c) throws Exception {
        // The schema is read under the name consolidated.
        return new SchemaLoader(FactoryLoader.load(c)).readSchemaFromJDBC(c, "consolidated", null);
    }

    public static DatabaseSyncModel model(DSchema consolidated) throws Exception {
        // The remote copy is owned by DBA.
        DSchema remote = new DSchemaCopier().copy(consolidated, FactoryLoader.load(DatabaseKind.SA), "DBA");
        DatabaseSyncModel m = new DatabaseSyncModel();
        m.setName("sales");
        m.setPublicationName("p_sales");
        m.setScriptVersion("v_sales");
        m.setConsolidatedSchema(consolidated);
        m.setASARemoteSchema(remote);
        m.setDefaultSyncSettings(new SyncSettings(consolidated.getFactory().getDatabaseKind()));
        TableMapping[] mappings = new IdentityMappingGenerator().generateTableMappings(consolidated, remote, false);
        for (TableMapping t : mappings) {
            // Each mapping gets its own SyncSettings built from the defaults, not the default
            // object itself.
            t.setSyncSettings(new SyncSettings(m.getDefaultSyncSettings()));
        }
        m.setTableMappings(mappings);
        return m;
    }

    public static TableMapping mapping(DatabaseSyncModel m, String consolidatedTable) {
        for (TableMapping t : m.getTableMappings()) {
            if (t.getConsolidatedTable().getTableName().equals(consolidatedTable)) {
                return t;
            }
        }
        throw new AssertionError("no mapping of " + consolidatedTable);
    }

    public static DTable table(DSchema s, String name) {
        for (DTable t : s.getTables()) {
            if (t.getTableName().equals(name)) {
                return t;
            }
        }
        throw new AssertionError("no table " + name);
    }

    static String fullName(DTableName t) {
        // For owner DBA and table orders this gives DBA.orders.
        return t.getOwnerName() + "." + t.getTableName();
    }
}
