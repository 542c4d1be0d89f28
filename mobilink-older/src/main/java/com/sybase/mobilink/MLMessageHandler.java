package com.sybase.mobilink;

import com.sybase.jdbcx.SybMessageHandler;

import java.sql.SQLException;
import java.util.Enumeration;

//
// Forwards SQL messages to the message listeners of a connection broker.
//
class MLMessageHandler implements SybMessageHandler
{

    private MLConnection _conn;

    MLMessageHandler( MLConnection conn )
    {
        super();
        _conn = conn;
    }

    /**
     * Returning null tells the driver that a listener handled the message. Returning e leaves the
     * handling to the driver. Every listener is called, even after one has already handled the
     * message.
     */
    public SQLException messageHandler( SQLException e )
    {
        // loop through _conn's listeners, signalling each, keep ORed result
        boolean found = false;
        Enumeration e2 = _conn.getMessageListeners();
        if (e2 != null)
            while (e2.hasMoreElements()) {
                MessageListener l = (MessageListener) e2.nextElement();
                found |= l.messageReceived(new MessageEvent(e));
            }
        if (found)
            return null;
        else
            return e;
    }
}
