package com.sybase.asa.logon;

/**
 * The dialog that shows a logon source; the source uses it to drive the dialog's own controls.
 */
public interface LogonSourceHost {

	/**
	 * Called by the source. The dialog owns the button and keeps its state.
	 */
	void enableOKButton(boolean enable);

	void enableSourceComboBox(boolean enable);

	/**
	 * Shows or hides the advanced options of the current source, as the dialog's Advanced button
	 * does.
	 */
	void setShowAdvancedOptions(boolean show);

	/**
	 * Acts as if the user had clicked OK.
	 */
	void simulateOKButtonClick();
}
