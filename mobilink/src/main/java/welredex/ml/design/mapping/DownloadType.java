package welredex.ml.design.mapping;

/**
 * How the rows to download are chosen.
 */
public enum DownloadType {
    /** Rows changed since the remote's last download, by a timestamp column. */
    TIMESTAMP,
    /** All rows, every time. */
    SNAPSHOT,
    /** Scripts written by the user. */
    CUSTOM
}
