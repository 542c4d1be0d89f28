package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCItem;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

// /////////////////////////////////////////////////////////////////////////////
/**
 * The BO that opens the wizard for adding a table script.
 */
// ////////////////////////////////////////////////////////////////////////////
class TableScriptWizardBO extends BaseWizard {

	// constructor
	public TableScriptWizardBO(MLPlugin theProvider, BaseContainer theParent) {

		super(theProvider, theParent, ProviderSupport.get(theProvider)
				.getString("MSG_TABLE_SCRIPT_ADD"));

		return;
	}

	/**
	 * Optional method used to return the image representation of the item on the
	 * screen.
	 */
	public Icon getImage(boolean large) {
		Icon theImage = new ImageIcon(MLImages.getAddScript());

		return theImage;
	}

	/**
	 * Method to open this item
	 */
	public void openItem(JFrame window) {

		boolean success = false;
		// display the wizard
		success = TableScriptWizard.displayWizard(window, _provider
				.getProviderSupport(), (BaseContainer) _parent);
		// The parent list is refreshed only when the wizard reports success, so a cancelled wizard
		// leaves the view unchanged.
		if (success == true)
			((BaseContainer) _parent).refresh();
		return;
	} // end of open
}
