package com.sybase.mobilink;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import welredex.ml.system.installupgrade.MLSystemState;

/**
 * Test helper: a fresh consolidated database "mltest" on the stand-in database server (stubs/db,
 * user dba), reached through the driver stand-in as the console reaches its databases.
 */
public final class MLTestDatabase {
    public static final String NAME = "mltest";
    /**
     * This URL reaches the database that createEmpty drops and recreates.
     */
    public static final String URL = "jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=" + NAME;

    private MLTestDatabase() {
    }

    /**
     * Drops and creates the test database, empty.
     */
    public static Connection createEmpty() throws Exception {
        // Loading the driver class lets DriverManager resolve the URLs below.
        Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
        // The drop and create run over a connection to another database, demo, so no connection to
        // mltest is held while it is dropped. IF EXISTS lets the first run work.
        try (Connection admin = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo");
             Statement s = admin.createStatement()) {
            // Autocommit makes each statement take effect on its own.
            admin.setAutoCommit(true);
            s.execute("DROP DATABASE IF EXISTS " + NAME + " WITH ( FORCE )");
            s.execute("CREATE DATABASE " + NAME);
        }
        // The caller owns this connection and must close it. The tests use try-with-resources.
        return DriverManager.getConnection(URL);
    }

    /**
     * Drops and creates the test database with the synchronization system setup installed.
     */
    public static Connection createWithSetup() throws Exception {
        Connection c = createEmpty();
        MLSystemState.newInstance(null, c, "dba", null).performSetup(c, null);
        return c;
    }

    /**
     * Gets the model's Database object for a connection, as a registered consolidated database.
     */
    public static Database database(Connection c) throws MLException {
        return MLConnection.createDatabaseFromConnection(c, true, null);
    }

    public static void execute(Connection c, String sql) throws SQLException {
        try (Statement s = c.createStatement()) {
            s.execute(sql);
        }
        // This commits only when autocommit is off, so either way no transaction is left open.
        if (!c.getAutoCommit()) {
            c.commit();
        }
    }

    /**
     * Reads all objects of a set, in the set's order.
     */
    @SuppressWarnings("unchecked")
    public static <T extends DatabaseObject> List<T> all(DatabaseObjectSet set) throws MLException {
        List<T> list = new ArrayList<>();
        // The set is closed in finally, even when next throws.
        set.open();
        try {
            while (set.hasNext()) {
                // The cast is unchecked, so a wrong T fails where the caller uses the element, not
                // here.
                list.add((T) set.next());
            }
        } finally {
            set.close();
        }
        return list;
    }

    /**
     * The names of the objects of a set, in the set's order.
     */
    public static List<String> names(DatabaseObjectSet set) throws MLException {
        List<String> names = new ArrayList<>();
        for (DatabaseObject o : all(set)) {
            names.add(nameOf(o));
        }
        return names;
    }

    /**
     * The first matching branch wins, so an object matching two branches gets the earlier one's
     * name.
     */
    private static String nameOf(DatabaseObject o) {
        if (o instanceof User) {
            return ((User) o).getName();
        } else if (o instanceof Version) {
            return ((Version) o).getName();
        } else if (o instanceof SyncTable) {
            return ((SyncTable) o).getName();
        } else if (o instanceof LDAPServer) {
            return ((LDAPServer) o).getName();
        } else if (o instanceof AuthenticationPolicy) {
            return ((AuthenticationPolicy) o).getName();
        } else if (o instanceof PropertyBasedObject) {
            return ((PropertyBasedObject) o).getName();
        } else if (o instanceof RemoteDatabase) {
            return ((RemoteDatabase) o).getRemoteId();
        } else if (o instanceof PassthroughScript) {
            return ((PassthroughScript) o).getScriptName();
        } else if (o instanceof Script) {
            return ((Script) o).getVersionName() + "/" + ((Script) o).getEventName();
        }
        // Any other type falls back to its string form, and null gives "null".
        return String.valueOf(o);
    }
}
