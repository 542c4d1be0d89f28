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
     * @param sp  the ServiceProvider
     * @param parentContainer - parent SCObject
     * @param gateways The SMTPGatewaySet object in the MobiLink server Java API.
     */
    protected SMTPGatewaySetBO(MLPlugin sp,
                            BaseContainer parentContainer,
                            SMTPGatewaySet gateways) {

        // The display label comes from the string table, not from the set object.
        super(sp, parentContainer, gateways, ProviderSupport.get(sp).getString("D_SMTP"));
    }


    /**
     * Get the underlying Java API Gateways object for this controller.
     */
    public SMTPGatewaySet getSMTPGatewaySet() {
        // The cast holds because the constructor only accepts an SMTPGatewaySet.
        return (SMTPGatewaySet)getGateways();
    }


} // End of SMTPGatewaySetBO class
