package com.sybase.odata.producer.util;

/**
 * Secure hash (e.g. MD5, SHA-1) utilities
 * 
 */
public class SecureHash {

	private SecureHash() {
	}

	/**
	 * Compute secure hash of a string
	 * 
	 * @param input the string to hash
	 * @return a secure hash (in base64 encoding)
	 */
	public static String hash(String input) {
		// Null input gives null, as do the encoding and algorithm failures caught below.
		if (input == null) {
			return null;
		}

		try {
			byte[] bytes = input.getBytes("UTF-8");
			// Uses MD5 and returns the 16-byte digest as base64.
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(bytes);
			String v = org.odata4j.repack.org.apache.commons.codec.binary.
					Base64.encodeBase64String(md.digest());
			return v;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		} catch (java.security.NoSuchAlgorithmException e) {
			return null;
		}
	}
}
