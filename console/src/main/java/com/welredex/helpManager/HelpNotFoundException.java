package com.welredex.helpManager;

/**
 * The HelpNotFoundException class thrown when the help resources cannot be
 * located or accessed.
 */
public class HelpNotFoundException extends HelpException {
	/**
	 * The detail usually names the missing file, URL or help type.
	 */
	public HelpNotFoundException(String msg, String detail) {
		super(msg,detail);
	}
}
