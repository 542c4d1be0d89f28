/*
 * Gives a property viewer a connection agent over one live connection, has it collect property
 * descriptions, and checks that one server property and one database property are described and
 * that a server name was read. The agent returns the same connection on every call and its
 * freeConnection does nothing, so the connection is closed only in the finally block.
 */
package com.sybase.asa.propertyViewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.util.DBConnectionAgent;

import java.sql.Connection;

import org.junit.Test;

/**
 * The property viewer on the stand-in database (bash stubs/db/start-db.sh).
 */
public class DBPropertyViewerTest {

    @Test
    public void readsTheServerAndDatabaseProperties() throws Exception {
        final Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        try {
            DBPropertyViewer viewer = new DBPropertyViewer(null, 0);
            viewer._connectionAgent = new DBConnectionAgent() {
                public Connection getConnection() {
                    return con;
                }

                public void freeConnection(Connection c) {
                }
            };
            viewer.collectPropertyDescriptions();
            // the default lists of the viewer name these properties
            assertNotNull(viewer._serverPropertyDescriptions.get("totalbuffers"));
            assertNotNull(viewer._databasePropertyDescriptions.get("checkpointurgency"));
            // The first entry of _serverName must have non-empty text, which shows that the server
            // was queried.
            assertTrue(viewer._serverName.get(0).toString().length() > 0);
            viewer.destroy();
        } finally {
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
