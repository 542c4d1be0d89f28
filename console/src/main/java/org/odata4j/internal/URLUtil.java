/*
 * Joins a base path and a parameter name into one URL path, percent-encodes it, and decodes
 * percent escapes back into text. encode builds the path and hands it to escape. escape works on
 * the UTF-8 bytes, encoding non-ASCII and control bytes everywhere and, inside single-quoted
 * literals, reserved characters too. unescape turns %XX pairs back into bytes and decodes the
 * whole buffer as UTF-8.
 */
package org.odata4j.internal;

public class URLUtil {

	private static final String HEX_CHARS = "00112233445566778899AaBbCcDdEeFf";

	public static String encode(String path, String paramName) {
		if (path != null) {
			if (paramName != null) {
				// A slash is inserted only when neither side supplies one, e.g. "a" and "b" give
				// "a/b", while "a/" and "b" give "a/b" as well.
				if (!path.endsWith("/") && !paramName.startsWith("/")) {
					paramName = path + "/" + paramName;
				} else
					paramName = path + paramName;
			} else
				paramName = path;
		} else {
			// With a null path, paramName must be non-null or this call throws; a leading slash is
			// added so the result is always rooted.
			if (!paramName.startsWith("/"))
				paramName = "/" + paramName;
		}

		return escape(paramName);
	}

	/**
	 * Unlike encode, no base path or leading slash is added, so the result stays relative.
	 */
	public static String encodeRel(String paramName) {
		if (paramName == null)
			return null;

		return escape(paramName);
	}

	public static String escape(String s) {
		if (s == null)
			return null;

		byte[] uTF8 = null;
		StringBuilder b = new StringBuilder();
		try {
			uTF8 = s.getBytes("UTF8");
		} catch (Exception e) {

		}

		for (int i = 0; i < uTF8.length; i++) {
			// The byte-to-char cast sign-extends, so every byte of 0x80 and above becomes a char
			// over 127; masking with 0xff then gives two hex digits, e.g. 'é' becomes "%C3%A9".
			char ch = (char) uTF8[i];
			if (ch > 127) {
				b.append('%').append(Integer.toHexString((int) uTF8[i] & 0xff).toUpperCase());
			} else if (ch < 16) {
				// Bytes below 16 need the zero pad to stay two digits, e.g. tab (9) becomes "%09".
				b.append("%0").append(Integer.toHexString((int) uTF8[i]).toUpperCase());
			} else if (ch < 32) {
				b.append('%').append(Integer.toHexString((int) uTF8[i]).toUpperCase());
			} else {
				b.append(ch);
				if (ch == '\'') {
					// inside a quoted literal, reserved characters are percent-encoded up to the closing quote
					quoted: for (i++; i < uTF8.length; i++) {
						ch = (char) uTF8[i];
						switch (ch) {
							// The closing quote is copied as is and ends the literal; a doubled
							// quote '' closes and immediately reopens it, so encoding continues.
							case 39 :
								b.append(ch);
								break quoted;

							case 123 :
								b.append("%7B");
								break;

							case 125 :
								b.append("%7D");
								break;

							case 35 :
								b.append("%23");
								break;

							case 124 :
								b.append("%7C");
								break;

							case 92 :
								b.append("%5C");
								break;

							case 94 :
								b.append("%5E");
								break;

							case 91 :
								b.append("%5B");
								break;

							case 93 :
								b.append("%5D");
								break;

							case 96 :
								b.append("%60");
								break;

							case 59 :
								b.append("%3B");
								break;

							case 63 :
								b.append("%3F");
								break;

							case 58 :
								b.append("%3A");
								break;

							case 64 :
								b.append("%40");
								break;

							case 38 :
								b.append("%26");
								break;

							case 61 :
								b.append("%3D");
								break;

							case 43 :
								b.append("%2B");
								break;

							case 36 :
								b.append("%24");
								break;

							case 44 :
								b.append("%2C");
								break;

							case 47 :
								b.append("%2F");
								break;

							case 34 :
								b.append("%22");
								break;

							case 60 :
								b.append("%3C");
								break;

							case 62 :
								b.append("%3E");
								break;

							case 32 :
								b.append("%20");
								break;

							case 37 :
								b.append("%25");
								break;

							default :
								// Same byte rules as outside the literal, except that 127 is
								// encoded here as "%7F".
								if (ch >= 127) {
									b.append('%').append(Integer.toHexString((int) uTF8[i] & 0xff).toUpperCase());
								} else if (ch < 16) {
									b.append("%0").append(Integer.toHexString((int) uTF8[i]).toUpperCase());
								} else if (ch < 32)
									b.append('%').append(Integer.toHexString((int) uTF8[i]).toUpperCase());
								else
									b.append(ch);
								break;
						}
					}

				}
			}
		}

		return b.toString();
	}

	public static String unescape(String s) {
		if (s == null)
			return null;

		int len = s.length();
		// a single char may expand to up to three UTF-8 bytes
		byte[] bytes = new byte[len * 3];
		int byteCnt = 0;
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			// A '%' needs two following chars; otherwise, or when they are not hex, it is kept
			// literally.
			if ((ch == '%') && (i < (len - 2))) {
				// every hex digit appears twice (both cases), so the index halved is its value
				int c1 = "00112233445566778899AaBbCcDdEeFf".indexOf(s.charAt(i + 1));
				int c2 = "00112233445566778899AaBbCcDdEeFf".indexOf(s.charAt(i + 2));
				if (c1 >= 0 && c2 >= 0) {
					// For "%2f", '2' sits at index 4 and 'f' at 31, giving 2*16 + 15 = 47, the
					// byte for '/'.
					bytes[byteCnt++] = (byte) (((c1 >> 1) * 16) + (c2 >> 1));
					i += 2;
					continue;
				}
			}

			// Chars up to 127 are stored as one raw byte each, while higher chars are written as
			// their UTF-8 bytes; both end up in one buffer that is decoded as UTF-8 at the end.
			if (ch > 127) {
				byte uTF8[] = null;
				try {
					uTF8 = Character.toString(ch).getBytes("UTF8");
				} catch (Exception e) {

				}
				for (byte b : uTF8)
					bytes[byteCnt++] = b;

			} else {
				bytes[byteCnt++] = (byte) ch;
			}
		}

		// If decoding throws, the input is returned unchanged.
		try {
			return new String(bytes, 0, byteCnt, "UTF8");
		} catch (Exception e) {
			return s;
		}
	}

}
