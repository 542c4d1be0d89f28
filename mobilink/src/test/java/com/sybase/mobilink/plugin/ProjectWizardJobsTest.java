/*
 * Drives the running console's project and consolidated database wizards through their Swing
 * dialogs, then checks the outcome in three places: the database itself, the saved project.mlp
 * file and the plug-in's tree of projects. A @BeforeClass step starts the console once, makes a
 * temporary projects folder and builds two databases, each also registered as an ODBC data source.
 * Tests share the frame, that folder and those databases. FRESH is used by one test only, so its
 * "no setup yet" precondition holds in any test order. logOn fills the logon panel that both the
 * project wizard's Edit dialog and the consolidated database wizard show.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.button;
import static com.sybase.mobilink.plugin.ConsoleFixture.choose;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.showing;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.LogonSource;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.util.SQLAnyCheckTree;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import welredex.ml.system.installupgrade.MLSystemState;

/**
 * Projects and their consolidated databases in the running console, as a user makes them: the new
 * project wizard on a fresh database reached through an ODBC data source (the plug-in installs the
 * synchronization system setup), and a consolidated database added to a project.
 */
public class ProjectWizardJobsTest {

    /** A fresh database (one table, no synchronization setup) and one with the setup, each an ODBC data source. */
    private static final String FRESH = ConsoleFixture.DATABASE + "_pw";
    private static final String SET_UP = ConsoleFixture.DATABASE + "_pw2";

    /**
     * The console's main window, used by every test that opens the New Project wizard through its
     * Tools menu.
     */
    private static JFrame frame;
    /**
     * Projects saved here use distinct subfolder names (pw_project, pw_open, pw_nodsn), so the
     * tests don't overwrite each other.
     */
    private static File projects;

    @BeforeClass
    public static void databases() throws Exception {
        frame = ConsoleFixture.start();
        projects = Files.createTempDirectory("pwjobs").toFile();
        // database() drops and recreates the database, so each run starts empty; pw_item is the
        // table ticked later on the remote tables page.
        try (Connection c = database(FRESH); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE pw_item ( id INTEGER PRIMARY KEY, name VARCHAR(20) )");
        }
        try (Connection c = database(SET_UP); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE pw_again ( id INTEGER PRIMARY KEY )");
            // Installs the synchronization setup directly, without the console, so that the
            // wizards reach a database where the setup is already present and only report it.
            MLSystemState.newInstance(null, c, "dba", null).performSetup(c, null);
        }
    }

    /** Leaves the console on its root folder, as it was found. */
    @After
    public void home() throws Exception {
        // Restoring the root selection after each test keeps later tree commands and menu actions
        // starting from the same place.
        onEdt(() -> Support.getViewerSupport().selectTreeRootNode());
    }

    /** Makes the database afresh on the stand-in server and names it in the home's odbc.ini; answers a connection. */
    private static Connection database(String name) throws Exception {
        // Loading the driver class by name registers it with DriverManager before the connections
        // below are asked for.
        Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
        try (Connection admin = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo");
             Statement s = admin.createStatement()) {
            // With IF EXISTS and FORCE, a database left by an earlier run is removed first, so a
            // rerun does not fail on CREATE.
            s.execute("DROP DATABASE IF EXISTS " + name + " WITH ( FORCE )");
            s.execute("CREATE DATABASE " + name);
        }
        // The ini file is only appended to. A section is added only when the text lacks "[name]",
        // with the brackets included, so "[X_pw]" is not matched by "[X_pw2]" and reruns add no
        // duplicates.
        File ini = new File(System.getProperty("user.home"), ".odbc.ini");
        if (!ini.isFile() || !new String(Files.readAllBytes(ini.toPath())).contains("[" + name + "]")) {
            try (Writer w = new FileWriter(ini, true)) {
                // The leading newline keeps the new section apart even if the file does not end
                // with one.
                w.write("\n[" + name + "]\nDriver=SQL Anywhere 16\nDatabaseName=" + name + "\nHost=localhost:5432\n");
            }
        }
        // The caller owns and closes this connection to the new database.
        return DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=" + name);
    }

    /** Whether the database holds the table (of the synchronization setup). */
    private static boolean hasTable(String database, String table) throws Exception {
        // Uses its own fresh connection, so the check sees what the console committed through its
        // own session.
        try (Connection c = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=" + database);
             PreparedStatement s = c.prepareStatement("SELECT to_regclass( ? ) IS NOT NULL")) {
            s.setString(1, table);
            try (ResultSet r = s.executeQuery()) {
                // The query always yields exactly one row, so the result of next() is not checked.
                r.next();
                return r.getBoolean(1);
            }
        }
    }

    /** Fills the SQL Anywhere logon panel of the window: user dba, action "Connect with an ODBC Data Source", the data source. */
    private static void logOn(JDialog window, String dataSource) throws Exception {
        // Every item is compared. An item that isn't a LogonSource is compared through
        // String.valueOf; if several match, the last one stays selected; if none match, the
        // selection is left as it was.
        onEdt(() -> { // the kind of database, shown by its display name
            JComboBox<?> kinds = showing(window, JComboBox.class).get(0);
            for (int i = 0; i < kinds.getItemCount(); i++) {
                Object kind = kinds.getItemAt(i);
                if ((kind instanceof LogonSource ? ((LogonSource) kind).getDisplayName() : String.valueOf(kind)).equals("SQL Anywhere")) {
                    kinds.setSelectedIndex(i);
                }
            }
            // The block must return a value for onEdt, hence the null.
            return null;
        });
        // The panel for the chosen kind appears after the selection. Four or more combo boxes
        // guarantees that index 3, used below, exists.
        waitFor("the SQL Anywhere logon panel", () -> showing(window, JComboBox.class).size() >= 4);
        set(window, "User ID:", "dba");
        set(window, "Password:", "sql");
        // Combo box index 2 is the connection action chooser.
        choose(window, 2, "Connect with an ODBC Data Source");
        onEdt(() -> {
            showing(window, JComboBox.class).get(3).setSelectedItem(dataSource); // typed into its box
            return null;
        });
    }

    @Test
    public void newProjectWizardInstallsTheSetupOnAFreshDatabase() throws Exception {
        // ml_script_version serves as the marker that the setup is installed.
        assertFalse(hasTable(FRESH, "ml_script_version"));
        ConsoleFixture.menu(frame, "Tools", "MobiLink 16", "New Project");
        JDialog wizard = dialog("Create Project Wizard");
        set(wizard, "What do you want to name", "pw_project");
        set(wizard, "Where do you want to save", projects.getPath());
        press(wizard, "Next >");
        // Polls until the Edit... button shows, which marks the consolidated database page.
        waitFor("the consolidated database page", () -> button(wizard, "Edit...") != null);
        press(wizard, "Edit...");
        JDialog logon = dialog("Connect to the Consolidated Database");
        logOn(logon, FRESH);
        press(logon, "Save");
        closed("Connect to the Consolidated Database");
        // The logon panel's values come back as DSN=<name>;UID=dba;PWD=sql, with the password
        // still present here (compare the saved form below).
        assertEquals("DSN=" + FRESH + ";UID=dba;PWD=sql", onEdt(() -> JobHelp.field(wizard, "Connection string:").getText()));
        press(wizard, "Next >"); // loads the schema
        waitFor("the new remote tables page", () -> !showing(wizard, SQLAnyCheckTree.class).isEmpty());
        // pw_item is the one table created in databases().
        JobHelp.tickTable(wizard, "pw_item");
        press(wizard, "Next >");
        waitFor("the remote schema name page", () -> button(wizard, "Add remote schema") != null);
        // The name pw_rs typed next reappears below as the remote database and as the sync model
        // file pw_rs.mlsm.
        tick(wizard, "Add remote schema");
        set(wizard, "What do you want to name", "pw_rs");
        press(wizard, "Next >");
        waitFor("the remote type page", () -> button(wizard, "UltraLite") != null);
        press(wizard, "Finish");
        // The first message dialog is the install question. After Yes, the describe poll waits for
        // the result message before its OK is pressed.
        press(dialog("Sybase Central"), "Yes"); // the plug-in offers to install the setup
        waitFor("the setup installed", () -> ConsoleFixture.describe().contains("is installed under owner 'dba'"));
        press(dialog("Sybase Central"), "OK");
        closed("Create Project Wizard");

        assertTrue(hasTable(FRESH, "ml_script_version"));
        File folder = new File(projects, "pw_project");
        String saved = new String(Files.readAllBytes(new File(folder, "project.mlp").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("<database name=\"" + FRESH + "\""));
        // The saved connection keeps DSN and UID but drops PWD=sql.
        assertTrue(saved, saved.contains("connection=\"DSN=" + FRESH + ";UID=dba\"")); // the password not remembered
        assertTrue(saved, saved.contains("<remoteDatabase name=\"pw_rs\"/>"));
        assertTrue(saved, saved.contains("<syncModel name=\"pw_rs\" file=\"pw_rs.mlsm\"/>"));
        assertTrue(new File(folder, "pw_rs.mlsm").isFile());
        // The project shows up in the plug-in's folder only some time later, so this is polled.
        waitFor("the project in the plug-in's folder", () -> ConsoleFixture.projectIn(folder) != null);
    }

    /** A project made again in the folder of a listed one, whose folder the wizard deletes, is listed once: the new one. */
    @Test
    public void projectMadeAgainInItsFolderIsListedOnce() throws Exception {
        // Makes and lists a project named pw_again; its folder is then reused as the target of the
        // new one.
        File folder = ConsoleFixture.project("pw_again").getDirectory();
        ConsoleFixture.menu(frame, "Tools", "MobiLink 16", "New Project");
        JDialog wizard = dialog("Create Project Wizard");
        set(wizard, "What do you want to name", "pw_again");
        set(wizard, "Where do you want to save", folder.getParent());
        press(wizard, "Next >");
        // The wizard asks whether to delete the existing folder; Yes lets it go on.
        press(dialog("Sybase Central"), "Yes"); // delete the folder
        waitFor("the consolidated database page", () -> button(wizard, "Edit...") != null);
        set(wizard, "Database display name:", SET_UP);
        set(wizard, "Connection string:", "DSN=" + SET_UP + ";UID=dba;PWD=sql");
        // The display name and connection string are typed directly here, instead of being filled
        // in through the logon dialog.
        press(wizard, "Next >");
        waitFor("the new remote tables page", () -> !showing(wizard, SQLAnyCheckTree.class).isEmpty());
        JobHelp.tickTable(wizard, "pw_again");
        press(wizard, "Next >");
        waitFor("the remote schema name page", () -> button(wizard, "Add remote schema") != null);
        // Add remote schema is left unticked here.
        press(wizard, "Next >");
        waitFor("the remote type page", () -> button(wizard, "UltraLite") != null);
        press(wizard, "Finish");
        // SET_UP already has the setup from databases(), so only a notice with OK appears.
        press(dialog("Sybase Central"), "OK"); // the setup found
        closed("Create Project Wizard");

        // Counts the listed projects whose directory is this folder. Exactly 1 means the old entry
        // was replaced, not kept beside the new one.
        assertEquals(1, (long) onEdt(() -> Collections.list(Support.getProviderBO().getItems()).stream()
            .filter(p -> folder.equals(((ProjectBO) p).getDirectory())).count()));
        // The one left names SET_UP as its first database, so it is the new project.
        assertEquals(SET_UP, onEdt(() -> ConsoleFixture.projectIn(folder).getProject().getDatabases()[0].getName()));
    }

    /** A project opened with Open Project while the plug-in's folder is closed is listed once. */
    @Test
    public void projectOpenedWhileTheFolderIsClosedIsListedOnce() throws Exception {
        // Builds a project on disk directly, without the wizard, so it is not listed before Open
        // Project runs.
        File folder = new File(projects, "pw_open");
        folder.mkdirs();
        Project made = new Project(folder);
        made.setIsLoaded();
        made.save();
        ProviderBO provider = onEdt(Support::getProviderBO);
        // Collapsing and refreshing the folder while it is not selected leaves it closed, which is
        // the state under test.
        onEdt(() -> { // collapsed and refreshed while not selected, the folder is closed
            provider.collapse();
            provider.refresh();
            return null;
        });
        JobHelp.command(provider, MLPluginCommandIdConstants.cmdOpenProject);
        // Answers the file chooser that the Open Project command shows.
        ConsoleFixture.chooseFile(new File(folder, "project.mlp"));
        waitFor("the project in the plug-in's folder", () -> ConsoleFixture.projectIn(folder) != null);
        // Exactly one entry for the folder, so the project is not added a second time when the
        // folder is next opened.
        assertEquals(1, (long) onEdt(() -> Collections.list(provider.getItems()).stream()
            .filter(p -> folder.equals(((ProjectBO) p).getDirectory())).count()));
    }

    @Test
    public void consolidatedPageRefusesAConnectionWithoutADataSource() throws Exception {
        ConsoleFixture.menu(frame, "Tools", "MobiLink 16", "New Project");
        JDialog wizard = dialog("Create Project Wizard");
        set(wizard, "What do you want to name", "pw_nodsn");
        set(wizard, "Where do you want to save", projects.getPath());
        press(wizard, "Next >");
        waitFor("the consolidated database page", () -> button(wizard, "Edit...") != null);
        set(wizard, "Database display name:", "nodsn");
        set(wizard, "Connection string:", "UID=dba;PWD=sql;DBN=" + SET_UP + ";Host=localhost:5432");
        press(wizard, "Next >");
        JDialog error = dialog("Sybase Central");
        String shown = onEdt(ConsoleFixture::describe);
        assertTrue(shown, shown.contains("The consolidated database must be connected through an ODBC data source."));
        press(error, "OK");
        closed("Sybase Central");
        // Edit... still showing means the wizard stayed on the consolidated database page.
        assertNotNull("still on the consolidated database page", onEdt(() -> button(wizard, "Edit...")));
        press(wizard, "Cancel");
        closed("Create Project Wizard");
        // Cancelling leaves nothing on disk under the typed project name.
        assertFalse(new File(projects, "pw_nodsn").exists());
    }

    @Test
    public void consolidatedDatabaseIsAddedToAProject() throws Exception {
        ProjectBO project = ConsoleFixture.project("pw_adddb");
        ConsolidatedDatabaseSetBO set = onEdt(() -> project.getConsolidatedDatabaseSetBO());
        // Runs the New Consolidated Database command on the project's database folder.
        JobHelp.command(set, MLPluginCommandIdConstants.cmdNewConsolidatedDatabase);
        JDialog wizard = dialog("Create Consolidated Database Wizard");
        logOn(wizard, SET_UP);
        // Next connects. The name page is recognised by its Remember password checkbox.
        press(wizard, "Next >"); // connects
        waitFor("the name page", () -> button(wizard, "Remember password") != null);
        set(wizard, "Description:", "added");
        press(wizard, "Finish");
        // SET_UP already has the setup, so the check shows a notice rather than an install
        // question.
        JDialog checked = dialog("Sybase Central"); // the setup found, no install offered
        String shown = onEdt(ConsoleFixture::describe);
        assertTrue(shown, shown.contains("is installed under owner 'dba'"));
        press(checked, "OK");
        closed("Create Consolidated Database Wizard");

        String saved = new String(Files.readAllBytes(new File(project.getDirectory(), "project.mlp").toPath()), "UTF-8");
        // The description typed on the name page is saved with the database entry.
        assertTrue(saved, saved.contains("<database name=\"" + SET_UP + "\" description=\"added\""));
        assertTrue(saved, saved.contains("connection=\"DSN=" + SET_UP + ";UID=dba\""));
        DatabaseBO added = onEdt(() -> ConsoleFixture.child(set, DatabaseBO.class, SET_UP));
        assertNotNull(added);
        // The added database is left connected after the wizard closes.
        assertTrue(onEdt(() -> added.getDatabaseInfo().getDatabase().isConnected()));
    }
}
