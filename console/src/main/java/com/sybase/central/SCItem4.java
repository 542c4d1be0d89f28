package com.sybase.central;

/**
 * Returns the same interface type, so the duplicate can be asked for its own duplicate.
 */
public interface SCItem4 extends SCItem3 {
	/**
	 * The item that stands for the same object once it has been copied, or null.
	 */
	SCItem4 getDuplicateItem();
}
