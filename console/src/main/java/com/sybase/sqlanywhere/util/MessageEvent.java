package com.sybase.sqlanywhere.util;

import java.sql.SQLException;

/**
 * Message event object.
 *
 */
public class MessageEvent
{
    /** Type value for unknown message event types */
    public static final int MSG_TYPE_UNKNOWN = -1;
    
    // message type constants
    public static final int MSG_TYPE_INFO = 128;
    /**
     * The type codes run from 128 to 132, with MSG_TYPE_UNKNOWN = -1 for anything else.
     */
    public static final int MSG_TYPE_STATUS = 129;
    public static final int MSG_TYPE_WARNING = 130;
    public static final int MSG_TYPE_ACTION = 131;
    public static final int MSG_TYPE_PROGRESS = 132;

    
    // the sql exception for this message event
    private SQLException _sqlException = null;
    
    // the message event type
    private int _type;


    /**
     * Constructs a new instance for the specified message event type and
     * SQLException. 
     */    
    public MessageEvent(int msgEventType, SQLException sqlEx)
    {
        _type = msgEventType;
        // sqlEx is stored without a null check, and getMessage() dereferences it.
        _sqlException = sqlEx;
    }
    
    
    /**
     * Returns the message event text.
     * 
     * @return  the message event text
     */
    public String getMessage()
    {
        // Throws NullPointerException if the event was built with a null SQLException.
        return _sqlException.getMessage();
    }
    
    
    /**
     * Returns the type of the message event as an integer value (ie. the severity level).
     * 
     * @return  the message event type as an integer value 
     *          (must be one of the MSG_TYPE_* constants for valid values)
     */
    public int getType()
    {
        return _type;
    }      
}
