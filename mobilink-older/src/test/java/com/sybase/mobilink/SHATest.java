package com.sybase.mobilink;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import org.junit.Test;

public class SHATest
{
	/** Every message length around the padding boundaries (55/56 and 64 bytes) hashes as SHA-1 does. */
	@Test
	public void hashesLikeSha1AcrossBlockBoundaries() throws Exception
	{
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		// Lengths 0 to 130 cover the empty message, the 55/56 padding split and more than two
		// 64-byte blocks.
		for (int len = 0; len <= 130; len++) {
			byte[] in = new byte[len];
			for (int i = 0; i < len; i++)
				in[i] = (byte) (i * 7 + 3);
			// A SHA-1 digest is always 20 bytes.
			byte[] out = new byte[20];
			SHA.SHAHash(in, out);
			assertArrayEquals("length " + len, sha1.digest(in), out);
		}
	}
}
