package welredex.ml.design.jdbc;

/**
 * Which tables a schema loader reads: an owner (schema) pattern and a table name pattern, in the
 * form of JDBC metadata patterns (% and _ as wild cards).
 */
public class LoaderPattern {
    private final String _schemaPattern;
    private final String _tablePattern;

    /**
     * A null schema pattern doesn't narrow the owner; SchemaLoader reads a null table pattern as
     * "%".
     */
    public LoaderPattern(String schemaPattern, String tablePattern) {
        _schemaPattern = schemaPattern;
        _tablePattern = tablePattern;
    }

    public String getSchemaPattern() {
        return _schemaPattern;
    }

    public String getTablePattern() {
        return _tablePattern;
    }

    /**
     * Makes one pattern for all the tables of each owner.
     * @param owners the owners, or null.
     * @return the patterns, or null (meaning all tables) when owners is null.
     */
    public static LoaderPattern[] makeSchemaPatternArray(String[] owners) {
        if (owners == null) {
            return null;
        }
        LoaderPattern[] patterns = new LoaderPattern[owners.length];
        for (int i = 0; i < owners.length; i++) {
            // Owner names go in as patterns, so a % or _ in a name acts as a wild card.
            patterns[i] = new LoaderPattern(owners[i], "%");
        }
        return patterns;
    }
}
