package com.welredex.helpManager;

/**
 * The HelpErrorListener interface is used for notification of
 * help viewer errors and page errors.
 */
public interface HelpErrorListener {
	/** The HelpViewerError function is called when a
	 * <a href="HelpViewerException.html">HelpViewerException</a> error occurs.
	 * @param hmex HelpViewerException
	 */
	public void HelpViewerError(HelpViewerException hmex);
	/** The TurnPageError function is called when a
	 * PageException error occurs.
	 * @param hmex PageException
	 */
	public void TurnPageError(PageException hmex);

}
