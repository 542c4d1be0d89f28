package welredex.ml.design.schema;

import welredex.ml.design.jdbc.DatabaseKind;

/**
 * Makes the schema objects of one kind of database. Copying a table into a schema of another kind
 * goes through the target kind's factory, which turns each column type into its own.
 */
public class Factory {
    private final DatabaseKind _kind;

    public Factory(DatabaseKind kind) {
        // The kind says which database the schema objects belong to. FactoryLoader chooses the
        // factory from it.
        _kind = kind;
    }

    public DatabaseKind getDatabaseKind() {
        return _kind;
    }

    public DSchema createSchema(String name, DTable[] tables, String[] publications, String[] procedures) {
        return new DSchema(name, this, tables, publications, procedures);
    }

    /**
     * Makes a copy of a foreign key for a table of this kind.
     */
    public DForeignKey createForeignKey(DForeignKey key) {
        // Key columns and referenced columns are paired by index. The two lists must be the same
        // length.
        DForeignKey copy = new DForeignKey(key.getName(), key.getPKTableCatalog(), key.getPKTableSchema(), key.getPKTableName());
        for (int i = 0; i < key.getColumns().size(); i++) {
            copy.addColumnPair(key.getColumns().get(i), key.getPKColumns().get(i));
        }
        return copy;
    }

    /**
     * Gets this kind's type for a type of another database; the base factory keeps it as is.
     */
    public DType convertType(DType type) {
        // Subclasses map types to their own. The base factory returns the same instance unchanged.
        return type;
    }

    /**
     * Makes a copy of a column for a table of this kind.
     */
    public DColumn createColumn(DColumn column, int ordinal) {
        // The ordinal comes from the caller and is not taken from the source column. The primary
        // key flag is kept.
        return new DColumn(column.getName(), ordinal, convertType(column.getType()), column.isNullable(),
            convertDefault(column), column.isPrimaryKey());
    }

    /**
     * Gets the default a copy of the column gets in a database of this kind.
     */
    protected String convertDefault(DColumn column) {
        // The base factory keeps the default text unchanged. ASAFactory supplies its own
        // equivalent.
        return column.getDefault();
    }
}
