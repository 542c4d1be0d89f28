package com.sybase.central;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Access to the right pane's tabs, the search pane and the tree.
 */
public interface SCViewerSupport6 extends SCViewerSupport5 {
	SCViewerManager getViewerManager();

	/**
	 * The title of the selected tab, in the form notifyAndSetSelectedDetailsTabByName takes.
	 */
	String getSelectedDetailsTabName();

	/**
	 * Selects the tab and lets the plug-ins update their menus and tool bars; false when no tab
	 * has the name.
	 */
	boolean notifyAndSetSelectedDetailsTabByName(String tabName);
	/**
	 * The container whose items the selected tab shows.
	 */
	SCDetailsContainer getDetailsContainerForSelectedDetailsPanel();

	/**
	 * "DETAILS_LIST" when the selected tab is the viewer's own details list, else null.
	 */
	String getSCViewerDetailsPanelTypeForSelectedDetailsPanel();

	// search pane
	void addSearchHits(SCSearchHit[] hits);
	/**
	 * Called once the search has handed over all its hits through addSearchHits.
	 */
	void searchComplete(SCSearch search);

	/**
	 * Returns whether the root node of the tree ended up selected.
	 */
	boolean selectTreeRootNode();

	/**
	 * A warning dialog with a Details button that shows the given detail text.
	 */
	void showDetailsWarningDialog(Container parent, String shortDescription, String detail);

	/**
	 * A dialog frame for a dialog that needs administrator rights.
	 */
	SCDialogSupport getVistaAdministratorDialogSupport(JFrame frame);
	SCDialogSupport getVistaAdministratorDialogSupport(JDialog dialog);
}
