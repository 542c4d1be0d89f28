/*
 * Compares two schemas table by table and records each difference as a DiffOp named after a
 * SchemaDiffType constant. A null schema counts as having no tables. A table found on both sides
 * is compared column by column in _diffTables, and a table found on one side only is reported as
 * removed or added. The ORDERED instance also checks each column's position, and the UNORDERED
 * instance skips that check.
 */
package welredex.ml.design.schema.diff;

import welredex.ml.design.common.diff.Diff;
import welredex.ml.design.common.diff.DiffOp;
import welredex.ml.design.common.diff.Differ;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;

/**
 * Finds the differences between two versions of a schema that matter to a synchronization model:
 * tables and columns added or removed, and columns whose type, nullability or primary key
 * membership changed. Names are compared ignoring case.
 */
public class CompatibilitySchemaDiffer implements Differ<DSchema> {

    /** Also reports columns that moved within their table. */
    public static final CompatibilitySchemaDiffer ORDERED = new CompatibilitySchemaDiffer(true);

    /** Ignores the order of columns. */
    public static final CompatibilitySchemaDiffer UNORDERED = new CompatibilitySchemaDiffer(false);

    private final boolean _ordered;

    private CompatibilitySchemaDiffer(boolean ordered) {
        _ordered = ordered;
    }

    public Diff<DSchema> diff(DSchema from, DSchema to) {
        Diff<DSchema> diff = new Diff<DSchema>();
        // A null side becomes an empty array, so diffing null against a schema reports every table
        // of the other side as added or removed.
        DTable[] fromTables = from == null ? new DTable[0] : from.getTables();
        DTable[] toTables = to == null ? new DTable[0] : to.getTables();
        for (DTable table : fromTables) {
            DTable other = to == null ? null : to.findTable(table, false);
            if (other == null) {
                diff.add(new DiffOp(SchemaDiffType.TABLE_REMOVED.name(), table.getFullName()));
            } else {
                _diffTables(table, other, diff);
            }
        }
        // This second pass reports only tables that the first pass could not match, so a table
        // present on both sides shows up through its column operations alone.
        for (DTable table : toTables) {
            if (from == null || from.findTable(table, false) == null) {
                diff.add(new DiffOp(SchemaDiffType.TABLE_ADDED.name(), table.getFullName()));
            }
        }
        return diff;
    }

    private void _diffTables(DTable from, DTable to, Diff<DSchema> diff) {
        String table = from.getFullName();
        DColumn[] fromColumns = from.getColumns();
        DColumn[] toColumns = to.getColumns();
        for (int i = 0; i < fromColumns.length; i++) {
            DColumn column = fromColumns[i];
            // Columns are matched the same way as tables, and a removed column gets no further
            // checks.
            DColumn other = to.findColumn(column, false);
            if (other == null) {
                diff.add(new DiffOp(SchemaDiffType.COLUMN_REMOVED.name(), table, column.getName()));
                continue;
            }
            // Types are compared by display name ignoring case, so VARCHAR(10) against varchar(10)
            // is no change, while varchar(10) against varchar(20) is reported.
            String fromType = column.getType().getDisplayName();
            String toType = other.getType().getDisplayName();
            if (!fromType.equalsIgnoreCase(toType)) {
                diff.add(new DiffOp(SchemaDiffType.COLUMN_TYPE_CHANGED.name(), table, column.getName(), fromType, toType));
            }
            if (column.isNullable() != other.isNullable()) {
                diff.add(new DiffOp(SchemaDiffType.COLUMN_NULLABILITY_CHANGED.name(), table, column.getName(),
                    column.isNullable(), other.isNullable()));
            }
            if (column.isPrimaryKey() != other.isPrimaryKey()) {
                diff.add(new DiffOp(SchemaDiffType.COLUMN_PRIMARY_KEY_CHANGED.name(), table, column.getName(),
                    column.isPrimaryKey(), other.isPrimaryKey()));
            }
            // Positions are counted from 1. A column at index 0 in the old table and index 2 in
            // the new one is reported as moved from 1 to 3. Inserting a column shifts every later
            // column, so each of those is reported as moved too.
            if (_ordered) {
                int toPosition = _position(toColumns, other);
                if (toPosition != _position(fromColumns, column)) {
                    diff.add(new DiffOp(SchemaDiffType.COLUMN_MOVED.name(), table, column.getName(),
                        _position(fromColumns, column), toPosition));
                }
            }
        }
        // Added columns are listed after all the changes to the columns of the old table.
        for (DColumn column : toColumns) {
            if (from.findColumn(column, false) == null) {
                diff.add(new DiffOp(SchemaDiffType.COLUMN_ADDED.name(), table, column.getName()));
            }
        }
    }

    /**
     * Compares references rather than names, so it finds the very object passed in. It returns 0
     * when that object is not in the array.
     */
    private static int _position(DColumn[] columns, DColumn column) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == column) {
                return i + 1;
            }
        }
        return 0;
    }
}
