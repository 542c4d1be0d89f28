package welredex.ml.admin;

/**
 * The settings an agent gets from the consolidated database: how it connects to the
 * synchronization server and how often it looks for new tasks and notifications.
 */
public class AgentConfig {
    static final String ML_CONNECTION_PARMS = "ml_connect_str";
    static final String MAX_NOTIFICATION_LATENCY = "max_notify_latency";
    static final String MAX_TASKDB_LATENCY = "max_taskdb_sync_latency";

    private String _mlConnectionParms;
    private int _maxNotificationLatency;
    private int _maxTaskDBLatency;

    /**
     * Only code in this package can build a config, and the setters later change it in place
     * without checking values.
     */
    AgentConfig(String mlConnectionParms, int maxNotificationLatency, int maxTaskDBLatency) {
        _mlConnectionParms = mlConnectionParms;
        _maxNotificationLatency = maxNotificationLatency;
        _maxTaskDBLatency = maxTaskDBLatency;
    }

    public String getMLConnectionParms() {
        return _mlConnectionParms;
    }

    /**
     * Null or empty parameters are stored as given.
     */
    public void setMLConnectionParms(String parms) {
        _mlConnectionParms = parms;
    }

    /**
     * Gets the most seconds the agent lets a notification wait.
     */
    public int getMaxNotificationLatency() {
        return _maxNotificationLatency;
    }

    /**
     * There is no range check, so zero or negative seconds are kept as given.
     */
    public void setMaxNotificationLatency(int seconds) {
        _maxNotificationLatency = seconds;
    }

    /**
     * Gets the most seconds between the agent's synchronizations of its task database.
     */
    public int getMaxTaskDBLatency() {
        return _maxTaskDBLatency;
    }

    public void setMaxTaskDBLatency(int seconds) {
        _maxTaskDBLatency = seconds;
    }
}
