package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.SMTPGateway;

import javax.swing.JPanel;

/**
 * SMTPGatewayProperties controls the properties dialog for SMTP Gateway.
 * This dialog is displayed by right-clicking on an SMTP Gateway in
 * the folder pane and selecting the "Properties" option.
 */
class SMTPGatewayProperties extends DefaultSCDialogController {

    /** Plug-In */
    private MLPlugin _provider;

    /**
     * The MobiLink Gateway being edited.
     */
    protected SMTPGatewayBO _gateway = null;

    /** 
     * Construct a new SMTP Gateway property.
     */
    protected SMTPGatewayProperties(SCDialogSupport dialog,
                                    MLPlugin provider,
                                    SMTPGatewayBO gw) {
        // No single panel is passed here; the pages are built below and stored in
        // _pageControllers.
        super(dialog, null, 2);

        _gateway = gw;
        _provider = provider;
        // The pages edit the gateway in place; OK and Apply write the changes made since here.
        gw.getGateway().beginModify();

        JPanel panel1;
        JPanel panel2;
        JPanel panel3;
        JPanel panel4;
        // Any failure while building pages is swallowed, leaving later slots null; isModified
        // would then throw.
        try {
	        // The order matters: isModified, onApply and onOk cast slots 0 to 3 to pages 1 to 4.
	        super._pageControllers = new SCPageController[4];

	        panel1 = new SMTPGatewayPropGeneralPageGO(
	            ProviderSupport.get(provider));
	        _pageControllers[0] = new SMTPGatewayPropPage1(
	            dialog, panel1, provider, (SMTPGateway)((GatewayBO)gw).getGateway());
	        
	        panel2 = new SMTPGatewayPropServerPageGO(
		            ProviderSupport.get(provider));
	        _pageControllers[1] = new SMTPGatewayPropPage2(
		            dialog, panel2, provider, (SMTPGateway)((GatewayBO)gw).getGateway());

	        panel3 = new SMTPGatewayPropHeadersPageGO(
		            ProviderSupport.get(provider));
	        _pageControllers[2] = new SMTPGatewayPropPage3(
		            dialog, panel3, provider, (SMTPGateway)((GatewayBO)gw).getGateway());

	        panel4 = new GatewayPropDeliveryPageGO(
		            ProviderSupport.get(provider));
	        _pageControllers[3] = new SMTPGatewayPropPage4(
		            dialog, panel4, provider, (SMTPGateway)((GatewayBO)gw).getGateway());
	
	        // OK, Apply, Cancel and Help buttons
	        dialog.setEnabledStandardButtons(15);

        } catch (Exception ignore) {
        }   
    }

    /**
     * Gets value indicating whether information has been entered
     * which has not yet been saved.
     */
    public boolean isModified() {
        // One modified page is enough to trigger a deploy of the whole gateway.
        boolean modified = 
        ((SMTPGatewayPropPage1)_pageControllers[0]).isModified()
         || ((SMTPGatewayPropPage2)_pageControllers[1]).isModified()
         || ((SMTPGatewayPropPage3)_pageControllers[2]).isModified()
         || ((SMTPGatewayPropPage4)_pageControllers[3]).isModified();
        return modified;
    }

    /**
     * Save properties - deploy the gateway if it has changed, 
     * but don't close
     * the dialog.  All pages are marked unmodified after a successful deploy.
     */
    public void onApply() {
        boolean ok = true;
        // A failed deploy is reported and the pages stay modified, so a later Apply deploys
        // again.
        if (isModified()) {
            try {
                _gateway.getGateway().doModify();
                _gateway.getGateway().beginModify();
                _gateway.refreshParent();
            } catch (Exception opErr) {
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), opErr.toString());
                ok = false;
            }
        }
        if (ok) {
            ((SMTPGatewayPropPage1)_pageControllers[0]).setModified(false);
            ((SMTPGatewayPropPage2)_pageControllers[1]).setModified(false);
            ((SMTPGatewayPropPage3)_pageControllers[2]).setModified(false);
            ((SMTPGatewayPropPage4)_pageControllers[3]).setModified(false);
        }
    }

    /**
     * Save properties - deploy the gateway if it has changed, 
     * and close
     * the dialog.
     *
     * @return Flag indicating whether deploy succeeded (and dialog should
     *         be closed)
     */
    public boolean onOk() {
        boolean ok = true;
        if (isModified()) {
            try {
                _gateway.getGateway().doModify();
                _gateway.getGateway().beginModify();
                _gateway.refreshParent();
            } catch (Exception opErr) {
                ProviderSupport.get(_provider).showError(_dialogSupport.getJDialog(), opErr.toString());
                ok = false;
            }
        }
        // The dialog closes only if the deploy succeeded, so a failed deploy keeps the user's
        // edits on screen.
        if (ok) {
            ok = super.onOk();
        }
        return ok;
    }

    /**
     * Release any resources that are held by this class.
     * The resources will be invalid after this method is called.
     */
    public void releaseResources() {
        _provider = null;
        _gateway = null;
        super.releaseResources();
    }

} // End of SMTPGatewayProperties class
