package com.sybase.sqldoc;

import java.util.Properties;

/**
 * Configuration options for sqldoc.
 *
 */
public class Config extends Properties
{
	// Reference to our unique instance
	private static Config _instance = new Config();

	/**
	 * Gets the unique instance of this class
	 * @return the one and only Config instance
	 */
	public static Config getInstance()
	{
		return _instance;
	}

	// Constructor
	private Config()
	{
	}

	public boolean hasOption(char option)
	{
		// Options are single characters in one string; a missing option property counts as empty,
		// so every flag is then false.
		return (getProperty("option", "").indexOf(option) >= 0);
	}

	public String getDBN()
	{
		return getProperty("DBN");
	}

	public String getOwner()
	{
		return getProperty("OWNER");
	}

	public String getDir()
	{
		return getProperty("OUTDIR");
	}
}
