package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 *  A convenience class for creating property sheet pages in Central for
 *  SQL Anywhere plugins - subclasses must implement the abstract methods
 *  in SCPageController.
 *
 * @see		SCPageController
 */
public abstract class SQLAnyBasePropertiesPageController extends SQLAnyBasePageController {
    private boolean _isModified = false;	// A flag that indicates if the page controller is modified.


    /**
     *  Create a new SQLAnyBasePropertiesPageController using the specified
     *  parameters.
     *
     * @param dialogSupport    The SCDialogSupport that this page controller
     *                         uses to interact with the dialog that contains
     *                         this page controller.
     * @param pageTitle        The page controller name - this "should" be
     *                         a localized.
     */
    public SQLAnyBasePropertiesPageController(SCDialogSupport dialogSupport, String pageTitle) {
        super(dialogSupport, new SQLAnyGridBagPanel(), pageTitle);
    }


    /**
     *  Create a new SQLAnyBasePropertiesPageController using the specified
     *  parameters.
     *
     * @param dialogSupport    The SCDialogSupport that this page controller
     *                         uses to interact with the dialog that contains
     *                         this page controller.
     * @param panel            The JPanel that this page controller manages.
     * @param pageTitle        The page controller name - this "should" be
     *                         a localized.
     */
    public SQLAnyBasePropertiesPageController(SCDialogSupport dialogSupport, JPanel panel, String pageTitle) {
        super(dialogSupport, panel, pageTitle);
    }


    /**
     *  Set this page controller's modified flag.
     *
     * @param isModified    true the page controller is modified, false otherwise.
     */
    public void setModified(boolean isModified) {
        // Clearing the flag never disables Apply here, since other pages may still be modified;
        // the dialog controller's clearModified() does that for all pages at once.
        _isModified = isModified;

        // Enable the Apply button.
        if (_isModified) {
            JButton applyButton = _dialogSupport.getStandardButtonById(APPLY);
            // The dialog may not offer an Apply button, so a missing button is tolerated.
            if (applyButton != null) {
                applyButton.setEnabled(true);
            }
        }
    }


    /**
     *  Verify that the page contents are valid.
     *
     * @return  true if the page contents are valid, false otherwise.
     */
    public boolean verify() {
        return true;
    }


    /**
     *  Called by Central when de-activating this page.
     *
     * @return  true if this page can be deactivated, false otherwise.
     */
    public boolean onKillActive() {
        if (isModified()) {
            // An unmodified page is allowed to lose focus without validation, so verify() only
            // guards edited content.
            return verify();
        }
        return true;
    }


    /**
     *  Called by Central when the page "Ok" or "Apply" button is pressed.
     */
    public boolean onOk() {
        if (isModified()) {
            // Unmodified pages report success without deploying, so OK or Apply writes only pages
            // that changed.
            return deploy();
        }
        return true;
    }


    /**
     *  Check if this page controller is modified.
     *
     * @return  true if this page controller is modified, false otherwise.
     */
    public boolean isModified() {
        return _isModified;
    }

}
