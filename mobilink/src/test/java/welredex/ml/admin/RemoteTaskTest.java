/*
 * Drives the admin API against a new consolidated database in each test: an agent, a remote
 * database class it manages, and a task that is deployed, assigned, and then initiated or
 * canceled. SyncServerStandIn then processes the pending notifications on the same connection. The
 * tests read back the recipient's state and its event log, and check whether the remote database
 * can be unmanaged.
 */
package welredex.ml.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

import com.sybase.mobilink.MLTestDatabase;

import syncserver.standin.SyncServerStandIn;

/**
 * Remote administration through the consolidated database: agents, the remote databases they
 * manage, and tasks deployed, assigned and run (the server and agent side is the stand-in
 * SyncServerStandIn).
 */
public class RemoteTaskTest {

    @Test
    public void deploysAssignsAndRunsATask() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            // All admin calls share one transaction, which is made permanent by the explicit
            // commit once the task is initiated.
            c.setAutoCommit(false);
            AdminConn admin = new AdminConn(c);
            admin.test();
            Admin.addRemoteDBClass(admin, "field", false);
            Admin.addAgent(admin, "agent1", Admin.newAgentConfig());
            Admin.manageRemoteDB(admin, "agent1", "field", "uid=dba;pwd=sql");
            // The first remote database managed by agent1 is of class field.
            assertEquals("field", Admin.getRemotesForAgent(admin, "agent1").get(0).getClassName());

            Task t = new Task("refresh");
            t.setRemoteDBClassName("field");
            ((SQLScriptCommand) t.newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("SELECT 1");
            // With its remote database class set, this SQL script task passes every deployment
            // rule, so the error list is empty.
            assertTrue(t.checkForErrors(admin).isEmpty());
            Admin.deployTask(admin, t);
            Admin.assignTask(admin, "agent1", "refresh");
            Admin.initiateRemoteTask(admin, "agent1", "refresh");
            c.commit();
            assertEquals(TaskRecipient.TaskState.PENDING, Admin.getTaskRecipient(admin, "agent1", "refresh", false).getTaskState());
            assertEquals("SELECT 1", ((SQLScriptCommand) Admin.getTask(admin, "refresh").getCommand(0)).getSQL());
            // While the task is still pending, unmanaging its remote database must fail with
            // CANT_UNMANAGE_DB_IN_USE.
            try {
                Admin.unmanageRemoteDB(admin, "agent1", "field");
                fail("a remote database with a task still to run was unmanaged");
            } catch (AdminException expected) {
                assertEquals(AdminException.Reason.CANT_UNMANAGE_DB_IN_USE, expected.getReason());
            }

            // The database is new for this test, so exactly one notification, this task's own, is
            // processed.
            assertEquals(1, new SyncServerStandIn(c).processNotifications());

            TaskRecipient r = Admin.getTaskRecipient(admin, "agent1", "refresh", false);
            assertEquals(TaskRecipient.TaskState.SUCCEEDED, r.getTaskState());
            assertEquals(1, r.getReportedExecCount());
            List<String> events = new ArrayList<>();
            // Events are filtered to agent1 and task refresh over every event class, and must come
            // in the order begin, command result, success.
            for (AgentEvent e : Admin.getAgentEvents(admin, 0, 100, "agent1", null, null, "refresh",
                    EnumSet.allOf(AgentEvent.EventClass.class), null, null)) {
                events.add(e.getEventType().name());
            }
            assertEquals("[TASK_BEGIN, COMMAND_RESULT, TASK_SUCCESS]", events.toString());

            // With its task run, the agent's remote database is free to go.
            Admin.unmanageRemoteDB(admin, "agent1", "field");
            assertTrue(Admin.getRemotesForAgent(admin, "agent1").isEmpty());
        }
    }

    @Test
    public void cancelsAnAssignedTask() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            c.setAutoCommit(false);
            AdminConn admin = new AdminConn(c);
            Admin.addAgent(admin, "agent1", Admin.newAgentConfig());
            Task t = new Task("listing");
            ((OSCommand) t.newCommand(Command.CommandType.OS_COMMAND)).setCommandLine("ls");
            Admin.deployTask(admin, t);
            Admin.assignTask(admin, "agent1", "listing");
            Admin.cancelTaskInstance(admin, "agent1", "listing");
            c.commit();
            assertEquals(TaskRecipient.TaskState.CANCEL_PENDING,
                Admin.getTaskRecipient(admin, "agent1", "listing", false).getTaskState());

            new SyncServerStandIn(c).processNotifications();

            assertEquals(TaskRecipient.TaskState.CANCELED, Admin.getTaskRecipient(admin, "agent1", "listing", false).getTaskState());
            assertTrue(Admin.getTaskRecipients(admin, "listing", true).isEmpty());
        }
    }
}
