package com.sybase.central;

import java.awt.Container;

/**
 * Adds error dialogs whose Details button shows more than the short description.
 */
public interface SCViewerSupport2 extends SCViewerSupport {
	/**
	 * An error dialog with a Details button that shows the given detail text or the stack trace.
	 */
	void showDetailsErrorDialog(Container parent, String shortDescription, String exceptionDetail);
	void showDetailsErrorDialog(Container parent, String shortDescription, Throwable t);
}
