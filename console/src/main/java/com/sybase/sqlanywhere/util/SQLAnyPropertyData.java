package com.sybase.sqlanywhere.util;

/**
 * The value of a cell of a SQLAnyPropertyTable, with how it is edited: type 0 not editable,
 * 1 check box (a Boolean value), 2 text field, 3 integer field, 4 combo box of the options,
 * 5 editable combo box of the options, 6 password field. Its string form is the value's.
 */
public class SQLAnyPropertyData {
	public int type;

	public Object value;

	/**
	 * Only types 4 and 5 read the options. They are null when the two-argument constructor is
	 * used.
	 */
	public Object[] options;

	public SQLAnyPropertyData(int type, Object value) {
		this(type, value, null);
	}

	public SQLAnyPropertyData(int type, Object value, Object[] options) {
		this.type = type;
		this.value = value;
		this.options = options;
	}

	@Override
	public String toString() {
		// A null value shows as "".
		return value != null ? value.toString() : "";
	}
}
