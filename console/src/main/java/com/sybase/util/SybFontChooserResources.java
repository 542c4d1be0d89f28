/*
 * English captions and messages for the font chooser, stored as key and text pairs under the base
 * class's key constants.
 */
package com.sybase.util;

/**
 * This class stores default resources for the SybFontChooser.
 */
public class SybFontChooserResources extends SybFontChooserResourcesBase
{
	static final Object[][] _contents =  {
		{ FONT_CHOOSER_CAPTION, "Font"},
		{ FONT_CHOOSER_FONT, "&Font:"},
		{ FONT_CHOOSER_FONT_STYLE, "Font st&yle:"},
		{ FONT_CHOOSER_FONT_SIZE, "&Size:"},
		{ FONT_CHOOSER_OK, "OK"},
		{ FONT_CHOOSER_CANCEL, "Cancel"},
		{ FONT_CHOOSER_SAMPLE, "Sample"},
		{ FONT_CHOOSER_REGULAR, "Regular"},
		{ FONT_CHOOSER_ITALIC, "Italic"},
		{ FONT_CHOOSER_BOLD, "Bold"},
		{ FONT_CHOOSER_BOLD_ITALIC, "Bold Italic"},
		{ FONT_CHOOSER_ERROR_CAPTION, "Error"},
		{ FONT_CHOOSER_ERROR_INVALID_FONT_SIZE, "The font size must be greater than zero."},
	};

	/**
	 * Exposes the table to ListResourceBundle lookup; the base class's get returns the key itself
	 * for any missing entry.
	 */
	public Object[][] getContents() {return _contents;}
}
