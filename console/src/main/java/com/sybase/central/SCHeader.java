package com.sybase.central;

/**
 * A column of a folder's details list: its title, its column id (the id passed to
 * SCItem.getDisplayName) and its width in pixels.
 */
public class SCHeader {
	private String _text;
	private int _id;
	private int _width;

	public SCHeader(String text, int id, int width) {
		_text = text;
		_id = id;
		_width = width;
	}

	public String getText() {
		return _text;
	}

	public int getId() {
		return _id;
	}

	public int getWidth() {
		return _width;
	}

	/**
	 * Only the width can change after construction; the text and id stay fixed.
	 */
	public void setWidth(int width) {
		_width = width;
	}
}
