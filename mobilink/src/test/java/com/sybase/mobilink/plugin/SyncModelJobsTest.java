/*
 * Drives the console's MobiLink plug-in end to end through its Swing windows and checks what lands
 * on disk and in the consolidated database. Most tests first make a model with newModel, which
 * walks the creation wizard page by page and returns the new model. They then change it through
 * the Mappings or Events tab, a property sheet or the deploy wizard, save it, and read back the
 * model file, the project file or the ml_ tables. The console frame and the project are static and
 * shared by all tests, and openProject sets them up once together with the table every model maps.
 * Deploy tests go through deployWizard and then finish, and both of these wait out the wizard's
 * messages window with afterMessages.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.button;
import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.choose;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialogWith;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.showing;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.command;
import static com.sybase.mobilink.plugin.JobHelp.query;
import static com.sybase.mobilink.plugin.JobHelp.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTaskDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyCheckTree;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.schema.DColumn;

/**
 * Synchronization models and remote schema names in the running console: a model made with its
 * wizard from the schema of the consolidated database, changed in its mapping and events editors
 * and its property sheet, and deployed to files and to the consolidated database.
 */
public class SyncModelJobsTest {

    /**
     * Titles passed to dialog and closed to find and await the two wizards' windows.
     */
    private static final String WIZARD = "Create Synchronization Model Wizard";
    private static final String DEPLOY = "Deploy Synchronization Model Wizard";

    private static JFrame frame;
    /**
     * Shared by every test, and replaced at the end of newModelWizardLoadsTheConsolidatedSchema,
     * because the folder refresh there builds the plug-in's folders anew and the old object would
     * be out of date.
     */
    private static ProjectBO project;

    @BeforeClass
    public static void openProject() throws Exception {
        frame = ConsoleFixture.start();
        project = ConsoleFixture.project("syncmodels");
        // newModel always ticks sm_customer, so the table must exist before any test runs. IF NOT
        // EXISTS lets the class run again against a database that still has it.
        JobHelp.execute("CREATE TABLE IF NOT EXISTS sm_customer ( cust_id integer PRIMARY KEY, name varchar(40), "
            + "last_modified timestamp DEFAULT current_timestamp )");
    }

    /** Makes a model of the table sm_customer (and the other tables) with the new model wizard; answers it, selected. */
    private static SyncModelBO newModel(String name, String... others) throws Exception {
        // The wizard is opened by a command on the project and found by its title.
        command(project, MLPluginCommandIdConstants.cmdNewSyncModel);
        JDialog wizard = dialog(WIZARD);
        set(wizard, "What do you want to name", name);
        press(wizard, "Next >");
        // Either the primary key page shows, or the wizard has gone straight to the consolidated
        // database page, which is the one that shows a JTable; the check below tells the two
        // apart.
        waitFor("the primary key page", () -> button(wizard, "All my tables have primary keys") != null
            || !showing(wizard, javax.swing.JTable.class).isEmpty());
        // When the page is there, all three boxes must be ticked before the wizard moves on; when
        // it is absent, the block is skipped.
        if (onEdt(() -> button(wizard, "All my tables have primary keys")) != null) { // unless it was turned off
            tick(wizard, "All my tables have primary keys");
            tick(wizard, "My applications do not update primary keys");
            tick(wizard, "I have ensured that new rows have unique primary keys");
            press(wizard, "Next >");
        }
        waitFor("the consolidated database page", () -> !showing(wizard, javax.swing.JTable.class).isEmpty());
        press(wizard, "Next >"); // connects and loads the schema
        // Next is pressed without choosing an option, so whichever option the page has selected
        // stands.
        waitFor("the remote database page", () -> button(wizard, "No, create a new remote database schema") != null);
        press(wizard, "Next >");
        // The tables page is recognized by its check tree; the ticks below depend on it being
        // loaded.
        waitFor("the new remote tables page", () -> !showing(wizard, SQLAnyCheckTree.class).isEmpty());
        // With no others, the model maps sm_customer alone, which is the single row that
        // tableMappings waits for.
        JobHelp.tickTable(wizard, "sm_customer");
        for (String table : others) {
            JobHelp.tickTable(wizard, table);
        }
        press(wizard, "Next >");
        // The last page is the one where Finish is enabled and Next is not.
        waitFor("the last page", () -> button(wizard, "Finish").isEnabled() && !button(wizard, "Next >").isEnabled());
        press(wizard, "Finish");
        closed(WIZARD);
        // The second condition also waits for the details pane to have a selected tab, which
        // tableMappings and eventEditor then switch.
        waitFor("the model " + name, () -> child(project.getSyncModelSetBO(), SyncModelBO.class, name) != null
            && Support.getViewerSupport().getSelectedDetailsTabName() != null);
        // The model is looked up again on the event thread so that the caller gets the live object
        // from the project's model set.
        return onEdt(() -> child(project.getSyncModelSetBO(), SyncModelBO.class, name));
    }

    /**
     * Reads the model's saved file as UTF-8, so it shows only what the last save or the wizard
     * wrote. This is why the tests save before they read it.
     */
    private static String file(SyncModelBO model) throws Exception {
        return new String(Files.readAllBytes(new File(model.getFileName()).toPath()), StandardCharsets.UTF_8);
    }

    private static MLTableMappingEditor tableMappings() throws Exception {
        ConsoleFixture.tab(frame, "Mappings");
        waitFor("the table mappings", () -> !showing(frame, MLTableMappingEditor.class).isEmpty()
            && showing(frame, MLTableMappingEditor.class).get(0).getRowCount() == 1);
        onEdt(() -> null); // what the editor's loading left for the event thread runs first
        return onEdt(() -> showing(frame, MLTableMappingEditor.class).get(0));
    }

    /** The event editor reads a field of javax.swing.text: the start must open it to the console. */
    private static void assumeTextOpened() {
        // Skips the test instead of failing it when the console was started without the module
        // opened; isOpen is checked against this class's module, which is the unnamed one on the
        // class path.
        Assume.assumeTrue("start with --add-opens java.desktop/javax.swing.text=ALL-UNNAMED",
            javax.swing.text.PlainView.class.getModule().isOpen("javax.swing.text", SyncModelJobsTest.class.getModule()));
    }

    /** The text of the showing event editor, after the scripts are generated for it. */
    private static JTextComponent eventEditor() throws Exception {
        ConsoleFixture.tab(frame, "Events");
        // The editor is found by its content: a text that contains download_cursor means the
        // scripts have been generated into it.
        waitFor("the event scripts", () -> showing(frame, JTextComponent.class).stream()
            .anyMatch(t -> t.getText().contains("download_cursor")));
        // The same filter again; get() relies on the wait above having just seen such a component.
        return onEdt(() -> showing(frame, JTextComponent.class).stream().filter(t -> t.getText().contains("download_cursor"))
            .findFirst().get());
    }

    @Test
    public void newModelWizardLoadsTheConsolidatedSchema() throws Exception {
        SyncModelBO model = newModel("sm_wiz");
        String saved = file(model);
        // The wizard itself wrote the file, so these checks need no save; they expect the table's
        // mapping and its upload_insert event under the owner public.
        assertTrue(saved, saved.contains("<tableMapping consolidatedOwner=\"public\" consolidatedTable=\"sm_customer\""));
        assertTrue(saved, saved.contains("<event id=\"UPLOAD_INSERT\" owner=\"public\" table=\"sm_customer\">"));
        assertTrue(Files.readString(new File(project.getDirectory(), "project.mlp").toPath()).contains("file=\"sm_wiz.mlsm\""));
        onEdt(() -> { // the scripts shown start the error panel's timer, which runs out while the refresh is busy
            ConsoleFixture.tab(frame, "Events");
            // Holding the event thread here lets the timer started by showing the scripts run out
            // while the refresh clicked next is still busy, which is the case under test.
            Thread.sleep(400);
            button(frame, "Refresh Folder").doClick();
            return null;
        });
        tableMappings(); // the model's editors show again
        // A window with a Resume button would be the console's internal-error window; null means
        // none appeared after the refresh.
        assertEquals(null, dialogWith("Resume")); // no internal-error window
        ConsoleFixture.tab(frame, "Events"); // the Preferences' OK refreshes the folders with the events editor shown
        ConsoleFixture.menu(frame, "Tools", "MobiLink 16", "Preferences");
        JDialog prefs = dialog("MobiLink Plug-in Preferences");
        onEdt(() -> {
            SQLAnyCheckTable settings = showing(prefs, SQLAnyCheckTable.class).get(0);
            // The row is flipped instead of set to a fixed value, so OK always sees a change and
            // refreshes whatever the stored setting was.
            settings.setRowChecked(1, !settings.isRowChecked(1));
            return null;
        });
        press(prefs, "OK");
        closed("MobiLink Plug-in Preferences");
        assertEquals(null, dialogWith("Resume"));
        project = ConsoleFixture.project("syncmodels"); // the refresh made the plug-in's folders anew
    }

    @Test
    public void newModelWizardRefusesANameInUse() throws Exception {
        // The first model takes the name, so the second wizard below must refuse it on its first
        // page.
        newModel("sm_twice");
        command(project, MLPluginCommandIdConstants.cmdNewSyncModel);
        JDialog wizard = dialog(WIZARD);
        set(wizard, "What do you want to name", "sm_twice");
        press(wizard, "Next >");
        JDialog error = dialog("Sybase Central");
        assertTrue(onEdt(ConsoleFixture::describe).contains("A synchronization model with this name already exists."));
        press(error, "OK");
        waitFor("the error closed", () -> dialogWith("OK") == null);
        // After the error the wizard has not advanced, so the primary key page's box is not
        // showing.
        assertTrue(onEdt(() -> button(wizard, "All my tables have primary keys") == null));
        press(wizard, "Cancel");
        closed(WIZARD);
    }

    @Test
    public void mappingEditorChangesADirection() throws Exception {
        SyncModelBO model = newModel("sm_map");
        MLTableMappingEditor editor = tableMappings();
        onEdt(() -> {
            editor.setRowSelectionInterval(0, 0);
            // The direction column's model index is converted to a view index because the editor's
            // columns can be shown in another order.
            editor.setValueAt(MappingDirection.DOWNLOAD, 0,
                editor.convertColumnIndexToView(MLTableMappingEditorTableModel.COL_MAPPING_DIRECTION));
            return null;
        });
        // Only the editor's change marks the model modified; the save is sent after that, and the
        // wait after the save ends once the flag is cleared.
        waitFor("the model changed", model::isModified);
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
        // The mapping's attributes are expected in this order on one line, ending with the new
        // direction.
        assertTrue(file(model).contains("consolidatedTable=\"sm_customer\" remoteOwner=\"public\" remoteTable=\"sm_customer\" "
            + "direction=\"DOWNLOAD\""));
    }

    @Test
    public void scriptsAreGeneratedAgainForAChangedMapping() throws Exception {
        assumeTextOpened();
        SyncModelBO model = newModel("sm_gen");
        MLTableMappingEditor tables = tableMappings();
        onEdt(() -> {
            tables.setRowSelectionInterval(0, 0);
            return null;
        });
        // Three rows are the three columns of sm_customer, and showing them requires the table row
        // selected above.
        waitFor("the column mappings", () -> !showing(frame, MLColumnMappingEditor.class).isEmpty()
            && showing(frame, MLColumnMappingEditor.class).get(0).getRowCount() == 3);
        onEdt(() -> {
            // the column "name" is no longer synchronized, as its menu command does
            MLColumnMappingEditor columns = showing(frame, MLColumnMappingEditor.class).get(0);
            // Rows are mapped to model indexes so that the loop also finds the column "name" when
            // the view is sorted.
            for (int r = 0; r < columns.getRowCount(); r++) {
                Object column = columns.getModel().getValueAt(columns.convertRowIndexToModel(r),
                    MLColumnMappingEditorTableModel.COL_CONSOLIDATED_COLUMN_NAME);
                if ("name".equals(((DColumn) column).getName())) {
                    columns.setRowSelectionInterval(r, r);
                }
            }
            // Applies to the selected row, that is, only the column "name".
            columns.setSelectedSynchronize(Boolean.FALSE);
            return null;
        });
        // eventEditor() is evaluated when the method reference is formed, so the wait for the
        // regenerated scripts happens on the test thread, and only getText runs on the event
        // thread.
        String scripts = onEdt(eventEditor()::getText);
        assertTrue(scripts, scripts.contains("INSERT INTO \"public\".\"sm_customer\" ( \"cust_id\" )\n"));
        // The regenerated scripts no longer name the column anywhere, not only in upload_insert.
        assertFalse(scripts, scripts.contains("\"name\""));
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
    }

    @Test
    public void eventsEditorKeepsAnEditedScript() throws Exception {
        assumeTextOpened();
        SyncModelBO model = newModel("sm_evt");
        JTextComponent editor = eventEditor();
        onEdt(() -> {
            String end = "{ml r.\"name\"} )";
            // The caret goes just past the end of the upload_insert values list, so the text is
            // typed where a user would append to that line.
            editor.setCaretPosition(editor.getText().indexOf(end) + end.length());
            editor.replaceSelection(" -- edited"); // typed into the upload_insert script
            return null;
        });
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
        // The saved userScript keeps the whole edited statement, the generated part together with
        // the typed suffix.
        assertTrue(file(model).contains("<userScript type=\"SQL\">INSERT INTO \"public\".\"sm_customer\" ( \"cust_id\", \"name\" )\n"
            + "VALUES ( {ml r.\"cust_id\"}, {ml r.\"name\"} ) -- edited"));
    }

    @Test
    public void propertySheetSetsScriptVersionAndDescription() throws Exception {
        SyncModelBO model = newModel("sm_prop");
        command(model, 107, model);
        JDialog sheet = dialog("sm_prop Properties");
        set(sheet, "Script version:", "sm_prop_v2");
        set(sheet, "Description:", "customers for the remotes");
        press(sheet, "OK");
        closed("sm_prop Properties");
        String saved = file(model);
        // No save is sent; the sheet's OK alone leaves both values in the model file.
        assertTrue(saved, saved.contains("scriptVersion=\"sm_prop_v2\"><description>customers for the remotes</description>"));
    }

    /** Opens the deploy wizard on the model and goes to its page of where the scripts run. */
    private static JDialog deployWizard(SyncModelBO model, String user) throws Exception {
        command(model, MLPluginCommandIdConstants.cmdDeploySyncModel, model);
        // Either the wizard opens at once or a Yes/No question comes first; the branch below
        // handles the question.
        waitFor("the deploy wizard", () -> dialogWith("Finish") != null || dialogWith("Yes") != null);
        if (dialogWith("Yes") != null) {
            // The project has no server command line yet: the plug-in offers to make one.
            press(dialogWith("Yes"), "Yes");
            press(dialog("Command Line 1 Properties"), "OK");
        }
        JDialog wizard = dialog(DEPLOY);
        press(wizard, "Next >");
        // The network page is recognized by its Browse button together with a combo box.
        waitFor("the network options page", () -> button(wizard, "Browse...") != null && !showing(wizard, javax.swing.JComboBox.class).isEmpty());
        set(wizard, "Host:", "localhost");
        set(wizard, "Port:", "2439");
        press(wizard, "Next >");
        waitFor("the user page", () -> button(wizard, "Use these:") != null);
        set(wizard, "MobiLink user:", user);
        set(wizard, "MobiLink password:", "pw1");
        // With this ticked, deploying to the consolidated database also adds the user, which
        // deployWizardSetsUpTheConsolidatedDatabase checks in ml_user.
        tick(wizard, "Register this user in the consolidated database. Registered users are permitted to synchronize.");
        press(wizard, "Next >");
        waitFor("the synchronization profile page", () -> JobHelp.field(wizard, "Synchronization profile name:") != null);
        press(wizard, "Next >");
        // The scripts page has two combo boxes: index 0 chooses what happens with the consolidated
        // database and index 1 what happens with the remote one.
        waitFor("the scripts page", () -> showing(wizard, javax.swing.JComboBox.class).size() == 2);
        return wizard;
    }

    /**
     * Waits until the wizard's messages window is gone and the condition holds: the window closes
     * itself as the preferences say, or is closed as a user does once it completed.
     */
    private static void afterMessages(JDialog wizard, String what, java.util.concurrent.Callable<Boolean> condition)
        throws Exception {
        // Each pass looks for a showing window owned by the wizard. If that window says Completed.
        // it is closed, and the pass answers false either way, so the condition is tested only
        // once no such window is left.
        waitFor(what, () -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.getOwner() == wizard && w.isShowing()) {
                    if (showing(w, javax.swing.JLabel.class).stream().anyMatch(l -> "Completed.".equals(l.getText()))) {
                        button(w, "Close").doClick();
                    }
                    return false;
                }
            }
            return condition.call();
        });
    }

    /** Goes to the review page, once the files it generates on showing are written, and finishes. */
    private static void finish(JDialog wizard) throws Exception {
        press(wizard, "Next >");
        // The review page is reached when Next is disabled, and only after its generated files are
        // written.
        afterMessages(wizard, "the review page", () -> !button(wizard, "Next >").isEnabled());
        press(wizard, "Finish");
        // The wizard counts as done once it is no longer showing.
        afterMessages(wizard, "the deploy wizard to close", () -> !wizard.isShowing());
    }

    @Test
    public void deployWizardWritesFiles() throws Exception {
        SyncModelBO model = newModel("sm_files");
        JDialog cancelled = deployWizard(model, "smuser_f");
        choose(cancelled, 0, "Do not execute");
        choose(cancelled, 1, "Do not execute");
        press(cancelled, "Next >");
        // The review page generates the deploy files when it shows, even though this run is
        // cancelled afterwards.
        afterMessages(cancelled, "the review page", () -> !button(cancelled, "Next >").isEnabled());
        press(cancelled, "Cancel"); // the review page only writes the files: nothing is recorded
        afterMessages(cancelled, "the deploy wizard to close", () -> !cancelled.isShowing());
        // The cancelled run leaves neither a change in the model nor deploy information in the
        // project.
        assertFalse(model.isModified());
        assertEquals(null, project.getProject().findDeployInfo(ConsoleFixture.DATABASE, "sm_files"));
        JDialog wizard = deployWizard(model, "smuser_f");
        choose(wizard, 0, "Do not execute");
        choose(wizard, 1, "Do not execute");
        finish(wizard);
        // The deploy files go into a folder named after the model, next to the model file.
        File folder = new File(new File(model.getFileName()).getParentFile(), "sm_files_deploy");
        String cons = Files.readString(new File(folder, "cons_setup.sql").toPath());
        assertTrue(cons, cons.contains("CALL ml_add_table_script( 'sm_files', 'sm_customer', 'upload_insert',"));
        assertTrue(new File(folder, "remote_setup.sql").isFile());
        // Both scripts were set to "Do not execute", so nothing reaches the database and no script
        // version row exists.
        assertEquals(Collections.emptyList(), query("SELECT name FROM ml_script_version WHERE name = 'sm_files'"));
        command(model, MLPluginCommandIdConstants.cmdSave, model); // the deploy settings are kept in the model
        waitFor("the model saved", () -> !model.isModified());
    }

    @Test
    public void deployWizardSetsUpTheConsolidatedDatabase() throws Exception {
        SyncModelBO model = newModel("sm_db");
        JDialog wizard = deployWizard(model, "smuser_db");
        choose(wizard, 0, "Execute against consolidated database");
        choose(wizard, 1, "Do not execute");
        finish(wizard);
        // These five table events of sm_customer are expected, sorted by name, under the model's
        // script version.
        assertEquals(Arrays.asList("download_cursor", "download_delete_cursor", "upload_delete", "upload_insert", "upload_update"),
            query("SELECT s.event FROM ml_table_script s JOIN ml_script_version v ON v.version_id = s.version_id "
                + "JOIN ml_table t ON t.table_id = s.table_id WHERE v.name = 'sm_db' AND t.name = 'sm_customer' ORDER BY 1"));
        assertEquals(Arrays.asList("smuser_db"), query("SELECT name FROM ml_user WHERE name = 'smuser_db'"));
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
    }

    @Test
    public void deployWizardDeploysAModelAgain() throws Exception {
        SyncModelBO model = newModel("sm_again");
        // The second deployment finds the shadow table and triggers of the first one standing.
        for (int i = 0; i < 2; i++) {
            JDialog wizard = deployWizard(model, "smuser_a");
            choose(wizard, 0, "Execute against consolidated database");
            choose(wizard, 1, "Do not execute");
            finish(wizard);
            command(model, MLPluginCommandIdConstants.cmdSave, model);
            waitFor("the model saved", () -> !model.isModified());
        }
        // The three objects are listed once each after two deployments, so the second deployment
        // recorded no duplicates.
        assertEquals(Arrays.asList("sm_customer_del", "sm_customer_dl", "sm_customer_il"),
            query("SELECT u.object_name FROM ml_model_schema_use u JOIN ml_script_version v ON v.version_id = u.version_id "
                + "WHERE v.name = 'sm_again' ORDER BY 1"));
    }

    @Test
    public void deployWizardCreatesANewRemoteDatabase() throws Exception {
        // The foreign key to sm_customer is what the remote database checked below must carry
        // over.
        JobHelp.execute("CREATE TABLE IF NOT EXISTS sm_bill ( bill_id integer PRIMARY KEY, cust_id integer REFERENCES sm_customer )");
        SyncModelBO model = newModel("sm_rem", "sm_bill");
        JDialog wizard = deployWizard(model, "smuser_r");
        choose(wizard, 0, "Do not execute");
        choose(wizard, 1, "Execute against a new remote database");
        finish(wizard);
        // The database tools beside the product's programs (stubs/tools) made the file's database; a
        // copy of the file names it when the model is deployed to it again (the wizard clears its folder).
        File remote = File.createTempFile("sm_rem", ".db");
        // The copy keeps the database outside the deploy folder, which the next run of the wizard
        // clears.
        Files.copy(new File(new File(model.getFileName()).getParentFile(), "sm_rem_deploy/sm_rem_remote.db").toPath(),
            remote.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
        wizard = deployWizard(model, "smuser_r");
        choose(wizard, 0, "Do not execute");
        choose(wizard, 1, "Execute against an existing remote database");
        set(wizard, "Enter the connection string", "UID=dba;PWD=sql;DBF=" + remote);
        finish(wizard); // its tables dropped and made again
        try (Connection c = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbf=" + remote);
             ResultSet r = c.createStatement().executeQuery("SELECT string_agg(table_name || ' ' || constraint_type, ',' ORDER BY table_name, constraint_type) "
                 + "FROM information_schema.table_constraints WHERE table_schema = 'public' AND constraint_type LIKE '% KEY'")) {
            assertTrue(r.next());
            // One string, aggregated in table and constraint order, lists every key constraint of
            // the public tables, so an extra or missing key changes it.
            assertEquals("sm_bill FOREIGN KEY,sm_bill PRIMARY KEY,sm_customer PRIMARY KEY", r.getString(1));
        }
        // Removes the temporary database file.
        new SADatabaseFileLocation(remote).delete();
        command(model, MLPluginCommandIdConstants.cmdSave, model);
        waitFor("the model saved", () -> !model.isModified());
    }

    @Test
    public void remoteSchemaNameWizardAndPropertySheet() throws Exception {
        RemoteSchemaNameSetBO set = onEdt(() -> project.getRemoteSchemaNameSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewRemoteSchemaName);
        JDialog wizard = dialog("Create Remote Schema Name Wizard");
        set(wizard, "What do you want to name the new remote schema name", "rs_sales");
        // This wizard finishes from its first page; the new name is written straight into
        // project.mlp, as the check below shows.
        press(wizard, "Finish");
        closed("Create Remote Schema Name Wizard");
        assertTrue(Files.readString(new File(project.getDirectory(), "project.mlp").toPath())
            .contains("<remoteDatabase name=\"rs_sales\"/>"));

        RemoteSchemaNameBO name = JobHelp.open(set, RemoteSchemaNameBO.class, "rs_sales");
        command(name, 107, name);
        JDialog sheet = dialog("rs_sales Properties");
        // The sheet shows the name as a label.
        assertTrue(onEdt(() -> ConsoleFixture.find(sheet, javax.swing.JLabel.class).stream()
            .anyMatch(l -> "rs_sales".equals(l.getText()))));
        press(sheet, "OK");
        closed("rs_sales Properties");
    }

    /** The task dialog that the model wizard loads through, closed while its first task runs, runs no further task. */
    @Test
    public void taskDialogClosedWhileATaskRunsRunsNoFurtherTask() throws Exception {
        // running tells the test that the first task has started, and closed holds that task until
        // the dialog has been closed.
        CountDownLatch running = new CountDownLatch(1), closed = new CountDownLatch(1);
        // Arrays let the anonymous tasks hand back their thread and a flag to the test.
        Thread[] worker = new Thread[1];
        boolean[] secondRan = new boolean[1];
        SQLAnyBaseTask<String, RuntimeException> first = new SQLAnyBaseTask<String, RuntimeException>("first") {
            protected void execute() {
                // The worker thread is recorded so that the test can join it after releasing the
                // task.
                worker[0] = Thread.currentThread();
                running.countDown();
                try {
                    closed.await();
                } catch (InterruptedException e) {
                }
                storeResult("done"); // a task that does not poll for the cancel
            }
        };
        SQLAnyBaseTask<String, RuntimeException> second = new SQLAnyBaseTask<String, RuntimeException>("second") {
            protected void execute() {
                secondRan[0] = true;
                storeResult("done");
            }
        };
        SQLAnyTaskStatusDialog dialog = new SQLAnyTaskStatusDialog(frame, "tasks", first, second);
        dialog.start();
        // Ensures close happens while the first task is inside execute and not before it starts.
        running.await();
        dialog.close();
        // Releases the first task only after the close, so it finishes normally, and the second
        // must still not run.
        closed.countDown();
        // Waits up to ten seconds for the worker to end before checking that the second task never
        // ran.
        worker[0].join(10000);
        assertFalse(secondRan[0]);
        // Closing before the tasks finished leaves the dialog in the Failed status, even though
        // the first task stored a result.
        assertEquals(SQLAnyBaseTaskDialog.Status.Failed, dialog.getStatus());
    }
}
