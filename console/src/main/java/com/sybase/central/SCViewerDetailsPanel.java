package com.sybase.central;

/**
 * Asks the viewer for one of its own details panels, which a folder lists among its
 * getDetailsPanels. The only kind is "DETAILS_LIST", the list of the folder's items.
 */
public class SCViewerDetailsPanel {
	private String _panelType;
	private String _panelName;

	/**
	 * Protected so that requests come through getViewerDetailsPanel, which turns away unknown
	 * kinds.
	 */
	protected SCViewerDetailsPanel(String panelType) {
		_panelType = panelType;
	}

	/**
	 * A request for a viewer panel of that kind, or null for an unknown kind.
	 */
	public static SCViewerDetailsPanel getViewerDetailsPanel(String panelType) {
		return isKnownType(panelType) ? new SCViewerDetailsPanel(panelType) : null;
	}

	/**
	 * The one check the three factories share: an exact, case-sensitive match, and null counts as
	 * unknown.
	 */
	static boolean isKnownType(String panelType) {
		return "DETAILS_LIST".equals(panelType);
	}

	public String getPanelType() {
		return _panelType;
	}

	/**
	 * The tab title; null gives the viewer's own.
	 */
	public String getPanelName() {
		return _panelName;
	}

	public void setPanelName(String panelName) {
		_panelName = panelName;
	}
}
