/*
 * Tests a project kept in a folder. Consolidated database entries with live connections, remote
 * database names, sync models, command lines, tasks, groups and deploy records are added and
 * saved, then read back by a second Project on the same folder. Each database test first rebuilds
 * the test database so that addDatabase can connect. Connections opened by the project are closed
 * with disconnectConsolidatedDatabase before try-with-resources closes the setup connection.
 * Listener events are checked in the order they fire, and a database that cannot be reached must
 * still be kept as an entry.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sybase.asa.logon.ASAConnectionInfo;

import welredex.ml.admin.Command;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.Task;

/**
 * Saving a project to its folder and reopening it.
 */
public class ProjectTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so projects never see each
     * other's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesAndReopensAProject() throws Exception {
        try (Connection setup = MLTestDatabase.createWithSetup()) {
            File dir = folder.newFolder("project");
            Project p = new Project(dir);
            p.setIsLoaded();
            // Adding a database connects to it at once, as the asserts below show; the product and
            // user names are taken from that connection.
            Project.DatabaseInfo db = p.addDatabase("consolidated",
                new ASAConnectionInfo("uid=dba;pwd=sql;dbn=" + MLTestDatabase.NAME + ";host=localhost:5432"),
                "the test database", null, null, null);
            assertTrue(db.getDatabase().isConnected());
            assertEquals("SQL Anywhere", db.getDatabaseProduct());
            assertEquals("dba", db.getDatabaseUser());

            p.addRemoteDatabaseName("field");
            p.addSyncModel("orders", new File(dir, "orders.mlsm"));
            Project.MLCmdLineInfo cmd = new Project.MLCmdLineInfo("default");
            // The consolidated database option takes the DatabaseInfo itself rather than a
            // connection string. After reload, the same option points to the reloaded entry, as
            // assertSame shows below.
            cmd.addOption(Project.MLCmdLineInfo.MLOptions.CONDB_NAME, db);
            Project.MLProtocolSpec tcpip = new Project.MLProtocolSpec(Project.MLProtocolType.TCPIP);
            tcpip.addOption(Project.MLProtocolOption.HOST, "localhost");
            tcpip.addOption(Project.MLProtocolOption.PORT, "2439");
            // The protocol option takes an array of specs. One TCP/IP spec with host and port
            // becomes -x tcpip(host=localhost;port=2439).
            cmd.addOption(Project.MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL, new Project.MLProtocolSpec[] { tcpip });
            cmd.addOption(Project.MLCmdLineInfo.MLOptions.VERBOSITY, "-v+");
            // BLANK_PAD true becomes -b, while VERBOSITY and LOG_FILE are written as given: -v+
            // and -o ml.log.
            cmd.addOption(Project.MLCmdLineInfo.MLOptions.BLANK_PAD, true);
            cmd.addOption(Project.MLCmdLineInfo.MLOptions.LOG_FILE, "ml.log");
            p.addMLCmdLine(cmd);
            Project.TaskInfo task = p.addTask("refresh");
            task.getTask().setRemoteDBClassName("field");
            ((SQLScriptCommand) task.getTask().newCommand(Command.CommandType.SQL_SCRIPT)).setSQL("SELECT 1");
            // saveTask stores the edited task, with its remote class and SQL command, before the
            // project is saved; the reloaded task returns both.
            task.saveTask();
            Project.GroupInfo group = new Project.GroupInfo("east", "eastern agents");
            group.getMembers().add(new Project.GroupMember("agent1"));
            p.addGroup(group);
            // The deploy time is one second after the epoch, so it reads back as 1000
            // milliseconds.
            p.updateDeployInfo("consolidated", "orders", new Date(1000));
            p.save();
            p.disconnectConsolidatedDatabase(db);

            // In the expected line the UID, PWD and DBN keys are upper-cased while host keeps its
            // case, and the options follow in the order they were added.
            String expectedCmdLine = "-c \"UID=dba;PWD=sql;DBN=mltest;host=localhost:5432\" -x tcpip(host=localhost;port=2439)"
                + " -v+ -b -o ml.log";
            assertEquals(expectedCmdLine, cmd.getCmdLine());
            String file = new String(Files.readAllBytes(p.getProjectFile().toPath()), StandardCharsets.UTF_8);
            // The saved file must not contain the password text, although the built command line
            // does.
            assertFalse("the password is not kept in the clear", file.contains("PWD=sql"));

            Project q = new Project(dir);
            q.load();
            assertEquals(1, q.getDatabaseCnt());
            Project.DatabaseInfo qdb = q.getDatabases()[0];
            assertEquals("consolidated", qdb.getName());
            assertEquals("the test database", qdb.getDescription());
            assertEquals("SQL Anywhere", qdb.getDatabaseProduct());
            assertEquals("field", q.getRemoteDatabaseNames()[0].getName());
            assertEquals("orders", q.getSyncModels()[0].getName());
            assertEquals(expectedCmdLine, q.getMLCmdLines()[0].getCmdLine());
            // assertSame shows the reloaded command line is linked to the very DatabaseInfo held
            // by q, not to a copy.
            assertSame(qdb, q.getMLCmdLines()[0].getConsDB());
            Task qtask = q.getTask("refresh").getTask();
            assertEquals("field", qtask.getRemoteDBClassName());
            assertEquals("SELECT 1", ((SQLScriptCommand) qtask.getCommand(0)).getSQL());
            assertEquals("agent1", q.getGroups()[0].getMembers().get(0).getName());
            assertEquals(1000, q.findDeployInfo("consolidated", "orders").getDeployTime().getTime());

            // The reloaded entry is connected on request with reconnectDatabase and closed again
            // before the test ends.
            q.reconnectDatabase(qdb);
            assertTrue(qdb.getDatabase().isConnected());
            q.disconnectConsolidatedDatabase(qdb);
        }
    }

    @Test
    public void tellsItsListenersOfDatabaseChanges() throws Exception {
        try (Connection setup = MLTestDatabase.createWithSetup()) {
            Project p = new Project(folder.newFolder("listened"));
            final List<String> heard = new ArrayList<>();
            // Each event is recorded as a string, so the exact order can be asserted afterwards.
            p.addProjectListener(new Project.ProjectListener() {
                public void consolidatedDatabaseAdded(Project.ProjectEvent e) {
                    heard.add("added " + e.getDatabaseInfo().getName());
                }
                public void consolidatedDatabaseModified(Project.ProjectEvent e) {
                    heard.add("modified");
                }
                public void consolidatedDatabaseConnected(Project.ProjectEvent e) {
                    heard.add("connected");
                }
                public void consolidatedDatabaseDisconnected(Project.ProjectEvent e) {
                    heard.add("disconnected");
                }
                public void consolidatedDatabaseRemoved(Project.ProjectEvent e) {
                    heard.add("removed");
                }
                public void agentsAddedOrRemoved(Project.ProjectEvent e) {
                    heard.add("agents");
                }
                public void usersAddedOrRemoved(Project.ProjectEvent e) {
                    heard.add("users");
                }
                public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent e) {
                    heard.add("remotes");
                }
            });
            Project.DatabaseInfo db = p.addDatabase("c",
                new ASAConnectionInfo("uid=dba;pwd=sql;dbn=" + MLTestDatabase.NAME + ";host=localhost:5432"), null, null, null, null);
            p.fireAgentsAddedOrRemoved(db);
            p.removeDatabase(db);
            // addDatabase fires added then connected, fireAgentsAddedOrRemoved gives agents, and
            // removeDatabase fires disconnected before removed. The modified, users and remotes
            // events are never heard.
            assertEquals("[added c, connected, agents, disconnected, removed]", heard.toString());
            assertEquals(0, p.getDatabaseCnt());
        }
    }

    @Test
    public void aDatabaseThatCantBeReachedStaysInTheProjectDisconnected() throws Exception {
        // No test database is created here; the wrong password and the unknown database name make
        // the connection fail.
        Project p = new Project(folder.newFolder("unreachable"));
        Project.DatabaseInfo db = p.addDatabase("gone",
            new ASAConnectionInfo("uid=dba;pwd=wrong;dbn=nosuchdatabase;host=localhost:5432"), null, null, null, null);
        assertEquals(1, p.getDatabaseCnt());
        assertNotNull(db);
        // After the failure the entry may have no Database object or an unconnected one; the test
        // accepts either.
        assertTrue(db.getDatabase() == null || !db.getDatabase().isConnected());
        // With nothing deployed, findDeployInfo returns null rather than throwing.
        assertNull(p.findDeployInfo("gone", "any"));
    }
}
