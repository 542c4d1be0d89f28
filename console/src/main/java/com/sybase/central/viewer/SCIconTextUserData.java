package com.sybase.central.viewer;

import javax.swing.Icon;

/**
 * A list cell of an icon and a text that carries an object of its caller's; when comparable is
 * set on two cells, sorting compares those instead of the texts.
 */
class SCIconTextUserData implements SCUserData {
	Icon icon;
	String text;
	String toolTipText;
	/**
	 * Set directly. When null on either cell, sorting uses the texts.
	 */
	Comparable comparable;
	private Object _userData;

	SCIconTextUserData(Icon icon, String text) {
		// No tool tip and no user data.
		this(icon, text, null, null);
	}

	SCIconTextUserData(Icon icon, String text, Object userData) {
		this(icon, text, null, userData);
	}

	SCIconTextUserData(Icon icon, String text, String toolTipText, Object userData) {
		this.icon = icon;
		this.text = text;
		this.toolTipText = toolTipText;
		_userData = userData;
	}

	public Object getUserData() {
		return _userData;
	}

	public void setUserData(Object userData) {
		_userData = userData;
	}

	public String toString() {
		return text;
	}
}
