package com.sybase.central;

/**
 * Told by a container when its items change.
 */
public interface SCContainerListener {
	/**
	 * The event may be an SCContainerEvent2 carrying several items.
	 */
	void containerChanged(SCContainerEvent event);
}
