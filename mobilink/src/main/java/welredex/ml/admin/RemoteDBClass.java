package welredex.ml.admin;

/**
 * A remote database class (remote schema name): the kind of remote database tasks are written for.
 */
public class RemoteDBClass {
    private final String _name;

    RemoteDBClass(String name, boolean ultraLite, String description) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Gives the bare name, so the object prints as its class name.
     */
    @Override
    public String toString() {
        return _name;
    }
}
