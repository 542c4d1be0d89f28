package com.welredex.helpManager;

/**
 * The HelpViewerException class thrown to report a problem with the help viewer,
 * such as resources of a help set that could not be loaded.
 */
public class HelpViewerException extends HelpException{
	public HelpViewerException(String msg, String detail) {
		super(msg,detail);
	}
}
