/*
 * Builds the deployment files as strings: generateConsolidatedSQL for the consolidated database,
 * generateRemoteSQL for the remote database, and generateCommandFile for the batch or shell files
 * that run the tools. getModelSchemaObjects works from the enabled table mappings that download,
 * and derives the timestamp and delete-tracking columns, shadow tables and triggers the
 * consolidated side needs. generateConsolidatedSQL emits SQL that drops or creates each object by
 * comparing its MD5 checksum with the one ml_model_schema records. SchemaStatus uses the same list
 * to find other script versions that share those objects. Each output opens with a _header comment
 * block, and both SQL scripts join statements with GO and end with COMMIT.
 */
package welredex.ml.design.generate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.deploy.DatabaseFileLocation;
import welredex.ml.design.deploy.DeployItem;
import welredex.ml.design.deploy.DeployLocation;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.deploy.StreamType;
import welredex.ml.design.event.MLConnectionEvent;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;

import static welredex.ml.design.generate.ScriptGenerator.literal;
import static welredex.ml.design.generate.ScriptGenerator.qualified;
import static welredex.ml.design.generate.ScriptGenerator.quote;

/**
 * Writes the files of a deployment: the SQL script that prepares the consolidated database and
 * registers the model's scripts under its script version, the SQL script that creates the remote
 * database's tables, publication and subscription, and the command files that run them and the
 * synchronization server and client. In the SQL scripts a line holding only "go" ends each
 * statement.
 */
public class FileGenerator {

    /**
     * The kind of command file.
     */
    public enum ShellType {
        /** A Windows batch file. */
        MSDOS,
        /** A Bourne shell script. */
        SH
    }

    /**
     * Each statement is followed by newline, go, newline, so the terminator sits alone on its line
     * even when the statement text doesn't end in a newline.
     */
    static final String GO = "\ngo\n";
    /**
     * The first argument of every ml_add_property call; the script version is passed second.
     */
    static final String SCRIPT_VERSION_COMPONENT = "ScriptVersion";
    /**
     * Used by _user when the settings name no synchronization user, both in the remote SQL and in
     * the client command files.
     */
    static final String DEFAULT_USER = "ml_user";
    /**
     * The remote database path used when neither an SA nor a UL remote database file location is
     * set.
     */
    static final String DEFAULT_REMOTE_DATABASE = "remote.db";

    /**
     * An object the deployment creates in the consolidated database for the model (a timestamp or
     * delete-tracking column, a shadow table, a trigger), as ml_model_schema records it.
     */
    public static class SchemaObject {
        /**
         * Set to COLUMN, TABLE or TRIGGER by getModelSchemaObjects. Together, type, owner, table
         * and name key the ml_model_schema and ml_model_schema_use rows.
         */
        public final String type;
        public final String owner;
        /**
         * The consolidated table the object belongs to. For a column, name is the column; for a
         * shadow table or trigger, name is that object's own name.
         */
        public final String table;
        public final String name;
        /**
         * The checksum is computed from this text alone, so any change in a column type, default
         * or trigger body gives the object a new checksum.
         */
        public final String createStatement;
        /**
         * Stored in ml_model_schema and emitted when a differing checksum is recorded, so it has
         * to remove exactly what createStatement makes.
         */
        public final String dropStatement;

        SchemaObject(String type, String owner, String table, String name, String createStatement, String dropStatement) {
            this.type = type;
            // A null owner becomes an empty string, so the key compared in the generated SQL and
            // bound by SchemaStatus is never null.
            this.owner = owner == null ? "" : owner;
            this.table = table;
            this.name = name;
            this.createStatement = createStatement;
            this.dropStatement = dropStatement;
        }

        /**
         * Gets a digest of the create statement, so that two models that create the object
         * differently can be told apart.
         */
        public String getChecksum() {
            try {
                // Digests the UTF-8 bytes of the create statement, so the checksum doesn't depend
                // on the platform's default encoding.
                byte[] d = MessageDigest.getInstance("MD5").digest(createStatement.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff.
                    // Each of the 16 bytes therefore gives two lowercase hex digits, and the
                    // checksum has 32 characters.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide MD5, so this isn't expected; it is rethrown
                // unchecked so that getChecksum declares no exception.
                throw new IllegalStateException(e);
            }
        }
    }

    private FileGenerator() {
    }

    // Consolidated database --------------------------------------------------------------

    /**
     * Lists the objects the model needs in the consolidated database, for the enabled table
     * mappings that download.
     */
    public static List<SchemaObject> getModelSchemaObjects(DatabaseSyncModel model) {
        List<SchemaObject> objects = new ArrayList<SchemaObject>();
        DSchema consolidated = model.getConsolidatedSchema();
        // With no consolidated schema nothing can be checked, so the list is empty and no schema
        // objects are deployed or recorded.
        if (consolidated == null) {
            return objects;
        }
        // SA, ASA and IQ databases get DEFAULT TIMESTAMP on new timestamp columns; any other kind
        // gets DEFAULT CURRENT_TIMESTAMP.
        boolean sa = _isSA(consolidated.getFactory().getDatabaseKind());
        for (TableMapping mapping : model.getTableMappings()) {
            // Only enabled mappings that have a remote table and a direction that downloads are
            // considered.
            if (!mapping.isEnabled() || mapping.getRemoteTable() == null || !mapping.getDirection().isDownload()) {
                continue;
            }
            DTable table = consolidated.findTable(mapping.getConsolidatedTable());
            // A mapping's own settings override the model defaults. If neither exists, or the
            // consolidated table isn't found, the mapping contributes nothing.
            SyncSettings s = mapping.getSyncSettings() != null ? mapping.getSyncSettings() : model.getDefaultSyncSettings();
            if (table == null || s == null) {
                continue;
            }
            String owner = table.getOwnerName();
            String name = table.getTableName();
            String qname = qualified(table);
            boolean timestamps = s.getDownloadType() == DownloadType.TIMESTAMP;
            // Deletes are tracked only when download deletes is on and the download type isn't
            // SNAPSHOT; timestamps are added only for the TIMESTAMP type.
            boolean deletes = s.getDownloadDeletes() && s.getDownloadType() != DownloadType.SNAPSHOT;
            String tsDefault = sa ? "DEFAULT TIMESTAMP" : "DEFAULT CURRENT_TIMESTAMP";
            // The column is added only when the table lacks it. An existing column is therefore
            // never recorded and never dropped by a later deployment.
            if (timestamps && table.findColumn(s.getDownloadTimestampColumn(), false) == null) {
                String column = s.getDownloadTimestampColumn().getName();
                objects.add(new SchemaObject("COLUMN", owner, name, column,
                    "ALTER TABLE " + qname + " ADD " + quote(column) + " TIMESTAMP " + tsDefault,
                    "ALTER TABLE " + qname + " DROP " + quote(column)));
            }
            if (!deletes) {
                continue;
            }
            DColumn[] keys = table.getPrimaryKeyColumns();
            // Tables without a primary key are skipped for both delete-tracking modes; the shadow
            // table and its triggers match rows by key.
            if (keys.length == 0) {
                continue;
            }
            // Logical mode marks deleted rows in a CHAR(1) column that defaults to the non-deleted
            // value, so no shadow table or trigger is made. If the table already has the column,
            // nothing is added.
            if (s.getDeleteTrackingMode() == DeleteTrackingMode.LOGICAL) {
                String column = s.getDeleteTrackingColumn().getName();
                if (table.findColumn(s.getDeleteTrackingColumn(), false) == null) {
                    objects.add(new SchemaObject("COLUMN", owner, name, column,
                        "ALTER TABLE " + qname + " ADD " + quote(column) + " CHAR(1) DEFAULT " + literal(s.getNonDeletedValue()),
                        "ALTER TABLE " + qname + " DROP " + quote(column)));
                }
                continue;
            }
            // A shadow table keeps the key (and the chosen extra columns) of each deleted row.
            String shadow = ScriptGenerator.shadowTableName(name);
            String qshadow = qualified(owner, shadow);
            // Key columns come first, then each extra column that is found in the table and isn't
            // already kept; extras missing from the table are ignored.
            List<DColumn> kept = new ArrayList<DColumn>();
            for (DColumn k : keys) {
                kept.add(k);
            }
            for (DColumnReference extra : s.getShadowTableExtraColumns()) {
                DColumn c = table.findColumn(extra, false);
                if (c != null && !kept.contains(c)) {
                    kept.add(c);
                }
            }
            StringBuilder create = new StringBuilder("CREATE TABLE ").append(qshadow).append(" (\n");
            StringBuilder columns = new StringBuilder();
            StringBuilder oldValues = new StringBuilder();
            for (DColumn c : kept) {
                // Key columns are NOT NULL because they form the shadow table's primary key; the
                // other kept columns are left nullable.
                create.append("    ").append(quote(c.getName())).append(' ').append(c.getType().getDisplayName())
                      .append(c.isPrimaryKey() ? " NOT NULL" : "").append(",\n");
                // The column list and the old_row values grow in step, so the trigger's INSERT
                // pairs each column with its own old value. Keys id and note give id, note and
                // old_row.id, old_row.note, each name quoted.
                columns.append(columns.length() > 0 ? ", " : "").append(quote(c.getName()));
                oldValues.append(oldValues.length() > 0 ? ", " : "").append("old_row.").append(quote(c.getName()));
            }
            String deleteTs = s.getDeleteTimestampColumn().getName();
            // The delete timestamp column is left out of the trigger's INSERT, so its default
            // fills it with the time the row was deleted.
            create.append("    ").append(quote(deleteTs)).append(" TIMESTAMP ").append(tsDefault).append(",\n");
            StringBuilder pk = new StringBuilder();
            StringBuilder match = new StringBuilder();
            for (DColumn k : keys) {
                pk.append(pk.length() > 0 ? ", " : "").append(quote(k.getName()));
                // Builds the key match against new_row for the insert trigger. Keys a and b give a
                // = new_row.a AND b = new_row.b, and the delete trigger swaps in old_row.
                match.append(match.length() > 0 ? " AND " : "").append(quote(k.getName())).append(" = new_row.").append(quote(k.getName()));
            }
            create.append("    PRIMARY KEY ( ").append(pk).append(" )\n)");
            objects.add(new SchemaObject("TABLE", owner, name, shadow, create.toString(), "DROP TABLE " + qshadow));

            String deleteTrigger = name + "_dl";
            // The delete trigger first removes any shadow row with the same key and then inserts
            // the old row, so deleting a key a second time never breaks the shadow table's primary
            // key.
            objects.add(new SchemaObject("TRIGGER", owner, name, deleteTrigger,
                "CREATE OR REPLACE TRIGGER " + quote(deleteTrigger) + " AFTER DELETE ON " + qname + "\n"
                + "REFERENCING OLD AS old_row\n"
                + "FOR EACH ROW\n"
                + "BEGIN\n"
                + "    DELETE FROM " + qshadow + " WHERE " + match.toString().replace("new_row.", "old_row.") + ";\n"
                + "    INSERT INTO " + qshadow + " ( " + columns + " ) VALUES ( " + oldValues + " );\n"
                + "END",
                "DROP TRIGGER " + qname + "." + quote(deleteTrigger)));
            // Reinserting a deleted key removes its shadow row, so a key that is added again no
            // longer appears in the shadow table.
            String insertTrigger = name + "_il";
            objects.add(new SchemaObject("TRIGGER", owner, name, insertTrigger,
                "CREATE OR REPLACE TRIGGER " + quote(insertTrigger) + " AFTER INSERT ON " + qname + "\n"
                + "REFERENCING NEW AS new_row\n"
                + "FOR EACH ROW\n"
                + "BEGIN\n"
                + "    DELETE FROM " + qshadow + " WHERE " + match + ";\n"
                + "END",
                "DROP TRIGGER " + qname + "." + quote(insertTrigger)));
        }
        return objects;
    }

    /**
     * Writes the script that prepares the consolidated database for the model and registers its
     * scripts, columns and properties under its script version.
     */
    public static String generateConsolidatedSQL(DatabaseSyncModel model, DeploySettings settings) {
        StringBuilder sb = new StringBuilder();
        _header(sb, "-- ", "consolidated database", model, settings);
        String version = model.getScriptVersion();
        // Schema objects are handled only when the consolidated settings ask for
        // DEPLOY_SCHEMA_AND_OVERWRITE, the same test SchemaStatus.checkModelSchema makes.
        boolean schema = settings.getConsDeploy().getSchemaDeploy() == DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE;
        List<SchemaObject> objects = getModelSchemaObjects(model);
        if (schema) {
            sb.append("\n-- Columns, shadow tables and triggers that the download scripts use\n");
            for (SchemaObject o : objects) {
                // Ends with "checksum " so the two IF tests below can complete it with <> or = and
                // the object's own checksum.
                String recorded = "SELECT 1 FROM ml_model_schema WHERE schema_type = " + literal(o.type) + " AND schema_owner = " + literal(o.owner)
                    + " AND table_name = " + literal(o.table) + " AND object_name = " + literal(o.name) + " AND checksum ";
                // If ml_model_schema records the object with another checksum, it is dropped, and
                // then created because no row has the new checksum. A row with the same checksum
                // skips both steps, and an unrecorded object is created without a drop.
                sb.append("IF EXISTS ( ").append(recorded).append("<> ").append(literal(o.getChecksum())).append(" ) THEN\n")
                  .append(o.dropStatement).append("\nENDIF").append(GO);
                sb.append("IF NOT EXISTS ( ").append(recorded).append("= ").append(literal(o.getChecksum())).append(" ) THEN\n")
                  .append(o.createStatement).append("\nENDIF").append(GO);
            }
        }

        sb.append("\n-- Connection scripts of script version ").append(version).append('\n');
        // Only connection events with non-empty text are registered, each with its effective
        // script: the user's if set, else the generated one.
        for (MLEvent event : model.getEvents()) {
            if (event instanceof MLConnectionEvent && !event.isEmpty()) {
                MLScript script = event.getScript();
                sb.append("CALL ").append(_procedure(script, false)).append("( ").append(literal(version)).append(", ")
                  .append(literal(event.getEventID().getEventName())).append(", ").append(literal(script.getText())).append(" )").append(GO);
            }
        }
        sb.append("\n-- Table scripts and columns of script version ").append(version).append('\n');
        DSchema remote = model.getDeployRemoteSchema();
        for (TableMapping mapping : model.getTableMappings()) {
            // Disabled mappings and mappings without a remote table register no columns or
            // scripts.
            if (!mapping.isEnabled() || mapping.getRemoteTable() == null) {
                continue;
            }
            String remoteTable = mapping.getRemoteTable().getTableName();
            // Columns are registered only when the deploy remote schema has the table; the table's
            // scripts below are registered either way.
            DTable rt = remote == null ? null : remote.findTable(mapping.getRemoteTable());
            if (rt != null) {
                // A call with NULL column name and type is issued for the table before the calls
                // for each of its columns.
                sb.append("CALL ml_add_column( ").append(literal(version)).append(", ").append(literal(remoteTable))
                  .append(", NULL, NULL )").append(GO);
                for (DColumn c : rt.getColumns()) {
                    sb.append("CALL ml_add_column( ").append(literal(version)).append(", ").append(literal(remoteTable))
                      .append(", ").append(literal(c.getName())).append(", ").append(literal(c.getType().getDisplayName()))
                      .append(" )").append(GO);
                }
            }
            // Every event is scanned for each mapping, and a table event is kept when its table
            // reference equals the mapping's remote table.
            for (MLEvent event : model.getEvents()) {
                if (event instanceof MLTableEvent && !event.isEmpty()
                    && ((MLTableEvent) event).getTable().equals(mapping.getRemoteTable())) {
                    MLScript script = event.getScript();
                    sb.append("CALL ").append(_procedure(script, true)).append("( ").append(literal(version)).append(", ")
                      .append(literal(remoteTable)).append(", ").append(literal(event.getEventID().getEventName()))
                      .append(", ").append(literal(script.getText())).append(" )").append(GO);
                }
            }
        }

        // Properties are written only when the model has some, with one ml_add_property call per
        // entry.
        if (!model.getMLProperties().isEmpty()) {
            sb.append("\n-- Server properties of script version ").append(version).append('\n');
            for (Map.Entry<String, String> p : model.getMLProperties().entrySet()) {
                sb.append("CALL ml_add_property( ").append(literal(SCRIPT_VERSION_COMPONENT)).append(", ").append(literal(version))
                  .append(", ").append(literal(p.getKey())).append(", ").append(literal(p.getValue())).append(" )").append(GO);
            }
        }

        // The objects are recorded only in schema mode with at least one object, and only after
        // they are created and the scripts are registered.
        if (schema && !objects.isEmpty()) {
            sb.append("\n-- The objects above, as used by script version ").append(version).append('\n');
            for (SchemaObject o : objects) {
                String key = literal(o.type) + ", " + literal(o.owner) + ", " + literal(o.table) + ", " + literal(o.name);
                String where = " WHERE schema_type = " + literal(o.type) + " AND schema_owner = " + literal(o.owner)
                    + " AND table_name = " + literal(o.table) + " AND object_name = " + literal(o.name);
                // Deleting before inserting keeps one ml_model_schema row per object key when the
                // deployment runs again.
                sb.append("DELETE FROM ml_model_schema").append(where).append(GO);
                // A new row starts with a NULL db_checksum and locked set to 0.
                sb.append("INSERT INTO ml_model_schema ( schema_type, schema_owner, table_name, object_name, drop_stmt, checksum, db_checksum, locked )\n")
                  .append("VALUES ( ").append(key).append(", ").append(literal(o.dropStatement)).append(", ")
                  .append(literal(o.getChecksum())).append(", NULL, 0 )").append(GO);
                // The use row is tied to the version by a subquery on ml_script_version.name, so
                // if no version row has that name, the INSERT below adds nothing.
                sb.append("DELETE FROM ml_model_schema_use").append(where)
                  .append(" AND version_id = ( SELECT version_id FROM ml_script_version WHERE name = ").append(literal(version)).append(" )").append(GO);
                sb.append("INSERT INTO ml_model_schema_use ( version_id, schema_type, schema_owner, table_name, object_name, checksum )\n")
                  .append("SELECT version_id, ").append(key).append(", ").append(literal(o.getChecksum()))
                  .append(" FROM ml_script_version WHERE name = ").append(literal(version)).append(GO);
            }
        }

        // The user is registered only when auto-registration is on and a non-empty name is set;
        // NULL is passed for the other two arguments.
        if (settings.isAutoRegisterMobiLinkUser() && settings.getMobiLinkUser() != null && !settings.getMobiLinkUser().isEmpty()) {
            sb.append("\n-- The synchronization user of the remote database\n");
            sb.append("CALL ml_add_user( ").append(literal(settings.getMobiLinkUser())).append(", NULL, NULL )").append(GO);
        }
        sb.append("\nCOMMIT").append(GO);
        return sb.toString();
    }

    /**
     * Chooses the registration procedure from the script's language: JAVA for a table gives
     * ml_add_java_table_script, and SQL for a connection gives ml_add_connection_script. MLScript
     * turns a null type into SQL, so the switch never sees null.
     */
    private static String _procedure(MLScript script, boolean table) {
        String kind = table ? "table" : "connection";
        switch (script.getType()) {
            case JAVA:
                return "ml_add_java_" + kind + "_script";
            case DNET:
                return "ml_add_dnet_" + kind + "_script";
            default:
                return "ml_add_" + kind + "_script";
        }
    }

    // Remote database -------------------------------------------------------------------

    /**
     * Writes the script that creates the remote database's tables, the publication of the mapped
     * columns and, for a SQL Anywhere remote, the synchronization user, subscription and profile.
     */
    public static String generateRemoteSQL(DatabaseSyncModel model, DeploySettings settings) {
        StringBuilder sb = new StringBuilder();
        // The UL kind selects the UltraLite header label and default expressions, and also skips
        // the synchronization user, subscription and profile.
        boolean ultraLite = settings.getRemoteDatabaseKind() == DatabaseKind.UL;
        _header(sb, "-- ", ultraLite ? "UltraLite remote database" : "SQL Anywhere remote database", model, settings);
        DSchema remote = model.getDeployRemoteSchema();
        List<TableMapping> mappings = new ArrayList<TableMapping>();
        for (TableMapping m : model.getTableMappings()) {
            // A mapping is kept only if the deploy remote schema has its table, so later findTable
            // calls for these mappings return a table.
            if (m.isEnabled() && m.getRemoteTable() != null && remote != null && remote.findTable(m.getRemoteTable()) != null) {
                mappings.add(m);
            }
        }
        if (settings.getRemoteDeploy().getSchemaDeploy() == DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE && remote != null) {
            sb.append("\n-- Tables\n");
            DTable[] tables = remote.getTables();
            List<DTable> left = remote.getTablesAsList();
            while (!left.isEmpty()) {
                int i = left.size(); // the last table left that no other table left references
                referenced:
                while (--i > 0) {
                    for (DTable t : left) {
                        for (DForeignKey fk : t.getForeignKeys()) {
                            // A table's reference to itself is ignored, and tables are matched by
                            // their qualified names.
                            if (t != left.get(i) && qualified(fk.getPKTableSchema(), fk.getPKTableName()).equals(qualified(left.get(i)))) {
                                continue referenced;
                            }
                        }
                    }
                    break;
                }
                // With Order referencing Customer in the list Customer, Order, index 1 holds Order
                // and no table references it. Order is dropped first, then Customer.
                sb.append("DROP TABLE IF EXISTS ").append(qualified(left.remove(i))).append(GO);
            }
            // All tables are created before any foreign key is added, so a key can refer to a
            // table created later in the list.
            for (DTable t : tables) {
                sb.append(createTable(t, ultraLite)).append(GO);
            }
            for (DTable t : tables) {
                for (DForeignKey fk : t.getForeignKeys()) {
                    StringBuilder cols = new StringBuilder();
                    StringBuilder pkCols = new StringBuilder();
                    // Referencing and referenced columns are paired by index, so the two lists
                    // come out in matching order.
                    for (int i = 0; i < fk.getColumns().size(); i++) {
                        cols.append(i > 0 ? ", " : "").append(quote(fk.getColumns().get(i)));
                        pkCols.append(i > 0 ? ", " : "").append(quote(fk.getPKColumns().get(i)));
                    }
                    sb.append("ALTER TABLE ").append(qualified(t)).append(" ADD FOREIGN KEY ( ").append(cols)
                      .append(" ) REFERENCES ").append(qualified(fk.getPKTableSchema(), fk.getPKTableName()))
                      .append(" ( ").append(pkCols).append(" )").append(GO);
                }
            }
        }
        String publication = model.getPublicationName();
        // The publication is dropped and created again only when it has a name and at least one
        // mapping was kept.
        if (publication != null && !mappings.isEmpty()) {
            sb.append("\n-- Publication of the synchronized columns\n");
            sb.append("DROP PUBLICATION IF EXISTS ").append(quote(publication)).append(GO);
            sb.append("CREATE PUBLICATION ").append(quote(publication)).append(" (\n");
            for (int i = 0; i < mappings.size(); i++) {
                TableMapping m = mappings.get(i);
                DTable t = remote.findTable(m.getRemoteTable());
                StringBuilder cols = new StringBuilder();
                for (DColumn c : t.getColumns()) {
                    ColumnMapping cm = m.findRemoteMapping(c);
                    // Only remote columns that have a mapped column mapping are published.
                    if (cm != null && cm.isMapped()) {
                        cols.append(cols.length() > 0 ? ", " : "").append(quote(c.getName()));
                    }
                }
                // Each table line ends with a comma except the last one.
                sb.append("    TABLE ").append(qualified(t)).append(" ( ").append(cols).append(" )")
                  .append(i + 1 < mappings.size() ? ",\n" : "\n");
            }
            sb.append(")").append(GO);
        }
        // Only a SQL Anywhere remote gets these statements; the subscription name defaults to the
        // publication's name.
        if (!ultraLite && publication != null) {
            String user = _user(settings);
            String subscription = settings.getSubscriptionName() != null ? settings.getSubscriptionName() : publication;
            sb.append("\n-- Synchronization user, subscription and profile\n");
            sb.append("CREATE SYNCHRONIZATION USER ").append(quote(user)).append(GO);
            sb.append("CREATE SYNCHRONIZATION SUBSCRIPTION ").append(quote(subscription)).append(" TO ").append(quote(publication))
              .append(" FOR ").append(quote(user)).append("\n    TYPE ").append(_stream(settings).getKeyword())
              .append(" ADDRESS ").append(literal(_address(settings)))
              .append("\n    OPTION ScriptVersion = ").append(literal(model.getScriptVersion())).append(GO);
            if (settings.getSyncProfileName() != null && !settings.getSyncProfileName().isEmpty()) {
                // Params from the settings replace the default subscription=<name> entirely. Extra
                // params are appended after a semicolon, so subscription S with extra v=on gives
                // subscription=S;v=on.
                String params = settings.getSyncProfileParams() != null ? settings.getSyncProfileParams()
                    : "subscription=" + subscription;
                if (settings.getSyncProfileExtraParams() != null && !settings.getSyncProfileExtraParams().isEmpty()) {
                    params += ";" + settings.getSyncProfileExtraParams();
                }
                sb.append("CREATE SYNCHRONIZATION PROFILE ").append(quote(settings.getSyncProfileName())).append(' ')
                  .append(literal(params)).append(GO);
            }
        }
        sb.append("\nCOMMIT").append(GO);
        return sb.toString();
    }

    /**
     * Writes the CREATE TABLE statement of a remote table.
     */
    public static String createTable(DTable table, boolean ultraLite) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(qualified(table)).append(" (\n");
        StringBuilder pk = new StringBuilder();
        for (DColumn c : table.getColumns()) {
            sb.append("    ").append(quote(c.getName())).append(' ').append(c.getType().getDisplayName());
            // Primary key columns are always NOT NULL, even when marked nullable; other columns
            // follow their own nullability.
            sb.append(c.isNullable() && !c.isPrimaryKey() ? " NULL" : " NOT NULL");
            // The default is the column's UltraLite or SQL Anywhere equivalent and is omitted when
            // that is null.
            String def = ultraLite ? c.getULEquivalentDefault() : c.getASAEquivalentDefault();
            if (def != null) {
                sb.append(" DEFAULT ").append(def);
            }
            sb.append(",\n");
            if (c.isPrimaryKey()) {
                pk.append(pk.length() > 0 ? ", " : "").append(quote(c.getName()));
            }
        }
        if (pk.length() > 0) {
            sb.append("    PRIMARY KEY ( ").append(pk).append(" )\n");
        } else {
            // Without a primary key clause, the two characters of the last column's trailing comma
            // and newline are cut, so that line ends without a comma before the closing
            // parenthesis.
            sb.setLength(sb.length() - 2);
            sb.append('\n');
        }
        return sb.append(")").toString();
    }

    // Command files ----------------------------------------------------------------------

    /**
     * Writes the command file of a deployment item that is one.
     */
    public static String generateCommandFile(DeployItem item, ShellType shell, DatabaseSyncModel model, DeploySettings settings) {
        List<String> commands = new ArrayList<String>();
        // The same remote database path is used by the commands that create, load and synchronize
        // the remote database.
        String remoteDb = _remoteDatabaseFile(settings);
        String remoteConnect = "UID=DBA;PWD=sql;DBF=" + remoteDb;
        // Each command item yields one or two commands; any other item throws
        // IllegalArgumentException before any text is built.
        switch (item) {
            case CONSOLIDATED_DEPLOY_SCRIPT:
                commands.add("dbisql -c " + _arg(shell, _or(settings.getServerConnectStr(), "DSN=consolidated"))
                    + " -nogui " + _arg(shell, _fileName(settings, DeployItem.CONSOLIDATED_FILE, "consolidated.sql")));
                break;
            case MOBILINK_SERVER_SCRIPT:
                commands.add("mlsrv16 -c " + _arg(shell, _or(settings.getServerConnectStr(), "DSN=consolidated"))
                    + (settings.getServerParams() == null || settings.getServerParams().isEmpty() ? "" : " " + settings.getServerParams()));
                break;
            case SA_REMOTE_DEPLOY_SCRIPT:
                commands.add("dbinit -dba DBA,sql " + _arg(shell, remoteDb));
                // dbinit creates the database first, then dbisql runs the remote SQL script
                // against it with the same DBA credentials.
                commands.add("dbisql -c " + _arg(shell, remoteConnect) + " -nogui "
                    + _arg(shell, _fileName(settings, DeployItem.SA_REMOTE_FILE, "remote.sql")));
                break;
            case UL_REMOTE_DEPLOY_SCRIPT:
                commands.add("ulinit -y " + _arg(shell, "DBF=" + remoteDb));
                commands.add("ulload -c " + _arg(shell, "DBF=" + remoteDb) + " "
                    + _arg(shell, _fileName(settings, DeployItem.UL_REMOTE_FILE, "remote.sql")));
                break;
            case DBMLSYNC_SCRIPT:
                // With a profile name, the client runs that profile; otherwise the publication and
                // the user are passed directly.
                if (settings.getSyncProfileName() != null && !settings.getSyncProfileName().isEmpty()) {
                    commands.add("dbmlsync -c " + _arg(shell, remoteConnect) + " -sp " + _arg(shell, settings.getSyncProfileName()));
                } else {
                    commands.add("dbmlsync -c " + _arg(shell, remoteConnect) + " -n " + _arg(shell, model.getPublicationName())
                        + " -u " + _arg(shell, _user(settings)));
                }
                break;
            case ULSYNC_SCRIPT:
                // All options go in one quoted argument. With no user, stream, host or port set,
                // it holds MobiLinkUid=ml_user and Stream=tcpip(host=localhost), plus the model's
                // script version and publication.
                commands.add("ulsync -c " + _arg(shell, "DBF=" + remoteDb) + " " + _arg(shell,
                    "MobiLinkUid=" + _user(settings) + ";ScriptVersion=" + model.getScriptVersion()
                    + ";Publications=" + model.getPublicationName() + ";Stream=" + _stream(settings).getKeyword()
                    + "(" + _address(settings) + ")"));
                break;
            default:
                throw new IllegalArgumentException(item + " is not a command file");
        }
        StringBuilder sb = new StringBuilder();
        // Batch files use CRLF line ends and shell scripts use LF, and the header is written with
        // the same ending.
        String nl = shell == ShellType.MSDOS ? "\r\n" : "\n";
        if (shell == ShellType.MSDOS) {
            // The shebang takes effect only on the first line, so the header comes after it, as it
            // does after @echo off.
            sb.append("@echo off").append(nl);
            _header(sb, "rem ", null, model, settings, nl);
        } else {
            sb.append("#!/bin/sh").append(nl);
            _header(sb, "# ", null, model, settings, nl);
        }
        for (String c : commands) {
            sb.append(c).append(nl);
        }
        return sb.toString();
    }

    private static String _arg(ShellType shell, String value) {
        if (shell == ShellType.MSDOS) {
            // For a batch file, the value is wrapped in double quotes and each double quote inside
            // it is doubled.
            return '"' + value.replace("\"", "\"\"") + '"';
        }
        // For sh, the value is wrapped in single quotes and each single quote inside becomes '\''
        // (close, escaped quote, reopen), so it's turns into 'it'\''s'.
        return '\'' + value.replace("'", "'\\''") + '\'';
    }

    private static String _fileName(DeploySettings settings, DeployItem item, String fallback) {
        DeployLocation location = settings.getDeployLocation(item);
        // Uses the path of a file location configured for the item; any other kind of location, or
        // none, gives the fallback name.
        if (location != null && location.getLocation() instanceof java.io.File) {
            return ((java.io.File) location.getLocation()).getPath();
        }
        return fallback;
    }

    private static String _remoteDatabaseFile(DeploySettings settings) {
        // The SA remote file is checked before the UL one, so the SA path wins when both are set.
        for (DeployItem item : new DeployItem[] { DeployItem.SA_REMOTE_DATABASE_FILE, DeployItem.UL_REMOTE_DATABASE_FILE }) {
            DeployLocation location = settings.getDeployLocation(item);
            if (location instanceof DatabaseFileLocation) {
                return ((java.io.File) location.getLocation()).getPath();
            }
        }
        return DEFAULT_REMOTE_DATABASE;
    }

    private static String _user(DeploySettings settings) {
        return _or(settings.getMobiLinkUser(), DEFAULT_USER);
    }

    private static StreamType _stream(DeploySettings settings) {
        return settings.getClientStreamType() != null ? settings.getClientStreamType() : StreamType.TCPIP;
    }

    /**
     * The host defaults to localhost, and the port and extra params are added only when non-empty.
     * With port 2439 and no params it gives host=localhost;port=2439.
     */
    private static String _address(DeploySettings settings) {
        StringBuilder sb = new StringBuilder();
        sb.append("host=").append(_or(settings.getClientHost(), "localhost"));
        if (settings.getClientPort() != null && !settings.getClientPort().isEmpty()) {
            sb.append(";port=").append(settings.getClientPort());
        }
        if (settings.getClientStreamParams() != null && !settings.getClientStreamParams().isEmpty()) {
            sb.append(';').append(settings.getClientStreamParams());
        }
        return sb.toString();
    }

    private static String _or(String value, String fallback) {
        // Both null and empty values fall back.
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static boolean _isSA(DatabaseKind kind) {
        return kind == DatabaseKind.SA || kind == DatabaseKind.ASA || kind == DatabaseKind.IQ;
    }

    private static void _header(StringBuilder sb, String comment, String what, DatabaseSyncModel model, DeploySettings settings) {
        _header(sb, comment, what, model, settings, "\n");
    }

    private static void _header(StringBuilder sb, String comment, String what, DatabaseSyncModel model, DeploySettings settings, String nl) {
        sb.append(comment).append("Synchronization model ").append(model.getName());
        // Command files pass null for what, so their first header line names only the model.
        if (what != null) {
            sb.append(": ").append(what);
        }
        sb.append(nl);
        sb.append(comment).append("Publication ").append(model.getPublicationName()).append(", script version ")
          .append(model.getScriptVersion()).append(nl);
        // A deploy time set in the settings makes the header repeatable; otherwise the current
        // time is used, formatted in the default time zone.
        Date time = settings.getDeployTime() != null ? settings.getDeployTime() : new Date();
        sb.append(comment).append("Generated");
        if (settings.getGeneratedBy() != null) {
            sb.append(" by ").append(settings.getGeneratedBy());
        }
        sb.append(" on ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time)).append(nl);
    }
}
