package welredex.ml.design.mapping;

/**
 * Which subset of the rows each remote gets.
 */
public enum DownloadSubset {
    /** All rows. */
    NONE,
    /** The rows of the synchronizing user. */
    USER,
    /** The rows of the synchronizing remote database. */
    REMOTE,
    /** A subset the user writes as table list and WHERE clause. */
    CUSTOM
}
