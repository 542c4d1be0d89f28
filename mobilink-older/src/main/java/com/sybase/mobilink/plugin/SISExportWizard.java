/*
 * Runs a modal three-page dialog that writes the chosen SIS objects and global settings to a file.
 * displayWizard creates the dialog support, installs a new wizard as its controller and renders
 * it; the constructor builds each page panel and its controller in order (file page, objects page,
 * settings page), and the getters cast those slots back. On Finish the checked setting keys are
 * copied into a fresh GlobalNotificationSettings placed first in a list, the checked objects
 * follow, and the whole list is exported to the path chosen on the first page.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.NotificationUtils;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.mobilink.SISSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A wizard allowing the user to export an SIS file.
 * 
 */
class SISExportWizard extends DefaultSCDialogController implements MLResourceConstants {

	private SISSet _sis;
	private BaseContainer _sisBO;
	private MLPlugin _provider;
	private ProviderSupport _ps;

	protected static boolean displayWizard(JFrame parent, MLPlugin provider, SISSet sis, BaseContainer sisBO) {
		ProviderSupport ps = ProviderSupport.get(provider);
		SCDialogSupport dialogSupport = ps.getDialogSupport(parent);
		// Null is passed for the page list because the constructor always builds its own three
		// controllers.
		dialogSupport.setDialogController(new SISExportWizard(null, dialogSupport, provider, ps, sis, sisBO));
		dialogSupport.setStandardButtons(true);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		dialogSupport.setHelpButton(true);
		return dialogSupport.render();
	}

	SISExportWizard(SCPageController[] pageControllers, SCDialogSupport dialogSupport, MLPlugin provider, ProviderSupport ps, SISSet sis, BaseContainer sisBO) {
		super(dialogSupport, pageControllers, 1);
		_provider = provider;
		_ps = ps;
		_sis = sis;
		_sisBO = sisBO;
		JPanel jpage1 = new SISExportWizPage1GO(ps);
		JPanel jpage2 = new SISExportWizPage2GO(ps);
		JPanel jpage3 = new SISExportWizPage3GO(ps);
		// Order matters here: page 3 asks the wizard for the objects page while it is being built,
		// so slot 1 must be filled before page 3 is created.
		_pageControllers = new SCPageController[3];
		_pageControllers[0] = new SISExportWizPage1(dialogSupport, jpage1, ps, sis, this);
		_pageControllers[1] = new SISExportWizPage2(dialogSupport, jpage2, ps, sis, this);
		_pageControllers[2] = new SISExportWizPage3(dialogSupport, jpage3, ps, sis, this);
	}

	public SISExportWizPage1 getBrowsePage() {
		return (SISExportWizPage1) _pageControllers[0];
	}

	public SISExportWizPage2 getObjectsPage() {
		return (SISExportWizPage2) _pageControllers[1];
	}

	public SISExportWizPage3 getGlobalsPage() {
		return (SISExportWizPage3) _pageControllers[2];
	}

	/**
	 * Writes out the selected SIS objects and globals to a file.
	 */
	public boolean onWizardFinish() {
		List objSelections = new ArrayList();
		try {
			// Every exit from the try block, normal or through either catch, ends this wait before
			// returning.
			Support.getViewerSupport().startWait();
			List selectedSettings = getGlobalsPage().getSelectedSettings();
			if (selectedSettings != null) {
				PropertyBasedObject pbo = _sis.getSettings();
				PropertyBasedObject selectedSettingsPBO = new GlobalNotificationSettings();
				String key;
				for (Iterator itr = selectedSettings.iterator(); itr.hasNext();) {
					key = (String) itr.next();
					// Each value is read from the SIS set's current settings, with null used when
					// the key is no longer present.
					selectedSettingsPBO.setProperty(key, pbo.getStringProperty(key, null));
				}
				objSelections.add(selectedSettingsPBO);
			}
			List pboSelections = getObjectsPage().getSelectedObjects();
			if (pboSelections != null) {
				objSelections.addAll(pboSelections);
			}
			NotificationUtils.exportObjects(getBrowsePage().getFile().getPath(), objSelections);
			Support.getViewerSupport().endWait();
		} catch (IOException ioe) {
			Support.getViewerSupport().endWait();
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISEXPORT_FAILED"));
			return false;
		} catch (Exception e) {
			Support.getViewerSupport().endWait();
			return false;
		}
		return super.onWizardFinish();
	}

	public void releaseResources() {
		_sis = null;
		_sisBO = null;
		_provider = null;
		_ps = null;
		super.releaseResources();
	}
}
