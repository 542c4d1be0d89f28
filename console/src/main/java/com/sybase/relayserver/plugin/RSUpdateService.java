package com.sybase.relayserver.plugin;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;
import com.sybase.util.UIUtils;

import welredex.updateService.ASAUpdateServiceClientFactory;
import welredex.updateService.UpdateServiceClient;

import java.awt.Frame;

/**
 * This class enables the Relay Server plug-in to use the Update Service Client software. It allows checking for product
 * updates and configuring how the Update Service Client software will behave.
 */
class RSUpdateService {

    /**
     * Gives "RS-Plugin 16". All three calls use this same id for the update client.
     */
    private static final String APPLICATION_ID = "RS-Plugin " + Integer.toString(16);

    /**
     * Check for updates to this plug-in.
     * 
     * @param frame Java Swing frame over which to display any wizards.
     */
    static void checkForUpdates(Frame frame) {
        // A new client is created for each call and destroyed afterwards.
        UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance(APPLICATION_ID);
        client.showCheckForUpdatesDialog(frame, false, false);
        client.destroy();
    } // checkForUpdates()

    /**
     * Show the Check for Software Updates dialog box for this plug-in.
     * 
     * @param frame Java Swing frame over which to display the dialog.
     */
    static void showCheckForUpdatesDialog(Frame frame) {
        UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance(APPLICATION_ID);
        // This passes true for both flags, where checkForUpdates passes false for both.
        client.showCheckForUpdatesDialog(frame, true, true);
        client.destroy();
    } // showCheckForUpdatesDialog()

    /**
     * Returns the Customizable object of the Update Service Client software for this plug-in.
     * 
     * @return Object that enables the display of configuration options for the Update Service Client software.
     */
    static Customizable getCustomizable() {
        return UpdateServiceClient.getCustomizable(APPLICATION_ID);
    } // getCustomizable()

    /**
     * Open the Software Update Customizer dialog.
     * 
     * @param frame A non-null Frame.
     */
    static void openCustomizer(Frame frame) {
        CustomizeDialog customizeDialog = new CustomizeDialog(frame);
        customizeDialog.addCustomizationPages(getCustomizable());
        // This runs before setVisible, so the dialog is shown on a visible part of the screen.
        UIUtils.ensureWindowIsVisible(customizeDialog);
        customizeDialog.setVisible(true);
    } // openCustomizer()

} // class RSUpdateService
