package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * The listener interface for receiving message events from the native code.
 */
public interface MessageListener extends EventListener
{
    /**
     * Handles the native message event.
     * 
     * @param   messageEvent    the message event
     * 
     * @return  true if the message event was handled, false otherwise
     * 
     * @see MessageEvent
     */
    public boolean messageReceived(MessageEvent messageEvent);
}
