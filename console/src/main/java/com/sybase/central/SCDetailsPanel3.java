package com.sybase.central;

/**
 * Adds a veto on leaving the tab, unlike the plain onKillActive notice.
 */
public interface SCDetailsPanel3 extends SCDetailsPanel2 {
	/**
	 * Asked before the tab is left; false keeps it.
	 */
	boolean onKillActiveNotification();
}
