package welredex.ml.design.schema;

/**
 * The name of a column.
 */
public class DColumnName {
    protected String _name;

    public DColumnName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Gets a reference to a column of this name.
     */
    public DColumnReference asColumnReference() {
        return new DColumnReference(_name);
    }

    /**
     * Tells whether another column has this name.
     */
    public boolean matchesName(DColumnName other, boolean caseSensitive) {
        // A null name on either side never matches, not even two nulls, so an unnamed column is
        // never found by name.
        if (other == null || _name == null || other.getName() == null) {
            return false;
        }
        return caseSensitive ? _name.equals(other.getName()) : _name.equalsIgnoreCase(other.getName());
    }

    @Override
    public String toString() {
        return _name;
    }
}
