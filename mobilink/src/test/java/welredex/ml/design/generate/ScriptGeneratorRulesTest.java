/*
 * Tests how the synchronization scripts follow from a mapping's settings, using the in-memory
 * model from Schemas with its single "item" table. Each test changes one setting on the mapping
 * and then reads the script of a single event through script(). script() regenerates the dirty
 * events first, so every setting made before the call is reflected in its result. The expected SQL
 * strings pin down the exact layout, including quoting, the {ml ...} placeholders and the line
 * breaks.
 */
package welredex.ml.design.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.Schemas;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumnName;

/**
 * The rules by which the synchronization scripts follow from a model's mappings and settings.
 */
public class ScriptGeneratorRulesTest {

    /**
     * JUnit builds a new instance for every test, so each test starts from an unchanged model;
     * item is its only mapping and settings is that mapping's own settings object.
     */
    private DatabaseSyncModel model = Schemas.model();
    private TableMapping item = model.getTableMappings()[0];
    private SyncSettings settings = item.getSyncSettings();

    /**
     * script() regenerates before every lookup and returns null when the model has no event of
     * that id for the table.
     */
    private String script(MLEventID id) throws Exception {
        ScriptGenerator.getInstance().updateDirtyMLEvents(model, null);
        MLEvent e = model.getTableEvent(id, item.getRemoteTable());
        return e == null ? null : e.getScript().getText();
    }

    @Test
    public void aSnapshotDownloadsEveryRowAndNoDeletes() throws Exception {
        // A snapshot download has no WHERE clause and no delete cursor.
        settings.setDownloadType(DownloadType.SNAPSHOT);
        assertEquals("SELECT \"dbo\".\"item\".\"id\", \"dbo\".\"item\".\"name\", \"dbo\".\"item\".\"owner_name\","
            + " \"dbo\".\"item\".\"changed_at\"\nFROM \"dbo\".\"item\"", script(MLEventID.DOWNLOAD_CURSOR));
        assertNull(script(MLEventID.DOWNLOAD_DELETE_CURSOR));
    }

    @Test
    public void aUserSubsetFiltersTheDownloadByTheUserName() throws Exception {
        // The user condition is appended after the timestamp condition, which stays in place.
        settings.setDownloadSubset(DownloadSubset.USER);
        settings.setUserDownloadSubsetNonJoinColumn(new DColumnName("owner_name"));
        assertTrue(script(MLEventID.DOWNLOAD_CURSOR).endsWith(
            "WHERE \"dbo\".\"item\".\"last_modified\" >= {ml s.last_table_download}\n"
            + "  AND \"dbo\".\"item\".\"owner_name\" = {ml s.username}"));
    }

    @Test
    public void logicalDeletesDownloadTheRowsMarkedDeleted() throws Exception {
        // The column name and the deleted value in the expected text come from the settings, so
        // only the layout of the query is fixed here.
        settings.setDeleteTrackingMode(DeleteTrackingMode.LOGICAL);
        settings.setDeleteTimestampColumn("changed_at");
        settings.setDownloadTimestampColumn("changed_at");
        assertEquals("SELECT \"dbo\".\"item\".\"id\"\nFROM \"dbo\".\"item\"\n"
            + "WHERE \"dbo\".\"item\".\"" + settings.getDeleteTrackingColumn().getName() + "\" = '" + settings.getDeletedValue() + "'\n"
            + "  AND \"dbo\".\"item\".\"changed_at\" >= {ml s.last_table_download}",
            script(MLEventID.DOWNLOAD_DELETE_CURSOR));
    }

    @Test
    public void rowConflictsResolvedForTheConsolidatedUpdateOnlyUnchangedRows() throws Exception {
        // With row-based detection and the consolidated side winning, each non-key column must
        // still equal its old value, with NULL treated as equal to NULL, before the row is
        // updated.
        settings.setConflictDetection(ConflictDetection.ROW_BASED);
        settings.setConflictResolution(ConflictResolution.CONSOLIDATED);
        assertEquals("UPDATE \"dbo\".\"item\"\n"
            + "SET \"name\" = {ml r.\"name\"}, \"owner_name\" = {ml r.\"owner_name\"}, \"changed_at\" = {ml r.\"changed_at\"}\n"
            + "WHERE \"id\" = {ml r.\"id\"}\n"
            + "  AND ( \"name\" = {ml o.\"name\"} OR \"name\" IS NULL AND {ml o.\"name\"} IS NULL )\n"
            + "  AND ( \"owner_name\" = {ml o.\"owner_name\"} OR \"owner_name\" IS NULL AND {ml o.\"owner_name\"} IS NULL )\n"
            + "  AND ( \"changed_at\" = {ml o.\"changed_at\"} OR \"changed_at\" IS NULL AND {ml o.\"changed_at\"} IS NULL )",
            script(MLEventID.UPLOAD_UPDATE));
    }

    @Test
    public void withoutConflictDetectionTheRemoteWins() throws Exception {
        // With the default settings the update matches on the key alone, so the uploaded row
        // overwrites the stored one.
        assertEquals("UPDATE \"dbo\".\"item\"\n"
            + "SET \"name\" = {ml r.\"name\"}, \"owner_name\" = {ml r.\"owner_name\"}, \"changed_at\" = {ml r.\"changed_at\"}\n"
            + "WHERE \"id\" = {ml r.\"id\"}", script(MLEventID.UPLOAD_UPDATE));
    }

    @Test
    public void customResolutionFetchesTheRowAndLeavesResolveConflictToTheUser() throws Exception {
        // Custom resolution fetches the whole row by key, but resolve_conflict is left with an
        // error, which keeps the model's scripts invalid until a user script is supplied.
        settings.setConflictDetection(ConflictDetection.ROW_BASED);
        settings.setConflictResolution(ConflictResolution.CUSTOM);
        assertEquals("SELECT \"id\", \"name\", \"owner_name\", \"changed_at\"\nFROM \"dbo\".\"item\"\nWHERE \"id\" = {ml r.\"id\"}",
            script(MLEventID.UPLOAD_FETCH));
        MLEvent resolve = model.getTableEvent(MLEventID.RESOLVE_CONFLICT, item.getRemoteTable());
        assertTrue(resolve.getScript().hasError());
        assertTrue(!model.isValidEventScripts());
    }

    @Test
    public void anUploadOnlyMappingHasNoDownloadScripts() throws Exception {
        // An upload-only mapping still uploads deletes.
        item.setDirection(MappingDirection.UPLOAD);
        assertNull(script(MLEventID.DOWNLOAD_CURSOR));
        assertEquals("DELETE FROM \"dbo\".\"item\"\nWHERE \"id\" = {ml r.\"id\"}", script(MLEventID.UPLOAD_DELETE));
    }

    @Test
    public void aUserScriptSurvivesRegenerationAndOverridesTheGeneratedOne() throws Exception {
        // This first call creates the events, so the insert event exists to receive a user script.
        script(MLEventID.UPLOAD_INSERT);
        MLEvent insert = model.getTableEvent(MLEventID.UPLOAD_INSERT, item.getRemoteTable());
        insert.setUserScript(new MLScript("CALL add_item( {ml r.\"id\"} )", MLScriptType.SQL));
        // Once the mapping is disabled, the user script is still returned while its generated
        // scripts are dropped.
        item.setEnabled(false);
        assertEquals("CALL add_item( {ml r.\"id\"} )", script(MLEventID.UPLOAD_INSERT));
        assertNull("generated scripts of a disabled mapping go", script(MLEventID.UPLOAD_DELETE));
    }

    @Test
    public void anInvalidMappingGivesScriptsWithErrors() throws Exception {
        // Disabling the key column's mapping makes the mapping invalid, and the generator puts the
        // validation message into the script instead of SQL.
        item.findMapping(new DColumnName("id")).setEnabled(false);
        script(MLEventID.UPLOAD_INSERT);
        MLEvent insert = model.getTableEvent(MLEventID.UPLOAD_INSERT, item.getRemoteTable());
        assertTrue(insert.getScript().hasError());
        assertEquals("The primary key column id of dbo.item is not mapped.", insert.getScript().getErrorMessage());
    }

    @Test
    public void aModelWithoutSchemasCantBeGenerated() throws Exception {
        try {
            // A bare model with no schemas makes generation throw; an empty catch is enough here.
            ScriptGenerator.getInstance().updateDirtyMLEvents(new DatabaseSyncModel(), null);
            fail("generated without schemas");
        } catch (ScriptGenerationException expected) {
        }
    }
}
