/*
 * German captions for the chooser, selected by ResourceBundle.getBundle for a German locale. Any
 * key missing here is looked up in the parent SybFontChooserResources table.
 */
package com.sybase.util;

/**
 * This class stores German resources for the SybFontChooser.
 */
public class SybFontChooserResources_de extends SybFontChooserResourcesBase
{
	static final Object[][] _contents =  {
		{ FONT_CHOOSER_CAPTION, "Schrift"},
		{ FONT_CHOOSER_FONT, "&Schrift:"},
		{ FONT_CHOOSER_FONT_STYLE, "Schriftst&il:"},
		{ FONT_CHOOSER_FONT_SIZE, "&Gr\u00f6\u00dfe:"},
		{ FONT_CHOOSER_OK, "OK"},
		{ FONT_CHOOSER_CANCEL, "Abbrechen"},
		{ FONT_CHOOSER_SAMPLE, "Muster"},
		{ FONT_CHOOSER_REGULAR, "Normal"},
		{ FONT_CHOOSER_ITALIC, "Kursiv"},
		{ FONT_CHOOSER_BOLD, "Fett"},
		{ FONT_CHOOSER_BOLD_ITALIC, "Fett und kursiv"},
		{ FONT_CHOOSER_ERROR_CAPTION, "Fehler"},
		{ FONT_CHOOSER_ERROR_INVALID_FONT_SIZE, "Der Schriftgrad muss gr\u00f6\u00dfer sein als Null."},
	};

	/**
	 * Returns the shared static table to ListResourceBundle.
	 */
	public Object[][] getContents() {return _contents;}
}
