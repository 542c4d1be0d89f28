package com.sybase.util;

/**
 * In order to parse a command line, an array of
 * <code>CommandLineOptionMetaData</code> is passed to the
 * {@link com.sybase.util.CommandLineParser#parse(String,String[],CommandLineOptionMetaData[])}
 * method. It tells the parser about the option names and what type of option
 * value it is expecting after the option.
 * <p>
 * <code>SIMPLE</code> is a flag. It has no arguments.
 * <p>
 * <code>ONE_ARG</code> is an option that takes one argument. The
 * CommandLineOption value will be available using getValue().
 * <p>
 * <code>ONE_INTEGER_ARG</code> is an option that takes an integer as an
 * argument. The CommandLineOption's value is available using getIntValue().
 * <p>
 * <code>REST_OF_LINE</code> is an option that extends to the end of the
 * command line. The CommandLineOption's value is all of the options on the
 * command line that follow it.
 * <p>
 * This parse table structure allows the user to give the command line
 * options in any order.
 */
public class CommandLineOptionMetaData {
	/** Unary command (flag) with no arguments */
	public final static int SIMPLE = 0;
	/** Unary command with one string argument */
	public final static int ONE_ARG = 1;
	/** Unary command with one integer argument */
	public final static int ONE_INTEGER_ARG = 2;
	/**
	 * Command that has all of the remaining arguments on the given line as its
	 * argument.
	 */
	public final static int REST_OF_LINE = 3;
	/**
	 * One or more protocol(name=value;...) strings
	 */
	public final static int COMLINKS = 5;
	/**
	 * Command that does not start with a dash.
	 */
	public final static int UNKNOWN = 6;

	/**
	 * Used as the id of the built-in "?" option, which the parser checks before the caller's
	 * table.
	 */
	public final static int SHOW_COMMAND_LINE_USAGE = -1;

	/** Integer argument with an optional k/K or m/M unit suffix */
	public final static int ONE_INTEGER_ARG_WITH_UNIT = 4;

	// Note: no accessors for the meta data; only the parser needs
	// to get at this.
	final String option;
	/**
	 * One of the type constants above; the parser compares it directly, so an unknown number acts
	 * like a string option.
	 */
	final int type;
	final int id;

	/**
	 * Constructs the meta data for one command line. For example:
	 * <code>
	 * new CommandLineOptionMetaData("v", CommandLineOptionMetaData.ONE_ARG,
	 *	com.sybase.pb.jpl.CommonCLIOptions.HOST));
	 * </code><p>
	 * This is used to describe the command:
	 * <code>
	 * java MyProgram -v <address>
	 * </code>
	 * @param option The name of the command (minus the de-marking '-').
	 * @param type
	 *			<ul>
	 *			<li><code>SIMPLE</code> - a unary flag
	 *			<li><code>ONE_ARG</code> - requires one string argument
	 *			<li><code>ONE_INTEGER_ARG</code> - requires a numeric argument
	 *			<li><code>REST_OF_LINE</code> - everything remaining
	 *			</ul>
	 * @param ident An integer to identify this command within your program.
	 */
	public CommandLineOptionMetaData(String option, int type, int ident) {
		this.option = option;
		this.type = type;
		this.id = ident;
	}
}
