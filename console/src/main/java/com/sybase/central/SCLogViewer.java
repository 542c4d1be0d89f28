package com.sybase.central;

/**
 * The viewer's event log window.
 */
public interface SCLogViewer {
	/**
	 * Builds the window, showing it when display is true; false when it cannot be built.
	 */
	boolean create(boolean display);
	/**
	 * Shows or hides the window built by create.
	 */
	void setVisible(boolean visible);
	void addLogEntry(SCLogEntry entry);
}
