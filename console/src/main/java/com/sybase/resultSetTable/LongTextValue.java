package com.sybase.resultSetTable;

import com.sybase.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Objects of this class store partial and complete large text values for display in a table cell.
 */
class LongTextValue extends LongValue {
	/**
	 * The same encoding is used when writing and when reading the value file, so the two must stay
	 * equal.
	 */
	static final String FILE_ENCODING = "utf8";
	private String _truncatedValue;

	/**
	 * Create a new LongValue for the specified text value. There is no truncation length, and
	 * therefore this new object does not represent a partial or long value.
	 * 
	 * @param value
	 *            Text value to store. Cannot be null.
	 */
	LongTextValue(String value) {
		if (value == null) {
			throw new IllegalArgumentException("Value cannot be null");
		}

		_truncatedValue = value;
		_truncationLength = value.length();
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
	LongTextValue(String value, int truncationLength) {
		if (value == null) {
			throw new IllegalArgumentException("Value cannot be null");
		}

		// Length is measured in UTF-16 code units; a value that is long in units but within the
		// limit in code points is kept whole.
		if (value.length() > truncationLength) {
			// Truncate on code point boundaries so no surrogate pair is split.
			if (value.codePointCount(0, value.length()) > truncationLength) {
				// Cuts at the code point count, so the result may hold more than truncationLength
				// code units.
				_truncatedValue = value.substring(0, value.offsetByCodePoints(0, truncationLength));
			} else {
				_truncatedValue = value;
			}
		} else {
			_truncatedValue = value;
		}

		_truncationLength = truncationLength;
		_file = null;
		// Compare with code units and not code points. Truncated values with that length are
		// still represented.
		_isPartialValue = (value != null && value.length() >= truncationLength);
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
	LongTextValue(String value, int truncationLength, NullAwareTable forTable, boolean isModified) {
		if (value == null) {
			throw new IllegalArgumentException("Value cannot be null");
		}

		_truncationLength = truncationLength;
		_isModified = isModified;
		// Only values longer than the limit get a file; an exact fit is kept whole in memory.
		_isPartialValue = (value.length() > _truncationLength);

		if (_isPartialValue) {
			try {
				_file = createTempFile(forTable, value);
			} catch (IOException ex) {
				// Leave the file unset; getValueFromFile() then falls back to the truncated value.
				_file = null;
			}
			// Keep only the truncated part in memory.
			_truncatedValue = value.substring(0, _truncationLength);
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
	static File createTempFile(NullAwareTable forTable, String value) throws IOException {
		BufferedWriter writer = null;
		File file = null;

		try {
			if (forTable == null) {
				file = FileUtil.createSecureTempFile("rst", null);
				file.deleteOnExit();
			} else {
				file = forTable.createTempFile();
			}
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), FILE_ENCODING));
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
	 *            The maximum number of characters to read from the file
	 * @return A string holding the read characters, up to maxLen.
	 * @throws IOException
	 */
	@Override
	public String getValueFromFile(int maxLen) throws IOException {
		BufferedReader in = null;
		String value;

		_wasLastValueTruncated = false;

		// Without a file, fall back to the truncated value.
		if (_file == null) {
			// The file was not written properly
			if (_isPartialValue) {
			}
			value = _truncatedValue;
		} else {
			try {
				// Read the file.
				in = new BufferedReader(new InputStreamReader(new FileInputStream(_file), FILE_ENCODING));
				// Chunks of 4096 chars are appended until maxLen is exceeded.
				StringBuilder sb = new StringBuilder(4096);
				char[] buffer = new char[4096];
				int len = in.read(buffer);

				// Count will hold the total number of characters read for the large field.
				int count = len;

				while (len >= 0) {
					if (count > maxLen) {
						// Only append the first maxLen characters and flag it as truncated.
						sb.append(buffer, 0, maxLen - count + len);
						_wasLastValueTruncated = true;
						break;
					}
					sb.append(buffer, 0, len);

					len = in.read(buffer);
					// At end of stream len is -1, which also lowers count by one, but the loop
					// ends on that check anyway.
					count += len;
				}
				value = sb.toString();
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

		return value;
	}

	/**
	 * Get the truncated value for the large field.
	 * 
	 * @return A string
	 */
	@Override
	public String getTruncatedValue() {
		return _truncatedValue;
	}

	/**
	 * Get the truncated value in a human-readable format.
	 */
	@Override
	public String toString() {
		return _truncatedValue;
	}

	/**
	 * Get the length of the full value, or -1 if it cannot be determined.
	 */
	@Override
	public long getLength() {
		long length = 0;

		if (isPartialValue()) {
			if (getFile() != null) {
				try {
					// File length is in encoded bytes, not characters, so multi-byte text reports
					// more than its character count.
					length = getFile().length();
				} catch (SecurityException ex) {
					length = -1;
				}
			} else {
				length = -1;
			}
		} else {
			length = getTruncatedValue().length();
		}

		return length;
	}
}
