/*
 * Opens four connections to the database and gives three of them distinct connection names. A
 * connection viewer is pointed at the first through an agent that returns that connection and
 * frees nothing. The test waits for the viewer to build its properties query in the background and
 * finds the row of the named connection. It then closes another connection and refreshes until
 * that one is gone, drops the selected row, and checks that only the named connection left the
 * list. The finally block closes all four connections.
 */
package com.sybase.asa.connectionViewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.util.DBConnectionAgent;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The connection viewer on the stand-in database (bash stubs/db/start-db.sh) lists the other
 * connections with their properties, and drops one of them.
 */
public class DBConnectionViewerTest {

    @Test
    public void listsAndDropsAnotherConnection() throws Exception {
        final Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        Connection beforeCon = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo;CON=viewer-test-before"));
        ASAConnectionInfo other = logon("UID=dba;PWD=sql;DBN=demo");
        // This name is set through the field rather than a CON= parameter; the row lookup below
        // depends on it reaching the server.
        other.connectionName = "viewer-test-dropped";
        Connection otherCon = JDBCDrivers.connect(other);
        Connection afterCon = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo;CON=viewer-test-after"));
        try {
            final DBConnectionViewer viewer = new DBConnectionViewer((DBConnectionAgent) null);
            viewer.setConnectionAgent(new DBConnectionAgent() {
                public Connection getConnection() {
                    return con;
                }

                public void freeConnection(Connection c) {
                }
            });
            // the query is built in the background
            for (int i = 0; i < 100 && viewer._propertiesSelect == null; i++)
                Thread.sleep(100);
            final List<Exception> errors = new ArrayList<Exception>();
            // Errors the viewer reports are collected, so that the drop can be checked to have
            // raised none.
            viewer.addDatabaseErrorListener(e -> errors.add(e.getException()));
            final DBConnectionViewer.PropertySet ps = viewer.getProperties();
            assertTrue(ps.success);
            SwingUtilities.invokeAndWait(() -> viewer.updateDisplay(ps));
            // the other connection listed, and the row pressed in the list
            viewer._selRow = -1;
            // If several rows contain the name, the last one wins; -1 remains only when none
            // matches.
            for (int i = 0; i < ps.data.size(); i++)
                if (ps.data.get(i).contains("viewer-test-dropped"))
                    viewer._selRow = i;
            assertTrue(ps.data.toString(), viewer._selRow != -1);
            // a connection listed before it ends, and the list is refreshed before the drop
            beforeCon.close();
            // The row index above was found in ps, and the refreshed list no longer holds the
            // closed connection, so the rows may shift; the assertions below check that the drop
            // still removes the named connection and keeps the later one.
            DBConnectionViewer.PropertySet refreshed = viewer.getProperties();
            // Up to 50 refreshes, 100 ms apart, until the closed connection no longer shows in the
            // data.
            for (int i = 0; i < 50 && refreshed.data.toString().contains("viewer-test-before"); i++) {
                Thread.sleep(100);
                refreshed = viewer.getProperties();
            }
            final DBConnectionViewer.PropertySet ps2 = refreshed;
            SwingUtilities.invokeAndWait(() -> viewer.updateDisplay(ps2));
            viewer.disconnectSelectedConnection();
            assertTrue(errors.toString(), errors.isEmpty());
            String left = viewer.getProperties().data.toString();
            assertFalse(left, left.contains("viewer-test-dropped"));
            assertTrue(left, left.contains("viewer-test-after"));
            viewer.destroy();
        } finally {
            beforeCon.close();
            afterCon.close();
            otherCon.close();
            con.close();
        }
    }

    /** The connection info of a logon, from its connection string. */
    private static ASAConnectionInfo logon(String connectionString) {
        // A fresh info object is used for each logon, so parameters the string does not name keep
        // their defaults.
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString(connectionString);
        return ci;
    }
}
