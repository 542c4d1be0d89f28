/*
 * Rebuilds the generated event scripts of a synchronization model. updateDirtyMLEvents clears
 * every generated script and drops events that have no user script. It then adds the
 * authentication event and, for each enabled mapping with a remote table, the upload and download
 * scripts through _upload and _download. Every script reaches the model through _set, which reuses
 * an existing event with the same ID and table, so the user scripts of kept events survive.
 * Mapping problems become events with an empty script carrying an error message, and the static
 * helpers build the SQL from quoted identifiers, {ml ...} parameters and literals.
 */
package welredex.ml.design.generate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.auth.AuthSettings;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.event.MLConnectionEvent;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLScriptType;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.generate.report.ProgressReport;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.TableMappingStatus;
import welredex.ml.design.mapping.ValueMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.DTableReference;

/**
 * Generates the event scripts of a synchronization model from its table mappings and settings:
 * the upload scripts that apply the remote's changes to the consolidated tables, the download
 * cursors that select the rows (and deleted rows) each remote gets, and the authentication script.
 * The scripts the user wrote in place of generated ones are kept.
 */
public class ScriptGenerator {
    /**
     * The generator keeps no state of its own, so one shared instance serves all models.
     */
    private static final ScriptGenerator INSTANCE = new ScriptGenerator();

    /** The class whose method authenticates users against an external server. */
    static final String AUTHENTICATION_SCRIPT = "welredex.ml.authentication.ServerAuthentication.authenticate";

    private ScriptGenerator() {
    }

    public static ScriptGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * Generates the scripts of all the model's events again. Events of tables that are no longer
     * mapped go, unless the user wrote a script for them.
     * @throws ScriptGenerationException if the model has no schemas to generate from.
     */
    public void updateDirtyMLEvents(DatabaseSyncModel model, StatusCallback callback) throws ScriptGenerationException {
        DSchema consolidated = model.getConsolidatedSchema();
        DSchema remote = model.getASARemoteSchema();
        if (consolidated == null || remote == null) {
            throw new ScriptGenerationException("The synchronization model has no consolidated or no remote schema.");
        }
        boolean neededSaving = model.needsSaving();
        List<String> before = _generatedScripts(model);
        // Generated scripts are made afresh; user scripts stay.
        for (MLEvent event : model.getEvents()) {
            event.setGeneratedScript(null);
            if (event.getUserScript() == null) {
                model.removeEvent(event);
            }
        }
        _authentication(model);
        TableMapping[] mappings = model.getTableMappings();
        int done = 0;
        for (TableMapping mapping : mappings) {
            if (callback != null) {
                // The fraction is the share of mappings finished before this one. With 4 mappings
                // the reports give 0, 0.25, 0.5 and 0.75, and the final report below gives 1.
                callback.reportStatus(new ProgressReport("Generating scripts for " + mapping.getConsolidatedTable(),
                    mappings.length == 0 ? 1 : done / (double) mappings.length), mapping);
            }
            if (mapping.isEnabled() && mapping.getRemoteTable() != null) {
                _table(model, mapping, consolidated, remote);
            }
            done++;
        }
        if (callback != null) {
            callback.reportStatus(new ProgressReport("Generated the event scripts", 1), null);
        }
        // The same scripts made again leave nothing to save.
        if (!neededSaving && before.equals(_generatedScripts(model))) {
            model.setNeedsSaving(false);
        }
    }

    /**
     * Lists the model's events with their generated scripts, sorted, for comparison.
     */
    private static List<String> _generatedScripts(DatabaseSyncModel model) {
        // Each entry joins the table (for table events), the event ID and the script's type, error
        // message and text, or "-" when there is no generated script. Sorting makes the comparison
        // independent of event order.
        List<String> all = new ArrayList<String>();
        for (MLEvent event : model.getEvents()) {
            MLScript script = event.getGeneratedScript();
            all.add((event instanceof MLTableEvent ? ((MLTableEvent) event).getTable() + " " : "") + event.getEventID() + " "
                + (script == null ? "-" : script.getType() + " " + script.getErrorMessage() + " " + script.getText()));
        }
        Collections.sort(all);
        return all;
    }

    /**
     * The authenticate_user connection event gets a Java script naming AUTHENTICATION_SCRIPT, but
     * only when authentication settings exist and are enabled.
     */
    private void _authentication(DatabaseSyncModel model) {
        AuthSettings auth = model.getAuthSettings();
        if (auth == null || !auth.isEnabled()) {
            return;
        }
        _set(model, new MLConnectionEvent(MLEventID.AUTHENTICATE_USER), new MLScript(AUTHENTICATION_SCRIPT, MLScriptType.JAVA));
    }

    private void _table(DatabaseSyncModel model, TableMapping mapping, DSchema consolidatedSchema, DSchema remoteSchema) {
        DTableReference remoteRef = mapping.getRemoteTable();
        DTable cons = consolidatedSchema.findTable(mapping.getConsolidatedTable());
        DTable remote = remoteSchema.findTable(remoteRef);
        // Settings fall back from the mapping's own, to the model's defaults, to fresh settings
        // for the consolidated database kind.
        SyncSettings s = mapping.getSyncSettings() != null ? mapping.getSyncSettings()
            : model.getDefaultSyncSettings() != null ? model.getDefaultSyncSettings() : new SyncSettings(consolidatedSchema.getFactory().getDatabaseKind());
        // A mapping whose tables are missing from either schema is an error without being
        // validated. Otherwise the first status at ERROR level or above, or INVALID, supplies the
        // message, and lower statuses don't stop generation.
        String error = null;
        if (cons == null || remote == null) {
            error = "The table mapping of " + mapping.getConsolidatedTable() + " refers to a table that is not in the schemas.";
        } else {
            for (TableMappingStatus status : mapping.validate(consolidatedSchema, remoteSchema)) {
                if (status.getType() >= TableMappingStatus.ERROR || status.getType() == TableMappingStatus.INVALID) {
                    error = status.getMessage();
                    break;
                }
            }
        }
        // Each direction runs even with an error, so a faulty mapping's events carry the message
        // instead of vanishing.
        MappingDirection direction = mapping.getDirection();
        if (direction.isUpload()) {
            _upload(model, mapping, cons, remoteRef, s, error);
        }
        if (direction.isDownload()) {
            _download(model, mapping, cons, remote, remoteRef, s, error);
        }
    }

    // Upload ------------------------------------------------------------------------------

    private void _upload(DatabaseSyncModel model, TableMapping mapping, DTable cons, DTableReference remoteRef,
                         SyncSettings s, String error) {
        // With an error, each of the three upload events gets an empty script that carries the
        // message.
        if (error != null) {
            for (MLEventID id : new MLEventID[] { MLEventID.UPLOAD_INSERT, MLEventID.UPLOAD_UPDATE, MLEventID.UPLOAD_DELETE }) {
                _error(model, remoteRef, id, error);
            }
            return;
        }
        String table = qualified(cons);
        // Mapped columns are split by the consolidated column's primary-key flag, and unmapped
        // columns are left out. Keys come first in the insert and fetch column lists and form the
        // WHERE of the update and delete.
        List<ColumnMapping> keys = new ArrayList<ColumnMapping>();
        List<ColumnMapping> others = new ArrayList<ColumnMapping>();
        for (DColumn column : cons.getColumns()) {
            ColumnMapping m = mapping.findMapping(column);
            if (m != null && m.isMapped()) {
                (column.isPrimaryKey() ? keys : others).add(m);
            }
        }
        // upload_insert
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Example: key id mapped to remote rid and name mapped to rname give columns "id", "name"
        // and values {ml r."rid"}, {ml r."rname"}.
        for (ColumnMapping m : _concat(keys, others)) {
            _comma(columns).append(quote(m.getConsolidatedColumn().getName()));
            _comma(values).append(param("r", m.getRemoteColumn()));
        }
        // Value mappings add consolidated columns filled by their trimmed SQL expression instead
        // of an uploaded value.
        for (ValueMapping v : mapping.getValueMappings()) {
            if (v.isMapped()) {
                _comma(columns).append(quote(v.getConsolidatedColumn().getName()));
                _comma(values).append(v.getExpression().trim());
            }
        }
        _set(model, new MLTableEvent(MLEventID.UPLOAD_INSERT, remoteRef), _sql(
            "INSERT INTO " + table + " ( " + columns + " )\nVALUES ( " + values + " )"));

        // upload_update
        String where = _keyCondition(keys, "r");
        // With only key columns mapped there is nothing to SET, so neither an update nor a fetch
        // script is generated.
        if (!others.isEmpty()) {
            ConflictDetection detection = s.getConflictDetection();
            ConflictResolution resolution = s.getConflictResolution();
            // The consolidated side can win only with conflict detection on and CONSOLIDATED
            // resolution. In every other case the uploaded value is written unchanged.
            boolean consolidatedWins = detection != ConflictDetection.NONE && resolution == ConflictResolution.CONSOLIDATED;
            StringBuilder set = new StringBuilder();
            StringBuilder conflict = new StringBuilder();
            for (ColumnMapping m : others) {
                String c = quote(m.getConsolidatedColumn().getName());
                _comma(set).append(c).append(" = ");
                // For column name mapped to rname this yields CASE WHEN ( "name" = {ml o."rname"}
                // OR "name" IS NULL AND {ml o."rname"} IS NULL ) THEN {ml r."rname"} ELSE "name"
                // END.
                if (consolidatedWins && detection == ConflictDetection.COLUMN_BASED) {
                    // A column changed on the consolidated side since the remote read it keeps its value.
                    set.append("CASE WHEN ").append(_same(c, param("o", m.getRemoteColumn())))
                       .append(" THEN ").append(param("r", m.getRemoteColumn())).append(" ELSE ").append(c).append(" END");
                } else {
                    set.append(param("r", m.getRemoteColumn()));
                }
                // Row-based detection requires every non-key column to still match the old image,
                // so one changed column makes the whole update match no row.
                if (consolidatedWins && detection == ConflictDetection.ROW_BASED) {
                    conflict.append("\n  AND ").append(_same(c, param("o", m.getRemoteColumn())));
                }
            }
            // Timestamp resolution applies the update only where the consolidated timestamp is
            // null or not later than the uploaded one. No condition is added when no timestamp
            // column is set or it is unmapped.
            if (detection != ConflictDetection.NONE && resolution == ConflictResolution.TIMESTAMP
                && s.getTimestampConflictColumn() != null) {
                ColumnMapping ts = mapping.findMapping(s.getTimestampConflictColumn());
                if (ts != null && ts.isMapped()) {
                    String c = quote(ts.getConsolidatedColumn().getName());
                    conflict.append("\n  AND ( ").append(c).append(" IS NULL OR ").append(c).append(" <= ")
                            .append(param("r", ts.getRemoteColumn())).append(" )");
                }
            }
            // The conflict conditions each begin with AND, so they simply extend the key
            // condition.
            _set(model, new MLTableEvent(MLEventID.UPLOAD_UPDATE, remoteRef), _sql(
                "UPDATE " + table + "\nSET " + set + "\nWHERE " + where + conflict));
            // Custom resolution adds an upload_fetch query for the current consolidated row. It
            // also marks resolve_conflict with an error message stating that the user has to write
            // that script.
            if (detection != ConflictDetection.NONE && resolution == ConflictResolution.CUSTOM) {
                StringBuilder fetch = new StringBuilder();
                for (ColumnMapping m : _concat(keys, others)) {
                    _comma(fetch).append(quote(m.getConsolidatedColumn().getName()));
                }
                _set(model, new MLTableEvent(MLEventID.UPLOAD_FETCH, remoteRef), _sql(
                    "SELECT " + fetch + "\nFROM " + table + "\nWHERE " + where));
                _error(model, remoteRef, MLEventID.RESOLVE_CONFLICT,
                    "Custom conflict resolution: the resolve_conflict script of " + remoteRef + " must be written.");
            }
        }
        // upload_delete
        _set(model, new MLTableEvent(MLEventID.UPLOAD_DELETE, remoteRef), _sql(
            "DELETE FROM " + table + "\nWHERE " + where));
    }

    // Download ----------------------------------------------------------------------------

    private void _download(DatabaseSyncModel model, TableMapping mapping, DTable cons, DTable remote,
                           DTableReference remoteRef, SyncSettings s, String error) {
        // On error only the download cursor carries the message, and no delete cursor is
        // generated.
        if (error != null) {
            _error(model, remoteRef, MLEventID.DOWNLOAD_CURSOR, error);
            return;
        }
        String table = qualified(cons);
        // The cursor returns the remote table's columns, in the remote table's order.
        StringBuilder select = new StringBuilder();
        List<String> keyColumns = new ArrayList<String>();
        for (DColumn rc : remote.getColumns()) {
            ColumnMapping m = mapping.findRemoteMapping(rc);
            String value = m != null && m.isMapped() ? table + "." + quote(m.getConsolidatedColumn().getName()) : "NULL";
            _comma(select).append(value);
            if (rc.isPrimaryKey() && m != null && m.isMapped()) {
                keyColumns.add(m.getConsolidatedColumn().getName());
            }
        }
        List<String> from = new ArrayList<String>();
        from.add(table);
        List<String> where = new ArrayList<String>();
        // Timestamp downloads select only rows changed since this remote last downloaded the
        // table, through the s.last_table_download parameter.
        if (s.getDownloadType() == DownloadType.TIMESTAMP) {
            where.add(table + "." + quote(s.getDownloadTimestampColumn().getName()) + " >= {ml s.last_table_download}");
        }
        _subset(s, table, from, where);
        // With logical tracking, rows not holding the non-deleted value are kept out of the normal
        // cursor.
        if (s.getDownloadDeletes() && s.getDeleteTrackingMode() == DeleteTrackingMode.LOGICAL) {
            where.add(table + "." + quote(s.getDeleteTrackingColumn().getName()) + " = " + literal(s.getNonDeletedValue()));
        }
        _set(model, new MLTableEvent(MLEventID.DOWNLOAD_CURSOR, remoteRef), _sql(_select(select.toString(), from, where)));

        // Snapshot downloads, and downloads without delete handling, get no delete cursor.
        if (!s.getDownloadDeletes() || s.getDownloadType() == DownloadType.SNAPSHOT) {
            return;
        }
        // The delete cursor returns key values, so without a mapped key it becomes an error event.
        if (keyColumns.isEmpty()) {
            _error(model, remoteRef, MLEventID.DOWNLOAD_DELETE_CURSOR,
                "The primary key of " + remoteRef + " is not mapped, so deleted rows can't be found.");
            return;
        }
        List<String> delFrom = new ArrayList<String>();
        List<String> delWhere = new ArrayList<String>();
        String source;
        // Shadow tracking reads a table of the same owner, named by shadowTableName, and filters
        // it on the delete timestamp. Otherwise deleted rows stay in the table itself, flagged by
        // the tracking column and filtered by timestamp.
        if (s.getDeleteTrackingMode() == DeleteTrackingMode.SHADOW) {
            source = qualified(cons.getOwnerName(), shadowTableName(cons.getTableName()));
            delFrom.add(source);
            delWhere.add(source + "." + quote(s.getDeleteTimestampColumn().getName()) + " >= {ml s.last_table_download}");
        } else {
            source = table;
            delFrom.add(source);
            delWhere.add(source + "." + quote(s.getDeleteTrackingColumn().getName()) + " = " + literal(s.getDeletedValue()));
            delWhere.add(source + "." + quote(s.getDeleteTimestampColumn().getName()) + " >= {ml s.last_table_download}");
        }
        // SAME applies the normal subset against the delete source, and CUSTOM uses its own table
        // list and clauses. Any other choice adds no subset.
        if (s.getDownloadDeleteSubset() == DownloadDeleteSubset.SAME) {
            _subset(s, source, delFrom, delWhere);
        } else if (s.getDownloadDeleteSubset() == DownloadDeleteSubset.CUSTOM) {
            _custom(s.getCustomDownloadDeleteSubsetTableList(), s.getCustomDownloadDeleteSubsetWhereClauses(), delFrom, delWhere);
        }
        // Example: key id with shadow table orders_del owned by app gives SELECT
        // "app"."orders_del"."id".
        StringBuilder keys = new StringBuilder();
        for (String k : keyColumns) {
            _comma(keys).append(source).append('.').append(quote(k));
        }
        _set(model, new MLTableEvent(MLEventID.DOWNLOAD_DELETE_CURSOR, remoteRef), _sql(_select(keys.toString(), delFrom, delWhere)));
    }

    private void _subset(SyncSettings s, String table, List<String> from, List<String> where) {
        DownloadSubset subset = s.getDownloadSubset();
        // USER and REMOTE limit rows to the synchronizing user's name or the remote ID. They share
        // this code and differ only in the settings and parameter they read.
        if (subset == DownloadSubset.USER || subset == DownloadSubset.REMOTE) {
            boolean user = subset == DownloadSubset.USER;
            String value = user ? "{ml s.username}" : "{ml s.remote_id}";
            if (user ? s.isUserDownloadSubsetJoin() : s.isRemoteDownloadSubsetJoin()) {
                DTableReference joinTable = user ? s.getUserDownloadSubsetJoinTable() : s.getRemoteDownloadSubsetJoinTable();
                DColumnName column = user ? s.getUserDownloadSubsetJoinColumn() : s.getRemoteDownloadSubsetJoinColumn();
                DColumnName left = user ? s.getUserDownloadSubsetJoinLeft() : s.getRemoteDownloadSubsetJoinLeft();
                DColumnName right = user ? s.getUserDownloadSubsetJoinRight() : s.getRemoteDownloadSubsetJoinRight();
                // The join is added only when all four parts are set. If any part is missing, no
                // subset is applied.
                if (joinTable != null && column != null && left != null && right != null) {
                    // Example: left customer_id, join table reps, right id and column rep_name add
                    // reps to FROM and the conditions "t"."customer_id" = "reps"."id" AND
                    // "reps"."rep_name" = {ml s.username}.
                    String jt = qualified(joinTable);
                    from.add(jt);
                    where.add(table + "." + quote(left.getName()) + " = " + jt + "." + quote(right.getName()));
                    where.add(jt + "." + quote(column.getName()) + " = " + value);
                }
            } else {
                // Without a join, the table's own column is compared directly with the parameter,
                // and a missing column adds nothing.
                DColumnName column = user ? s.getUserDownloadSubsetNonJoinColumn() : s.getRemoteDownloadSubsetNonJoinColumn();
                if (column != null) {
                    where.add(table + "." + quote(column.getName()) + " = " + value);
                }
            }
        } else if (subset == DownloadSubset.CUSTOM) {
            _custom(s.getCustomDownloadSubsetTableList(), s.getCustomDownloadSubsetWhereClauses(), from, where);
        }
    }

    /**
     * Null or blank parts add nothing. The clauses are wrapped in parentheses so that an OR inside
     * them stays within the AND chain.
     */
    private static void _custom(String tableList, String whereClauses, List<String> from, List<String> where) {
        if (tableList != null && !tableList.trim().isEmpty()) {
            from.add(tableList.trim());
        }
        if (whereClauses != null && !whereClauses.trim().isEmpty()) {
            where.add("( " + whereClauses.trim() + " )");
        }
    }

    /**
     * FROM items are joined with commas; the first condition opens WHERE and the rest follow with
     * AND. From [a, b] and where [x, y] give SELECT cols FROM a, b WHERE x AND y, and an empty
     * where list gives no WHERE clause.
     */
    private static String _select(String columns, List<String> from, List<String> where) {
        StringBuilder sb = new StringBuilder("SELECT ").append(columns).append("\nFROM ");
        for (int i = 0; i < from.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(from.get(i));
        }
        for (int i = 0; i < where.size(); i++) {
            sb.append(i == 0 ? "\nWHERE " : "\n  AND ").append(where.get(i));
        }
        return sb.toString();
    }

    // Helpers -----------------------------------------------------------------------------

    private static String _keyCondition(List<ColumnMapping> keys, String image) {
        // The image argument picks the parameter's row image ("r" for the uploaded row), and the
        // key equalities are joined with AND on separate lines.
        StringBuilder sb = new StringBuilder();
        for (ColumnMapping k : keys) {
            if (sb.length() > 0) {
                sb.append("\n  AND ");
            }
            sb.append(quote(k.getConsolidatedColumn().getName())).append(" = ").append(param(image, k.getRemoteColumn()));
        }
        return sb.toString();
    }

    /**
     * Null-safe equality: it is true when both sides are equal or both are null, whereas = alone
     * is not true for two nulls. AND binds tighter than OR, so no inner parentheses are needed.
     */
    private static String _same(String column, String value) {
        return "( " + column + " = " + value + " OR " + column + " IS NULL AND " + value + " IS NULL )";
    }

    /**
     * Builds a new list with a's items first, leaving both inputs unchanged.
     */
    private static List<ColumnMapping> _concat(List<ColumnMapping> a, List<ColumnMapping> b) {
        List<ColumnMapping> all = new ArrayList<ColumnMapping>(a);
        all.addAll(b);
        return all;
    }

    /**
     * A separator is added only once the builder holds text, so callers can append in a loop
     * without tracking position.
     */
    private static StringBuilder _comma(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(", ");
        }
        return sb;
    }

    private static MLScript _sql(String text) {
        return new MLScript(text, MLScriptType.SQL);
    }

    /**
     * An existing event with the same ID, and the same table for table events, is reused, keeping
     * its user script. Only a missing event is added to the model, and either way just its
     * generated script is set.
     */
    private static void _set(DatabaseSyncModel model, MLEvent fresh, MLScript script) {
        MLEvent event = fresh instanceof MLTableEvent
            ? model.getTableEvent(fresh.getEventID(), ((MLTableEvent) fresh).getTable())
            : model.getConnectionEvent(fresh.getEventID());
        if (event == null) {
            event = fresh;
            model.updateEvent(event);
        }
        event.setGeneratedScript(script);
    }

    private static void _error(DatabaseSyncModel model, DTableReference table, MLEventID id, String message) {
        // An error event is registered like any other, but its SQL script is empty and its error
        // message holds the reason.
        MLScript script = new MLScript("", MLScriptType.SQL);
        script.setErrorMessage(message);
        _set(model, new MLTableEvent(id, table), script);
    }

    /**
     * Gets the name of the shadow table that keeps the deleted rows of a table.
     */
    public static String shadowTableName(String tableName) {
        // Example: orders gives orders_del.
        return tableName + "_del";
    }

    /**
     * Quotes an identifier.
     */
    public static String quote(String identifier) {
        // Embedded double quotes are doubled, so my"col becomes "my""col".
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * Writes a string as a SQL literal.
     */
    public static String literal(String value) {
        // Null becomes the keyword NULL, and single quotes are doubled, so O'Brien becomes
        // 'O''Brien'.
        return value == null ? "NULL" : '\'' + value.replace("'", "''") + '\'';
    }

    public static String qualified(DTableName table) {
        return qualified(table.getOwnerName(), table.getTableName());
    }

    public static String qualified(String owner, String table) {
        // The owner is omitted when it is null or empty: (app, t) gives "app"."t" and (null, t)
        // gives "t".
        return owner == null || owner.isEmpty() ? quote(table) : quote(owner) + "." + quote(table);
    }

    /**
     * Writes a named parameter of the synchronization server: a column of the uploaded row ("r")
     * or of its old image ("o").
     */
    static String param(String image, DColumnName column) {
        // Example: image "o" and column rname give {ml o."rname"}.
        return "{ml " + image + "." + quote(column.getName()) + "}";
    }

}
