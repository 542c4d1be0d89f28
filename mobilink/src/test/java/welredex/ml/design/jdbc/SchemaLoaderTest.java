/*
 * Tests that SchemaLoader reads a consolidated database's schema over JDBC, working against the
 * database from DesignFixture. The first test checks the tables that are kept, the column order,
 * types, nullability and defaults, and the single foreign key. The second test restricts loading
 * by a table-name pattern. The third test lists the owners that hold tables.
 */
package welredex.ml.design.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import welredex.ml.design.DesignFixture;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.FactoryLoader;

/**
 * Reading a consolidated database's schema over JDBC.
 */
public class SchemaLoaderTest {

    @Test
    public void readsTablesColumnsKeysAndForeignKeys() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            // The loaded schema's factory has to report the database kind SA.
            DSchema schema = DesignFixture.load(c);

            assertEquals(DatabaseKind.SA, schema.getFactory().getDatabaseKind());
            List<String> names = new ArrayList<>();
            for (DTable t : schema.getTables()) {
                names.add(t.getTableName());
            }
            // Only customer and orders remain, in this order, because the synchronization system
            // tables are left out.
            assertEquals("the synchronization system tables are left out", "[customer, orders]", names.toString());

            DTable customer = DesignFixture.table(schema, "customer");
            // The columns come back in table order, so they can be checked by index.
            DColumn[] columns = customer.getColumns();
            assertEquals(4, columns.length);
            assertEquals("id", columns[0].getName());
            assertTrue(columns[0].isPrimaryKey());
            assertEquals(JDBCType.INTEGER, columns[0].getType().getType());
            assertEquals("name", columns[1].getName());
            assertFalse(columns[1].isNullable());
            assertEquals(JDBCType.VARCHAR, columns[1].getType().getType());
            assertTrue(columns[2].isNullable());
            // A nullable column that has no default reads back with a null default.
            assertNull(columns[2].getDefault());

            DTable orders = DesignFixture.table(schema, "orders");
            DForeignKey[] keys = orders.getForeignKeys();
            assertEquals(1, keys.length);
            assertEquals("customer", keys[0].getPKTableName());
            assertEquals("[cust_id]", keys[0].getColumns().toString());
            assertEquals("[id]", keys[0].getPKColumns().toString());
        }
    }

    @Test
    public void readsOnlyTheTablesThePatternsName() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            SchemaLoader loader = new SchemaLoader(FactoryLoader.load(c));
            // The table pattern uses % as its LIKE wildcard, so ord% matches orders but not
            // customer.
            DSchema schema = loader.readSchemaFromJDBC(c, "only orders",
                new LoaderPattern[] { new LoaderPattern(null, "ord%") });
            assertEquals(1, schema.getTables().length);
            assertEquals("orders", schema.getTables()[0].getTableName());
        }
    }

    @Test
    public void listsTheOwnersOfTables() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            List<String> owners = new ArrayList<>();
            for (String o : new SchemaLoader(FactoryLoader.load(c)).readOwnersFromJDBC(c)) {
                owners.add(o);
            }
            // Only containment is checked, since other owners may also hold tables.
            assertTrue(owners.toString(), owners.contains("public"));
        }
    }
}
