/*
 * Groups UDP gateways by supplying the inherited GatewaySet logic with the "Default-UDP" default
 * name and the "UDP(" and ")" property-set delimiters. getUDPGateways delegates to getObjects, and
 * newObjectInstance is the factory that builds each member as a UDPGateway.
 */
package com.sybase.mobilink;

import java.util.Enumeration;

public class UDPGatewaySet extends GatewaySet
{
    protected UDPGatewaySet( Database db )
    {
        super( db );
    }

    protected UDPGatewaySet( Database db, CompositeGatewaySet parentSet )
    {
        super( db, parentSet );
    }
    
    public String getDefaultGatewayName()
    {
        return "Default-UDP";
    }

    public String getPropertySetPrefix()
    {
        return "UDP(";
    }

    public String getPropertySetSuffix()
    {
        return ")";
    }
    
    public Enumeration getUDPGateways()
    {
        return getObjects();
    }

    public Enumeration getUDPGateways( boolean forceRefresh )
    {
        return getObjects( forceRefresh );
    }

    public PropertyBasedObject newObjectInstance( Database db, PropertyBasedSet parentSet,
                                                  String objectID, boolean refreshProperties )
    {
        // The cast throws ClassCastException unless parentSet is a UDPGatewaySet.
        return new UDPGateway( db, (UDPGatewaySet)parentSet, objectID, refreshProperties );
    }
}
