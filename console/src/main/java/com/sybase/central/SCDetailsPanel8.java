package com.sybase.central;

/**
 * A panel that fills the viewer's status bar.
 */
public interface SCDetailsPanel8 extends SCDetailsPanel7 {
	String getStatusBarText();
	/**
	 * Counts shown in the status bar beside its text.
	 */
	int getNumberOfObjects();
	int getNumberOfSelectedObjects();

	/**
	 * True once releaseResources has run; the viewer then no longer calls the panel.
	 */
	boolean areResourcesReleased();
}
