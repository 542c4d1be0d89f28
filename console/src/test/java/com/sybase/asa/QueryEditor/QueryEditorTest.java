/*
 * Drives the query editor against a live database connection. On the Swing event thread it builds
 * a model from two related tables, adds one column to both the select list and the order, checks
 * that the generated SQL joins the tables on their foreign key, and runs the query. The results
 * fill asynchronously, so the test polls the row count from the event thread until three rows
 * arrive or ten seconds pass. It then checks the first value, and that changing one correlation
 * name rewrites only that table's references in the WHERE clause. The editor is destroyed on the
 * event thread and the connection closed, even when an assertion fails.
 */
package com.sybase.asa.QueryEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The query editor on the stand-in database (start it with stubs/db/start-db.sh): tables added
 * from the database are joined by their foreign key, and the query runs on the results page.
 */
public class QueryEditorTest {

    @Test
    public void buildsAndRunsAQueryOfTheDatabase() throws Exception {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString("UID=dba;PWD=sql;DBN=demo");
        final Connection con = JDBCDrivers.connect(ci);
        // A one-element array lets the anonymous Runnables, which can capture only final locals,
        // hand the editor created on the event thread to the polling and cleanup code.
        final QueryEditor[] qe = new QueryEditor[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    qe[0] = new QueryEditor((Frame) null, con, QueryEditor.DatabaseType.SQL_ANYWHERE);
                    qe[0].setModel(qe[0].newQueryModel());
                    qe[0].addTable("customers", "dba", null);
                    qe[0].addTable("sales_orders", "dba", null);
                    QueryModel model = qe[0].getModel();
                    // Index 0 is the first table added, customers; the same table feeds both the
                    // select-list column and the order-by column.
                    TableModel customers = model.getTables().get(0);
                    qe[0]._columnPage.addColumn(model.newColumnModel(customers, "surname"));
                    qe[0]._orderPage.addColumn(model.newColumnModel(customers, "surname"));
                    String sql = model.getSQLQuery();
                    assertTrue(sql, sql.contains("JOIN \"dba\".\"sales_orders\" ON "
                            + "\"dba\".\"customers\".\"id\" = \"dba\".\"sales_orders\".\"customer_id\""));
                    assertTrue(qe[0].isQueryValid());
                    qe[0].runQuery();
                }
            });
            // the results table fetches its rows in the background
            final int[] rows = new int[1];
            // Sleeps 50 ms between reads and stops at three rows or after 10000 ms, whichever
            // comes first; if rows never arrive, the assertEquals below reports the count actually
            // seen.
            for (long end = System.currentTimeMillis() + 10000; rows[0] < 3 && System.currentTimeMillis() < end; Thread.sleep(50)) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        rows[0] = qe[0]._resultsPage._queryResults.getRowCount();
                    }
                });
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    assertEquals(3, qe[0]._resultsPage._queryResults.getRowCount());
                    assertEquals("Crowley", qe[0]._resultsPage._queryResults.getValueAt(0, 0));
                    // a new correlation name changes only the references of its own table
                    QueryModel model = qe[0].getModel();
                    // The aliases go to o and so, the WHERE text is written with them, then table
                    // 0 becomes c in the model before renameTable rewrites the text from o to c.
                    model.getTables().get(0).setAlias("o");
                    model.getTables().get(1).setAlias("so");
                    model.setWhereClause("o.id > 0 and so.region = 'Eastern'");
                    model.getTables().get(0).setAlias("c");
                    // The join is captured after the alias change, so the later comparison shows
                    // that renameTable leaves the join statement untouched.
                    String join = model.getJoinModel().getJoinStatement();
                    qe[0].renameTable("o", "c");
                    assertEquals("c.id > 0 and so.region = 'Eastern'", model.getWhereClause());
                    assertEquals(join, model.getJoinModel().getJoinStatement());
                }
            });
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // qe[0] is still null if creating the editor threw, and then destroy is
                    // skipped.
                    if (qe[0] != null)
                        qe[0].destroy();
                }
            });
            con.close();
        }
    }
}
