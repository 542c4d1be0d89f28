package com.sybase.central.viewer;

/**
 * A list cell value that carries an object of its caller's.
 */
interface SCUserData {
	/**
	 * SCIconTextUserData implements this; its user data may be null.
	 */
	Object getUserData();
	void setUserData(Object userData);
}
