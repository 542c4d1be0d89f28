/*
 * Runs SQL statements against a database connection and removes deployed synchronization models
 * and the synchronization system setup. applySQLFile parses a file into statements and passes them
 * to applySQL, which removeMLSystemSetup also uses for its drop statements. applySQL and
 * removeSyncModel both turn auto-commit off and commit only at the end. If anything fails they
 * roll back, and either way they restore the caller's auto-commit mode. removeSyncModelSQL writes
 * a script with the same version-scoped deletes that removeSyncModel runs directly, but it drops
 * none of the recorded schema objects. removeAllSyncModels removes each version in a transaction
 * of its own.
 */
package welredex.ml.design.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import welredex.ml.system.installupgrade.AbstractConnectionWriter;
import welredex.ml.system.installupgrade.MLSchemaDetectionException;
import welredex.ml.system.installupgrade.MLSystemState;
import welredex.ml.system.installupgrade.MetaSqlParser;
import welredex.ml.system.installupgrade.UserMessageDeliverer;

import static welredex.ml.design.generate.ScriptGenerator.literal;

/**
 * Applies deployment scripts to databases, and removes deployed models and the synchronization
 * system setup from a consolidated database.
 */
public class DeployUtils {

    private DeployUtils() {
    }

    /**
     * Runs a SQL script file (statements separated by "go" lines) in one transaction.
     */
    public static void applySQLFile(Connection connection, File file, UserMessageDeliverer deliverer) throws IOException, SQLException {
        List<String> statements;
        // The file is always decoded as UTF-8, whatever the platform's default charset is.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            statements = new MetaSqlParser(in).parse();
        } catch (MetaSqlParser.ParseException e) {
            // A parse error is rethrown as an IOException prefixed with the file path, so callers
            // handle unreadable and malformed files the same way.
            throw new IOException(file + ": " + e.getMessage(), e);
        }
        applySQL(connection, statements, deliverer);
    }

    /**
     * Runs statements in one transaction: all of them take effect, or (when one fails) none.
     */
    public static void applySQL(Connection connection, List<String> statements, UserMessageDeliverer deliverer) throws SQLException {
        // The caller's mode is saved here so that the finally block can restore it, whether the
        // statements succeed or fail.
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        boolean done = false;
        try {
            // The writer's error handler logs the failing statement's message when there is a
            // deliverer and returns false. A failure that comes out of write as
            // AbstractConnectionWriter.Unhandled is caught below.
            new AbstractConnectionWriter(connection, deliverer) {
                @Override
                protected boolean handleError(SQLException e, String statement) {
                    if (_deliverer != null) {
                        _deliverer.logMessage(e.getMessage());
                    }
                    return false;
                }
            }.write(statements);
            connection.commit();
            done = true;
        } catch (AbstractConnectionWriter.Unhandled e) {
            // A wrapped SQLException is unwrapped so callers see the database's own error, and any
            // other cause is rethrown unchanged.
            if (e.getCause() instanceof SQLException) {
                throw (SQLException) e.getCause();
            }
            throw e;
        } finally {
            // done is set only after the commit returns, so an exception from any statement or
            // from the commit itself leads to a rollback.
            if (!done) {
                connection.rollback();
            }
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * Writes the script that removes a deployed script version (see removeSyncModel).
     */
    public static String removeSyncModelSQL(String scriptVersion) {
        // v is a subquery that finds the version's id by name, so the script needs no separate
        // lookup. The version name is passed through literal before it goes into the SQL text.
        String v = "( SELECT version_id FROM ml_script_version WHERE name = " + literal(scriptVersion) + " )";
        StringBuilder sb = new StringBuilder();
        sb.append("-- Removes script version ").append(scriptVersion).append('\n');
        // These rows are deleted before the ml_script_version row. Deleting that row first would
        // make the subquery find no id, and every later DELETE would then match nothing.
        for (String table : new String[] { "ml_connection_script", "ml_table_script", "ml_column", "ml_model_schema_use" }) {
            sb.append("DELETE FROM ").append(table).append(" WHERE version_id = ").append(v).append("\ngo\n");
        }
        // Orphaned scripts can only be found once the version's connection and table script rows
        // are gone.
        sb.append(ORPHAN_SCRIPTS).append("\ngo\n");
        sb.append("DELETE FROM ml_property WHERE component_name = 'ScriptVersion' AND property_set_name = ")
          .append(literal(scriptVersion)).append("\ngo\n");
        sb.append("DELETE FROM ml_script_version WHERE name = ").append(literal(scriptVersion)).append("\ngo\n");
        // The script ends with its own COMMIT, so running it applies every delete together.
        sb.append("COMMIT\ngo\n");
        return sb.toString();
    }

    /**
     * Deletes each ml_script row that no connection script or table script refers to, so script
     * bodies shared with other versions stay.
     */
    private static final String ORPHAN_SCRIPTS = "DELETE FROM ml_script WHERE script_id NOT IN "
        + "( SELECT script_id FROM ml_connection_script UNION SELECT script_id FROM ml_table_script )";

    /**
     * Removes a deployed script version from a consolidated database: its scripts, columns and
     * properties, and the objects its deployment created that no other script version uses.
     */
    public static void removeSyncModel(Connection connection, String scriptVersion) throws SQLException {
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        boolean done = false;
        try {
            // versionId stays null for an unknown name; then nothing is deleted, the empty
            // transaction is committed and no error is raised.
            Integer versionId = null;
            try (PreparedStatement ps = connection.prepareStatement("SELECT version_id FROM ml_script_version WHERE name = ?")) {
                ps.setString(1, scriptVersion);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        versionId = rs.getInt(1);
                    }
                }
            }
            if (versionId != null) {
                List<String[]> unused = new ArrayList<String[]>();
                // Selects the schema objects this version uses that no other version uses, as
                // tested by NOT EXISTS on a different version_id. Objects that another version
                // also uses are kept.
                try (PreparedStatement ps = connection.prepareStatement(
                         "SELECT s.schema_type, s.schema_owner, s.table_name, s.object_name, s.drop_stmt"
                         + " FROM ml_model_schema s JOIN ml_model_schema_use u"
                         + " ON u.schema_type = s.schema_type AND u.schema_owner = s.schema_owner"
                         + " AND u.table_name = s.table_name AND u.object_name = s.object_name"
                         + " WHERE u.version_id = ? AND NOT EXISTS ( SELECT 1 FROM ml_model_schema_use o"
                         + " WHERE o.version_id <> u.version_id AND o.schema_type = s.schema_type"
                         + " AND o.schema_owner = s.schema_owner AND o.table_name = s.table_name AND o.object_name = s.object_name )"
                         + " ORDER BY s.schema_type")) {
                    ps.setInt(1, versionId);
                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            unused.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5) });
                        }
                    }
                }
                // Read in the order a table's objects are created (columns, tables, triggers: their
                // type names sort so) and reversed: triggers go first, then tables and columns.
                Collections.reverse(unused);
                for (String[] o : unused) {
                    try (Statement stmt = connection.createStatement()) {
                        // o[4] is the stored drop statement, run as it is. The object's
                        // ml_model_schema row is then deleted by its four key columns, o[0] to
                        // o[3].
                        stmt.execute(o[4]);
                    }
                    try (PreparedStatement ps = connection.prepareStatement(
                             "DELETE FROM ml_model_schema WHERE schema_type = ? AND schema_owner = ? AND table_name = ? AND object_name = ?")) {
                        for (int i = 0; i < 4; i++) {
                            ps.setString(i + 1, o[i]);
                        }
                        ps.executeUpdate();
                    }
                }
                // These are the same deletes, in the same order, as in removeSyncModelSQL,
                // followed by the orphan cleanup, the properties and finally the version row.
                for (String table : new String[] { "ml_connection_script", "ml_table_script", "ml_column", "ml_model_schema_use" }) {
                    try (PreparedStatement ps = connection.prepareStatement("DELETE FROM " + table + " WHERE version_id = ?")) {
                        ps.setInt(1, versionId);
                        ps.executeUpdate();
                    }
                }
                try (Statement stmt = connection.createStatement()) {
                    stmt.executeUpdate(ORPHAN_SCRIPTS);
                }
                try (PreparedStatement ps = connection.prepareStatement(
                         "DELETE FROM ml_property WHERE component_name = ? AND property_set_name = ?")) {
                    ps.setString(1, "ScriptVersion");
                    ps.setString(2, scriptVersion);
                    ps.executeUpdate();
                }
                try (PreparedStatement ps = connection.prepareStatement("DELETE FROM ml_script_version WHERE version_id = ?")) {
                    ps.setInt(1, versionId);
                    ps.executeUpdate();
                }
            }
            // Objects dropped above are only undone by the rollback if the database makes their
            // drop statements transactional.
            connection.commit();
            done = true;
        } finally {
            if (!done) {
                connection.rollback();
            }
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * Removes every deployed script version from a consolidated database.
     */
    public static void removeAllSyncModels(Connection connection) throws SQLException {
        // All names are read before any removal, because removeSyncModel deletes from the table
        // this result set reads. Each removal commits separately, so a failure leaves the earlier
        // versions removed.
        List<String> versions = new ArrayList<String>();
        try (Statement stmt = connection.createStatement();
             ResultSet rs = stmt.executeQuery("SELECT name FROM ml_script_version ORDER BY name")) {
            while (rs.next()) {
                versions.add(rs.getString(1));
            }
        }
        for (String version : versions) {
            removeSyncModel(connection, version);
        }
    }

    /**
     * Removes the synchronization system setup: the procedures and tables the setup script creates.
     * @param owner the owner of the setup's objects.
     */
    public static void removeMLSystemSetup(Connection connection, String owner) throws SQLException, MLSchemaDetectionException {
        List<String> statements = new ArrayList<String>();
        try {
            String script = MLSystemState.readSetupScript(null);
            List<String> procedures = MLSystemState.setupProcedures(script);
            // The procedure list is reversed so that objects created later in the setup script are
            // dropped first. All procedures are dropped before any table.
            Collections.reverse(procedures);
            for (String p : procedures) {
                // IF EXISTS lets a setup that was only partly removed be removed again, and
                // CASCADE also drops objects that depend on the dropped one.
                statements.add("DROP FUNCTION IF EXISTS " + _qualified(owner, p) + " CASCADE");
            }
            // The table names are the keys of the map that setupTables returns, reversed as the
            // procedures are.
            List<String> tables = new ArrayList<String>(MLSystemState.setupTables(script).keySet());
            Collections.reverse(tables);
            for (String t : tables) {
                statements.add("DROP TABLE IF EXISTS " + _qualified(owner, t) + " CASCADE");
            }
        } catch (IOException e) {
            // Both a read failure and a parse failure of the setup script are reported as
            // MLSchemaDetectionException.
            throw new MLSchemaDetectionException("Can't read the setup script", e);
        } catch (MetaSqlParser.ParseException e) {
            throw new MLSchemaDetectionException("Can't read the setup script", e);
        }
        // With a null deliverer, failures are not logged, but one failing drop still rolls back
        // the whole list.
        applySQL(connection, statements, null);
    }

    private static String _qualified(String owner, String name) {
        // A null or empty owner leaves the name unqualified. Otherwise the owner is double-quoted
        // with any inner quotes doubled, and the name is left as it is: owner ml"x and name t give
        // "ml""x".t.
        return owner == null || owner.isEmpty() ? name : '"' + owner.replace("\"", "\"\"") + "\"." + name;
    }
}
