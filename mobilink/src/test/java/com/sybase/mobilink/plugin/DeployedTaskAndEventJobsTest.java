package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.command;
import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import syncserver.standin.SyncServerStandIn;
import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.Command;
import welredex.ml.admin.OSCommand;
import welredex.ml.admin.PromptCommand;
import welredex.ml.admin.Task;
import welredex.ml.admin.TaskRecipient;

/**
 * A task deployed to an agent and run there by the stand-in of the synchronization server and its
 * agents, seen in the running console: the deployed task's property sheet and details panels, its
 * recipients, and the agent's events with their details dialog.
 */
public class DeployedTaskAndEventJobsTest {

    /** What the stand-in's agent reports for each command of a run. */
    private static final String NOT_RUN = "stand-in agent: the command was not carried out on a device";

    /**
     * Shared by all four tests; set once in deployedTask and only read afterwards.
     */
    private static JFrame frame;
    private static ProjectBO project;
    private static DatabaseBO db;

    @BeforeClass
    public static void deployedTask() throws Exception {
        frame = ConsoleFixture.start();
        project = ConsoleFixture.project("deployedtasks");
        db = ConsoleFixture.database(project);
        try (Connection c = ConsoleFixture.connect()) {
            AdminConn admin = new AdminConn(c);
            // WID_dt is the only agent that gets a run, so its events and results are the ones the
            // first two tests check.
            Admin.addAgent(admin, "WID_dt", Admin.newAgentConfig());
            Task task = new Task("dt_listing");
            ((OSCommand) task.newCommand(Command.CommandType.OS_COMMAND)).setCommandLine("ls");
            Admin.deployTask(admin, task);
            Admin.assignTask(admin, "WID_dt", "dt_listing");
            Admin.initiateRemoteTask(admin, "WID_dt", "dt_listing");
            // Exactly one notification is processed, the run of dt_listing, whose per-command
            // result is the NOT_RUN text that later tests look for.
            assertEquals(1, new SyncServerStandIn(c).processNotifications());
            // The prompt task is never initiated, so both of its recipients are still pending when
            // cancelForOneOfTwoRecipients reads their states.
            Task prompt = new Task("dt_prompt");
            ((PromptCommand) prompt.newCommand(Command.CommandType.PROMPT)).setMessage("Ready?");
            Admin.deployTask(admin, prompt);
            for (String agent : new String[] { "WID_bow", "WID_stern" }) {
                Admin.addAgent(admin, agent, Admin.newAgentConfig());
                Admin.assignTask(admin, agent, "dt_prompt");
            }
        }
    }

    /** The showing table of the console's main window whose column heads include the text. */
    private static JTable table(String column) throws Exception {
        // Returns null when no showing table has that column, which is why the waitFor conditions
        // test for null before asking for a row count.
        return onEdt(() -> {
            for (JTable t : ConsoleFixture.showing(frame, JTable.class)) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    if (t.getColumnName(c).equals(column)) {
                        return t;
                    }
                }
            }
            return null;
        });
    }

    /**
     * Cells of a row are joined by "|" with a newline after the last one; for example, one row of
     * four cells a, 1, 0, x gives "a|1|0|x\n", and an empty table gives "".
     */
    private static String cells(JTable t) throws Exception {
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    sb.append(t.getValueAt(r, c)).append(c + 1 < t.getColumnCount() ? "|" : "\n");
                }
            }
            return sb.toString();
        });
    }

    @Test
    public void deployedTaskPropertiesDetailsAndRecipients() throws Exception {
        DeployedTaskBO task = onEdt(() -> {
            RemoteTaskSetBO tasks = project.getRemoteTaskSetBO();
            tasks.open();
            DeployedTaskSetBO deployed = child(tasks, DeployedTaskSetBO.class, "Deployed Tasks");
            deployed.open();
            DeployedTaskBO t = child(deployed, DeployedTaskBO.class, "dt_listing");
            // Selecting the node puts its details panels into the main window, where
            // table("Command") and the Results tab are then looked up.
            t.selectInTree();
            return t;
        });
        // Its commands, then the result each recipient reported for them.
        waitFor("the commands panel", () -> table("Command") != null && table("Command").getRowCount() == 1);
        // The cell holds the OSCommand object itself, so it is cast back to read its command line.
        assertEquals("ls", onEdt(() -> ((OSCommand) table("Command").getValueAt(0, 0)).getCommandLine()));
        ConsoleFixture.tab(frame, "Results");
        waitFor("the results of WID_dt", () -> table("Summary") != null && table("Summary").getRowCount() == 1);
        // The Summary table must hold exactly one row, the reported result of the single command.
        assertEquals("Run the program: ls|1|0|" + NOT_RUN + "\n", cells(table("Summary")));
        // Its property sheet shows the task as deployed, not to be changed.
        command(task, 107, task);
        JDialog sheet = dialog("dt_listing Properties");
        assertEquals(false, onEdt(() -> JobHelp.field(sheet, "Description:").isEditable()));
        press(sheet, "Cancel");
        // The test waits for the sheet to close so that later dialog lookups cannot find it.
        closed("dt_listing Properties");
        // Its recipient, reactivated, runs it again.
        TaskRecipientBO recipient = onEdt(() -> {
            // Opening the task reads its recipients so that child can find the WID_dt recipient.
            task.open();
            return child(task, TaskRecipientBO.class, "");
        });
        command(recipient, 4234, recipient);
        waitFor("the request", () -> !JobHelp.query("SELECT agent_poll_key FROM ml_ra_notify WHERE agent_poll_key = 'WID_dt'").isEmpty());
        try (Connection c = ConsoleFixture.connect()) {
            new SyncServerStandIn(c).processNotifications();
            // The run from setup plus the reactivated one give an execution count of 2.
            assertEquals(2, Admin.getTaskRecipient(new AdminConn(c), "WID_dt", "dt_listing", false).getReportedExecCount());
        }
    }

    @Test
    public void agentEventsAndTheirDetails() throws Exception {
        AgentBO agent = onEdt(() -> {
            AgentSetBO agents = db.getAgentSetBO();
            agents.open();
            AgentBO a = child(agents, AgentBO.class, "WID_dt");
            a.selectInTree();
            return a;
        });
        // The setup run yields at least three events, and column 4 holds their messages in the
        // order started, command result, succeeded.
        waitFor("the agent's events", () -> table("Task Name") != null && table("Task Name").getRowCount() >= 3);
        JTable events = table("Task Name");
        assertEquals("The task started.,A command returned a result.,The task succeeded.",
            onEdt(() -> events.getValueAt(0, 4) + "," + events.getValueAt(1, 4) + "," + events.getValueAt(2, 4)));
        // The command result's details, as Open Event Details of the panel shows them.
        onEdt(() -> {
            // The details command acts on the selected event, here row 1, the command result.
            events.setRowSelectionInterval(1, 1);
            return null;
        });
        BaseEventsDetailsPanel panel = onEdt(() -> (BaseEventsDetailsPanel) agent.getDetailsPanels(frame)[0]);
        // The command is queued with later so that this thread goes on to wait for the Details
        // dialog instead of blocking on it.
        ConsoleFixture.later(() -> panel.onCommand(frame, 4221, null, 0));
        JDialog details = dialog("Details");
        waitFor("the command", () -> ConsoleFixture.describe().contains("Command line: 'ls'"));
        ConsoleFixture.tab(details, "Results");
        waitFor("its result", () -> ConsoleFixture.describe().contains(NOT_RUN));
        press(details, "Close");
        closed("Details");
        // The filter takes part of a task's name.
        JobHelp.set(frame, "Task name:", "listing");
        press(frame, "Apply");
        waitFor("the events of the tasks named so", () -> table("Task Name").getRowCount() >= 3);
        JobHelp.set(frame, "Task name:", "other");
        press(frame, "Apply");
        waitFor("no events", () -> table("Task Name").getRowCount() == 0);
    }

    @Test
    public void cancelForOneOfTwoRecipients() throws Exception {
        DeployedTaskBO task = onEdt(() -> {
            RemoteTaskSetBO tasks = project.getRemoteTaskSetBO();
            tasks.open();
            DeployedTaskSetBO deployed = child(tasks, DeployedTaskSetBO.class, "Deployed Tasks");
            deployed.open();
            DeployedTaskBO t = child(deployed, DeployedTaskBO.class, "dt_prompt");
            t.open();
            return t;
        });
        // The recipients are listed by agent: WID_bow, then WID_stern, whose assignment is cancelled.
        TaskRecipientBO stern = onEdt(() -> (TaskRecipientBO) Collections.list(task.getItems()).get(1));
        command(stern, 4233, stern);
        // The test polls until WID_stern's deployed task row reaches state CP.
        waitFor("the cancel", () -> !JobHelp.query("SELECT d.state FROM ml_ra_deployed_task d JOIN ml_ra_agent a ON a.aid = d.aid"
            + " WHERE a.agent_id = 'WID_stern' AND d.state = 'CP'").isEmpty());
        // The refresh that the console's polling timer runs next keeps each recipient with its own state.
        String rows = onEdt(() -> {
            // autoRefresh is called directly, in place of the timer, and each recipient's agent
            // and state are then read back.
            task.autoRefresh();
            StringBuilder sb = new StringBuilder();
            for (Object r : Collections.list(task.getItems())) {
                TaskRecipientBO recipient = (TaskRecipientBO) r;
                sb.append(recipient.getDisplayName(TaskRecipientBO.COL_AGENT)).append(" ")
                    .append(recipient.getDisplayName(TaskRecipientBO.COL_STATE)).append(";");
            }
            return sb.toString();
        });
        // WID_bow must stay pending while only WID_stern shows cancel pending.
        assertEquals("WID_bow " + Support.convertTaskStateToString(TaskRecipient.TaskState.PENDING) + ";WID_stern "
            + Support.convertTaskStateToString(TaskRecipient.TaskState.CANCEL_PENDING) + ";", rows);
    }

    @Test
    public void cancelBothTasksOfAnAgent() throws Exception {
        // A separate agent with its own two tasks keeps this cancel away from the recipients that
        // the other tests check.
        try (Connection c = ConsoleFixture.connect()) {
            AdminConn admin = new AdminConn(c);
            Admin.addAgent(admin, "WID_two", Admin.newAgentConfig());
            for (String name : new String[] { "dt_first", "dt_second" }) {
                Task t = new Task(name);
                ((PromptCommand) t.newCommand(Command.CommandType.PROMPT)).setMessage("Ready?");
                Admin.deployTask(admin, t);
                Admin.assignTask(admin, "WID_two", name);
            }
        }
        // Both tasks of the agent selected: each one is cancelled, not the clicked one twice.
        AgentBO agent = JobHelp.open(onEdt(() -> db.getAgentSetBO()), AgentBO.class, "WID_two");
        TaskRecipientBO[] both = onEdt(() -> {
            agent.open();
            Object[] items = Collections.list(agent.getItems()).toArray();
            // The items are copied into a TaskRecipientBO array so they can be passed as the
            // varargs selection of command.
            return java.util.Arrays.copyOf(items, items.length, TaskRecipientBO[].class);
        });
        assertEquals(2, both.length);
        // The command goes to the first recipient, but both are passed as the selection.
        command(both[0], 4233, both);
        waitFor("the question", () -> ConsoleFixture.dialogWith("Cancel") != null);
        // The command asks a question first, and OK confirms it for the selection.
        press(ConsoleFixture.dialogWith("Cancel"), "OK");
        // Exactly two CP rows for WID_two show that each selected recipient was cancelled, not the
        // first one twice.
        waitFor("both cancelled", () -> JobHelp.query("SELECT d.state FROM ml_ra_deployed_task d JOIN ml_ra_agent a ON a.aid = d.aid"
            + " WHERE a.agent_id = 'WID_two' AND d.state = 'CP'").size() == 2);
    }
}
