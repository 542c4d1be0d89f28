/*
 * Holds the settings of a UDP gateway as named string properties: confirm timeout, sender host and
 * port, listener port and a yes/no listeners_are_900 flag. setDefaults writes the default value of
 * each into the property collection after the base defaults, and each getter falls back to the
 * same default when the property is missing. Setters for the two ports check their input before
 * storing it. Component name and property-set prefix and suffix come from UDPGatewaySet, so a
 * gateway and its set describe themselves alike.
 */
package com.sybase.mobilink;

public class UDPGateway extends Gateway
{
    // Default property values
    public static final String D_CONFIRM_TIMEOUT = "60S";
    public static final boolean D_LISTENERS_ARE_900 = false;
    public static final String D_SENDER = "localhost";
    public static final int D_SENDER_PORT = -1;
    public static final int D_LISTENER_PORT = 5001;

    private static final String P_CONFIRM_TIMEOUT = "confirm_timeout";
    private static final String P_LISTENERS_ARE_900 = "listeners_are_900";
    private static final String P_SENDER = "sender";
    private static final String P_SENDER_PORT = "sender_port";
    private static final String P_LISTENER_PORT = "listener_port";

    /**
     * Default values in stored string form; for example the flag is stored as "no" and the sender
     * port as "-1".
     */
    private static final String[][] DEFAULTS =
    {
        { P_CONFIRM_TIMEOUT, D_CONFIRM_TIMEOUT },
        { P_LISTENERS_ARE_900, ( D_LISTENERS_ARE_900 ? "yes" : "no" ) },
        { P_SENDER, D_SENDER },
        { P_SENDER_PORT, String.valueOf( D_SENDER_PORT ) },
        { P_LISTENER_PORT, String.valueOf( D_LISTENER_PORT ) }
    };

    // Constructors
    public UDPGateway()
    {
        // A gateway without a database, chained to the two-argument constructor with
        // isMobiLink11Plus false.
        this( null, false );
    }
    public UDPGateway ( Database database )
    {
        this( database, false );
    }
    public UDPGateway ( Database database, boolean isMobiLink11Plus )
    {
        super( database, isMobiLink11Plus );
    }
    UDPGateway ( UDPGatewaySet gateways )
    {
        super( gateways );
    }

    // Set defaults
    //
    // Overrides Gateway.setDefaults
    void setDefaults()
    {
        int _defaults;

        // Base defaults are set first, so a key set by both ends up with the value from this
        // table.
        super.setDefaults();

        // Set defaults in properties collection
        for( _defaults = 0; _defaults < DEFAULTS.length; _defaults++ )
            getProperties().put( DEFAULTS[_defaults][0], DEFAULTS[_defaults][1] );
    }

    // Property access
    public String getSender()
    {
        return( getStringProperty( P_SENDER, D_SENDER ) );
    }
    public void setSender ( String sender )
    {
        setProperty( P_SENDER, sender );
    }
    public int getSenderPort()
    {
        return( getIntProperty( P_SENDER_PORT, D_SENDER_PORT ) );
    }
    public void setSenderPort ( int port )
    {
        // Any port of zero or below stores null instead of a number.
        if( port <= 0 )
            setProperty( P_SENDER_PORT, null );
        else
            setProperty( P_SENDER_PORT, port );
    }
    public int getListenerPort()
    {
        return( getIntProperty( P_LISTENER_PORT, D_LISTENER_PORT ) );
    }
    public void setListenerPort ( int port )
    {
        // Disallow invalid values
        if( ( port > 0 ) && ( port <= 65535 ) )
            setProperty( P_LISTENER_PORT, port );
        else
            setProperty( P_LISTENER_PORT, D_LISTENER_PORT );
    }

    // Is this the default UDPGateway for a database server?
    public boolean isDefaultGateway()
    {
        String name;

        name = getName();
        // Only a gateway named exactly "Default-UDP" counts as the default gateway; an unnamed one
        // does not.
        return( ( name != null ) && name.equals( UDPGatewaySet.DEFAULT_GATEWAY_NAME ) );
    }
    // Note that the methods defined below override the methods from Gateway
    public boolean hasConfirmTimeout()
    {
        return( true );
    }
    public String getConfirmTimeout()
    {
        return( getStringProperty( P_CONFIRM_TIMEOUT, D_CONFIRM_TIMEOUT ) );
    }
    public void setConfirmTimeout ( String confirmTimeout )
    {
        setProperty( P_CONFIRM_TIMEOUT, confirmTimeout );
    }
    public boolean getListenersAre900()
    {
        return( getBooleanProperty( P_LISTENERS_ARE_900, D_LISTENERS_ARE_900 ) );
    }
    public void setListenersAre900 ( boolean listenersAre900 )
    {
        setProperty( P_LISTENERS_ARE_900, listenersAre900 );
    }

    // Object creation/destruction
	public PropertyBasedObject newObjectInstance() 
	{
        // The copy is bound to the database, not to a gateway set, and uses isMobiLink11Plus
        // false.
        return( new UDPGateway( _database ) );
	}

    // Metadata
    public String getComponentName()
    {
        return( UDPGatewaySet.COMPONENT_NAME );
    }
    public String getPropertySetNamePrefix()
    {
        return( UDPGatewaySet.PROPERTY_SET_NAME_PREFIX );
    }
    public String getPropertySetNameSuffix()
    {
        return( UDPGatewaySet.PROPERTY_SET_NAME_SUFFIX );
    }
}
