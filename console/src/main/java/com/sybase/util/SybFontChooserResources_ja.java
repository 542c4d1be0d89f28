/*
 * Supplies the font chooser's user interface strings for the locale named by the class suffix as a
 * fixed table of key and text pairs, which getContents hands back as is. The keys cover the dialog
 * caption, the font, style and size labels, the OK and Cancel buttons, the sample area, the four
 * style names, and an error caption and message.
 */
package com.sybase.util;

@SuppressWarnings("serial")
public class SybFontChooserResources_ja extends SybFontChooserResourcesBase {
	/**
	 * Each inner array holds a key string followed by the text shown for it.
	 */
	static final Object[][]	_contents	= {
		{
			"FontChooserCaption",
			"\u30D5\u30A9\u30F3\u30C8"
		},
		{
			"FontChooserFont",
			"\u30D5\u30A9\u30F3\u30C8(&F) :"
		},
		{
			"FontChooserFontStyle",
			"\u30D5\u30A9\u30F3\u30C8\u30B9\u30BF\u30A4\u30EB(&Y) :"
		},
		{
			"FontChooserFontSize",
			"\u30B5\u30A4\u30BA(&S) :"
		},
		{
			"FontChooserOK",
			"OK"
		},
		{
			"FontChooserCancel",
			"\u30AD\u30E3\u30F3\u30BB\u30EB"
		},
		{
			"FontChooserSample",
			"\u30B5\u30F3\u30D7\u30EB"
		},
		{
			"FontChooserRegular",
			"\u6A19\u6E96"
		},
		{
			"FontChooserItalic",
			"\u659C\u4F53"
		},
		{
			"FontChooserBold",
			"\u592A\u5B57"
		},
		{
			"FontChooserBoldItalic",
			"\u592A\u5B57\u659C\u4F53"
		},
		{
			"FontErrorCaption",
			"\u30A8\u30E9\u30FC"
		},
		{
			"FontChooserErrorInvalidFontSize",
			"\u30D5\u30A9\u30F3\u30C8\u30B5\u30A4\u30BA\u306F\u30BC\u30ED\u3088\u308A\u3082\u5927\u304D\u3044\u5024\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"
		}
	};

	@Override
	public Object[][] getContents()
	{
		return _contents;
	}
}
