package com.sybase.mobilink.plugin;

import com.sybase.mobilink.DeviceTrackerGatewaySet;

/**
 * Gateway set node for device tracker gateways, labelled with the D_DEVICETRACKER string.
 */
public class DeviceTrackerGatewaySetBO extends GatewaySetBO {

    protected DeviceTrackerGatewaySetBO(MLPlugin provider, BaseContainer parent,
            DeviceTrackerGatewaySet dtgateways) {
        super(provider, parent, dtgateways, ProviderSupport.get(provider)
                .getString("D_DEVICETRACKER"));
    }

    /**
     * The cast holds because the constructor passes a DeviceTrackerGatewaySet.
     */
    public DeviceTrackerGatewaySet getDeviceTrackerGatewaySet() {
        return (DeviceTrackerGatewaySet) getGateways();
    }
}
