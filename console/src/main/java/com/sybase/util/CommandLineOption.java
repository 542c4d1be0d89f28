package com.sybase.util;

/**
 * This class encapsulates the result of parsing and interpreting a command line
 * argument. An option can be a flag or an option that takes a string or an
 * integer argument.
 * <p>
 * See {@link CommandLineOptionMetaData CommandLineOptionMetaData} for the option types.
 */
public class CommandLineOption {
	/**
	 * The identifier for the command line option. This is a value specified by
	 * the client in the table given to the
	 * {@link com.sybase.util.CommandLineParser#parse(String,String[],CommandLineOptionMetaData[]) parse} method.
	 */
	final int id;
	/**
	 * The value of the option. May be <code>null</code> if the argument was not
	 * a string. If neither a string, nor an integer, it's a flag.
	 */
	final String value;
	/**
	 * The value of the option if it was an integer argument.
	 */
	final int intValue;

	/**
	 * String form; a SIMPLE flag arrives here with a null value.
	 */
	CommandLineOption(int ident, String val) {
		id = ident;
		value = val;
		intValue = 0;
	}

	/**
	 * Integer form; the string value stays null, so getValue() cannot tell a flag from an integer
	 * option.
	 */
	CommandLineOption(int ident, int intVal) {
		id = ident;
		value = null;
		intValue = intVal;
	}

	/* --------------------------------------------------------------- */

	/**
	 * Returns the identifier of the command line option. This is a value
	 * specified by the client in the table given to the
	 * {@link com.sybase.util.CommandLineParser#parse(String,String[],CommandLineOptionMetaData[]) parse} method.
	 * 
	 * @return The identifier of the option.
	 */
	public int getID() {
		return id;
	}

	/**
	 * An option can take a string argument. This string is returned by
	 * <code>getValue</code>.
	 * 
	 * @return The value of a string argument, or null for option that takes no
	 *         argument or an integer argument.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * An option can take an integer argument. This value is returned by
	 * <code>getIntValue</code>.
	 * 
	 * @return The value of an integer argument.
	 */
	public int getIntValue() {
		return intValue;
	}
} // class CommandLineOption
