package com.welredex.helpManager;

/**
 * The HelpException class is the base class of the help manager exceptions
 * and carries an additional detail message.
 */
public class HelpException extends Exception  {
	/**
	 * This carries extra context, such as the failing URL or file name. It may be empty but is
	 * never used as the message.
	 */
	private String detail;
	
	public HelpException(String msg, String detail) {
		super(msg);
		this.detail = detail;
	}

	/** getDetailMessage
	 * gets further detail about the message of the exception
	 * @return String
	 */
	public String getDetailMessage() {
		return detail;
	}
}
