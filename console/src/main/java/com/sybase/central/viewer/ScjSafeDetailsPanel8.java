package com.sybase.central.viewer;

import com.sybase.central.SCDetailsPanel8;

/**
 * Stands for a plug-in's details panel that fills the status bar; once the panel has released
 * its resources the viewer's calls no longer reach it.
 */
class ScjSafeDetailsPanel8 extends ScjSafeDetailsPanel7 implements SCDetailsPanel8 {

	ScjSafeDetailsPanel8(SCDetailsPanel8 panel) {
		super(panel);
	}

	/**
	 * Adds the plug-in's own released flag to the inherited check, so after release the getters
	 * below answer null or 0 and never reach the panel.
	 */
	protected boolean isValid() {
		return super.isValid() && !((SCDetailsPanel8) _panel).areResourcesReleased();
	}

	public String getStatusBarText() {
		return isValid() ? ((SCDetailsPanel8) _panel).getStatusBarText() : null;
	}

	public int getNumberOfObjects() {
		return isValid() ? ((SCDetailsPanel8) _panel).getNumberOfObjects() : 0;
	}

	public int getNumberOfSelectedObjects() {
		return isValid() ? ((SCDetailsPanel8) _panel).getNumberOfSelectedObjects() : 0;
	}

	/**
	 * True also when the inherited check fails, not only after the plug-in reports its own
	 * release.
	 */
	public boolean areResourcesReleased() {
		return !isValid();
	}
}
