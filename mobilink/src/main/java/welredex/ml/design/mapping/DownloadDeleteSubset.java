package welredex.ml.design.mapping;

/**
 * Which deleted rows each remote is told to delete.
 */
public enum DownloadDeleteSubset {
    /** All deleted rows. */
    NONE,
    /** The same subset as the download. */
    SAME,
    /** A subset the user writes as table list and WHERE clause. */
    CUSTOM
}
