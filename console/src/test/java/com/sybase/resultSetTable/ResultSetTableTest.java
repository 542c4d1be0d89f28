/*
 * Tests of the result-set table classes against the customers table of the demo database. A
 * scrollable result set caches each row and reports which columns are key or read-only. An edited
 * cell yields an UPDATE that the generic client runs, and the city is set back afterwards. Other
 * tests check that a second result set replaces the first in the table's view, and that a
 * timestamp survives the editor's text round trip with its fractional seconds.
 */
package com.sybase.resultSetTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.JScrollPane;

import org.junit.Test;

/**
 * The result set of the result-set table on a table of the stand-in database (bash
 * stubs/db/start-db.sh): its rows are read, and an edited row is written back with the UPDATE
 * the table model composes, run by the table's client.
 */
public class ResultSetTableTest {

    @Test
    public void browsesAndEditsRows() throws Exception {
        Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        try {
            // next is computed from id, so the checks below expect it to be read-only, while id is
            // the key.
            ResultSet rs = con.createStatement().executeQuery("select id, surname, city, id + 1 as next from customers order by id");
            ScrollableResultSet srs = new ScrollableResultSet(con, rs, -1, 2);
            // Rows are cached one by one as next moves forward; the count of 4 is the number of
            // customers.
            while (srs.next())
                srs.cacheCurrentRow();
            assertEquals(4, srs.getRowCount());
            assertEquals("Devlin", srs.getValueAt(0, 1));
            assertTrue(srs.isPrimaryKey(0));
            assertFalse(srs.isPrimaryKey(2));
            assertFalse(srs.isColumnReadOnly(2));
            assertTrue(srs.isColumnReadOnly(3));
            assertTrue(srs.isEditable());

            ResultSetTableModel model = new ResultSetTableModel(null, con, srs);
            // Row 2, ordered by id, is customer 103, whose city column (index 2) is changed here;
            // the finally block sets it back to Bristol.
            model.setValueAt("Oakville", 2, 2);
            // Builds the UPDATE for row 2, which the client then runs; COMPLETE means the
            // statement went through.
            String sql = model.composeUpdateStatement(new ArrayList<Object>(), new ArrayList<Integer>(), 2);
            assertEquals(ResultSetTableClient.NextAction.COMPLETE,
                    new GenericResultSetTableClient(con, null).executeSQL(null, ResultSetTableClient.Operation.UPDATE, sql, null, null));
            con.commit();
            ResultSet check = con.createStatement().executeQuery("select city from customers where id = 103");
            check.next();
            assertEquals("Oakville", check.getString(1));
        } finally {
            // Runs even when the test fails, so each run starts from the same data.
            con.createStatement().executeUpdate("update customers set city = 'Bristol' where id = 103");
            con.commit();
            con.close();
        }
    }

    @Test
    public void showsANewResultSet() throws Exception {
        Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        ResultSetTable table = new ResultSetTable(new GenericResultSetTableClient(con, null));
        try {
            table.setResultSet(con, new ScrollableResultSet(con, con.createStatement().executeQuery("select id from customers"), -1, 2));
            table.setResultSet(con, new ScrollableResultSet(con, con.createStatement().executeQuery("select surname from customers"), -1, 2));
            // the second result set's table is the one shown
            assertSame(table._table, ((JScrollPane) table.getComponent(0)).getViewport().getView());
        } finally {
            table.destroy();
            con.close();
        }
    }

    @Test
    public void keepsFractionalSecondsOfAnUnchangedTimestamp() {
        // the text the editor shows for a cell, committed unchanged
        TimestampCellEditor editor = new TimestampCellEditor();
        Timestamp value = Timestamp.valueOf("2024-01-05 10:11:12.345678");
        // Six fractional digits: a round trip that kept only milliseconds would give .345 and fail
        // the equality.
        assertEquals(value, editor.convertStringToCellValue(editor.convertCellValueToString(value)));
    }

    /** The connection info of a logon, from its connection string. */
    private static ASAConnectionInfo logon(String connectionString) {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString(connectionString);
        return ci;
    }
}
