package welredex.ml.design.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSpatialType;
import welredex.ml.design.schema.DStringType;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DType;
import welredex.ml.design.schema.Factory;

/**
 * Reads a database schema (owners, tables, columns, primary and foreign keys) over JDBC, through
 * the connection's DatabaseMetaData.
 *
 * The synchronization system tables (ml_...) are not part of a user schema; they are read only
 * when a pattern names them.
 */
public class SchemaLoader {

    /**
     * Told of the loader's progress; it can stop the loading.
     */
    public interface Callback {
        /** A table (or, when reading owners, an owner, as a table with no name) was read. */
        void loadedTable(DTable table);

        /** The fraction of the work done, from 0 to 1. */
        void setProgress(double fractionComplete);

        /** @return true to stop the loading with a CancelledSchemaLoadingException. */
        boolean cancelLoading();
    }

    /**
     * Thrown when the callback stopped the loading.
     */
    public static class CancelledSchemaLoadingException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public CancelledSchemaLoadingException() {
            super("Schema loading cancelled");
        }
    }

    /**
     * Only plain tables are read; views, system tables and other types are never returned.
     */
    private static final String[] TABLE_TYPES = new String[] { "TABLE" };
    /**
     * Compared in lower case, so "ML_USER" counts as a system table too.
     */
    private static final String SYSTEM_TABLE_PREFIX = "ml_";

    private final Factory _factory;
    private boolean _readTriggers;
    private Callback _callback;

    public SchemaLoader(Factory factory) {
        _factory = factory;
    }

    /**
     * Asks the loader to find out whether triggers maintain the tables; where the database's
     * triggers can't be read over JDBC, tables are marked as having their triggers unavailable.
     */
    public void setReadTriggers(boolean readTriggers) {
        _readTriggers = readTriggers;
    }

    public void setCallback(Callback callback) {
        _callback = callback;
    }

    /**
     * Reads the names of the owners of tables.
     */
    public String[] readOwnersFromJDBC(Connection connection) throws SQLException {
        DatabaseMetaData md = connection.getMetaData();
        TreeSet<String> owners = new TreeSet<String>();
        List<String[]> found = new ArrayList<String[]>();
        try (ResultSet rs = md.getTables(null, null, "%", TABLE_TYPES)) {
            while (rs.next()) {
                _checkCancel();
                String catalog = rs.getString("TABLE_CAT");
                String owner = rs.getString("TABLE_SCHEM");
                // Drivers that name owners by catalog rather than schema give a null schema, and
                // the catalog then names the owner.
                String name = owner != null ? owner : catalog;
                // The first catalog and schema pair seen for a name is kept. The returned names
                // are sorted, while the callback gets them in the driver's order.
                if (name != null && owners.add(name)) {
                    found.add(new String[] { catalog, owner });
                }
            }
        }
        int i = 0;
        for (String[] owner : found) {
            _checkCancel();
            if (_callback != null) {
                _callback.loadedTable(new DTable(owner[0], owner[1], null));
                // Example: with 4 owners, progress goes 0.25, 0.5, 0.75, 1.0.
                _callback.setProgress(++i / (double) found.size());
            }
        }
        return owners.toArray(new String[owners.size()]);
    }

    /**
     * Reads the tables that match the patterns.
     * @param schemaName the name the schema gets.
     * @param patterns the tables to read, or null for all the tables.
     */
    public DSchema readSchemaFromJDBC(Connection connection, String schemaName, LoaderPattern[] patterns) throws SQLException {
        DatabaseMetaData md = connection.getMetaData();
        // With no patterns, all tables of all owners are read.
        if (patterns == null || patterns.length == 0) {
            patterns = new LoaderPattern[] { new LoaderPattern(null, "%") };
        }
        Map<String, DTable> tables = new LinkedHashMap<String, DTable>();
        // Where table names aren't qualified by catalog, the catalog isn't part of a table's name.
        boolean catalogs = md.supportsCatalogsInDataManipulation();
        for (LoaderPattern pattern : patterns) {
            String tablePattern = pattern.getTablePattern() == null ? "%" : pattern.getTablePattern();
            // Backslash escapes are dropped first, so a pattern such as "ml\_%" still asks for the
            // system tables.
            boolean wantsSystemTables = tablePattern.replace("\\", "").toLowerCase(Locale.ENGLISH).startsWith(SYSTEM_TABLE_PREFIX);
            try (ResultSet rs = md.getTables(null, pattern.getSchemaPattern(), tablePattern, TABLE_TYPES)) {
                while (rs.next()) {
                    _checkCancel();
                    String name = rs.getString("TABLE_NAME");
                    // A pattern that doesn't name ml_ skips those tables even when its table
                    // pattern, such as %, matches them.
                    if (!wantsSystemTables && name.toLowerCase(Locale.ENGLISH).startsWith(SYSTEM_TABLE_PREFIX)) {
                        continue;
                    }
                    DTable table = new DTable(catalogs ? rs.getString("TABLE_CAT") : null, rs.getString("TABLE_SCHEM"), name);
                    // Keyed by full name, so a table matched by several patterns is read once, in
                    // the place it was first found.
                    tables.put(table.getFullName(), table);
                }
            }
        }
        List<DTable> loaded = new ArrayList<DTable>();
        int i = 0;
        // Tables are read only after every pattern has been listed, so progress is a fraction of
        // the real total.
        for (DTable table : tables.values()) {
            _checkCancel();
            _readTable(md, table);
            loaded.add(table);
            if (_callback != null) {
                _callback.loadedTable(table);
                _callback.setProgress(++i / (double) tables.size());
            }
        }
        return _factory.createSchema(schemaName, loaded.toArray(new DTable[loaded.size()]), null, null);
    }

    private void _readTable(DatabaseMetaData md, DTable table) throws SQLException {
        // A column is in the primary key when its name equals one the driver lists, compared with
        // case.
        TreeSet<String> pk = new TreeSet<String>();
        try (ResultSet rs = md.getPrimaryKeys(table.getCatalog(), table.getOwnerName(), table.getTableName())) {
            while (rs.next()) {
                pk.add(rs.getString("COLUMN_NAME"));
            }
        }
        try (ResultSet rs = md.getColumns(table.getCatalog(), table.getOwnerName(), table.getTableName(), "%")) {
            while (rs.next()) {
                String name = rs.getString("COLUMN_NAME");
                int dataType = rs.getInt("DATA_TYPE");
                String typeName = rs.getString("TYPE_NAME");
                // getInt gives 0 where the driver reports SQL NULL, as for types without a size.
                int size = rs.getInt("COLUMN_SIZE");
                int digits = rs.getInt("DECIMAL_DIGITS");
                // Unknown nullability counts as nullable; only columnNoNulls marks a column NOT
                // NULL.
                boolean nullable = rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls;
                String def = rs.getString("COLUMN_DEF");
                int ordinal = rs.getInt("ORDINAL_POSITION");
                table.addColumn(new DColumn(name, ordinal, _type(dataType, typeName, size, digits), nullable, def, pk.contains(name)));
            }
        }
        Map<String, DForeignKey> keys = new LinkedHashMap<String, DForeignKey>();
        try (ResultSet rs = md.getImportedKeys(table.getCatalog(), table.getOwnerName(), table.getTableName())) {
            while (rs.next()) {
                String name = rs.getString("FK_NAME");
                String pkTable = rs.getString("PKTABLE_NAME");
                // Unnamed keys are grouped by the table they reference. Two unnamed keys to one
                // table become one key holding all their column pairs.
                String id = name != null ? name : pkTable;
                DForeignKey key = keys.get(id);
                if (key == null) {
                    // The referenced table's catalog is kept only when this table has one,
                    // matching how this table's name is qualified.
                    key = new DForeignKey(name, table.getCatalog() == null ? null : rs.getString("PKTABLE_CAT"),
                        rs.getString("PKTABLE_SCHEM"), pkTable);
                    keys.put(id, key);
                }
                // JDBC orders these rows by referenced table and KEY_SEQ, so column pairs are
                // added in key order.
                key.addColumnPair(rs.getString("FKCOLUMN_NAME"), rs.getString("PKCOLUMN_NAME"));
            }
        }
        for (DForeignKey key : keys.values()) {
            table.addForeignKey(key);
        }
        table.setTriggersUnavailable(_readTriggers);
    }

    private static DType _type(int dataType, String typeName, int size, int digits) {
        JDBCType type = JDBCType.valueOf(dataType);
        String lower = typeName == null ? "" : typeName.toLowerCase(Locale.ENGLISH);
        // Checked before the type code, so a spatial type is found by its name whatever code the
        // driver reports for it.
        if (lower.contains("geometry") || lower.contains("geography") || lower.startsWith("st_")) {
            return new DSpatialType(typeName, null);
        }
        switch (type) {
            case CHAR:
            case VARCHAR:
            case NCHAR:
            case NVARCHAR:
            case BINARY:
            case VARBINARY:
                // Binary types keep their size as a length, like character types.
                return new DStringType(typeName, type, size);
            case NUMERIC:
            case DECIMAL:
                // Example: NUMERIC with size 10 and 2 digits becomes "NUMERIC(10,2)". A size of 0,
                // or of 1000 and more, leaves the bare type name.
                return new DType(size > 0 && size < 1000 ? typeName + "(" + size + "," + digits + ")" : typeName, type);
            default:
                return new DType(typeName, type);
        }
    }

    /**
     * Thrown inside the try-with-resources loops, so open result sets are closed on cancel.
     */
    private void _checkCancel() {
        if (_callback != null && _callback.cancelLoading()) {
            throw new CancelledSchemaLoadingException();
        }
    }
}
