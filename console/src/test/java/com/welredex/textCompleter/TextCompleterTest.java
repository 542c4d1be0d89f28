package com.welredex.textCompleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybase.sqlanywhere.util.SQLAnyTextCompleterClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.swing.JEditorPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Completion in the SQL editor against the stand-in database (stubs/db: tables customers,
 * products, sales_orders and sales_order_items of owner dba). With "complete if single match" on,
 * opening the completer replaces the word at the caret when exactly one item fits.
 */
public class TextCompleterTest {

    private static Connection _connection;

    @BeforeClass
    public static void connect() throws Exception {
        // the completer keeps its settings in the user's configuration folder
        System.setProperty("user.home", Files.createTempDirectory("tc").toString());
        Class.forName("sybase.jdbc4.sqlanywhere.IDriver");
        _connection = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;eng=demo");
    }

    @AfterClass
    public static void disconnect() throws Exception {
        _connection.close();
    }

    /**
     * Opens the completer with the caret at '|' and returns the editor's text. The SQL editor of
     * the console (SCEditorWithTextCompleter) needs a display, so a plain editor pane is used.
     */
    private static String complete(String textWithCaret) {
        JEditorPane editor = new JEditorPane();
        editor.setSize(800, 200);
        // the first completer loads the saved settings, so these are set after it
        TextCompleter completer = new TextCompleter(editor, new SQLAnyTextCompleterClient(_connection));
        TextCompleter.setSettings(TextCompleter.DEFAULT_SETTINGS | TextCompleter.COMPLETE_IF_SINGLE_MATCH);
        editor.setText(textWithCaret.replace("|", ""));
        editor.setCaretPosition(textWithCaret.indexOf('|'));
        completer.openCompleter();
        completer.destroy();
        return editor.getText();
    }

    /** The job: a table name is completed in the FROM clause. */
    @Test
    public void completesATableName() {
        assertEquals("select * from sales_order_items", complete("select * from sales_order_i|"));
        // with several matches the list opens in a plain editor pane too, and nothing is inserted
        assertEquals("select * from sales_o", complete("select * from sales_o|"));
    }

    @Test
    public void completesColumnsOfTheStatementsTables() {
        // a column of a table the statement names is inserted bare
        assertEquals("select surname from customers", complete("select surn| from customers"));
        assertEquals("update products set unit_price", complete("update products set unit_p|"));
        assertEquals("insert into customers (given_name", complete("insert into customers (giv|"));
        // through a correlation name
        assertEquals("select so.region from sales_orders so", complete("select so.reg| from sales_orders so"));
        assertEquals("select * from customers c, sales_orders so where so.customer_id = c.id",
                complete("select * from customers c, sales_orders so where so.customer_id = c.i|"));
        // the WHERE clause of a DELETE names columns in full
        assertEquals("delete from sales_order_items where dba.sales_order_items.ship_date",
                complete("delete from sales_order_items where ship|"));
    }

    @Test
    public void completesOnlyInTheStatementAtTheCaret() {
        assertEquals("select * from customers; select * from products",
                complete("select * from customers; select * from prod|"));
        // an owner qualifies the name
        assertEquals("select * from dba.customers", complete("select * from dba.cust|"));
    }

    @Test
    public void keepsSettingsInItsFile() throws Exception {
        TextCompleter.setSettings(TextCompleter.DEFAULT_SETTINGS & ~TextCompleter.COMPLETE_BRACKETS_AND_STRINGS);
        TextCompleter.saveSettings();
        TextCompleter.setSettings(TextCompleter.DEFAULT_SETTINGS);
        TextCompleter.loadSettings();
        assertEquals(0, TextCompleter.getSettings() & TextCompleter.COMPLETE_BRACKETS_AND_STRINGS);

        // a settings file without a mask (of an older version) leaves bracket completion on
        Properties old = new Properties();
        old.setProperty("Settings", Integer.toString(TextCompleter.SHOW_TABLES | TextCompleter.QUOTE_NAMES));
        try (FileOutputStream out = new FileOutputStream(new File(TextCompleter.getSettingsFileName()))) {
            old.store(out, "");
        }
        TextCompleter.loadSettings();
        int settings = TextCompleter.getSettings();
        assertTrue((settings & TextCompleter.COMPLETE_BRACKETS_AND_STRINGS) != 0);
        assertTrue((settings & TextCompleter.QUOTE_NAMES) != 0);
        assertFalse((settings & TextCompleter.SHOW_TOOLTIPS) != 0);
    }

    /** The meta data helper cached for a connection lets the connection go once it is dropped. */
    @Test
    public void letsADroppedConnectionGo() throws Exception {
        WeakReference<Connection> dropped = droppedConnection();
        for (int i = 0; i < 100 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(dropped.get());
    }

    /** A connection that had a helper, closed and no longer held. */
    private static WeakReference<Connection> droppedConnection() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;eng=demo");
        assertEquals("dba", DatabaseMetaDataHelper.getHelper(connection).getUserName());
        connection.close();
        return new WeakReference<Connection>(connection);
    }
}
