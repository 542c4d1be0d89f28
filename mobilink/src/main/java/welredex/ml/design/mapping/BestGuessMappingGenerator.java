package welredex.ml.design.mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;

/**
 * Maps consolidated tables and columns to remote ones whose names match best: the same name
 * ignoring case, else the same name ignoring case and the characters that aren't letters or digits
 * (so that "order_id" matches "OrderId").
 */
public class BestGuessMappingGenerator {

    /** Tables with more columns than this are too large to match column by column. */
    private static final int MAX_COLUMNS = 10000;

    /**
     * Maps each consolidated table to the remote table that matches it best.
     * @param includeUnmatched also make (disabled) mappings for tables that match no remote table.
     */
    public TableMapping[] generateTableMappings(DSchema consolidatedSchema, DSchema remoteSchema, boolean includeUnmatched) {
        // An out-of-memory error passes through here, unlike the other overload.
        return _generate(consolidatedSchema.getTablesAsList(), remoteSchema, includeUnmatched);
    }

    /**
     * Maps the given consolidated tables to the remote tables that match them best.
     * @throws TableMappingFailedException if memory runs out while matching them.
     */
    public TableMapping[] generateTableMappings(Collection<DTable> consolidatedTables, DSchema remoteSchema, boolean includeUnmatched)
        throws TableMappingFailedException
    {
        try {
            return _generate(consolidatedTables, remoteSchema, includeUnmatched);
        } catch (OutOfMemoryError e) {
            throw new TableMappingFailedException("Out of memory matching " + consolidatedTables.size() + " tables");
        }
    }

    /**
     * Consolidated tables pick in order. A matched remote table is removed, so no later table can
     * take it. With no remote schema, every table is unmatched.
     */
    TableMapping[] _generate(Collection<DTable> consolidatedTables, DSchema remoteSchema, boolean includeUnmatched) {
        List<TableMapping> mappings = new ArrayList<TableMapping>();
        List<DTable> remoteTables = remoteSchema == null ? new ArrayList<DTable>() : remoteSchema.getTablesAsList();
        for (DTable cons : consolidatedTables) {
            DTable remote = _match(cons, remoteTables);
            if (remote == null && !includeUnmatched) {
                continue;
            }
            if (remote != null) {
                remoteTables.remove(remote);
            }
            mappings.add(_tableMapping(cons, remote));
        }
        return mappings.toArray(new TableMapping[mappings.size()]);
    }

    /**
     * Maps the columns of a consolidated table to those of a remote table.
     * @param includeUnmatched also make (disabled) mappings for columns that match no remote column.
     */
    public ColumnMapping[] generateColumnMappings(DTable consolidatedTable, DTable remoteTable, boolean includeUnmatched)
        throws TableMappingFailedException
    {
        // Matching compares every consolidated column with the remaining remote columns, so these
        // sizes bound that work.
        if (consolidatedTable.getColumns().length > MAX_COLUMNS
            || remoteTable != null && remoteTable.getColumns().length > MAX_COLUMNS) {
            throw new TableMappingFailedException("Too many columns to match in " + consolidatedTable.getFullName());
        }
        return generateColumnMappingsFor(consolidatedTable, remoteTable, includeUnmatched);
    }

    ColumnMapping[] generateColumnMappingsFor(DTable consolidatedTable, DTable remoteTable, boolean includeUnmatched) {
        List<ColumnMapping> mappings = new ArrayList<ColumnMapping>();
        List<DColumn> remoteColumns = new ArrayList<DColumn>();
        if (remoteTable != null) {
            for (DColumn c : remoteTable.getColumns()) {
                remoteColumns.add(c);
            }
        }
        for (DColumn cons : consolidatedTable.getColumns()) {
            DColumn remote = null;
            for (DColumn r : remoteColumns) {
                // The whole exact-name pass runs before the loose pass, so an exact match wins
                // even when a loose match comes earlier in the list.
                if (r.matchesName(cons, false)) {
                    remote = r;
                    break;
                }
            }
            if (remote == null) {
                for (DColumn r : remoteColumns) {
                    if (_key(r.getName()).equals(_key(cons.getName()))) {
                        remote = r;
                        break;
                    }
                }
            }
            if (remote == null && !includeUnmatched) {
                continue;
            }
            // Removing the match keeps a remote column from being mapped twice; for an unmatched
            // column this removes nothing.
            remoteColumns.remove(remote);
            ColumnMapping m = new ColumnMapping();
            m.setConsolidatedColumn(cons);
            m.setRemoteColumn(remote);
            m.setEnabled(remote != null);
            mappings.add(m);
        }
        return mappings.toArray(new ColumnMapping[mappings.size()]);
    }

    TableMapping _tableMapping(DTable cons, DTable remote) {
        TableMapping mapping = new TableMapping(remote, cons, null);
        mapping.setEnabled(remote != null);
        // Every column is listed, with unmatched ones kept as disabled mappings, and no
        // MAX_COLUMNS check is made here.
        for (ColumnMapping m : generateColumnMappingsFor(cons, remote, true)) {
            mapping.addMapping(m);
        }
        return mapping;
    }

    /**
     * Only the table name is compared, never the owner. The first pass wins over the second.
     */
    DTable _match(DTable cons, List<DTable> remoteTables) {
        for (DTable r : remoteTables) {
            if (r.getTableName().equalsIgnoreCase(cons.getTableName())) {
                return r;
            }
        }
        for (DTable r : remoteTables) {
            if (_key(r.getTableName()).equals(_key(cons.getTableName()))) {
                return r;
            }
        }
        return null;
    }

    static String _key(String name) {
        // Example: "Order_ID" and "orderid" both give "orderid", and null gives "". Locale.ENGLISH
        // keeps the case folding independent of the default locale.
        return name == null ? "" : name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
    }
}
