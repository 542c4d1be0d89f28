package welredex.ml.design;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import welredex.ml.design.auth.AuthSettings;
import welredex.ml.design.common.diff.Diff;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.event.MLConnectionEvent;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLScript;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.ValueMapping;
import welredex.ml.design.schema.ConnectionInfo;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.FactoryLoader;
import welredex.ml.design.schema.DSchemaCopier;

/**
 * A synchronization model between a consolidated database and SQL Anywhere or UltraLite remote
 * databases: the two schemas, the table mappings between them, the events with their scripts,
 * the user authentication and the record of past deployments.
 */
public class DatabaseSyncModel extends SyncModel {
    private DSchema _consolidatedSchema;
    private DSchema _asaRemoteSchema;
    private ConnectionInfo _remoteConnectionInfo;
    private String _projectConsolidatedDatabaseName;
    private SyncSettings _defaultSyncSettings;
    private TableMapping[] _tableMappings = new TableMapping[0];
    private AuthSettings _authSettings = new AuthSettings();
    /**
     * Connection events are ordered by MLEventID. Tables keep the order in which their first event
     * was added, and each table's events are again ordered by MLEventID. getEvents() and the saved
     * file follow this order.
     */
    private final Map<MLEventID, MLConnectionEvent> _connectionEvents = new TreeMap<MLEventID, MLConnectionEvent>();
    private final Map<DTableReference, Map<MLEventID, MLTableEvent>> _tableEvents =
        new LinkedHashMap<DTableReference, Map<MLEventID, MLTableEvent>>();
    /**
     * Latest deployment first; addDeploySettings inserts at the front.
     */
    private final List<DeploySettings> _deploySettings = new ArrayList<DeploySettings>();
    /**
     * Always SA or UL, as setDeployRemoteKind keeps it.
     */
    private DatabaseKind _deployRemoteKind = DatabaseKind.SA;
    private boolean _notifierFound;
    private Map<String, String> _mlProperties = new TreeMap<String, String>();

    public DSchema getConsolidatedSchema() {
        return _consolidatedSchema;
    }

    public void setConsolidatedSchema(DSchema schema) {
        _consolidatedSchema = schema;
        setNeedsSaving(true);
    }

    /**
     * Replaces the consolidated schema by a newer version of it, and brings the mappings up to
     * date: mappings of removed tables go, column mappings of removed columns go, and added
     * columns get (disabled) column mappings.
     */
    public void setConsolidatedSchema(DSchema schema, Diff<DSchema> diff) {
        setConsolidatedSchema(schema);
        // A mapping whose consolidated table is gone is dropped by leaving it out of this list.
        List<TableMapping> kept = new ArrayList<TableMapping>();
        for (TableMapping m : _tableMappings) {
            DTable table = schema.findTable(m.getConsolidatedTable(), false);
            if (table == null) {
                continue;
            }
            for (ColumnMapping c : m.getMappings()) {
                if (table.findColumn(c.getConsolidatedColumn(), false) == null) {
                    m.removeMapping(c);
                }
            }
            for (ValueMapping v : m.getValueMappings()) {
                if (table.findColumn(v.getConsolidatedColumn(), false) == null) {
                    m.removeMapping(v);
                }
            }
            // After this, every consolidated column has a column or value mapping. New ones start
            // disabled, so they change nothing until turned on.
            for (DColumn column : table.getColumns()) {
                if (m.findMapping(column) == null && m.findValueMapping(column) == null) {
                    ColumnMapping c = new ColumnMapping(m);
                    c.setConsolidatedColumn(column);
                    c.setEnabled(false);
                    m.addMapping(c);
                }
            }
            // Whatever changed, the mapping is checked again against the new schema.
            m.setRevalidate(true);
            kept.add(m);
        }
        _tableMappings = kept.toArray(new TableMapping[kept.size()]);
    }

    /**
     * Gets the remote schema, as a SQL Anywhere schema.
     */
    public DSchema getASARemoteSchema() {
        return _asaRemoteSchema;
    }

    public void setASARemoteSchema(DSchema schema) {
        _asaRemoteSchema = schema;
        setNeedsSaving(true);
    }

    /**
     * Replaces the remote schema by a newer version of it, and brings the mappings up to date:
     * mappings to removed tables lose their remote table, and mappings to removed columns lose
     * their remote column.
     */
    public void setASARemoteSchema(DSchema schema, Diff<DSchema> diff) {
        setASARemoteSchema(schema);
        for (TableMapping m : _tableMappings) {
            // A mapping with no remote table has nothing here to check.
            if (m.getRemoteTable() == null) {
                continue;
            }
            DTable table = schema.findTable(m.getRemoteTable(), false);
            if (table == null) {
                // Disabled as well, so isValidMappings no longer checks a mapping that has no
                // remote table.
                m.setRemoteTable(null);
                m.setEnabled(false);
                continue;
            }
            for (ColumnMapping c : m.getMappings()) {
                if (c.getRemoteColumn() != null && table.findColumn(c.getRemoteColumn(), false) == null) {
                    // The column mapping is disabled along with losing its remote column, so it is
                    // not used half-mapped.
                    c.setRemoteColumn(null);
                    c.setEnabled(false);
                }
            }
            m.setRevalidate(true);
        }
    }

    /**
     * Gets the remote schema as an UltraLite remote database has it.
     */
    public DSchema getULRemoteSchema() {
        if (_asaRemoteSchema == null) {
            return null;
        }
        // Built from the SA schema on every call. Only the SA schema is stored and written to the
        // file.
        return new DSchemaCopier().copy(_asaRemoteSchema, FactoryLoader.load(DatabaseKind.UL));
    }

    /**
     * Gets the remote schema of the kind of remote database being deployed.
     */
    public DSchema getDeployRemoteSchema() {
        return _deployRemoteKind == DatabaseKind.UL ? getULRemoteSchema() : _asaRemoteSchema;
    }

    public DatabaseKind getDeployRemoteKind() {
        return _deployRemoteKind;
    }

    public void setDeployRemoteKind(DatabaseKind kind) {
        // Anything but UL, null included, is kept as SA, so getDeployRemoteSchema has just two
        // cases.
        _deployRemoteKind = kind == DatabaseKind.UL ? DatabaseKind.UL : DatabaseKind.SA;
    }

    public ConnectionInfo getRemoteConnectionInfo() {
        return _remoteConnectionInfo;
    }

    public void setRemoteConnectionInfo(ConnectionInfo info) {
        _remoteConnectionInfo = info;
        setNeedsSaving(true);
    }

    /**
     * Gets the name, in the project, of the consolidated database the model was made from.
     */
    public String getProjectConsolidatedDatabaseName() {
        return _projectConsolidatedDatabaseName;
    }

    public void setProjectConsolidatedDatabaseName(String name) {
        _projectConsolidatedDatabaseName = name;
        setNeedsSaving(true);
    }

    /**
     * Gets the settings that new table mappings start with, or null if none were set.
     */
    public SyncSettings getDefaultSyncSettings() {
        return _defaultSyncSettings;
    }

    public void setDefaultSyncSettings(SyncSettings settings) {
        _defaultSyncSettings = settings;
        setNeedsSaving(true);
    }

    public TableMapping[] getTableMappings() {
        // Only the array is copied. The caller can't reorder or replace the model's mappings this
        // way, but the TableMapping objects themselves are shared.
        return _tableMappings.clone();
    }

    public void setTableMappings(TableMapping[] mappings) {
        TableMapping[] old = _tableMappings;
        // null means no mappings. Keeping a copy of the array means later changes to the caller's
        // array don't reach the model.
        _tableMappings = mappings == null ? new TableMapping[0] : mappings.clone();
        // The editor hands back its copies on every page change: equal mappings leave nothing to save.
        if (!Arrays.equals(old, _tableMappings)) {
            setNeedsSaving(true);
        }
    }

    /**
     * Finds the mapping of a remote table.
     * @return the mapping, or null.
     */
    public TableMapping getRemoteTableMapping(DTableReference remoteTable) {
        for (TableMapping m : _tableMappings) {
            // Mappings with no remote table are passed over; the first match wins.
            if (m.getRemoteTable() != null && m.getRemoteTable().matchesName(remoteTable, false)) {
                return m;
            }
        }
        return null;
    }

    public AuthSettings getAuthSettings() {
        return _authSettings;
    }

    /**
     * Package-private, and unlike the public setters it does not mark the model as changed. The
     * reader calls it while building a model.
     */
    void setAuthSettings(AuthSettings settings) {
        _authSettings = settings;
    }

    /**
     * Gets a connection event of the model, or null if it has none for that event.
     */
    public MLConnectionEvent getConnectionEvent(MLEventID eventID) {
        return _connectionEvents.get(eventID);
    }

    /**
     * Gets an event of a remote table, or null if the model has none for that event.
     */
    public MLTableEvent getTableEvent(MLEventID eventID, DTableReference table) {
        Map<MLEventID, MLTableEvent> events = _tableEvents.get(table);
        return events == null ? null : events.get(eventID);
    }

    /**
     * Adds an event to the model, in place of the model's event of that ID (and table).
     */
    public void updateEvent(MLEvent event) {
        if (event instanceof MLTableEvent) {
            MLTableEvent tableEvent = (MLTableEvent) event;
            Map<MLEventID, MLTableEvent> events = _tableEvents.get(tableEvent.getTable());
            if (events == null) {
                // A TreeMap, so a table's events stay in MLEventID order.
                events = new TreeMap<MLEventID, MLTableEvent>();
                _tableEvents.put(tableEvent.getTable(), events);
            }
            events.put(event.getEventID(), tableEvent);
        } else {
            // Any event that is not a table event must be an MLConnectionEvent, or this cast
            // throws.
            _connectionEvents.put(event.getEventID(), (MLConnectionEvent) event);
        }
        setNeedsSaving(true);
    }

    /**
     * Removes an event from the model.
     */
    public void removeEvent(MLEvent event) {
        if (event instanceof MLTableEvent) {
            Map<MLEventID, MLTableEvent> events = _tableEvents.get(((MLTableEvent) event).getTable());
            if (events != null) {
                events.remove(event.getEventID());
                // A table with no events left is dropped, so getEvents() and the file hold no
                // empty entry for it.
                if (events.isEmpty()) {
                    _tableEvents.remove(((MLTableEvent) event).getTable());
                }
            }
        } else {
            _connectionEvents.remove(event.getEventID());
        }
        setNeedsSaving(true);
    }

    /**
     * Gets all the events: the connection events, then each table's events.
     */
    public List<MLEvent> getEvents() {
        List<MLEvent> events = new ArrayList<MLEvent>(_connectionEvents.values());
        for (Map<MLEventID, MLTableEvent> tableEvents : _tableEvents.values()) {
            events.addAll(tableEvents.values());
        }
        return events;
    }

    /**
     * Gets the events whose deployed script has an error.
     */
    public List<MLEvent> getEventsHavingErrors() {
        List<MLEvent> errors = new ArrayList<MLEvent>();
        for (MLEvent event : getEvents()) {
            MLScript script = event.getScript();
            if (script != null && script.hasError()) {
                errors.add(event);
            }
        }
        return errors;
    }

    /**
     * Tells whether no event's script has an error.
     */
    public boolean isValidEventScripts() {
        return getEventsHavingErrors().isEmpty();
    }

    /**
     * Tells whether every enabled table mapping is valid against the schemas.
     */
    public boolean isValidMappings() {
        for (TableMapping m : _tableMappings) {
            // Disabled mappings are not checked, and a model with no mappings counts as valid.
            if (m.isEnabled() && !m.isValid(_consolidatedSchema, _asaRemoteSchema)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gets the settings of past deployments, the latest first.
     */
    public List<DeploySettings> listDeploySettings() {
        // A copy of the list, latest first; changing it leaves the model's record alone.
        return new ArrayList<DeploySettings>(_deploySettings);
    }

    /**
     * Records a deployment.
     */
    public void addDeploySettings(DeploySettings settings) {
        // Inserted at the front so the list stays latest first.
        _deploySettings.add(0, settings);
        setNeedsSaving(true);
    }

    void addDeploySettingsAtEnd(Collection<DeploySettings> settings) {
        // Appends in the given order and leaves needsSaving alone. The reader passes the file's
        // list, which was written latest first, so the order survives a round trip.
        _deploySettings.addAll(settings);
    }

    /**
     * Tells whether the file the model was read from had notification settings, which the model
     * no longer keeps.
     */
    public boolean getNotifierFound() {
        return _notifierFound;
    }

    void setNotifierFound(boolean found) {
        _notifierFound = found;
    }

    /**
     * Gets the properties the deployment stores for the model's script version (made by the
     * property generator).
     */
    public Map<String, String> getMLProperties() {
        // The model's own map, not a copy: changes made through it stay in the model.
        return _mlProperties;
    }

    public void setMLProperties(Map<String, String> properties) {
        // Copied into a map sorted by key; a null map throws NullPointerException. Unlike most
        // setters here, this one does not mark the model as changed.
        _mlProperties = new TreeMap<String, String>(properties);
    }
}
