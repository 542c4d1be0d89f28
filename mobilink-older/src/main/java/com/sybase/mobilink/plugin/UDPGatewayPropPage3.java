package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.UDPGateway;

import javax.swing.JPanel;

/**
 * The page that contains delivery options in a UDP Gateway Object.
 */
class UDPGatewayPropPage3 extends GatewayPropDeliveryPage {

    /**
     * Create a new UDPGatewayPropPage3.
     * 
     * @param dialog
     *            The dialog support.
     * @param view
     *            The view for the dialog.
     * @param plugin
     *            The ML Plugin.
     * @param gateway
     *            The Gateway object.
     * 
     */
    protected UDPGatewayPropPage3(SCDialogSupport dialog, JPanel view,
            MLPlugin plugin, UDPGateway gateway) throws Exception {

        // All field handling comes from GatewayPropDeliveryPage; this class only supplies the UDP
        // help topic.
        super(dialog, view, plugin, gateway);
        return;
    }

    /**
     * @see com.sybase.mobilink.plugin.GatewayPropDeliveryPage.getHelpID()
     */
    protected String getHelpID() {
        // This is the resource key of the help topic for the UDP delivery page.
        return "MLH_PROP_UDPGW_DELIVERY";
    }
}
