/*
 * Tests that make a fresh database through MLTestDatabase and read its synchronization system
 * setup with MLSystemState.newInstance. An empty database reads as NONE with no version, and reads
 * as UP_TO_DATE at 16.0 after performSetup. A setup with a dropped column reads as CORRUPT with
 * one difference. A setup whose recorded version is lowered reads as OLD, and performSetup brings
 * it up to date. After each change a new instance is made to read the state again. The last test
 * checks what a Database made straight from a connection reports on a database without the setup.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

import welredex.ml.design.common.diff.DiffOp;
import welredex.ml.design.schema.diff.SchemaDiffType;
import welredex.ml.system.Version;
import welredex.ml.system.installupgrade.MLSystemState;

/**
 * Installing and checking the synchronization system setup of a consolidated database.
 */
public class SystemSetupTest {

    @Test
    public void installsTheSetupAndFindsItUpToDate() throws Exception {
        // Each test gets a database of its own, closed by the try block when the test ends.
        try (Connection c = MLTestDatabase.createEmpty()) {
            MLSystemState none = MLSystemState.newInstance(null, c, "dba", null);
            assertEquals(MLSystemState.SchemaType.NONE, none.detectedSchemaType());
            assertNull(none.detectedVersion());

            // Run on the NONE state, performSetup installs the setup from nothing.
            none.performSetup(c, null);

            MLSystemState installed = MLSystemState.newInstance(null, c, "dba", null);
            assertEquals(MLSystemState.SchemaType.UP_TO_DATE, installed.detectedSchemaType());
            assertEquals(new Version(16, 0), installed.detectedVersion());
            // The script version table exists only once the setup is installed, so its presence
            // shows the install took place.
            assertTrue(MLTestDatabase.database(c).hasMLTable(Database.ML_SCRIPT_VERSION));
        }
    }

    @Test
    public void aMissingColumnMakesTheSetupCorrupt() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            // Dropping one column that the setup expects is enough to make the detected schema
            // differ.
            MLTestDatabase.execute(c, "ALTER TABLE ml_user DROP COLUMN user_dn");

            MLSystemState state = MLSystemState.newInstance(null, c, "dba", null);

            assertEquals(MLSystemState.SchemaType.CORRUPT, state.detectedSchemaType());
            // The dropped column is the only difference found, so the diff holds exactly one
            // operation.
            assertEquals(1, state.diff().size());
            DiffOp op = state.diff().get(0);
            // The message comes from the diff type's resources and ends with a newline.
            assertEquals("Column user_dn of table ml_user is missing\n", op.toString(SchemaDiffType.getResources()));
        }
    }

    @Test
    public void anEarlierVersionIsOldAndTheSetupUpgradesIt() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            // This lowers the version recorded for the MLSystem component to 12.0.1, which is
            // earlier than 16.0.
            MLTestDatabase.execute(c, "UPDATE ml_property SET property_value = '12.0.1' WHERE component_name = 'MLSystem'");

            MLSystemState old = MLSystemState.newInstance(null, c, "dba", null);
            assertEquals(MLSystemState.SchemaType.OLD, old.detectedSchemaType());
            // The detected version keeps all three parts of the recorded value in its string form.
            assertEquals("12.0.1", old.detectedVersion().toString());

            old.performSetup(c, null);
            assertEquals(MLSystemState.SchemaType.UP_TO_DATE,
                MLSystemState.newInstance(null, c, "dba", null).detectedSchemaType());
        }
    }

    @Test
    public void anUnregisteredConnectionSeesOnlyTheUserTable() throws Exception {
        try (Connection c = MLTestDatabase.createEmpty()) {
            // The database has no setup at all, yet the user table is reported while the script
            // table is not.
            Database db = MLConnection.createDatabaseFromConnection(c, false, null);
            assertTrue(db.hasMLTable(Database.ML_USER));
            assertFalse(db.hasMLTable(Database.ML_SCRIPT));
            // A table name is answered, in lower case, even for a table the database doesn't have.
            assertEquals("ml_script", db.getMLTableName(Database.ML_SCRIPT));
        }
    }
}
