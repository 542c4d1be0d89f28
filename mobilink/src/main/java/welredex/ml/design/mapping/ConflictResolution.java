package welredex.ml.design.mapping;

/**
 * How a detected upload conflict is resolved.
 */
public enum ConflictResolution {
    /** The consolidated row is kept. */
    CONSOLIDATED,
    /** The remote row wins. */
    REMOTE,
    /** The row with the later timestamp wins. */
    TIMESTAMP,
    /** Scripts written by the user resolve it. */
    CUSTOM
}
