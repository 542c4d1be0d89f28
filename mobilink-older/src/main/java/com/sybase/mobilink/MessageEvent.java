package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.EventObject;

/**
 * A message that the database server sent on a connection; the driver hands it on as the
 * SQLException it is the source of.
 */
public class MessageEvent extends EventObject
{
    public MessageEvent(SQLException message)
    {
        // The SQLException is the source, so getSource hands it back.
        super(message);
    }
}
