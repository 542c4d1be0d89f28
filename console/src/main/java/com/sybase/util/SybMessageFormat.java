package com.sybase.util;

import java.text.MessageFormat;

/**
 * MessageFormat whose patterns may hold plain apostrophes. Each apostrophe is doubled before
 * parsing unless it quotes a single curly brace.
 */
public class SybMessageFormat extends MessageFormat {

	/**
	 * Example: "It's {0}" becomes "It''s {0}", so the apostrophe prints. "'{'" stays as is and
	 * still yields a literal brace.
	 */
	SybMessageFormat(String pattern) {
		// Escape apostrophes, except those quoting a single curly brace
		super(quote(pattern, '\'', (char) 0, false, true));
	}
	
    /**
     * One-liner that uses this class to format the specified pattern.
     *
     * @param pattern - message format pattern
     * @param arguments - a variable-length argument list of objects
     * @return formatted message String
     */
    public static String format(String pattern, Object... arguments)
    {
    	// Builds a new formatter on every call; nothing is cached between calls.
    	return new SybMessageFormat(pattern).format(arguments, new StringBuffer(), null).toString();
    }

    /**
     * Replaces quote characters and other potential problem characters,
     * i.e. escape in quoted sections of string and wrap in quotes
     *
     * @param source the string to be escaped
     * @param quoteChar the quote character to be escaped and used
     * @param escapeChar the escape character to be escaped; if '\0' indicates no escape char
     * @param wrapQuotes if true wrap string in quoteChar
     * @param okIfMatchedCurlies if true then an pair of quotes around curlies means allow the quotes
     * @return the quoted string
     */
    static String quote(String source, char quoteChar, char escapeChar, boolean wrapQuotes, boolean okIfMatchedCurlies)
    {
        // With no wrapping and nothing to escape, the source is returned unchanged, null included.
        if (!wrapQuotes && (source == null || (source.indexOf(quoteChar) == -1 && source.indexOf(escapeChar) == -1)))
            return source;

        boolean escapeEscape = escapeChar != 0;

        int c = (source == null ? 0 : source.length());

        // Worst case every character is doubled and two wrapping quotes are added, so 2n + 2 chars
        // always suffice.
        char cs[] = new char[(c * 2) + 2];    // [0...n-1]

        int i = 0;
        boolean inQuote = false;	// Toggles quote state on/off

        if (wrapQuotes)
            cs[i++] = quoteChar;

        for (int srcIndex = 0; srcIndex < c; srcIndex++)
        {
            char ch = source.charAt(srcIndex);

            cs[i++] = ch;

            // The state flips only on quote characters that quote a curly, never on doubled ones.
            
            if (ch == quoteChar)
            {
            	// Without curly checking, the quote is left as is
            	boolean hasRight = true;
            	boolean hasLeft = true;
            	// Example for "'{'": the first quote sees '{' then a quote ahead (hasRight), and
            	// the last sees '{' then a quote behind (hasLeft). Neither is doubled.
            	if (okIfMatchedCurlies)
            	{
            		// Check for an opening pair of quotes around a curly { i.e. '{ so we can not quote them
            		hasRight = !inQuote && srcIndex + 2 < c && (source.charAt(srcIndex + 1) == '{' || source.charAt(srcIndex + 1) == '}') 
				&& source.charAt(srcIndex + 2) == quoteChar;
            		// Check for a closing pair of quotes around a curly } i.e. }' so we can not quote them
            		hasLeft = inQuote && srcIndex - 2 >= 0 && (source.charAt(srcIndex - 1) == '{' || source.charAt(srcIndex - 1) == '}') 
				&& source.charAt(srcIndex - 2) == quoteChar;
            	}
            	// Make sure we have not already got either a right or left curly around us
            	if (!hasRight && !hasLeft)
            		// Quote these
	                cs[i++] = quoteChar;	// Output twice to escape
            	else
            		// Toggle the state of whether or not we are in a quote around a curly
            		inQuote = !inQuote;
            }
            

            if (escapeEscape && ch == escapeChar)
                cs[i++] = escapeChar; // Output twice to escape escapes
        }

        if (wrapQuotes)
            cs[i++] = quoteChar;

        // Only the i characters actually written are kept.
        return new String(cs, 0, i);
    }
}
