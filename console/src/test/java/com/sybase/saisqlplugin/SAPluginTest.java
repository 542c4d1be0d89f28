package com.sybase.saisqlplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.storedProcedureParameterTable.StoredProcedureParameterTable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ResourceBundle;

import org.junit.Test;

import sybase.isql.ISQLPlugin.CommandLineOptionAffinity;
import sybase.isql.ISQLPlugin.ConnectionPropertyID;
import sybase.isql.StandInHost;

/**
 * The SQL Anywhere plug-in of the query tool, through the stand-in host on the stand-in database.
 */
public class SAPluginTest {

    private static final String CONNECT = "uid=dba;pwd=sql;eng=demo;dbn=demo";

    /** The job: the plug-in connects through the host, keeps its connection data and runs a statement. */
    @Test
    public void runsAStatement() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInHost host = new StandInHost(new PrintStream(out, true));
        SAISQLPlugin plugin = new SAISQLPlugin();
        StandInHost.Connection connection = host.connect(plugin, new String[] { "-c", CONNECT });
        try {
            assertNotNull(plugin.getDatabaseVersion(connection));
            assertEquals(2, host.execute(plugin, connection, "select name from products where unit_price = 9 order by name"));
            assertTrue(out.toString().startsWith("name\nBaseball Cap\nTee Shirt\n"));
            // the connection's own preferences start from the defaults
            assertArrayEquals(new String[] { "500", ";" },
                    plugin.getPreferenceValues(connection, "maximumDisplayedRows", "commandDelimiter"));
        } finally {
            host.disconnect(plugin, connection);
        }
        // a second disconnect finds nothing to close
        plugin.disconnect(connection);
    }

    @Test
    public void readsItsCommandLine() {
        SAISQLPlugin plugin = new SAISQLPlugin();
        assertArrayEquals(new String[] { "-c", CONNECT, "-port", "2638", "-x" },
                plugin.processCommandLineOptions(new String[] { "-c", CONNECT, "-port", "2638", "-x" }));
        // without -sa (or a SQL Anywhere data source) only a plug-in of last resort takes the connection
        String[] options = { "-c", CONNECT };
        assertNull(plugin.getConnectionInfoFromCommandLineOptions(options, CommandLineOptionAffinity.STRONG));
        assertNotNull(plugin.getConnectionInfoFromCommandLineOptions(new String[] { "-sa", "-c", CONNECT },
                CommandLineOptionAffinity.STRONG));
        assertNotNull(plugin.getConnectionInfoFromCommandLineOptions(options, CommandLineOptionAffinity.NONE));
    }

    @Test
    public void asksTheServerForConnectionProperties() throws Exception {
        StandInHost host = new StandInHost(new PrintStream(new ByteArrayOutputStream(), true));
        SAISQLPlugin plugin = new SAISQLPlugin();
        StandInHost.Connection connection = host.connect(plugin, new String[] { "-c", CONNECT });
        try {
            ConnectionPropertyID[] ids = { ConnectionPropertyID.DATABASE_NAME, ConnectionPropertyID.CONNECTION_STRING };
            // the password is masked in the connection string
            assertEquals("select db_property('name'),'UID=dba;PWD=***;Server=demo;DBN=demo'",
                    plugin.composeSQLForGetConnectionProperties(connection, ids));
            assertEquals("demo", plugin.getConnectionProperties(connection, ids)[0]);
        } finally {
            host.disconnect(plugin, connection);
        }
    }

    @Test
    public void explainsTheLastStatement() {
        assertEquals("select 2", SAPlanViewer.getLastSQLStatement("select 1 go select 2 go", "go"));
        // a delimiter inside quotes does not split
        assertEquals("select 'a;b'", SAPlanViewer.getLastSQLStatement("select 1; select 'a;b';", ";"));
        assertEquals("no delimiter", SAPlanViewer.getLastSQLStatement("no delimiter", ";"));
        // a word delimiter inside a word does not split
        assertEquals("select category from t", SAPlanViewer.getLastSQLStatement("select 1 go select category from t go", "go"));
        assertEquals("it''s\\\\", BasePlugin.escapeForSQL("it's\\"));
    }

    /** The statement that calls a function with one argument left to its default. */
    @Test
    public void callsAFunctionWithADefaultArgument() throws Exception {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString("UID=dba;PWD=sql;DBN=demo");
        try (Connection con = JDBCDrivers.connect(ci)) {
            // sys.locate(s, sub, start): the table hands its arguments on as catalog, owner, name
            StoredProcedureParameterTable table = new StoredProcedureParameterTable(con, null, "sys", "locate");
            String byDefault = ResourceBundle.getBundle(
                    "com.sybase.storedProcedureParameterTable.StoredProcedureParameterTableMessages").getString("15");
            table.getCellEditor().cancelCellEditing(); // the table opens editing the first value
            table.setValueAt("abcb", 0, 1);
            table.setValueAt(byDefault, 1, 1);
            table.setValueAt("3", 2, 1);
            assertEquals("SELECT \"sys\".\"locate\"('abcb',\"start\" = 3)", table.getCallStatement());
        }
    }
}
