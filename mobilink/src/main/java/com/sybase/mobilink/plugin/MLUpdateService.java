package com.sybase.mobilink.plugin;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;
import com.sybase.util.UIUtils;

import welredex.updateService.ASAUpdateServiceClientFactory;
import welredex.updateService.UpdateServiceClient;

import java.awt.Frame;

class MLUpdateService {
	/**
	 * Evaluates to "ML-Plugin 16", the identifier passed to every update service call.
	 */
	private static final String APPLICATION_ID = "ML-Plugin " + Integer.toString(16); //$NON-NLS-1$
    
    /**
     * Calls the function in the Update Service Client 'UpdateServiceClient' class.
     * 
     * @param   owner   the owning window or <code>null</code> for none
     */
    static void checkForUpdates (Frame owner) {
        // Each call gets its own client and destroys it; an exception from the dialog would skip
        // destroy.
        UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance (
                                                                       APPLICATION_ID);
        // Unlike showCheckForUpdatesDialog, this passes false for both flags.
        client.showCheckForUpdatesDialog (owner, false, false);
        client.destroy();
    }
    
    /**
     * Calls the function in the Update Service Client 'UpdateServiceClient' class.
     * 
     * @param   owner    the owning window or <code>null</code> for none
     */
    static void showCheckForUpdatesDialog (Frame owner) {
        UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance (
                                                                        APPLICATION_ID);
        client.showCheckForUpdatesDialog (owner, true, true);
        client.destroy();
    }
    
    /**
     * Calls the function in the Update Service Client to get the Customization
     * pages.
     * 
     * @return  the customization pages
     */
    static Customizable getCustomizable () {
        String appID = APPLICATION_ID;
        return UpdateServiceClient.getCustomizable (appID);
    }
    
    /**
     * Opens a dialog for customizing the update scheduler.
     * 
     * @param   owner    the owning window or <code>null</code> for none
     */
    static void openCustomizer (Frame owner) {
        CustomizeDialog dialog = new CustomizeDialog (owner);
        dialog.addCustomizationPages (MLUpdateService.getCustomizable());
        // Called before setVisible so the window's position is adjusted before it opens.
        UIUtils.ensureWindowIsVisible (dialog);
        dialog.setVisible (true);
    }
}
