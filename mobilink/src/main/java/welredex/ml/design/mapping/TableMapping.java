package welredex.ml.design.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import welredex.ml.design.SyncModelMarshaller;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.DTableReference;

/**
 * The mapping of a consolidated table to a remote table: which columns map to which, which way
 * rows go and how the table is synchronized.
 */
public class TableMapping {
    private DTableReference _consolidatedTable;
    private DTableReference _remoteTable;
    private SyncSettings _syncSettings;
    private MappingDirection _direction = MappingDirection.BOTH;
    private boolean _enabled = true;
    private final List<ColumnMapping> _mappings = new ArrayList<ColumnMapping>();
    private final List<ValueMapping> _valueMappings = new ArrayList<ValueMapping>();
    /**
     * Starts true so the first validate call always computes its findings; every setter that
     * changes what is checked sets it again.
     */
    private boolean _revalidate = true;
    /**
     * Cached findings of the last validate call. They hold only for the two schema objects below,
     * and only while _revalidate is false.
     */
    private List<TableMappingStatus> _statuses;
    private DSchema _validatedConsolidated;
    private DSchema _validatedRemote;

    public TableMapping() {
    }

    /**
     * @param remoteTable the remote table, or null if there is none yet.
     * @param consolidatedTable the consolidated table.
     * @param syncSettings how the table is synchronized.
     */
    public TableMapping(DTable remoteTable, DTable consolidatedTable, SyncSettings syncSettings) {
        // Only references by name are kept; validate looks the tables up again in whatever schemas
        // it is given.
        _remoteTable = remoteTable == null ? null : remoteTable.asTableReference();
        _consolidatedTable = consolidatedTable == null ? null : consolidatedTable.asTableReference();
        _syncSettings = syncSettings;
    }

    /**
     * Maps a consolidated table to another remote table, keeping what can be kept of an old
     * mapping: the columns are mapped by the best guess, and the old mapping's value mappings stay.
     * @param existing the old mapping, or null.
     */
    public static TableMapping guessNewMapping(DTable consolidatedTable, DTable remoteTable, TableMapping existing) {
        // The new mapping holds the same SyncSettings object as the old one, not a copy, so a
        // change to it shows in both.
        TableMapping mapping = new TableMapping(remoteTable, consolidatedTable,
            existing != null ? existing.getSyncSettings() : null);
        if (existing != null) {
            mapping.setDirection(existing.getDirection());
            // Value mappings are copied, not moved, so the old mapping keeps its own. Only the
            // consolidated column, the expression and the enabled flag carry over.
            for (ValueMapping v : existing.getValueMappings()) {
                ValueMapping copy = new ValueMapping(mapping);
                copy.setConsolidatedColumn(v.getConsolidatedColumn());
                copy.setExpression(v.getExpression());
                copy.setEnabled(v.isEnabled());
                mapping.addValueMapping(copy);
            }
        }
        // Value mappings are added first so that a guessed column mapping is dropped for any
        // consolidated column that already gets an expression. With no consolidated table, the
        // result holds only the carried-over value mappings.
        if (consolidatedTable != null) {
            for (ColumnMapping column : new BestGuessMappingGenerator().generateColumnMappingsFor(consolidatedTable, remoteTable, true)) {
                if (mapping.findValueMapping(column.getConsolidatedColumn()) == null) {
                    mapping.addMapping(column);
                }
            }
        }
        return mapping;
    }

    public DTableReference getConsolidatedTable() {
        return _consolidatedTable;
    }

    public void setConsolidatedTable(DTableName table) {
        _consolidatedTable = table == null ? null : table.asTableReference();
        _revalidate = true;
    }

    public DTableReference getRemoteTable() {
        return _remoteTable;
    }

    public void setRemoteTable(DTableName table) {
        _remoteTable = table == null ? null : table.asTableReference();
        _revalidate = true;
    }

    public SyncSettings getSyncSettings() {
        return _syncSettings;
    }

    public void setSyncSettings(SyncSettings syncSettings) {
        _syncSettings = syncSettings;
        _revalidate = true;
    }

    public MappingDirection getDirection() {
        return _direction;
    }

    public void setDirection(MappingDirection direction) {
        _direction = direction;
        _revalidate = true;
    }

    /**
     * Sets the direction of the table. A table without a remote table can only get values on
     * upload, so its column mappings are disabled.
     */
    public void propagateDirection(MappingDirection direction) {
        // setDirection marks the cached validation stale before any column mapping is touched.
        setDirection(direction);
        // Mappings are only disabled here; they are not enabled again when a remote table is
        // present.
        if (_remoteTable == null) {
            for (ColumnMapping m : _mappings) {
                m.setEnabled(false);
            }
        }
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
        _revalidate = true;
    }

    /**
     * Marks the cached validation out of date, after a change the mapping can't see (such as a
     * change of its settings).
     */
    public void setRevalidate(boolean revalidate) {
        // Passing true makes the next validate call recompute, even for the same schema objects.
        _revalidate = revalidate;
    }

    /**
     * Gets the column mappings (not the value mappings).
     */
    public ColumnMapping[] getMappings() {
        // Returns a new array; changing it doesn't change the mapping.
        return _mappings.toArray(new ColumnMapping[_mappings.size()]);
    }

    public ValueMapping[] getValueMappings() {
        return _valueMappings.toArray(new ValueMapping[_valueMappings.size()]);
    }

    public void addMapping(ColumnMapping mapping) {
        // Keeps the two lists apart: a ValueMapping never goes into the column mapping list.
        if (mapping instanceof ValueMapping) {
            addValueMapping((ValueMapping) mapping);
            return;
        }
        mapping.setTableMapping(this);
        _mappings.add(mapping);
        _revalidate = true;
    }

    /**
     * Adds a column mapping in place of any mapping of the same consolidated column. A mapping to
     * a remote column that the remote table doesn't have is added disabled.
     */
    public void addMapping(ColumnMapping mapping, DSchema remoteSchema) {
        // Only the first mapping whose consolidated column matches, ignoring case, is replaced.
        ColumnMapping old = findMapping(mapping.getConsolidatedColumn());
        if (old != null) {
            _mappings.remove(old);
        }
        // With no remote schema or no remote column, the mapping is added as it is. A missing
        // remote table disables it, just as a missing remote column does.
        if (remoteSchema != null && mapping.getRemoteColumn() != null) {
            DTable remote = remoteSchema.findTable(_remoteTable);
            if (remote == null || remote.findColumn(mapping.getRemoteColumn(), false) == null) {
                mapping.setEnabled(false);
            }
        }
        addMapping(mapping);
    }

    public void addValueMapping(ValueMapping mapping) {
        mapping.setTableMapping(this);
        _valueMappings.add(mapping);
        _revalidate = true;
    }

    public void removeMapping(ColumnMapping mapping) {
        _mappings.remove(mapping);
        // The mapping may be of either kind, so it is removed from both lists.
        _valueMappings.remove(mapping);
        _revalidate = true;
    }

    /**
     * Removes the value mapping of the consolidated column of a column mapping, if there is one.
     */
    public void removeMatchingValueMapping(ColumnMapping mapping) {
        ValueMapping v = findValueMapping(mapping.getConsolidatedColumn());
        if (v != null) {
            _valueMappings.remove(v);
            _revalidate = true;
        }
    }

    /**
     * Finds the column mapping of a consolidated column.
     */
    public ColumnMapping findMapping(DColumnName consolidatedColumn) {
        for (ColumnMapping m : _mappings) {
            // Names are compared ignoring case. Mappings with no consolidated column are skipped,
            // and a null argument finds nothing.
            if (m.getConsolidatedColumn() != null && m.getConsolidatedColumn().matchesName(consolidatedColumn, false)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Finds the value mapping of a consolidated column.
     */
    public ValueMapping findValueMapping(DColumnName consolidatedColumn) {
        for (ValueMapping m : _valueMappings) {
            if (m.getConsolidatedColumn() != null && m.getConsolidatedColumn().matchesName(consolidatedColumn, false)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Finds the column mapping of a remote column.
     */
    public ColumnMapping findRemoteMapping(DColumnName remoteColumn) {
        for (ColumnMapping m : _mappings) {
            if (m.getRemoteColumn() != null && m.getRemoteColumn().matchesName(remoteColumn, false)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Makes a copy, through the model's file form.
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
        // Both equals and hashCode write out the whole mapping on every call, so they agree with
        // each other but each costs a full write. A mapping changed while it is a key in a hash
        // set or map is no longer found there.
        return o instanceof TableMapping && SyncModelMarshaller.fileForm(this).equals(SyncModelMarshaller.fileForm((TableMapping) o));
    }

    @Override
    public int hashCode() {
        return SyncModelMarshaller.fileForm(this).hashCode();
    }

    /**
     * Tells whether every column of the remote table is mapped, as a remote database that can't
     * synchronize a subset of a table's columns requires.
     */
    public boolean isFullyMapped(DSchema remoteSchema) {
        DTable remote = remoteSchema == null ? null : remoteSchema.findTable(_remoteTable);
        // A null schema, or a remote table not found in it, counts as not fully mapped. A remote
        // table with no columns counts as fully mapped.
        if (remote == null) {
            return false;
        }
        for (DColumn column : remote.getColumns()) {
            ColumnMapping m = findRemoteMapping(column);
            if (m == null || !m.isMapped()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells whether the mapping has no error.
     */
    public boolean isValid(DSchema consolidatedSchema, DSchema remoteSchema) {
        return getStatus(consolidatedSchema, remoteSchema) < TableMappingStatus.ERROR;
    }

    /**
     * Gets the most severe finding of the validation: one of the TableMappingStatus types.
     */
    public int getStatus(DSchema consolidatedSchema, DSchema remoteSchema) {
        int status = TableMappingStatus.NONE;
        for (TableMappingStatus s : validate(consolidatedSchema, remoteSchema)) {
            // INVALID is returned at once because its value, -1, would lose to every other type
            // under Math.max.
            if (s.getType() == TableMappingStatus.INVALID) {
                return TableMappingStatus.INVALID;
            }
            status = Math.max(status, s.getType());
        }
        return status;
    }

    /**
     * Checks the mapping against the schemas.
     * @return the findings, empty if there are none.
     */
    public List<TableMappingStatus> validate(DSchema consolidatedSchema, DSchema remoteSchema) {
        // The cache is reused only for the very same schema objects, not equal ones. A change
        // inside those schemas is not seen until setRevalidate(true) or a setter marks the mapping
        // stale. Callers get the cached list itself.
        if (!_revalidate && _statuses != null
            && consolidatedSchema == _validatedConsolidated && remoteSchema == _validatedRemote) {
            return _statuses;
        }
        // Recorded before the checks so that each early return below caches against these schemas.
        _validatedConsolidated = consolidatedSchema;
        _validatedRemote = remoteSchema;
        List<TableMappingStatus> statuses = new ArrayList<TableMappingStatus>();
        DTable cons = consolidatedSchema == null ? null : consolidatedSchema.findTable(_consolidatedTable);
        if (cons == null) {
            statuses.add(new TableMappingStatus(TableMappingStatus.INVALID,
                "The consolidated table " + _consolidatedTable + " is not in the consolidated schema."));
            // Each of these early returns gives a single finding, since the later checks need both
            // tables.
            return _cache(statuses);
        }
        if (_remoteTable == null) {
            statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                "The consolidated table " + cons.getFullName() + " is mapped to no remote table."));
            return _cache(statuses);
        }
        DTable remote = remoteSchema == null ? null : remoteSchema.findTable(_remoteTable);
        if (remote == null) {
            statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                "The remote table " + _remoteTable + " is not in the remote schema."));
            return _cache(statuses);
        }
        for (ColumnMapping m : _mappings) {
            // Disabled column mappings are not checked at all.
            if (!m.isEnabled()) {
                continue;
            }
            DColumn c = cons.findColumn(m.getConsolidatedColumn(), false);
            DColumn r = m.getRemoteColumn() == null ? null : remote.findColumn(m.getRemoteColumn(), false);
            if (c == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                    "The consolidated column " + m.getConsolidatedColumn() + " is not in table " + cons.getFullName() + "."));
            }
            else if (r == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                    "The remote column " + m.getRemoteColumn() + " is not in table " + remote.getFullName() + "."));
            }
            else if (!_compatible(c.getType().getType(), r.getType().getType())) {
                statuses.add(new TableMappingStatus(TableMappingStatus.WARNING,
                    "The consolidated column " + c.getName() + " (" + c.getType().getDisplayName()
                    + ") and the remote column " + r.getName() + " (" + r.getType().getDisplayName() + ") have different types."));
            }
        }
        for (DColumn pk : cons.getPrimaryKeyColumns()) {
            ColumnMapping m = findMapping(pk);
            // A primary key column counts as covered when a column mapping maps it or when it has
            // a value mapping.
            if ((m == null || !m.isMapped()) && findValueMapping(pk) == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                    "The primary key column " + pk.getName() + " of " + cons.getFullName() + " is not mapped."));
            }
        }
        // With no primary key the loop above adds nothing, so this error is the only finding about
        // it.
        if (cons.getPrimaryKeyColumns().length == 0) {
            statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                "The consolidated table " + cons.getFullName() + " has no primary key."));
        }
        for (DColumn column : cons.getColumns()) {
            ColumnMapping m = findMapping(column);
            // Only matters when rows are uploaded; a nullable or defaulted column can be left out.
            if (!column.isNullable() && column.getDefault() == null && _direction.isUpload()
                && (m == null || !m.isMapped()) && findValueMapping(column) == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.WARNING,
                    "The consolidated column " + column.getName() + " has no default and does not allow NULL, but gets no value on upload."));
            }
        }
        SyncSettings s = _syncSettings;
        if (s != null) {
            // The timestamp column is only needed when rows are downloaded, and deployment adds
            // it, so a missing one is only INFO.
            if (s.getDownloadType() == DownloadType.TIMESTAMP && _direction != MappingDirection.UPLOAD
                && cons.findColumn(s.getDownloadTimestampColumn(), false) == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.INFO,
                    "The timestamp column " + s.getDownloadTimestampColumn() + " is added to " + cons.getFullName() + " on deployment."));
            }
            // && binds tighter than ||, so this reads: (USER subset, no join, no column) or
            // (REMOTE subset, no join, no column).
            if (s.getDownloadSubset() == DownloadSubset.USER && !s.isUserDownloadSubsetJoin()
                && s.getUserDownloadSubsetNonJoinColumn() == null
                || s.getDownloadSubset() == DownloadSubset.REMOTE && !s.isRemoteDownloadSubsetJoin()
                && s.getRemoteDownloadSubsetNonJoinColumn() == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                    "The download subset of " + cons.getFullName() + " names no column."));
            }
            // No timestamp column is needed when conflict detection is off.
            if (s.getConflictDetection() != ConflictDetection.NONE
                && s.getConflictResolution() == ConflictResolution.TIMESTAMP
                && s.getTimestampConflictColumn() == null) {
                statuses.add(new TableMappingStatus(TableMappingStatus.ERROR,
                    "Timestamp-based conflict resolution for " + cons.getFullName() + " names no timestamp column."));
            }
        }
        return _cache(statuses);
    }

    private List<TableMappingStatus> _cache(List<TableMappingStatus> statuses) {
        // The list is stored as it is and returned to every later caller until the mapping is
        // marked stale.
        _statuses = statuses;
        _revalidate = false;
        return statuses;
    }

    /**
     * Tells whether values of one type can be stored in a column of another: same type, or both
     * numbers, both strings, both binary or both date/time values.
     */
    static boolean _compatible(JDBCType a, JDBCType b) {
        // Types in family 0 match only themselves. For example, INTEGER and DECIMAL are
        // compatible, but VARCHAR and INTEGER are not.
        return a == b || _family(a) != 0 && _family(a) == _family(b);
    }

    private static int _family(JDBCType t) {
        // Families: 1 numbers (BIT and BOOLEAN included), 2 strings, 3 binary, 4 date/time, 0
        // everything else.
        switch (t) {
            case BIT: case BOOLEAN: case TINYINT: case SMALLINT: case INTEGER: case BIGINT:
            case FLOAT: case REAL: case DOUBLE: case NUMERIC: case DECIMAL:
                return 1;
            case CHAR: case VARCHAR: case LONGVARCHAR: case NCHAR: case NVARCHAR: case LONGNVARCHAR: case CLOB: case NCLOB:
                return 2;
            case BINARY: case VARBINARY: case LONGVARBINARY: case BLOB:
                return 3;
            case DATE: case TIME: case TIMESTAMP: case TIMESTAMP_WITH_TIMEZONE: case TIME_WITH_TIMEZONE:
                return 4;
            default:
                return 0;
        }
    }
}
