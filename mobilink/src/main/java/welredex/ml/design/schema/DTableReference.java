/*
 * Gives table names value semantics, so that they can be set keys and be sorted; equality treats a
 * null part and an empty part alike, while hashing and ordering go through the qualified name.
 */
package welredex.ml.design.schema;

/**
 * A reference to a table, by name. References are equal when catalog, owner and name are.
 */
public class DTableReference extends DTableName implements Comparable<DTableReference> {

    public DTableReference(String catalog, String owner, String name) {
        super(catalog, owner, name);
    }

    @Override
    public DTableReference asTableReference() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DTableReference)) {
            return false;
        }
        DTableReference r = (DTableReference) o;
        return _eq(_catalog, r._catalog) && _eq(_owner, r._owner) && _eq(_name, r._name);
    }

    /**
     * A null part and an empty part count as the same, so a reference with a null owner equals one
     * with an empty owner; both give the same full name, which keeps hashCode consistent.
     */
    private static boolean _eq(String a, String b) {
        return a == null || a.isEmpty() ? b == null || b.isEmpty() : a.equals(b);
    }

    @Override
    public int hashCode() {
        return getFullName().hashCode();
    }

    /**
     * Compares the qualified names as plain strings, so case matters.
     */
    public int compareTo(DTableReference other) {
        return getFullName().compareTo(other.getFullName());
    }
}
