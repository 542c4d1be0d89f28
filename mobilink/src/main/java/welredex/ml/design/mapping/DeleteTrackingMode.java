package welredex.ml.design.mapping;

/**
 * How deletes of consolidated rows are recorded for download.
 */
public enum DeleteTrackingMode {
    /** A shadow table holds the keys of deleted rows. */
    SHADOW,
    /** Rows are only marked deleted, in a column. */
    LOGICAL
}
