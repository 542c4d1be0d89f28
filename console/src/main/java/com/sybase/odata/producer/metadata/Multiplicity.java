package com.sybase.odata.producer.metadata;

/**
 * Used to lend readability and ease-of-use to other classes when setting and getting the
 * multiplicity.
 */
public enum Multiplicity
{
	/** The element occurs exactly once */
	ONE("1"),

	/** The element occurs zero or one times */
	ZERO_TO_ONE("0..1"),

	/** The element occurs one or more times */
	ONE_TO_MANY("1..*"),

	/** The element occurs any number of times, including 0 */
	MANY("*");

	private String strRep;

	private Multiplicity(String s)
	{
		this.strRep = s;
	}

	/**
	 * Converts the string representation of the multiplicity to the enum representation.
	 * @param s A string containing the multiplicity
	 * @return The multiplicity enum representation
	 */
	public static Multiplicity fromString(String s)
	{
		// Unknown strings and null return null rather than throwing.
		Multiplicity multiplicity = null;

		// Calling equals on the constant side keeps a null argument from throwing.
		if (ONE.strRep.equals(s))
		{
			multiplicity = ONE;
		}
		else if (ZERO_TO_ONE.strRep.equals(s))
		{
			multiplicity = ZERO_TO_ONE;
		}
		else if (ONE_TO_MANY.strRep.equals(s))
		{
			multiplicity = ONE_TO_MANY;
		}
		else if (MANY.strRep.equals(s))
		{
			multiplicity = MANY;
		}

		return multiplicity;
	}

	/**
	 * Returns the multiplicity text, such as 0..1, not the constant name, so it round-trips
	 * through fromString.
	 */
	@Override
	public String toString()
	{
		return this.strRep;
	}
}
