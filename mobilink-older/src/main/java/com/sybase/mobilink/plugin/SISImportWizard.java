/*
 * Builds and runs an import wizard over a SIS set. The constructor creates three panels and their
 * page controllers, each given a reference back to this wizard, and pages reach one another
 * through getBrowsePage, getObjectsPage and getGlobalsPage, which index the shared page array. On
 * finish, objects checked on page 2 are written into the matching set of _sis, then settings
 * checked on page 3 are copied from the read globals into the set's settings in one modify. Any
 * exception shows an error and returns false.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.mobilink.PropertyBasedObjectSet;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SISSet;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.UDPGateway;

import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Three-page import wizard: pick a file, then objects, then global settings, and copy the chosen
 * ones into the given SIS set.
 */
class SISImportWizard extends DefaultSCDialogController
        implements MLResourceConstants {

    SISImportWizard(SCPageController pageControllers[], SCDialogSupport dialogSupport, MLPlugin provider,
                    ProviderSupport ps, SISSet sis, BaseContainer sisBO) {
        // The page array passed here is replaced below.
        super(dialogSupport, pageControllers, 1);
        _provider = provider;
        _ps = ps;
        _sis = sis;
        _sisBO = sisBO;
        // Panels come first because each page controller casts its panel and takes its widgets in
        // its own constructor.
        SISImportWizPage1GO page1GO = new SISImportWizPage1GO(ps);
        SISImportWizPage2GO page2GO = new SISImportWizPage2GO(ps);
        SISImportWizPage3GO page3GO = new SISImportWizPage3GO(ps);
        // Pages are stored one by one: page 3's constructor already looks up page 2
        super._pageControllers = new SCPageController[3];
        super._pageControllers[0] = new SISImportWizPage1(dialogSupport, page1GO, ps, sis, this);
        super._pageControllers[1] = new SISImportWizPage2(dialogSupport, page2GO, ps, sis, this);
        super._pageControllers[2] = new SISImportWizPage3(dialogSupport, page3GO, ps, sis, this);
    }

    /**
     * These casts rely on the array as filled in the constructor.
     */
    public SISImportWizPage1 getBrowsePage() {
        return (SISImportWizPage1) super._pageControllers[0];
    }

    public SISImportWizPage2 getObjectsPage() {
        return (SISImportWizPage2) super._pageControllers[1];
    }

    public SISImportWizPage3 getGlobalsPage() {
        return (SISImportWizPage3) super._pageControllers[2];
    }

    /**
     * Objects replace existing entries in the set that matches their type. Objects of other types
     * are skipped.
     */
    public boolean onWizardFinish() {
        try {
            // The wait state is ended on both the normal path and the exception path.
            Support.getViewerSupport().startWait();
            List objs = getObjectsPage().getSelectedObjects();
            if (objs != null) {
                for (Iterator i = objs.iterator(); i.hasNext(); ) {
                    PropertyBasedObject obj = (PropertyBasedObject) i.next();
                    PropertyBasedObjectSet set = null;
                    if (obj instanceof Notifier) {
                        set = _sis.getNotifiers();
                    } else if (obj instanceof Carrier) {
                        set = _sis.getCarriers();
                    } else if (obj instanceof SMTPGateway) {
                        set = _sis.getGateways().getSMTPGatewaySet();
                    } else if (obj instanceof UDPGateway) {
                        set = _sis.getGateways().getUDPGatewaySet();
                    } else if (obj instanceof DeviceTrackerGateway) {
                        set = _sis.getGateways().getDeviceTrackerGatewaySet();
                    }
                    if (set != null)
                        replace(set, obj);
                }

            }
            // Each chosen setting is copied with its value from the file's globals, and settings
            // are deployed only when at least one was chosen.
            List settings = getGlobalsPage().getSelectedSettings();
            if (settings != null) {
                PropertyBasedObject globals = getBrowsePage().getGlobals();
                GlobalNotificationSettings sisSettings = _sis.getSettings();
                // All chosen settings are applied between one beginModify and one doModify.
                sisSettings.beginModify();
                for (Iterator i = settings.iterator(); i.hasNext(); ) {
                    String setting = (String) i.next();
                    // A setting absent from the globals yields the null default, and that null is
                    // then set as its value.
                    String propVal = globals.getStringProperty(setting, null);
                    sisSettings.setProperty(setting, propVal);
                }

                sisSettings.doModify();
            }
            Support.getViewerSupport().endWait();
        } catch (Exception e) {
            Support.getViewerSupport().endWait();
            // Objects written before a failure stay written, since each replace commits on its
            // own.
            _ps.showError(_dialogSupport.getJDialog(), e.toString());
            return false;
        }
        // Reached only when both the objects and the settings were applied without an exception.
        return super.onWizardFinish();
    }

    public void releaseResources() {
        _sis = null;
        _sisBO = null;
        _provider = null;
        _ps = null;
        super.releaseResources();
    }

    /**
     * Puts an imported object into the set: an object of the same name there takes the imported
     * properties; without one, the imported object is created in the set's database.
     */
    private static void replace(PropertyBasedObjectSet set, PropertyBasedObject obj) throws MLException {
        PropertyBasedObject existing = null;
        // The set is closed in finally even when iteration throws.
        set.open();
        try {
            while (set.hasNext()) {
                PropertyBasedObject o = set.next();
                // The loop does not stop at a match, so with duplicates the last wins: in a set
                // holding "A", "B", "A", importing "A" selects the second "A".
                if (o.getName().equals(obj.getName()))
                    existing = o;
            }
        } finally {
            set.close();
        }
        if (existing != null) {
            existing.beginModify();
            // The existing object takes the imported object's whole property map inside its own
            // modify bracket.
            existing.setProperties(obj.getProperties());
            existing.doModify();
        } else {
            // The new object is bound to the set's database before create so it is stored where
            // the set lives.
            obj.setDatabase(set.getDatabase());
            obj.create();
        }
    }

    protected static boolean displayWizard(JFrame parent, MLPlugin provider, SISSet sis, BaseContainer sisBO) {
        ProviderSupport ps = ProviderSupport.get(provider);
        SCDialogSupport dialogSupport = ps.getDialogSupport(parent);
        // Passes null page controllers, since the constructor builds its own page array.
        dialogSupport.setDialogController(new SISImportWizard(null, dialogSupport, provider, ps, sis, sisBO));
        dialogSupport.setStandardButtons(true);
        dialogSupport.setResizable(true);
        dialogSupport.setModal(true);
        dialogSupport.setHelpButton(true);
        // Returns whatever render reports for the dialog.
        return dialogSupport.render();
    }

    private SISSet _sis;
    private BaseContainer _sisBO;
    private MLPlugin _provider;
    private ProviderSupport _ps;
}
