package com.sybase.central;

import java.util.EventObject;

/**
 * Sent by a container to its listeners. The event ids: 1 an item was added, 2 removed, 3 the
 * container is refreshed, 4 expanded, 5 collapsed, 6 an item is to be redisplayed, 7 the
 * container is selected, 8 items are selected.
 */
public class SCContainerEvent extends EventObject {
	/**
	 * Expected to be one of the ids 1 to 8 above; nothing here checks the range.
	 */
	private int _eventId;
	private SCItem _item;

	public SCContainerEvent(Object source, int eventId, SCItem item) {
		super(source);
		_eventId = eventId;
		// May be null; SCContainerEvent2 passes null when it has no items.
		_item = item;
	}

	public int getEventId() {
		return _eventId;
	}

	public SCItem getSCItem() {
		return _item;
	}
}
