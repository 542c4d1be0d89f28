/*
 * Maps each image the older plug-in's classes ask for to a named image from SQLAnyImageLoader, in
 * one of three size types. Every getter goes through _get, which falls back to the blank image
 * when the named one is not found. Several getters share one image name, such as the three gateway
 * kinds in the large size.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

/**
 * The images of the older plug-in's pages and folders, by the names its classes ask for. They are
 * loaded from the images the plug-in ships (small 16, large 32 and wizard 64 pixel sizes); an
 * image that is not shipped gives the blank image, so a page never fails for want of an icon.
 */
class MLImages
{
    /**
     * Only static getters, so no instances.
     */
    private MLImages()
    {
    }

    /**
     * Looks the name up in the requested size type. On null it returns ImageLoader.BLANK, which is
     * always fetched in the push-button type, whatever type was asked for.
     */
    private static Image _get(String name, int type)
    {
        Image image = SQLAnyImageLoader.getImage(name, type);
        return image != null ? image : SQLAnyImageLoader.getImage(ImageLoader.BLANK, ImageLoader.TYPE_PUSH_BUTTON);
    }

    /**
     * Small images use the push-button type.
     */
    private static Image _small(String name)
    {
        return _get(name, ImageLoader.TYPE_PUSH_BUTTON);
    }

    /**
     * Large images use the property-sheet type.
     */
    private static Image _large(String name)
    {
        return _get(name, ImageLoader.TYPE_PROPERTY_SHEET);
    }

    /**
     * Wizard images use the wizard-page-title type.
     */
    private static Image _wizard(String name)
    {
        return _get(name, ImageLoader.TYPE_WIZARD_PAGE_TITLE);
    }

    static Image getAddCarrier() { return _small("carrier"); }
    static Image getAddGateway() { return _small("gateway"); }
    static Image getAddNotifier() { return _small("notifier"); }
    /**
     * getAddScript and getScript return the same "connscript" image, just as the folder and
     * service getters below share "folderclosed", "folderopened" and "service".
     */
    static Image getAddScript() { return _small("connscript"); }
    static Image getAddUser() { return _small("user"); }
    static Image getAddVersion() { return _small("version"); }
    static Image getCFolder() { return _small("folderclosed"); }
    static Image getOFolder() { return _small("folderopened"); }
    static Image getPublication() { return _small("publication"); }
    static Image getScript() { return _small("connscript"); }
    static Image getServiceFolder() { return _small("folderclosed"); }
    static Image getServiceFolderSelected() { return _small("folderopened"); }
    static Image getServiceGroup() { return _small("servicegroup"); }
    static Image getServicePause() { return _small("servicepaused"); }
    static Image getServiceStart() { return _small("servicerunning"); }
    static Image getServiceStop() { return _small("servicestopped"); }
    static Image getServiceTemplate() { return _small("service"); }
    static Image getServices() { return _small("service"); }

    /**
     * The device tracker, SMTP and UDP gateways all show the same large "gateway" image.
     */
    static Image getCarrierL() { return _large("carrier"); }
    static Image getDbmlL() { return _large("database"); }
    static Image getDeviceTrackerGatewayL() { return _large("gateway"); }
    static Image getNotifierL() { return _large("notifier"); }
    static Image getSMTPGatewayL() { return _large("gateway"); }
    static Image getServiceL() { return _large("service"); }
    static Image getUDPGatewayL() { return _large("gateway"); }
    static Image getUserL() { return _large("user"); }
    static Image getVersionL() { return _large("version"); }

    /**
     * Each wizard name is the base name with "wiz" added, except that the two SIS wizards use
     * "notificationexportwiz" and "notificationimportwiz".
     */
    static Image getCarrierWiz() { return _wizard("carrierwiz"); }
    static Image getGatewayWiz() { return _wizard("gatewaywiz"); }
    static Image getNotifierWiz() { return _wizard("notifierwiz"); }
    static Image getSISExportWiz() { return _wizard("notificationexportwiz"); }
    static Image getSISImportWiz() { return _wizard("notificationimportwiz"); }
    static Image getScriptWiz() { return _wizard("connscriptwiz"); }
    static Image getServiceWizard() { return _wizard("servicewiz"); }
    static Image getUserWiz() { return _wizard("userwiz"); }
    static Image getVersionWiz() { return _wizard("versionwiz"); }
}
