/*
 * Runs the three-page properties dialog for a UDP gateway. Every page is handed the same
 * UDPGateway object and edits it in place, and the dialog reports a change if any page's flag is
 * set. Apply and OK deploy the edits with doModify, immediately start a new edit session with
 * beginModify, and refresh the parent. After a successful Apply the page flags are cleared; a
 * successful OK passes on to the superclass.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.UDPGateway;

/**
 * Dialog controller that displays the properties of a Listener/Gateway.
 */
class UDPGatewayProperties extends DefaultSCDialogController {

    /**
     * The provider is kept so that deploy errors can be shown through its ProviderSupport.
     */
    private MLPlugin _provider;

    protected UDPGatewayBO _gateway = null;

    protected UDPGatewayProperties(SCDialogSupport dialog, MLPlugin provider,
            UDPGatewayBO gateway) {

        super(dialog, null, 2);

        this._gateway = gateway;
        this._provider = provider;
        // The pages edit the gateway in place; OK and Apply write the changes made since here.
        gateway.getGateway().beginModify();

        try {
            super._pageControllers = new SCPageController[3];

            // Each page gets its own freshly built view, but all three receive the same gateway
            // object, so an edit from any page lands on that one object.
            super._pageControllers[0] = new UDPGatewayPropPage1(dialog,
                    new UDPGatewayPropGeneralPageGO(ProviderSupport.get(provider)), provider,
                    (UDPGateway) gateway.getGateway());

            super._pageControllers[1] = new UDPGatewayPropPage2(dialog,
                    new UDPGatewayPropPortsPageGO(ProviderSupport.get(provider)),
                    provider, (UDPGateway) gateway.getGateway());

            super._pageControllers[2] = new UDPGatewayPropPage3(dialog,
                    new GatewayPropDeliveryPageGO(ProviderSupport.get(provider)),
                    provider, (UDPGateway) gateway.getGateway());

            // OK, Cancel, Apply and Help buttons.
            dialog.setEnabledStandardButtons(15);

        } catch (Exception e) {
            return;
        }
    }

    /**
     * @see com.sybase.central.SCPageController#isModified()
     */
    public boolean isModified() {
        // The page controllers are cast back to their concrete classes to read the flags. The ||
        // stops at the first page that reports a change.
        return ((UDPGatewayPropPage1) super._pageControllers[0]).isModified()
                || ((UDPGatewayPropPage2) super._pageControllers[1]).isModified()
                || ((UDPGatewayPropPage3) super._pageControllers[2]).isModified();
    }

    /**
     * @see com.sybase.central.DefaultSCDialogController#onApply()
     */
    public void onApply() {

        boolean result = true;

        // When no page is flagged, nothing is deployed and the flags are still cleared below.
        if (this.isModified()) {
            try {
                this._gateway.getGateway().doModify();
                // Apply leaves the dialog open, so a new edit session starts right after the
                // deploy and later edits are collected again.
                this._gateway.getGateway().beginModify();
                this._gateway.refreshParent();
            } catch (Exception e) {
                // A failed deploy is reported and the flags below are then kept, so a later
                // Apply will deploy again.
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), e.toString());
                result = false;
            }
        }

        if (result) {
            ((UDPGatewayPropPage1) super._pageControllers[0]).setModified(false);
            ((UDPGatewayPropPage2) super._pageControllers[1]).setModified(false);
            ((UDPGatewayPropPage3) super._pageControllers[2]).setModified(false);
        }
        return;
    }

    /**
     * @see com.sybase.central.SCDialogController#onOK()
     */
    public boolean onOk() {

        boolean result = true;

        // The deploy mirrors onApply. On failure the error is shown and false is returned without
        // calling super.onOk.
        if (this.isModified()) {
            try {
                this._gateway.getGateway().doModify();
                this._gateway.getGateway().beginModify();
                this._gateway.refreshParent();
            } catch (Exception e) {
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), e.toString());
                result = false;
            }
        }

        if (result) {
            // The superclass OK handling runs only after a successful deploy, or when nothing was
            // modified.
            result = super.onOk();
        }

        return result;
    }

    /**
     * @see com.sybase.central.DefaultSCDialogController#releaseResources()
     */
    public void releaseResources() {

        this._provider = null;
        this._gateway = null;

        super.releaseResources();
    }
}
