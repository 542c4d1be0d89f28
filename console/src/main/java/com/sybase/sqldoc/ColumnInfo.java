package com.sybase.sqldoc;

/**
 * Holds information about one of a table's columns.
 *
 */
class ColumnInfo
{
	/**
	 * Constructor
	 * @param name column name
	 * @param type column type
	 * @param defaultValue column default
	 * @param comment column comment
	 */
	ColumnInfo(String name, String type, String defaultValue, String comment)
	{
		_name = name;
		_typeName = type;
		_defaultValue = defaultValue;
		_comment = comment;
		// Columns start as non-key; the flag is set later on.
		_isPrimaryKey = false;
	}

	String _name;
	String _typeName;
	String _defaultValue;
	String _comment;
	boolean _isPrimaryKey;
}
