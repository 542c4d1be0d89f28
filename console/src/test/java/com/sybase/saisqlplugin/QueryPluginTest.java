package com.sybase.saisqlplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import sybase.isql.ISQLPlugin.CommandLineOptionAffinity;
import sybase.isql.StandInHost;

/**
 * A query-tool plug-in loaded by the stand-in query tool (stubs: sybase.isql.StandInHost),
 * connected to the stand-in database (stubs/db) and running statements there.
 */
public class QueryPluginTest {

    /**
     * DSN names a data source, which is what lets this plug-in claim the connection.
     */
    private static final String[] OPTIONS = { "-c", "DSN=demo;UID=dba;PWD=sql;DBN=demo" };

    /** The job: the host loads the plug-in, connects with its options and runs a statement. */
    @Test
    public void runsAStatementThroughThePlugin() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The host prints results to out. Autoflush makes the text present by the time it is
        // checked.
        StandInHost host = new StandInHost(new PrintStream(out, true));
        // Loaded by name through reflection, as a host loads a plug-in class, which needs a public
        // no-argument constructor.
        GenericODBCPlugin plugin = (GenericODBCPlugin) Class.forName("com.sybase.saisqlplugin.GenericODBCPlugin")
                .getDeclaredConstructor().newInstance();
        StandInHost.Connection connection = host.connect(plugin, OPTIONS);
        try {
            assertTrue(connection.isConnected());
            // execute returns the number of rows. The output is a tab-separated header line
            // followed by one line per row.
            assertEquals(4, host.execute(plugin, connection, "select id, surname from customers order by id"));
            assertTrue(out.toString().startsWith("id\tsurname\n101\tDevlin\n"));
        } finally {
            host.disconnect(plugin, connection);
        }
        assertFalse(connection.isConnected());
    }

    @Test
    public void claimsOnlyConnectionsWithADataSource() {
        GenericODBCPlugin plugin = new GenericODBCPlugin();
        // With neither DSN nor FILEDSN, nothing is claimed, even at affinity NONE.
        assertNull(plugin.getConnectionInfoFromCommandLineOptions(new String[] { "-c", "UID=dba;PWD=sql" },
                CommandLineOptionAffinity.NONE));
        // a data source of unknown type is left to other plug-ins unless nothing else claims it
        assertNull(plugin.getConnectionInfoFromCommandLineOptions(OPTIONS, CommandLineOptionAffinity.STRONG));
        assertNotNull(plugin.getConnectionInfoFromCommandLineOptions(OPTIONS, CommandLineOptionAffinity.NONE));
        // A FILEDSN is claimed even at affinity STRONG.
        assertNotNull(plugin.getConnectionInfoFromCommandLineOptions(new String[] { "-c", "FILEDSN=x.dsn" },
                CommandLineOptionAffinity.STRONG));
        // Options the plug-in does not know come back unchanged.
        assertArrayEquals(new String[] { "-x" }, plugin.processCommandLineOptions(new String[] { "-x" }));
    }
}
