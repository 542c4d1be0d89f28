package com.sybase.central;

/**
 * A radio button or check box item.
 */
public interface SCMenuItem2 extends SCMenuItem {
	/**
	 * Sets the checked state; DefaultSCMenuItem ignores it for a separator.
	 */
	void setSelected(boolean selected);
}
