package com.sybase.central;

/**
 * Runs a dialog's pages for the dialog frame (SCDialogSupport). The dialog type is 0 for a
 * plain dialog of one page, 1 for a wizard (one page at a time, with Back, Next and Finish) and
 * 2 for a property sheet (one tab a page, with Apply). The frame calls the page's own step
 * first (onKillActive, onWizardFinish) and then the controller's, which closes the dialog when
 * it returns true. The controller releases its pages once the dialog is done.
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
	 * OK: every page is asked, and all must accept it.
	 */
	public boolean onOk() {
		boolean ok = true;
		for (int i = 0; _pageControllers != null && i < _pageControllers.length; i++) {
			if (_pageControllers[i] != null && !_pageControllers[i].onOk()) {
				ok = false;
			}
		}
		if (ok) {
			releaseResources();
		}
		return ok;
	}

	/**
	 * Cancel: every page is asked, and all must accept it.
	 */
	public boolean onCancel() {
		boolean ok = true;
		for (int i = 0; _pageControllers != null && i < _pageControllers.length; i++) {
			if (_pageControllers[i] != null && !_pageControllers[i].onCancel()) {
				ok = false;
			}
		}
		if (ok) {
			releaseResources();
		}
		return ok;
	}

	/**
	 * Apply: the pages take their changes as on OK, and the dialog stays open.
	 */
	public void onApply() {
		for (int i = 0; _pageControllers != null && i < _pageControllers.length; i++) {
			if (_pageControllers[i] != null) {
				_pageControllers[i].onOk();
			}
		}
	}

	/**
	 * Finish, once the shown page has accepted it.
	 */
	public boolean onWizardFinish() {
		releaseResources();
		return true;
	}

	/**
	 * Closes the dialog as with Cancel, without asking the pages.
	 */
	public void close() {
		_dialogSupport.closeDialog(false);
	}

	public void releaseResources() {
		for (int i = 0; _pageControllers != null && i < _pageControllers.length; i++) {
			if (_pageControllers[i] != null) {
				_pageControllers[i].releaseResources();
			}
		}
	}
}
