package com.sybase.JGraph;

import java.util.EventListener;
import java.util.EventObject;

/**
 *
 * Provides a listener interface for listening to calls to changes to this connection component
 */
public interface ConnectionComponentListener extends EventListener {

    /**
     * Notification that the state of the anchor pixels
     * for this node have changed.
     * @param ev        Event to process.
     */
    void anchorsChanged(EventObject ev);

    /**
     * Notification that the focus for this component has been gained.
     * @param ev        Event to process.
     */
    void focusGained(EventObject ev);

    /**
     * Notification that the focus for this component has been lost.
     * @param ev        Event to process.
     */
    void focusLost(EventObject ev);


}
