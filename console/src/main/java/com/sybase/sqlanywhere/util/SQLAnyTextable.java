/*
 * A common text getter and setter, so callers can treat different implementers alike.
 */
package com.sybase.sqlanywhere.util;

public interface SQLAnyTextable {
	public String getText();
	public void setText(String s);
}
