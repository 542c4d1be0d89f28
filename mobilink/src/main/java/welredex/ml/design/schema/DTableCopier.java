package welredex.ml.design.schema;

/**
 * Copies a table into a schema of another kind of database, through that kind's factory.
 */
public class DTableCopier {
    private DForeignKeyFilter _foreignKeyFilter;

    /**
     * Sets the filter that chooses which foreign keys are copied; null copies none.
     */
    public void setForeignKeyFilter(DForeignKeyFilter filter) {
        _foreignKeyFilter = filter;
    }

    /**
     * @param table the table to copy.
     * @param schema the schema that holds the table.
     * @param factory the factory of the target kind.
     */
    public DTable copy(DTable table, DSchema schema, Factory factory) {
        return copy(table, schema, factory, table.getOwnerName());
    }

    DTable copy(DTable table, DSchema schema, Factory factory, String owner) {
        // The catalog is dropped, since the target database may have no catalogs.
        DTable copy = new DTable(null, owner, table.getTableName());
        // Ordinals start at 1 and follow the source column order.
        int ordinal = 1;
        for (DColumn column : table.getColumns()) {
            copy.addColumn(factory.createColumn(column, ordinal++));
        }
        // Without a filter, no foreign keys are copied at all.
        if (_foreignKeyFilter != null) {
            for (DForeignKey key : table.getForeignKeys()) {
                if (_foreignKeyFilter.includeForeignKey(key, copy, schema)) {
                    DForeignKey fk = factory.createForeignKey(key);
                    // The key is rebuilt only when the owner really changes. Its catalog is set to
                    // null, like the copied table's.
                    if (owner != null && !owner.equals(table.getOwnerName())) {
                        // The referenced table moves to the new owner with this one.
                        DForeignKey moved = new DForeignKey(fk.getName(), null, owner, fk.getPKTableName());
                        // Key columns and referenced columns are paired by index. The two lists
                        // must be the same length.
                        for (int i = 0; i < fk.getColumns().size(); i++) {
                            moved.addColumnPair(fk.getColumns().get(i), fk.getPKColumns().get(i));
                        }
                        fk = moved;
                    }
                    copy.addForeignKey(fk);
                }
            }
        }
        return copy;
    }
}
