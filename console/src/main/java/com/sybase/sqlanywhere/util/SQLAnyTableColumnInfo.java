package com.sybase.sqlanywhere.util;

//
// This class fully describes the attributes of a SQLAnyTable column.
//

public class SQLAnyTableColumnInfo {
	public String name;
	public String toolTip;
	public Class cl;
	public boolean isSortable;

	//--------------------------------------------------------------------------

	/**
	 * Formulate and return a string array containing all the column names.
	 *
	 */

	public static String[] getColumnNames(SQLAnyTableColumnInfo[] infos) {
		// An empty array gives an empty result. A null element throws NullPointerException.
		int n = infos.length;
		String[] rc = new String[n];

		for (int i = 0; i < n; i++) {
			SQLAnyTableColumnInfo info = infos[i];

			// Names keep the order of infos, so entry i names column i.
			rc[i] = info.name;
		}

		return rc;
	}

	//--------------------------------------------------------------------------

	public SQLAnyTableColumnInfo(String name, String toolTip) {
		// Defaults to column class Object.class and sortable.
		this(name, toolTip, Object.class, true);
	}

	public SQLAnyTableColumnInfo(String name, String toolTip, Class columnClass) {
		this(name, toolTip, columnClass, true);
	}

	public SQLAnyTableColumnInfo(String name, String toolTip, Class columnClass, boolean isSortable) {
		this.name = name;
		this.toolTip = toolTip;
		this.cl = columnClass;
		this.isSortable = isSortable;
	}
}

// end of file
