package com.sybase.central;

/**
 * One tab of the right pane. A folder lists its panels in SCContainer.getDetailsPanels; the
 * viewer opens the panel on the folder and tells it when its tab becomes active or inactive.
 */
public interface SCDetailsPanel {
	void setViewerManager(SCViewerManager viewerManager);
	String getPanelName();
	void setPanelName(String name);
	/**
	 * Called with the folder whose items the panel shows.
	 */
	void onOpen(SCContainer container);
	void onSetActive();
	void onKillActive();

	/**
	 * Shows the folder's items afresh.
	 */
	void refresh();
	/**
	 * Afterwards the panel is not used again; SCDetailsPanel8 lets it report that this has run.
	 */
	void releaseResources();
}
