/*
 * Builds the model's server property map from its authentication settings and stores it on the
 * model in one call. A callback, when given, gets one progress report before the work and one
 * after. Entries are written only when authentication settings exist and are enabled. Host and
 * port are added only when they are non-empty, and the TreeMap keeps the keys in sorted order.
 */
package welredex.ml.design.generate;

import java.util.Map;
import java.util.TreeMap;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.auth.AuthSettings;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.generate.report.ProgressReport;

/**
 * Works out the synchronization server properties of a model's script version (stored in
 * ml_property under the component "ScriptVersion" on deployment): the server that authenticates
 * users, when the model uses one.
 */
public class PropertyGenerator {
    /**
     * Holds no per-model state, so one shared instance serves every call.
     */
    private static final PropertyGenerator INSTANCE = new PropertyGenerator();

    static final String AUTH_TYPE = "authentication_type";
    static final String AUTH_HOST = "authentication_host";
    static final String AUTH_PORT = "authentication_port";

    private PropertyGenerator() {
    }

    public static PropertyGenerator getInstance() {
        return INSTANCE;
    }

    public void updateMLProperties(DatabaseSyncModel model, StatusCallback callback) {
        if (callback != null) {
            callback.reportStatus(new ProgressReport("Generating the server properties", 0), null);
        }
        // The map is still passed to the model when it is empty, which happens when authentication
        // is missing or disabled.
        Map<String, String> properties = new TreeMap<String, String>();
        AuthSettings auth = model.getAuthSettings();
        if (auth != null && auth.isEnabled()) {
            // The authentication type is stored as its enum constant name.
            properties.put(AUTH_TYPE, auth.getType().name());
            if (auth.getHost() != null && !auth.getHost().isEmpty()) {
                properties.put(AUTH_HOST, auth.getHost());
            }
            if (auth.getPort() != null && !auth.getPort().isEmpty()) {
                properties.put(AUTH_PORT, auth.getPort());
            }
        }
        model.setMLProperties(properties);
        if (callback != null) {
            callback.reportStatus(new ProgressReport("Generated the server properties", 1), null);
        }
    }
}
