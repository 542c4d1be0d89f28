package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.util.Platform;

import javax.swing.JFrame;

/**
 * The Options property sheet of the viewer; once it is closed with OK the session tells its
 * listeners that the options changed.
 */
class OptionsPropertyDlg {

	static void displayPropertyDialog(JFrame frame, ScjSession session,
		ScjViewerSupport viewerSupport, ViewerManager viewerManager) {
		SCDialogSupport dialogSupport = viewerSupport.getDialogSupport(frame);
		SCPageController[] pages = { new OptionsPropertyPage1(viewerSupport, dialogSupport, session) };
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 2));
		// macOS has its own title string.
		dialogSupport.setTitle(ScjSession.getString(Platform.isMacOS() ? "STR_OPTIONS_TITLE_MAC"
			: "STR_OPTIONS_TITLE"));
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		// Only OK saves. The preferences are written before the session tells its listeners; after
		// Cancel nothing is saved or announced.
		if (dialogSupport.render()) {
			ScjSession.saveUserPreferences();
			session.updateOptions();
		}
	}
}
