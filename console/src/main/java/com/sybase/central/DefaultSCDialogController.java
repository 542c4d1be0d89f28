package com.sybase.central;

/**
 * Runs a dialog's pages for the dialog frame (SCDialogSupport). The dialog type is 0 for a
 * plain dialog of one page, 1 for a wizard (one page at a time, with Back, Next and Finish) and
 * 2 for a property sheet (one tab a page, with Apply). On OK, Apply, Finish and Cancel the
 * frame asks the shown page to let go (onKillActive, not on Cancel), then every page in order
 * (onOk, onWizardFinish, onCancel; it stops at a page that refuses and shows it), then the
 * controller's step, which closes the dialog when it returns true. The controller releases its
 * pages once the dialog is done.
 */
public class DefaultSCDialogController {
	protected SCDialogSupport _dialogSupport;
	protected SCPageController[] _pageControllers;
	private int _dialogType;

	public DefaultSCDialogController(SCDialogSupport dialogSupport,
		SCPageController[] pageControllers, int dialogType) {
		_dialogSupport = dialogSupport;
		_pageControllers = pageControllers;
		_dialogType = dialogType;
	}

	public int getDialogType() {
		return _dialogType;
	}

	public SCPageController[] getPageControllers() {
		return _pageControllers;
	}

	/**
	 * OK, once every page has taken it (the frame calls each page's onOk first): true closes the
	 * dialog. The default releases the pages.
	 */
	public boolean onOk() {
		// An override returning false keeps the dialog open, and should then leave the pages
		// unreleased.
		releaseResources();
		return true;
	}

	/**
	 * Cancel, once every page has accepted it (the frame calls each page's onCancel first): true
	 * closes the dialog. The default releases the pages.
	 */
	public boolean onCancel() {
		releaseResources();
		return true;
	}

	/**
	 * Apply, once every page has taken its changes (the frame calls each page's onOk first); the
	 * dialog stays open.
	 */
	public void onApply() {
	}

	/**
	 * Finish, once every page has taken it (the frame calls each page's onWizardFinish first):
	 * true closes the wizard. The default releases the pages.
	 */
	public boolean onWizardFinish() {
		releaseResources();
		return true;
	}

	/**
	 * Closes the dialog as with Cancel, without asking the pages.
	 */
	public void close() {
		// The pages are not asked, and nothing here releases them.
		_dialogSupport.closeDialog(false);
	}

	public void releaseResources() {
		// A null array and null entries are skipped.
		for (int i = 0; _pageControllers != null && i < _pageControllers.length; i++) {
			if (_pageControllers[i] != null) {
				_pageControllers[i].releaseResources();
			}
		}
	}
}
