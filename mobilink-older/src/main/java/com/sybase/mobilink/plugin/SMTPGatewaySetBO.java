package com.sybase.mobilink.plugin;

import com.sybase.mobilink.SMTPGatewaySet;

/**
 * This class represents a MobiLink database SMTP Gateway Set.  
 *
 * @see com.sybase.mobilink.plugin.GatewaySetBO
 */
public class SMTPGatewaySetBO extends GatewaySetBO {

    /**
     * Create a new SMTPGatewaySetBO.
     *
     * @param notificationSetBO the notification folder of the database whose gateways these are
     */
    protected SMTPGatewaySetBO(NotificationSetBO notificationSetBO) {

        super(notificationSetBO);
        // The display label comes from the string table, not from the set object.
        setDisplayName(ProviderSupport.get(Support.getMLPlugin()).getString("D_SMTP"));
    }


    /**
     * Get the underlying Java API Gateways object for this controller.
     */
    public SMTPGatewaySet getSMTPGatewaySet() {
        return getDatabase().getSMTPGateways();
    }


} // End of SMTPGatewaySetBO class
