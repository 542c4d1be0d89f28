package welredex.ml.admin;

/**
 * A task deployed to a consolidated database, with how its assignments went.
 */
public class TaskInfo {
    private final long _id;
    private final String _name;
    private final int _instanceCount;
    private final int _successCount;
    private final int _failureCount;

    /**
     * Built only within this package; the counts are kept as given, and nothing here relates the
     * success and failure counts to the instance count.
     */
    TaskInfo(long id, String name, int instanceCount, int successCount, int failureCount) {
        _id = id;
        _name = name;
        _instanceCount = instanceCount;
        _successCount = successCount;
        _failureCount = failureCount;
    }

    public long getID() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    /**
     * Gets the number of agents the task is assigned to.
     */
    public int getInstanceCount() {
        return _instanceCount;
    }

    public int getSuccessCount() {
        return _successCount;
    }

    public int getFailureCount() {
        return _failureCount;
    }

    /**
     * Prints the name only, so two tasks with the same name would print alike; getID tells them
     * apart.
     */
    @Override
    public String toString() {
        return _name;
    }
}
