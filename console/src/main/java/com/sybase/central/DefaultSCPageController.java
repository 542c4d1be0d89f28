package com.sybase.central;

import javax.swing.JPanel;

/**
 * A dialog page around its panel that accepts every step: it never keeps the dialog on the page
 * and reports no changes. Subclasses override the steps they check.
 */
public class DefaultSCPageController implements SCPageController {
	protected SCDialogSupport _dialogSupport;
	private JPanel _panel;
	private String _title;

	public DefaultSCPageController(SCDialogSupport dialogSupport, JPanel panel) {
		// No title, so getPageTitle returns null.
		this(dialogSupport, panel, null);
	}

	/**
	 * @param title the title of the page's tab in a property sheet
	 */
	public DefaultSCPageController(SCDialogSupport dialogSupport, JPanel panel, String title) {
		_dialogSupport = dialogSupport;
		_panel = panel;
		_title = title;
	}

	public JPanel getJPanel() {
		return _panel;
	}

	public String getPageTitle() {
		return _title;
	}

	public void onInitDialog() {
	}

	/**
	 * Called each time the page is entered; one-time setup belongs in onInitDialog.
	 */
	public boolean onSetActive() {
		return true;
	}

	public boolean onKillActive() {
		return true;
	}

	/**
	 * OK and Finish both accept here, so a subclass that checks input must override both onOk and
	 * onWizardFinish.
	 */
	public boolean onOk() {
		return true;
	}

	public boolean onCancel() {
		return true;
	}

	public void onHelp() {
	}

	public boolean onWizardBack() {
		return true;
	}

	/**
	 * 0: go on to the next page.
	 */
	public int onWizardNext() {
		return 0;
	}

	public boolean onWizardFinish() {
		return true;
	}

	public boolean isModified() {
		return false;
	}

	/**
	 * Closes the page's dialog as with Cancel, without asking the pages.
	 */
	protected void close() {
		// Requires the dialog support given to the constructor to be non-null.
		_dialogSupport.closeDialog(false);
	}

	/**
	 * A plain page holds nothing to release.
	 */
	public void releaseResources() {
	}
}
