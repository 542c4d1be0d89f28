/*
 * Tests the path from a consolidated database to deployed synchronization scripts. Each test loads
 * the database's schema through DesignFixture, builds a model and generates its events. It then
 * either inspects the generated script text, deploys to UTF-8 files, or deploys to the live
 * connection. Deploying to the live connection registers versions, tables and scripts there, and
 * with timestamp downloads it also adds shadow tables and triggers. DeployUtils.removeSyncModel
 * then undoes that deployment. Generation has to come before any deploy call, because deployment
 * reads the events that the model holds.
 */
package welredex.ml.design.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLTestDatabase;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.SyncTable;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.DesignFixture;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.generate.ScriptGenerator;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.TableMapping;

/**
 * Mapping a consolidated database's tables, generating the synchronization scripts and deploying
 * them to files and to the consolidated database.
 */
public class DeployTest {

    /**
     * Each test gets a fresh directory for the script files, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatesTheScriptsOfTheMappedTables() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            DatabaseSyncModel m = DesignFixture.model(DesignFixture.load(c));
            // The mappings are checked first, so any script error found later comes from
            // generation and not from the mapping.
            assertTrue(m.isValidMappings());
            ScriptGenerator.getInstance().updateDirtyMLEvents(m, null);

            TableMapping customer = DesignFixture.mapping(m, "customer");
            // The insert lists the four customer columns in table order, each bound to its
            // uploaded value through {ml r."column"}.
            assertEquals("INSERT INTO \"public\".\"customer\" ( \"id\", \"name\", \"city\", \"owner_name\" )\n"
                + "VALUES ( {ml r.\"id\"}, {ml r.\"name\"}, {ml r.\"city\"}, {ml r.\"owner_name\"} )",
                m.getTableEvent(MLEventID.UPLOAD_INSERT, customer.getRemoteTable()).getScript().getText());
            // The default timestamp download filters on last_modified against the last download
            // time, but does not select last_modified itself.
            assertEquals("SELECT \"public\".\"customer\".\"id\", \"public\".\"customer\".\"name\", \"public\".\"customer\".\"city\","
                + " \"public\".\"customer\".\"owner_name\"\nFROM \"public\".\"customer\"\n"
                + "WHERE \"public\".\"customer\".\"last_modified\" >= {ml s.last_table_download}",
                m.getTableEvent(MLEventID.DOWNLOAD_CURSOR, customer.getRemoteTable()).getScript().getText());
            // The ten events cover both mapped tables together.
            assertEquals(10, m.getEvents().size());
            assertTrue(m.isValidEventScripts());
        }
    }

    @Test
    public void deploysTheConsolidatedAndRemoteScriptsToFiles() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            DatabaseSyncModel m = DesignFixture.model(DesignFixture.load(c));
            ScriptGenerator.getInstance().updateDirtyMLEvents(m, null);
            File consolidated = new File(folder.getRoot(), "consolidated.sql");
            File remote = new File(folder.getRoot(), "remote.sql");
            // Only the two file items are enabled, so the loop below writes exactly these files
            // and deploys nothing else.
            DeploySettings settings = new DeploySettings(m);
            settings.setDeployEnabled(DeployItem.CONSOLIDATED_FILE, true);
            settings.setDeployLocation(DeployItem.CONSOLIDATED_FILE, new FileLocation(consolidated, "UTF-8"));
            settings.setDeployEnabled(DeployItem.SA_REMOTE_FILE, true);
            settings.setDeployLocation(DeployItem.SA_REMOTE_FILE, new FileLocation(remote, "UTF-8"));

            for (DeployItem item : DeployItem.values()) {
                if (settings.isDeployEnabled(item)) {
                    // Disabled items are skipped, so the loop deploys only what the settings
                    // enable.
                    item.deploy(settings.getDeployLocation(item), settings, m, null, false);
                }
            }

            String cons = new String(Files.readAllBytes(consolidated.toPath()), StandardCharsets.UTF_8);
            // The consolidated file carries the schema changes (the timestamp column and the
            // orders_del shadow table) as well as the calls that register table scripts and
            // columns under version v_sales.
            assertTrue(cons.contains("ALTER TABLE \"public\".\"customer\" ADD \"last_modified\" TIMESTAMP"));
            assertTrue(cons.contains("CREATE TABLE \"public\".\"orders_del\""));
            assertTrue(cons.contains("CALL ml_add_table_script( 'v_sales', 'orders', 'upload_delete', 'DELETE FROM \"public\".\"orders\"\n"
                + "WHERE \"id\" = {ml r.\"id\"}' )\ngo\n"));
            assertTrue(cons.contains("CALL ml_add_column( 'v_sales', 'customer', 'name', 'varchar(40)' )"));
            String rem = new String(Files.readAllBytes(remote.toPath()), StandardCharsets.UTF_8);
            // The remote file creates the tables under owner DBA and the publication named by the
            // model; rem is passed as the message, so a failure shows the whole file.
            assertTrue(rem, rem.contains("CREATE TABLE \"DBA\".\"orders\""));
            assertTrue(rem, rem.contains("CREATE PUBLICATION \"p_sales\""));
        }
    }

    @Test
    public void deploysToTheConsolidatedDatabaseAndRemovesTheDeployment() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            DatabaseSyncModel m = DesignFixture.model(DesignFixture.load(c));
            // Snapshot downloads need no timestamp columns, shadow tables or triggers.
            for (TableMapping t : m.getTableMappings()) {
                t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
            }
            ScriptGenerator.getInstance().updateDirtyMLEvents(m, null);
            DeploySettings settings = new DeploySettings(m);

            // This deploys straight into the open connection, and the test then reads back what
            // the deployment registered.
            DeployItem.CONSOLIDATED_CONNECTION.deploy(new ConnectionLocation(c), settings, m, null, false);

            Database db = MLTestDatabase.database(c);
            assertEquals("[v_sales]", MLTestDatabase.names(db.getVersions()).toString());
            List<SyncTable> tables = MLTestDatabase.all(db.getSyncTables());
            // tables.get(1) below is orders only because getSyncTables returns the same order here
            // as for the name list.
            assertEquals("[customer, orders]", MLTestDatabase.names(db.getSyncTables()).toString());
            List<String> events = new ArrayList<>();
            for (Script s : MLTestDatabase.<Script>all(tables.get(1).getTableScripts())) {
                events.add(s.getEventName());
            }
            // The script names are sorted so the comparison does not depend on their stored order;
            // download_delete_cursor is absent because snapshot downloads need none.
            assertEquals("[download_cursor, upload_delete, upload_insert, upload_update]", sorted(events));
            assertTrue(tables.get(1).hasColumns());

            // Removing the version leaves no registered version behind.
            DeployUtils.removeSyncModel(c, "v_sales");
            assertTrue(MLTestDatabase.names(db.getVersions()).isEmpty());
        }
    }

    @Test
    public void deploysTimestampDownloadsToTheConsolidatedDatabase() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            DatabaseSyncModel m = DesignFixture.model(DesignFixture.load(c));
            ScriptGenerator.getInstance().updateDirtyMLEvents(m, null);
            DeploySettings settings = new DeploySettings(m);

            DeployItem.CONSOLIDATED_CONNECTION.deploy(new ConnectionLocation(c), settings, m, null, false);

            // The triggers keep the shadow table of deleted rows.
            MLTestDatabase.execute(c, "INSERT INTO customer ( id, name ) VALUES ( 1, 'a' )");
            // The delete copies the row's key into customer_del.
            MLTestDatabase.execute(c, "DELETE FROM customer WHERE id = 1");
            assertEquals(1, count(c, "SELECT COUNT(*) FROM customer_del WHERE id = 1"));
            // Inserting the same key again clears the shadow row, so the table is empty.
            MLTestDatabase.execute(c, "INSERT INTO customer ( id, name ) VALUES ( 1, 'b' )");
            assertEquals(0, count(c, "SELECT COUNT(*) FROM customer_del"));
            assertEquals(4, SchemaStatus.checkModelSchema(c, m, settings, false).size() / 2);

            DeployUtils.removeSyncModel(c, "v_sales");
            // After removal, customer has at most the four columns it was loaded with, so the
            // deployed timestamp column is gone again.
            assertFalse(DesignFixture.table(DesignFixture.load(c), "customer").getColumns().length > 4);
        }
    }

    private static int count(Connection c, String sql) throws Exception {
        // Both the statement and the result set are closed; the query must return at least one
        // row, since the first column is read without checking next().
        try (java.sql.Statement s = c.createStatement(); java.sql.ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private static String sorted(List<String> list) {
        // The argument list is sorted as a copy, so it is left unchanged.
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy.toString();
    }

    static List<MLEvent> events(DatabaseSyncModel m) {
        return m.getEvents();
    }
}
