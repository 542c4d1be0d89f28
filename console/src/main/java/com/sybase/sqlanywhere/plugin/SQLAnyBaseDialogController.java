package com.sybase.sqlanywhere.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JDialog;

public abstract class SQLAnyBaseDialogController 
    extends DefaultSCDialogController
{
    public SQLAnyBaseDialogController(SCDialogSupport theDialogSupport, 
				      SCPageController[] thePages)
    {
	// Deploy mode defaults to 0 when not given.
	super(theDialogSupport, thePages, 0);
    }

    public SQLAnyBaseDialogController(SCDialogSupport theDialogSupport, 
				      SCPageController[] thePages, int theDeployMode)
    {
	super(theDialogSupport, thePages, theDeployMode);
    }

    // members
    private boolean _isShowing;
    /**
     * Set only by releaseResources and never cleared, so a controller cannot be reused after OK or
     * Cancel.
     */
    private boolean _areResourcesReleased;

    // methods
    // Returns whether or not this dialog controller is displaying.
    public boolean isShowing()
    { return _isShowing; }
    
    public void setShowing(boolean newVal)
    { _isShowing = newVal; }
    
    /**
     * Only valid while the dialog support object exists.
     */
    public JDialog getJDialog()
    {
	return _dialogSupport.getJDialog();
    }

    public boolean areResourcesReleased()
    {
	return _areResourcesReleased;
    }

    /**
     * Subclasses override this to apply the dialog's changes. Returning false keeps the dialog
     * open and its resources held.
     */
    public boolean deploy()
    {
	// by default, no confirmation is required
	return true;
    }

    public boolean cancel()
    {
	// by default, no confirmation is required
	return true;
    }

    // override super to handle other cleanup
    public void releaseResources()
    {
	// The superclass cleanup runs first; the flag is then set even if it was already true.
	super.releaseResources();
	_areResourcesReleased = true;
    }

    // release resources once the dialog is confirmed or cancelled

    public boolean onOk()
    {
	// Resources are released only when deploy or cancel agrees. On refusal the dialog stays
	// usable.
	if (deploy()) {
	    releaseResources();
	    return true;
	} else {
	    return false;
	}
    }
    public boolean onCancel()
    {
	if (cancel()) {
	    releaseResources();
	    return true;
	} else {
	    return false;
	}
    }

}
