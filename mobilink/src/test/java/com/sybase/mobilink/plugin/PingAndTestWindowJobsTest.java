package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialogWith;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.type;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.command;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.DesignFixture;
import welredex.ml.design.jdbc.LoaderPattern;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.schema.FactoryLoader;

/**
 * The ping dialog, which checks the network options an agent is to reach the synchronization server
 * with, and the test window of a synchronization model, in the running console.
 */
public class PingAndTestWindowJobsTest {

    private static ProjectBO project;
    private static DatabaseBO db;

    @BeforeClass
    public static void console() throws Exception {
        project = ConsoleFixture.project("pingjobs");
        db = ConsoleFixture.database(project);
        try (Connection c = ConsoleFixture.connect()) {
            // The agent is added straight into the database, so the agent folder finds it when
            // opened.
            Admin.addAgent(new AdminConn(c), "WID_ping", Admin.newAgentConfig());
        }
    }

    private static String connectOptions() throws Exception {
        // The list's toString gives "[value]", hence the brackets in the comparisons, or "[]" when
        // no row matches.
        return JobHelp.query("SELECT p.property_value FROM ml_ra_agent_property p JOIN ml_ra_agent a ON a.aid = p.aid"
            + " WHERE a.agent_id = 'WID_ping' AND p.property_name = 'ml_connect_str'").toString();
    }

    /** Sets the agent's network options through its command, as typed in the prompt. */
    private static void enterOptions(AgentBO agent, String options) throws Exception {
        command(agent, MLPluginCommandIdConstants.cmdSetMLClientNetworkProtocolOptions, agent);
        // The prompt is found by its Cancel button, as it has no known title.
        waitFor("the prompt", () -> dialogWith("Cancel") != null);
        JDialog prompt = dialogWith("Cancel");
        type(prompt, 0, options);
        press(prompt, "OK");
    }

    @Test
    public void pingDialogChecksTheOptionsWithThePingTool() throws Exception {
        AgentBO agent = JobHelp.open(onEdt(() -> db.getAgentSetBO()), AgentBO.class, "WID_ping");
        // The ping tool beside the product's programs (stubs/tools, named by the property
        // sybase.native.executable) checks that the server's port takes a connection.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String options = "tcpip(host=127.0.0.1;port=" + server.getLocalPort() + ")";
            enterOptions(agent, options);
            waitFor("the options kept", () -> connectOptions().equals("[" + options + "]"));
            // A passing check asks nothing.
            assertEquals(null, dialogWith("Yes"));
            // Closed so the same port now refuses connections.
            server.close();
            // With no server there, the options can't be checked: No asks for others, and
            // Cancel keeps the ones the agent has.
            enterOptions(agent, "tcpip(host=127.0.0.1;port=" + server.getLocalPort() + ";buffer_size=4000)");
            waitFor("the question", () -> dialogWith("No") != null);
            press(dialogWith("No"), "No");
            // Waits for the question to go as well, so the Cancel pressed next belongs to the new
            // prompt.
            waitFor("the prompt again", () -> dialogWith("Cancel") != null && dialogWith("No") == null);
            press(dialogWith("Cancel"), "Cancel");
            waitFor("the prompt to close", () -> dialogWith("Cancel") == null);
            // Cancel leaves the first options in place.
            assertEquals("[" + options + "]", connectOptions());
        }
    }

    /** The lines of the test window's status tab. */
    private static String status(JDialog window) throws Exception {
        return onEdt(() -> {
            // The first list in the window holds the status lines.
            javax.swing.ListModel<?> lines = ConsoleFixture.find(window, javax.swing.JList.class).get(0).getModel();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.getSize(); i++) {
                sb.append(lines.getElementAt(i)).append('\n');
            }
            return sb.toString();
        });
    }

    /** The tables named tw_item of the database the URL reaches, or null when it reaches none. */
    private static List<String> remoteTables(String url) {
        // An empty list means the database was reached without the table; null means nothing was
        // reached. The final check relies on telling these apart.
        List<String> tables = new ArrayList<String>();
        try (Connection c = DriverManager.getConnection(url);
             ResultSet r = c.createStatement().executeQuery("SELECT table_name FROM information_schema.tables WHERE table_name = 'tw_item'")) {
            while (r.next()) {
                tables.add(r.getString(1));
            }
            return tables;
        } catch (SQLException e) {
            return null;
        }
    }

    /** Whether a server listens on the port of this machine. */
    private static boolean listening(int port) {
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void testWindowRunsATestSynchronization() throws Exception {
        // IF NOT EXISTS, so a second run in the same database doesn't fail.
        JobHelp.execute("CREATE TABLE IF NOT EXISTS tw_item ( id integer PRIMARY KEY, name varchar(20) )");
        DatabaseSyncModel model;
        try (Connection c = ConsoleFixture.connect()) {
            model = DesignFixture.model(new SchemaLoader(FactoryLoader.load(c)).readSchemaFromJDBC(c, "consolidated",
                new LoaderPattern[] { new LoaderPattern(null, "tw_item") }));
        }
        model.setName("testwin");
        model.setScriptVersion("v_testwin");
        // The model in the project, as the new model wizard leaves it, opened on its editors.
        SyncModelBO bo = onEdt(() -> {
            File file = new File(project.getDirectory(), "testwin.mlsm");
            SyncModelBO.saveSyncModel(model, file.getPath());
            project.getProject().addSyncModel(model.getName(), file);
            project.save();
            SyncModelSetBO set = project.getSyncModelSetBO();
            set.open();
            SyncModelBO m = child(set, SyncModelBO.class, "testwin");
            m.selectInTree();
            return m;
        });
        // The window's synchronization server takes the consolidated database as a data source.
        onEdt(() -> {
            // The synchronization server reaches the consolidated database by this DSN.
            db.getDatabaseInfo().getConnectionInfo().mergeConnectionString("DSN=" + ConsoleFixture.DATABASE);
            return null;
        });
        command(bo, MLPluginCommandIdConstants.cmdTestSyncModel, bo);
        // Testing changes the consolidated database: the console warns first.
        waitFor("the warning", () -> dialogWith("Do not show this message again in the future") != null);
        press(dialogWith("Do not show this message again in the future"), "OK");
        JDialog window = dialog("Test Window - testwin");
        // The consolidated database gets the model's scripts, a new remote database its table and
        // a server of its own (the product's programs: the stand-ins of stubs/tools).
        // (Actions is enabled again once the data view is updated.)
        waitFor("the test environment", () -> status(window).contains("The test environment is ready.") && ConsoleFixture.button(window, "Actions").isEnabled());
        assertTrue(status(window).contains("The consolidated database is ready.\nThe test environment is ready.\n"));
        assertEquals(Arrays.asList("v_testwin"), JobHelp.query("SELECT name FROM ml_script_version WHERE name = 'v_testwin'"));
        // Reached by the engine name of the test's remote server.
        String remote = "jdbc:sqlanywhere:uid=dba;pwd=sql;eng=SCJView_Mobilink_testwin_test_remote_server";
        assertEquals(Arrays.asList("tw_item"), remoteTables(remote));
        // Sync starts the synchronization server and synchronizes: the client's and the server's logs show.
        press(window, "Sync");
        waitFor("the synchronization", () -> status(window).contains("The synchronization succeeded.") && ConsoleFixture.button(window, "Actions").isEnabled());
        // Every log table, client and server, must have rows.
        assertTrue(onEdt(() -> ConsoleFixture.find(window, LogTable.class).stream().allMatch(t -> t.getRowCount() > 0)));
        onEdt(() -> {
            // Sent as a close event, as a user would close it, so the window's close handling
            // stops its servers; hiding the window would not.
            window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
            return null;
        });
        closed("Test Window - testwin");
        // Closing it stops the servers it started.
        waitFor("the servers stopped", () -> remoteTables(remote) == null && !listening(2439));
        // The remote database file is removed, so the next run starts without it.
        new SADatabaseFileLocation(new File(project.getDirectory(), "testwin_Test_Dir/remote.db")).delete();
        onEdt(() -> project.selectInTree());
    }
}
