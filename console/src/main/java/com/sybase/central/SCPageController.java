package com.sybase.central;

import javax.swing.JPanel;

/**
 * One page of a dialog. The dialog calls onInitDialog once before it is shown, onSetActive and
 * onKillActive as the page is entered and left, and onOk, onCancel or the wizard calls as the
 * user presses the buttons.
 */
public interface SCPageController {
	JPanel getJPanel();

	/**
	 * The tab or step title of the page, or null.
	 */
	String getPageTitle();

	void onInitDialog();
	/**
	 * Called each time the page is entered, unlike onInitDialog, which runs once.
	 */
	boolean onSetActive();

	/**
	 * False keeps the page (and the dialog) where it is.
	 */
	boolean onKillActive();
	boolean onOk();
	boolean onCancel();
	void onHelp();

	boolean onWizardBack();

	/**
	 * The index of the page to go to, 0 for the next one, or -1 to stay.
	 */
	int onWizardNext();
	boolean onWizardFinish();

	boolean isModified();
	void releaseResources();
}
