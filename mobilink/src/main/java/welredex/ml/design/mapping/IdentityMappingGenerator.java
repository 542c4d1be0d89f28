package welredex.ml.design.mapping;

import java.util.ArrayList;
import java.util.List;

import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;

/**
 * Maps consolidated tables and columns to the remote ones of exactly the same name, as when the
 * remote schema was made as a copy of the consolidated one.
 */
public class IdentityMappingGenerator {

    /**
     * @param includeUnmatched also make (disabled) mappings for tables that have no remote table of their name.
     */
    public TableMapping[] generateTableMappings(DSchema consolidatedSchema, DSchema remoteSchema, boolean includeUnmatched) {
        List<TableMapping> mappings = new ArrayList<TableMapping>();
        for (DTable cons : consolidatedSchema.getTables()) {
            DTable remote = null;
            // remoteSchema must not be null.
            for (DTable r : remoteSchema.getTables()) {
                // Exact, case-sensitive name, with the owner ignored. Matched remote tables stay
                // available, so consolidated tables of one name in different owners all map to the
                // same remote table.
                if (r.getTableName().equals(cons.getTableName())) {
                    remote = r;
                    break;
                }
            }
            if (remote == null && !includeUnmatched) {
                continue;
            }
            TableMapping mapping = new TableMapping(remote, cons, null);
            mapping.setEnabled(remote != null);
            // Every column is listed, with unmatched ones as disabled mappings.
            for (ColumnMapping m : generateColumnMappings(cons, remote, true)) {
                mapping.addMapping(m);
            }
            mappings.add(mapping);
        }
        return mappings.toArray(new TableMapping[mappings.size()]);
    }

    /**
     * @param includeUnmatched also make (disabled) mappings for columns that have no remote column of their name.
     */
    public ColumnMapping[] generateColumnMappings(DTable consolidatedTable, DTable remoteTable, boolean includeUnmatched) {
        List<ColumnMapping> mappings = new ArrayList<ColumnMapping>();
        for (DColumn cons : consolidatedTable.getColumns()) {
            // With no remote table, every column is unmatched.
            DColumn remote = remoteTable == null ? null : remoteTable.findColumn(cons, true);
            if (remote == null && !includeUnmatched) {
                continue;
            }
            ColumnMapping m = new ColumnMapping();
            m.setConsolidatedColumn(cons);
            m.setRemoteColumn(remote);
            m.setEnabled(remote != null);
            mappings.add(m);
        }
        return mappings.toArray(new ColumnMapping[mappings.size()]);
    }
}
