/*
 * Adds a getter for the dialog's controller, alongside setDialogController.
 */
package com.sybase.central;

public interface SCDialogSupport2 extends SCDialogSupport {
	DefaultSCDialogController getDialogController();
}
