package com.sybase.central;

/**
 * SCProvider2 receives these ids for the selected items.
 */
public interface SCItem2 extends SCItem {
	/**
	 * An id of the item's kind that other plug-ins match against when they extend its context
	 * menu; null when the item takes no extensions.
	 */
	String getId();
}
