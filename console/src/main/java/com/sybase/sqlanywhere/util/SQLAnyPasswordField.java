package com.sybase.sqlanywhere.util;

import com.sybase.util.FontHelper;
import com.sybase.util.SybPasswordField;

import java.awt.Dimension;

/**
 * A password field with the font handling of the other SQLAny widgets.
 */
public class SQLAnyPasswordField extends SybPasswordField {

	public SQLAnyPasswordField() {
		new FontHelper(this);
	}

	/**
	 * Returns the password as a string.
	 */
	public String getPasswordString() {
		// The result is an immutable String, which cannot be wiped the way the char array from
		// getPassword() can.
		return new String(getPassword());
	}

	/**
	 * Sets the preferred width; the height stays the current preferred height.
	 */
	public void setPreferredWidth(int width) {
		// setPreferredSize fixes both dimensions, so later font changes no longer change the
		// preferred height.
		setPreferredSize(new Dimension(width, getPreferredSize().height));
	}
}
