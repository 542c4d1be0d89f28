package welredex.ml.design.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A foreign key of a table: its columns and the primary key table and columns they refer to.
 */
public class DForeignKey {
    private final String _name;
    private final String _pkCatalog;
    private final String _pkSchema;
    private final String _pkTable;
    private final List<String> _columns = new ArrayList<String>();
    private final List<String> _pkColumns = new ArrayList<String>();

    public DForeignKey(String name, String pkCatalog, String pkSchema, String pkTable) {
        _name = name;
        _pkCatalog = pkCatalog;
        _pkSchema = pkSchema;
        _pkTable = pkTable;
    }

    /**
     * Adds a pair of columns: one of this key and the primary key column it refers to.
     */
    public void addColumnPair(String column, String pkColumn) {
        // The two lists grow together: index i of getColumns pairs with index i of getPKColumns,
        // in the order of the calls.
        _columns.add(column);
        _pkColumns.add(pkColumn);
    }

    public String getName() {
        return _name;
    }

    public String getPKTableCatalog() {
        return _pkCatalog;
    }

    public String getPKTableSchema() {
        return _pkSchema;
    }

    public String getPKTableName() {
        return _pkTable;
    }

    /**
     * Read-only views of the key's own lists, so later addColumnPair calls show through them.
     */
    public List<String> getColumns() {
        return Collections.unmodifiableList(_columns);
    }

    public List<String> getPKColumns() {
        return Collections.unmodifiableList(_pkColumns);
    }
}
