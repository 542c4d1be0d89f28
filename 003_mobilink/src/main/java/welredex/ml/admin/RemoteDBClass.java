package welredex.ml.admin;

/**
 * A remote database class (remote schema name): the kind of remote database tasks are written for.
 */
public class RemoteDBClass {
    private final String _name;
    private final boolean _ultraLite;
    private final String _description;

    RemoteDBClass(String name, boolean ultraLite, String description) {
        _name = name;
        _ultraLite = ultraLite;
        _description = description;
    }

    public String getName() {
        return _name;
    }

    public boolean isUltraLite() {
        return _ultraLite;
    }

    public String getDescription() {
        return _description;
    }

    @Override
    public String toString() {
        return _name;
    }
}
