/*
 * Models a UDP gateway as a property-backed object: each getter reads a named property through the
 * inherited accessors and falls back to a constant default, while each setter writes the value
 * back, some after first replacing invalid input with the default. setDefaultProperties seeds the
 * property map with the four defaults in PropertyDefaults after the superclass has added its own.
 */
package com.sybase.mobilink;

import java.util.Map;

public class UDPGateway extends Gateway
{
    public static final int LISTENER_PORT_DEFAULT = 5001;
    public static final String SENDER_DEFAULT = "localhost";
    public static final String ACK_TIMEOUT_DEFAULT = "60S";
    public static final boolean LISTENERS_ARE_900_DEFAULT = false;

    /**
     * Pairs of property name and default string; listeners_are_900 is stored as "no", which
     * matches LISTENERS_ARE_900_DEFAULT being false.
     */
    private static final String [][] PropertyDefaults = {
        { "sender", SENDER_DEFAULT },
        { "listener_port", Integer.toString(LISTENER_PORT_DEFAULT) },
        { "ack_timeout", ACK_TIMEOUT_DEFAULT },
        { "listeners_are_900", "no" }
    };

    public UDPGateway()
    {
  }
    
    public UDPGateway( Database db, UDPGatewaySet parentSet, 
                       String objectID, boolean refreshProperties )
    {
        super( db, parentSet, objectID, refreshProperties );
    }
    
    public boolean hasAckTimeout()
    {
        return true;
    }

    public String getAckTimeout()
    {
        return getStringProperty( "ack_timeout",
                                  ACK_TIMEOUT_DEFAULT );
    }

    public int getListenerPort()
    {
        return getIntProperty( "listener_port", 
                               LISTENER_PORT_DEFAULT );
    }

    public boolean getListenersAre900()
    {
        return getBooleanProperty( "listeners_are_900", 
                                   LISTENERS_ARE_900_DEFAULT );
    }

    public String getSender()
    {
        return getStringProperty( "sender", SENDER_DEFAULT ); 
    }

    public int getSenderPort()
    {
        return getIntProperty( "sender_port", -1 );
    }

    public String getTypeID()
    {
        return "MSG_PBO_TYPE_GATEWAY_UDP";
    }

    public void setAckTimeout( String ackTimeout )
    {
        // Null, empty or all-blank input such as "   " is replaced with "60S" before storing.
        if( ackTimeout == null || ackTimeout.trim().length() == 0 )
            ackTimeout = ACK_TIMEOUT_DEFAULT;
        setProperty( "ack_timeout", ackTimeout );
    }
    
    protected void setDefaultProperties( Map propertiesVec )
    {
        super.setDefaultProperties( propertiesVec );
        // These entries are added after super's, so they replace any same-named keys the
        // superclass put in the map.
        for( int i=0; i<PropertyDefaults.length; ++i )
            propertiesVec.put( PropertyDefaults[i][0], PropertyDefaults[i][1] );
    }
    
    public void setListenerPort( int listenerPort )
    {
        // Only 1 to 65535 are valid UDP ports, so 0 or 70000 is stored as 5001.
        if( listenerPort <= 0 || listenerPort > 0xFFFF  )
            listenerPort = LISTENER_PORT_DEFAULT;
        setProperty( "listener_port", listenerPort );
    } 

    public void setListenersAre900( boolean listenersAre900 )
    {
        setProperty( "listeners_are_900", listenersAre900 );
    }

    public void setSender( String sender )
    {
        setProperty( "sender", sender );
    }
    
    public void setSenderPort( int port )
    {
        // A port of zero or below is stored as null instead of as a number.
        if( port <= 0 )
            setProperty( "sender_port", null );
        else
            setProperty( "sender_port", port );
    }
}
