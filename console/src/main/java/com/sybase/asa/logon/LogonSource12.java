package com.sybase.asa.logon;

import javax.swing.Icon;

/**
 * A logon source that names its type of database and can show or hide its advanced options.
 */
public interface LogonSource12 extends LogonSource {

	/**
	 * @return true if the dialog should offer a button to show and hide the advanced options
	 */
	boolean supportsHidingAdvancedOptions();

	/**
	 * @return true if the advanced options are shown
	 */
	boolean containsAdvancedOptions();

	/**
	 * The dialog calls this from its Advanced button, and on selection with
	 * containsAdvancedOptions() as the starting state.
	 */
	void showAdvancedOptions(boolean show);

	/**
	 * @return the large icon shown at the top of the dialog
	 */
	Icon getLargeIcon();

	/**
	 * @return the title shown at the top of the dialog, naming the type of database
	 */
	String getDatabaseTypeTitle();
}
