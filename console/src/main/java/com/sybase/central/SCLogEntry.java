package com.sybase.central;

import com.sybase.central.editor.Parser;

import java.util.Date;

/**
 * One event of the viewer's log.
 */
public interface SCLogEntry {
	/**
	 * 0 for an error, 1 for a warning, 2 for information.
	 */
	int getType();
	Date getDate();
	String getSource();
	String getTitle();
	String getMessage();

	/**
	 * How the message is shown: the editor type of its text, used when getParser is null.
	 */
	String getMessageType();
	/**
	 * When non-null, it takes over from getMessageType in showing the message.
	 */
	Parser getParser();
}
