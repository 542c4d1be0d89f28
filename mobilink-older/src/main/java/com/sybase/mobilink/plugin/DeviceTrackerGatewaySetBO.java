/*
 * Groups device tracker gateways under a notification set node, labelling it from a resource
 * string and reading the gateway set from the database.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.DeviceTrackerGatewaySet;

public class DeviceTrackerGatewaySetBO extends GatewaySetBO {

    protected DeviceTrackerGatewaySetBO(NotificationSetBO notificationSetBO) {
        super(notificationSetBO);
        setDisplayName(ProviderSupport.get(Support.getMLPlugin()).getString("D_DEVICETRACKER"));
    }

    public DeviceTrackerGatewaySet getDeviceTrackerGatewaySet() {
        return getDatabase().getDeviceTrackerGateways();
    }
}
