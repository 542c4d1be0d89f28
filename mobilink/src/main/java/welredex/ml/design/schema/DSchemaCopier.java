package welredex.ml.design.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies a schema, or some of its tables, into a schema of another kind of database. Foreign keys
 * are kept where the table they refer to is copied too.
 */
public class DSchemaCopier {
    /**
     * Null means every table of the schema is copied.
     */
    private final Collection<DTable> _tables;

    /**
     * A copier of all the tables of a schema.
     */
    public DSchemaCopier() {
        this(null);
    }

    /**
     * A copier of some tables of a schema.
     */
    public DSchemaCopier(Collection<DTable> tables) {
        _tables = tables;
    }

    public DSchema copy(DSchema schema, Factory factory) {
        return copy(schema, factory, null);
    }

    /**
     * @param owner the owner of the copied tables, or null to keep each table's owner.
     */
    public DSchema copy(DSchema schema, Factory factory, String owner) {
        final List<DTable> selected = new ArrayList<DTable>();
        for (DTable table : schema.getTables()) {
            // Selection uses the collection's own contains, so it depends on how DTable instances
            // compare as equal. Order follows the schema, not the collection.
            if (_tables == null || _tables.contains(table)) {
                selected.add(table);
            }
        }
        DTableCopier copier = new DTableCopier();
        // A foreign key is kept only when its referenced table is also being copied. Otherwise the
        // copy would refer to a table the target schema lacks.
        copier.setForeignKeyFilter(new DForeignKeyFilter() {
            public boolean includeForeignKey(DForeignKey key, DTable table, DSchema target) {
                DTableReference pk = new DTableReference(key.getPKTableCatalog(), key.getPKTableSchema(), key.getPKTableName());
                for (DTable t : selected) {
                    // Names are compared case-sensitively, but a missing owner or catalog on
                    // either side still matches. So a reference to a bare "orders" matches a
                    // copied "DBA.orders".
                    if (t.matchesName(pk, true)) {
                        return true;
                    }
                }
                return false;
            }
        });
        List<DTable> copies = new ArrayList<DTable>();
        for (DTable table : selected) {
            // A null owner keeps each table's own owner.
            copies.add(copier.copy(table, schema, factory, owner != null ? owner : table.getOwnerName()));
        }
        // Publications and procedures are passed through as they are. Only the tables are
        // converted.
        return factory.createSchema(schema.getName(), copies.toArray(new DTable[copies.size()]),
            schema.getPublications(), schema.getProcedures());
    }
}
