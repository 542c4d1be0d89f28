/*
 * Reuses the shared gateway delivery page for device tracker gateways, changing only the help
 * topic that the base page opens.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.DeviceTrackerGateway;

import javax.swing.JPanel;

class DeviceTrackerGatewayPropPage3 extends GatewayPropDeliveryPage {

    protected DeviceTrackerGatewayPropPage3(SCDialogSupport dialogSupport, JPanel gen, MLPlugin provider,
            DeviceTrackerGateway gateway) throws Exception {
        super(dialogSupport, gen, provider, gateway);
    }

    protected String getHelpID() {
        return "MLH_PROP_DTGW_DELIVERY";
    }
}
