/*
 * Set of DeviceTrackerGateway objects that supplies the component name and the property-set name
 * prefix and suffix the gateways also use. It creates each member through the constructor that
 * binds it to this set. The default gateway name that DeviceTrackerGateway.isDefaultGateway
 * compares against is defined here.
 */
package com.sybase.mobilink;

public class DeviceTrackerGatewaySet extends GatewaySet {
    /*package*/ static final String COMPONENT_NAME = "SIS";

    /*package*/ static final String PROPERTY_SET_NAME_PREFIX = "DeviceTracker(";
    /*package*/ static final String PROPERTY_SET_NAME_SUFFIX = ")";

    /*package*/ static final String DEFAULT_GATEWAY_NAME = "Default-DeviceTracker";

    public DeviceTrackerGatewaySet(Database database) {
        super(database);
    }

    public PropertyBasedObject newObjectInstance() {
        return new DeviceTrackerGateway(this);
    }

    public String getComponentName() {
        return COMPONENT_NAME;
    }

    public String getPropertySetNamePrefix() {
        return PROPERTY_SET_NAME_PREFIX;
    }

    public String getPropertySetNameSuffix() {
        return PROPERTY_SET_NAME_SUFFIX;
    }

    public String getDefaultGatewayName() {
        return DEFAULT_GATEWAY_NAME;
    }
}
