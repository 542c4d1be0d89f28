package com.sybase.util;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * Listener that may veto a change before it takes effect.
 */
public interface SybChangeNotificationListener extends EventListener
{
    /**
     * Notify the listener of a change, giving it a chance to deny
     * the change.
     *
     * @return <code>true</code> if the change is allowed.
     */
    boolean notifyChange(ChangeEvent ev);
}
