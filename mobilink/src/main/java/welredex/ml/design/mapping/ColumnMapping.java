package welredex.ml.design.mapping;

import javax.xml.stream.XMLStreamException;

import welredex.ml.design.SyncModelMarshaller;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DTableReference;

/**
 * The mapping of a consolidated column to a remote column of a table mapping. A mapping without
 * a remote column, or disabled, takes no part in synchronization.
 */
public class ColumnMapping {
    /**
     * Null while the mapping belongs to no table mapping; getConsolidatedTable then gives null.
     */
    private TableMapping _tableMapping;
    private DColumnReference _consolidatedColumn;
    private DColumnReference _remoteColumn;
    /**
     * Enabled from the start, but isMapped also needs both columns.
     */
    private boolean _enabled = true;

    public ColumnMapping() {
    }

    public ColumnMapping(TableMapping tableMapping) {
        _tableMapping = tableMapping;
    }

    void setTableMapping(TableMapping tableMapping) {
        _tableMapping = tableMapping;
    }

    /**
     * Gets the consolidated table of the table mapping, or null if the mapping belongs to none.
     */
    public DTableReference getConsolidatedTable() {
        return _tableMapping == null ? null : _tableMapping.getConsolidatedTable();
    }

    public DColumnReference getConsolidatedColumn() {
        return _consolidatedColumn;
    }

    public void setConsolidatedColumn(DColumnName column) {
        // Only the column's reference form is kept; null clears it.
        _consolidatedColumn = column == null ? null : column.asColumnReference();
    }

    public DColumnReference getRemoteColumn() {
        return _remoteColumn;
    }

    public void setRemoteColumn(DColumnName column) {
        _remoteColumn = column == null ? null : column.asColumnReference();
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    /**
     * Tells whether the mapping takes part in synchronization: enabled, with both columns.
     */
    public boolean isMapped() {
        return _enabled && _consolidatedColumn != null && _remoteColumn != null;
    }

    /**
     * Makes a copy, through the model's file form, that belongs to no table mapping.
     */
    public Object copy() throws XMLStreamException {
        return SyncModelMarshaller.copy(this);
    }

    /**
     * Tells whether another mapping says the same: the same file form (the editor compares a
     * mapping with its copy from before an edit).
     */
    @Override
    public boolean equals(Object o) {
        // Two mappings are equal when their file forms are. hashCode uses the same form, so a
        // mapping changed while it is in a hash set or map is lost there.
        return o instanceof ColumnMapping && SyncModelMarshaller.fileForm(this).equals(SyncModelMarshaller.fileForm((ColumnMapping) o));
    }

    @Override
    public int hashCode() {
        return SyncModelMarshaller.fileForm(this).hashCode();
    }
}
