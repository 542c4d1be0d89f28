package com.sybase.central;

public interface SCContainer3 extends SCContainer2 {
	SCMenu[] getContextMenuBarMenus();

	/**
	 * Visible column ids are the ids passed to getDisplayName, with DISP_NAME as 0.
	 */
	int[] getVisibleColumns();
	/**
	 * Takes ids in the same scheme as getVisibleColumns, so a value read can be written back.
	 */
	void setVisibleColumns(int[] visibleColumns);
	int getSortedColumn();
}
