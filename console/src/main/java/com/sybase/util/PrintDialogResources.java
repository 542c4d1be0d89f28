/*
 * Supplies the English text for the print dialog: a table of key and text pairs that the resource
 * base class serves through getContents.
 */
package com.sybase.util;

public class PrintDialogResources extends PrintDialogResourcesBase
	{
	/**
	 * Keys are the strings the print dialog passes to its bundle, such as "3" for the printer
	 * panel's title.
	 */
	static final Object[][] _contents =
		{
		{ "0", 	"Print"},
		{ "3",	"Select Printer"},
		{ "4",	"P&rinter..."},
		{ "15",	"No printers have been installed"},
		{ "10",	"Copies"},
		{ "5",	"Number of &copies:"},
		{ "6",	"Orientation"},
		{ "7",	"&Portrait"},
		{ "8",	"&Landscape"},
		{ "11",	"Pa&ge..."},
		{ "9",	"Zoom"},
		{ "12",	"&Scale to fit paper"},
		{ "13",	"sheets &wide"},
		{ "14",	"sheets &high"},
		{ "2",	"Cancel"},
		{ "1",	"OK"},
		};

	@Override
	public Object[][] getContents()
		{ return _contents; }
	}
