package welredex.ml.design.schema;

/**
 * A reference to a column of a table, by name. References are equal when their names are.
 */
public class DColumnReference extends DColumnName implements Comparable<DColumnReference> {

    public DColumnReference(String name) {
        super(name);
    }

    @Override
    public DColumnReference asColumnReference() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is case-sensitive, unlike the lookups that ignore case; hashCode uses the same
        // exact name.
        return o instanceof DColumnReference && ((DColumnReference) o).matchesName(this, true);
    }

    @Override
    public int hashCode() {
        return _name == null ? 0 : _name.hashCode();
    }

    public int compareTo(DColumnReference other) {
        // String.valueOf turns a null name into "null", so it sorts as that text.
        return String.valueOf(_name).compareTo(String.valueOf(other._name));
    }
}
