/*
 * Describes the UDP gateway collection to its base class and creates gateways for it. It reports
 * the shared "SIS" component name, the "UDP(" and ")" property-set name prefix and suffix, and
 * "Default-UDP" as the default gateway name, which UDPGateway also uses to recognise its default
 * gateway.
 */
package com.sybase.mobilink;

public class UDPGatewaySet extends GatewaySet
{
    // The following are meta-properties
    static final String COMPONENT_NAME = "SIS";
    static final String PROPERTY_SET_NAME_PREFIX = "UDP(";
    static final String PROPERTY_SET_NAME_SUFFIX = ")";

    // The following are gateway-specific properties
    static final String DEFAULT_GATEWAY_NAME = "Default-UDP";

    // Constructor
    public UDPGatewaySet ( Database database )
    {
        super( database );
    }

    // Object creation
    public PropertyBasedObject newObjectInstance()
    {
        // Each new gateway receives this set, so it is created as a member of the set.
        return( new UDPGateway( this ) );
    }

    // Metadata
    public String getComponentName()
    {
        return( COMPONENT_NAME );
    }
    public String getPropertySetNamePrefix()
    {
        return( PROPERTY_SET_NAME_PREFIX );
    }
    public String getPropertySetNameSuffix()
    {
        return( PROPERTY_SET_NAME_SUFFIX );
    }
    public String getDefaultGatewayName()
    {
        return( DEFAULT_GATEWAY_NAME );
    }
}
