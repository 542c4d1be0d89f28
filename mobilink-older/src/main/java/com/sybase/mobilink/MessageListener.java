package com.sybase.mobilink;

/**
 * Hears the messages that the database server sends on a connection.
 */
public interface MessageListener
{
    /**
     * @return true when the listener handled the message.
     */
    boolean messageReceived(MessageEvent e);
}
