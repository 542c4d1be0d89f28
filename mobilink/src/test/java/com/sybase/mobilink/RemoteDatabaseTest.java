/*
 * Tests remote databases and passthrough scripts against a freshly set-up database. Remote
 * databases are inserted directly into ml_database with SQL and then read through the model.
 * Passthrough scripts are created through the model and linked to a remote by a download that
 * names both the remote id and the script id generated on create. Each link is then seen from both
 * sides, the script and the remote database.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Remote databases known to the consolidated database, passthrough scripts and their
 * downloads to remote databases.
 */
public class RemoteDatabaseTest {

    @Test
    public void readsRemoteDatabases() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            // execute commits when auto-commit is off, so the model's reads see both rows.
            MLTestDatabase.execute(c, "INSERT INTO ml_database ( remote_id ) VALUES ( 'remote1' ), ( 'remote2' )");
            Database db = MLTestDatabase.database(c);

            List<RemoteDatabase> remotes = MLTestDatabase.all(db.getRemoteDatabases());
            assertEquals(Arrays.asList("remote1", "remote2"), MLTestDatabase.names(db.getRemoteDatabases()));
            // Only remote_id is inserted. The rid is filled in by the database, so the test only
            // checks that it is positive.
            assertTrue(remotes.get(0).getRId() > 0);
            assertTrue(MLTestDatabase.all(remotes.get(0).getSubscriptions()).isEmpty());
            // The script last download time was never set, and it reads back in the year 1900.
            assertEquals(1900, remotes.get(0).getScriptLastDownloadTime().toLocalDateTime().getYear());
        }
    }

    @Test
    public void createsChangesAndDeletesPassthroughScriptsAndTheirDownloads() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            MLTestDatabase.execute(c, "INSERT INTO ml_database ( remote_id ) VALUES ( 'remote1' )");
            Database db = MLTestDatabase.database(c);

            PassthroughScript p = new PassthroughScript(db);
            p.setScriptName("add_notes");
            p.setScript("ALTER TABLE orders ADD notes VARCHAR(100)");
            p.setDescription("adds a column");
            p.create();
            // create() gives the script its id, which the download below needs.
            assertTrue(p.getScriptId() > 0);

            List<PassthroughScript> scripts = MLTestDatabase.all(db.getPassthroughScripts());
            assertEquals(1, scripts.size());
            PassthroughScript read = scripts.get(0);
            assertEquals("add_notes", read.getScriptName());
            assertEquals("adds a column", read.getDescription());
            assertEquals("ALTER TABLE orders ADD notes VARCHAR(100)", read.getScript(true));

            read.beginModify();
            read.setDescription("adds the notes column");
            assertTrue(read.doModify());
            assertEquals("adds the notes column",
                MLTestDatabase.<PassthroughScript>all(db.getPassthroughScripts()).get(0).getDescription());

            PassthroughDownload d = new PassthroughDownload(db);
            d.setRemoteId("remote1");
            d.setRunOrder(1);
            // The download ties remote1 to the script by id. It is then counted in both the
            // script's and the remote's download sets.
            d.setScriptId(p.getScriptId());
            d.create();
            List<PassthroughDownload> downloads = MLTestDatabase.all(read.getPassthroughDownloads());
            assertEquals(1, downloads.size());
            assertEquals("remote1", downloads.get(0).getRemoteId());
            assertEquals(1, downloads.get(0).getRunOrder());
            RemoteDatabase remote = MLTestDatabase.<RemoteDatabase>all(db.getRemoteDatabases()).get(0);
            assertEquals(1, MLTestDatabase.all(remote.getPassthroughDownloads()).size());

            // The download is deleted before the script it refers to.
            downloads.get(0).delete();
            assertTrue(MLTestDatabase.all(read.getPassthroughDownloads()).isEmpty());
            read.delete();
            assertTrue(MLTestDatabase.all(db.getPassthroughScripts()).isEmpty());
        }
    }
}
