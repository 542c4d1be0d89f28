package com.sybase.resultSetTable;

import java.io.File;
import java.io.IOException;

/**
 * Objects of this class store partial and complete large values for display in a table cell.
 */
public abstract class LongValue {
	/**
	 * A file that stores the full value, or null.
	 */
	protected File _file;
	/**
	 * Indicates if the truncated value property has been edited by the user.
	 */
	protected boolean _isModified;
	/**
	 * Indicates if the truncated value is only partial.
	 */
	protected boolean _isPartialValue;
	/**
	 * Set by each getValueFromFile call; it shows only whether the most recent read was cut at
	 * maxLen.
	 */
	protected boolean _wasLastValueTruncated = false;

	/**
	 * The length of a truncation value, in characters.
	 */
	protected int _truncationLength;

	/**
	 * Get the full value that was previously saved to a file. If there is no file, the truncated
	 * value is returned.
	 * 
	 * @param maxLen
	 *            The maximum number of characters to read from the file
	 * @return A value, up to a length of maxLen.
	 * @throws IOException
	 */
	public abstract Object getValueFromFile(int maxLen) throws IOException;

	/**
	 * Get the truncated value for the large field.
	 * 
	 * @return The truncated value
	 */
	public abstract Object getTruncatedValue();

	/**
	 * Get the length of the full value, or -1 if it cannot be determined.
	 */
	public abstract long getLength();

	/**
	 * Get the file holding the full large field value.
	 * 
	 * @return A file object, or null.
	 */
	public File getFile() {
		return _file;
	}

	/**
	 * Get the length that the value is truncated at, in characters.
	 * 
	 * @return
	 */
	public int getTruncationLength() {
		return _truncationLength;
	}

	/**
	 * Test if the value represented by this object has been modified.
	 * 
	 * @return true if the field's value has changed.
	 */
	protected boolean isModified() {
		return _isModified;
	}

	/**
	 * Test if the stored value is a partial (truncated) value.
	 * 
	 * @return true if the value is truncated.
	 */
	public boolean isPartialValue() {
		return _isPartialValue;
	}

	/**
	 * Test if this value needs to write its full value out to a file before it can be saved. This
	 * is only needed for partial values and when there is no pre-existing value file.
	 * 
	 * @return true if this object needs to write a file.
	 */
	protected boolean needsFullValueFile() {
		// A partial value whose file was never written must have its full value written before a
		// save.
		return _isPartialValue && _file == null;
	}

	/**
	 * Set the file associated with this object. This should only be done once.
	 * 
	 * @param file
	 */
	protected void setFile(File file) {
		// The file can be set once; a second set throws, even with the same file.
		if (_file != null) {
			throw new IllegalStateException("Long value file has already been set.");
		}
		_file = file;
	}

	/**
	 * Register that this value has been edited by the user.
	 * 
	 * @param isModified
	 *            true if the cell's value was edited since the last save
	 */
	protected void setModified(boolean isModified) {
		_isModified = isModified;
	}

	/**
	 * Set this LongValue object as having the full value, rather than just the truncated value.
	 */

	protected void setNotPartial() {
		_isPartialValue = false;
	}

	/**
	 * Check if the last attempt to read the value from its file resulted in a truncated value.
	 */
	protected boolean wasLastValueTruncated() {
		return _wasLastValueTruncated;
	}

}
