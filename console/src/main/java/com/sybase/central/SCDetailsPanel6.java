/*
 * Adds clearing the selection to the panel's selection calls.
 */
package com.sybase.central;

public interface SCDetailsPanel6 extends SCDetailsPanel5 {
	void deselectAllItems();
}
