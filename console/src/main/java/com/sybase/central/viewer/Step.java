package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCItem;

/**
 * One step of the path to a search result: a folder (1), a tab of a folder (2) or a details
 * container's tab (3), with its name. Folder steps above the folder the search started in are
 * left out of the result's context.
 */
class Step {

	static final int SC_CONTAINER = 1;
	static final int SC_CONTAINER_PANEL = 2;
	static final int SC_DETAILS_CONTAINER = 3;

	private int _type;
	private String _name;
	private boolean _aboveSearchStart;

	Step(SCContainer container, boolean aboveSearchStart) {
		_type = SC_CONTAINER;
		// The name is "" when the container fails the version check.
		_name = NewInterfaceVersionHelper.isValid(container) ? container.getDisplayName(SCItem.DISP_NAME) : "";
		_aboveSearchStart = aboveSearchStart;
	}

	/**
	 * Leaves the step marked as not above the search start.
	 */
	Step(int type, String name) {
		_type = type;
		_name = name;
	}

	String getName() {
		return _name;
	}

	boolean isAboveSearchStart() {
		return _aboveSearchStart;
	}

	boolean isSCContainer() {
		return _type == SC_CONTAINER;
	}

	boolean isSCContainerPanel() {
		return _type == SC_CONTAINER_PANEL;
	}

	boolean isSCDetailsContainer() {
		return _type == SC_DETAILS_CONTAINER;
	}
}
