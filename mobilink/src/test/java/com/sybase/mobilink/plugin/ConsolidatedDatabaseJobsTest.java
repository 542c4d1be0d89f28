/*
 * End-to-end tests of the consolidated database's folders in the running console. Each test issues
 * a plug-in command on a folder, which opens a wizard or property sheet. The test fills its fields
 * by label or position, presses its buttons, and waits for it to close before checking the
 * database with SQL through JobHelp. The helpers press buttons later on the event thread, so each
 * test waits for the next dialog or for the close before going on. Most tests share one project,
 * dbjobs, whose database folder is opened once for the class. Each of those tests names its own
 * objects, so they don't clash in the shared database. The data tab test works on the demo
 * database through a second project.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.type;
import static com.sybase.mobilink.plugin.ConsoleFixture.waitFor;
import static com.sybase.mobilink.plugin.JobHelp.command;
import static com.sybase.mobilink.plugin.JobHelp.query;
import static com.sybase.mobilink.plugin.JobHelp.set;
import static org.junit.Assert.assertEquals;

import com.sybase.resultSetTable.NullAwareTable;
import com.sybase.resultSetTable.ResultSetTable;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs on a consolidated database's folders, in the running console: each object made with its
 * wizard, changed in its property sheet and deleted, checked in the consolidated database.
 */
public class ConsolidatedDatabaseJobsTest {

    /**
     * The dbjobs project's consolidated database folder, connected and opened once for all tests
     * in the class.
     */
    private static DatabaseBO db;

    @BeforeClass
    public static void console() throws Exception {
        // ConsoleFixture.project starts the console, makes the database with the setup and the
        // project on first use, and answers the opened project folder.
        db = ConsoleFixture.database(ConsoleFixture.project("dbjobs"));
    }

    @Test
    public void ldapServerWizardPropertiesDelete() throws Exception {
        // Folder objects belong to the console's model, so they are fetched on the event thread.
        LDAPServerSetBO set = onEdt(() -> db.getLDAPServerSetBO());
        // The command opens the wizard, and dialog waits up to 60 s for a window with that title.
        command(set, MLPluginCommandIdConstants.cmdNewLDAPServer);
        JDialog wizard = dialog("Create LDAP Server Wizard");
        set(wizard, "What do you want to name", "ldap_t");
        // The press happens later on the event thread, so the modal wizard doesn't block this
        // thread.
        press(wizard, "Next >");
        set(wizard, "Authentication URL:", "ldap://localhost:389");
        press(wizard, "Next >");
        set(wizard, "Search URL:", "ldap://localhost:389/dc=example,dc=test??sub?(uid=*)");
        press(wizard, "Next >");
        press(wizard, "Finish");
        // Waiting for the wizard to close first means the query runs after Finish has done its
        // work.
        closed("Create LDAP Server Wizard");
        assertEquals(Arrays.asList("ldap://localhost:389"), query("SELECT auth_url FROM ml_ldap_server WHERE ldsrv_name = 'ldap_t'"));

        LDAPServerBO server = onEdt(() -> {
            // Opening the set lists its items, so child can find the new server by the start of
            // its display name.
            set.open();
            return child(set, LDAPServerBO.class, "ldap_t");
        });
        command(server, 107, server);
        JDialog sheet = dialog("ldap_t Properties");
        set(sheet, "Distinguished name:", "cn=admin,dc=example,dc=test");
        // tick clicks only an unselected box, so the box ends up ticked either way.
        tick(sheet, "Use TLS");
        press(sheet, "OK");
        closed("ldap_t Properties");
        assertEquals(Arrays.asList("cn=admin,dc=example,dc=test"),
            query("SELECT access_dn FROM ml_ldap_server WHERE ldsrv_name = 'ldap_t'"));
        // Ticking Use TLS stores 1 in start_tls.
        assertEquals(Arrays.asList("1"), query("SELECT start_tls FROM ml_ldap_server WHERE ldsrv_name = 'ldap_t'"));

        // After the delete, no row with that name is left.
        JobHelp.delete(server, server);
        assertEquals(Collections.emptyList(), query("SELECT ldsrv_name FROM ml_ldap_server WHERE ldsrv_name = 'ldap_t'"));
    }
    @Test
    public void authenticationPolicyWizardPropertiesDelete() throws Exception {
        AuthenticationPolicySetBO set = onEdt(() -> db.getAuthenticationPolicySetBO());
        command(set, MLPluginCommandIdConstants.cmdNewAuthPolicy);
        // A policy needs an LDAP server: the wizard offers to make one first.
        press(dialog("Sybase Central"), "Yes");
        JDialog ldap = dialog("Create LDAP Server Wizard");
        set(ldap, "What do you want to name", "ldap_p");
        press(ldap, "Next >");
        set(ldap, "Authentication URL:", "ldap://localhost:389");
        press(ldap, "Next >");
        // The search URL page is passed over without input, unlike in the LDAP server test.
        press(ldap, "Next >");
        press(ldap, "Finish");
        closed("Create LDAP Server Wizard");
        JDialog wizard = dialog("Create Authentication Policy Wizard");
        set(wizard, "What do you want to name", "pol_t");
        press(wizard, "Next >");
        // This chooses the item of the first showing combo box that starts with ldap_p, which is
        // the server just made.
        ConsoleFixture.choose(wizard, 0, "ldap_p");
        press(wizard, "Finish");
        closed("Create Authentication Policy Wizard");
        // The join checks that the policy's primary server id points at ldap_p.
        assertEquals(Arrays.asList("ldap_p"), query("SELECT s.ldsrv_name FROM ml_user_auth_policy p JOIN ml_ldap_server s "
            + "ON s.ldsrv_id = p.primary_ldsrv_id WHERE p.policy_name = 'pol_t'"));

        AuthenticationPolicyBO policy = onEdt(() -> {
            set.open();
            return child(set, AuthenticationPolicyBO.class, "pol_t");
        });
        command(policy, 107, policy);
        JDialog sheet = dialog("pol_t Properties");
        // Ticking this box stores 1 in ldap_failover_to_std.
        tick(sheet, "Use standard MobiLink authentication");
        press(sheet, "OK");
        closed("pol_t Properties");
        assertEquals(Arrays.asList("1"), query("SELECT ldap_failover_to_std FROM ml_user_auth_policy WHERE policy_name = 'pol_t'"));

        JobHelp.delete(policy, policy);
        assertEquals(Collections.emptyList(), query("SELECT policy_name FROM ml_user_auth_policy WHERE policy_name = 'pol_t'"));
    }

    @Test
    public void userWizardPropertiesDelete() throws Exception {
        UserSetBO set = onEdt(() -> db.getUserSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewUser);
        JDialog wizard = dialog("Create User Wizard");
        set(wizard, "What do you want to name", "user_t");
        press(wizard, "Next >");
        // The Password box is ticked before the two password fields are filled.
        tick(wizard, "Password");
        set(wizard, "Password:", "pw1");
        set(wizard, "Confirm password:", "pw1");
        press(wizard, "Finish");
        closed("Create User Wizard");
        // The hash is read as hex text, so two hashes compare as strings; get(0) fails if no row
        // was written.
        String hash = query("SELECT encode(hashed_password, 'hex') FROM ml_user WHERE name = 'user_t'").get(0);

        UserBO user = onEdt(() -> {
            set.open();
            return child(set, UserBO.class, "user_t");
        });
        command(user, 107, user);
        JDialog sheet = dialog("user_t Properties");
        set(sheet, "Password:", "pw2");
        set(sheet, "Confirm password:", "pw2");
        press(sheet, "OK");
        closed("user_t Properties");
        String changed = query("SELECT encode(hashed_password, 'hex') FROM ml_user WHERE name = 'user_t'").get(0);
        org.junit.Assert.assertNotNull(hash);
        // Only the fact that the hash changed after pw2 is checked, not its value.
        org.junit.Assert.assertNotEquals(hash, changed);

        JobHelp.delete(user, user);
        assertEquals(Collections.emptyList(), query("SELECT name FROM ml_user WHERE name = 'user_t'"));
    }

    @Test
    public void scriptVersionWizardPropertiesExportDelete() throws Exception {
        VersionSetBO set = onEdt(() -> db.getVersionSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewVersion);
        JDialog wizard = dialog("Create Script Version Wizard");
        set(wizard, "What do you want to name", "ver_t");
        press(wizard, "Next >");
        // The description goes into the first showing text component of this page.
        type(wizard, 0, "first description");
        press(wizard, "Finish");
        closed("Create Script Version Wizard");
        assertEquals(Arrays.asList("first description"), query("SELECT description FROM ml_script_version WHERE name = 'ver_t'"));
        // If ml_script is empty, max gives a single NULL row, which the IS NOT NULL condition
        // drops, so then nothing is inserted for ver_t.
        JobHelp.execute("INSERT INTO ml_connection_script ( version_id, event, script_id ) SELECT v.version_id, 'begin_connection', "
            + "s.script_id FROM ml_script_version v, ( SELECT max(script_id) AS script_id FROM ml_script ) s WHERE v.name = 'ver_t' "
            + "AND s.script_id IS NOT NULL");

        VersionBO version = onEdt(() -> {
            set.open();
            return child(set, VersionBO.class, "ver_t");
        });
        command(version, 107, version);
        JDialog sheet = dialog("ver_t Properties");
        // On the property sheet the description is the second showing text component, at index 1.
        type(sheet, 1, "second description");
        press(sheet, "OK");
        closed("ver_t Properties");
        assertEquals(Arrays.asList("second description"), query("SELECT description FROM ml_script_version WHERE name = 'ver_t'"));

        // createTempFile gives a unique name. Deleting the file leaves a path with nothing there,
        // so isFile afterwards shows the export wrote it.
        java.io.File out = java.io.File.createTempFile("ver_t", ".sql");
        out.delete();
        command(version, MLPluginCommandIdConstants.cmdExportVersion, version);
        JDialog export = dialog("Export Script Version Wizard");
        type(export, 0, out.getPath());
        press(export, "Finish");
        closed("Export Script Version Wizard");
        org.junit.Assert.assertTrue(out.getPath(), out.isFile());

        // The connection script row that refers to ver_t is removed before the version itself is
        // deleted.
        JobHelp.execute("DELETE FROM ml_connection_script WHERE version_id = ( SELECT version_id FROM ml_script_version WHERE name = 'ver_t' )");
        JobHelp.delete(version, version);
        assertEquals(Collections.emptyList(), query("SELECT name FROM ml_script_version WHERE name = 'ver_t'"));
    }
    @Test
    public void connectionScriptWizardAndDelete() throws Exception {
        // The helper makes ver_c first, so the wizard has a version to pick in its first row.
        VersionBO version = version("ver_c");
        ConnectionScriptSetBO set = onEdt(() -> db.getConnectionScriptSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewConnectionScript);
        JDialog wizard = dialog("Create Connection Script Wizard");
        JobHelp.row(wizard, 0, "ver_c");
        JobHelp.item(wizard, "end_connection");
        press(wizard, "Next >");
        press(wizard, "Finish");
        closed("Create Connection Script Wizard");
        assertEquals(Arrays.asList("end_connection"), query("SELECT s.event FROM ml_connection_script s JOIN ml_script_version v "
            + "ON v.version_id = s.version_id WHERE v.name = 'ver_c'"));

        // The script is listed by the name of its version, found by the start of its display name.
        ConnectionScriptBO script = JobHelp.open(set, ConnectionScriptBO.class, "ver_c");
        JobHelp.delete(script, script);
        assertEquals(Collections.emptyList(), query("SELECT s.event FROM ml_connection_script s JOIN ml_script_version v "
            + "ON v.version_id = s.version_id WHERE v.name = 'ver_c'"));
    }

    @Test
    public void synchronizedTableAndTableScript() throws Exception {
        // The table script wizard needs a script version to pick, so ver_s is made first.
        version("ver_s");
        SyncTableSetBO set = onEdt(() -> db.getSyncTableSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewSyncTable);
        JDialog wizard = dialog("Create Synchronized Table Wizard");
        // The table's name goes into the wizard's first showing text field.
        type(wizard, 0, "st_t");
        press(wizard, "Finish");
        closed("Create Synchronized Table Wizard");
        assertEquals(Arrays.asList("st_t"), query("SELECT name FROM ml_table WHERE name = 'st_t'"));

        SyncTableBO table = JobHelp.open(set, SyncTableBO.class, "st_t");
        command(table, MLPluginCommandIdConstants.cmdNewTableScript);
        JDialog scriptWizard = dialog("Create Table Script Wizard");
        JobHelp.row(scriptWizard, 0, "ver_s");
        JobHelp.item(scriptWizard, "upload_insert");
        press(scriptWizard, "Next >");
        press(scriptWizard, "Finish");
        closed("Create Table Script Wizard");
        assertEquals(Arrays.asList("upload_insert"), query("SELECT s.event FROM ml_table_script s JOIN ml_table t "
            + "ON t.table_id = s.table_id WHERE t.name = 'st_t'"));

        // Under the table, the script is listed by its version's name.
        TableScriptBO script = JobHelp.open(table, TableScriptBO.class, "ver_s");
        JobHelp.delete(script, script);
        assertEquals(Collections.emptyList(), query("SELECT s.event FROM ml_table_script s JOIN ml_table t "
            + "ON t.table_id = s.table_id WHERE t.name = 'st_t'"));
    }

    @Test
    public void remoteDatabaseAndSubscriptions() throws Exception {
        // A remote database and its subscription as the synchronization server records them.
        JobHelp.execute("INSERT INTO ml_user ( name ) VALUES ( 'u_rem' )");
        // The description 'unit one' is what the property sheet later changes.
        JobHelp.execute("INSERT INTO ml_database ( remote_id, description ) VALUES ( 'rem_t', 'unit one' )");
        // The subscription is tied to rem_t and u_rem by looking both up by name, with
        // subscription id '1' and publication pub_t.
        JobHelp.execute("INSERT INTO ml_subscription ( rid, subscription_id, user_id, publication_name ) SELECT d.rid, '1', "
            + "u.user_id, 'pub_t' FROM ml_database d, ml_user u WHERE d.remote_id = 'rem_t' AND u.name = 'u_rem'");
        RemoteDatabaseSetBO set = onEdt(() -> db.getRemoteDatabaseSetBO());
        // The remote database is found by its remote_id and opened.
        RemoteDatabaseBO remote = JobHelp.open(set, RemoteDatabaseBO.class, "rem_t");
        command(remote, 107, remote);
        JDialog sheet = dialog("rem_t Properties");
        set(sheet, "Description:", "unit two");
        press(sheet, "OK");
        closed("rem_t Properties");
        assertEquals(Arrays.asList("unit two"), query("SELECT description FROM ml_database WHERE remote_id = 'rem_t'"));

        SubscriptionBO subscription = JobHelp.open(remote, SubscriptionBO.class, "pub_t");
        command(subscription, 107, subscription);
        JDialog props = dialog("pub_t Properties");
        // This finds the label that follows User: in the same container and takes its text as the
        // shown user. The loop stops one before the last component so i + 1 stays in range. If no
        // such label is found the result is null and the assertion fails.
        assertEquals("u_rem", onEdt(() -> {
            for (javax.swing.JLabel l : ConsoleFixture.find(props, javax.swing.JLabel.class)) {
                if ("User:".equals(l.getText())) {
                    java.awt.Container p = l.getParent();
                    for (int i = 0; i < p.getComponentCount() - 1; i++) {
                        if (p.getComponent(i) == l) {
                            return ((javax.swing.JLabel) p.getComponent(i + 1)).getText();
                        }
                    }
                }
            }
            return null;
        }));
        press(props, "OK");
        closed("pub_t Properties");
    }

    @Test
    public void ownersTablesAndColumns() throws Exception {
        // The table goes in a schema of its own, so it appears under its own owner folder.
        JobHelp.execute("CREATE SCHEMA tcowner");
        JobHelp.execute("CREATE TABLE tcowner.tc_t ( a INTEGER PRIMARY KEY, b VARCHAR(20) )");
        OwnerSetBO owners = onEdt(() -> db.getOwnerSetBO());
        OwnerBO owner = JobHelp.open(owners, OwnerBO.class, "tcowner");
        TableBO table = JobHelp.open(owner, TableBO.class, "tc_t");
        ColumnBO column = JobHelp.open(table, ColumnBO.class, "b");
        command(column, 107, column);
        JDialog sheet = dialog("b Properties");
        // describe gathers the texts of every showing window, so the sheet must show the type as
        // varchar(20). The same text serves as the failure message.
        org.junit.Assert.assertTrue(ConsoleFixture.describe(), ConsoleFixture.describe().contains("varchar(20)"));
        press(sheet, "OK");
        closed("b Properties");
    }

    /** A table's Data tab: a deleted row leaves the table and the database, an edited value stays. */
    @Test
    public void tableDataDeleteAndEditRow() throws Exception {
        // on demo, whose stand-in catalog answers the options the tab sets
        demo("DROP TABLE IF EXISTS dba.rst_t; CREATE TABLE dba.rst_t ( a INTEGER PRIMARY KEY, b VARCHAR(20) );"
            + "INSERT INTO dba.rst_t VALUES (1, 'one'), (2, 'two')");
        // A second project, rstjobs, has demo as its consolidated database, opened and connected
        // by name.
        DatabaseBO database = ConsoleFixture.database(ConsoleFixture.project("rstjobs", "demo"), "demo");
        OwnerBO owner = JobHelp.open(onEdt(() -> database.getOwnerSetBO()), OwnerBO.class, "dba");
        TableBO table = JobHelp.open(owner, TableBO.class, "rst_t");
        MLResultSetPanel panel = onEdt(() -> table.getResultSetPanel());
        // A plain frame holds the panel in place of the console's right pane.
        javax.swing.JFrame tab = onEdt(() -> new javax.swing.JFrame("Data"));
        onEdt(() -> { // the tab shown, as the console's right pane shows it
            panel.onOpen(table);
            // The proxy answers only getViewerFrame, with the console's viewer frame, and answers
            // null for any other call.
            panel.setViewerManager((com.sybase.central.SCViewerManager) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { com.sybase.central.SCViewerManager.class }, (p, m, a) -> m.getName().equals("getViewerFrame") ? Support.getViewerFrame() : null));
            tab.add(panel);
            tab.setSize(400, 300);
            tab.setVisible(true);
            panel.onSetActive();
            return null;
        });
        ResultSetTable data = ConsoleFixture.find(panel, ResultSetTable.class).get(0);
        JTable rows = ConsoleFixture.find(panel, NullAwareTable.class).get(0);
        // The test polls until both inserted rows are loaded into the table.
        waitFor("the rows", () -> data.getRowCount() == 2);
        // Each step gives the old value of column b and the new value. A null new value means the
        // row is deleted: first 'two' is deleted, then 'one' is edited to 'uno'.
        for (String[] step : new String[][] { { "two", null }, { "one", "uno" } }) {
            onEdt(() -> {
                // The row is chosen by its value, because deleting the first row changes which
                // index holds 'one'.
                int r = rows.getValueAt(0, 1).equals(step[0]) ? 0 : 1;
                rows.changeSelection(r, 1, false, false);
                if (step[1] != null) { // the value typed into the cell
                    data.beginUpdate();
                    // The cell editor's text component that shows the old value gets the new text.
                    ConsoleFixture.find(rows, javax.swing.text.JTextComponent.class).stream()
                        .filter(t -> t.getText().equals(step[0])).findFirst().get().setText(step[1]);
                }
                return null;
            });
            // Completing or deleting runs later, so the question it asks doesn't block the wait
            // that follows.
            ConsoleFixture.later(step[1] != null ? data::completeEditing : data::deleteRows);
            waitFor("the question", () -> ConsoleFixture.dialogWith("Yes") != null);
            press(ConsoleFixture.dialogWith("Yes"), "Yes");
            // The test waits until the question is gone, so the next step doesn't press the same
            // dialog twice.
            waitFor("the answer taken", () -> ConsoleFixture.dialogWith("Yes") == null);
        }
        assertEquals(1, (int) onEdt(() -> data.getRowCount()));
        // The query joins a and b with a space, and one row is left, so the list prints as [1
        // uno].
        assertEquals("[1 uno]", demo("SELECT a || ' ' || b FROM dba.rst_t").toString());
        onEdt(() -> { tab.dispose(); return null; });
        // The table is dropped at the end, and DROP IF EXISTS at the start clears one left behind.
        demo("DROP TABLE dba.rst_t");
    }

    /** Runs the statements on demo; answers the first column of the last one's rows. */
    private static java.util.List<String> demo(String sql) throws Exception {
        // The rows of every statement that returns a result set go into this one list.
        java.util.List<String> rows = new java.util.ArrayList<String>();
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo");
             java.sql.Statement s = c.createStatement()) {
            c.setAutoCommit(true);
            // The text is split at each semicolon and each part runs on its own. With autocommit
            // on, each change is committed at once.
            for (String one : sql.split(";")) {
                if (s.execute(one)) {
                    java.sql.ResultSet r = s.getResultSet();
                    while (r.next()) {
                        rows.add(r.getString(1));
                    }
                }
            }
        }
        return rows;
    }

    @Test
    public void consolidatedDatabaseSystemSetupCheck() throws Exception {
        // The check looks for the product's install folder first (any existing folder here).
        org.junit.Assume.assumeTrue("SQLANY16 names no folder", System.getenv("SQLANY16") != null
            && new java.io.File(System.getenv("SQLANY16")).isDirectory());
        // The check is a command on the database folder itself and reports in a Sybase Central
        // message.
        command(db, MLPluginCommandIdConstants.cmdCheckMLSystemSetup, db);
        JDialog info = ConsoleFixture.dialog("Sybase Central");
        // The test passes when the message reports the setup as installed under an owner.
        org.junit.Assert.assertTrue(ConsoleFixture.describe(), ConsoleFixture.describe().contains("is installed under owner"));
        press(info, "OK");
        closed("Sybase Central");
    }

    @Test
    public void consolidatedDatabaseProperties() throws Exception {
        // The property sheet opened here is titled after the database's name.
        command(db, 107, db);
        // titled with the database's display name (with its user once connected)
        JDialog sheet = dialog(ConsoleFixture.DATABASE);
        set(sheet, "Description:", "the consolidated database");
        press(sheet, "OK");
        closed(ConsoleFixture.DATABASE);
        // The description is read back from the project's database info on the event thread, not
        // from SQL.
        assertEquals("the consolidated database", onEdt(() -> db.getDatabaseInfo().getDescription()));
    }

    /** A script version made with the plug-in's wizard. */
    private static VersionBO version(String name) throws Exception {
        // This helper makes a script version with only the name page filled in, then answers its
        // item from the opened set.
        VersionSetBO set = onEdt(() -> db.getVersionSetBO());
        command(set, MLPluginCommandIdConstants.cmdNewVersion);
        JDialog wizard = dialog("Create Script Version Wizard");
        set(wizard, "What do you want to name", name);
        press(wizard, "Finish");
        closed("Create Script Version Wizard");
        return JobHelp.open(set, VersionBO.class, name);
    }
}
