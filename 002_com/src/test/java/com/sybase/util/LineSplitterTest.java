package com.sybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class LineSplitterTest
{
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
		Locale.setDefault(Locale.ENGLISH);
		try {
			assertEquals(List.of("aaa", "bbb", "ccc"), lines(new LineSplitter("aaa bbb ccc", 5)));
			assertEquals(List.of("abcdefgh", "ij"), lines(new LineSplitter("abcdefgh ij", 5)));
			assertFalse(new LineSplitter("", 5).hasMoreLines());
		} finally {
			Locale.setDefault(old);
		}
	}
}
