package com.sybase.central;

/**
 * A viewer details list that shows the items of a details container instead of the folder's.
 */
public class SCViewerDetailsPanel2 extends SCViewerDetailsPanel {
	private SCDetailsContainer _detailsContainer;

	protected SCViewerDetailsPanel2(String panelType, SCDetailsContainer detailsContainer) {
		super(panelType);
		_detailsContainer = detailsContainer;
	}

	/**
	 * Null for an unknown kind, as in the base factory. A null container is kept as given.
	 */
	public static SCViewerDetailsPanel2 getViewerDetailsPanel(String panelType,
		SCDetailsContainer detailsContainer) {
		return isKnownType(panelType) ? new SCViewerDetailsPanel2(panelType, detailsContainer) : null;
	}

	/**
	 * The container whose items the list shows in place of the folder's.
	 */
	public SCDetailsContainer getSCDetailsContainer() {
		return _detailsContainer;
	}
}
