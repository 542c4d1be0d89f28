/*
 * Drives the device tracker gateway properties dialog. It opens an edit session on the gateway and
 * builds the General, gateways and delivery pages on that same gateway object. When any page
 * reports changes, it saves them through doModify. After each successful save it starts a new
 * session with beginModify and asks the business object to refresh its parent.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.DeviceTrackerGateway;

class DeviceTrackerGatewayProperties extends DefaultSCDialogController {
    private MLPlugin _provider;
    protected DeviceTrackerGatewayBO _gateway = null;

    protected DeviceTrackerGatewayProperties(SCDialogSupport dialogSupport, MLPlugin provider,
            DeviceTrackerGatewayBO gateway) {
        super(dialogSupport, null, 2);
        _gateway = gateway;
        _provider = provider;
        // The pages edit the gateway in place; OK and Apply write the changes made since here.
        gateway.getGateway().beginModify();
        try {
            // Page order matters: isModified, onApply and onOk cast slots 0, 1 and 2 to the
            // matching page classes.
            _pageControllers = new SCPageController[3];
            _pageControllers[0] = new DeviceTrackerGatewayPropPage1(dialogSupport,
                    new DeviceTrackerGatewayPropGeneralPageGO(ProviderSupport.get(provider)), provider,
                    (DeviceTrackerGateway) _gateway.getGateway());
            _pageControllers[1] = new DeviceTrackerGatewayPropPage2(dialogSupport,
                    new DeviceTrackerGatewayPropGatewaysPageGO(ProviderSupport.get(provider)), provider,
                    (DeviceTrackerGateway) _gateway.getGateway());
            _pageControllers[2] = new DeviceTrackerGatewayPropPage3(dialogSupport,
                    new GatewayPropDeliveryPageGO(ProviderSupport.get(provider)), provider,
                    (DeviceTrackerGateway) _gateway.getGateway());
            dialogSupport.setEnabledStandardButtons(15);
        } catch (Exception exception) {
        }
    }

    public boolean isModified() {
        if (((DeviceTrackerGatewayPropPage1) _pageControllers[0]).isModified()
                || ((DeviceTrackerGatewayPropPage2) _pageControllers[1]).isModified()
                || ((DeviceTrackerGatewayPropPage3) _pageControllers[2]).isModified())
            return true;
        else
            return false;
    }

    /**
     * The modified flags are cleared only when deploy succeeds or there is nothing to save.
     */
    public void onApply() {

        boolean result = true;
        if (isModified()) {
            try {
                _gateway.getGateway().doModify();
                // A new edit session is opened right after the save, so changes made before the
                // next Apply or OK are tracked from this saved state.
                _gateway.getGateway().beginModify();
                _gateway.refreshParent();
            } catch (Exception e) {
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), e.toString());
                // On failure the page flags stay set, so a later Apply or OK tries the save again.
                result = false;
            }
        }
        if (result) {
            ((DeviceTrackerGatewayPropPage1) _pageControllers[0]).setModified(false);
            ((DeviceTrackerGatewayPropPage2) _pageControllers[1]).setModified(false);
            ((DeviceTrackerGatewayPropPage3) _pageControllers[2]).setModified(false);
        }

    }

    public boolean onOk() {
        boolean result = true;
        if (isModified()) {
            try {
                // This is the same save sequence as onApply; when nothing is modified, no save is
                // attempted and the default OK handling runs directly.
                _gateway.getGateway().doModify();
                _gateway.getGateway().beginModify();
                _gateway.refreshParent();
            } catch (Exception e) {
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), e.toString());
                result = false;
            }
        }
        // Returning false on a failed save skips super.onOk, so the default OK handling does not
        // run.
        if (result)
            return super.onOk();
        else
            return false;
    }

    public void releaseResources() {
        _provider = null;
        _gateway = null;
        super.releaseResources();
    }

}
