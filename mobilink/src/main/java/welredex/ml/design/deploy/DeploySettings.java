/*
 * Holds one deployment's settings in three parts. Per-item enabled flags and locations sit in
 * EnumMaps. The consolidated and remote databases each have a schema-deploy choice. A sorted map
 * of named strings backs every other getter and setter. Only the named strings and the two schema
 * choices pass through getValues and setValues; the enabled flags and locations are not part of
 * them. The typed getters parse the stored strings back, so enums are kept by constant name,
 * booleans as "true"/"false" and the deploy time as milliseconds.
 */
package welredex.ml.design.deploy;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.jdbc.DatabaseKind;

/**
 * The settings of one deployment of a synchronization model: what is deployed where, the
 * synchronization server and client settings the generated files use, and what was done with the
 * consolidated and remote databases. The model keeps the settings of its past deployments, so the
 * next deployment can start from them; the locations aren't kept.
 */
public class DeploySettings {

    /** The name of the form of deployment this code makes. */
    public static final String CURRENT_DEPLOY_VERSION = "16.0";

    /** What is done with the consolidated database's script. */
    public enum ConsDeployAction { EXEC_CONS, NO_EXEC }

    /** What is done with the remote database's script. */
    public enum RemoteDeployAction { EXEC_NEW, EXEC_EXISTING, NO_EXEC }

    /** Whether a database's tables are created by the deployment. */
    public enum SchemaDeployType {
        /** The tables (and for the consolidated database, the timestamp columns, shadow tables and triggers) are created, replacing ones of the same name. */
        DEPLOY_SCHEMA_AND_OVERWRITE,
        /** The tables are taken to exist. */
        NO_SCHEMA_DEPLOY
    }

    /**
     * How the schema of one database is deployed.
     */
    public static class DeployType {
        /**
         * The default is to create the schema, so new settings overwrite tables unless told
         * otherwise.
         */
        private SchemaDeployType _schemaDeploy = SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE;

        public SchemaDeployType getSchemaDeploy() {
            return _schemaDeploy;
        }

        public void setSchemaDeploy(SchemaDeployType type) {
            _schemaDeploy = type;
        }
    }

    /**
     * A missing entry counts as disabled, as isDeployEnabled shows.
     */
    private final Map<DeployItem, Boolean> _enabled = new EnumMap<DeployItem, Boolean>(DeployItem.class);
    /**
     * Locations have no default, so getDeployLocation returns null for an item never set.
     */
    private final Map<DeployItem, DeployLocation> _locations = new EnumMap<DeployItem, DeployLocation>(DeployItem.class);
    private final DeployType _consDeploy = new DeployType();
    private final DeployType _remoteDeploy = new DeployType();
    /**
     * A TreeMap keeps the names sorted, so getValues lists them in a stable alphabetical order,
     * for example clientHost before clientPort.
     */
    private final Map<String, String> _values = new TreeMap<String, String>();

    /**
     * Starts with nothing enabled, no locations, both schemas deployed with overwrite and no named
     * values. Every string getter therefore returns null, and isAutoRegisterMobiLinkUser returns
     * false.
     */
    public DeploySettings() {
    }

    /**
     * The settings of a first deployment of a model.
     */
    public DeploySettings(DatabaseSyncModel model) {
        // Defaults for a first deployment: names taken from the model, a DatabaseKind.SA remote
        // database, and a StreamType.TCPIP client at localhost, port 2439. The schema choices keep
        // their overwrite default.
        setSubscriptionName(model.getPublicationName());
        setProjectConsolidatedDatabaseName(model.getProjectConsolidatedDatabaseName());
        setRemoteDatabaseKind(DatabaseKind.SA);
        setClientStreamType(StreamType.TCPIP);
        setClientHost("localhost");
        setClientPort("2439");
    }

    /**
     * A copy of other settings.
     */
    public DeploySettings(DeploySettings o) {
        // Entries are copied into this object's own maps, so later puts on either object don't
        // reach the other. The DeployLocation objects themselves are shared by reference, while
        // the schema choices are copied by value.
        _enabled.putAll(o._enabled);
        _locations.putAll(o._locations);
        _consDeploy.setSchemaDeploy(o._consDeploy.getSchemaDeploy());
        _remoteDeploy.setSchemaDeploy(o._remoteDeploy.getSchemaDeploy());
        _values.putAll(o._values);
    }

    // What is deployed where --------------------------------------------------------

    public boolean isDeployEnabled(DeployItem item) {
        Boolean enabled = _enabled.get(item);
        // Unboxing a missing entry would throw NullPointerException, so null is checked first and
        // read as false.
        return enabled != null && enabled;
    }

    public void setDeployEnabled(DeployItem item, boolean enabled) {
        _enabled.put(item, enabled);
    }

    public DeployLocation getDeployLocation(DeployItem item) {
        return _locations.get(item);
    }

    public void setDeployLocation(DeployItem item, DeployLocation location) {
        _locations.put(item, location);
    }

    public DeployType getConsDeploy() {
        return _consDeploy;
    }

    public DeployType getRemoteDeploy() {
        return _remoteDeploy;
    }

    // Kept values --------------------------------------------------------------------

    /**
     * Gets the kept values, by name, for the model's file.
     */
    public Map<String, String> getValues() {
        // Works on a copy, so the two schema entries are added only to the returned map and never
        // to _values. Changes the caller makes to the result don't affect these settings.
        Map<String, String> values = new TreeMap<String, String>(_values);
        values.put("consSchemaDeploy", _consDeploy.getSchemaDeploy().name());
        values.put("remoteSchemaDeploy", _remoteDeploy.getSchemaDeploy().name());
        return values;
    }

    /**
     * Sets kept values read from the model's file.
     */
    public void setValues(Map<String, String> values) {
        // All names are merged first, then the two schema entries are taken back out, so _values
        // never keeps them. Names absent from the given map keep their old values rather than
        // being cleared.
        _values.putAll(values);
        String cons = _values.remove("consSchemaDeploy");
        String remote = _values.remove("remoteSchemaDeploy");
        // An absent schema entry leaves the current choice as it is. An unknown name makes valueOf
        // throw IllegalArgumentException.
        if (cons != null) {
            _consDeploy.setSchemaDeploy(SchemaDeployType.valueOf(cons));
        }
        if (remote != null) {
            _remoteDeploy.setSchemaDeploy(SchemaDeployType.valueOf(remote));
        }
    }

    private String _get(String name) {
        return _values.get(name);
    }

    private void _set(String name, Object value) {
        // Null removes the name rather than storing it, so the getter returns null again. Other
        // values are stored by toString: an enum as its name, true as "true", 7 as "7".
        if (value == null) {
            _values.remove(name);
        } else {
            _values.put(name, value.toString());
        }
    }

    private static <E extends Enum<E>> E _enum(Class<E> type, String value) {
        // A stored name that isn't one of the enum's constants makes Enum.valueOf throw
        // IllegalArgumentException.
        return value == null ? null : Enum.valueOf(type, value);
    }

    public DatabaseKind getRemoteDatabaseKind() { return _enum(DatabaseKind.class, _get("remoteDatabaseKind")); }
    public void setRemoteDatabaseKind(DatabaseKind kind) { _set("remoteDatabaseKind", kind); }
    public ConsDeployAction getConsDeployAction() { return _enum(ConsDeployAction.class, _get("consDeployAction")); }
    public void setConsDeployAction(ConsDeployAction action) { _set("consDeployAction", action); }
    public RemoteDeployAction getRemoteDeployAction() { return _enum(RemoteDeployAction.class, _get("remoteDeployAction")); }
    public void setRemoteDeployAction(RemoteDeployAction action) { _set("remoteDeployAction", action); }
    public StreamType getClientStreamType() { return _enum(StreamType.class, _get("clientStreamType")); }
    public void setClientStreamType(StreamType type) { _set("clientStreamType", type); }

    public String getClientHost() { return _get("clientHost"); }
    public void setClientHost(String s) { _set("clientHost", s); }
    public String getClientPort() { return _get("clientPort"); }
    public void setClientPort(String s) { _set("clientPort", s); }
    public String getClientStreamParams() { return _get("clientStreamParams"); }
    public void setClientStreamParams(String s) { _set("clientStreamParams", s); }
    public String getDeployDir() { return _get("deployDir"); }
    public void setDeployDir(String s) { _set("deployDir", s); }
    public String getDeployRemoteConnectStr() { return _get("deployRemoteConnectStr"); }
    public void setDeployRemoteConnectStr(String s) { _set("deployRemoteConnectStr", s); }
    public String getLastUsedMLProtocolStr() { return _get("lastUsedMLProtocolStr"); }
    public void setLastUsedMLProtocolStr(String s) { _set("lastUsedMLProtocolStr", s); }
    public String getMobiLinkCommandLineName() { return _get("mobiLinkCommandLineName"); }
    public void setMobiLinkCommandLineName(String s) { _set("mobiLinkCommandLineName", s); }
    public String getMobiLinkUser() { return _get("mobiLinkUser"); }
    public void setMobiLinkUser(String s) { _set("mobiLinkUser", s); }
    public String getMobiLinkPassword() { return _get("mobiLinkPassword"); }
    public void setMobiLinkPassword(String s) { _set("mobiLinkPassword", s); }
    /**
     * parseBoolean reads a missing value as false, and anything other than a case-insensitive
     * "true" as false too.
     */
    public boolean isAutoRegisterMobiLinkUser() { return Boolean.parseBoolean(_get("autoRegisterMobiLinkUser")); }
    public void setAutoRegisterMobiLinkUser(boolean b) { _set("autoRegisterMobiLinkUser", b); }
    public String getProjectConsolidatedDatabaseName() { return _get("projectConsolidatedDatabaseName"); }
    public void setProjectConsolidatedDatabaseName(String s) { _set("projectConsolidatedDatabaseName", s); }
    public String getServerConnectStr() { return _get("serverConnectStr"); }
    public void setServerConnectStr(String s) { _set("serverConnectStr", s); }
    public String getServerParams() { return _get("serverParams"); }
    public void setServerParams(String s) { _set("serverParams", s); }
    public String getSubscriptionName() { return _get("subscriptionName"); }
    public void setSubscriptionName(String s) { _set("subscriptionName", s); }
    public String getSyncProfileName() { return _get("syncProfileName"); }
    public void setSyncProfileName(String s) { _set("syncProfileName", s); }
    public String getSyncProfileParams() { return _get("syncProfileParams"); }
    public void setSyncProfileParams(String s) { _set("syncProfileParams", s); }
    public String getSyncProfileExtraParams() { return _get("syncProfileExtraParams"); }
    public void setSyncProfileExtraParams(String s) { _set("syncProfileExtraParams", s); }
    public String getGeneratedBy() { return _get("generatedBy"); }
    public void setGeneratedBy(String s) { _set("generatedBy", s); }
    /**
     * These setters have no getters here, so their values leave only through getValues. For
     * example, setDeployInstallationVersion(16) stores "16".
     */
    public void setDeploymentName(String s) { _set("deploymentName", s); }
    public void setDeployInstallationVersion(int v) { _set("deployInstallationVersion", v); }
    public void setDeployToConsolidated(boolean b) { _set("deployToConsolidated", b); }
    public void setDeployToRemote(boolean b) { _set("deployToRemote", b); }
    public void setDeployToMobiLinkServer(boolean b) { _set("deployToMobiLinkServer", b); }

    public Date getDeployTime() {
        String t = _get("deployTime");
        // The time is kept as epoch milliseconds in text. A non-numeric stored value makes
        // parseLong throw NumberFormatException.
        return t == null ? null : new Date(Long.parseLong(t));
    }

    public void setDeployTime(Date time) {
        // Null removes the time. Otherwise a Date whose getTime is 1500 is stored as "1500".
        _set("deployTime", time == null ? null : String.valueOf(time.getTime()));
    }
}
