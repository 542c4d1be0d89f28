package welredex.ml.design.schema;

/**
 * Chooses the foreign keys that are kept when tables are copied into another schema.
 */
public interface DForeignKeyFilter {
    /**
     * @param key the foreign key of the source table.
     * @param table the copy that would get the key, or null.
     * @param schema the schema the copy is made for, or null.
     * @return true to keep the key.
     */
    boolean includeForeignKey(DForeignKey key, DTable table, DSchema schema);
}
