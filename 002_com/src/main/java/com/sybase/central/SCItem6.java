package com.sybase.central;

public interface SCItem6 extends SCItem5 {
	/**
	 * True once releaseResources has run; the viewer then no longer calls the item.
	 */
	boolean areResourcesReleased();
}
