/*
 * Describes one database table as read from metadata: its owner and name, its columns by name, its
 * primary-key column names and whether it is a proxy table. TableBuilder collects column builders,
 * key column names and unique constraints. build() then marks the columns of single-column unique
 * constraints as unique, builds each column with the key columns placed first, and caches the
 * Table so later calls get the same instance. A column must be added before it can be named as a
 * key column.
 */
package com.sybase.odata.producer.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class Table {

    /**
     * Column order is the order build() chose: key columns first, then the rest in the order they
     * were added.
     */
    private LinkedHashMap<String, Column> columns;
    private LinkedHashSet<String> keyCols;
    private String ownerName;
    private String tableName;
    private boolean isCreatable;
    private boolean isProxyTable;

    protected Table(
        LinkedHashMap<String, Column> columns,
        LinkedHashSet<String> keyCols,
        String tableName,
        String ownerName,
        boolean isCreatable,
        boolean isProxyTable) {

        this.columns = columns;
        this.keyCols = keyCols;
        this.tableName = tableName;
        this.ownerName = ownerName;
        this.isCreatable = isCreatable;
        this.isProxyTable = isProxyTable;
    }

    public String getOwner() {
        return ownerName;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns null when no column has that name.
     */
    public Column getColumn(String name) {
        return columns.get(name);
    }

    public Iterator<Column> getColumns() {
        return columns.values().iterator();
    }

    public Iterator<String> getPrimaryKeyColumnsIterator() {
        return keyCols.iterator();
    }

    public boolean getHasPrimaryKey() {
        return (keyCols.size() != 0);
    }

    public boolean getIsCreatable() {
        return isCreatable;
    }

    public boolean getIsProxyTable() {
        return isProxyTable;
    }

    /**
     * Matches on owner and table name only and ignores columns; aTable and both of its names must
     * be non-null or the call throws.
     */
    public boolean isEqual(Table aTable) {
        return (aTable.ownerName.equals(ownerName) &&
                aTable.tableName.equals(tableName));
    }

    static public class TableBuilder {

        /**
         * Builders keyed by column name; adding a name again replaces its builder but keeps its
         * first position.
         */
        private LinkedHashMap<String, Column.ColumnBuilder> columns;
        private LinkedHashSet<String> keyCols;
        private String tableName;
        private String ownerName;
        /**
         * Keyed by constraint ID, so adding a constraint with an existing ID replaces it.
         */
        private Map<Long, UniqueConstraint> uniqueConstraints;
        private boolean isProxyTable;
        private Table table;

        TableBuilder(String ownerName, String tableName) {
            columns = new LinkedHashMap<String, Column.ColumnBuilder>();
            keyCols = new LinkedHashSet<String>();
            this.tableName = tableName;
            this.ownerName = ownerName;
            uniqueConstraints = new HashMap<Long, UniqueConstraint>();
            isProxyTable = false;
            table = null;
        }

        public Column.ColumnBuilder addColumn(String name) {
            Column.ColumnBuilder column = new Column.ColumnBuilder(name);
            columns.put(name, column);
            return column;
        }

        Table build() {
            LinkedHashMap<String, Column> newCols;
            String colName;
            Column.ColumnBuilder col;

            // Only the first call builds; later calls return the cached table.
            if (table == null) {
                newCols = new LinkedHashMap<String, Column>();

                // single-column unique constraints mark their column as unique
                for (UniqueConstraint constraint : uniqueConstraints.values()) {
                    // Multi-column constraints mark nothing, and the size check also keeps next()
                    // from running on an empty constraint.
                    if (constraint.getNumColumns() == 1) {
                        col = columns.get(constraint.getColumns().next());
                        // A constraint that names a column never added is ignored.
                        if (null != col) {
                            col.setIsUnique(true);
                        }
                    }
                }
                // key columns come first, then the remaining columns
                for (Iterator<String> iter = keyCols.iterator(); iter.hasNext(); ) {
                    // Every name in keyCols passed the existence check in setPrimaryKeyColumn.
                    // With columns a, b and c added and c as the key, newCols ends up ordered c,
                    // a, b.
                    col = columns.get(iter.next());
                    colName = col.getName();
                    newCols.put(colName, col.build());
                }

                for (Column.ColumnBuilder entry : columns.values()) {
                    // Key columns were already placed by the loop above, so skipping them keeps
                    // each column in newCols once.
                    if (entry.getIsKeyColumn()) {
                        continue;
                    }
                    newCols.put(entry.getName(), entry.build());
                }
                // Tables from this builder are always marked creatable.
                table = new Table(newCols, keyCols, tableName, ownerName, true, isProxyTable);
            }
            return table;
        }

        /**
         * Marks an already added column as a key column and appends it to the key order; naming it
         * twice keeps its first position. Throws MetadataException with code 60001 when no column
         * of that name was added.
         */
        public void setPrimaryKeyColumn(String colName) throws MetadataException {
            Column.ColumnBuilder col = columns.get(colName);
            if (null != col) {
                col.setIsKeyColumn(true);
                keyCols.add(colName);
            } else {
                throw new MetadataException(60001, colName, ownerName, tableName);
            }
        }

        public UniqueConstraint getUniqueConstraint(long id) {
            return uniqueConstraints.get(id);
        }

        public Iterator<UniqueConstraint> getUniqueConstraints() {
            return uniqueConstraints.values().iterator();
        }

        public void addUniqueConstraint(UniqueConstraint constraint) {
            uniqueConstraints.put(constraint.getID(), constraint);
        }

        public String getOwner() {
            return ownerName;
        }

        public String getTableName() {
            return tableName;
        }

        public Column.ColumnBuilder getColumn(String columnName) {
            return columns.get(columnName);
        }

        public void setIsProxyTable(boolean isProxyTable) {
            this.isProxyTable = isProxyTable;
        }
    }
}
