/*
 * Tests script versions, connection scripts, synchronized tables with their table scripts, and the
 * export of a version to a SQL file. Scripts are tied to a version by both its name and the id
 * that create() gave it, so each test creates its versions first through the version helper. Reads
 * go through the database's sets, and changes go between beginModify and doModify.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Script versions, connection scripts, synchronized tables and their table scripts.
 */
public class ScriptVersionTest {

    /**
     * Creates and stores a version whose description is built from its name. create() sets the id
     * that scripts belonging to the version are given.
     */
    private static Version version(Database db, String name) throws MLException {
        Version v = new Version(db);
        v.setName(name);
        v.setDescription("version " + name);
        v.create();
        return v;
    }

    @Test
    public void createsChangesAndDeletesVersionsAndConnectionScripts() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            Version v1 = version(db, "v1");
            version(db, "v2");
            // The versions read back in creation order, v1 then v2, without any sorting.
            assertEquals(Arrays.asList("v1", "v2"), MLTestDatabase.names(db.getVersions()));

            ConnectionScript cs = new ConnectionScript(db);
            cs.setVersionName("v1");
            cs.setVersionId(v1.getId());
            cs.setEventName("begin_connection");
            cs.setScript("SELECT 1");
            cs.create();

            List<Script> scripts = MLTestDatabase.all(db.getConnectionScripts());
            assertEquals(1, scripts.size());
            // Only the event name comes from the read script; the "v1/" prefix is added on both
            // sides of the comparison.
            assertEquals("v1/begin_connection", "v1/" + scripts.get(0).getEventName());
            assertEquals("SELECT 1", scripts.get(0).getScript(true));

            Script read = scripts.get(0);
            read.beginModify();
            read.setScript("SELECT 2");
            assertTrue(read.doModify());
            assertEquals("SELECT 2", MLTestDatabase.<Script>all(db.getConnectionScripts()).get(0).getScript(true));

            Version readV1 = MLTestDatabase.<Version>all(db.getVersions()).get(0);
            // The version read fresh from the set is loaded before hasConnectionScripts is
            // checked.
            readV1.load();
            assertTrue(readV1.hasConnectionScripts());
            readV1.beginModify();
            readV1.setDescription("changed");
            assertTrue(readV1.doModify());
            assertEquals("changed", MLTestDatabase.<Version>all(db.getVersions()).get(0).getDescription());

            read.delete();
            assertTrue(MLTestDatabase.all(db.getConnectionScripts()).isEmpty());
            // Index 1 is v2, so after this delete only v1 remains.
            MLTestDatabase.<Version>all(db.getVersions()).get(1).delete();
            assertEquals(Arrays.asList("v1"), MLTestDatabase.names(db.getVersions()));
        }
    }

    @Test
    public void createsSynchronizedTablesWithTableScripts() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            Version v1 = version(db, "v1");
            SyncTable t = new SyncTable(db);
            t.setName("orders");
            t.create();
            assertEquals(Arrays.asList("orders"), MLTestDatabase.names(db.getSyncTables()));

            // A table script is bound to its table t, as well as to a version by name and id.
            TableScript ts = new TableScript(db, t);
            ts.setVersionName("v1");
            ts.setVersionId(v1.getId());
            ts.setEventName("upload_insert");
            // The {ml r.id} placeholder is stored as plain text and reads back unchanged.
            ts.setScript("INSERT INTO orders VALUES ( {ml r.id} )");
            ts.create();

            List<Script> scripts = MLTestDatabase.all(t.getTableScripts());
            assertEquals(1, scripts.size());
            assertEquals("upload_insert", scripts.get(0).getEventName());
            assertEquals("INSERT INTO orders VALUES ( {ml r.id} )", scripts.get(0).getScript(true));

            scripts.get(0).delete();
            assertTrue(MLTestDatabase.all(t.getTableScripts()).isEmpty());
            MLTestDatabase.<SyncTable>all(db.getSyncTables()).get(0).delete();
            assertTrue(MLTestDatabase.all(db.getSyncTables()).isEmpty());
        }
    }

    @Test
    public void exportsAVersionAsCallsOfTheSetupProcedures() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            Version v1 = version(db, "v1");
            ConnectionScript cs = new ConnectionScript(db);
            cs.setVersionName("v1");
            cs.setVersionId(v1.getId());
            cs.setEventName("begin_connection");
            cs.setScript("SELECT 1");
            cs.create();

            // The system procedure map is loaded before export. The asserts check that the file
            // calls ml_add_connection_script with the version, event and script, and that the text
            // "null(" never appears.
            db.loadMobiLinkSystemProcedureHashMap();
            File out = File.createTempFile("version", ".sql");
            try {
                v1.export(out.getPath());
                String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
                assertTrue(text, text.contains("ml_add_connection_script( 'v1', 'begin_connection', 'SELECT 1' )"));
                assertFalse(text, text.contains("null("));
            } finally {
                out.delete();
            }
        }
    }
}
