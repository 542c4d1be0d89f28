/*
 * Holds the settings that decide how one table is synchronized: the download type and timestamp
 * column, the user or remote download subset, the delete subset, how deletes are tracked and how
 * upload conflicts are detected and resolved. A new object starts from the defaults in the field
 * declarations, and the copy constructor takes every field from another object.
 * TableMapping.validate reads the download type and timestamp column, the subset columns and the
 * conflict settings to report findings. The name setters turn blank input into a default name, so
 * those columns are never null.
 */
package welredex.ml.design.mapping;

import java.util.TreeSet;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DTableReference;

/**
 * How a table (or, as the model's default, each new table) is synchronized: how the rows to
 * download are found, which subset each remote gets, how deletes are tracked and how upload
 * conflicts are handled.
 */
public class SyncSettings {
    /**
     * The default name for both the download timestamp column and the delete timestamp column, and
     * the fallback when their setters get a blank name.
     */
    static final String DEFAULT_TIMESTAMP_COLUMN = "last_modified";
    static final String DEFAULT_DELETE_COLUMN = "deleted";
    /**
     * getShadowTableNameRegex puts this after ".*", so any name ending in it matches; for ORA and
     * DB2 the "(?i)" flag lets an upper-case suffix match too.
     */
    static final String SHADOW_TABLE_SUFFIX = "_del";

    /**
     * Set only by the constructors; no setter can change it.
     */
    private DatabaseKind _databaseKind;

    /**
     * With TIMESTAMP, validate reports an INFO finding when the consolidated table lacks the
     * timestamp column and the table's direction isn't UPLOAD.
     */
    private DownloadType _downloadType = DownloadType.TIMESTAMP;
    private DColumnName _downloadTimestampColumn = new DColumnName(DEFAULT_TIMESTAMP_COLUMN);
    private boolean _downloadTimestampFromShadowTable;
    private boolean _downloadTimestampUseColumnDefault = true;

    /**
     * With USER or REMOTE, validate reports an ERROR if the matching join flag is off and its
     * non-join column is null.
     */
    private DownloadSubset _downloadSubset = DownloadSubset.NONE;
    /**
     * Used when _userJoin is false; the join table, column, left and right fields below are used
     * when it is true. The _remote fields follow the same rule for the REMOTE subset.
     */
    private DColumnReference _userNonJoinColumn;
    private boolean _userJoin;
    private DTableReference _userJoinTable;
    private DColumnReference _userJoinColumn;
    private DColumnReference _userJoinLeft;
    private DColumnReference _userJoinRight;
    private DColumnReference _remoteNonJoinColumn;
    private boolean _remoteJoin;
    private DTableReference _remoteJoinTable;
    private DColumnReference _remoteJoinColumn;
    private DColumnReference _remoteJoinLeft;
    private DColumnReference _remoteJoinRight;
    /**
     * Held as the user typed them; nothing here parses or checks them. They matter only when the
     * subset is CUSTOM.
     */
    private String _customDownloadSubsetTableList;
    private String _customDownloadSubsetWhereClauses;

    /**
     * SAME by default, so deletes follow the download subset unless set otherwise.
     */
    private DownloadDeleteSubset _downloadDeleteSubset = DownloadDeleteSubset.SAME;
    private String _customDownloadDeleteSubsetTableList;
    private String _customDownloadDeleteSubsetWhereClauses;

    private boolean _downloadDeletes = true;
    /**
     * With SHADOW, deleted keys go to a table named with SHADOW_TABLE_SUFFIX; with LOGICAL, the
     * tracking column below is set to _deletedValue.
     */
    private DeleteTrackingMode _deleteTrackingMode = DeleteTrackingMode.SHADOW;
    private DColumnName _deleteTimestampColumn = new DColumnName(DEFAULT_TIMESTAMP_COLUMN);
    private DColumnName _deleteTrackingColumn = new DColumnName(DEFAULT_DELETE_COLUMN);
    /**
     * Stored as strings and not checked; any value, null included, is accepted by the setters.
     */
    private String _deletedValue = "Y";
    private String _nonDeletedValue = "N";
    /**
     * A TreeSet with no comparator orders by the elements' natural order, so a column equal to one
     * already present is not added again.
     */
    private TreeSet<DColumnReference> _shadowTableExtraColumns = new TreeSet<DColumnReference>();

    private ConflictDetection _conflictDetection = ConflictDetection.NONE;
    private ConflictResolution _conflictResolution = ConflictResolution.CONSOLIDATED;
    /**
     * validate requires this when detection isn't NONE and resolution is TIMESTAMP.
     */
    private DColumnReference _timestampConflictColumn;

    /**
     * The default settings for a consolidated database of a kind.
     */
    public SyncSettings(DatabaseKind databaseKind) {
        // Every other field keeps the default from its declaration.
        _databaseKind = databaseKind;
    }

    /**
     * A copy of other settings.
     */
    public SyncSettings(SyncSettings o) {
        // Each field is copied here in declaration order; a field added to the class must also be
        // added here, or copies get its default instead.
        _databaseKind = o._databaseKind;
        _downloadType = o._downloadType;
        _downloadTimestampColumn = o._downloadTimestampColumn;
        _downloadTimestampFromShadowTable = o._downloadTimestampFromShadowTable;
        _downloadTimestampUseColumnDefault = o._downloadTimestampUseColumnDefault;
        _downloadSubset = o._downloadSubset;
        _userNonJoinColumn = o._userNonJoinColumn;
        _userJoin = o._userJoin;
        _userJoinTable = o._userJoinTable;
        _userJoinColumn = o._userJoinColumn;
        _userJoinLeft = o._userJoinLeft;
        _userJoinRight = o._userJoinRight;
        _remoteNonJoinColumn = o._remoteNonJoinColumn;
        _remoteJoin = o._remoteJoin;
        _remoteJoinTable = o._remoteJoinTable;
        _remoteJoinColumn = o._remoteJoinColumn;
        _remoteJoinLeft = o._remoteJoinLeft;
        _remoteJoinRight = o._remoteJoinRight;
        _customDownloadSubsetTableList = o._customDownloadSubsetTableList;
        _customDownloadSubsetWhereClauses = o._customDownloadSubsetWhereClauses;
        _downloadDeleteSubset = o._downloadDeleteSubset;
        _customDownloadDeleteSubsetTableList = o._customDownloadDeleteSubsetTableList;
        _customDownloadDeleteSubsetWhereClauses = o._customDownloadDeleteSubsetWhereClauses;
        _downloadDeletes = o._downloadDeletes;
        _deleteTrackingMode = o._deleteTrackingMode;
        _deleteTimestampColumn = o._deleteTimestampColumn;
        _deleteTrackingColumn = o._deleteTrackingColumn;
        _deletedValue = o._deletedValue;
        _nonDeletedValue = o._nonDeletedValue;
        // A new set, so adding or removing extra columns on the copy leaves the original's set
        // unchanged; the column references in it are the same objects.
        _shadowTableExtraColumns = new TreeSet<DColumnReference>(o._shadowTableExtraColumns);
        _conflictDetection = o._conflictDetection;
        _conflictResolution = o._conflictResolution;
        _timestampConflictColumn = o._timestampConflictColumn;
    }

    public DatabaseKind getDatabaseKind() {
        return _databaseKind;
    }

    /**
     * Gets the pattern of the names of the shadow tables that track deletes of a table, so that
     * they can be told from the tables they shadow.
     */
    public String getShadowTableNameRegex(DatabaseKind kind) {
        // Databases that fold names to upper case keep the suffix in upper case.
        return kind == DatabaseKind.ORA || kind == DatabaseKind.DB2
            ? "(?i).*" + SHADOW_TABLE_SUFFIX : ".*" + SHADOW_TABLE_SUFFIX;
    }

    // Download type ------------------------------------------------------------------

    public DownloadType getDownloadType() { return _downloadType; }
    public void setDownloadType(DownloadType type) { _downloadType = type; }
    public DColumnName getDownloadTimestampColumn() { return _downloadTimestampColumn; }
    /**
     * Goes through _name: null or blank gives "last_modified", and "  ts " gives "ts", so the
     * getter never returns null.
     */
    public void setDownloadTimestampColumn(String name) { _downloadTimestampColumn = _name(name, DEFAULT_TIMESTAMP_COLUMN); }
    public boolean isDownloadTimestampFromShadowTable() { return _downloadTimestampFromShadowTable; }
    public void setDownloadTimestampFromShadowTable(boolean b) { _downloadTimestampFromShadowTable = b; }
    public boolean getDownloadTimestampUseColumnDefault() { return _downloadTimestampUseColumnDefault; }
    public void setDownloadTimestampUseColumnDefault(boolean b) { _downloadTimestampUseColumnDefault = b; }

    // Download subset ----------------------------------------------------------------

    public DownloadSubset getDownloadSubset() { return _downloadSubset; }
    public void setDownloadSubset(DownloadSubset subset) { _downloadSubset = subset; }

    public DColumnReference getUserDownloadSubsetNonJoinColumn() { return _userNonJoinColumn; }
    /**
     * A null column clears the setting; any other name is stored as a column reference.
     */
    public void setUserDownloadSubsetNonJoinColumn(DColumnName c) { _userNonJoinColumn = c == null ? null : c.asColumnReference(); }
    public boolean isUserDownloadSubsetJoin() { return _userJoin; }
    public void setUserDownloadSubsetJoin(boolean b) { _userJoin = b; }
    public DTableReference getUserDownloadSubsetJoinTable() { return _userJoinTable; }
    public void setUserDownloadSubsetJoinTable(DTableReference t) { _userJoinTable = t; }
    public DColumnReference getUserDownloadSubsetJoinColumn() { return _userJoinColumn; }
    public void setUserDownloadSubsetJoinColumn(DColumnReference c) { _userJoinColumn = c; }
    public DColumnReference getUserDownloadSubsetJoinLeft() { return _userJoinLeft; }
    public void setUserDownloadSubsetJoinLeft(DColumnReference c) { _userJoinLeft = c; }
    public DColumnReference getUserDownloadSubsetJoinRight() { return _userJoinRight; }
    public void setUserDownloadSubsetJoinRight(DColumnReference c) { _userJoinRight = c; }

    public DColumnReference getRemoteDownloadSubsetNonJoinColumn() { return _remoteNonJoinColumn; }
    public void setRemoteDownloadSubsetNonJoinColumn(DColumnName c) { _remoteNonJoinColumn = c == null ? null : c.asColumnReference(); }
    public boolean isRemoteDownloadSubsetJoin() { return _remoteJoin; }
    public void setRemoteDownloadSubsetJoin(boolean b) { _remoteJoin = b; }
    public DTableReference getRemoteDownloadSubsetJoinTable() { return _remoteJoinTable; }
    public void setRemoteDownloadSubsetJoinTable(DTableReference t) { _remoteJoinTable = t; }
    public DColumnReference getRemoteDownloadSubsetJoinColumn() { return _remoteJoinColumn; }
    public void setRemoteDownloadSubsetJoinColumn(DColumnReference c) { _remoteJoinColumn = c; }
    public DColumnReference getRemoteDownloadSubsetJoinLeft() { return _remoteJoinLeft; }
    public void setRemoteDownloadSubsetJoinLeft(DColumnReference c) { _remoteJoinLeft = c; }
    public DColumnReference getRemoteDownloadSubsetJoinRight() { return _remoteJoinRight; }
    public void setRemoteDownloadSubsetJoinRight(DColumnReference c) { _remoteJoinRight = c; }

    public String getCustomDownloadSubsetTableList() { return _customDownloadSubsetTableList; }
    /**
     * Unlike the column-name setters, the custom strings are neither trimmed nor given a default.
     */
    public void setCustomDownloadSubsetTableList(String s) { _customDownloadSubsetTableList = s; }
    public String getCustomDownloadSubsetWhereClauses() { return _customDownloadSubsetWhereClauses; }
    public void setCustomDownloadSubsetWhereClauses(String s) { _customDownloadSubsetWhereClauses = s; }

    // Download delete subset ---------------------------------------------------------

    public DownloadDeleteSubset getDownloadDeleteSubset() { return _downloadDeleteSubset; }
    public void setDownloadDeleteSubset(DownloadDeleteSubset subset) { _downloadDeleteSubset = subset; }
    public String getCustomDownloadDeleteSubsetTableList() { return _customDownloadDeleteSubsetTableList; }
    public void setCustomDownloadDeleteSubsetTableList(String s) { _customDownloadDeleteSubsetTableList = s; }
    public String getCustomDownloadDeleteSubsetWhereClauses() { return _customDownloadDeleteSubsetWhereClauses; }
    public void setCustomDownloadDeleteSubsetWhereClauses(String s) { _customDownloadDeleteSubsetWhereClauses = s; }

    // Download deletes ---------------------------------------------------------------

    public boolean getDownloadDeletes() { return _downloadDeletes; }
    public void setDownloadDeletes(boolean b) { _downloadDeletes = b; }
    public DeleteTrackingMode getDeleteTrackingMode() { return _deleteTrackingMode; }
    public void setDeleteTrackingMode(DeleteTrackingMode mode) { _deleteTrackingMode = mode; }
    public DColumnName getDeleteTimestampColumn() { return _deleteTimestampColumn; }
    /**
     * The same rule as the download timestamp setter applies, with the same default name.
     */
    public void setDeleteTimestampColumn(String name) { _deleteTimestampColumn = _name(name, DEFAULT_TIMESTAMP_COLUMN); }
    public DColumnName getDeleteTrackingColumn() { return _deleteTrackingColumn; }
    /**
     * Blank or null falls back to "deleted", the default from DEFAULT_DELETE_COLUMN.
     */
    public void setDeleteTrackingColumn(String name) { _deleteTrackingColumn = _name(name, DEFAULT_DELETE_COLUMN); }
    public String getDeletedValue() { return _deletedValue; }
    public void setDeletedValue(String value) { _deletedValue = value; }
    public String getNonDeletedValue() { return _nonDeletedValue; }
    public void setNonDeletedValue(String value) { _nonDeletedValue = value; }

    /**
     * Gets the columns, besides the primary key, that the shadow table keeps of a deleted row (the
     * live set: callers change it in place).
     */
    public TreeSet<DColumnReference> getShadowTableExtraColumns() { return _shadowTableExtraColumns; }

    /**
     * Changes the live set that getShadowTableExtraColumns returns; a duplicate by the set's
     * ordering is ignored.
     */
    public void addShadowTableExtraColumn(DColumnReference column) { _shadowTableExtraColumns.add(column); }

    /**
     * Removing a column that isn't in the set does nothing.
     */
    public void removeShadowTableExtraColumn(DColumnReference column) { _shadowTableExtraColumns.remove(column); }

    // Conflicts ----------------------------------------------------------------------

    public ConflictDetection getConflictDetection() { return _conflictDetection; }
    /**
     * NONE by default; with NONE, validate skips the timestamp resolution check whatever the
     * resolution is.
     */
    public void setConflictDetection(ConflictDetection d) { _conflictDetection = d; }
    public ConflictResolution getConflictResolution() { return _conflictResolution; }
    public void setConflictResolution(ConflictResolution r) { _conflictResolution = r; }
    public DColumnReference getTimestampConflictColumn() { return _timestampConflictColumn; }
    public void setTimestampConflictColumn(DColumnReference c) { _timestampConflictColumn = c; }

    /**
     * Trims the name once and falls back to the default if nothing is left: for example, "   "
     * with "deleted" gives DColumnName("deleted"), and " flag " gives DColumnName("flag").
     */
    private static DColumnName _name(String name, String defaultName) {
        return new DColumnName(name == null || name.trim().isEmpty() ? defaultName : name.trim());
    }
}
