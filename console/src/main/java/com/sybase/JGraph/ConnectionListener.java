package com.sybase.JGraph;

import java.util.EventListener;

/**
 * This interface defines classes that are interested in being notified
 * about changes to the JGraph connection model.
 */
public interface ConnectionListener extends EventListener {

    /**
     * A node's content or a node's position in the graph model has been
     * changed.
     *
     * @param ev the event describing what happened
     */
    public void connectionChanged(ModelEvent ev);
}
