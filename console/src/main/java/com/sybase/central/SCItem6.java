package com.sybase.central;

import java.io.File;

/**
 * Once areResourcesReleased is true, getTransferableFile is no longer called either.
 */
public interface SCItem6 extends SCItem5 {
	/**
	 * True once releaseResources has run; the viewer then no longer calls the item.
	 */
	boolean areResourcesReleased();

	/**
	 * The file the item stands for, offered to other programs when it is copied, or null.
	 */
	File getTransferableFile();
}
