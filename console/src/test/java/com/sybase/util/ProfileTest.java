/*
 * Checks that Profile reads an INI-style text into sections and keys, matching names without
 * regard to case. The second test changes a parsed profile, saves it to a file and opens that file
 * again to check that it reads back the same.
 */
package com.sybase.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.StringReader;

import org.junit.Test;

public class ProfileTest
{
	/**
	 * The sample holds a key before any header, a comment line, a value that contains its own " =
	 * ", a header repeated in another case, and a key with no '='.
	 */
	private static final String TEXT =
		"top=1\n[Checkin]\n# comment\ncommand = ci %1 = x\n[Get]\ncommand=co\n[checkin]\nflags\n";

	@Test
	public void readsSectionsAndKeysIgnoringCase() throws Exception
	{
		Profile p = new Profile();
		p.open(new StringReader(TEXT));

		// A key above the first header is reached with a null section.
		assertEquals("1", p.getValue(null, "top"));
		// Only the first '=' splits key from value, so the value keeps its second " = ", and the
		// spaces around the first are trimmed.
		assertEquals("ci %1 = x", p.getValue("CHECKIN", "Command"));
		assertEquals("co", p.getValue("get", "command"));
		// a repeated header adds to the earlier section of that name
		assertArrayEquals(new String[] { "command", "flags" }, p.getKeys("checkin"));
		assertArrayEquals(new String[] { "command" }, p.getKeys("get"));
		// "flags" went into the repeated checkin section, not into Get, which came just before it.
		assertNull(p.getValue("get", "flags"));
	}

	@Test
	public void savedProfileReadsBackTheSame() throws Exception
	{
		Profile p = new Profile();
		p.open(new StringReader(TEXT));
		p.addValue("diff", "command", "diff %1");
		p.removeValue("Get", "command");
		// The temporary file is deleted when the JVM exits, so runs leave no profiles behind.
		File f = File.createTempFile("profile", ".ini");
		f.deleteOnExit();
		p.saveAs(f.getPath());

		Profile q = new Profile();
		q.open(f.getPath());
		assertEquals("1", q.getValue(null, "top"));
		assertEquals("diff %1", q.getValue("diff", "command"));
		assertEquals("ci %1 = x", q.getValue("checkin", "command"));
		assertNull(q.getValue("get", "command"));
	}
}
