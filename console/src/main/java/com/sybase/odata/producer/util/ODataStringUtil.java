package com.sybase.odata.producer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers for taking URI parts apart.
 */
public class ODataStringUtil {

	private ODataStringUtil() {
	}

	/**
	 * Splits the string at every delimiter. Empty tokens are kept, so "a,,b" gives "a", "", "b",
	 * and nothing is trimmed; a null string gives an empty list.
	 */
	public static List<String> tokenize(String s, char delimiter) {
		return tokenize(s, String.valueOf(delimiter));
	}

	/**
	 * Splits the string at every occurrence of the delimiter string, as
	 * {@link #tokenize(String, char)} does.
	 */
	public static List<String> tokenize(String s, String delimiter) {
		List<String> tokens = new ArrayList<String>();
		if (s == null) {
			return tokens;
		}
		int start = 0;
		int end;
		while ((end = s.indexOf(delimiter, start)) != -1) {
			tokens.add(s.substring(start, end));
			// The search resumes after the whole delimiter, so "a:::b" split at "::" gives "a" and
			// ":b".
			start = end + delimiter.length();
		}
		// The last piece is always added: "a," gives "a" and "", and "" gives one empty token.
		tokens.add(s.substring(start));
		return tokens;
	}
}
