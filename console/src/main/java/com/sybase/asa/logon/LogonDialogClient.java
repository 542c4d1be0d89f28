package com.sybase.asa.logon;

import javax.swing.JDialog;

/**
 * The caller of the logon dialog. When the user clicks OK the dialog hands it the selected logon
 * source, typically to connect with it.
 */
public interface LogonDialogClient {

	/**
	 * @param dialog the logon dialog
	 * @param source the selected logon source
	 * @return true to close the dialog, false to keep it open (for example after a failed connect)
	 */
	boolean handleOK(JDialog dialog, LogonSource source);
}
