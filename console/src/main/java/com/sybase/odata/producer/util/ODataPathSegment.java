package com.sybase.odata.producer.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One segment of a decoded OData path, such as "Customers", "Customers()", "Customers(5)" or
 * "Orders(OrderID=1,Line=2)": an identifier with an optional parenthesized key predicate.
 */
public class ODataPathSegment {

	private final String identifier;
	private final boolean hasParen;
	private final String keyPredicate;
	/**
	 * Null exactly when keyPredicate is null.
	 */
	private final Map<String, String> keyPredicateMap;

	private ODataPathSegment(String identifier, boolean hasParen, String keyPredicate,
			Map<String, String> keyPredicateMap) {
		this.identifier = identifier;
		this.hasParen = hasParen;
		this.keyPredicate = keyPredicate;
		this.keyPredicateMap = keyPredicateMap;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @return whether the segment has parentheses, empty ones included
	 */
	public boolean hasParen() {
		return hasParen;
	}

	/**
	 * @return the text between the parentheses, or null when there is none
	 */
	public String getKeyPredicate() {
		return keyPredicate;
	}

	/**
	 * @return the key values by name, or null when there is no key predicate; a single key given
	 *         without a name is under Constants.UNNAMED_KEY. Values are the literals as written,
	 *         e.g. 5 or 'abc'.
	 */
	public Map<String, String> getKeyPredicateMap() {
		return keyPredicateMap;
	}

	/**
	 * Splits a decoded path at each '/' outside quoted literals and parses each segment; empty
	 * segments, as from a leading or trailing '/', are skipped.
	 *
	 * @throws UnresolvedException if a segment is malformed
	 */
	public static List<ODataPathSegment> buildPathSegmentList(String path) throws UnresolvedException {
		List<ODataPathSegment> segments = new ArrayList<ODataPathSegment>();
		// The split honours quotes, so a '/' inside a literal such as 'a/b' does not start a new
		// segment.
		for (String segment : split(path, '/')) {
			if (segment.length() > 0) {
				segments.add(parseSegment(segment));
			}
		}
		return segments;
	}

	/**
	 * Parses a key predicate without its parentheses, "5" or "OrderID=1,Line=2", into the key
	 * values by name.
	 *
	 * @throws UnresolvedException if the predicate is malformed
	 */
	public static Map<String, String> buildKeyPredicateMap(String keyPredicate) throws UnresolvedException {
		Map<String, String> keys = new LinkedHashMap<String, String>();
		List<String> parts = split(keyPredicate, ',');
		for (String part : parts) {
			// An '=' inside a quoted value is not a separator: Name='a=b' gives Name with value
			// 'a=b'.
			int eq = indexOutsideQuotes(part, '=');
			String name;
			String value;
			if (eq == -1) {
				// only a key of its own may go without a name
				if (parts.size() != 1) {
					throw new UnresolvedException(40004, keyPredicate);
				}
				name = Constants.UNNAMED_KEY;
				value = part.trim();
			} else {
				name = part.substring(0, eq).trim();
				value = part.substring(eq + 1).trim();
				// A repeated name, as in "A=1,A=2", is rejected.
				if (name.length() == 0 || keys.containsKey(name)) {
					throw new UnresolvedException(40004, keyPredicate);
				}
			}
			// Rejects "A=". A trailing comma, as in "A=1,", leaves an empty unnamed part and fails
			// above instead.
			if (value.length() == 0) {
				throw new UnresolvedException(40004, keyPredicate);
			}
			keys.put(name, value);
		}
		return keys;
	}

	private static ODataPathSegment parseSegment(String segment) throws UnresolvedException {
		int open = segment.indexOf('(');
		if (open == -1) {
			// A ')' without a '(' is malformed.
			if (segment.indexOf(')') != -1) {
				throw new UnresolvedException(40003, segment);
			}
			return new ODataPathSegment(segment, false, null, null);
		}
		// Rejects "(5)", which has no identifier, and "A(5)x", which does not end with ')'.
		if (open == 0 || !segment.endsWith(")")) {
			throw new UnresolvedException(40003, segment);
		}
		String predicate = segment.substring(open + 1, segment.length() - 1);
		// "Customers()" and "Customers( )" both give hasParen true with no predicate.
		if (predicate.trim().length() == 0) {
			return new ODataPathSegment(segment.substring(0, open), true, null, null);
		}
		return new ODataPathSegment(segment.substring(0, open), true, predicate,
				buildKeyPredicateMap(predicate));
	}

	/**
	 * Splits at each delimiter outside single-quoted literals, in which '' stands for a quote.
	 */
	private static List<String> split(String s, char delimiter) throws UnresolvedException {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int at;
		// Each pass rescans the rest for quotes. For example, "a,'b,c',d" split at ',' gives "a",
		// "'b,c'" and "d".
		while ((at = indexOutsideQuotes(s.substring(start), delimiter)) != -1) {
			parts.add(s.substring(start, start + at));
			start += at + 1;
		}
		// The part after the last delimiter is always added, even when it is empty.
		parts.add(s.substring(start));
		return parts;
	}

	/**
	 * @return the index of the first c outside single-quoted literals, or -1
	 * @throws UnresolvedException if a literal is not closed
	 */
	private static int indexOutsideQuotes(String s, char c) throws UnresolvedException {
		boolean quoted = false;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '\'') {
				// A doubled quote toggles twice, so 'O''Neil' stays one literal.
				quoted = !quoted;
			} else if (ch == c && !quoted) {
				return i;
			}
		}
		if (quoted) {
			throw new UnresolvedException(40003, s);
		}
		return -1;
	}
}
