package welredex.ml.design.event;

import welredex.ml.design.schema.DTableReference;

/**
 * An event of one remote table.
 */
public class MLTableEvent extends MLEvent {
    /**
     * FileGenerator places the event's script under the mapping whose remote table equals this
     * reference.
     */
    private final DTableReference _table;

    public MLTableEvent(MLEventID eventID, DTableReference table) {
        super(eventID);
        _table = table;
    }

    /**
     * Gets the remote table.
     */
    public DTableReference getTable() {
        return _table;
    }
}
