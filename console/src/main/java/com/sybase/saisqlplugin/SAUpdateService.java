/*
 * Wraps the update service client for one fixed application ID: each dialog method gets a fresh
 * client from the factory, shows the check-for-updates dialog, then destroys it, so no client is
 * kept between calls.
 */
package com.sybase.saisqlplugin;

import com.sybase.customization.Customizable;

import welredex.updateService.ASAUpdateServiceClientFactory;
import welredex.updateService.UpdateServiceClient;

import java.awt.Frame;

/**
 * Helper for accessing the client-side Update Service functionality.
 */
class SAUpdateService {
    /**
     * Evaluates to "DBISQL 16"; both dialog methods and getCustomizable look up by this same ID.
     */
    static final String APPLICATION_ID = "DBISQL " + 
        Integer.toString(16);

    static void checkForUpdates(Frame parent) {
        UpdateServiceClient client =
            ASAUpdateServiceClientFactory.getInstance(APPLICATION_ID);
        client.showCheckForUpdatesDialog(parent, false,
            false);
        client.destroy();
    }

    static void showCheckForUpdatesDialog(Frame parent) {
        UpdateServiceClient client =
            ASAUpdateServiceClientFactory.getInstance(APPLICATION_ID);
        client.showCheckForUpdatesDialog(parent, true,
            true);
        client.destroy();
    }
	
	static Customizable getCustomizable() {
		return UpdateServiceClient.getCustomizable(APPLICATION_ID);
	}
}
