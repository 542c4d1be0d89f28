package com.sybase.asa.logon;

/**
 * A logon that can't be carried out with the given connection information, such as a database
 * type that no driver is known for.
 */
public class LogonException extends RuntimeException {

	/**
	 * The message may be null, as when no connection information was given.
	 */
	public LogonException(String message) {
		super(message);
	}
}
