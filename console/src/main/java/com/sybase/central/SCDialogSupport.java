package com.sybase.central;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * The frame of a dialog, built by the viewer: a plug-in sets its controller and options and
 * calls render. The controller's pages are shown one at a time (a wizard, deploy mode 1), as
 * tabs (a property sheet, deploy mode 2) or alone (deploy mode 0).
 */
public interface SCDialogSupport {
	// standard button ids, also the bits of setEnabledStandardButtons
	static final int OK = 0x01;
	static final int CANCEL = 0x02;
	static final int APPLY = 0x04;
	static final int HELP = 0x08;
	static final int BACK = 0x10;
	static final int NEXT = 0x20;
	static final int FINISH = 0x1000040;

	/**
	 * Set before render, since the pages the dialog shows come from the controller.
	 */
	void setDialogController(DefaultSCDialogController controller);
	void setTitle(String title);
	void setModal(boolean modal);
	void setResizable(boolean resizable);

	/**
	 * False leaves out the standard buttons; the pages then close the dialog themselves.
	 */
	void setStandardButtons(boolean show);
	void setHelpButton(boolean show);
	/**
	 * Takes an OR of the button ids above; for instance OK | CANCEL is 0x03.
	 */
	void setEnabledStandardButtons(int buttons);
	JButton getStandardButtonById(int id);

	/**
	 * Builds and shows the dialog. A modal dialog returns once it is closed: true when it was
	 * closed with OK or Finish.
	 */
	boolean render();

	/**
	 * Closes the dialog as if OK (true) or Cancel (false) had been pressed, without asking the
	 * pages.
	 */
	void closeDialog(boolean ok);
	JDialog getJDialog();

	void startWait();
	void endWait();
	void releaseResources();
}
