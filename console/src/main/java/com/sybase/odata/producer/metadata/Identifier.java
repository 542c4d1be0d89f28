package com.sybase.odata.producer.metadata;

import com.sybase.odata.producer.util.Constants;

/**
 * This class is a repository for static methods
 * used to manipulate identifiers.
 */
public class Identifier
{
	private Identifier()
	{

	}
	
	public static String concat(String id, String toAppend, int nameType)
	{
		StringBuilder ex = new StringBuilder(id);
		
		// The identifier limit of 479 matches the one used by makeSafeIdentifier and
		// validateIdentifier.
		int maxLength = Constants.IDENTIFIER_MAX_LENGTH;
		// The id is cut short to leave nameType characters of room for the suffix, e.g. a 500-char
		// id with nameType 10 is cut to 469 before appending.
		if (ex.length() + nameType > maxLength)
		{
			int e = maxLength - nameType;
			// Stepping back one more char avoids leaving a lone high surrogate at the cut point.
			if (Character.isHighSurrogate(ex.charAt(e - 1)))
			{
				e--;
			}
			
			ex.setLength(e);
		}
		
		ex.append(toAppend);
		
		// The final cut can still split a surrogate pair if the suffix is longer than nameType.
		if (ex.length() > maxLength)
		{
			ex.setLength(maxLength);
		}
		
		return ex.toString();
	}

	/**
	 * Returns an OData safe version of the identifier.
	 *
	 * Characters that are not valid in an identifier are replaced with 0x<hex code point>;
	 * an invalid first character is additionally prefixed with an underscore.
	 * 
	 * A null identifier becomes _null_ and an empty one becomes _empty_.
	 * 
	 * @param id The identifier to make safe.
	 * @return An ODATA safe identifier.
	 */
	public static String makeSafeIdentifier(String id)
	{
		if (id == null)
		{
			return "_null_";
		}
		
		int length = id.length();
		int maxLength = Constants.IDENTIFIER_MAX_LENGTH;
		
		StringBuilder safe = new StringBuilder();
		
		if (length == 0)
		{
			return "_empty_";
		}
		
		// Only the first 479 chars of input are scanned; a code point straddling that bound is
		// still read whole.
		if (length > maxLength)
		{
			length = maxLength;
		}
		
		// Init at first non-surrogate character.
		int i = 0;
		int uc = id.codePointAt(i);
		
		// Check first char, only identifier start characters or underscore allowed.
		if (uc == '_' || Character.isUnicodeIdentifierStart(uc))
		{
			safe.appendCodePoint(uc);
		}
		else
		{
			// An invalid first char is kept in hex after the underscore, e.g. "1a" becomes
			// "_0x31a".
			safe.append('_');
			safeCodePoint(safe, uc);
		}
		
		// Loop thru remaining chars, only identifier part characters allowed.
		i += Character.charCount(uc);
		
		while (i < length)
		{
			uc = id.codePointAt(i);
			
			if (!Character.isUnicodeIdentifierPart(uc))
			{
				safeCodePoint(safe, uc);
			}
			else
			{
				safe.appendCodePoint(uc);
			}
			
			i += Character.charCount(uc);
		}
		
		// Replacements may have made the result longer than the maximum length.
		if (safe.length() > maxLength)
		{
			// Truncating can cut through a hex escape or a surrogate pair.
			safe.setLength(maxLength);
		}
		
		// Done.
		return safe.toString();
	}

	
	/**
	 * Helper function for makeSafeIdentifier that uses a hex representation
	 * of non-identifier characters.
	 */
	private static void safeCodePoint(StringBuilder identBuilder, int uc)
	{
		// Template: 0x<2 hex digits> below 256, 0x<4 hex digits> below 65536, otherwise all hex digits.
		if (uc < 256)
		{
			// Adding 256 then dropping the first digit zero-pads to two digits, e.g. a space gives
			// 0x20.
			identBuilder.append("0x").append(Integer.toHexString(uc + 256).substring(1));
		}
		else if (uc < 65536)
		{
			identBuilder.append("0x").append(Integer.toHexString(uc + 65536).substring(1));
		}
		else
		{
			identBuilder.append("0x").append(Integer.toHexString(uc));
		}
	}

	
	/**
	 * To validate an identifier
	 * 
	 * @param identifier
	 *            The identifier to validate
	 * @throws MetadataException
	 */
	public static void validateIdentifier(String identifier) throws MetadataException
	{
		validInternal(identifier, Constants.IDENTIFIER_MAX_LENGTH);
	}

	/**
	 * To validate a namespace identifier
	 * 
	 * @param namespace
	 *            The identifier to validate
	 * @throws MetadataException
	 */
	public static void validateNamespace(String namespace) throws MetadataException
	{
		validInternal(namespace, Constants.NAMESPACE_MAX_LENGTH);
	}
	
	
	private static void validInternal(String name, int maxLength) throws MetadataException
	{
		// Null is reported with an empty name so the error still has a value to show.
		if (name == null) // can't call null.codePointAt(0) later.
		{
			throw new MetadataException(30174, "", maxLength);
		}
		
		int length = name.length();
		
		// Length is measured in UTF-16 chars, not code points.
		if (length == 0 || length > maxLength)
		{
			throw new MetadataException(30174, name, maxLength);
		}
		
		// Init at first non-surrogate character.
		int i = 0;
		int uc = name.codePointAt(i);
		
		// Check first char, only identifier start characters or underscore allowed.
		if (uc != '_' && !Character.isUnicodeIdentifierStart(uc))
		{
			throw new MetadataException(30173, name);
		}
		
		// Loop thru remaining chars, only identifier part characters allowed.
		i += Character.charCount(uc);
		
		while (i < length)
		{
			uc = name.codePointAt(i);
			
			if (!Character.isUnicodeIdentifierPart(uc))
			{
				throw new MetadataException(30173, name);
			}
			
			i += Character.charCount(uc);
		}
	}
}
