package com.sybase.central.viewer;

/**
 * Told of the session's events (SessionEvent).
 */
interface SessionListener {
	/**
	 * Tell the kinds apart by getEventId(); the shared instances carry nothing else.
	 */
	void sessionChanged(SessionEvent event);
}
