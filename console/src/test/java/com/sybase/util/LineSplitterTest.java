/*
 * Checks that LineSplitter breaks text into lines under a limit, pulling the lines out one at a
 * time through hasMoreLines and nextLine. The plain case depends on the default locale. The
 * Japanese case adds a component whose font metrics give fixed widths, so the limit there is in
 * pixels.
 */
package com.sybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class LineSplitterTest
{
	/**
	 * Drains the splitter into a list in the order nextLine returns the lines, so each test can
	 * compare every line with a single assertEquals.
	 */
	private static List<String> lines(LineSplitter ls)
	{
		List<String> out = new ArrayList<String>();
		while (ls.hasMoreLines())
			out.add(ls.nextLine());
		return out;
	}

	@Test
	public void splitsAtTheLastSpaceBeforeTheLimit()
	{
		Locale old = Locale.getDefault();
		// Break rules follow the default locale, so the locale is pinned here and restored in
		// finally.
		Locale.setDefault(Locale.ENGLISH);
		try {
			assertEquals(List.of("aaa", "bbb", "ccc"), lines(new LineSplitter("aaa bbb ccc", 5)));
			// "abcdefgh" has no space within the 5-character limit, so it comes out whole and
			// overlong instead of being cut mid-word.
			assertEquals(List.of("abcdefgh", "ij"), lines(new LineSplitter("abcdefgh ij", 5)));
			// Empty text yields no lines at all, not a single empty line.
			assertFalse(new LineSplitter("", 5).hasMoreLines());
		} finally {
			Locale.setDefault(old);
		}
	}

	/** In Japanese a line never starts with a closing quote: the break falls after it. */
	@Test
	public void japaneseBreakKeepsTheClosingQuoteOnItsLine()
	{
		// Each character measures 10 pixels, so the 40-pixel limit holds exactly four characters.
		Component tenPixelChars = new Canvas() {
			public FontMetrics getFontMetrics(Font font) {
				return new FontMetrics(font) {
					public int charWidth(char c) { return 10; }
					public int charsWidth(char[] data, int off, int len) { return 10 * len; }
				};
			}
		};
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.JAPANESE);
		try {
			// The closing quote is the fourth character, so it still fits on the first line: 4 ×
			// 10 = 40.
			assertEquals(List.of("\u3042\u3044\u3046\u300d", "\u3048\u304a\u304b\u304d"),
					lines(new LineSplitter("\u3042\u3044\u3046\u300d\u3048\u304a\u304b\u304d", 40, tenPixelChars)));
		} finally {
			Locale.setDefault(old);
		}
	}
}
