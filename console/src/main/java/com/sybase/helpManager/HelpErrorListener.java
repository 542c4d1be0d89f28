/*
 * Receives help-viewer failures and page-turn errors for unknown help IDs.
 */
package com.sybase.helpManager;

public interface HelpErrorListener {
	public void HelpViewerError(HelpViewerException e);

	public void TurnPageError(PageException e);
}
