package com.sybase.resultSetTable;

import com.sybase.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Binary large value: keeps at most the truncation length in memory, and the full value can live
 * in a file.
 */
public class LongBinaryValue extends LongValue {
	private byte[] _truncatedValue;

	/**
	 * Create a new LongValue for the specified binary value. There is no truncation length, and
	 * therefore this new object does not represent a partial or long value.
	 * 
	 * @param value
	 *            Binary value to store. Cannot be null.
	 */
	LongBinaryValue(byte[] value) {
		if (value == null) {
			throw new IllegalArgumentException("Value cannot be null");
		}

		_truncatedValue = value;
		// With no limit given, the whole array counts as its own truncation length, so the value
		// is never partial.
		_truncationLength = value.length;
		_file = null;
		_isPartialValue = false;
		_isModified = false;
	}

	/**
	 * Create a new LongValue for the specified value. The value is only partial if the specified
	 * value's size is at or above the current truncation length.
	 * 
	 * @param value
	 *            The possibly truncated value to store.
	 * @param truncationLength
	 *            The length of truncated values.
	 */
	LongBinaryValue(byte[] value, int truncationLength) {
		if (value == null) {
			throw new IllegalArgumentException();
		}

		_truncatedValue = value;
		_truncationLength = truncationLength;
		_file = null;
		// Equal length counts as partial: a value that exactly fills the limit may have been cut
		// off at fetch time.
		_isPartialValue = (value.length >= truncationLength);
		_isModified = false;
	}

	/**
	 * Create a new LongValue for the specified value, and immediately write a value file for it if
	 * the value is longer than the truncation length.
	 * 
	 * @param value
	 *            A possibly truncated value for the large field. Cannot be null.
	 * @param truncationLength
	 *            The longest length that a truncated value can be.
	 * @param forTable
	 *            The table creating the object, or null.
	 * @param isModified
	 *            Whether this object represents a user-modified value.
	 */
	LongBinaryValue(byte[] value, int truncationLength, NullAwareTable forTable, boolean isModified) {
		if (value == null) {
			throw new IllegalArgumentException();
		}

		_truncationLength = truncationLength;
		_isModified = isModified;
		// Strictly longer here, since the full value is passed in and its real length is known.
		_isPartialValue = (value.length > _truncationLength);

		if (_isPartialValue) {
			try {
				// On an IOException _file stays null, so isPartialValue is true with no file and
				// getLength reports -1.
				_file = createTempFile(forTable, value);
			} catch (IOException ex) {
				// Leave the file unset; getValueFromFile() then falls back to the truncated value.
				_file = null;
			}
			// Keep only the truncated part in memory.
			_truncatedValue = Arrays.copyOf(value, _truncationLength);
		} else {
			_truncatedValue = value;
		}
	}

	/**
	 * Save the specified value to file.
	 * 
	 * @param forTable
	 *            A table to use for creating the temporary file, or null.
	 * @param value
	 *            Value to save.
	 * @return The created file.
	 * @throws IOException
	 */
	protected static File createTempFile(NullAwareTable forTable, byte[] value) throws IOException {
		BufferedOutputStream writer = null;
		File file = null;

		try {
			if (forTable == null) {
				// Without a table the file is removed at JVM exit; a table-made file's lifetime is
				// left to the table.
				file = FileUtil.createSecureTempFile("rst", null);
				file.deleteOnExit();
			} else {
				file = forTable.createTempFile();
			}

			writer = new BufferedOutputStream(new FileOutputStream(file));
			writer.write(value);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					// Ignore
				}
			}
		}

		return file;
	}

	/**
	 * Get the full value that was previously saved to a file. If there is no file, the truncated
	 * value is returned.
	 * 
	 * @param maxLen
	 *            The maximum length of bytes to read from the file
	 * @return A byte array holding the read bytes, up to the file's length.
	 * @throws IOException
	 */
	@Override
	public byte[] getValueFromFile(int maxLen) throws IOException {
		BufferedInputStream in = null;
		byte[] buffer;

		_wasLastValueTruncated = false;

		// Without a file, fall back to the truncated value.
		if (_file == null) {
			// The file was not written properly
			if (_isPartialValue) {
			}
			buffer = _truncatedValue;
		} else {
			try {
				in = new BufferedInputStream(new FileInputStream(_file));
				// A file up to maxLen bytes is read whole; a longer one yields only maxLen bytes
				// and sets the truncated flag.
				if (_file.length() <= maxLen) {
					// Create a buffer big enough to store the entire value.
					buffer = new byte[(int) _file.length()];
					// A single read call fills the buffer only as far as the stream returns in one
					// call.
					in.read(buffer);
				} else {
					// Create a buffer big enough to store the truncated value.
					buffer = new byte[maxLen];
					in.read(buffer);

					_wasLastValueTruncated = true;
				}
				in.close();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {
						// Ignore
					}
				}
			}
		}
		return buffer;
	}

	/**
	 * Get the truncated value for the large field.
	 * 
	 * @return A byte array
	 */
	@Override
	public byte[] getTruncatedValue() {
		return _truncatedValue;
	}

	/**
	 * Get the length of the full value, or -1 if it cannot be determined.
	 */
	@Override
	public long getLength() {
		long length = 0;

		// The full length is only known from the file; a partial value with no file or a denied
		// file reports -1.
		if (isPartialValue()) {
			if (getFile() != null) {
				try {
					length = getFile().length();
				} catch (SecurityException ex) {
					length = -1;
				}
			} else {
				length = -1;
			}
		} else {
			length = getTruncatedValue().length;
		}

		return length;
	}

	/**
	 * Get the truncated value in a human-readable format.
	 */
	@Override
	public String toString() {
		return Arrays.toString(_truncatedValue);
	}
}
