package com.sybase.odata.producer.util;

import com.sybase.odata.producer.odata.Format;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 
 * A utility class for parsing and evaluating character set and encoding headers
 * (e.g. 'Accept').
 * 
 */
public class CharsetUtil {

	static private class HeaderValue {
		public double priority;
		public String value;
		public HeaderValue(double p, String v)
		{
			this.priority = p;
			this.value = v;
		}
	}

	private CharsetUtil() {}

	/**
	 * Given a HTTP header 'Content-Type' value, return the character set name
	 * from the header.
	 * 
	 * @param contentTypeHeader
	 * @return default character set of 'iso-8859-1', or the one given in the 'Content-Type' header.
	 */
	public static String getRequestCharset(String contentTypeHeader) {
		String charset = null;
		int start=0, end=0;
		if (contentTypeHeader != null) {
			// The index comes from the lower-cased header and is reused on the original, which
			// holds because lower-casing does not change length for ASCII headers.
			start = contentTypeHeader.toLowerCase().indexOf("charset=");
			if (start >= 0) {
				end = contentTypeHeader.indexOf(';', start);
				if (end >= 0) {
					charset = contentTypeHeader.substring(start
							+ Constants.HTTP_CHARSET_PARAMETER_LENGTH, end).trim();
				} else {
					charset = contentTypeHeader.substring(start
							+ Constants.HTTP_CHARSET_PARAMETER_LENGTH).trim();
				}
			} else if (contentTypeHeader.startsWith("xml")
					|| contentTypeHeader.startsWith("atom")
					|| contentTypeHeader.startsWith("json")
					|| contentTypeHeader.startsWith("application/xml")
					|| contentTypeHeader.startsWith("application/atom+xml")
					|| contentTypeHeader.startsWith("application/json")) {
				charset = "UTF-8";
			} else {
				// A missing charset, or an unknown type, falls back to ISO-8859-1.
				charset = "ISO-8859-1";
			}
		} else {
			charset = "ISO-8859-1";
		}
		return charset;
	}

	/**
	 * Given a HTTP header 'Accept' value, return the most preferred character
	 * set name value from the header.
	 * 
	 * @param acceptHeader
	 * @param defaultCharset
	 * @return the 'defaultCharset' if the accept header value was not set
	 */
	public static String getResponseCharset(String acceptHeader, String defaultCharset) {
		List<HeaderValue> aList = parseAcceptHeader(acceptHeader);
		double maxPrio = 0.0;
		String charset = null;
		if (aList.isEmpty()) {
			return defaultCharset;
		}
		for (HeaderValue hp : aList) {
			// Only a strictly higher priority wins, so on a tie the first clause is kept; q=0
			// clauses never win, and if all are q=0 the result is null.
			if (hp.priority > maxPrio) {
				charset = hp.value;
				maxPrio = hp.priority;
			}
		}
		// A wildcard charset means any charset is fine, so the caller's default is used.
		if ("*".equals(charset)) {
			charset = defaultCharset;
		}
		return charset;
	}

	/**
	 * Return the most preferred clause from the Accept-* header.
	 * 
	 * If no clause is acceptable, return "identity", unless the identity encoding
	 * was refused (a priority of 0 on "identity" or "*"), in which case return <code>null</code>.
	 * 
	 * @param acceptHeader
	 * @param supportedValues a <code>Set</code> containing available values
	 * @param defaultEncoding
	 * @return 
	 */
	public static String getResponseEncoding(String acceptHeader, Set<String> supportedValues, String defaultEncoding) {
		String result = null;
		List<HeaderValue> aList = parseAcceptHeader(acceptHeader);
		double maxPrio = 0.0;
		boolean foundIdentity = false;

		for (HeaderValue hp : aList) {
			// Only supported values or "*" are considered; anything else is ignored whatever its q
			// value.
			if ( "*".equals(hp.value) || supportedValues.contains(hp.value)) {
				if (hp.priority == 0.0) {
					if ( "*".equals(hp.value) || "identity".equalsIgnoreCase(hp.value) ) {
						//
						// '*' or 'identity' with q=0 refuses the identity encoding
						//
						foundIdentity = true;
					}
					continue;
				}
				
				if (hp.priority > maxPrio) {
					result = hp.value;
					maxPrio = hp.priority;
				} else if (hp.priority == maxPrio && defaultEncoding.equalsIgnoreCase(hp.value)) {
					// on a tie, prefer the default encoding
					result = hp.value;
				}
			}
		}

		// Nothing acceptable with q>0: "identity" is the answer, unless it was refused, which
		// yields null.
		if (maxPrio > 0.0) {
			if ( "*".equals(result) ) {
				return defaultEncoding;
			}
			else {
				return result;
			}
		}
		else if (foundIdentity) {
			return null;
		}
		else {
			return "identity";
		}

	}

	/**
	 * Given an HTTP 'Accept' header value, return the most preferred type from the header.
	 * 
	 * @param acceptHeader
	 * @param supportedValues
	 * @param defaultFormat the default format to return if no accept header is set.
	 * @return the format matching the most preferred clause in the accept* header
	 */
	public static Format getResponseFormat(String acceptHeader, Set<Format> supportedValues, Format defaultFormat) {
		List<HeaderValue> aList = parseAcceptHeader(acceptHeader);
		Format result = null;
		double maxPrio = 0.0;

		// Checked after parsing, so a null header returns the default while an empty header goes
		// on and yields null.
		if (acceptHeader == null) {
			return defaultFormat;
		}

		for (HeaderValue hp : aList) {
			Format v = Format.forName (hp.value);
			if (Format.ALL != v && !supportedValues.contains(v)) {
				continue;
			}
			// The result == null test lets the first supported clause be taken even at q=0, though
			// a q=0 result still returns null below.
			if (hp.priority > maxPrio || result == null) {
				result = v;
				maxPrio = hp.priority;
			} else if (hp.priority == maxPrio && defaultFormat == v) {
				// on a tie, prefer the default format
				result = v;
			}
		}
		
		if (maxPrio > 0.0) {
			if ( Format.ALL == result ) {
				return defaultFormat;
			}
			else {
				return result;
			}
		} else {
			return null; // no acceptable format was found
		}
	}

	/**
	 * Returns the clauses in header order, lower-cased. Example: "gzip;q=0.5, deflate" gives
	 * (0.5,"gzip") and (1.0,"deflate").
	 */
	private static List<HeaderValue> parseAcceptHeader(String acceptHeader) {
		List<HeaderValue> values = new LinkedList<HeaderValue>();
		String[] elements;
		
		if (acceptHeader == null) {
			return values;
		}

		elements = acceptHeader.toLowerCase().split(",");
		
		for (String s : elements) {
			
			String[] pair = s.split(";");
			
			String value = pair[0].trim();
			if (value.length() == 0) {
				continue;
			}
			
			double priority = 1;
			if (pair.length > 1) {
				for (int i=1; i<pair.length; i++) {
					String ps = pair[i].trim();
					if (ps.startsWith("q=")) {
						try {
							// A bad q value sets the priority to -1 so the clause is dropped; the
							// last q= parameter in a clause wins.
							priority = Double.parseDouble(ps.substring(2));
						} catch (NumberFormatException e) {
							priority = -1.0;
						}
					}
				}
			}
			
			// Negative priorities are dropped, but q=0 is kept so callers can see refusals.
			if (priority >= 0.0) {
				HeaderValue pv = new HeaderValue (priority, value);
				values.add(pv);
			}
		}
		
		return values;
	}
}
