/*
 * Raises a log message on the server, then gives a message viewer a connection agent and refreshes
 * it on the Swing event thread. The viewer copies messages into a StringWriter through a
 * BufferedWriter. Messages arrive in the background, so the test polls the captured text for up to
 * about ten seconds before asserting. The connection is closed in finally.
 */
package com.sybase.asa.messageViewer;

import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.util.DBConnectionAgent;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The message viewer on the stand-in database (bash stubs/db/start-db.sh) shows the messages of
 * the server and copies them to its writer.
 */
public class DBMessageViewerTest {

    @Test
    public void showsTheMessagesOfTheServer() throws Exception {
        final Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        try {
            // An anonymous block whose only effect is the log message that the viewer must later
            // show.
            con.createStatement().execute("do $$ begin raise log 'message viewer test'; end $$");
            StringWriter log = new StringWriter();
            final DBMessageViewer viewer = new DBMessageViewer(null, 0);
            // Through the BufferedWriter, text reaches the StringWriter only once it is flushed,
            // so the polling below sees only flushed output.
            viewer.setWriter(new BufferedWriter(log));
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    viewer.setConnectionAgent(new DBConnectionAgent() {
                        public Connection getConnection() {
                            return con;
                        }

                        public void freeConnection(Connection c) {
                        }
                    });
                    viewer.refresh();
                }
            });
            // 100 checks, 100 ms apart; the assertion after the loop fails if the text never came.
            for (int i = 0; i < 100 && !log.toString().contains("message viewer test"); i++)
                Thread.sleep(100);
            assertTrue(log.toString().contains("message viewer test"));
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
