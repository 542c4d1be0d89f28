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

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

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
            Admin.addAgent(new AdminConn(c), "WID_ping", Admin.newAgentConfig());
        }
    }

    private static String connectOptions() throws Exception {
        return JobHelp.query("SELECT p.property_value FROM ml_ra_agent_property p JOIN ml_ra_agent a ON a.aid = p.aid"
            + " WHERE a.agent_id = 'WID_ping' AND p.property_name = 'ml_connect_str'").toString();
    }

    /** Sets the agent's network options through its command, as typed in the prompt. */
    private static void enterOptions(AgentBO agent, String options) throws Exception {
        command(agent, MLPluginCommandIdConstants.cmdSetMLClientNetworkProtocolOptions, agent);
        waitFor("the prompt", () -> dialogWith("Cancel") != null);
        JDialog prompt = dialogWith("Cancel");
        type(prompt, 0, options);
        press(prompt, "OK");
    }

    @Test
    public void pingDialogChecksTheOptionsWithThePingTool() throws Exception {
        AgentBO agent = JobHelp.open(onEdt(() -> db.getAgentSetBO()), AgentBO.class, "WID_ping");
        // The ping tool the product installs beside its programs: here a script that checks that
        // the server's port takes a connection (it takes two seconds, so the dialog shows meanwhile).
        File tools = Files.createTempDirectory("mltools").toFile();
        File ping = new File(tools, "mlreplay");
        tools.deleteOnExit();
        ping.deleteOnExit();
        Files.write(ping.toPath(), ("#!/bin/bash\n# stand-in of the ping tool: mlreplay -ping n -x tcpip(host=H;port=P)\n"
            + "host=$(echo \"$4\" | sed -n 's/.*host=\\([^;)]*\\).*/\\1/p')\n"
            + "port=$(echo \"$4\" | sed -n 's/.*port=\\([0-9]*\\).*/\\1/p')\n"
            + "sleep 2\nexec 3<>/dev/tcp/$host/$port\n").getBytes("UTF-8"));
        ping.setExecutable(true);
        System.setProperty("sybase.native.executable", new File(tools, "dbsrv16").getPath());
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            String options = "tcpip(host=127.0.0.1;port=" + server.getLocalPort() + ")";
            enterOptions(agent, options);
            // The check takes a while: the ping dialog shows meanwhile, then closes by itself.
            waitFor("the ping dialog", () -> onEdt(ConsoleFixture::describe).contains("Checking options"));
            waitFor("the options kept", () -> connectOptions().equals("[" + options + "]"));
            assertEquals(null, dialogWith("Yes"));
            server.close();
            // With no server there, the options can't be checked: No asks for others, and
            // Cancel keeps the ones the agent has.
            enterOptions(agent, "tcpip(host=127.0.0.1;port=" + server.getLocalPort() + ";buffer_size=4000)");
            waitFor("the question", () -> dialogWith("No") != null);
            press(dialogWith("No"), "No");
            waitFor("the prompt again", () -> dialogWith("Cancel") != null && dialogWith("No") == null);
            press(dialogWith("Cancel"), "Cancel");
            waitFor("the prompt to close", () -> dialogWith("Cancel") == null);
            assertEquals("[" + options + "]", connectOptions());
        } finally {
            System.clearProperty("sybase.native.executable");
        }
    }

    /** The lines of the test window's status tab. */
    private static String status(JDialog window) throws Exception {
        return onEdt(() -> {
            javax.swing.ListModel<?> lines = ConsoleFixture.find(window, javax.swing.JList.class).get(0).getModel();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.getSize(); i++) {
                sb.append(lines.getElementAt(i)).append('\n');
            }
            return sb.toString();
        });
    }

    @Test
    public void testWindowPreparesTheConsolidatedDatabase() throws Exception {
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
        command(bo, MLPluginCommandIdConstants.cmdTestSyncModel, bo);
        // Testing changes the consolidated database: the console warns first.
        waitFor("the warning", () -> dialogWith("Do not show this message again in the future") != null);
        press(dialogWith("Do not show this message again in the future"), "OK");
        JDialog window = dialog("Test Window - testwin");
        // The consolidated database gets the model's scripts; the remote database needs the
        // database server's programs, which aren't here, so the data view can't reach it (it
        // says so twice) until the environment is ready.
        int[] steady = { 0 };
        waitFor("the test environment", () -> {
            JDialog refusal = dialogWith("OK");
            if (refusal != null) {
                ConsoleFixture.button(refusal, "OK").doClick();
            }
            // ready, with its data view updated (Sync is enabled then), for half a second
            boolean ready = refusal == null && status(window).contains("Test env ready") && ConsoleFixture.button(window, "Sync").isEnabled();
            steady[0] = ready ? steady[0] + 1 : 0;
            return steady[0] >= 5;
        });
        String status = status(window);
        assertEquals(true, status.startsWith("The program \"dbping\" was not found.\n"));
        assertEquals(Arrays.asList("v_testwin"), JobHelp.query("SELECT name FROM ml_script_version WHERE name = 'v_testwin'"));
        onEdt(() -> {
            window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
            return null;
        });
        closed("Test Window - testwin");
        // Closing it stops the servers it started, with their programs: they aren't here either.
        waitFor("the message", () -> ConsoleFixture.describe().contains("The program \"mlstop\" was not found."));
        press(dialogWith("OK"), "OK");
        waitFor("the message to close", () -> dialogWith("OK") == null);
        onEdt(() -> project.selectInTree());
    }
}
