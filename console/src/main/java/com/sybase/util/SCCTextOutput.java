package com.sybase.util;

/**
 * Interface to be implemented by an object capable of receiving output
 * from the SCC interface implementation.
 */
public interface SCCTextOutput
{
	// values that identify message type
	public final static int SCC_MSG_INFO = 1;
	/**
	 * Message-type codes passed as the first argument to write().
	 */
	public final static int SCC_MSG_WARNING = 2;
	public final static int SCC_MSG_ERROR = 3;
	public final static int SCC_MSG_STATUS = 4;

	// values returned by the write() method
	public final static int SCC_MSG_RTN_CANCEL = -1;
	/**
	 * Return values of write(); CANCEL asks the caller to stop the current operation.
	 */
	public final static int SCC_MSG_RTN_OK = 0;

	/**
	 * Writes a (message-type/text) combination to the output.
	 */
	public abstract int write(int messageType, String text);
}
