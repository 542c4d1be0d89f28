package com.sybase.central;

/**
 * Narrows which context menu commands apply to this item.
 */
public interface SCItem3 extends SCItem2 {
	/**
	 * The command ids of the context menu that are enabled for this item.
	 */
	int[] getEnabledContextCmdIds();
}
