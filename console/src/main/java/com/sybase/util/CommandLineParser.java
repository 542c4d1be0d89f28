package com.sybase.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The command line parser that parses command line options. It supports
 * command files (via the '@' prefix), and environment variables.
 */
public class CommandLineParser {
	/**
	 * Parses the given form of command line using the given parser table. The
	 * table is an array of CommandLineOptionMetaData objects that defines the
	 * command-line table to use for parsing. For example:
	 * <p>
	 * <code>
	 * private static commandTable = new CommandLineOptionMetaData[] {
	 *			//	OPTION				TYPE			IDENTIFIER
	 *			new CommandLineOptionMetaData("v",		CommandLineOptionMetaData.ONE_ARG,
	 * 				CommonCLIOptions.HOST),
	 *			new CommandLineOptionMetaData("r", 		CommandLineOptionMetaData.SIMPLE,
	 * 				CommonCLIOptions.REPORT_FILE),
	 *			new CommandLineOptionMetaData("d", 		CommandLineOptionMetaData.SIMPLE,
	 * 				CommonCLIOptions.DELETE_EXISTING_CODEBLOCKS),
	 *			new CommandLineOptionMetaData("j",		CommandLineOptionMetaData.SIMPLE,
	 * 				CommonCLIOptions.FORCE_ALL_CLASSES),
	 *			new CommandLineOptionMetaData("c",		CommandLineOptionMetaData.ONE_ARG,
	 * 				ClassWizMain.CLASSES),
	 *			new CommandLineOptionMetaData("m",		CommandLineOptionMetaData.ONE_ARG,
	 * 				ClassWizMain.METHODS),
	 *			new CommandLineOptionMetaData("wrap",	CommandLineOptionMetaData.ONE_ARG,
	 * 				ClassWizMain.WRAP_METHODS),
	 *			new CommandLineOptionMetaData("unwrap",	CommandLineOptionMetaData.SIMPLE,
	 * 				ClassWizMain.UNWRAP_METHODS),
	 * };
	 * </code>
	 *
	 * @param tool The tool name, used to evaluate #if conditions in command files.
	 * 
	 * @param command The command line arguments. A command line string can be
	 *        split into these using the split() method (also in this class).
	 * 
	 * @param table
	 *            Specifies how the command line is is to be parsed, and what
	 *            the corresponding value (integer constant) is for the command
	 *            options.
	 * @return The array of options as a CommandLineOption array. The CLI option
	 *         value is retrieved using the getID() method on CommandLineOption.
	 * @throws IllegalArgumentException Thrown in the case of an invalid argument.
	 * 
	 */
	public static CommandLineOption[] parse(
			String tool,
			String[] command,
			CommandLineOptionMetaData[] table) throws IllegalArgumentException {
		// Options are kept in command-line order, with those from command files and environment
		// variables placed where the '@' argument stood.
		ArrayList<CommandLineOption> options = new ArrayList<CommandLineOption>();

		for (int i = 0; i < command.length; i++) {
			if (command[i] == null || command[i].isEmpty())
				continue;
			char firstChar = command[i].charAt(0);
			// "@name" is an environment variable if one by that name exists, otherwise a command
			// file path; the variable wins when both exist.
			if (firstChar == '@') { // command file or environment variable
				CommandLineOption[] opts = null;
				String varValue = System.getenv(stripArg(command[i].substring(1)));
				if (varValue != null)
					opts = processEnvironmentVariable(tool, stripArg(Fortify.cleanse(varValue)), table);
				else
					opts = processCommandFile(tool, Fortify.cleanse(stripArg(command[i].substring(1))), table);
				if (opts != null)
					for (int k = 0; k < opts.length; k++)
						options.add(opts[k]);
				continue;
			}
			CommandLineOptionMetaData option = null;

			if (firstChar == '-' || firstChar == '/') {
				// Built-in options are checked first, so a caller's "?" entry is never matched.
				if ((option = findOption(command[i], _commonOptions)) == null)
					option = findOption(command[i], table);
			} else { // doesn't start with '-'
				for (int j = 0; j < table.length; j++) {
					if (table[j].type == CommandLineOptionMetaData.UNKNOWN) {
						option = table[j];
						break;
					}
				}
			}

			// Unmatched arguments fall back to a REST_OF_LINE entry when the table has one;
			// otherwise the error names the argument.
			if (option == null) {
				for (int j = 0; j < table.length; j++) {
					if (table[j].type == CommandLineOptionMetaData.REST_OF_LINE) {
						option = table[j];
						break;
					}
				}
				if (option == null) {
					CommandLineResourcesBase resources = CommandLineResourcesBase
							.getBundle();
					throw new IllegalArgumentException(resources.get("M1", command[i]));
				}
			}
			String opt = null;
			if (option.type == CommandLineOptionMetaData.REST_OF_LINE) {
				StringBuffer buf = new StringBuffer();
				// Consumes every remaining argument joined by single spaces, so nothing after it
				// is parsed as an option.
				for (; i < command.length; i++) {
					if (buf.length() != 0)
						buf.append(" ");
					buf.append(command[i]);
				}
				opt = buf.toString();
			} else {
				opt = stripOptionPrefix(option.option, command[i]);

				// The value of a non-simple option may be the next argument:
				if (option.type != CommandLineOptionMetaData.SIMPLE && opt == null) {
					// A missing value at the end of the command line is an incomplete-option
					// error.
					if (i < command.length - 1) {
						++i;
						opt = stripArg(command[i]);
					} else {
						CommandLineResourcesBase resources = CommandLineResourcesBase
							.getBundle();
						throw new IllegalArgumentException(resources.get("M2", command[i]));
					}
				}
			}

			CommandLineOption clo = null;
			if (option.type == CommandLineOptionMetaData.ONE_INTEGER_ARG) {
				// convert from string to an integer value:
				int number = 0;
				try {
					number = (Integer.valueOf(opt)).intValue();
					clo = new CommandLineOption(option.id, number);
				} catch (NumberFormatException nfe) {
					CommandLineResourcesBase resources = CommandLineResourcesBase
						.getBundle();
					throw new IllegalArgumentException(resources.get("M6", option.option));
				}
			} else if (option.type == CommandLineOptionMetaData.ONE_INTEGER_ARG_WITH_UNIT) {
				// An empty value would make this index -1; a unit suffix scales by powers of 1024,
				// e.g. "4k" gives 4096 and "2M" gives 2097152.
				char last = opt.charAt(opt.length() - 1);
				int num = 0;

                                switch (last) {
                                case 'k':
                                case 'K':
					num = 1024;
					opt = opt.substring(0,opt.length()-1);
					break;
                                case 'm':
                                case 'M':
					num = 1048576;
					opt = opt.substring(0,opt.length()-1);
					break;
                                default:
					num = 1;
               			}

				try {
					// Large values can overflow int silently, e.g. "4096M" is past the int range.
					num *= (Integer.valueOf(opt)).intValue();
					clo = new CommandLineOption(option.id, num);
				} catch (NumberFormatException nfe) {
					CommandLineResourcesBase resources = CommandLineResourcesBase
						.getBundle();
					throw new IllegalArgumentException(resources.get("M6", option.option));
				}
			} else if (option.type == CommandLineOptionMetaData.COMLINKS) {
				clo = parseComlinks(option.id, opt);
			} else {
				// Note that regular is string, simple is null
				clo = new CommandLineOption(option.id, opt);
			}
			if (clo != null)
				options.add(clo);
		}

		return options
				.toArray(new CommandLineOption[0]);
	} // parse(String,String[],CommandLineOptionMetaData[])

	/**
	 * Parses "proto(name=value;...),proto2{...},proto3" into a linked chain of ProtocolOption and
	 * returns the first, or null when no protocol was found.
	 */
	public static ProtocolOption parseComlinks(int id, String cmd) {
		/*
		 * Simple finite state machine.
		 */
		int ps = 0;
		String protocol = null;
		String options = null;
		String optionName = "";
		String optionValue = "";
		int optStart = -1;
		int protoStart = -1;
		boolean newProtocol = false;
		boolean newOption = false;
		ArrayList<String> opNames = new ArrayList<String>();
		ArrayList<String> opValues = new ArrayList<String>();
		int pCount = 0;
		ProtocolOption first = null;
		ProtocolOption previous = null;
		ProtocolOption cur;
		for (int idx = 0; idx < cmd.length(); idx++) {
			char ch = cmd.charAt(idx);
			switch (ps) {
			// States: 0 before name, 1 in name, 2 before option, 3 in option name, 4 waiting for
			// '=', 5 after '=', 6 in value, 8 after ')' waiting for ','.
			case 0: // before protocol name
				if (!(Character.isWhitespace(ch) || ch == ',')) {
					ps = 1;
					optStart = idx;
					protoStart = idx;
				}
				break;
			case 1: // protocol name
				if (ch == '(' || ch == '{') {
					protocol = cmd.substring(optStart, idx);
					ps = 2;
				} else if (ch == ',') {
					protocol = cmd.substring(optStart, idx);
					newProtocol = true;
					ps = 0;
				}
				break;
			case 2: // before option name
				if (Character.isWhitespace(ch)) {
					break;
				} else if (ch == ')' || ch == '}') {
					options = cmd.substring(protoStart, idx + 1);
					newProtocol = true;
					ps = 8;
				} else {
					optStart = idx;
					ps = 3;
				}
				break;
			case 3: // Option name
				if (Character.isWhitespace(ch)) {
					optionName = cmd.substring(optStart, idx);
					ps = 4;
				} else if (ch == '=') { // no whitespace before '='
					optionName = cmd.substring(optStart, idx);
					ps = 5;
				}
				break;
			case 4: // wait for '='
				if (ch == '=') {
					ps = 5;
				}
				break;
			case 5: // found '='
				if (!Character.isWhitespace(ch)) {
					optStart = idx;
					ps = 6; // found something
				}
				break;
			case 6: // in option value
				if (ch == ';') {
					// Semicolons and closers inside nested brackets belong to the value, e.g.
					// "a=f(x;y)" keeps "f(x;y)".
					if (pCount > 0)
						break; // semicolon belongs to option value
					optionValue = cmd.substring(optStart, idx);
					newOption = true;
					ps = 2;
				} else if (ch == '(' || ch == '{') {
					pCount++;
				} else if (ch == ')' || ch == '}') {
					if (pCount > 0) {
						--pCount;
						break;
					}
					options = cmd.substring(protoStart, idx + 1);
					newOption = true;
					newProtocol = true;
					optionValue = cmd.substring(optStart, idx);
					ps = 8;
				}
				break;
			case 8:
				if (ch == ',') {
					ps = 0; // wait for next proto
				}
				break;
			}
			if (newOption) {
				opNames.add(optionName);
				opValues.add(optionValue);
				newOption = false;
				optionName = "";
				optionValue = "";
			}
			// A finished protocol keeps the exact source text in options and trimmed name and
			// value arrays, then all per-protocol state is reset.
			if (newProtocol) {
				newProtocol = false;
				String[] names = new String[opNames.size()];
				String[] values = new String[opValues.size()];
				for (int k = 0; k < opNames.size(); k++) {
					names[k] = opNames.get(k).trim();
					values[k] = opValues.get(k).trim();
				}
				cur = new ProtocolOption(id, options, protocol, names, values);
				if (previous != null) {
					previous.setNextProtocol(cur);
				}
				previous = cur;
				if (first == null)
					first = previous;
				opNames.clear();
				opValues.clear();
				options = null;
				protocol = null;
				optionName = "";
				optionValue = "";
				optStart = -1;
				protoStart = -1;
			}
		}
		// Only a trailing bare name is flushed here; input ending inside an unclosed option list
		// is dropped.
		if (ps == 1) { // trailing protocol name without options
			protocol = cmd.substring(optStart);
			cur = new ProtocolOption(id, null, protocol,
				new String[0], new String[0]);
			if (previous != null) {
				previous.setNextProtocol(cur);
			}
			if (first == null)
				first = cur;
		}
		return first;
	}

	// Pulls individual command arguments from a string. Whitespace
	// inside quotes doesn't split an argument.
	public static String[] split(String commandString) {
		// Quotes are kept in the returned tokens; stripArg removes only a pair around the whole
		// token.
		ArrayList<String> array = new ArrayList<String>();
		int startIdx = -1;
		int length = commandString.length();

		// State machine:
		final int LOOK_FOR_TOKEN = 0;
		final int FOUND_QUOTE = 1;
		final int FOUND_TOKEN = 2;
		int state = LOOK_FOR_TOKEN;

		for (int i = 0; i < length; ++i) {
			char ch = commandString.charAt(i);
			switch (state) {
			case LOOK_FOR_TOKEN:
				if (!Character.isWhitespace(ch)) {
					startIdx = i;
					if (ch == '"')
						state = FOUND_QUOTE;
					else
						state = FOUND_TOKEN;
				}
				break;
			case FOUND_QUOTE:
				if (ch == '"')
					state = FOUND_TOKEN;
				break;
			case FOUND_TOKEN:
				if (Character.isWhitespace(ch)) {
					array.add(commandString.substring(startIdx, i));
					startIdx = -1;
					state = LOOK_FOR_TOKEN;
				} else if (ch == '"') {
					state = FOUND_QUOTE;
				}
				break;
			}
		}
		// An unclosed quote runs to the end of the string as one token.
		if (startIdx != -1) {
			String leftOvers = commandString.substring(startIdx).trim();
			if (leftOvers.length() != 0)
				array.add(leftOvers);
		}

		return array.toArray(new String[0]);
	}

	static private CommandLineOption[] processEnvironmentVariable(
			String tool,
			String var,
			CommandLineOptionMetaData[] table) throws IllegalArgumentException {
        String[] tokens = split(var);

		// Recursively construct options from each of the lines:
		return parse(tool, tokens, table);
    }

    static private CommandLineOption[] processCommandFile(
			String tool,
			String filename,
			CommandLineOptionMetaData[] table) 
				throws IllegalArgumentException
    {
		CommandFileReader reader = null;
		byte[] byteForm = null; // the input as a string of bytes
		String[] lines = null;  // the input after expansion into command tokens

		FileInputStream istream = null;
		try {
			istream = new FileInputStream(filename);
				// available() is used as the file length and one read() call fills the buffer; a
				// short read leaves trailing zero bytes, which the reader cuts at the first NUL.
				byteForm = new byte[istream.available()];
				istream.read(byteForm);

				// "byteForm" now contains either the encoded or plain-text version of
				// the command file. We will attempt to decrypt it prior to processing

				if (CC.isEncrypted(byteForm)) {
					byte[] decByteForm = CC.decrypt(byteForm);
					if (decByteForm != null)
						byteForm = decByteForm;
					else {
						CommandLineResourcesBase resources = CommandLineResourcesBase
								.getBundle();
						throw new IllegalArgumentException(resources.get("M3", filename));
				}
			}
		} catch (FileNotFoundException e) {
			CommandLineResourcesBase resources = CommandLineResourcesBase.getBundle();
			throw new IllegalArgumentException(resources.get("M4", filename));
		} catch (IOException e) {
			// Don't throw here; a null byteForm is reported below
		} finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException e)
				{
				}
			}
		}

		// Lines are joined with spaces and re-split, so an option and its value may sit on
		// different lines.
		if (byteForm != null) {
			try {
				reader = new CommandFileReader(filename, tool, byteForm);
				StringBuilder buffer = new StringBuilder(1024);
				for (;;) {
					String line = reader.readLine();
					if (line == null)
						break;
					line = line.trim();
					if (line.length() <= 0)
						continue;
					if (buffer.length() > 0)
						buffer.append(" ");
					buffer.append(line);
				}
				lines = split(buffer.toString());
			} catch (IOException e) { // lines stays null and is reported below
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}

		// Any read failure ends up here as a single "could not read" error.
		if (lines == null) {
            CommandLineResourcesBase resources = CommandLineResourcesBase
                    .getBundle();
			throw new IllegalArgumentException(resources.get("M5", filename));
		} else {
			// Recursively construct options from each of the lines:
			return parse(tool, lines, table);
		}
	}

	static private CommandLineOptionMetaData findOption(
			String option,
			CommandLineOptionMetaData[] table) {
		CommandLineOptionMetaData deflt = null;

		for (int j = 0; j < table.length; j++) {
			// A REST_OF_LINE entry ends the search, so entries listed after it are never matched.
			if (table[j].type == CommandLineOptionMetaData.REST_OF_LINE) {
				// CLI_REST_OF_LINE is always the default.
				deflt = table[j];
				break;
			}

			// Find length of option to match:
			String optionKey = table[j].option;
			// SIMPLE options must match the whole argument after its first character, e.g. "-v"
			// matches "v" but "-vx" does not.
			int keyLength = (table[j].type == CommandLineOptionMetaData.SIMPLE) ? option
					.length() - 1
					: optionKey.length();

			// A simple option has to match the whole command option:
			if (table[j].type == CommandLineOptionMetaData.SIMPLE
					&& optionKey.length() != keyLength)
				continue;

			if (keyLength > 0 && optionKey.regionMatches(true, // ignore case
					0, // offset in optionKey
					option, // command option string match
					// Offset a bit into 'option' to
					// account for '-':
					1, keyLength)) {

				// Short circuit any simple option. All we need is the match.
				if (table[j].type == CommandLineOptionMetaData.SIMPLE)
					return table[j];

				// Check that match is really good. We need to ensure that
				// command matches exactly, e.g. that we have not just matched
				// the prefix of a longer command.

				// Make sure there's no extra argument room:
				if (option.length() - 1 > keyLength) {
					// If we have an argument, make sure it's beginning with
					// either '=' or '#'.
					char sep = option.charAt(1 + keyLength);
					if (sep == '=' || sep == '#')
						return table[j];
				} else {
					return table[j];
				}
			} 
			else if (table[j].type == CommandLineOptionMetaData.UNKNOWN) {
				// CLI_UNKNOWN (e.g. with empty "" key) is taken when nothing matched.
				return table[j];
			}
		}
		return deflt;
	}

	/**
	 * Returns the attached value after an optional '=' or '#', or null when none is attached; an
	 * empty key returns the whole argument.
	 */
	static private String stripOptionPrefix(String opt, String full) {
		String result = null;
		if (opt.isEmpty())
			return full;
		int idx = opt.length() + 1; // +1 because of dash
		if (idx < full.length()) {
			char prefix = full.charAt(idx);
			if (prefix == '=' || prefix == '#')
				idx++;
			result = full.substring(idx).trim();
			if (result.isEmpty())
				result = null;
		}
		return result;
	}

	static private String stripArg(String s) {
		String result = s;
		int len = s.length();
		int endIdx = len;
		// Requires length above 2, so a bare pair of quotes is left as is.
		if (len > 2 && s.charAt(0) == '"' && s.charAt(len - 1) == '"') {
			result = s.substring(1, endIdx - 1);
		}
		return result.trim();
	}

	@SuppressWarnings("unused")
	private static boolean dbgEnabled() {
		return false;
	}

	private static CommandLineOptionMetaData[] _commonOptions = new CommandLineOptionMetaData[] { 
		new CommandLineOptionMetaData("?", CommandLineOptionMetaData.SIMPLE,
					CommandLineOptionMetaData.SHOW_COMMAND_LINE_USAGE)
	};

} // class CommandLineParser
