package com.sybase.odata.producer.util;

import java.io.ByteArrayOutputStream;

/**
 * A growable byte buffer whose size can also be cut back, so bytes already written (such as a
 * boundary just recognized) can be dropped from its end.
 */
public class ByteBuffer extends ByteArrayOutputStream {

	public ByteBuffer(int initialSize) {
		super(initialSize);
	}

	/**
	 * @return the number of bytes held
	 */
	public synchronized int getSize() {
		return count;
	}

	/**
	 * Keeps only the first size bytes; a size outside 0 to getSize() is ignored.
	 */
	public synchronized void setSize(int size) {
		// Only shrinking is allowed; raising count would expose stale bytes left in the underlying
		// array.
		if (size >= 0 && size <= count) {
			count = size;
		}
	}
}
