package com.welredex.helpManager;

/**
 * The HelpNotDisplayedException class thrown when help is not able to be displayed.
 */
public class HelpNotDisplayedException extends HelpException {
	/**
	 * The detail may be empty when there is nothing extra to report.
	 */
	public HelpNotDisplayedException(String msg, String detail) {
		super(msg,detail);
	}
}
