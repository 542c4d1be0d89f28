package com.sybase.mobilink.plugin;

import com.sybase.mobilink.UDPGatewaySet;

/**
 * Implementation of a <code>GatewaySet</code> 'business' object for UDP
 * Gateways and Listeners.
 */
public class UDPGatewaySetBO extends GatewaySetBO {

    /**
     * Create a new UDPGatewaySetBO.
     * 
     * @param provider
     *            The ML Plugin.
     * @param parent
     *            The parent container for this set.
     * @param gatewaySet
     *            The set containing the gateways or listeners.
     */
    protected UDPGatewaySetBO(NotificationSetBO notificationSetBO) {

        super(notificationSetBO);
        // The display name of the set comes from the resource key "D_UDP".
        setDisplayName(ProviderSupport.get(Support.getMLPlugin()).getString("D_UDP"));
    }

    /**
     * @see com.sybase.mobilink.plugin.GatewaySetBO#getGateways()
     */
    public UDPGatewaySet getUDPGatewaySet() {
        return getDatabase().getUDPGateways();
    }

}
