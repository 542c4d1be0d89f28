package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * A plug-in that adds a top level menu to the viewer's menu bar.
 */
public interface SCMenuExtender {
	/**
	 * The menu added to the menu bar; the command ids of its items come back through onCommand.
	 */
	SCMenu getTopLevelMenu();

	/**
	 * Called when an item of the top level menu is chosen.
	 */
	void onCommand(JFrame frame, int commandId, Object data);

	/**
	 * Pages the plug-in adds to the property sheet of another plug-in's item, or null.
	 */
	SCPageController[] getPropertyExtensionPages(SCItem2 item, SCDialogSupport dialogSupport);
}
