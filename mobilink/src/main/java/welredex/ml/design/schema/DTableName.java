package welredex.ml.design.schema;

/**
 * The name of a table: its catalog (for databases that have them), its owner and its own name.
 */
public class DTableName {
    protected String _catalog;
    protected String _owner;
    protected String _name;

    public DTableName(String catalog, String owner, String name) {
        _catalog = catalog;
        _owner = owner;
        _name = name;
    }

    public String getCatalog() {
        return _catalog;
    }

    public String getOwnerName() {
        return _owner;
    }

    public String getTableName() {
        return _name;
    }

    /**
     * Gets the name qualified by catalog and owner, where they are set, such as "DBA.orders".
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        // Null and empty parts are both left out. For example, (null, "DBA", "orders") gives
        // "DBA.orders".
        if (_catalog != null && !_catalog.isEmpty()) {
            sb.append(_catalog).append('.');
        }
        if (_owner != null && !_owner.isEmpty()) {
            sb.append(_owner).append('.');
        }
        return sb.append(_name).toString();
    }

    /**
     * Gets a reference to a table of this name.
     */
    public DTableReference asTableReference() {
        return new DTableReference(_catalog, _owner, _name);
    }

    /**
     * Tells whether another name names this table. The table names must match; the owners and
     * catalogs are compared only where both names have them, so a bare table name matches a table
     * of that name under any owner.
     */
    public boolean matchesName(DTableName other, boolean caseSensitive) {
        if (other == null) {
            return false;
        }
        // Table names must always be present on both sides. Owner and catalog are optional.
        return _same(_name, other._name, caseSensitive, false)
            && _same(_owner, other._owner, caseSensitive, true)
            && _same(_catalog, other._catalog, caseSensitive, true);
    }

    private static boolean _same(String a, String b, boolean caseSensitive, boolean optional) {
        // Empty counts as absent. A missing required name matches only a missing one, and "" never
        // equals null.
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return optional || (a == null ? b == null : a.equals(b));
        }
        // The case rule applies only when both parts have text.
        return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
    }

    @Override
    public String toString() {
        return getFullName();
    }
}
