/*
 * Carries a read-only snapshot of one agent. The package-private constructor fills every field
 * once, and the getters return those values unchanged.
 */
package welredex.ml.admin;

import java.sql.Timestamp;

/**
 * An agent, as the consolidated database knows it.
 */
public class AgentInfo {
    private final String _id;
    private final String _description;
    private final String _taskDBRemoteID;
    private final Timestamp _lastUploadTime;
    private final Timestamp _lastDownloadTime;
    private final int _assignedTaskCount;

    /**
     * Takes values as given without checks, so any null passes through to its getter.
     */
    AgentInfo(String id, String description, String taskDBRemoteID, Timestamp lastUploadTime,
              Timestamp lastDownloadTime, int assignedTaskCount) {
        _id = id;
        _description = description;
        _taskDBRemoteID = taskDBRemoteID;
        _lastUploadTime = lastUploadTime;
        _lastDownloadTime = lastDownloadTime;
        _assignedTaskCount = assignedTaskCount;
    }

    public String getID() {
        return _id;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Gets the remote ID of the agent's task database, or null before it first synchronized.
     */
    public String getTaskDBRemoteID() {
        return _taskDBRemoteID;
    }

    public Timestamp getLastUploadTime() {
        return _lastUploadTime;
    }

    public Timestamp getLastDownloadTime() {
        return _lastDownloadTime;
    }

    public int getAssignedTaskCount() {
        return _assignedTaskCount;
    }

    /**
     * Shows only the ID, so an agent with ID "a1" prints as a1 whatever its description or task
     * count.
     */
    @Override
    public String toString() {
        return _id;
    }
}
