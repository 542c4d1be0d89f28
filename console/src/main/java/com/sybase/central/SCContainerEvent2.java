package com.sybase.central;

/**
 * An event about several items at once; getSCItem gives the first of them.
 */
public class SCContainerEvent2 extends SCContainerEvent {
	private SCItem[] _items;

	public SCContainerEvent2(Object source, int eventId, SCItem[] items) {
		super(source, eventId, (items != null && items.length > 0) ? items[0] : null);
		// Kept as given and may be null or empty, in which case getSCItem is null.
		_items = items;
	}

	public SCItem[] getSCItems() {
		return _items;
	}
}
