package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.choose;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.JobHelp.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.sybase.central.SCItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;

import java.awt.Window;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Duplicating the consolidated database's scripts in the running console: a connection script and
 * a table script copied and pasted into another script version through their duplicate dialogs.
 */
public class DuplicateJobsTest {

    private static JFrame frame;
    private static DatabaseBO db;

    @BeforeClass
    public static void scripts() throws Exception {
        frame = ConsoleFixture.start();
        db = ConsoleFixture.database(ConsoleFixture.project("duplicates"));
        // Version dup_c1 gets the source script. dup_c2 and dup_t2 are the versions chosen as
        // paste targets in the duplicate dialogs below.
        JobHelp.execute("SELECT ml_add_connection_script( 'dup_c1', 'begin_connection', 'SELECT 1' )");
        JobHelp.execute("SELECT ml_version_id( 'dup_c2' )");
        JobHelp.execute("SELECT ml_add_table_script( 'dup_t1', 'dup_table', 'upload_insert', 'INSERT INTO t VALUES ( 1 )' )");
        JobHelp.execute("SELECT ml_version_id( 'dup_t2' )");
    }

    /** Leaves the console on its root folder, as it was found. */
    @After
    public void home() throws Exception {
        // Each test goes down the tree from here, so every test starts at the same place whatever
        // the previous one left selected.
        onEdt(() -> Support.getViewerSupport().selectTreeRootNode());
    }

    /** Copies the item, chosen in the folder's list, and pastes it into the folder, through the console's Edit menu. */
    private static void copyAndPaste(SQLAnyBaseContainer folder, SCItem item) throws Exception {
        // The folder must be selected and opened before selectItem, or its list may not hold the
        // item yet.
        shown(folder);
        onEdt(() -> {
            folder.selectItem(item);
            return null;
        });
        // Copy acts on the item selected in the list.
        ConsoleFixture.menu(frame, "Edit", "Copy");
        // a click on the list's empty space: the folder itself is chosen again
        onEdt(() -> {
            ConsoleFixture.showing(frame, JTable.class).forEach(JTable::clearSelection);
            return null;
        });
        // Because of the cleared selection, Paste goes to the folder, not to the copied item.
        ConsoleFixture.menu(frame, "Edit", "Paste");
    }

    /** Shows the folder in the console's tree, each folder above it expanded, as a user goes to it before Copy. */
    private static void shown(SQLAnyBaseContainer folder) throws Exception {
        // Built root first, so each folder is expanded before its child is reached. The walk ends
        // at the folder with no parent.
        LinkedList<SQLAnyBaseContainer> path = new LinkedList<SQLAnyBaseContainer>();
        for (SQLAnyBaseContainer f = folder; f != null; f = f.getParent()) {
            path.addFirst(f);
        }
        onEdt(() -> {
            for (SQLAnyBaseContainer f : path) {
                if (f == folder) {
                    f.select();
                } else {
                    f.expand();
                }
            }
            return null;
        });
        // select() can return before the folder is opened, so the test waits for it.
        ConsoleFixture.waitFor("the folder shown", () -> folder.isOpened());
    }

    /** Waits for the message box showing the text and closes it with OK. */
    private static void message(String text) throws Exception {
        // A reference holder, because the lambda cannot assign a local. The last showing dialog
        // with a label of exactly this text wins.
        AtomicReference<JDialog> box = new AtomicReference<JDialog>();
        ConsoleFixture.waitFor("the message " + text, () -> {
            for (Window w : Window.getWindows()) {
                for (JLabel l : ConsoleFixture.find(w, JLabel.class)) {
                    if (w instanceof JDialog && w.isShowing() && text.equals(l.getText())) {
                        box.set((JDialog) w);
                    }
                }
            }
            return box.get() != null;
        });
        press(box.get(), "OK");
        // Waiting for the box to close keeps the next press from landing on it instead of on the
        // dialog beneath.
        ConsoleFixture.waitFor("the message to close", () -> !box.get().isShowing());
    }

    /** The script ids and texts of the connection or table scripts of the version, for the event. */
    private static String script(String table, String version, String event) throws Exception {
        // One "id:text" entry per matching row, joined with commas; an empty string when there are
        // none. The id prefix tells a shared script (same id) from a copy (new id), e.g.
        // "12:SELECT 1".
        return String.join(",", query("SELECT s.script_id || ':' || m.script FROM " + table + " s JOIN ml_script_version v"
            + " ON v.version_id = s.version_id JOIN ml_script m ON m.script_id = s.script_id WHERE v.name = ? AND s.event = ?",
            version, event));
    }

    @Test
    public void connectionScriptIsDuplicatedSharedIntoAnotherVersion() throws Exception {
        ConnectionScriptSetBO set = onEdt(() -> db.getConnectionScriptSetBO());
        ConnectionScriptBO script = JobHelp.open(set, ConnectionScriptBO.class, "dup_c1");
        copyAndPaste(set, script);
        JDialog duplicate = dialog("Duplicate Connection Script");
        // The version and event of an existing script are refused, and the dialog stays.
        choose(duplicate, 0, "dup_c1");
        press(duplicate, "OK");
        message("A script for this version and event already exists.");
        choose(duplicate, 0, "dup_c2");
        // With sharing, the target row points at the source's ml_script row, so the whole strings,
        // ids included, are equal.
        tick(duplicate, "Share script");
        press(duplicate, "OK");
        closed("Duplicate Connection Script");
        assertEquals(script("ml_connection_script", "dup_c1", "begin_connection"),
            script("ml_connection_script", "dup_c2", "begin_connection"));
        // The pasted item is named by its version.
        assertNotNull(onEdt(() -> child(set, ConnectionScriptBO.class, "dup_c2")));
    }

    @Test
    public void tableScriptIsDuplicatedIntoAnotherVersion() throws Exception {
        SyncTableBO table = JobHelp.open(onEdt(() -> db.getSyncTableSetBO()), SyncTableBO.class, "dup_table");
        TableScriptBO script = JobHelp.open(table, TableScriptBO.class, "dup_t1");
        copyAndPaste(table, script);
        JDialog duplicate = dialog("Duplicate Table Script");
        choose(duplicate, 0, "dup_t2");
        press(duplicate, "OK");
        closed("Duplicate Table Script");
        String original = script("ml_table_script", "dup_t1", "upload_insert");
        String copy = script("ml_table_script", "dup_t2", "upload_insert");
        // Without sharing, the copy gets its own script id, so the strings differ.
        assertNotEquals(original, copy);
        // Only the leading digits are dropped, so the script texts must still match, e.g.
        // "7:INSERT…" and "9:INSERT…".
        assertEquals(original.replaceFirst("^\\d+", ""), copy.replaceFirst("^\\d+", ""));
        assertNotNull(onEdt(() -> child(table, TableScriptBO.class, "dup_t2")));
    }
}
