package com.sybase.sqlanywhere.util;

/**
 * A text, as shown in a SQLAny list, table or combo box, carrying an object of the caller's (the
 * user data). Its string form is its text.
 */
public class SQLAnyTextUserData implements SQLAnyTextable, SQLAnyUserDataable {
	public String text;

	/**
	 * There is no equals or hashCode, so two items with the same text and data are still different
	 * objects.
	 */
	public Object userData;

	public SQLAnyTextUserData(String text, Object userData) {
		this.text = text;
		this.userData = userData;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public Object getUserData() {
		return userData;
	}

	@Override
	public void setUserData(Object userData) {
		this.userData = userData;
	}

	@Override
	public String toString() {
		// A null text shows as "".
		return text != null ? text : "";
	}
}
