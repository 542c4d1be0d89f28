/*
 * French captions for the chooser, picked by ResourceBundle.getBundle when the locale is French.
 * Keys not listed here resolve through the parent SybFontChooserResources bundle.
 */
package com.sybase.util;

/**
 * This class stores French resources for the SybFontChooser.
 */
public class SybFontChooserResources_fr extends SybFontChooserResourcesBase
{
	static final Object[][] _contents =  {
		{ FONT_CHOOSER_CAPTION, "Police"},
		{ FONT_CHOOSER_FONT, "&Police :"},
		{ FONT_CHOOSER_FONT_STYLE, "St&yle de police :"},
		{ FONT_CHOOSER_FONT_SIZE, "&Taille :"},
		{ FONT_CHOOSER_OK, "OK"},
		{ FONT_CHOOSER_CANCEL, "Annuler"},
		{ FONT_CHOOSER_SAMPLE, "Exemple"},
        { FONT_CHOOSER_REGULAR, "Normal"},        
		{ FONT_CHOOSER_ITALIC, "Italique"},
		{ FONT_CHOOSER_BOLD, "Gras"},
		{ FONT_CHOOSER_BOLD_ITALIC, "Gras Italique"},
		{ FONT_CHOOSER_ERROR_CAPTION, "Erreur"},
		{ FONT_CHOOSER_ERROR_INVALID_FONT_SIZE, "La taille de la police doit \u00eatre sup\u00e9rieure \u00e0 z\u00e9ro."},
	};

	/**
	 * Returns the shared static table to ListResourceBundle.
	 */
	public Object[][] getContents() {return _contents;}
}
