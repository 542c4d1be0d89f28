package welredex.ml.system.installupgrade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import welredex.ml.design.common.diff.Diff;
import welredex.ml.design.common.diff.DiffOp;
import welredex.ml.design.jdbc.LoaderPattern;
import welredex.ml.design.jdbc.SchemaLoader;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.FactoryLoader;
import welredex.ml.design.schema.diff.SchemaDiffType;
import welredex.ml.system.Version;

/**
 * The state of the synchronization system setup (the ml_* tables and procedures) of a database,
 * found by comparing the database's tables with those the setup script creates, and the means to
 * install or upgrade it.
 *
 * The setup script is mlsystem.sql: the one of the script directory when it has one, else the one
 * that ships with the program.
 */
public class MLSystemState {

    /**
     * What the database holds.
     */
    public enum SchemaType {
        /** No synchronization system tables. */
        NONE,
        /** The setup of an earlier version, complete. */
        OLD,
        /** A setup with tables or columns missing. */
        CORRUPT,
        /** The current setup, complete. */
        UP_TO_DATE
    }

    /** The version of the setup script this program installs. */
    public static final Version CURRENT_VERSION = new Version(16, 0);

    static final String SETUP_SCRIPT = "mlsystem.sql";
    static final String VERSION_COMPONENT = "MLSystem";
    static final String VERSION_SET = "setup";
    static final String VERSION_PROPERTY = "version";

    /**
     * The pattern is case-insensitive and lets "." match newlines. Group 1 is the table name.
     * Group 2 is everything from the first "(" to the last ")". Anything but whitespace after that
     * ")" makes the statement not match.
     */
    private static final Pattern CREATE_TABLE = Pattern.compile(
        "(?is)CREATE\\s+TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?(\\w+)\\s*\\((.*)\\)\\s*");
    /**
     * Group 1 is the function or procedure name. The whole statement must match.
     */
    private static final Pattern CREATE_FUNCTION = Pattern.compile(
        "(?is)CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:FUNCTION|PROCEDURE)\\s+(\\w+)\\s*\\(.*");

    private final SchemaType _type;
    private final Version _version;
    private final Diff<DSchema> _diff;
    private final String _script;

    private MLSystemState(SchemaType type, Version version, Diff<DSchema> diff, String script) {
        _type = type;
        _version = version;
        _diff = diff;
        _script = script;
    }

    /**
     * Finds the state of the setup of a database.
     * @param scriptDir the directory of the setup script, or null for the program's own.
     * @param owner the owner of the synchronization system tables.
     * @param callback told of the tables read; it can stop the check.
     */
    public static MLSystemState newInstance(File scriptDir, Connection connection, String owner, SchemaLoader.Callback callback)
        throws SQLException, MLSchemaDetectionException
    {
        String script;
        try {
            // The script is read and parsed before the database is touched, so a bad script fails
            // without any query being run.
            script = readSetupScript(scriptDir);
        } catch (IOException e) {
            throw new MLSchemaDetectionException("Can't read the setup script " + SETUP_SCRIPT, e);
        }
        Map<String, List<String>> expected;
        try {
            expected = setupTables(script);
        } catch (IOException | MetaSqlParser.ParseException e) {
            throw new MLSchemaDetectionException("Can't read the setup script " + SETUP_SCRIPT, e);
        }

        SchemaLoader loader = new SchemaLoader(FactoryLoader.load(connection));
        loader.setCallback(callback);
        DSchema actual = loader.readSchemaFromJDBC(connection, "ml_system",
            new LoaderPattern[] { new LoaderPattern(owner, "ml\\_%") });
        if (actual.getTables().length == 0 && owner != null) {
            // The driver may keep the owner's name in another case.
            actual = loader.readSchemaFromJDBC(connection, "ml_system", new LoaderPattern[] { new LoaderPattern(null, "ml\\_%") });
        }
        // No ml_ tables at all means NONE, with an empty diff and no version.
        if (actual.getTables().length == 0) {
            return new MLSystemState(SchemaType.NONE, null, new Diff<DSchema>(), script);
        }

        Diff<DSchema> diff = new Diff<DSchema>();
        for (Map.Entry<String, List<String>> table : expected.entrySet()) {
            DTable found = null;
            // There is no break, so if several owners have the table, the last one found is used.
            for (DTable t : actual.getTables()) {
                if (t.getTableName().equalsIgnoreCase(table.getKey())) {
                    found = t;
                }
            }
            if (found == null) {
                diff.add(new DiffOp(SchemaDiffType.TABLE_MISSING.name(), table.getKey()));
                continue;
            }
            // Expected column names are lowercase, so they are compared ignoring case.
            for (String column : table.getValue()) {
                boolean has = false;
                for (DColumn c : found.getColumns()) {
                    has |= c.getName().equalsIgnoreCase(column);
                }
                if (!has) {
                    diff.add(new DiffOp(SchemaDiffType.COLUMN_MISSING.name(), table.getKey(), column));
                }
            }
        }

        Version version = null;
        try (PreparedStatement ps = connection.prepareStatement(
                 "SELECT property_value FROM ml_property WHERE component_name = ? AND property_set_name = ? AND property_name = ?")) {
            ps.setString(1, VERSION_COMPONENT);
            ps.setString(2, VERSION_SET);
            ps.setString(3, VERSION_PROPERTY);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    version = Version.parse(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            // When tables are already missing, ml_property itself may be missing. The failure is
            // ignored, and the state becomes CORRUPT with no version.
            if (diff.isEmpty()) {
                throw new MLSchemaDetectionSQLException(e);
            }
        } catch (NumberFormatException e) {
            // An unreadable version counts as none.
            version = null;
        }
        // With all tables present, a missing version makes the state CORRUPT. This also means the
        // version is never null when the diff is empty below.
        if (version == null && diff.isEmpty()) {
            diff.add(new DiffOp(SchemaDiffType.PROPERTY_MISSING.name(),
                VERSION_COMPONENT + "." + VERSION_SET + "." + VERSION_PROPERTY));
        }
        if (!diff.isEmpty()) {
            return new MLSystemState(SchemaType.CORRUPT, version, diff, script);
        }
        // Versions later than CURRENT_VERSION also count as UP_TO_DATE.
        return new MLSystemState(version.compareTo(CURRENT_VERSION) < 0 ? SchemaType.OLD : SchemaType.UP_TO_DATE,
            version, diff, script);
    }

    public SchemaType detectedSchemaType() {
        return _type;
    }

    /**
     * Gets the version of the setup found, or null if none (or none could be told).
     */
    public Version detectedVersion() {
        return _version;
    }

    /**
     * Gets what the setup found lacks.
     */
    public Diff<DSchema> diff() {
        return _diff;
    }

    /**
     * Installs the setup, or upgrades the one found, in one transaction.
     * @throws AbstractConnectionWriter.Unhandled if a statement fails (its cause is the SQLException).
     */
    public void performSetup(Connection connection, UserMessageDeliverer deliverer) throws SQLException, MLSetupException {
        List<String> statements;
        try {
            statements = new MetaSqlParser(new java.io.StringReader(_script)).parse();
        } catch (IOException e) {
            throw new MLSetupException("Can't read the setup script " + SETUP_SCRIPT, e);
        } catch (MetaSqlParser.ParseException e) {
            // A parse error stops the setup in the same way a failed statement does.
            throw new AbstractConnectionWriter.Unhandled(e);
        }
        // The caller's auto-commit setting is kept so it can be restored afterwards.
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        boolean done = false;
        try {
            new AbstractConnectionWriter(connection, deliverer) {
                @Override
                protected boolean handleError(SQLException e, String statement) {
                    // Any failed statement stops the setup, so nothing after it runs.
                    return false;
                }
            }.write(statements);
            connection.commit();
            done = true;
        } finally {
            // Any exception, including Unhandled, rolls back every statement already run.
            // Auto-commit is restored either way.
            if (!done) {
                connection.rollback();
            }
            connection.setAutoCommit(autoCommit);
        }
    }

    /**
     * Reads the setup script: the script directory's, else the program's own.
     */
    public static String readSetupScript(File scriptDir) throws IOException {
        File file = scriptDir == null ? null : new File(scriptDir, SETUP_SCRIPT);
        // The script directory's file is used only when it is a regular file. Otherwise the copy
        // shipped beside this class is used.
        InputStream in = file != null && file.isFile() ? new FileInputStream(file)
            : MLSystemState.class.getResourceAsStream(SETUP_SCRIPT);
        if (in == null) {
            throw new IOException("The setup script " + SETUP_SCRIPT + " is missing");
        }
        StringBuilder sb = new StringBuilder();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            int n;
            // read returns -1 at the end of the stream.
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }

    /**
     * Gets the tables the setup script creates, each with its columns, in the script's order.
     */
    public static Map<String, List<String>> setupTables(String script) throws IOException, MetaSqlParser.ParseException {
        Map<String, List<String>> tables = new LinkedHashMap<String, List<String>>();
        for (String statement : new MetaSqlParser(new java.io.StringReader(script)).parse()) {
            Matcher m = CREATE_TABLE.matcher(statement);
            if (!m.matches()) {
                continue;
            }
            List<String> columns = new ArrayList<String>();
            // Each column definition must be on its own line, with the column name as its first
            // word. For example, "ml_id integer not null," gives "ml_id".
            for (String line : m.group(2).split("\n")) {
                String[] words = line.trim().split("\\s+");
                String first = words[0].replace(",", "").toUpperCase(Locale.ENGLISH);
                // Lines of one word, and constraint lines such as "PRIMARY KEY (a, b)", are
                // skipped.
                if (words.length < 2 || first.isEmpty() || first.equals("PRIMARY") || first.equals("UNIQUE")
                    || first.equals("FOREIGN") || first.equals("CONSTRAINT") || first.equals("CHECK")) {
                    continue;
                }
                columns.add(words[0].toLowerCase(Locale.ENGLISH));
            }
            // Names are lowercase. A table created twice keeps its last column list.
            tables.put(m.group(1).toLowerCase(Locale.ENGLISH), columns);
        }
        return tables;
    }

    /**
     * Gets the procedures (functions) the setup script creates, in the script's order.
     */
    public static List<String> setupProcedures(String script) throws IOException, MetaSqlParser.ParseException {
        List<String> names = new ArrayList<String>();
        for (String statement : new MetaSqlParser(new java.io.StringReader(script)).parse()) {
            Matcher m = CREATE_FUNCTION.matcher(statement);
            // Only whole statements that match are counted. Names are lowercase and keep the
            // script's order, duplicates included.
            if (m.matches()) {
                names.add(m.group(1).toLowerCase(Locale.ENGLISH));
            }
        }
        return names;
    }
}
