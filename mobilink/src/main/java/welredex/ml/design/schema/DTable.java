package welredex.ml.design.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: its name, columns (in order) and foreign keys.
 */
public class DTable extends DTableName {
    private final List<DColumn> _columns = new ArrayList<DColumn>();
    private final List<DForeignKey> _foreignKeys = new ArrayList<DForeignKey>();
    private boolean _triggersUnavailable;

    public DTable(String catalog, String owner, String name) {
        super(catalog, owner, name);
    }

    public void addColumn(DColumn column) {
        // Columns keep the order they are added in. Copies renumber their ordinals from that
        // order.
        _columns.add(column);
    }

    public DColumn[] getColumns() {
        // Returns a new array each call. The elements are the table's own column objects, so
        // identity comparisons against them hold.
        return _columns.toArray(new DColumn[_columns.size()]);
    }

    /**
     * Primary key columns come in table column order, not key order.
     */
    public DColumn[] getPrimaryKeyColumns() {
        List<DColumn> pk = new ArrayList<DColumn>();
        for (DColumn column : _columns) {
            if (column.isPrimaryKey()) {
                pk.add(column);
            }
        }
        return pk.toArray(new DColumn[pk.size()]);
    }

    /**
     * Finds the column with a name.
     * @return the column, or null.
     */
    public DColumn findColumn(DColumnName name, boolean caseSensitive) {
        // A null name matches no column, so it returns null instead of failing.
        if (name == null) {
            return null;
        }
        for (DColumn column : _columns) {
            // The first matching column wins. A bare name can match more than one qualified name.
            if (column.matchesName(name, caseSensitive)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Removes the column with a name, if the table has it.
     */
    public void removeColumn(DColumnName name, boolean caseSensitive) {
        DColumn column = findColumn(name, caseSensitive);
        if (column != null) {
            // Removes by the found object. A name that matches nothing leaves the table unchanged.
            _columns.remove(column);
        }
    }

    public void addForeignKey(DForeignKey key) {
        _foreignKeys.add(key);
    }

    public DForeignKey[] getForeignKeys() {
        return _foreignKeys.toArray(new DForeignKey[_foreignKeys.size()]);
    }

    /**
     * Tells whether the loader could not read the table's triggers, so that it isn't known whether
     * triggers maintain its timestamp columns.
     */
    public boolean getTriggersUnavailable() {
        return _triggersUnavailable;
    }

    public void setTriggersUnavailable(boolean triggersUnavailable) {
        _triggersUnavailable = triggersUnavailable;
    }
}
