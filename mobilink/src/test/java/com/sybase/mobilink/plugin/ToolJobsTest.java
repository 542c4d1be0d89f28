/*
 * Exercises the plug-in's tools in the running console, one tool per test. Each test opens a tool
 * from the Tools menu or through a command posted to a project folder, works its Swing window with
 * the fixture helpers, and checks the result in the console's profile, the preference file, the
 * project file or the consolidated database. The console frame is started once in startConsole and
 * shared, and tests that need the project "tools" look it up through the fixture.
 * refreshIntervalIsTypedDigitByDigit puts back the polling settings it changes in a finally block,
 * while preferencesAreKept flips a setting and only checks the flip.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.later;
import static com.sybase.mobilink.plugin.ConsoleFixture.menu;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.showing;
import static com.sybase.mobilink.plugin.ConsoleFixture.tab;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.util.Platform;
import com.welredex.mllv.LogFileFrame;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's tools in the running console: the log viewer, the query tool and the preferences
 * from its Tools menu, a server command line with its network protocol, a script in its own editor
 * window, and the plug-in's answer to the console's File > Exit.
 */
public class ToolJobsTest {

    /**
     * A fresh folder for each test, removed afterwards; it holds the log file given to the viewer.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static JFrame frame;

    @BeforeClass
    public static void startConsole() throws Exception {
        frame = ConsoleFixture.start();
    }

    @Test
    public void logViewerOpensALogChosenFromTheToolsMenu() throws Exception {
        File log = tmp.newFile("server.mls");
        // The log holds two synchronization requests, tagged <1> and <2>, one completed and one
        // failed, so the viewer's synchronization table should show two rows.
        Files.write(log.toPath(), ("I. 2025-03-04 09:00:00. <Main> Synchronization server started\n"
            + "I. 2025-03-04 09:00:05. <1> Request from \"UL 16.0.0\" for: remote ID: rem1, user name: alice, version: v1\n"
            + "I. 2025-03-04 09:00:05. <1> Synchronization started\n"
            + "I. 2025-03-04 09:00:09. <1> Synchronization complete\n"
            + "I. 2025-03-04 09:10:00. <2> Request from \"SA 16.0.0\" for: remote ID: rem2, user name: bob, version: v1\n"
            + "I. 2025-03-04 09:10:01. <2> Synchronization started\n"
            + "E. 2025-03-04 09:10:03. <2> Error: primary key for table orders is not unique\n"
            + "I. 2025-03-04 09:10:04. <2> Synchronization failed\n").getBytes(StandardCharsets.UTF_8));
        menu(frame, "Tools", "MobiLink 16", "MobiLink Log File Viewer");
        JDialog open = dialog("Open");
        onEdt(() -> {
            JFileChooser chooser = showing(open, JFileChooser.class).get(0);
            // The chooser is given the file directly and approved, which closes the Open dialog as
            // a user's Open would.
            chooser.setSelectedFiles(new File[] { log });
            chooser.setSelectedFile(log);
            chooser.approveSelection();
            return null;
        });
        LogFileFrame[] viewer = new LogFileFrame[1];
        // The viewer window is found by its class, and it is ready once its table whose class is
        // named SyncTable has both synchronizations.
        waitFor("the log viewer with its two synchronizations", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof LogFileFrame && w.isShowing()) {
                    viewer[0] = (LogFileFrame) w;
                    for (JTable t : showing(w, JTable.class)) {
                        if (t.getClass().getSimpleName().equals("SyncTable") && t.getRowCount() == 2) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        assertTrue(onEdt(() -> viewer[0].getTitle().startsWith("server.mls")));
        onEdt(() -> {
            // Disposed so that later tests do not find the viewer among the open windows.
            viewer[0].dispose();
            return null;
        });
    }

    @Test
    public void exitIsAgreedWithTheQueryToolClosed() throws Exception {
        menu(frame, "Tools", "MobiLink 16", "Open Interactive SQL");
        waitFor("the query tool's window", ToolJobsTest::queryToolShown);
        // asked as File > Exit asks each plug-in (the exit itself would end this JVM)
        AtomicReference<Boolean> agreed = new AtomicReference<Boolean>();
        // later runs the question on the event thread without blocking, so the test thread can
        // wait while the plug-in closes the query tool; the AtomicReference carries the answer
        // back.
        later(() -> agreed.set(Support.getMLPlugin().isOkToShutdown(frame)));
        // Passes only when the plug-in answered true and the query tool's window is also gone.
        waitFor("the plug-in to agree with the query tool closed", () -> Boolean.TRUE.equals(agreed.get()) && !queryToolShown());
    }

    /**
     * The query tool is recognized as a showing frame whose title starts with "Query tool".
     */
    private static boolean queryToolShown() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().startsWith("Query tool")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void preferencesAreKept() throws Exception {
        menu(frame, "Tools", "MobiLink 16", "Preferences");
        JDialog prefs = dialog("MobiLink Plug-in Preferences");
        // The current value, with false when it is unset, so the test works from whatever state
        // earlier tests left.
        boolean before = Support.getBooleanPreference(Support.getProfile(), "AutoCloseMessagesWindow", false);
        // The second setting of the General page, "Close the messages window automatically".
        onEdt(() -> {
            showing(prefs, SQLAnyCheckTable.class).get(0).setRowChecked(1, !before);
            return null;
        });
        press(prefs, "OK");
        closed("MobiLink Plug-in Preferences");
        // The stored value is read back with the old value as its default, so a value that was
        // never written fails the assert: before false gives default false against the expected
        // true.
        assertEquals(!before, Support.getBooleanPreference(Support.getProfile(), "AutoCloseMessagesWindow", before));
    }

    /** What the plug-in's preference store is given is written to its settings file, to be read at the next start. */
    @Test
    public void preferenceStoreIsWrittenToItsFile() throws Exception {
        Preferences.save("ToolJobsTest", "kept", "yes");
        // The value is written to the settings file only here; the file is then read back
        // directly, as the next start would read it.
        Preferences.makePermanent();
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(Platform.getUserConfigurationDirectory(null) + ".MobiLink16")) {
            stored.load(in);
        }
        // The key in the file joins the section and the key with a dot.
        assertEquals("yes", stored.getProperty("ToolJobsTest.kept"));
    }

    /** A refresh interval is typed digit by digit, though its first digit alone is below the minimum of 10. */
    @Test
    public void refreshIntervalIsTypedDigitByDigit() throws Exception {
        // Remembered so that the finally block can put both polling settings back for the other
        // tests.
        boolean enabled = Support.isPollingEnabled(Support.getProfile());
        int interval = Support.getPollingInterval(Support.getProfile());
        try {
            menu(frame, "Tools", "MobiLink 16", "Preferences");
            JDialog prefs = dialog("MobiLink Plug-in Preferences");
            tab(prefs, "Automatic Refresh");
            tick(prefs, "Enable automatic refresh");
            JTextComponent every = JobHelp.field(prefs, "Refresh every");
            onEdt(() -> {
                every.selectAll();
                // Each replaceSelection is a separate edit, so the field briefly holds 6, which is
                // below the minimum, before 0 makes it 60.
                every.replaceSelection("6");
                every.replaceSelection("0");
                // as the field's leaving commits it
                ((JFormattedTextField) every).commitEdit();
                return null;
            });
            press(prefs, "OK");
            closed("MobiLink Plug-in Preferences");
            // 60 typed in the field is stored as 60000, so the profile keeps the interval in
            // milliseconds.
            assertEquals(60000, Support.getPollingInterval(Support.getProfile()));
        } finally {
            Support.setPollingEnabled(Support.getProfile(), enabled);
            Support.setPollingInterval(Support.getProfile(), interval);
        }
    }

    @Test
    public void commandLineIsMadeWithItsNetworkProtocol() throws Exception {
        MobilinkCmdLineSetBO lines = onEdt(() -> {
            MobilinkCmdLineSetBO l = ConsoleFixture.project("tools").getMobilinkCmdLineSetBO();
            // Opening the folder on the event thread loads its children before the command is sent
            // to it.
            l.open();
            return l;
        });
        // Posted with later so that the test thread stays free to find and press the sheet that
        // the command opens.
        later(() -> lines.onCommand(frame, 4020, null, 0));
        JDialog sheet = dialog("Command Line 1 Properties");
        press(sheet, "Add...");
        JDialog protocol = dialog("Remote Network Protocol Options");
        ConsoleFixture.choose(protocol, 0, "TCP/IP");
        onEdt(() -> {
            JTable options = showing(protocol, JTable.class).get(0);
            for (int row = 0; row < options.getRowCount(); row++) {
                // the host option's value typed into its cell
                if ("host".equals(String.valueOf(options.getValueAt(row, 0)))) {
                    options.editCellAt(row, 2);
                    ((javax.swing.text.JTextComponent) options.getEditorComponent()).setText("localhost");
                    options.getCellEditor().stopCellEditing();
                }
            }
            return null;
        });
        press(protocol, "OK");
        closed("Remote Network Protocol Options");
        String shown = onEdt(() -> showing(sheet, com.sybase.sqlanywhere.util.SQLAnyTextArea.class).get(0).getText());
        // The whole command line, with the connection to the consolidated database and the TCP/IP
        // options, is expected in one string.
        assertEquals("-c \"UID=dba;PWD=sql;DBN=" + ConsoleFixture.DATABASE + ";host=localhost:5432\""
            + " -x tcpip(host=localhost;port=2439)", shown);
        press(sheet, "OK");
        closed("Command Line 1 Properties");
        Project.MLCmdLineInfo line = onEdt(() -> child(lines, MobilinkCmdLineBO.class, "Command Line 1").getCmdLineInfo());
        assertEquals("Command Line 1", line.getName());
        // and kept in the project's file
        Project saved = new Project(ConsoleFixture.project("tools").getDirectory());
        saved.load();
        assertEquals(1, saved.getMLCmdLineCnt());
    }

    @Test
    public void scriptIsEditedAndSavedInItsOwnWindow() throws Exception {
        try (Connection c = ConsoleFixture.connect(); Statement s = c.createStatement()) {
            // The script is added with the consolidated database's own procedure, so the folder
            // opened below finds the script version v_tools.
            s.execute("SELECT ml_add_connection_script( 'v_tools', 'begin_connection', 'SELECT 1' )");
        }
        ConnectionScriptBO script = onEdt(() -> {
            ConnectionScriptSetBO scripts = ConsoleFixture.database(ConsoleFixture.project("tools")).getConnectionScriptSetBO();
            scripts.open();
            return child(scripts, ConnectionScriptBO.class, "v_tools");
        });
        // Posted with later, as with the command line, so that the test thread can wait for the
        // editor window.
        later(() -> script.onCommand(frame, 4309, null, 0));
        ScriptEditorFrame[] editor = new ScriptEditorFrame[1];
        // The editor window is found by its class among all the showing windows.
        waitFor("the script's window", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ScriptEditorFrame && w.isShowing()) {
                    editor[0] = (ScriptEditorFrame) w;
                }
            }
            return editor[0] != null;
        });
        onEdt(() -> {
            editor[0].getEditor().setText("SELECT 2");
            return null;
        });
        menu(editor[0], "File", "Save");
        // The save is checked in the database itself, by polling for the new text of the script
        // under v_tools and begin_connection.
        waitFor("the script saved", () -> {
            try (Connection c = ConsoleFixture.connect(); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("SELECT s.script FROM ml_connection_script cs JOIN ml_script s"
                     + " ON s.script_id = cs.script_id JOIN ml_script_version v ON v.version_id = cs.version_id"
                     + " WHERE v.name = 'v_tools' AND cs.event = 'begin_connection'")) {
                return rs.next() && "SELECT 2".equals(rs.getString(1));
            }
        });
        onEdt(() -> {
            // Disposed so that the editor window does not stay open for later tests.
            editor[0].dispose();
            return null;
        });
    }
}
