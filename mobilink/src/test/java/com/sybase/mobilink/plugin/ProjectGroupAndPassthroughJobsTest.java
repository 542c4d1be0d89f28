/*
 * Drives project, group and passthrough-script commands in the running console and checks the
 * results outside it. The checks read either the project's file reloaded through Project or rows
 * of the consolidated database through JobHelp.query. The class setup makes one project with its
 * database, which the group and passthrough tests share through static fields; the two project
 * tests make projects of their own. Group checks go through savedGroup, which reloads the file on
 * every call, so they see only what the console has saved. Each dialog step sends a command, finds
 * the dialog by title, fills it in and presses its buttons, and waits for it to close before
 * asserting.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.command;
import static com.sybase.mobilink.plugin.JobHelp.query;
import static com.sybase.mobilink.plugin.JobHelp.set;
import static org.junit.Assert.assertEquals;

import com.sybase.mobilink.Project;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;

/**
 * A project's property sheet and its removal, its groups, and the passthrough scripts of its
 * consolidated database with their downloads, in the running console: each made with its wizard,
 * changed on its property sheet and deleted, checked in the project's file or the database.
 */
public class ProjectGroupAndPassthroughJobsTest {

    /**
     * Set once in the class setup and shared by the tests that work in this project.
     */
    private static ProjectBO project;
    private static DatabaseBO db;

    @BeforeClass
    public static void console() throws Exception {
        project = ConsoleFixture.project("groupjobs");
        db = ConsoleFixture.database(project);
    }

    /** The project's file as the console wrote it. */
    private static Project saved(File folder) throws Exception {
        // A new Project is made for the folder and loaded, so the assertions read the file rather
        // than the console's own objects.
        Project p = new Project(folder);
        p.load();
        return p;
    }

    /**
     * Returns the first saved group whose name is equal to the given one, or null if there is
     * none. The file is loaded again on each call, so two calls in a row read it twice.
     */
    private static Project.GroupInfo savedGroup(String name) throws Exception {
        for (Project.GroupInfo g : saved(onEdt(() -> project.getDirectory())).getGroups()) {
            if (g.getName().equals(name)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void projectPropertiesAndRemove() throws Exception {
        // A separate project, so that removing it leaves the shared project untouched.
        ProjectBO other = ConsoleFixture.project("projectjobs");
        File folder = onEdt(() -> other.getDirectory());
        command(other, 107, other);
        JDialog sheet = dialog("projectjobs Properties");
        tick(sheet, "UltraLite");
        press(sheet, "OK");
        closed("projectjobs Properties");
        // Ticking UltraLite on the sheet changes the remote database type saved in the project's
        // file.
        assertEquals(Project.Type.ULTRALITE, saved(folder).getRemoteDatabaseType());

        command(other, 106, other);
        JDialog remove = dialog("Remove Project");
        // With Remove and delete chosen, the console afterwards lists no project for the folder,
        // and the folder itself is gone from disk.
        tick(remove, "Remove and delete");
        press(remove, "OK");
        closed("Remove Project");
        assertEquals(null, onEdt(() -> ConsoleFixture.projectIn(folder)));
        assertEquals(false, folder.exists());
    }

    /** The sheet of a project listed but not opened (as after a restart) shows and keeps the file's content. */
    @Test
    public void propertiesOfAProjectNotOpened() throws Exception {
        // The file is changed behind the console's back before a ProjectBO is made from a new
        // Project on the same folder. That object is listed but never opened, so the sheet can
        // only show what the file holds.
        File folder = ConsoleFixture.project("unopened").getDirectory();
        Project file = saved(folder);
        file.setRemoteDatabaseType(Project.Type.ULTRALITE);
        file.save();
        ProjectBO listed = onEdt(() -> new ProjectBO(Support.getProviderBO(), new Project(folder)));
        command(listed, 107, listed);
        JDialog sheet = dialog("unopened Properties");
        assertEquals(true, onEdt(() -> ConsoleFixture.button(sheet, "UltraLite").isSelected()));
        tick(sheet, "SQL Anywhere");
        press(sheet, "OK");
        closed("unopened Properties");
        // Saving the sheet's change keeps the rest of the file: still one database, and the first
        // remote database name is still rs1.
        Project kept = saved(folder);
        assertEquals(Project.Type.SQLANYWHERE, kept.getRemoteDatabaseType());
        assertEquals(1, kept.getDatabases().length);
        assertEquals("rs1", kept.getRemoteDatabaseNames()[0].getName());
    }

    @Test
    public void groupWizardPropertiesDelete() throws Exception {
        // Two agents are added straight to the consolidated database, so the wizard's source page
        // has agents to list.
        try (Connection c = ConsoleFixture.connect()) {
            Admin.addAgent(new AdminConn(c), "grp_a1", Admin.newAgentConfig());
            Admin.addAgent(new AdminConn(c), "grp_a2", Admin.newAgentConfig());
        }
        GroupSetBO set = onEdt(() -> child(project, GroupSetBO.class, "Groups"));
        command(set, MLPluginCommandIdConstants.cmdNewGroup);
        JDialog wizard = dialog("Create Group Wizard");
        set(wizard, "What do you want to name", "grp_t");
        set(wizard, "What is the description", "field agents");
        press(wizard, "Next >");
        tick(wizard, "From consolidated database");
        press(wizard, "Next >");
        // The agents of the consolidated database to choose from.
        waitFor("the agents", () -> {
            try {
                JobHelp.item(wizard, "grp_a1");
                return true;
            } catch (AssertionError | IndexOutOfBoundsException notYet) {
                return false;
            }
        });
        // Only grp_a1 becomes a member, as the saved member list below shows, even though grp_a2
        // exists too.
        press(wizard, "Add");
        press(wizard, "Finish");
        closed("Create Group Wizard");
        assertEquals("field agents", savedGroup("grp_t").getDescription());
        assertEquals("[grp_a1]", savedGroup("grp_t").getMembers().toString());

        // A name in use is refused; the page then still follows its name field.
        command(set, MLPluginCommandIdConstants.cmdNewGroup);
        JDialog again = dialog("Create Group Wizard");
        set(again, "What do you want to name", "grp_t");
        // Finishing with a name already in use brings up a refusal message, and the wizard stays
        // open behind it.
        press(again, "Finish");
        waitFor("the refusal", () -> ConsoleFixture.describe().contains("A group named \"grp_t\" already exists."));
        press(ConsoleFixture.dialogWith("OK"), "OK");
        waitFor("the refusal to close", () -> ConsoleFixture.dialogWith("OK") == null);
        set(again, "What do you want to name", "");
        assertEquals(false, onEdt(() -> ConsoleFixture.button(again, "Finish").isEnabled()));
        press(again, "Cancel");
        closed("Create Group Wizard");

        GroupBO group = onEdt(() -> child(set, GroupBO.class, "grp_t"));
        command(group, 107, group);
        JDialog sheet = dialog("grp_t Properties");
        set(sheet, "Description:", "all agents");
        press(sheet, "OK");
        closed("grp_t Properties");
        // The description changed on the sheet is what the saved file holds afterwards.
        assertEquals("all agents", savedGroup("grp_t").getDescription());

        JobHelp.delete(group, group);
        assertEquals(null, savedGroup("grp_t"));
    }

    /** Assign Task on a group without members says what to do first. */
    @Test
    public void aGroupWithoutMembersIsAssignedNoTask() throws Exception {
        GroupSetBO set = onEdt(() -> child(project, GroupSetBO.class, "Groups"));
        command(set, MLPluginCommandIdConstants.cmdNewGroup);
        JDialog wizard = dialog("Create Group Wizard");
        set(wizard, "What do you want to name", "grp_none");
        press(wizard, "Finish");
        closed("Create Group Wizard");
        GroupBO group = onEdt(() -> child(set, GroupBO.class, "grp_none"));
        // The group has no members, so this command answers with a message, which must be
        // dismissed before the test ends.
        command(group, 4239, group);
        waitFor("the message", () -> ConsoleFixture.describe().contains("Add members to the group before assigning the task."));
        press(ConsoleFixture.dialogWith("OK"), "OK");
        waitFor("the message to close", () -> ConsoleFixture.dialogWith("OK") == null);
    }

    @Test
    public void passthroughScriptAndDownloadWizardPropertiesDelete() throws Exception {
        // A remote id is inserted directly, so the downloads wizard has a remote database to
        // offer.
        JobHelp.execute("INSERT INTO ml_database ( remote_id ) VALUES ( 'pt_remote' )");
        File sql = File.createTempFile("passthrough", ".sql");
        sql.deleteOnExit();
        // The script text, including its final line break, is read from this file into the stored
        // script.
        Files.write(sql.toPath(), "ALTER TABLE customer ADD region VARCHAR(20);\n".getBytes("UTF-8"));
        PassthroughScriptSetBO set = onEdt(() -> db.getPassthroughScriptSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewPassthroughScript);
        JDialog wizard = dialog("Create Passthrough Script Wizard");
        set(wizard, "What do you want to name", "pt_t");
        set(wizard, "File name:", sql.getPath());
        press(wizard, "Next >");
        tick(wizard, "Exclusive");
        press(wizard, "Next >");
        press(wizard, "Next >");
        // The pages are stepped through in order, and the description field is only filled once
        // its prompt shows.
        waitFor("the description page", () -> ConsoleFixture.describe().contains("What is the description"));
        set(wizard, "What is the description", "adds a region");
        press(wizard, "Next >");
        tick(wizard, "Create downloads of the script now");
        press(wizard, "Finish");
        closed("Create Passthrough Script Wizard");
        // The flags, description and script are joined with '|' into one row, so a single
        // assertion checks all three, for example "exclusive|adds a region|ALTER TABLE ...;\n".
        assertEquals(Arrays.asList("exclusive|adds a region|ALTER TABLE customer ADD region VARCHAR(20);\n"),
            query("SELECT flags || '|' || description || '|' || script FROM ml_passthrough_script WHERE script_name = 'pt_t'"));
        // The downloads wizard follows for the new script: the remote database is to get it.
        JDialog downloads = dialog("Create Passthrough Download Wizard");
        press(downloads, "Select all objects");
        press(downloads, "Finish");
        closed("Create Passthrough Download Wizard");
        // The download made for pt_remote gets run order 10, which its sheet shows again further
        // down.
        assertEquals(Arrays.asList("10"), query("SELECT p.run_order FROM ml_passthrough p JOIN ml_passthrough_script s"
            + " ON s.script_id = p.script_id WHERE s.script_name = 'pt_t' AND p.remote_id = 'pt_remote'"));

        PassthroughScriptBO script = JobHelp.open(set, PassthroughScriptBO.class, "pt_t");
        command(script, 107, script);
        JDialog sheet = dialog("pt_t Properties");
        set(sheet, "Description:", "adds the sales region");
        press(sheet, "OK");
        closed("pt_t Properties");
        assertEquals(Arrays.asList("adds the sales region"), query("SELECT description FROM ml_passthrough_script WHERE script_name = 'pt_t'"));

        // The download's sheet shows it; deleting the downloads, then the script, takes them from the database.
        PassthroughDownloadBO[] all = onEdt(() -> {
            // The download set is opened and all its items are collected into an array, which is
            // passed to the delete below.
            PassthroughDownloadSetBO d = script.getPassthroughDownloadSetBO();
            d.open();
            java.util.List<PassthroughDownloadBO> items = new java.util.ArrayList<PassthroughDownloadBO>();
            for (java.util.Enumeration<?> e = d.getItems(); e.hasMoreElements();) {
                items.add((PassthroughDownloadBO) e.nextElement());
            }
            return items.toArray(new PassthroughDownloadBO[0]);
        });
        // A download is named by its script and remote id joined with " - ".
        PassthroughDownloadBO download = onEdt(() -> child(script.getPassthroughDownloadSetBO(), PassthroughDownloadBO.class, "pt_t - pt_remote"));
        command(download, 107, download);
        JDialog downloadSheet = dialog("pt_t - pt_remote Properties");
        assertEquals(true, onEdt(ConsoleFixture::describe).contains("Passthrough script: | pt_t | Remote ID: | pt_remote | Run order: | 10"));
        press(downloadSheet, "OK");
        closed("pt_t - pt_remote Properties");
        // The downloads are deleted before the script, and the query checks that no download rows
        // for pt_t are left before the script itself is deleted.
        JobHelp.delete(download, all);
        assertEquals(Collections.emptyList(), query("SELECT p.remote_id FROM ml_passthrough p JOIN ml_passthrough_script s"
            + " ON s.script_id = p.script_id WHERE s.script_name = 'pt_t'"));
        JobHelp.delete(script, script);
        assertEquals(Collections.emptyList(), query("SELECT script_name FROM ml_passthrough_script WHERE script_name = 'pt_t'"));
    }
}
