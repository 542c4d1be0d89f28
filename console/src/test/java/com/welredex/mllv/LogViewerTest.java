package com.welredex.mllv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The synchronization log viewer on a server log (test resource sync.mls: three syncs of three
 * users, a warning, an error record continued on a second line, and server lines).
 */
public class LogViewerTest {

    private static File[] logFiles() throws Exception {
        return new File[] { new File(LogViewerTest.class.getResource("sync.mls").toURI()) };
    }

    /** Waits until the indexer has handed its result to the event thread. */
    private static void waitForIndex(Indexer ix) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!ix.isIndexCreated()) {
            if (System.currentTimeMillis() > end) {
                fail("index not built");
            }
            Thread.sleep(20);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static LogFileTableModel logTable(boolean i, boolean w, boolean e, String remoteID,
            String userName, String containing) throws Exception {
        LogFileTable table = new LogFileTable();
        table.setLogFiles(logFiles());
        table.setFilter(i, w, e, null, null, remoteID, userName, containing);
        LogFileTableModel model = (LogFileTableModel) table.getModel();
        waitForIndex(model.getIndexer());
        return model;
    }

    private static SyncTableModel syncTable(boolean i, boolean w, boolean e, String remoteID) throws Exception {
        SyncTable table = new SyncTable(logFiles());
        table.setFilter(i, w, e, null, null, remoteID, null, null);
        SyncTableModel model = (SyncTableModel) table.getModel();
        waitForIndex(model.getIndexer());
        return model;
    }

    /** The job: the log tab lists every record, the sync tab each sync with its worst status. */
    @Test
    public void showsTheRecordsAndSyncsOfALog() throws Exception {
        LogFileTableModel log = logTable(true, true, true, null, null, null);
        assertEquals(16, log.getRowCount());
        assertEquals("Error: primary key for table orders is not unique\nthe upload was rolled back",
                log.getIndexer().getLine(13).getMessage());

        SyncTableModel syncs = syncTable(true, true, true, null);
        assertEquals(3, syncs.getRowCount());
        SyncIndexer ix = syncs.getIndexer();
        assertEquals("1", ix.getSyncID(0));
        assertEquals('I', ix.getSyncStatus(0));
        assertEquals('W', ix.getSyncStatus(1));
        assertEquals('E', ix.getSyncStatus(2));
        assertEquals("carol", ix.getSyncUserName(2));
        assertEquals(13, ix.getSyncDuration(1));
    }

    @Test
    public void parsesLogLines() throws Exception {
        LogLineParser p = new LogLineParser();
        p.parse("W. 2025-03-04 09:00:12. <2> Warning: no script");
        assertEquals('W', p.getType());
        assertEquals("2", p.getIdentifier());
        assertEquals("Warning: no script", p.getMessage());
        assertEquals(LogLineParser.getDateFromString("2025-03-04 09:00:12"), p.getDate());
        assertNull(p.getUserName());

        p.parse("I. 2025-03-04 09:00:05. <1> Request from \"UL 16.0.0\" for: remote ID: rem1, user name: alice, version: v1");
        assertEquals("UL 16.0.0", p.getClientType());
        assertEquals("rem1", p.getRemoteID());
        assertEquals("alice", p.getUserName());
        assertEquals("v1", p.getVersion());

        p.parse("I. 2025-03-04 09:00:05. no identifier <here");
        assertNull(p.getIdentifier());
        assertEquals("no identifier <here", p.getMessage());

        for (String bad : new String[] { "I. 2025-03-04 09:00", "X. 2025-03-04 09:00:05. <1> text" }) {
            try {
                p.parse(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void filtersLogRecords() throws Exception {
        assertEquals(2, logTable(false, true, true, null, null, null).getRowCount());
        // the text filter is case-sensitive
        assertEquals(2, logTable(true, true, true, null, null, "orders").getRowCount());
        assertEquals(0, logTable(true, true, true, null, null, "ORDERS").getRowCount());
        // user name and remote ID come from the first line of the record's sync
        List<String> bob = new ArrayList<String>();
        LogFileTableModel model = logTable(true, true, true, null, "bob", null);
        for (int row = 0; row < model.getRowCount(); row++) {
            bob.add(model.getIndexer().getLine(row).getIdentifier());
        }
        assertEquals(List.of("2", "2", "2", "2"), bob);
        assertEquals(4, logTable(true, true, true, "rem3", null, null).getRowCount());
    }

    @Test
    public void filteredSyncKeepsItsStatus() throws Exception {
        // Only errors of remote rem3: the sync is found, and its status is still the error's.
        SyncTableModel model = syncTable(false, false, true, "rem3");
        assertEquals(1, model.getRowCount());
        assertEquals('E', model.getIndexer().getSyncStatus(0));
        assertEquals("3", model.getIndexer().getSyncID(0));
        assertEquals(0, syncTable(false, true, false, "rem3").getRowCount());
    }

    /** The Summaries tab: number of syncs and users, the most syncs at once, the totals. */
    @Test
    public void summarizesSyncs() throws Exception {
        SummaryPanel panel = new SummaryPanel(logFiles());
        panel.componentShown(null);
        SyncIndexer ix = (SyncIndexer) panel.getIndexer();
        waitForIndex(ix);
        SwingUtilities.invokeAndWait(() -> { });
        // the panel's fourth part: the summaries table in its scroll pane
        JTable summaries = (JTable) ((JScrollPane) panel.getComponent(3)).getViewport().getView();
        // syncs 1 (09:00:05-09:00:09) and 2 (09:00:07-09:00:20) overlap; three users
        assertEquals("3", summaries.getValueAt(0, 1));
        assertEquals("3", summaries.getValueAt(1, 1));
        assertEquals("2", summaries.getValueAt(2, 1));
        SyncIndexer.ClientStats total = ix.getClientStats(0);
        assertEquals(3, total.syncCount);
        assertEquals(1, total.errCount);
        assertEquals(4 + 13 + 4, total.syncTime);
        assertTrue(ix.isLogFileValid());
    }

    /** A log file that cannot be opened (here a folder) is reported to the caller. */
    @Test
    public void reportsALogThatCannotBeOpened() throws Exception {
        LogFileTable table = new LogFileTable();
        try {
            table.setLogFiles(new File[] { logFiles()[0].getParentFile() });
            fail("no error");
        } catch (IOException expected) {
        }
        assertNull(table.getIndexer());
    }

    /** A log that fails while it is scanned (it shrank after being opened) ends as a bad log. */
    @Test
    public void reportsALogThatFailsWhileScanned() throws Exception {
        File log = File.createTempFile("mllv", ".mls");
        log.deleteOnExit();
        Files.copy(logFiles()[0].toPath(), log.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LogFileTable table = new LogFileTable();
        table.setLogFiles(new File[] { log });
        try (RandomAccessFile raf = new RandomAccessFile(log, "rw")) {
            raf.setLength(100);
        }
        boolean[] told = new boolean[1];
        table.getModel().addTableModelListener(e -> told[0] = true);
        table.setFilter(true, true, true, null, null, null, null, null);
        Thread worker = table.getIndexer()._workerThread;
        if (worker != null) {
            worker.join(10000);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(told[0]);
        assertTrue(table.logFilesAreBad());
    }
}
