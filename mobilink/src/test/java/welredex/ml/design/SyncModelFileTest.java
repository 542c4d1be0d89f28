/*
 * Tests that a DatabaseSyncModel survives a round trip through a UTF-8 file. The model includes a
 * per-table setting, generated events and a user script. The reopened model must match the
 * original field by field, and writing it again must give the same text. A second test raises the
 * file spec version in the written text and expects SyncModel.readModel to refuse it. Both tests
 * load their model from the consolidated database that DesignFixture provides.
 */
package welredex.ml.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.generate.ScriptGenerator;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.TableMapping;

/**
 * Saving a synchronization model to a file and reopening it.
 */
public class SyncModelFileTest {

    /**
     * JUnit gives each test its own temporary directory and deletes it afterwards, so the saved
     * file never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesAndReopensASyncModel() throws Exception {
        // The try-with-resources closes the fixture connection after the test, even when an
        // assertion fails.
        try (Connection c = DesignFixture.consolidated()) {
            DatabaseSyncModel m = DesignFixture.model(DesignFixture.load(c));
            m.setDescription("customers and their orders");
            // A per-mapping setting on orders is changed here, so the file must carry table-level
            // sync settings as well as model-level ones.
            DesignFixture.mapping(m, "orders").getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
            // The events are generated before saving, so the file holds generated scripts, and the
            // user script set next sits beside a generated one.
            ScriptGenerator.getInstance().updateDirtyMLEvents(m, null);
            MLTableEvent insert = m.getTableEvent(MLEventID.UPLOAD_INSERT, DesignFixture.mapping(m, "customer").getRemoteTable());
            // The user script on customer's upload_insert is checked after reading, together with
            // the generated script of the same event.
            insert.setUserScript(new MLScript("CALL my_insert( {ml r.\"id\"} )", MLScriptType.SQL));

            File file = new File(folder.getRoot(), "sales.mlsm");
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                m.writeModel(w);
            }
            SyncModel read;
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // Reading uses the same UTF-8 charset as writing, so non-ASCII text would survive
                // the round trip.
                read = SyncModel.readModel(r);
            }

            assertTrue(read instanceof DatabaseSyncModel);
            DatabaseSyncModel back = (DatabaseSyncModel) read;
            // The names "sales", "p_sales" and "v_sales" come from the fixture model, not from
            // this test.
            assertEquals("sales", back.getName());
            assertEquals("customers and their orders", back.getDescription());
            assertEquals("p_sales", back.getPublicationName());
            assertEquals("v_sales", back.getScriptVersion());
            assertEquals(SyncModel.CURRENT_FILE_SPEC_VERSION, back.getFileSpecVersion());
            assertEquals(2, back.getConsolidatedSchema().getTables().length);
            assertEquals(2, back.getASARemoteSchema().getTables().length);
            assertEquals(2, back.getTableMappings().length);
            TableMapping orders = DesignFixture.mapping(back, "orders");
            assertEquals(DownloadType.SNAPSHOT, orders.getSyncSettings().getDownloadType());
            assertEquals(4, orders.getMappings().length);
            assertEquals(m.getEvents().size(), back.getEvents().size());
            MLEvent backInsert = back.getTableEvent(MLEventID.UPLOAD_INSERT, DesignFixture.mapping(back, "customer").getRemoteTable());
            assertNotNull(backInsert);
            assertEquals("CALL my_insert( {ml r.\"id\"} )", backInsert.getScript().getText());
            assertEquals(insert.getGeneratedScript().getText(), backInsert.getGeneratedScript().getText());

            // Writing both models to text and comparing them checks every field at once, including
            // any field the assertions above skip.
            assertEquals("writing the reopened model gives the same file", text(m), text(back));
        }
    }

    @Test
    public void refusesAFileOfALaterFileSpecVersion() throws Exception {
        try (Connection c = DesignFixture.consolidated()) {
            String text = text(DesignFixture.model(DesignFixture.load(c)));
            // Only the first occurrence of the attribute is rewritten; if the current version were
            // N, the file now claims N + 1.
            String later = text.replaceFirst("fileSpecVersion=\"" + SyncModel.CURRENT_FILE_SPEC_VERSION + "\"",
                "fileSpecVersion=\"" + (SyncModel.CURRENT_FILE_SPEC_VERSION + 1) + "\"");
            // This check fails with a clear message if the writer spells the attribute
            // differently, instead of reaching the fail() below for a less obvious reason.
            assertFalse("the file names its file spec version", later.equals(text));
            try {
                SyncModel.readModel(new StringReader(later));
                fail("a later file spec version was read");
            } catch (SyncModelMarshaller.UnsupportedFileSpec expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }

    /**
     * Serializes a model to an in-memory string, the same way writeModel writes to a file.
     */
    private static String text(SyncModel m) throws Exception {
        StringWriter w = new StringWriter();
        m.writeModel(w);
        return w.toString();
    }
}
