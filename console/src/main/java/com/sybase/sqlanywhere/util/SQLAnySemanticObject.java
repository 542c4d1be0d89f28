package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * An object with an icon, a display name and type, a key and a script.
 */
public interface SQLAnySemanticObject<X extends Exception> {

	/**
	 * The flag allows a different icon for the expanded state.
	 */
	public Icon getIcon(boolean expanded);
	public String getDisplayName();
	public String getDisplayType();
	public Object getKey();
	/**
	 * The exception type is chosen by the implementing class.
	 */
	public String getScript() throws X;
}
