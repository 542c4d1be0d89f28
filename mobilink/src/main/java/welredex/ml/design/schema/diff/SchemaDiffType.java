package welredex.ml.design.schema.diff;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The kinds of difference between two versions of a schema; each names a DiffOp and gives the
 * text that describes it.
 */
public enum SchemaDiffType {
    /**
     * {0} is the table and {1} the column. {2} and {3} are the old and new values, in the order
     * the differ passes them to DiffOp.
     */
    TABLE_ADDED("Table {0} added"),
    TABLE_REMOVED("Table {0} removed"),
    COLUMN_ADDED("Column {1} added to table {0}"),
    COLUMN_REMOVED("Column {1} removed from table {0}"),
    COLUMN_TYPE_CHANGED("Column {0}.{1} changed type from {2} to {3}"),
    COLUMN_NULLABILITY_CHANGED("Column {0}.{1} changed nullability from {2} to {3}"),
    COLUMN_PRIMARY_KEY_CHANGED("Column {0}.{1} changed primary key membership from {2} to {3}"),
    COLUMN_MOVED("Column {0}.{1} moved from position {2} to {3}"),
    /**
     * The three MISSING kinds report what MLSystemState expected from the setup script and did not
     * find.
     */
    TABLE_MISSING("Table {0} is missing"),
    COLUMN_MISSING("Column {1} of table {0} is missing"),
    PROPERTY_MISSING("Property {0} is missing");

    private final String _text;

    SchemaDiffType(String text) {
        _text = text;
    }

    private static final ResourceBundle RESOURCES = new ListResourceBundle() {
        @Override
        protected Object[][] getContents() {
            // Each row sits at its constant's ordinal, so every constant fills exactly one row. A
            // new constant brings its text without any other change.
            Object[][] contents = new Object[values().length][];
            for (SchemaDiffType type : values()) {
                // The key is the constant's name, which is what a DiffOp stores as its type.
                contents[type.ordinal()] = new Object[] { type.name(), type._text };
            }
            return contents;
        }
    };

    /**
     * Gets the texts of the kinds of difference, keyed by their names.
     */
    public static ResourceBundle getResources() {
        return RESOURCES;
    }
}
