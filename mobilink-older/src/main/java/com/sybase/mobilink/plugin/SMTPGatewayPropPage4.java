package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SMTPGateway;

import javax.swing.JPanel;

/**
 * SMTPGatewayPropPage4 controls the Delivery panel of the SMTP Gateway
 * Properties dialog in the MobiLink plug-in.
 */
class SMTPGatewayPropPage4 extends GatewayPropDeliveryPage {

    /**
     * Construct a new SMTPGatewayPropPage4
     *
     * @param dialog Parent dialog
     * @param panel The panel displayed on-screen
     * @param plugin The plug-in
     * @param gw The Gateway being edited.
     */
    protected SMTPGatewayPropPage4(SCDialogSupport dialog,
                                               JPanel panel,
                                               MLPlugin plugin,
                                               SMTPGateway gw)
                  throws Exception {
        // All delivery handling lives in the shared base page; only the help topic differs for
        // SMTP.
        super(dialog, panel, plugin, gw);
    }

    /**
     * Help topic for this page.
     */
    protected String getHelpID()  {
        // Topic ID passed to the help system for the Delivery tab.
        return "MLH_PROP_SMTPGW_DELIVERY";
    }

} // End of SMTPGatewayPropPage4
