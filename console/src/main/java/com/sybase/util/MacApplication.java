package com.sybase.util;

import javax.swing.Action;

/**
 * Used to get MacOS Action Listeners.
 */
public interface MacApplication {
	/**
	 * about action listener, will perform actions of menu item on Mac OS X
	 *
	 * @param aboutAction
	 */
	void setAboutAction(Action aboutAction);

	/**
	 * preferences action listener, will perform actions of menu item on Mac OS
	 * X
	 *
	 * @param preferencesAction
	 */
	void setPreferencesAction(Action preferencesAction);

	/**
	 * quit action listener, will perform actions of menu item on Mac OS X
	 *
	 * @param quitAction
	 */
	void setQuitAction(Action quitAction);

}
