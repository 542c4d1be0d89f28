package com.sybase.asa.logon;

/**
 * Switch for the self-authentication statement sent after connecting to a SQL Anywhere database
 * (on by default; a test option of the query tool turns it off).
 */
public class Dbg {

	/**
	 * Static and process-wide: turning it off affects every later connection made in this JVM.
	 */
	private static boolean _sendAuthenticationString = true;

	private Dbg() {
	}

	public static void enableSendingAuthenticationString(boolean enable) {
		_sendAuthenticationString = enable;
	}

	public static boolean shouldSendAuthenticationString() {
		return _sendAuthenticationString;
	}
}
