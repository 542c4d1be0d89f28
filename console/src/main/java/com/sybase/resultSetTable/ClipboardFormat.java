/*
 * Holds public, mutable options for copying table values: the header row, the column delimiter,
 * hex output for binary values, quoting with an escape character, and a maximum value length.
 */
package com.sybase.resultSetTable;

public class ClipboardFormat {
	
	/** The delimiter between columns, default is comma. */
    public static final String DEFAULT_COLUMN_DELIMITER   = ",";
    public static final String DEFAULT_QUOTE              = "'";
    public static final char DEFAULT_ESCAPE_CHAR          = '\\';

	public boolean copyWithHeader        = true;
	public String columnDelimiter   = DEFAULT_COLUMN_DELIMITER;
	public boolean formatBinaryAsHex     = true;
	public boolean quoteAllValues		 = false;
	public String  quoteString      	 = DEFAULT_QUOTE;
	public char    escapeChar		 	 = DEFAULT_ESCAPE_CHAR;
	public int	   maxValueLength	 	 = 0;
}
