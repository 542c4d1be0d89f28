package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

/**
 *  A convenience class for showing multi-page property sheets in Central for
 *  SQL Anywhere plugins - subclasses must implement the abstract methods in
 *  SCDialogController.
 *
 * @see		SCDialogController
 */
public abstract class SQLAnyBasePropertiesDialogController extends SQLAnyBaseDialogController {
    /**
     *  Create a new SQLAnyBasePropertiesDialogController using the specified
     *  parameters.
     *
     * @param dialogSupport    The SCDialogSupport used by this dialog controller
     *                         to interact with the dialog.
     * @param pageControllers  The array of SCPageControllers used by this dialog
     *                         controller.
     */
    public SQLAnyBasePropertiesDialogController(SCDialogSupport dialogSupport, SCPageController pageControllers[]) {
        // The trailing 2 is passed through unexplained to the base dialog controller; its meaning
        // is set there.
        super(dialogSupport, pageControllers, 2);
    }


    /**
     *  Check if any page controllers are modified.
     *
     * @return  true if any page controllers are modified, false otherwise.
     */
    public boolean isModified() {
        if (_pageControllers == null) {
            return false;
        }
        // Stops at the first modified page, so later pages are not queried once one reports a
        // change.
        for (SCPageController pageController : _pageControllers) {
            if (pageController.isModified()) {
                return true;
            }
        }
        return false;
    }


    /**
     *  Clear the modified flag for every property page controller. Also
     *  disables the "Apply" button.
     */
    public void clearModified() {
        // Disable the "Apply" button.
        _dialogSupport.getStandardButtonById(SCDialogSupport.APPLY).setEnabled(false);

        // Clear the modified flag for every page controller.
        if (_pageControllers == null) {
            return;
        }
        for (SCPageController pageController : _pageControllers) {
            // Only pages derived from SQLAnyBasePropertiesPageController carry a flag this class
            // can reset; other page controllers keep whatever state they report.
            if (pageController instanceof SQLAnyBasePropertiesPageController) {
                ((SQLAnyBasePropertiesPageController) pageController).setModified(false);
            }
        }
    }


    /**
     *  Called by Central when the dialog "Ok" button is pressed.
     *
     * @return  true if the dialog is closed, false otherwise.
     */
    public boolean onOk() {
        // With no page modified, OK closes without deploying, so untouched dialogs never write
        // anything.
        if (isModified()) {
            if (deploy()) {
                releaseResources();
                return true;
            }
            // A failed deploy keeps the dialog open and its resources held, so the user can
            // correct the input and retry.
            return false;
        }
        releaseResources();
        return true;
    }


    /**
     *  Called by Central when the dialog "Apply" button is pressed.
     */
    public void onApply() {
        if (isModified()) {
            // The result of deploy is ignored here because Apply never closes the dialog.
            deploy();
        }
    }


    /**
     *  Called by Central when the dialog is canceled.
     *
     * @return  true if the dialog is closed, false otherwise.
     */
    public boolean onCancel() {
        // Resources are released only when cancel() agrees to close; a refused cancel leaves the
        // dialog fully usable.
        if (cancel()) {
            releaseResources();
            return true;
        }
        return false;
    }

}
