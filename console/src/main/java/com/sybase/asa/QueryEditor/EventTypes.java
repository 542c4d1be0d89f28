/*
 * Defines the integer codes that a model passes as the type of a change event to its listeners;
 * for example, fireTableChanged in DefaultTableModel takes one of these along with the source.
 * Listeners tell events apart only by these numbers, so each value must stay distinct.
 */
package com.sybase.asa.QueryEditor;

/**
 * The Interface containing the event types to be fired between tables, queries, etc
 * @see TableModelEvent
 */
public interface EventTypes {

	public static final int COLUMN_ADDED              =  0;
	public static final int COLUMN_REMOVED            =  1;
	public static final int TABLE_ADDED               =  2;
	public static final int TABLE_REMOVED             =  3;
	public static final int QUERY_WHERE_CHANGED       =  4;
	public static final int TABLE_WHERE_CHANGED       =  5;

	public static final int QUERY_SQL_CHANGED         =  7;
	public static final int QUERY_DISTINCT_CHANGED    =  8;
	public static final int QUERY_NUM_ROWS_CHANGED    =  9;
	public static final int INTO_CHANGED              = 10;

	public static final int GROUP_ADDED               = 11;
	public static final int GROUP_REMOVED             = 12;
	public static final int GROUP_CHANGED             = 13;

	public static final int HAVING_CHANGED            = 14;

	public static final int ORDER_ADDED               = 15;
	public static final int ORDER_REMOVED             = 16;
	public static final int ORDER_DIRECTION_CHANGED   = 17;

	public static final int QUERY_ALL_COLS_CHANGED    = 18;
	public static final int JOIN_ADDED                = 19;
	public static final int JOIN_REMOVED              = 20;
	public static final int JOIN_CONDITION_CHANGED    = 21;
	public static final int JOIN_TABLES_CHANGED       = 22;
	public static final int JOIN_TYPE_CHANGED         = 23;
	/**
	 * setName, setOwner and setDatabase on DefaultTableModel all fire this one code, so a listener
	 * cannot tell which part of the qualified name changed.
	 */
	public static final int TABLE_NAME_CHANGED        = 24;
	/**
	 * Fired by setAlias, including once from each DefaultTableModel constructor when it sets the
	 * default alias; at that point no listener can yet be registered.
	 */
	public static final int TABLE_ALIAS_CHANGED       = 25;
	public static final int COLUMN_ALIAS_CHANGED      = 26;
	public static final int COLUMN_NAME_CHANGED       = 27;
	public static final int COLUMN_ORDER_CHANGED      = 28;
	public static final int QUERY_START_AT_ROW_CHANGED = 29;
	

}
