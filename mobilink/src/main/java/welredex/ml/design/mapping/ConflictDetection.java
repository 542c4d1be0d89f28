package welredex.ml.design.mapping;

/**
 * How upload conflicts are detected.
 */
public enum ConflictDetection {
    /** Uploaded updates always win. */
    NONE,
    /** Any change to the row since the remote's last download is a conflict. */
    ROW_BASED,
    /** A change to the same column is a conflict. */
    COLUMN_BASED
}
