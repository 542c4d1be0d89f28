/*
 * German print dialog strings, stored as rows of key and text under the numeric keys the base
 * bundle defines; ResourceBundle finds this class under the base name when the locale is German.
 */
package com.sybase.util;

public class PrintDialogResources_de extends PrintDialogResourcesBase
{

	static final Object[][] _contents = {
			{PRINT_DIALOG_TITLE, "Drucken"},
			{SELECT_PRINTER, "Drucker ausw\u00e4hlen"},
			{PRINTER_PROPERTIES, "&Drucker..."},
			{NO_PRINTERS_HAVE_BEEN_INSTALLED, "Keine Drucker sind installiert"},
			{COPIES, "Kopien"},
			{NUMBER_OF_COPIES, "An&zahl der Kopien:"},
			{ORIENTATION, "Ausrichtung"},
			{PORTRAIT, "&Hochformat"},
			{LANDSCAPE, "&Querformat"},
			{PAGE_SETUP, "&Seite..."},
			{ZOOM, "Zoom"},
			{SCALE_TO_FIT_PAPER, "An Papiergr\u00f6\u00dfe &anpassen"},
			{SHEETS_WIDE, "Bl\u00e4tter &breit"},
			{SHEETS_HIGH, "Bl\u00e4tter h&och"},
			{CANCEL_BUTTON, "Abbrechen"},
			{OK_BUTTON, "OK"}
	};

	/**
	 * ListResourceBundle loads these rows into its own lookup table.
	 */
	@Override
	public Object[][] getContents()
	{
		return _contents;
	}
}
