package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/** 
 * Represents a check box icon/text/user data triad. 
 */
public class SQLAnyCheckIconTextUserData extends SQLAnyIconTextUserData implements SQLAnyCheckable {
    /** Flag to say whether check box is enabled. */
	public boolean isCheckEnabled;
	
	/** Flag to say whether check box is checked. */
	public boolean isChecked;

	/**
	 * Class constructor.
	 * 
	 * @param isChecked Flag to say whether check box is checked.
	 * @param isCheckEnabled Flag to say whether check box is enabled.
	 * @param icon The icon of this item.
	 * @param text The text of this item.
	 * @param userData The user data for this item.
	 */
	public SQLAnyCheckIconTextUserData(boolean isChecked, boolean isCheckEnabled, Icon icon, String text, Object userData) {
		// The arguments take isChecked before isCheckEnabled, which is the reverse of the field
		// order. Two booleans that are swapped still compile, so check the order at each call.
		super(icon, text, userData);
		this.isChecked = isChecked;
		this.isCheckEnabled = isCheckEnabled;
	}

	/**
     * Return whether the item is checked.
	 * 
     * @return Whether the item is checked.
	 */
	@Override
    public boolean isChecked() {
		return isChecked;
	}
	
	/**
     * Set whether the item is checked.
	 * 
     * @param isChecked Whether the item is checked.
	 */
	@Override
    public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
     * Return whether the item is enabled.
	 * 
     * @return Whether the item is enabled.
	 */
	@Override
    public boolean isCheckEnabled() {
		return isCheckEnabled;
	}
	
	/**
     * Set whether the item is enabled.
	 * 
     * @param isCheckEnabled Whether the item is enabled.
	 */
	@Override
    public void setCheckEnabled(boolean isCheckEnabled) {
		this.isCheckEnabled = isCheckEnabled;
	}
}
