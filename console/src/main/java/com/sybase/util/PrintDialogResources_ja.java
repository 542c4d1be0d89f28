/*
 * Japanese print dialog strings under the base bundle's keys, found by ResourceBundle when the
 * locale is Japanese.
 */
package com.sybase.util;

public class PrintDialogResources_ja extends PrintDialogResourcesBase
{

	/**
	 * The text is written as Unicode escapes so the source stays ASCII; labels end with their
	 * letter in the form (&R), and each letter matches the accelerator named in the base key
	 * comments, e.g. R for printer properties and C for copies.
	 */
	static final Object[][] _contents = {
			{PRINT_DIALOG_TITLE, "\u5370\u5237"},
			{SELECT_PRINTER, "\u30d7\u30ea\u30f3\u30bf\u30fc\u306e\u9078\u629e"},
			{PRINTER_PROPERTIES, "\u30d7\u30ea\u30f3\u30bf\u30fc(&R)..."},
			{NO_PRINTERS_HAVE_BEEN_INSTALLED, "\u30d7\u30ea\u30f3\u30bf\u30fc\u304c\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
			{COPIES, "\u5370\u5237\u90e8\u6570"},
			{NUMBER_OF_COPIES, "\u90e8\u6570(&C) :"},
			{ORIENTATION, "\u5370\u5237\u306e\u5411\u304d"},
			{PORTRAIT, "\u7e26(&P)"},
			{LANDSCAPE, "\u6a2a(&L)"},
			{PAGE_SETUP, "\u30da\u30fc\u30b8\u8a2d\u5b9a(&G)..."},
			{ZOOM, "\u30ba\u30fc\u30e0"},
			{SCALE_TO_FIT_PAPER, "\u6b21\u306e\u30da\u30fc\u30b8\u6570\u306b\u5408\u308f\u305b\u3066\u62e1\u5927\uff0f\u7e2e\u5c0f(&S)"},
			{SHEETS_WIDE, "\u6a2a(&W)"},
			{SHEETS_HIGH, "\u7e26(&H)"},
			{CANCEL_BUTTON, "\u30ad\u30e3\u30f3\u30bb\u30eb"},
			{OK_BUTTON, "OK"}
	};

	/**
	 * Returns the same static array on every call.
	 */
	@Override
	public Object[][] getContents()
	{
		return _contents;
	}
}
