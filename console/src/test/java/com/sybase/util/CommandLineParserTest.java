/*
 * Exercises CommandLineParser on a fixed option table. split turns a command string into arguments
 * and keeps double-quoted text together. parse matches the arguments to CommandLineOptionMetaData
 * entries and returns CommandLineOption objects in input order. Bad input is refused with
 * IllegalArgumentException. An @file argument reads options from a file filtered by #if tool=
 * blocks. parseComlinks builds a chain of ProtocolOption objects.
 */
package com.sybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CommandLineParserTest
{
	/**
	 * The ids come back unchanged through getID; any distinct ints would do.
	 */
	private static final int CONN = 1, QUIET = 2, COUNT = 3, CACHE = 4, REST = 5;

	/**
	 * The entry with an empty name and REST_OF_LINE takes the remaining text that does not start
	 * an option.
	 */
	private static final CommandLineOptionMetaData[] TABLE = {
		new CommandLineOptionMetaData("c", CommandLineOptionMetaData.ONE_ARG, CONN),
		new CommandLineOptionMetaData("q", CommandLineOptionMetaData.SIMPLE, QUIET),
		new CommandLineOptionMetaData("n", CommandLineOptionMetaData.ONE_INTEGER_ARG, COUNT),
		new CommandLineOptionMetaData("ch", CommandLineOptionMetaData.ONE_INTEGER_ARG_WITH_UNIT, CACHE),
		new CommandLineOptionMetaData("", CommandLineOptionMetaData.REST_OF_LINE, REST),
	};

	@Test
	public void parsesValuesInlineOrFollowingAndTheRestOfTheLine()
	{
		// Quotes keep uid=dba;pwd=a b as one argument; -n=5 gives its value inline, and -ch takes
		// 4k from the next argument.
		String[] args = CommandLineParser.split("-c \"uid=dba;pwd=a b\" -q -n=5 -ch 4k select 1");
		CommandLineOption[] o = CommandLineParser.parse("dbisql", args, TABLE);

		assertEquals(5, o.length);
		assertEquals(CONN, o[0].getID());
		assertEquals("uid=dba;pwd=a b", o[0].getValue());
		assertEquals(QUIET, o[1].getID());
		assertNull(o[1].getValue());
		assertEquals(5, o[2].getIntValue());
		// The k unit scales by 1024: 4 * 1024 = 4096.
		assertEquals(4096, o[3].getIntValue());
		assertEquals(REST, o[4].getID());
		assertEquals("select 1", o[4].getValue());
	}

	@Test
	public void rejectsBadOptions()
	{
		CommandLineOptionMetaData[] noRest = { TABLE[0], TABLE[1], TABLE[2] };
		// Without the rest-of-line entry, each case must fail: an unknown option, a non-integer
		// for an integer option, and a value option with nothing after it.
		for (String[] args : new String[][] { { "-x" }, { "-n", "five" }, { "-c" } }) {
			try {
				CommandLineParser.parse("dbisql", args, noRest);
				fail("accepted " + String.join(" ", args));
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void commandFileKeepsOnlyTheLinesForTheTool() throws Exception
	{
		File f = File.createTempFile("cmd", ".txt");
		f.deleteOnExit();
		// #if tool=dbisql keeps -n 7 only for dbisql, #else keeps -q for other tools, and the
		// leading # options line is a comment.
		Files.write(f.toPath(), ("# options\n-c \"uid=dba\"\n#if tool=dbisql\n-n 7\n#else\n-q\n#endif\n")
				.getBytes(StandardCharsets.UTF_8));
		String[] args = { "@" + f.getPath() };

		CommandLineOption[] forIsql = CommandLineParser.parse("dbisql", args, TABLE);
		assertEquals(2, forIsql.length);
		assertEquals("uid=dba", forIsql[0].getValue());
		assertEquals(7, forIsql[1].getIntValue());

		CommandLineOption[] forOther = CommandLineParser.parse("dbping", args, TABLE);
		// For dbping the second option is -q, taken from the #else block.
		assertEquals(QUIET, forOther[1].getID());
	}

	@Test
	public void parsesCommunicationLinks()
	{
		// Commas separate protocols in the chain, and the semicolon-separated pairs in parentheses
		// are a protocol's parameters, host at index 0 and port at index 1.
		ProtocolOption p = CommandLineParser.parseComlinks(CONN, "tcpip(host=h1;port=2638),shmem");

		assertEquals("tcpip", p.getProtocolName());
		assertEquals(2, p.getParameterCount());
		assertEquals("host", p.getParameterName(0));
		assertEquals("2638", p.getParameterValue(1));
		assertEquals("shmem", p.getNextProtocol().getProtocolName());
		assertNull(p.getNextProtocol().getNextProtocol());
	}
}
