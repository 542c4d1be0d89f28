package welredex.ml.design.filter;

import java.util.Collection;

import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DForeignKeyFilter;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;

/**
 * Keeps the foreign keys whose primary key table is among a set of tables, so that a copied
 * schema has no key that refers to a missing table.
 */
public class ConsistentForeignKeyFilter implements DForeignKeyFilter {
    private final Collection<DTable> _tables;

    public ConsistentForeignKeyFilter(Collection<DTable> tables) {
        _tables = tables;
    }

    public boolean includeForeignKey(DForeignKey key, DTable table, DSchema schema) {
        // Only the catalog, schema and name of the key's primary key table are compared, not its
        // columns.
        DTableReference pk = new DTableReference(key.getPKTableCatalog(), key.getPKTableSchema(), key.getPKTableName());
        // With an empty collection no key matches, so every foreign key is dropped.
        for (DTable t : _tables) {
            if (t.matchesName(pk, false)) {
                return true;
            }
        }
        return false;
    }
}
