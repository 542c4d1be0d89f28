/*
 * Base for a single wizard page. It tracks whether the page is active, whether its content needs a
 * refresh and whether it must verify on leaving, and it drives the dialog's Next and Finish
 * buttons from a bit mask. onSetActive marks the page active, runs refresh once per pending
 * setRefresh, arms the leave check and applies the mask to the enabled and default buttons.
 * onWizardNext and onWizardFinish run verifyOnDeactivation when it is armed, then verify, and
 * clear the active flag or call deploy only when both pass. onWizardBack just marks the page
 * inactive.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController2;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class SQLAnyBaseWizardPageController extends
        SQLAnyBasePageController implements SCPageController2 {

    private Icon _icon;

    protected String _pageName;

    protected String _pageDescription;

    /**
     * True at first and after setRefresh; cleared once refresh runs on activation or on finish.
     */
    private boolean _needsRefresh;

    /**
     * Set on each activation and cleared after a successful check, so a page that has already
     * passed is not checked again until it is activated again.
     */
    private boolean _needsVerifyOnDeactivation;

    /**
     * The NEXT and FINISH bits choose which proceed buttons this page enables and which one
     * becomes the default.
     */
    private int _proceedButtonMask;

    /**
     * Pages built from an icon, name and description get a fresh grid-bag panel, and their mask
     * defaults to NEXT.
     */
    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport,
            Icon icon, String pageName, String pageDescription) {
        super(dialogSupport, new SQLAnyGridBagPanel());
        _pageName = "";
        _pageDescription = "";
        _needsRefresh = true;
        // The default mask selects the Next button.
        _proceedButtonMask = NEXT;
        _icon = icon;
        _pageName = pageName;
        _pageDescription = pageDescription;
    }

    /**
     * As above, but the given mask replaces the NEXT default.
     */
    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport,
            Icon icon, String pageName, String pageDescription,
            int proceedButtonMask) {
        super(dialogSupport, new SQLAnyGridBagPanel());
        _pageName = "";
        _pageDescription = "";
        _needsRefresh = true;
        _proceedButtonMask = NEXT;
        _icon = icon;
        _pageName = pageName;
        _pageDescription = pageDescription;
        _proceedButtonMask = proceedButtonMask;
    }

    /**
     * Panel-based pages have an empty name and description and a null icon.
     */
    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport,
            JPanel panel) {
        super(dialogSupport, panel);
        _pageName = "";
        _pageDescription = "";
        _needsRefresh = true;
        _proceedButtonMask = NEXT;
    }

    public SQLAnyBaseWizardPageController(SCDialogSupport dialogSupport,
            JPanel panel, int proceedButtonMask) {
        super(dialogSupport, panel);
        _pageName = "";
        _pageDescription = "";
        _needsRefresh = true;
        _proceedButtonMask = NEXT;
        _proceedButtonMask = proceedButtonMask;
    }

    public int getProceedButtonMask() {
        return _proceedButtonMask;
    }

    /**
     * Ignored while the page is inactive, so the stored mask keeps its old value. The NEXT bit makes
     * Next the default button; otherwise Finish is.
     */
    public void setProceedButtonMask(int proceedButtonMask) {
        if (!_isActive) {
            return;
        }
        _proceedButtonMask = proceedButtonMask;
        // If the dialog, its root pane or either button is missing, the default button is left
        // unchanged, although the new mask is already stored.
        if (_dialogSupport != null) {
            JDialog jDialog = _dialogSupport.getJDialog();
            if (jDialog == null) {
                return;
            }
            JRootPane rootPane = jDialog.getRootPane();
            if (rootPane == null) {
                return;
            }
            JButton nextButton = _dialogSupport.getStandardButtonById(NEXT);
            if (nextButton == null) {
                return;
            }
            JButton finishButton = _dialogSupport
                    .getStandardButtonById(FINISH);
            if (finishButton == null) {
                return;
            } else {
                rootPane.setDefaultButton((proceedButtonMask & NEXT) != 0 ? nextButton
                        : finishButton);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Does nothing while the page is inactive or when either button is absent.
     */
    public void setProceedButtonsEnabled(boolean enable) {
        if (!_isActive) {
            return;
        }
        if (_dialogSupport != null) {
            JButton nextButton = _dialogSupport.getStandardButtonById(NEXT);
            if (nextButton == null) {
                return;
            }
            JButton finishButton = _dialogSupport
                    .getStandardButtonById(FINISH);
            if (finishButton == null) {
                return;
            }
            // Each button is enabled only when both the argument allows it and its bits are set in
            // the mask.
            nextButton.setEnabled(enable && (_proceedButtonMask & NEXT) > 0);
            finishButton
                    .setEnabled(enable && (_proceedButtonMask & FINISH) > 0);
        }
    }

    public boolean needsRefresh() {
        return _needsRefresh;
    }

    public void setRefresh() {
        _needsRefresh = true;
    }

    public void refresh() {
    }

    public boolean verify() {
        return true;
    }

    public boolean verifyOnDeactivation() {
        return true;
    }

    /**
     * Clicks Next from code only when it is enabled, which fires the button's action as a user
     * click would.
     */
    public void goToNextPage() {
        JButton nextButton = _dialogSupport.getStandardButtonById(NEXT);
        if (nextButton.isEnabled()) {
            nextButton.doClick();
        }
    }

    /**
     * _isActive must be set before the button calls, which return early on an inactive page;
     * reapplying the stored mask also sets the default button.
     */
    public boolean onSetActive() {
        _isActive = true;
        if (_needsRefresh) {
            refresh();
            _needsRefresh = false;
        }
        _needsVerifyOnDeactivation = true;
        setProceedButtonMask(_proceedButtonMask);
        setProceedButtonsEnabled(true);
        return super.onSetActive();
    }

    public boolean onWizardBack() {
        _isActive = false;
        return true;
    }

    /**
     * Returns -1 when either check fails, which leaves the page active and the leave check armed;
     * returns 0 once both pass.
     */
    public int onWizardNext() {
        if (_needsVerifyOnDeactivation && !verifyOnDeactivation()) {
            return -1;
        }
        if (!verify()) {
            return -1;
        } else {
            _needsVerifyOnDeactivation = false;
            _isActive = false;
            return 0;
        }
    }

    /**
     * Runs a pending refresh first so that verification and deploy see current content; unlike
     * onWizardNext, this leaves the active flag set.
     */
    public boolean onWizardFinish() {
        if (_needsRefresh) {
            refresh();
            _needsRefresh = false;
        }
        if (_needsVerifyOnDeactivation && !verifyOnDeactivation()) {
            return false;
        }
        if (!verify()) {
            return false;
        } else {
            _needsVerifyOnDeactivation = false;
            return deploy();
        }
    }

    public Icon getQuickWizardPageIcon() {
        return _icon;
    }

    public String getQuickWizardPageTitleToolTip() {
        return null;
    }

    public String getQuickWizardPageName() {
        return _pageName;
    }

    public String getQuickWizardPageDescription() {
        return _pageDescription;
    }

    public boolean canQuickWizardPageBeShown() {
        return false;
    }

    public boolean doesQuickWizardPageContainManditoryInformation() {
        return true;
    }
}
