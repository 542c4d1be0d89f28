/*
 * Tests the findings that TableMapping.validate reports for the Schemas model. The findings cover
 * added timestamp columns, unmapped keys, columns that get no value, differing types, subsets and
 * conflict resolution. Each test takes a fresh mapping, changes one thing and compares the
 * findings as "type message" strings. Most tests switch to snapshot downloads first, so the
 * timestamp-column info does not appear beside the finding under test. The last two tests check
 * getStatus against schemas that lack the table, and check the column guessing of guessNewMapping.
 */
package welredex.ml.design.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.Schemas;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;

/**
 * The rules by which a table mapping is checked against the schemas.
 */
public class TableMappingRulesTest {

    /**
     * Shared static state: fresh() replaces this model, and findings() validates against whichever
     * model fresh() built last, so a test must call fresh() before it calls findings().
     */
    private static DatabaseSyncModel model = Schemas.model();

    private static TableMapping fresh() {
        DatabaseSyncModel m = Schemas.model();
        model = m;
        return m.getTableMappings()[0];
    }

    private static List<String> findings(TableMapping t) {
        List<String> list = new ArrayList<>();
        // Revalidation is requested before each validate, so the result reflects the latest
        // changes to the mapping.
        t.setRevalidate(true);
        for (TableMappingStatus s : t.validate(model.getConsolidatedSchema(), model.getASARemoteSchema())) {
            list.add(s.getType() + " " + s.getMessage());
        }
        return list;
    }

    @Test
    public void anIdentityMappingOnlyAddsTheTimestampColumn() {
        TableMapping t = fresh();
        assertEquals(4, t.getMappings().length);
        // An identity mapping keeps all four columns, and its only finding is the timestamp column
        // that deployment will add; that info still leaves the mapping valid.
        assertEquals("[1 The timestamp column last_modified is added to dbo.item on deployment.]", findings(t).toString());
        assertEquals(TableMappingStatus.INFO, t.getStatus(model.getConsolidatedSchema(), model.getASARemoteSchema()));
        assertTrue(t.isValid(model.getConsolidatedSchema(), model.getASARemoteSchema()));
    }

    @Test
    public void anExistingTimestampColumnIsUsedAsItIs() {
        TableMapping t = fresh();
        // Naming an existing column as the timestamp removes the need to add one, so there are no
        // findings.
        t.getSyncSettings().setDownloadTimestampColumn("changed_at");
        assertTrue(findings(t).isEmpty());
    }

    @Test
    public void anUnmappedPrimaryKeyIsAnError() {
        TableMapping t = fresh();
        t.findMapping(new DColumnName("id")).setEnabled(false);
        // findings() runs twice here, once for the message and once for the check, and both runs
        // see the same mapping.
        assertTrue(findings(t).toString(), findings(t).contains("3 The primary key column id of dbo.item is not mapped."));
        assertFalse(t.isValid(model.getConsolidatedSchema(), model.getASARemoteSchema()));
    }

    @Test
    public void aNotNullColumnWithoutDefaultThatGetsNoValueIsAWarning() {
        TableMapping t = fresh();
        // The snapshot download keeps the timestamp info out of the result, so only the warning
        // about name is left.
        t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
        t.findMapping(new DColumnName("name")).setEnabled(false);
        assertEquals("[2 The consolidated column name has no default and does not allow NULL, but gets no value on upload.]",
            findings(t).toString());
        t.setDirection(MappingDirection.DOWNLOAD);
        // With downloads only, nothing is uploaded, so the column can no longer miss a value.
        assertTrue("a download-only mapping uploads nothing", findings(t).isEmpty());
    }

    @Test
    public void aValueMappingGivesTheColumnItsValue() {
        TableMapping t = fresh();
        t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
        t.findMapping(new DColumnName("name")).setEnabled(false);
        ValueMapping v = new ValueMapping(t);
        v.setConsolidatedColumn(new DColumnName("name"));
        v.setExpression("'unnamed'");
        // The value mapping gives name a constant on upload, which clears the warning.
        t.addValueMapping(v);
        assertTrue(findings(t).toString(), findings(t).isEmpty());
    }

    @Test
    public void differentTypeFamiliesAreAWarning() {
        TableMapping t = fresh();
        t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
        ColumnMapping m = t.findMapping(new DColumnName("owner_name"));
        // owner_name is pointed at the remote integer column id, so a varchar(20) now meets an
        // integer.
        m.setRemoteColumn(new DColumnName("id"));
        assertEquals("[2 The consolidated column owner_name (varchar(20)) and the remote column id (integer) have different types.]",
            findings(t).toString());
    }

    @Test
    public void aUserSubsetMustNameAColumn() {
        TableMapping t = fresh();
        t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
        t.getSyncSettings().setDownloadSubset(DownloadSubset.USER);
        assertEquals("[3 The download subset of dbo.item names no column.]", findings(t).toString());
        // Naming the subset column clears the error.
        t.getSyncSettings().setUserDownloadSubsetNonJoinColumn(new DColumnName("owner_name"));
        assertTrue(findings(t).isEmpty());
    }

    @Test
    public void timestampConflictResolutionMustNameAColumn() {
        TableMapping t = fresh();
        t.getSyncSettings().setDownloadType(DownloadType.SNAPSHOT);
        t.getSyncSettings().setConflictDetection(ConflictDetection.ROW_BASED);
        t.getSyncSettings().setConflictResolution(ConflictResolution.TIMESTAMP);
        assertEquals("[3 Timestamp-based conflict resolution for dbo.item names no timestamp column.]", findings(t).toString());
    }

    @Test
    public void aTableMissingFromTheSchemasMakesTheMappingInvalidOrWrong() {
        TableMapping t = fresh();
        // The empty schema comes from the same factory, so only the missing table differs from the
        // real schemas.
        DSchema empty = model.getConsolidatedSchema().getFactory().createSchema("empty", new DTable[0], null, null);
        t.setRevalidate(true);
        // A missing consolidated table makes the mapping INVALID, while a missing remote table or
        // a null remote table gives ERROR; revalidation is set before each call, so each status is
        // worked out for the schemas given.
        assertEquals(TableMappingStatus.INVALID, t.getStatus(empty, model.getASARemoteSchema()));
        t.setRevalidate(true);
        assertEquals(TableMappingStatus.ERROR, t.getStatus(model.getConsolidatedSchema(), empty));
        t.setRemoteTable(null);
        t.setRevalidate(true);
        assertEquals(TableMappingStatus.ERROR, t.getStatus(model.getConsolidatedSchema(), model.getASARemoteSchema()));
    }

    @Test
    public void theGuessedMappingOfRenamedTablesMatchesColumnsByName() {
        DSchema cons = model.getConsolidatedSchema();
        DTable consTable = cons.getTables()[0];
        DTable remoteTable = model.getASARemoteSchema().getTables()[0];
        // The guessed mapping pairs columns by name; here both tables have the same four columns.
        TableMapping guessed = TableMapping.guessNewMapping(consTable, remoteTable, null);
        assertEquals(4, guessed.getMappings().length);
        assertEquals("owner_name", guessed.findMapping(new DColumnName("owner_name")).getRemoteColumn().getName());
    }
}
