package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.button;
import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.choose;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialogWith;
import static com.sybase.mobilink.plugin.ConsoleFixture.later;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.type;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.sybase.mobilink.Project;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syncserver.standin.SyncServerStandIn;
import welredex.ml.admin.Admin;
import welredex.ml.admin.Command;
import welredex.ml.admin.CreateDBCommand;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskRecipient;

/**
 * Remote administration in the running console: agents made with their wizard and changed on their
 * property sheet; remote tasks made with their wizard, deployed to an agent and run by the stand-in
 * of the synchronization server and its agents, their recipients shown in the deployed tasks folder.
 */
public class RemoteTaskJobsTest {

    private static JFrame frame;
    private static ProjectBO project;
    private static AgentSetBO agents;

    @BeforeClass
    public static void openProject() throws Exception {
        frame = ConsoleFixture.start();
        project = ConsoleFixture.project("remotetasks");
        DatabaseBO db = ConsoleFixture.database(project);
        agents = onEdt(() -> {
            AgentSetBO a = db.getAgentSetBO();
            a.open();
            a.selectInTree();
            return a;
        });
    }

    /** Makes a single agent for remote schema name rs1 with the agent wizard. */
    private static AgentBO newAgent(String id) throws Exception {
        later(() -> agents.onCommand(frame, 4013, null, 0));
        JDialog wizard = dialog("Create Agent Wizard");
        press(wizard, "Next >");
        waitFor("the agent ID page", () -> ConsoleFixture.showing(wizard, javax.swing.text.JTextComponent.class).size() == 2);
        type(wizard, 0, id);
        type(wizard, 1, "agent " + id);
        press(wizard, "Next >");
        waitFor("the remote database page", () -> button(wizard, "Variables") != null);
        type(wizard, 0, "UID=dba;PWD=sql;DBN=" + id);
        press(wizard, "Next >");
        waitFor("the latency page", () -> ConsoleFixture.showing(wizard, javax.swing.JComboBox.class).size() == 2);
        press(wizard, "Finish");
        closed("Create Agent Wizard");
        waitFor("the agent in its folder", () -> child(agents, AgentBO.class, id) != null);
        return onEdt(() -> child(agents, AgentBO.class, id));
    }

    private static String agentProperty(String id, String name) throws Exception {
        try (Connection c = ConsoleFixture.connect();
             PreparedStatement s = c.prepareStatement("SELECT p.property_value FROM ml_ra_agent_property p"
                 + " JOIN ml_ra_agent a ON a.aid = p.aid WHERE a.agent_id = ? AND p.property_name = ?")) {
            s.setString(1, id);
            s.setString(2, name);
            try (ResultSet rs = s.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    @Test
    public void agentIsMadeAndItsSheetTakesOnlyValidProtocolOptions() throws Exception {
        AgentBO agent = newAgent("AID_sheet");
        try (Connection c = ConsoleFixture.connect();
             ResultSet rs = c.createStatement().executeQuery("SELECT m.schema_name, m.conn_str FROM ml_ra_managed_remote m"
                 + " JOIN ml_ra_agent a ON a.aid = m.aid WHERE a.agent_id = 'AID_sheet'")) {
            assertEquals(true, rs.next());
            assertEquals("rs1", rs.getString(1));
            assertEquals("UID=dba;PWD=sql;DBN=AID_sheet", rs.getString(2));
        }

        later(() -> agent.onCommand(frame, 107, null, 0));
        JDialog sheet = dialog("AID_sheet Properties");
        // Options without their protocol are refused; the sheet stays open.
        type(sheet, 4, "host=localhost;port=2439");
        press(sheet, "OK");
        waitFor("the refusal", () -> dialogWith("OK") != null && dialogWith("OK") != sheet);
        press(dialogWith("OK"), "OK");
        // With it they are pinged; the ping tool isn't here, so the sheet asks whether to keep them.
        type(sheet, 4, "tcpip(host=localhost;port=2439)");
        press(sheet, "OK");
        waitFor("the ping question", () -> dialogWith("Yes") != null);
        press(dialogWith("Yes"), "Yes");
        closed("AID_sheet Properties");
        assertEquals("tcpip(host=localhost;port=2439)", agentProperty("AID_sheet", "ml_connect_str"));
    }

    @Test
    public void taskIsMadeDeployedToAnAgentAndRunThere() throws Exception {
        newAgent("AID_task");
        RemoteTaskSetBO tasks = tasksFolder();
        later(() -> tasks.onCommand(frame, 4018, null, 0));
        JDialog wizard = dialog("Create Remote Task Wizard");
        type(wizard, 0, "refresh");
        type(wizard, 1, "refreshes prices");
        tick(wizard, "Needs remote database");
        press(wizard, "Finish");
        closed("Create Remote Task Wizard");
        RemoteTaskBO task = onEdt(() -> child(tasks, RemoteTaskBO.class, "refresh"));
        assertEquals("refreshes prices", onEdt(() -> task.getDisplayName(2)));
        // what the wizard set is in the task's file: the project read again (as at a restart) has it
        Project read = new Project(project.getDirectory());
        read.load();
        assertEquals("rs1", read.getTask("refresh").getTask().getRemoteDBClassName());
        // Its command (as the details panel adds one), kept in the task's file.
        onEdt(() -> {
            Project.TaskInfo info = task.getRemoteTask();
            ((SQLScriptCommand) info.getTask().newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("UPDATE price SET amount = 1");
            return task.save();
        });

        later(() -> task.onCommand(frame, 4229, null, 0));
        JDialog deploy = dialog("Deploy Remote Task Wizard");
        press(deploy, "Next >");
        waitFor("the recipients page", () -> button(deploy, "< Back").isEnabled());
        choose(deploy, 0, "MobiLink agents");
        press(deploy, "Select all");
        press(deploy, "Next >");
        waitFor("the delivery page", () -> button(deploy, "As soon as possible") != null);
        tick(deploy, "As soon as possible");
        press(deploy, "Next >");
        waitFor("the status page", () -> !button(deploy, "Next >").isEnabled());
        press(deploy, "Finish");
        closed("Deploy Remote Task Wizard");

        // The server and the agent (stand-in) take the request (with any other test's) and run the task.
        try (Connection c = ConsoleFixture.connect()) {
            assertTrue(new SyncServerStandIn(c).processNotifications() >= 1);
        }
        TaskRecipientBO recipient = onEdt(() -> {
            DeployedTaskSetBO deployed = child(tasks, DeployedTaskSetBO.class, "Deployed Tasks");
            deployed.open();
            DeployedTaskBO refresh = child(deployed, DeployedTaskBO.class, "refresh");
            // what Refresh Folder does on the deployed task
            refresh.open();
            refresh.refresh();
            return child(refresh, TaskRecipientBO.class, "refresh");
        });
        assertEquals("AID_task", onEdt(() -> recipient.getDisplayName(TaskRecipientBO.COL_AGENT)));
        assertEquals(Support.convertTaskStateToString(TaskRecipient.TaskState.SUCCEEDED),
            onEdt(() -> recipient.getDisplayName(TaskRecipientBO.COL_STATE)));
    }

    /** Create database in a task's command editor shows its own fields, with the collations of this machine. */
    @Test
    public void createDatabaseCommandShowsItsCollations() throws Exception {
        RemoteTaskSetBO tasks = tasksFolder();
        later(() -> tasks.onCommand(frame, 4018, null, 0));
        JDialog wizard = dialog("Create Remote Task Wizard");
        type(wizard, 0, "newdb");
        tick(wizard, "Needs remote database");
        press(wizard, "Finish");
        closed("Create Remote Task Wizard");
        // the new task is shown with the editor over its first command
        waitFor("the command editor", () -> label("Command type:") != null);
        choose(SwingUtilities.getWindowAncestor(onEdt(() -> label("Command type:"))), 0, "Create database");
        JComboBox<?> collations = onEdt(() -> (JComboBox<?>) label("CHAR collation:").getLabelFor());
        assertNotNull(onEdt(() -> label("File name:")));
        // the C library's own locale is one that a new database of the stand-in server can take
        assertTrue(onEdt(() -> ((DefaultComboBoxModel<?>) collations.getModel()).getIndexOf("C") >= 0));
        // The command as its file holds it is shown by the task opened anew (as after a restart),
        // and leaving the editor writes it back unchanged.
        String parms = "create database 'b.db' collation 'C' nchar collation 'utf8bin' encrypted key 'secret'";
        RemoteTaskBO task = onEdt(() -> child(tasks, RemoteTaskBO.class, "newdb"));
        onEdt(() -> {
            tasks.selectInTree();
            task.close();
            ((CreateDBCommand) task.getRemoteTask().getTask().getCommand(0)).setCreationParameters(parms);
            task.save();
            task.selectInTree();
            return null;
        });
        waitFor("the command editor", () -> label("NCHAR collation:") != null);
        assertEquals("utf8bin", onEdt(() -> ((JComboBox<?>) label("NCHAR collation:").getLabelFor()).getSelectedItem()));
        // the Commands table's cell, as a command not being edited shows it
        JTable commands = onEdt(() -> ConsoleFixture.showing(frame, JTable.class).get(0));
        assertEquals("Create the database \"b.db\".", onEdt(() -> ((JLabel) commands.getCellRenderer(0, 0)
            .getTableCellRendererComponent(commands, commands.getValueAt(0, 0), false, false, 0, 0)).getText()));
        onEdt(() -> tasks.selectInTree());
        Project read = new Project(project.getDirectory());
        read.load();
        assertEquals(parms, ((CreateDBCommand) read.getTask("newdb").getTask().getCommand(0)).getCreationParameters());
    }

    private static JLabel label(String text) {
        for (Window w : Window.getWindows()) {
            for (JLabel l : ConsoleFixture.showing(w, JLabel.class)) {
                if (ConsoleFixture.plain(l.getText()).equals(text)) {
                    return l;
                }
            }
        }
        return null;
    }

    /** A schema name change left ticked when no remote database is needed skips no trigger page. */
    @Test
    public void schemaNameChangeWithoutRemoteDatabaseKeepsTheTriggerPage() throws Exception {
        RemoteTaskSetBO tasks = tasksFolder();
        later(() -> tasks.onCommand(frame, 4018, null, 0));
        JDialog wizard = dialog("Create Remote Task Wizard");
        type(wizard, 0, "unrenamed");
        tick(wizard, "Needs remote database");
        tick(wizard, ConsoleFixture.plain(Support.getString("REMOTETASK_WIZ_CHKB_TASK_UPDATES_REMOTE_SCHEMA_NAME")));
        ConsoleFixture.untick(wizard, "Needs remote database");
        press(wizard, "Next >");
        String onSchedule = ConsoleFixture.plain(Support.getString("REMOTETASK_WIZ_CHKB_ON_SCHEDULE"));
        waitFor("the trigger page", () -> button(wizard, onSchedule) != null);
        press(wizard, "Cancel");
        closed("Create Remote Task Wizard");
    }

    /** A name in use is refused with a whole message; Check numbers the task's commands from 1. */
    @Test
    public void takenNameIsRefusedAndCheckNumbersTheCommandsFromOne() throws Exception {
        RemoteTaskSetBO tasks = tasksFolder();
        later(() -> tasks.onCommand(frame, 4018, null, 0));
        type(dialog("Create Remote Task Wizard"), 0, "checked");
        press(dialog("Create Remote Task Wizard"), "Finish");
        closed("Create Remote Task Wizard");
        later(() -> tasks.onCommand(frame, 4018, null, 0));
        type(dialog("Create Remote Task Wizard"), 0, "checked");
        press(dialog("Create Remote Task Wizard"), "Finish");
        waitFor("the refusal", () -> dialogWith("OK") != null);
        String shown = onEdt(ConsoleFixture::describe);
        assertTrue(shown, shown.contains("A remote task with this name already exists."));
        press(dialogWith("OK"), "OK");
        press(dialog("Create Remote Task Wizard"), "Cancel");
        closed("Create Remote Task Wizard");

        RemoteTaskBO task = onEdt(() -> child(tasks, RemoteTaskBO.class, "checked"));
        onEdt(() -> {
            task.getRemoteTask().getTask().newCommand(Command.CommandType.OS_COMMAND); // its command line not set
            return task.save();
        });
        later(() -> task.onCommand(frame, 4237, null, 0));
        waitFor("the errors", () -> dialogWith("OK") != null);
        JList<?> errors = onEdt(() -> ConsoleFixture.showing(dialogWith("OK"), JList.class).get(0));
        assertEquals("Command 1: A required value of the command is not set.", onEdt(() -> errors.getModel().getElementAt(0)));
        press(dialogWith("OK"), "OK");
        waitFor("the errors to close", () -> dialogWith("OK") == null);
    }

    /** A task file imported while the project's remote tasks folder is not opened yet is kept in the project. */
    @Test
    public void taskImportedIntoAnUnopenedFolderIsKept() throws Exception {
        File file = new File(Files.createTempDirectory("rtimport").toFile(), "imported.mlt");
        Admin.saveTask(file.getPath(), new Task("imported"));
        ProjectBO other = ConsoleFixture.project("rt_import");
        RemoteTaskSetBO tasks = onEdt(() -> other.getRemoteTaskSetBO());
        JobHelp.command(tasks, MLPluginCommandIdConstants.cmdImportRemoteTasks);
        ConsoleFixture.chooseFile(file);
        waitFor("the task in the project", () -> other.getProject().getTask("imported") != null);
        Project read = new Project(other.getDirectory()); // as at a restart
        read.load();
        assertNotNull(read.getTask("imported"));
    }

    private static RemoteTaskSetBO tasksFolder() throws Exception {
        return onEdt(() -> {
            RemoteTaskSetBO t = project.getRemoteTaskSetBO();
            t.open();
            return t;
        });
    }
}
