package com.sybase.central.viewer;

import java.util.EventObject;

/**
 * An event of the session: a lengthy operation starts or ends, the options or the connection
 * options change, or a plug-in (the source, a ProviderEntry) was loaded or unloaded.
 */
class SessionEvent extends EventObject {

	static final int START_WAIT_ID = 1;
	static final int END_WAIT_ID = 2;
	static final int OPTIONS_CHANGE_ID = 3;
	static final int CONNECTION_OPTIONS_CHANGE_ID = 4;
	static final int PROVIDER_CHANGE_ID = 5;

	/**
	 * Shared instances whose source is the class itself. A provider change has no shared instance
	 * because its source is the ProviderEntry concerned.
	 */
	static final SessionEvent START_WAIT = new SessionEvent(SessionEvent.class, START_WAIT_ID);
	static final SessionEvent END_WAIT = new SessionEvent(SessionEvent.class, END_WAIT_ID);
	static final SessionEvent OPTIONS_CHANGE = new SessionEvent(SessionEvent.class, OPTIONS_CHANGE_ID);
	static final SessionEvent CONNECTION_OPTIONS_CHANGE =
		new SessionEvent(SessionEvent.class, CONNECTION_OPTIONS_CHANGE_ID);

	private int _eventId;

	SessionEvent(Object source, int eventId) {
		super(source);
		_eventId = eventId;
	}

	/**
	 * One of the *_ID constants above.
	 */
	int getEventId() {
		return _eventId;
	}
}
