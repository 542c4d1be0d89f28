/*
 * Tests of logging on to the demo database. A database source given a logon's connection info
 * connects as that user under the connection name it is handed. With a wrong password, the source
 * returns null, while a direct driver connect throws. A further test runs server discovery over
 * two settings and counts the error dialogs that a timer closes. Each logon's info is made by
 * merging a connection string into a fresh info object.
 */
package com.sybase.asa.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sybase.ase.logon.DiscoverySettingProxy;
import com.sybase.ase.logon.FindingASEsDialog;
import com.sybase.util.DetailsDialog;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Test;

/**
 * Logs on to the stand-in database (bash stubs/db/start-db.sh) with the values of a logon.
 */
public class LogonTest {

    @Test
    public void logonSourceConnectsWithTheGivenValues() throws Exception {
        ASADatabaseSource source = new ASADatabaseSource();
        source.setInitialConnectionInfo(logon("UID=dba;PWD=sql;DBN=demo"));
        ASAConnectionInfo name = new ASAConnectionInfo();
        name.connectionName = "logon-test";
        // connect gets an empty warnings list and an info that carries only the connection name;
        // the query below checks that this name reached the server.
        Connection con = source.connect(new ArrayList<SQLWarning>(), name, null);
        assertNotNull(con);
        try {
            // connection_property reads back the user and the name the server recorded for this
            // connection, so both must come through the logon unchanged.
            ResultSet rs = con.createStatement().executeQuery("select connection_property('Userid'), connection_property('Name')");
            rs.next();
            assertEquals("dba", rs.getString(1));
            assertEquals("logon-test", rs.getString(2));
        } finally {
            // Closed in finally, so a failed assertion still releases the connection.
            con.close();
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        ASADatabaseSource source = new ASADatabaseSource();
        source.setInitialConnectionInfo(logon("UID=dba;PWD=wrong;DBN=demo"));
        // With a refused password the source gives null rather than throwing; the driver call
        // below is the one expected to throw.
        assertNull(source.connect(new ArrayList<SQLWarning>(), null, null));
        try {
            JDBCDrivers.connect(logon("UID=dba;PWD=wrong;DBN=demo"));
            fail();
        } catch (SQLException e) {
            // the form the logon dialog recognizes as a refused user ID or password
            assertEquals(-103, e.getErrorCode());
            assertTrue(e.getMessage().contains("[SQL Anywhere]"));
        }
    }

    /** ASE server discovery with two settings that each fail, as no discovery service is here. */
    @Test
    public void discoveryReturnsOnlyWhenEverySettingIsTried() throws Exception {
        final AtomicInteger errors = new AtomicInteger();
        // Every 300 ms on the event thread, the timer disposes each showing DetailsDialog and
        // counts it, in place of a user closing the error shown for a failed setting.
        Timer closer = new Timer(300, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof DetailsDialog && w.isShowing()) {
                    w.dispose();
                    errors.incrementAndGet();
                }
        });
        closer.start();
        try {
            // The constructor must not return before both error dialogs have been closed; if it
            // returned early, the count read next would be below 2.
            new FindingASEsDialog(new JDialog(), new DiscoverySettingProxy[] {
                    new DiscoverySettingProxy(new Object()), new DiscoverySettingProxy(new Object()) }, true);
            assertEquals(2, errors.get());
        } finally {
            // Stopped in finally, so the timer does not go on closing windows in later tests.
            closer.stop();
        }
    }

    /** The connection info of a logon, from its connection string. */
    private static ASAConnectionInfo logon(String connectionString) {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        // Merges the key=value pairs into the empty info, for example user dba, password sql and
        // database demo.
        ci.mergeConnectionString(connectionString);
        return ci;
    }
}
