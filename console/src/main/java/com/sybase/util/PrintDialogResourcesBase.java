package com.sybase.util;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base for the print dialog's string bundles; keys are the numeric strings below, and each locale
 * subclass supplies its table through getContents.
 */
abstract class PrintDialogResourcesBase extends ListResourceBundle 
{
	/**
	 *  Print dialog title
	 */
	static final String PRINT_DIALOG_TITLE = "0";

	/**
	 *  OK button
	 */
	static final String OK_BUTTON = "1";

	/**
	 *  Cancel button
	 */
	static final String CANCEL_BUTTON = "2";

	/**
	 *  Select printer
	 */
	static final String SELECT_PRINTER = "3";

	/**
	 *  Printer properties button
	 *
	 * (accelerator is 'R')
	 */
	static final String PRINTER_PROPERTIES = "4";

	/**
	 *  Number of copies
	 *
	 * (accelerator is 'C')
	 */
	static final String NUMBER_OF_COPIES = "5";

	/**
	 *  Orientation
	 */
	static final String ORIENTATION = "6";

	/**
	 *  Portrait
	 *
	 * (accelerator is 'P')
	 */
	static final String PORTRAIT = "7";

	/**
	 *  Landscape
	 *
	 * (accelerator is 'L')
	 */
	static final String LANDSCAPE = "8";

	/**
	 *  Zoom
	 */
	static final String ZOOM = "9";

	/**
	 *  Copies label
	 */
	static final String COPIES = "10";

	/**
	 *  Page setup button
	 *
	 * (accelerator is 'G')
	 */
	static final String PAGE_SETUP = "11";

	/**
	 *  Scale to fit paper
	 *
	 * (accelerator is 'S')
	 */
	static final String SCALE_TO_FIT_PAPER = "12";

	/**
	 * Sheets wide
	 *
	 * (accelerator is 'W')
	 */
	static final String SHEETS_WIDE = "13";

	/**
	 * Sheets high
	 *
	 * (accelerator is 'H')
	 */
	static final String SHEETS_HIGH = "14";

	/**
	 * No printers installed message
	 */
	static final String NO_PRINTERS_HAVE_BEEN_INSTALLED = "15";

	/**
	 * Returns null when the bundle cannot be found and assertions are disabled; with assertions
	 * on, a missing bundle fails the assert instead.
	 */
	static PrintDialogResourcesBase getBundle()
	{
		PrintDialogResourcesBase bundle = null;
		try
		{
			bundle =  
				(PrintDialogResourcesBase) ResourceBundle.getBundle("com.sybase.util.PrintDialogResources");
		}
		catch( MissingResourceException ex )
		{
			assert( false ): "\nInternal Error! Could not find PrintDialog resource bundle.\n" +
					ex.getMessage(); 
		}
		return bundle;
	}

	/**
	 * Never throws for a missing key: the key itself is returned, so the caller sees the numeric
	 * id as the label.
	 */
	String get(String key) 
	{
		String val = null;
		try
		{
			val = super.getString(key);
		}
		catch( MissingResourceException e )
		{
			val = key;
		}
		return val;
	}

	/**
	 * The looked-up text is the pattern and arg0 fills its first placeholder.
	 */
	String getFormatted(String key, String arg0)
	{
		String val = get(key);
		Object args[] = { arg0 };
		return SybMessageFormat.format(val, args);
	}

	String getFormatted(String key, String arg0, String arg1)
	{
		String val = get(key);
		Object args[] = new Object[] { arg0, arg1 };
		return SybMessageFormat.format(val, args);
	}

	/**
	 * Takes the first character of the text, so an empty value would throw
	 * StringIndexOutOfBoundsException.
	 */
	char getChar(String key)
	{
		String val = get(key);
		return val.charAt(0);
	}
}
