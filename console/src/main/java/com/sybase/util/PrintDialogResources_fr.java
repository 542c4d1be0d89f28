/*
 * French print dialog strings under the base bundle's keys, found by ResourceBundle when the
 * locale is French; each row pairs a key with its text, and some labels carry an ampersand before
 * one letter.
 */
package com.sybase.util;

public class PrintDialogResources_fr extends PrintDialogResourcesBase
{

	static final Object[][] _contents = {
			{PRINT_DIALOG_TITLE, "Imprimer"},
			{SELECT_PRINTER, "S\u00e9lectionner une imprimante"},
			{PRINTER_PROPERTIES, "Imp&rimante..."},
			{NO_PRINTERS_HAVE_BEEN_INSTALLED, "Aucune imprimante n'est install\u00e9e"},
			{COPIES, "Copies"},
			{NUMBER_OF_COPIES, "Nombre de &copies :"},
			{ORIENTATION, "Orientation"},
			{PORTRAIT, "&Portrait"},
			{LANDSCAPE, "Pa&ysage"},
			{PAGE_SETUP, "Pa&ge..."},
			{ZOOM, "Zoom"},
			{SCALE_TO_FIT_PAPER, "&Ajuster \u00e0 la page"},
			{SHEETS_WIDE, "en &largeur"},
			{SHEETS_HIGH, "en &hauteur"},
			{CANCEL_BUTTON, "Annuler"},
			{OK_BUTTON, "OK"}
	};

	@Override
	public Object[][] getContents()
	{
		return _contents;
	}
}
