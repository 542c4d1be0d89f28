/*
 * Describes the SYNC gateway collection to its base class and creates gateways for it. It reports
 * the shared "SIS" component name, the "SYNC(" and ")" property-set name prefix and suffix, and
 * "Default-SYNC" as the default gateway name. New members are SyncGateway objects bound back to
 * this set.
 */
package com.sybase.mobilink;

public class SyncGatewaySet extends GatewaySet
{
    // The following are meta-properties
    static final String COMPONENT_NAME = "SIS";
    static final String PROPERTY_SET_NAME_PREFIX = "SYNC(";
    static final String PROPERTY_SET_NAME_SUFFIX = ")";

    // The following are gateway-specific properties
    static final String DEFAULT_GATEWAY_NAME = "Default-SYNC";

    // Constructor
    public SyncGatewaySet ( Database database )
    {
        super( database );
    }

    // Object creation
    public PropertyBasedObject newObjectInstance()
    {
        // Each new gateway receives this set rather than a database, so it is created as a member
        // of the set.
        return new SyncGateway( this );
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
