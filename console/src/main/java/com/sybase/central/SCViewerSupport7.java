package com.sybase.central;

import com.sybase.util.DetailsDialogHelpListener;

import java.awt.Container;

/**
 * Helper methods for DetailsContainer subclasses. These methods allow
 * a plug-in developer to leverage the powerful base functionality available in
 * the SCViewer.
 */
public interface SCViewerSupport7 extends SCViewerSupport6 {
	/**
	 * Display a reusable details error dialog with a Details button that toggles 
	 * an exception detail view.
	 *
	 * @param parent Parent of dialog
	 * @param shortDescription The short description of the error.
	 * @param exceptionDetail Exception detail description
	 * @param helpListener Help button listener
	 */
	void showDetailsErrorDialog(Container parent, String shortDescription, 
		String exceptionDetail, DetailsDialogHelpListener helpListener);

	/**
	 * Shows the error dialog by using the Throwable passed in as a parameter
	 *
	 * @param parent Parent of dialog
	 * @param shortDescription The short description of the error.
	 * @param t The error whose details are shown
	 * @param helpListener Help button listener
	 */
	void showDetailsErrorDialog(Container parent, String shortDescription, 
		Throwable t, DetailsDialogHelpListener helpListener);

	/**
	 * Display a reusable details warning dialog with a Details button that toggles 
	 * an exception detail view.
	 *
	 * @param parent Parent of dialog
	 * @param shortDescription The short description of the error.
	 * @param exceptionDetail Exception detail description
	 * @param helpListener Help button listener
	 */
	void showDetailsWarningDialog(Container parent, String shortDescription, 
		String exceptionDetail, DetailsDialogHelpListener helpListener);
}
