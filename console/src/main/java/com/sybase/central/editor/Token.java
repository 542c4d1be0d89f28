package com.sybase.central.editor;

/**
 * A token a Parser found: its text, where it begins in the scanned text and its kind, the index
 * of the pattern that matched it (99 for none).
 */
public class Token {
	public String image;
	/**
	 * Where the token's text starts in the whole scanned text.
	 */
	public int beginsAt;
	public int kind;
}
