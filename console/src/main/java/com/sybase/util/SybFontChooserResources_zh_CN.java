/*
 * Supplies the font chooser's user interface strings for the locale named by the class suffix, as
 * key and text pairs that getContents returns as is.
 */
package com.sybase.util;

@SuppressWarnings("serial")
public class SybFontChooserResources_zh_CN extends SybFontChooserResourcesBase {
	/**
	 * Each inner array holds a key string followed by its displayed text; the keys match those in
	 * the other locale tables.
	 */
	static final Object[][]	_contents	= {
		{
			"FontChooserCaption",
			"\u5B57\u4F53"
		},
		{
			"FontChooserFont",
			"\u5B57\u4F53(&F):"
		},
		{
			"FontChooserFontStyle",
			"\u5B57\u5F62(&Y):"
		},
		{
			"FontChooserFontSize",
			"\u5927\u5C0F(&S):"
		},
		{
			"FontChooserOK",
			"\u786E\u5B9A"
		},
		{
			"FontChooserCancel",
			"\u53D6\u6D88"
		},
		{
			"FontChooserSample",
			"\u793A\u4F8B"
		},
		{
			"FontChooserRegular",
			"\u5E38\u89C4"
		},
		{
			"FontChooserItalic",
			"\u659C\u4F53"
		},
		{
			"FontChooserBold",
			"\u7C97\u4F53"
		},
		{
			"FontChooserBoldItalic",
			"\u52A0\u7C97\u659C\u4F53"
		},
		{
			"FontErrorCaption",
			"\u9519\u8BEF"
		},
		{
			"FontChooserErrorInvalidFontSize",
			"\u5B57\u53F7\u5FC5\u987B\u5927\u4E8E\u96F6\u3002"
		}
	};

	@Override
	public Object[][] getContents()
	{
		return _contents;
	}
}
