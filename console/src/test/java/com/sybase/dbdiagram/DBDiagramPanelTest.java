/*
 * Tests of the database diagram panel and of printing across pages. The panel is built and started
 * on the event thread for the demo database. Its client runs each statement the panel asks for on
 * a real connection, records it, and turns the result into rows of objects. The test waits until
 * no new statements arrive, stops the panel, and checks that none failed and that no label warns
 * of a missing file. A second test checks that a paginated panel prints parts starting at the same
 * place once each.
 */
package com.sybase.dbdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.dbdiagram.printing.PrintingLine;
import com.sybase.dbdiagram.printing.PrintingPaginatedPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The diagram panel of the stand-in database (bash stubs/db/start-db.sh), through a client that
 * runs the panel's SQL on a connection as a host program does.
 */
public class DBDiagramPanelTest {

    @Test
    public void drawsTheDatabase() throws Exception {
        final Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        final List<String> failed = new ArrayList<String>();
        final List<String> run = new ArrayList<String>();
        // Only executeSQL and commitConnection reach the connection; handleSQLException returns
        // true, and the other callbacks do nothing.
        final DBDiagramClient client = new DBDiagramClient() {
            public int itemSelected(DBDiagramPanel source, int item, String name) {
                return ITEM_NOT_HANDLED;
            }

            public void showCheckForUpdatesDialog(DBDiagramPanel source) {
            }

            public boolean handleSQLException(SQLException sqle) {
                return true;
            }

            // Each row becomes an Object array, with 1-based JDBC columns read into 0-based slots.
            // A failing statement is recorded in failed and rethrown to the panel.
            public Object[][] executeSQL(DBDiagramPanel panel, String sql) throws SQLException {
                run.add(sql);
                try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
                    int n = rs.getMetaData().getColumnCount();
                    List<Object[]> rows = new ArrayList<Object[]>();
                    while (rs.next()) {
                        Object[] row = new Object[n];
                        for (int i = 0; i < n; i++)
                            row[i] = rs.getObject(i + 1);
                        rows.add(row);
                    }
                    return rows.toArray(new Object[0][]);
                } catch (SQLException e) {
                    failed.add(sql + ": " + e.getMessage());
                    throw e;
                }
            }

            public void commitConnection() throws SQLException {
                con.commit();
            }

            public void showHelp(DBDiagramPanel source, int helpLinkID) {
            }
        };
        try {
            final DBDiagramPanel[] panel = new DBDiagramPanel[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Built and started on the event thread, as Swing components require.
                    panel[0] = new DBDiagramPanel(client, DBDiagramPanel.DB_VERSION_16, "demo");
                    panel[0].start();
                }
            });
            // the refresh goes on in steps queued on the event thread
            for (int size = -1, i = 0; i < 50 && size != run.size(); i++) {
                size = run.size();
                Thread.sleep(300);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                    }
                });
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    panel[0].stop();
                }
            });
            assertTrue(failed.toString(), failed.isEmpty());
            // More than 10 statements must have run, so a refresh that stopped after its first
            // steps fails here.
            assertTrue(run.toString(), run.size() > 10);
            // the database's file exists: no warning of a missing dbspace file
            assertFalse(texts(panel[0]), texts(panel[0]).contains("does not exist"));
        } finally {
            con.close();
        }
    }

    /** Parts that start at the same place are each printed once, on the page of the first of them. */
    @Test
    public void printsPartsThatStartAtTheSamePlace() {
        PrintingPaginatedPanel panel = new PrintingPaginatedPanel();
        final StringBuilder printed = new StringBuilder();
        // a's second argument is 0 and b's and c's are 50, so b and c start at the same place.
        for (final String name : new String[] { "a", "b", "c" })
            panel.add(new PrintingLine(0, name.equals("a") ? 0 : 50, 9, 59) {
                public void print(Graphics g) {
                    printed.append(name);
                }
            });
        // Every page is printed in turn, and each print call appends its name, so a part printed
        // on two pages would appear twice in the result.
        panel.paginate(55);
        for (int page = 0; page < panel.getPageCount(); page++)
            panel.printPage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics(), page);
        assertEquals("abc", printed.toString());
        assertEquals(2, panel.getPageCount());
    }

    /** The texts of the labels in the component. */
    private static String texts(Component c) {
        // Collects label texts depth-first, one per line; components that are not labels add only
        // what their children hold.
        String s = c instanceof JLabel ? ((JLabel) c).getText() + "\n" : "";
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
            s += texts(child);
        return s;
    }

    /** The connection info of a logon, from its connection string. */
    private static ASAConnectionInfo logon(String connectionString) {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString(connectionString);
        return ci;
    }
}
