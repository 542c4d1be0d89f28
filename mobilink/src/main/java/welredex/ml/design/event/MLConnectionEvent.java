package welredex.ml.design.event;

/**
 * An event of the synchronization as a whole.
 */
public class MLConnectionEvent extends MLEvent {
    /**
     * The ID is taken as given; nothing here checks that it is a connection event.
     */
    public MLConnectionEvent(MLEventID eventID) {
        super(eventID);
    }
}
