/*
 * Base for wizard dialogs that releases resources when the wizard finishes or is cancelled, but
 * only if deploy or cancel returns true; on false, resources stay held and false is returned.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

public abstract class SQLAnyBaseWizardDialogController extends
		SQLAnyBaseDialogController {

	public SQLAnyBaseWizardDialogController(SCDialogSupport dialogSupport,
			SCPageController[] pageControllers) {
		super(dialogSupport, pageControllers, 1);
	}

	public boolean onWizardFinish() {
		if (deploy()) {
			releaseResources();
			return true;
		}
		return false;
	}

	public boolean onCancel() {
		if (cancel()) {
			releaseResources();
			return true;
		}
		return false;
	}
}
