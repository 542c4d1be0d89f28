package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * An icon and a text, as SQLAnyIconTextData, carrying an object of the caller's (the user data).
 */
public class SQLAnyIconTextUserData extends SQLAnyIconTextData implements SQLAnyUserDataable {
	/**
	 * Neither toString nor compareTo reads this field, so two items with the same text but
	 * different user data compare as equal.
	 */
	public Object userData;

	public SQLAnyIconTextUserData(Icon icon, String text, Object userData) {
		super(icon, text);
		this.userData = userData;
	}

	@Override
	public Object getUserData() {
		return userData;
	}

	@Override
	public void setUserData(Object userData) {
		this.userData = userData;
	}
}
