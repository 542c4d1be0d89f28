/*
 * Tests of the Index Consultant, driven both through its Swing windows and through its analysis
 * classes directly. One connection with auto-commit off is opened for all tests, and a 20000-row
 * table is created, analysed and dropped at the end; windows still open are disposed after each
 * test. The wizard is opened on a daemon thread, as its host does, while the test thread clicks
 * buttons by text and polls the showing windows on the event thread for components, failing early
 * if the wizard shows an error. The largest master id is compared before and after, to check that
 * a closed wizard leaves no analysis behind.
 */
package com.sybase.indexConsultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.central.editor.SCEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Index Consultant wizard on the stand-in database (bash stubs/db/start-db.sh), opened as its
 * host opens it for a statement typed in (logging session and query 0), on a connection without
 * auto-commit.
 */
public class IndexWizardTest {

    private static final String TABLE = "dba.ix_wizard_orders";
    /**
     * Shared by every test and by the host threads; with auto-commit off, each change here is
     * committed explicitly.
     */
    private static Connection con;

    @BeforeClass
    public static void connect() throws Exception {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString("UID=dba;PWD=sql;DBN=demo");
        con = JDBCDrivers.connect(ci);
        con.setAutoCommit(false);
        try (Statement st = con.createStatement()) {
            st.execute("drop table if exists " + TABLE);
            // city cycles through 500 values, so city = 'city5' matches 40 of the 20000 rows; kind
            // cycles through 7 values.
            st.execute("create table " + TABLE + " as select g as id, 'city' || (g % 500) as city, g % 7 as kind"
                    + " from generate_series(1, 20000) g");
            st.execute("analyze " + TABLE);
        }
        con.commit();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        try (Statement st = con.createStatement()) {
            st.execute("drop table if exists " + TABLE);
        }
        con.commit();
        con.close();
    }

    @After
    public void closeWindows() throws Exception {
        // Disposes every window, including error dialogs, on the event thread, so later probes
        // cannot find windows a failed test left open.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    public void recommendsAnIndexForTheQueryAndRemovesTheAnalysisOnClose() throws Exception {
        // The largest master id before the run; after each close it must be the same again,
        // showing that the wizard's analysis is gone.
        long lastMaster = lastMasterID();
        Thread host = open("select * from " + TABLE + " o where o.city = 'city5' order by o.kind");

        click("Next");    // options -> size limit
        click("Next");    // size limit -> analysis (the tuning runs)
        // The table of recommendations is found by the VIRTUAL value in one of its rows; column 2
        // holds the table name, and column 3 holds the index columns.
        JTable recommended = waitFor(() -> table("VIRTUAL"));
        int row = rowOf(recommended, "VIRTUAL");
        assertEquals("ix_wizard_orders", recommended.getValueAt(row, 2));
        assertEquals("city,kind", recommended.getValueAt(row, 3));
        assertEquals(1, recommended.getRowCount());

        click("Next");    // analysis -> script
        SCEditor script = waitFor(() -> find(SCEditor.class));
        // One CREATE INDEX with a generated ixc_ name, on city then kind: the filter column, then
        // the order-by column.
        assertTrue(script.getText(), script.getText().matches(
                "(?s)\\s*CREATE INDEX \"ixc_\\w+\" ON \"dba\"\\.\"ix_wizard_orders\" \\( \"city\",\"kind\" \\);\\s*"));

        click("Close");
        // The host thread ends once the wizard has closed; join waits up to 30 s, and isAlive
        // checks that it did end.
        host.join(30000);
        assertFalse(host.isAlive());
        assertEquals(lastMaster, lastMasterID());

        // the same index takes more than one percent of the table's pages, so none is recommended
        host = open("select * from " + TABLE + " o where o.city = 'city5' order by o.kind");
        click("Next");    // options -> size limit
        // The size-limit page shows 100 in a text field; the field is found by that text and set
        // to 1 on the event thread.
        JTextField percent = waitFor(() -> field("100"));
        SwingUtilities.invokeAndWait(() -> percent.setText("1"));
        click("Next");    // size limit -> analysis (the tuning runs)
        // With no recommendation there is no VIRTUAL row to wait for, so the table is found by its
        // localized pages column header.
        JTable none = waitFor(() -> tableWithColumn(IxtDriver.getI18NMessage(IndexWizard.RI_PAGES)));
        assertEquals(0, none.getRowCount());
        // The localized Cancel label has its & removed, because click compares against button
        // texts with & removed.
        click(IxtDriver.getI18NMessage(IndexWizard.CANCEL).replace("&", ""));
        host.join(30000);
        assertFalse(host.isAlive());
        assertEquals(lastMaster, lastMasterID());
    }

    @Test
    public void refusesAnInsertOfValues() throws Exception {
        // An insert of values is refused with a message, so waitFor is told that an error dialog
        // is expected.
        Thread host = open("insert into " + TABLE + " values (1, 'x', 2)");
        JOptionPane message = waitFor(() -> find(JOptionPane.class), true);
        assertEquals(IxtDriver.getI18NMessage("ERROR_ONLY_SEL_UPD_DEL_ALLOWED"), message.getMessage());
        assertFalse(message.getMessage().toString().isEmpty());
        // Once the message's window is hidden, the host thread must end, as the join below checks.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message).setVisible(false));
        host.join(30000);
        assertFalse(host.isAlive());
        // None of the known windows may be an IndexWizard, so the wizard was never opened for the
        // insert.
        for (Window w : Window.getWindows())
            assertFalse(w instanceof IndexWizard);
    }

    @Test
    public void twoAnalysesKeepTheirOwnQueries() throws Exception {
        // Set before analysisOf, which asks IxtDB for a new master id.
        IxtDB.setStatement(con.createStatement());
        IxtAnalysis first = analysisOf("select * from " + TABLE + " where kind = 1");
        IxtAnalysis second = analysisOf("select * from " + TABLE + " where kind = 2");
        try {
            // The first analysis still holds its own query after the second was loaded, so loaded
            // queries stay with their analysis.
            assertEquals("select * from " + TABLE + " where kind = 1", first.getQueryIterator().next().getText());
        } finally {
            // Both analyses are deleted even when the check fails, so neither stays behind for
            // later tests.
            first.delete();
            second.delete();
        }
    }

    @Test
    public void scriptSeparatesTheDropsOfDisabledIndexes() throws Exception {
        try (Statement st = con.createStatement()) {
            st.execute("create index ix_wizard_a on " + TABLE + " (kind)");
            st.execute("create index ix_wizard_b on " + TABLE + " (city)");
        }
        IxtAnalysis analysis = new IxtAnalysis(con, "ixt_drops", 0, null, 16);
        try {
            new IxtDriver(false, false, 0, analysis, con);
            IxtPhase phase = new IxtPhase(1, new IxtInstance(analysis), false);
            // Only the two indexes created above are disabled, so the SQL must be exactly their
            // two drops, in either order, each ending in a semicolon.
            for (IxtIndex index : analysis.getPhysicalIndexes())
                if (index.getName().startsWith("ix_wizard_"))
                    index.disable();
            String sql = phase.makeSQL();
            assertTrue(sql, sql.matches("(drop index dba\\.ix_wizard_orders\\.ix_wizard_[ab];){2}"));
        } finally {
            // The analysis is deleted before its indexes are dropped, and the commit makes the
            // cleanup last.
            analysis.delete();
            try (Statement st = con.createStatement()) {
                st.execute("drop index dba.ix_wizard_a, dba.ix_wizard_b");
            }
            con.commit();
        }
    }

    // -- helpers ------------------------------------------------------------------------------

    /** Opens the wizard for the statement as the host does; the thread ends when it is closed. */
    private static Thread open(String sql) {
        // create does not return until the wizard closes, so it runs on its own thread while the
        // test thread drives the windows; as a daemon, a wizard left open cannot keep the JVM
        // alive.
        Thread host = new Thread(() -> IndexWizard.create(null, con, sql, new String[] { null }, 0, 0, 16));
        host.setDaemon(true);
        host.start();
        return host;
    }

    /** A new analysis of that one statement, with its queries loaded. */
    private static IxtAnalysis analysisOf(String sql) throws Exception {
        // Each call takes a fresh master id, so two analyses in one test never share one.
        IxtAnalysis analysis = new IxtAnalysis(con, "ixt_queries", IxtDB.getNewMasterID("ixt_queries"), null, 16);
        analysis.populateAnalysisFromSingleQuery(sql);
        analysis.loadQueries();
        return analysis;
    }

    private static long lastMasterID() throws Exception {
        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("select coalesce(max(master_id), 0) from dbo.ix_consultant_master")) {
            rs.next();
            long id = rs.getLong(1);
            con.commit();
            return id;
        }
    }

    /** Clicks the showing button of that text, once the wizard shows it enabled. */
    private static void click(String text) throws Exception {
        AbstractButton button = waitFor(() -> {
            for (AbstractButton b : all(AbstractButton.class))
                if (b.getText() != null && b.getText().replace("&", "").startsWith(text) && b.isShowing() && b.isEnabled())
                    return b;
            return null;
        });
        // invokeLater returns at once, so a click that opens a modal dialog cannot block the test
        // thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    private interface Probe<T> {
        T get() throws Exception;
    }

    /**
     * Waits until the probe finds something; fails with the message of an error the wizard shows
     * instead (its dialog is closed by closeWindows).
     */
    private static <T> T waitFor(Probe<T> probe) throws Exception {
        return waitFor(probe, false);
    }

    private static <T> T waitFor(Probe<T> probe, boolean errorExpected) throws Exception {
        // Up to 600 tries 100 ms apart, about a minute. The probe reads Swing components, so it
        // runs on the event thread; its exception is carried back and rethrown here.
        for (int i = 0; i < 600; i++) {
            Object[] found = new Object[1];
            Exception[] failure = new Exception[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    found[0] = probe.get();
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            if (failure[0] != null)
                throw failure[0];
            if (found[0] != null) {
                @SuppressWarnings("unchecked")
                T t = (T) found[0];
                return t;
            }
            // Unless an error is expected, a showing error message ends the wait at once with its
            // text, instead of a timeout.
            if (!errorExpected)
                for (JOptionPane pane : all(JOptionPane.class))
                    if (pane.getMessageType() == JOptionPane.ERROR_MESSAGE)
                        fail("the wizard shows an error: " + pane.getMessage());
            Thread.sleep(100);
        }
        fail("timed out");
        // fail throws, so this return is only there for the compiler.
        return null;
    }

    private static JTable table(String value) {
        for (JTable t : all(JTable.class))
            if (rowOf(t, value) >= 0)
                return t;
        return null;
    }

    private static JTable tableWithColumn(String name) {
        for (JTable t : all(JTable.class))
            for (int c = 0; c < t.getColumnCount(); c++)
                if (name.equals(t.getColumnName(c)))
                    return t;
        return null;
    }

    /** The showing, enabled text field holding that text. */
    private static JTextField field(String text) {
        for (JTextField f : all(JTextField.class))
            if (text.equals(f.getText()) && f.isShowing() && f.isEnabled())
                return f;
        return null;
    }

    /**
     * Compares the String.valueOf text of each cell, so a null cell matches "null"; gives the
     * first matching row, or -1 if none matches.
     */
    private static int rowOf(JTable t, String value) {
        for (int r = 0; r < t.getRowCount(); r++)
            for (int c = 0; c < t.getColumnCount(); c++)
                if (value.equals(String.valueOf(t.getValueAt(r, c))))
                    return r;
        return -1;
    }

    private static <T> T find(Class<T> type) {
        List<T> found = all(type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The components of that type in the showing windows (on any page or tab). */
    private static <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                collect(w, type, found);
        return found;
    }

    private static <T> void collect(Container c, Class<T> type, List<T> found) {
        // A matching component that is also a container is searched too, so nested matches are
        // found.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                collect((Container) k, type, found);
        }
    }
}
