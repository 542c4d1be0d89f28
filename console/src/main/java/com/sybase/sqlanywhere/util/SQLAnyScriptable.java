package com.sybase.sqlanywhere.util;

/**
 * Defines the interface for any object that can be rendered as a script.
 */
public interface SQLAnyScriptable {

	/**
	 * Gets a script version of this object
	 * 
	 * @return a script version of this object
	 * @exception SQLAnyException If this object could not be converted to a script for any reason
	 */
	public String getScript() throws SQLAnyException;
}
