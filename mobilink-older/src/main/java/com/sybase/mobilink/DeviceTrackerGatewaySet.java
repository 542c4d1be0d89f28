/*
 * Gateway set for device tracker gateways. It supplies the property-set prefix and suffix, the
 * default gateway name, and a factory that builds DeviceTrackerGateway objects; listing is
 * delegated to the inherited getObjects.
 */
package com.sybase.mobilink;

import java.util.Enumeration;

public class DeviceTrackerGatewaySet extends GatewaySet
{

    protected DeviceTrackerGatewaySet( Database db )
    {
        super(db);
    }

    protected DeviceTrackerGatewaySet( Database db, CompositeGatewaySet group )
    {
        super(db, group);
    }

    public String getPropertySetPrefix()
    {
        return "DeviceTracker(";
    }

    public String getPropertySetSuffix()
    {
        return ")";
    }

    /**
     * Gateway.isDefaultGateway compares names against this value, and GatewaySet.addDefaultObjects
     * uses it to create a gateway when none of the loaded ones has it.
     */
    public String getDefaultGatewayName()
    {
        return "Default-DeviceTracker";
    }

    public Enumeration getDeviceTrackerGateways()
    {
        return getObjects();
    }

    public Enumeration getDeviceTrackerGateways( boolean enabledOnly )
    {
        return getObjects(enabledOnly);
    }

    /**
     * owner must be a DeviceTrackerGatewaySet; any other set type fails the cast with
     * ClassCastException.
     */
    public PropertyBasedObject newObjectInstance(
            Database db, PropertyBasedSet owner, String newObjName, boolean existsInDB )
    {
        return new DeviceTrackerGateway(db, (DeviceTrackerGatewaySet) owner, newObjName,
                existsInDB);
    }
}
